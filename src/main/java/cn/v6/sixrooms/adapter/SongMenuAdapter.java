/*
 * Lists songs by name and, when known, singer, wiring each row's OK view to a SongClickListener
 * that holds this adapter and the row position. Count, item and id all tolerate a null song list.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.socket.SongMenuCallback;

import java.util.List;

public class SongMenuAdapter extends BaseAdapter {
	/**上下文*/
	private Context context;
	/**歌曲信息 */
	List<SubLiveListBean> songs;
	/**回调接口 */
	SongMenuCallback callback;
	
	public SongMenuAdapter(Context context, List<SubLiveListBean> songs, SongMenuCallback callback) {
		this.context = context;
		this.songs = songs;
		this.callback = callback;
	}
	@Override
	public int getCount() {
		return songs == null ? 0 : songs.size();
	}
	
	@Override
	public Object getItem(int position) {
		return songs == null ? null : songs.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return songs == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// from another song.
		View view = LayoutInflater.from(context).inflate(LayoutRes.sixrooms_song_menu_listview_item, null);
		
		TextView songName = (TextView) view.findViewById(IdRes.tv_song_menu_name);
		TextView singerName = (TextView) view.findViewById(IdRes.tv_song_menu_singer);
		TextView okBtn = (TextView) view.findViewById(IdRes.tv_song_menu_ok);
		
		if (songs.get(position).getMscName() != null) {
			songName.setText(songs.get(position).getMscName());
		}
		// The singer view is only switched on for a non-null, non-empty name; because rows are
		// never reused, it never needs switching back.
		if (songs.get(position).getMscFirst() != null && !songs.get(position).getMscFirst().equals("") ) {
			singerName.setVisibility(View.VISIBLE);
			singerName.setText(songs.get(position).getMscFirst());
		}
		// The position is fixed when the row is bound and passed to the listener with this
		// adapter.
		okBtn.setOnClickListener(new SongClickListener(this, position));
		return view;
	}
}

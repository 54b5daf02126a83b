/*
 * Displays a list of NetPic images, one ImageView per row, and loads each picture's source path
 * through the ImageLoader. The loader and display options are read from UserManager once, when the
 * adapter is built. Recycled rows reuse the holder stored in their tag.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.NetPic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 展示网络图片的适配器
 */
public class NetPicAdapter extends BaseAdapter {
	private List<NetPic> pics;
	private Activity activity;
	private String sourceBase;
	private ImageLoader imageLoader;
	private DisplayImageOptions options ;

	public NetPicAdapter(Activity activity, List<NetPic> pics, String sourceBase) {
		this.pics = pics;
		this.activity = activity;
		this.sourceBase = sourceBase;
		imageLoader = UserManager.imageLoader;
		options = UserManager.displayOptions;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NetPic pic = pics.get(position);
		PicViewHolder holder;
		if (convertView == null) {
			holder = new PicViewHolder();
			// Inflated with no parent, so the layout's root parameters are not resolved against
			// the list.
			convertView = LayoutInflater.from(activity).inflate(LayoutRes.sixrooms_phone_lv_mblogpic, null);
			holder.image = (ImageView) convertView.findViewById(IdRes.pospic);
			convertView.setTag(holder);
		} else {
			holder = (PicViewHolder) convertView.getTag();
		}

		String sourcepath = pic.getSourcepath();
		// A null or empty path skips loading, and the row's ImageView then keeps whatever it
		// showed before.
		if (!TextUtils.isEmpty(sourcepath)) {
			imageLoader.displayImage(sourcepath, holder.image,options);
		} 

		return convertView;
	}
}

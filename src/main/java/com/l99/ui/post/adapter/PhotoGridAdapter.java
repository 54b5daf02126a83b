/*
 * Feeds a grid of local photos in which each cell is a square image with a selection marker. The
 * cell size is computed once from the screen width, and recycled cells reuse their PhotoGridHolder
 * so their subviews are found only once. The list is held by reference, so changes to it show
 * after the grid is notified.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.LocalPhoto;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	private List<LocalPhoto> photos;
	private LayoutInflater inflater;
	private int itemSize = 0;

	public PhotoGridAdapter(Context context, List<LocalPhoto> photos) {
		this.photos = photos;
		this.inflater = LayoutInflater.from(context);
		DisplayMetrics  dm = context.getResources().getDisplayMetrics();
		// Splits the screen width, less 20 dp of spacing, into three columns; at 1080 px wide and
		// density 3 this is (1080 - 60) / 3 = 340 px per cell.
		itemSize = (int) ((dm.widthPixels-dm.density*20)/3);
	}

	@Override
	public int getCount() {
		return this.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return this.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so the ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		LocalPhoto photo = photos.get(position);
		PhotoGridHolder holder = null;
		// A fresh cell gets its holder and its square size here; a recycled cell already has both
		// and only needs rebinding.
		if (v == null) {
			v = inflater.inflate(R.layout.item_photos_detail, parent, false);
			holder = new PhotoGridHolder(this);
			holder.image = (SimpleDraweeView) v.findViewById(R.id.photo_detail_img);
			holder.selectIcon = (ImageView) v.findViewById(R.id.photo_detail_select_icon);
			// Width and height are both set to itemSize, which makes each cell square.
			holder.image.getLayoutParams().height=holder.image.getLayoutParams().width=itemSize;
			v.setTag(holder);
		} else {
			holder = (PhotoGridHolder) v.getTag();
		}
		holder.image.setTag(photo.path);
		// The marker's background shows the photo's isSelected flag and is set on every bind, so a
		// recycled cell never keeps a stale mark.
		if(photo.isSelected)
		  holder.selectIcon.setBackgroundResource(R.drawable.icon_release_choose_2);
		else
			holder.selectIcon.setBackgroundResource(R.drawable.icon_release_choose_1);
        holder.image.setImageURI(Uri.parse("file:///"+photo.path));
		return v;
	}

}

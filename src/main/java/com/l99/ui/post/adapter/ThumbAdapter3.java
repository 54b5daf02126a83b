/*
 * Grid adapter that shows photo paths as thumbnails and inflates a fresh cell from the
 * publish-photo layout for each position. Callers hand over the path list through
 * notifyDataSetChanged(List), which replaces the held list and refreshes the view. Until then the
 * adapter reports zero items.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.bed.R;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;

import java.util.List;

public class ThumbAdapter3 extends BaseAdapter {

	private List<String> mData;
	private Context context;

	public ThumbAdapter3(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list show up on the next
	 * redraw.
	 */
	public void notifyDataSetChanged(List<String> paths) {
		mData = paths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid stays blank until paths are supplied.
		return null == mData ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mData ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String info = null == mData ? null : mData.get(position);
		View v;
		v = LayoutInflater.from(context).inflate(R.layout.item_publish_photo, null);
		ImageView img = (ImageView) v.findViewById(R.id.thumbnail_photo);
		if (!TextUtils.isEmpty(info) && info.startsWith("http")) {
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			PerfectImageLoader.getInstance().displayImage(info, img, ImageLoaderUtils.getDefaultOptions());
		} else if (TextUtils.isEmpty(info) || TextUtils.equals(info, "local_photo")) {
			img.setImageResource(R.drawable.btn_photo_selector);
		} else {
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			PerfectImageLoader.getInstance().displayImage("file://" + info, img, ImageLoaderUtils.getDefaultOptions());
		}
		return v;
	}
}

/*
 * Fills a three-column grid with local photos, each shown as a square thumbnail loaded from its
 * file path with a selection icon over it. The cell size is fixed once in the constructor from the
 * screen width, and views are recycled through a Holder.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.LocalPhoto;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;
import com.l99.widget.WebLimitImageView;

import java.util.List;

public class PhotosDetailAdapter extends BaseAdapter {
	
	private List<LocalPhoto> mdata;
	private LayoutInflater mInflater;
	private int mImageWidth = 0;
	
	public PhotosDetailAdapter(Context context,List<LocalPhoto> tdata) {
		mdata = tdata;
		mInflater = LayoutInflater.from(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Screen width less 10 dp on each side, split into three. Example: a screen 1080 px wide
		// at density 3 gives (1080 − 60) / 3 = 340 px.
		mImageWidth = (int) ((dm.widthPixels - (dm.density * 10 * 2)) / 3);
	}

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;
		LocalPhoto imageItem = mdata.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_photos_detail, null);
			holder = new Holder();
			holder.iv = (WebLimitImageView) convertView.findViewById(R.id.photo_detail_img);
			holder.select = (ImageView) convertView.findViewById(R.id.photo_detail_select_icon);
			// The square size is applied only when a cell is first inflated, because recycled
			// cells already have it.
			holder.iv.getLayoutParams().width = mImageWidth;
			holder.iv.getLayoutParams().height = mImageWidth;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The image view carries the current photo path as its tag, replaced on each bind.
		holder.iv.setTag(imageItem.path);
		boolean flag =  imageItem.isSelected;
		if (flag){
			holder.select.setBackgroundResource(R.drawable.icon_release_choose_2);
		}else {
			holder.select.setBackgroundResource(R.drawable.icon_release_choose_1);
		}
		PerfectImageLoader.getInstance().displayImage("file://" + imageItem.path,
				holder.iv, ImageLoaderUtils.getDefaultOptions());
		return convertView;
	}
	
	class Holder {
		WebLimitImageView iv;
		ImageView select;
	}

}

/*
 * Adapter for the picture strip of a post being composed. It shows one cell per path plus a
 * trailing slot, which is either the add-photo button or hidden. The constructor's list is held
 * and changed in place, so the caller sees deletions. Each photo cell's delete icon removes its
 * path and refreshes the view. notifyDataSetChanged(boolean) sets whether the add button shows,
 * and the plain notifyDataSetChanged resets it to shown.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.bed.R;
import com.l99.ui.caca.utils.Utils;
import com.l99.ui.post.activity.Publish;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbAdapter4 extends BaseAdapter {
	private List<String> mData;
	/**
	 * Set through notifyDataSetChanged(boolean), and put back to true by the no-argument overload.
	 */
	private boolean mIsShowAddBtn = true;
	private Context context;
	private Map<String, BitmapDrawable> cacheBitmap;

	public ThumbAdapter4(Context context, List<String> list) {
		this.context = context;
		mData = list;
	}

	@Override
	public int getCount() {
		// One extra cell for the trailing slot, e.g. three paths give four cells, with position 3
		// as the slot.
		return mData.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_photo, null);
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.thumbnail_photo);
			holder.deleteIv = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Cells are recycled, so background, image and visibility are cleared first. Otherwise a
		// previous position's photo or hidden state would linger.
		holder.imageView.setBackgroundDrawable(null);
		holder.imageView.setImageDrawable(null);
		holder.imageView.setBackgroundResource(0);
		holder.imageView.setImageResource(0);
		holder.imageView.setVisibility(View.VISIBLE);
		// The position equal to the list size is the trailing slot, which never shows a delete
		// icon.
		if (position == mData.size()) {
			if (mIsShowAddBtn) {
				holder.imageView.setBackgroundResource(R.drawable.btn_photo_selector);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}
			holder.deleteIv.setVisibility(View.GONE);
		} else {
			String info = mData.get(position);
			holder.deleteIv.setVisibility(View.VISIBLE);
			// Remote paths go through the image loader with rounded options. A non-empty local
			// path is decoded into a bitmap via Utils.createBitmap(info, 500, 500) on every bind.
			if (!TextUtils.isEmpty(info) && info.startsWith("http")) {
				PerfectImageLoader.getInstance().displayImage(info, holder.imageView, ImageLoaderUtils.getRoundedAvatarOptions());
			} else {
				if (!TextUtils.isEmpty(info)) {
					if (cacheBitmap == null) {
						cacheBitmap = new HashMap<String, BitmapDrawable>();
					}
					Bitmap bitmap = Utils.createBitmap(info, 500, 500);
					holder.imageView.setImageBitmap(bitmap);
				}
			}
		}
		// A new listener is set on every bind and captures this bind's position, so it removes the
		// path the cell now shows. Removing the last path clears the static Publish.isCaca flag.
		holder.deleteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mData && mData.size() > position) {
					mData.remove(position);
				}
				if (mData.size() == 0 && Publish.isCaca) {
					Publish.isCaca = false;
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public void notifyDataSetChanged(boolean showAddBtn) {
		this.mIsShowAddBtn = showAddBtn;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Any refresh through this overload, including one after a deletion, shows the add slot
		// again.
		this.mIsShowAddBtn = true;
		super.notifyDataSetChanged();
	}

	class Holder {
		ImageView imageView;
		ImageView deleteIv;
	}
}

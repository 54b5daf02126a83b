/*
 * Feeds a grid of user photo cells: the photos, then one add cell, with at most eight slots.
 * getCount takes the slot count from the list size, while getView chooses each cell's role from
 * photoCount, which callers set through setPhotoCount. photoCount must not exceed the list size,
 * because positions below it index the list directly. Views are recycled through PhotoViewHolder
 * tags.
 */
package com.l99.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final PhotoEditView editView;
	private List<UserPhotoAvatar> photos = new ArrayList<UserPhotoAvatar>();
	/**
	 * Stays -1 until setPhotoCount is called, so before then every position falls into the hidden
	 * branch of getView.
	 */
	private int photoCount = -1;

	public PhotoEditAdapter(PhotoEditView editView, Context context,
			List<UserPhotoAvatar> albums) {
		this.editView = editView;
		// Also stores the context on the edit view.
		editView.context = context;
		inflater = LayoutInflater.from(context);
		this.photos = albums;
	}

	public int getCount() {
		// The list size plus one add slot, capped at 8, or 1 for a null list. For example, 3
		// photos give 4 slots and 9 photos give 8.
		int count = 8;
		if (photos != null) {
			count = (photos.size() + 1) > 8 ? 8
					: (photos.size() + 1);
		} else {
			count = 1;
		}
		return count;
	}

	public Object getItem(int position) {
		// Returns null for a null or empty list. Otherwise the position must lie within the list.
		if (photos != null && photos.size() > 0) {
			return photos.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public void setPhotos(List<UserPhotoAvatar> photos) {
		this.photos = photos;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_edit_view_item, null);
			holder = new PhotoViewHolder(this);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.user_photo_avatar);
			holder.flagView = (ImageView) convertView
					.findViewById(R.id.main_avatar_flag);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// Clears the background and image first, since a recycled view may still hold the previous
		// cell's drawables.
		holder.photoView.setBackgroundDrawable(null);
		holder.photoView.setImageDrawable(null);
		holder.photoView.setBackgroundResource(0);
		holder.photoView.setImageResource(0);
		// image or add
		if (position < photoCount) {
			// A photo cell, whose flag icon shows only for the photo marked main.
			UserPhotoAvatar photo = photos.get(position);
			holder.photoView.setVisibility(View.VISIBLE);
			if (photo.main_flag) {
				holder.flagView.setVisibility(View.VISIBLE);
			} else {
				holder.flagView.setVisibility(View.GONE);

			}
			String path = photo.avatars_path;
			// The avatar path becomes a URL and is loaded with avatar options. The listener only
			// forwards to its superclass.
			ImageLoader2.getInstance().displayImage(AvatarUrls.getAvatarUrl(path),
					holder.photoView, ImageOptions.avatarOptions(),new SimpleImageLoadingListener(){

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
							}
					});
		} else if (position == photoCount) {
			// The slot right after the last photo shows the add image without a flag.
			holder.photoView.setImageResource(R.drawable.shang_cheng_lian_jie_new);
			holder.flagView.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.VISIBLE);
		} else {
			// Slots beyond the add cell hide both images, which happens when photoCount is below
			// getCount minus one.
			holder.flagView.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.GONE);
		}
		return convertView;
	}
}

/*
 * Shows one 100x100 sticker image per Expression in views inflated from a group layout, loaded
 * asynchronously through ImageLoader. The URL depends only on filePath, under the configured photo
 * servers' /stickers/100x100/ path. setSelect's update flag gates all binding. The result
 * callbacks check a URL tag on the ImageView, so a recycled view only shows the picture it was
 * last bound to.
 */
package com.l99.ui.caca.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.l99.bed.R;
import com.l99.ui.caca.voo.Expression;
import com.l99.ui.image.adapter.ArrayAdapter;
import com.l99.utils.IpConfigUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class TieZhiGroupAdapter extends ArrayAdapter<Expression> {

	private int selectIndex = 0;
	private boolean update = true;

	public TieZhiGroupAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Expression data, ViewGroup parent,
			int type) {
		return LayoutInflater.from(context).inflate(R.layout.view_tietu_group_image,
				null);
	}

	@Override
	public void bindView(final View sourceview, int position, Expression data) {
		// With update false neither the tag nor the image changes, so a view keeps its previous
		// picture, and any load already started for it still applies.
		if (update) {
			final String url = IpConfigUtil.getPhotoServers() + "/stickers"+"/100x100/"+data.filePath;
			final ImageView imageView = (ImageView)sourceview.findViewById(R.id.tietu_image);
			imageView.setTag(R.id.tietu_image, url);
			ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
					// Failure and cancellation both fall back to the default drawable, but only if
					// the view still carries this URL.
					if (url.equals(imageView.getTag(R.id.tietu_image))) imageView.setImageResource(R.drawable.default_avatar_fourarc);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
					if (url.equals(imageView.getTag(R.id.tietu_image))) imageView.setImageBitmap(loadedImage);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					if (url.equals(imageView.getTag(R.id.tietu_image))) imageView.setImageResource(R.drawable.default_avatar_fourarc);
				}
			});
		}
	}

	public void setSelect(int position, boolean isUpdate) {
		selectIndex = position;
		this.update = isUpdate;
	}

}

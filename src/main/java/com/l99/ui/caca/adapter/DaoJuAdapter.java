/*
 * Binds DaoJu entries to views inflated from one shared layout, each an image with a count. An
 * entry without an item becomes an empty slot. Otherwise itemNum is shown and the item's picture
 * is loaded asynchronously through ImageLoader. The expected URI is stored as a view tag before
 * loading, and the failure, completion and cancellation callbacks recheck it, since the view may
 * have been recycled in the meantime.
 */
package com.l99.ui.caca.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.ui.caca.voo.DaoJu;
import com.l99.ui.image.adapter.ArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DaoJuAdapter extends ArrayAdapter<DaoJu> {

	public DaoJuAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, DaoJu data, ViewGroup parent, int type) {
		return LayoutInflater.from(context).inflate(R.layout.view_tietu_image,
				null);
	}

	@Override
	public void bindView(final  View srouceview , int position, DaoJu data) {
		
		// Rows whose item is null hide the count view and clear the image.
		final ImageView tietu = (ImageView) srouceview.findViewById(R.id.tietu_image);
		if(data.item == null){
			srouceview.findViewById(R.id.daoju_shuliang).setVisibility(View.GONE);
			// Clearing the tag makes any load still pending for this recycled view fail its URI
			// check, so an old picture cannot land on an empty slot.
			tietu.setTag(R.id.tietu_image, null);
			tietu.setImageDrawable(null);
		} else {
			
			TextView shuliang = (TextView) srouceview.findViewById(R.id.daoju_shuliang);
			shuliang.setVisibility(View.VISIBLE);
			shuliang.setText(String.valueOf(data.itemNum));
			
			final String uri = "http://photos.example/items/" + data.item.itemPath;
			tietu.setTag(R.id.tietu_image, uri);
			ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
					// A row reused for item B after loading item A holds B's URI in its tag, so
					// A's late callback fails this check and is dropped.
					if(uri.equals(tietu.getTag(R.id.tietu_image)))
					tietu.setImageResource(R.drawable.default_avatar_fourarc);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
					if(uri.equals(tietu.getTag(R.id.tietu_image)))
					tietu.setImageBitmap(loadedImage);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					if(uri.equals(tietu.getTag(R.id.tietu_image)))
					tietu.setImageResource(R.drawable.default_avatar_fourarc);
				}
			});
		}
		
	}
}

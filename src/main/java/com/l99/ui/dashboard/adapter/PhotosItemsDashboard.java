/*
 * Composite row that inflates a title, a description and a nested PhotosItemDashboard, then fills
 * the two texts from one photo of a dashboard. bindPhoto picks the photo by index and hands the
 * whole dashboard to the nested item. The nested item's URLs, position and link are left to the
 * caller through the public photosItem field.
 */
package com.l99.ui.dashboard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.e.PhotoInfo;

public class PhotosItemsDashboard extends LinearLayout {
	private TextView titleView;
	private TextView contentView;
	public PhotosItemDashboard photosItem;

	public PhotosItemsDashboard(Context context) {
		this(context, null);
	}

	public PhotosItemsDashboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Inflating with this as root attaches the layout's children directly to this
		// LinearLayout, so the lookups below search this view.
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.multi_photos_item, this);
		titleView = (TextView) v.findViewById(R.id.photos_title);
		contentView = (TextView) v.findViewById(R.id.photos_content);
		photosItem = (PhotosItemDashboard) v.findViewById(R.id.photoes_photoes);
	}
	
	public void bindPhoto(Dashboard dashboard, int position) {
		// The position must be a valid index into dashboard.photos.
		PhotoInfo photo = dashboard.photos.get(position);
		photosItem.setDashboard(dashboard);
		// A null or empty name hides the title, and a null or empty description hides the content.
		// Non-empty text shows the view again on later binds.
		if(!TextUtils.isEmpty(photo.photo_name)){
			titleView.setText(photo.photo_name);
			titleView.setVisibility(View.VISIBLE);
		}
		else{
			titleView.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(photo.photo_desc)){
			contentView.setText(photo.photo_desc);
			contentView.setVisibility(View.VISIBLE);
		}else {
			contentView.setVisibility(View.GONE);
		}
	}
}

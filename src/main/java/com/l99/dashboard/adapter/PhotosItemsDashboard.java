/*
 * Photo entry that pairs a title and a description with a PhotosItemDashboard, all inflated from
 * multi_photos_item into itself. bind picks one PhotoInfo from the dashboard by index, passes the
 * dashboard to the inner photo cell, and fills or hides the two text views. It loads no image
 * itself.
 */
package com.l99.dashboard.adapter;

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
    public PhotosItemDashboard photoItem;

    public PhotosItemsDashboard(Context context) {
        this(context, null);
    }

    public PhotosItemsDashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this layout as root attaches the content, so v is this layout and the
        // lookups find its new children.
        View v = inflater.inflate(R.layout.multi_photos_item, this);
        titleView = (TextView) v.findViewById(R.id.photos_title);
        contentView = (TextView) v.findViewById(R.id.photos_content);
        // The layout must hold a PhotosItemDashboard under this id, or the cast fails.
        photoItem = (PhotosItemDashboard) v.findViewById(R.id.photoes_photoes);
    }

    /**
     * orderInParent must be a valid index into dashboard.photos. Empty text hides a view, and
     * non-empty text shows it again on later binds.
     */
    public void bind(Dashboard dashboard, int orderInParent) {
        PhotoInfo photoInfo = dashboard.photos.get(orderInParent);
        photoItem.setDashboard(dashboard);
        if (!TextUtils.isEmpty(photoInfo.photo_name)) {
            titleView.setText(photoInfo.photo_name);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(photoInfo.photo_desc)) {
            contentView.setText(photoInfo.photo_desc);
            contentView.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(GONE);
        }
    }
}

/*
 * Grid adapter over the activity's pictures list, which it reads directly on every call, so the
 * activity must call refresh after changing that list. Each cell is a square ImageView sized to a
 * third of the usable width and shows the 200-size avatar URL for its stored path.
 */
package com.l99.ui.register;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;

class PictureAdapter extends BaseAdapter {

    final CSInternetPictures owner;
    private int itemSize = 0;

    /**
     * Cell size example: on a 1080-pixel screen where dpToPx(40) gives 120, each cell is (1080 -
     * 120) / 3 = 320 pixels; the width is read once, at construction.
     */
    public PictureAdapter(CSInternetPictures owner) {
        super();
        this.owner = owner;
        // 三列等宽
        itemSize = (DoveboxApp.screenWidth - CommonUtils.dpToPx(40.0F)) / 3;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return owner.pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PictureViewHolder holder;
        String path = owner.pictures.get(position);
        if (view == null) {
            view = LayoutInflater.from(owner).inflate(
                    R.layout.item_internet_pictures, null);
            holder = new PictureViewHolder(owner);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.internet_avater);
            // The square size is applied only when a cell is inflated; recycled cells keep it.
            ViewGroup.LayoutParams parames = holder.imageView.getLayoutParams();
            parames.width = itemSize;
            parames.height = itemSize;
            view.setTag(holder);
        } else {
            holder = (PictureViewHolder) view.getTag();
        }

        // Runs for both new and recycled cells, so a recycled cell's image is replaced with this
        // position's image.
        ImageLoader2.getInstance().displayImage(AvatarUrls.avatar200Url(path),
                holder.imageView, ImageOptions.avatarOptions(), null);
        return view;
    }
}

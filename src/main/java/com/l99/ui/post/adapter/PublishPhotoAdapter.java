/*
 * Feeds a grid of photos chosen for a post, plus one extra slot after the last photo that shows an
 * add button. Entries beginning with "http" load through ImageLoader2, and other non-empty paths
 * are decoded from disk and cached by path. A delete icon on each photo removes that path from the
 * caller's list and refreshes the grid. Overriding notifyDataSetChanged ties every refresh to
 * showing the add button again.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.ui.bitmap.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPhotoAdapter extends BaseAdapter {

    List<String> paths;
    private Context context;
    private boolean showAddButton=true;//是否显示添加按钮
    private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    public PublishPhotoAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // One slot more than the paths: positions 0 to size-1 are photos and position size is the
        // add slot.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        // Only photo positions have an item here; there is no path for the add slot.
        return paths.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup arg2) {
        PublishPhotoHolder holder = null;

        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_publish_photo, null);
            holder = new PublishPhotoHolder(this);
            holder.thumbnail = (ImageView) v.findViewById(R.id.thumbnail_photo);
            holder.deleteButton = (ImageView) v.findViewById(R.id.delete);
            v.setTag(holder);
        } else {
            holder = (PublishPhotoHolder) v.getTag();
        }

        /*
        清除复用视图上的旧图片
         */
        holder.thumbnail.setBackgroundDrawable(null);
        // Drawables and resources are cleared and visibility restored, because the add slot may
        // have hidden this recycled view or given it a background.
        holder.thumbnail.setImageDrawable(null);
        holder.thumbnail.setBackgroundResource(0);
        holder.thumbnail.setImageResource(0);
        holder.thumbnail.setVisibility(View.VISIBLE);

        // The trailing slot shows the add button or collapses, and it never has a delete icon.
        if (pos == paths.size()) {
            if (showAddButton)
                holder.thumbnail.setBackgroundResource(R.drawable.btn_photo_selector);
            else
                holder.thumbnail.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            String path = paths.get(pos);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // An address beginning with "http" is remote and goes to the shared image loader; any
            // other non-empty string is treated as a file path.
            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                ImageLoader2.getInstance().displayImage(path, holder.thumbnail, ImageOptions.defaultOptions());
            } else {
                if (!TextUtils.isEmpty(path)) {
                    // Each file is decoded once, sampled down toward 500x500, and the bitmap is
                    // then reused from the cache whenever that path is bound again.
                    if (bitmapCache.get(path) == null) {
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 500, 500);
                        holder.thumbnail.setImageBitmap(bitmap);
                        bitmapCache.put(path, bitmap);
                    } else {
                        holder.thumbnail.setImageBitmap(bitmapCache.get(path));
                    }
                }
            }
        }

        // The listener captures this bind's position, so a tap removes whatever path sits at that
        // index when it runs.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check stops a removal outside the list's current bounds.
                if (paths != null && paths.size() > pos) {
                    paths.remove(pos);
                }
                notifyDataSetChanged();
            }
        });

        return v;
    }

    /**
     * Calls the base class directly, because this class's notifyDataSetChanged calls back into
     * this setter.
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
        super.notifyDataSetChanged();
    }

    /**
     * Every refresh sets showAddButton back to true, so setShowAddButton(false) lasts only until
     * the next notify.
     */
    @Override
    public void notifyDataSetChanged() {
        this.setShowAddButton(true);
    }

}

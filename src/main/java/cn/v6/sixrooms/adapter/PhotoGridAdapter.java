/*
 * Shows local image paths as a thumbnail grid for MyPicActivity, followed by four blank filler
 * cells. Photo cells keep a PhotoGridHolder in their tag, while filler cells are inflated fresh
 * with no tag, and that difference is how getView tells them apart when recycling. Thumbnails
 * decode off the UI thread in a ThumbnailTask. Until the bitmap arrives, the ImageView holds a
 * ThumbnailDrawable that points at its task, so a recycled view can spot and cancel a load meant
 * for a different path. The activity's selected index decides which cell shows the selection
 * overlay.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.v6.sdk.sixrooms.ui.phone.MyPicActivity;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.utils.ImageCache;

import java.util.ArrayList;

/**
 * 提供本地图片列表的适配器
 * 
 */
public class PhotoGridAdapter extends BaseAdapter {

    MyPicActivity activity;
    ImageView selectedImage;
    private ArrayList<String> paths;
    private int count;
    private LayoutInflater inflater;
    ImageCache imageUtil;

    public PhotoGridAdapter(MyPicActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
        // The size is read once, so later changes to paths do not change the grid's length.
        this.count = paths.size();
        this.imageUtil = ImageCache.getInstance(this.activity);
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        // Photos plus four fillers, e.g. 3 paths give 7 cells with positions 3 to 6 blank.
        return count + 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Filler cells ignore convertView and are never bound to a path or a holder.
        if (position >= count) {
            ImageView v = (ImageView) inflater.inflate(LayoutRes.sixrooms_item_grid_image, parent, false);
            return v;
        }

        PhotoGridHolder holder = null;

        // A null tag marks a filler view, which cannot be reused as a photo cell.
        if (convertView == null || convertView.getTag() == null) {
            holder = new PhotoGridHolder();

            view = inflater.inflate(LayoutRes.sixrooms_item_grid_image2, null);
            holder.image = (ImageView) view.findViewById(IdRes.iv_photo_sdcard);
            holder.selectImage = (ImageView) view.findViewById(IdRes.iv_photo_sdcard2);
        } else {
            view = convertView;
            holder = (PhotoGridHolder) convertView.getTag();
        }

        if (activity.getSelectedIndex() == position) {
            // Position 0 never shows the overlay, even when it is the selected index.
            if (position != 0) {
                holder.selectImage.setImageResource(DrawableIds.rooms_third_album_picture_select);
                selectedImage = holder.selectImage;
            }
        } else {
            // Clears any overlay left on a recycled cell.
            holder.selectImage.setImageResource(ColorRes.transparent);
        }

        holder.image.setOnClickListener(new ImageSelectClickListener(this, position, holder));
        view.setTag(holder);

        String path = paths.get(position);
        if (shouldLoadImage(path, holder.image)) {
            final ThumbnailTask task = new ThumbnailTask(this, holder.image);
            holder.image.setImageDrawable(new ThumbnailDrawable(task));
            task.execute(path);
        }

        return view;
    }

    /**
     * Returns false only when the view's current task was started for this same path. A task for
     * another path is cancelled and a new load starts. So is a task whose url is still null
     * because its background work has not yet begun.
     */
    private boolean shouldLoadImage(String path, ImageView imageView) {

        ThumbnailTask task = getThumbnailTask(imageView);
        boolean shouldLoadImage = true;
        if (task != null) {
            final String id = task.url;
            if ((id == null) || (!id.equals(path))) {
                task.cancel(true);
            } else {
                shouldLoadImage = false;
            }
        }
        return shouldLoadImage;
    }

    /**
     * Returns null for a null view, for a view whose drawable is not a ThumbnailDrawable, or when
     * the weakly held task has been collected.
     */
    final ThumbnailTask getThumbnailTask(ImageView imageView) {
        ThumbnailTask task = null;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ThumbnailDrawable) {
                task = ((ThumbnailDrawable) drawable).getThumbnailTask();
            }
        }
        return task;
    }
}

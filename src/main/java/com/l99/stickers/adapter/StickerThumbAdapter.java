/*
 * Shows a row of image thumbnails from file paths and tracks one selected position, which is
 * highlighted with the title color. setSelected moves the selection, records it per path in
 * checkedMap and redraws every row. Clicks are passed to a ThumbClickListener with the bound
 * position. Before loading, a path that StickerFileCache reports as render-renamed is swapped for
 * the cache's renamed path.
 */
package com.l99.stickers.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.stickers.ColorRes;
import com.l99.stickers.LayoutRes;
import com.l99.stickers.render.StickerFileCache;

import java.util.HashMap;
import java.util.List;

public class StickerThumbAdapter extends RecyclerView.Adapter<ThumbViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> paths;
    private HashMap<String, Boolean> checkedMap = new HashMap<>();
    /**
     * -1 means nothing is selected, so no thumbnail is highlighted at first.
     */
    private int selectedPosition = -1;
    ThumbClickListener listener;

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, int position) {
        bindThumbViewHolder(holder, position);
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbViewHolder(parent, viewType);
    }

    public StickerThumbAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        inflater = LayoutInflater.from(context);
    }

    public void setSelected(int position) {
        // The old entry is cleared only if the old index still fits the list; for example, a
        // selection of 5 with three paths left skips it. Entries are keyed by path, so duplicate
        // paths share one flag.
        if (selectedPosition != -1) {
            if (selectedPosition < paths.size()) {
                checkedMap.put(getPath(selectedPosition), false);
            }
        }
        checkedMap.put(getPath(position), true);
        selectedPosition = position;
        // Redraws all rows so that both the old and the new highlight update.
        notifyDataSetChanged();
    }

    private String getPath(int index) {
        return paths.get(index);
    }


    public ThumbViewHolder createThumbViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.item_image_editor_thumbnail, parent, false);
        return new ThumbViewHolder(this, view);
    }

    public void bindThumbViewHolder(ThumbViewHolder holder, final int position) {
        String path = getPath(position);

        if (StickerFileCache.isRenderRenamed(path)) {
            // Only the last segment of the original path is handed to the cache to build the new
            // path.
            path = StickerFileCache.renderRenamePath(StickerFileCache.lastSegment(path));
        }

        if (selectedPosition == position) {
            holder.thumb.setBackgroundColor(context.getResources().getColor(ColorRes.bg_title));
        } else {
            holder.thumb.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        // Paths are plain file paths, so the file scheme is added here.
        holder.thumb.setImageURI(Uri.parse("file://" + path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was last bound.
                if (listener != null) listener.onClick(StickerThumbAdapter.this, position);
            }
        });
    }

    public void setOnItemClickListener(ThumbClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}

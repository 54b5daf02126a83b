/*
 * Backs a three-column grid of gallery photos. Each cell view is inflated once and its views are
 * kept in a holder set as its tag, then bound again for each position. The select icon shows the
 * item's selected flag and is visible only in selection mode. For a non-VIP user, every photo past
 * the first three gets a lock icon and loads through ImageLoader2 instead of directly by URI,
 * unless the lock rule is disabled.
 */
package com.l99.ui.userdomain.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.GalleryEntity;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {

    private ArrayList<GalleryEntity> galleryItems;
    private boolean selectionMode;
    private LayoutInflater inflater;
    private int itemSize = 0;
    /**
     * VIP status is read once, when the adapter is built.
     */
    private boolean vipUser = DoveboxApp.getInstance().getCurrentUser().isVip();
    private boolean lockDisabled = false;

    public GalleryGridAdapter(Context c, ArrayList<GalleryEntity> gs, boolean disableLockRule) {
        this.galleryItems = gs;
        this.inflater = LayoutInflater.from(c);
        this.lockDisabled = disableLockRule;
        final DisplayMetrics dm = c.getResources().getDisplayMetrics();
        // Screen width less 20 dp, split three ways: a 1080 px screen at density 3 gives (1080 -
        // 60) / 3 = 340 px.
        itemSize = (int) ((dm.widthPixels - 20 * dm.density) / 3);
    }

    @Override
    public int getCount() {
        return galleryItems.size();
    }

    @Override
    public Object getItem(int position) {
        return galleryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryEntity gallery = galleryItems.get(position);
        GalleryViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photos_detail, null);
            holder = new GalleryViewHolder();
            holder.photoView = (SimpleDraweeView) convertView.findViewById(R.id.photo_detail_img);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.photo_detail_select_icon);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.iv_locked_flag);
            // 动态格子大小
            holder.photoView.getLayoutParams().width = itemSize;
            holder.photoView.getLayoutParams().height = itemSize;
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        // The photo view is tagged with the item's path, overwriting the tag of any earlier item
        // shown in this cell.
        holder.photoView.setTag(gallery.path);
        if (gallery.isSelected) {
            holder.selectIcon.setBackgroundResource(R.drawable.icon_release_choose_2);
        } else {
            holder.selectIcon.setBackgroundResource(R.drawable.icon_release_choose_1);
        }

        if (selectionMode) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }
        String gPath = gallery.path;

        // Positions 0 to 2 never lock.
        if (!vipUser && position > 2 && !lockDisabled) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(holder.photoView, AvatarUrls.avatar200Url(gPath));
        } else {
            holder.lockIcon.setVisibility(View.GONE);
            holder.photoView.setImageURI(Uri.parse(AvatarUrls.avatar200Url(gPath)));
        }
        return convertView;
    }

    /**
     * The flag is read only in getView, so cells already shown change only when the list binds
     * them again.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }
}

/*
 * Backs a four-column grid of a user's photos for editing. Cell views are inflated once and their
 * views cached in a tag holder. Each bind makes the photo square, then shows a built-in resource
 * image for the paths "default_pic" and "upload_pic", or else the photo's 200-size URL. From the
 * fourth position on a badge shows: VIP users get the unlocked badge and a direct load, and other
 * users keep the badge background as it was and load through ImageLoader2.
 */
package com.l99.ui.userdomain.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.GalleryEntity;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditAdapter extends BaseAdapter {

    private List<GalleryEntity> items = new ArrayList<>();

    private LayoutInflater inflater;
    private int itemSize;
    private Context context;
    private boolean selectionMode;
    /**
     * VIP status is read once, when the adapter is built.
     */
    private boolean vipUser = DoveboxApp.getInstance().getCurrentUser().isVip();

    public PhotoEditAdapter(Context context, List<GalleryEntity> items, boolean selectionMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectionMode = selectionMode;
        // 单元格大小动态计算
        this.itemSize = (DoveboxApp.screenWidth - CommonUtil.dpToPx(context, 35.0F)) / 4;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or empty.
        return (items == null || items.size() <= 0) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_edit_view_item, null);
            holder = new DynamicViewHolder(this);
            holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.user_photo_avatar);
            holder.badge = (ImageView) convertView.findViewById(R.id.iv_locked_flag);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }

        String path = items.get(position).path;

        // An empty or null path leaves the cell's earlier image, size and badge untouched.
        if (!TextUtils.isEmpty(path)) {

            // 动态格子大小
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.photo.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            holder.photo.setLayoutParams(layoutParams);

            // The badge is hidden first so the two placeholder images never show it.
            holder.badge.setVisibility(View.GONE);
            // 显示默认图片
            if (TextUtils.equals(path, "default_pic")) {
                holder.photo.setImageURI(Uri.parse("res:///2130839802"));
            } else if (TextUtils.equals(path, "upload_pic")) {
                holder.photo.setImageURI(Uri.parse("res:///2130840489"));
            } else {

                // The first three photos show no badge.
                if (position > 2) {
                    holder.badge.setVisibility(View.VISIBLE);
                    if (vipUser) {
                        holder.badge.setBackgroundResource(R.drawable.unlocked_pic_new);
                        holder.photo.setImageURI(Uri.parse(AvatarUrls.avatar200Url(path)));
                    } else {
                        ImageLoader2.loadImage(holder.photo, AvatarUrls.avatar200Url(path));
                    }
                } else {
                    holder.badge.setVisibility(View.GONE);
                    holder.photo.setImageURI(Uri.parse(AvatarUrls.avatar200Url(path)));
                }
            }
        }
        return convertView;
    }
}

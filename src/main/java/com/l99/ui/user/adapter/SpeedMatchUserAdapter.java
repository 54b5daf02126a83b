/*
 * Turns a list of users into grid cells built in code, each a vertical column with a 60 dp square
 * avatar over a one-line name. getView builds a cell and its holder only when no recycled view is
 * passed in. It then binds the user at that position, so every cell gets its image, text and both
 * colours set again on each call. The list is set by a constructor or by setUsers, and getCount
 * treats null as empty.
 */
package com.l99.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.NYXUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of the speed-match picker: one cell per user with avatar and name. The user whose
 * is_clicked flag is set is drawn as the chosen one.
 */
public class SpeedMatchUserAdapter extends BaseAdapter {

    private final Context context;

    /**
     * This is the caller's own list object, not a copy. getCount allows null, but getItem and
     * getView index it directly, so they are only reached while getCount is above zero.
     */
    private List<NYXUser> users;

    public SpeedMatchUserAdapter(Context context) {
        this(context, new ArrayList<NYXUser>());
    }

    public SpeedMatchUserAdapter(Context context, List<NYXUser> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Replaces the shown batch and redraws.
     */
    public void setUsers(List<NYXUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An id only names a position, so after setUsers the same id can stand for a different
        // user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = CommonUtils.dpToPx(5.0F);
            cell.setPadding(padding, padding, padding, padding);
            // AbsListView.LayoutParams is used because the cell's parent is the grid. The width
            // fills the column and the height fits the content.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.avatarView = new ImageView(context);
            holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = CommonUtils.dpToPx(60.0F);
            cell.addView(holder.avatarView, new LinearLayout.LayoutParams(size, size));
            holder.nameView = new TextView(context);
            holder.nameView.setSingleLine(true);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
            holder.nameView.setGravity(Gravity.CENTER);
            cell.addView(holder.nameView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = cell;
            // The holder is kept in the view's tag, so a recycled cell skips building and finds
            // its avatar and name views directly.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NYXUser user = users.get(position);
        // A null or empty photo path shows the bundled default avatar. Setting it in the else
        // branch also replaces an image left over from the cell's earlier user.
        if (!TextUtils.isEmpty(user.photo_path)) {
            ImageLoader2.getInstance().displayImage(AvatarUrls.avatar200Url(user.photo_path),
                    holder.avatarView, ImageOptions.avatarOptions());
        } else {
            holder.avatarView.setImageResource(R.drawable.default_avatar_fourarc);
        }
        // A null name is shown as empty text, which also clears the old name of a recycled cell.
        holder.nameView.setText(user.name != null ? user.name : "");
        // the chosen user stands out
        convertView.setBackgroundColor(user.is_clicked ? Color.parseColor("#ffee4056") : Color.TRANSPARENT);
        // Both colours are set on every call, so a recycled cell that was drawn as chosen goes
        // back to a transparent background and dark text when its new user is not chosen.
        holder.nameView.setTextColor(user.is_clicked ? Color.WHITE : Color.parseColor("#333333"));
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
    }
}

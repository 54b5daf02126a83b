/*
 * Binds the users in the owning UserListActivity's topUsers list to avatar rows. Each row shows
 * the user's photo through the shared image loader, keeps its VIP icon hidden, and sets an avatar
 * cover from the user's active flag. Rows are recycled: a ViewHolder stored in the view tag means
 * the child views are looked up only once per inflated row.
 */
package com.l99.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Reads activity.topUsers on every call and never copies it, so counts and rows always follow
 * whatever list the activity currently holds.
 */
class UserListAdapter extends BaseAdapter {
    final UserListActivity activity;

    UserListAdapter(UserListActivity useractivity) {
        activity = useractivity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return activity.topUsers == null ? 0 : activity.topUsers.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.topUsers != null ? activity.topUsers.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id names a position, not a particular user.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder viewholder;
        // A null view means no row is available for reuse. Only then is the layout inflated and
        // its three image views cached in a holder set as the tag.
        if (view == null) {
            viewholder = new ViewHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.item_rec_user, null);
            viewholder.avatar = (ImageView)view.findViewById(R.id.avatar);
            viewholder.avatarCover = (ImageView)view.findViewById(R.id.avatar_cover);
            viewholder.vipIcon = (ImageView)view.findViewById(R.id.iv_vip);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder)view.getTag();
        }
        ImageView imageview = viewholder.avatar;
        if (activity.topUsers != null) {
            ImageLoader.getInstance().displayImage(AvatarUrls.avatar90Url(activity.topUsers.get(i).photo_path), imageview, ImageOptions.avatarOptions(), null);
            AppUtils.hideView(viewholder.vipIcon);
            // active_flag 0 shows the cover and 1 hides it. Any other value keeps whatever a
            // recycled row had before.
            if (activity.topUsers.get(i).active_flag == 0)
                viewholder.avatarCover.setVisibility(View.VISIBLE);
            else if (activity.topUsers.get(i).active_flag == 1)
                viewholder.avatarCover.setVisibility(View.GONE);
        }
        return view;
    }
}

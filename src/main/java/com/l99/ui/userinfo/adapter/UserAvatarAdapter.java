/*
 * Feeds a list of BedUser records to an AdapterView as avatar cells, one per user, each loading
 * the 90-size avatar URL built from the user's photo_path. setUsers swaps in a new list and calls
 * notifyDataSetChanged, so the view asks again for the count and rows. A null list reports zero
 * rows.
 */
package com.l99.ui.userinfo.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.BedUser;

import java.util.List;

public class UserAvatarAdapter extends BaseAdapter {

    private List<BedUser> users;
    private Activity activity;

    public UserAvatarAdapter(List<BedUser> users, Activity activity) {
        this.users = users;
        this.activity = activity;
    }

    public void setUsers(List<BedUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users != null ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == users || users.size() < 1)
            return null;

        BedUser user = users.get(position);

        // A recycled row is reused as it is; only the avatar image is bound again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_setting_present_avatar, parent, false);
        }

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
        // Users with a null photo_path get no image request; the recycled row's image is cleared.
        if (null != user.photo_path) {
            simpleDraweeView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(user.photo_path)));
        } else {
            simpleDraweeView.setImageURI((Uri) null);
        }
        return convertView;
    }
}

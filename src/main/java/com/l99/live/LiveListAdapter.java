/*
 * Two-column list adapter that packs the live list two to a row, the left entry at index 2 *
 * position and the right entry at 2 * position + 1. Views are built once per row with their
 * children cached in a LiveListViewHolder tag, then every bind rewrites image, title, viewer
 * count, avatar, name, name color and charm level for both halves. Each half's container carries
 * its User as a tag and a click listener that starts playback through LivePlayHelper.
 */
package com.l99.live;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.LiveListResponse;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {
    private String TAG = "CSLiveListAdapter==";
    Context context;
    List<LiveListResponse.NYXLive> liveList;


    public LiveListAdapter(List<LiveListResponse.NYXLive> liveList, Context context) {
        this.context = context;
        this.liveList = liveList;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // Each row shows two lives side by side.
    @Override
    public int getCount() {
        // Rounds up so an odd trailing live still gets a row: 5 lives give (5 + 1) / 2 = 3 rows, 4
        // lives give 2, and an empty list gives 0.
        return (liveList.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the left entry of the row.
        return liveList.get(2 * position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, the list's hash code.
        return liveList.hashCode();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only a fresh view is inflated and wired; a recycled one already carries its holder tag,
        // which is read back just after in both cases.
        if (view == null) {
            LiveListViewHolder holder = new LiveListViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.act_live_list_item, null);
            holder.leftContainer = view.findViewById(R.id.view01);

            holder.leftImage = (SimpleDraweeView) view.findViewById(R.id.image01);
            holder.leftTitle = (TextView) view.findViewById(R.id.title01);
            holder.leftNum = (TextView) view.findViewById(R.id.num01);
            holder.leftAvatar = (SimpleDraweeView) view.findViewById(R.id.avatar01);
            holder.leftName = (TextView) view.findViewById(R.id.name01);
            holder.leftLevel = (TextView) view.findViewById(R.id.level01);

            holder.rightContainer = view.findViewById(R.id.view02);

            holder.rightImage = (SimpleDraweeView) view.findViewById(R.id.image02);
            holder.rightTitle = (TextView) view.findViewById(R.id.title02);
            holder.rightNum = (TextView) view.findViewById(R.id.num02);
            holder.rightAvatar = (SimpleDraweeView) view.findViewById(R.id.avatar02);
            holder.rightName = (TextView) view.findViewById(R.id.name02);
            holder.rightLevel = (TextView) view.findViewById(R.id.level02);
            view.setTag(holder);
        }
        LiveListViewHolder holder = (LiveListViewHolder) view.getTag();
        // The left slot always exists because getCount never makes a row past the last even index;
        // the cover image path is appended to a fixed photo host prefix, while the avatar path
        // goes through AvatarUrls.
        holder.leftImage.setImageURI(Uri.parse("http://photo.cdn.example/" + liveList.get(2 * position).live.image));
        holder.leftTitle.setText(liveList.get(2 * position).live.title);
        holder.leftNum.setText(liveList.get(2 * position).live.online_users + "人");
        holder.leftAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(liveList.get(2 * position).user.photo_path)));
        holder.leftName.setText(liveList.get(2 * position).user.name);
        if (liveList.get(2 * position).user.vip_flag == 1) {
            holder.leftName.setTextColor(Color.parseColor("#ff3355"));
        } else {
            holder.leftName.setTextColor(Color.parseColor("#333333"));
        }

        holder.leftLevel.setText(liveList.get(2 * position).user.getCharm_level() + "");
        // The User tag is what LeftItemClickListener reads on click.
        holder.leftContainer.setTag(liveList.get(2 * position).user);
        holder.leftContainer.setOnClickListener(new LeftItemClickListener(this));

        // The right slot is filled only when an odd-index entry exists: with 5 lives, row 2 has
        // left index 4 and right index 5, and 5 < 5 fails.
        if (2 * position + 1 < liveList.size()) {
            // Visibility is reset because a recycled row may have had its right slot hidden.
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightImage.setImageURI(Uri.parse("http://photo.cdn.example/" + liveList.get(2 * position + 1).live.image));
            holder.rightTitle.setText(liveList.get(2 * position + 1).live.title);
            holder.rightNum.setText(liveList.get(2 * position + 1).live.online_users + "人");
            holder.rightAvatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(liveList.get(2 * position + 1).user.photo_path)));
            holder.rightName.setText(liveList.get(2 * position + 1).user.name);
            if (liveList.get(2 * position + 1).user.vip_flag == 1) {
                holder.rightName.setTextColor(Color.parseColor("#ff3355"));
            } else {
                holder.rightName.setTextColor(Color.parseColor("#333333"));
            }
            holder.rightLevel.setText(liveList.get(2 * position + 1).user.getCharm_level() + "");
            holder.rightContainer.setTag(liveList.get(2 * position + 1).user);
            holder.rightContainer.setOnClickListener(new RightItemClickListener(this));
        } else {
            // INVISIBLE rather than GONE keeps the slot's space in the layout.
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }
        return view;
    }

}

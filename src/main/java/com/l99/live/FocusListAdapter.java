/*
 * List adapter for followed live hosts, each row showing avatar, name, charm level, live status
 * and a follow toggle. The row count comes from the list handed to the constructor, but every
 * bound value is read from activity.lives by position, so both must hold the same entries in the
 * same order. Each follow button carries its row position as a tag and gets a FollowClickListener,
 * which with FollowCallback sends the request and flips the button once the server answers.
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
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

class FocusListAdapter extends BaseAdapter {
    final CSLiveFocusAct activity;
    private Context context;
    private List<LiveListResponse.NYXLive> liveList;

    public FocusListAdapter(CSLiveFocusAct act, Context context, List liveList) {
        this.activity = act;
        this.context = context;
        this.liveList = liveList;
    }

    @Override
    public int getCount() {
        return liveList.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled: a new view gets its child views looked up once and stored in a
        // FocusViewHolder tag, and a reused view takes that holder back.
        FocusViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_live_focus, null);
            holder = new FocusViewHolder(activity);
            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            holder.name = (EmojiconTextView) view.findViewById(R.id.name);
            holder.level = (TextView) view.findViewById(R.id.level);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.follow = (TextView) view.findViewById(R.id.follow);
            view.setTag(holder);
        } else {
            holder = (FocusViewHolder) view.getTag();
        }
        holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar50Url(activity.lives.get(position).user.photo_path)));
        holder.name.setText(activity.lives.get(position).user.name);
        // Every field, including the name color, is set on each bind because a recycled row still
        // shows the previous row's values.
        if (activity.lives.get(position).user.vip_flag == 1) {
            holder.name.setTextColor(Color.parseColor("#ff3355"));
        } else {
            holder.name.setTextColor(Color.parseColor("#333333"));
        }
        holder.level.setText(activity.lives.get(position).user.getCharm_level() + "");
        if (activity.lives.get(position).live.status == 1) {
            holder.status.setText("正在床友秀");
        } else {
            holder.status.setText("");
        }
        // concernTemp false shows the "取消关注" label and true shows "关注"; FollowCallback keeps this
        // field in step after a successful toggle.
        if (!activity.lives.get(position).live.concernTemp) {
            holder.follow.setText("取消关注");
            holder.follow.setTextColor(Color.parseColor("#C8C8C8"));
            holder.follow.setBackgroundResource(R.drawable.bg_round_gray);
        } else {
            holder.follow.setText("关注");
            holder.follow.setTextColor(Color.parseColor("#ff929f"));
            holder.follow.setBackgroundResource(R.drawable.bg_round_pink);
        }
        // This position tag is what FollowClickListener reads to find the row's account.
        holder.follow.setTag(position);
        holder.follow.setOnClickListener(new FollowClickListener(this, holder));
        return view;
    }

}

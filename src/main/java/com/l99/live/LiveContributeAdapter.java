/*
 * Binds a ranked list of NYXLive entries into contribution rows, each showing the entry's user
 * with rank number, avatar, name, wealth level and contribution value, plus a crown for the first
 * three places. Rows are recycled through a LiveContributeHolder stored as the view's tag, so each
 * bound field is reset on every getView call. Two flags shape the rows: fromLive picks the daily
 * or total label, and isToday, set through setToday, stops the avatar from opening the user's
 * space.
 */
package com.l99.live;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.LiveListResponse.NYXLive;
import com.l99.nyx.navigation.ActivityLauncher;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class LiveContributeAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, not copied; the owning fragment changes this list and then calls
     * notifyDataSetChanged.
     */
    List<NYXLive> liveList;
    private boolean fromLive;

    /**
     * Set after construction through setToday and read only when the avatar is tapped.
     */
    boolean isToday;
    private String tag = "CSLiveListAdapter==";
    /**
     * Constructor
     */
    public LiveContributeAdapter(List<NYXLive> liveList, Context activity,Boolean fromLive) {
        this.context = activity;
        this.liveList = liveList;
        this.fromLive=fromLive;
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public Object getItem(int arg0) {

        return liveList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {

        return liveList.hashCode();
    }

    @SuppressWarnings("null")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        LiveContributeHolder holder = null;
        // A null view means a fresh row: inflate it, look up each child view once and keep them in
        // a holder tag for later reuse.
        if (v == null) {
            holder = new LiveContributeHolder(this);
            v = LayoutInflater.from(context).inflate(
                    R.layout.act_live_contribute_list_item, null);
            holder.rootView = v;
            holder.rankView = (TextView) v
                    .findViewById(R.id.tv_rank_num);
            holder.crownView = (ImageView) v
                    .findViewById(R.id.iv_rank_crown);
            holder.avatarView = (SimpleDraweeView) v
                    .findViewById(R.id.avatar);
            holder.nameView = (EmojiconTextView) v.findViewById(R.id.name);
            holder.moneyRankView = (TextView) v
                    .findViewById(R.id.tv_money_rank);
            holder.labelView=(TextView)v.findViewById(R.id.label);
            holder.contributeView = (TextView) v
                    .findViewById(R.id.tv_contribute);
            v.setTag(holder);
        } else {
            holder = (LiveContributeHolder) v.getTag();
        }

        // Set on every bind, not only at inflation, so the label always matches fromLive.
        if (fromLive) {
            holder.labelView.setText("今日贡献值：");
        }else{
            holder.labelView.setText("总贡献值：");
        }

        final User user=liveList.get(position).user;
        if (!TextUtils.isEmpty(user.photo_path)) {
            holder.avatarView.setImageURI(Uri.parse(AvatarUrls
                    .avatar90Url(user.photo_path)));
        } else {
            // Clears the image so a recycled row does not keep the previous user's avatar.
            holder.avatarView.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(user.name)) {
            holder.nameView.setText(user.name);
        }else{
            holder.nameView.setText("");
        }
        if (user.vip_flag == 1) {
            holder.nameView.setTextColor(ActivityCompat.getColor(context,
                    R.color.vip_text_color));
        } else {
            holder.nameView.setTextColor(ActivityCompat.getColor(context,
                    R.color.text_color_deep));
        }
        // Rank is the list position plus one, so position 0 shows 1.
        holder.rankView.setText(String.valueOf(position + 1));
        holder.contributeView.setText(""+user.live_rank_value);
        // Tapping anywhere on the row opens the user's space; context is cast to Activity, so the
        // adapter needs an Activity context.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long accountId=user.account_id;
                ActivityLauncher.openUserSpace((Activity) context, accountId);
            }
        });

        // Positions 0, 1 and 2 get the first, second and third crown; later rows hide the crown,
        // which also clears it on recycled rows.
        if (position < 3) {
             holder.crownView.setVisibility(View.VISIBLE);
             if(position==0){
                 holder.crownView.setImageResource(R.drawable.icon_rank_first);
             }else if(position==1){
                 holder.crownView.setImageResource(R.drawable.icon_rank_second);
             }else{
                 holder.crownView.setImageResource(R.drawable.icon_rank_third);
             }

        } else {
              holder.crownView.setVisibility(View.GONE);
        }
        holder.moneyRankView.setText(user.wealth_level+" ");

        // When isToday is true this listener still takes the tap but does nothing, so a tap on the
        // avatar does not reach the row's listener.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isToday) {
                    long accountId=user.account_id;
                    ActivityLauncher.openUserSpace((Activity) context, accountId);
                }

            }
        });

        return v;
    }


}

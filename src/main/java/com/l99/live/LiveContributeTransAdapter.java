/*
 * Binds contribution ranking rows like LiveContributeAdapter, but with its own layout and white
 * names for ordinary users. Tapping a row opens a personal introduction dialog for that user,
 * passing the listener as its presenter; a single dialog instance is created lazily and reused for
 * every row. Rows are recycled through a LiveContributeTransHolder stored as the view's tag.
 */
package com.l99.live;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.liveshow.CSLiveShowPersonalIntroductionDialogFragment;
import com.l99.liveshow.LiveShowChatView;
import com.l99.liveshow.LiveShowPresenterImpl;
import com.l99.nyx.data.LiveListResponse.NYXLive;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class LiveContributeTransAdapter extends BaseAdapter {
    Context context;
    List<NYXLive> liveList;
    /**
     * Picks the daily label when true and the total label otherwise.
     */
    private final boolean isToday;
    /**
     * Passed to the dialog as its presenter and cast to LiveShowPresenterImpl there; setListener
     * swaps it for later taps.
     */
    LiveShowChatView listener;
    /**
     * Created on the first tap and then reused, with new arguments set on each tap.
     */
    CSLiveShowPersonalIntroductionDialogFragment introDialog;
    private String tag = "CSLiveListAdapter==";
    /**
     * Constructor
     */
    public LiveContributeTransAdapter(List<NYXLive> liveList, Context activity,boolean isToday,LiveShowChatView listener) {
        this.context = activity;
        this.liveList = liveList;
        this.isToday=isToday;
        this.listener = listener;
    }

    public void setListener(LiveShowChatView listener) {
        this.listener = listener;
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
        LiveContributeTransHolder holder = null;
        if (v == null) {
            holder = new LiveContributeTransHolder(this);
            v = LayoutInflater.from(context).inflate(
                    R.layout.act_live_contribute_list_trans_item, null);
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
            holder.contributeView = (TextView) v
                    .findViewById(R.id.tv_contribute);
            holder.labelView = (TextView) v
                    .findViewById(R.id.label);
            // The label is set once per inflated row; recycled rows keep the right text because
            // isToday is final.
            if (isToday) {
                holder.labelView.setText("今日贡献值：");
            }else{
                holder.labelView.setText("总贡献值：");
            }
            v.setTag(holder);
        } else {
            holder = (LiveContributeTransHolder) v.getTag();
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
            // Non-VIP names are white here, unlike the deep text color used by
            // LiveContributeAdapter.
            holder.nameView.setTextColor(ActivityCompat.getColor(context,
                    R.color.white));
        }
        // Rank is the position plus one, so position 0 shows 1.
        holder.rankView.setText(String.valueOf(position + 1));
        holder.contributeView.setText("" + user.live_rank_value);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One dialog instance serves every row instead of a new fragment per tap.
                if (introDialog == null) {
                    introDialog = new CSLiveShowPersonalIntroductionDialogFragment();
                }
                try {
                    Bundle args = new Bundle();
                    // The user's account id is sent as text under both keys.
                    args.putString("account_id", "" + user.account_id);
                    args.putString("key_im_id", "" + user.account_id);
                    // The cast needs listener to be a LiveShowPresenterImpl; a failed cast, like
                    // any other exception in this block, is caught below and only printed.
                    args.putSerializable("key_presenter",(LiveShowPresenterImpl)listener);
                    introDialog.setArguments(args);
                    // Shows the dialog only when it is not already added, someone is logged in and
                    // the tapped user is not that current user, so tapping your own row shows
                    // nothing.
                    if (!introDialog.isAdded()&&DoveboxApp.getInstance().getCurrentUser()!=null&&DoveboxApp.getInstance().getCurrentUser().account_id!=user.account_id) {
                        introDialog.show(((Activity)context).getFragmentManager(),"CSLiveShowPersonalIntroductionDialogFragment");
                    }
                    // The click event is reported even when the dialog is not shown.
                    AppUtils.reportEvent("liveP_top_user_click");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Positions 0 to 2 get the first, second and third crowns; the rest hide the crown, which
        // also resets recycled rows.
        if (position < 3) {
            holder.crownView.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.crownView.setImageResource(R.drawable.icon_rank_first);
            } else if (position == 1) {
                holder.crownView.setImageResource(R.drawable.icon_rank_second);
            } else {
                holder.crownView.setImageResource(R.drawable.icon_rank_third);
            }

        } else {
            holder.crownView.setVisibility(View.GONE);
        }
        holder.moneyRankView.setText(user.wealth_level + " ");

        return v;
    }


}

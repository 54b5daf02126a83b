/*
 * Binds user entries into RecyclerView rows, and the type given at construction picks each row's
 * buttons. Type 1 shows a gift icon that opens the user's space plus a cancel-follow label. Any
 * other type shows a chat icon that starts a private chat plus a delete-friend label. Avatar and
 * delete taps go, with the bind-time position, to listeners set through setItemClickListener and
 * setDeleteListener, and nothing happens while none is set. The adapter stores the caller's list
 * object itself rather than a copy.
 */
package com.l99.ui.newmessage.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.interfaces.ItemClickListener;
import com.l99.interfaces.ItemTouchListener;
import com.l99.nyx.data.BeanUserrecommonedLikeList;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;

import java.util.List;

public class LikeEachOtherAdapter extends RecyclerView.Adapter<LikeEachOtherViewHolder> {
    Activity activity;
    private List<BeanUserrecommonedLikeList.DataEntity.UsersEntity> users;
    /**
     * One NYXUser reused for every chat tap. toNyxUser overwrites its fields each time.
     */
    NYXUser cachedUser;
    int type;
    /**
     * Receives avatar taps.
     */
    ItemTouchListener itemClickListener;
    /**
     * Receives delete-button taps.
     */
    ItemClickListener deleteListener;

    public LikeEachOtherAdapter(Activity activity, List<BeanUserrecommonedLikeList.DataEntity.UsersEntity> users, int type) {
        this.activity = activity;
        this.users = users;
        this.type = type;
    }

    @Override
    public LikeEachOtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.like_eachother_item, null);
        return new LikeEachOtherViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(LikeEachOtherViewHolder holder, final int position) {
        // A null list or null entry leaves the holder showing whatever it was last bound to.
        if (users == null || users.get(position) == null) return;
        final BeanUserrecommonedLikeList.DataEntity.UsersEntity entity = users.get(position);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener)
                    itemClickListener.onItemTouch(view, position);
            }
        });
        holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(entity.getPhoto_path())));
        holder.name.setText(entity.getName());
        if (type == 1) {
            holder.actionButton.setImageResource(R.drawable.icon_friend_gift);
            holder.deleteButton.setText("取消关注");
        } else {
            holder.actionButton.setImageResource(R.drawable.icon_friend_chat);
            holder.deleteButton.setText("删除好友");
        }
        // vip_flag 1 selects the VIP name color, and any other value the normal one.
        if (entity.getVip_flag() == 1) {
            holder.name.setTextColor(ActivityCompat.getColor(activity,R.color.vip_name_color));
        } else {
            holder.name.setTextColor(ActivityCompat.getColor(activity,R.color.name));
        }
        // Gender 1 gets the male icon and background, and any other value the female pair.
        if (entity.getGender() == 1) {
            holder.gender.setImageResource(R.drawable.universal_male);
            holder.gender.setBackgroundResource(R.drawable.universal_male_background);
        } else {
            holder.gender.setImageResource(R.drawable.universal_femal);
            holder.gender.setBackgroundResource(R.drawable.universal_female_background);
        }

        // INVISIBLE rather than GONE keeps the location's space in the layout when it is empty.
        if (TextUtils.isEmpty(entity.getLocal_name())) {
            holder.location.setVisibility(View.INVISIBLE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(entity.getLocal_name());
        }
        holder.time.setText(entity.getRelationship_time());
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    UrlRouter.openUserSpace(activity, entity.getAccount_id(), false, true);
                    AppUtils.reportEvent("friendsP_follow_gift_click");
                } else {
                    // The entity is converted into the shared NYXUser because startPrivateChat
                    // takes an NYXUser.
                    cachedUser = toNyxUser(entity);
                    ActivityLauncher.startPrivateChat(activity, cachedUser);
                    AppUtils.reportEvent("friendsP_friend_chat_click");
                }
            }
        });
        // is_new 1 shows the new marker. Visibility is set either way because holders are
        // recycled.
        if (entity.getIs_new() == 1) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // The delete view itself is passed to the listener together with the bind-time position.
        final View deleteView = holder.deleteButton;
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteListener)
                    deleteListener.onItemClick(deleteView, position);
            }
        });
    }

    /**
     * Copies name, photo path, account id, long_no and the two VIP fields into cachedUser,
     * creating it on first use, and returns that same object.
     */
    private NYXUser toNyxUser(BeanUserrecommonedLikeList.DataEntity.UsersEntity entity) {
        if (cachedUser == null) {
            cachedUser = new NYXUser();
        }
        cachedUser.name = entity.getName();
        cachedUser.photo_path = entity.getPhoto_path();
        cachedUser.account_id = entity.getAccount_id();
        cachedUser.long_no = entity.getLong_no();
        cachedUser.vip_flag = entity.getVip_flag();
        cachedUser.vip_type = entity.getVip_type();
        return cachedUser;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    public void setItemClickListener(ItemTouchListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(ItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}

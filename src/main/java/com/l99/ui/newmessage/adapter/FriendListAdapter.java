/*
 * Shows users in a list, one row per NYXUser, with a follow or unfollow button whose form depends
 * on the tag given to setData and on each user's relationship value. getView fills a possibly
 * recycled row, stores its user in currentUser, and then calls bindFollowButton, which reads that
 * field, so the two must run in that order. A tap either opens the user's space or, inside
 * CSGoodFriendsAct, hands the picked user back to that activity. Follow and unfollow requests go
 * through NyxApiClient asynchronously. Their callbacks find the user again by account id, update
 * the list and RelationshipDao, and refresh the rows.
 */
package com.l99.ui.newmessage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.data.BeanNotifyUnread;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.newmessage.focusperson.FocusChangedEvent;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;
import com.l99.ui.personal.CSGoodFriendsAct;
import com.l99.widget.CustomToast;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FriendListAdapter extends BaseAdapter {
    private List<NYXUser> users;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at -1, meaning no row picked. It is set when a tap opens a user's space.
     */
    private int selectedIndex = -1;
    private boolean selectMode = false;
    private int type;
    private boolean hideFollow;
    /**
     * Chooses the button mode: "tag_fans" offers follow, "tag_follows" offers unfollow.
     */
    private String tag;
    /**
     * Account ids, as strings, already @-mentioned in CSGoodFriendsAct. Used to block a repeat
     * mention and to hide the follow button there.
     */
    private ArrayList<String> mentionedNames;
    /**
     * Number of leading rows flagged as new fans, read from the session on each setData.
     */
    private int newFollowCount;
    /**
     * Set by getView to the row being bound. bindFollowButton reads its relationship and
     * account_id, so a call from outside getView uses whichever user was bound last.
     */
    private NYXUser currentUser;

    public FriendListAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public FriendListAdapter(Context context, int type, ArrayList<String> mentionedNames) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        this.mentionedNames = mentionedNames;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setHideFollow(boolean hideFollow) {
        this.hideFollow = hideFollow;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setData(List<NYXUser> users, String tag) {
        this.users = users;
        this.tag = tag;

        BeanNotifyUnread.NotifyUnread notifyUnread = AppSession.getInstance().getNotifyUnread();

        // Unread counts may be absent, and then no row is flagged. Example: lastfollow_num 3 flags
        // positions 0, 1 and 2 as they are bound. This adapter only sets the flag and never clears
        // it.
        newFollowCount = notifyUnread != null ? notifyUnread.lastfollow_num : 0;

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
        return users.hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With a null or empty list, or a null entry, no row is built and null is returned.
        if (users != null && users.size() >= 1) {
            FriendViewHolder viewHolder;
            // A new row is inflated and its child views are cached in a FriendViewHolder tag. A
            // recycled row reuses that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_contact_friend_list, null);
                viewHolder = new FriendViewHolder();
                viewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
                viewHolder.name = (EmojiconTextView) convertView.findViewById(R.id.name);
                viewHolder.followButton = (TextView) convertView.findViewById(R.id.follow);
                viewHolder.experienceIcon = (ImageView) convertView.findViewById(R.id.experience);
                viewHolder.genderIcon = (ImageView) convertView.findViewById(R.id.gender);
                viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
                viewHolder.newFansIcon = (ImageView) convertView.findViewById(R.id.iv_new_fans);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FriendViewHolder) convertView.getTag();
            }

            final NYXUser user = users.get(position);

            // Must come before bindFollowButton, which takes the user from this field rather than
            // as an argument.
            currentUser = user;

            if (user != null) {
                // The first newFollowCount entries are newly added fans
                if(newFollowCount > 0 && position < newFollowCount)
                    user.is_new_add_fans = true;

                if (!TextUtils.isEmpty(user.photo_path)) {
                    viewHolder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(user.photo_path)));
                }

                viewHolder.name.setText(user.name);
                bindFollowButton(viewHolder.followButton, user.account_id);
                updateFollowVisibility(viewHolder);

                if (!user.isVip()) {
                    viewHolder.name.setTextColor(ActivityCompat.getColor(context, R.color.text_color_deep));
                } else {
                    viewHolder.name.setTextColor(ActivityCompat.getColor(context, R.color.vip_name_color));
                }

                // The VIP icon is hidden on every row, so VIP status shows only through the name
                // color above.
                AppUtils.hideView(viewHolder.vipIcon);
                // Gender 1 gets the boy icon. Any other value, including 0, gets the girl icon.
                if (user.gender == 1) {
                    viewHolder.genderIcon.setImageResource(R.drawable.icon_nice_boy);
                } else {
                    viewHolder.genderIcon.setImageResource(R.drawable.icon_nice_girl);
                }
                AppUtils.showOfficialFlag(viewHolder.experienceIcon, user.account_id);
                // The listener is replaced on every bind, so a recycled row reports its current
                // position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(position);
                    }
                });
            } else
                convertView = null;
        } else
            convertView = null;

        return convertView;
    }

    private void updateFollowVisibility(FriendViewHolder viewHolder) {
        if (viewHolder.followButton != null) {
            // Hidden when hideFollow is set, or when picking inside CSGoodFriendsAct with a
            // mentionedNames list. Otherwise it is made visible again, because a recycled row may
            // have been hidden.
            if (hideFollow || (mentionedNames != null && context instanceof CSGoodFriendsAct)) {
                viewHolder.followButton.setVisibility(View.GONE);
                return;
            }
            viewHolder.followButton.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(int position) {
        NYXUser item = users.get(position);
        final long userId = item.account_id;
        // The context must be an Activity, since the cast happens before either branch.
        final Activity ctx = (Activity) context;
        if (context instanceof CSGoodFriendsAct) {
            CSGoodFriendsAct friendsAct = (CSGoodFriendsAct) ctx;
            // Outside select mode the tap adds an @mention, and an id already in mentionedNames
            // stops it with a toast.
            if (!selectMode) {
                if (mentionedNames.size() > 0) {
                    for (int i = 0; i < mentionedNames.size(); i++) {
                        // Entries are account ids as decimal strings, and blank ones are skipped.
                        // Long.parseLong throws NumberFormatException on any other non-numeric
                        // entry.
                        if (!TextUtils.isEmpty(mentionedNames.get(i)) && Long.parseLong(mentionedNames.get(i)) == userId) {
                            CustomToast.showMessage("你已经@过该用户了");
                            return;
                        }
                    }
                }
                // A trailing space is appended to the name before it goes to the activity.
                friendsAct.finishWithAtName(item.account_id, item.name + " ");
            } else {
                friendsAct.finishWithFriend(item.account_id, item.name, item.photo_path);
            }
        } else {
            // Outside CSGoodFriendsAct, the tapped position is recorded, an analytics event is
            // reported and the user's space opens.
            setSelectedIndex(position);
            AppUtils.reportEvent("fansP_item_click");
            ActivityLauncher.openUserSpace(ctx, userId);
        }
    }

    public void bindFollowButton(final TextView view, final long accountId) {

        // Only "tag_fans" and "tag_follows" change the button. Under any other tag it keeps the
        // state it already had.
        if (TextUtils.equals(tag, "tag_fans")) {
            // Relationship 0 shows an enabled follow button with the add icon and 8dp side
            // padding, and 1 or 2 show the disabled mutual label. Any other value leaves the
            // button as it was.
            if (currentUser.relationship == 0) {
                Drawable addFollow = ActivityCompat.getDrawable(context, R.drawable.icon_add);
                addFollow.setBounds(0, 0, addFollow.getMinimumWidth(), addFollow.getMinimumHeight());
                view.setCompoundDrawables(addFollow, null, null, null);
                view.setPadding(DoveboxApp.getApp().dpToPx(8.0F), 0, DoveboxApp.getApp().dpToPx(8.0F), 0);
                view.setText(R.string.label_not_following);
                view.setEnabled(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.reportEvent("fansP_focus_click");
                        follow(view, accountId);
                    }
                });
            } else if (currentUser.relationship == 2 || currentUser.relationship == 1) {
                Drawable addFollow = ActivityCompat.getDrawable(context, R.drawable.transparent_bg);
                addFollow.setBounds(0, 0, addFollow.getMinimumWidth(), addFollow.getMinimumHeight());
                view.setCompoundDrawables(addFollow, null, null, null);

                view.setPadding(DoveboxApp.getApp().dpToPx(2.0F), 0, DoveboxApp.getApp().dpToPx(2.0F), 0);
                view.setText(R.string.focus_each_other);
                view.setEnabled(false);
            }
        } else if (TextUtils.equals(tag, "tag_follows")) {
            // Enabled first, so a row recycled from a disabled state starts enabled. It is
            // disabled again below only for a filtered account.
            view.setEnabled(true);
            if (currentUser.relationship == 2 || currentUser.relationship == 1) {
                Drawable addFollow = ActivityCompat.getDrawable(context, R.drawable.icon_canel);
                addFollow.setBounds(0, 0, addFollow.getMinimumWidth(), addFollow.getMinimumHeight());
                view.setCompoundDrawables(addFollow, null, null, null);

                addFollow.setBounds(0, 0, addFollow.getMinimumWidth(), addFollow.getMinimumHeight());
                view.setPadding(DoveboxApp.getApp().dpToPx(8.0F), 0, DoveboxApp.getApp().dpToPx(8.0F), 0);
                view.setText(R.string.add_button_cancel_attention);

                // A filtered account keeps the cancel label, but the disabled button takes no
                // taps.
                if (SensitiveWordFilter.isFiltered(currentUser.account_id)) {
                    view.setEnabled(false);
                }

                // Unfollowing goes through a confirmation dialog, while following under tag_fans
                // is sent straight away.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmUnfollow(accountId);
                    }
                });
            }
        }
    }

    private void confirmUnfollow(final long accountId) {
        // Only the confirm action leads to unfollow.
        DialogUtil.createConfirmDialog(context, context.getString(R.string.add_button_cancel_attention),
                context.getString(R.string.unbind_following),
                android.R.drawable.ic_dialog_alert, new ConfirmListener() {
                    @Override
                    public void confirmListener() {
                        unfollow(accountId);
                    }
                }, null).show();
    }

    final void unfollow(final long accountId) {
        // The id is sent as a decimal string, and only onResponse is handled here. body() is null
        // for an unsuccessful HTTP response, which onUnfollowResult treats as a failure.
        NyxApiClient.getInstance().unfollow(accountId + "").enqueue(new ApiCallback<StrictResponse>() {
            @Override
            public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                onUnfollowResult(response.body(), accountId);
            }
        });
    }

    private void follow(final TextView view, final Long aId) {
        // Same request pattern as unfollow. The tapped view is passed along so the result handler
        // can relabel it directly.
        NyxApiClient.getInstance().follow(aId + "").enqueue(new ApiCallback<StrictResponse>() {
            @Override
            public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                onFollowResult(response.body(), view, aId);
            }
        });
    }

    /**
     * Linear search by account id that returns the first match or -1. The callbacks use it instead
     * of the tapped position because the list can change between a request and its response.
     */
    private int indexOfUser(long accountId) {
        for (int i = 0; i < users.size(); i++) {
            NYXUser u = users.get(i);
            if (u != null && u.account_id == accountId) return i;
        }
        return -1;
    }

    /**
     * On success the user gets relationship 2 and follow 1 and is saved to RelationshipDao. The
     * tapped view is then relabelled as following and disabled, and the rows are refreshed. On
     * failure the server's message is shown if there is one, otherwise a generic failure string.
     */
    private void onFollowResult(StrictResponse tdata, TextView view, long accountId) {
        if (tdata != null && tdata.isSuccess()) {
            CustomToast.showMessage(R.string.add_focus_succ);
            int position = indexOfUser(accountId);
            // The check skips the model update if the user left the list while the request was
            // in flight.
            if (position >= 0) {
                NYXUser u = users.get(position);
                // Same object as u, so both writes change the one list entry.
                users.get(position).relationship = 2;
                u.follow = 1;
                RelationshipDao.getInstance().saveUser(u, 0);
            }

            Drawable addFollow = ActivityCompat.getDrawable(context, R.drawable.transparent_bg);
            addFollow.setBounds(0, 0, addFollow.getMinimumWidth(), addFollow.getMinimumHeight());
            view.setCompoundDrawables(addFollow, null, null, null);
            view.setPadding(DoveboxApp.getApp().dpToPx(7.0F), 0, DoveboxApp.getApp().dpToPx(7.0F), 0);
            view.setText(R.string.title_user_following);
            view.setEnabled(false);
            // The refresh rebinds visible rows from the model. Under tag_fans the row then shows
            // the label for relationship 2 in place of the text set just above.
            notifyDataSetChanged();
        } else if (tdata != null && !TextUtils.isEmpty(tdata.msg)) {
            CustomToast.showMessage(tdata.msg);
        } else {
            CustomToast.showMessage(R.string.attention_fail);
        }
    }

    /**
     * The analytics event is reported before the result is checked, so it fires for failed
     * unfollows too.
     */
    private void onUnfollowResult(StrictResponse retValue, long accountId) {
        AppUtils.reportEvent("focusP_cancel_click"); // 关注列表--"取消关注"--监听
        if (retValue != null && retValue.isSuccess()) {
            int position = indexOfUser(accountId);
            if (position >= 0) {
                NYXUser user = users.get(position);
                // Removing shifts later rows up. notifyDataSetChanged below rebinds them.
                users.remove(position);
                // The local relationship record is deleted and a FocusChangedEvent(false) is
                // posted on the default EventBus.
                RelationshipDao.getInstance().deleteByAccountId(user.account_id);
                EventBus.getDefault().post(new FocusChangedEvent(false));
            }
            // Runs even when the user was no longer in the list.
            notifyDataSetChanged();
            CustomToast.showMessage(R.string.unfollow_successful);
        } else {
            // Falls back to a fixed failure string when there is no body or no message.
            CustomToast.showMessage(retValue == null || TextUtils.isEmpty(retValue.msg) ? "操作失败" : retValue.msg);
        }
    }
}

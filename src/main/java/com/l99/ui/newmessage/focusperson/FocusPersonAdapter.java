/*
 * Lists the people the user follows in a RecyclerView, sorted and grouped by the initial that
 * PinyinUtil gives for each name. Every row shows a cancel-attention button. Unfollowing removes
 * the row, deletes the cached relationship, calls the server and posts a FocusChangedEvent.
 * Grouping fills the interface-wide sections list and itemCount, which SectionedRecyclerAdapter
 * reads through getSections and getItemCount to insert header rows. A row tap either returns an
 * @-mention or a chosen friend to CSGoodFriendsAct, or opens the user's space, depending on
 * setAddedUserIds and setFromGoodFriends.
 */
package com.l99.ui.newmessage.focusperson;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.bedutils.text.PinyinUtil;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.newmessage.focusperson.cache.FocusPerson;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;
import com.l99.ui.personal.CSGoodFriendsAct;
import com.l99.widget.CustomToast;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class FocusPersonAdapter extends RecyclerView.Adapter implements SectionedAdapterDelegate {

    private final LayoutInflater inflater;

    /**
     * When non-null, tapping a row returns an @-mention. Entries are account ids as strings.
     */
    ArrayList<String> addedUserIds;
    private List<FocusPerson> items;
    Context context;
    /**
     * Maps each initial to the people under it. Entries keep their insertion order, which is the
     * order of the sorted list.
     */
    private LinkedHashMap<String, List<FocusPerson>> itemsByLetter;
    /**
     * Only applies when addedUserIds is null; then a tap returns the friend to CSGoodFriendsAct
     * instead of opening the user's space.
     */
    boolean fromGoodFriends;

    public FocusPersonAdapter(Context context, List<FocusPerson> items) {
        this.context = context;
        // Copies the caller's list, so the sorting and removals below do not change it.
        this.items = new ArrayList<FocusPerson>();
        this.items.addAll(items);
        inflater = LayoutInflater.from(context);
        itemsByLetter = new LinkedHashMap<>();
        resetItems(this.items);
    }

    private void resetItems(List<FocusPerson> items) {
        rebuildSections(items);
    }

    /**
     * sections is the interface-wide list, so clearing it affects every implementer. itemCount is
     * reset to 0 and set to the row count only when the list is non-empty and sorts without error.
     */
    private void rebuildSections(List<FocusPerson> items) {
        sections.clear();
        itemsByLetter.clear();
        itemCount = 0;
        if (items != null && items.size() > 0) {
            try {
                // If the sort throws, this returns with no sections and itemCount 0, so the list
                // shows no rows.
                Collections.sort(items);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Buckets each person under the initial of their name. Items with the same initial
            // keep their sorted order.
            for (int i = 0; i < items.size(); i++) {
                String key = PinyinUtil.getInitial(items.get(i).getName());
                List<FocusPerson> list = itemsByLetter.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(items.get(i));
                itemsByLetter.put(key, list);
            }
            // Start indices are running totals in sorted key order. Example: keys A with 2 people
            // and C with 3 give SectionItem(0,"A") and SectionItem(2,"C"), and itemCount becomes
            // 5.
            Set<String> set = itemsByLetter.keySet();
            String[] contactLetters = new String[set.size()];
            set.toArray(contactLetters);
            Arrays.sort(contactLetters);
            int index = 0;
            for (String contactLetter : contactLetters) {
                SectionItem sectionItem = new SectionItem(index, contactLetter);
                sections.add(sectionItem);
                index += itemsByLetter.get(contactLetter).size();
            }
            itemCount = index;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FocusPersonViewHolder(this, inflater.inflate(R.layout.item_contact_friend_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        // Guards against a position past the end of items, since itemCount and items can differ
        // for a moment during an unfollow.
        if (items.size() > position) {
            final FocusPerson contact = items.get(position);
            FocusPersonViewHolder holder = (FocusPersonViewHolder) baseHolder;
            holder.name.setText(contact.getName());
            if (!TextUtils.isEmpty(contact.getAvatar())) {
                holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(contact.getAvatar())));
            }
            // Gender 1 gets the boy icon; any other value gets the girl icon.
            if (contact.getGender() == 1) {
                holder.gender.setImageResource(R.drawable.icon_nice_boy);
            } else {
                holder.gender.setImageResource(R.drawable.icon_nice_girl);
            }

            holder.newFansIcon.setVisibility(View.INVISIBLE);
            // unfollowUser reads this tag to find the index into items that it must remove.
            holder.follow.setTag(position);
            bindFollowButton(contact, holder.follow);
            AppUtils.showOfficialFlag(holder.experience, contact.getAccountId());
            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long accountId = contact.getAccountId();
                    // Mention mode does nothing unless the context is a CSGoodFriendsAct.
                    if (addedUserIds != null) {
                        if (context instanceof CSGoodFriendsAct) {
                            if (addedUserIds.size() > 0) {
                                for (int i = 0; i < addedUserIds.size(); i++) {
                                    if (!TextUtils.isEmpty(addedUserIds.get(i))) {
                                        // If the id was already @-mentioned, a toast is shown and
                                        // the row is not returned. Each stored id string is parsed
                                        // as a long for the comparison.
                                        if (Long.parseLong(addedUserIds.get(i)) == accountId) {
                                            CustomToast.showMessage("你已经@过该用户了");
                                            return;
                                        }
                                    }
                                }
                            }
                            ((CSGoodFriendsAct) context).finishWithAtName(accountId, contact.getName() + " ");
                        }
                    } else {
                        // This path requires context to be a CSGoodFriendsAct, because the cast
                        // has no check.
                        if (fromGoodFriends) {
                            ((CSGoodFriendsAct) context).finishWithFriend(accountId, contact.getName(), contact.getAvatar());
                        } else {
                            AppUtils.reportEvent("focusP_item_click");
                            ActivityLauncher.openUserSpace((Activity) context, accountId);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public List<SectionItem> getSections() {
        return sections;
    }

    public void setAddedUserIds(ArrayList<String> addedUserIds) {
        this.addedUserIds = addedUserIds;
    }

    private void unfollowUser(final TextView btnFollow, final long accountId) {
        // Does nothing unless the button carries the Integer position set in onBindViewHolder.
        if (btnFollow.getTag() instanceof Integer) {
            final int position = ((Integer) btnFollow.getTag()).intValue();
            if (items.size() > position) {
                // Sections are rebuilt from a copy without the row before notifying. The observer
                // in SectionedRecyclerAdapter then reads the new sections and count.
                List<FocusPerson> list = new ArrayList<>();
                list.addAll(items);
                list.remove(position);
                resetItems(list);
                notifyItemRemoved(position);
                items.remove(position);
                // The row and the cached relationship are removed before the server replies. A
                // failed or empty response only shows the server's message, or a fixed failure
                // text.
                RelationshipDao.getInstance().deleteByAccountId(accountId);
                NyxApiClient.getInstance().unfollow("" + accountId).enqueue(new ApiCallback<StrictResponse>() {

                    @Override
                    public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                        AppUtils.reportEvent("focusP_cancel_click");
                        StrictResponse result = response.body();
                        if (result == null || !result.isSuccess()) {
                            CustomToast.showMessage(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "操作失败");
                        }
                    }
                });
                // notifyItemRemoved above also makes SectionedRecyclerAdapter post this event, so
                // one unfollow leads to both posts.
                EventBus.getDefault().post(new FocusChangedEvent(true));
            }
        }
    }

    /**
     * Every row is a followed person, so the button always offers cancel-attention. Bounds are set
     * because setCompoundDrawables draws a drawable at its current bounds.
     */
    public void bindFollowButton(final FocusPerson contact, final TextView button) {
        button.setEnabled(true);
        Drawable canelDrawable = context.getResources().getDrawable(R.drawable.icon_canel);
        canelDrawable.setBounds(0, 0, canelDrawable.getMinimumWidth(), canelDrawable.getMinimumHeight());
        button.setCompoundDrawables(canelDrawable, null, null, null);
        canelDrawable.setBounds(0, 0, canelDrawable.getMinimumWidth(), canelDrawable.getMinimumHeight());
        button.setPadding(DoveboxApp.getInstance().dpToPx(7.0F), 0, DoveboxApp.getInstance().dpToPx(7.0F), 0);
        button.setText(R.string.add_button_cancel_attention);
        // Accounts that SensitiveWordFilter reports as filtered get a disabled button.
        if (SensitiveWordFilter.isFiltered(contact.getAccountId())) {
            button.setEnabled(false);
        }
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                confirmUnfollow(button, contact.getAccountId());
            }
        });
        // Hidden only when mention mode and good-friends mode are both set.
        if (addedUserIds != null && fromGoodFriends) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The unfollow runs only after the user confirms the dialog. Passing null for the other
     * listener gives the dismiss choice no action.
     */
    final void confirmUnfollow(final TextView btnFollow, final long accountId) {
        DialogUtil.buildConfirmDialog(context, context.getString(R.string.add_button_cancel_attention),
                context.getString(R.string.unbind_following),
                android.R.drawable.ic_dialog_alert, new ConfirmListener() {

                    @Override
                    public void confirmListener() {
                        unfollowUser(btnFollow, accountId);
                    }
                }, null).show();
    }

    private int startIndex = 1;
    private int itemCount = 0;

    public void setFromGoodFriends(boolean fromGoodFriends) {
        this.fromGoodFriends = fromGoodFriends;
    }
}

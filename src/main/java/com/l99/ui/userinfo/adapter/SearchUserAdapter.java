/*
 * Shows search results in a ListView, optionally followed by a "more" row in circular mode. For a
 * primary list, getView loads each row's user into the shared currentUser field, fills a cached
 * SearchViewHolder and calls bindFollowButton, which reads currentUser to pick the button's text,
 * colour and listener. A follow tap restores the row's own user into currentUser before followUser
 * marks it followed, caches it in RelationshipDao and calls the follow API. handleFollowResponse
 * then greys the button on success or shows the error message. The organization flag swaps in
 * group wording for names and button labels.
 */
package com.l99.ui.userinfo.adapter;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseListViewAdapter;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.interfaces.TypeProvider;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;
import com.l99.widget.ArcAvatarImageView;
import com.l99.widget.CustomToast;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchUserAdapter extends BaseListViewAdapter<TypeProvider> {

    private Context context;
    private View.OnClickListener clickListener;
    private boolean loading = false;
    private boolean circular;
    /**
     * Shared between getView, bindFollowButton and followUser, so each must read it right after it
     * is set for the row in hand.
     */
    private NYXUser currentUser = null;
    private boolean organization;

    public SearchUserAdapter(Context context, List<TypeProvider> users, View.OnClickListener clickListener, boolean organization) {
        super(context, users);
        dataList = users;
        this.context = context;
        this.clickListener = clickListener;
        this.organization = organization;
    }

    public void setUsers(List<TypeProvider> users) {
        setUsersCircular(users, false);
    }

    public void setUsersCircular(List<TypeProvider> users, boolean circular) {
        this.circular = circular;
        if (circular) {
            dataList = users;
            // the extra last row is rendered as the "more" item
            if (dataList.size() > 0) {
                // The caller's list itself gains a copy of its first item as the last row, e.g.
                // [A, B] becomes [A, B, A] with the final A drawn as "more"; an empty list gets no
                // extra row.
                dataList.add(dataList.get(0));
            }
        } else {
            dataList = users;
        }
        super.notifyDataSetChanged();
    }

    private boolean isPrimaryList() {
        // Requires a non-empty list and decides by the first item's returnType only.
        return dataList.get(0).returnType() == 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is used only for the last row in circular mode, matching the two types declared
        // above.
        return (circular && position == dataList.size() - 1) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isPrimaryList()) {
            // Primary-list items are cast to NYXUser.
            currentUser = ((NYXUser) dataList.get(position));
        }

        if (getItemViewType(position) == 0) {
            SearchViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_search, null);
                holder = new SearchViewHolder(this);

                holder.avatar = (ArcAvatarImageView) convertView.findViewById(R.id.avatar_search);
                holder.nameView = (EmojiconTextView) convertView.findViewById(R.id.followname_search);
                holder.longNoView = (TextView) convertView.findViewById(R.id.tv_long_no);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.iv_gender);
                holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
                holder.followButton = (TextView) convertView.findViewById(R.id.follow_search);

                convertView.setTag(holder);
            } else {
                holder = (SearchViewHolder) convertView.getTag();
            }

            // Rows of a non-primary list get their holder views but no data bound here.
            if (isPrimaryList()) {
                // The placeholder is set first so a reused row doesn't show the previous avatar
                // while the new one loads.
                holder.avatar.setImageResource(R.drawable.default_avatar_fourarc);
                loadAvatar(AvatarUrls.avatar90Url(currentUser.photo_path), holder.avatar);
                holder.nameView.setText(organization ? currentUser.name + baseContext.getResources().getString(R.string.text_orga) : currentUser.name);
                holder.longNoView.setText(String.format(context.getResources().getString(R.string.search_long_no), currentUser.long_no));
                AppUtils.showOfficialFlag(holder.levelIcon, currentUser.account_id);
                if (currentUser.gender == 1) {
                    holder.genderIcon.setImageResource(R.drawable.icon_nice_boy);
                } else {
                    holder.genderIcon.setImageResource(R.drawable.icon_nice_girl);
                }
                final long uid = currentUser.account_id;
                bindFollowButton(holder.followButton, uid);
                // The row position is stored on the button for clickListener to find which user
                // was tapped.
                holder.followButton.setTag(Integer.valueOf(position));

            }

        } else {
            // The "more" row is inflated fresh on each call instead of reusing convertView.
            convertView = inflater.inflate(R.layout.item_search_more, null);
        }

        return convertView;
    }

    public void loadAvatar(String url, final ArcAvatarImageView imgView) {
        ImageLoader2.getInstance().displayImage(url, imgView, ImageOptions.avatarOptions());
    }

    public void bindFollowButton(final TextView followButton, final long uid) {
        boolean relationshipBuld = false;
        // Captured because currentUser is overwritten as other rows bind; the click handler puts
        // it back.
        final NYXUser boundUser = currentUser;
        // The user's own entry hides the button.
        if (currentUser.long_no == DoveboxApp.getInstance().getCurrentUser().long_no) {
            // self
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            if (currentUser.relationship == 0) {
                relationshipBuld = false;
                // Relationship 0 is "not following"; 1 and 2 disable the button; any other value
                // leaves text and state as the row last had them.
                followButton.setText(organization ? R.string.text_orga_apply_in : R.string.label_not_following);
                followButton.setEnabled(true);
                followButton.setTextColor(context.getResources().getColor(R.color.bg_header));
                followButton.setOnClickListener(clickListener);
            } else if (currentUser.relationship == 2) {
                relationshipBuld = true;
                followButton.setText(R.string.label_following);
                followButton.setEnabled(false);
                followButton.setText(organization ? R.string.text_orga_already_in : R.string.label_friending);
                followButton.setTextColor(context.getResources().getColor(R.color.gray_lowest_line));
                followButton.setOnClickListener(null);
            } else if (currentUser.relationship == 1) {
                relationshipBuld = true;
                followButton.setEnabled(false);
                followButton.setText(organization ? R.string.text_orga_apply_in : R.string.label_following);
                followButton.setTextColor(context.getResources().getColor(R.color.gray_lowest_line));
                followButton.setOnClickListener(organization ? clickListener : null);
            }
            // For 1 or 2 this block rewrites the text to label_following and removes the listener,
            // replacing what those branches set; for any other value the listener is replaced with
            // the follow handler below.
            if (relationshipBuld) {
                followButton.setText(R.string.label_following);
                followButton.setTextColor(context.getResources().getColor(R.color.gray_lowest_line));
                followButton.setOnClickListener(null);
            } else {
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.reportEvent("findUserP_focus_click");
                        // Puts this row's user back into the shared field so followUser acts on it
                        // and not on the last-bound row.
                        currentUser = boundUser;
                        followUser(followButton, uid);
                    }
                });
            }
        }
    }

    private void followUser(final TextView followButton, Long uid) {
        // The user is marked followed and cached before the server answers, whatever the outcome.
        currentUser.follow = 1;
        RelationshipDao.getInstance().saveUser(currentUser, 0);
        NyxApiClient.getInstance().follow(uid + "").enqueue(new ApiCallback<StrictResponse>() {
            @Override
            public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                // A null body, as with a failed HTTP response, leaves the button as it was.
                handleFollowResponse(response.body(), followButton);
            }
        });

    }

    private void handleFollowResponse(StrictResponse res, TextView followButton) {
        if (res != null) {
            // Success disables the button and shows it as followed; failure shows the server's
            // message, or a generic one when it is empty.
            if (res.isSuccess()) {
                CustomToast.showMessage(R.string.attention_successful);
                followButton.setEnabled(false);
                followButton.setText(R.string.title_user_following);
                followButton.setTextColor(ActivityCompat.getColor(baseContext, R.color.gray_lowest_line));
                followButton.setOnClickListener(null);
            } else {
                if (!TextUtils.isEmpty(res.msg)) {
                    CustomToast.showMessage(res.msg);
                } else {
                    CustomToast.showMessage(R.string.attention_fail);
                }
            }
        }
    }
}

/*
 * Shows recommended users one card at a time in a horizontal pager, and lets the viewer like
 * (follow) or dislike the card on screen. Recommendations are fetched in batches and appended to
 * the users list shared with the adapter; a new batch is requested whenever fewer than three cards
 * are left from the current position. Each handled or swiped-to card is checked against a
 * countdown, and when the countdown is reached a dialog offers to open the profile editor. The
 * viewer's own space reply records whether that limit still applies, and an EventBus event asks
 * for that reply again. After onDestroy the list is null, and network callbacks use that to do
 * nothing.
 */
package com.l99.ui.index;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dialog_frag.SendGifGuideDialogFragment;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.msg.text.StubFlag;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXSpaceResponse;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.response.CampaignResponse;
import com.l99.ui.index.adapter.FriendRecommendAdapter;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.recyclerviewpager.OnPageChangedListener;
import com.l99.widget.recyclerviewpager.RecyclerViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSPersonRecommendFragment extends BaseFrag implements OnClickListener {
    View rootView;
    RecyclerViewPager recyclerViewPager;
    FriendRecommendAdapter adapter;
    Button dislikeButton;
    Button likeButton;
    Dialog completeProfileDialog;
    private View emptyView;
    private View buttonLayout;

    /**
     * Backing list handed to the adapter in initViews; batches are appended here and onDestroy
     * sets it to null.
     */
    List<BedUser> users = new ArrayList<>();

    /**
     * Pager position of the card that like and dislike act on; set by page changes and pulled back
     * in onUserHandled when the last card is removed.
     */
    int currentIndex = 0;
    /**
     * Countdown compared with currentIndex to decide when the complete-profile dialog appears;
     * lowered once per handled card, never reset.
     */
    int remainingCount = 3;
    /**
     * When true, dismissing the complete-profile dialog scrolls back one card; handleSpaceResponse
     * clears it so its own dismiss leaves the pager where it is.
     */
    boolean skipDismissScroll = true;
    /**
     * Threshold of cards left ahead of currentIndex below which another batch is requested.
     */
    final int maxVisibleCount = 3;
    /**
     * Lets the follow-success toast show only once per fragment instance.
     */
    private boolean showAttentionToast = true;

    public CSPersonRecommendFragment() {
        super();
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView h) {
        h.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and the adapter are set up before the requests start because their callbacks write
        // to the adapter, pager and empty view.
        rootView = inflater.inflate(R.layout.friend_recommend, container, false);
        initViews();
        loadRecommendations();
        loadSelfSpace();
        initListeners();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls after onDestroy has nulled the list. Only an empty list
        // triggers a reload.
        // A pager marks the page visible before adding it; its first load runs with the views.
        if (getUserVisibleHint() && isAdded() && users != null &&
                users.size() == 0) {
            loadRecommendations();
        }
    }

    private void initViews() {
        recyclerViewPager = (RecyclerViewPager) rootView.findViewById(R.id.viewpager);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPager.setLayoutManager(layout);
        adapter = new FriendRecommendAdapter(getActivity(), users);
        recyclerViewPager.setAdapter(adapter);
        recyclerViewPager.setHasFixedSize(true);
        recyclerViewPager.setLongClickable(true);
        buttonLayout = rootView.findViewById(R.id.btn_layout);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRecommendations();
            }
        });

        View empty_text = emptyView.findViewById(R.id.empty_text);
        if (null != empty_text && empty_text instanceof TextView) {
            ((TextView) empty_text).setText(getString(R.string.have_no_data));
        }
        dislikeButton = (Button) rootView.findViewById(R.id.dislike);
        likeButton = (Button) rootView.findViewById(R.id.like);
    }

    /**
     * Each call appends a new batch rather than replacing the list; on failure the empty view
     * appears, and tapping it calls this again.
     */
    final void loadRecommendations() {
        NyxApiClient.getInstance().getRecommendUsers()
                .enqueue(new ApiCallback<CampaignResponse>() {

                    @Override
                    public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {
                        super.onResponse(call, response);
                        handleRecommendResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<CampaignResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        showEmptyView();
                    }
                }.setLoadingDialogEnable(mFragmentManager));
    }

    private void handleRecommendResponse(CampaignResponse lbsResponse) {
        // A missing body or data, or a fragment that is detached or destroyed, is dropped
        // silently; only a reply with an empty user list shows the empty view.
        if (lbsResponse == null || lbsResponse.data == null || !isAdded() || users == null) {
            return;
        }

        if (lbsResponse.data.users == null || lbsResponse.data.users.size() == 0) {
            showEmptyView();
            return;
        }

        // With more than three users the adapter is given the account id of the fourth one (index
        // 3); with three or fewer it keeps its previous value.
        if (lbsResponse.data.users.size() > maxVisibleCount) {
            adapter.currentAccountId = (int) lbsResponse.data.users.get(3).account_id;
        }

        // New users go after any still shown, so currentIndex remains valid.
        users.addAll(lbsResponse.data.users);

        adapter.notifyDataSetChanged();

        recyclerViewPager.setVisibility(View.VISIBLE);
        showContent();
    }

     private void showContent() {
        emptyView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    private void loadSelfSpace() {
        NyxApiClient.getInstance().getUserSpace(DoveboxApp.getInstance().getCurrentUser().account_id)
                .enqueue(new ApiCallback<NYXSpaceResponse>() {
                    @Override
                    public void onResponse(Call<NYXSpaceResponse> call, Response<NYXSpaceResponse> response) {
                        super.onResponse(call, response);
                        handleSpaceResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<NYXSpaceResponse> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    /**
     * Writes the limit flag that showCompleteProfileDialog reads: false when temperament_obj is
     * absent, true when present.
     */
    private void handleSpaceResponse(NYXSpaceResponse response){
        if (response != null && response.data != null) {
            if (response.data.temperament_obj == null) {
                PrefsHelper.putBoolean("fromFriendRecommendLimit", false);
            } else {
                PrefsHelper.putBoolean("fromFriendRecommendLimit", true);
                // Once the profile counts as complete, an open limit dialog is closed without the
                // scroll-back its dismiss listener would do.
                if (completeProfileDialog != null && completeProfileDialog.isShowing()) {
                    skipDismissScroll = false;
                    completeProfileDialog.dismiss();
                }
                if (recyclerViewPager != null)
                    recyclerViewPager.setVisibility(View.VISIBLE);
            }
            PrefsHelper.commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dislike:
                // Both buttons go through isActionBlocked, so users.get(currentIndex) below only
                // runs on a valid index.
                if (!isActionBlocked())
                    dislikeCurrent();
                break;
            case R.id.like:
                if (!isActionBlocked())
                    likeCurrent();
                break;
        }
    }

    private void dislikeCurrent() {
        BedUser user = users.get(currentIndex);
        NyxApiClient.getInstance().dislikeUser(user.account_id, 1)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        super.onResponse(call, response);
                        onUserHandled();
                    }
                }.setLoadingDialogEnable(mFragmentManager));
    }

     /**
      * Shared by the dislike reply and a successful like: removes the card at currentIndex, then
      * updates the countdown, the index and the batch loading.
      */
     void onUserHandled() {
        // After onDestroy, users is null. A late reply returns without touching the list or views.
        if (users == null) {
            return;
        }
        // The size checks below read users after this removal.
        adapter.removeItem(currentIndex);
        if (users.size() == 0) {
            recyclerViewPager.setVisibility(View.INVISIBLE);
            showEmptyView();
        }
        remainingCount--;
        // Example: starting at index 0 with the countdown at 3, the third handled card lowers it
        // to 0, which equals currentIndex and shows the dialog.
        if (currentIndex == remainingCount) {
            showCompleteProfileDialog();
        }

        // Keeps the index on a real card when the last one was removed: five users at index 4
        // become four, so the index steps back to 3.
        if (currentIndex == users.size() && currentIndex > 0) {
            currentIndex--;
        }

        // Example: four users left at index 2 gives 2, below three, so another batch is requested.
        if (users.size() - currentIndex < maxVisibleCount)
            loadRecommendations();
    }

    void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.INVISIBLE);
    }

    private void likeCurrent() {
        // The user is captured now because currentIndex may change before the reply arrives.
        final BedUser user = users.get(currentIndex);
        AppUtils.reportEvent("recommendP_like_choose");
        NyxApiClient.getInstance().followUser(user.account_id + "")
                .enqueue(new ApiCallback<StrictResponse>() {
                    @Override
                    public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                        super.onResponse(call, response);
                        handleLikeResult(response.body(), user);
                    }

                    @Override
                    public void onFailure(Call<StrictResponse> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                }
                .setLoadingDialogEnable(mFragmentManager));
    }

    /**
     * Only a non-null successful result removes the card; otherwise the server message is shown,
     * or a default failure text when there is none.
     */
    void handleLikeResult(StrictResponse result, BedUser user) {
        if (result != null && result.isSuccess()) {
            onUserHandled();
            showAttentionSuccess();

            // A followed-user record with follow set to 1 is built from the card's fields and
            // saved locally.
            NYXUser focusUser = new NYXUser();
            focusUser.account_id = user.account_id;
            focusUser.name = user.name;
            focusUser.photo_path =  user.photo_path;
            focusUser.gender =  user.gender;
            focusUser.follow = 1;
            focusUser.vip_flag =  user.vip_flag;

            RelationshipDao.getInstance().saveUser(focusUser, 0);

            showSendGifGuide(focusUser);
            return;
        }

        if (result != null && !TextUtils.isEmpty(result.msg))
            CustomToast.showMessage(result.msg);
        else
            CustomToast.showMessage(R.string.attention_fail);


    }

    private void showSendGifGuide(NYXUser user) {
        NYXUser self = DoveboxApp.getInstance().getCurrentUser();
        // The guide is keyed per account id and shown only while that preference is still false.
        if (self != null && !PrefsHelper.getBoolean(self.account_id + "has_showed_focus_sendgif_guide", false)) {
            SendGifGuideDialogFragment sendGifDialog = new SendGifGuideDialogFragment();
            sendGifDialog.setUser(user);
            sendGifDialog.show(mFragmentManager, "SendGifGuideDialogFragment");
        }
    }

    private void showAttentionSuccess() {
        if (showAttentionToast) {
            showAttentionToast = false;
            CustomToast.showMessage(R.string.attention_successful);
        }
    }


    private void initListeners() {
        dislikeButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        recyclerViewPager.setHasFixedSize(true);
        recyclerViewPager.setLongClickable(true);
        recyclerViewPager.addOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                AppUtils.reportEvent("recommendP_avatar_slide");
                currentIndex = newPosition;

                // Swiping near the end fetches more ahead of time, the same threshold as in
                // onUserHandled.
                if (users.size() - currentIndex < maxVisibleCount)
                     loadRecommendations();

                // Swiping onto the countdown position shows the limit dialog too; with the
                // countdown at 3, reaching page 3 triggers it.
                if (currentIndex == remainingCount) {
                    showCompleteProfileDialog();
                }
            }
        });
    }

    /**
     * True for a repeated tap, an empty list, a missing or hidden pager, or an index past the end,
     * so like and dislike never read outside the list.
     */
    private boolean isActionBlocked() {
        return CommonUtils.isRepeatedTouch() || users.size() == 0 ||
                recyclerViewPager == null ||
                recyclerViewPager.getVisibility() == View.GONE || currentIndex >= users.size();
    }


    void showCompleteProfileDialog() {
        // Skipped only when the profile is complete and the limit flag is true; the flag defaults
        // to true before any space reply has been stored.
        if (AppUtils.isUserInfoComplete() &&
                PrefsHelper.getBoolean("fromFriendRecommendLimit", true))
            return;

        // The dialog and its dismiss listener are created once and reused on later calls.
        if (null == completeProfileDialog) {
            completeProfileDialog = DialogUtil.createConfirmDialog(getActivity(), null, "没有完善个人信息及标签的用户，只可以查看三个人，现在就去完善个人信息及标签？", 0, new ConfirmListener() {

                @Override
                public void confirmListener() {
                    UrlRouter.openEditUserInfo(getActivity(), DoveboxApp.getInstance().getCurrentUser().account_id);
                }
            }, null);

            completeProfileDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // A dismiss started by handleSpaceResponse only resets the flag; any other
                    // dismiss pushes the viewer back one card, or to the empty view at the first
                    // card.
                    if (!skipDismissScroll){
                        skipDismissScroll = true;
                    } else {
                        if (currentIndex > 0)
                            recyclerViewPager.smoothScrollToPosition(currentIndex - 1);
                        else{//there are no previous items left
                             recyclerViewPager.setVisibility(View.INVISIBLE);
                             showEmptyView();
                        }
                    }
                }
            });
        }

        completeProfileDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, which covers the whole time the event
        // handler below can be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing and nulling the list is what the late-callback checks in setUserVisibleHint,
        // handleRecommendResponse and onUserHandled look for.
        if (null != users){
            users.clear(); users = null;
        }
        super.onDestroy();
    }

    /**
     * Any StubFlag event refetches the viewer's space, which can lift the limit and close an open
     * dialog.
     */
    public void onEventMainThread(StubFlag msg) {
        loadSelfSpace();
    }
}

/*
 * Shows the people who liked the current user as a horizontal pager of cards, with dislike and
 * like buttons acting on the current card. Setup runs getContainerView, which creates the
 * presenter, then initView, which starts the first page load; LikeMePresenterImpl then calls back
 * showUsers, setFollowerCount, updateLikedCount and the follow callbacks. The adapter's user list
 * is the shared state: the pager, the "n/total" counter, the like-button state and the empty view
 * all follow from it and from currentEntity. A one-time corner guide over the like button is
 * remembered per account in PrefsHelper.
 */
package com.l99.ui.newmessage.fragment.likeme;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.statusbar.StatusBarUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.BeanUserrecommonedLikeList;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.newmessage.CSRecommendFavoriteAct;
import com.l99.widget.CustomToast;
import com.l99.widget.GuideView;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.recyclerviewpager.OnPageChangedListener;
import com.l99.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *   喜欢我的片达页
 * */
public class CSRecommonedLikeMeFrag extends BaseFrag implements View.OnClickListener, LikeMeView {
    Context context;
    LayoutInflater layoutInflater;

    LikeMeAdapter adapter;
    LikeMePresenter presenter;
    private View emptyView;
    View likeButton;
    GuideView guideView;

    private TextView numText;

    /**
     * Account ids followed from this screen, kept as strings; isFollowed checks the current card
     * against them, and an id stays here after its card is removed.
     */
    private final List<String> likedIds = new ArrayList<>();
    /**
     * Card the buttons act on; null when no card is current.
     */
    private BeanUserrecommonedLikeList.DataEntity.UsersEntity currentEntity;

    /**
     * Total sent by the server and used as the counter's denominator, so it can be larger than the
     * number of cards loaded so far.
     */
    private int followerCount;
    /**
     * The visibility hint can arrive before the view exists; it is handed to the presenter when
     * getContainerView creates it.
     */
    private boolean userVisible;

    /**
     * Makes setUserVisibleHint call loadInitialPage once, on the first visible show that already
     * has cards.
     */
    private boolean firstShow = true;
    /**
     * Guards setUserVisibleHint, which can run before the presenter and adapter exist.
     */
    private boolean viewCreated;

    /**
     * The follow-success toast appears only for the first successful follow in each fragment
     * instance.
     */
    private boolean toastShown = true;

    @Override
    public void setPresenter(LikeMePresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the presenter registers itself through setPresenter
        new LikeMePresenterImpl(this, userVisible);
        layoutInflater = LayoutInflater.from(mActivity);
        View rootView = layoutInflater.inflate(R.layout.my_favorite, null);
        // initView needs the presenter already set, because it calls onPresenterStart and its page
        // listener uses it; showGuideIfNeeded needs likeButton, which initView assigns;
        // viewCreated is set last.
        initView(rootView);
        showGuideIfNeeded();
        viewCreated = true;
        return rootView;
    }

    private void initView(View panel) {
        RecyclerViewPager viewPager = (RecyclerViewPager) panel.findViewById(R.id.viewpager);
        emptyView = panel.findViewById(R.id.empty_view);
        ((TextView) (emptyView.findViewById(R.id.empty_text))).setText("暂时没有新关注你的人");
        View dislikeButton = panel.findViewById(R.id.dislike);
        likeButton = panel.findViewById(R.id.like);
        numText = (TextView) panel.findViewById(R.id.num);
        guideView = (GuideView) panel.findViewById(R.id.guide_view);
        dislikeButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        // Reused when the view is rebuilt, so cards already loaded stay in the pager.
        if (adapter == null) {
            adapter = new LikeMeAdapter(this);
        }
        viewPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        viewPager.setAdapter(adapter);
        viewPager.setVerticalFadingEdgeEnabled(false);
        viewPager.setHorizontalFadingEdgeEnabled(false);
        viewPager.setHorizontalScrollBarEnabled(false);
        viewPager.setVerticalScrollBarEnabled(false);
        viewPager.addOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                // Landing on the last card asks for the next page, e.g. with 5 cards reaching
                // position 4; the presenter does nothing once hasMore is false.
                if (adapter.getItemCount() - 1 == newPosition) {
                    presenter.loadNextPage();
                }
                // The position can lie past the list, and then no card is current.
                if (adapter.getUsers().size() > newPosition) {
                    showEntity(adapter.getUsers().get(newPosition));
                } else {
                    showEntity(null);
                }
            }
        });
        // Starts the first page load.
        presenter.onPresenterStart();
    }

    private void showGuideIfNeeded() {
        currentUser = DoveboxApp.getInstance().getCurrentUser();
        // Short-circuit keeps hasShowedCornerGuide from reading a null currentUser; with no user
        // the guide is positioned, but updateGuideVisibility never makes it visible.
        if (null == currentUser || !hasShowedCornerGuide()) {
            // Posted so the button has been laid out and has a screen position.
            likeButton.post(new Runnable() {
                @Override
                public void run() {
                    int[] locations = new int[2];
                    likeButton.getLocationOnScreen(locations);
                    // Zero marks the centre as not yet measured, so it is computed once and reused
                    // on later calls.
                    if (guideX == 0) {
                        // Centre of the like button, using its height for both axes; Y is then
                        // moved up by 45dp and by the status bar height.
                        guideX = locations[0] + likeButton.getHeight() / 2;
                        guideY = locations[1] + likeButton.getHeight() / 2 - CommonUtils.dpToPx(45f) - StatusBarUtils.getStatusBarHeight(mActivity);
                    }
                    // Radius of 42dp for the guide highlight.
                    int statusBar = CommonUtils.dpToPx(42);
                    guideView.setCenterAndRadiusAbsolute(guideX, guideY, statusBar, true);
                    guideView.setIconRes(R.drawable.icon_corner_guide);
                    guideView.setOffset(CommonUtils.dpToPx(-135), CommonUtils.dpToPx(-120));
                    guideView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks do nothing without a current user, because the flag is keyed
                            // by account id.
                            if (null != currentUser){
                                PrefsHelper.putBoolean(currentUser.account_id + "has_showed_corner_guide", true);
                                PrefsHelper.commit();
                                guideView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
    }

    private boolean hasShowedCornerGuide() {
        // Flag is keyed by account id, so each account sees the guide once.
        return PrefsHelper.getBoolean(currentUser.account_id + "has_showed_corner_guide", false);
    }

    NYXUser currentUser;

    private void showEntity(BeanUserrecommonedLikeList.DataEntity.UsersEntity entity) {
        currentEntity = entity;
        refreshState();
    }

    private void refreshState() {
        if (adapter.getUsers().size() > 0) {
            // 1-based position of the current card, e.g. the third card with 10 followers shows
            // "3/10"; a null or missing card gives indexOf -1 and so "0/10".
            int index = adapter.getUsers().indexOf(currentEntity) + 1;
            numText.setText(index + "/" + followerCount);
            numText.setVisibility(View.VISIBLE);
            hideEmptyView();
        } else {
            numText.setText("");
            numText.setVisibility(View.INVISIBLE);
            showEmptyView();
        }
        if (isFollowed()) {
            likeButton.setSelected(true);
        } else {
            likeButton.setSelected(false);
        }
    }

    public void bindPresenter(LikeMePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only a true hint is stored; a later false hint leaves both userVisible and the
            // presenter's flag true.
            userVisible = isVisibleToUser;
            if (null != presenter)
                ((LikeMePresenterImpl) presenter).setUserVisible(true);
        }
        // The first visible show with cards sends loadInitialPage once; otherwise a visible, idle
        // and empty list triggers a page load, e.g. after an earlier request failed.
        if (isVisibleToUser && firstShow && viewCreated && adapter.getUsers().size() > 0) {
            presenter.loadInitialPage();
            firstShow = false;
        } else if (isVisibleToUser && viewCreated && !((LikeMePresenterImpl) presenter).isLoading() && adapter.getUsers().size() == 0) {
            presenter.loadNextPage();
        }
    }

    @Override
    public void showUsers(List<BeanUserrecommonedLikeList.DataEntity.UsersEntity> usersEntities) {
        if (null != usersEntities) {
            hideEmptyView();
            // Checked before addUsers makes the count non-zero, so the first card of the first
            // non-empty batch becomes current.
            boolean needsShowEntity = adapter.getItemCount() == 0;
            if (needsShowEntity && !usersEntities.isEmpty()) {
                showEntity(usersEntities.get(0));
            }
            adapter.addUsers(usersEntities);
            // An empty first batch leaves the list empty, so refreshState shows the empty view
            // again after the hideEmptyView above.
            refreshState();
            // The guide appears only once cards exist, and only for a logged-in account that has
            // not dismissed it.
            updateGuideVisibility();
        }
    }

    private void updateGuideVisibility() {
        if (null != currentUser && !hasShowedCornerGuide()) {
            showGuideView();
        }
    }

    int guideX;
    int guideY;

    private void showGuideView() {
        if (null != guideView) {
            guideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (emptyView.isShown()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFollowSuccess(long accountId) {
        if (toastShown) {
            toastShown = false;
            CustomToast.showMessage(R.string.attention_successful);
        }
        likedIds.add(String.valueOf(accountId));
        // The followed card leaves the pager. If it was current, the card now in its slot, or the
        // previous one, becomes current.
        BeanUserrecommonedLikeList.DataEntity.UsersEntity followed = null;
        for (BeanUserrecommonedLikeList.DataEntity.UsersEntity user : adapter.getUsers()) {
            if (user.getAccount_id() == accountId) {
                followed = user;
                break;
            }
        }
        // The card is already gone, e.g. disliked before the follow response arrived, so only the
        // counter and button are refreshed.
        if (null == followed) {
            refreshState();
            return;
        }
        BeanUserrecommonedLikeList.DataEntity.UsersEntity next = adapter.removeUser(followed);
        // When a non-current card leaves, only the counter changes and the current card stays.
        if (followed != currentEntity) {
            refreshState();
            return;
        }
        if (null == next)
            showEmptyView();
        showEntity(next);
    }

    @Override
    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    @Override
    public void updateLikedCount(int count) {
        // The unread count reaches the host only when it is a CSRecommendFavoriteAct that is not
        // finishing; otherwise the count is dropped.
        if (context instanceof CSRecommendFavoriteAct) {
            CSRecommendFavoriteAct c = (CSRecommendFavoriteAct) context;
            if (!c.isFinishing()) {
                c.setLikeMeCount(count);
            }
        }
    }

    @Override
    public void onFollowFailed(String msg) {
        // The presenter passes an empty message when the server gave none, and the default string
        // is shown instead.
        if (TextUtils.isEmpty(msg)) {
            CustomToast.showMessage(context.getResources().getString(R.string.attention_fail));
        } else {
            CustomToast.showMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons do nothing while no card is current.
        if (currentEntity != null) {
            switch (v.getId()) {
                case R.id.dislike:
                    if (adapter.getItemCount() == 1) {
                        showEmptyView();
                    }
                    // The card is removed locally at once; the dislike request's result is not
                    // awaited.
                    presenter.dislike(currentEntity.getAccount_id());
                    BeanUserrecommonedLikeList.DataEntity.UsersEntity next = adapter.removeUser(currentEntity);
                    if (null == next)
                        showEmptyView();
                    showEntity(next);
                    AppUtils.reportEvent("friendsP_fans_unlike_click");
                    break;
                case R.id.like:
                    // An already-followed card sends no second request, and the card stays until
                    // onFollowSuccess removes it; the click event is reported either way.
                    if (!isFollowed()) {
                        presenter.follow(currentEntity.getAccount_id());
                    }
                    AppUtils.reportEvent("friendsP_fans_like_click");
                    break;
            }
        }
    }

    private boolean isFollowed() {
        if (currentEntity == null) {
            return false;
        }
        long accountId = currentEntity.getAccount_id();
        // Account id 0 never counts as followed.
        return accountId != 0 && likedIds.contains(String.valueOf(accountId));
    }
}

/*
 * Shows one paged feed of guides from the Nyx API for a single type id. It uses a two-column grid
 * with a horizontal sub-category bar when the type is 24, and a vertical list otherwise. For type
 * 0 it adds an auto-looping advert banner as a header. getContainerView reads the arguments, then
 * initViews builds the views, then initAdapter picks the adapter and calls onRefresh; onRefresh
 * resets the startId cursor for a first page, and onLoadMore continues from the cursor the last
 * response returned. EventBus events patch like and comment counts under a lock on the guides
 * list, and other events trigger scroll-to-top, refresh and sort-rule changes; registration
 * happens on view creation and ends in onDestroyView.
 */
package com.l99.ui.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.event.ReadInfo;
import com.l99.event.StatusInfo;
import com.l99.msg.group.CodeHolder;
import com.l99.msg.group.Range;
import com.l99.interfaces.ItemTouchListener;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.AdvertisementResponse;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.Advertisement;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.index.adapter.GuideAdapter;
import com.l99.ui.index.adapter.GuideAdapter2;
import com.l99.ui.login.Login;
import com.l99.ui.personal.CSActivityAct;
import com.l99.widget.DotsLinearLayout;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.looperviewpagerall.CSLooperViewPager;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * XRecyclerView calls onRefresh on pull-down and onLoadMore when the end is reached, through the
 * listener set in initViews.
 */
public class CSReadPageFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private CSLooperViewPager looperViewPager;
    DotsLinearLayout dotsLayout;
    /**
     * One list backs whichever adapter is active; mergeGuides and the background event handlers
     * both mutate it while holding its own lock.
     */
    private List<Guide> guides;
    private GuideAdapter2 gridAdapter;
    RecyclerView.Adapter currentAdapter;
    private int pageNum;
    private GuideAdapter listAdapter;
    private BannerAdapter advertAdapter;
    RecyclerView subCategoryView;
    GuideTypeAdapter subCategoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * 0 means recommended feed with banner, 24 means grid with sub-categories, 15 switches to the
     * getGuideList endpoint, and any other value uses getGuideListByType. In grid mode a
     * sub-category tap overwrites it with the chosen sub-type id.
     */
    int typeId = 0;
    private ArrayList<Advertisement> adverts = new ArrayList<>();
    /**
     * -1 marks the next response as a first page that replaces the list; otherwise this holds the
     * cursor taken from the previous response.
     */
    private long startId = -1;
    /**
     * Reloaded from CSRecommendFragment before every request, so a rule changed by a Range event
     * applies to the next fetch.
     */
    private int recommendId = 1;
    /**
     * The background-thread event handlers send message 0 here instead of touching the adapter
     * themselves.
     */
    private ReadPageHandler refreshHandler = new ReadPageHandler(this);
    /**
     * Makes the global-layout width adjustment of the sub-category bar run once; onDestroyView
     * resets it.
     */
    boolean subCategoryReady = false;

    /**
     * Replaced by the sub-types of the "guide_type" argument, which newInstance only supplies for
     * type 24.
     */
    List<GuideType> subTypes = new ArrayList<>();

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTopView) {
        headerTopView.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        if(getArguments()!=null){
            this.typeId =getArguments().getInt("type_id",0);
        GuideType guideType=getArguments().getParcelable("guide_type");
            if(guideType!=null){
                this.subTypes=guideType.types;

            }
        }
        // Inflated without a parent, so the root's XML layout params are not applied here.
        View contentView = inflater.inflate(R.layout.read_pagerfragment_layout, null);
        // Views must exist first, because initAdapter attaches adapters to recyclerView and
        // onRefresh starts using it at once.
        initViews(contentView);
        initAdapter();
        return contentView;
    }

    private void addPageListener() {
        looperViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator on the same index as the shown banner page.
                dotsLayout.setCurrentPositionDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both adapters are given the same guides list, so mergeGuides only has to notify whichever
     * one is attached.
     */
    private void initAdapter(){
        guides = new ArrayList<>();
        if(typeId==24){
            gridAdapter = new GuideAdapter2(this.mActivity, guides);
            initGridLayout();
            recyclerView.setAdapter(gridAdapter);
            currentAdapter=gridAdapter;

        }else {
            listAdapter = new GuideAdapter(this.mActivity, guides);
            initLinearLayout();
            recyclerView.setAdapter(listAdapter);
            currentAdapter=listAdapter;
        }
        // Starts the first page load as soon as the adapter is attached.
        onRefresh();
    }
    private void initGridLayout() {
        gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }
    private void initLinearLayout() {
        linearLayoutManager = new LinearLayoutManager(this.mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    private void initViews(View view) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.read_XRecyclerView);
        // initAdapter later calls setLayoutManager, which replaces whatever layout manager is set
        // here.
        RecyclerViewUtil.initRecyclerView(this.mActivity, recyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        setLoadMoreEnabled(true);
        subCategoryView=(RecyclerView) view.findViewById(R.id.video_sub_category);
        // the sub-category bar is only shown for type 24
        if(typeId==24){
            // The bar's visibility is what updateGuides and the event handlers check later to tell
            // grid mode from list mode.
            if(subCategoryView.getVisibility()!=View.VISIBLE){
                subCategoryView.setVisibility(View.VISIBLE);
            }
            subCategoryAdapter=new GuideTypeAdapter(mActivity,subTypes);
            subCategoryView.setAdapter(subCategoryAdapter);
            setHorizontalLayout(subCategoryView);
            // Cleared before the listener is attached, so the first layout pass performs the width
            // adjustment.
            subCategoryReady=false;
            initSubCategory();
            // Stores the current type under "Video_subtype"; sub-category taps overwrite it with
            // the chosen sub-type id.
            PrefsHelper.putInt("Video_subtype",typeId);
            PrefsHelper.commit();
        }else{
            if(subCategoryView.getVisibility()==View.VISIBLE)
                subCategoryView.setVisibility(View.GONE);
        }

        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLoadingListener(this);

        // Only type 0 gets the banner, so looperViewPager and dotsLayout stay null for other
        // types; onRefresh fetches adverts only for type 0, and setUserVisibleHint checks for
        // null.
        if (typeId == 0) {
            View mRecommendHeader = LayoutInflater.from(this.mActivity).inflate(R.layout.header_all_content_recommend,recyclerView, false);
            ViewGroup.LayoutParams params = mRecommendHeader.getLayoutParams();
            // The banner keeps a 3:1 ratio; for example, a 1080 px wide screen gives a 360 px tall
            // header.
            params.width = DoveboxApp.screenWidth;
            params.height = DoveboxApp.screenWidth / 3;
            this.looperViewPager = (CSLooperViewPager) mRecommendHeader.findViewById(R.id.viewpager);
            dotsLayout = (DotsLinearLayout) mRecommendHeader.findViewById(R.id.ll);
            recyclerView.addHeaderView(mRecommendHeader);
            addPageListener();
        }


    }

    private void initSubCategory(){
        subCategoryAdapter.setListener(new ItemTouchListener() {
            @Override
            public void onItemTouch(View v, int position) {
                // The tapped sub-type's id becomes typeId, so later requests, sort-rule lookups
                // and event matching use it, while the grid layout stays because the bar remains
                // visible.
                GuideType type = subTypes.get(position);
                typeId=type.type_id;
                PrefsHelper.putInt("Video_subtype", typeId);
                PrefsHelper.commit();
                subCategoryAdapter.setSelectedPosition(position);
                // onRefresh resets startId, so the new sub-type's first page replaces the current
                // list.
                onRefresh();
                subCategoryAdapter.notifyDataSetChanged();
            }
        });

        // Fires on every global layout pass, but the flag lets the width adjustment happen only
        // once.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(!subCategoryReady){
                    AppUtils.adjustRecyclerViewWidth(subCategoryView, subCategoryView);
                    subCategoryReady=true;
                }
            }
        };
        this.subCategoryView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Straight after initViews the flag is still false, so this branch is skipped and the
        // listener stays attached, relying on the flag to act once.
        if(subCategoryReady){
            // removeOnGlobalLayoutListener exists from API 16; older releases only have the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN) {
                this.subCategoryView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }else {
                this.subCategoryView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
    }

    private void setHorizontalLayout(RecyclerView baseRecyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        baseRecyclerView.setLayoutManager(layoutManager);
    }
    private void setLoadMoreEnabled(boolean loadMoreEnabled) {
        recyclerView.setLoadingMoreEnabled(loadMoreEnabled);
    }

    /**
     * Only type 24 stores the whole GuideType, so its sub-types can fill the sub-category bar.
     */
    public static Fragment newInstance(GuideType type) {
        Bundle args =new Bundle();
        if(type.type_id== 24){
        args.putParcelable("guide_type",type);}
        args.putInt("type_id",type.type_id);
        Fragment fragment = new CSReadPageFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onRefresh() {
        recyclerView.showLoadingProgress();
        // Resetting the cursor makes handleGuideResponse treat the next response as a fresh first
        // page.
        startId = -1;
        // Adverts are fetched only while the list is empty; onDestroyView clears it so a recreated
        // view fetches them again.
        if (typeId == 0 && adverts.size() == 0) {
            requestAdverts();
        }
        requestGuides();
    }
    private void requestAdverts() {
        NyxApiClient.getInstance().getAdvertisements()
                .enqueue(new ApiCallback<AdvertisementResponse>() {
                    @Override
                    public void onResponse(Call<AdvertisementResponse> call,
                                           Response<AdvertisementResponse> response) {
                        // body() is null for an unsuccessful HTTP response, and
                        // handleAdvertResponse treats null as an error.
                        handleAdvertResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<AdvertisementResponse> call,
                                          Throwable throwable) {
                        super.onFailure(call, throwable);
                        finishRefresh();
                    }
                });
    }
    private void handleAdvertResponse(AdvertisementResponse response) {
        // The response can arrive after the fragment is detached; in that case it is dropped.
        if (CSReadPageFragment.this.isAdded() && CSReadPageFragment.this.mActivity != null) {
            if (response != null && response.isSuccess()) {
                // A missing or empty advert list leaves the current banner unchanged.
                boolean hasAdverts = (response.data != null && response.data.adverts != null && response.data.adverts.size() != 0);
                if (hasAdverts) {
                    adverts.clear();
                    adverts.addAll(response.data.adverts);
                    // The dot count is set before the adapter is created or notified, so the
                    // indicator matches the pages.
                    dotsLayout.setDotCount(adverts.size());
                    if (advertAdapter == null) {
                        // The loop is paused while the adapter is set or changed, then restarted.
                        looperViewPager.pauseLoop();
                        advertAdapter = new BannerAdapter(this,mActivity, adverts);
                        looperViewPager.setAdapter(advertAdapter);
                        looperViewPager.startLoop();
                    } else {
                        looperViewPager.pauseLoop();
                        // The existing adapter holds this same adverts list, so a notify is enough
                        // to show the new content.
                        advertAdapter.notifyDataSetChanged();
                        looperViewPager.startLoop();
                    }
                }
            } else {
                ClickGuard.showError();
            }
        }
    }
    /**
     * Dispatches on advert_type: 2 opens a dashboard whose id is data parsed as a long, 0 opens
     * link, and 1 opens the mall or the login screen; any other type only gets the click report.
     * The description is reported only when it is 256 characters or fewer.
     */
    void handleAdvertClick(Advertisement async) {
        if (async != null) {
            if (CSReadPageFragment.this.mActivity != null && async.advert_desc != null && async.advert_desc.length() <= 256) {
                AppUtils.reportEventWithParam(async.advert_desc, "click_ad");
            }
            if (async.advert_type == 2) {
                if (!TextUtils.isEmpty(async.data)) {
                    ActivityLauncher.openDashboard(CSReadPageFragment.this.mActivity,Long.valueOf(Long.parseLong(async.data)),10,true);
                }
            } else if (async.advert_type == 0) {
                // Links carrying "ticket=" open in the in-app CSActivityAct with the ticket flag
                // set; all other links go to an ACTION_VIEW intent.
                if (async.link.contains("ticket=")) {
                    Bundle bunleData = new Bundle();
                    bunleData.putString("url", async.link);
                    bunleData.putBoolean("isShouldAddTicket", true);
                    Navigator.startActivity(this.getActivity(),
                            CSActivityAct.class, bunleData, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    Uri uri = Uri.parse(async.link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    CSReadPageFragment.this.mActivity.startActivity(intent);
                }
            } else if (async.advert_type == 1) {
                if (DoveboxApp.getInstance().getCurrentUser() == null) {
                    // With no current user, login is started with request code 1 instead of
                    // opening the mall.
                    Navigator.startActivityForResult(CSReadPageFragment.this.mActivity, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                } else {
                    ActivityLauncher.openMall(CSReadPageFragment.this.mActivity,true);
                }
            }
        }
    }
    @Override
    public void onLoadMore() {
        // Continues from the startId cursor saved by the previous successful response.
        requestGuides();
    }

    private void requestGuides() {
        recommendId = CSRecommendFragment.getSortRule(typeId);
        // Type 15 uses an endpoint that takes pageNum and ignores the type and sort rule.
        if (typeId == 15) {
            NyxApiClient.getInstance().getGuideList(startId, pageNum).enqueue(guideCallback());
        } else {
            NyxApiClient.getInstance().getGuideListByType(startId, 0, typeId, recommendId).enqueue(guideCallback());
        }
    }

    @NonNull
    private ApiCallback<NYXResponse> guideCallback() {
        return new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                handleGuideResponse(response.body());
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                finishRefresh();
            }
        };
    }
    private void handleGuideResponse(NYXResponse response) {
        // Both loading indicators stop before any checks, so they end even when the response is
        // ignored.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(false);

        if (isAdded() && getActivity() != null && !getActivity().isFinishing() && response != null && response.isSuccess()) {
            // A cursor of -1 means the request came from onRefresh, so the list is replaced and
            // scrolled to the top.
            if (startId == -1) {
                updateGuides(true,response.data.guides);
                recyclerView.scrollToPosition(0);
            } else {

                updateGuides(false, response.data.guides);
            }
            // A positive startId from the server becomes the next cursor; 0 or a negative value
            // turns off load-more. For example, a response with startId 0 ends paging.
            if (response.data.startId > 0) {
                startId = response.data.startId;
                setLoadMoreEnabled(true);
            } else {
                setLoadMoreEnabled(false);
            }
        }
    }

    private void updateGuides(boolean isRefresh, List<Guide> targetGuides) {
        // The bar is visible only in type-24 mode, which is exactly when initAdapter created
        // gridAdapter rather than listAdapter.
        if(subCategoryView.getVisibility()==View.VISIBLE)
            mergeGuides(guides, targetGuides,gridAdapter ,isRefresh);
        else mergeGuides(guides, targetGuides,listAdapter ,isRefresh);

    }
    private void mergeGuides(List<Guide> source, List<Guide> target, RecyclerView.Adapter adapter, boolean isRefresh){
        // The lock is shared with the background event handlers that edit the same list.
        synchronized (source) {
            if (isRefresh) {
                source.clear();
            }
            source.addAll(target);
        }
        // Called after the lock is released, on the callback's thread.
        adapter.notifyDataSetChanged();
    }
    /**
     * Used on request failure, so the spinners stop even though no data arrived.
     */
    final void finishRefresh() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting these makes a recreated view refetch adverts, because onRefresh checks
        // adverts.size(), and build a new BannerAdapter for its new pager.
        subCategoryReady=false;
        advertAdapter = null;
        adverts.clear();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on an EventBus background thread. The event's timestamp is matched against
     * dashboard_id, and each matching guide is marked liked and its like count is increased by
     * one.
     */
    public void onEventBackgroundThread(StatusInfo args) {
        long statusId = args.getTimestamp();
        if (statusId > 0 && guides != null) {
            boolean flag = false;
            synchronized (guides) {
                for (int i = 0; i < guides.size(); i++) {
                    if (guides.get(i).dashboard_id == statusId) {
                        guides.get(i).like_flag = true;
                        guides.get(i).likeNum++;
                        flag = true;
                    }
                }
            }
            if (flag) {
                // The list was edited off the main thread, so the redraw is requested through the
                // handler.
                refreshHandler.sendEmptyMessage(0);
            }
        }
    }

    public void onEventBackgroundThread(ReadInfo event) {
        long id = event.getTimestamp();
        boolean flag = false;
        if (guides != null) {
            synchronized (guides) {
                for (int i = 0; i < guides.size(); i++) {
                    if (guides.get(i).dashboard_id == id) {
                        // The event's getUserId() value is added to commentNum; for example, a
                        // value of 2 adds two comments.
                        guides.get(i).commentNum += event.getUserId();
                        flag = true;
                    }
                }
            }
        }
        if (flag) {
            refreshHandler.sendEmptyMessage(0);
        }
    }


    /**
     * A code of 24 matches in grid mode because typeId may hold a sub-type id there; otherwise the
     * code must equal typeId. At position 1 the feed refreshes; anywhere else it only scrolls to
     * 0, so a second identical event then refreshes.
     */
    public void onEventMainThread(CodeHolder event) {
        if (event.getCode() == 24&&subCategoryView.getVisibility()==View.VISIBLE) {
            if (recyclerView != null) {
                if (gridLayoutManager.findFirstVisibleItemPosition() == 1) {
                    onRefresh();
                } else {
                    recyclerView.scrollToPosition(0);
                }
            }
        } else if (event.getCode() == typeId) {
                if (linearLayoutManager.findFirstVisibleItemPosition() == 1) {
                    onRefresh();
                } else {
                    recyclerView.scrollToPosition(0);
                }
            }
    }

    /**
     * Start names the type and end the new sort rule. In grid mode the rule applies to the current
     * sub-type and refreshes only when it actually changes; otherwise a matching start always
     * stores the rule and refreshes.
     */
    public void onEventMainThread(Range event) {
        if (event.getStart() == 24&&subCategoryView.getVisibility()==View.VISIBLE) {
            if (recyclerView != null&&CSRecommendFragment.getSortRule(typeId)!=event.getEnd()){
                CSRecommendFragment.setSortRule(typeId, event.getEnd());
                onRefresh();
            }
        } else if (event.getStart() == typeId) {
            CSRecommendFragment.setSortRule(event.getStart(), event.getEnd());
            onRefresh();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && looperViewPager != null) {
            looperViewPager.pauseLoop();
            looperViewPager.startLoop();
        } else if (!isVisibleToUser && looperViewPager != null) {
            looperViewPager.pauseLoop();
        }
    }

}

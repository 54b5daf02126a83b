/*
 * Shows one category's articles in a pull-to-refresh, load-more XRecyclerView, with an optional
 * horizontal strip of sub-categories and, on the recommend tab, a looping advertisement banner as
 * list header. newInstance stores the guide in the arguments, getContainerView reads it, builds
 * the views, and then setupList picks the layout manager and calls onRefresh for the first page.
 * Paging state lives in lastId: null asks for the first page, an item id asks for the page after
 * it, and "-1" marks the end. Network callbacks change the shared categories list only inside
 * runnables posted through ThreadUtils, while EventBus events adjust comment counts and react to
 * tab reselection; registration follows the view lifecycle.
 */
package com.l99.ui.index;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanNewReadCategoryList;
import com.l99.nyx.data.dto.Advertisement;
import com.l99.nyx.data.AdvertisementResponse;
import com.l99.api.nyx.data.GuideType;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.ContentOpener;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.error.ErrorNotifier;
import com.l99.bedutils.thread.ThreadUtils;
import com.l99.event.ScrollEvent;
import com.l99.event.comment.CommentCountEvent;
import com.l99.event.selection.SelectionEvent;
import com.l99.helper.ActivityLauncher;
import com.l99.helper.PrefsHelper;
import com.l99.interfaces.ItemClickListener;
import com.l99.liveshow.WrapGridLayoutManager;
import com.l99.liveshow.WrapLinearLayoutManager;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.ui.index.adapter.ReadSearchAdapter;
import com.l99.ui.login.Login;
import com.l99.ui.personal.CSActivityAct;
import com.l99.widget.DotsLinearLayout;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToastUtil;
import com.l99.widget.looperviewpagerall.CSBaseLooperViewPagerAdapter;
import com.l99.widget.looperviewpagerall.CSLooperViewPager;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acting as the XRecyclerView LoadingListener means pull-down calls onRefresh and reaching the
 * list end calls onLoadMore.
 */
public class CSNewReadPageFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    /**
     * Passed to CSNewGuideReadFragment.getSortRule on every load; nothing in this class changes it
     * from 0.
     */
    private int guideIndex = 0;
    private XRecyclerView recyclerView;
    /**
     * Alias of contentAdapter, set in setupList, that FragmentHandler notifies after comment
     * counts change.
     */
    private RecyclerView.Adapter listAdapter;
    private RecyclerView.Adapter contentAdapter;
    private CSLooperViewPager bannerPager;
    private DotsLinearLayout bannerDots;
    private BannerAdapter bannerAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private String categoryId;
    private String categoryName;
    /**
     * Paging key: null before the first page, the id of the last item received, or "-1" once a
     * page is empty or its last item has no id.
     */
    private String lastId;

    private RecyclerView subCategoryView;
    private SubCategoryAdapter subCategoryAdapter;
    private View bgView;
    /**
     * Sub-type written to the "Video_subtype" preference; it only changes on a sub-category click
     * while categoryId is empty.
     */
    private int typeId = 0;

    /**
     * Backing list handed to ReadSearchAdapter; it is cleared and filled only inside posted
     * runnables, and edited in place by the comment count handler.
     */
    final private List<BeanNewReadCategoryList> categories = new ArrayList<>();
    /**
     * Same list object that BannerAdapter holds, so clear and addAll followed by a notify are
     * enough to refresh the banner.
     */
    private ArrayList<Advertisement> advertisements = new ArrayList<>();
    private long cursor = -1;
    /**
     * One slot per staggered span, reused by the scroll listener for
     * findFirstVisibleItemPositions.
     */
    private int[] lastPositions;
    private int pageNumber = 1;
    /**
     * Lets onEventBackgroundThread trigger a redraw through a message instead of touching the
     * adapter directly.
     */
    private FragmentHandler handler = new FragmentHandler(this);
    /**
     * Guards the one-time EventTracker.adjustLayout call on the strip's first global layout; reset
     * in initViews and onDestroyView.
     */
    private boolean subCategoryLaidOut = false;
    /**
     * Starts as an empty list so the size checks in initViews and setupList see zero when the
     * guide has no subs.
     */
    private List<GuideType> subGuides = new ArrayList<>();

    @Override
    protected void setHeaderTop(HeaderBackTopView backTopView) {
        // Hides the base fragment's back-to-top header on this page.
        backTopView.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Checks first because the view can be rebuilt for the same fragment; onDestroyView
        // unregisters, so each view creation re-registers once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only "guide_type" is read here; without arguments or a guide, categoryId and
            // categoryName stay null.
            GuideType guide = (GuideType) bundle.getSerializable("guide_type");
            if (guide != null) {
                categoryId = guide.getId();
                categoryName = guide.getCategory_name();
            }
            // subGuides must be set before initViews and setupList, which both branch on whether
            // it holds any entries.
            if (guide != null && guide.getSubs() != null) {
                subGuides = guide.getSubs();
            }
        }

        View root = inflater.inflate(R.layout.read_pagerfragment_layout, null);
        // initViews has to run first: setupList sets the adapter on recyclerView and onRefresh
        // shows its loading progress.
        initViews(root);
        setupList();
        return root;
    }

    private void bindPagerListener() {
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                bannerDots.setCurrentPositionDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Picks the layout: any sub-categories give a two-column grid, the one fixed category id gets
     * a staggered grid, and everything else a vertical list.
     */
    private void setupList() {
        contentAdapter = new ReadSearchAdapter(mActivity, categories);
        if (subGuides != null && subGuides.size() > 0) {
            setupGridLayout();
        } else {
            //自定义布局
            if ("5948d3a31dfa1658a0331135".equals(categoryId)) {
                setupStaggeredLayout();
            } else {
                setupLinearLayout();
            }
        }
        ((ReadSearchAdapter) contentAdapter).setCategory(categoryId, categoryName);
        recyclerView.setAdapter(contentAdapter);
        // Keeps listAdapter pointing at the adapter actually shown, which is what FragmentHandler
        // refreshes.
        listAdapter = contentAdapter;
        // The first page is requested as soon as the view is built, before it is returned.
        onRefresh();
    }

    /**
     * Compares against a fixed category id; decides whether initViews writes the sub-type
     * preference.
     */
    public boolean isVideoTab() {
        return "59000c278b6b274d3727b48d".equals(categoryId);
    }
    /**
     * Gates the banner header in initViews and advertisement loading in onRefresh.
     */
    public boolean isRecommendTab() {
        return "595f4c7981cbccf5a9403360".equals(categoryId);
    }
    private void setupGridLayout() {
        gridLayoutManager = new WrapGridLayoutManager(mActivity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void setupLinearLayout() {
        linearLayoutManager = new WrapLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void setupStaggeredLayout() {
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items to close gaps on its own; the
        // scroll listener calls invalidateSpanAssignments near the top instead.
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        staggeredLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredLayoutManager);
    }

    private void initViews(View root) {
        recyclerView = (XRecyclerView) root.findViewById(R.id.read_XRecyclerView);
        // RecyclerViewUtil installs a linear setup first; setupList replaces the layout manager
        // afterwards.
        RecyclerViewUtil.initRecyclerView(mActivity, recyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        setLoadMoreEnabled(true);
        subCategoryView = (RecyclerView) root.findViewById(R.id.video_sub_category);
        bgView = root.findViewById(R.id.bgView);
        if (subGuides != null && subGuides.size() > 0) {
            // Visibility is changed only when it differs from the wanted state, and the background
            // view always follows the strip.
            if (subCategoryView.getVisibility() != View.VISIBLE) {
                bgView.setVisibility(View.VISIBLE);
                subCategoryView.setVisibility(View.VISIBLE);
            }
            subCategoryAdapter = new SubCategoryAdapter(mActivity, subGuides);
            subCategoryView.setAdapter(subCategoryAdapter);
            setupHorizontalLayout(subCategoryView);
            // Reset so the global layout listener runs adjustLayout again for this new strip.
            subCategoryLaidOut = false;
            setupSubCategoryListeners();
            if (isVideoTab()) {
                // Stores typeId as it stands at view creation, which is 0 unless a sub-category
                // click has changed it.
                PrefsHelper.putInt("Video_subtype", typeId);
                PrefsHelper.commit();
            }
        } else {
            if (subCategoryView.getVisibility() == View.VISIBLE) {
                bgView.setVisibility(View.GONE);
                subCategoryView.setVisibility(View.GONE);
            }
        }
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setBackgroundResource(R.drawable.bg_loading);
        recyclerView.setLoadingListener(this);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The banner header exists only on the recommend tab; elsewhere bannerPager and bannerDots
        // stay null.
        if (isRecommendTab()) {
            View headerView = inflater.inflate(R.layout.header_all_content_recommend, recyclerView, false);
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            params.width = DoveboxApp.screenWidth;
            // The header is one third of the screen width tall, e.g. a 1080-pixel-wide screen
            // gives a 360-pixel banner.
            params.height = DoveboxApp.screenWidth / 3;
            bannerPager = (CSLooperViewPager) headerView.findViewById(R.id.viewpager);
            bannerDots = (DotsLinearLayout) headerView.findViewById(R.id.ll);
            recyclerView.addHeaderView(headerView);
            // Needs bannerPager and bannerDots assigned just above.
            bindPagerListener();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Posts a ScrollEvent with 8 while the list moves and 0 once it settles.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(new ScrollEvent(8));
                } else {
                    EventBus.getDefault().post(new ScrollEvent(0));
                    //自定义布局
                    if ("5948d3a31dfa1658a0331135".equals(categoryId)) {
                        // The manager is taken from the recycler view if the field is unset. A
                        // buffer of one slot per span is reused for the positions query.
                        if (staggeredLayoutManager == null) {
                            staggeredLayoutManager = (StaggeredGridLayoutManager) CSNewReadPageFragment.this.recyclerView.getLayoutManager();
                            lastPositions = new int[staggeredLayoutManager.getSpanCount()];
                        }
                        if (lastPositions == null) {
                            lastPositions = new int[staggeredLayoutManager.getSpanCount()];
                        }
                        // Fills one entry per span with that span's first visible adapter
                        // position.
                        int[] positions = staggeredLayoutManager.findFirstVisibleItemPositions(lastPositions);
                        // b becomes true when no positions come back or any span starts at
                        // position 0, 1 or 2; e.g. {1, 7} gives true and {5, 7} false.
                        boolean b = positions.length == 0;
                        for (int i = 0; i < positions.length; i++) {
                            if (positions[i] == 0 || positions[i] == 1 || positions[i] == 2) {
                                b = true;
                                break;
                            }
                        }
                        if (b) {
                            // Recomputes span assignments only near the top of the list, where
                            // staggered gaps would be seen.
                            staggeredLayoutManager.invalidateSpanAssignments();
                        }
                    }

                }
            }
        });
    }

    private void setupSubCategoryListeners() {
        subCategoryAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GuideType guideType = subGuides.get(position);
                // A non-empty categoryId is replaced by the clicked sub's id and paging restarts;
                // with an empty categoryId the sub's type_id is stored and saved instead.
                if (!TextUtils.isEmpty(categoryId)) {
                    categoryId = guideType.getId();
                    lastId = null;
                } else {
                    typeId = guideType.type_id;
                    PrefsHelper.putInt("Video_subtype", typeId);
                    PrefsHelper.commit();
                }
                subCategoryAdapter.setSelectedPosition(position);
                // onRefresh also resets lastId, so either branch reloads from the first page for
                // the new selection.
                onRefresh();
                subCategoryAdapter.notifyDataSetChanged();
            }
        });
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs only on the first layout pass after the flag is reset; later passes do
                // nothing.
                if (!subCategoryLaidOut) {
                    EventTracker.adjustLayout(subCategoryView);
                    subCategoryLaidOut = true;
                    if (subCategoryAdapter != null) subCategoryAdapter.notifyDataSetChanged();
                }
            }
        };
        subCategoryView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // The listener is removed here only if the flag is already set when this method runs.
        if (subCategoryLaidOut) {
            // removeOnGlobalLayoutListener exists from API 16; older devices need the deprecated
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                subCategoryView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                subCategoryView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * Lays the sub-category strip out as a single horizontal row.
     */
    private void setupHorizontalLayout(RecyclerView subCategoryView) {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subCategoryView.setLayoutManager(manager);
    }

    private void setLoadMoreEnabled(boolean isEnabled) {
        recyclerView.setLoadingMoreEnabled(isEnabled);
    }

    /**
     * guide must be non-null because its fields are read directly; getContainerView reads only
     * "guide_type", while id, type and name are also stored under their own keys.
     */
    public static Fragment newInstance(GuideType guide) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("guide_type", guide);
        bundle.putInt("type_id", guide.type_id);
        bundle.putString("type_name", guide.name);
        bundle.putString("category_id", guide.getId());
        CSNewReadPageFragment fragment = new CSNewReadPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Setting lastId to null makes loadArticles fetch the first page and makes its callback treat
     * the result as a refresh that replaces the list.
     */
    @Override
    public void onRefresh() {
        recyclerView.showLoadingProgress();
        cursor = -1;
        lastId = null;
        // Ads are fetched only on the recommend tab while none are held; onDestroyView clears them
        // so a rebuilt view fetches again.
        if (isRecommendTab() && advertisements.size() == 0) {
            loadAdvertisements();
        }
        loadArticles();

    }

    /**
     * A failed call only ends the loading indicators; any received response is passed to
     * showAdvertisements, even one without a body.
     */
    private void loadAdvertisements() {
        ApiClient.getInstance().getAdvertisements().enqueue(new ApiCallback<AdvertisementResponse>() {
            @Override
            public void onResponse(Call<AdvertisementResponse> call,
                                   Response<AdvertisementResponse> response) {
                showAdvertisements(response.body());
            }

            @Override
            public void onFailure(Call<AdvertisementResponse> call, Throwable throwable) {
                super.onFailure(call, throwable);
                onLoadError();
            }
        });
    }

    private void showAdvertisements(AdvertisementResponse response) {
        // The reply can arrive after the fragment has been detached; nothing is touched then.
        if (!isAdded()) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        final boolean success;
        // A missing or unsuccessful response notifies an error, whereas a successful one with no
        // adverts returns quietly.
        if (response == null || !response.isSuccess()) {
            ErrorNotifier.notifyError();
            return;
        }
        success = response.data != null &&
                response.data.adverts != null &&
                response.data.adverts.size() != 0;
        if (!success) {
            return;
        }
        advertisements.clear();
        advertisements.addAll(response.data.adverts);
        // Dot count is set from the new list before the pager adapter is created or notified.
        bannerDots.setDotCount(advertisements.size());
        // The first successful reply creates the adapter over the shared list; later replies only
        // notify it, and the loop is stopped and restarted around either change.
        if (bannerAdapter == null) {
            bannerPager.stopLoop();
            bannerAdapter = new BannerAdapter(mActivity, advertisements);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.startLoop();
        } else {
            bannerPager.stopLoop();
            bannerAdapter.notifyDataSetChanged();
            bannerPager.startLoop();
        }
    }

    private void onAdvertisementClick(Advertisement advertisement) {
        // Description tracking only happens for descriptions of at most 256 characters.
        if (advertisement == null) return;
        if (mActivity != null) {
            if (advertisement.advert_desc != null) {
                if (advertisement.advert_desc.length() <= 256) {
                    EventTracker.track(advertisement.advert_desc, "click_ad");
                }
            }
        }
        // advert_type 2 opens content by the numeric id held in data; a non-numeric data string
        // makes Long.parseLong throw NumberFormatException.
        if (advertisement.advert_type == 2) {
            if (!TextUtils.isEmpty(advertisement.data)) {
                ContentOpener.openContent(mActivity, Long.valueOf(Long.parseLong(advertisement.data)), 10, true);
            }
        } else if (advertisement.advert_type == 0) {
            // Type 0 links containing "ticket=" open in CSActivityAct with isShouldAddTicket set,
            // other links starting with "http" go to an ACTION_VIEW intent, and anything else only
            // shows a toast.
            if (advertisement.link != null && advertisement.link.contains("ticket=")) {
                Bundle cb = new Bundle();
                cb.putString("url", advertisement.link);
                cb.putBoolean("isShouldAddTicket", true);
                ActivityLauncher.startActivity(getActivity(), CSActivityAct.class, cb, com.l99.R.anim.slide_in_from_right,
                        com.l99.R.anim.slide_out_to_left);
            } else if (!TextUtils.isEmpty(advertisement.link) && advertisement.link.startsWith("http")) {
                Uri uri = Uri.parse(advertisement.link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } else {
                ToastUtil.show("你访问的内容暂时不可用");
            }
        } else if (advertisement.advert_type == 1) {
            // Type 1 needs a signed-in user; without one the Login screen starts with request code
            // 1. Other advert types do nothing.
            if (DoveboxApp.getInstance().getCurrentUser() == null) {
                ActivityLauncher.startActivityForResult(mActivity, Login.class, 1, com.l99.R.anim.slide_in_from_bottom,
                        com.l99.R.anim.slide_out_to_top);
            } else {
                ContentOpener.openUserContent(mActivity, true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadArticles();
    }

    private void loadArticles() {
        pageNumber = CSNewGuideReadFragment.getSortRule(guideIndex);
        // "-1" means the end was reached: the indicators stop and no request is sent.
        if (lastId != null && lastId.equals("-1")) {
            finishLoading();
            return;
        }
        try {
            // The request carries the current category and the paging key, which is null for the
            // first page.
            ApiClient.getInstance().getCategoryArticles(categoryId, lastId).enqueue(new ApiCallback<List<BeanNewReadCategoryList>>() {
                @Override
                public void onResponse(Call<List<BeanNewReadCategoryList>> call, Response<List<BeanNewReadCategoryList>> response) {
                    super.onResponse(call, response);
                    // Indicators stop before the response is checked, so they end even when the
                    // body is missing.
                    finishLoading();
                    if (response == null || !response.isSuccessful() || response.body() == null) return;
                    recyclerView.setBackgroundResource(0);
                    // lastId is still the value this request was sent with here, because it is
                    // only updated below in this callback.
                    final boolean isRefresh = TextUtils.isEmpty(lastId);
                    final List<BeanNewReadCategoryList> categoryLists = response.body();
                    int size = categoryLists.size();
                    if (size > 0) {
                        if (isAdded() && getActivity() != null) {
                            if (getActivity().isFinishing()) {
                                return;
                            }
                            // The last item's id becomes the next paging key; e.g. a page ending
                            // in an item with id "abc" makes the next load request the page after
                            // "abc".
                            BeanNewReadCategoryList lastBean = categoryLists.get(size - 1);
                            if (lastBean != null && !TextUtils.isEmpty(lastBean.id)) {
                                lastId = lastBean.id;
                            } else {
                                lastId = "-1";
                            }
                        } else {
                            return;
                        }
                    } else {
                        // An empty page ends paging; if it was a refresh the shown list is also
                        // emptied.
                        lastId = "-1";
                        if (isRefresh) {
                            ThreadUtils.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    categories.clear();
                                    contentAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        return;
                    }

                    // On refresh the list is replaced and scrolled to the top; on load-more the
                    // new items are appended.
                    ThreadUtils.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefresh) {
                                categories.clear();
                            }
                            categories.addAll(categoryLists);
                            contentAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                recyclerView.scrollToPosition(0);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<List<BeanNewReadCategoryList>> call, Throwable t) {
                    super.onFailure(call, t);
                    finishLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finishLoading();
        }
    }

    /**
     * Both end calls are made each time, whichever of refresh or load-more started the request.
     */
    private void finishLoading() {
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete(false);
            }
        });
    }

    private void onLoadError() {
        finishLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subCategoryLaidOut = false;
        bannerAdapter = null;
        advertisements.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, like the list updates. It changes counts in place for every item
     * with a matching dashboard id, in two categories only. The redraw goes through the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(CommentCountEvent commentCount) {
        long dashboardId = commentCount.getDashboardId();
        boolean notify = false;
        if ("594f25acd2774e131ce056e1".equals(categoryId) || categoryId.equals("595f4c7981cbccf5a9403360")) {
            for (int i = 0; i < categories.size(); i++) {
                BeanNewReadCategoryList category = categories.get(i);
                if (category != null && category.getDashboardId() == dashboardId) {
                    // Adds the event's count to the stored number, e.g. 5 comments plus a count of
                    // 1 gives 6.
                    category.setComment_num(category.getComment_num() + commentCount.getCount());
                    notify = true;
                }
            }
        }
        // The message content is ignored; FragmentHandler just notifies listAdapter.
        if (notify)
            handler.sendEmptyMessage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionEvent event) {
        String tabName = event.getCategoryId();
        if (TextUtils.isEmpty(tabName)) return;
        // The fixed video id, with the sub-category strip showing, checks the grid manager
        // directly instead of comparing with categoryId.
        if ("59000c278b6b274d3727b48d".equals(tabName) && subCategoryView.getVisibility() == View.VISIBLE) {
            if (recyclerView == null) return;
            if (gridLayoutManager.findFirstVisibleItemPosition() == 1) {
                onRefresh();
            } else {
                recyclerView.scrollToPosition(0);
            }
            return;
        }
        // Other categories react only when the event names this fragment's own categoryId.
        if (tabName.equals(categoryId)) {
            if (firstVisiblePosition() == 1) {
                onRefresh();
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the grid is covered by the first branch;
     * staggered grids report their first span, and anything else gives -1.
     */
    private int firstVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the result array, one entry per span.
            int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            return positions.length > 0 ? positions[0] : -1;
        }
        return -1;
    }

    /**
     * Static with a weak reference, so a queued message does not keep the fragment alive; once it
     * is collected the message does nothing.
     */
    public static class FragmentHandler extends Handler {

        private WeakReference<CSNewReadPageFragment> fragmentRef;

        public FragmentHandler(CSNewReadPageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CSNewReadPageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (fragment.listAdapter != null) fragment.listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && null != bannerPager) {
            bannerPager.stopLoop();
            bannerPager.startLoop();
        } else if (!isVisibleToUser && null != bannerPager) {
            bannerPager.stopLoop();
        }

    }

    /**
     * Inner class so page clicks can reach getActivity and onAdvertisementClick on the fragment.
     */
    private class BannerAdapter extends CSBaseLooperViewPagerAdapter {

        private LayoutInflater inflater;
        /**
         * The same list object as the fragment's field, so changes there show here after a notify.
         */
        private ArrayList<Advertisement> advertisements;

        BannerAdapter(Context context, ArrayList<Advertisement> advertisements) {
            inflater = LayoutInflater.from(context);
            this.advertisements = advertisements;
        }

        @Override
        public int getRealCount() {
            // Reports the number of real items to the looping base adapter.
            return advertisements != null ? advertisements.size() : 0;
        }

        @Override
        public Object instantItem(ViewGroup container, int position) {
            // Each page inflates a new view, added at index 0 of the container and returned as the
            // page key.
            View imgView = inflater.inflate(R.layout.category_article_item, container, false);
            final Advertisement advert = advertisements.get(position);
            FrescoImageLoader.load((SimpleDraweeView) imgView.findViewById(R.id.image), advert.picture, 0, 0);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackEvent("readP_banner_click");
                    // Links starting with "chuangshang" go to BedNavigator; every other advert
                    // goes through onAdvertisementClick.
                    if (!TextUtils.isEmpty(advert.link) && advert.link.startsWith("chuangshang")) {
                        BedNavigator.navigate(getActivity(), advert.link);
                    } else {
                        onAdvertisementClick(advert);
                    }
                }
            });
            container.addView(imgView, 0);
            return imgView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Only delegates to the base adapter.
            super.notifyDataSetChanged();
        }
    }
}

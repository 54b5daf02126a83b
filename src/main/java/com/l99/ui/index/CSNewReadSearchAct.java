/*
 * Runs a search screen over reading lists. It has category tabs built from the app's guide types,
 * a text box where every change restarts the search, and an XRecyclerView that pages results in
 * from ApiClient.searchReadList. Selecting a tab or editing the keyword clears categoryList, may
 * swap the layout manager, and calls onRefresh, which resets page and calls loadData; onLoadMore
 * calls loadData for the next page. page counts requests from 1 and turns to -1 once a short or
 * empty page arrives. Only the response of the call held in currentSearchCall is applied. An
 * empty-state view is shown or removed inside a header container.
 */
package com.l99.ui.index;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.l99.AppState;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanNewReadCategoryList;
import com.l99.api.nyx.data.GuideType;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.bedutils.display.DisplayUtils;
import com.l99.bedutils.thread.ThreadUtils;
import com.l99.ui.index.adapter.CSNewReadFragmentPagerAdapter;
import com.l99.ui.index.adapter.ReadSearchAdapter;
import com.l99.widget.HeaderBackTopView;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the list's loading listener: onRefresh starts over from page 1 and onLoadMore continues
 * with the next page, both through loadData.
 */
public class CSNewReadSearchAct extends CSBaseAct implements XRecyclerView.LoadingListener{

    private XRecyclerView recyclerView;
    private ReadSearchAdapter adapter;
    private EditText searchEdit;
    TabLayout tabLayout;
    private View emptyView;
    private FrameLayout emptyContainer;
    private String categoryId;
    private long lastId = -1;
    /**
     * 0 before a search; loadData increments it before each request, so the first request asks for
     * page 1. -1 means no more data and makes loadData stop.
     */
    private int page = 0;
    /**
     * Backs the adapter created in initData. It is cleared on tab and keyword changes and when a
     * first page arrives, and appended to for later pages. Final so the reference handed to the
     * adapter never changes.
     */
    private final List<BeanNewReadCategoryList> categoryList = new ArrayList<>();
    private String keyword = "";
    private List<GuideType> guideTypes = new ArrayList<>();
    /**
     * Scratch array with one slot per span of the staggered manager, reused by
     * findFirstVisibleItemPositions.
     */
    private int[] lastPositions;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * The most recently enqueued search; a response from any other call is ignored.
     */
    private Call<List<BeanNewReadCategoryList>> currentSearchCall;

    @Override
    protected int getLayoutId() {
        return R.layout.act_read_search;
    }

    @Override
    protected void setupHeader(HeaderBackTopView top) {
    }

    @Override
    protected void initViews() {
        searchEdit = (EditText) findViewById(R.id.edit_search);
        tabLayout = (TabLayout) findViewById(R.id.read_tabLayout);
        recyclerView = (XRecyclerView) findViewById(R.id.read_XRecyclerView);
        // The initial layout is replaced when initData calls updateLayoutManager.
        RecyclerViewUtil.initRecyclerView(CSMallActivityGroup.activeGroup, recyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        setLoadMoreEnabled(true);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(false);
        // This header holds the empty-state view, so the message sits at the top of the list
        // rather than replacing the RecyclerView.
        emptyContainer = new FrameLayout(this);
        emptyContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(emptyContainer);
        // Must run before the pager adapter is built, because tabs come from guideTypes. Tab
        // positions then match guideTypes indices, which onTabSelected relies on.
        loadGuideTypes();
        CSNewReadFragmentPagerAdapter pagerAdapter = new CSNewReadFragmentPagerAdapter(getSupportFragmentManager(), guideTypes);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each text change, including clearing the box, stores the keyword. Once the adapter
        // exists, the change also restarts the search from page 1; before that it only updates
        // keyword.
        RxTextView.afterTextChangeEvents(searchEdit).subscribe(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                TextViewAfterTextChangeEvent change = (TextViewAfterTextChangeEvent) o;
                Editable editable = change.editable();
                if (editable != null) {
                    keyword = editable.toString();
                    if (adapter != null) {
                        // Old results are dropped at once so rows for the previous keyword are not
                        // shown while the new request is in flight.
                        categoryList.clear();
                        adapter.notifyDataSetChanged();
                        onRefresh();
                    }
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard();
                        break;
                    default:
                        break;
                }

                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // The tab position indexes guideTypes directly, relying on the tabs having been
                // built from the same list in initViews.
                GuideType guideType = guideTypes.get(tabPosition);
                categoryId = guideType.getId();
                adapter.setCategory(guideType.getId(), guideType.getCategory_name());
                // The layout manager is swapped before the refresh, so the new rows use the grid,
                // staggered or linear form of the chosen category.
                updateLayoutManager();
                categoryList.clear();
                adapter.notifyDataSetChanged();
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state, even a settle to idle, hides the keyboard.
                hideKeyboard();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // Only the category that updateLayoutManager gives a staggered layout
                        // needs the span repair below.
                        if (!"5948d3a31dfa1658a0331135".equals(categoryId))
                            return;

                        // a new staggered manager is set each time this category is selected
                        if (layoutManager == null || layoutManager != recyclerView.getLayoutManager()) {
                            layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                            lastPositions = new int[layoutManager.getSpanCount()];
                        }
                        if (lastPositions == null) {
                            lastPositions = new int[layoutManager.getSpanCount()];
                        }
                        // Fills one first-visible position per span; with two spans, for example,
                        // {0, 1} is the top of the list.
                        int[] positions = layoutManager.findFirstVisibleItemPositions(lastPositions);
                        // the first items are visible again
                        boolean show = positions.length == 0;
                        // A span whose first visible position is 0, 1 or 2 counts as back at the
                        // top. For example, {3, 2} sets show because of the 2, while {7, 8} leaves
                        // it false.
                        for (int i = 0; i < positions.length; i++) {
                            if (positions[i] == 0
                                    || positions[i] == 1
                                    || positions[i] == 2) {
                                show = true;
                                break;
                            }
                        }

                        if (show) {
                            // Makes the manager recompute which span each item goes into, so items
                            // rearrange once the top is reached again.
                            layoutManager.invalidateSpanAssignments();
                        }

                        break;
                }
            }
        });
    }

    /**
     * Hides the keyboard only while the edit box is attached to a window; otherwise there is no
     * token to pass.
     */
    private void hideKeyboard() {
        if (searchEdit.getApplicationWindowToken() != null) {
            DisplayUtils.hideSoftInput(searchEdit.getApplicationWindowToken());
        }
    }

    /**
     * Picks the layout from categoryId: one id gets a two-column grid, another a two-column
     * staggered grid, and every other id (or null) a vertical list.
     */
    private void updateLayoutManager() {
        String bookId = "59000c278b6b274d3727b48d";
        if (bookId.equals(categoryId)) {
            setGridLayout();
        } else if ("5948d3a31dfa1658a0331135".equals(categoryId)) {
            setStaggeredLayout();
        } else {
            setLinearLayout();
        }
    }

    private void setStaggeredLayout() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE turns off the manager's own gap repair, which is why the scroll
        // listener invalidates span assignments itself.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        String typeName = intent.getStringExtra("typeName");
        // The adapter is built on categoryList, so refreshes only need to change that list and
        // notify.
        adapter = new ReadSearchAdapter(this, categoryList);
        updateLayoutManager();
        adapter.setCategory(categoryId, typeName);
        recyclerView.setAdapter(adapter);
        // Selecting a tab that is not already the current one fires onTabSelected, which starts
        // the first search. If no guide type matches categoryId, nothing is searched here.
        if (guideTypes.size() > 0) {
            for (int i = 0; i < guideTypes.size(); i++) {
                GuideType guideType = guideTypes.get(i);
                if (categoryId.equals(guideType.getId())) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null) {
                        tab.select();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills guideTypes from AppState's list. Null entries and one id are skipped, and the entry
     * with another id gets its category name replaced before it is added.
     */
    private void loadGuideTypes() {
        List<GuideType> tempGuideTypes = AppState.getInstance().getGuideTypes();
        guideTypes.clear();
        for (int i = 0; i < tempGuideTypes.size(); i++) {
            GuideType type = tempGuideTypes.get(i);
            if (type != null) {
                String id = type.getId();
                if (!"595f458d81cbccf5a940335d".equals(id)) {
                    if ("595f4c7981cbccf5a9403360".equals(id)) {
                        type.setCategory_name("全部");
                    }
                    guideTypes.add(type);
                }
            }
        }
    }

    private void setLoadMoreEnabled(boolean isLoadMore) {
        recyclerView.setLoadingMoreEnabled(isLoadMore);
    }

    @Override
    public void onRefresh() {
        recyclerView.showLoadingProgress();
        // Resetting page to 0 makes loadData request page 1, and makes the response handler treat
        // the result as a fresh list.
        lastId = -1;
        page = 0;
        loadData();
    }

    private void loadData() {
        // Still finishes the refresh so the loading footer stops when no further page exists.
        if (page == -1)  //标示没有更多数据
        {
            finishRefresh();
            return;
        }

        // Incremented before the request: onRefresh leads to page 1, then each onLoadMore to 2, 3
        // and so on.
        page++;
        try {
            final Call<List<BeanNewReadCategoryList>> searchCall = ApiClient.getInstance().searchReadList(categoryId, keyword, page);
            currentSearchCall = searchCall;
            searchCall.enqueue(new ApiCallback<List<BeanNewReadCategoryList>>() {
                @Override
                public void onResponse(Call<List<BeanNewReadCategoryList>> call, Response<List<BeanNewReadCategoryList>> response) {
                    // Drops responses from superseded calls. For example, if "a" and then "ab" are
                    // typed, a late reply for "a" is ignored instead of being merged into the "ab"
                    // results.
                    if (searchCall != currentSearchCall) {
                        return;
                    }
                    finishRefresh();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        final List<BeanNewReadCategoryList> list = response.body();
                        if (list.size() > 0) {
                            hideEmpty();
                            boolean tempTag = false;
                            // A reply to page 1 replaces the list and scrolls to the top; later
                            // pages append.
                            if (CSNewReadSearchAct.this.page == 1) {
                                tempTag = true;
                            }
                            // A page with fewer than 20 items is the last one. For example, 12
                            // items set page to -1, so the next onLoadMore only finishes. Exactly
                            // 20 keeps paging until an empty page arrives.
                            if (list.size() < 20) {
                                CSNewReadSearchAct.this.page = -1;
                            }
                            final boolean resetFlag = tempTag;
                            // The shared list and the adapter are only touched on the UI thread.
                            ThreadUtils.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (resetFlag) {
                                        categoryList.clear();
                                    }
                                    categoryList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    if (resetFlag) {
                                        recyclerView.scrollToPosition(0);
                                    }
                                }
                            });
                        } else {
                            // An empty first page shows the empty state; an empty later page only
                            // ends paging.
                            if (CSNewReadSearchAct.this.page == 1) {
                                showEmpty();
                            }
                            page = -1;
                        }
                    } else {
                        // An unsuccessful reply or a null body leaves the list as it is; the empty
                        // state follows whether anything is on screen.
                        if (categoryList.size() == 0) {
                            showEmpty();
                        } else {
                            hideEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<BeanNewReadCategoryList>> call, Throwable t) {
                    super.onFailure(call, t);
                    finishRefresh();
                }
            });
        } catch (Exception e) {
            // If building or enqueuing the request throws, loading ends and the empty state
            // follows the current list contents.
            e.printStackTrace();
            finishRefresh();
            if (categoryList.size() == 0) {
                showEmpty();
            } else {
                hideEmpty();
            }
        }
    }

    /**
     * Runs after a 200 ms delay. The view is inflated once, 300 dp tall, and reused by visibility;
     * hideEmpty removes it and nulls the field, so the next call inflates it again.
     */
    private void showEmpty() {
        emptyContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(CSNewReadSearchAct.this).inflate(R.layout.view_common_empty, emptyContainer, false);
                    TextView tv = (TextView) emptyView.findViewById(R.id.empty_text);
                    tv.setText("暂无内容~");
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(300.0F));
                    emptyView.setLayoutParams(layoutParams);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyContainer.addView(emptyView);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    private void hideEmpty() {
        // The view is removed rather than hidden, so the header container collapses to zero
        // height.
        emptyContainer.post(new Runnable() {
            @Override
            public void run() {
                emptyContainer.removeAllViews();
                emptyView = null;
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * Ends both the pull-refresh and load-more indicators, always on the UI thread, since network
     * callbacks call it too.
     */
    private void finishRefresh() {
        ThreadUtils.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete(false);
            }
        });
    }

    private void setGridLayout() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CSMallActivityGroup.activeGroup, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Header positions span both columns, so the empty container takes the full width.
                // With one header, position 0 returns 2 and every later position returns 1.
                if (position <= recyclerView.getHeadViewCount() - 1) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void setLinearLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CSMallActivityGroup.activeGroup);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}

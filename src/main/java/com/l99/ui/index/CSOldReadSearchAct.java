/*
 * Searches read-category content by keyword within one category and shows the results in an
 * XRecyclerView that loads page by page. initData reads typeId, categoryId and a type name from
 * the launching Intent and builds the adapter. It then either selects the matching tab or loads
 * directly. Tab changes and every text edit restart the search through onRefresh, which resets
 * paging and calls loadData. loadData requests the next page and, only when the reply belongs to
 * the newest call, replaces or extends the shared items list. The page field also marks the end of
 * results, and an empty-state view is added to and removed from a list header.
 */
package com.l99.ui.index;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class CSOldReadSearchAct extends CSBaseAct implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private ReadSearchAdapter adapter;
    TabLayout tabLayout;
    private FrameLayout headerContainer;
    private long cursor = -1;
    /**
     * Last requested page number: 0 after a reset, raised by loadData before each request, and set
     * to -1 once a short or empty page marks the end.
     */
    private int page = 0;
    private int typeId;
    private String categoryId;
    private View emptyView;
    /**
     * The adapter is built over this same list, so results change on screen by clearing or adding
     * here and then notifying the adapter.
     */
    private final List<BeanNewReadCategoryList> items = new ArrayList<>();
    private String keyword = "";
    private EditText searchInput;
    /**
     * The most recent request. Callbacks from any older request compare themselves against it and
     * return early.
     */
    private Call<List<BeanNewReadCategoryList>> currentCall;

    @Override
    protected int getLayoutId() {
        return R.layout.act_read_search;
    }

    @Override
    protected void setupHeader(HeaderBackTopView titleView) {

    }

    @Override
    protected void initViews() {
        searchInput = (EditText) findViewById(R.id.edit_search);
        tabLayout = (TabLayout) findViewById(R.id.read_tabLayout);
        recyclerView = (XRecyclerView) findViewById(R.id.read_XRecyclerView);

        RecyclerViewUtil.initRecyclerView(CSMallActivityGroup.activeGroup, recyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);

        setLoadMoreEnabled(true);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLoadingListener(this);
        // Scrolling drives only load-more. Pull-to-refresh is off, so refreshes come from text
        // edits, tab changes and the initial load.
        recyclerView.setPullRefreshEnabled(false);

        // Header that holds the empty-state view, so the message appears inside the list above any
        // items.
        headerContainer = new FrameLayout(this);
        headerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(headerContainer);

        // Tabs are built from the app-wide guide type list, so tab index i corresponds to
        // guideTypes.get(i), which the tab listener relies on.
        CSNewReadFragmentPagerAdapter mainFragmentAdapter = new CSNewReadFragmentPagerAdapter(
                getSupportFragmentManager(), AppState.getInstance().getGuideTypes());
        tabLayout.setTabsFromPagerAdapter(mainFragmentAdapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each edit stores the keyword. Once the adapter exists, the list is cleared at once and a
        // new search starts from page 1. Every keystroke therefore sends a request, and earlier
        // ones are ignored through currentCall.
        RxTextView.afterTextChangeEvents(searchInput).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleTextChange((TextViewAfterTextChangeEvent) o);
            }

            public void handleTextChange(TextViewAfterTextChangeEvent changeEvent) throws Exception {
                Editable editable = changeEvent.editable();
                if (editable != null) {
                    keyword = editable.toString();
                    if (adapter != null) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                        onRefresh();
                    }
                }
            }
        });

        // Hides the keyboard for send, next and done. Returning false leaves the default handling
        // of the action in place.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard();
                        break;
                }
                return false;
            }
        });

        // Moves the search to the selected guide type's category, swaps the layout manager if the
        // type needs it, and reloads from page 1 with the current keyword.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                GuideType guideType = AppState.getInstance().getGuideTypes().get(position);
                categoryId = guideType.category_id;
                typeId = guideType.type_id;
                adapter.setCategory(categoryId, guideType.name);
                updateLayoutManager();
                items.clear();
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

        // Any scroll state change, including the start of a drag, dismisses the keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                hideKeyboard();
            }
        });
    }

    private void hideKeyboard() {
        // Without a window token there is no window to take the keyboard from, so the call is
        // skipped.
        if (searchInput.getApplicationWindowToken() != null) {
            DisplayUtils.hideSoftInput(searchInput.getApplicationWindowToken());
        }
    }

    private void updateLayoutManager() {
        // Type 38 shows results in a two-column grid. Every other type, including -1 when the
        // Intent has no typeId, uses a single list.
        if (typeId == 38) {
            setGridLayoutManager();
        } else {
            setLinearLayoutManager();
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        typeId = intent.getIntExtra("typeId", -1);
        categoryId = intent.getStringExtra("categoryId");
        String typeName = intent.getStringExtra("typeName");

        // The adapter must exist before the tab selection below, because the tab listener calls
        // adapter.setCategory on it.
        adapter = new ReadSearchAdapter(this, items);
        updateLayoutManager();
        adapter.setCategory(categoryId, typeName);
        recyclerView.setAdapter(adapter);

        List<GuideType> guideTypes = AppState.getInstance().getGuideTypes();
        // Selecting the tab that matches typeId hands loading to the tab listener. Only the first
        // match is used. An already selected tab or no match loads here.
        if (guideTypes.size() > 0) {
            for (int i = 0; i < guideTypes.size(); i++) {
                GuideType guideType = guideTypes.get(i);
                if (guideType.type_id == typeId) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null) {
                        if (tab.isSelected()) {
                            break;
                        }
                        tab.select();
                        return;
                    }
                }
            }
        }
        onRefresh();
    }

    private void setLoadMoreEnabled(boolean enalbed) {
        recyclerView.setLoadingMoreEnabled(enalbed);
    }

    @Override
    public void onRefresh() {
        recyclerView.showLoadingProgress();
        cursor = -1;
        page = 0;
        loadData();
    }

    private void loadData() {
        // A page of -1 means the last page has already arrived, so load-more just ends its spinner
        // and sends no request.
        if (page == -1) {
            stopRefreshing();
            return;
        }
        // Incremented before the request, so the call after onRefresh sends page 1, and each
        // load-more then sends 2, 3 and so on.
        page++;
        try {
            final Call<List<BeanNewReadCategoryList>> request = ApiClient.getInstance().searchReadCategory(categoryId, keyword, page);
            currentCall = request;
            request.enqueue(new ApiCallback<List<BeanNewReadCategoryList>>() {
                // ServiceClient delivers this on the UI thread, so the runOnUiThread below runs
                // at once and currentCall cannot change before it.
                @Override
                public void onResponse(Call<List<BeanNewReadCategoryList>> call, Response<List<BeanNewReadCategoryList>> response) {
                    // A newer search has replaced this call, so its results are dropped and stale
                    // pages never reach items.
                    if (request != currentCall) {
                        return;
                    }
                    stopRefreshing();
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        final List<BeanNewReadCategoryList> list = response.body();
                        if (list.size() > 0) {
                            hideEmptyView();
                            // Captured before page may be set to -1 below, so a short first page
                            // still counts as a refresh and replaces the list.
                            final boolean refresh = page == 1;
                            // Fewer than 20 results is taken as the final page. For example, 20
                            // items leaves page at 1 and the next load-more asks for page 2. With
                            // 12 items page becomes -1 and the next load-more stops at once.
                            if (list.size() < 20) {
                                page = -1;
                            }
                            ThreadUtils.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (refresh) {
                                        items.clear();
                                    }
                                    items.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    if (refresh) {
                                        recyclerView.scrollToPosition(0);
                                    }
                                }
                            });
                        } else {
                            // An empty page ends paging. The empty view appears only if nothing
                            // was loaded before, so an empty page 3 keeps the earlier results.
                            page = -1;
                            if (items.size() == 0) {
                                showEmptyView();
                            }
                        }
                    } else {
                        // An unsuccessful reply or a null body leaves paging as it is. Because
                        // page was already raised, the next load-more asks for the following page.
                        if (items.size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<BeanNewReadCategoryList>> call, Throwable t) {
                    if (request != currentCall) {
                        return;
                    }
                    super.onFailure(call, t);
                    stopRefreshing();
                }
            });
        } catch (Exception e) {
            // A failure while building or enqueuing the request ends both spinners. It shows the
            // empty view only when the list holds nothing.
            e.printStackTrace();
            stopRefreshing();
            if (items.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    private void showEmptyView() {
        // Runs after 200 ms. The view is inflated once and reused until hideEmptyView drops the
        // reference.
        headerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (emptyView == null) {
                    emptyView = LayoutInflater.from(CSOldReadSearchAct.this).inflate(R.layout.view_common_empty, headerContainer, false);
                    ((TextView) emptyView.findViewById(R.id.empty_text)).setText("暂无内容~");
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(300.0F)));
                    emptyView.setVisibility(View.VISIBLE);
                    headerContainer.addView(emptyView);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    private void hideEmptyView() {
        headerContainer.post(new Runnable() {
            @Override
            public void run() {
                // Clearing both the container and the reference means the next showEmptyView
                // inflates a new view.
                headerContainer.removeAllViews();
                emptyView = null;
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private void stopRefreshing() {
        ThreadUtils.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete(false);
            }
        });
    }

    /**
     * 设置成类似瀑布流的格式
     */
    private void setGridLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(CSMallActivityGroup.activeGroup, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Header rows span both columns and each item takes one. For example, with a head count of
        // 1, position 0 spans 2 and positions from 1 on fill the grid two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position <= recyclerView.getHeadViewCount() - 1) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * 设置成list的格式
     */
    private void setLinearLayoutManager() {
        // Single-column vertical list used for every type other than 38.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CSMallActivityGroup.activeGroup);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}

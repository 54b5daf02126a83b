/*
 * Shows a horizontal row of categories above an expandable list of sections, and pages section
 * data from NyxApiClient for the chosen category. A pull-down refresh resets the paging cursors.
 * If the category list has not loaded yet, it fetches categories first; otherwise it calls
 * loadSections, as a pull-up refresh also does. Replies fill the shared sections list in place and
 * notify sectionsAdapter. EventBus events either refresh the list or update the status of a
 * matching section.
 */
package com.l99.ui.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.CSBaseRefreshExpandableListViewFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.msg.guide.GuideSection;
import com.l99.msg.guide.StubGuide;
import com.l99.nyx.data.dto.guide.CSFMCategory;
import com.l99.nyx.data.dto.guide.CSFMCategoryData;
import com.l99.nyx.data.dto.guide.SectionslistEntity;
import com.l99.ui.index.adapter.CategoryLabelAdapter;
import com.l99.ui.index.adapter.SectionExpandableAdapter;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Category list with a horizontal category selector and expandable sections.
 */
public class CSFMCategoryFrag extends CSBaseRefreshExpandableListViewFrag {
    /**
     * Backing list for sectionsAdapter; it is cleared and refilled in place and the field is never
     * reassigned, so the adapter only needs notifyDataSetChanged.
     */
    List<SectionslistEntity> sections = new ArrayList<>();
    /**
     * Category whose sections are requested; it is set from the clicked category's cid, and each
     * sections callback captures it so stale replies can be dropped.
     */
    int categoryId = 0;

    /**
     * Paging cursor: -1 means the next reply is a first page and replaces sections. 0 means no
     * more data, so loadSections shows a toast instead of calling the API. Any other value came
     * from the last reply and is sent as the next page's start.
     */
    private int startId = -1;
    /**
     * Reset together with startId on pull-down but never updated from a reply; it is sent to the
     * sections API as is.
     */
    private int endId = -1;

    SectionExpandableAdapter sectionsAdapter;
    CategoryLabelAdapter categoryAdapter;

    /**
     * Null until the category request succeeds; onPullDownRefresh uses that to decide whether
     * categories must be fetched before sections.
     */
    List<CSFMCategory.DataEntity.ListEntity> categories;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so both onEvent handlers
        // receive events from creation until destruction.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(StubGuide event) {
        if (sectionsAdapter != null) sectionsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPullUpRefresh() {
        loadSections();
    }

    @Override
    protected void onPullDownRefresh() {
        // Resetting both cursors makes the next sections reply replace the list instead of
        // appending to it.
        startId = -1;
        endId = -1;
        if (categories == null)
            bindListeners();
        else
            loadSections();
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, final ExpandableListView expandableListView, ViewGroup headerView) {
        categoryLayout.setVisibility(View.VISIBLE);
        presentHorizontalList.setVisibility(View.VISIBLE);
        expandableListView.setGroupIndicator(null);
        expandableListView.setDividerHeight(0);
        expandableListView.setDivider(null);
        // The adapter is given the sections list here; later code changes that list and calls
        // notifyDataSetChanged rather than building a new adapter.
        sectionsAdapter = new SectionExpandableAdapter(mActivity, sections);
        expandableListView.setAdapter(sectionsAdapter);
        pullToRefreshView.setCurrentMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshView.setRefreshing(false);
        initViews();
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTop) {
        headerTop.setVisibility(View.GONE);
    }

    private void initViews() {
        presentHorizontalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Per-listener state: lastClickTime debounces clicks, and selectedPosition starts at
            // 0, matching the first category being marked chosen when categories arrive.
            private long lastClickTime;
            private int selectedPosition;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.reportEventWithParam(categories.get(position).getNodeName(), "BClistP_type_choose");
                long currentTime = System.currentTimeMillis();
                // Clicks within 500 ms of the last accepted switch are ignored, as are clicks on
                // the already selected category; e.g. a click 300 ms after a switch does nothing.
                // lastClickTime only advances when a switch actually happens.
                if (currentTime - lastClickTime > 500) {
                    if (selectedPosition != position) {
                        // The old category's sections are cleared at once so they are not shown
                        // while the new category loads.
                        sections.clear();
                        sectionsAdapter.notifyDataSetChanged();
                        // 设置上一个变为false
                        categories.get(selectedPosition).setChoose(false);
                        // 设置本次变为true
                        categories.get(position).setChoose(true);
                        categoryAdapter.notifyDataSetChanged();
                        lastClickTime = currentTime;
                        selectedPosition = position;
                        categoryId = categories.get(position).getCid();
                        // Starting a refresh in PULL_FROM_START mode reloads the list for the
                        // newly set categoryId.
                        pullToRefreshView.setCurrentMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
                        pullToRefreshView.setRefreshing();
                    }
                }
            }
        });
    }

    private void bindListeners() {
        NyxApiClient.getInstance().getFMCategories(-1, 20).enqueue(createCategoriesCallback());
    }

    @NonNull
    private ApiCallback<CSFMCategory> createCategoriesCallback() {
        return new ApiCallback<CSFMCategory>() {
            @Override
            public void onResponse(Call<CSFMCategory> call, Response<CSFMCategory> response) {
                handleCategoriesResponse(response.body());
            }

            @Override
            public void onFailure(Call<CSFMCategory> call, Throwable t) {
                super.onFailure(call, t);
                onRefreshComplete();
            }
        };
    }

    private void handleCategoriesResponse(CSFMCategory body) {
        // Replies that arrive after the fragment is detached or while its activity is finishing
        // are ignored.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
        if (body != null && body.isSuccess()) {
            categories = body.getData().getList();
            // Marks the first category as chosen so the selector shows a selection before any
            // click.
            categories.get(0).setChoose(true);
            categoryAdapter = new CategoryLabelAdapter(mActivity, categories);
            presentHorizontalList.setAdapter(categoryAdapter);
            AppUtils.adjustListViewWidth(presentHorizontalList);
            loadSections();
        } else {
            onRefreshComplete();
        }
    }

    private void loadSections() {
        // startId 0 is the end-of-data cursor, so no request is made and the refresh indicator is
        // simply stopped.
        if (startId == 0) {
            CustomToast.showMessage(getString(R.string.have_no_data));
            onRefreshComplete();
        } else {
            NyxApiClient.getInstance().getFMCategoryData(categoryId, startId, 10, endId, 15).enqueue(createSectionsCallback());
        }
    }

    @NonNull
    private ApiCallback<CSFMCategoryData> createSectionsCallback() {
        // Copied when the callback is created so onResponse can compare it with whatever
        // categoryId is selected when the reply arrives.
        final int requestedCategoryId = categoryId;
        return new ApiCallback<CSFMCategoryData>() {
            @Override
            public void onResponse(Call<CSFMCategoryData> call, Response<CSFMCategoryData> response) {
                // A response for a category that is no longer selected is dropped.
                if (requestedCategoryId != categoryId) return;
                handleSectionsResponse(response.body());
            }

            @Override
            public void onFailure(Call<CSFMCategoryData> call, Throwable t) {
                super.onFailure(call, t);
                onRefreshComplete();
            }
        };
    }

    private void handleSectionsResponse(CSFMCategoryData body) {
        // Stops the refresh indicator before the detached and failure checks, so it also stops
        // when the reply is then ignored.
        onRefreshComplete();
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
        if (body == null || !body.isSuccess()) return;
        // A startId still at -1 means this reply is the first page of a refresh, so it replaces
        // the list; otherwise it is appended.
        if (startId == -1) {
            sections.clear();
            sections.addAll(body.getData().getSectionslist());
            sectionsAdapter.notifyDataSetChanged();
        } else {
            sections.addAll(body.getData().getSectionslist());
            sectionsAdapter.notifyDataSetChanged();
        }
        // The reply's startId becomes the cursor for the next pull-up; a value of 0 ends paging.
        startId = body.getData().getStartId();
    }

    public void onEvent(GuideSection event) {
        // Only finished guide events are handled. The first section whose pid matches the event's
        // section gets status 1 if the data came from cache, or 0 otherwise.
        if (event.isDone()) {
            for (int index = 0; index < sections.size(); index++) {
                SectionslistEntity value = sections.get(index);
                if (value.getPid() == event.getSection().getPid()) {
                    if (event.isFromCache())
                        sections.get(index).setStatus(1);
                    else
                        sections.get(index).setStatus(0);
                    break;
                }
            }
            if (sectionsAdapter != null)
                sectionsAdapter.notifyDataSetChanged();

            return;
        }
    }
}

/*
 * Shows a pull-to-refresh grid of internet avatar paths, fetched from the API 15 at a time, and
 * returns the tapped path to the caller as the "path" extra with RESULT_OK. Loading starts while
 * the view is built. Each successful response appends to the shared pictures list, which
 * PictureAdapter reads directly, and stores the server's start_id as the cursor for the next page.
 * Pulling up loads the next page while that cursor is positive, and the action-bar refresh
 * restarts from zero after clearing the list.
 */
package com.l99.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.cache.Logger2;
import com.l99.nyx.data.NYXInternetAvatars;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CSInternetPictures extends BaseAct implements
        uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener, OnRefreshListener2<GridView> {

    private PullToRefreshGridView refreshGridView;
    private GridView gridView;
    private PauseOnScrollListener scrollListener;
    private PictureAdapter adapter;
    /**
     * Paging cursor: 0 means start from the beginning; after each non-empty page it holds that
     * response's start_id, and pull-up loads more only while it is above 0.
     */
    private long nextStartId = 0;

    /**
     * Backing list for both the adapter and the click handler; it is only appended to on a
     * non-empty response or cleared when a load starts at 0.
     */
    List<String> pictures = new ArrayList<String>();

    @Override
    protected View getContainerView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_csinternet_pictures,
                null);
        refreshGridView = (PullToRefreshGridView) view
                .findViewById(R.id.picture_grid_view);
        refreshGridView.setOnRefreshListener(this);
        // Image loading pauses during a fling but keeps running during an ordinary touch scroll.
        scrollListener = new PauseOnScrollListener(ImageLoader.getInstance(),
                false, true);
        gridView = refreshGridView.getRefreshableView();
        gridView.setOnScrollListener(scrollListener);
        adapter = new PictureAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setFadingEdgeLength(0);

        // Reset so the first request fetches the first page and its result scrolls the grid to the
        // top.
        nextStartId = 0;
        loadPictures(nextStartId);
        return view;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView header) {
        header.setBackVisible(true);
        header.setTitle(getResources().getString(R.string.title_select_internet_pictures));
    }

    private void refreshComplete() {
        refreshGridView.onRefreshComplete();
    }

    private void loadPictures(final long startId) {
        // A start of 0 means a fresh load, so old entries are dropped when the request is made,
        // not when the response arrives.
        if (startId == 0) {
            pictures.clear();
            nextStartId = startId;
        }
        Call<NYXInternetAvatars> call = NyxApiClient.getInstance().getInternetAvatars(startId,
                15);
        call.enqueue(new ApiCallback<NYXInternetAvatars>() {

            @Override
            public void onResponse(Call<NYXInternetAvatars> call,
                    Response<NYXInternetAvatars> response) {
                showAvatars(response.body());
            }
        });
    }

    private void showAvatars(NYXInternetAvatars response) {
        // Called first so the pull indicator stops even when the body is null, the code is not
        // success, or the list is empty.
        refreshComplete();
        if (response == null) {
            return;
        }
        if (response.code == ResponseCode.NYX_CODE_SUCCESS) {
            if (response.data != null && response.data.avatarList != null
                    && response.data.avatarList.size() > 0) {
                pictures.addAll(response.data.avatarList);
                adapter.refresh();
                // nextStartId is still 0 only for the first page because it is updated below, so
                // later pages keep the current scroll position.
                if (nextStartId == 0) {
                    gridView.smoothScrollToPositionFromTop(0, 0, 0);
                }
                for (int i = 0; i < response.data.avatarList.size(); i++) {
                    Logger2.error("internet", response.data.avatarList.get(i));
                }
                // Example: if the first page returns start_id 42, the next pull-up calls
                // loadPictures(42); if a page returns 0, later pull-ups only end the refresh.
                nextStartId = response.data.start_id;
            } else {
                // An empty or missing list leaves nextStartId unchanged, so a later pull-up
                // repeats the same request.
                CustomToast.showMessage(R.string.have_no_data);
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Returns early when the list is empty or no row view was given; otherwise position
            // indexes pictures directly.
            if (position < 0 || pictures == null || pictures.size() < 1
                    || view == null) {
                return;
            }
            String path = pictures.get(position);
            Intent intent = new Intent();
            intent.putExtra("path", path);
            // The result is set before finishing so the caller receives the path in its activity
            // result.
            setResult(Activity.RESULT_OK, intent);
            CSInternetPictures.this.finish();
            overridePendingTransition(R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right);
        }

    };

    /**
     * Pull-down does nothing; fresh loads come only from onRefreshStarted.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A cursor of 0 means no page has supplied a next start, or the server returned 0, so the
        // pull is simply closed.
        if (nextStartId > 0) {
            loadPictures(nextStartId);
        } else {
            refreshGridView.onRefreshComplete();
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        loadPictures(0);
    }

}

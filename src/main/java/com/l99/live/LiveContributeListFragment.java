/*
 * Shows one contribution ranking in a pull-to-refresh list backed by LiveContributeAdapter. Its
 * arguments choose the ranking type, the account and the live flag; refreshing resets the startId
 * cursor to 0, and loading more reuses the cursor from the last reply. Each reply either replaces
 * the list on a first page, appends to it, or switches to an empty view, and liveList is the one
 * list the adapter reads.
 */
package com.l99.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.nyx.data.LiveListResponse;
import com.l99.nyx.data.LiveListResponse.NYXLive;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LiveContributeListFragment extends BaseRefreshListFrag {
    private Context activity;
    LiveContributeAdapter adapter;
    private boolean fromLive;
    /**
     * Shared by reference with the adapter, so each change here is followed by
     * notifyDataSetChanged.
     */
    final List<NYXLive> liveList = new ArrayList<>();
    private ListView listView;
    private int type;
    private long accountId;
    /**
     * Paging cursor: 0 requests the first page; afterwards it holds the startId returned by the
     * server, and 0 or less there means no more pages.
     */
    long startId;// 分页查询指定

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected void onInitView() {
        all_contain.setBackgroundResource(R.color.main_bg_color);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView showListView, ViewGroup container) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The casts unbox the values, so all three keys must be present whenever arguments
            // exist; ContributePagerAdapter sets all of them.
            type = (Integer) arguments.get("type");
            fromLive = (Boolean) arguments.get("key_is_from_live");
            accountId = (Long) arguments.get("account_id");
        }
        activity = getActivity();
        listView = showListView;
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // The adapter's label flag comes from the type, with type 1 showing the daily label, while
        // setToday receives the live flag, which stops avatar taps from opening the user's space.
        adapter = new LiveContributeAdapter(liveList, getActivity(), type == 1);
        listView.setAdapter(adapter);
        adapter.setToday(fromLive);
    }

    /**
     * 加载贡献列表
     */
    private void loadData() {
        // Requests 20 items from startId; with startId 0 and a reply carrying startId 40, the list
        // is replaced, load-more stays on and the next call sends 40.
        NyxApiClient.getInstance().getContributeList(type, accountId, 20, startId).enqueue(
                new ApiCallback<LiveListResponse>() {

                    @Override
                    public void onResponse(Call<LiveListResponse> call,
                            Response<LiveListResponse> response) {
                        setFinishRefresh();
                        if (response.isSuccessful() && response.body()!=null) {
                            List<NYXLive> nyx_lives = response.body().data != null ? response.body().data.nyx_lives : null;
                            if (response.body().data != null && nyx_lives != null && nyx_lives.size() > 0) {
                                // Checked before startId is overwritten below, so only a
                                // first-page reply clears the old rows.
                                if (startId == 0) {
                                    liveList.clear();
                                }
                                startId = response.body().data.startId;
                                if (startId > 0) {
                                    setNotifyHasMore(true);
                                } else {
                                    setNotifyHasMore(false);
                                }
                                // Drops incoming items equal to ones already shown, so overlap
                                // between pages does not duplicate rows.
                                nyx_lives.removeAll(liveList);// 新列表去掉旧的相同部分
                                liveList.addAll(nyx_lives);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page switches to the empty view. An empty later
                                // page turns load-more off and keeps the items already shown.
                                if (startId == 0) {
                                    showEmpty();
                                } else {
                                    setNotifyHasMore(false);
                                }
                            }
                        } else {
                            // An unsuccessful reply on a later page keeps load-more on so the user
                            // can try again.
                            if (startId == 0) {
                                showEmpty();
                            } else {
                                setNotifyHasMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveListResponse> call, Throwable t) {
                        // A failure ends the refresh and shows a toast; the list and the cursor
                        // are left unchanged.
                        super.onFailure(call, t);
                        setFinishRefresh();
                        CustomToast.showMessage("请求失败");
                    }
                });
    }

    final void showEmpty() {
        // Skipped when the fragment is detached, since the hosting activity is needed and cast to
        // BaseAct.
        if(isAdded()){
            liveList.clear();
            adapter.notifyDataSetChanged();
            setNotifyHasMore(false);
            ((BaseAct)getActivity()).setEmpty(listView, R.drawable.no_more_present, "");
        }
    }

    @Override
    protected void onRefreshMore() {
        loadData();
    }

    @Override
    protected void onRefreshAgain() {
        // Resetting the cursor makes loadData treat the reply as a first page.
        startId = 0;
        loadData();
    }
}

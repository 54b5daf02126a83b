/*
 * Shows a paged list of notifications for the type passed in the fragment arguments, fetched
 * twenty at a time through the API client. A refresh resets startId to -1, so the next response
 * replaces the list. Load-more sends the last startId as the offset, and the response is appended.
 * After each successful response, handleResponse reorders the whole list so type 4 entries come
 * first, records latestTime, flags some entries read, and passes the list to the adapter. For type
 * 20 the header offers a clear action that asks the server to clear and then empties the shared
 * list.
 */
package com.l99.ui.newmessage.fragment;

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
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.nyx.data.BeanNotifyList;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.Notifi;
import com.l99.ui.newmessage.adapter.AboutMeAdapter;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationChildFragment extends BaseRefreshListFrag {

    AboutMeAdapter adapter;
    private Long type;
    private int commentNum;
    private boolean firstLoad;
    /**
     * The same list object is handed to the adapter in setAdapter and through setNotifications, so
     * the code rewrites it in place and never replaces it.
     */
    List<Notifi> notifies = new ArrayList<>();
    ListView listView;
    /**
     * -1 means the next response is a first page that replaces the list. Any other value is the
     * server's startId from the last response, used as the offset for load-more.
     */
    private long startId = -1L;
    /**
     * Stays true until the first successful response. After that, onRefreshAgain resets commentNum
     * to 0.
     */
    private boolean hasLoaded = true;
    /**
     * Set by updateLatestTime after each sort. On later refreshes, non-type-4 entries created
     * after this time get read_flag set.
     */
    private long latestTime;
    private boolean refreshing;

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        // Only type 20 gets a title and the clear button. Every other type hides the header bar.
        if (type == 20) {
            headerBackTopView.setTitle("关于我");
            addClearButton(headerBackTopView);
        } else {
            headerBackTopView.setVisibility(View.GONE);
        }
        headerBackTopView.setBackVisible(true);
    }

    private void addClearButton(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setOption("清空", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The server clear is sent only when the user confirms the dialog. Cancelling does
                // nothing.
                DialogUtil.createConfirmDialog(getActivity(), null, getString(R.string.clear_all_msg), 0, new ConfirmListener() {

                    @Override
                    public void confirmListener() {
                        AppUtils.reportEvent("aboutMeP_clear_click");
                        NyxApiClient.getInstance().clearAboutMe().enqueue(new ApiCallback<NYXResponse>() {
                            @Override
                            public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                                NYXResponse body = response.body();
                                // A null body or an unsuccessful flag counts as a failed clear,
                                // and the local list is left as it was.
                                if (body == null || !body.isSuccess()) {
                                    CustomToast.showMessage(getString(R.string.clear_fail));
                                    return;
                                }
                                notifies.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // The response can arrive after the fragment has detached, so the
                                // empty state is set only while an activity is attached.
                                if (getActivity() != null)
                                    ((BaseAct) getActivity()).setEmpty(listView, R.drawable.no_more_message, R.string.warm_no_more_message);
                            }

                            @Override
                            public void onFailure(Call<NYXResponse> call, Throwable t) {
                                super.onFailure(call, t);
                                CustomToast.showMessage(getString(R.string.clear_fail));
                            }
                        });
                    }
                }, null).show();

            }
        });
    }

    /**
     * Both refresh (offset -1) and load-more go through here. On failure the empty state is shown,
     * but entries already in the list are kept.
     */
    public void loadNotifies(long offset) {
        NyxApiClient.getInstance().getNotifyList(offset, 20, type)
                .enqueue(new ApiCallback<BeanNotifyList>() {

                    @Override
                    public void onResponse(Call<BeanNotifyList> call, Response<BeanNotifyList> response) {
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<BeanNotifyList> call, Throwable t) {
                        super.onFailure(call, t);
                        showEmpty();
                    }
                });
    }

    final void showEmpty() {
        if (getActivity() != null) {
            setFinishRefresh();
            ((BaseAct) getActivity()).setEmpty(listView, R.drawable.no_more_message, R.string.warm_no_more_message);
        }
    }

    private void handleResponse(BeanNotifyList response) {
        if (getActivity() == null) return;

        // A missing payload stops load-more and shows the empty state. When the fragment is not
        // added, only the early return happens.
        if (response == null || response.data == null || response.data.notifies == null) {
            if (isAdded()) {
                setNotifyHasMore(false);
                ((BaseAct) getActivity()).setEmpty(listView, R.drawable.no_more_message, R.string.warm_no_more_message);
            }
            return;
        }

        // When the response is not successful, merging is skipped, but the empty-or-list check
        // below still runs on the current entries.
        if (response.isSuccess()) {
            hasLoaded = false;
            // A server startId greater than 0 means more pages exist. With 0 or less, load-more is
            // switched off.
            setNotifyHasMore(response.data.startId > 0);
            if (startId == -1) {
                notifies.clear();
                notifies.addAll(response.data.notifies);
                startId = response.data.startId;
                refreshing = true;
            } else {
                refreshing = false;
                notifies.addAll(response.data.notifies);
            }

            // Fresh buckets are created on every response, because sortNotifies refills them from
            // the whole list, not just the new page.
            List<Notifi> commentNotifys = new CopyOnWriteArrayList<Notifi>();
            List<Notifi> otherNotifys = new CopyOnWriteArrayList<Notifi>();
            sortNotifies(commentNotifys, otherNotifys);
            updateLatestTime(commentNotifys, otherNotifys);
            // Flags commentNum entries just after the type 4 block. Example: with 3 type 4 entries
            // and commentNum 2, indices 3 and 4 are flagged, but only if the list has at least 5
            // entries.
            if (commentNum != 0) {
                for (int i = 0; i < commentNum; i++) {
                    if (notifies.size() > commentNotifys.size() + i) {
                        notifies.get(commentNotifys.size() + i).read_flag = true;
                    }
                }
            }

            startId = response.data.startId;
            adapter.setNotifications(notifies);
        }

        // This check runs whether or not the response succeeded. It decides between the empty
        // placeholder and the list and always ends the refresh indicator.
        if ((notifies == null) || (notifies.size() == 0)) {
            if (!isAdded()) {
                return;
            }
            setNotifyHasMore(false);
            ((BaseAct) getActivity()).setEmpty(listView, R.drawable.no_more_message, R.string.warm_no_more_message);
        } else {
            ((BaseAct) getActivity()).hideEmpty(listView);
            adapter.setNotifications(notifies);
        }
        setFinishRefresh();
    }

    // type 4 notifications are placed before all others
    private void sortNotifies(List<Notifi> commentNotifys, List<Notifi> otherNotifys) {
        // On the first load or when appending, the entries are only partitioned. On a refresh
        // after the first load, non-type-4 entries newer than latestTime are also flagged read.
        if (firstLoad || !refreshing) {
            for (Notifi notifi : notifies) {
                if (notifi.type == 4) {
                    commentNotifys.add(notifi);
                } else {
                    otherNotifys.add(notifi);
                }
            }
            firstLoad = false;
        } else {
            for (Notifi notifi : notifies) {
                if (notifi.type == 4) {
                    commentNotifys.add(notifi);
                } else {
                    // create_time is read as epoch milliseconds, so date.getTime() gives back the
                    // same value.
                    Date date = new Date(notifi.create_time);
                    if (date.getTime() > latestTime) {
                        notifi.read_flag = true;
                    }
                    otherNotifys.add(notifi);
                }
            }
        }
        // The list is cleared and refilled in place, so its object identity stays the same for the
        // adapter.
        notifies.clear();
        notifies.addAll(commentNotifys);
        notifies.addAll(otherNotifys);
    }

    /**
     * Takes the create_time of the first entry in each bucket, not the maximum, and keeps the
     * larger one. Example: first comment at 1000 and first other at 1500 gives 1500. Two empty
     * buckets give 0.
     */
    private void updateLatestTime(List<Notifi> commentNotifys, List<Notifi> otherNotifys) {
        long date1 = 0, date2 = 0;
        if (commentNotifys.size() > 0) {
            Date commentDate = new Date(commentNotifys.get(0).create_time);
            date1 = commentDate.getTime();
        }
        if (otherNotifys.size() > 0) {
            Date otherDate = new Date(otherNotifys.get(0).create_time);
            date2 = otherDate.getTime();
        }
        if (date1 > date2) {
            latestTime = date1;
        } else {
            latestTime = date2;
        }
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup bedList) {
        this.listView = listView;
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setDrawingCacheEnabled(true);
        this.listView.setDrawingCacheQuality(ListView.DRAWING_CACHE_QUALITY_HIGH);
        this.listView.setCacheColorHint(Color.TRANSPARENT);
        this.listView.setSelector(R.drawable.list_noitem_selector);
        // This call replaces the selector set on the line above.
        this.listView.setSelector(R.color.transparent);
        this.listView.setDivider(null);
        adapter = new AboutMeAdapter(getActivity(), notifies);
        this.listView.setAdapter(adapter);
    }

    @Override
    protected void onRefreshMore() {
        // While startId is -1, no page has been stored yet, so load-more does nothing.
        if (startId > -1)
            loadNotifies(startId);
    }

    @Override
    protected void onRefreshAgain() {
        // commentNum is zeroed only once a load has succeeded, so its read flags apply to the
        // first page only.
        if (!hasLoaded) {
            commentNum = 0;
        }
        if (getActivity() != null) {
            ((BaseAct) getActivity()).hideEmpty(listView);
            // Resetting to -1 makes handleResponse replace the list instead of appending to it.
            startId = -1;
            loadNotifies(startId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Reads the int and widens it to a Long. When the key is absent, the value is -1.
            type = (long) args.getInt("type", -1);
            commentNum = args.getInt("comment_num", 0);
        }
        // With firstLoad set, the first sort skips read marking. sortNotifies clears it
        // afterwards.
        firstLoad = true;
    }
}

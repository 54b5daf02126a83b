/*
 * Shows a paged list of picked guides in a pull-to-refresh list, fetched through ApiService with a
 * server-supplied cursor. A refresh resets the cursor to -1 and a load-more reuses the startId
 * from the last applied reply. GuidesCallback sends each reply back to onFetchResult. On success
 * that hands it to applyResponse, which merges the guides into the static guides list and pushes
 * the list to NiceContentAdapter. A praise broadcast receiver is registered on the host activity
 * in onCreate and removed in onDestroy.
 */
package com.l99.ui.index;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.anim.ListAnimations;
import com.l99.dovebox.common.data.dao.PinMediaType;
import com.l99.util.AppPrefs;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.httpclient.core.HttpClient;
import com.l99.ui.find.adapter.NiceContentAdapter;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("NewApi")
public class PickedContentFragment extends BaseRefreshListFrag {

    /**
     * Media filter for every request; only its media_type_id is sent.
     */
    private PinMediaType mediaType = PinMediaType.getALLMediaType();

    NiceContentAdapter adapter;
    /**
     * Paging cursor. -1 means the next reply starts a fresh list; otherwise it holds the startId
     * of the last applied reply, and onRefreshMore only requests while it is above -1.
     */
    private Long nextStartId;
    /**
     * Static, so the accumulated list is shared by every instance of this fragment and outlives
     * any one of them; applyResponse creates it lazily on the first non-empty reply.
     */
    public static List<Guide> guides;
    private BroadcastReceiver praiseReceiver;
    private int choosePosition;

    public PickedContentFragment() {
        nextStartId = -1l;
        // Position value sent with each request, read from the stored preference with 1 as
        // default; loadGuides overwrites it with whatever value it is called with.
        choosePosition = AppPrefs.getInt("choosePosition", 1);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView lv, ViewGroup container) {
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setSelector(R.drawable.list_noitem_selector);
        mListView.setBackgroundColor(Color.TRANSPARENT);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        mListView.setLayoutAnimation(ListAnimations.createLayoutAnimation());
        adapter = new NiceContentAdapter(mActivity);
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        // Resetting the cursor when the list is built makes the first reply replace the list
        // instead of appending to it.
        nextStartId = -1l;
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTop) {
        headerBackTop.setVisibility(View.GONE);
    }


    @Override
    protected void onRefreshMore() {
        if (nextStartId.longValue() > -1) {
            loadGuides(nextStartId.longValue(), choosePosition);
        }
    }


    @Override
    protected void onRefreshAgain() {
        // Setting -1 before the call makes applyResponse clear the old guides and scroll back to
        // the top when the reply lands.
        nextStartId = -1l;
        loadGuides(nextStartId.longValue(), choosePosition);
    }

    public void loadGuides(long startId, int choosePosition) {
        // Stored before the request so that applyResponse can tell a first page (-1) from a
        // follow-up page when the reply arrives.
        nextStartId = startId;
        this.choosePosition = choosePosition;
        ApiService.getInstance()
                .getPickedGuides(startId, mediaType.media_type_id, 0, choosePosition)
                .enqueue(new GuidesCallback(this));
    }

    final void onFetchResult(NYXResponse response) {
        // Replies can arrive after the fragment is detached or while its activity is closing;
        // nothing is updated then, not even the refresh indicator.
        if (!isAdded() || mActivity.isFinishing()) {
            return;
        }
        // The refresh indicator stops for every reply that gets past the guard, successful or not;
        // a null body also ends in the error toast.
        setFinishRefresh();
        if (response != null && response.isSuccess()) {
            applyResponse(response);
        } else {
            Toaster.makeText(DoveboxApp.getInstance(), R.string.http_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void applyResponse(NYXResponse response) {
        // Example: a refresh (cursor -1) gets 20 guides with startId 57. The list is cleared and
        // filled with the 20, shown from position 0, has-more is set and the cursor becomes 57;
        // the next load-more asks for 57 and appends. A reply with no guides only clears has-more,
        // leaving list and cursor as they were.
        if (response != null && response.data != null && response.data.guides != null && !(response.data.guides.isEmpty())) {
            setNotifyHasMore(response.data.startId > 0);
            if (guides == null) {
                guides = new ArrayList<Guide>();
            }
            if (nextStartId == -1l) {
                guides.clear();
            }
            guides.addAll(response.data.guides);
            if (guides.size() > 0 && adapter != null) {
                adapter.updateData(guides);
                if (nextStartId == -1l) {
                    mListView.setSelection(0);
                }
                // The cursor only advances when an adapter exists to show the merged list.
                nextStartId = response.data.startId;
            }
        } else {
            setNotifyHasMore(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        praiseReceiver = new PraiseReloadReceiver(this);
        IntentFilter intentFilter = new IntentFilter("praise_reload_0");
        // Registered on the host activity; onDestroy unregisters the same receiver, so the two
        // calls must stay paired.
        mActivity.registerReceiver(praiseReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        mActivity.unregisterReceiver(praiseReceiver);
        super.onDestroy();
        // Cancels outstanding HttpClient work tagged with this fragment.
        HttpClient.getInstance().cancel(this);
    }

    static class GuidesCallback extends ApiCallback<NYXResponse> {
        final PickedContentFragment fragment;

        GuidesCallback(PickedContentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
            // body() is null for unsuccessful HTTP replies, which onFetchResult turns into the
            // error toast.
            this.fragment.onFetchResult(response.body());
        }

        @Override
        public void onFailure(Call<NYXResponse> call, Throwable t) {
            super.onFailure(call, t);
            // Stops the refresh indicator after a transport failure; unlike onFetchResult, this
            // path does not check whether the fragment is still attached.
            this.fragment.setFinishRefresh();
        }
    }
}

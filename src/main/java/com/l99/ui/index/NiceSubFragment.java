/*
 * Loads a paged list of Guide entries from the API and shows them through NiceAdapter. mStartId is
 * the paging cursor. At -1 it asks for the first page and replaces the list; otherwise it sends
 * the startId from the last response and appends. The loaded entries live in a static list shared
 * by every instance. A broadcast receiver, registered in onCreate and removed in onDestroy, marks
 * an entry as liked by its position in that list. The sort order starts from the stored
 * "choosePosition" value and is replaced by whatever onLoadData is given.
 */
package com.l99.ui.index;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dao.PinMediaType;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.Content;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.ui.find.adapter.NiceAdapter;
import com.l99.utils.AnimationUtil;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NiceSubFragment extends BaseRefreshListFrag {

    /**
     * -1 means no cursor: the next load is a first page and no start_id is sent.
     */
    private Long mStartId = -1L;
    /** Counts sent requests; only the response to the latest one is applied. */
    private int mRequestSeq = 0;
    private NiceAdapter mAdapter;
    /**
     * Because it is static, the list outlives any one fragment. Only a first-page load clears it.
     */
    public static List<Guide> mData;
    /**
     * onChangeHot increments this entry's reply count when one is held, and clearItem drops it.
     */
    private static Content mCurrentContent;
    private PinMediaType mCurrentMediaType;
    /**
     * The sort value sent with every request. It is replaced by each onLoadData call.
     */
    private int sort;
    public static final String FROM_JINGXUAN = "from_jingxuan";
    public static boolean isJingXuan = false;
    public static final String TYPE_ID = "type_id";
    public NiceSubFragment() {
        super();
        // Falls back to 0 when no "choosePosition" value is stored.
        sort = ConfigWrapper.get("choosePosition", 0);
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onRefreshMore() {
        // A next page is requested only after a response has supplied a cursor.
        if (mStartId > -1L) {
            onLoadData(mStartId, sort);
        }
    }

    @Override
    public void onRefreshAgain() {
        // Resetting to -1 makes the answer replace the list rather than extend it.
        mStartId = -1L;
        onLoadData(mStartId, sort);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, final ViewGroup container) {
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setSelector(R.drawable.list_noitem_selector);
        mListView.setBackgroundColor(Color.TRANSPARENT);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        mListView.setLayoutAnimation(AnimationUtil.getAnimationController());
        mAdapter = new NiceAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        // The cursor is reset so that the first load replaces any shared data left from before.
        // That load is the base's setRefreshing() after this (its refresh listener calls
        // onRefreshAgain); one started here too answered twice, listing a full first page twice.
        mStartId = -1L;
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView backTopView) {
        backTopView.setVisibility(View.GONE);
    }

    /**
     * The cursor and sort are stored before the request is built, because getHotsData later checks
     * mStartId to decide between replacing and appending. For example, onLoadData(-1, 2) sends
     * smart_flag=true, type_id=0 and sort=2, with no start_id.
     */
    public void onLoadData(long startId, int sort) {
        this.mStartId = startId;
        this.sort = sort;

        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<Boolean>("smart_flag", true));
        // media_type is sent only when a media type with a nonzero id is set.
        if (mCurrentMediaType != null && mCurrentMediaType.media_type_id != 0) {
            params.add(new ApiParam<Integer>("media_type", mCurrentMediaType.media_type_id));
        }
        if (mStartId != -1L) {
            params.add(new ApiParam<Long>("start_id", startId));
        }

        params.add(new ApiParam<Integer>(TYPE_ID, 0));
        params.add(new ApiParam<Integer>("sort", sort));
        // This must come before createSuccessListener, which captures the new value as this
        // request's number.
        mRequestSeq++;
        GsonRequest<NYXResponse> gsonRequest = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 267, NYXApi.getInstance(), createSuccessListener(),
                createErrorListener());
        // With caching off, each refresh goes to the network.
        gsonRequest.setShouldCache(false);
        // The request is tagged with this fragment, so the cancel in onDestroy drops it if it is
        // still pending.
        VolleyManager.getInstance().add(gsonRequest, this);
    }

    private Response.Listener<NYXResponse> createSuccessListener() {
        // For example, if loads 1 and 2 are both in flight, load 1's listener holds 1. When it
        // answers after load 2 was sent, mRequestSeq is 2 and the answer is ignored.
        final int seq = mRequestSeq;
        return new Response.Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
                // A response to a request that a newer one has replaced is dropped.
                if (seq != mRequestSeq) {
                    return;
                }
                // When detached, the answer is dropped without ending the refresh indicator.
                if (mActivity != null) {
                    setFinishRefresh();
                    // A failed answer shows a toast and leaves the list and cursor as they were.
                    if (response != null && response.isSuccess()) {
                        getHotsData(response);
                    } else {
                        BedToast.makeText(DoveboxApp.getInstance(), com.l99.R.string.http_error_message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        // Any network error ends the refresh indicator and leaves the data and cursor unchanged.
        return new Response.ErrorListener() {
            // volley网络异常的回调
            @Override
            public void onErrorResponse(VolleyError error) {
                setFinishRefresh();
            }

        };
    }

    protected void getHotsData(NYXResponse response) {
        // An empty or missing page ends paging and keeps the current list and cursor.
        if (response == null || response.data == null || response.data.guides == null || response.data.guides.isEmpty()) {
            setNotifyHasMore(false);
            return;
        }
        // 设置是否有更多
        setNotifyHasMore(response.data.startId > 0);

        // 设置数据源
        if (mData == null) {
            mData = new ArrayList<Guide>();
        }
        // mStartId is still the value this request was sent with, so -1 marks a first page whose
        // entries replace the old ones.
        if (mStartId == -1L) {
            mData.clear();
        }
        mData.addAll(response.data.guides);

        if (mData.size() > 0) {
            if (mAdapter != null) {
                mAdapter.updateData((ArrayList<Guide>) mData);
                // The cursor moves on only when an adapter exists. For example, if the answer
                // carries startId 345, the next onRefreshMore sends start_id=345.
                mStartId = response.data.startId;
            }
        }
    }

    /**
     * Handles "praise_reload_0" broadcasts. The "position" extra is read as an index into the
     * shared list.
     */
    private class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int pos = intent.getIntExtra("position", -1);
            // A missing position reads as -1 and is ignored. Any other position must be a valid
            // index into mData.
            if (action.equals("praise_reload_0") && pos > -1) {
                mData.get(pos).like_flag = true;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private BroadcastReceiver receiver;

    public static void onChangeHot() {
        if (mCurrentContent != null) {
            mCurrentContent.reply_num++;
        }
    }

    public static void clearItem() {
        mCurrentContent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NiceSubFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NiceSubFragment");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter("praise_reload_0");
        // This registration on the activity is paired with the unregister in onDestroy. It relies
        // on the base class having set mActivity by this point.
        mActivity.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        mActivity.unregisterReceiver(receiver);
        super.onDestroy();
        // Cancels every request tagged with this fragment, so a late answer does not reach a
        // destroyed fragment.
        VolleyManager.getInstance().cancel(this);
    }

}

/*
 * Lists the user's downloaded sticker packs with paging and download-time display. Requests go
 * through requestEmojisReocrd, which allows one in flight at a time by using mRequestFlag. startId
 * is both the page cursor and the choice between replacing rows (0) and appending (positive).
 * Pull-to-refresh and every resume after the first reset the cursor and reload the first page.
 */
package com.l99.im_mqtt.sticker;

import android.support.v4.app.ActivityCompat;

import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToastUtil;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * emojis的下载记录
 */
public class CSEmojisRecordAct extends CSBaseAct {

    private ImStickerListAdapter mAdapter;

    /**
     * True while a record request is in flight; refresh, resume and initData all skip their
     * request while it is set.
     */
    private boolean mRequestFlag;

    private XRecyclerView mRecyclerView;

    /**
     * Next-page cursor from the last response; 0 requests the first page and replaces the list,
     * and a positive value requests that page and appends.
     */
    long startId = 0;

    //首次进入时跳过onResume()中的刷新
    private boolean mIsFirstEnter = true;

    public CSEmojisRecordAct() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //第一次进入时，不应重新请求数据
        if(mIsFirstEnter) {
            mIsFirstEnter = false;
        } else if (!mRequestFlag) {
            startId = 0;
            initData();
        }
    }

    @Override
    protected void setupHeader(HeaderBackTopView headerView) {
        headerView.setBackVisible(true);
        headerView.setTitle(getString(R.string.emojis_record));
    }

    @Override
    protected void initViews() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.list);
        RecyclerViewUtil.initRecyclerView(getApplicationContext(), mRecyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        mAdapter = new ImStickerListAdapter();
        mAdapter.setDownTimeViewVisiable(true);
        mRecyclerView.setBackgroundColor(ActivityCompat.getColor(this, R.color.f2f2f2));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (mRequestFlag) return;
                startId = 0;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Without a positive cursor there is no next page, so the load-more spinner is
                // just closed after 500 ms instead of sending a request.
                if (startId > 0) {
                    initData();
                } else {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.loadMoreComplete(false);
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (mRequestFlag) return;
        requestEmojisReocrd();
    }

    private void requestEmojisReocrd() {
        // The flag is checked and set inside one lock, so two callers on different threads cannot
        // both start a request.
        synchronized (CSEmojisRecordAct.class) {
            if (mRequestFlag) return;
            mRequestFlag = true;
            Call<BeanImStickerList> imstickerlist = ApiClient.getApi().getStickerRecordList(startId);
            imstickerlist.enqueue(new ApiCallback<BeanImStickerList>() {
                @Override
                public void onResponse(Call<BeanImStickerList> call, Response<BeanImStickerList> response) {
                    super.onResponse(call, response);
                    // Indicators stop and the flag clears before the body is checked, so a null or
                    // failed body still allows the next request.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete(false);
                    mRequestFlag = false;
                    BeanImStickerList body = response.body();
                    if (body == null) {
                        return;
                    } else if (body.isSuccess()) {
                        handerStickerData(body);
                    } else {
                        ToastUtil.show(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<BeanImStickerList> call, Throwable t) {
                    super.onFailure(call, t);
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete(false);
                    mRequestFlag = false;
                }
            });
        }
    }

    /**
     * The cursor is advanced only when data and its sticker list are present. For example, a first
     * page with startId 20 makes the next load-more fetch from 20. A server startId of 0 or less
     * disables further pages, because onLoadMore then only closes its spinner.
     */
    private void handerStickerData(BeanImStickerList body) {
        BeanImStickerList.DataBean data = body.data;
        if (data == null) return;
        if (data.expression_gifs == null) return;
        if (startId == 0) {
            mAdapter.refreshData(data.expression_gifs);
        } else if (startId > 0) {
            //加载更多
            mAdapter.addData(data.expression_gifs);
        }
        startId = data.startId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_im_stickershop;
    }
}

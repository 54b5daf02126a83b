/*
 * Runs the sticker shop screen: a pull-to-refresh list of stickers under a header that holds a
 * banner of adverts. Requests go through initData, which uses startId as a paging cursor. When the
 * request was sent with cursor 0 the response replaces the list, otherwise it is appended, and
 * then the server's next cursor is stored. The banner is filled only from the first response that
 * carries adverts. Its auto-scroll runs only with two or more adverts, stops in onPause and
 * restarts on later resumes.
 */
package com.l99.im_mqtt.sticker;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.widget.DotsLinearLayout;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToastUtil;
import com.l99.widget.looperviewpagerall.CSBaseLooperViewPagerAdapter;
import com.l99.widget.looperviewpagerall.CSLooperViewPager;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ImStickerShopActivity extends CSBaseAct {

    private XRecyclerView mRecyclerView;
    private ImStickerListAdapter mAdapter;
    /**
     * Paging cursor for the next request. 0 means start from the top, and the value is replaced by
     * gif_list.startId after each successful list response.
     */
    long startId = 0;
    /**
     * True while a list request is in flight. Both the response and the failure callbacks clear
     * it, so the next initData call can proceed.
     */
    private boolean mRequestFlag;
    /**
     * The cursor the in-flight list request was sent with.
     */
    private long mRequestStartId;
    private CSLooperViewPager mAdLooperViewPager;
    private DotsLinearLayout mLlDots;
    private ArrayList<BeanImStickerList.AdList.Advert> mBannerData = new ArrayList<>();
    private MyLoopViewPagerAdatper pagerAdapter;
    /**
     * Number of adverts in the banner. It sets the dot count and decides whether auto-scrolling
     * starts.
     */
    private int realCount;
    private boolean mIsFirstEnter = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation is skipped. Later resumes reset the cursor to 0, reload
        // the first page and restart the banner.
        if (mIsFirstEnter) {
            mIsFirstEnter = false;
            return;
        }
        startId = 0;
        initData();
        startLooperIfMoreThanOne();
    }

    @Override
    protected void setupHeader(HeaderBackTopView mHeader) {
        mHeader.setBackVisible(true);
        mHeader.setTitle(getString(R.string.stickershop));
        mHeader.setOptionBackgroundResource(R.drawable.personal_seeting_drawable);
        mHeader.setOptionImageVisible(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BedNavigator.openSettings(ImStickerShopActivity.this);
                EventTracker.track("stickerStoreP_setting_click");
            }
        });
    }

    @Override
    protected void initViews() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.list);
        RecyclerViewUtil.initRecyclerView(getApplicationContext(), mRecyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        mAdapter = new ImStickerListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundColor(ActivityCompat.getColor(this, R.color.f2f2f2));
        addHeader();
    }

    private void addHeader() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.imsticker_header, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (DoveboxApp.screenWidth * 8) / 15);
        inflate.setLayoutParams(layoutParams);
        mAdLooperViewPager = (CSLooperViewPager) inflate.findViewById(R.id.viewpager);
        mLlDots = (DotsLinearLayout) inflate.findViewById(R.id.ll);
        mRecyclerView.addHeaderView(inflate);
    }


    @Override
    protected void initListeners() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                startId =0;
                initData();
                EventTracker.track("stickerStoreP_refresh");
            }

            @Override
            public void onLoadMore() {
                // A cursor of 0 here means no further page is known. The loading indicator is
                // simply ended after 500 ms and no request is sent.
                if (startId > 0) {
                    initData();
                    EventTracker.track("stickerStoreP_loadmore");
                }else {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.loadMoreComplete(false);
                        }
                    },500);

                }
            }
        });

        mAdLooperViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is passed straight to the dots view to highlight the current
                // advert.
                mLlDots.setCurrentPositionDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // A first check without the lock skips locking in the common case. The flag is checked
        // again under the class-wide lock so that only one request starts.
        if (mRequestFlag) {
            return;
        }
        synchronized (ImStickerShopActivity.class) {
            if (mRequestFlag) {
                return;
            }
            mRequestFlag = true;
            // The cursor is saved so the response is handled for the page it asked for, even if
            // startId changes before the response arrives.
            mRequestStartId = startId;
            ApiClient.getInstance().getStickerList(startId).enqueue(new ApiCallback<BeanImStickerList>() {
                @Override
                public void onResponse(Call<BeanImStickerList> call, Response<BeanImStickerList> response) {
                    super.onResponse(call, response);
                    // Both the refresh and the load-more indicators are ended on every response,
                    // whichever one started the request.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete(false);
                    mRequestFlag = false;
                    BeanImStickerList body = response.body();
                    if (body == null) {
                        return;
                    }
                    if (body.isSuccess()) {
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

    private void handerStickerData(BeanImStickerList body) {
        BeanImStickerList.DataBean data = body.data;
        if(data==null){
            return;
        }
        if (data.gif_list == null) {
            return;
        }
        // mRequestStartId is the cursor this request was sent with. startId is only advanced below,
        // after choosing replace or append.
        if (mRequestStartId == 0) {
            // Cursor 0 replaces the list and a positive cursor appends to it. A negative cursor
            // does neither, but startId is still overwritten below.
            mAdapter.refreshData(data.gif_list.expression_gifs);
        } else if (mRequestStartId > 0) {
            mAdapter.addData(data.gif_list.expression_gifs);
        }
        startId = data.gif_list.startId;
        BeanImStickerList.AdList ad_list = data.ad_list;
        // Advert data is taken only while mBannerData is empty, so later pages and refreshes keep
        // the first set of adverts.
        if (ad_list != null && ad_list.adverts != null && ad_list.adverts.size() > 0 && mBannerData.size() == 0) {
            initBannerAd(ad_list.adverts);
        }
    }

    private void initBannerAd(List<BeanImStickerList.AdList.Advert> adverts) {
        // The pager adapter holds this same list object, so clearing and refilling it here is what
        // the pager sees.
        mBannerData.clear();
        mBannerData.addAll(adverts);
        realCount = mBannerData.size();
        mLlDots.setDotCount(realCount);
        if (pagerAdapter == null) {
            // The looper is stopped before the adapter is set or changed. It is restarted only if
            // there are at least two adverts.
            mAdLooperViewPager.stopLooper();
            pagerAdapter = new MyLoopViewPagerAdatper(this, mBannerData);
            mAdLooperViewPager.setAdapter(pagerAdapter);
            startLooperIfMoreThanOne();
        } else {

                mAdLooperViewPager.stopLooper();
                pagerAdapter.notifyDataSetChanged();
                startLooperIfMoreThanOne();

        }
    }

    private void startLooperIfMoreThanOne() {
        // A single advert never auto-scrolls. The null check covers calls made before addHeader
        // has run.
        if (realCount > 1 && mAdLooperViewPager != null)
            mAdLooperViewPager.startLooper();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdLooperViewPager != null) {
            mAdLooperViewPager.stopLooper();
        }
    }

    protected void clickEvent(BeanImStickerList.AdList.Advert advertisement) {
        // Adverts with an empty or null link do nothing on tap and are not tracked.
        if (!TextUtils.isEmpty(advertisement.link)) {
            BedNavigator.openUrl(this, advertisement.link);
            EventTracker.track("stickerStoreP_banner_click");
        }
    }

    protected void setImages(SimpleDraweeView sDV_advertisement,
                           BeanImStickerList.AdList.Advert advertisement) {
        FrescoImageLoader.loadWithSize(sDV_advertisement, advertisement.picture, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_im_stickershop;
    }


    private class MyLoopViewPagerAdatper extends CSBaseLooperViewPagerAdapter {
        private ArrayList<BeanImStickerList.AdList.Advert> mData;
        private LayoutInflater mInflater;

        MyLoopViewPagerAdatper(Context context, ArrayList<BeanImStickerList.AdList.Advert> data) {
            super();
            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        @Override
        public int getRealCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object instantItem(ViewGroup container, int position) {
            // Each page is inflated fresh, bound to the advert at the given position and inserted
            // at index 0 of the container.
            View view = mInflater.inflate(R.layout.imsticker_looper_item, container, false);
            SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.image);
            final BeanImStickerList.AdList.Advert advertisement = mData.get(position);
            setImages(sdv, advertisement);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickEvent(advertisement);
                }
            });
            container.addView(view, 0);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }


    }
}

/*
 * Shows a pull-to-refresh grid of picture posts (Guide items) loaded page by page from the server.
 * A pull-down, and the first view creation, reload from the start and empty the list. A pull-up
 * appends the next page, using the start_id cursor saved from the last non-empty response. Tapping
 * an item opens DashboardContent with the ids of every loaded item, so that screen can page
 * through them. A header sort menu changes the sort parameter, saves it and reloads. A broadcast
 * receiver marks items as liked. mDataList, start_id and mSortTag are shared between the loaders,
 * the click handlers and the receiver.
 */
package com.l99.ui.find.fragment;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXResponseData;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.support.Start;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.find.adapter.PictureContentListAdapter;
import com.l99.ui.login.Login;
import com.l99.ui.post.activity.Publish;
import com.l99.ui.sort.SortPopWindow;
import com.l99.utils.AnimationUtil;
import com.l99.utils.CommonUtils;
import com.l99.utils.ResponseCode;
import com.l99.utils.StaticMethod;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements two refresh callbacks: PullToRefreshBase.OnRefreshListener2 for the grid's own
 * pull-up paging, and ActionBarPullToRefresh's OnRefreshListener for pull-down reloads on the
 * surrounding layout.
 */
public class PictureContentListFragment extends BaseFrag implements PullToRefreshBase.OnRefreshListener2<GridView>, OnRefreshListener {

    private GridView mGridView;
    private PullToRefreshGridView mPullToRefreshGridView;
    private PauseOnScrollListener mPauseOnScrollListener;
    private PictureContentListAdapter mAdapter;
    /**
     * Holds every loaded page in order. It is emptied whenever a load starts with start_id 0, and
     * the whole list is handed to the adapter after each successful response.
     */
    private List<Guide> mDataList = new ArrayList<Guide>();
    private HeaderBackTopView mTop;
    private InnerReceiver receiver;
    private PullToRefreshLayout mPullToRefreshLayout;
    private ImageView iv_publish_option;
    /**
     * Paging cursor taken from the response's startId, and only from non-empty pages. A value of 0
     * means there is no next page to request yet.
     */
    private long start_id = 0;
    private long end_id = 0;
    /**
     * Sent to the server as the "sort" parameter. onCreate restores it from ConfigWrapper key
     * "choosePosition", and the sort menu updates it.
     */
    private int mSortTag;
    private ArrayList<Long> mids;
    /**
     * Type info from the latest successful response. The rule text uses its dashboard_id to open a
     * dashboard.
     */
    private NYXResponseData.TypeInfo mBanGui;
    /**
     * Passed to Publish under TYPE_ID. It stays 9 in this class, so the typeId >= 0 check in the
     * publish handler passes.
     */
    private int typeId = 9;
    private TextView tv_rule;
    private boolean isDownToRefresh = true;
    /**
     * Makes the rule text fade animation run only once, on the first response that carries items.
     */
    private boolean isFirstDownRefresh = true;

    public static final String TYPE_ID = "type_id";
    public static final String FROM_JINGXUAN = "from_jingxuan";

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.frag_pic_content_list_layout, null);

        tv_rule = (TextView) v.findViewById(R.id.tv_rule);
        tv_rule.setOnClickListener(ruleListener());

        iv_publish_option = (ImageView) v.findViewById(R.id.iv_publish_option);
        iv_publish_option.setOnClickListener(publishListener());

        mPullToRefreshGridView = (PullToRefreshGridView) v.findViewById(R.id.album_grid_view);
        mPullToRefreshGridView.setOnRefreshListener(this);
        // With pauseOnScroll false and pauseOnFling true, images keep loading during a slow drag
        // but pause during a fling.
        mPauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        mGridView = mPullToRefreshGridView.getRefreshableView();
        mGridView.setOnScrollListener(mPauseOnScrollListener);
        mGridView.setLayoutAnimation(AnimationUtil.getAnimationController());
        mAdapter = new PictureContentListAdapter(getActivity());
        mGridView.setCacheColorHint(getResources().getColor(R.color.bg_btn_main));
        mGridView.setSelector(new ColorDrawable(getResources().getColor(R.color.bg_btn_main)));
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(mOnItemClickListener);
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setFadingEdgeLength(0);

        //下拉刷新，上拉加载更多的初始化
        mPullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.ptr_layout);
        // The layout handles pull-down and calls onRefreshStarted. The grid's own pull-up calls
        // onPullUpToRefresh.
        ActionBarPullToRefresh.from(getActivity())
                .allChildrenArePullable()
                .listener(this)
                .setCurrentView(mGridView)
                .setup(mPullToRefreshLayout);
        //设置进入自动下拉刷新
        mPullToRefreshLayout.setRefreshing(true);
        isDownToRefresh = true;
        // The first page is requested right away with start_id 0, so the grid starts empty and the
        // first response fills it.
        start_id = 0;
        onLoadData(start_id, 0);
        if (mDataList.size() > 0) {
            mDataList.clear();
        }
        return v;
    }

    /**
     * Ends the indicators on both widgets, because a load may have been started from either one.
     * Both the success and the error listener call it.
     */
    private void setRefreshFinished() {
        mPullToRefreshGridView.onRefreshComplete();
        mPullToRefreshLayout.setRefreshComplete();
        if (getActivity() != null && !isAdded()) {
        }
    }

    private View.OnClickListener ruleListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds a Guide that carries only the type's dashboard_id. It is opened with
                // position -1 because it is not an item in the grid.
                Guide data = new Guide();
                data.dashboard_id = mBanGui.dashboard_id;

                enterDashboard(-1, data);
            }
        };
    }

    @SuppressLint("NewApi")
    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setBackVisible(true);
        top.setTitle(getResources().getString(R.string.title_category_zipai));
        mTop = top;
        ImageView iv_option = (ImageView) mTop.findViewById(R.id.iv_iv_top_option);
        iv_option.setBackgroundResource(R.drawable.btn_top_sort_option_selector);
        iv_option.setScaleX(1);
        iv_option.setScaleY(1);
        ViewGroup.LayoutParams layoutParams = iv_option.getLayoutParams();
        layoutParams.height = CommonUtils.dip2px(18);
        layoutParams.width = CommonUtils.dip2px(20);
        iv_option.setLayoutParams(layoutParams);
        RelativeLayout rl_iv = (RelativeLayout) mTop.findViewById(R.id.iv_top_option);
        rl_iv.setVisibility(View.VISIBLE);
        rl_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mActivity == null) {
                    return;
                }
                SortPopWindow popWindow = new SortPopWindow(mActivity, null, PictureContentListFragment.this);
                popWindow.setLoadDataListener(new SortPopWindow.ILoadDataListener() {
                    @Override
                    public void loadData(Object e, long startId, int position) {
                        // The chosen sort is saved under "choosePosition" so onCreate restores it
                        // later. onLoadData(0,0) then empties the list and reloads the first page
                        // under the new sort.
                        mSortTag = position;
                        ConfigWrapper.put("choosePosition", position);
                        onLoadData(0,0);
                    }
                });
                popWindow.showAsAnchorBedAdjust(v);
            }
        });
    }


    private View.OnClickListener publishListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A guest is sent to Login with request code 1 and shown a toast. A user below
                // level 1 gets a warning dialog. Anyone else opens Publish with the type id and
                // FROM_JINGXUAN set, using request code 6.
                if (DoveboxApp.getInstance().getCurrentUser() == null) {
                    Start.start(mActivity, Login.class, 1, com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
                    BedToast.show(getActivity().getResources().getString(R.string.unlogin_can_not_do));
                } else if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().level < 1) {
                    DialogFactory.createLevelWarnDialog(getActivity(), android.R.drawable.ic_dialog_alert, 0, android.R.string.ok, getString(R.string.publish_level_0_warn)).show();
                } else {
                    if (typeId >= 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(TYPE_ID, typeId);
                        bundle.putBoolean(FROM_JINGXUAN, true);
                        Start.start(getActivity(), Publish.class, bundle, 6, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
                    }
                }
            }
        };
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * @param start_id 开始的id，0表示从头加载
     * @param end_id   未使用
     */
    private void onLoadData(long start_id, long end_id) {
        // The type_id sent to the server comes from this local 9, not from the typeId field.
        int sortType = 9;
        List<ApiParam<?>> list = new ArrayList<ApiParam<?>>();
        list.add(new ApiParam("smart_flag", true));
        list.add(new ApiParam("sort", mSortTag));
        // start_id is sent only when positive. For example, after a response with startId 120, a
        // pull-up sends start_id=120 and the returned guides are appended after the existing ones.
        if (start_id > 0) {
            list.add(new ApiParam("start_id", start_id));
        }
        // Emptying the list when the request is queued means a first-page load replaces the old
        // items instead of adding to them.
        if (start_id == 0) {
            mDataList.clear();
        }
        list.add(new ApiParam("type_id", sortType));
        GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class, null, list, 267, NYXApi.getInstance(), createSuccessListener(), createErrorListener());
        // Caching is off, so each refresh goes to the server. The request is tagged with this
        // fragment, which lets onDestroy cancel whatever is still pending.
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, this);
    }

    public Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is dropped once the fragment is detached or its activity is finishing,
                // because getString and the views need an attached fragment.
                if (!isAdded() || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                setRefreshFinished();
                // When there is no network, a network-unavailable toast is shown instead of the
                // request error's message.
                if (!StaticMethod.checkNetworkState(mActivity)) {
                    BedToast.makeText(mActivity, getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                } else {
                    BedToast.show(error.getMessage());
                }
            }
        };
    }

    public Response.Listener<NYXResponse> createSuccessListener() {
        return new Response.Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
                // The indicators stop first. Data is used only when the code is NYX_CODE_SUCCESS
                // and data is non-null; other codes change nothing.
                setRefreshFinished();
                if (response != null) {
                    if (response.code == ResponseCode.NYX_CODE_SUCCESS) {
                        if (response.data != null) {
                            // mBanGui is replaced even when the page has no guides.
                            mBanGui = response.data.type;
                            if (response.data.guides != null && response.data.guides.size() > 0) {
                                // The cursor moves only on a non-empty page. An empty page keeps
                                // the old cursor, re-binds the current list and shows a no-data
                                // toast.
                                start_id = response.data.startId;
                                mDataList.addAll(response.data.guides);
                                mAdapter.setData(mDataList);
                                if (isFirstDownRefresh) {
                                    CommonUtils.startAlphaAnim(tv_rule);
                                    isFirstDownRefresh = false;
                                }
                            } else {
                                mAdapter.setData(mDataList);
                                BedToast.show(R.string.have_no_data);
                            }
                        }

                    }
                }
            }
        };
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int postion, long id) {
            // Opens details only for a real, non-negative position while the list holds at least
            // one item.
            if (postion >= 0 && mDataList != null && mDataList.size() >= 1 && view != null) {
                enterDetails(postion);
            }
        }
    };

    /**
     * Viewing needs a logged-in user; a guest goes to Login with request code 360. An item whose
     * dashboard_id is 0 shows a still-uploading toast instead of opening.
     */
    private void enterDetails(int position) {
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            Start.start(getActivity(), Login.class, 360, com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
        } else if (mDataList == null || mDataList.size() == 0) {
            return;
        } else {
            Guide data = mDataList.get(position);
            if (data != null && data.dashboard_id != 0) {
                enterDashboard(position, data);
            } else {
                BedToast.makeText(DoveboxApp.getInstance(), R.string.data_uploading, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the tapped item's id and position together with the ids of all loaded items, in grid
     * order, under "contents". key_from is 1 and content_type_name is "zi_pai". The mids list is
     * reused and refilled on each tap.
     */
    private void enterDashboard(int position, Guide data) {
        Bundle extrass = new Bundle();
        extrass.putLong("dashboard_id", data.dashboard_id);
        extrass.putInt("dashboard_type", 0);
        extrass.putLong("dashboard_data", 0);
        extrass.putInt("position", position);
        extrass.putString("content_type_name", "zi_pai");
        if (mids == null) {
            mids = new ArrayList<Long>();
        } else {
            mids.clear();
        }
        for (int i = 0; i < mDataList.size(); i++) {
            mids.add(mDataList.get(i).dashboard_id);
        }
        extrass.putSerializable("contents", mids);
        extrass.putInt("key_from", 1);
        Start.start(getActivity(), DashboardContent.class, extrass, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so like updates arrive
        // for the fragment's whole lifetime, not only while it is visible.
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter("praise_reload_2");
        mActivity.registerReceiver(receiver, filter);
        // Restores the last chosen sort before the first load reads mSortTag, with 0 when nothing
        // was saved.
        mSortTag = ConfigWrapper.get("choosePosition", 0);
    }

    @Override
    public void onDestroy() {
        mActivity.unregisterReceiver(receiver);
        super.onDestroy();
        // Cancels any pending requests tagged with this fragment after teardown.
        VolleyManager.getInstance().cancel(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking. onPageStart here is paired with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("PictureContentListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PictureContentListFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            getArguments();
        } catch (Exception err) {
            err.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        isDownToRefresh = false;
        // A positive cursor means an earlier page supplied one. Otherwise nothing is requested and
        // both indicators are ended at once.
        if (start_id > 0) {
            onLoadData(start_id, 0);
        } else {
            mPullToRefreshGridView.onRefreshComplete();
            mPullToRefreshLayout.setRefreshComplete();
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull-down always reloads from the first page, which also empties the current list.
        isDownToRefresh = true;
        onLoadData(0, 0);
    }

    /**
     * 刷新点赞状态
     */
    private class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // position defaults to -1 when the extra is missing, so those broadcasts do nothing.
            // Otherwise the item at that index is marked liked and the grid is redrawn.
            int pos = intent.getIntExtra("position", -1);
            if (action.equals("praise_reload_2") && pos > -1) {
                mDataList.get(pos).like_flag = true;
                mAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetInvalidated();
            }
        }
    }
}

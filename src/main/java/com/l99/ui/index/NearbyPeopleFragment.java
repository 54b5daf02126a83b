/*
 * Shows a pull-to-refresh list of nearby users. It first restores a cached list, then builds a
 * JSON search query from filter and session values, sends it through the API client and merges
 * deduplicated pages into the adapter. requestUsers always calls buildQuery first because the
 * request reads the query field that buildQuery sets. start, pageNo and userIds carry paging state
 * between refresh and load-more, and retryCount limits automatic retries on empty pages. A
 * broadcast receiver lives from onCreate to onDestroy, and a handler closes the loading dialog
 * after 3.5 seconds.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag02;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.response.CampaignResponse;
import com.l99.ui.user.UserSearchFilterActivity;
import com.l99.ui.user.adapter.NearbyPeopleAdapter;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class NearbyPeopleFragment extends BaseRefreshListFrag02 implements View.OnClickListener{
    private TextView nearbyTitleText,searchConditionText;
	int statusBarHeight;
	private boolean visibleToUser;
	private boolean firstShow = true;

	/**
	 * Message 2 is the loading timeout: it closes the dialog and shows a toast only if the dialog
	 * is still showing. Message 3 pushes the current users list into the adapter.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
						CustomToast.showMessage("速配超时，请重新速配");
					}
					break;
				case 3:
					adapter.setUsers(users);
					break;
				default:
					break;
			}
		}
	};
    
    NearbyPeopleAdapter adapter;
    ArrayList<BedUser> users = new ArrayList<BedUser>();

    private int start = 0;
    private int gender = -1;
    private BroadcastReceiver receiver;
    private Dialog guideDialog;
    private BaseAct activity;
    private final String TAG = NearbyPeopleFragment.class.getSimpleName();
    private String locationName = "";
    /**
     * Keys are account ids as strings, marking users already in the list so a later page cannot
     * add them twice; cleared on each refresh that returns users.
     */
    private final HashMap<String, Boolean> userIds = new HashMap<String, Boolean>();
    private String query;
    String keyList;
    HashMap<String, String> keyValues;
    int statusButton = 0;
    private boolean customFilter = true;
    Dialog loadingDialog;
    /**
     * Insertion order keeps the JSON keys in a stable order; on load-more only "start" is
     * overwritten, so spatial, type, rows and filters are reused from the last refresh.
     */
    private final LinkedHashMap<String, Object> queryParams = new LinkedHashMap<String, Object>();
    private final Map<String, String> filters = new LinkedHashMap<String, String>();
	private boolean loadMoreCached = false;
	/**
	 * retryCount counts consecutive empty pages and stops automatic re-requests at three; pageNo
	 * counts non-empty pages since the last refresh and gates the non-VIP load-more limit.
	 */
	private int retryCount = 0,pageNo = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on onAttach having already set activity, which the fragment lifecycle runs before
		// onCreate.
		statusBarHeight = getStatusBarHeight();
		receiver = new NearbyPeopleReceiver(this);
		IntentFilter filter = new IntentFilter();
        filter.addAction("user_list_diy");
        filter.addAction("refresh_more");
        filter.addAction("refill_home_page");
		filter.addAction("com.l99.bed.action_show_nearby_people_guide");
        getActivity().registerReceiver(receiver, filter);
		//显示新手引导
		if(getActivity() instanceof BaseAct) {
			((BaseAct)getActivity()).addNewerGuide(NearbyPeopleFragment.class.getSimpleName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Harmless when no loading dialog is showing, because message 2 only acts on a visible
		// dialog.
		handler.sendEmptyMessageDelayed(2, 3500);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops every pending message, including the timeout, so nothing touches the dialog while
		// paused.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.visibleToUser = isVisibleToUser;
		// The guide dialog exists only after handleResponse creates it; this path shows it once,
		// the first time the page becomes visible afterwards.
		if(isVisibleToUser && firstShow && guideDialog != null && activity != null && !activity.isFinishing() && !guideDialog.isShowing()) {
			guideDialog.show();
			firstShow = false;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
    public void onDestroy() {
    	// Saves gender before teardown; the receiver is unregistered through getActivity after
    	// super.onDestroy.
    	activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("gender", gender).apply();
    	PrefsHelper.remove("pro_local_name");
        PrefsHelper.commit();
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onAttach(Activity newActivity) {
        super.onAttach(newActivity);
        // The cast throws ClassCastException if the host is any other activity type.
        activity = (IndexTabHostActivity) newActivity;

    }

    @Override
    protected void initListView(LayoutInflater inflater, ListView listView, ViewGroup container) {

        mListView.setLayoutAnimation(LayoutAnimations.getListAnimation());
        mListView.setSelector(R.drawable.transparent_bg);
        mListView.setDividerHeight(0);
        View v = LayoutInflater.from(activity).inflate(R.layout.nearby_people_list_head, null);
        ((TextView)v.findViewById(R.id.go_filter_text)).setOnClickListener(this);
        nearbyTitleText = (TextView)v.findViewById(R.id.nearby_title);
        searchConditionText = (TextView)v.findViewById(R.id.search_conditional);
        AppSession.getInstance().resetInputByGender();
        refreshLocationTitle();
        final RelativeLayout layout = (RelativeLayout)v.findViewById(R.id.select_condition_rl);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
 			@Override
 			public void onScrollStateChanged(AbsListView view, int scrollState) {
 			}

 			@Override
 			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
 				int postions[] = new int[2];
 				layout.getLocationOnScreen(postions);
 				// The sticky header appears once the condition row's top reaches the status bar
 				// height plus 45dp and the list is past its first item; e.g. a 72px bar plus 45dp
 				// at density 3 (135px) gives a 207px threshold.
 				if(postions[1]<= statusBarHeight + DoveboxApp.getInstance().dip2px(45.0F) && firstVisibleItem > 0){
 					mTopHeader.setVisibility(View.VISIBLE);
 				}else {
 					mTopHeader.setVisibility(View.GONE);
 				}
 			}
 		});
        mHeaderFilter.setOnClickListener(this);
        // A no-op listener makes the sticky header clickable, so taps on it are consumed instead
        // of reaching the list beneath.
        mTopHeader.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
		});
        mListView.addHeaderView(v);
        // Runs after the header is added, so the adapter is set on a list that already has its
        // header.
        initData();
    }

	private int getStatusBarHeight() {
		Resources resources = activity.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		int height = 0;
		// getIdentifier returns 0 when the dimension is absent, leaving the height at 0.
		if (resourceId > 0) {
			height = getResources().getDimensionPixelSize(resourceId);
		}
		return height;
	}
    
    final void refreshLocationTitle(){
    	String city = AppSession.getInstance().getShareUrl();
    	// The session's share-URL value is shown as the place name; when it is empty the title
    	// falls back to 附近.
    	if(!TextUtils.isEmpty(city)){
    		nearbyTitleText.setText(city + " ");
			mHeaderTitle.setText(city + " ");
    	}else{
    		nearbyTitleText.setText("附近 ");
			mHeaderTitle.setText("附近 ");
    	}
        searchConditionText.setText(AppSession.getInstance().getLastInput());
		mHeaderCondition.setText(AppSession.getInstance().getLastInput());
    }

    @Override
	protected void onRefreshMore() {
		Logger2.warn("TAG","onRefreshMore-->isLoadMoreOnCachedUsers:"+loadMoreCached);
		// 非会员已浏览较多用户时不再加载更多
		if(!DoveboxApp.getInstance().getCurrentUser().isVip()&&users!=null&&users.size() > 25 &&  pageNo>1) {
			loadingDialog = DialogUtil.createLoadingDialog(activity, null);
			loadingDialog.show();
			handler.sendEmptyMessageDelayed(2, 3500);
			mListView.postDelayed(new Runnable(){
				@Override
				public void run() {
					refreshComplete();
				}
			}, 500);
		} else {
			requestUsers(false);
		}
	}

    @Override
    protected void onRefreshAgain() {
    	// requestUsers(true) resets start and pageNo again; retryCount is cleared only here and on
    	// a successful page.
    	pageNo = 0;
		retryCount = 0;
		Logger2.info("TAG","onRefreshAgain");
    	requestUsers(true);	
    }


    @Override
    protected void setHeaderTop(HeaderBackTopView header) {
    	header.setVisibility(View.GONE);

	}

	final void initData() {
		if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			// Bundle.getInt returns 0 when extras exist but lack "mGender", so -1 is used only
			// when there are no extras at all.
			gender = activity.getIntent().getExtras().getInt("mGender");
		} else {
			gender = -1;
		}
		adapter = new NearbyPeopleAdapter(activity);
		mListView.setAdapter(adapter);
		// The cache may hold nothing, in which case users stays null until a refresh that returns
		// users creates a new list.
		users = (ArrayList<BedUser>) mCache.getAsObject("cached_user_list");
		if(users != null && users.size() > 0) {
			Logger2.info("tag","initData----->readCachedUsers");
			if(users.size() > 0) {
				loadMoreCached = true;
				// Cached users are not shown when the session account is "0" and the password is
				// "90".
				if(AppSession.getInstance().getAccount().equals("0") && AppSession.getInstance().getPassword().equals("90")) {
					
				} else {
					adapter.setUsers(users);
				}
			}
		}
		// Puts the list into its refreshing state without scrolling the indicator into view.
		mPullRefreshListView.setRefreshing(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.go_filter_text_header:
            case R.id.go_filter_text:
                openFilter();
                break;
		}
	}


    /**
	 * 打开筛选页面
	 */
	final void openFilter() {
		// Makes the next refresh build filters from keyList and keyValues instead of gender alone.
		customFilter = true;
		//埋点，立即筛选按钮点击
		if(activity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
    		ChannelUtil.reportEvent("nearbyP_filter_click");
    	}
		Navigator.startActivity(activity,UserSearchFilterActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	private void buildQuery(boolean isRefresh) {
		if (isRefresh) {
			if (!customFilter) {
				Logger2.info("mQuery", "非自定义筛选");
				// Gender -1 is sent as an empty string.
				filters.put("gender", gender == -1 ? "" : String.valueOf(gender));
			} else {
				Logger2.info("mQuery", "自定义筛选");
				if (keyList!=null) {
					// keyList is comma-separated, and keyValues must be non-null whenever keyList
					// is. A key is kept if it is "gender" or has a non-empty value. E.g.
					// "gender,age,city" with city "" keeps gender and age.
					filters.clear();
					String[] keyStrings = keyList.split(",");
					if (keyStrings.length > 0 && keyValues.size() > 0) {
						for (String key : keyStrings) {
							if ("gender".equals(key) || !TextUtils.isEmpty(keyValues.get(key))) {
								filters.put(key, keyValues.get(key));
							}
						}
					}
				} else {
					// With no key list the filter asks for the opposite gender: a current gender
					// of 0 sends "1", and any other value sends "0".
					if(DoveboxApp.getInstance().getCurrentUser().gender == 0) {
						filters.put("gender", "1");
					} else {
						filters.put("gender", "0");
					}
					Logger2.info("mQuery", "keylist == null");
				}
			}
			Logger2.info("tag", "locationName::" + locationName);
			String account = "";
			String psaaword = "";
			AppSession appSession = AppSession.getInstance();
			account = appSession.getAccount();
			psaaword = appSession.getPassword();
			locationName = appSession.getToken();
			String shareTitle = appSession.getShareTitle();
			String shareContent = appSession.getShareContent();
			String shareUrl = appSession.getShareUrl();
			// Uses "shareTitle,shareContent|50" only when all three share values are non-empty;
			// otherwise it uses "account,password|50".
			if ((shareTitle != null && shareContent != null && shareUrl != null) &&
					(!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareUrl))) {
				Logger2.warn("tag", "选择的城市" + shareUrl);
				queryParams.put("spatial", shareTitle + "," + shareContent + "|50");
			} else {
				Logger2.warn("tag", "定位的城市" + locationName);
				queryParams.put("spatial", account + "," + psaaword + "|50");
			}
			Logger2.info("tag", queryParams.get("spatial").toString());
			queryParams.put("start", start);//开始位置
			queryParams.put("type", "nearby");//搜索类型
			// Pages are 20 rows from offset start.
			queryParams.put("rows", 20);//默认每页的用户数据
			queryParams.put("filters", filters);//搜索条件
		} else {
			// Load-more changes only the offset; everything else comes from the last refresh.
			queryParams.put("start", start);
		}
		// Gson serializes the nested filters map as a JSON object inside the query.
		query = toJson2(queryParams);
		Log.i("TAG", "mQuerymap::" + query);
	}

	final void handleResponse(CampaignResponse r, boolean isRefresh) {
		// The pull indicator is closed before any branch, whatever the outcome.
		finishRefresh();
		if (r != null && r.isSuccess()) {
			if (r.data != null && r.data.users != null
					&& r.data.users.size() != 0 && adapter != null) {
				if (isRefresh) {
					// A refresh replaces the list, so the ids used for deduplication are cleared
					// with it.
					userIds.clear();
					if (users != null) {
						users.clear();
					} else {
						users = new ArrayList<BedUser>();
					}
				}
				pageNo++;
				int i=0,filterCount = 0;
				int size = r.data.users.size();
				BedUser user = null;
				String userId;
				for (; i < size; i++) {
					user = r.data.users.get(i);
					userId = "" + user.account_id;
					// A user already seen is skipped and counted in filterCount.
					if (!userIds.containsKey(userId)) {
						userIds.put(userId, true);
						users.add(user);
					} else {
						filterCount++;
					}
				}
				/* 定位失败时提示用户手动筛选地点 */
				if (isRefresh&& AppSession.getInstance().getAccount().equals("0") && AppSession.getInstance().getPassword().equals("90") && keyList == null) {
					// This page is not counted, and pull-up is turned off until the user changes
					// location through the dialog's filter button.
					pageNo = 0;
					guideDialog = DialogUtil.createConfirmDialog(activity, "定位失败，点击立即筛选选择地点", "立即筛选", "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							if(which == DialogInterface.BUTTON1) {//立即筛选
								openFilter();
							}
						}
					});
					if(visibleToUser && !guideDialog.isShowing()){
						guideDialog.show();
					}
					setPullMode(false);
				} else {
					// Keeps the list length even: an odd last user is dropped and its id released,
					// and start advances by the page size minus one. E.g. 20 returned with one
					// duplicate gives 19 users; one is dropped leaving 18, and start grows by 19.
					int allsize = users.size();
					int isOdd = allsize % 2;
					if (isOdd == 1) {
						userIds.remove("" + users.remove(allsize - 1).account_id);
					}
					if (isRefresh) {
						// Only the first page after a refresh is cached.
						mCache.put("cached_user_list", users);
					}
					start+= r.data.users.size() - isOdd;
					adapter.setUsers(users);
					retryCount = 0;
					setPullMode(true);
					finishRefresh();
				}
			} else{
				// An empty page triggers up to three automatic re-requests in a row; after that,
				// pull-up is disabled and a toast explains why.
				if(!isRefresh){//加载更多
					if(retryCount < 3) {
						Logger2.error("TAG", "加载更多。。。" + retryCount);
						setPullMode(true);
						requestUsers(false);
						retryCount++;
					} else {
						Logger2.error("TAG", "加载更多-->" + retryCount);
						setPullMode(false);
						CustomToast.showMessage(getString(R.string.have_no_data));
					}
				}else{
					if(retryCount < 3) {
						Logger2.error("TAG", "下拉刷新。。。" + retryCount);
						setPullMode(true);
						requestUsers(true);
						retryCount++;
					} else {
						Logger2.error("TAG", "下拉刷新-->" + retryCount);
						setPullMode(false);
						CustomToast.showMessage("没有发现匹配的用户，您可以更换一下筛选条件~");
					}
				}
			}
		}else{
			// A null or unsuccessful response disables load-more, or shows the no-match toast on a
			// refresh.
			if(!isRefresh)
				setPullMode(false);
			else
				CustomToast.showMessage("没有发现匹配的用户，您可以更换一下筛选条件~");
		}
	}

	/**
	 * 完成刷新
	 */
	final void finishRefresh() {
		refreshComplete();
	}

	/**
	 * 设置刷新模式
	 */
	final void setPullMode(boolean isToBoth) {
		// false allows only pull-down refresh; true also enables pull-up load-more.
		if (!isToBoth) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	final void requestUsers(final boolean isRefresh) {
		if (isRefresh) {
			// Resetting before buildQuery makes a refresh query always start at offset 0.
			start = 0;
			pageNo = 0;
		}
		buildQuery(isRefresh);
		NyxApiClient.getInstance().searchUsers(query).enqueue(
				new ApiCallback<CampaignResponse>() {
					@Override
					public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {
						handleResponse(response.body(), isRefresh);
					}
					@Override
					public void onFailure(Call<CampaignResponse> call, Throwable t) {
						super.onFailure(call, t);
						// On network failure the indicator closes and load-more is turned off.
						finishRefresh();
						setPullMode(false);
					}
				});
	}

	private static <T> String toJson2(Map<String, T> jm) {
		Gson gz = new Gson();
		return gz.toJson(jm);
	}
}

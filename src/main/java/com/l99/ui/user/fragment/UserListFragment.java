/*
 * Shows a paged list of nearby users in a pull-to-refresh list, with a horizontal strip of
 * recommended users in its header, and lets the user filter the list by gender or by a custom
 * filter set. Pages are fetched with Volley GsonRequests, built by onLoadData in gender mode or by
 * onLoadDataDIY in custom-filter mode, and both kinds feed one success listener that appends to or
 * replaces mData and pushes it to UserAdapter. checkVip gates every page, so non-VIP users stop
 * after mNearbyPages pages and see a VIP prompt. Location comes from the app's stored coordinates
 * or the logged-in user's city, and an AMap listener reloads the list once the position moves far
 * enough. Broadcasts "user_list" and "user_list_diy" trigger reloads, and the header button lets
 * the user buy a ranking slot.
 */
package com.l99.ui.user.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.R;
import com.l99.base.BaseRefreshListFrag;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.dovebox.common.widget.OptionPopupWindow;
import com.l99.interfaces.OnCancelListener;
import com.l99.interfaces.OnConfirmListener;
import com.l99.geo.LatLng;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXResponseData;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Role;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.NYXUserResponse;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.support.ConnectivitySupport;
import com.l99.support.Start;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.login.Login;
import com.l99.ui.personal.UserActivity;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.register.cityInfo.ProvinceActivity;
import com.l99.ui.user.UserListActivity;
import com.l99.ui.user.adapter.UserAdapter;
import com.l99.utils.AnimationUtil;
import com.l99.utils.CommonUtils;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.Log;
import com.l99.utils.ResponseBase;
import com.l99.utils.ResponseCode;
import com.l99.utils.StaticMethod;
import com.l99.utils.Utility;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AMapLocationListener so that the location callbacks below receive the updates
 * registered in initGps, and View.OnClickListener for the header's buy button and city-change
 * layer.
 */
public class UserListFragment extends BaseRefreshListFrag implements AMapLocationListener, android.view.View.OnClickListener
{
	/**
	 * Gender codes. ALL means no "gender" parameter is sent. MALE and FEMALE are sent as the
	 * "gender" value and are also stored under "gender" in the activity preferences.
	 */
	public static final int ALL 					= -1;
	public static final int MALE 					= 1;
	public static final int FEMALE 					= 0;
	/**
	 * Bundle key, set to true when checkVip's dialog opens the VIP center.
	 */
	public static final String FROM_AROUND			= "from_around";
	
	private UserListActivity mActivity;
	private OptionPopupWindow mPopupWindow;
	private UserAdapter mAdapter;
	private HorizontalListView mRecListView;
	/**
	 * Users accumulated across pages. The success listener creates it lazily, a refresh clears it,
	 * and checkVip reads its size to enforce the non-VIP page limit.
	 */
	private List<BedUser> mData;
	/**
	 * Recommended users for the header strip. Each successful recommendation load replaces it, and
	 * HorizonAdapter and onItemClickListener both index into it by position.
	 */
	private List<BedUser> mRecUsers;
	/**
	 * Selected role. ROLE_DIY routes refreshes to onLoadDataDIY, and every other role routes them
	 * to onLoadData.
	 */
	private Role mCurrentMediaType 					= Role.ROLE_ALL;
	/**
	 * In gender mode this is a 1-based page number. In DIY mode it is a row offset that grows by
	 * PAGECOUNT for each page.
	 */
	private int mPage 								= 0;
	private final int PAGECOUNT 					= 20;
	private int mGender 							= ALL;
	/**
	 * Threshold in degrees, applied separately to latitude and to longitude, above which a new fix
	 * triggers a reload.
	 */
	private final double MAX_SPACE           		= 0.1;
	private final String TAG						="UserListFragment";
	private View mApplyView;
	private LocationManagerProxy mLocationManager;
	/**
	 * lating, lnging and cityName come from the current user. lat, lng and locationName come from
	 * the app's stored location map. All of them are re-read each time a query is built.
	 */
	private String	 lating = "";
	private String   lnging = "";
	private String   lat = "";
	private String    lng = "";
	private String    cityName = "";
	private String 	 locationName="";
	private RelativeLayout 	 changeLayer;
	private TextView localTxt;
	/**
	 * Ranking slot types loaded by initBugPositionData. The buy dialog opens only when this list
	 * holds at least one entry.
	 */
	private List<NYXResponseData.RecType> rec_types;
	private Dialog upRankDialog;
	private Dialog sureDialog;
	private BroadcastReceiver receiver;
	EditText editLat;
	EditText editLng;
	private NYXUser user;
	/**
	 * Page limit for non-VIP users, read from config with "2" as the default.
	 */
	private int mNearbyPages;
	/**
	 * Filter values from the "user_list_diy" broadcast, keyed by the names listed in keylist.
	 */
	private HashMap<String, String> keyListMap;
	private String keylist;
	private String mQuery;
	/**
	 * Last non-empty filter fragment. It is reused when a later query finds no filter value.
	 */
	private String cacheSb = "";
	/**
	 * Distance returned by the server. Once it is positive, it is sent as "dis" on every later
	 * gender-mode load.
	 */
	private int paramDis;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initGps();
		receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter("user_list");
        filter.addAction("user_list_diy");
        getActivity().registerReceiver(receiver, filter);
        // The guide is shown whenever this flag is still true, and nothing here clears it.
        boolean isFirstEnterNear = ConfigWrapper.get("isFirstEnterNear", true);
        if(isFirstEnterNear){
        	mActivity.showGuide();
        }
        mNearbyPages = Integer.valueOf(ConfigWrapper.get(ConfigWrapperKeys.NEARBY_PAGES, "2"));
        initBugPositionData();
	}
	/**
	 * 请求榜单数据,可以购买
	 */
	private void initBugPositionData() {
		new Thread(){
			public void run() {
                List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
                params.add(new ApiParam("api_version", 2));
                GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(
                        NYXResponse.class,
                        null,
                        params,
                        288,
                        NYXApi.getInstance(), 
                        bugPosTypeSuccessListener(), 
                        bugPosTypeErrorListener());
                request.setShouldCache(true);
                VolleyManager.getInstance().add(request,this);
			}
		}.start();
	}
	protected Response.ErrorListener bugPosTypeErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error){
				// Checks isAdded because the callback can arrive after the fragment has been
				// detached.
				if(isAdded()){
					BedToast.show(com.l99.bed.R.string.network_unavailable);
				}
			}
		};
	}
	protected Response.Listener<NYXResponse> bugPosTypeSuccessListener() {
		return new Response.Listener<NYXResponse>(){
			@Override
			public void onResponse(NYXResponse response){
				// On failure or missing data, rec_types keeps its previous value.
				if(!response.isSuccess() || null == response.data){
					return;
				}
				rec_types = response.data.rec_types;
			}
		};
	}
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("UserListFragment");
    }

	/**
	 * Left empty because pull-to-refresh is handled through the onRefreshMore and onRefreshAgain
	 * overrides.
	 */
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}
	
	@Override
	protected void onRefreshMore() {
		// Passes false so that the loader advances its page or offset instead of restarting.
		if (mCurrentMediaType == Role.ROLE_DIY) {
			onLoadDataDIY(false);
		}else {
			onLoadData(false,mGender);
		}
	}
	
	@Override
	protected void onRefreshAgain() {
		// Clears mData before reloading so that the list restarts from the first page.
		if (mData != null) {
			mData.clear();
		}
		if (mCurrentMediaType == Role.ROLE_DIY) {
			onLoadDataDIY(true);
		}else {
			onLoadData(true,mGender);
		}
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mActivity = (UserListActivity) activity;
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView,
			ViewGroup container) {
		mListView.setLayoutAnimation(AnimationUtil.getAnimationController());
		//header	
		View head=LayoutInflater.from(mActivity).inflate(com.l99.bed.R.layout.layout_rec_user_list, null);
		mRecListView=(HorizontalListView) head.findViewById(com.l99.bed.R.id.hlv);
        mRecListView.setmIsDispatch(true);
		mApplyView=head.findViewById(com.l99.bed.R.id.btn_tuijian);
		changeLayer=(RelativeLayout)head.findViewById(com.l99.bed.R.id.local_change_layer);
		localTxt = (TextView)head.findViewById(com.l99.bed.R.id.add_userlist_top_btn);
		if (DoveboxApp.getInstance().getCurrentUser()==null) {
			changeLayer.setVisibility(View.GONE);
		}else {
			changeLayer.setVisibility(View.VISIBLE);
		}
		
		mApplyView.setOnClickListener(this);
		changeLayer.setOnClickListener(this);
		mListView.addHeaderView(head);
		mListView.setDivider(null);
		pullToRefreshListView.setRefreshing();//由于是初始化的时候是第一个设置adapter的方法,所以是初始化加载数据的入口
		initData();
		initInfoPopup();
	}
	
	@Override
	protected void setHeaderTop(HeaderBackTopView top) {
		top.setVisibility(View.VISIBLE);
		top.setTitle(mActivity.getResources().getString(com.l99.bed.R.string.user_list_title));
		top.setBackVisible(true);
		mTop.setOptionImageVisible(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mActivity!=null&&DoveboxApp.getInstance().getCurrentUser()!=null) {
					HashMap<String, String> item = new HashMap<String, String>();
		        	item.put("param", new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().gender)).toString());
		        	MobclickAgent.onEvent(mActivity,"click_choose", item);
				}
				if (!StaticMethod.checkNetworkState(mActivity)) {
					BedToast.show(R.string.http_error_message);
				}else {
					initInfoPopup();
					if (mPopupWindow != null) {
						mPopupWindow.showAsAnchorBedAdjust(v);
					}
				}
			}
		});
	}
	
	/**
	 * Derives mGender and mCurrentMediaType from the launching intent, installs a fresh
	 * UserAdapter and starts both loads. Bundle.getInt returns 0 for a missing key, so extras
	 * without "mGender" give 0, which is FEMALE and maps to ROLE_FEMALE.
	 */
	private void initData(){
		Intent intent = mActivity.getIntent();
		if (intent!=null&&intent.getExtras()!=null) {
			mGender = mActivity.getIntent().getExtras().getInt("mGender");
		}else{
			mGender = ALL;
		}
		if (mGender == MALE) {			
			mCurrentMediaType = Role.ROLE_MALE;
		}else if (mGender == FEMALE) {
			mCurrentMediaType = Role.ROLE_FEMALE;
		}else {
			mCurrentMediaType = Role.ROLE_ALL;
		}
		
		mAdapter = new UserAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		
		String tempStr = getString(com.l99.bed.R.string.label_rename_gender_all);
		
		if(mCurrentMediaType == Role.ROLE_MALE){
			tempStr = getString(com.l99.bed.R.string.label_rename_gender_male);
		}else if(mCurrentMediaType == Role.ROLE_FEMALE){
			tempStr = getString(com.l99.bed.R.string.label_rename_gender_female);
		}
		
		
		
		// Loads the first page of the main list, then the recommendation strip.
		onLoadData(true,mGender);
		onLoadRecUsers();
	}
	
	 /**
	  * Builds the gender-mode request. A refresh sets mPage to 1, and any other call increments
	  * it. The page is advanced before checkVip runs, so a blocked call still moves mPage forward.
	  * For a logged-out user checkVip returns false, so no request is sent.
	  */
	 public void onLoadData(boolean isRefresh,int gender)
	    {
	        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
	        if (isRefresh) {
	        	mPage = 1;
	        	params.add(new ApiParam("start", String.valueOf(this.mPage)));
	        }else {
				mPage++;
				params.add(new ApiParam("start", String.valueOf(this.mPage)));
			}
	        
	        if(checkVip() == false){
	        	// Stops the refresh spinner, because no response will arrive to stop it.
	        	finishLoading();
	        	return;
	        }
	        if(gender != ALL){
	        	params.add(new ApiParam("gender", gender));
	        }

			Map<String,String> latlng=DoveboxApp.getInstance().getLatLngName();
			lat=latlng.get("lat");
			lng=latlng.get("lng");
			locationName=latlng.get("location_name");
			if(DoveboxApp.getInstance().getCurrentUser()!=null ){
				lating=String.valueOf(DoveboxApp.getInstance().getCurrentUser().lat);
				lnging=String.valueOf(DoveboxApp.getInstance().getCurrentUser().lng);
				cityName=String.valueOf(DoveboxApp.getInstance().getCurrentUser().cityName);
				// String.valueOf turns a null cityName into the text "null", hence the literal
				// comparison. Without a city, the app-stored location is used only when all three
				// of its values are non-empty. Otherwise no location parameters are sent.
				if ( cityName.equals("null")|| TextUtils.isEmpty(cityName)) {
					if (!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)&&!TextUtils.isEmpty(locationName)) {
						params.add(new ApiParam("lat",lat));
						params.add(new ApiParam("lng",lng));
						localTxt.setText(locationName);
						params.add(new ApiParam("location_name",locationName));
					}
				}else {
					localTxt.setText(cityName);
					params.add(new ApiParam("lat",lating));
					params.add(new ApiParam("lng",lnging));
					params.add(new ApiParam("location_name",cityName));
				}
				
			}
			params.add(new ApiParam("count", String.valueOf(PAGECOUNT)));
			if(paramDis > 0){
				params.add(new ApiParam("dis", paramDis));
			}
	 		// The success listener receives isRefresh so it can choose between replacing and
	 		// appending.
	 		GsonRequest<NYXUserResponse> request = new GsonRequest<NYXUserResponse>(
	                NYXUserResponse.class,
	                null,
	                params,
	                205,
	                NYXApi.getInstance(),
	                createSuccessListener(isRefresh),
	                createErrorListener());
	        request.setShouldCache(true);
	        Log.e("url", request.getUrl());
	        VolleyManager.getInstance().add(request,this);
	    }
	 
	 /**
	  * Returns false with no dialog when logged out, and true when vip_flag is 1. Any other user
	  * is blocked once mPage exceeds mNearbyPages, or once mData already holds
	  * mNearbyPages*PAGECOUNT users past page 1. For example, with mNearbyPages 2, pages 1 and 2
	  * pass, and page 3 gives 3 > 2, which disables load-more and shows the VIP dialog.
	  */
	 private boolean checkVip(){
		 NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
		 if(nyxUser == null){//没有登录
			 return false;
		 }
		 if(nyxUser.vip_flag == 1){
			 return true;
		 }
		 //正常用户
		 if((mData != null && mData.size() >= mNearbyPages * PAGECOUNT && mPage > 1) || mPage > mNearbyPages){
				setNotifyHasMore(false);
				DialogFactory.createTwoButtonDialog(mActivity, "温馨提示", "成为VIP，查看更多附近的床友吧~", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle bundle = new Bundle();
						bundle.putBoolean(FROM_AROUND, true);
						Start.start(mActivity, VIPCenterAct.class, bundle,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
						dialog.dismiss();
						if (mActivity!=null&&DoveboxApp.getInstance().getCurrentUser()!=null) {

							HashMap<String, String> item = new HashMap<String, String>();
				        	item.put("param", new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().gender)).toString());
				        	MobclickAgent.onEvent(mActivity,"click_VIP_see_nearby", item);
						}
					}
				});
				return false;
			}	
		 return true;
	 }
	 
	 /**
	  * A refresh resets the offset to 0 before checkVip so that the check sees the first page.
	  * Load-more adds PAGECOUNT only after the check passes. initStringFilter stores the query in
	  * mQuery, and String.format always yields non-empty text there.
	  */
	 public void onLoadDataDIY(boolean isRefresh)
		{
			if(isRefresh) {
				mPage = 0;
			}
			if(checkVip() == false){
				return;
			}
		 	if(isRefresh) {//重置分页
		 		mPage = 0;
		 	}else {
		 		mPage = mPage + PAGECOUNT;
		 	}
			initStringFilter();
			List<ApiParam<?>> params=new ArrayList<ApiParam<?>>();
			if (!TextUtils.isEmpty(mQuery)) {
				params.add(new ApiParam("query", mQuery));
				GsonRequest<NYXUserResponse> request = new GsonRequest<NYXUserResponse>(
						NYXUserResponse.class,
						null,
						params,
						43,
						NYXApi.getInstance(),
						createSuccessListener(isRefresh),
						createErrorListener());
				request.setShouldCache(true);
				Log.e("url", request.getUrl());
				VolleyManager.getInstance().add(request,this);
			}
		}


	 /**
	  * Builds the JSON query text in mQuery. For each name in keylist that has a non-empty value
	  * in keyListMap, it emits "name":"value", joined by commas. For example, keylist "age,city"
	  * with age "20-30" and an empty city gives "age":"20-30". keylist and keyListMap must already
	  * be set, which the "user_list_diy" receiver does before calling this.
	  */
	 private String initStringFilter(){
 		StringBuffer sb = new StringBuffer("");
 		String[] params = keylist.split(",");
 		if( params!= null && params.length > 0 && keyListMap.size() > 0){
 			for(String param : params){
 				if(!TextUtils.isEmpty(keyListMap.get(param))){
 	 				if(sb.length() > 0) sb.append(',');
 	 				sb.append(String.format("\"%s\":\"%s\"", param, keyListMap.get(param)));
 				}
 			}
 		}
 		StringBuffer spatial = new StringBuffer("");
		Map<String,String> latlng = DoveboxApp.getInstance().getLatLngName();
		lat = latlng.get("lat");
		lng = latlng.get("lng");
		locationName = latlng.get("location_name");
		// Chooses the spatial value the same way onLoadData chooses its location: the user's city
		// coordinates first, and otherwise the stored location when all three of its values are
		// present.
		if(DoveboxApp.getInstance().getCurrentUser() != null){
			lating = String.valueOf(DoveboxApp.getInstance().getCurrentUser().lat);
			lnging = String.valueOf(DoveboxApp.getInstance().getCurrentUser().lng);
			cityName = String.valueOf(DoveboxApp.getInstance().getCurrentUser().cityName);
			if(cityName.equals("null") || TextUtils.isEmpty(cityName)){
				if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng) && !TextUtils.isEmpty(locationName)){
					localTxt.setText(locationName);
					spatial.append("\"" + lat + "," + lng +"|50\"");
				}
			}else{
				localTxt.setText(cityName);
				spatial.append("\"" + lating + "," + lnging +"|50\"");
			}
		}

 		// For example, mPage 20 and spatial "30.1,120.2|50" give
 		// {"start":20,"spatial":"30.1,120.2|50","type":"nearby","rows":20,"filters":{...}}.
 		String strQuery = String.format("{\"start\":%s,\"spatial\":%s,\"type\":\"nearby\",\"rows\":%s,\"filters\":{%s}}", mPage, spatial.toString(), PAGECOUNT, sb.toString());
 		// With no filter values this time, the query reuses cacheSb, the last non-empty filter
 		// fragment.
 		if(sb.length() > 0){
 			cacheSb = sb.toString();
 			mQuery = strQuery;
 		}else{
 			mQuery = String.format("{\"start\":%s,\"spatial\":%s,\"type\":\"nearby\",\"rows\":%s,\"filters\":{%s}}", mPage, spatial.toString(), PAGECOUNT, cacheSb);
 		}
 		return mQuery;
	}
	 
	/**
	 * Returns true when today's location changes have reached the limit, which is 1 for vip_flag 0
	 * and 3 for vip_flag 1. Any other flag leaves the limit at 0, so count > -1 always holds. For
	 * example, a type-0 user with count 1 gives 1 > 0, which means run out.
	 */
	private boolean checkLimitCount(int userType){
		int todayChangeCountNum = getTodayChangeCount(userType);
		int changeLimitCount = 0;
		switch (userType) {
		case 0:
			changeLimitCount = 1;
			break;
		case 1:
			changeLimitCount = 3;
			break;
		}
		return (todayChangeCountNum > changeLimitCount - 1);
	}
	 
	 /**
	  * The key is the user type followed by today's date, and the count defaults to 0. This method
	  * only reads the count and never increments it.
	  */
	 private int getTodayChangeCount(int userType){
		 return ConfigWrapper.get(String.valueOf(userType) + CommonUtils.getTodayDate(), 0);
	 }
	 
	 /**
	  * Calls finishLoading first so the spinner always stops. For a non-empty page, it stores a
	  * positive dis, clears the list on refresh and appends the users. Load-more stays enabled
	  * once the total reaches 5 users; the total across pages is counted, not the page size. An
	  * empty result on refresh clears the list and shows a toast.
	  */
	 private Response.Listener<NYXUserResponse> createSuccessListener(final boolean isRefresh){
		 return new Response.Listener<NYXUserResponse>(){
			 @Override
			 public void onResponse(NYXUserResponse response){
				 finishLoading();
				 if(response != null && response.isSuccess()){
					 if(response.data != null && response.data.users != null && response.data.users.size() != 0 && mAdapter != null){
						 if(response.data.dis > 0){
							 paramDis = response.data.dis;
						 }
						 if(mData == null){
							 mData = new ArrayList<BedUser>();
						 }
						 if(isRefresh){
							 mData.clear();
						 }
						 mData.addAll(response.data.users);
						 mAdapter.updateItems((ArrayList<BedUser>)mData);
						 if(mData.size() < 5){
							 setNotifyHasMore(false);
						 }else{
							 setNotifyHasMore(true);
						 }
					 }else{
						if(!isRefresh){
							setNotifyHasMore(false);
						}else{
							setNotifyHasMore(false);
							 if(mData != null){
								 mData.clear();
							 }
							 mAdapter.updateItems((ArrayList<BedUser>)mData);
							 BedToast.show("没有发现匹配的用户，您可以更换一下筛选条件~");
						}
					 }
				 }else{
					// A failed response mirrors the empty-result case but shows no toast.
					if(!isRefresh){
						setNotifyHasMore(false);
					}else{
						setNotifyHasMore(false);
						 if(mData != null){
							 mData.clear();
						 }
						 mAdapter.updateItems((ArrayList<BedUser>)mData);
					}
				 }
			 }
		 };
	 }
	 
	 private Response.ErrorListener createErrorListener(){
		 return new Response.ErrorListener(){
			 @Override
			 public void onErrorResponse(VolleyError error){
				 // Stops the spinner and disables load-more so that paging does not retry.
				 finishLoading();
				 setNotifyHasMore(false);
			 }
		 };
	 }

    public void finishLoading(){
        setFinishRefresh();
    }

    /**
     * Builds a new popup on every call. The current role is preselected, and the gender bundle is
     * set only for MALE or FEMALE, so the missing key makes getInt fall back to ALL. The popup's
     * choice is delivered to OnPopupResultListener.
     */
    public void initInfoPopup()
    {
    	List<Role> tempList = new ArrayList<Role>();
    	tempList.add(mCurrentMediaType);
    	OnPopupResultListener rl = new OnPopupResultListener();
    	Bundle bundle = new Bundle();
    	if(mGender == MALE){
    		bundle.putInt("gender", MALE);
    	}else if(mGender == FEMALE){
    		bundle.putInt("gender", FEMALE);
    	}
    	mPopupWindow = new OptionPopupWindow(bundle, mActivity, rl,1,tempList,bundle.getInt("gender",ALL));
    }
    
    /**
	 * 获取推荐的榜单数据
	 */
    private void onLoadRecUsers() 
    {
        GsonRequest<NYXUserResponse> request = new GsonRequest<NYXUserResponse>(
                NYXUserResponse.class,
                null,
                null,
                227,
                NYXApi.getInstance(),
                createSuccessListener(),
                createRecErrorListener());
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request,this);
    }
    
    /**
     * Success listener for the recommendation strip. A failed or empty response leaves the strip
     * as it is. Otherwise it replaces mRecUsers, installs a new HorizonAdapter and makes the strip
     * visible.
     */
    private Response.Listener<NYXUserResponse> createSuccessListener(){
        return new Response.Listener<NYXUserResponse>()
        {
            @Override
            public void onResponse(NYXUserResponse response)
            {
               finishLoading();
               if(response == null || !response.isSuccess() || null == response.data || null == response.data.users || response.data.users.size() == 0)
               {
                   return;
               }            
                  mRecUsers = response.data.users;            
            	 HorizonAdapter adapter = new HorizonAdapter();
            	 mRecListView.setAdapter(adapter);
            	 mRecListView.setOnItemClickListener(onItemClickListener);
            	 mRecListView.setVisibility(View.VISIBLE);
            }
            
        };
    }
    
    private Response.ErrorListener createRecErrorListener(){
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(isAdded()){
                    BedToast.show(com.l99.bed.R.string.network_unavailable);
                }            
            }
        };
    }
	
	
    @Override
    public void onLocationChanged(Location arg0){
    	Log.i("MAP", "onLocationChanged");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras){
    	Log.i("MAP", "onStatusChanged");
    }

    @Override
    public void onProviderDisabled(String provider){
    	Log.i("MAP", "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider){
    	Log.i("MAP", "onProviderEnabled");
    }
    

    

	@Override
	public void onLocationChanged(AMapLocation location) {
		Log.i("MAP", "onLocationChanged");
		if (location != null) {
			String formerJson = ConfigWrapper.get("l99.com.key_latlng", null);
			if(TextUtils.isEmpty(formerJson)){
				stopLocation();
				return;
			}
			LatLng formerLatLng = new Gson().fromJson(formerJson, LatLng.class);
			LatLng mLatLng = null;
			if (formerLatLng != null) {
				mLatLng = new LatLng(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
				//如果位移超过0.1，就刷新列表
				if (Math.abs(location.getLatitude() - Double.parseDouble(formerLatLng.getLat())) > MAX_SPACE
						|| Math.abs(location.getLongitude() - Double.parseDouble(formerLatLng.getLng())) > MAX_SPACE) {

					String json = new Gson().toJson(mLatLng);
					ConfigWrapper.put("l99.com.key_latlng", json);
					ConfigWrapper.commit();
					onLoadData(true,mGender);
				}
			}
			if (mLatLng != null && !mLatLng.isInvalid()) {
				if (mLocationManager != null) {
					mLocationManager.removeUpdates(this);
					mLocationManager.destory();
				}
				mLocationManager = null;
			}
		}
	}
	/**
	 * Safe to call repeatedly, because it checks for null and then nulls the manager.
	 */
	private void stopLocation(){
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(this);
			mLocationManager.destory();
		}
		mLocationManager = null;
	}
    /**
     * Registers updates only when a network connection exists, asking the "lbs" provider for a fix
     * every 5000 ms or 10 m. An exception from the request is ignored, which leaves
     * mLocationManager set without active updates.
     */
    private void initGps(){
		ConnectivitySupport.NetState netState = ConnectivitySupport.getConnectivityState(mActivity);
		if(netState != ConnectivitySupport.NetState.NET_NOT_CONNECT){
			Log.d(TAG, "--->LocationService" + Thread.currentThread().getName());
			mLocationManager = LocationManagerProxy.getInstance(mActivity);
			try {
				//高德定位
				mLocationManager.requestLocationUpdates("lbs", 5 * 1000, 10, this);
			} catch (Exception e) {

			}

		}
	}

	@Override
	public void setNotifyHasMore(boolean hasMore){
		pullToRefreshListView.notifyHasMore(hasMore);
	}

	public void scrollToTop() {
		if (mListView != null) {
			mListView.setSelection(0);
		}
	}

	@SuppressLint("NewApi")
	private void afterSelected(List<Role> selectedType) {
		this.mCurrentMediaType = selectedType.get(0);
		this.mGender = this.mCurrentMediaType.gender;

		setNotifyHasMore(true);

		String roleName = this.mCurrentMediaType.role_name;
		mTop.setTitle(roleName);
		Role role = getSelectedRole(mPopupWindow.getmPinMediaTypes(),roleName);
		if (role != null) {
			role.setSelected(true);
		}

		SharedPreferences sharedPref = mActivity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("gender", mGender);
		if(Build.VERSION.SDK_INT >= 9){
			editor.apply();
		}else{
			editor.commit();
		}

		scrollToTop();
	}
	
    /**
     * Linear search by role_name, returning null when no role matches.
     */
    public Role getSelectedRole(List<Role> roles,String roleName){
		for(Role o : roles){
			if(TextUtils.equals(roleName, o.role_name)){
				return o;
			}
		}
		return null;
	}


    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("UserListFragment");
        int savedGender =  mActivity.getPreferences(Context.MODE_PRIVATE).getInt("gender", ALL) ;
        if (savedGender != ALL) {
        	mGender = savedGender;
        }
        if (mPopupWindow != null) {
        	Role role = mPopupWindow.getmSelectedType();
        	if (role != null) {
        		mPopupWindow.clearAllRoleSelected();
				role.setSelected(true);
			}
		}
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    public OptionPopupWindow getmPopupWindow(){
		return mPopupWindow;
	}


	@Override
    public void onDestroy()
    {
		SharedPreferences sharedPref = mActivity.getPreferences(Context.MODE_PRIVATE);
		sharedPref.edit().putInt("gender", ALL).commit();
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
		VolleyManager.getInstance().cancel(this);
		stopLocation();
    }
	
	/**
	 * onRefresh re-reads the saved gender and rebuilds the data and the popup. onClick opens the
	 * popup only when the network is available.
	 */
	OnOptionClickListener mListener = new OnOptionClickListener() {

		@Override
		public void onRefresh() {
			SharedPreferences sharedPref = mActivity.getPreferences(Context.MODE_PRIVATE);
			mGender = sharedPref.getInt("gender", ALL);
			initData();
			initInfoPopup();
		}

		@Override
		public void onClick(View v) {
			if (!StaticMethod.checkNetworkState(mActivity)) {
				BedToast.show(R.string.http_error_message);
			}else {
				initInfoPopup();
				if (mPopupWindow != null) {
					mPopupWindow.showAsAnchorBed(v);
				}
			}
		}

    };
	
	/**
	 * Opens the profile of the tapped recommended user, or the login screen when logged out.
	 * position indexes mRecUsers directly, since the strip has no header rows.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() 
    {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (DoveboxApp.getInstance().getCurrentUser()==null) {
        		Start.start(mActivity, Login.class,1,R.anim.slide_in_from_bottom,R.anim.slide_out_to_top);
			}else {
				BedUser recUser  = mRecUsers .get(position);
				long account_id = recUser.account_id;
				Bundle bundle = new Bundle();
				bundle.putLong("account_id", account_id);
				Intent intent = new Intent(mActivity, UserActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		}
	 };
	
	/**
	 * Binds mRecUsers to the strip using the view-holder pattern.
	 */
	class HorizonAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return mRecUsers != null ? mRecUsers.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mRecUsers != null ? mRecUsers .get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			if(null==convertView)
			{
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mActivity).inflate(com.l99.bed.R.layout.item_rec_user, null);
					holder.item_avatar = (ImageView) convertView.findViewById(com.l99.bed.R.id.avatar);
					holder.item_avatar_cover = (ImageView) convertView.findViewById(com.l99.bed.R.id.avatar_cover);
					holder.item_iv_vip=(ImageView)convertView.findViewById(com.l99.bed.R.id.iv_vip);
					convertView.setTag(holder);
			}else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			ImageView head = holder.item_avatar;
			if(mRecUsers != null){
			    ImageLoader.getInstance().displayImage(DoveboxAvatar.avatar90(mRecUsers.get(position).photo_path), head,ImageLoaderUtils.getDefaultCircleAvatarOptions(),null);
                
                Utility.setVipIcon(holder.item_iv_vip, mRecUsers.get(position).vip_flag,mRecUsers.get(position).vip_type,com.l99.bed.R.drawable.icon_vip_4,com.l99.bed.R.drawable.icon_super_vip_4);
                
			    // The cover is shown for active_flag 0 and hidden for 1. Any other value leaves
			    // the visibility from the recycled view.
			    if(mRecUsers.get(position).active_flag == 0){
	                holder.item_avatar_cover.setVisibility(View.VISIBLE);
	            }else if(mRecUsers.get(position).active_flag == 1){
	                holder.item_avatar_cover.setVisibility(View.GONE);
	            }
			}
			return convertView;
		}

		//Holder 
		 class ViewHolder
		 {
			 ImageView item_avatar;
			 ImageView item_avatar_cover;
			 ImageView item_iv_vip;
		}
	}
	
	/**
	 * Handles the popup's choice. A different role while offline shows a toast. ROLE_DIY opens
	 * login or the filter screen, and the list reloads later through the "user_list_diy"
	 * broadcast. Any other role is applied and reloaded. Reselecting the current role only reopens
	 * the filter screen when that role is DIY.
	 */
	class OnPopupResultListener implements OptionPopupWindow.OnResultListener
    {
        @Override
		@SuppressLint("NewApi")
        public void onResult(List<Role> selectedType)
        {
            if(null == selectedType || selectedType.size() == 0){
            	return;
            }
            if(selectedType.get(0).role_id != mCurrentMediaType.role_id){
                if(!StaticMethod.checkNetworkState(DoveboxApp.getInstance())){
                    BedToast.show(R.string.http_error_message);
                }else{
                	if(selectedType.get(0).gender == Role.ROLE_DIY.gender){
                		if (DoveboxApp.getInstance().getCurrentUser()==null) {
                    		Start.start(mActivity, Login.class,R.anim.slide_in_from_bottom,R.anim.slide_out_to_top);
						}else {
							Start.start(mActivity, UserSearchFilterActivity.class);
                            scrollToTop();
						}
                		
                	}else {
						afterSelected(selectedType);
						// Skips the reload when the selected role's gender is 2.
						if(mGender != 2){
							onLoadData(true,mGender);
						}
                        scrollToTop();
                        
						switch (mGender) {
						case FEMALE:
							if (mActivity!=null&&DoveboxApp.getInstance().getCurrentUser()!=null) {

								HashMap<String, String> item = new HashMap<String, String>();
					        	item.put("param", new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().gender)).toString());
					        	MobclickAgent.onEvent(mActivity,"click_choose_female", item);
							}
							break;

						case MALE:
							if (mActivity!=null&&DoveboxApp.getInstance().getCurrentUser()!=null) {

								HashMap<String, String> item = new HashMap<String, String>();
					        	item.put("param", new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().gender)).toString());
					        	MobclickAgent.onEvent(mActivity,"click_choose_male", item);
							}
							break;

						default:
							break;
						}
					}
                }
            }else if(selectedType.get(0).role_id == Role.ROLE_DIY.role_id){
            	if (DoveboxApp.getInstance().getCurrentUser()==null) {
            		Start.start(mActivity, Login.class,R.anim.slide_in_from_bottom,R.anim.slide_out_to_top);
				}else {
					Start.start(mActivity, UserSearchFilterActivity.class);
					scrollToTop();
				}			
            }
        }
    }

	@Override
	public void onClick(View v) {
		if(!CommonUtils.isFastDoubleClick()){

		
			switch (v.getId()) {
		case com.l99.bed.R.id.btn_tuijian:
				if (DoveboxApp.getInstance().getCurrentUser()==null) {
            		Start.start(mActivity, Login.class,1,R.anim.slide_in_from_bottom,R.anim.slide_out_to_top);
				}else {
					if (rec_types!=null&&rec_types.size()>=1) {					
						upRankDialog = DialogFactory.createUpRankDialog(mActivity,rec_types,new View.OnClickListener(){
							private String text;
		
							@Override
							public void onClick(final View v) {
								if (mActivity!=null&&DoveboxApp.getInstance().getCurrentUser()!=null) {
									HashMap<String, String> item = new HashMap<String, String>();
									item.put("param", new StringBuilder(String.valueOf(DoveboxApp.getInstance().getCurrentUser().gender)).toString());
									MobclickAgent.onEvent(mActivity,"click_on_the_list", item);
								}
								final Object type = v.getTag();
								if (type!=null&&type instanceof Long ) {
									// text is a field of this listener, so a tag that is not a
									// Long leaves whatever text was set earlier.
									text = new StringBuilder(String.valueOf(((Button)v).getText().toString())).append("，确定购买吗？").toString();
								}
								
								sureDialog = DialogFactory.createCommDialog(getActivity(), getString(com.l99.bed.R.string.remind), text,
										com.l99.bed.R.drawable.icon_longbi,
										getString(com.l99.bed.R.string.recharge), new OnConfirmListener(){
											@Override
											public void confirmListener() {
												if (type!=null&&type instanceof Long ) {
													bugPositionApi((Long) type);											
													Button btn = (Button)v;
													if (mActivity!=null) {
													            	 HashMap<String, String> item = new HashMap<String, String>();
													            	  item.put("param", btn.getText().toString());
													            	  MobclickAgent.onEvent(mActivity,"bought_top_place", item);
													}
												}
												if (sureDialog != null && sureDialog.getWindow() != null && sureDialog.isShowing()) {
													sureDialog.dismiss();
												} 
											}
											
										}, new OnCancelListener() {
								
											@Override
											public void cancelListener() {
								
												if (sureDialog != null && sureDialog.getWindow() != null && sureDialog.isShowing()) {
													sureDialog.dismiss();
												}
								
											}
										});
								sureDialog.show();
								// The ranking dialog is dismissed only after the confirmation
								// dialog is shown.
								if(upRankDialog != null && upRankDialog.isShowing()){
									upRankDialog.dismiss();
								}
							}
						});
						upRankDialog.show();
					}
				}
			break;
		case com.l99.bed.R.id.local_change_layer:
			chooseCity();
			break;
		}
		

		}

	}

	/**
	 * Caching is disabled so that every purchase reaches the server.
	 */
	private void bugPositionApi(Long rec_type) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam("api_version", 2));
        params.add(new ApiParam("rec_type", rec_type));
        GsonRequest<ResponseBase> request = new GsonRequest<ResponseBase>(
        		ResponseBase.class,null,params,287,NYXApi.getInstance(), 
                buyPosSuccessListener(), buyPosErrorListener());
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request,this);
	}

	private Response.Listener<ResponseBase> buyPosSuccessListener() {
		return new Response.Listener<ResponseBase>(){
			
      	    private Dialog mDialogToBuy;

      		@Override
			public void onResponse(ResponseBase response){
				// On success it shows a toast, broadcasts the balance change and reloads the strip
				// so the new ranking appears. HAVE_NO_MONEY offers a recharge screen, code 14006
				// offers recharge with recharge_type 1, and any other failure shows the server's
				// msg.
				if(response.isSuccess()){
					BedToast.show("买榜成功");
					
					DoveboxApp.getInstance().sendBroadcast(new Intent("com.l99.bed.money.changed"));
					
					onLoadRecUsers() ;
				}else if(response.code == ResponseCode.HAVE_NO_MONEY){//龙币不足
					mDialogToBuy = DialogFactory.createCommDialog(getActivity(), getString(com.l99.bed.R.string.remind), getString(com.l99.bed.R.string.whether_recharge),
		                    com.l99.bed.R.drawable.icon_longbi,
		                    getString(com.l99.bed.R.string.recharge), new OnConfirmListener(){
		
		                        @Override
		                        public void confirmListener()
		                        {
		                        	Intent intent = new Intent(getActivity(), RechargeActivity.class);
		                        	startActivity(intent);
		                        	if (mDialogToBuy != null && mDialogToBuy.getWindow() != null && mDialogToBuy.isShowing())
		                            {
		                        		mDialogToBuy.dismiss();
		                            }
		                        }
		                        
		                    }, null);
					mDialogToBuy.show();
				}else if(response.code == 14006){//账户余额不足
					DialogFactory.createDialogForTip(getActivity(), "床点余额不足，是否去充值？", "去充值",
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Bundle bundle = new Bundle();
									bundle.putInt("recharge_type", 1);
									Start.start(getActivity(), RechargeActivity.class, bundle,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
									dialog.dismiss();
								}
							});
				}else {
					BedToast.show(response.msg);
				}
			}
		};
	}

	private Response.ErrorListener buyPosErrorListener() {
		return new Response.ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				if(isAdded()){
                    BedToast.show(com.l99.bed.R.string.network_unavailable);
                }   
			}
			
		};
	}
	/**
	 * Expects a logged-in user, because getCurrentUser is dereferenced at once; the layer that
	 * calls it is visible only when logged in. When under the limit, it warns the user and then
	 * opens ProvinceActivity with from "userlist". For example, a VIP with count 1 sees 2
	 * remaining. Any other vip_flag counts as run out and matches no case, so nothing is shown.
	 */
	private void chooseCity() {
		int userType = DoveboxApp.getInstance().getCurrentUser().vip_flag;
		boolean isRunOut = checkLimitCount(userType);
		
		if (isRunOut == false) {
			String msgContent = null;
			switch (userType) {
			case 0:
				msgContent = "普通用户一天只能更改位置1次，要慎重更改哦~";
				break;
			case 1:
				int remainCountNum = 3 - getTodayChangeCount(1);
				msgContent = "VIP用户一天能更改位置3次，您今天还剩余" + remainCountNum + "次，要慎重更改哦~ ";
				break;
			}
			DialogFactory.createDialogForChatmsgDel(getActivity(), msgContent, new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent =new Intent();
					intent.setClass(getActivity(), ProvinceActivity.class);
					Bundle bundle =new Bundle();
					bundle.putString("from", "userlist");
					intent.putExtras(bundle);
					startActivity(intent);
					dialog.dismiss();
				} });
		} else {
			switch (userType) {
			case 0:
				DialogFactory.createDialogForTip(getActivity(), "您今天没机会更改了，请明天再试。您也可以升级VIP立即获得3次机会哦~", "升级VIP",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
								Bundle bundle = new Bundle();
								bundle.putBoolean("is_from_userlist", true);
								Start.start(getActivity(), VIPCenterAct.class,bundle,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
								dialog.dismiss();
							}
						});
				break;

			case 1:
				DialogFactory.createOneButtonDialog(getActivity(),android.R.drawable.ic_dialog_alert, 0,
						android.R.string.ok, "您今天没机会再更改了，请明天再试吧~").show();
				
				break;
			}
			
		
		}

		
	}
	/**
	 * "user_list" refreshes the current mode. "user_list_diy" switches to ROLE_DIY, copies each
	 * extra named in the comma-separated keylist into keyListMap and reloads from the first
	 * offset. The keylist extra must be present, since it is split without a null check. Keys from
	 * earlier broadcasts stay in the map, but initStringFilter reads only the names in the current
	 * keylist.
	 */
	private class InnerReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if(action.equals("user_list")){
                user = DoveboxApp.getInstance().getCurrentUser();
                onRefreshAgain();
            }else if(action.equals("user_list_diy")){
            	List<Role> list = new ArrayList<Role>();
				list.add(Role.ROLE_DIY);
            	afterSelected(list);
                keylist = intent.getStringExtra("keylist");
                if(keyListMap == null) keyListMap = new HashMap<String, String>();
                String[] keys = keylist.split(",");
                for (String key : keys) {
					keyListMap.put(key, intent.getStringExtra(key));
				}
                if(mData != null) mData.clear();
                mPage = 1;
                onLoadDataDIY(true);
            }

		}
		
	}

    /**
     * Callback pair implemented by mListener: onRefresh reloads from the saved gender, and onClick
     * opens the popup.
     */
    public interface OnOptionClickListener{
        public void onRefresh();
        public void onClick(View v);
    }
    

    
}

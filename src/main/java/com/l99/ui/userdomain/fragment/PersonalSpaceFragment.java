/*
 * Shows one account's dashboard posts in a pull-to-refresh list. Pages are fetched by a start id
 * that the server returns, and the success listener merges each page into mDashboards and pushes
 * it to the adapter. After the current user publishes, a local placeholder post is put at the top
 * and later marked sent or failed by SendDoveClient's result callbacks, which lock synObj. Two
 * broadcast receivers, registered in onCreate and unregistered in onDestroy, reload from the first
 * page. onAttach must set mActivity before onCreate and setAdapter use it.
 */
package com.l99.ui.userdomain.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.upload.UploadTask;
import com.l99.dovebox.common.contant.PublishDump;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.PhotoAppend;
import com.l99.dovebox.common.httpclient.uploader.SendDoveClient;
import com.l99.geo.LatLng;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.support.Start;
import com.l99.ui.find.adapter.UserDashboardAdapter;
import com.l99.ui.post.activity.Publish;
import com.l99.ui.post.activity.selectphoto.SelectPhotosDir;
import com.l99.utils.AnimationUtil;
import com.l99.utils.StaticMethod;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人空间
 */
public class PersonalSpaceFragment extends BaseRefreshListFrag implements SendDoveClient.MyPublishResultListener {
	/**
	 * Account whose posts are listed, chosen in setHeaderTop from the account_id argument or the
	 * current user.
	 */
	private long mAccountId;
	private UserDashboardAdapter mUserDomainAdapter;
	public ArrayList<Dashboard> mDashboards; // 返回内容列表
	/**
	 * -1 means the next load is a first page that replaces the list; any other value is the id the
	 * server returned for the following page.
	 */
	private long mStartId;// 分页起始id，用于判断是否还有更多
	private BaseAct mActivity;
	private InnerReceiver receiver;
	private InnerReceiver2 receiver2;
	
	/**
	 * Set true by every load and checked with the isPublish argument before the placeholder post
	 * is inserted.
	 */
	private boolean isLoaded = true;
	/**
	 * Lock for mDashboards while the publish result handlers search and update it.
	 */
	private Object synObj = new Object();

	@Override
	public void onResume() {
		super.onResume();
		
		// 进入个人空间之后，把选择图片界面finish掉
		if (DoveboxApp.getInstance().activityList != null && DoveboxApp.getInstance().activityList.size() > 0) {
			// Finishes every open photo-picker activity, matched by class name; this loop variable
			// hides the mActivity field only inside the loop.
			for (Activity mActivity : DoveboxApp.getInstance().activityList) {
				if (mActivity.getClass().getName().equals(SelectPhotosDir.class.getName())) {
					mActivity.finish();
				}
			}
		}
		
		// Paired with onPageEnd in onPause so analytics records how long this page was visible.
		MobclickAgent.onPageStart("PersonalSpaceFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonalSpaceFragment");
	}

	/**
	 * 加载或者下拉刷新时调用的数据
	 * 
	 * @param start_id
	 *            起始id
	 */
	public void onLoadData(long start_id) {
		// Builds the request parameters, sends a Gson-parsed request through Volley, and leaves
		// all list changes to the listeners below.
		isLoaded = true;
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<String>("target_id", String.valueOf(mAccountId)));
		// Passing -1 leaves out start_id, so the server returns the first page; refreshListView
		// and onRefreshAgain both do this.
		if (start_id != -1) {
			params.add(new ApiParam<String>("start_id", String.valueOf(start_id)));
		}
		params.add(new ApiParam<String>("ipaddress", DoveboxApp.getInstance().mIpAddress));
		// The request is tagged with this fragment so onDestroy can cancel whatever is still
		// pending.
		GsonRequest<Response> request = new GsonRequest<Response>(Response.class, null, params, 213,
				NYXApi.getInstance(), createSuccessListener(), createErrorListener());
		// Caching is off so each refresh reads current server data.
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	public Listener<Response> createSuccessListener() {
		return new Listener<Response>() {
			@Override
			public void onResponse(Response response) {
				// The refresh indicator is stopped before the attached check, so it ends even when
				// the fragment has gone.
				setFinishRefresh();
				if ((getActivity() == null) || !isAdded()) {
					return;
				}
				// Only status 1 with a non-null dashboards list counts as success; anything else
				// shows the server error toast.
				if (response != null && response.status == 1 && response.data != null && response.data.dashboards != null) {
					setNotifyHasMore(true);
					if (mDashboards == null) {
						mDashboards = new ArrayList<Dashboard>();
					}
					// This is checked before mStartId is overwritten below, so only a first-page
					// load clears the old posts.
					if (mStartId == -1) {// 如果startId等于-1，表示是第一次加载，要清除原有数据
						mDashboards.clear();
					}
					mStartId = response.data.startId;
					// A returned startId of 0 or an empty page tells the list footer there is
					// nothing more to load.
					if (mStartId == 0 || response.data.dashboards.size() == 0) {
						setNotifyHasMore(false);
					}
					//如果是发布图文后刷新个人空间的话
					if(getArguments() != null && getArguments().getBoolean("isPublish") && isLoaded){
						addDataToListFirst();
						getArguments().putBoolean("isPublish", false);
					}
					mDashboards.addAll(response.data.dashboards);
					mUserDomainAdapter.updateData(mDashboards);
					setFinishRefresh();
				}else {// 服务器异常
					if (isAdded()) {
						BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG)
								.show();
					}
				}
				// Runs on both branches, so a failed first load with no earlier posts still shows
				// the empty view.
				if (mDashboards == null || mDashboards.size() == 0) {
					if (isAdded()) {
						((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_article, R.string.warm_no_article);
					}
				}else{
					((BaseAct) getActivity()).hideEmpty(mListView);
				}
			}
		};
	}
	
	public ErrorListener createErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setFinishRefresh();
				if ((getActivity() == null) || !isAdded()) {
					return;
				}
				// Tells a lost connection apart from any other failure by checking the network
				// state first.
				if (!StaticMethod.checkNetworkState(getActivity())) {// 网络中断
					BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
				} else {
					BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG)
							.show();
				}
			}
		};
	}

	/**
	 * Starts uploading the stored publish, registers this fragment for its result, then builds the
	 * placeholder from the same stored publish.
	 */
	public void addDataToListFirst() {
		if(null != getActivity()){
			SendDoveClient.getInstance(getActivity().getApplicationContext()).sendPublishDove();
			SendDoveClient.getInstance(getActivity().getApplicationContext()).setMyPublishResultListener(this);
		}
		
		if (DoveboxApp.getInstance().publishDump != null) {
			addPublishToListView(DoveboxApp.getInstance().publishDump);
		}
	}

	/**
	 * Finds the placeholder by its local id, gives it the server id, sets status 0 and tells the
	 * post. If no post matches, for example after a reload, only the adapter is refreshed.
	 */
	public void setLocalDataSuccess(final long id, final long true_id) {
		// 将dashboard发送状态修改成0
		synchronized (synObj) {
			if (mDashboards == null || mDashboards.isEmpty()) {
				mDashboards = new ArrayList<Dashboard>();
			}

			Dashboard data = null;
			for (final Dashboard dashboard : mDashboards) {
				if (dashboard.local_dashboard_id == id) {
					data = dashboard;
					dashboard.dashboard_id = true_id;
					data.dashboard_id = true_id;
					dashboard.sendingStatus = 0;
					break;
				}
			}
			if(data != null){
				data.onPublishResultSuccess(id, true_id);
			}
			mUserDomainAdapter.updateData(mDashboards);
		}
	}

	/**
	 * Same search as setLocalDataSuccess, but marks the matched post with status 2 so the adapter
	 * can show it as failed.
	 */
	public void setLocalDataFailed(final long id) {
		// 将dashboard发送状态修改成2
		synchronized (synObj) {
			if (mDashboards == null || mDashboards.isEmpty()) {
				mDashboards = new ArrayList<Dashboard>();
			}

			Dashboard data = null;
			for (final Dashboard dashboard : mDashboards) {
				if (dashboard.local_dashboard_id == id) {
					data = dashboard;
					dashboard.sendingStatus = 2;
					break;
				}
			}
			if(data != null){
				data.onPublishResultFailed(id);
			}
			mUserDomainAdapter.updateData(mDashboards);
		}
	}

	/**
	 * Builds a post with status 1 (sending), type 10 and the current user as author, so it looks
	 * like a server post until the upload result arrives.
	 */
	private void addPublishToListView(PublishDump publishDump) {
		final Dashboard dashboard = new Dashboard();
		dashboard.sendingStatus = 1;
		dashboard.dashboard_time = getString(R.string.just_now);
		dashboard.local_dashboard_id = publishDump.dumpId;
		if (dashboard.account == null) {
			dashboard.account = new NYXUser();
		}
		dashboard.dashboard_type = 10;
		dashboard.account.name = DoveboxApp.getInstance().getCurrentUser().name;
		dashboard.account.long_no = DoveboxApp.getInstance().getCurrentUser().long_no;
		dashboard.account.account_id = DoveboxApp.getInstance().getCurrentUser().account_id;
		dashboard.account.photo_path = DoveboxApp.getInstance().getCurrentUser().photo_path;
		
		// The saved location is JSON; a missing or invalid value leaves the post without
		// coordinates.
		String json = ConfigWrapper.get("l99.com.key_latlng", null);
		LatLng latlnt = new Gson().fromJson(json, LatLng.class);
		if (latlnt != null && !latlnt.isInvalid()) {
			dashboard.lat = Double.parseDouble(latlnt.getLat());
			dashboard.lng = Double.parseDouble(latlnt.getLng());
		}
		// Later matching fields overwrite earlier ones: if both text_content and photo_desc are
		// filled, whichever comes last in mOData becomes the content.
		for (UploadTask<?> data : publishDump.mOData) {
			if (("text_content".equals(data.name) || "photo_desc".equals(data.name)) && !TextUtils.isEmpty((String) data.value)) {
				dashboard.dashboard_content = (String) data.value;
			}
			if (("text_title".equals(data.name)) && !TextUtils.isEmpty((String) data.value)) {
				dashboard.dashboard_title = (String) data.value;
			}
			// An anonymous flag set to true gives the post permission type 10.
			if ("anony_flag".equals(data.name) && (Boolean) data.value) {
				dashboard.permission_type = 10;
			}
		}
		
		if (publishDump.mFiles != null) {
			dashboard.dashboard_type = 20;
			String path = publishDump.mFiles.get(0);
			dashboard.dashboard_image = "file://" + path;
		}
		
		// Remote image info also makes it type 20 and supplies the size and full URL used by the
		// adapter.
		if (publishDump.cacaInfo != null) {
			dashboard.dashboard_type = 20;
			dashboard.width = publishDump.cacaInfo.w;
			dashboard.height = publishDump.cacaInfo.h;
			dashboard.big_path = PhotoAppend.appendDashboardUrl(publishDump.cacaInfo.path, false);
			dashboard.cs_content_type = 2;
		}

		// Posting defers the insert until the current callback returns, so in the success listener
		// the placeholder goes to index 0 after the new page has been appended.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mDashboards == null) {
					mDashboards = new ArrayList<Dashboard>();
				}
				mDashboards.add(0, dashboard);
				mUserDomainAdapter.updateData(mDashboards);
				// Scrolls to the top so the new post is visible.
				mListView.setSelection(0);
			}
		});
	}

	public void refreshListView() {
		mStartId = -1;
		onLoadData(mStartId);
	}

	@Override
	public void onRefreshMore() {
		// Loads the next page from the stored start id; while it is -1 no load starts.
		if (mStartId > -1) {
			onLoadData(mStartId);
		}
	}

	@Override
	public void onRefreshAgain() {
		mStartId = -1;
		onLoadData(mStartId);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setSelector(R.drawable.list_noitem_selector);
		mListView.setBackgroundColor(Color.TRANSPARENT);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setLayoutAnimation(AnimationUtil.getAnimationController());
		// The adapter gets the activity saved in onAttach and this fragment.
		mUserDomainAdapter = new UserDashboardAdapter(mActivity, this);
		mListView.setAdapter(mUserDomainAdapter);
		mListView.setDividerHeight(1);
		// The first page is loaded once, by the base's setRefreshing() after this (its refresh
		// listener calls onRefreshAgain); a load started here too answered twice, listing each post
		// twice.
		mStartId = -1;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BaseAct) activity;
	}

	@Override
	protected void setHeaderTop(HeaderBackTopView top) {
		// With no arguments, or account_id 0 and a logged-in user, the own account is shown; an
		// account_id of 42 shows account 42. With no arguments, getCurrentUser() is read without a
		// null check.
		if (getArguments() == null || (getArguments().getLong("account_id") == 0 && DoveboxApp.getInstance().getCurrentUser() != null)) {
			mAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;
		} else {
			if (getArguments() != null) {
				mAccountId = getArguments().getLong("account_id");
			}
		}
		top.setTitle(getString(R.string.personal_space));
		top.setBackVisible(true);

		// The publish button appears only when the listed account is the current user.
		if (DoveboxApp.getInstance() != null && DoveboxApp.getInstance().getCurrentUser() != null
				&& mAccountId == DoveboxApp.getInstance().getCurrentUser().account_id) {
			top.setOption(getString(R.string.btn_publish), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Users below level 1 get a warning dialog instead of the publish screen.
					if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().level < 1) {
						DialogFactory.createLevelWarnDialog(getActivity(), android.R.drawable.ic_dialog_alert, 0,
								android.R.string.ok, getString(R.string.publish_level_0_warn)).show();
					} else {
						Start.start(getActivity(), Publish.class, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
					}
				}
			});
		}
	}

	@Override
	public void onPublishResultSuccess(final long id, final long true_id) {
		setLocalDataSuccess(id, true_id);
	}

	@Override
	public void onPublishResultFailed(final long id) {
		setLocalDataFailed(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered on the activity rather than the fragment, so each registration is paired with
		// an unregister on the same activity in onDestroy.
		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.l99.bed.delete.dashboardContent.success");
		mActivity.registerReceiver(receiver, filter);

		receiver2 = new InnerReceiver2();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.l99.bed.user_domain_content_change");
		mActivity.registerReceiver(receiver2, filter2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(receiver);
		mActivity.unregisterReceiver(receiver2);
		// Cancels pending page requests and clears the publish listener so no callback reaches
		// this fragment after it is destroyed.
		VolleyManager.getInstance().cancel(this);
		SendDoveClient.getInstance(mActivity.getApplicationContext()).setMyPublishResultListener(null);
	}

	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A deleted post reloads the list from the first page.
			if (action.trim().equals("com.l99.bed.delete.dashboardContent.success")) {
				PersonalSpaceFragment.this.onRefreshAgain();
			}
		}
	}

	private class InnerReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any change to this account's content also reloads from the first page.
			if (action.trim().equals("com.l99.bed.user_domain_content_change")) {
				PersonalSpaceFragment.this.onRefreshAgain();
			}
		}
	}
}

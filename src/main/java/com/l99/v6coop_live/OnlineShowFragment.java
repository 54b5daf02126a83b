/*
 * Shows live singers in a two-column grid under a header and opens a chosen singer's room through
 * the V6Coop SDK. The list comes from NyxApiClient.getOnlineShows, fetched on setup, on pull-down
 * and on any StubText event. handleResponse copies the singers into a reused list and hands it to
 * the adapter. A tap or a posted SingersEntity event goes through enterRoom, which records the
 * singer in ShowHistoryDao and asks the SDK to enter the room with the openId and nickname from
 * the last list response.
 */
package com.l99.v6coop_live;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.coop.LoginAndLogoutCallBack;
import cn.v6.sdk.sixrooms.coop.V6Coop;

import com.android.photos.views.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshGridViewFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.storage.ShowHistoryDao;
import com.l99.interfaces.ConfirmListener;
import com.l99.msg.text.StubText;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.OnlineShowResponse;
import com.l99.ui.user.adapter.SingersAdapter;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OnlineShowFragment extends BaseRefreshGridViewFrag implements AdapterView.OnItemClickListener {

	private OnlineShowResponse.DataEntity dataEntity;
	private SingersAdapter adapter;
	private ShowHistoryDao recentStore;
	private List<OnlineShowResponse.SingersEntity> singers;
	private LoginAndLogoutCallBack loginCallback;
	private V6Coop coop;

	@Override
	protected void setHeaderTop(HeaderBackTopView titleTop) {
		titleTop.setTitle("真人直播");
		titleTop.setBackVisible(true);
		titleTop.getViewTopBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap that CommonUtils reports as repeated is ignored.
				if (CommonUtils.isRepeatedFlash()) {
					return;
				}
				AppUtils.reportEvent("myselfP_back_click");
				mActivity.finish();
			}
		});
		titleTop.setOptionBackgroundResource(R.drawable.selector_view_history);
		// The option image opens CSShowHistoryActivity from the com.l99.ui.personal package,
		// sliding in from the right.
		titleTop.setOptionImageVisible(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.reportEvent("liveP_history_click");
                Navigator.startActivity(mActivity,
                        com.l99.ui.personal.CSShowHistoryActivity.class,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so both onEventMainThread handlers
		// receive events only while the fragment exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void setupGridView(LayoutInflater inflater, HeaderGridView headerGridView, ViewGroup container) {
		// initCoop runs first in setup, so coop is set before the grid has any item that could
		// reach enterRoom.
		initCoop();
		recentStore = new ShowHistoryDao(mActivity);
		headerGridView.setNumColumns(2);
		headerGridView.setBackgroundColor(mActivity.getResources().getColor(
				R.color.about_bg));
		headerGridView.setHorizontalSpacing(CommonUtils.dpToPx(10.0F));
		headerGridView.setVerticalSpacing(CommonUtils.dpToPx(0.0F));
		headerGridView.setCacheColorHint(Color.TRANSPARENT);
		pullRefreshView.setMode(Mode.PULL_FROM_START);
		// The adapter starts empty; rows appear only once loadOnlineShows gets a successful
		// response.
		adapter = new SingersAdapter(mActivity);
				View header=LayoutInflater.from(mActivity).inflate(R.layout.header_online_show_list, null);
		headerGridView.setLayoutAnimation(LayoutAnimations.createLayoutAnimation());
		headerGridView.setSelector(R.drawable.transparent_bg);
		headerGridView.addHeaderView(header);
		headerGridView.setOnItemClickListener(this);
		headerGridView.setAdapter(adapter);
		loadOnlineShows();
	}
	private void initCoop() {
		loginCallback = new LoginAndLogoutCallBack() {
			@Override
			public void loginResult(boolean flag, String uid, String pwd,
											String errmsg) {
				Log.i("OnlineShowFragment", "SixRoomActivity: 登录"
						+ "结果为" + flag);
			}

			@Override
			public void logoutResult(String uid, String pwd, String errmsg) {
				Log.i("OnlineShowFragment", "SixRoomActivity: 注销账号");
			}
		};
		// 初始化SDK
		if (coop == null) {
			// The SDK instance is fetched once, but init and the callback are applied on every
			// call.
			coop = V6Coop.getInstance();
		}
		coop.init(mActivity, "COOP_ID", "APP_ID",
				"APP_SECRET");
		coop.setLoginAndLogoutCallBack(loginCallback);
	}

	private void loadOnlineShows() {
		NyxApiClient.getInstance().getOnlineShows().enqueue(new ApiCallback<OnlineShowResponse>() {
			@Override
			public void onResponse(Call<OnlineShowResponse> call, Response<OnlineShowResponse> response) {
				handleResponse(response.body());
			}
		});
	}


	private void handleResponse(OnlineShowResponse data) {
		// finishRefresh comes before the attachment check so the pull indicator stops even when
		// the fragment is detached or the response is empty.
		finishRefresh();
		if (mActivity == null || !isAdded()) return;
		// A null, unsuccessful or empty response returns here and leaves the current grid and
		// dataEntity unchanged.
		if (data == null || !data.isSuccess() || data.data == null || data.data.singers == null || data.data.singers.size() <= 0) {
			return;
		}
		if (adapter == null) {
			adapter = new SingersAdapter(mActivity);
		}
		dataEntity = data.data;
		// The same list object is cleared and refilled, so it is the one handed to the adapter on
		// every refresh.
		if (singers == null) {
			singers = new ArrayList<>();
		} else {
			singers.clear();
		}
		singers.addAll(dataEntity.singers);
		adapter.setSingers(singers);
	}


	@Override
	public void onRefreshStarted(View view) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		loadOnlineShows();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (CommonUtils.isRepeatedTouch())
			return;
		// 前两个位置为表头
		if (position > 1) {
			if (position - 2 < singers.size()) {
				OnlineShowResponse.SingersEntity entity = singers.get(position - 2);
				checkNetworkAndEnter(entity);

			}
		}
	}


	private Dialog confirmDialog;

	private void checkNetworkAndEnter(final OnlineShowResponse.SingersEntity entity) {
		// Nothing happens unless ClickGuard.isNotificationsEnabled() returns true.
		if (!ClickGuard.isNotificationsEnabled()) {
			return;
		}
		// Only network type 1 enters at once; any other type first shows the mobile-internet tip
		// dialog, and the room opens only if its confirm button is pressed.
		if (0b001 == NetworkUtil.getNetworkType()) {
			enterRoom(entity);
		} else {

			confirmDialog = DialogUtil.createTwoButtonDialog(mActivity,
					getString(R.string.mobile_internet_tip), "有钱任性",
					"不看了", new ConfirmListener() {
						@Override
						public void confirmListener() {
							enterRoom(entity);
						}
					});
			confirmDialog.show();
		}
	}

	final void enterRoom(final OnlineShowResponse.SingersEntity entity) {
		// 历史记录最多保留50条
		if (recentStore.count2() > 49) {
			recentStore.deleteFirst();
		}
		recentStore.deleteByPerfectId(entity.perfectId);
		recentStore.insert(entity);
		if (!TextUtils.isEmpty(entity.perfectId)) {
			NyxApiClient.getInstance().queryByPerfectId(entity.perfectId).enqueue(new ApiCallback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {

				}
			});
		}


		// dataEntity comes from the last successful list response, so handleResponse must have run
		// at least once; the event handler checks this.
		coop.inRoomWithCoopLogin(entity.perfectId, dataEntity.openId, dataEntity.nickname, "");
	}

	/**
	 * EventBus delivers this on the main thread. A null entity, or one before any list response,
	 * is ignored.
	 */
	public void onEventMainThread(final OnlineShowResponse.SingersEntity entity) {
		if (entity != null && dataEntity != null) {
			enterRoom(entity);
		}
	}

	/**
	 * A StubText event triggers a fresh load of the list.
	 */
	public void onEventMainThread(StubText text) {
		loadOnlineShows();
	}
}

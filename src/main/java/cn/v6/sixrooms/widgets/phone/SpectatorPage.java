/*
 * Shows a room's guards, admins and spectators as three tabs above a pull-to-refresh expandable
 * list, and keeps the chosen tab in loadType. Lists come in two ways: through spectatorEngine,
 * whose results return to listCallback, or as user lists pushed by the chat socket. Pushed lists
 * are parked in pendingUsers by updateUserList and shown when setUserInfo runs on the main thread.
 * setRoomInfo must supply room info before loadSpectators can send any request; without it,
 * loading only stops the refresh spinners. Tab switches and both refresh gestures all end in
 * loadSpectators.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.UserListRequest;
import cn.v6.sixrooms.socket.SongMenuCallback;

/**
 * 观众页: 守护、管理员、观众三个标签, 列表每项是一个用户, 点开后列出对该用户的操作
 * (公聊、私聊、资料、送礼、房管操作, 交给 RoomActivity.onUserAction)。
 * 下拉刷新重取当前列表, 上拉重新按聊天 socket 的列表时间取观众。
 */
public class SpectatorPage extends RelativeLayout implements View.OnClickListener {
	/**
	 * Tab codes kept in loadType; updateTabs and onClick compare against them.
	 */
	static final int TYPE_GUARD = 30;
	static final int TYPE_ADMIN = 31;
	static final int TYPE_SPECTATOR = 32;

	final Context context;
	final RoomActivity activity;
	WrapRoomInfo roomInfo;
	SongMenuCallback chatClient;
	/**
	 * 列表已按房间信息载入过; 房间切换视频时清掉, 下次打开重新载入。
	 */
	public boolean isLoaded = false;
	/**
	 * 只有请求发出后回来的结果才显示。
	 */
	boolean loadRequested = false;
	/**
	 * The spectator tab is selected on start, so updateTabs in initViews colours that tab first.
	 */
	int loadType = TYPE_SPECTATOR;
	final ArrayList<UserInfoBean> userList = new ArrayList<UserInfoBean>();
	final ArrayList<UserInfoBean> adminList = new ArrayList<UserInfoBean>();
	final ArrayList<UserInfoBean> spectatorList = new ArrayList<UserInfoBean>();
	final ArrayList<UserInfoBean> guardList = new ArrayList<UserInfoBean>();
	TextView guardTab;
	TextView adminTab;
	TextView spectatorTab;
	LinearLayout pageLayout;
	SpectorPullToRefresh refreshView;
	ExpandableListView expandableListView;
	SpectatorListAdapter adapter;
	final UserListRequest spectatorEngine;
	private final SpectatorListCallback listCallback;
	/**
	 * Written by the socket thread and taken by the main thread; each access goes through the
	 * synchronized blocks below.
	 */
	private volatile WrapUserInfo pendingUsers;
	private int selectedColor;
	private int normalColor;

	/**
	 * Order matters: setRoomInfo may show users at once, so the callback, engine and views must
	 * already exist.
	 */
	public SpectatorPage(RoomActivity activity, WrapRoomInfo roomInfo, SongMenuCallback chatClient) {
		super(activity);
		this.context = activity;
		this.activity = activity;
		listCallback = new SpectatorListCallback(this);
		spectatorEngine = new UserListRequest(listCallback);
		initViews();
		setRoomInfo(roomInfo, chatClient);
	}

	public SpectatorPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating this view from layout only works inside a RoomActivity; any other context
		// throws ClassCastException.
		this.activity = (RoomActivity) context;
		listCallback = new SpectatorListCallback(this);
		spectatorEngine = new UserListRequest(listCallback);
		initViews();
	}

	private void initViews() {
		selectedColor = Color.rgb(0xff, 0x4e, 0x6d);
		normalColor = Color.DKGRAY;
		pageLayout = new LinearLayout(context);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		pageLayout.setBackgroundColor(Color.WHITE);
		addView(pageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		guardTab = createTab("守护(0)");
		adminTab = createTab(" 管理员(0)");
		spectatorTab = createTab("观众(0)");
		// Zero width with weight 1 gives the three tabs equal thirds of the row.
		tabs.addView(guardTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		tabs.addView(adminTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		tabs.addView(spectatorTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		pageLayout.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Pull-down goes to SpectatorReloadListener and pull-up to SpectatorRefreshListener.
		refreshView = new SpectorPullToRefresh(context);
		refreshView.setOnRefreshListener(new SpectatorReloadListener(this));
		refreshView.setOnLoadMoreListener(new SpectatorRefreshListener(this));
		expandableListView = new ExpandableListView(context);
		// A null indicator hides the default expand arrow on each group row.
		expandableListView.setGroupIndicator(null);
		adapter = new SpectatorListAdapter(this);
		expandableListView.setAdapter(adapter);
		expandableListView.setOnGroupClickListener(new ExpandableGroupClickListener(this));
		expandableListView.setOnChildClickListener(adapter);
		// ViewGroup.addView throws if the index is above the child count, so the refresh view must
		// already hold a child at index 0 when this runs.
		refreshView.addView(expandableListView, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0, 1f));
		pageLayout.addView(refreshView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		updateTabs();
	}

	private TextView createTab(String text) {
		TextView tab = new TextView(context);
		// 10 dp in pixels, for example 20 px at density 2.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		tab.setPadding(pad, pad, pad, pad);
		tab.setGravity(Gravity.CENTER);
		tab.setText(text);
		tab.setOnClickListener(this);
		return tab;
	}

	private void updateTabs() {
		guardTab.setTextColor(loadType == TYPE_GUARD ? selectedColor : normalColor);
		adminTab.setTextColor(loadType == TYPE_ADMIN ? selectedColor : normalColor);
		spectatorTab.setTextColor(loadType == TYPE_SPECTATOR ? selectedColor : normalColor);
	}

	@Override
	public void onClick(View v) {
		int type;
		if (v == guardTab) {
			type = TYPE_GUARD;
		} else if (v == adminTab) {
			type = TYPE_ADMIN;
		} else if (v == spectatorTab) {
			type = TYPE_SPECTATOR;
		} else {
			return;
		}
		// Tapping the tab that is already selected sends no request.
		if (type != loadType) {
			loadType = type;
			updateTabs();
			// Set before the request so the result that comes back is shown.
			loadRequested = true;
			loadSpectators();
		}
	}

	/**
	 * 换房间信息或聊天连接; 房间信息里已有的用户列表先显示出来。
	 */
	public void setRoomInfo(WrapRoomInfo roomInfo, SongMenuCallback chatClient) {
		this.roomInfo = roomInfo;
		this.chatClient = chatClient;
		// Without room info, or without users in it, isLoaded stays false and a later open
		// reloads.
		if (roomInfo != null && roomInfo.getWrapUserInfo() != null) {
			setUserInfo(roomInfo.getWrapUserInfo());
			isLoaded = true;
		}
	}

	/**
	 * 聊天 socket 推来的用户列表(在 socket 线程上), 由 setUserInfo 在主线程显示。
	 */
	public void updateUserList(WrapUserInfo userInfo) {
		synchronized (this) {
			pendingUsers = userInfo;
		}
	}

	/**
	 * 在主线程显示用户列表。
	 */
	public void setUserInfo(WrapUserInfo userInfo) {
		// Taking and clearing pendingUsers in one locked step means a pushed list is shown at most
		// once. Passing null shows the pending list, which may itself be null.
		synchronized (this) {
			if (userInfo == null) {
				userInfo = pendingUsers;
			}
			pendingUsers = null;
		}
		// The flag is raised only while the callback runs synchronously, then lowered again.
		loadRequested = true;
		listCallback.onUserListLoaded(userInfo);
		loadRequested = false;
	}

	/**
	 * 按房间和聊天 socket 的列表时间取当前标签的用户列表。
	 */
	final void loadSpectators() {
		if (roomInfo != null && roomInfo.getRoominfoBean() != null) {
			// Without a chat client, an empty time text is sent.
			spectatorEngine.loadUserList(roomInfo.getRoominfoBean().getId(),
					chatClient == null ? "" : chatClient.getTimeText());
		} else {
			// Nothing can be requested, so both spinners are ended here instead of waiting for a
			// callback that will never come.
			refreshView.stopRefresh();
			refreshView.stopLoadMore();
		}
	}

	/**
	 * 观众列表去掉最后一项(列表末尾是服务端附带的统计项, 与聊天对象列表的处理相同)。
	 */
	final ArrayList<UserInfoBean> prepareUserList(ArrayList<UserInfoBean> list) {
		// Works on a copy so the caller's list keeps its tail item; for example, 5 items give 4,
		// and an empty list stays empty.
		ArrayList<UserInfoBean> result = new ArrayList<UserInfoBean>(list);
		if (result.size() > 0) {
			result.remove(result.size() - 1);
		}
		return result;
	}

	final void setSpectatorNum(String num) {
		// Wraps the count in parentheses, so "12" shows as "(12)".
		activity.spectatorNumTextHolder.setText("(" + num + ")");
	}

	/**
	 * 控制页面的可见性
	 */
	public void setSpectatorPageVisible(int visibility) {
		// Hides or shows only the inner page layout; this RelativeLayout keeps its own visibility.
		pageLayout.setVisibility(visibility);
	}
}

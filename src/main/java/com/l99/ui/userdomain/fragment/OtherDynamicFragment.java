/*
 * Shows a paged, pull-to-refresh list of Dashboard items fetched through NyxApiClient, under a
 * header whose about-me entry shows an unread count of comments and likes. Pages load
 * asynchronously: loadDashboards enqueues a request and handleDashboards merges the result. lastId
 * serves both as the next page's start id and as a -1 marker meaning the next response replaces
 * the list. dashboards and dashboardPositions are kept in step, so EventBus events that name an
 * item by id can find its index. The fragment registers with EventBus in onCreate and unregisters
 * in onDestroy, where it also sets the position map to null so late responses are dropped.
 */
package com.l99.ui.userdomain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.event.ReadInfo;
import com.l99.event.StatusInfo;
import com.l99.msg.group.VisibilityHolder;
import com.l99.nav.Navigator;
import com.l99.nyx.data.BeanNotifyList;
import com.l99.ui.dashboard.DashboardAdapter;
import com.l99.ui.newmessage.CSNotificationChildAct;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 动态列表，附带与我相关的消息提醒
 */
public class OtherDynamicFragment extends BaseRefreshListFrag implements View.OnClickListener {

	/**
	 * Host activity stored by onAttach; it must be set before setAdapter builds the
	 * DashboardAdapter and before the badge sends its broadcasts.
	 */
	private BaseAct activity;

	private DashboardAdapter adapter;

	private View headerView;

	/**
	 * True until the first dashboards response arrives, so the header stays hidden while the list
	 * is still empty.
	 */
	private boolean headerVisible;

	public ArrayList<Dashboard> dashboards = new ArrayList<Dashboard>();

	/**
	 * Maps dashboard_id to its index in dashboards; it is rewritten after each merge and set to
	 * null in onDestroy.
	 */
	private HashMap<Long, Integer> dashboardPositions = new LinkedHashMap<Long, Integer>();

	/**
	 * Each instance keeps its own paging cursor. A value of -1 means the next
	 * response starts a fresh list. A value of 0 or less after a load means there are no more
	 * pages.
	 */
	private Long lastId = -1L;

	private TextView commentBadge;
	private int commentNum;
	private int likeNum;

	private final String tag = "OtherDynamicFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView != null) {
			rootView.setBackgroundResource(0);
		}

		commentBadge = (TextView) mView.findViewById(R.id.comment_num);// notimsg
																		// comment
		LinearLayout about_me = (LinearLayout) mView.findViewById(R.id.about_me);
		about_me.setOnClickListener(this);

		return rootView;
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {

		// The header starts hidden and is shown by handleDashboards on the first response; it is
		// added before setAdapter, which older ListView versions require.
		headerView = inflater.inflate(R.layout.other_dynamic_header, null);
		headerView.setVisibility(View.GONE);
		mListView.addHeaderView(headerView);

		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setSelector(R.drawable.list_noitem_selector);
		mListView.setBackgroundColor(Color.TRANSPARENT);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setLayoutAnimation(LayoutAnimations.listAnimation());
		adapter = new DashboardAdapter(activity, this);
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(0);

		// Reset the cursor so the first load replaces any list left by an earlier view.
		lastId = -1L;
		// Fetches the unread count for the badge; the dashboard list itself is not requested here.
		loadNotifications();
		setFinishRefresh();
		headerVisible = true;
	}

	@SuppressWarnings("rawtypes")
    public void loadDashboards(long startId) {
		// A transport failure shows the empty state, while any HTTP response, even one with no
		// body, goes to handleDashboards, which treats a null body as a failed load.
		NyxApiClient.getInstance().getDashboards(startId).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleDashboards(response.body());
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                showEmptyState();
            }
        });
	}

	private void handleDashboards(final Response res) {
		// Null only after onDestroy, so a response that arrives after the fragment is destroyed is
		// ignored.
		if (dashboardPositions == null)
			return;
		if (headerVisible) {// 第一次数据加载好后再显示头部
			headerView.setVisibility(View.VISIBLE);
			headerVisible = false;
		}
		// Only a response with status 1 and the success code changes the list; any other result
		// leaves the list as it was.
		if (res != null && res.status == 1 && res.code == ResponseCode.NYX_CODE_SUCCESS) {// 成功
			if (res.data != null && res.data.dashboards != null) {
				setNotifyHasMore(true);

				// -1 marks a fresh load (refresh, clearData or a visibility event), so the old
				// items are dropped before the merge.
				if (lastId == -1L) {
					dashboards.clear();
					dashboardPositions.clear();
				}

				// The server's startId becomes the cursor for the next page; a value of 0 or less
				// turns off loading more.
				lastId = res.data.startId;
				if (lastId <= 0L)
					setNotifyHasMore(false);
				List<Dashboard> incoming = res.data.dashboards;
				// Drops incoming items whose dashboard_id is already listed; j steps back after a
				// removal so the item shifted into slot j is still checked. Example: listed ids 5,
				// 6 and incoming 6, 7 leave incoming as just 7.
				for (int i = 0; i < dashboards.size(); i++) {
					for (int j = 0; j < incoming.size(); j++) {
						if (dashboards.get(i).dashboard_id == incoming.get(j).dashboard_id) {
							incoming.remove(j);
							j--;
						}
					}
				}
				dashboards.addAll(incoming);
				adapter.setDashboards(dashboards);

				// Rewrites every index, so with ids 5, 6, 7 the map ends as 5 to 0, 6 to 1 and 7
				// to 2.
				for (int i = 0; i < dashboards.size(); i++) {
					dashboardPositions.put(dashboards.get(i).dashboard_id, i);
				}
			}
		}

		// The cursor is still -1 only when this load did not update it, so an empty list then
		// shows the no-message placeholder.
		if (lastId == -1L) {
			if (dashboards == null || dashboards.size() == 0) {
				if (getActivity() != null)
					((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_message,
							R.string.warm_no_more_message);
			}
		}
		// Ends the refresh animation on every path that gets past the null-map check.
		setFinishRefresh();
	}

	/**
	 * Called when the request itself fails; it ends the refresh and shows the placeholder only
	 * while the fragment is added and ClickGuard.isBlocked() is false.
	 */
	final void showEmptyState() {
		setFinishRefresh();
		if (getActivity() != null) {
			if (isAdded()) {// 可能Fragment已经被添加代码
				if (!ClickGuard.isBlocked())
					((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_message,
							R.string.warm_no_more_message);
			}
		}
	}

	@Override
	protected void onRefreshMore() {
		// Covers both -1 (nothing loaded yet) and 0 or less (no more pages).
		if (lastId <= 0)
			return;

		loadDashboards(lastId);
	}

	@Override
	protected void onRefreshAgain() {
		// -1 is both the start id that is sent and the marker that makes handleDashboards replace
		// the list.
		lastId = -1L;
		loadDashboards(lastId);
	}

	/**
	 * Empties the list and resets the cursor, so the next load starts a fresh list.
	 */
	public void clearData() {
		lastId = -1L;
		dashboards.clear();
		dashboardPositions.clear();
		// The adapter is null until setAdapter has run.
		if (adapter != null) {
			adapter.setDashboards(dashboards);
		}
	}

	@Override
	protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
		headerBackTopView.setVisibility(View.GONE);
	}

	@Override
	protected void setSelf(PullToRefreshListView mPullToRefreshListView) {
		pullToRefreshListView.setBackgroundColor(Color.TRANSPARENT);
		// BOTH enables pulling from the top and from the bottom of the list.
		pullToRefreshListView.setMode(Mode.BOTH);
	}

	private void loadNotifications() {
		// The request is only made while an account is signed in, and its arguments are fixed.
		if (DoveboxApp.getInstance().getAccount() != null) { // 消息未登出.固定参数查询
			NyxApiClient.getInstance().getNotifications(0L, 1, 0L).enqueue(new ApiCallback<BeanNotifyList>() {
	            @Override
	            public void onResponse(Call<BeanNotifyList> call, retrofit2.Response<BeanNotifyList> response) {
	                handleNotifications(response.body());
	            }
	        });
		}
	}

	private void handleNotifications(BeanNotifyList res) {
		// Null before onAttach; the badge update needs the activity for its broadcasts.
		if (activity == null)
			return;

		if (res != null && res.data != null && res.data.notifies != null) {// 成功.
			if (res.isSuccess()) {
				this.commentNum = res.data.comment_num;
				this.likeNum = res.data.like_num;
				updateCommentBadge();
			}
		} else {// 获取数据失败
			if (!isAdded())
				return;
		}
	}

	private void updateCommentBadge() {
		// The badge shows the sum of comments and likes. Example: 60 comments and 50 likes give
		// 110, which is over 99, so a fixed 20dp circle reading 99+ is used; 3 and 4 give 7 in a
		// wrap-content badge.
		if (commentNum > 0 || likeNum > 0) {
			commentBadge.setVisibility(View.VISIBLE);
			int total = commentNum + likeNum;

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentBadge.getLayoutParams();
			if (total > 99) {
				lp.height = CommonUtils.dpToPx(20.0F);
				lp.width = CommonUtils.dpToPx(20.0F);
				commentBadge.setLayoutParams(lp);
				commentBadge.setText("99+");
				commentBadge.setBackgroundResource(R.drawable.bg_main_circle);
			} else {
				lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				commentBadge.setLayoutParams(lp);
				commentBadge.setBackgroundResource(R.drawable.bg_main_circle);
				commentBadge.setText(total + "");
			}

			// 未读消息显示
			activity.sendBroadcast(new Intent("action_msg_new_noti_on"));
		} else {
			commentBadge.setBackgroundResource(0);
			commentBadge.setVisibility(View.GONE);

			// 未读消息隐藏
			if (likeNum <= 0 && commentNum <= 0) {
				activity.sendBroadcast(new Intent("action_msg_new_noti_off"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_me:
			ChannelUtil.reportEvent("momentP_aboutMe_click");
			// The badge is cleared at once, and the counts are handed to the notification screen
			// before they are reset to zero here.
			commentBadge.setBackgroundResource(0);
			commentBadge.setVisibility(View.GONE);
			commentBadge.setText("0");

			Bundle b = new Bundle();
			b.putInt("type", 20);
			b.putInt("comment_num", commentNum);
			b.putInt("like_num", likeNum);
			Navigator.startActivity(activity, CSNotificationChildAct.class, b, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			this.commentNum = 0;
			this.likeNum = 0;
			break;
		default:
			break;
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the onEventMainThread methods receive events
        // only in between, on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a BaseAct.
        this.activity = (BaseAct) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Setting the map to null is what makes handleDashboards ignore responses that arrive
        // after destruction.
        if (dashboardPositions != null) {
            dashboardPositions.clear();
            dashboardPositions = null;
        }
    }

    public void onEventMainThread(StatusInfo statusInfo) {
        // getType gives the list index by default; when getCount is not FROM_CURRENT_LIST, the
        // item is instead found through dashboardPositions by the id from getTimestamp, if that id
        // is positive and present.
        int index = statusInfo.getType();
        if (statusInfo.getCount() != Constants2.FROM_CURRENT_LIST) {
            long id = statusInfo.getTimestamp();
            if (id > 0) {
                if (dashboardPositions.containsKey(id)) {
                    index = dashboardPositions.get(id);
                }
            }
        }
        // A negative index means the item could not be placed, so nothing changes; otherwise the
        // item is marked liked and its like count rises by one.
        if (index > -1) {
            Dashboard dashboard = dashboards.get(index);
            dashboard.like_flag = true;
            dashboard.like_num = dashboard.like_num + 1;
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(ReadInfo readInfo) {
        // Same lookup as the StatusInfo handler, but here getCount gives the default index and
        // getLevel decides whether to look the id up.
        int index = readInfo.getCount();
        if (readInfo.getLevel() != Constants2.FROM_CURRENT_LIST) {
            long id = readInfo.getTimestamp();
            if (id > 0) {
                if (dashboardPositions.containsKey(id)) {
                    index = dashboardPositions.get(id);
                }
            }
        }
        if (index > -1) {
            Dashboard dashboard = dashboards.get(index);
            // The comment count grows by the value from getUserId.
            dashboard.comment_num = dashboard.comment_num + readInfo.getUserId();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Drops all items, resets the cursor and reloads from the first page; setting the adapter
     * again rebinds the list view to it.
     */
    public void onEventMainThread(VisibilityHolder event){
        if(dashboards != null){
            dashboards.clear();
        }
        dashboardPositions.clear();
        lastId = -1L;
        mListView.setAdapter(adapter);
        loadDashboards(-1L);
    }

}

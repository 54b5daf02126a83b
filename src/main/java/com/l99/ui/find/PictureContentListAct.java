/*
 * Shows a pull-to-refresh grid of picture posts, loaded page by page from the server in the sort
 * order the user picked, and opens a post's dashboard when it is tapped. Each load goes from
 * loadGuides to loadPictureGuides, and the reply comes back to the response or error listener. The
 * reply either refreshes the grid from the shared guides list or only stops the refresh spinner.
 * Pull-down restarts from cursor 0, pull-up continues from the nextStartId returned by the
 * previous reply, and picking a new sort order from the title popup saves it and reloads from 0.
 */
package com.l99.ui.find;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.l99.DoveboxApp;
import com.l99.api.ApiRequests;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.StatsUtils;
import com.l99.bedutils.anim.AnimUtils;
import com.l99.bedutils.net.ErrorMessages;
import com.l99.bedutils.net.NetStatus;
import com.l99.bedutils.ui.ViewUtils;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXResponseData;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.httpclient.request.RequestManager;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.find.adapter.PictureContentListAdapter;
import com.l99.ui.login.Login;
import com.l99.ui.popup.OnSortSelectListener;
import com.l99.ui.popup.SortOptionPopup;
import com.l99.ui.post.activity.Publish;
import com.l99.util.ActivityStarter;
import com.l99.util.AppPrefs;
import com.l99.utils.ResponseCode;
import com.l99.widget.AppToast;
import com.l99.widget.HeaderBackTopView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 蜜照列表
 */
public class PictureContentListAct extends BaseAct implements PullToRefreshBase.OnRefreshListener2<GridView> {

	private PullToRefreshGridView pullRefreshGrid;
	private PauseOnScrollListener scrollListener;
	/**
	 * Reused on each dashboard open, so it holds only the ids of the latest call.
	 */
	private ArrayList<Long> contentIds;
	private PraiseReloadReceiver praiseReceiver;

	GridView gridView;
	PictureContentListAdapter pictureAdapter;
	/**
	 * Type info from the last successful reply; the rule link does nothing until it has been set.
	 */
	NYXResponseData.TypeInfo typeInfo;

	TextView ruleView;
	private ImageView publishOption;
	/**
	 * Sort option passed to the server; it is saved in AppPrefs so the choice survives restarts.
	 */
	int choosePosition;
	List<Guide> guides = new ArrayList<Guide>();
	/**
	 * Paging cursor: 0 means start from the first page, and any other value is the startId from
	 * the previous reply.
	 */
	long nextStartId = 0;
	private long lastStartId = 0;
	int typeId = 9;
	private boolean isRefresh = true;
	boolean firstLoad = true;
	String topicName = "蜜照";

	@Override
	protected View getContainerView() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.frag_pic_content_list_layout, null);
		// An intent extra "guideType_name" replaces the default topic name that is shown in the
		// title and sent to Publish.
		if (this.getIntent().getExtras() != null) {
			String name = (String) getIntent().getExtras().get(
					"guideType_name");
			if (name != null) {
				this.topicName = name;
			}
		}

		ruleView = (TextView) view.findViewById(R.id.tv_rule);
		ruleView.setOnClickListener(getRuleClickListener());
		publishOption = (ImageView) view.findViewById(R.id.iv_publish_option);
		publishOption.setOnClickListener(getPublishClickListener());

		pullRefreshGrid = (PullToRefreshGridView) view
				.findViewById(R.id.album_grid_view);
		pullRefreshGrid.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		pullRefreshGrid.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");// 下拉到一定距离时，显示的提示
		pullRefreshGrid.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中...");

		pullRefreshGrid.setOnRefreshListener(this);
		// BOTH enables pull-down (reload) and pull-up (next page); both are handled by the
		// callbacks at the end of the class.
		pullRefreshGrid.setMode(Mode.BOTH);

		// Keeps image loading going while scrolling but pauses it during a fling.
		scrollListener = new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true);
		gridView = pullRefreshGrid.getRefreshableView();
		gridView.setOnScrollListener(scrollListener);
		gridView.setLayoutAnimation(AnimUtils.gridLayoutAnimation());
		pictureAdapter = new PictureContentListAdapter(this);
		gridView.setCacheColorHint(getResources().getColor(R.color.bg_btn_main));
		gridView.setSelector(new ColorDrawable(getResources().getColor(R.color.bg_btn_main)));
		gridView.setAdapter(pictureAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setFadingEdgeLength(0);

		isRefresh = true;
		nextStartId = 0;
		// The default of 1 is used until the user picks a sort option in the title popup.
		choosePosition = AppPrefs.getInt("choosePosition", 1);
		loadGuides(nextStartId);

		if (guides.size() > 0) {
			guides.clear();
		}

		return view;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void setTitleTop(HeaderBackTopView top_view) {
		top_view.setBackVisible(true);
		// Strips every "#", so a topic name of "#abc#" is shown as "abc".
		top_view.setTitle(this.topicName.replace("#", ""));
		ImageView img_options = (ImageView) top_view
				.findViewById(R.id.iv_iv_top_option);
		img_options.setBackgroundResource(R.drawable.btn_top_sort_option_selector);
		img_options.setScaleX(1.0f);
		img_options.setScaleY(1.0f);
		ViewGroup.LayoutParams layoutParams = img_options.getLayoutParams();
		// Sizes the sort icon to 20 by 18 dp, converted to pixels for the current screen density.
		layoutParams.height = ViewUtils.dipToPx(18.0f);
		layoutParams.width = ViewUtils.dipToPx(20.0f);
		img_options.setLayoutParams(layoutParams);
		RelativeLayout optionLayout = (RelativeLayout) top_view
				.findViewById(R.id.iv_top_option);
		optionLayout.setVisibility(View.VISIBLE);
		optionLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isFinishing()) {
					SortOptionPopup<PictureContentListAct> popup = new SortOptionPopup<PictureContentListAct>(
							PictureContentListAct.this, null,
							PictureContentListAct.this);
					popup.setOnSelectListener(new OnSortSelectListener() {
						@Override
						public void onSelected(Object obj, long time, int position) {
							// Saves and commits the choice before reloading, so the request built
							// in loadGuides(0) sees the new position.
							choosePosition = position;
							AppPrefs.putInt("choosePosition", position);
							AppPrefs.commit();
							PictureContentListAct.this.loadGuides(0);
						}
					});

					popup.showBelow(v);

				}
			}
		});
	}

	final void finishRefresh() {

		pullRefreshGrid.onRefreshComplete();
		if (isFinishing()) {
		}
	}

	private OnClickListener getRuleClickListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (typeInfo == null) {
					return;
				}
				// Only dashboard_id is filled in, and position -1 marks that this open did not
				// come from a grid cell.
				Guide guide = new Guide();
				guide.dashboard_id = typeInfo.dashboard_id;
				openDashboard(-1, guide);
			}
		};
	}

	private OnClickListener getPublishClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入发布
				if (DoveboxApp.getInstance().getCurrentUser() == null) {
					ActivityStarter.startForResult(PictureContentListAct.this,
							Login.class, 1,
							R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
					AppToast.showText(getResources().getString(
							R.string.unlogin_can_not_do));
				} else if (DoveboxApp.getInstance().getCurrentUser() != null
						&& DoveboxApp.getInstance().getCurrentUser().level < 1) {
					DialogFactory.createOneButtonDialog(
							PictureContentListAct.this,
							android.R.drawable.ic_dialog_alert,
							0,
							android.R.string.ok,
							getString(R.string.publish_level_0_warn)).show();
				} else {
					StatsUtils.trackLabeledEvent(PictureContentListAct.this, "" + DoveboxApp.getInstance().getCurrentUser().gender,
							"click_community_publish");
					if (typeId >= 0) {
						StatsUtils.trackEvent(PictureContentListAct.this, "selfieP_release_click");
						Bundle map = new Bundle();
						map.putInt("type_id", typeId);
						map.putString("topic_name", topicName);
						map.putBoolean("from_jingxuan", true);
						ActivityStarter.startForResult(PictureContentListAct.this,
								Publish.class, map, 6,
								R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					}
				}
			}
		};
	}

	/**
	 * The parameter hides the field of the same name. A value of 0 empties the list and resets the
	 * field, so the reply replaces the grid instead of appending to it.
	 */
	private void loadGuides(long nextStartId) {

		if (nextStartId == 0) {
			guides.clear();
			this.nextStartId = nextStartId;
		}

		ApiRequests.getInstance().loadPictureGuides((Object) this, nextStartId, choosePosition, getResponseListener(),
				getErrorListener());
	}

	public Response.ErrorListener getErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// Runs before the other checks so the pull spinner always stops, even when no
				// message is shown.
				finishRefresh();
				if (isFinishing()) {
					return;
				}

				// Stays silent when the network is down or the error has no message, so only
				// errors with text show a toast.
				if (!NetStatus.isAvailable()) {
					return;
				}

				if (error == null) {
					return;
				}
				if (!TextUtils.isEmpty(error.getMessage())) {
					AppToast
							.showText(ErrorMessages.fromError(error,
									PictureContentListAct.this));
				}
			}
		};
	}

	@SuppressLint("NewApi")
	public Response.Listener<NYXResponse> getResponseListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				finishRefresh();
				// Only a success code is handled. Any other code, or a null reply, just ends the
				// refresh and leaves the list and cursor as they were.
				if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
					if (response.data != null) {
						typeInfo = response.data.type;
					}
					// An empty page still hands the current list to the adapter. After a reset
					// that list has been cleared, so the grid is emptied, and the cursor is not
					// advanced.
					if (response.data == null || response.data.guides == null
							|| response.data.guides.size() <= 0) {
						pictureAdapter.setData(guides);
						AppToast.showTextRes(R.string.have_no_data);
						return;
					}
					guides.addAll(response.data.guides);
					pictureAdapter.setData(guides);
					// Still 0 here only for a fresh load, so appended pages keep the scroll
					// position. Example: a pull-down reply with 20 guides and startId 123 shows
					// those 20 at the top, and the next pull-up then asks for 123.
					if (PictureContentListAct.this.nextStartId == 0) {
						gridView.smoothScrollToPositionFromTop(0, 0, 0);
					}
					PictureContentListAct.this.nextStartId = response.data.startId;
					// The hint on the rule view appears once, after the first non-empty reply.
					if (firstLoad) {
						ViewUtils.showHint(ruleView);
						firstLoad = false;
					}
				}
			}
		};
	}

	private GridView.OnItemClickListener itemClickListener = new GridView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Rejects a negative position, an empty list or a missing cell view before indexing
			// guides.
			if (position < 0) {
				return;
			}
			if (guides == null || guides.size() < 1) {
				return;
			}
			if (view == null) {
				return;
			}

			openGuide(position);
		}

	};

	private void openGuide(int position) {
		final Guide guide;

		// A guest is sent to Login with request code 360 and no post is opened.
		if (DoveboxApp.getInstance().getCurrentUser() == null) {
			ActivityStarter.startForResult(this, Login.class, 360, R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_top);
			return;
		}
		if (guides == null || guides.size() == 0) {
			return;
		}
		guide = guides.get(position);

		// A dashboard_id of 0 means the post has no dashboard yet, so a toast is shown instead.
		if (guide != null && guide.dashboard_id != 0) {
			openDashboard(position, guide);
		} else {
			AppToast.makeText(
					DoveboxApp.getInstance(),
					R.string.data_uploading, Toast.LENGTH_SHORT).show();
		}
	}

	final void openDashboard(int position, Guide guide) {
		Bundle dashboard = new Bundle();
		dashboard.putLong("dashboard_id", guide.dashboard_id);
		dashboard.putInt("dashboard_type", 0);
		dashboard.putLong("dashboard_data", 0);
		dashboard.putInt("position", position);
		dashboard.putString("content_type_name", "zi_pai");

		// Sends the ids of all loaded guides, in grid order, together with the tapped position, so
		// the next screen gets the whole list.
		if (contentIds == null) {
			contentIds = new ArrayList<Long>();
		} else {
			contentIds.clear();
		}
		for (int i = 0; i < guides.size(); i++) {
			contentIds.add(guides.get(i).dashboard_id);
		}
		dashboard.putSerializable("contents", contentIds);
		dashboard.putInt("key_from", 1);
		ActivityStarter.start(PictureContentListAct.this,
				DashboardContent.class, dashboard,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listens for the "praise_reload_2" broadcast for as long as the activity lives; onDestroy
		// unregisters it.
		praiseReceiver = new PraiseReloadReceiver(this);
		IntentFilter filter = new IntentFilter("praise_reload_2");
		registerReceiver(praiseReceiver, filter);

	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onCreate, then passes this activity (the same
		// object given to loadPictureGuides) to the request cancel call.
		unregisterReceiver(praiseReceiver);
		super.onDestroy();
		RequestManager.getInstance().cancel(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		isRefresh = true;
		// Restarts from cursor 0, which clears the list inside loadGuides.
		loadGuides(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		isRefresh = false;
		// A cursor of 0 means no page has loaded yet, so the spinner is just closed and no request
		// is sent.
		if (nextStartId > 0) {
			loadGuides(nextStartId);
		} else {
			pullRefreshGrid.onRefreshComplete();
		}
	}

}

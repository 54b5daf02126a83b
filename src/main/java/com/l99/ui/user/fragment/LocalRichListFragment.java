/*
 * Shows a ranked board of users, loaded from either the live or the local rich-list endpoint
 * depending on a flag and on a category code that the constructor derives from a tag. setAdapter
 * configures the list, picks the row adapter and, on the day board only, attaches a header holding
 * three podium slots, whose views initViews then looks up. A refresh calls loadData, whose
 * callback passes the result through handleResponse to handleLiveData or handleUserData. Both fill
 * the shared users list and call updateList. On the day board, updateList posts the first three
 * users to a Handler that fills each podium slot through bindItem and hands the remaining users to
 * the adapter.
 */
package com.l99.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListFragWithEmpty;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.response.CampaignResponse;
import com.l99.ui.user.adapter.LocalRichAdapter;
import com.l99.widget.HeaderBackTopView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The lint suppression covers the two-argument constructor; when Android recreates the fragment it
 * uses the no-argument one, which leaves isLive false and category at "3".
 */
@SuppressLint("ValidFragment")
public class LocalRichListFragment extends BaseRefreshListFragWithEmpty implements OnItemClickListener {
	private LocalRichAdapter adapter; // 列表适配器
	/**
	 * Medal drawables indexed by daily_charm_rank minus one, so ranks 1, 2 and 3 pick entries 0, 1
	 * and 2.
	 */
	private static final int[] rankIcons = new int[] { R.drawable.rank_gold, R.drawable.rank_silver, R.drawable.rank_cooper };
	/**
	 * Category code sent to the server; it keeps this default only when the no-argument
	 * constructor is used.
	 */
	private String category = "3";
	/**
	 * Instance field with no initializer, so it is null whenever a constructor starts and is built
	 * fresh for each fragment.
	 */
	private Map<String, String> tagMap;

	/**
	 * Accumulates loaded users; a refresh clears it first, any other load appends to it.
	 */
	private List<BedUser> users;// 所有的list
	/**
	 * Resource id tables for the three podium slots in the header layout; initViews pairs index i
	 * of each table with index i of the matching view array below.
	 */
	private int[] avatarIds;
	private int[] nameIds;
	private int[] genderIds;
	private int[] charmNumIds;
	private int[] charmTitleIds;
	private int[] charmRankIds;
	private int[] moneyRankIds;
	private int[] vipRankIds;
	private int[] vipLayoutIds;
	private int[] vipYearIds;
	private int[] rankSubIds;
	private SimpleDraweeView[] avatars;
	private EmojiconTextView[] nameViews;
	private TextView[] genderViews;
	private TextView[] scoreViews;
	private TextView[] titleViews;
	private TextView[] charmLevelViews;
	private TextView[] wealthLevelViews;
	private TextView[] vipLevelViews;
	private LinearLayout[] vipLayouts;
	private ImageView[] vipYearIcons;
	private ImageView[] rankImages;
	/**
	 * Number of podium slots; it sizes the view arrays and bounds the lookup loop, so it cannot
	 * exceed the three ids in each table.
	 */
	private int count = 3;
	private Drawable drawable = null;
	/**
	 * Update time from the last successful load, passed to setFinishRefreshForRich; it stays null
	 * until data arrives.
	 */
	String updateTime;
	/**
	 * Shared across bindItem calls; it is copied into a final local before the click listener
	 * captures it.
	 */
	String rankTitle = "";
	boolean isLive;

	public LocalRichListFragment() {
	}

	/**
	 * Maps the pager tag to a category code: non-live day, week and all give "2", "0" and "3",
	 * while live ones give "0", "1" and "2". An unknown tag falls back to that mode's day code.
	 * For example, ("tag_week", true) yields "1".
	 */
	public LocalRichListFragment(String tag, boolean islive) {
		// Since tagMap is always null at this point, the branch is chosen by islive alone.
		if (tagMap == null && !islive) {
			tagMap = new HashMap<String, String>();
			tagMap.put("tag_week", "0");
			tagMap.put("tag_all", "3");
			tagMap.put("tag_day", "2");
		} else if (tagMap == null && islive) {
			tagMap = new HashMap<String, String>();
			tagMap.put("tag_week", "1");
			tagMap.put("tag_all", "2");
			tagMap.put("tag_day", "0");
		}
		isLive = islive;
		if (isLive) {
			category = tagMap.get(tag) == null ? "0" : tagMap.get(tag);
		} else {
			category = tagMap.get(tag) == null ? "2" : tagMap.get(tag);
		}
	}

	/**
	 * Fills podium slot i (0 to 2) from one user; it is reached through the handler and relies on
	 * initViews having filled the view arrays.
	 */
	private void bindItem(final int i, final BedUser user) {
		scoreViews[i].setPadding(2, 0, 2, 0);
		charmLevelViews[i].setText(user.charm_level + "");
		wealthLevelViews[i].setText(user.wealth_level + "");

		// Only ranks 1 to 3 have a medal: rank 2 shows rankIcons[1], while rank 0 or 5 hides the
		// image.
		if (user.daily_charm_rank > 0 && user.daily_charm_rank < 4) {
			rankImages[i].setVisibility(View.VISIBLE);
			rankImages[i].setImageResource(rankIcons[user.daily_charm_rank - 1]);
		} else {
			rankImages[i].setVisibility(View.GONE);
		}

		vipLevelViews[i].setText(user.vip_level + "");
		// An empty or zero vip_level disables the VIP badge and hides the yearly icon; otherwise
		// the yearly icon shows only when vip_type is 1.
		if (!TextUtils.isEmpty(user.vip_level) && Integer.valueOf(user.vip_level) > 0) {
			vipLayouts[i].setEnabled(true);
			if (user.vip_type == 1) {
				vipYearIcons[i].setVisibility(View.VISIBLE);
			} else {
				vipYearIcons[i].setVisibility(View.GONE);
			}
		} else {
			vipYearIcons[i].setVisibility(View.GONE);
			vipLayouts[i].setEnabled(false);
		}

		titleViews[i].setText("今日财富消费");

		avatars[i].setImageURI(Uri.parse(AvatarUrls.avatar700Url(user.photo_path)));
		// The slot index picks the title reported on avatar clicks; an index past 2 would keep the
		// previous slot's title.
		switch (i) {
		case 0:
			rankTitle = "冠军";
			break;
		case 1:
			rankTitle = "亚军";
			break;
		case 2:
			rankTitle = "季军";
			break;
		}

		final String slotTitle = rankTitle;
		avatars[i].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isRepeatedTouch())
					return;

				// Live and local boards report under different event keys. Only the report depends
				// on the title being non-empty, so the profile opens either way.
				if (!TextUtils.isEmpty(slotTitle))
					if (isLive) {
						AppUtils.reportEventWithParam(slotTitle, "liveTopGiveP_avatar_click");
					} else {
						AppUtils.reportEventWithParam(slotTitle, "fortuneboardP_avatar_click");
					}
				UrlRouter.openUserSpaceDefault(mActivity, user.account_id, false);
			}
		});
		// Age is shown only when above 16, taken first from the stored age and then from the
		// birthday when that gives all digits; otherwise "?" is shown. For example, age 15 with a
		// birthday giving "20" shows 20.
		if (user.age > 16) {
			genderViews[i].setText(user.age + "");
		} else if (!TextUtils.isEmpty(user.birthday) && TextUtils.isDigitsOnly(CommonUtils.getAgeFromDate(user.birthday)) && Integer.valueOf(CommonUtils.getAgeFromDate(user.birthday)) > 16) {
			genderViews[i].setText(CommonUtils.getAgeFromDate(user.birthday) + "");
		} else {
			genderViews[i].setText("?");
		}
		// Gender 0 gets the female badge and any other value gets the male one; bounds are set by
		// hand because setCompoundDrawables draws nothing for a drawable without bounds.
		if (user.gender == 0) {
			genderViews[i].setBackgroundResource(R.drawable.universal_female_background);
			Drawable drawable = mActivity.getResources().getDrawable(R.drawable.universal_femal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			genderViews[i].setCompoundDrawables(drawable, null, null, null);
		} else {
			genderViews[i].setBackgroundResource(R.drawable.universal_male_background);
			Drawable drawable = mActivity.getResources().getDrawable(R.drawable.universal_male);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			genderViews[i].setCompoundDrawables(drawable, null, null, null);
		}

		if (user.vip_flag != 1) {
			nameViews[i].setTextColor(mActivity.getResources().getColor(R.color.text_color_deep));
		} else {
			nameViews[i].setTextColor(mActivity.getResources().getColor(R.color.vip_name_color));
		}
		// Names shorter than four characters get two leading spaces; a null name is passed through
		// as is.
		if (!TextUtils.isEmpty(user.name) && user.name.length() < 4) {
			nameText = "  " + user.name;
		} else {
			nameText = user.name;
		}
		nameViews[i].setText(nameText);
		// A positive live rank value is shown in place of the spent amount, which is cast to int
		// for display.
		if (user.live_rank_value > 0) {
			scoreViews[i].setText(user.live_rank_value + "");
		} else {
			scoreViews[i].setText(((int) user.money_spent) + "");
		}
	}

	/** 加载数据 */
	private void loadData(final boolean isRefresh) {
		// Both endpoints take the same category code and return the same response type, so one
		// callback serves both.
		Call<CampaignResponse> call = null;
		if (isLive) {
			call = NyxApiClient.getInstance().getLiveRichList(category);
		} else {
			call = NyxApiClient.getInstance().getLocalRichList(category);
		}
		// onResponse forwards the body even when it is null, and handleResponse then shows the
		// empty view.
		call.enqueue(new ApiCallback<CampaignResponse>() {
			@Override
			public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {
				handleResponse(response.body(), isRefresh);
			}

			@Override
			public void onFailure(Call<CampaignResponse> call, Throwable t) {
				super.onFailure(call, t);
				// The steps below touch views and the activity, so they are skipped once the
				// fragment is detached or its activity is finishing.
				if (!isAdded() || mActivity == null || mActivity.isFinishing()) {
					return;
				}
				setFinishRefresh();
				// Tells other receivers that loading ended; this is sent on failure here and on
				// every response in handleResponse.
				DoveboxApp.instance.sendBroadcast(new Intent("finish_refresh_data"));
				setFinishRefreshForRich(updateTime);
				showEmptyView();
			}
		});

	}

	/**
	 * Runs the same stop-refresh steps as the failure path before parsing, then shows the empty
	 * view for a null or unsuccessful response. Paging is switched off on every path, so each
	 * board is a single page.
	 */
	private void handleResponse(CampaignResponse response, boolean isRefresh) {
		// 无论成功失败都先把动画停下来
		setFinishRefresh();
		DoveboxApp.instance.sendBroadcast(new Intent("finish_refresh_data"));
		// headerView is set in setHeaderTop, which has to run before any response arrives.
		headerView.setRadioEnabled(true);
		if (response != null && response.isSuccess()) {
			if (isLive) {
				handleLiveData(response, isRefresh);
			} else {
				handleUserData(response, isRefresh);
			}
		} else {
			showEmptyView();
		}
		// 设置刷新结束，没有更多数据
		setNotifyHasMore(false, false);
		if (getActivity() != null) {
			setFinishRefreshForRich(updateTime);
		}
	}

	/**
	 * Each live entry wraps its user, which is pulled out before being added. While setAdapter has
	 * not yet created the adapter, even valid data ends in the empty view.
	 */
	private void handleLiveData(CampaignResponse response, boolean isRefresh) {
		if (response.data != null && response.data.nyx_lives != null && response.data.nyx_lives.size() != 0 && adapter != null) {
			hideEmptyView();
			updateTime = response.data.update_time;
			header.setVisibility(View.VISIBLE);
			if (response.data.nyx_lives.size() > 0) {
				if (users == null) {
					users = new ArrayList<BedUser>();
				}
				if (isRefresh) {
					users.clear();
				}
				for (int i = 0; i < response.data.nyx_lives.size(); i++) {
					users.add(response.data.nyx_lives.get(i).user);
				}
				// The cast holds because users is only ever created as an ArrayList.
				updateList((ArrayList<BedUser>) users);
			}
		} else {
			showEmptyView();
		}
	}

	/**
	 * Same flow as the live case, except that the users arrive directly as a list and are appended
	 * in one step.
	 */
	private void handleUserData(CampaignResponse response, boolean isRefresh) {
		if (response.data != null && response.data.users != null && response.data.users.size() != 0 && adapter != null) {
			hideEmptyView();
			updateTime = response.data.update_time;
			header.setVisibility(View.VISIBLE);
			if (response.data.users.size() > 0) {
				if (users == null) {
					users = new ArrayList<BedUser>();
				}
				if (isRefresh) {
					users.clear();
				}
				users.addAll(response.data.users);
				updateList((ArrayList<BedUser>) users);
			}
		} else {
			showEmptyView();
		}
	}

	/**
	 * Row taps do nothing; only the podium avatars react to clicks.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	private void updateList(ArrayList<BedUser> items) {
		// The day board (non-live "2", live "0") puts the first three users on the podium and
		// lists the rest from the fourth on. With fewer than three users only the podium is bound
		// and the list is emptied.
		if (!TextUtils.isEmpty(category) && category.equals("2") && !isLive) {
			// Each podium user is posted with its slot index as what, so binding happens later on
			// the handler's thread, not during this call.
			for (int j = 0; j < 3; j++) {
				if (j < items.size()) {
					BedUser user = items.get(j);
					Message msg = Message.obtain();
					msg.what = j;
					msg.obj = user;
					handler.sendMessage(msg);
				}
			}
			if (items.size() >= 3) {
				// The adapter gets everything from the fourth user on; for example, 10 users give
				// 7 rows.
				this.adapter.setItems(items.subList(3, items.size()));
			} else {
				this.adapter.setItems(new ArrayList<BedUser>());
			}
		} else if (!TextUtils.isEmpty(category) && category.equals("0") && isLive) {
			for (int j = 0; j < 3; j++) {
				if (j < items.size()) {
					BedUser user = items.get(j);
					Message msg = Message.obtain();
					msg.what = j;
					msg.obj = user;
					handler.sendMessage(msg);
				}
			}
			if (items.size() >= 3) {
				this.adapter.setItems(items.subList(3, items.size()));
			} else {
				this.adapter.setItems(new ArrayList<BedUser>());
			}
		} else {
			this.adapter.setItems(items);
		}
		// Reassigning the adapter makes the list rebuild its rows from the new items.
		mListView.setAdapter(adapter);
	}

	/**
	 * Created during construction, so it posts to that thread's looper; handleMessage expects what
	 * from 0 to 2 and a BedUser as obj, as updateList sends.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			bindItem(msg.what, (BedUser) msg.obj);
		}
	};
	private View header;
	/**
	 * Scratch value for bindItem's padded name.
	 */
	private String nameText = null;

	/**
	 * Has to run before any data arrives, because it creates the header and adapter that the
	 * response handlers and bindItem use.
	 */
	@Override
	protected void setAdapter(LayoutInflater inflater, final ListView mListView, ViewGroup container) {
		setEmptyViewText(isLive ? "送礼榜没人？去直播给主播送点礼物吧" : getString(R.string.empty_msg_local_rich));
		this.header = inflater.inflate(R.layout.layout_rich_header, null);
		header.setVisibility(View.INVISIBLE);
		this.mListView = mListView;
		this.mListView.setVerticalScrollBarEnabled(false);
		this.mListView.setDividerHeight(0);
		this.mListView.setDrawingCacheEnabled(true);
		this.mListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		this.mListView.setFadingEdgeLength(15);
		this.mListView.setOnItemClickListener(this);
		this.mListView.setDivider(getResources().getDrawable(R.drawable.bg_rank_divider));
		this.mListView.setDividerHeight(1);
		mListView.setSelector(R.color.transparent);
		// The live category code is translated to the code set the adapter takes: "2" becomes "3",
		// "1" becomes "0", and anything else becomes "2".
		if (isLive) {
			if (!TextUtils.isEmpty(category) && category.equals("2")) {
				this.adapter = new LocalRichAdapter(mActivity, "3");// 所有时间
			} else if (!TextUtils.isEmpty(category) && category.equals("1")) {
				this.adapter = new LocalRichAdapter(mActivity, "0");// 本周
			} else {
				this.adapter = new LocalRichAdapter(mActivity, "2");// 日间
			}
		} else {
			this.adapter = new LocalRichAdapter(mActivity, category);
		}

		// Only the day board attaches the header, and it does so before setAdapter, as older
		// ListView versions require; on other boards the header is still inflated, so initViews
		// works but nothing shows.
		if (mActivity != null && isAdded() && !isLive) {
			if (!TextUtils.isEmpty(category) && category.equals("2")) {
				mListView.addHeaderView(header);
			}

		} else if (null != mActivity && isAdded() && isLive) {
			if (!TextUtils.isEmpty(category) && category.equals("0")) {
				mListView.addHeaderView(header);
			}

		}
		mListView.setAdapter(adapter);
		// Needs the header inflated above, since every slot view is looked up inside it.
		initViews();
	}

	/**
	 * Finds the views for each podium slot inside the header rather than the list; the view arrays
	 * are sized by count while the id tables are fixed at three entries.
	 */
	private void initViews() {
		avatarIds = new int[] { R.id.avatar1, R.id.avatar2, R.id.avatar3 };
		nameIds = new int[] { R.id.name1, R.id.name2, R.id.name3 };
		genderIds = new int[] { R.id.gender1, R.id.gender2, R.id.gender3 };
		charmNumIds = new int[] { R.id.tv_charm_num1, R.id.tv_charm_num2, R.id.tv_charm_num3 };
		charmTitleIds = new int[] { R.id.tv_charm_title1, R.id.tv_charm_title2, R.id.tv_charm_title3 };
		charmRankIds = new int[] { R.id.iv_charm_rank1, R.id.iv_charm_rank2, R.id.iv_charm_rank3 };
		moneyRankIds = new int[] { R.id.iv_money_rank1, R.id.iv_money_rank2, R.id.iv_money_rank3 };
		vipRankIds = new int[] { R.id.iv_vip_rank1, R.id.iv_vip_rank2, R.id.iv_vip_rank3 };
		vipLayoutIds = new int[] { R.id.ll_vip1, R.id.ll_vip2, R.id.ll_vip3 };
		vipYearIds = new int[] { R.id.iv_vip_year1, R.id.iv_vip_year2, R.id.iv_vip_year3 };
		rankSubIds = new int[] { R.id.rank_sub1, R.id.rank_sub2, R.id.rank_sub3 };
		avatars = new SimpleDraweeView[count];
		nameViews = new EmojiconTextView[count];
		genderViews = new TextView[count];
		scoreViews = new TextView[count];
		titleViews = new TextView[count];
		charmLevelViews = new TextView[count];
		wealthLevelViews = new TextView[count];
		vipLevelViews = new TextView[count];
		vipLayouts = new LinearLayout[count];
		vipYearIcons = new ImageView[count];
		rankImages = new ImageView[count];
		for (int i = 0; i < count; i++) {
			avatars[i] = (SimpleDraweeView) header.findViewById(avatarIds[i]);
			nameViews[i] = (EmojiconTextView) header.findViewById(nameIds[i]);
			genderViews[i] = (TextView) header.findViewById(genderIds[i]);
			scoreViews[i] = (TextView) header.findViewById(charmNumIds[i]);
			titleViews[i] = (TextView) header.findViewById(charmTitleIds[i]);
			charmLevelViews[i] = (TextView) header.findViewById(charmRankIds[i]);
			wealthLevelViews[i] = (TextView) header.findViewById(moneyRankIds[i]);
			vipLevelViews[i] = (TextView) header.findViewById(vipRankIds[i]);
			vipLayouts[i] = (LinearLayout) header.findViewById(vipLayoutIds[i]);
			vipYearIcons[i] = (ImageView) header.findViewById(vipYearIds[i]);
			rankImages[i] = (ImageView) header.findViewById(rankSubIds[i]);
		}
	}

	@Override
	protected void setHeaderTop(HeaderBackTopView headerView) {
		headerView.setVisibility(View.GONE);
		this.headerView = headerView;
	}

	/**
	 * Loading more is left empty because handleResponse always reports that no further data
	 * exists.
	 */
	@Override
	protected void onRefreshMore() {

	}

	/**
	 * Each pull reloads from scratch and reports an event named for the board type.
	 */
	@Override
	protected void onRefreshAgain() {
		loadData(true);
		if (isLive) {
			AppUtils.reportEvent("liveTopGiveP_refresh");
		} else {
			AppUtils.reportEvent("fortuneboardP_refresh_pull");
		}
	}
	private HeaderBackTopView headerView;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

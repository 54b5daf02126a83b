/*
 * Shows nearby users in a pull-to-refresh list, with a header strip of top-ranked users, a button
 * to buy a top place and a row to change city. setAdapter builds the header and then calls init2,
 * which copies the launch location into preferences, picks the role from the intent and starts the
 * first page and the top-user fetch. Refresh and paging go through loadUsers (page numbers) or,
 * for ROLE_DIY, loadNearby (row offsets in a JSON query from buildQuery). Both loaders share the
 * start and isRefresh fields and one callback, onUsersLoaded, which merges results into users.
 * canLoadMore gates every page on login and VIP status.
 */
package com.l99.ui.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.bedutils.location.LocationParams;
import com.l99.bedutils.moderation.BaseResponse2;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.widget.RoleOptionPopup;
import com.l99.interfaces.ConfirmListener;
import com.l99.interfaces.EventListener2;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXResponseData;
import com.l99.nyx.data.dto.BedUser;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Role;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.nyx.navigation.AppConstants;
import com.l99.nyx.response.CampaignResponse;
import com.l99.ui.login.Login;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.register.cityInfo.ProvinceActivity;
import com.l99.ui.user.adapter.UserAdapter;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserListActivity extends BaseRefreshListAct implements View.OnClickListener{

	/**
	 * Maps a filter key to its value; buildQuery reads it for each name listed in the
	 * comma-separated filterKeys.
	 */
	HashMap<String, String> filters;

	/**
	 * Set by whichever loader ran last; onUsersLoaded uses it to choose between replacing and
	 * appending results.
	 */
	private boolean isRefresh;

	/**
	 * Last positive dis the server returned, sent back on every getUsers call; it starts at 0.
	 */
	private int distance;

	private UserAdapter userAdapter;
	/**
	 * Accumulated results bound to the adapter; null until the first page with users arrives.
	 */
	List<BedUser> users;
	/**
	 * Indexed by click position in itemClickListener, so it must match the header strip's order.
	 */
	List<BedUser> topUsers;

	NYXUser currentUser;

	Role role = Role.ROLE_ALL;
	RoleOptionPopup genderPopup;

	Dialog buyDialog;
	private HorizontalListView horizontalList;

	/**
	 * A 1-based page number for loadUsers but a row offset in steps of pageSize for loadNearby;
	 * each reset reinitialises it for its own mode.
	 */
	int start = 0;
	private final int pageSize = 20;

	/**
	 * 1 maps to ROLE_MALE, 0 to ROLE_FEMALE and -1 to ROLE_ALL, as init2 decides.
	 */
	int gender = -1;

	/**
	 * Page cap for non-VIP users, read in init2 with a default of "2".
	 */
	private int maxPages;

    private final double ratio = 0.1;

	String filterKeys;

	@SuppressWarnings("unused")
	private final String tag = "UserListFragment";

	private String lat = "";
	private String lng = "";
	private String cityName = "";

	private View recommendButton;

	Dialog recDialog;

	Dialog rechargeDialog;

	private List<NYXResponseData.RecType> recTypes;

	/**
	 * The JSON last built by buildQuery; loadNearby sends a request only when it is non-empty.
	 */
	private String lastQuery;

	/**
	 * Filter body of the last query that had filters, reused when a later build finds none so
	 * paging keeps them.
	 */
	private String cachedFilters = "";
	private RelativeLayout localChangeLayout;
	private TextView localChangeText;
	private BroadcastReceiver receiver;

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView) {
        setBackground();
		mListView.setLayoutAnimation(LayoutAnimations.getListAnimation());
		View headView = LayoutInflater.from(this).inflate(R.layout.layout_rec_user_list, null);
		horizontalList = (HorizontalListView) headView.findViewById(R.id.hlv);
		horizontalList.setmIsDispatch(true);
		recommendButton = headView.findViewById(R.id.btn_tuijian);
		localChangeLayout = (RelativeLayout) headView.findViewById(R.id.local_change_layer);
		localChangeText = (TextView) headView.findViewById(R.id.add_userlist_top_btn);
		// The location row leads to changeLocation, which reads the current user, so it is hidden
		// when no one is logged in.
		if(DoveboxApp.getInstance().getCurrentUser() == null){
			localChangeLayout.setVisibility(View.GONE);
		}else {
			localChangeLayout.setVisibility(View.VISIBLE);
		}
		recommendButton.setOnClickListener(this);
		localChangeLayout.setOnClickListener(this);
		// The header goes in before init2 sets the adapter, since older Android releases reject
		// headers added after an adapter.
		mListView.addHeaderView(headView);
		mListView.setDivider(null);
		init2();
		initGenderPopup();
	}

	/**
	 * Rebuilds the popup on every click so it reflects the current role and gender.
	 */
	OnViewClickListener genderClickListener = new OnViewClickListener() {
		@Override
		public void onClick(View v) {
			if(ClickGuard.canClick()){
				initGenderPopup();
				if(genderPopup != null) {
					genderPopup.showPopup(v);
				}
			}
		}
	};
    @Override
    protected void setTitleTop(HeaderBackTopView titleView){
		titleView.setVisibility(View.VISIBLE);
		titleView.setTitle(getResources().getString(R.string.user_list_title));
		titleView.setBackVisible(true);
		// The click is reported with the user's gender before ClickGuard is checked, so throttled
		// clicks are still counted.
		top.setOptionImageVisible(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(UserListActivity.this != null && DoveboxApp.getInstance().getCurrentUser() != null) {
						saveLocation(""+DoveboxApp.getInstance().getCurrentUser().gender,"click_choose");
						}
					if(ClickGuard.canClick()){
						initGenderPopup();
						if(genderPopup != null) {
							genderPopup.showFromTitleBar(v);
						}
					}
				}
		});
    }

	/**
	 * Forwards label and action to AppUtils.reportEventWithParam as an event; nothing about
	 * location is stored here.
	 */
	void saveLocation(String label, String action) {
		AppUtils.reportEventWithParam(label, action);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Listens for the "user_list" and "user_list_diy" actions; onDestroy unregisters it.
		receiver = new UserListReceiver(this);
		IntentFilter filter = new IntentFilter("user_list");
		filter.addAction("user_list_diy");
		registerReceiver(receiver, filter);

	}

	/**
	 * Order matters: the location from the intent is written to preferences before loadUsers,
	 * because appendLocation reads it from there and sets the city label.
	 */
	private void init2() {
		boolean isFirstEnterNear = PrefsHelper.getBoolean("isFirstEnterNear", true);

		if (isFirstEnterNear) {
			showGuide();
		}

		String maxPg = PrefsHelper.getString(AppConstants.nearbyPages, "2");
		// Integer.valueOf throws NumberFormatException if the stored value is not numeric.
		maxPages = Integer.valueOf(maxPg);

		loadRecTypes();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			PrefsHelper.putString("user_lat", bundle.getString("lat"));
			PrefsHelper.putString("user_lng", bundle.getString("lng"));
			PrefsHelper.putString("user_cityName", bundle.getString("cityName"));
			PrefsHelper.commit();
		}

		// If extras exist but lack "mGender", Bundle.getInt returns 0, which selects ROLE_FEMALE.
		if (null != getIntent() && null != getIntent().getExtras()) {
			gender = getIntent().getExtras().getInt("mGender");
		}else {
			gender = -1;
		}
		if (gender == 1) {
			role = Role.ROLE_MALE;
		} else {
			if (gender == 0) {
				role = Role.ROLE_FEMALE;
			} else {
				role = Role.ROLE_ALL;
			}
		}


		userAdapter = new UserAdapter(UserListActivity.this);
		mListView.setAdapter(userAdapter);

		loadUsers(true, gender);
		loadTopUsers();
	}

	@Override
	protected void onRefreshAgain() {
		if(users != null) {
			users.clear();
		}
		if (Role.ROLE_DIY == role) {
			loadNearby(true);
		}else {
			loadUsers(true, gender);
		}
	}

	@Override
	protected void onRefreshMore() {
		if (Role.ROLE_DIY == role) {
			loadNearby(false);
		}else {
			loadUsers(false,gender);
		}
	}

	/**
	 * Example: a reset sets start to 1 and two more calls make it 3; with maxPages 2, a non-VIP is
	 * refused at 3, and start keeps rising on refused calls.
	 */
	public void loadUsers(boolean isReset, int gender) {
		isRefresh = isReset;
		if (isReset)
			start = 1;
		else
			start++;

		if(!canLoadMore(start)){
			stopRefresh();
			return;
		}

		// Passing null only refreshes LocationParams and the city label; getUsers takes no
		// coordinates itself.
		appendLocation(null);
		final Call<CampaignResponse> call = NyxApiClient.getInstance().getUsers(start, gender, pageSize, distance);
		call.enqueue(newUserCallback());
	}

	@NonNull
	private ApiCallback<CampaignResponse> newUserCallback() {
		return new ApiCallback<CampaignResponse>() {
            @Override
            public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {
                onUsersLoaded(response.body());
            }

            @Override
            public void onFailure(Call<CampaignResponse> call, Throwable t) {
                super.onFailure(call, t);
                onLoadFailed();
            }
        };
	}

	/**
	 * Loading is allowed only for a logged-in user. A non-VIP stops once a page past the first is
	 * asked while the list holds maxPages * pageSize users, or the 1-based page passes maxPages;
	 * with the default 2 pages of 20 that is 40 users or page 3. The VIP prompt shows on each
	 * rejected call.
	 */
	private boolean canLoadMore(int page) {
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        boolean isVIP;
        if(user != null){
			isVIP = user.isVip();
            if(!isVIP){
				// && binds tighter than ||, so this reads (list full and not the first page) or
				// (page past the cap).
				if(users != null && users.size() >= maxPages * pageSize && page > 1 || page > maxPages){
					setNotifyHasMore(false);
					DialogUtil.showTipDialog(UserListActivity.this, "温馨提示", "成为VIP，查看更多附近的床友吧~", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("from_around", true);
							Navigator.startActivity(UserListActivity.this, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
							dialog.dismiss();
							if (DoveboxApp.getInstance().getCurrentUser() != null) {
								saveLocation("" + DoveboxApp.getInstance().getCurrentUser().gender, "click_VIP_see_nearby");
							}
						}
					});
					return false;
				}
            }
            return true;
        }
        // With no logged-in user, loading is refused without showing a dialog.
        return false;

	}

	/**
	 * 附近搜索
	 */
	public void loadNearby(boolean isReset) {
		// Example: a reset gives start 0 (page 1); the next calls give 20 (page 2) and 40 (page
		// 3), which a non-VIP with maxPages 2 is refused.
		isRefresh = isReset;
		if (isReset) {
			start = 0;
		}else {
			start += pageSize;
		}

		// start is a row offset here; canLoadMore takes the 1-based page it falls on.
		if(!canLoadMore(start / pageSize + 1)){
			return;
		}

		// The return value is unused; the call matters because it sets lastQuery.
		buildQuery();

		new ArrayList<Object>();
		if (!TextUtils.isEmpty(lastQuery)) {
			final Call<CampaignResponse> call = NyxApiClient.getInstance().searchNearby(lastQuery);
			call.enqueue(newUserCallback());
		}
	}

	/**
	 * 筛选附近搜索
	 */
	private String buildQuery() {
		StringBuffer filterSb = new StringBuffer("");
		String[] keys = filterKeys.split(",");
		if (null == keys || keys.length <= 0 || 0 >= filters.size()) {
			;
		} else {
			for (String k : keys) {
				if (!TextUtils.isEmpty(filters.get(k))) {
					if (filterSb.length() > 0) {
						filterSb.append(',');
					}
					filterSb.append(String.format("\"%s\":\"%s\"", k, filters.get(k)));
				}
			}
		}

		StringBuffer sb = new StringBuffer("");
		appendLocation(sb);

		String query = String.format("{\"start\":%s,\"spatial\":%s,\"type\":\"nearby\",\"rows\":%s,\"filters\":{%s}}", start, sb.toString(), "" + pageSize, filterSb.toString());

		// When this build has filters they are cached; otherwise the query is rebuilt with the
		// cached filters, so later pages keep the last filters used.
		if (filterSb.length() > 0) {
			cachedFilters = filterSb.toString();
			lastQuery = query;
		} else {
			lastQuery = String.format("{\"start\":%s,\"spatial\":%s,\"type\":\"nearby\",\"rows\":%s,\"filters\":{%s}}", start, sb.toString(), "" + pageSize, cachedFilters);
		}

		return lastQuery;
	}

	/**
	 * Reads preferences on every call, so a location written to these keys after launch is used by
	 * the next load.
	 */
	private void appendLocation(StringBuffer paramsSb) {
		lat = PrefsHelper.getString("user_lat", "");
		lng = PrefsHelper.getString("user_lng", "");
		cityName = PrefsHelper.getString("user_cityName", "");
		LocationParams.refreshLocation(lat, lng, cityName);
		localChangeText.setText(cityName);

		if (paramsSb != null) {
			// Appends the spatial value as a quoted "lat,lng|50" string.
			paramsSb.append("\""+ lat + "," + lng + "|50\"");
		}
	}


	/**
	 * The daily limit is 1 for vipFlag 0, 3 for 1 and 0 for any other flag, which always counts as
	 * reached. Example: flag 1 with 2 changes today gives 2 <= 2, not reached; with 3 changes it
	 * is reached.
	 */
	private boolean isChangeLimitReached(int vipFlag) {
		boolean isLimitReached = true;
		int changedCount; // 今日已经更改的次数
		int limitCount; // 今日限制更改的次数
		changedCount = getChangeCount(vipFlag);
		// 判断限制次数
		switch (vipFlag) {
		case 0: {
			limitCount = 1;
		}
		break;
		case 1: {
			limitCount = 3;
		}
		break;
		default:
			limitCount = 0;
			break;
		}

		// 已经更改的次数,与限制的次数比较
		if ((changedCount <= (limitCount - 1))) {
			isLimitReached = false;
		}
		return isLimitReached;
	}

	/**
	 * The key joins the flag with today's date, so each day and each flag keep their own count,
	 * starting at 0.
	 */
	private int getChangeCount(int vipFlag) {
		String itemTime = CommonUtils.getTodayDate();
		return PrefsHelper.getInt(vipFlag + itemTime, 0);
	}

	/**
	 * 用户列表加载完成
	 */
	private void onUsersLoaded(CampaignResponse response) {
		stopRefresh();
		// On a failed response a refresh empties the list, while loading more keeps what is shown.
		if(null == response || !response.isSuccess()){
			if (!isRefresh) {
				setNotifyHasMore(false);
			} else {
				setNotifyHasMore(false);
				if(users != null) {
					users.clear();
				}
				userAdapter.setItems(users);
			}
			return;
		}
		// An empty page counts as no more data; on a refresh it also clears the list and shows a
		// toast.
		if (null == response.data || null == response.data.users
				|| response.data.users.size() == 0 || userAdapter == null) {
			if (!isRefresh) {
				setNotifyHasMore(false);
			}else {
				setNotifyHasMore(false);
				if(users != null) {
					users.clear();
				}
				userAdapter.setItems(users);
				CustomToast.showMessage("没有发现匹配的用户，您可以更换一下筛选条件~");
			}
			return;
		}

		// A response without a positive dis keeps the previous distance.
		if (response.data.dis > 0) {
			distance = response.data.dis;
		}

		if (null == users) {
			users = new ArrayList<BedUser>();
		}
		if (isRefresh) {
			users.clear();
		}
		users.addAll(response.data.users);
		userAdapter.setItems(users);

		// Counts the whole list, not the page: a refresh returning 3 users turns load-more off.
		if (users.size() < 5) {
			setNotifyHasMore(false);
		}else {
			setNotifyHasMore(true);
		}
	}

	/**
	 * Called after a network failure; it stops loading more until something turns it back on.
	 */
	final void onLoadFailed() {
		stopRefresh();
		setNotifyHasMore(false);
	}

	public void stopRefresh() {
		setFinishRefresh();
	}

	/**
	 * The popup gets the current role as its only preselected item; the bundle carries gender only
	 * for 0 or 1, so the last argument is gender or -1.
	 */
	public void initGenderPopup() {
		List<Role> genderRoles = new ArrayList<Role>();
		genderRoles.add(role);

		RoleListCallback callback = new RoleListCallback(UserListActivity.this);
		Bundle b = new Bundle();
		if (gender == 1) {
			b.putInt("gender", 1);
		} else {
			if (gender == 0) {
				b.putInt("gender", 0);
			}
		}

		genderPopup = new RoleOptionPopup(b,UserListActivity.this, callback, 1, genderRoles, b.getInt("gender", -1));
	}

	/**
	 * Only a successful response is handled; onBuyResult calls this again to refresh the strip
	 * after a purchase.
	 */
	private void loadTopUsers() {
		NyxApiClient.getInstance().getTopUsers().enqueue(new ApiCallback<CampaignResponse>() {
			@Override
			public void onResponse(Call<CampaignResponse> call, Response<CampaignResponse> response) {
				onTopUsersLoaded(response.body());
			}
		});
	}

	/**
	 * On an empty or failed response the strip is left as it was.
	 */
	private void onTopUsersLoaded(CampaignResponse response) {
		stopRefresh();
		if (null == response || !response.isSuccess() || null == response.data || null == response.data.users
				|| response.data.users.size() == 0) {
			return;
		}

		topUsers = response.data.users;

		UserListAdapter adapter = new UserListAdapter(UserListActivity.this);
		horizontalList.setAdapter(adapter);
		horizontalList.setOnItemClickListener(itemClickListener);
		horizontalList.setVisibility(View.VISIBLE);


	}

	/**
	 * Guests are sent to Login with request code 1; onActivityResult finishes this screen once
	 * login succeeds.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (null == DoveboxApp.getInstance().getCurrentUser()) {
				Navigator.startActivityForResult(UserListActivity.this, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
				return;
			}

			long targetUid = topUsers.get(position).account_id;
			ActivityLauncher.openUserSpace(UserListActivity.this, targetUid);
		}
	};

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void setNotifyHasMore(boolean hasMore) {
		pullToRefreshListView.notifyHasMore(hasMore);
	}

	public void scrollToTop() {
		if (null != mListView) {
			mListView.setSelection(0);
		}
	}

	@SuppressLint("NewApi")
    void onRoleSelected(List<Role> roles){
		role = roles.get(0);
		gender = role.gender;
		setNotifyHasMore(true);

		String roleName = role.role_name;

		top.setTitle(roleName);
		Role selectedRole = findRole(genderPopup.getRoles(), roleName);

		if (null != selectedRole) {
			selectedRole.setSelected(true);
		}
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("gender", gender);

		// SharedPreferences.Editor.apply exists from API 9; older releases fall back to the
		// synchronous commit.
		if (Build.VERSION.SDK_INT >= 9) {
			editor.apply();
		} else {
			editor.commit();
		}

		scrollToTop();
	}

	/**
	 * Matches on role_name with the null-safe TextUtils.equals; returns the first match or null.
	 */
	public Role findRole(List<Role> roles,String roleName) {
		for (Role role : roles) {
			if (TextUtils.equals(roleName, role.role_name)) {
				return role;
			}
		}

		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The current gender is kept when no role was chosen in this instance's lifetime.
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		int savedGender = preferences.getInt("gender", -1);
		if (savedGender != -1) {
			gender = savedGender;
		}

		// Clearing and then marking the selected role leaves only that one shown as selected.
		if(genderPopup != null){
			Role sRole = genderPopup.getSelectedRole();
			if (null != sRole) {
				genderPopup.clearSelection();
				sRole.setSelected(true);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {

		// Resetting to -1 makes the next instance start from the intent's gender, not this
		// session's choice.
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		preferences.edit().putInt("gender", -1).commit();
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {

		if(CommonUtils.isRepeatedTouch()){
			return;
		}
		switch (v.getId()) {
			case R.id.btn_tuijian:
				if (DoveboxApp.getInstance().getCurrentUser() == null) {
					Navigator.startActivityForResult(UserListActivity.this, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
					return;
				}
				// Rec types come from loadRecTypes; until they arrive, the button does nothing.
				if (null == recTypes || recTypes.size() < 1) {
					return;
				}

				recDialog = DialogUtil.createRecTypeDialog(UserListActivity.this, recTypes, new View.OnClickListener() {
					private String message;

					@Override
					public void onClick(final View view) {
						if (DoveboxApp.getInstance().getCurrentUser() != null) {
							saveLocation("" + DoveboxApp.getInstance().getCurrentUser().gender, "click_on_the_list");
						}
						// A Long tag is the grade given to buyTopPlace; message is a field of this
						// listener, so a click with another tag reuses the previous text.
						final Object itemTag = view.getTag();
						if (null != itemTag && itemTag instanceof Long) {
							message = ((Button) view).getText().toString() + "，确定购买吗？";
						}

						buyDialog = DialogUtil.createIconDialog(UserListActivity.this, getString(R.string.remind), message, R.drawable.icon_longbi, getString(R.string.recharge), new ConfirmListener() {
							@Override
							public void confirmListener() {
								if (null != itemTag && itemTag instanceof Long) {
									buyTopPlace((Long) itemTag);
									Button btn = (Button) view;
									if (UserListActivity.this != null) {
										saveLocation(btn.getText().toString(), "bought_top_place");
									}
								}

								if (null != buyDialog && null != buyDialog.getWindow() && buyDialog.isShowing()) {
									buyDialog.dismiss();
								}
							}
						}, new EventListener2() {
							@Override
							public void onEvent() {
								if (null != buyDialog && null != buyDialog.getWindow() && buyDialog.isShowing()) {
									buyDialog.dismiss();
								}
							}
						});

						buyDialog.show();

						// The type list closes once the confirm dialog is up.
						if (null != recDialog && recDialog.isShowing()) {
							recDialog.dismiss();
						}
					}
				});
				recDialog.show();
				break;
			case R.id.local_change_layer:
			changeLocation();
			break;
			default:
				break;
		}
	}

	private void buyTopPlace(Long grade) {
		NyxApiClient.getInstance().buyTopPlace(grade.longValue()).enqueue(new ApiCallback<BaseResponse2>() {
			@Override
			public void onResponse(Call<BaseResponse2> call, Response<BaseResponse2> response) {
				onBuyResult(response.body());
			}
		});
	}

	private void loadRecTypes() {
		NyxApiClient.getInstance().getRecTypes().enqueue(new ApiCallback<NYXResponse>() {
			@Override
			public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
				applyRecTypes(response.body());
			}
		});
	}

	private void applyRecTypes(NYXResponse response) {
		if (null != response && response.isSuccess() && null != response.data) {
			recTypes = response.data.rec_types;
		}

	}

	/**
	 * A null body is ignored. Success reloads the top strip; HAVE_NO_MONEY offers
	 * RechargeActivity, code 14006 opens it with recharge_type 1 after confirmation, and other
	 * codes show the server message.
	 */
	private void onBuyResult(BaseResponse2 response) {
		if (null == response) {
			return;
		}
		if (response.isSuccess()) {
			CustomToast.showMessage("买榜成功");
			loadTopUsers();
		} else if (response.code == ResponseCode.HAVE_NO_MONEY) {
			rechargeDialog = DialogUtil.createIconDialog(UserListActivity.this, getString(R.string.remind), getString(R.string.whether_recharge), R.drawable.icon_longbi, getString(R.string.recharge), new ConfirmListener() {
				@Override
				public void confirmListener() {
					Intent intent = new Intent(UserListActivity.this, RechargeActivity.class);
					UserListActivity.this.startActivity(intent);
					if (null != rechargeDialog && null != rechargeDialog.getWindow() && rechargeDialog.isShowing()) {
						rechargeDialog.dismiss();
					}
				}
			}, null);
			rechargeDialog.show();
		} else if (response.code == 14006) {
			DialogUtil.showActionDialog(this, "床点余额不足，是否去充值？", "去充值", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Bundle bundle = new Bundle();
					bundle.putInt("recharge_type", 1);
					Navigator.startActivity(UserListActivity.this, RechargeActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					dialog.dismiss();
				}
			});
		} else {
			CustomToast.showMessage(response.msg);
		}
	}

	/**
	 * Under the limit, a confirm dialog leads to ProvinceActivity with from "userlist"; for flag 1
	 * with one change today it reports 3 - 1 = 2 left. Over the limit, flag 0 is offered a VIP
	 * upgrade, flag 1 gets a plain notice and other flags see nothing.
	 */
	private void changeLocation() {
		int vipFlag = DoveboxApp.getInstance().getCurrentUser().vip_flag;
		if(!isChangeLimitReached(vipFlag)){
			String msg = null;
			switch (vipFlag) {
			case 0:{
				msg = "普通用户一天只能更改位置1次，要慎重更改哦~";
			}
			break;
			case 1: {
				msg = "VIP用户一天能更改位置3次，您今天还剩余"+(3 - getChangeCount(1))+"次，要慎重更改哦~ ";
			}
			break;
			default:
				break;
			}
			DialogUtil.showConfirmDialog(UserListActivity.this, null, msg,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(UserListActivity.this, ProvinceActivity.class);
							Bundle extras = new Bundle();
							extras.putString("from", "userlist");
							intent.putExtras(extras);
							startActivity(intent);
							dialog.dismiss();
						}
					});
			return;
		}else {
			switch (vipFlag) {
				case 0:{
					DialogUtil.showActionDialog(UserListActivity.this, "您今天没机会更改了，请明天再试。您也可以升级VIP立即获得3次机会哦~", "升级VIP", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("is_from_userlist", true);
							Navigator.startActivity(UserListActivity.this, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
							dialog.dismiss();
						}
					});
				}
				break;
				case 1: {
					Dialog dialog = DialogUtil.createDialog(UserListActivity.this, android.R.drawable.ic_dialog_alert, 0, android.R.string.ok, "您今天没机会再更改了，请明天再试吧~");
					dialog.show();
				}
				break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A successful login result is passed on to the caller and this screen finishes.
		if (1 == requestCode && RESULT_OK == resultCode) {
			setResult(RESULT_OK); // Return the result of the login successful
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * First-entry overlay on base_layout; a tap stores false under "isFirstEnterNear", so init2
	 * skips it from then on.
	 */
	public void showGuide() {
		final FrameLayout bedBtnGuide = (FrameLayout) findViewById(R.id.base_layout);
		bedBtnGuide.setBackgroundResource(R.drawable.bg_bandan);
		bedBtnGuide.setVisibility(View.VISIBLE);
		bedBtnGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrefsHelper.putBoolean("isFirstEnterNear", false);
				PrefsHelper.commit();
				v.setVisibility(View.GONE);
			}
		});
	}
}

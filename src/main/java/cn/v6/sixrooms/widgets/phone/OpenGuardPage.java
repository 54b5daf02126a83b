/*
 * Guard purchase page built in code: a title bar, one tab per guard type, and a two-column grid of
 * price-and-days options for the selected tab. GuardListCallback fills the tabs through
 * setGuardProps. A grid item leads to buyGuard, which shows a confirm dialog. GuardBuyCallback
 * calls onPurchased when the purchase succeeds, and that updates the user's coins, refreshes the
 * room and hides the page.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.engine.GuardPurchaseEngine;
import cn.v6.sixrooms.engine.PropEngine;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;

/**
 * 开通守护页: 按守护种类(金、银)分标签列出价格和天数, 点一项后确认购买。
 */
public class OpenGuardPage extends RelativeLayout implements View.OnClickListener {
	/**
	 * Must be the RoomActivity the page runs in; the constructors cast it.
	 */
	final Context context;
	final RoomActivity activity;
	/**
	 * The confirm dialog currently on screen, if any; buyGuard replaces it.
	 */
	Dialog dialog;
	/**
	 * Builds the confirm dialog shown in buyGuard.
	 */
	final DialogBuilder dialogUtils;
	/**
	 * 守护种类, 标签的顺序
	 */
	List<GuardPropBean> propList = new ArrayList<GuardPropBean>();
	/**
	 * 选中的标签
	 */
	int selectedIndex = 0;
	/**
	 * Runs the purchase; its callback is GuardBuyCallback, and onPurchased reads the coin balance
	 * back from it.
	 */
	final GuardPurchaseEngine purchaseEngine;
	/**
	 * Requests the guard list; its results come back through GuardListCallback.
	 */
	private final PropEngine propEngine;
	private LinearLayout pageLayout;
	private LinearLayout tabLayout;
	private TextView closeText;
	private GridView gridView;
	/**
	 * One adapter is reused for every tab; selectTab only swaps its data.
	 */
	private GuardPropAdapter adapter;

	public OpenGuardPage(Context context) {
		super(context);
		this.context = context;
		// A context that is not a RoomActivity throws ClassCastException here.
		this.activity = (RoomActivity) context;
		dialogUtils = new DialogBuilder(context);
		purchaseEngine = new GuardPurchaseEngine(new GuardBuyCallback(this));
		propEngine = new PropEngine(new GuardListCallback(this));
		initViews();
		// This constructor requests the guard list right away.
		getGuardInfo();
	}

	public OpenGuardPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.activity = (RoomActivity) context;
		dialogUtils = new DialogBuilder(context);
		purchaseEngine = new GuardPurchaseEngine(new GuardBuyCallback(this));
		propEngine = new PropEngine(new GuardListCallback(this));
		// Unlike the one-argument constructor, this one does not call getGuardInfo, so the tabs
		// stay empty until someone calls it.
		initViews();
	}

	private void initViews() {
		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (10 * density);
		pageLayout = new LinearLayout(context);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		pageLayout.setBackgroundColor(Color.WHITE);
		addView(pageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(context);
		title.setText("开通守护");
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		titleBar.addView(title, titleParams);
		closeText = new TextView(context);
		closeText.setText("关闭");
		closeText.setTextColor(Color.GRAY);
		closeText.setOnClickListener(this);
		LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(ALIGN_PARENT_RIGHT);
		closeParams.addRule(CENTER_VERTICAL);
		titleBar.addView(closeText, closeParams);
		pageLayout.addView(titleBar);

		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		pageLayout.addView(tabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		gridView = new GridView(context);
		gridView.setNumColumns(2);
		gridView.setPadding(pad, pad, pad, pad);
		gridView.setHorizontalSpacing(pad);
		gridView.setVerticalSpacing(pad);
		// The grid starts with no items; the data arrives through selectTab once the list loads.
		adapter = new GuardPropAdapter(this, new ArrayList<GuardPropDetailBean>());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GuardItemClickListener(this));
		pageLayout.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/**
	 * 取本房间的守护种类和价格
	 */
	public void getGuardInfo() {
		// Without a logged-in user, or without room info, an empty string is sent in its place.
		String uid = UserManager.getUser() == null ? "" : UserManager.getUser().getId();
		String rid = activity.getRoomInfo() == null ? "" : activity.getRoomInfo().getRoominfoBean().getId();
		propEngine.requestGuardList(DeviceUtils.getToken(context), uid, rid);
	}

	final void setGuardProps(List<GuardPropBean> props) {
		// A null list is stored as an empty list, so the later size checks and loops need no null
		// test.
		propList = props == null ? new ArrayList<GuardPropBean>() : props;
		// Old tabs are removed first, so repeated loads do not stack tabs.
		tabLayout.removeAllViews();
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < propList.size(); i++) {
			TextView tab = new TextView(context);
			tab.setText(propList.get(i).getTitle());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, pad, pad, pad);
			// The tag is the tab's position in propList; onClick uses it to tell tabs apart from
			// the close text.
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		// The previous selection is kept while it is still in range. If tab 1 was selected and the
		// new list has one type, tab 0 is selected.
		selectTab(selectedIndex < propList.size() ? selectedIndex : 0);
	}

	/**
	 * Highlights the tab at index and shows that type's options. An index with no data, as with an
	 * empty propList, shows an empty grid.
	 */
	private void selectTab(int index) {
		selectedIndex = index;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			((TextView) tabLayout.getChildAt(i)).setTextColor(i == index ? Color.rgb(0xff, 0x4e, 0x6d) : Color.DKGRAY);
		}
		if (index < propList.size() && propList.get(index).getList() != null) {
			adapter.setData(propList.get(index).getList(), index);
		} else {
			adapter.setData(new ArrayList<GuardPropDetailBean>(), index);
		}
	}

	/**
	 * 确认后购买所选守护
	 */
	final void buyGuard(RoominfoBean roominfoBean, GuardPropDetailBean detail) {
		// Dismisses any earlier confirm dialog so that only one is on screen.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		// If the selected index is out of range, "守护" is used as the name.
		String name = selectedIndex < propList.size() ? propList.get(selectedIndex).getTitle() : "守护";
		// The message reads price, days and type name; price 100, 30 days and type "金" give
		// "花费100六币开通30天金?".
		dialog = dialogUtils.createDialogWithButtons(1, "开通守护",
				"花费" + detail.getPrice() + "六币开通" + detail.getDays() + "天" + name + "?", "取消", "确定",
				new GuardPurchaseListener(this, roominfoBean, detail));
		dialog.show();
	}

	/**
	 * Called by GuardBuyCallback only on success.
	 */
	final void onPurchased() {
		Toast.makeText(context, "开通守护成功", Toast.LENGTH_SHORT).show();
		// The user's coin6 is replaced only when the engine returned a balance and a user is
		// logged in.
		if (purchaseEngine.getCoin6() != null && UserManager.getUser() != null) {
			UserManager.getUser().coin6 = purchaseEngine.getCoin6();
		}
		activity.refreshRoomInfo();
		// Hides the whole page, not an inner layout.
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The close text has no tag, so it must be checked before the tag test.
		if (v == closeText) {
			setVisibility(View.GONE);
		} else if (v.getTag() instanceof Integer) {
			selectTab(((Integer) v.getTag()).intValue());
		}
	}
}

/*
 * Drives a room's emoji panel. At construction it takes each smiley group from SmileyManager,
 * builds one pager page per sub-list, and gives the first group's pages to a single
 * ExpressionPagerAdapter. Tapping one of the three tab images disables that tab, records
 * selectedGroup and posts an ExpressionRefreshRunnable. showGroup swaps the adapter's pages and
 * keeps one indicator dot per page. Page changes reach ExpressionPageChangeListener and item taps
 * reach ExpressionItemClickListener, both built with this panel, so its package-visible fields are
 * state shared with those classes.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.adapter.ExpressionPagerAdapter;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.DensityUtils;
import cn.v6.sixrooms.utils.Logger2;
import cn.v6.sixrooms.utils.DialogBuilder;
import cn.v6.sixrooms.utils.SmileyManager;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPanel implements View.OnClickListener {

	private ImageView defaultTab;
	private ImageView secondTab;
	private ImageView vipTab;
	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	private ExpressionPagerAdapter pagerAdapter;

	private ImageView secondDot;
	private ImageView thirdDot;

	ExpressionListener listener;
	private View rootView;
	Context context;
	private DensityUtils dpUtil;
	int selectedGroup;
	DialogBuilder smileyHelper;
	Dialog dialog;
	SmileyManager smileyManager;
	private ArrayList<ArrayList<ExpressionPage2>> groups;
	Runnable refreshTask = new ExpressionRepeatTask(this);
	Handler handler;
	public boolean loaded = false;
	RoomActivity roomActivity; 

	public ExpressionPanel(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		// Order matters: initAdapter needs viewPager from initViews, and bindListeners needs the
		// tabs and the pager.
		initViews();
		initAdapter();
		bindListeners();
		handler = new Handler();	
		// roomActivity stays null unless the panel is built inside a RoomActivity, so callers must
		// check it.
		if(context instanceof RoomActivity)
			roomActivity = (RoomActivity) context;
	}

	private void initViews() {
		dotsLayout = (LinearLayout) rootView.findViewById(IdRes.ll_dots);
		secondDot = (ImageView) rootView.findViewById(IdRes.iv_dot_second);
		secondDot.setEnabled(false);
		thirdDot = (ImageView) rootView.findViewById(IdRes.iv_dot_third);
		thirdDot.setEnabled(false);
		viewPager = (ViewPager) rootView.findViewById(IdRes.viewPager);
		viewPager.setOffscreenPageLimit(4); // 缓存4个页面

		defaultTab = (ImageView) rootView.findViewById(IdRes.iv_expression_default);
		secondTab = (ImageView) rootView.findViewById(IdRes.iv_expression_second);
		vipTab = (ImageView) rootView.findViewById(IdRes.iv_expression_vip);

		// The default tab starts disabled, matching selectedGroup's initial 0; a disabled tab
		// marks the selected group.
		defaultTab.setEnabled(false);
		secondTab.setEnabled(true);
		vipTab.setEnabled(true);

		dpUtil = new DensityUtils();

		smileyHelper = new DialogBuilder(context);
	}

	private void initAdapter() {
		smileyManager = SmileyManager.getInstance(context);
		groups = new ArrayList<ArrayList<ExpressionPage2>>();
		// Page lists are kept in the same order as SmileyManager's groups, so groups.get(i) holds
		// group i.
		for (int groupIndex = 0; groupIndex < smileyManager.getGroupCount(); groupIndex++) {
			ArrayList<ExpressionPage2> expressions = buildGroupPages(groupIndex);
			groups.add(expressions);
		}
		
		// Starts on group 0. This needs at least one group, because get(0) on an empty list throws
		// IndexOutOfBoundsException.
		pagerAdapter = new ExpressionPagerAdapter(groups.get(0));
		viewPager.setAdapter(pagerAdapter);

	}
	
	public void showGroup(int index) {
		// Removes the old group's page views, swaps in the new page list and notifies the adapter,
		// then returns to the first page.
		viewPager.removeAllViews();
		pagerAdapter.setPages(groups.get(index));
		Logger2.logSdk("changeSmilyGroup" +groups.get(index).size());
		pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		
		// Dots are reused: surplus ones are hidden and missing ones are created. Example: 5 dots
		// and 3 pages hide dots 3 and 4; 2 dots and 4 pages show both and add 2 more.
		int size = groups.get(index).size();
		int childCount = dotsLayout.getChildCount();
		
		if (size < childCount) {
			for (int i = 0; i < childCount-size; i++) {
				dotsLayout.getChildAt(size+i).setVisibility(View.GONE);
			}
		} else {
			for (int i = 0; i < childCount; i++) {
				dotsLayout.getChildAt(i).setVisibility(View.VISIBLE);
			}
			// New dots start disabled with a 10dp left margin; selectDot enables the current one.
			for (int i = 0; i < size-childCount; i++) {
				ImageView dot = new ImageView(context);
				dot.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.rooms_fourth_phone_dots_selector));
				dot.setEnabled(false);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(DensityUtils.dpToPx(10), 0, 0, 0);
				dot.setLayoutParams(layoutParams);
				dotsLayout.addView(dot);
			}
		}
	}

	/**
	 * Builds one ExpressionPage2 per sub-list from getGroups and inflates the layout that matches
	 * the group index. Only indices 0, 1 and 2 have a layout.
	 */
	private ArrayList<ExpressionPage2> buildGroupPages(int groupIndex) {
		ArrayList<ExpressionPage2> currentList = new ArrayList<ExpressionPage2>();
		List<List<SmileyVo>> allList = smileyManager
				.getGroups(groupIndex);

		for (int i = 0; i < allList.size(); i++) {
			List<SmileyVo> smileatgList = allList.get(i);
			ExpressionGroup expressionGroup = null;
			switch (groupIndex) {
			case 0:
				expressionGroup = (ExpressionGroup) View.inflate(context,
						LayoutRes.sixrooms_phone_activity_first_expression_group, null);
				expressionGroup
						.setDeleteSmileyListener(new ExpressionTimerCallback(
								this));
				// Each group-0 page gets a delete item of type 2 with the delete selector image,
				// appended as the last entry of that page's list.
				SmileyVo temp = new SmileyVo();
				temp.setResID(DrawableIds.rooms_fourth_phone_but_delete_expression_selector);
				temp.setType(2);
				smileatgList.add(temp);
				break;
			case 1:
				expressionGroup = (ExpressionGroup) View.inflate(context,
						LayoutRes.sixrooms_phone_activity_second_expression_group, null);
				break;
			case 2:
				expressionGroup = (ExpressionGroup) View.inflate(context,
						LayoutRes.sixrooms_phone_activity_vip_expression_group, null);
				break;
			}

			// The click listener and the page share the same list, so both see the delete item.
			expressionGroup.setOnItemClickListener(new ExpressionItemClickListener(
					this, groupIndex, smileatgList));
			ExpressionPage2 expressionPage = new ExpressionPage2(this,
					expressionGroup, smileatgList);
			currentList.add(expressionPage);
		}
		return currentList;
	}

	private void bindListeners() {
		viewPager.setOnPageChangeListener(new ExpressionPageChangeListener(
				this));
		defaultTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		vipTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each branch disables the tapped tab and enables the other two. An unknown id keeps the
		// old selectedGroup but still posts a refresh.
		if (id == IdRes.iv_expression_default) {
			defaultTab.setEnabled(false);
			secondTab.setEnabled(true);
			vipTab.setEnabled(true);
			selectedGroup = 0;
		} else if (id == IdRes.iv_expression_second) {
			secondTab.setEnabled(false);
			defaultTab.setEnabled(true);
			vipTab.setEnabled(true);
			selectedGroup = 1;
		} else if (id == IdRes.iv_expression_vip) {
			vipTab.setEnabled(false);
			defaultTab.setEnabled(true);
			secondTab.setEnabled(true);
			selectedGroup = 2;
		}
		// Posting defers the refresh until this click returns, and runs it on the handler's
		// looper.
		ExpressionRefreshRunnable refreshRunnable = new ExpressionRefreshRunnable(this);
		handler.post(refreshRunnable);
	}

	/**
	 * Enables only the dot at position and disables all others, hidden ones included; a position
	 * past the last dot leaves every dot disabled.
	 */
	final void selectDot(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			if (i == position) {
				dotsLayout.getChildAt(i).setEnabled(true);
			} else {
				dotsLayout.getChildAt(i).setEnabled(false);
			}
		}

	}

	public void setListener(ExpressionListener listener) {
		this.listener = listener;
	}

}

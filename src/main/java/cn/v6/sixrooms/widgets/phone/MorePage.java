/*
 * A grid menu page for the live room, holding six fixed entries (profile, fan ranking, song
 * request, guard, shop and recharge), each a label with an icon. The one-argument constructor
 * inflates the layout, builds the item list, attaches a MoreAdapter to the grid and binds a click
 * listener, in that order, so items exists before the adapter and listener are created.
 * setFansPageVisible shows or hides the page's root layout.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;

import java.util.ArrayList;

public class MorePage extends RelativeLayout {

	/**
	 * 布局
	 */
	private RelativeLayout pageLayout;

	/**
	 * gridview列表
	 */
	private GridView gridView;

	/**
	 * 列表项的数据集合
	 */
	ArrayList<MenuItemBean> items;

	Context context;

	/**
	 * Only this constructor inflates and wires the page; the two attribute-set constructors leave
	 * every field unset.
	 */
	public MorePage(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(LayoutRes.sixrooms_phone_room_more_page, this, true);
		initItems();
		initViews();
		bindListeners();
	}
    
	public MorePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MorePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化列表数据
	 */
	private void initItems() {
		items = new ArrayList<MenuItemBean>();
		// Each item gets this page plus its label and icon; order here is the fixed menu order.
		MenuItemBean item = new MenuItemBean(this,
				"个人资料", getResources().getDrawable(DrawableIds.rooms_third_room_info));
		items.add(item);
		item = new MenuItemBean(this, "粉丝榜",
				getResources().getDrawable(DrawableIds.rooms_third_room_fans));
		items.add(item);
		item = new MenuItemBean(this, "点歌",
				getResources().getDrawable(DrawableIds.rooms_third_room_remote_song));
		items.add(item);
		item = new MenuItemBean(this, "开通守护",
				getResources().getDrawable(DrawableIds.rooms_third_room_openguard));
		items.add(item);
		item = new MenuItemBean(this, "商城",
				getResources().getDrawable(DrawableIds.rooms_third_room_toshop));
		items.add(item);
		item = new MenuItemBean(this, "充值",
				getResources().getDrawable(DrawableIds.rooms_third_room_recharge));
		items.add(item);
	}

	/**
	 * 初始化显示界面
	 */
	private void initViews() {
		pageLayout = (RelativeLayout) findViewById(IdRes.rl_page);
		gridView = (GridView) findViewById(IdRes.gv_items);
		// The adapter receives this page instead of the list.
		gridView.setAdapter(new MoreAdapter(this));
	}

	/**
	 * 设置监听
	 */
	private void bindListeners() {
		gridView.setOnItemClickListener(new MorePageItemClickListener(this));
	}

	/**
	 * Takes a View visibility constant such as VISIBLE or GONE and applies it to rl_page only, not
	 * to this outer layout.
	 */
	public void setFansPageVisible(int visibility) {
		pageLayout.setVisibility(visibility);
	}

}

/*
 * Shows prices and a description for one kind of membership, chosen by the "type" argument. pvip,
 * gvip and gcard map to the Z, H and G groups of the host ShopActivity's vipData. loadData either
 * shows a cached group at once or shows a loading dialog and schedules a request. showItems then
 * fills the grid adapter and up to seven description lines. initView and loadData branch on the
 * same three strings, and any other value leaves the logo, grid and description views untouched.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.adapter.VipPriceAdapter;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.engine.PropEngine;

import java.util.ArrayList;
import java.util.List;

public class ShopVipFragment extends Fragment {

	private View rootView;
	private GridView gridView;
 

	private TextView  descTitleView;
	PropEngine propEngine;
	/**
	 * ShopVipHandler receives this fragment; requestItems posts its delayed load task on it.
	 */
	private Handler handler = new ShopVipHandler(this);
	String type;

	public static ShopVipFragment newInstance() {
		ShopVipFragment fragment = new ShopVipFragment();
		return fragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.sixrooms_phone_fragment_shop_vip,
				null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// shopActivity and type must be set first, since initView and loadData both branch on
		// them.
		shopActivity = (ShopActivity) getActivity();
		type = getArguments().getString("type");
		initView();
		loadData();
		initListeners();
		super.onActivityCreated(savedInstanceState);
	}

	ShopActivity shopActivity;


	private void initListeners() {
		gridView.setOnItemClickListener(new ShopVipItemClickListener(this));
	}

	private List<TextView> descViews;

	private void initView() {
		ImageView itemLogo = (ImageView) rootView.findViewById(IdRes.itemLogo);
		gridView = (GridView) rootView.findViewById(IdRes.gridView);
		descTitleView = (TextView) rootView.findViewById(IdRes.descTitle);
		// Seven description slots, which showItems fills in order.
		descViews = new ArrayList<TextView>();
		descViews.add((TextView) rootView.findViewById(IdRes.desc1));
		descViews.add((TextView) rootView.findViewById(IdRes.desc2));
		descViews.add((TextView) rootView.findViewById(IdRes.desc3));
		descViews.add((TextView) rootView.findViewById(IdRes.desc4));
		descViews.add((TextView) rootView.findViewById(IdRes.desc5));
		descViews.add((TextView) rootView.findViewById(IdRes.desc6));
		descViews.add((TextView) rootView.findViewById(IdRes.desc7));
		if ("pvip".equals(type)) {
			itemLogo.setImageResource(DrawableIds.rooms_third_shop_vip_purple_logo);
		} else if ("gvip".equals(type)) {
			itemLogo.setImageResource(DrawableIds.rooms_third_shop_vip_logo);
		} else if ("gcard".equals(type)) {
			itemLogo.setImageResource(DrawableIds.rooms_third_shop_vip_green_logo);
			// The gcard price grid uses a single column.
			gridView.setNumColumns(1);
		}
	}

	String prop;
	ShopItemBean.Item item;

	/**
	 * 根据标志显示数据
	 */
	private void loadData() {
		if ("pvip".equals(type)) {
			title = getResources().getString(StringIds.shop_dialog_type_purpleVIP);
			// itemType is "vip" for both VIP kinds and "gcard" for the card.
			itemType = "vip";
			// A group is used from cache only when it and its list exist and the list is
			// non-empty. An empty list triggers a request just as a missing one does.
			if (shopActivity.vipData.getZ() != null
					&& shopActivity.vipData.getZ().getList() != null
					&& shopActivity.vipData.getZ().getList().size() != 0) {
				item = shopActivity.vipData.getZ();
				showItems();
			} else {
				shopActivity.showLoadingDialog();
				requestItems();
			}
		} else if ("gvip".equals(type)) {
			title = getResources().getString(StringIds.shop_dialog_type_goldenVIP);
			itemType = "vip";
			if (shopActivity.vipData.getH() != null
					&& shopActivity.vipData.getH().getList() != null
					&& shopActivity.vipData.getH().getList().size() != 0) {
				item = shopActivity.vipData.getH();
				showItems();
			} else {
				shopActivity.showLoadingDialog();
				requestItems();
			}
		} else if ("gcard".equals(type)) {
			title = getResources().getString(StringIds.shop_dialog_type_greenCard);
			itemType = "gcard";
			if (shopActivity.vipData.getG() != null
					&& shopActivity.vipData.getG().getList() != null
					&& shopActivity.vipData.getG().getList().size() != 0) {
				item = shopActivity.vipData.getG();
				showItems();
			} else {
				shopActivity.showLoadingDialog();
				requestItems();
			}
		}

	}

	String title;
	String itemType;

	@SuppressWarnings("deprecation")
	final void showItems() {
		// Skips all work once the fragment is detached, since getResources needs an attached
		// activity.
		if (getActivity() != null) {
			if ("pvip".equals(type)) {
				prop = shopActivity.vipData.getZ().getProp();
				descTitleView.setTextColor(getResources().getColor(ColorRes.shop_purple));
				descTitleView.setText(getResources().getString(StringIds.shop_vip_description_purpleVIP));
				descTitleView.setVisibility(View.VISIBLE);
			} else if ("gvip".equals(type)) {
				prop = shopActivity.vipData.getH().getProp();
				descTitleView.setTextColor(getResources().getColor(ColorRes.shop_golden));
				descTitleView.setText(getResources().getString(StringIds.shop_vip_description_goldenVIP));
				descTitleView.setVisibility(View.VISIBLE);
			} else if ("gcard".equals(type)) {
				prop = shopActivity.vipData.getG().getProp();
				descTitleView.setTextColor(getResources().getColor(ColorRes.shop_green));
				descTitleView.setText(getResources().getString(StringIds.shop_vip_description_greenCard));
				descTitleView.setVisibility(View.VISIBLE);
			}
			// item must already hold the group for the current type; the cached path in loadData
			// assigns it before calling here.
			VipPriceAdapter adapter = new VipPriceAdapter(item.getList(), type,
					getActivity());
			gridView.setAdapter(adapter);
			// Splits on a newline followed by a space, so "A\n B\n C" fills three views. Lines
			// beyond the seventh are dropped, and unused views are left as they are.
			String txts[] = item.getDesc().split("\n ");
			for (int i = 0; i < txts.length && i < descViews.size(); i++) {
				descViews.get(i).setText(txts[i]);
				descViews.get(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 请求价格数据
	 */
	private void requestItems() {
		// The engine is created once and reused across requests; the load itself runs from
		// ShopVipLoadTask 300 ms later.
		if (propEngine == null) {
			propEngine = new PropEngine(new ShopVipCallback(this));
		}
		handler.postDelayed(new ShopVipLoadTask(this), 300);
	}

}

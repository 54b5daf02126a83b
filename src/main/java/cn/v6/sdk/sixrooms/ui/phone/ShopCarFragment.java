/*
 * Shows a list of cars from data cached on the hosting ShopActivity. When that cache is
 * incomplete, it requests the data through a PropEngine whose callback holds this fragment. The
 * host must be a ShopActivity, and the fragment's arguments must carry a "type" string before
 * onActivityCreated runs.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.adapter.ShopCarAdapter;
import cn.v6.sixrooms.engine.PropEngine;
import cn.v6.sixrooms.utils.DeviceUtils;

public class ShopCarFragment extends Fragment {

	private View rootView;
	private StickyListHeadersListView listView;
	String type;
	PropEngine propEngine;
	private Handler handler = new Handler();

	public static ShopCarFragment newInstance() {
		ShopCarFragment fragment = new ShopCarFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.sixrooms_phone_fragment_shop_car,
				null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// shopActivity and type are set before loadData, which reads both.
		shopActivity = (ShopActivity) getActivity();
		type = getArguments().getString("type");
		initView();
		loadData();
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	ShopActivity shopActivity;

	private void initData() {
	}

	private void initView() {
		listView = (StickyListHeadersListView) rootView
				.findViewById(IdRes.carGridView);
	}

	private void loadData() {
		// The cache counts as ready only when all four groups are non-null; otherwise a new
		// request is made.
		if (shopActivity.carData.getH() != null && shopActivity.carData.getP() != null
				&& shopActivity.carData.getS() != null
				&& shopActivity.carData.getZ() != null) {
			showCarList();
		} else {
			requestCarData();
		}
	}

	/**
	 * 显示座驾列表
	 */
	final void showCarList() {
		ShopCarAdapter adapter = new ShopCarAdapter(shopActivity.carData,
				shopActivity);
		listView.setAdapter(adapter);
	}

	/**
	 * 请求座驾数据
	 */
	private void requestCarData() {
		shopActivity.showLoadingDialog();
		propEngine = new PropEngine(new ShopCarCallback(this));
		String deviceId = DeviceUtils.getDeviceId(shopActivity);
		// Without a logged-in user, ShopCarRequestTask retries after 500 ms with the same device
		// id. With a user, the request sends the user id, an empty third argument and type.
		if (UserManager.getCurrentUser() == null) {
			handler.postDelayed(new ShopCarRequestTask(this, deviceId), 500);
		} else {
			String id = UserManager.getCurrentUser().getId();
			propEngine.requestCarList(deviceId, id, "", type);
		}
	}

}

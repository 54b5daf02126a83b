/*
 * Shows two record list pages in a swipeable pager, switched by swiping or by tapping one of two
 * radio buttons. initResource finds the views and fills btnList, and it must run before initView,
 * because the pager adapter takes its page count and fragment keys from that list. Each page is a
 * MoraRecordListFrag that is given its index through its arguments. Selecting a page reports an
 * event and swaps the tab strip background.
 */
package com.l99.im_mqtt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoraRecordActivity extends BaseAct implements View.OnClickListener{

	private myFragAdapter adapter;
	private View rootView;
	private MyViewPager viewpager;
	List<RadioButton> btnList = new ArrayList<RadioButton>();
	/**
	 * Caches fragments by the trimmed text of their radio button, so each label yields one
	 * fragment for the activity's lifetime; buttons with the same text would share one.
	 */
	Map<String, Fragment> fragMap = new HashMap<String, Fragment>();
	private RadioButton gift_receive, gift_send;
	View list_types;

	@Override
	protected void setTitleTop(HeaderBackTopView view) {
		view.setTitle("猜拳记录");
		view.setBackVisible(true);
	}

	@Override
	protected View getContainerView() {
		rootView = LayoutInflater.from(this).inflate(R.layout.fragment_mora_record_list, null);
		initResource();
		initView();
		return rootView;
	}

	private void initView() {
		// The adapter is created once and reused if initView runs again.
		if (adapter == null) {
			adapter = new myFragAdapter(this,getSupportFragmentManager());
		}
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
			                           int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Positions 0 and 1 follow the order in which the buttons were added to btnList;
				// each reports its own event parameter and shows the matching background.
				if (position == 0) {
					AppUtils.reportEventWithParam("床币猜拳记录", "myGiftP_type_choose");
					list_types.setBackgroundResource(R.drawable.bg_mypresent_list_2);
				} else if (position == 1) {
					AppUtils.reportEventWithParam("床点猜拳记录", "myGiftP_type_choose");
					list_types.setBackgroundResource(R.drawable.bg_mypresent_list_1);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initResource() {
		if (rootView != null) {
			viewpager = (MyViewPager) rootView.findViewById(R.id.viewpager_gift);
			gift_receive = (RadioButton) rootView.findViewById(R.id.gift_receive);
			gift_send = (RadioButton) rootView.findViewById(R.id.gift_send);
			list_types = rootView.findViewById(R.id.list_types);

			gift_receive.setOnClickListener(this);
			gift_send.setOnClickListener(this);

			btnList.add(gift_receive);
			btnList.add(gift_send);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A tap only moves the pager; the page listener then does the reporting and the background
		// change.
		switch (id) {
			case R.id.gift_receive:
				viewpager.setCurrentItem(0);
				break;
			case R.id.gift_send:
				viewpager.setCurrentItem(1);
				break;
		}
	}


	class myFragAdapter extends FragmentPagerAdapter {

		public MoraRecordActivity activity;

		public myFragAdapter(MoraRecordActivity activity,FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			// Positions beyond btnList return null. Otherwise the fragment for that button's label
			// is reused from fragMap, or it is built with the position stored under the
			// "MoraRecordListFrag" argument key.
			if (activity.btnList != null && activity.btnList.size() > position) {
				String tag = activity.btnList.get(position).getText().toString().trim();
				if (activity.fragMap.get(tag) == null) {

					MoraRecordListFrag frag = new MoraRecordListFrag();
					Bundle bundle = new Bundle();
					bundle.putInt("MoraRecordListFrag", position);
					frag.setArguments(bundle);
					f = frag;
					activity.fragMap.put(tag, f);
				} else {
					f = activity.fragMap.get(tag);
				}
			}
			return f;
		}

		@Override
		public int getCount() {
			return activity.btnList.size();
		}
	}
}

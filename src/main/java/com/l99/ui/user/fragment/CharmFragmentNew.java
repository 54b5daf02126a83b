/*
 * Shows the same three-tab charm pager, but the third tab uses the key "tag_all" while still
 * driving the month button and background. The starting page comes from the "charm_pager_num"
 * preference, which is read and removed each time the view is built. The "charm_type" preference
 * is likewise read and cleared on creation. Clicks and page swipes both go through selectTab.
 */
package com.l99.ui.user.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.nav.PrefsHelper;
import com.l99.widget.HeaderBackTopView;

import java.util.HashMap;
import java.util.Map;

public class CharmFragmentNew extends BaseFrag {

	private ViewPager pager;
	private CharmNewPagerAdapter pagerAdapter;
	private RadioGroup tabGroup;
	private RadioButton monthButton, weekButton, dayButton;
	private Map<String, RadioButton> tabButtons;
	private String initialTag = null;
	private View rootView;

	public CharmFragmentNew() {
	}

	@Override
	protected void setHeaderTop(HeaderBackTopView headerTop) {
		headerTop.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing the key right after reading it means the stored value applies to one creation
		// only; later ones read the "tag_day" default.
		initialTag = PrefsHelper.getString("charm_type", "tag_day");
		PrefsHelper.remove("charm_type");

	}

	@Override
	protected View getContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_charm, null);
		bindViews(rootView);
		// Maps the stored page number to a tab key, e.g. 1 gives "tag_week"; any number outside 0
		// to 2 keeps the "tag_day" default.
		int currentClick = PrefsHelper.getInt("charm_pager_num", 0);
		String selectTag = "tag_day";
		switch (currentClick) {
		case 0:
			selectTag = "tag_day";
			break;
		case 1:
			selectTag = "tag_week";
			break;
		case 2:
			selectTag = "tag_all";
			break;

		default:
			break;
		}
		selectTab(selectTag);
		// Each key the switch can produce is in tabButtons, so this lookup always finds a button.
		tabButtons.get(selectTag).setChecked(true);
		// Cleared so the next view opens on the day page unless the preference is stored again.
		PrefsHelper.remove("charm_pager_num");
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void bindViews(View rootView) {
		pager = (ViewPager) rootView.findViewById(R.id.viewpager);

		if (pagerAdapter == null) {
			pagerAdapter = new CharmNewPagerAdapter(this, getChildFragmentManager());
		}
		pager.setAdapter(pagerAdapter);
		pager.setOffscreenPageLimit(2);

		// Swipes to pages 0, 1 and 2 map back to the same keys the tabs use, including "tag_all"
		// for the third page.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					selectTab("tag_day");
					break;
				case 1:
					selectTab("tag_week");
					break;
				case 2:
					selectTab("tag_all");
					break;
				default:
					break;
				}
			}
		});

		tabButtons = new HashMap<String, RadioButton>(3);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.list_types);
		monthButton = (RadioButton) rootView.findViewById(R.id.list_month);
		weekButton = (RadioButton) rootView.findViewById(R.id.list_week);
		dayButton = (RadioButton) rootView.findViewById(R.id.list_day);
		tabButtons.put("tag_day", dayButton);
		tabButtons.put("tag_week", weekButton);
		// The month button is filed under "tag_all", the key the third page and selectTab use.
		tabButtons.put("tag_all", monthButton);
		for (final Map.Entry<String, RadioButton> entry : tabButtons.entrySet()) {
			entry.getValue().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(entry.getKey());
				}
			});
		}
	}

	private void selectTab(String key) {
		if (TextUtils.isEmpty(key)) {
			key = "tag_day";
			dayButton.setChecked(true);
			tabGroup.setBackgroundResource(R.drawable.bg_checked_day);
		}
		if ("tag_day".equals(key)) {
			pager.setCurrentItem(0);
			dayButton.setChecked(true);
			tabGroup.setBackgroundResource(R.drawable.bg_checked_day);
		} else if ("tag_week".equals(key)) {
			pager.setCurrentItem(1);
			weekButton.setChecked(true);
			tabGroup.setBackgroundResource(R.drawable.bg_checked_week);
		} else if ("tag_all".equals(key)) {
			pager.setCurrentItem(2);
			monthButton.setChecked(true);
			tabGroup.setBackgroundResource(R.drawable.bg_checked_month);
		}
	}
}

/*
 * Shows charm charts in a three-page pager, with pages 0, 1 and 2 kept in step with the day, week
 * and month radio tabs. The keys "tag_day", "tag_week" and "tag_month" tie each tab button to its
 * page. selectTab moves the pager, checks the button and swaps the tab strip background. Both a
 * button click and a page swipe go through selectTab. The starting tab comes from the "tag_flag"
 * argument.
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
import com.l99.widget.HeaderBackTopView;

import java.util.HashMap;
import java.util.Map;

public class CharmFragment extends BaseFrag {

    private ViewPager pager;
    private CharmPagerAdapter pagerAdapter;
    private RadioGroup tabGroup;
    private RadioButton monthButton, weekButton, dayButton;
    /**
     * Filled in getContainerView and read by bindListeners, so it must hold all three buttons
     * before the click listeners are attached.
     */
    private Map<String, RadioButton> tabButtons;
    private String initialTag = "";

    public CharmFragment() {
    }

    /**
     * Opens on the tab named by tagFlag ("tag_day", "tag_week" or "tag_month"); the caller's rankNo
     * travels along in the arguments.
     */
    public CharmFragment(String tagFlag, String rankNo) {
        Bundle args = new Bundle();
        args.putString("tag_flag", tagFlag);
        args.putString("rankNo", rankNo);
        setArguments(args);
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTop) {
        headerTop.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Arguments exist only when the two-argument constructor was used; otherwise initialTag
    	// stays empty and the day tab opens.
    	if (getArguments()!=null) {
    		initialTag = getArguments().getString("tag_flag");
    	}
        View rootView = inflater.inflate(R.layout.layout_charm, null);
        pager = (ViewPager) rootView.findViewById(R.id.viewpager);

        // Kept on the fragment, so a rebuilt view reuses the same adapter instead of making a new
        // one.
        if (pagerAdapter == null) {
            pagerAdapter = new CharmPagerAdapter(this, getChildFragmentManager());
        }
        pager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is showing.
        pager.setOffscreenPageLimit(2);
        tabButtons = new HashMap<String, RadioButton>(3);
        
        tabGroup = (RadioGroup) rootView.findViewById(R.id.list_types);
        monthButton = (RadioButton) rootView.findViewById(R.id.list_month);
        weekButton = (RadioButton) rootView.findViewById(R.id.list_week);
        dayButton = (RadioButton) rootView.findViewById(R.id.list_day);
        tabButtons.put("tag_month", monthButton);
        tabButtons.put("tag_week", weekButton);
        tabButtons.put("tag_day", dayButton);
        
        bindListeners(rootView);
        
        // A tag other than the three known keys matches no branch, so no tab is checked and the
        // pager stays on its first page.
        if (TextUtils.isEmpty(initialTag) || initialTag.equals("tag_day")) {
        	selectTab("tag_day");
        	tabButtons.get("tag_day").setChecked(true);
        } else if (initialTag.equals("tag_week")) {
        	selectTab("tag_week");
        	tabButtons.get("tag_week").setChecked(true);
        } else if (initialTag.equals("tag_month")) {
        	selectTab("tag_month");
        	tabButtons.get("tag_month").setChecked(true);
        }
        return rootView;
    }
    
    private void bindListeners(View rootView) {
    	pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			
			@Override
			public void onPageScrollStateChanged(int arg0) { }
			
			@Override
			public void onPageSelected(int arg0) {
				// Page order 0, 1, 2 must match the indexes in selectTab. The setCurrentItem call
				// inside selectTab then targets the page already showing, so the two do not call
				// each other in a loop.
				switch (arg0) {
					case 0:
						selectTab("tag_day");
						break;
					case 1:
						selectTab("tag_week");
						break;
					case 2:
						selectTab("tag_month");
						break;
					default:
						break;
				}
			}
        });
        
        for (final Map.Entry<String, RadioButton> entry : tabButtons.entrySet()) {
        	entry.getValue().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(entry.getKey());
                }
            });
        }
    }

    /**
     * An empty key falls back to the day tab, and an unknown key changes nothing.
     */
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
    	} else if("tag_month".equals(key)) {
    		pager.setCurrentItem(2);
    		monthButton.setChecked(true);
        	tabGroup.setBackgroundResource(R.drawable.bg_checked_month);
    	}
    }
}

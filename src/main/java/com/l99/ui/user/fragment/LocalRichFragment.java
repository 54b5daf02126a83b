/*
 * Shows three ranking pages (day, week and all) in a ViewPager under a radio group. The selected
 * button, the group background and the current page are kept in step. The starting page comes from
 * a stored index that getContainerView reads once and then removes. After that, both swipes and
 * button taps go through selectTag.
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
import com.l99.bedutils.AppUtils;
import com.l99.nav.PrefsHelper;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

import java.util.HashMap;
import java.util.Map;

public class LocalRichFragment extends BaseFrag {

    private View rootView;
    private ViewPager viewPager;
    private LocalRichPagerAdapter pagerAdapter;
    /**
     * Maps each tag to its radio button, so a tag can be checked directly and each button's click
     * can pass its own tag to selectTag.
     */
    private Map<String, RadioButton> tabButtons;
    private RadioButton dayButton;
    private RadioButton weekButton;
    private RadioButton monthButton;
    private RadioGroup typeGroup;

    @Override
    protected void setHeaderTop(HeaderBackTopView h) {
        h.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_local_rich, null);
        initViews(rootView);

        // Stored index 0, 1 or 2 maps to tag_day, tag_week or tag_all, and any other value keeps
        // tag_day. The index is removed after use, so it applies to this opening only.
        int pageChoosed = PrefsHelper.getInt("charm_pager_num", 0);
        String tagName = "tag_day";
        switch (pageChoosed) {
            case 0:
                tagName = "tag_day";
                break;
            case 1:
                tagName = "tag_week";
                break;
            case 2:
                tagName = "tag_all";
                break;
        }
        selectTag(tagName);
        RadioButton temp = tabButtons.get(tagName);
        // tabButtons holds a button for each of the three tags, so get never returns null here.
        temp.setChecked(true);
        PrefsHelper.remove("charm_pager_num");
        return rootView;
    }

    private void initViews(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // The adapter is made once per fragment and reused if the view is rebuilt. It uses the
        // child fragment manager, so the pages belong to this fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new LocalRichPagerAdapter(this, getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps all of them alive, so switching tabs does not
        // rebuild a page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                case 0:
                    selectTag("tag_day");
                    AppUtils.reportEventWithParam("日榜", "fortuneboardP_type_choose");
                    break;
                case 1:
                    selectTag("tag_week");
                    AppUtils.reportEventWithParam("周榜", "fortuneboardP_type_choose");
                    break;
                case 2:
                    selectTag("tag_all");
                    AppUtils.reportEventWithParam("月榜", "fortuneboardP_type_choose");
                    break;
                default:
                    break;
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
        tabButtons = new HashMap<String, RadioButton>(3);
        typeGroup = (RadioGroup) v.findViewById(R.id.list_types);
        monthButton = (RadioButton) v.findViewById(R.id.list_month);
        weekButton = (RadioButton) v.findViewById(R.id.list_week);
        dayButton = (RadioButton) v.findViewById(R.id.list_day);

        tabButtons.put("tag_day", dayButton);
        tabButtons.put("tag_week", weekButton);
        tabButtons.put("tag_all", monthButton);

        for (Map.Entry<String, RadioButton> entry : tabButtons.entrySet()) {
            // Each button's click selects its own tag, which also moves the pager.
            entry.getValue().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectTag(entry.getKey());
                }
            });
        }
    }

    /**
     * Moves the pager to the tag's page, checks its button and sets the group background. An empty
     * tag falls back to tag_day, and any other unknown tag changes nothing.
     */
    private void selectTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = "tag_day";
            dayButton.setChecked(true);
            typeGroup.setBackgroundResource(R.drawable.bg_checked_day);
        }
        if ("tag_day".equals(tag)) {
            viewPager.setCurrentItem(0);
            dayButton.setChecked(true);
            typeGroup.setBackgroundResource(R.drawable.bg_checked_day);
        } else if ("tag_week".equals(tag)) {
            viewPager.setCurrentItem(1);
            weekButton.setChecked(true);
            typeGroup.setBackgroundResource(R.drawable.bg_checked_week);
        } else if ("tag_all".equals(tag)) {
            viewPager.setCurrentItem(2);
            monthButton.setChecked(true);
            typeGroup.setBackgroundResource(R.drawable.bg_checked_month);
        }
    }

}

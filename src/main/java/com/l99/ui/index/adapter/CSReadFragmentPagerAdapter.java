/*
 * Builds one pager page per GuideType, choosing the fragment class from the entry's type_id, and
 * titles each tab with the entry's name.
 */
package com.l99.ui.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.ui.index.CSFMCategoryFrag;
import com.l99.ui.index.CSReadPageFragment;

import java.util.List;

public class CSReadFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<GuideType> guideTypes;

    public CSReadFragmentPagerAdapter(FragmentManager fm, List<GuideType> guideTypes) {
        super(fm);
        this.guideTypes = guideTypes;
    }

    @Override
    public Fragment getItem(int position) {
        // An entry with type_id 35 gets a CSFMCategoryFrag. Any other non-null entry becomes a
        // CSReadPageFragment built from that entry. A null list or a null entry yields null.
        if (guideTypes != null && guideTypes.get(position) != null && guideTypes.get(position).type_id == 35) {
            return new CSFMCategoryFrag();
        } else {
            return guideTypes == null || guideTypes.get(position) == null ? null : CSReadPageFragment.newInstance(guideTypes.get(position));
        }
    }

    @Override
    public int getCount() {
        return guideTypes == null ? 0 : guideTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gets an empty title instead of failing.
        return guideTypes == null || guideTypes.get(position) == null ? "" : guideTypes.get(position).name;
    }
}

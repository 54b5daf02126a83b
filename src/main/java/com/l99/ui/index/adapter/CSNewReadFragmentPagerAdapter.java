/*
 * Feeds a state-saving fragment pager with one page per GuideType. Type id 35 gets a
 * CSFMCategoryFrag; any other type gets a CSNewReadPageFragment built from that type. getCount and
 * getPageTitle read the same list, and a title falls back from the category name to the type name.
 */
package com.l99.ui.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.l99.api.nyx.data.GuideType;
import com.l99.ui.index.CSFMCategoryFrag;
import com.l99.ui.index.CSNewReadPageFragment;

import java.util.List;

/**
 * One reading page per guide type (category); the radio type (35) gets the FM category page. The
 * tab title is the category name. A null list shows no pages.
 */
public class CSNewReadFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<GuideType> guideTypes;

    public CSNewReadFragmentPagerAdapter(FragmentManager fm, List<GuideType> guideTypes) {
        super(fm);
        this.guideTypes = guideTypes;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so with a null list this is never
        // reached; a null entry returns null instead of a page.
        GuideType guideType = guideTypes == null ? null : guideTypes.get(position);
        if (guideType == null) {
            return null;
        }
        if (guideType.type_id == 35) {
            return new CSFMCategoryFrag();
        }
        return CSNewReadPageFragment.newInstance(guideType);
    }

    @Override
    public int getCount() {
        return guideTypes == null ? 0 : guideTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GuideType guideType = guideTypes == null ? null : guideTypes.get(position);
        // A null entry gets an empty tab title.
        if (guideType == null) {
            return "";
        }
        return guideType.getCategory_name() != null ? guideType.getCategory_name() : guideType.name;
    }
}

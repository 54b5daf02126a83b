/*
 * Supplies the two pages of the contribution ranking screen: each page is a
 * LiveContributeListFragment whose arguments carry a list type plus the activity's isFromLive flag
 * and accountId, while the page count follows the size of the activity's radioButtons collection.
 */
package com.l99.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ContributePagerAdapter extends FragmentPagerAdapter {
    final CSLiveContributeListAct contributeAct;

    public ContributePagerAdapter(final CSLiveContributeListAct act,
                                  FragmentManager fm) {
        super(fm);
        contributeAct = act;
    }

    @Override
    public Fragment getItem(int i) {
        // Page 0 asks for type 1 and page 1 for type 2; any other index returns null.
        Fragment fragment = null;
        if (i == 0) {
            fragment = new LiveContributeListFragment();
            Bundle args = new Bundle();
            args.putInt("type", 1);
            args.putBoolean("key_is_from_live", contributeAct.isFromLive);
            args.putLong("account_id",contributeAct.accountId);
            fragment.setArguments(args);
        } else if (i == 1) {
            fragment = new LiveContributeListFragment();
            Bundle args = new Bundle();
            args.putInt("type", 2);
            args.putBoolean("key_is_from_live", contributeAct.isFromLive);
            args.putLong("account_id",contributeAct.accountId);
            fragment.setArguments(args);
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return contributeAct.radioButtons.size();
    }
}

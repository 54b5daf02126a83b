package com.l99.ui.userinfo.activity;

import android.view.View;

import com.l99.base.BaseAct;
import com.l99.ui.newmessage.fragment.SearchFragment;
import com.l99.widget.HeaderBackTopView;

/**
 * Search users by keyword: hosts SearchFragment, which draws its own search bar, so the header of
 * this activity stays hidden.
 */
public class SearchActivity extends BaseAct {

    @Override
    protected View getContainerView() {
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(getIntent().getExtras());
        addNewFragmentHideActivityTop(searchFragment, "searchFragment", false);
        return null;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The search page is the only fragment; popping it would leave an empty screen, so the
        // activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}

package com.l99.ui.userinfo.activity;

import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.newmessage.fragment.SearchFragment;
import com.l99.widget.HeaderBackTopView;

/**
 * 查找好友: hosts the user search page (SearchFragment), which has its own header and search box.
 */
public class SearchActivity extends BaseAct {

    private SearchFragment searchFragment;

    @Override
    protected View getContainerView() {
        return null;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchFragment = new SearchFragment();
        searchFragment.setArguments(getIntent().getExtras());
        addNewFragmentHideActivityTop(searchFragment, "searchFragment", false);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}

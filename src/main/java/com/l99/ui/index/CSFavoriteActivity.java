/*
 * Opens CSFocusFragment in favorite mode inside the base layout container, passing
 * FROM_FAVORITE_EXTRA as true in its arguments.
 */
package com.l99.ui.index;

import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

public class CSFavoriteActivity extends BaseAct {

    public static String FROM_FAVORITE_EXTRA = "FROM_FAVORITE";

    private CSFocusFragment focusFragment;

    @Override
    protected void setTitleTop(HeaderBackTopView titleTop) {
    }

    @Override
    protected View getContainerView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // another would show two; focusFragment stays null then.
        if (savedInstanceState != null) {
            return;
        }
        focusFragment = new CSFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_FAVORITE_EXTRA, true);
        focusFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_base_act, focusFragment).commit();
    }

}

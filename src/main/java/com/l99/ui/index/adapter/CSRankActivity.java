/*
 * Hosts RankFragment full-screen: the base header is hidden and the fragment is placed in the base
 * layout's layout_base_act container.
 */
package com.l99.ui.index.adapter;

import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.index.RankFragment;
import com.l99.widget.HeaderBackTopView;

public class CSRankActivity extends BaseAct {

    @Override
    protected View getContainerView() {
        return null;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView title) {
        title.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing RankFragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_base_act, new RankFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Hosts the anchor ranking screen: it sets the header title and, only when no fragment is already
 * in the base container, adds a RankFragment whose arguments flag it as an anchor ranking.
 */
package com.l99.live;

import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.index.RankFragment;
import com.l99.widget.HeaderBackTopView;

public class CSAnchorsRankAct extends BaseAct {

    @Override
    protected View getContainerView() {
        return null;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle("床友秀排行榜");
        headerBackTopView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        // After a recreation the restored fragment is already in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_base_act) != null) {
            return;
        }
        RankFragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isanchor_rank", true);
        fragment.setArguments(bundle);
        // commit() runs asynchronously, so the fragment is attached after init returns; the
        // container check above is what keeps a second copy from being added when the activity is
        // recreated.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_base_act, fragment).commit();
    }
}

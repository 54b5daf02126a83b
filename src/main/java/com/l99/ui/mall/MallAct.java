package com.l99.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.mall.frag.MallFragment;
import com.l99.widget.HeaderBackTopView;

/**
 * 商城: the web mall (MallFragment) as a screen of its own, opened when no Youzan store is
 * configured. The intent extras (from_ad, link) become the fragment's arguments.
 */
public class MallAct extends BaseAct {

    private MallFragment mallFragment;

    @Override
    protected View getContainerView() {
        return null;
    }

    /** The mall page brings its own title bar (商城): the screen's is hidden. */
    @Override
    protected void setTitleTop(HeaderBackTopView headerView) {
        headerView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mallFragment = new MallFragment();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mallFragment.setArguments(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.id_content, mallFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The mall page starts the Alipay and UnionPay screens from this activity (request 500); their
     * result is handed to the page, which reloads after a payment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mallFragment != null && mallFragment.isAdded()) {
            mallFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

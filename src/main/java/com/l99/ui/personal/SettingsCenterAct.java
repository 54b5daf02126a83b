/*
 * Settings screen that hides its own header and shows SettingsLogoutFragment in the shared content
 * container. Back finishes the activity with a slide back to the right.
 */
package com.l99.ui.personal;

import android.view.View;

import com.l99.R;
import com.l99.base.BaseAct;
import com.l99.base.BaseFrag;
import com.l99.ui.personal.frag.SettingsLogoutFragment;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class SettingsCenterAct extends BaseAct {
    private View root;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingsCenterAct");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingsCenterAct");
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    protected View getContainerView() {
        // Inflates the base layout and places the fragment in it before returning it as content.
        root = getLayoutInflater().inflate(com.l99.bed.R.layout.base_base_layout, null);
        initSettings();
        return root;
    }

    private void initSettings() {
        SettingsLogoutFragment f = new SettingsLogoutFragment();
        fragmentReplace(f, true);
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        top.setVisibility(View.GONE);
    }

    /**
     * Uses the fragment's class name as its tag, and hideActivityLayerTop decides whether the
     * activity header is hidden.
     */
    private void fragmentReplace(BaseFrag f, boolean hideActivityLayerTop) {
        replaceNewFragmentHideActivityTop(com.l99.bed.R.id.id_content, f, f.getClass().getName(), hideActivityLayerTop);
    }

}

/*
 * Developer screen showing the app's version code and a toggle that switches the distribute flag.
 * The flag is 1 when on and 0 when off, and it is written to both DoveboxApp and BaseApplication.
 * The toggle starts checked if either holds 1. The root view and toggle are created once and
 * reused on later getContainerView calls.
 */
package com.l99.ui.personal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToggleButton;

public class TestSettingActivity extends BaseAct implements ToggleButton.OnCheckedChangeListener {
    private View root;
    private ToggleButton toggleChangeApi;
    private TextView app_code;

    @Override
    protected View getContainerView() {
        if (root == null)
            root = View.inflate(this, R.layout.layout_test_setting, null);
        initResource();
        initData();
        return root;
    }

    private void initData() {
        PackageManager manager = getPackageManager();
        PackageInfo packageinfo = null;
        try {
            // Flags 0 request only the basic package info, which is enough for versionCode.
            packageinfo = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (app_code != null)
            app_code.setText("当前的app_code:" + packageinfo.versionCode);
    }

    private void initResource() {
        // The listener is attached once, together with the first lookup of the toggle.
        if (toggleChangeApi == null) {
            toggleChangeApi = (ToggleButton) root.findViewById(R.id.toggle_change_api);
            toggleChangeApi.setOnCheckedChangeListener(this);
        }
        app_code = (TextView) root.findViewById(R.id.app_code);
        // Checked when either class reports 1, e.g. DoveboxApp at 1 and BaseApplication at 0 still
        // show as on.
        if (BaseApplication.getDistribute() == 1 || DoveboxApp.getDistribute() == 1) {
            toggleChangeApi.setChecked(true);
        } else {
            toggleChangeApi.setChecked(false);
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        top.setTitle("开发人员页面");
        top.setBackVisible(true);
    }

    @Override
    public void onCheckedChanged(ToggleButton buttonView, boolean isChecked) {
        // Both classes are always written together, so they hold the same value after any toggle
        // change.
        if (isChecked) {
            DoveboxApp.setDistribute(1);
            BaseApplication.setDistribute(1);
        } else {
            DoveboxApp.setDistribute(0);
            BaseApplication.setDistribute(0);
        }
    }
}

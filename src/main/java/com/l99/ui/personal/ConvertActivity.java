/*
 * Hosts the lottery fragment full-screen and returns to CharmsActivity on back. The fragment is
 * found by tag first, so a recreated activity reuses the existing one instead of adding another.
 * The intent extras become the fragment's arguments only when they carry a non-empty
 * "current_charms". Umeng session timing is reported on pause and resume.
 */
package com.l99.ui.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.l99.R;
import com.l99.support.Start;
import com.umeng.analytics.MobclickAgent;

public class ConvertActivity extends FragmentActivity {

    private static final String TAG = "ConvertActivity";
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment under TAG, so a
        // new one is added only when none is found.
        fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        Bundle bundle = getIntent().getExtras();
        String current_charms = "";
        if (bundle != null)
            current_charms = bundle.getString("current_charms");
        if (fragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = new ConvertFrag();
            // Without a charm value the fragment gets no arguments at all, so its "isFromMain"
            // check also sees none.
            if (!TextUtils.isEmpty(current_charms))
                fragment.setArguments(bundle);
            ft.add(android.R.id.content, fragment, TAG);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen first, then opens CharmsActivity with a slide from the right.
        super.onBackPressed();
        Start.start(this, CharmsActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

}

/*
 * Chooses a fragment from the intent's "type" extra. 213 shows PersonalSpaceFragment and 277 shows
 * OtherDynamicFragment; other values show nothing. The title is chosen the same way. A new intent
 * with "isPublish" asks the personal space fragment to add the newest data to the top of its list.
 * Back finishes the activity when only one back-stack entry remains.
 */
package com.l99.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.userdomain.fragment.OtherDynamicFragment;
import com.l99.ui.userdomain.fragment.PersonalSpaceFragment;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class ShowDoveboxListActivity extends BaseAct {
    private PersonalSpaceFragment fragment;
    private int mType;

    @Override
    protected View getContainerView() {
        setBackground();
        mType = getIntent().getIntExtra("type", 0);
        // Reuses an existing PersonalSpaceFragment. onNewIntent relies on this field to refresh
        // it.
        if (mType == 213) {
            if (fragment == null)
                fragment = new PersonalSpaceFragment();
            Intent intent = getIntent();
            // A non-zero account_id takes priority. Otherwise all extras are passed only when
            // "isPublish" is true.
            if (intent.getLongExtra("account_id", 0) != 0) {
                Bundle b = new Bundle();
                b.putLong("account_id", intent.getLongExtra("account_id", 0));
                fragment.setArguments(b);
            } else if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().getBoolean("isPublish")) {
                    fragment.setArguments(getIntent().getExtras());
                }
            }
            replaceNewFragmentHideActivityTop(fragment, "PersonalSpaceFragment");

        } else if (mType == 277) {
            OtherDynamicFragment otherDynamicFragment = new OtherDynamicFragment();
            replaceNewFragmentHideActivityTop(otherDynamicFragment, "OtherDynamicFragment");
        }
        // Content comes from the replaced fragment, so no view is returned here.
        return null;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        // Re-reads the type so the title does not depend on getContainerView having run first.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 213) {
            top.setTitle(getString(R.string.personal_space));
        } else if (mType == 277) {
            top.setTitle(getString(R.string.other_dynamic));
        }
        top.setBackVisible(true);
    }

    @Override
    public void onBackPressed() {
        // With one entry left, the activity finishes with a reverse slide instead of popping it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
        } else {
            super.onBackPressed();
        }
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only type 213 sets fragment, so new intents for other types are ignored.
        if (fragment != null) {
            if (intent != null && intent.getExtras() != null) {
                // 开始刷新
                if (intent.getExtras().getBoolean("isPublish")) {
                    fragment.addDataToListFirst();
                }
            }
        }
    }
}

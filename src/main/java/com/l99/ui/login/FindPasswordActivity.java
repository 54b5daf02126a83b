/*
 * Hosts the password-recovery steps as fragments: step 0 shows FindpswFragment and step 1 shows
 * ChangePswFragment. The step comes from the "enter_int" extra. Back pops the fragment back stack
 * while more than one entry remains, otherwise it finishes the activity. finish always sets a
 * slide-to-bottom exit animation.
 */
package com.l99.ui.login;

import android.content.Intent;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.widget.HeaderBackTopView;

public class FindPasswordActivity extends BaseAct {
    /**
     * Static, so it is shared across instances; set to 1 when the change step is shown.
     */
    public static int currentStep = 0;

    private int enterStep = -1;
    private String currentFragmentTag;
    public boolean isMain = false;

    private void readIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // Once extras exist, a missing "enter_int" reads as 0, so enterStep stays -1 only when
            // the Intent has no extras at all.
            enterStep = intent.getExtras().getInt("enter_int");
            isMain = intent.getExtras().getBoolean("isMain");
        }
    }

    private void showInitialStep() {
        if (enterStep != -1) {
            showStep(enterStep,false);
        } else {
            showStep(0,false);
        }
    }

    public void showStep(int step,boolean isTransition) {
        switch (step) {
            case 0:
                currentFragmentTag = "findpswFragment";
                addNewFragmentHideActivityTop(new FindpswFragment(), currentFragmentTag,false);
                break;
            case 1:
                currentFragmentTag = "changePswFragment";
                currentStep = 1;
                 addNewFragmentHideActivityTop(new ChangePswFragment(), currentFragmentTag,true);
                break;
            // Any step other than 0 or 1 adds no fragment.
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // With more than one back stack entry, the top one is popped; otherwise the activity
        // finishes and reports the back event.
        if(getSupportFragmentManager().getBackStackEntryCount()>1){
            getSupportFragmentManager().popBackStack();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }else{
            AppUtils.reportEvent("forgetPassP_back_click");
            // finish() here runs the override below, which sets its own exit animation before the
            // following call sets another.
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    /**
     * Reads the Intent and adds the first step's fragment; the view itself is returned as null.
     */
    @Override
    protected View getContainerView() {
        readIntent(getIntent());
        showInitialStep();
        return null;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView header) {
        // Hides the shared header.
        header.setVisibility(View.GONE);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }
}

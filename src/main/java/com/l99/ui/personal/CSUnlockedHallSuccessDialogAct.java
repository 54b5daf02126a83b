/*
 * Marks the hall unlocked in AppState as soon as this full-screen dialog is created, so the flag
 * is set even if the dialog is dismissed at once. Its close, go-to-hall and become-anchor controls
 * each end the dialog, and the two navigation controls first open their target screen.
 */
package com.l99.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.l99.AppState;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.im_mqtt.dialog_style_activity.BaseFullScreenDialogActivity;

public class CSUnlockedHallSuccessDialogAct extends BaseFullScreenDialogActivity implements View.OnClickListener {

    private View closeView;
    private View toHallView;
    private View tobeAnchorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.getInstance().setHallUnlocked(true);
        setContentView(R.layout.layout_unlocked_hall_success);
        initViews();
    }

    private void initViews() {
        closeView = findViewById(R.id.close);
        toHallView = findViewById(R.id.toHall);
        tobeAnchorView = findViewById(R.id.tobeAnchor);

        closeView.setOnClickListener(this);
        toHallView.setOnClickListener(this);
        tobeAnchorView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.toHall:
                BedNavigator.openHall(this);
                finish();
                // finish does not stop the method, so the click is still logged after the dialog
                // is told to close.
                EventTracker.trackClick("unlockHallPop_gotoHall_click");
                break;
            case R.id.tobeAnchor:
                BedNavigator.openBeAnchor(this);
                finish();
                break;
        }


    }
}

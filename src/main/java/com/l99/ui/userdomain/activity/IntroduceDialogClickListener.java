/*
 * Handles taps in the self-introduction dialog. Cancel closes the dialog. The two record entries
 * open the video or audio recorder, passing 84 or 85 to Navigator, and then close the dialog.
 * Every tap, including unknown ids, first reports the click event.
 */
package com.l99.ui.userdomain.activity;

import android.os.Bundle;
import android.view.View;

import com.l99.bed.R;
import com.l99.im_mqtt.widgetui.RecorderVideoActivity;
import com.l99.nav.Navigator;
import com.l99.ui.personal.CSAudioRecoderAct;
import com.l99.widget.CustomToast;

class IntroduceDialogClickListener implements View.OnClickListener {
    final CSUserSpaceAct activity;

    IntroduceDialogClickListener(CSUserSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.trackPageEvent("myPageInfo_selfIntroduction_click");
        switch (view.getId()) {
            case R.id.cancel:
                if (activity.introduceDialog != null)
                    activity.introduceDialog.dismiss();
                break;
            case R.id.recoder_video:
                {
                    activity.trackPageEvent("selfIntroP_tab_choose");
                    CustomToast.showMessage("录制视频");
                    Bundle bundle = new Bundle();
                    // This flag is the only extra the video recorder receives; the audio recorder
                    // gets no bundle.
                    bundle.putBoolean("isUserIntruduction", true);
                    Navigator.startActivity(activity, RecorderVideoActivity.class, bundle, 84, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    // Unlike in the cancel branch, these dismiss calls have no null check, so
                    // introduceDialog must be set whenever a recorder entry is tapped.
                    activity.introduceDialog.dismiss();
                    break;
                }
            case R.id.recoder_radio:
                activity.trackPageEvent("selfIntroP_tab_choose");
                CustomToast.showMessage("录制音频");
                Navigator.startActivity(activity, CSAudioRecoderAct.class, 85, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                activity.introduceDialog.dismiss();
                break;
            default:
                break;
        }
    }
}

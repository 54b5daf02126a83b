/*
 * Updates the new-user guide activity's tag checkboxes in response to posted messages. The
 * activity is held through a WeakReference, so a pending message does not keep it alive; once the
 * activity is collected, or either of its lists is empty, messages are ignored. Message 0 relabels
 * each checkbox from selectedTags and sets its checked state, with the activity's
 * checkListenerSuppressed flag set true for that loop. Message 2 maps each pair of checkbox ids to
 * one category map and enforces a limit of four picks in each category.
 */
package com.l99.ui.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

import com.l99.bed.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

class UserGuideHandler extends Handler {

    private WeakReference<CSNewUserGuideAct> activityRef;

    public UserGuideHandler(CSNewUserGuideAct act) {
        activityRef = new WeakReference<CSNewUserGuideAct>(act);
    }

    @Override
    public void handleMessage(Message msg) {
        CSNewUserGuideAct act = activityRef.get();

        if (act == null || act.checkBoxes.size() == 0 || act.selectedTags.size() == 0) {
            return;
        }

        List tags;
        CheckBox cb;
        String tag;
        switch (msg.what) {
        case 0:
            act.checkListenerSuppressed = true;
            tags = act.selectedTags;
            // Tags are read by checkbox index, so selectedTags must hold at least as many entries
            // as checkBoxes, otherwise get(i) throws IndexOutOfBoundsException.
            for (int i = 0; i < act.checkBoxes.size(); i++) {
                cb = act.checkBoxes.get(i);
                tag = (String) tags.get(i);
                cb.setText(tag);
                cb.setChecked(act.isTagSelected(tag));
            }
            act.checkListenerSuppressed = false;
            break;
        case 2:
            for (CheckBox checkBox : act.checkBoxes) {
                switch (checkBox.getId()) {
                case R.id.cb_1:
                case R.id.cb_2:
                    updateCheckBoxClickable(act.temperamentTags, checkBox);
                    break;
                case R.id.cb_3:
                case R.id.cb_4:
                    updateCheckBoxClickable(act.sportTags, checkBox);
                    break;
                case R.id.cb_5:
                case R.id.cb_6:
                    updateCheckBoxClickable(act.singerTags, checkBox);
                    break;
                case R.id.cb_7:
                case R.id.cb_8:
                    updateCheckBoxClickable(act.musicTags, checkBox);
                    break;
                case R.id.cb_9:
                case R.id.cb_10:
                    updateCheckBoxClickable(act.foodTags, checkBox);
                    break;
                default:
                    break;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * At exactly 4 picks, unchecked boxes become unclickable so no fifth pick is possible, while
     * checked ones stay clickable so they can be cleared. Below 4, every box is clickable. Above
     * 4, only checked boxes are touched.
     */
    private void updateCheckBoxClickable(Map tempTags, CheckBox checkBox) {
        if (tempTags.size() == 4 && !checkBox.isChecked()) {
            checkBox.setClickable(false);
        } else if (tempTags.size() < 4) {
            checkBox.setClickable(true);
        } else if (checkBox.isChecked()) {
            checkBox.setClickable(true);
        }
    }
}

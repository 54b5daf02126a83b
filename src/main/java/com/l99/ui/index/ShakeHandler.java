package com.l99.ui.index;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.utils.ResponseCode;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Timed steps of the shake screen.
 * <ul>
 * <li>0: first entry; the bed gif plays one pass (then message 2 stops it).</li>
 * <li>1: the shaking gif has played its loops: the looping sound stops, music resumes, and the
 * tip asks for another shake when no user came back.</li>
 * <li>2: one pass of the entry gif is over: it stops on its frame.</li>
 * <li>3: 1.5 s after a shake: the recommended user (code 1000) is shown with the shakes left, or
 * the "no shakes left" dialog (code 15008) offers the friends page.</li>
 * </ul>
 */
class ShakeHandler extends Handler {

    private final CSShakeBedActivity activity;

    ShakeHandler(CSShakeBedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CSShakeBedActivity act = activity;
        if (act.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0:
                act.shakeGif.setImageResource(R.drawable.shaking);
                if (act.shakeGif.getDrawable() instanceof GifDrawable) {
                    act.shakeDrawable = (GifDrawable) act.shakeGif.getDrawable();
                    act.shakeDrawable.start();
                    act.startShakeTimer();
                }
                break;
            case 1:
                if (act.mediaPlayer != null && act.mediaPlayer.isPlaying()) {
                    act.mediaPlayer.stop();
                }
                if (act.shakeDrawable != null) {
                    act.shakeDrawable.stop();
                }
                if (IndexTabHostActivity.getInstance() != null
                        && IndexTabHostActivity.getInstance().musicHelper != null) {
                    IndexTabHostActivity.getInstance().musicHelper.resumeMusic();
                }
                if (act.resultCode != ResponseCode.NYX_CODE_SUCCESS) {
                    showTip(act);
                }
                break;
            case 2:
                if (act.shakeDrawable != null) {
                    act.shakeDrawable.stop();
                }
                break;
            case 3:
                if (act.resultCode == ResponseCode.NYX_CODE_SUCCESS && act.users != null && act.users.size() > 0) {
                    act.contentLayout.setVisibility(View.VISIBLE);
                    act.nameView.setVisibility(View.VISIBLE);
                    act.genderView.setVisibility(View.VISIBLE);
                    act.restNumView.setText(String.valueOf(act.count));
                } else if (act.resultCode == 15008) {
                    act.restNumView.setText(String.valueOf(act.count));
                    showNoShakeDialog(act);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Blinks the tip under the bed until the next shake cancels it.
     */
    private void showTip(CSShakeBedActivity act) {
        act.tipView.setVisibility(View.VISIBLE);
        act.animator = ObjectAnimator.ofFloat(act.tipView, "alpha", 1f, 0.2f, 1f);
        act.animator.setDuration(1500);
        act.animator.setRepeatCount(ValueAnimator.INFINITE);
        act.animator.start();
    }

    /**
     * No shakes left today: the left button closes the dialog, the right one goes to the friends
     * page (see CSShakeBedActivity.shareClickListener).
     */
    private void showNoShakeDialog(CSShakeBedActivity act) {
        if (act.dialog != null && act.dialog.isShowing()) {
            return;
        }
        Dialog dialog = new Dialog(act, R.style.title_message_dialog);
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * act.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(act);
        message.setText("今天的摇一摇次数已用完，去看看附近的床友吧~");
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(act);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        TextView left = new TextView(act);
        left.setId(R.id.tv_share_left);
        left.setText("知道了");
        left.setGravity(Gravity.CENTER);
        left.setOnClickListener(act.shareClickListener);
        TextView right = new TextView(act);
        right.setId(R.id.tv_share_right);
        right.setText("去看看");
        right.setGravity(Gravity.CENTER);
        right.setOnClickListener(act.shareClickListener);
        buttons.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        dialog.setContentView(root);
        act.dialog = dialog;
        dialog.show();
    }
}

/*
 * Base dialog fragment that strips the title and background from the dialog window, lets
 * subclasses resize or bottom-anchor it, and shows and dismisses itself through transactions that
 * tolerate saved state. onCreateDialog keeps the created dialog in a field, which
 * setCancelableOnTouchOutside reads later, so that setter has effect only once the dialog exists.
 * onAttach records the host activity, and show checks it to skip showing over a finishing
 * activity.
 */
package android.support.app;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.widget.ToastUtil;

public class CSBaseDialogFragment extends DialogFragment {

    private Dialog dialog;
    protected Activity mActivity;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog receives its content, which is why it runs right
        // after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background lets the subclass layout's own shape and margins show
            // instead of the default dialog frame.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() != null) {
            this.mActivity = getActivity();
        }
    }

    /**
     * Anchors the window to the bottom edge at full width with the AnimBottom animation; it
     * dereferences getDialog() and its window directly, so call it only after the dialog has been
     * created.
     */
    protected void setDialogAlignBottom() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setWindowAnimations(R.style.AnimBottom);
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    protected void setDialogWidth(int width) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Zero or negative means fill the width, e.g. setDialogWidth(0) gives
                // MATCH_PARENT; a positive value is used as pixels.
                if (width <= 0) {
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    attributes.width = width;
                }
                window.setAttributes(attributes);
            }
        }
    }

    protected void setDialogHeight(int height) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Unlike width, a non-positive height falls back to WRAP_CONTENT, so
                // setDialogHeight(0) sizes the window to its content.
                if (height <= 0) {
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                } else {
                    attributes.height = height;
                }
                window.setAttributes(attributes);
            }
        }
    }


    protected void mobclick(String msg) {
        EventTracker.track(msg);
    }

    /**
     * 统一的提示
     *
     * @param text 文字内容
     */
    protected void showTips(String text) {
        // Null and empty text are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.show(text);
        }
    }


    /**
     * Sets whether this dialog is canceled when touched outside the window's
     * bounds. If setting to true, the dialog is set to be cancelable if not
     * already set.
     */
    public void setCancelableOnTouchOutside(boolean isCanceled) {
        // Has no effect before onCreateDialog has run, because the field is still null then.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCanceled);
        }
    }
    /**
     * Convenience method to safely show the {@link CSBaseDialogFragment}
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // mActivity stays null until the first attach, so on a fresh instance this check never
        // blocks showing.
        if (mActivity!=null&&mActivity.isFinishing()){
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss avoids the exception a normal commit throws after the host
        // has saved its state, at the cost of this add being lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Convenience method to safely dismiss the {@link CSBaseDialogFragment}
     */
    @Override
    public void dismiss() {
        // Same trade-off as show: no exception after the state is saved.
        dismissAllowingStateLoss();
    }
}

/*
 * Shows a tip dialog with a single confirm button. Every setter only stores a value, which
 * onCreateView reads, so all of them must be called before the view is created. A nonzero layout
 * id replaces the default layout. In that case the tips and title are not applied, and only a view
 * with id confirm is wired. Confirming first focuses the optional target view and shows the
 * keyboard, then dismisses.
 */
package com.l99.dialog_frag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;

/**
 * A common tips `one button` dialog
 */
public class CommonOneBtnTipsDialogFragment extends CSBaseDialogFragment implements View.OnClickListener {
    String tipsText;
    private TextView confirmButton;

    public void setTips(String text) {
        this.tipsText = text;
    }

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    private String confirmText;

    private int layoutId;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // With a custom layout, tipsText and title do not reach any text view, though a title
        // still restyles the confirm button.
        if(layoutId != 0) {
            view = inflater.inflate(layoutId, container, true);
        } else {
            view = inflater.inflate(R.layout.dialog_frag_onebtn_tips, container, true);
            TextView tipsView = (TextView) view.findViewById(R.id.tips);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            // An empty tip or title leaves the layout's own text. The title view is only made
            // visible when a title is given.
            if (!TextUtils.isEmpty(tipsText)) tipsView.setText(tipsText);
            if(!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        // A custom layout may have no confirm view. Then nothing is wired and the dialog can only
        // be closed some other way.
        if(confirmButton != null) {
            confirmButton.setOnClickListener(this);
            // A title also switches the button to dark text on a light grey rounded background.
            if(!TextUtils.isEmpty(title)) {
                confirmButton.setTextColor(Color.parseColor("#333333"));
                confirmButton.setBackgroundResource(R.drawable.shape_bg_f2f2f2_corner4);
            }
            if(!TextUtils.isEmpty(confirmText)) confirmButton.setText(confirmText);
        }
        return view;
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // The target set through setTarget gets focus and the keyboard as the dialog
                // closes. This lets a tip lead the user back to an input.
                if(target != null) {
                    CommonUtils.focusAndShowKeyboard(target);
                }
                this.dismiss();
                break;
        }
    }

    private View target;

    public void setTarget(View target) {
        this.target = target;
    }
}

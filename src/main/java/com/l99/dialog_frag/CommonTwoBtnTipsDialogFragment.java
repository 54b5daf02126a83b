/*
 * Shows a tip dialog with cancel and confirm buttons. Each button dismisses the dialog and then
 * calls the PairListener: onFirst for cancel and onSecond for confirm. The tip text must be set
 * before the view is created. setConfirmText works both before and after creation.
 */
package com.l99.dialog_frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.interfaces.PairListener;

/**
 * A common tips `two button` dialog
 */
public class CommonTwoBtnTipsDialogFragment extends CSBaseDialogFragment implements View.OnClickListener {
    String tipsText;

    public void setTips(String text) {
        this.tipsText = text;
    }

    private TextView cancelButton;

    private TextView confirmButton;

    private String confirmText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_frag_twobtn_tips, container, true);
        TextView nameView = (TextView) view.findViewById(R.id.tips);
        // An empty tip keeps the layout's default text.
        if(!TextUtils.isEmpty(tipsText)) nameView.setText(tipsText);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        // Before creation, any non-null text is applied, even an empty one. After creation
        // setConfirmText skips empty text. So setConfirmText("") before show blanks the label,
        // while the same call after show leaves it unchanged.
        if(confirmText != null) {
            confirmButton.setText(confirmText);
        }
        if(cancelButton != null) cancelButton.setOnClickListener(this);
        if(confirmButton != null) confirmButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // The dialog is dismissed before the listener runs, so the listener cannot rely on
                // it still being shown.
                this.dismiss();
                if(listener != null) listener.onFirst();
                break;
            case R.id.confirm:
                this.dismiss();
                if(listener != null) listener.onSecond();
                break;
        }
    }

    public void setListener(PairListener listener) {
        this.listener = listener;
    }

    private PairListener listener;

    /**
     * Stored for onCreateView and, once the button exists, applied right away.
     */
    public void setConfirmText(String text) {
        this.confirmText = text;
        if(confirmButton != null) {
            if(!TextUtils.isEmpty(text))confirmButton.setText(text);
        }
    }
}

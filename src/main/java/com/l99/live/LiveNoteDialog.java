/*
 * Notice dialog whose confirm button stays disabled until its checkbox is ticked, after which the
 * button just dismisses the dialog. Releasing the back key instead finishes the host activity.
 * Callers can fill the protocol text with HTML through setProtocolText.
 */
package com.l99.live;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;

public class LiveNoteDialog extends Dialog {
    Activity activity;
    private TextView protocolText;

    public LiveNoteDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_live_note, null, false);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        // Starts disabled to match the unchecked box; ProtocolCheckListener toggles both flags
        // together.
        confirm.setClickable(false);
        confirm.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new ProtocolCheckListener(this, confirm));
        confirm.setOnClickListener(new DialogDismissListener(this));
        protocolText = (TextView) view.findViewById(R.id.tv_protocol);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080 x 1920 screen gives 864 x
        // 1371.
        params.width = DoveboxApp.screenWidth * 4 / 5;
        params.height = DoveboxApp.screenHeight * 5 / 7;
        getWindow().setAttributes(params);
        setOnKeyListener(new DialogKeyListener(this));
    }

    /**
     * Works only after initView has run, which the constructor ensures; Html.fromHtml turns the
     * markup into styled text.
     */
    public void setProtocolText(String text) {
        protocolText.setText(Html.fromHtml(text));
    }
}

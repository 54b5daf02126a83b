/*
 * A two-option popup dialog for a comment, placed just above a tapped view by showAt. Tapping
 * either option reports to the CommentPopupListener and then closes the dialog. The int type
 * passed at construction sets the second option's text and picks which callback that option fires.
 */
package com.l99.dashboard.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;

public class CommentPopupDialog extends AlertDialog implements View.OnClickListener {

    CommentPopupListener listener;
    TextView firstOption;
    TextView secondOption;
    /**
     * Values 0 and 2 make the second option call onSecondOption, and 1 makes it call
     * onThirdOption. Any other value keeps the layout's own text, and tapping that option only
     * dismisses.
     */
    int type;

    public CommentPopupDialog(Context context, CommentPopupListener listener, int p_type) {
        super(context, R.style.dialog);
        this.listener = listener;
        this.type = p_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_popup_window_layout);
        firstOption = (TextView) findViewById(R.id.comment_dialog01);
        secondOption = (TextView) findViewById(R.id.comment_dialog02);

        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);

        if (type == 0) {
            secondOption.setText("举报");
        } else if (type == 1) {
            secondOption.setText("删除");
        } else if (type == 2) {
            secondOption.setText("粘贴");
        }
    }


    public void showAt(int x, int y, int w, int h) {
        // Centres the popup on the anchor and shifts it 60dp left. For example, x=100 and w=200
        // give left = 200 - dpToPx(60); top sits 65dp above the anchor's top edge y.
        int left = x + w / 2 - CommonUtils.dpToPx(60.0F);
        int top = y - CommonUtils.dpToPx(65.0F);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With LEFT|TOP gravity, params.x and params.y count from the screen's top-left corner
        // rather than from its centre.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        params.x = left;
        params.y = top;
        window.setAttributes(params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_dialog01:
                listener.onFirstOption();
                break;
            case R.id.comment_dialog02:
                if (type == 0 || type == 2)
                    listener.onSecondOption();
                else if (type == 1)
                    listener.onThirdOption();
                break;
        }
        // Runs after every click, so the dialog closes even when the second option fires no
        // callback.
        dismiss();
    }
}

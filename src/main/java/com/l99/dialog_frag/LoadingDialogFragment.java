/*
 * Shows a loading dialog that the user cannot cancel, with the message text or, when the message
 * is empty, a default loading text.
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

public class LoadingDialogFragment extends CSBaseDialogFragment {
    private String message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog_loading_with_content, container, true);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText("正在加载...");
        }
        // With this, back presses and outside touches do not close it. Code must dismiss it.
        setCancelable(false);
        return view;
    }
}

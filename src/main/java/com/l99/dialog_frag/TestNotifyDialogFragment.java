/*
 * Debug dialog whose second button posts a notification through ChatNotifier carrying a fixed
 * in-app mall URL.
 */
package com.l99.dialog_frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.l99.bedutils.notify.ChatNotifier;
import com.l99.bed.R;

public class TestNotifyDialogFragment extends CSBaseDialogFragment implements View.OnClickListener {

    private Button firstButton;
    private Button secondButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the shared two-button layout and keeps its default labels.
        View rootView = inflater.inflate(R.layout.dialog_frag_test_with_2btn, container, true);
        firstButton = (Button) rootView.findViewById(R.id.btn1);
        firstButton.setOnClickListener(this);

        secondButton = (Button) rootView.findViewById(R.id.btn2);
        secondButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2:
                ChatNotifier.showUrlNotification("测试跳转,跳商城", "chuangshang://mall");
                break;
        }
    }
}

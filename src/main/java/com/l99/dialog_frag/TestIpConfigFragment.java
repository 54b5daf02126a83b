/*
 * Debug dialog with two buttons that ask the application object either to load config locally or
 * to fetch it from the network.
 */
package com.l99.dialog_frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.l99.DoveboxApp;
import com.l99.bed.R;

public class TestIpConfigFragment extends CSBaseDialogFragment implements View.OnClickListener {
    private Button localConfigButton;
    private Button networkConfigButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both buttons come from a shared two-button layout, and their labels are set here in
        // code.
        View rootView = inflater.inflate(R.layout.dialog_frag_test_with_2btn, container, true);
        localConfigButton = (Button) rootView.findViewById(R.id.btn1);
        localConfigButton.setText("本地配置推送");
        localConfigButton.setOnClickListener(this);

        networkConfigButton = (Button) rootView.findViewById(R.id.btn2);
        networkConfigButton.setText("获取网络配置推送");
        networkConfigButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each click only triggers the load. No result is shown in this dialog, and the dialog
        // stays open.
        switch (v.getId()) {
            case R.id.btn1:
                DoveboxApp.getInstance().loadLocalConfig();
                break;
            case R.id.btn2:
                DoveboxApp.getInstance().fetchRemoteConfig();
                break;
        }
    }
}

package com.l99.dialog_frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;

public class TestUrlskipFragment extends CSBaseDialogFragment implements View.OnClickListener {
    private EditText urlInput;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_urlskip_test, container, false);
        urlInput = (EditText) rootView.findViewById(R.id.content);

        rootView.findViewById(R.id.btn).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the base-class activity reference once the fragment is detached.
        mActivity = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                Editable editable = urlInput.getText();
                // A null Editable is treated as empty, and surrounding whitespace is trimmed.
                String inputContent = editable != null ? editable.toString().trim() : "";
                // Blank input does nothing.
                if (inputContent.length() > 0) {
                    final String url = inputContent.contains("chuangshang://") ? inputContent : "chuangshang://" + inputContent;
                    UrlRouter.routeUrl(mActivity, url);
                }
                break;
        }

    }
}

/*
 * Shows the anchor application agreement fetched from the server and lets the user accept it,
 * which opens CSLiveUploadInfoAct for a result. The accept button starts disabled and is enabled
 * only after the agreement text has loaded successfully. When the upload screen returns result
 * code 1000, this screen finishes too.
 */
package com.l99.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.nyx.data.LiveProtocolResponse;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;
import retrofit2.Response;

public class CSLiveNoteAct extends BaseAct implements View.OnClickListener {
    Button btn_accept;
    TextView tv_protocol;

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle("申请成为主播");
        headerBackTopView.setBackVisible(true);
    }

    @Override
    protected View getContainerView() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.act_apply_be_anchor, null);
        btn_accept = (Button) view.findViewById(R.id.btn_accept);
        btn_accept.setOnClickListener(this);
        // Disabled until loadProtocol succeeds, so the user cannot accept an agreement that has
        // not been shown.
        btn_accept.setEnabled(false);
        tv_protocol = (TextView) view.findViewById(R.id.tv_protocol);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        loadProtocol();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.btn_accept:
                Intent intent = new Intent(this, CSLiveUploadInfoAct.class);
                // Started for a result with request code 1 so onActivityResult can react to how
                // the upload screen ended.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code, not the request code; only 1000 closes this screen, and any
        // other result leaves it open.
        switch (resultCode) {
            case 1000:
                finish();
                break;
        }
    }

    private void loadProtocol() {
        NyxApiClient.getInstance().getLiveProtocol().enqueue(new ApiCallback<LiveProtocolResponse>() {
            @Override
            public void onResponse(Call<LiveProtocolResponse> call, Response<LiveProtocolResponse> response) {
                // On a failed or unsuccessful response nothing changes, leaving the text empty and
                // the button disabled.
                if (response.body() != null && response.body().isSuccess()) {
                    String protocol = response.body().data.protocol;
                    // The agreement arrives as HTML and is rendered through Html.fromHtml.
                    tv_protocol.setText(Html.fromHtml(protocol));
                    btn_accept.setEnabled(true);
                }
            }
        });
    }
}

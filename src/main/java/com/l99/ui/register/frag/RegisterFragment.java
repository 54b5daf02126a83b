/*
 * Collects a country and a phone number, then asks the server to text a verification code. On
 * success it hands the values to RegisterActivity and moves it to step 1. The country starts as
 * +86 / CN and is replaced from the country picker's result. The next button runs requestCode,
 * which checks the number and blocks a second request while one is in flight. It clears that guard
 * and the loading dialog on both the response and the failure path.
 */
package com.l99.ui.register.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.ui.register.CSRegisterCountrySelectAct;
import com.l99.ui.register.RegisterActivity;
import com.l99.ui.register.RegisterProtocolActivity;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;

/**
 * 注册第一步：选择国家/地区，输入手机号，发送短信验证码。
 * <p>
 * On success the number is kept on RegisterActivity (phone: dialling code and number, password:
 * the dialling code, verifyCode: the country's ISO code, as the verification step reads them) and
 * the verification step opens.
 */
public class RegisterFragment extends BaseFrag implements View.OnClickListener {

    /**
     * The request code that matches the country picker's result in onActivityResult.
     */
    private static final int REQUEST_COUNTRY = 77;

    private TextView countryText;
    private EditText phoneEdit;
    private TextView nextButton;
    private String countryCode = "+86";
    private String countryIso = "CN";
    /**
     * True while a code request is in flight. It is set before the call and cleared in both
     * callbacks, so repeated taps send only one request.
     */
    private boolean sending;

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setTitle(getString(R.string.user_regist_str));
        top.setBackVisible(true);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.reportEvent("first_step");
        LinearLayout layout = RegisterForm.column(mActivity);
        // The label first shows only the dialling code. After a pick it shows the country name
        // followed by the code.
        countryText = RegisterForm.label(layout, countryCode);
        countryText.setOnClickListener(this);
        phoneEdit = RegisterForm.field(layout, R.string.bundle_hint_phone_number, InputType.TYPE_CLASS_PHONE);
        nextButton = RegisterForm.button(layout, R.string.str_next);
        nextButton.setOnClickListener(this);
        TextView protocol = RegisterForm.label(layout, getString(R.string.user_protocol));
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, RegisterProtocolActivity.class));
                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });
        // When the view is built, focus goes to the number field with the keyboard up.
        CommonUtils.focusAndShowKeyboard(phoneEdit);
        return layout;
    }

    @Override
    public void onClick(View v) {
        if (v == countryText) {
            startActivityForResult(new Intent(mActivity, CSRegisterCountrySelectAct.class), REQUEST_COUNTRY);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else if (v == nextButton) {
            AppUtils.reportEvent("vertifyPhoneP_next_click");
            requestCode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no data leaves the current country unchanged.
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            // Each extra is applied only when it is non-empty, so a result that lacks one keeps
            // the previous value. For example, a result with only countryCode keeps the ISO code
            // CN.
            if (!TextUtils.isEmpty(data.getStringExtra("countryCode"))) {
                countryCode = data.getStringExtra("countryCode");
            }
            if (!TextUtils.isEmpty(data.getStringExtra("country"))) {
                countryIso = data.getStringExtra("country");
            }
            countryText.setText(data.getStringExtra("countryName") + " " + countryCode);
        }
    }

    private void requestCode() {
        // Spaces anywhere are removed before trimming, so "138 0013 8000" becomes "13800138000".
        // The only check made on the number is that it is not empty.
        String number = phoneEdit.getText().toString().replace(" ", "").trim();
        if (TextUtils.isEmpty(number)) {
            CustomToast.showMessage(R.string.bundle_phone_number_empty);
            return;
        }
        // The empty check comes before the guard, so an empty number shows its toast even while a
        // request is running.
        if (sending) {
            return;
        }
        sending = true;
        // The cast requires the host activity to be RegisterActivity.
        final RegisterActivity activity = (RegisterActivity) mActivity;
        // The dialling code is prefixed with no separator: +86 and 13800138000 give
        // +8613800138000.
        final String phone = countryCode + number;
        showLoadingDialog(getString(R.string.str_submiting));
        NyxApiClient.getInstance().sendVerifyCode(20, phone, countryIso).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                sending = false;
                hideLoadingDialog();
                Response body = response.body();
                // Only a non-null body that reports success moves to the next step. Otherwise the
                // toast shows the body's message, or the generic send-failure text when the body
                // or its message is empty.
                if (body != null && body.isSuccess()) {
                    activity.phone = phone;
                    activity.password = countryCode;
                    activity.verifyCode = countryIso;
                    activity.showStep(1);
                } else {
                    CustomToast.showMessage(body != null && !TextUtils.isEmpty(body.message)
                            ? body.message : getString(R.string.msg_fail_send_code));
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // After super.onFailure, the guard and the dialog are reset so the user can try
                // again.
                super.onFailure(call, t);
                sending = false;
                hideLoadingDialog();
                CustomToast.showMessage(R.string.network_unavailable);
            }
        });
    }
}

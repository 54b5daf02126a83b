/*
 * Builds the form in code and guards its two actions. The code button asks the server for an SMS
 * code and then stays disabled through a 60-second countdown. The next button checks all four
 * fields in order and starts the picture step. Result code 1000 travels back through
 * onActivityResult to this screen's own caller, and onDestroy cancels the countdown.
 */
package com.l99.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;

/**
 * Second step of the anchor application (after the protocol of CSLiveNoteAct): real name, identity
 * number, phone number and the SMS code the server sends to that phone (live/sign/phone). "Next"
 * opens CSLiveUploadIdentityPicAct with them as key_name, key_identity_num, key_phone_num and
 * key_verify_code; when that step ends with result 1000 (application saved) this screen closes
 * with the same result.
 */
public class CSLiveUploadInfoAct extends BaseAct implements View.OnClickListener {
    private static final int REQUEST_IDENTITY_PIC = 1;
    /**
     * Result that both this screen and the picture step end with once the application is saved;
     * any other result from that step leaves this screen open.
     */
    private static final int RESULT_APPLIED = 1000;

    private EditText nameInput;
    private EditText identityInput;
    private EditText phoneInput;
    private EditText codeInput;
    private Button codeButton;
    private Button nextButton;
    /**
     * Set only once a code was sent; onDestroy cancels it.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle("申请成为主播");
        headerBackTopView.setBackVisible(true);
    }

    @Override
    protected View getContainerView() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, e.g. 48 px at density 3.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);

        nameInput = addInput(form, "真实姓名", InputType.TYPE_CLASS_TEXT);
        identityInput = addInput(form, "身份证号", InputType.TYPE_CLASS_TEXT);
        phoneInput = addInput(form, "手机号", InputType.TYPE_CLASS_PHONE);

        LinearLayout codeRow = new LinearLayout(this);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeInput = new EditText(this);
        codeInput.setHint("验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Weight 1 with zero width lets the code input take all the room the button leaves.
        codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        codeButton = new Button(this);
        codeButton.setText("获取验证码");
        codeButton.setOnClickListener(this);
        codeRow.addView(codeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        form.addView(codeRow);

        nextButton = new Button(this);
        nextButton.setText("下一步");
        nextButton.setOnClickListener(this);
        form.addView(nextButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return form;
    }

    /**
     * Adds a single-line, full-width input with the given hint and input type to the form and
     * returns it so the caller can read it later.
     */
    private EditText addInput(LinearLayout form, String hint, int inputType) {
        EditText input = new EditText(this);
        input.setHint(hint);
        input.setSingleLine(true);
        input.setInputType(inputType);
        form.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return input;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so they are told apart by identity.
        if (v == codeButton) {
            requestCode();
        } else if (v == nextButton) {
            goNext();
        }
    }

    private void requestCode() {
        String phone = phoneInput.getText().toString().trim();
        // Only the length is checked: any 11-character entry passes.
        if (phone.length() != 11) {
            CustomToast.showMessage("请输入正确的手机号");
            return;
        }
        // Disabled before the request so repeated taps send only one; it is turned back on only
        // when the request fails or the countdown ends.
        codeButton.setEnabled(false);
        NyxApiClient.getInstance().savePhoneLiveSign(phone).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // The reply may arrive after the screen closed; then the views are left alone.
                if (isFinishing()) return;
                if (response.body() != null && response.body().isSuccess()) {
                    CustomToast.showMessage("验证码已发送");
                    startCodeCountdown();
                } else {
                    codeButton.setEnabled(true);
                    // The server's message is shown when present, otherwise a generic failure
                    // text.
                    String message = response.body() != null ? response.body().message : null;
                    CustomToast.showMessage(TextUtils.isEmpty(message) ? "验证码发送失败" : message);
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                if (!isFinishing()) codeButton.setEnabled(true);
            }
        });
    }

    /**
     * The code button stays off for 60 seconds after a code was sent.
     */
    final void startCodeCountdown() {
        // Ticks every second for 60 seconds; the label shows whole seconds left, rounded down,
        // e.g. 42700 ms left shows 42s.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                codeButton.setText("获取验证码");
                codeButton.setEnabled(true);
            }
        }.start();
    }

    private void goNext() {
        String name = nameInput.getText().toString().trim();
        String identityNum = identityInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // Checks run in order and only the first failure is reported, e.g. an empty name with a
        // bad phone shows just the name prompt.
        if (TextUtils.isEmpty(name)) {
            CustomToast.showMessage("请输入真实姓名");
        } else if (identityNum.length() != 15 && identityNum.length() != 18) {
            CustomToast.showMessage("请输入正确的身份证号");
        } else if (phone.length() != 11) {
            CustomToast.showMessage("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            CustomToast.showMessage("请输入验证码");
        } else {
            Bundle extras = new Bundle();
            extras.putString("key_name", name);
            extras.putString("key_identity_num", identityNum);
            extras.putString("key_phone_num", phone);
            extras.putString("key_verify_code", code);
            Intent intent = new Intent(this, CSLiveUploadIdentityPicAct.class);
            intent.putExtras(extras);
            startActivityForResult(intent, REQUEST_IDENTITY_PIC);
            // Slide animation for opening the next step; it must follow startActivityForResult to
            // apply to it.
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IDENTITY_PIC && resultCode == RESULT_APPLIED) {
            setResult(RESULT_APPLIED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps ticks from touching the button after the screen is gone; the timer may
        // never have started.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}

/*
 * Drives the first step of password recovery: the user picks a country, enters a phone number,
 * requests an SMS code and submits it for verification. A tap on the code area checks the number
 * and calls requestAuthCode, whose reply arrives in handleSendCodeResponse. On success that method
 * stores the account id and starts a per-second countdown that locks the code area until it runs
 * out. The next button is enabled by two text watchers and sends the code with that account id;
 * handleVerifyResponse then saves the recovery data to preferences and moves the host activity to
 * its next step. An SMS content observer is registered in setupViews and removed in onDestroy,
 * which also stops the timer.
 */
package com.l99.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.ui.register.CSRegisterCountrySelectAct;
import com.l99.ui.register.frag.SmsObserver;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * Every callback and tick checks the inherited mActivity before touching views or dialogs, so late
 * replies after the fragment is detached are dropped.
 */
public class FindpswFragment extends BaseFrag implements View.OnClickListener {

    View rootView;
    EditText phoneEdit;
    EditText authCodeEdit;
    Button nextStepButton;
    TextView secondAuthCodeView;
    TextView sendCodeView;

    /**
     * timerHandler receives the ticks posted by countdownTask on the thread that created it;
     * countdownTask and countdownTimer are replaced on each startCountdown and cleared by
     * cancelCountdown.
     */
    Handler timerHandler;
    TimerTask countdownTask;
    Timer countdownTimer;

    Dialog loadingDialog;
    LinearLayout authCodeLayout;
    /**
     * These flags remember the style last applied, so the watchers only call setEnabled and change
     * backgrounds when the state actually flips.
     */
    boolean nextEnabled = false;
    boolean phoneFilled = false;
    /**
     * Remaining countdown seconds. Ticks decrement it and expiry resets it to 60, but
     * startCountdown does not reset it, so a restart continues from the current value.
     */
    int countdownSeconds = 60;
    private SmsObserver smsObserver;

    TextView countryNameView;
    View selectCountryView;
    /**
     * Default dialling prefix and ISO country, replaced together by onActivityResult when the
     * country picker returns; both are sent with the code request and saved on success.
     */
    private String countryCode = "+86";
    private String countryIso = "CN";
    /**
     * Set only by a successful send-code reply; the next button refuses to verify until it is
     * present.
     */
    private String accountId;
    private Context hostContext;

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTopLayout) {
        headerTopLayout.setBackVisible(true);
        headerTopLayout.setTitle("找回密码");
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.findpassword_edit_phone_layer, null);
        // hostContext must be set before setupViews, which uses it to register the SMS observer;
        // onDestroy unregisters through the same context.
        hostContext = getActivity();

        setupViews();

        return rootView;
    }

    private void setupViews() {
        phoneEdit = (EditText) rootView.findViewById(R.id.edit_phone_txt);
        countryNameView = (TextView) rootView.findViewById(R.id.country_name_tv);
        authCodeEdit = (EditText) rootView.findViewById(R.id.edit_authcode);
        nextStepButton = (Button) rootView.findViewById(R.id.next_step_btn);
        secondAuthCodeView = (TextView) rootView.findViewById(R.id.second_authcode);
        sendCodeView = (TextView) rootView.findViewById(R.id.send_code);
        selectCountryView = rootView.findViewById(R.id.select_country);
        selectCountryView.setOnClickListener(this);

        authCodeLayout = (LinearLayout) rootView.findViewById(R.id.vertification_authcode);
        // The countdown label starts hidden; its visibility also tells the phone watcher whether a
        // countdown is running.
        secondAuthCodeView.setVisibility(View.GONE);
        authCodeLayout.setOnClickListener(this);

        nextStepButton.setOnClickListener(this);

        smsObserver = new SmsObserver(getActivity(), new Handler(), authCodeEdit);
        hostContext.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

        authCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Enables next only when the trimmed code has at least six characters and the
                // phone field is non-empty: "12345" keeps it disabled, "123456" with a phone
                // enables it. The phone watcher repeats this check, so editing either field
                // updates the button.
                if (!TextUtils.isEmpty(authCodeEdit.getText().toString())) {
                    if (authCodeEdit.getText().toString().trim().length() >= 6 && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        if (!nextEnabled) {
                            nextStepButton.setEnabled(true);
                            nextStepButton.setBackgroundResource(R.drawable.main_button_click_selector);
                            nextEnabled = true;
                        }
                    } else {
                        if (nextEnabled) {
                            nextStepButton.setEnabled(false);
                            nextStepButton.setBackgroundResource(R.drawable.register_next_cannot_click);
                            nextEnabled = false;
                        }
                    }
                } else {
                    if (nextEnabled) {
                        nextStepButton.setEnabled(false);
                        nextStepButton.setBackgroundResource(R.drawable.register_next_cannot_click);
                        nextEnabled = false;
                    }
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(android.text.Editable arg0) {
                // Highlights the send-code area when a phone is entered and greys it when cleared,
                // but only while the countdown label is hidden, so the grey countdown style is
                // kept while it runs.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    if (!phoneFilled && secondAuthCodeView.getVisibility() == View.GONE) {
                        authCodeLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_header));
                        sendCodeView.setTextColor(Color.WHITE);
                        phoneFilled = true;
                    }
                } else {
                    if (phoneFilled && secondAuthCodeView.getVisibility() == View.GONE) {
                        authCodeLayout.setBackgroundColor(Color.parseColor("#dcdcdc"));
                        sendCodeView.setTextColor(Color.parseColor("#999999"));
                        phoneFilled = false;
                    }
                }

                if (!TextUtils.isEmpty(authCodeEdit.getText().toString())) {
                    if (authCodeEdit.getText().toString().trim().length() >= 6 && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        if (!nextEnabled) {
                            nextStepButton.setEnabled(true);
                            nextStepButton.setBackgroundResource(R.drawable.main_button_click_selector);
                            nextEnabled = true;
                        }
                    } else {
                        if (nextEnabled) {
                            nextStepButton.setEnabled(false);
                            nextStepButton.setBackgroundResource(R.drawable.register_next_cannot_click);
                            nextEnabled = false;
                        }
                    }
                } else {
                    if (nextEnabled) {
                        nextStepButton.setEnabled(false);
                        nextStepButton.setBackgroundResource(R.drawable.register_next_cannot_click);
                        nextEnabled = false;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_country:
                // Opens the country picker with request code 77, which onActivityResult matches to
                // read the chosen country back.
                Navigator.startActivity(null, FindpswFragment.this, CSRegisterCountrySelectAct.class, null,
                        77, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.vertification_authcode://获取验证吗
                AppUtils.reportEvent("forgetPassP_getCode_click");
                // An empty phone does nothing. The prefix is joined to the input: any prefix other
                // than +86 that starts with + is accepted as is; for +86 the rest must be 11
                // digits, a 1 then 3 to 8, so "+86" + "13812345678" passes while "+86" +
                // "12812345678" shows register_warn.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    String phone = countryCode + phoneEdit.getText().toString().trim();
                    if (phone.startsWith("+86") == false && phone.startsWith("+")) {//国际手机号
                        requestAuthCode();
                    } else if (phone.startsWith("+86") && Pattern.matches("(^[1][3-8]\\d{9}$)", (phone.substring(3)))) {//国内手机号
                        requestAuthCode();
                    } else if (!phone.startsWith("+") && Pattern.matches("(^[1][3-8]\\d{9}$)", phone)) {
                        requestAuthCode();
                    } else {
                        CustomToast.showMessage(R.string.register_warn);
                    }
                }
                break;
            case R.id.next_step_btn:
                AppUtils.reportEvent("forgetPassP_next_click");
                // Needs both fields filled; the keyboard is hidden before the request is made.
                if (mActivity != null &&
                        !TextUtils.isEmpty(authCodeEdit.getText().toString()) &&
                        !TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(authCodeEdit.getWindowToken(), 0);
                    String code = authCodeEdit.getText().toString().trim();
                    // accountId comes from the send-code reply, so a user who typed a code without
                    // requesting one gets the please_request_your_code dialog instead of a
                    // request.
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(accountId)) {
                        NyxApiClient.getInstance().verifyFindPasswordCode(accountId, code).enqueue(new ApiCallback<Response>() {
                            @Override
                            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                                handleVerifyResponse(response.body());
                            }

                            @Override
                            public void onFailure(Call<Response> call, Throwable t) {
                                // On failure only the loading dialog is dismissed here, beyond
                                // what the superclass callback does.
                                super.onFailure(call, t);
                                if (mActivity != null && loadingDialog != null) {
                                    loadingDialog.cancel();
                                }
                            }
                        });
                        // The loading dialog is shown after enqueue; both callback paths cancel
                        // it.
                        showLoading();
                    } else {
                        String msg = mActivity.getString(R.string.please_request_your_code);
                        Dialog dialog = DialogUtil.createDialog(mActivity, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok, msg);
                        dialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the loading dialog, then on success shows the countdown label, greys the code area,
     * confirms the number in a dialog, stores the account id and starts the countdown. Two known
     * failure codes get their own dialogs; a null body or any other code shows a toast.
     */
    final void handleSendCodeResponse(Response response) {
        if (mActivity != null) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            if (response != null && response.isSuccess()) {
                secondAuthCodeView.setVisibility(View.VISIBLE);
                sendCodeView.setTextColor(Color.parseColor("#999999"));
                authCodeLayout.setBackgroundColor(Color.parseColor("#dcdcdc"));
                String msg = getString(R.string.msg_phone_verify2, phoneEdit.getText().toString().trim());
                Dialog dialog = DialogUtil.createDialog(mActivity, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok, msg);
                dialog.show();
                // account_id becomes a String by concatenation; verification later sends it back
                // with the code.
                accountId = response.data.account_id + "";
                // The handler must exist before startCountdown, since the timer task posts to
                // timerHandler.
                createTimerHandler();
                startCountdown();
            } else if (response != null && response.code == ResponseCode.ACCOUNT_NOT_FOUND) {
                Dialog dialog = DialogUtil.createDialog(mActivity, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok,
                        mActivity.getString(R.string.unkown_phone_num));
                dialog.show();
            } else if (response != null && response.code == 10031) {
                Dialog dialog = DialogUtil.createDialog(mActivity, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok,
                        mActivity.getString(R.string.frequent_send_code));
                dialog.show();
            } else {
                CustomToast.showMessage("验证失败");
            }
        }
    }

    /**
     * On success saves the code, account id, full phone with prefix and ISO country under fixed
     * preference keys and switches the host to step 1; mActivity must be a FindPasswordActivity or
     * the cast fails. On failure restarts the countdown and shows msg_fail_check_code.
     */
    final void handleVerifyResponse(Response response) {
        if (mActivity != null) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            if (response != null && response.isSuccess()) {
                CustomToast.showMessage(getString(R.string.verification_success));
                PrefsHelper.putString("response_code", authCodeEdit.getText().toString().trim());
                PrefsHelper.putString("response_account_id", accountId);
                PrefsHelper.putString("find_psw_mobile_phone", countryCode + phoneEdit.getText().toString().trim());
                PrefsHelper.putString("country", countryIso);
                PrefsHelper.commit();
                ((FindPasswordActivity) mActivity).showStep(1, false);
            } else {
                // A rejected code restarts the countdown from countdownSeconds as it stands, so
                // the next tick removes the click listener again for the remaining time.
                createTimerHandler();
                startCountdown();
                String msg = getString(R.string.msg_fail_check_code);
                Dialog dialog = DialogUtil.createDialog(mActivity, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok, msg);
                dialog.show();
            }
        }
    }

    private void requestAuthCode() {
        String phone;
        // For +86 the bare number is sent, otherwise the prefix is prepended; the ISO country goes
        // along in both cases.
        if (countryCode.equals("+86")) {
            phone = phoneEdit.getText().toString().trim();
        } else {
            phone = countryCode + phoneEdit.getText().toString().trim();
        }
        NyxApiClient.getInstance().sendFindPasswordCode(phone, countryIso).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleSendCodeResponse(response.body());
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                if (mActivity != null && loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        });
        showLoading();
    }

    private void showLoading() {
        // The loading dialog is created once and reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(mActivity, mActivity.getString(R.string.loading));
        }
        loadingDialog.show();
    }

    private void createTimerHandler() {
        // new Handler() binds to the Looper of the calling thread; the TimerTask runs on the
        // Timer's own thread and only posts message 0, so all view changes happen here.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                switch (what) {
                    case 0:
                        if (rootView != null) {
                            // Each tick decrements and shows the count and removes the click
                            // listener so no new code can be requested. Starting at 60, tick 60
                            // shows (0) and tick 61 takes the else branch: it stops the timer,
                            // resets to 60, hides the label, shows the resend text and restores
                            // the listener, highlighting the area only if a phone is entered.
                            if (countdownSeconds != 0) {
                                countdownSeconds--;
                                if (mActivity != null) {
                                    secondAuthCodeView.setText("(" + countdownSeconds + ")");
                                    sendCodeView.setTextColor(Color.parseColor("#999999"));
                                    authCodeLayout.setBackgroundColor(Color.parseColor("#dcdcdc"));
                                    authCodeLayout.setOnClickListener(null);
                                }
                            } else {
                                countdownTask.cancel();
                                countdownTimer.cancel();
                                countdownSeconds = 60;
                                if (mActivity != null) {
                                    if (!phoneEdit.getText().toString().equals("")) {
                                        authCodeLayout.setBackgroundColor(Color.parseColor("#ba74ab"));
                                        sendCodeView.setTextColor(Color.WHITE);
                                    }
                                    secondAuthCodeView.setVisibility(View.GONE);
                                    sendCodeView.setText(DoveboxApp.instance.getString(R.string.str_resend));
                                    authCodeLayout.setOnClickListener(FindpswFragment.this);
                                }
                            }
                        }
                        break;
                }
            }
        };
    }

    private void startCountdown() {
        if (mActivity != null) {
            // Shows the current count right away, since the first tick comes only after one
            // second.
            secondAuthCodeView.setText("(" + countdownSeconds + ")");
        }
        // Any earlier timer is stopped first so a restart never leaves two timers posting ticks.
        cancelCountdown();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                timerHandler.sendEmptyMessage(0);
            }
        };
        countdownTimer = new Timer();
        // First tick after 1000 ms, then one every 1000 ms until cancelled.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Null checks let this run when no timer exists, and the fields are cleared so a second call
     * does nothing.
     */
    private void cancelCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. A result for 77 updates the prefix, the label as
        // "Name(+code)" and the ISO country, but only with RESULT_OK and a non-empty countryCode.
        if (data != null) {
            switch (requestCode) {
                case 77:
                    if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("countryCode"))) {
                        countryCode = data.getStringExtra("countryCode");
                        String countryName = data.getStringExtra("countryName");
                        countryNameView.setText(countryName + "(" + countryCode + ")");
                        countryIso = data.getStringExtra("country");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupViews.
        hostContext.getContentResolver().unregisterContentObserver(smsObserver);
        smsObserver = null;
        // Stopping the timer and dropping queued tick messages keeps the handler from touching
        // views after the fragment is destroyed.
        cancelCountdown();
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
        }
    }
}

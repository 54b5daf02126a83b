/*
 * Binds a phone number to the signed-in user in two steps. requestCode checks the number, records
 * country code plus number in phone, and starts a 60-second resend countdown once the server
 * accepts. bind then sends that same phone with the typed code. On success, it stores the number
 * on the current user in memory and in preferences. The dialog's views exist only after
 * createDialog, which getDialog runs on first use. The chosen country is held in three fields that
 * setCountry overwrites and both requests read.
 */
package com.l99.bedutils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXThirdResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.register.CSRegisterCountrySelectAct;
import com.l99.widget.Toaster;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 回复、聊天前要求绑定手机号的对话框：选国家（打开国家列表，请求码 77，结果回到 owner 的
 * onActivityResult，再经 setCountry / onCountrySelected 交回这里）、获取验证码、提交绑定。
 */
public class CountryPicker implements View.OnClickListener {
    /**
     * The owner's onActivityResult has to match this value before passing a country to setCountry.
     */
    public static final int REQUEST_CODE_COUNTRY = 77;

    private final Activity activity;
    /**
     * May be null; the country list is then started from activity instead, so its result goes
     * there.
     */
    private final Fragment owner;
    private Dialog dialog;
    /**
     * The view fields stay null until createDialog; setCountry copes with that, but the click
     * paths assume the views are built.
     */
    private TextView countryView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;

    /** 选定国家前的默认值。 */
    private String countryCode = "+86";
    private String countryName = "中国";
    private String countryIso = "CN";
    /** 最近一次获取验证码时的号码（含国家码），绑定时提交它。 */
    private String phone;
    /**
     * Seconds left before the code can be requested again; 60 means no countdown is running.
     */
    private int countdown = 60;

    /**
     * Built with the no-argument Handler, so it binds to the Looper of the thread that creates the
     * picker; that thread must have one, and handleMessage touches views. Trace after a successful
     * request: at 1 s countdown goes 60 to 59 and shows 获取(59), and each tick reschedules itself.
     * At 60 s it shows 获取(0), and at 61 s the zero branch restores the text and re-enables the
     * button.
     */
    private final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown == 0) {
                countdown = 60;
                sendCodeButton.setText("重新获取");
                sendCodeButton.setClickable(true);
            } else {
                countdown -= 1;
                sendCodeButton.setText("获取(" + countdown + ")");
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Builds no views; call createDialog or getDialog before showing anything.
     */
    public CountryPicker(Activity activity, Fragment owner) {
        this.activity = activity;
        this.owner = owner;
    }

    /**
     * Each call makes a new Dialog and rebinds every view field; getDialog reuses the existing
     * one.
     */
    public Dialog createDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = View.inflate(activity, R.layout.layout_bind_phone_number, null);
        dialog.setContentView(rootView);
        countryView = (TextView) rootView.findViewById(R.id.bind_phone_countey);
        phoneInput = (EditText) rootView.findViewById(R.id.phone_number_et);
        codeInput = (EditText) rootView.findViewById(R.id.text_center_ver);
        sendCodeButton = (TextView) rootView.findViewById(R.id.repeat_tv);
        ((TextView) rootView.findViewById(R.id.ignoe)).setText("取消");
        rootView.findViewById(R.id.ignoe).setOnClickListener(this);
        rootView.findViewById(R.id.complete).setOnClickListener(this);
        rootView.findViewById(R.id.bind_phone_country_rl).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // Shows the current country, 中国(+86) until setCountry is called.
        countryView.setText(countryName + "(" + countryCode + ")");
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                // Removing pending ticks stops the countdown; the text is reset only if a
                // countdown was running, but the button is made clickable in every case.
                timerHandler.removeCallbacksAndMessages(null);
                if (countdown != 60) {
                    countdown = 60;
                    sendCodeButton.setText("重新获取");
                }
                sendCodeButton.setClickable(true);
            }
        });
        return dialog;
    }

    public Dialog getDialog() {
        return dialog != null ? dialog : createDialog();
    }

    /**
     * The values take effect on the next requestCode and bind; the label is refreshed only once
     * the dialog exists.
     */
    public void setCountry(String countryCode, String countryName, String countryIso) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.countryIso = countryIso;
        if (countryView != null) {
            countryView.setText(countryName + "(" + countryCode + ")");
        }
    }

    public void onCountrySelected(String countryCode, String countryName, String countryIso) {
        setCountry(countryCode, countryName, countryIso);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ignoe) {
            AppUtils.reportEvent("remindBindPhone_cancel_click");
            dialog.dismiss();
        } else if (id == R.id.bind_phone_country_rl) {
            // Passes the activity only when there is no owner fragment, so exactly one of them
            // receives the result.
            Navigator.startActivity(owner == null ? activity : null, owner, CSRegisterCountrySelectAct.class,
                    null, REQUEST_CODE_COUNTRY, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else if (id == R.id.repeat_tv) {
            requestCode();
        } else if (id == R.id.complete) {
            bind();
        }
    }

    /**
     * Checks the number, keeps the button disabled while the request runs, and re-enables it on
     * any rejection or failure; on acceptance the countdown keeps it disabled.
     */
    private void requestCode() {
        String number = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toaster.showText("手机号不能为空");
            return;
        }
        // 只有大陆号码按本地手机号格式校验：1 开头、第二位 3–8、共 11 位
        if ("+86".equals(countryCode) && !Pattern.matches("(^[1][3-8]\\d{9}$)", number)) {
            Toaster.showText(activity.getString(R.string.register_warn));
            return;
        }
        // For example, +86 and 13812345678 give +8613812345678. It is fixed at request time, so
        // bind submits it even if the input is edited afterwards.
        phone = countryCode + number;
        AppUtils.reportEventWithParam("remindBindPhone_getCode_click", "remindBindPhone_determine_click");
        sendCodeButton.setClickable(false);
        NyxApiClient.getInstance().requestBindPhoneCode(countryIso, phone).enqueue(new Callback<NYXThirdResponse>() {
            @Override
            public void onResponse(Call<NYXThirdResponse> call, Response<NYXThirdResponse> response) {
                NYXThirdResponse body = response.body();
                // A missing body counts as failure; the server's message is shown when present,
                // otherwise a generic string.
                if (body != null && body.isSuccess()) {
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                    Toaster.showText("验证码已发送请注意查收");
                } else {
                    sendCodeButton.setClickable(true);
                    Toaster.showText(body != null && !TextUtils.isEmpty(body.message)
                            ? body.message : activity.getString(R.string.msg_fail_check_code));
                }
            }

            @Override
            public void onFailure(Call<NYXThirdResponse> call, Throwable t) {
                sendCodeButton.setClickable(true);
                Toaster.showText(activity.getString(R.string.msg_fail_check_code));
            }
        });
    }

    /**
     * phone stays empty until a code has been requested, so submitting before that only shows the
     * empty-field message.
     */
    private void bind() {
        final String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toaster.showText("手机号或者验证码不能为空");
            return;
        }
        AppUtils.reportEventWithParam("完成", "remindBindPhone_determine_click");
        NyxApiClient.getInstance().bindPhone(countryIso, phone, code).enqueue(new Callback<NYXThirdResponse>() {
            @Override
            public void onResponse(Call<NYXThirdResponse> call, Response<NYXThirdResponse> response) {
                NYXThirdResponse body = response.body();
                if (body != null && body.isSuccess()) {
                    // Stops the countdown before dismissing; the dismiss listener then restores
                    // the button.
                    timerHandler.removeCallbacksAndMessages(null);
                    dialog.dismiss();
                    Toaster.showText("绑定成功");
                    // With no signed-in user the binding still reports success, but nothing is
                    // stored locally.
                    NYXUser user = DoveboxApp.getInstance().getCurrentUser();
                    if (user != null) {
                        user.mobile_phone = phone;
                        DoveboxApp.getInstance().setUser(user);
                        // Writes the updated user as JSON under the same key, and commit makes it
                        // persist.
                        PrefsHelper.putString("com.l99.dovebox.user", new Gson().toJson(user));
                        PrefsHelper.commit();
                    }
                } else {
                    Toaster.showText(body != null && !TextUtils.isEmpty(body.message)
                            ? body.message : activity.getString(R.string.msg_fail_check_code));
                }
            }

            @Override
            public void onFailure(Call<NYXThirdResponse> call, Throwable t) {
                Toaster.showText(activity.getString(R.string.msg_fail_check_code));
            }
        });
    }
}

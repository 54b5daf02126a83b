/*
 * Lets the signed-in user change their password using three masked fields: old, new and
 * confirmation. The save button and the Done key on the confirmation field both call
 * submitPassword. It checks that no field is empty, matches the trimmed new password against the
 * pattern from SensitiveWordFilter, and compares new with confirmation before it sends the change
 * request. handlePasswordResponse handles the reply: on success it stores the returned password on
 * the current user and closes the activity, and otherwise it shows an alert. The new and
 * confirmation fields share one focus listener that toasts the password hint, and validateOnFocus,
 * switched by onPause and onResume, turns it on and off.
 */
package com.l99.ui.userinfo.activity.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.EditTextWrapper;
import com.l99.widget.HeaderBackTopView;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class SettingsPasswordFragment extends BaseFrag implements View.OnClickListener, TextView.OnEditorActionListener{
    private EditTextWrapper oldPasswordInput;
    private EditTextWrapper newPasswordInput;
    private EditTextWrapper confirmPasswordInput;

    private TextView submitButton;
    private View rootView;
    private View.OnFocusChangeListener focusListener;
    /**
     * Inclusive bounds used only by the focus listener: 5 or 17 characters toast the hint, while 6
     * through 16 do not. Submission does not check them; the pattern decides there.
     */
    int minLength = 6;
    int maxLength = 16;

    /**
     * Cleared in onPause so that focus lost while the screen is leaving does not pop a length
     * toast. onResume sets it back to true.
     */
    boolean validateOnFocus = true;

    /**
     * Handles only the save button id, reporting the event before submitting; clicks from any
     * other view fall through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_password:
                AppUtils.reportEvent("changePassP_save_click");
                submitPassword();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, which includes leaving through mActivity.finish() after a
        // successful change.
        AppUtils.reportEvent("changePassP_back_click");
    }

    /**
     * Each check that fails shows one alert and stops, in this order: empty field, pattern
     * mismatch, then confirmation mismatch. Only input that passes all three reaches the network
     * call.
     */
    public void submitPassword(){
        if(validateInputs()) {
            // The trimmed copy is used only for the pattern check; the request below sends the
            // text as typed.
            String before = newPasswordInput.getText().toString().trim();

            String pwdRexp = SensitiveWordFilter.getPasswordPattern();
            // Pattern.matches needs the whole string to match the expression, not just a part of
            // it.
            if(!Pattern.matches(pwdRexp, before)){
                DialogUtil.createDialog(mActivity, android.R.drawable.ic_dialog_alert,
                        android.R.string.dialog_alert_title, android.R.string.ok,
                        SensitiveWordFilter.getPasswordHint()).show();
                return;
            }
            // Exact comparison, so case and whitespace count: "abc " against "abc" shows the
            // mismatch alert.
            if (!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                DialogUtil.createDialog(
                        mActivity, android.R.drawable.ic_dialog_alert,
                        android.R.string.dialog_alert_title,
                        android.R.string.ok, getString(R.string.msg_error_new_psw))
                        .show();
            } else {
                // Asynchronous; only onResponse is overridden here. Retrofit's body() is null for
                // a non-2xx reply, and handlePasswordResponse then does nothing.
                NyxApiClient.getInstance().changePassword(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString()).enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        handlePasswordResponse(response.body());
                    }
                });
            }
        }
    }

    /**
     * Success needs a non-null response, non-null data and isSuccess(). Otherwise an alert appears
     * only while the fragment still has an activity and the response is non-null, so a null body
     * shows nothing.
     */
    final void handlePasswordResponse(NYXResponse nyxResponse){
        if(nyxResponse != null && nyxResponse.data != null && nyxResponse.isSuccess()){
            //modify current password
            NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
            // Writes the password value returned by the server onto the cached user and saves it
            // through setUser, so later reads of the current user carry it.
            nyxUser.password = nyxResponse.data.password;
            DoveboxApp.getInstance().setUser(nyxUser);

            CustomToast.showMessage(R.string.password_success);
            // The reply can arrive after the fragment has detached, so mActivity is checked before
            // finishing.
            if (mActivity != null){
                mActivity.finish();
            }
        }else if (mActivity != null && nyxResponse != null){
            String msg = nyxResponse.msg;

            // The server's own msg takes priority. Only when it is empty is the code mapped: for
            // example, code 11001 gives account_old_pswd_error, and any code not listed leaves msg
            // as it was.
            if (TextUtils.isEmpty(msg)) {
                int code = nyxResponse.code;
                switch (code) {
                    case 11001:
                        msg = getString(R.string.account_old_pswd_error);
                        break;
                    case ResponseCode.PASSWORD_ERROR:
                        msg = getString(R.string.pswd_format_error);
                        break;
                }
            }

            DialogUtil.createDialog(
                    mActivity, android.R.drawable.ic_dialog_alert,
                    android.R.string.dialog_alert_title,
                    android.R.string.ok, msg)
                    .show();
        }
    }

    /**
     * Checks the raw text, not the trimmed text, so a field of only spaces passes here. One alert
     * covers any mix of empty fields.
     */
    private boolean validateInputs(){
        boolean validation = false;
        if (TextUtils.isEmpty(oldPasswordInput.getText()
                .toString())
                || TextUtils.isEmpty(newPasswordInput
                .getText().toString()) || TextUtils.isEmpty(confirmPasswordInput.getText()
                .toString())) {
            DialogUtil.createDialog(mActivity, android.R.drawable.ic_dialog_alert,
                            android.R.string.dialog_alert_title, android.R.string.ok,
                            getString(R.string.password_not_null))
                    .show();

        }else{
            validation = true;
        }
        return validation;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the old-password field's window token to hide the keyboard before the screen
        // leaves.
        KeyboardUtil.hideSoftInput(mActivity, oldPasswordInput.getWindowToken());
        validateOnFocus = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        validateOnFocus = true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.set_again_password:
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // The window token is set on CommonUtils right before hideKeyboard is
                        // called, so the keyboard is closed before any alert from submitPassword
                        // appears.
                        CommonUtils.setWindowToken(oldPasswordInput.getApplicationWindowToken());
                        CommonUtils.hideKeyboard();
                        submitPassword();
                        return true;
                }
        }
        return false;
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle(getString(R.string.label_change_password));
        headerBackTopView.setBackVisible(true);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.layout_frag_setting_password, null);
        initViews();
        return rootView;
    }

    /**
     * Wires the fields after inflation; every lookup depends on rootView having been set in
     * getContainerView.
     */
    private void initViews(){
        submitButton = (TextView) rootView.findViewById(R.id.set_password);
        focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves a field and validation is on. The cast holds because
                // the listener is attached only to the inner EditTexts of the new and confirmation
                // fields, and the old-password field gets no length check.
                if(!hasFocus && validateOnFocus){
                    String pwd = ((EditText) v).getText().toString();
                    if ( pwd.length() < minLength || pwd.length() > maxLength) {
                        CustomToast.showMessage(SensitiveWordFilter.getPasswordHint());
                    }
                }
            }
        };

        oldPasswordInput = (EditTextWrapper) rootView.findViewById(R.id.set_old_password);
        EditText oldPassword = oldPasswordInput.getEditTextView();
        oldPassword.setHint(R.string.old_password);
        oldPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        newPasswordInput = (EditTextWrapper) rootView.findViewById(R.id.set_new_password);
        EditText newPassword = newPasswordInput.getEditTextView();
        SpannableString ss = new SpannableString(SensitiveWordFilter.getPasswordHint());//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11,true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping the span string in a SpannedString keeps the 11sp size on the hint.
        newPassword.setHint(new SpannedString(ss));
        newPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPassword.setOnFocusChangeListener(focusListener);

        confirmPasswordInput = (EditTextWrapper) rootView.findViewById(R.id.set_again_password);
        EditText confirmPassword = confirmPasswordInput.getEditTextView();
        confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPassword.setHint(R.string.confirm_password);
        // Done on this field is what onEditorAction listens for; the other two fields use Next,
        // which only moves focus.
        confirmPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmPassword.setOnFocusChangeListener(focusListener);
        confirmPasswordInput.setOnEditorActionListener(this);

        // The same view as submitButton, looked up again to attach the click listener.
        rootView.findViewById(R.id.set_password).setOnClickListener(this);
    }
}

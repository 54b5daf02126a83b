/*
 * Collects a new password twice and enables the submit button only while both fields hold at least
 * six characters after trimming. It then sends a reset request with an account id and verification
 * code read from PrefsHelper. On click, both entries must match exactly and each must pass
 * checkPassword, which shows a tip dialog for an empty value or one that fails the
 * SensitiveWordFilter regex. The server reply goes to handleChangeResult, which maps the response
 * code to a dialog and, on success, stores the new password in the static resetPassword.
 */
package com.l99.ui.login;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.nav.PrefsHelper;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.EditTextWrapper;
import com.l99.widget.HeaderBackTopView;

import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * 修改
 */
public class ChangePswFragment extends BaseFrag implements View.OnClickListener {

    /** 重置后的新密码，只留在内存里，供登录页自动登录 */
    static String resetPassword = "";

    EditTextWrapper pswEdit;
    EditTextWrapper confirmEdit;
    Button nextButton;
    private View rootView;
    /**
     * Keeps the most recent tip dialog so its confirm listener can dismiss it.
     */
    Dialog tipDialog;
    boolean confirmed = true;
    /**
     * Both values come from PrefsHelper in initViews and stay null when their keys are absent;
     * they are sent unchanged with the reset request.
     */
    private String accountId;
    private String verifyCode;
    /**
     * Only cancelled, in dismissLoading, and only when non-null.
     */
    private Dialog loadingDialog;

    @Override
    protected void setHeaderTop(HeaderBackTopView header) {
        header.setBackVisible(true);
        header.setTitle("修改密码");
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root; rootView must be set before initViews, which looks up every
        // child view from it.
        rootView = inflater.inflate(R.layout.findpassword_change_psw_layer, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        pswEdit = (EditTextWrapper) rootView.findViewById(R.id.edit_psw_txt);
        confirmEdit = (EditTextWrapper) rootView.findViewById(R.id.edit_regetition_psw);
        nextButton = (Button) rootView.findViewById(R.id.next_step_btn_two);
        pswEdit.getEditTextView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        pswEdit.getEditTextView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        pswEdit.getEditTextView().setHintTextColor(Color.parseColor("#bbbbbb"));
        confirmEdit.getEditTextView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        confirmEdit.getEditTextView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmEdit.getEditTextView().setHintTextColor(Color.parseColor("#bbbbbb"));

        SpannableString pswSS = new SpannableString(SensitiveWordFilter.getPasswordRule());
        // Size 14, measured in dip because the flag is true; the same span object is applied to
        // both hint strings.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14,true);
        pswSS.setSpan(sizeSpan, 0, pswSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wraps the styled text in an immutable SpannedString so the hint keeps the 14dip size.
        pswEdit.getEditTextView().setHint(new SpannedString(pswSS));

        SpannableString confirmPswSS = new SpannableString("确认新的密码");
        confirmPswSS.setSpan(sizeSpan, 0, confirmPswSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        confirmEdit.getEditTextView().setHint(new SpannedString(confirmPswSS));

        // Overrides the DONE action set above, so the first field moves on to the confirm field
        // while the confirm field keeps DONE.
        pswEdit.getEditTextView().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nextButton.setOnClickListener(this);

        // Keys "response_code" and "response_account_id" are read with a null default.
        verifyCode = PrefsHelper.getString("response_code", null);
        accountId = PrefsHelper.getString("response_account_id", null);

        pswEdit.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The two watchers apply the same rule from each side. For example, "abc123" (6)
                // with "abc12" (5) disables the button, and typing one more confirm character
                // enables it. Length is measured after trimming.
                if (TextUtils.isEmpty(confirmEdit.getText().toString()) || confirmEdit.getText().toString().trim().length() < 6 || s.toString().trim().length() < 6) {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.register_next_cannot_click);
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.main_button_click_selector);
                }
            }
        });

        confirmEdit.getEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(pswEdit.getText().toString()) || pswEdit.getText().toString().trim().length() < 6 || s.toString().trim().length() < 6) {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.register_next_cannot_click);
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.main_button_click_selector);
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.next_step_btn_two:
                AppUtils.reportEvent("resetPassP_login_click");
                // Equality and checkPassword use the raw text, but the value sent is trimmed.
                // Because && short-circuits, a failing first field shows one tip dialog and the
                // second check is skipped.
                if (pswEdit.getText().toString().equals(confirmEdit.getText().toString()) && checkPassword(pswEdit.getText().toString()) && checkPassword(confirmEdit.getText().toString())) {
                    final String newPassword = pswEdit.getText().toString().trim();
                    NyxApiClient.getInstance().resetPassword(accountId, verifyCode, newPassword).enqueue(new ApiCallback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            handleChangeResult(response.body(), newPassword);
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            super.onFailure(call, t);
                            // Runs after ApiCallback's own failure handling.
                            dismissLoading();
                        }
                    });
                } else if (!pswEdit.getText().toString().equals(confirmEdit.getText().toString())) {
                    CustomToast.showMessage(R.string.psw_unkown);
                }
                break;
        }
    }

    private boolean checkPassword(String password) {
        // Both checks also require mActivity; when it is null, neither dialog branch runs and the
        // method returns true.
        if (TextUtils.isEmpty(password) && mActivity != null) {
            tipDialog = DialogUtil.createTipDialog(mActivity, mActivity.getString(R.string.clew), mActivity.getString(R.string.password_no_air),
                    0, new ConfirmListener() {
                        @Override
                        public void confirmListener() {
                            confirmed = true;
                            tipDialog.dismiss();
                        }
                    });
            tipDialog.show();
            return false;
        }
        // Pattern.matches must match the whole string, so the password must fit the rule from
        // start to end.
        if (!Pattern.matches(SensitiveWordFilter.getPasswordRegex(), password) && mActivity != null) {
            tipDialog = DialogUtil.createTipDialog(mActivity, mActivity.getString(R.string.clew), SensitiveWordFilter.getPasswordRule(), 0, new ConfirmListener() {
                @Override
                public void confirmListener() {
                    confirmed = true;
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
            return false;
        }
        return true;
    }

    final void handleChangeResult(Response body, String newPassword) {
        // Nothing is shown unless the activity is attached, the body exists and isSuccess() holds;
        // only then is code examined.
        if (mActivity != null && body != null && body.isSuccess()) {
            if (body.code == ResponseCode.NYX_CODE_SUCCESS) {
                // Set only on NYX_CODE_SUCCESS, before the success dialog is shown.
                resetPassword = newPassword;
                String success = getString(R.string.msg_password_change_ok);
                DialogUtil.createActivityAlertDialog(getActivity(), getActivity(), android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title,
                        android.R.string.ok, success).show();
            } else if (body.code == ResponseCode.RANDCODE_ERROR) {
                String fail = getString(R.string.msg_fail_check_code);
                DialogUtil.createDialog(getActivity(), android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title,
                        android.R.string.ok, fail).show();
            } else if (body.code == 10014) {
                String out = getString(R.string.msg_fail_check_out);
                DialogUtil.createDialog(getActivity(), android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title,
                        android.R.string.ok, out).show();
            } else if (body.code == ResponseCode.NOT_FOUND) {
                String unkown = getString(R.string.unkown_user);
                DialogUtil.createDialog(getActivity(), android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title,
                        android.R.string.ok, unkown).show();
            }
        }
    }

    final void dismissLoading() {
        if (mActivity != null && loadingDialog != null)
            loadingDialog.cancel();
    }
}

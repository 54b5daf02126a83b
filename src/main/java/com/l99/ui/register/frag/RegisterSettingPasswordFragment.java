/*
 * Builds a one-column form with two password fields and a next button, and checks the entry when
 * the button is tapped. getContainerView creates the fields that submit later reads, so submit can
 * only run after the view has been built. The checks run in a fixed order: empty, then the rule
 * pattern from SensitiveWordFilter, then the match with the confirmation. The first check that
 * fails shows its toast and stops, and only a password that passes all three goes on to the
 * activity.
 */
package com.l99.ui.register.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.ui.register.RegisterActivity;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.util.regex.Pattern;

/**
 * 注册第三步：设置登录密码（两次输入一致，符合密码规则），然后填写资料。
 * The password is kept on RegisterActivity (countryCode, the field the other steps leave free)
 * until the profile step registers the account.
 */
public class RegisterSettingPasswordFragment extends BaseFrag {

    /**
     * Both fields are assigned in getContainerView and stay null until the view is built.
     */
    private EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setTitle(getString(R.string.password));
        top.setBackVisible(true);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The event is reported each time the view is built, not once per registration.
        AppUtils.reportEvent("third_step");
        LinearLayout layout = RegisterForm.column(mActivity);
        passwordEdit = RegisterForm.passwordField(layout, R.string.hint_password);
        confirmEdit = RegisterForm.passwordField(layout, R.string.confirm_password);
        TextView next = RegisterForm.button(layout, R.string.str_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEvent("setPassP_next_click");
                submit();
            }
        });
        return layout;
    }

    final void submit() {
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            CustomToast.showMessage(R.string.password_empty);
            return;
        }
        // Pattern.matches needs the whole password to match the regex, not just a part of it.
        if (!Pattern.matches(SensitiveWordFilter.getPasswordRegex(), password)) {
            CustomToast.showMessage(SensitiveWordFilter.getPasswordRule());
            return;
        }
        // The comparison is exact and case-sensitive, so a confirmation that differs by one
        // character or by case stops here.
        if (!password.equals(confirmEdit.getText().toString())) {
            CustomToast.showMessage(R.string.psw_unkown);
            return;
        }
        RegisterActivity activity = (RegisterActivity) mActivity;
        activity.countryCode = password;
        activity.showStep(3);
    }
}

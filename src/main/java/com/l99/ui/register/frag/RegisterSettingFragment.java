/*
 * Builds the last registration form in code and fills it from the current user when the arguments
 * mark a third-party sign-in. On submit it checks avatar, name, gender and birthday, then calls
 * the server. The path then splits. saveProfile updates the account and the cached user. register
 * creates the account and then chains into login, which stores the returned user and registers
 * push. Every server outcome ends in either finishWithResult or fail, and both clear the
 * submitting guard and the loading dialog.
 */
package com.l99.ui.register.frag;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.register.CSInternetPictures;
import com.l99.ui.register.RegisterActivity;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;

/**
 * 注册最后一步：头像、昵称、性别、生日。
 * <p>
 * A new phone account is registered with the number, password and country kept on
 * RegisterActivity, then signed in. A user who signed in with QQ, WeChat or Weibo and whose profile
 * is incomplete ("key_has_login") saves the profile instead. Either way the activity closes with
 * RESULT_OK for the caller to open the tab host.
 */
public class RegisterSettingFragment extends BaseFrag implements View.OnClickListener {

    /**
     * The request code that ties the picture picker's result to onActivityResult.
     */
    private static final int REQUEST_AVATAR = 81;

    /**
     * Read from the key_has_login argument. It chooses profile saving over registration and picks
     * which event name submit reports.
     */
    private boolean hasLogin;
    /**
     * Passed back unchanged in the result intent when it is present.
     */
    private String loginWay;

    private TextView avatarText;
    private ImageView avatarImage;
    private EditText nameEdit;
    private RadioGroup genderGroup;
    private TextView birthdayText;
    private TextView submitButton;

    /**
     * Set only by showAvatar, either from the picker or from the signed-in user's photo. submit
     * requires it.
     */
    private String avatarPath;
    /**
     * Either yyyy-MM-dd text from the date picker or the user's stored birthday as given.
     */
    private String birthday;
    /**
     * Blocks a second submit while a request chain is running. Only finishWithResult and fail
     * clear it.
     */
    private boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them both flags stay at their defaults and the phone
        // registration path runs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            hasLogin = arguments.getBoolean("key_has_login");
            loginWay = arguments.getString("login_way");
        }
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setTitle(getString(R.string.user_regist_str));
        top.setBackVisible(true);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.reportEvent("fourth_step");
        LinearLayout layout = RegisterForm.column(mActivity);
        // the picked avatar shows as its picture above the label that picks it
        avatarImage = new ImageView(mActivity);
        // Hidden until an avatar is known, so no empty box shows.
        avatarImage.setVisibility(View.GONE);
        int avatarSize = DoveboxApp.getInstance().dip2px(72);
        layout.addView(avatarImage, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        avatarText = RegisterForm.label(layout, getString(R.string.set_user_avatar));
        avatarText.setOnClickListener(this);
        nameEdit = RegisterForm.field(layout, R.string.pad_regist_user_hint_str, InputType.TYPE_CLASS_TEXT);

        genderGroup = new RadioGroup(mActivity);
        genderGroup.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton male = new RadioButton(mActivity);
        // Generated ids let the RadioGroup track the checked button and let checkedGender find it
        // again.
        male.setId(View.generateViewId());
        male.setText(R.string.label_rename_gender_male);
        // The tags hold the gender value sent to the server: 1 for male, 0 for female.
        male.setTag(1);
        RadioButton female = new RadioButton(mActivity);
        female.setId(View.generateViewId());
        female.setText(R.string.label_rename_gender_female);
        female.setTag(0);
        genderGroup.addView(male);
        genderGroup.addView(female);
        layout.addView(genderGroup);

        birthdayText = RegisterForm.label(layout, getString(R.string.chose_birthday));
        birthdayText.setOnClickListener(this);
        submitButton = RegisterForm.button(layout, R.string.regist_btn_str);
        submitButton.setOnClickListener(this);

        // A user coming from a third-party sign-in starts from what the platform gave.
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (hasLogin && user != null) {
            if (!TextUtils.isEmpty(user.name)) {
                nameEdit.setText(user.name);
            }
            // A gender other than 1 or 0 leaves both buttons unchecked, so the user must choose
            // one.
            if (user.gender == 1) {
                male.setChecked(true);
            } else if (user.gender == 0) {
                female.setChecked(true);
            }
            if (!TextUtils.isEmpty(user.photo_path)) {
                // Going through showAvatar also sets avatarPath, so a user with a platform photo
                // can submit without picking another.
                showAvatar(user.photo_path);
            }
            if (!TextUtils.isEmpty(user.birthday)) {
                birthday = user.birthday;
                birthdayText.setText(birthday);
            }
        }
        return layout;
    }

    @Override
    public void onClick(View v) {
        if (v == avatarText) {
            startActivityForResult(new Intent(mActivity, CSInternetPictures.class), REQUEST_AVATAR);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else if (v == birthdayText) {
            chooseBirthday();
        } else if (v == submitButton) {
            AppUtils.reportEvent(hasLogin ? "3rdLoginP_finish_click" : "lastStepP_finish_click");
            submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a non-empty path replaces the avatar. Cancelling keeps the
        // current one.
        if (requestCode == REQUEST_AVATAR && resultCode == Activity.RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("path"))) {
            showAvatar(data.getStringExtra("path"));
        }
    }

    private void showAvatar(String path) {
        avatarPath = path;
        avatarImage.setVisibility(View.VISIBLE);
        // The stored path is turned into the 200-size avatar URL before loading, while avatarPath
        // keeps the raw path for the server.
        ImageLoader2.getInstance().displayImage(AvatarUrls.avatar200Url(path), avatarImage, ImageOptions.avatarOptions());
    }

    private void chooseBirthday() {
        Calendar calendar = Calendar.getInstance();
        // The picker starts twenty years before today.
        calendar.add(Calendar.YEAR, -20);
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from zero, hence month + 1: 3 March 2001 arrives as
                // month 2 and becomes "2001-03-03". Locale.US keeps the digits ASCII whatever the
                // device locale.
                birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                birthdayText.setText(birthday);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private int checkedGender() {
        // With nothing checked, the id is -1, findViewById returns null and the method returns -1.
        // Otherwise it returns the Integer tag set when the button was built.
        View checked = genderGroup.findViewById(genderGroup.getCheckedRadioButtonId());
        return checked == null ? -1 : (Integer) checked.getTag();
    }

    final void submit() {
        final String name = nameEdit.getText().toString().trim();
        final int gender = checkedGender();
        // The checks run in form order and stop at the first failure, each showing that field's
        // prompt.
        if (TextUtils.isEmpty(avatarPath)) {
            CustomToast.showMessage(R.string.set_user_avatar);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            CustomToast.showMessage(R.string.tip_input_regist_user_len_str);
            return;
        }
        if (gender == -1) {
            CustomToast.showMessage(R.string.label_rename_gender_all);
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            CustomToast.showMessage(R.string.chose_birthday);
            return;
        }
        // The guard is checked after the fields, so an incomplete form still gets its prompt while
        // a request is running.
        if (submitting) {
            return;
        }
        submitting = true;
        showLoadingDialog(getString(R.string.str_submiting));
        // The loading dialog is already showing here. Every callback below closes it through
        // finishWithResult or fail.
        if (hasLogin) {
            saveProfile(name, gender);
        } else {
            register(name, gender);
        }
    }

    private void saveProfile(final String name, final int gender) {
        NyxApiClient.getInstance().saveAccountInfo(avatarPath, name, gender, birthday).enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                NYXResponse body = response.body();
                if (body != null && body.isSuccess()) {
                    // the signed-in user keeps its credential (the answer's user carries none)
                    NYXUser user = DoveboxApp.getInstance().getCurrentUser();
                    // With no cached user the screen still closes with success; only the local
                    // copy is skipped.
                    if (user != null) {
                        user.name = name;
                        user.gender = gender;
                        user.birthday = birthday;
                        user.photo_path = avatarPath;
                        saveUser(user);
                    }
                    finishWithResult();
                } else {
                    // A null body passes null, so fail shows the generic register_fail text.
                    fail(body != null ? body.message : null);
                }
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                fail(getString(R.string.network_unavailable));
            }
        });
    }

    private void register(final String name, final int gender) {
        final RegisterActivity activity = (RegisterActivity) mActivity;
        // The number and country values come from what the earlier steps stored on
        // RegisterActivity. The cast requires that host.
        NyxApiClient.getInstance().registerAccount(activity.verifyCode, activity.phone, name, activity.countryCode,
                gender, avatarPath, birthday, null, null, null).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                Response body = response.body();
                if (body != null && body.isSuccess()) {
                    // Registering does not sign the user in. Success chains into login with the
                    // same stored values, and the screen closes only after login succeeds.
                    login(activity.verifyCode, activity.phone, activity.countryCode);
                } else {
                    fail(body != null ? body.message : null);
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                fail(getString(R.string.network_unavailable));
            }
        });
    }

    /**
     * The new account signs in as LoginSecond does, so the tab host opens with its user.
     */
    private void login(String countryIso, String phone, String password) {
        NyxApiClient.getInstance().login(countryIso, phone, password, false).enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                NYXResponse body = response.body();
                // Success also needs a user in the answer. A successful body without one is
                // handled as a failure.
                if (body != null && body.isSuccess() && body.data != null && body.data.user != null) {
                    saveUser(body.data.user);
                    // Push is registered only after the new user has been stored.
                    AppUtils.registerPush();
                    finishWithResult();
                } else {
                    fail(body != null ? body.message : null);
                }
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                fail(getString(R.string.network_unavailable));
            }
        });
    }

    /**
     * Writes the user as JSON to preferences and commits it, then updates the in-memory app user
     * and the ServiceClient copy. Both the profile path and the login path use this method.
     */
    private void saveUser(NYXUser user) {
        PrefsHelper.putString("com.l99.dovebox.user", new Gson().toJson(user));
        PrefsHelper.commit();
        DoveboxApp.getInstance().updateUser(user);
        ServiceClient.saveUser(user);
    }

    final void finishWithResult() {
        submitting = false;
        hideLoadingDialog();
        // The guard and the dialog are reset before this check, so they are cleared even when the
        // activity is already closing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Intent data = new Intent();
        // login_way is added only when an argument supplied it.
        if (loginWay != null) {
            data.putExtra("login_way", loginWay);
        }
        mActivity.setResult(Activity.RESULT_OK, data);
        mActivity.finish();
        // Slides out in the direction opposite to the transitions used when this flow opens its
        // screens.
        mActivity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    final void fail(String message) {
        submitting = false;
        hideLoadingDialog();
        // An empty or null message falls back to the register_fail text.
        CustomToast.showMessage(TextUtils.isEmpty(message) ? getString(R.string.register_fail) : message);
    }
}

/*
 * Login screen that takes an account name (phone number or email) and a password, keeps the submit
 * button enabled only while both fields hold text, and sends the credentials through NyxApiClient.
 * While the account field contains '@', a dropdown offers the typed prefix joined to a fixed list
 * of mail suffixes. handleLoginResponse receives each reply; on success it stores the user as JSON
 * in preferences, updates the app-wide user, resets ServiceClient and finishes with RESULT_OK.
 * onActivityResult handles the country picker, which prefixes the field with a dialing code, and
 * the password-reset flow, which triggers an automatic login with the stored phone and new
 * password.
 */
package com.l99.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.widget.AutoPopAdapter;
import com.l99.dovebox.common.widget.AutoPopListWindow;
import com.l99.dovebox.common.widget.StringSelectListener;
import com.l99.interfaces.ActionListener;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.social.WeiboLogin;
import com.l99.ui.register.CSRegisterCountrySelectAct;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.utils.ResponseCode;
import com.l99.widget.EditTextWrapper;
import com.l99.widget.HeaderBackTopView;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own click, editor-action and suggestion-selection listener, so the views and
 * the suggestion adapter are wired by passing this.
 */
public class LoginSecond extends BaseAct implements View.OnClickListener, TextView.OnEditorActionListener, StringSelectListener {

    private View containerView;
    private EditTextWrapper passwordEdit;
    EditTextWrapper phoneEdit;
    Dialog loadingDialog;
    /**
     * Tracks whether the submit button is currently styled as enabled, so the text watchers
     * restyle it only on the change from disabled to enabled rather than on every keystroke.
     */
    boolean nextEnabled = false;
    TextView nextButton;
    private WeiboLogin activityResultHelper;

    @Override
    protected void setTitleTop(HeaderBackTopView titleView) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitle("登录");
        titleView.setBackVisible(true);
    }

    @Override
    protected View getContainerView() {
        containerView = LayoutInflater.from(this).inflate(R.layout.layout_login, null);
        return containerView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nextButton = (TextView) findViewById(R.id.next);

        findViewById(R.id.select_country_tv).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // initViews runs after nextButton is found because it disables it at once, and the
        // watchers it installs use nextButton on every edit.
        initViews();
    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        // The button starts disabled; the text watchers enable it once both fields are non-empty.
        nextButton.setClickable(false);
        initPhoneInput();
        initPasswordInput();

        // initPhoneInput sets any prefilled text before it adds its watcher, so the watcher first
        // runs on a user edit, by which time emailPopup has been built here.
        emailPopup = new AutoPopListWindow(this);
        loadEmailSuffixes();
        emailSuggestAdapter = new AutoPopAdapter(this, emailPopup.getMetrics2());
        emailSuggestAdapter.setListener(this);
        emailPopup.setAdapter(emailSuggestAdapter);
        emailPopup.applyAdapter();
        emailPopup.setOutsideTouchable(true);
        // The first size fits all 13 suffixes; showEmailSuggestions resizes to the filtered count
        // before each show.
        setSuggestionWidth();
        setSuggestionHeight(emailSuffixes);
    }

    private void initPhoneInput() {
        phoneEdit = (EditTextWrapper) this.findViewById(R.id.phone_register_num);
        phoneEdit.getEditTextView().setHint("床号/手机号");
        phoneEdit.getEditTextView().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        phoneEdit.getEditTextView().setHintTextColor(ActivityCompat.getColor(this, R.color.c4c4c4));
        phoneEdit.getEditTextView().setTextColor(ActivityCompat.getColor(this, R.color.light_black));
        phoneEdit.getEditTextView().setTextSize(15);
        phoneEdit.getEditTextView().setInputType(InputType.TYPE_CLASS_PHONE);
        // Extras take priority: when the intent carries any extras, only register_to_login_phone
        // is read, and the saved user_long_no preference is not consulted even if that extra is
        // absent.
        if (getIntent() != null&&getIntent().getExtras()!= null) {
            String loginPhoneToRegister = getIntent().getExtras().getString("register_to_login_phone");
            if (!TextUtils.isEmpty(loginPhoneToRegister)) {
                phoneEdit.getEditTextView().setText(loginPhoneToRegister);
                phoneEdit.getEditTextView().setSelection(loginPhoneToRegister.length());
                // phoneFilled is set by hand because this setText runs before the watcher below is
                // attached and so fires no afterTextChanged; the button stays disabled until the
                // password watcher sees text.
                phoneFilled = true;
            }


        } else {
            String phone = PrefsHelper.getString("user_long_no", "");
            if (!TextUtils.isEmpty(phone.trim())) {
                phoneEdit.getEditTextView().setText(phone);
                phoneEdit.getEditTextView().setSelection(phone.length());
                phoneFilled = true;
            }
        }

        phoneEdit.getEditTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        phoneEdit.setListener(new ActionListener() {

            @Override
            public void onAction() {
                CommonUtils.focusAndShowKeyboard(phoneEdit.getEditTextView());
            }
        });

        phoneEdit.getEditTextView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Suggestions open only while the popup is hidden, so further typing while it is
                // visible does not rebuild its list.
                if (s.toString().contains("@") && !emailPopup.isShowing()) {
                    showEmailSuggestions(s.toString());
                }
                // Any non-empty text marks the field filled and enables the button if the password
                // is filled too; emptying the field always disables the button and clears
                // nextEnabled, so the next fill can enable it again.
                if (!TextUtils.isEmpty(s.toString())) {
                    phoneFilled = true;
                    if (passwordFilled && phoneFilled && !nextEnabled) {
                        nextButton.setBackgroundResource(R.drawable.main_button_click_selector);
                        nextButton.setClickable(true);
                        nextButton.setFocusable(true);
                        nextEnabled = true;
                    }
                } else {
                    phoneFilled = false;
                    nextButton.setBackgroundResource(R.drawable.register_next_cannot_click);
                    nextButton.setClickable(false);
                    nextButton.setFocusable(false);
                    nextEnabled = false;
                }
            }
        });
    }


    private void initPasswordInput() {
        passwordEdit = (EditTextWrapper) findViewById(R.id.password_num);
        passwordEdit.getEditTextView().setHint("输入密码");
        passwordEdit.getEditTextView().setHintTextColor(ActivityCompat.getColor(this, R.color.c4c4c4));
        passwordEdit.getEditTextView().setTextColor(ActivityCompat.getColor(this, R.color.light_black));
        passwordEdit.getEditTextView().setTextSize(15);
        // set IME option
        passwordEdit.getEditTextView().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // set masked text
        passwordEdit.getEditTextView().setTransformationMethod(
                PasswordTransformationMethod.getInstance());
        // Editor actions from the password wrapper go to onEditorAction, where IME_ACTION_DONE
        // submits.
        passwordEdit.setOnEditorActionListener(this);

        passwordEdit.getEditTextView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher with the roles swapped, so whichever field is filled
                // second enables the button.
                if (!TextUtils.isEmpty(s.toString())) {
                    passwordFilled = true;
                    if (passwordFilled && phoneFilled && !nextEnabled) {
                        nextButton.setBackgroundResource(R.drawable.main_button_click_selector);
                        nextButton.setClickable(true);
                        nextButton.setFocusable(true);
                        nextEnabled = true;
                    }
                } else {
                    passwordFilled = false;
                    nextButton.setBackgroundResource(R.drawable.register_next_cannot_click);
                    nextButton.setClickable(false);
                    nextButton.setFocusable(false);
                    nextEnabled = false;
                }
            }
        });
    }

    /**
     * Reused between calls: cleared and refilled with one candidate per suffix, in suffix order.
     */
    private List<String> matchedEmails;
    private ArrayList<String> emailSuffixes;

    private void showEmailSuggestions(String s) {
        if (TextUtils.isEmpty(s))
            return;
        String[] separated = s.toString().split("@");
        // Text made only of '@' characters, such as "@" alone, splits into an empty array because
        // Java drops trailing empty strings, so it returns here; "@x" gives an empty prefix and
        // bare suffixes as candidates.
        if (separated.length < 1)
            return;
        String match = separated[0];
        if (matchedEmails == null)
            matchedEmails = new ArrayList<>();
        else
            matchedEmails.clear();
        for (String suffix : emailSuffixes) {
            StringBuffer buffer = new StringBuffer();
            matchedEmails.add(buffer.append(match).append(suffix).toString());
        }
        // This check also keeps onStringSelected from reopening the popup: setting the chosen
        // address fires the watcher, and the address equals one of its own candidates.
        boolean needShowEmailSuggestList = true;
        for (String email : matchedEmails) {
            if (email.equals(phoneEdit.getEditTextView().getText().toString())) {
                needShowEmailSuggestList = false;
                break;
            }
        }
        // an already complete address needs no suggestions
        if (!needShowEmailSuggestList) {
            return;
        }
        if (filteredEmails == null)
            filteredEmails = new ArrayList<>();
        else
            filteredEmails.clear();
        // Filtering uses contains on the full text, so the part after '@' narrows the list; if
        // nothing matches, the popup still opens with zero height.
        for (String email : matchedEmails) {
            if (email.contains(phoneEdit.getEditTextView().getText().toString()))
                filteredEmails.add(email);
        }
        setSuggestionWidth();
        setSuggestionHeight(filteredEmails);
        emailSuggestAdapter.setItems(filteredEmails);
        emailPopup.showAsDropDown(phoneEdit.getEditTextView());
    }

    private ArrayList<String> filteredEmails;

    /**
     * Fixed, ordered list of 13 domain suffixes, each beginning with '@', appended to the typed
     * prefix to form candidates.
     */
    private void loadEmailSuffixes() {
        emailSuffixes = new ArrayList<>();
        emailSuffixes.add("@sina.com");
        emailSuffixes.add("@163.com");
        emailSuffixes.add("@qq.com");
        emailSuffixes.add("@126.com");
        emailSuffixes.add("@vip.sina.com");
        emailSuffixes.add("@sina.cn");
        emailSuffixes.add("@hotmail.com");
        emailSuffixes.add("@gmail.com");
        emailSuffixes.add("@sohu.com");
        emailSuffixes.add("@139.com");
        emailSuffixes.add("@wo.com.cn");
        emailSuffixes.add("@189.cn");
        emailSuffixes.add("@21cn.com");
    }

    private void setSuggestionWidth() {
        int screenWidth = DoveboxApp.screenWidth;
        // The 250 is subtracted without density scaling; a screenWidth of 1080 gives a popup 830
        // wide.
        int popupWith = screenWidth - 250;
        emailPopup.setWidth(popupWith);
    }

    private void setSuggestionHeight(List<String> emailSet) {
        // Allows 20 per row scaled by the popup's display density, truncated to int: 4 rows at
        // density 2.0 give 4*20*2 = 160, and all 13 rows at density 3.0 give 780.
        int height = emailSet.size()*20;
        height = (int) (height * emailPopup.getMetrics2().density);
        emailPopup.setHeight(height);
    }


    AutoPopListWindow emailPopup;
    private AutoPopAdapter emailSuggestAdapter;


    /**
     * 注册的编辑框是否填入了电话号码
     */
    boolean phoneFilled;
    /**
     * Set by the password watcher; together with phoneFilled it decides whether the submit button
     * is enabled.
     */
    boolean passwordFilled;


    @Override
    public void onStringSelected(String selectedStr) {
        emailPopup.dismiss();
        phoneEdit.getEditTextView().setText(selectedStr);
        phoneEdit.getEditTextView().setSelection(selectedStr.length());
        // The password field is only made focusable here; focus is not requested.
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View v) {
        // Both keyboards are hidden before dispatch, for every clicked view, including ids with no
        // case below.
        KeyboardUtil.hideSoftInput(this, phoneEdit.getWindowToken());
        KeyboardUtil.hideSoftInput(this, passwordEdit.getWindowToken());
        switch (v.getId()) {
            case R.id.view_top_back:
                AppUtils.reportEvent("loginP_back_click");
                finish();
                overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
                break;
            case R.id.select_country_tv:
                AppUtils.reportEvent("loginP_chooseNum_click");
                // Request code 77 routes the picked country back to onActivityResult.
                Navigator.startActivity(this, CSRegisterCountrySelectAct.class, 77,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.next:
                AppUtils.reportEvent("loginP_login_click");
                // The watchers enable the button for whitespace-only text, so this trimmed check
                // is what stops such input and shows an alert instead of a request.
                if (phoneEdit.getText().toString().trim().equals("") || passwordEdit.getText().toString().trim().equals("")) {
                    DialogUtil.createDialog(this, android.R.drawable.ic_dialog_alert, android.R.string.dialog_alert_title, android.R.string.ok,
                            getString(R.string.name_pass_null)).show();
                    return;
                }
                hideKeyboard();
                submitLogin();
                break;
            case R.id.forget_password:
                AppUtils.reportEvent("loginP_forgetPass_click");
                // Request code 81 makes a successful reset trigger the automatic login in
                // onActivityResult.
                Navigator.startActivity(LoginSecond.this, FindPasswordActivity.class, 81, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;

            default:
                break;
        }
    }


    /**
     * Called last in saveUserSession, after the new user is stored.
     */
    private void trackLoginEvent() {
        AppUtils.registerPush();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultHelper != null) {
            activityResultHelper.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 64:
                if (resultCode == RESULT_OK) {
                    Navigator.startActivity(this, IndexTabHostActivity.class);
                    finish();
                }
                break;
            case 75:
                if (resultCode == RESULT_OK) {
                    AppUtils.reportEvent("click_Added_next");
                    finish();

                }
                break;
            case 77:
                // The country picker returns the dialing code and ISO country; the ISO value is
                // kept for later manual logins.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    countryCode = data.getStringExtra("countryCode");
                    countryIso = data.getStringExtra("country");
                    String countryName = data.getStringExtra("countryName");
                    // The field is replaced by the code plus a space, for example "+86 ", in gray;
                    // SPAN_INCLUSIVE_EXCLUSIVE keeps digits typed after it in the normal color,
                    // and the phone watcher marks the field filled.
                    SpannableString spannableString = new SpannableString(countryCode + " ");
                    spannableString.setSpan(new ForegroundColorSpan(ActivityCompat.getColor(this, R.color.text_gray_color)),
                            0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    phoneEdit.getEditTextView().setText(spannableString);
                    phoneEdit.getEditTextView().setSelection(spannableString.length());
                    CommonUtils.focusAndShowKeyboard(phoneEdit.getEditTextView());
                }
                break;
            // Only passes RESULT_OK on to this screen's caller; the screen stays open.
            case 74:
                if (resultCode == RESULT_OK) {
                    this.setResult(RESULT_OK);
                }
                break;
            case 81:
                if (resultCode == RESULT_OK) {
                    AppUtils.reportEvent("click_Added_next");
                    // The reset flow leaves the phone in preferences and the new password in
                    // ChangePswFragment.resetPassword, and the ISO falls back to "CN" when none is
                    // stored. Login runs only when phone and password are both non-empty and uses
                    // none of the on-screen fields.
                    String fp_phone = PrefsHelper.getString("find_psw_mobile_phone" ,"");
                    String fp_new_password = ChangePswFragment.resetPassword;
                    String fp_iso = PrefsHelper.getString("country", "CN");
                    if (fp_phone.length() !=0 && fp_new_password.length() != 0) {
                        requestLogin(fp_phone, fp_new_password, fp_iso);
                        if(loadingDialog == null)
                            loadingDialog = DialogUtil.createDialog(this, getString(R.string.loading));
                        if(!loadingDialog.isShowing())
                            loadingDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Enqueues the call and returns at once; callers show the loading dialog right after, and both
     * callbacks close it.
     */
    private void requestLogin(final String loginName, final String loginPsw,String countryISO) {
        NyxApiClient.getInstance().login(countryISO,loginName, loginPsw,false)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        // Retrofit gives a null body for a non-2xx status, which
                        // handleLoginResponse handles by only closing the loading dialog.
                        handleLoginResponse(response.body());
                    }

                    @Override public void onFailure(Call<NYXResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        if(loadingDialog != null && loadingDialog.isShowing()){
                            loadingDialog.cancel();
                        }
                        // The error alert is skipped once the activity is finishing, so no dialog
                        // is attached to a closing window.
                        if(!isFinishing()) {
                            DialogUtil.createDialog(LoginSecond.this, android.R.drawable.ic_dialog_alert,
                                    android.R.string.dialog_alert_title, android.R.string.ok,
                                    getString(R.string.network_unavailable)).show();
                        }
                    }
                });
    }



    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the DONE action from a view whose id is layout_edit_text submits; returning true
        // marks the action consumed, while any other action returns false and keeps its default
        // handling.
        boolean handled = false;
        switch (v.getId()) {

            case R.id.layout_edit_text:
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        hideKeyboard();
                        submitLogin();
                        handled = true;
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

        return handled;
    }

    private void hideKeyboard() {
        // CommonUtils.hideKeyboard acts on a window token set beforehand, so the phone field's
        // token is stored first.
        CommonUtils.setWindowToken(phoneEdit.getApplicationWindowToken());
        CommonUtils.hideKeyboard();
    }

    private void submitLogin() {
        // Both values are trimmed, then all spaces are removed from the account name only: " 138
        // 0000 1111 " becomes "13800001111" and "+86 138..." becomes "+86138...", while the
        // password keeps inner spaces.
        final String name = phoneEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();
        final String phoneNumber = name.replace(" ", "");

        // countryIso is "CN" unless the country picker has returned another value.
        requestLogin(phoneNumber, password,countryIso);
        // The loading dialog is created once and reused; the isShowing check keeps a second submit
        // from showing it twice.
        if(loadingDialog == null)
            loadingDialog= DialogUtil.createDialog(LoginSecond.this, getString(R.string.loading));
        if(!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Success needs a non-null response, non-null data and isSuccess(); a blocked account gets a
     * dialog leading to FindPasswordActivity, other failures show the server message when there is
     * one, and a null response shows nothing.
     */
    private void handleLoginResponse(NYXResponse response) {

        // The loading dialog is closed before branching, so it does not stay up once any response
        // arrives.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
        if (response != null && response.data != null && response.isSuccess()) {
            onLoginSuccess(response);
        } else if (response != null) {
            if(response.code == ResponseCode.ACCOUNT_IS_BLOCKED){
                DialogUtil.createDialog(LoginSecond.this,getResources().getString(R.string.error_account_is_blocked),mErrorStatus401Listener);
            }else {
                String message = response.message;
                if(message != null){
                    DialogUtil.createDialog(this,android.R.drawable.ic_dialog_info,android.R.string.dialog_alert_title,android.R.string.ok,message).show();
                }
            }
        }
    }
    /**
     * Button handler for the blocked-account dialog; it opens FindPasswordActivity without a
     * request code, so returning from it skips the automatic login of case 81.
     */
    private final DialogInterface.OnClickListener mErrorStatus401Listener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    Intent intent=new Intent(LoginSecond.this,FindPasswordActivity.class);
                    startActivity(intent);
                }
            };
    private void onLoginSuccess( NYXResponse response) {
        if (response.data == null) {
            return;
        }

        saveUserSession(response);
        // The keyboard is hidden through the decor view token before finishing, and RESULT_OK
        // reports the successful login to the caller.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        setResult(RESULT_OK);
        finish();
    }


    /**
     * The push alias is set from account_id only when the app already reports a logged-in state,
     * checked before updateUser stores the new user. The user is then written as JSON under
     * com.l99.dovebox.user and committed before the in-memory user is updated, ServiceClient is
     * reset and push is registered.
     */
    private void saveUserSession(NYXResponse response) {
        if (response.data != null) {
            if (DoveboxApp.getInstance().isLoggedIn() && response.data.user != null) {
                MiPushClient.setAlias(LoginSecond.this,""+response.data.user.account_id, null);
            }
            Gson gson = new Gson();
            PrefsHelper.putString("com.l99.dovebox.user", gson.toJson(response.data.user));
            PrefsHelper.commit();
            DoveboxApp.getInstance().updateUser(response.data.user);
            ServiceClient.reset();
            trackLoginEvent();
        }
    }

    /**
     * Builds managed dialogs by id: four reuse DialogUtil with a message string, and 10009 builds
     * a prompt whose OK button opens a password-recovery web page through ACTION_VIEW and whose
     * cancel button dismisses it; any other id returns null.
     */
    @Override protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder alertBuilder;
        switch (id) {
            case 11001:
                dialog = DialogUtil.createDialog(this, id, getString(R.string.error_login_fail), false);
                break;
            case 10007:
                dialog = DialogUtil.createDialog(this, id, getString(R.string.error_auth_fail), false);
                break;
            case 10008:
                dialog = DialogUtil.createDialog(this, id, getString(R.string.error_client_version), false);
                break;
            case 10010:
                dialog = DialogUtil.createDialog(this, id, getString(R.string.name_pass_null), false);
                break;
            case 10009:
                alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle(R.string.prompt);
                alertBuilder.setIcon(android.R.drawable.ic_dialog_info);
                alertBuilder.setMessage(R.string.msg_web_find_password);
                alertBuilder.setPositiveButton(R.string.btn_alert_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("http://www.bedsite.example/profile/findpassword");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
                alertBuilder.setNegativeButton(R.string.btn_ActionSheet_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog = alertBuilder.create();

                break;
        }
        return dialog;
    }

    /**
     * Managed dialogs are created once per id and reused, and onPrepareDialog runs before each
     * show, so these three messages are set again on every display.
     */
    @Override protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 10007:
                ((AlertDialog) dialog).setMessage(getString(R.string.error_auth_fail));
                break;
            case 10008:
                ((AlertDialog) dialog).setMessage(getString(R.string.error_client_version));
                break;
            case 11001:
                ((AlertDialog) dialog).setMessage(getString(R.string.error_login_fail));
                break;
        }
    }

    /**
     * Defaults until the country picker returns: countryCode is only shown in the field, while
     * countryIso is sent with each manual login.
     */
    private String countryCode = "+86";
    private String countryIso = "CN";

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open after this screen leaves the
        // foreground.
        hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        // Reports the same event as the back click, then lets the default handling finish the
        // activity.
        AppUtils.reportEvent("loginP_back_click");
        super.onBackPressed();
    }
}

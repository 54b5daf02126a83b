/*
 * Serves as the entry screen for signed-out users. It shows a looping pager of four guide images
 * with a dot indicator, buttons that open the account login and registration screens, and QQ,
 * Weibo and WeChat sign-in icons. Each third-party flow shows the shared loadingDialog while the
 * server is contacted. handleLoginResponse then binds the account, saves the user and opens the
 * main tab or the profile-completion screen, or shows the server's message. Screens started here
 * report back through onActivityResult using request codes 63, 64, 75 and 80. loginWay holds the
 * last chosen provider so later steps can pass it on to registration.
 */
package com.l99.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXThirdResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.social.BedLogin;
import com.l99.ui.login.social.ErrorCallback;
import com.l99.ui.login.social.PreLoginCallback;
import com.l99.ui.login.social.QqLogin;
import com.l99.ui.login.social.ServerLoginCallback;
import com.l99.ui.login.social.WeiboLogin;
import com.l99.ui.register.RegisterActivity;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.DotsLinearLayout;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.looperviewpagerall.CSLooperViewPager;

import retrofit2.Call;
import retrofit2.Response;

public class Login extends BaseAct implements View.OnClickListener {
    /** 退出登录时置为 true（LogoutHandler） */
    public static boolean changType;
    DotsLinearLayout dotsIndicator;
    /**
     * The length of this array drives both the pager's pages (through the adapter) and the number
     * of dots set at the end of initViews.
     */
    private final int[] guideImages = {
            R.drawable.lead_001, R.drawable.lead_002, R.drawable.lead_003, R.drawable.lead_004};
    private CSLooperViewPager viewPager;

    @Override
    protected View getContainerView() {
        View contentView = getLayoutInflater().inflate(R.layout.guide_act, null);
        initViews(contentView);
        return contentView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView title) {
        // The shared header from BaseAct is hidden because the guide layout supplies its own
        // buttons.
        title.setVisibility(View.GONE);
    }

    private void initViews(View layout) {
        dotsIndicator = ((DotsLinearLayout) layout.findViewById(R.id.ll));
        Button loginButton = (Button) layout.findViewById(R.id.lead_btn);
        Button registerButton = (Button) layout.findViewById(R.id.register__btn);
        ImageView qqLoginView = (ImageView) layout.findViewById(R.id.qq_login);
        ImageView wxLoginView = (ImageView) layout.findViewById(R.id.wx_login);
        ImageView wbLoginView = (ImageView) layout.findViewById(R.id.wb_login);
        qqLoginView.setOnClickListener(this);
        wxLoginView.setOnClickListener(this);
        wbLoginView.setOnClickListener(this);
        viewPager = (CSLooperViewPager) layout.findViewById(R.id.viewpaper);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordEvent("registerP_register_click");
                // Request code 64 is handled in onActivityResult: RESULT_OK opens the main tab,
                // and 1024 forwards the returned extras to LoginSecond.
                Navigator.startActivity(Login.this, RegisterActivity.class, 64,
                        R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordEvent("registerP_login_click");
                // The current user is checked at click time, so a user restored after onCreate
                // still skips the login screen.
                routeByLoginState();
            }
        });
        // The activity is also handed to the adapter as a click listener; onClick acts only on the
        // three login-icon ids and ignores any other view.
        LoginPagerAdapter mGuideAdapter = new LoginPagerAdapter(this, guideImages, this);
        viewPager.setAdapter(mGuideAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                recordEvent("registerP_lobbyPage_slide");
                // The dot follows the page index reported by the looping pager, so the indicator
                // and the visible image stay in step.
                dotsIndicator.setCurrentPositionDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {

                }
            }
        });
        // One dot per guide image, e.g. four drawables give four dots.
        dotsIndicator.setDotCount(guideImages.length);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordEvent("loginP_toLogin_visit");
        // Clears the mobile-register toast flag and commits at once, so a stale value is gone
        // before any screen started from here reads it.
        PrefsHelper.putString(AppConstants.showToastMobileRegisterKey, "");
        PrefsHelper.commit();

        // A user already in memory never sees the guide: routeByLoginState opens the main tab and
        // finishes this activity.
        if (DoveboxApp.getInstance().getCurrentUser() != null) {
            routeByLoginState();
        }
    }

    private void recordEvent(String event) {
        AppUtils.reportEvent(event);
    }

    /****************************** 第三方登录 ******************************/

    private String loginWay; // 登录方式

    @Override
    public void onClick(View v) {
        // loginWay is set before the flow starts because handleLoginResponse, handleBindResponse
        // and onActivityResult read it later to tell registration which provider was used.
        switch (v.getId()) {
            case R.id.wx_login:
                loginWay = "wx";
                recordThirdLoginClick("wx_login");
                loginWithWx();
                break;
            case R.id.wb_login:
                loginWay = "wb";
                recordThirdLoginClick("wb_login");
                loginWithWeibo();
                break;
            case R.id.qq_login:
                loginWay = "qq";
                recordThirdLoginClick("qq_login");
                loginWithQq();
                break;
        }
    }

    private void recordThirdLoginClick(String infoType) {
        // The provider tag is sent as the event and the screen label as its parameter.
        AppUtils.reportEventWithParam(infoType, "initP_3rdlogin_choose");
    }

    /*******************************************************************************/

    final void routeByLoginState() {
        // No user opens LoginSecond for a result (code 63); a user goes straight to the main tab.
        if (DoveboxApp.getInstance().getCurrentUser() == null) {
            openLoginSecond();
        } else openMainTab();
    }

    private void openLoginSecond() {
        Navigator.startActivity(this, LoginSecond.class, 63,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void openMainTab() {
        Navigator.startActivity(this, IndexTabHostActivity.class);
        // Finishing takes the guide screen off the back stack, so Back from the main tab does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the handler makes the WeChat callbacks, which check it, drop any result that
        // arrives after the activity is gone.
        if (handler != null) { // 清除所有消息
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /***************************** 第三方登录 ********************************/

    private QqLogin thirdLoginTask;

    private void loginWithQq() {
        // Any earlier QQ session is logged out first, so only one QQ task is alive and the field
        // always points to the latest one.
        if (thirdLoginTask != null)
            thirdLoginTask.logout();
        thirdLoginTask = BedLogin.loginQq(this,
                new ErrorCallback() {
                    @Override
                    public void onCancel() {
                        // In this flow onCancel creates the shared loading dialog on first use and
                        // shows it, unless it is already visible or the activity is finishing.
                        if (loadingDialog == null)
                            loadingDialog = DialogUtil.showLoadingDialog(Login.this, getString(R.string.third_login_title));
                        if (!loadingDialog.isShowing() && !isFinishing())
                            loadingDialog.show();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.cancel();
                        // A null exception is treated as the user cancelling; a real exception is
                        // logged and reported as a generic failure.
                        if (e == null)
                            CustomToast.showMessage(getString(R.string.third_login_cancel));
                        else {
                            e.printStackTrace();
                            CustomToast.showMessage(getString(R.string.third_login_failed));
                        }
                    }
                },
                newLoginCallback(), newThirdLoginListener());
    }


    private WeiboLogin thirdLoginHelper;

    private void loginWithWeibo() {
        // The Weibo helper is kept in a field because onActivityResult must forward the SDK's
        // result to it.
        thirdLoginHelper = BedLogin.loginSina(this,
                new ErrorCallback() {
                    @Override
                    public void onCancel() {
                        if (loadingDialog == null)
                            loadingDialog = DialogUtil.showLoadingDialog(Login.this, getString(R.string.third_login_title));
                        if (!loadingDialog.isShowing() && !isFinishing())
                            loadingDialog.show();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.cancel();
                        if (e == null)
                            CustomToast.showMessage(getString(R.string.third_login_cancel));
                        else {
                            e.printStackTrace();
                            CustomToast.showMessage(getString(R.string.third_login_failed));
                        }
                    }
                },
                newLoginCallback(), newThirdLoginListener());
    }

    private void loginWithWx() {
        // WeChat callbacks are not touched directly; both error and prepare work is posted to
        // handler and is skipped once onDestroy has cleared it.
        BedLogin.loginWeixin(this, new ErrorCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(final Exception e) {
                if (handler != null) {
                    handler.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         if (loadingDialog != null && loadingDialog.isShowing())
                                             loadingDialog.cancel();
                                         // With an exception, a toast appears only if its message
                                         // is non-empty; an exception without a message closes the
                                         // dialog silently.
                                         if (e == null)
                                             CustomToast.showMessage(getString(R.string.third_login_cancel));
                                         else if (!TextUtils.isEmpty(e.getMessage())) {
                                             CustomToast.showMessage(e.getMessage());
                                         }
                                     }
                                 }
                    );
                }
            }
        }, newLoginCallback(), new PreLoginCallback() { // 向服务器提示登录
            @Override
            public void onPrepare() {
                if (handler != null) {
                    handler.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         if (loadingDialog == null)
                                             loadingDialog = DialogUtil.showLoadingDialog(Login.this, getString(R.string.third_login));
                                         if (!loadingDialog.isShowing() && !isFinishing())
                                             loadingDialog.show();
                                     }
                                 }
                    );
                }
            }
        });
    }

    // 服务器登录回调
    @NonNull
    private ServerLoginCallback newLoginCallback() {
        // A fresh callback is built for each flow: success goes to handleLoginResponse, and
        // failure closes the dialog and shows the network error.
        return new ServerLoginCallback() {
            @Override
            public void onSuccess(NYXThirdResponse response) {
                handleLoginResponse(response);
            }

            @Override
            public void onFailure() {
                showNetworkError();
            }
        };
    }

    // 向服务器提示登录
    @NonNull
    private PreLoginCallback newThirdLoginListener() {
        return new PreLoginCallback() {
            @Override
            public void onPrepare() {
                // The dialog is created only once, so whichever flow creates it first fixes its
                // text (third_login here, third_login_title in the QQ and Weibo cancel paths).
                if (loadingDialog == null)
                    loadingDialog = DialogUtil.showLoadingDialog(Login.this, getString(R.string.third_login));
                if (!loadingDialog.isShowing() && !isFinishing())
                    loadingDialog.show();
            }
        };
    }

    /**
     * 处理登录请求
     */
    private void handleLoginResponse(final NYXThirdResponse loginResponse) {
        // A response that arrives after the activity started finishing is ignored, so no dialog or
        // navigation is attempted on a closing screen.
        if (isFinishing()) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        if (loginResponse != null) {
            // Code 11020 sends the whole response back to the bind endpoint; if its message is
            // null nothing more happens, and the loading dialog is already closed.
            if (loginResponse.code == 11020) { // 需要绑定第三方
                if (loginResponse.message != null) { //绑定第三方
                    NyxApiClient.getInstance().bindThirdAccount(loginResponse).enqueue(new ApiCallback<NYXThirdResponse>() {
                        @Override
                        public void onResponse(Call<NYXThirdResponse> call, Response<NYXThirdResponse> response) {
                            // body() may be null for an unsuccessful HTTP response;
                            // handleBindResponse checks for null before use.
                            handleBindResponse(response.body());
                        }

                        @Override
                        public void onFailure(Call<NYXThirdResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            showNetworkError();
                        }
                    });
                }
            } else if (loginResponse.code == ResponseCode.NYX_CODE_SUCCESS) { // 登录成功
                // A success code without user data ends silently, leaving the user signed out.
                if (loginResponse.data == null || loginResponse.data.user == null)
                    return;
                // The user is stored through ServiceClient and, in saveUserInfo, as JSON in prefs
                // and on the app instance.
                ServiceClient.saveUser(loginResponse.data.user);
                saveUserInfo(loginResponse);
                // The profile counts as incomplete if gender is -1, the name or photo path is
                // empty, or birthday is empty with age 0. For example, age 25 with no birthday
                // passes, but age 0 with no birthday opens registration under code 80.
                if (loginResponse.data.user.gender == -1 || TextUtils.isEmpty(loginResponse.data.user.name)
                        || TextUtils.isEmpty(loginResponse.data.user.photo_path)
                        || (TextUtils.isEmpty(loginResponse.data.user.birthday) && loginResponse.data.user.age == 0)) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("enter_int", 3);
                    bundle.putBoolean("enter_dovebox", true);
                    bundle.putString("login_way", loginWay);
                    bundle.putBoolean("key_has_login", true);
                    Navigator.startActivity(this, RegisterActivity.class, bundle, 80);
                } else openMainTab();
            } else if (!TextUtils.isEmpty(loginResponse.message)) {
                // Any other code shows the server's message in a tip dialog; an empty message
                // shows nothing.
                alertDialog = DialogUtil.createTipDialog(this, getString(R.string.clew), loginResponse.message, 0, new ConfirmListener() {
                    @Override
                    public void confirmListener() {
                        alertDialog.cancel();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * 处理第三方账户绑定回调
     */
    private void handleBindResponse(final NYXThirdResponse bindResponse) {
        if (isFinishing()) {
            return;
        }

        // All three conditions must hold; a null body or missing data skips both the user save and
        // the redirect.
        if (bindResponse != null && bindResponse.data != null && bindResponse.isSuccess()) {
            // 绑定成功后，直接进入首页
            if (bindResponse.data.user != null) {
                DoveboxApp.getInstance().setUser(bindResponse.data.user);
                ServiceClient.saveUser(bindResponse.data.user);
                // openMainTab finishes this activity, but redirectToRegisterWithLoginWay below
                // still runs whether or not a user was returned.
                openMainTab();
            }

            AppUtils.redirectToRegisterWithLoginWay(this, loginWay);
        }

        // Code 11029 is checked separately from the success branch and shows the server's message
        // with a single acknowledge button.
        if (bindResponse != null && bindResponse.code == 11029) {
            DialogUtil.showDialog(this, 0, 0,
                    R.string.known, bindResponse.message).show();
        }

    }

    /**
     * One alert and one loading dialog are shared by every login flow.
     */
    Dialog alertDialog, loadingDialog;

    /**
     * 网络连接异常
     */
    final void showNetworkError() {
        // The loading dialog is closed first so the error dialog is not left behind a spinner.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
        DialogUtil.showDialog(this,
                android.R.drawable.ic_dialog_alert,
                android.R.string.dialog_alert_title, android.R.string.ok,
                getString(R.string.network_unavailable)).show();
    }

    /**
     * Created during construction with the no-argument constructor, so posted runnables run on the
     * looper of the thread that built the activity.
     */
    Handler handler = new Handler();

    private void saveUserInfo(final NYXThirdResponse response) {
        // When data is null nothing is cached and the in-memory user is left unchanged.
        if (response.data != null) {
            // 缓存当前用户信息
            Gson gson = new Gson();
            String json = gson.toJson(response.data.user);
            // The key holds the user serialized by Gson; it is committed before the app-wide user
            // is replaced.
            PrefsHelper.putString("com.l99.dovebox.user", json);
            PrefsHelper.commit();
            DoveboxApp.getInstance().setUser(response.data.user);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the Weibo helper first, whatever its request code, and then
        // handled by the switch below.
        if (thirdLoginHelper != null) // 微博第三方登录回调
            thirdLoginHelper.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            /** 注册页面回调
             * RESULT_OK:表示登录成功
             **/
            case 64:
                // RESULT_OK from registration means the user is already signed in.
                if (resultCode == RESULT_OK) {
                    openMainTab();
                } else if (resultCode == 1024) {
                    // 转向登录页面
                    Navigator.startActivity(this, LoginSecond.class,
                            data.getExtras(), 63, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                break;
            // Code 63 comes from LoginSecond, started either directly or by the 1024 forward
            // above.
            case 63:  // 登录页面回调
                if (resultCode == RESULT_OK) {
                    // 重置找回密码--发送短信记录的 手机号及其密码
                    PrefsHelper.putString("find_psw_mobile_phone", "");
                    PrefsHelper.putString("change_psw", "");
                    ChangePswFragment.resetPassword = "";
                    PrefsHelper.commit();
                    openMainTab();
                }
                break;
            // On RESULT_OK the user is sent to registration with the provider chosen last.
            case 75:
                if (resultCode == RESULT_OK)
                    AppUtils.redirectToRegisterWithLoginWay(this, loginWay);
                break;
            case 80:
                // Code 80 comes from profile completion: success registers for push and opens the
                // main tab.
                if (resultCode == RESULT_OK) {
                    AppUtils.registerPush();
                    openMainTab();
                } else {
                    // Leaving profile completion without RESULT_OK clears the in-memory user that
                    // saveUserInfo set, so this screen no longer treats the user as signed in.
                    DoveboxApp.getInstance().setUser((NYXUser)null);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Auto-scroll is stopped while the screen is hidden and restarted in onResume, keeping the
        // pair balanced across visibility changes.
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null)
            viewPager.startAutoScroll();
    }

    @Override
    public void onBackPressed() {
        // Back always closes the guide screen.
        finish();
    }
}

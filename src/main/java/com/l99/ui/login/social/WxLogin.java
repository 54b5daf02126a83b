/*
 * Signs in through WeChat. login checks that WeChat is installed, registers the app id, registers
 * this object with WXEntryActivity and sends an authorization request with scope snsapi_userinfo
 * and a fixed state. The answer reaches onWxResponse through WXEntryActivity, and onWxResponse
 * first clears that registration. On success with a matching state, the openid and the
 * authorization code go to the server login, the code taking the token's place. A user cancel is
 * reported as backing out, and any other code as an error.
 */
package com.l99.ui.login.social;

import android.app.Activity;

import com.l99.bed.R;
import com.l99.bed.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: WeChat authorizes and hands WXEntryActivity the authorization answer, whose
 * openid and code are sent to the server as a WEIXIN_BED login.
 */
class WxLogin extends ThirdLogin implements WxResponseListener {

    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String STATE = "bed_wx_login";

    WxLogin(Activity activity, ErrorCallback errorCallback, ServerLoginCallback serverCallback,
            PreLoginCallback preLoginCallback) {
        super(activity, errorCallback, serverCallback, preLoginCallback);
    }

    @Override
    void login() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            reportError(new Exception(activity.getString(R.string.no_weixin_tip)));
            return;
        }
        api.registerApp(APP_ID);
        // Registered before sending so the answer has a receiver, and cleared again below if
        // sendReq fails.
        WXEntryActivity.setLoginCallback(this);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = STATE;
        if (!api.sendReq(req)) {
            WXEntryActivity.setLoginCallback(null);
            reportError(new Exception(activity.getString(R.string.third_login_failed)));
        }
    }

    @Override
    public void onWxResponse(SendAuth.Resp response) {
        WXEntryActivity.setLoginCallback(null);
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A state other than the one sent means the answer does not belong to this
                // request.
                if (!STATE.equals(response.state)) {
                    reportError(new Exception(activity.getString(R.string.third_login_failed)));
                    return;
                }
                loginToServer("WEIXIN_BED", response.openId, response.code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                reportCancel();
                break;
            default:
                reportError(new Exception(response.errStr));
                break;
        }
    }
}

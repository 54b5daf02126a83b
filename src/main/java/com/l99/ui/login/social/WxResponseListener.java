package com.l99.ui.login.social;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Receives the WeChat authorization answer that WXEntryActivity gets back from WeChat.
 */
public interface WxResponseListener {

    void onWxResponse(SendAuth.Resp response);
}

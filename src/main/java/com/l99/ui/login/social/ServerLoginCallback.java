package com.l99.ui.login.social;

import com.l99.nyx.data.NYXThirdResponse;

/**
 * Answer of the server to a third-party sign-in (account/basic/third/login).
 */
public interface ServerLoginCallback {

    void onSuccess(NYXThirdResponse response);

    void onFailure();
}

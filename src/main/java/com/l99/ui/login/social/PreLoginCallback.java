package com.l99.ui.login.social;

/**
 * Called just before the platform's credentials are sent to the server.
 */
public interface PreLoginCallback {

    void onPrepare();
}

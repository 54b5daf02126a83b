package com.l99.ui.login.social;

/**
 * Progress and failure of a third-party sign-in. onCancel is called once the platform has
 * authorized and the app account is being looked up; onError(null) means the user backed out,
 * any other exception is a failure.
 */
public interface ErrorCallback {

    void onCancel();

    void onError(Exception e);
}

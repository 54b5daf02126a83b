package com.l99.api;

import android.support.v4.app.FragmentManager;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.LoadingDialogFragment;
import com.l99.widget.CustomToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base Retrofit callback that closes an optional loading dialog on either outcome and turns some
 * failure messages into toasts.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    private final DoveboxApp mContext;
    private LoadingDialogFragment mLoadingDialogFragment;

    public ApiCallback() {
        mContext = DoveboxApp.getInstance();
    }

    /**
     * Shows the dialog at once, so call this before enqueueing the request. Returns this for
     * chaining.
     */
    public ApiCallback<T> setLoadingDialogEnable(FragmentManager fragmentManager) {
        mLoadingDialogFragment = (LoadingDialogFragment) DialogFragmentHelper.showDialog(fragmentManager, LoadingDialogFragment.class);
        return this;
    }

    /**
     * Invoked for a received HTTP response.
     * <p/>
     * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
     * Call {@link Response#isSuccessful()} to determine if the response indicates success.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Subclasses overriding this must call super, or the loading dialog stays open.
        hideLoading();
    }

    private void hideLoading() {
        // Does nothing when no dialog was requested or the fragment no longer has a manager.
        if (mLoadingDialogFragment != null && mLoadingDialogFragment.getFragmentManager() != null)
            mLoadingDialogFragment.dismiss();
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        hideLoading();
        // Failures are toasted and logged only while ClickGuard is enabled.
        if (ClickGuard.isEnabled()) {
            handleException(t);
            if (t != null) t.printStackTrace();
        }
    }

    private void handleException(Throwable t) {

        // A null throwable or null message produces no toast.
        if (t!=null&&t.getMessage() != null) {

            String msg = t.getMessage().toLowerCase();

            // Checks run in this order and the first match wins. A message containing both "out"
            // and "server" gets no toast.
            if (msg.contains("failed") || msg.contains("out")) {
                // timeouts are not shown to the user
                mContext.getResources().getString(R.string.timeout_internet_connection);

            } else if (msg.contains("server")) {
                CustomToast.showMessage(mContext.getResources().getString(R.string.server_response_error));

            } else if (msg.contains("auth")) {
                CustomToast.showMessage(mContext.getResources().getString(R.string.auth_indentify_error));

            } else if (msg.contains("network")) {
                CustomToast.showMessage(mContext.getResources().getString(R.string.internet_error));

            } else if (msg.contains("unknownhost")) {
                CustomToast.showMessage(mContext.getResources().getString(R.string.no_address_associated_with_hostname));

            }
        }
    }

}

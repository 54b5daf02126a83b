/*
 * Contract for a screen that can show and hide a loading indicator.
 */
package cn.v6.sdk.sixrooms.ui.phone;

public interface LoadingView {

    void showLoading();

    void hideLoading();
}

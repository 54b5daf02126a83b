/*
 * A one-method hook an implementer uses to learn an action finished.
 */
package cn.v6.sdk.sixrooms.ui.phone;

public interface ActionCallback {

	void onComplete();
}

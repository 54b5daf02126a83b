/*
 * Callback for a result: success with open id and access token, or failure.
 */
package com.l99.ui.login.third;

public interface IThirdListener {
	public void ThirdSuccess(String openId, String accessToken);

	public void ThirdFailure();
}

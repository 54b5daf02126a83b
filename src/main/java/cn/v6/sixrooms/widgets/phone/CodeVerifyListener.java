/*
 * Callback that receives the entered verification code string.
 */
package cn.v6.sixrooms.widgets.phone;

public interface CodeVerifyListener {

	void onClick(String code);

}

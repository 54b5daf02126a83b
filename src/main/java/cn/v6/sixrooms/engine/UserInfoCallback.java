/*
 * Receives a loaded UserBean, a server code and message, or a numeric error id.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.UserBean;

public interface UserInfoCallback {
	public void userLoaded(UserBean userInfo);
	public void handleErrorInfo(String code, String msg);
	public void error(int errorId);
}

package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.UserBean;

/**
 * 用户信息的回调接口
 * 
 */
public interface UserInfoCallback2 {
	/**
	 * 获取用户信息的成功回调
	 * 
	 * @param userBeanNew
	 *            用户信息
	 */
	void handleInfo(UserBean userBeanNew);

	/**
	 * 
	 * @param code
	 *            错误码
	 */
	void error(int code);

	/**
	 * 
	 * @param flag
	 *            服务端返回的flag
	 * @param content
	 *            错误信息
	 */
	void handleErrorInfo(String flag, String content);
}

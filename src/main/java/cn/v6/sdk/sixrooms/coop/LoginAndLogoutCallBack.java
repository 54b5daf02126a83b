package cn.v6.sdk.sixrooms.coop;

/**
 * 合作方接收 SDK 登录和退出结果的回调。
 */
public interface LoginAndLogoutCallBack {
	/**
	 * @param flag 是否登录成功
	 * @param uid 用户 id
	 * @param pwd 登录凭据(encpass)
	 * @param errmsg 失败原因, 成功时为 ""
	 */
	void loginResult(boolean flag, String uid, String pwd, String errmsg);

	void logoutResult(String uid, String pwd, String errmsg);
}

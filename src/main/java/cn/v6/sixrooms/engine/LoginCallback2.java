package cn.v6.sixrooms.engine;

/**
 * 返回登录信息的回调接口
 * 
 */
public interface LoginCallback2 {
	/**
	 * 请求返回失败的时候的回调
	 */
	public void onFailure(String code,String message);
	/**
	 * 请求返回成功的时候的回调
	 */
	public void onSuccess(String loginUserBean, String key);
	/**
	 * 请求返回异常的时候的回调
	 */
	public void onError(int errorMessageCode);
}

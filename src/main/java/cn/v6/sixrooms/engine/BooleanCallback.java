/*
 * Three outcomes a boolean-result request reports: a failure flag with a message, a success
 * boolean, or a numeric error code.
 */
package cn.v6.sixrooms.engine;

public interface BooleanCallback {

	/**
	 * 请求返回失败的时候的回调
	 */
	public void onFailure(String code,String message);
	/**
	 * 请求返回成功的时候的回调
	 */
	public void onResult(boolean isSuccess);
	/**
	 * 请求返回异常的时候的回调
	 */
	public void onError(int errorMessageCode);
}

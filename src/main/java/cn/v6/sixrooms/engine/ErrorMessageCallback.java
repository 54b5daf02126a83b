/*
 * Callbacks for requests that report only problems: a server flag with its message, or a numeric
 * error code.
 */
package cn.v6.sixrooms.engine;

public interface ErrorMessageCallback {
	/**
	 * 请求返回失败的时候的回调
	 */
	public void onFailure(String code,String message);
	/**
	 * 请求返回异常的时候的回调
	 */
	public void onError(int errorMessageCode);
}

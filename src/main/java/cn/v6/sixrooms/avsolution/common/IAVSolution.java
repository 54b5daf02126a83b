/*
 * Callback that receives AVSolution error codes, such as ERROR_CLOSED.
 */
package cn.v6.sixrooms.avsolution.common;

/**
 * 音视频模块的回调: 打开失败时以错误码报告。
 */
public interface IAVSolution {
	void reportException(int errorCode);
}

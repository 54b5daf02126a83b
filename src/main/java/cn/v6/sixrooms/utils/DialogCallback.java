/*
 * Button callbacks for dialogs built by DialogBuilder. code is the value given to the builder, or
 * 0 for createOkDialog.
 */
package cn.v6.sixrooms.utils;

public interface DialogCallback {
	/**
	 * 确定按钮触发事件
	 */
	public void onConfirm(int code);
	/**
	 * 取消按钮触发事件
	 */
	public void onCancel(int code);
}

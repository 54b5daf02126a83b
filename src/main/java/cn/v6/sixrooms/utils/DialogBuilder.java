package cn.v6.sixrooms.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 对话框创建工具
 */
public class DialogBuilder {
	private Context context;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 显示对话框，两个按钮文本都不为空时显示确定和取消两个按钮
	 * @param code 回调时传回的标识
	 * @param title 显示标题
	 * @param msg 显示内容
	 * @param cancelText 显示取消按钮文本
	 * @param okText 显示确定按钮文本
	 * @param listener 回调接口
	 * @return
	 */
	public Dialog createDialogWithButtons(int code, String title, String msg, String cancelText, String okText,
                                          DialogCallback listener) {
		// An empty okText gives a one-button dialog labelled cancelText that reports onConfirm. An
		// empty cancelText uses okText alone. When both are empty, the first branch applies.
		Dialog dialog;
		if (TextUtils.isEmpty(okText)) {
			dialog = createTwoButtonDialog(code, title, msg, cancelText, listener);
		} else if (TextUtils.isEmpty(cancelText)) {
			dialog = createTwoButtonDialog(code, title, msg, okText, listener);
		} else {
			ConfirmDialog d = new ConfirmDialog(context, 2, 1);
			dialog = d;
			d.setTitleText(title);
			d.setContentText(msg);
			d.setOkText(okText);
			d.setCancelText(cancelText);
			d.setListener(new ConfirmDialogCodeListener(this, listener, code));
		}
		return dialog;
	}

	/**
	 * 创建带有“取消”和“确定”按钮
	 * @param msg
	 * @param listener
	 * @return
	 */
	public Dialog createAlertDialog(int code, String msg, DialogCallback listener) {
		// System labels are never empty, so this always builds two buttons.
		return createDialogWithButtons(code, "提示", msg, context.getString(android.R.string.cancel),
                context.getString(android.R.string.ok), listener);
	}

	/**
	 * 创建《提示》的错误消息框
	 * @param msg
	 * @return
	 */
	public Dialog createTipDialog(String msg) {
		return createMessageDialog(msg, "提示");
	}

	/**
	 * 只显示一个按钮，不响应回调接口
	 * @param msg
	 * @param title
	 * @return
	 */
	public Dialog createMessageDialog(String msg, String title) {
		// With no callback, the button only closes the dialog.
		return createOkDialog(msg, title, null);
	}

	/**
	 * 返回确定取消对话框
	 * @param msg 对话框消息
	 * @param title 对话框标题
	 * @param listener 取消确定监听
	 * @return Dialog
	 */
	public Dialog createOkDialog(String msg, String title, DialogCallback listener) {
		ConfirmDialog dialog = new ConfirmDialog(context, 1, 1);
		dialog.setTitleText(title);
		dialog.setContentText(msg);
		dialog.setListener(new ConfirmDialogDefaultListener(this, listener));
		return dialog;
	}

	/**
	 * 只带确定按钮的标准对话框
	 * @param titleMsg 标题
	 * @param msg 内容
	 * @param okText 确定
	 * @param listener 回调函数
	 * @return
	 */
	public Dialog createTwoButtonDialog(int code, String titleMsg, String msg, String okText, DialogCallback listener) {
		// Shows one button; cancel events are dropped by ConfirmOnlyListener.
		ConfirmDialog dialog = new ConfirmDialog(context, 1, 1);
		dialog.setTitleText(titleMsg);
		dialog.setContentText(msg);
		dialog.setOkText(okText);
		dialog.setListener(new ConfirmOnlyListener(this, listener, code));
		return dialog;
	}
	
	/**
	 * resId is the icon resource; the callback must not be null.
	 */
	public Dialog createCustomDialog(int code, int resId, String titleMsg, String msg, String cancelText, String okText, DialogCallback listener) {
		ShopCarDialog dialog = new ShopCarDialog(context);
		dialog.setTitleText(titleMsg);
		dialog.setOkText(okText);
		dialog.setCancelText(cancelText);
		dialog.setContentText(msg);
		dialog.setIconResource(resId);
		dialog.setListener(new ShopCarCodeListener(this, listener, code));
		return dialog;
	}

	/**
	 * No listener is attached; the caller shows and dismisses it.
	 */
	public Dialog createProgressDialog() {
		Dialog dialog = new Dialog(context, cn.v6.sixrooms.Styles.fullscreendialog);
		dialog.setContentView(cn.v6.sixrooms.Layouts.sixrooms_phone_custom_progressbar);
		return dialog;
	}
}

/*
 * Button events from ConfirmDialog that carry no code. Adapters turn them into DialogCallback
 * calls.
 */
package cn.v6.sixrooms.utils;

interface ConfirmDialogListener {
	public void onConfirm();
	public void onCancel();
}

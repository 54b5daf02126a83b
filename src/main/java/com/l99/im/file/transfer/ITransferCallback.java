/*
 * Callback contract that FileTransferManager uses to report a transfer's success, failure and
 * progress.
 */
package com.l99.im.file.transfer;

public interface ITransferCallback {
	public void onTransferSuccess();
	public void onTransferFail();
	public void onProgress(int total);
}

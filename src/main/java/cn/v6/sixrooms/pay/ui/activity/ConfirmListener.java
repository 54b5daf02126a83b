/*
 * Click handler for a one-button dialog on the Alipay page; a press dismisses that dialog and does
 * nothing else.
 */
package cn.v6.sixrooms.pay.ui.activity;

import android.content.DialogInterface;

/**
 * The dialog's only button closes it.
 */
class ConfirmListener implements DialogInterface.OnClickListener {
	final AlipayActivity activity;

	ConfirmListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

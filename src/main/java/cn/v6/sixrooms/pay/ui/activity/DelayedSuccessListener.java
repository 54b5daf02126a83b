package cn.v6.sixrooms.pay.ui.activity;

import android.content.DialogInterface;

/**
 * The payment was made but not yet credited when polling ended: confirming closes the dialog and
 * reads the balance again.
 */
class DelayedSuccessListener implements DialogInterface.OnClickListener {
	final AlipayActivity activity;

	DelayedSuccessListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.requestUserInfo();
	}
}

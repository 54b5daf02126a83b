package cn.v6.sixrooms.pay.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key does not close the submitting dialog while the order is being checked.
 */
class SubmitKeyListener implements DialogInterface.OnKeyListener {
	final AlipayActivity activity;

	SubmitKeyListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && activity.orderPending;
	}
}

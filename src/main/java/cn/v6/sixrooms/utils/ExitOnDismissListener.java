/*
 * Calls V6Coop.closeAll whenever the dialog is dismissed, by any route.
 */
package cn.v6.sixrooms.utils;

import android.content.DialogInterface;

import cn.v6.sdk.sixrooms.coop.V6Coop;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		V6Coop.closeAll();
	}
}

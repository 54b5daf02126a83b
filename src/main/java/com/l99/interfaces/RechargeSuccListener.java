/*
 * Reports the outcome of a recharge through separate success and failure callbacks.
 */
package com.l99.interfaces;

public interface RechargeSuccListener {
	void onRechargeSucc();
	void onRechargeFailed();
}

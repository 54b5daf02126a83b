/*
 * Button events for ShopCarDialog that carry no code. ShopCarCodeListener turns them into
 * DialogCallback calls.
 */
package cn.v6.sixrooms.utils;

interface ShopCarListener {
	public void onConfirm();
	public void onCancel();
}

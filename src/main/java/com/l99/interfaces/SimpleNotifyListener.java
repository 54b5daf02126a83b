/*
 * Adapter that implements all seven INotifyListener callbacks with empty bodies, so a subclass
 * overrides only the counts it cares about. Because the class is abstract, it must be subclassed
 * even when every default is wanted.
 */
package com.l99.interfaces;

public abstract class SimpleNotifyListener implements INotifyListener{

	@Override
	public void onNotify(boolean cover, int following_num, int notify_num,
			int friendreq_num) {
		
	}

	@Override
	public void onNotifyChat(boolean cover,int new_msg) {
		
	}

	@Override
	public void onNotifyTime(boolean cover,int time_new) {
		
	}

	@Override
	public void onNotifySingle(int single_notify_num) {
		
	}

	@Override
	public void onNotifyGift(int gift_num) {
		
	}

	@Override
	public void onNotifyBed(int bed_num) {
		
	}

	@Override
	public void onNotifyXiaoxi(int xiaoxi_num) {
		
	}

}

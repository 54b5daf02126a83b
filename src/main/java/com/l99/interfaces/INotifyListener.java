/*
 * Callbacks that deliver per-category counts, such as following, notification, friend request,
 * chat, gift and bed counts. onNotify, onNotifyChat and onNotifyTime also pass a cover flag.
 */
package com.l99.interfaces;

public interface INotifyListener {

	public void onNotify(boolean cover, int following_num, int notify_num, int friendreq_num); 
	public void onNotifyChat(boolean cover, int chat_num);
	public void onNotifyTime(boolean cover, int time_new);
	public void onNotifySingle(int single_notify_num);
	public void onNotifyGift(int gift_num);
	public void onNotifyBed(int bed_num);
	public void onNotifyXiaoxi(int xiaoxi_num);
}

package com.l99.im.bed.notification.message;

/**
 *  粉丝、关注
 *
 */
  public abstract interface IPushDynamicCallback {
	/** 未读消息 */
	public void onUnReadMessage(String content);

	/** 成为好友 */
	public void onFriendBecome(String content);
	
	/** 关注 */
	public void onAttented(String content);
	

}

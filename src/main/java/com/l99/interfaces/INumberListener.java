/*
 * Callbacks for the friend count and for following, follower and friend changes, where add tells
 * whether one was added or removed.
 */
package com.l99.interfaces;

public interface INumberListener {
	public void onFriendNum(int num);
	public void onFollowingChanged(boolean add);//following == 关注
	public void onFollowerChanged(boolean add);//follower == 粉丝
	public void onFriendChanged(boolean add);
}

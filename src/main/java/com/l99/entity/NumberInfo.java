/*
 * Pairs per-user follow and friend counts with a process-wide listener registry. The counts belong
 * to each instance, but the listener set is static, so every registered listener hears every
 * change whichever instance exists. All static methods lock on the class, so registration and
 * dispatch never interleave.
 */
package com.l99.entity;

import com.l99.interfaces.INumberListener;

import java.util.HashSet;

public class NumberInfo {
	public int following_num;
	public int follower_num;
	public int friends_num;
	public static final int Follower_type = 0;
	public static final int Following_type = 1;
	public static final int Friend_type = 2;
	private static HashSet<INumberListener> iNumberChangeds = new HashSet<INumberListener>();
	
	public NumberInfo(int following_num, int follower_num, int friends_num) {
		this.following_num = following_num;
		this.follower_num = follower_num;
		this.friends_num = friends_num;
	}
	
	/**
	 * type picks the callback: Follower_type calls onFollowerChanged. Any value other than 0, 1 or
	 * 2 reaches no case and calls nothing.
	 */
	public static synchronized void onNumberChanged(int type,boolean isAdd){
		if(iNumberChangeds==null||iNumberChangeds.isEmpty()) return;
		for(INumberListener l: iNumberChangeds){
			switch (type) {
			case Follower_type:
				l.onFollowerChanged(isAdd);
				break;
			case Following_type:
				l.onFollowingChanged(isAdd);
				break;
			case Friend_type:
				l.onFriendChanged(isAdd);
				break;
			}
		}
	}
	
	public static synchronized void onFriendTotal(int friend_num){
		if(iNumberChangeds==null||iNumberChangeds.isEmpty()) return;
		for(INumberListener l: iNumberChangeds){
			l.onFriendNum(friend_num);
		}
	}
	
	public static synchronized void addNumberChangeListener(INumberListener l){
		iNumberChangeds.add(l);
	}
}

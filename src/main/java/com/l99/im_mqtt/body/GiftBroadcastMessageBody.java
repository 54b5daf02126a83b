/*
 * Message body that pairs a Present with a ReceiverInfo describing who receives it. The only
 * constructor requires both, and setters can replace either later. ReceiverInfo is a static nested
 * holder filled by its seven-argument constructor. It keeps the receiver's two long ids, photo
 * path, name, vip values and anonymity value.
 */
package com.l99.im_mqtt.body;

import com.l99.nyx.data.dto.Present;

public class GiftBroadcastMessageBody extends MessageBody {
	
	/**
	 * present and receiverInfo are package-private, so classes in com.l99.im_mqtt.body can read
	 * them without the getters.
	 */
	Present present;
	ReceiverInfo receiverInfo;
	/**
	 * There is no null check, so either argument may be null.
	 */
	public GiftBroadcastMessageBody(Present present,ReceiverInfo receiverInfo){
		this.present = present;
		this.receiverInfo = receiverInfo;
	}
	public Present getPresent() {
		return present;
	}
	public void setPresent(Present present) {
		this.present = present;
	}
	public ReceiverInfo getReceiverInfo() {
		return receiverInfo;
	}
	public void setReceiverInfo(ReceiverInfo receiverInfo) {
		this.receiverInfo = receiverInfo;
	}

	// 礼物接收者
    public static class ReceiverInfo{
    	
    	/**
    	 * Arguments are taken in field order. longno and uid are both long, so passing them
    	 * swapped still compiles.
    	 */
    	public ReceiverInfo(long longno,long uid, String photopath,String name,int vip_flag,int vip_type,int isAnonymous){
    		this.longno = longno;
    		this.uid = uid;
    		this.photopath = photopath;
    		this.name = name;
    		this.vip_flag = vip_flag;
    		this.vip_type = vip_type;
    		this.isAnonymous = isAnonymous;
    	}
        private long longno;
        private long uid;
        private String photopath;
        private String name;
        private int vip_flag;
        private int vip_type;
        /**
         * isAnonymous is an int rather than a boolean, and its value is not checked here.
         */
        private int isAnonymous;
        
		public long getLongno() {
			return longno;
		}
		public void setLongno(long longno) {
			this.longno = longno;
		}
		public long getUid() {
			return uid;
		}
		public void setUid(long uid) {
			this.uid = uid;
		}
		public String getPhotopath() {
			return photopath;
		}
		public void setPhotopath(String photopath) {
			this.photopath = photopath;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getVip_flag() {
			return vip_flag;
		}
		public void setVip_flag(int vip_flag) {
			this.vip_flag = vip_flag;
		}
		public int getVip_type() {
			return vip_type;
		}
		public void setVip_type(int vip_type) {
			this.vip_type = vip_type;
		}
		public int getIsAnonymous() {
			return isAnonymous;
		}
		public void setIsAnonymous(int isAnonymous) {
			this.isAnonymous = isAnonymous;
		}

    };

	
}

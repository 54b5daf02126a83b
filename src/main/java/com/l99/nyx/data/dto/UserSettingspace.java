/*
 * Holds a user's space data: a hit list, account id, friend, following and follower counts, level,
 * charm and experience values, VIP fields and unread-like counts. Most fields are private behind
 * getters and setters, while the present, point and VIP fields are public and read or written
 * directly. The 15-argument constructor fills the counts and level data in one call; the other
 * fields keep their defaults until they are set one by one.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;
import java.util.List;

public class UserSettingspace implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable after class changes that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 5610468720908580305L;
 
   /**
    * Null until the constructor or setHits assigns it.
    */
   private List<BedUser> hits;
   private long account_id;
   /**
    * Public, yet also reached through getPresent_num and setPresent_num, so both paths read and
    * write the same field.
    */
   public int present_num;
   private int content_num;
   private int friend_count;
   private int following_count;
   private int follower_count;
   private float longbi;
   /**
    * A boxed Integer can stay null when no value is set; unboxing a null here into an int throws
    * NullPointerException.
    */
   private Integer avatar_status;
   private String avatar_auth_path;
   /**
    * Boxed Boolean, so it is null rather than false until it is set.
    */
   private Boolean daily_flag;
   private int vip_flag;
  //通知中、信息用户身份设置
   private int level;
   private String level_desc;
   private long charm;
   private long exp;
   private long level_up_exp;
   private boolean space_info_flag;
   private int charm_change_flag;
   /**
    * No setter or constructor parameter assigns it, so getUnread_like_count returns null until
    * something else writes the field.
    */
   private UreadLikeBean unread_like_count;
   /**
    * Kept apart from present_num; the constructor sets both.
    */
   public long new_present_num;
   public String vip_expired;
   public int vip_level;
   public int vip_level_change_flag;
   public float bed_point;
   public long bed_money;
   public long points;
   //兑换礼物控制
   public long accept_present_times;

  public UreadLikeBean getUnread_like_count() {
	return unread_like_count;
}
public String getAvatar_auth_path() {
	return avatar_auth_path;
}
public void setAvatar_auth_path(String avatar_auth_path) {
	this.avatar_auth_path = avatar_auth_path;
}
/**
 * Returns the boxed value unchanged; a caller that compares it to an int unboxes it and gets
 * NullPointerException when it is unset.
 */
public Integer getAvatar_status() {
	return avatar_status;
}
public void setAvatar_status(Integer avatar_status) {
	this.avatar_status = avatar_status;
}
public int getCharm_change_flag() {
	return charm_change_flag;
}
public void setCharm_change_flag(int charm_change_flag) {
	this.charm_change_flag = charm_change_flag;
}
public int getLevel() {
	return level;
}
public void setLevel(int level) {
	this.level = level;
}
public String getLevel_desc() {
	return level_desc;
}
public void setLevel_desc(String level_desc) {
	this.level_desc = level_desc;
}
public long getCharm() {
	return charm;
}
public void setCharm(long charm) {
	this.charm = charm;
}
public long getExp() {
	return exp;
}
public void setExp(long exp) {
	this.exp = exp;
}
public long getLevel_up_exp() {
	return level_up_exp;
}
public void setLevel_up_exp(long level_up_exp) {
	this.level_up_exp = level_up_exp;
}
/**
   * 无参构造方法
   */
  public UserSettingspace() {

}
  /**
	 * 有参构造方法
	 * @param hits
	 * @param account_id
	 * @param present_num
	 * @param content_num
	 * @param longbi
	 */
  public UserSettingspace(List<BedUser> hits, long account_id,
			int present_num, int content_num,int friend_count,int following_count,
			int follower_count,float longbi,int level,String level_desc,long charm
			,long exp,long level_up_exp,long new_present_num,long accept_present_times) {
			// Fills 15 fields; avatar_status, avatar_auth_path, daily_flag, vip_flag,
			// space_info_flag, charm_change_flag, unread_like_count and the public VIP and point
			// fields keep their defaults.
			super();
			this.hits = hits;
			this.account_id = account_id;
			this.present_num = present_num;
			this.content_num = content_num;
			this.friend_count = friend_count;
			this.following_count = following_count;
			this.follower_count = follower_count;
			this.longbi = longbi;
			this.level = level;
			this.level_desc = level_desc;
			this.charm = charm; 
			this.exp = exp;
			this.level_up_exp = level_up_exp;
			this.new_present_num=new_present_num;
			this.accept_present_times =accept_present_times;
		}
  
	@Override
	public String toString() {
		// Prints only hits, account_id, present_num, content_num and longbi under the label
		// NYXSettingspaceResponse; hits prints through each element's own toString.
		return "NYXSettingspaceResponse [hits=" + hits + ", account_id="
				+ account_id + ", present_num=" + present_num
				+ ", content_num=" + content_num + ", longbi=" + longbi + "]";
	}

	/**
	 * @return the hits
	 */
	public List<BedUser> getHits()
	{
		return this.hits;
	}

	/**
	 * @param hits
	 *            the hits to set
	 */
	public void setHits(List<BedUser> hits)
	{
		this.hits = hits;
	}

	/**
	 * @return the account_id
	 */
	public long getAccount_id()
	{
		return this.account_id;
	}

	/**
	 * @param account_id
	 *            the account_id to set
	 */
	public void setAccount_id(long account_id)
	{
		this.account_id = account_id;
	}

	/**
	 * @return the present_num
	 */
	public int getPresent_num() {
		return present_num;
	}

	/**
	 * @param present_num
	 *            the present_num to set
	 */
	public void setPresent_num(int present_num) {
		this.present_num = present_num;
	}

	/**
	 * @return the content_num
	 */
	public int getContent_num() {
		return content_num;
	}

	/**
	 * @return the friend_count
	 */
	public int getFriend_count() {
		return friend_count;
	}
	/**
	 * @param friend_count
	 *            the friend_count to set
	 */
	public void setFriend_count(int friend_count) {
		this.friend_count = friend_count;
	}
	/**
	 * @return the following_count
	 */
	public int getFollowing_count() {
		return following_count;
	}
	/**
	 * @param following_count
	 *            the following_count to set
	 */
	public void setFollowing_count(int following_count) {
		this.following_count = following_count;
	}
	/**
	 * @return the follower_count
	 */
	public int getFollower_count() {
		return follower_count;
	}
	/**
	 * @param follower_count
	 *            the follower_count to set
	 */
	public void setFollower_count(int follower_count) {
		this.follower_count = follower_count;
	}
	/**
	 * @param content_num
	 *            the content_num to set
	 */
	public void setContent_num(int content_num) {
		this.content_num = content_num;
	}

	/**
	 * @return the longbi
	 */
	public float getLongbi() {
		return longbi;
	}

	/**
	 * @param longbi
	 *            the longbi to set
	 */
	public void setLongbi(float longbi) {
		this.longbi = longbi;
	}

	public int getVip_flag() {
		return vip_flag;
	}

	public void setVip_flag(int vip_flag) {
		this.vip_flag = vip_flag;
	}

	/**
	 * May return null, because the Boolean is never defaulted to false.
	 */
	public Boolean getDaily_flag() {
		return daily_flag;
	}

	public void setDaily_flag(Boolean daily_flag) {
		this.daily_flag = daily_flag;
	}
	/**
	 * Primitive, so it reads false when it has never been set.
	 */
	public boolean isSpace_info_flag() {
		return space_info_flag;
	}
	public void setSpace_info_flag(boolean space_info_flag) {
		this.space_info_flag = space_info_flag;
	}

	/**
	 * Must be Serializable because the outer object serializes this field; as a static class it
	 * needs no enclosing UserSettingspace instance.
	 */
	public static class UreadLikeBean  implements Serializable{
		private int liked_count;
		/**
		 * A separate field from the outer friend_count, despite sharing its name.
		 */
		private int friend_count;
		public int getLiked_count() {
			return liked_count;
		}
		public void setLiked_count(int liked_count) {
			this.liked_count = liked_count;
		}
		public int getFriend_count() {
			return friend_count;
		}
		public void setFriend_count(int friend_count) {
			this.friend_count = friend_count;
		}
	}
	
}

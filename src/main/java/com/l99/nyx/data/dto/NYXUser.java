/*
 * Extends UserFull with its own fields for coordinates, city, money, click and contact state and a
 * message, and with identity, ordering and copy rules. equals and hashCode use only account_id and
 * long_no, so two objects with the same pair match in hash-based collections whatever else they
 * hold. compareTo orders by the pinyin of name, while toString returns name_pinyin. copyOf makes a
 * separate copy through a Gson JSON round trip.
 */
package com.l99.nyx.data.dto;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.interfaces.ISearchListener;
import com.l99.interfaces.TypeProvider;
import com.l99.bedutils.text.PinyinUtil;

import java.io.Serializable;

public class NYXUser extends UserFull implements TypeProvider, ISearchListener, Serializable, Comparable<NYXUser>{

	private static final long serialVersionUID = -4290766757487595589L;

	public boolean blacked_flag;
	public int contacted;
	public String im_name;
	public double lat;
	public double lng;
	/** 用户设定的所在城市（lat、lng 为其坐标），未设定时为 null */
	public String cityName;
	public double user_money;
	public boolean is_clicked;
	public String message;

	public NYXUser() {

	}

	public boolean is_new_add_fans = false;
	/**
	 * Passes all 32 arguments unchanged to UserFull; contacted, lat, lng, cityName, user_money,
	 * is_clicked, message and the flags declared in this class stay at their defaults.
	 */
	public NYXUser(long account_id, String name, String name_pinyin,
			long long_no, boolean blacked_flag, int gender, int age,
			boolean vip_flag, String photo_path, String local_name,
			String level_desc, String signature, String province, String city,
			int level, String im_name, int vip_level, String vip_desc,
			String title, int vip_type, int fans_num, String birthday,
			int follow_num, String school, int vist_num, int notes_num,
			String create_time, int score, boolean online_flag, int rank,
			int sort, String remark) {
		super(account_id, name, name_pinyin, long_no, blacked_flag, gender, age,
				vip_flag, photo_path, local_name, level_desc, signature,
				province, city, level, im_name, vip_level, vip_desc, title,
				vip_type, fans_num, birthday, follow_num, school, vist_num,
				notes_num, create_time, score, online_flag, rank, sort, remark);
	}


	public void setPhotoPath(String photoPath) {
		this.photo_path = photoPath;
	}

	/**
	 * A copy of the user (null for null), for an editor's changes that only a successful save
	 * stores as the app's user.
	 */
	public static NYXUser copyOf(NYXUser user) {
		// Writes the user to JSON and parses it back with two new Gson instances, so the copy
		// shares no mutable objects with the source; fields Gson leaves out by default, such as
		// transient ones, come back at their defaults.
		return new Gson().fromJson(new Gson().toJson(user), NYXUser.class);
	}

	@Override
	public int hashCode() {
		// Folds each 64-bit id into 32 bits by xoring its high and low halves, then combines with
		// 31; for account_id 5 and long_no 7: 31*1+5 = 36, then 31*36+7 = 1123.
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (account_id ^ (account_id >>> 32));
		result = prime * result + (int) (long_no ^ (long_no >>> 32));
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		// The getClass test means an instance of a subclass never equals a plain NYXUser; after
		// that, only account_id and long_no are compared.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NYXUser other = (NYXUser) obj;
		if (this.account_id != other.account_id || this.long_no != other.long_no) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns name_pinyin as stored, which is null if it was never set.
		return name_pinyin;
	}
	
	@Override
	public int returnType() {
		return 0;
	}
	@Override
	public int compareTo(@NonNull NYXUser other) {
		// Converts both names to pinyin on every call instead of reading name_pinyin; since equals
		// compares ids, a 0 result here does not mean the two users are equal.
		String pinYinOfA = PinyinUtil.getPinyin(name);
		String pinYinOfB = PinyinUtil.getPinyin(other.name);
		return pinYinOfA.compareTo(pinYinOfB);
	}

	public boolean isComeFromSpeedDating;//是否来自速配界面
}

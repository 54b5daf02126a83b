/*
 * Serializable record for one avatar photo, with counts, flags, prices and paths; values are set
 * through public fields or through one all-at-once constructor.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class UserPhotoAvatar implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable across class changes that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int notes_num;//图片的评论数
	public String avatars_path;// 图片的地址
	public String path;//图片路径
	public String h;
	public String w;
	public long account_id;// 作者的id
	public boolean main_flag;// Main Photo标识'
	public boolean is_like;//是否被喜欢
	public boolean ask_flag;
	public boolean is_buy;// 是否购买过
	public long avatars_id;// 图片的id
	public float price;// 图片价格
	public float old_price;// 图片原价格
	public String create_time;// 时间
	public int owner_id;// 图片的所有者的id
	public boolean marking;//主页里面的圆点显示，标记该相册图片是否为最新上传的
	public boolean default_flag;//是否是默认头像
	public String localPath;//本地的上传头像路径
	public boolean like_flag;//是否点过赞
	public int like_num;//点赞数
	
	/**
	 * The int account_id, price and old_price widen to long and float, and is_default is stored in
	 * default_flag; path, h, w, is_like and localPath are not assigned here and stay null or
	 * false.
	 */
	public UserPhotoAvatar(int notes_num, String avatars_path, int account_id,
			boolean main_flag, boolean is_like, boolean ask_flag,
			boolean is_buy, long avatars_id, int price, int old_price,
			String create_time, int owner_id, boolean marking,boolean is_default,boolean like_flag,int like_num) {
		super();
		this.notes_num = notes_num;
		this.avatars_path = avatars_path;
		this.account_id = account_id;
		this.main_flag = main_flag;
		this.is_like = is_like;
		this.ask_flag = ask_flag;
		this.is_buy = is_buy;
		this.avatars_id = avatars_id;
		this.price = price;
		this.old_price = old_price;
		this.create_time = create_time;
		this.owner_id = owner_id;
		this.marking = marking;
		this.default_flag = is_default;
		this.like_flag = like_flag;
		this.like_num = like_num;
	}

	/**
	 * Leaves every field at its Java default: zero, false or null.
	 */
	public UserPhotoAvatar() {

	}
}

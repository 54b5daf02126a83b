/*
 * Serializable snapshot of a user's space page: identity, profile text, counts, charm and
 * presents. Unlike the boxed fields of SpaceInfo, the numbers here are primitives, so a missing
 * value shows as zero rather than null.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;
import java.util.List;

public class UserSpaceInfo implements Serializable{
	/**
	 * Fixed so that serialized copies still load after compatible edits to the class; removing or
	 * retyping fields can still break loading.
	 */
	private static final long serialVersionUID = 8172686550691978593L;
	public long long_no;
	public long account_id;
	public String name;// 姓名
	public String photo_path;// 头像
	public int age;// 年龄
	public int gender;// 性别
	public int present_count;//礼物数量
	public int follower_num;//粉丝数量
	public int following_num;//关注数量
	public String spaceImg;// 空间图片背景地址
	public List<Present> presents;//礼物
	public int relatinship;
	public int charm;
	public int vip_flag;//V标
	public int emotion;// 情感状态
	public String vocation;// 职业
	public String manifesto;// 宣言
	public String hobbies;// 我的兴趣
	
	/**
	 * Takes eighteen arguments in field order. Runs of adjacent ints (age, gender and the three
	 * counts) share a type, so a misordered call still compiles.
	 */
	public UserSpaceInfo(long long_no,long account_id,String name,String photo_path,int age,int gender,int present_count,int follower_num,int following_num,String spaceImg,List<Present> presents,int relatinship,int charm,int vip_flag,int emotion,String vocation,String manifesto,String hobbies){
		this.long_no=long_no;
		this.account_id=account_id;
		this.name=name;
		this.photo_path = photo_path;
		this.age=age;
		this.gender=gender;
		this.present_count=present_count;
		this.follower_num=follower_num;
		this.following_num=following_num;
		this.spaceImg=spaceImg;
		this.presents =presents;
		this.relatinship=relatinship;
		this.charm=charm;
		this.vip_flag=vip_flag;
		this.emotion =emotion;
		this.vocation=vocation;
		this.manifesto=manifesto;
		this.hobbies=hobbies;
	}
}

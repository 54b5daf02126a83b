/*
 * Profile record for a user's space, holding identity, location, personal details, contact
 * handles, charm standing and presents. Each of these sits behind a private field with one getter
 * and one setter. Every scalar is a boxed type, so any of them can be null, and the no-argument
 * constructor leaves all twenty-one fields null. Nothing here validates or converts values;
 * setters store whatever they are given.
 */
package com.l99.nyx.data.dto;

import java.util.List;

public class SpaceInfo {
	
	/**
	 * Boxed Long rather than long, so an unset id is null; unboxing it into a primitive throws
	 * NullPointerException.
	 */
	private Long account_id; //用户ID
	private Integer vip_flag; //V标
	private String constellation; //星座
	private String logintime; //登录时间
	/**
	 * Longitude comes before latitude here and in the constructor; both are Double, so swapped
	 * arguments compile without error.
	 */
	private Double lng; //经度
	private Double lat; //纬度
	private Integer emotion; //情感
	private String vocation; //职业
	private String manifesto; //宣言
	/**
	 * Height and weight are stored as strings, not numbers; no parsing or unit check happens in
	 * this class.
	 */
	private String height; //身高
	private String weight; //体重
	private String figure; //身材
	private String hobbies; //兴趣
	private String wx; //微信
	private String qq; //QQ
	private String purposes; //目的
	private String dovebox; //信箱
	private String dovebox_img; //信箱图片
	/**
	 * charm and charm_rank are separate values; nothing here derives the rank from the charm.
	 */
	private Long charm; //魅力
	private Long charm_rank; //魅力排名
	/**
	 * Stored and returned by reference, so changes made through getPresents alter this object's
	 * list.
	 */
	private List<Present> presents; //礼物

	
	/**
	 * Leaves every field null; values then come only from the setters.
	 */
	public SpaceInfo() {}
	
	/**
	 * Parameters follow the field declaration order exactly, twenty-one in all. The super() call
	 * only runs Object's constructor.
	 */
	public SpaceInfo(Long account_id, Integer vip_flag,
			String constellation, String logintime, Double lng, Double lat,
			Integer emotion, String vocation, String manifesto, String height,
			String weight, String figure, String hobbies, String wx, String qq,
			String purposes, String dovebox, String dovebox_img, Long charm,
			Long charm_rank, List<Present> presents) {
		super();
		this.account_id = account_id;
		this.vip_flag = vip_flag;
		this.constellation = constellation;
		this.logintime = logintime;
		this.lng = lng;
		this.lat = lat;
		this.emotion = emotion;
		this.vocation = vocation;
		this.manifesto = manifesto;
		this.height = height;
		this.weight = weight;
		this.figure = figure;
		this.hobbies = hobbies;
		this.wx = wx;
		this.qq = qq;
		this.purposes = purposes;
		this.dovebox = dovebox;
		this.dovebox_img = dovebox_img;
		this.charm = charm;
		this.charm_rank = charm_rank;
		this.presents = presents;
	}

	/**
	 * Returns the boxed value, which may be null; for example, long id = getAccount_id() throws
	 * NullPointerException when the id is unset.
	 */
	public Long getAccount_id() {
		return account_id;
	}

	public void setAccount_id(Long account_id) {
		this.account_id = account_id;
	}

	public Integer getVip_flag() {
		return vip_flag;
	}

	public void setVip_flag(Integer vip_flag) {
		this.vip_flag = vip_flag;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Integer getEmotion() {
		return emotion;
	}

	public void setEmotion(Integer emotion) {
		this.emotion = emotion;
	}

	public String getVocation() {
		return vocation;
	}

	public void setVocation(String vocation) {
		this.vocation = vocation;
	}

	public String getManifesto() {
		return manifesto;
	}

	public void setManifesto(String manifesto) {
		this.manifesto = manifesto;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getFigure() {
		return figure;
	}

	public void setFigure(String figure) {
		this.figure = figure;
	}

	public String getHobbies() {
		return hobbies;
	}

	public void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public String getWx() {
		return wx;
	}

	public void setWx(String wx) {
		this.wx = wx;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPurposes() {
		return purposes;
	}

	public void setPurposes(String purposes) {
		this.purposes = purposes;
	}

	public String getDovebox() {
		return dovebox;
	}

	public void setDovebox(String dovebox) {
		this.dovebox = dovebox;
	}

	public String getDovebox_img() {
		return dovebox_img;
	}

	public void setDovebox_img(String dovebox_img) {
		this.dovebox_img = dovebox_img;
	}

	public Long getCharm() {
		return charm;
	}

	public void setCharm(Long charm) {
		this.charm = charm;
	}

	public Long getCharm_rank() {
		return charm_rank;
	}

	public void setCharm_rank(Long charm_rank) {
		this.charm_rank = charm_rank;
	}

	public List<Present> getPresents() {
		return presents;
	}

	public void setPresents(List<Present> presents) {
		this.presents = presents;
	}
}

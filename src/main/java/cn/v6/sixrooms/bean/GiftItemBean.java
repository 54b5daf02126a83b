/*
 * Serializable gift entry with two layers. The first ten fields describe the gift itself: id, tag,
 * price, name, animation type, image names and a visibility text. The remaining fields repeat
 * GiftBean's message fields, so one object carries both the config and the details of a send.
 * Values are stored as given, with no checks.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * 礼物配置(giftConfig.xml 的一项), 收到礼物时再填入送礼人、收礼人和数量。
 */
public class GiftItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String tag;
	/**
	 * Price stays a String, so any sorting or arithmetic needs parsing by the caller.
	 */
	private String price;
	private String name;
	private String animType;
	private String smallName;
	private String largeName;
	private String originalName;
	private String specialName;
	/**
	 * Starts as the string "GONE", not the int View.GONE, so any reader has to compare text.
	 */
	private String isVisibility = "GONE";
	/**
	 * Gift-message fields; the ints stay 0 until filled.
	 */
	private int fid;
	private int frid;
	private String from;
	private String to;
	private int tid;
	private int trid;
	private int item;
	private int num;
	private String msg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAnimType() {
		return animType;
	}

	public void setAnimType(String animType) {
		this.animType = animType;
	}

	public String getSmallName() {
		return smallName;
	}

	public void setSmallName(String smallName) {
		this.smallName = smallName;
	}

	public String getLargeName() {
		return largeName;
	}

	public void setLargeName(String largeName) {
		this.largeName = largeName;
	}

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getIsVisibility() {
		return isVisibility;
	}

	public void setIsVisibility(String isVisibility) {
		this.isVisibility = isVisibility;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getFrid() {
		return frid;
	}

	public void setFrid(int frid) {
		this.frid = frid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getTrid() {
		return trid;
	}

	public void setTrid(int trid) {
		this.trid = trid;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}

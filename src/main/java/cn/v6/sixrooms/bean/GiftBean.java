/*
 * Message subclass for a received gift: sender and receiver names as strings, plus ints for fid,
 * frid, tid, trid, the gift item and its count, and a text.
 */
package cn.v6.sixrooms.bean;

/**
 * 礼物消息(201)。
 */
public class GiftBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	/**
	 * The int fields are 0 if never set.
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

package cn.v6.sixrooms.avsolution.common;

/**
 * 播放器事件: type 为事件类型(见 PlayerManager 的常量), i32 为附带的整数(缓冲百分比或错误码)。
 */
public class Event {
	public int type;
	public int i32;

	public Event(int type, int i32) {
		this.type = type;
		this.i32 = i32;
	}
}

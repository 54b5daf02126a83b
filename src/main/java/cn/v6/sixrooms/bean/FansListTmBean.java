/*
 * Message subclass with no fields of its own; only its type tells it apart.
 */
package cn.v6.sixrooms.bean;

/**
 * 粉丝榜更新时间(414)。
 */
public class FansListTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;
}

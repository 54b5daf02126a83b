/*
 * Holds an order status reply as two fixed strings: the flag and the server's text.
 */
package cn.v6.sixrooms.pay.bean;

/**
 * 订单状态: flag "1" 已到账, "-1" 未完成(继续查询), "-4" 失败; content 为服务端的说明。
 */
public class OrderStatusBean {
	private String flag;
	private String content;

	public OrderStatusBean(String flag, String content) {
		this.flag = flag;
		this.content = content;
	}

	public String getFlag() {
		return flag;
	}

	public String getContent() {
		return content;
	}
}

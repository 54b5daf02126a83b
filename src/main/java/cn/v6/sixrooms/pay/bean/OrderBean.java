package cn.v6.sixrooms.pay.bean;

import java.io.Serializable;

/**
 * 生成订单的回复: flag 为 "1" 时 orderId 为订单号, msg 为交给支付插件的支付串
 * (支付宝的订单信息, 银联的交易流水号); 其它 flag 时 msg 为服务端的说明。
 */
public class OrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String flag;
	private String orderId;
	private String msg;

	public OrderBean(String flag, String orderId, String msg) {
		this.flag = flag;
		this.orderId = orderId;
		this.msg = msg;
	}

	public String getFlag() {
		return flag;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getMsg() {
		return msg;
	}
}

package cn.v6.sixrooms.pay.engine;

import cn.v6.sixrooms.pay.bean.OrderStatusBean;

/**
 * 查询订单状态的回调。
 */
public interface PayStatusListener {
	void onOrderStatus(OrderStatusBean status);

	/**
	 * @param code 1006 网络错误, 1007 数据解析错误
	 */
	void onError(int code);
}

package cn.v6.sixrooms.pay.engine;

import cn.v6.sixrooms.pay.bean.OrderBean;

/**
 * 生成订单的回调。
 */
public interface OrderResultListener {
	/**
	 * @param flag  服务端的 flag: "1" 成功, "-4"/"-7" 下单失败, "203" 帐号在别处登录
	 * @param order 订单; flag 不为 "1" 时其 msg 为服务端的说明
	 */
	void onOrderResult(String flag, OrderBean order);

	/**
	 * @param code 1006 网络错误, 1007 数据解析错误
	 */
	void onOrderError(int code);
}

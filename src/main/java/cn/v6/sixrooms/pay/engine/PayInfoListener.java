package cn.v6.sixrooms.pay.engine;

import cn.v6.sixrooms.pay.bean.PayInfoBean;

/**
 * 读取充值信息的回调。
 */
public interface PayInfoListener {
	void onPayInfo(PayInfoBean payInfo);

	/**
	 * 服务端返回的 flag 不是 "001"。
	 */
	void onPayInfoError(String flag, String content);

	/**
	 * @param code 1006 网络错误, 1007 数据解析错误
	 */
	void onError(int code);
}

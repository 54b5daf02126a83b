/*
 * Receives backpack gift results; implementations must handle a null list as well as numeric
 * failure codes.
 */
package cn.v6.sixrooms.engine;

import java.util.ArrayList;

import cn.v6.sixrooms.bean.RepertoryBean;

/**
 * 背包礼物的回调; 服务端拒绝时 onRepertoryLoaded 收到 null。
 */
public interface RepertoryCallback {
	void onRepertoryLoaded(ArrayList<RepertoryBean> list);

	void onError(int errorCode);
}

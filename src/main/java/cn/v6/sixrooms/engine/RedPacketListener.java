/*
 * Receives the result of a red packet count request, or a numeric error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.RedBean;

/**
 * 红包数量的回调。
 */
public interface RedPacketListener {
	void onRedPacket(RedBean bean);

	void onError(int errorCode);
}

/*
 * Shows the red-packet count returned by the red-packet request, or the request error.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.engine.RedPacketListener;

class RedPacketCallback implements RedPacketListener {

	final RoomActivity activity;

	RedPacketCallback(RoomActivity activity) {
		this.activity = activity;
	}

	/**
	 * 成功回调方法
	 * 
	 * @param bean
	 */
	@Override
	public void onRedPacket(RedBean bean) {
		if (bean != null) {
			// A null bean leaves the displayed count unchanged.
			activity.redPacketCountText.setText(bean.getCurrentRed());
		}
	}

	/**
	 * 错误回调
	 * 
	 * @param errorCode
	 */
	@Override
	public void onError(int errorCode) {
		// Every failure is shown through the activity's generic error display.
		activity.showRequestError(errorCode);
	}

}

/*
 * Turns room-message events into RoommsgBean entries for the activity; sent messages pass false
 * and loaded ones pass true, and errors are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.engine.RoomMsgCallback;

class RoomMessageListener implements RoomMsgCallback {

	final RoomActivity activity;

	RoomMessageListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int errorCode) {

	}

	@Override
	public void roomMsgSent(String code, String customMsg, String customRuid, String uid, String msgType) {
		// The sender's uid goes into frid and msgType into tm before the bean is handed over.
		RoommsgBean bean = new RoommsgBean();
		bean.setContent(customMsg);
		bean.setFrid(uid);
		bean.setTm(msgType);
		bean.setTypeID(code);
		bean.setCustomRuid(customRuid);
		activity.onNewMessage(bean, false);
	}

	@Override
	public void roomMsgLoaded(RoommsgBean bean) {
		// Only type 112 is forwarded; a non-numeric type id throws NumberFormatException.
		if (Integer.parseInt(bean.getTypeID()) == 112) {
			activity.onNewMessage(bean, true);
		}
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
	}

}

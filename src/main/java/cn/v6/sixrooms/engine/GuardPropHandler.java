/*
 * Turns a guard-prop response string from a Message into PropEngine callbacks. On flag 001 the
 * content string is parsed again as JSON, and its "g" and "s" objects become a two-element list,
 * in that order, built by propEngine.createGuardPropBean. Any other flag forwards the flag and
 * content to onShopPair.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GuardPropHandler extends Handler {
	final PropEngine propEngine;

	GuardPropHandler(PropEngine engine) {
		propEngine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		Logger2.info("RoomPropEngine", "result RoomPropEngine==" + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				// content is read before the flag test, so a response without it fails with 1007
				// on either path.
				String content = json.getString("content");
				if ("001".equals(flag)) {
					JSONObject contentObj = new JSONObject(content);
					List<GuardPropBean> guardPropList = new ArrayList<GuardPropBean>();
					JSONObject m_g = contentObj.getJSONObject("g");
					GuardPropBean m_gBean = propEngine.createGuardPropBean(m_g);
					guardPropList.add(m_gBean);
					JSONObject m_s = contentObj.getJSONObject("s");
					GuardPropBean m_sBean = propEngine.createGuardPropBean(m_s);
					guardPropList.add(m_sBean);
					propEngine.callback.onGuardPropsLoaded(guardPropList);
				} else {
					propEngine.callback.onShopPair(flag, content);
				}
			} catch (JSONException e) {
				// Parse errors report status 1007, and the literal fail reports 1006.
				propEngine.callback.onStatus(1007);
				e.printStackTrace();
			}
		} else {
			propEngine.callback.onStatus(1006);
		}
	}
}

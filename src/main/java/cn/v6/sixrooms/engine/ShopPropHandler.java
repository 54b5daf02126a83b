/*
 * Parses a shop-item response and reports it to PropEngine's callback. On flag 001 the response's
 * type picks the bean: vip and gcard both map content to ShopItemBean for onShopItemSelected. car
 * maps content to ShopItemCarBean, passes it through propEngine.createMoreFeeCars, and reports it
 * through onCarItemSelected.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.utils.JsonUtils2;
import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

class ShopPropHandler extends Handler {
	final PropEngine propEngine;

	ShopPropHandler(PropEngine engine) {
		propEngine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		Logger2.debug("RoomPropEngine", "result== " + result);
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				String content = json.getString("content");
				if ("001".equals(flag)) {
					// type is read only for flag 001, and an unrecognised type produces no
					// callback.
					String type = json.getString("type");
					if ("vip".equals(type)) {
						ShopItemBean item1 = JsonUtils2.fromJson(content, ShopItemBean.class);
						propEngine.callback.onShopItemSelected(item1);
					} else if ("gcard".equals(type)) {
						ShopItemBean item2 = JsonUtils2.fromJson(content, ShopItemBean.class);
						propEngine.callback.onShopItemSelected(item2);
					} else if ("car".equals(type)) {
						ShopItemCarBean item3 = JsonUtils2.fromJson(content, ShopItemCarBean.class);
						item3 = propEngine.createMoreFeeCars(item3);
						propEngine.callback.onCarItemSelected(item3);
					}
				} else {
					// Other flags go to onShopPair with the raw content, as in GuardPropHandler.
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

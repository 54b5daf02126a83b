/*
 * Converts an inventory response into a list of RepertoryBean id/total pairs for RepertoryEngine's
 * callback. A non-001 flag reports null instead of a list, and a missing proplist reports an empty
 * list.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RepertoryHandler extends Handler {
	final RepertoryEngine repertoryEngine;

	RepertoryHandler(RepertoryEngine rp) {
		repertoryEngine = rp;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					ArrayList<RepertoryBean> properties = new ArrayList<RepertoryBean>();
					JSONObject contentNode = json.getJSONObject("content");
					JSONObject proplistNode = contentNode.optJSONObject("proplist");
					if (proplistNode != null) {
						// Parsing is textual: braces and quotes are stripped, and the rest is
						// split on commas and then on colons. For example, {"12":"3","40":"1"}
						// becomes 12:3,40:1 and yields beans (12,3) and (40,1).
						String allProperties = proplistNode.toString().replace("{", "").replace("}", "").replace("\"", "");
						String[] splitAllProperties = allProperties.split(",");
						for (int i = 0; i < splitAllProperties.length; i++) {
							String[] split = splitAllProperties[i].split(":");
							// 空的proplist会留下没有数量的项
							if (split.length < 2) {
								continue;
							}
							RepertoryBean repertory = new RepertoryBean();
							repertory.setGiftID(split[0]);
							// Only the first two colon-separated parts of each entry are used.
							repertory.setGifTotal(split[1]);
							properties.add(repertory);
						}
						repertoryEngine.callback.onRepertoryLoaded(properties);
					} else {
						// 添加容错处理 -- 如果后台场内道具出错，返回Null
						repertoryEngine.callback.onRepertoryLoaded(properties);
					}
				} else {
					repertoryEngine.callback.onRepertoryLoaded(null);
				}
			} catch (JSONException e) {
				// Parse errors report 1007 and the literal fail reports 1006, both through
				// onError.
				repertoryEngine.callback.onError(1007);
				e.printStackTrace();
			}
		} else {
			repertoryEngine.callback.onError(1006);
		}
	}
}

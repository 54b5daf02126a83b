/*
 * Decodes an exchange-rules reply and reports it to the owning ExchangeEngine's callback. "fail"
 * becomes error 1006. Flag "001" maps the content string to an ExchangeRulesBean through
 * JsonUtils2 and delivers it. Other flags go to handleErrorInfo, and JSON errors become 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ExchangeRulesBean;
import cn.v6.sixrooms.utils.JsonUtils2;
import cn.v6.sixrooms.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交换规则
 * 
 */
class ExchangeRulesHandler extends Handler {

	final ExchangeEngine owner;

	ExchangeRulesHandler(ExchangeEngine onwer) {
		this.owner = onwer;
	}

	@Override
	public void handleMessage(Message msg) {
		// The base Handler is called first, so its no-op runs before any callback.
		super.handleMessage(msg);
		// 结果
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			owner.callback.error(1006);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				// flag标识符
				String flag = jsonObj.getString("flag");
				// content内容
				String content = jsonObj.getString("content");
				if ("001".equals(flag)) {
					Logger2.debug("devuser_result", result);
					ExchangeRulesBean exchangeRulesBean = JsonUtils2.fromJson(
							content, ExchangeRulesBean.class);
					// A null bean from JsonUtils2 is reported with 1007, the same code a JSON
					// parse failure gets, so callers cannot tell the two apart.
					if (exchangeRulesBean == null) {
						owner.callback
								.error(1007);
					} else {
						owner.callback.rulesLoaded(exchangeRulesBean);
					}
				} else {
					owner.callback.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				owner.callback.error(1007);
				e.printStackTrace();
			}
		}
	}
}

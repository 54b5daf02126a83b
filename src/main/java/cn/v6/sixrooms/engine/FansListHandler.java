/*
 * Builds a list of FansBean from a fans reply and hands it to the owning FansListRequest's
 * callback. "fail" gives error 1006. Any flag other than "001", or any JSON error, gives 1007. On
 * success the beans come from the array at content → content → post, one bean per element, in
 * array order.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.utils.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FansListHandler extends Handler {

	final FansListRequest owner;

	FansListHandler(FansListRequest onwer) {
		this.owner = onwer;
	}

	@Override
	public void handleMessage(Message msg) {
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
				// The list is created before the flag check; a non-"001" flag is reported
				// as an error instead of an empty list.
				List<FansBean> list = new ArrayList<FansBean>();
				// The data sits two levels deep: the outer "content" object holds another
				// "content" object whose "post" array carries the entries. If any level is
				// missing, getJSONObject or getJSONArray throws and the catch reports 1007.
				if ("001".equals(flag)) {
					// content内容
					JSONObject contentObj = jsonObj.getJSONObject("content");
					// content第二层
					JSONObject contentTwoObj = contentObj.getJSONObject("content");
					// info信息集合
					JSONArray infoArray = contentTwoObj.getJSONArray("post");
					for (int i = 0; i < infoArray.length(); i++) {
						JSONObject infoObj = infoArray.getJSONObject(i);
						
						// Each element is turned back into JSON text so that JsonUtils2 can map
						// it. Whatever fromJson returns is added without a check.
						FansBean fansBean = JsonUtils2.fromJson(
								infoObj.toString(), FansBean.class);
						list.add(fansBean);
					}
				} else {
					owner.callback.error(1007);
					return;
				}
				// Reached only on flag "001". An empty "post" array delivers an empty list rather
				// than an error.
				owner.callback.fansLoaded(list);
			} catch (JSONException e) {
				owner.callback.error(1007);
				e.printStackTrace();
			}
		}
	}
}

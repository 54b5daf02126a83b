/*
 * Parses a fans-ranking reply into three FansBean lists, read from the content arrays "threeSort",
 * "supperSort" and "curSort", and delivers them together to the owning FansListRequest's callback.
 * "fail" gives error 1006. A non-"001" flag or any JSON error gives 1007, and in that case no list
 * is delivered.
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

/**
 * 粉丝榜
 * 
 */
class FansSortHandler extends Handler {

	final FansListRequest owner;

	FansSortHandler(FansListRequest onwer) {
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
				// All three lists start empty; a non-"001" flag reports an error instead
				// of delivering them.
				List<FansBean> threeSortList = new ArrayList<FansBean>();
				List<FansBean> supperSortList = new ArrayList<FansBean>();
				List<FansBean> curSortList = new ArrayList<FansBean>();
				// All three arrays must be present. A missing one throws before any loop runs, so
				// a partial result is never delivered.
				if ("001".equals(flag)) {
					// content内容
					JSONObject contentObj = jsonObj.getJSONObject("content");
					JSONArray threeSort = contentObj.getJSONArray("threeSort");
					JSONArray supperSort = contentObj.getJSONArray("supperSort");
					JSONArray curSort = contentObj.getJSONArray("curSort");
					// The three loops are independent and keep each array's order. For example, a
					// threeSort of two items and an empty curSort deliver lists of sizes 2 and 0.
					for (int i = 0; i < threeSort.length(); i++) {
						JSONObject infoObj = threeSort.getJSONObject(i);

						FansBean fansBean = JsonUtils2.fromJson(
								infoObj.toString(), FansBean.class);
						threeSortList.add(fansBean);
					}
					for (int i = 0; i < supperSort.length(); i++) {
						JSONObject infoObj = supperSort.getJSONObject(i);

						FansBean fansBean = JsonUtils2.fromJson(
								infoObj.toString(), FansBean.class);
						supperSortList.add(fansBean);
					}
					for (int i = 0; i < curSort.length(); i++) {
						JSONObject infoObj = curSort.getJSONObject(i);

						FansBean fansBean = JsonUtils2.fromJson(
								infoObj.toString(), FansBean.class);
						curSortList.add(fansBean);
					}
				} else {
					owner.callback.error(1007);
					return;
				}
				// The arguments follow fansLoadedAll's parameter order (three, supper, cur), which
				// differs from the order in which the JSON keys are listed above. Keep them
				// aligned when changing either side.
				owner.callback.fansLoadedAll(threeSortList, supperSortList, curSortList);
			} catch (JSONException e) {
				owner.callback.error(1007);
				e.printStackTrace();
			}
		}
	}
}

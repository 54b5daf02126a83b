/*
 * Parses a paged photo-list reply for the owning PhotoListRequest. On flag "001" the content
 * string is parsed again as JSON: its "totalpage" is reported through success, and each "info"
 * entry is mapped to a NetPic and delivered through photosLoaded. Other flags go to
 * handleErrorInfo, "fail" gives 1006, and parse errors give 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.utils.JsonUtils2;
import cn.v6.sixrooms.utils.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博图片列表结果处理
 * 
 */
class MBlogPicHandler extends Handler {
	final PhotoListRequest owner;

	MBlogPicHandler(PhotoListRequest photoListRequest) {
		this.owner = photoListRequest;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 结果
		String result = msg.getData().getString("result");
		Logger2.info("MBlogPicEngine", "result=" + result);
		if ("fail".equals(result)) {
			owner.callback.error(1006);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result);
				// flag标识符
				String flag = jsonObj.getString("flag");
				String content = jsonObj.getString("content");
				if ("001".equals(flag)) {
					// Here "content" is a string holding JSON, not a nested object, so it is
					// parsed a second time.
					JSONObject jsonObj2 = new JSONObject(content);
					String totalpage = jsonObj2.getString("totalpage");
					// success is called before "info" is read. If "info" is missing or malformed,
					// the callback gets success and then error 1007, so callers must expect both.
					owner.callback.success(totalpage);
					String infoString = jsonObj2.getString("info");
					JSONArray jSONArray = new JSONArray(infoString);
					ArrayList<NetPic> netPics = new ArrayList<NetPic>();
					for (int i = 0; i < jSONArray.length(); i++) {
						// getString on an array element that is an object returns that object's
						// JSON text, which JsonUtils2 then maps to a NetPic.
						NetPic netPic = JsonUtils2.fromJson(
								jSONArray.getString(i), NetPic.class);
						netPics.add(netPic);
					}
					owner.callback.photosLoaded(netPics);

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

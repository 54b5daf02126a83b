package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 取聊天服务器的地址表: POST API_URL?padapi=coop-mobile-getAddress.php, 参数 type(IM 或 chat)和
 * rid(IM 为用户 id, chat 为房间号); 回复 {"flag":"001","content":{"a":["host:port",..],"b":[..]}}。
 * 服务器地址只来自接口的回复, 接口地址来自 ApiConfig 的设置。
 */
public class AddressRequester {
	private static final String PATH = "coop-mobile-getAddress.php";

	AddressCallback callback;

	public AddressRequester(AddressCallback callback) {
		this.callback = callback;
	}

	public void requestImAddress(String uid) {
		request("IM", uid);
	}

	public void requestChatAddress(String rid) {
		request("chat", rid);
	}

	private void request(String type, String id) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("type", type));
		list.add(new BasicNameValuePair("rid", id == null ? "" : id));
		new HttpRequester().post(new ImListHandler(this, type), UrlUtils.getUrl(ApiConfig.API_URL, PATH), list);
	}
}

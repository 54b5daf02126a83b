package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.bean.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.CryptoKeys;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 通行证注册, 三步:
 * <ol>
 * <li>register(用户名) 或 checkUsername: POST auth-preRegister.php(username, device), 回复以 MyEncrypt
 * (key 为设备号, shift 3)加密的 {"pck","code"}, 或 "[-200]" 这类错误码;
 * PassportRegisterHandler 存入 registerInfo 并回调 onSuccess(false)。</li>
 * <li>register(): POST auth-register.php(username, password, pck, code, device), 回复以 MyEncrypt
 * (shift 为 code 前四位 % 32)加密的 {"ticket"}; RegisterTicketHandler 取出票据后调用 submitTicket。</li>
 * <li>submitTicket: POST auth-loginTicket.php(ticket, username), 回复 {"flag","content"};
 * PassportSimpleLoginHandler 以 onError(1000, 用户名) 报告成功。</li>
 * </ol>
 */
public class PassportRegisterEngine {
	PictureUploadCallback callback;
	PassportLoginAndRegisterParams registerInfo;

	public PassportRegisterEngine(PassportLoginAndRegisterParams registerInfo, PictureUploadCallback callback) {
		this.registerInfo = registerInfo;
		this.callback = callback;
	}

	public void checkUsername(String username) {
		register(username);
	}

	public void register(String username) {
		registerInfo.setUsername(username);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", username));
		list.add(new BasicNameValuePair("device", CryptoKeys.getDeviceId2()));
		new HttpRequester().post(new PassportRegisterHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "auth-preRegister.php"), list);
	}

	public void register() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", registerInfo.getUsername()));
		list.add(new BasicNameValuePair("password", registerInfo.getPassword()));
		list.add(new BasicNameValuePair("pck", registerInfo.getPck()));
		list.add(new BasicNameValuePair("code", registerInfo.getCode()));
		list.add(new BasicNameValuePair("device", CryptoKeys.getDeviceId2()));
		new HttpRequester().post(new RegisterTicketHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "auth-register.php"), list);
	}

	public void submitTicket(String ticket) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("ticket", ticket));
		list.add(new BasicNameValuePair("username", registerInfo.getUsername()));
		new HttpRequester().post(new PassportSimpleLoginHandler(this, registerInfo.getUsername()),
				UrlUtils.getUrl(ApiConfig.API_URL, "auth-loginTicket.php"), list);
	}
}

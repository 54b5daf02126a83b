/*
 * Fetches one page of an album's photos by posting the room id, the login pair, the paging values
 * and fixed act and av fields to coop-mobile-photo.php. An MBlogPicHandler built around this
 * request takes the reply. page and max are passed through as strings with no checks, so getting
 * their format right is up to the caller.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.Logger2;
import cn.v6.sixrooms.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoListRequest {
	PhotoListCallback callback;
	
	/** 获取相册图片列表 */
	private String photoPath = "coop-mobile-photo.php";

	public PhotoListRequest(PhotoListCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 获取相册图片列表
	 */
	public void getPhotoList(String rid,String page,String max,String uid,String encpass) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair ridPair = new BasicNameValuePair("rid", rid);
		NameValuePair Pairuid = new BasicNameValuePair("logiuid", uid);
		NameValuePair Pairencpass = new BasicNameValuePair("encpass", encpass);
		// act=list and av=1.3 are constants, sent with every request whatever the arguments are.
		NameValuePair act = new BasicNameValuePair("act", "list");
		NameValuePair pairPage = new BasicNameValuePair("page",page);
		NameValuePair pairMax = new BasicNameValuePair("max",max);
		NameValuePair Pairav = new BasicNameValuePair("av", "1.3");
		list.add(ridPair);
		list.add(Pairuid);
		list.add(Pairencpass);
		list.add(act);
		list.add(pairPage);
		list.add(pairMax);
		list.add(Pairav);
		
		String path = UrlUtils.getUrl(ApiConfig.API_URL, photoPath);
		HttpRequester requester = new HttpRequester();
		requester.post(new MBlogPicHandler(this), path, list);
		// encpass is left out of the log
		Logger2.info("MBlogPicEngine", "rid=" + rid + ", page=" + page + ", max=" + max);
	}
}

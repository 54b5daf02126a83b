/*
 * Requests a page of a user's pictures. requestPictures packs the rid value, the encoded login
 * pair, the page and the max count into form parameters. It then sends them through HttpRequester,
 * with a PictureListHandler given this request to deal with the response.
 */
package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.Logger2;

/**
 * 获取someone Picture列表
 * 
 */
public class UserPictureRequest {

	UserPictureCallback userPictureCallback;
	private String photoApiPath;
	
	public UserPictureRequest(UserPictureCallback callback){
		photoApiPath = "coop-mobile-photo.php";
		userPictureCallback = callback;
	}
	
	public void requestPictures(String rid, String page, String max, String encUid, String encpass){
		List<NameValuePair> namePairs=new ArrayList<NameValuePair>();
		namePairs.add(new BasicNameValuePair("rid", rid));
		namePairs.add(new BasicNameValuePair("logiuid", encUid));
		namePairs.add(new BasicNameValuePair("encpass", encpass));
		namePairs.add(new BasicNameValuePair("act", ""));
		namePairs.add(new BasicNameValuePair("page", page));
		namePairs.add(new BasicNameValuePair("max", max));
		namePairs.add(new BasicNameValuePair("av", "1.3"));
		// The target is the shared API address with the photo script name in the padapi query
		// parameter; act is always sent empty and av is fixed at 1.3.
		new HttpRequester().sendRequest(new PictureListHandler(this), ApiConfig.URL_API_ADDRESS + "?padapi=" + photoApiPath, namePairs);
		Logger2.info("PictureEngine", "list="+namePairs);
	}
}

/*
 * Listener receiving a list of UserPictureBean items with the current page number, an error given
 * as a code and API string, or an integer status.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.UserPictureBean;

import java.util.List;

public interface UserPictureCallback {
	public void onPicturesLoaded(List<UserPictureBean> pictures, int currentPage);

	public void onError(String code, String api);

	public void onStatus(int arg1);
}

/*
 * Receives loaded photos as NetPic items or a raw result string, or else a code and message or an
 * error id.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.NetPic;

import java.util.ArrayList;

public interface PhotoListCallback {
	public void photosLoaded(ArrayList<NetPic> picArray);

	public void handleErrorInfo(String code, String msg);
	public void error(int errorId);
	public void success(String result);
}

/*
 * Receives a parsed audience list, or a numeric error code when loading fails.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.WrapUserInfo;

/**
 * 观众列表的回调。
 */
public interface UserListCallback {
	void onUserListLoaded(WrapUserInfo wrapUserInfo);

	void onError(int errorCode);
}

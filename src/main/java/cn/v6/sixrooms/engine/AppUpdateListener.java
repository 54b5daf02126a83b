/*
 * Receives either a parsed update bean or an integer error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.AppUpdateBean;

public interface AppUpdateListener {
	void onSuccess(AppUpdateBean appUpdateBean);
	void onError(int error);
}

package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.bean.AppUpdateBean;

import cn.v6.sixrooms.engine.AppUpdateListener;

/**
 * No-op listener for callers that ignore update results.
 */
class EmptyAppUpdateListener implements AppUpdateListener {
	/**
	 * 版本更新成功
	 * @param appUpdateBean 更新数据
	 */
	@Override
	public void onSuccess(AppUpdateBean appUpdateBean) {

	}

	/**
	 * 版本更新失败
	 * @param code 错误码
	 */
	@Override
	public void onError(int code) {

	}

}

/*
 * Receives the prop-list load result for MyPropActivity and ends the progress in every case. A
 * loaded list goes to the adapter and decides whether the empty view shows. Errors go to the
 * activity's error display.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.engine.PropListCallback;

import java.util.List;

class MyPropListCallback implements PropListCallback {
	final MyPropActivity activity;

	MyPropListCallback(MyPropActivity myPropActivity) {
		this.activity = myPropActivity;
	}

	@Override
	public void onPropsLoaded(List<PropBean> props) {
		activity.showProgress(8, "");

		// An empty list shows the empty view, but setData is still called with that list.
		if (props.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}

		activity.propAdapter.setData(props);
	}

	@Override
	public void onError(String errorCode, String content) {
		activity.showProgress(8, "");
		activity.showErrorInfo(errorCode, content);
	}

	@Override
	public void onStatus(int statusCode) {
		activity.showProgress(8, "");
		activity.showRequestError(statusCode);
	}

}

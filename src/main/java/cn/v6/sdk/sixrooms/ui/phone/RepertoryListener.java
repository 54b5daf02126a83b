/*
 * Passes a loaded song repertory to the activity for display, and shows a long network-error toast
 * on any failure.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.Toast;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.engine.RepertoryCallback;

import java.util.ArrayList;

class RepertoryListener implements RepertoryCallback {

	final RoomActivity activity;

	RepertoryListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRepertoryLoaded(ArrayList<RepertoryBean> songList) {
		activity.showRepertory(songList);
	}

	@Override
	public void onError(int errorCode) {
		// The error code is not used; every failure shows the same message.
		Toast.makeText(
				activity,
				activity.getResources().getString(StringIds.tip_network_error_title),
				Toast.LENGTH_LONG).show();
	}

}

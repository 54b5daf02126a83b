/*
 * Reacts to connectivity broadcasts for a RoomActivity. It does nothing unless the activity is
 * active. When active, it reads the current network, records in hasNetwork whether one is
 * connected, shows a warning when none is or when only mobile data is in use, and resumes the
 * player on Wi-Fi or mobile.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.v6.sixrooms.RString;

/**
 * 网络变化广播
 * 页面活动时，有网络连接则恢复播放；断网或使用移动网络时弹出提示。
 */
public class NetworkReceiver extends BroadcastReceiver {

	/**
	 * The room page whose isActive, hasNetwork, showWarning and resumePlayer this receiver reads
	 * and drives.
	 */
	final RoomActivity activity;
	
	public NetworkReceiver(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ignored while paused, since isActive is false from onPause to onResume.
		if (activity.isActive) {
			ConnectivityManager conManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
			boolean wifi = false, mob = false;
			// A null NetworkInfo means there is no default network. A network that exists but is
			// not connected takes the same branch, so wifi and mob both stay false.
			if (networkInfo != null && networkInfo.isConnected()) {
				wifi = networkInfo.getType()==ConnectivityManager.TYPE_WIFI;
				mob = networkInfo.getType()==ConnectivityManager.TYPE_MOBILE;
				activity.hasNetwork = true;
			} else {
				activity.showWarning(activity.getResources().getString(RString.app_room_net_warn));
				activity.hasNetwork = false;
			}

			// Mobile data shows app_hall_net_warn and still resumes playback below.
			if(!wifi && mob)
				activity.showWarning(activity.getString(RString.app_hall_net_warn));
			// Other connected types, such as Ethernet, set hasNetwork to true but neither warn nor
			// resume playback, because only TYPE_WIFI and TYPE_MOBILE are checked.
			if (wifi || mob) 
				activity.resumePlayer();
		}
	}
}

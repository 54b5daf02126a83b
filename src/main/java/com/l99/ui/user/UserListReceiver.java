/*
 * Lets broadcasts drive the user list. The "user_list" action refreshes the current user and
 * reloads. The "user_list_diy" action switches to the DIY role, rebuilds the filters from the
 * intent extras, then restarts the nearby load from page 1 with an empty list.
 */
package com.l99.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.DoveboxApp;
import com.l99.nyx.data.dto.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class UserListReceiver extends BroadcastReceiver {

	final UserListActivity activity;

	UserListReceiver(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String receiveAction = intent.getAction();
		if (receiveAction.equals("user_list")) {
			activity.currentUser = DoveboxApp.getInstance().getCurrentUser();
			activity.onRefreshAgain();
		}else if(receiveAction.equals("user_list_diy")){
			List<Role> rolelist=new ArrayList<Role>();
			rolelist.add(Role.ROLE_DIY);
			activity.onRoleSelected(rolelist);
			activity.filterKeys = intent.getStringExtra("keylist");
			if(activity.filters==null){
				activity.filters=new HashMap<String, String>();
			}
			// keylist is a comma-separated list of extra names. Each name's string extra becomes a
			// filter entry and replaces any earlier value stored under that key.
			String[] keys=activity.filterKeys.split(",");
			for(String key:keys){
				String string = intent.getStringExtra(key);
				activity.filters.put(key, string);
			}
			if (activity.users != null)
				activity.users.clear();
			// Resetting start to 1 after clearing users makes the load begin again from the first
			// page.
			activity.start = 1;
			activity.loadNearby(true);
		}
	}

}

/*
 * Removes a user from the fragment's black-list when a "cancel_black_list" broadcast arrives,
 * using the "position" extra as the list index, then passes the shorter list to the adapter. A
 * missing extra (-1) or an index past the list's end is ignored.
 */
package com.l99.ui.personal.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BlackListCancelReceiver extends BroadcastReceiver {
    final BlackListFragment fragment;
    BlackListCancelReceiver(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("cancel_black_list")){
            int position = intent.getIntExtra("position",-1);
            if (position > -1 && fragment.users.size() > position ){
                fragment.users.remove(position);
                fragment.adapter.updateUsers(fragment.users);
            }
        }
    }
}

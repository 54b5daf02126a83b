package com.l99.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts for the me page: a new avatar reloads the user and the page, new visitors show the
 * visitor mark, "off" hides it.
 */
class PersonalBroadcastReceiver extends BroadcastReceiver {

    final PersonalFragment fragment;

    PersonalBroadcastReceiver(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "action_refill_avatar":
                fragment.refreshUser();
                fragment.refresh();
                break;
            case "action_msg_new_access":
                fragment.showNewAccess(intent.getIntExtra("num", 0));
                break;
            case "action_msg_new_access_off":
                fragment.hideNewAccess();
                break;
            default:
                break;
        }
    }
}

package com.l99.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts for the me page: a new avatar shows the user again, a balance change reloads the
 * page's account and settings data.
 */
class PersonalReceiver extends BroadcastReceiver {

    final HomepagePersonalFragment fragment;

    PersonalReceiver(HomepagePersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_refill_avatar".equals(action)) {
            fragment.showUserInfo();
            fragment.loadUserPhoto();
        } else if ("com.l99.bed.money.changed".equals(action)) {
            fragment.refreshAll();
        }
    }
}

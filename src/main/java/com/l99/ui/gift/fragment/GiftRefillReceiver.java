/*
 * Routes refill broadcasts to the owning GiftReceiveFragment, choosing by intent action between a
 * full list reload, a refill of one list position, or one of two present-animation refills. Before
 * either list refill, the current user's account id is copied into the fragment.
 */
package com.l99.ui.gift.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.l99.DoveboxApp;

class GiftRefillReceiver extends BroadcastReceiver {
    final GiftReceiveFragment fragment;

    GiftRefillReceiver(GiftReceiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action_refill_msggift")) {
            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                fragment.myAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;
            }
            // A position below zero, including the -1 default when the extra is absent, triggers a
            // full reload instead of a single-row refill.
            int pos = intent.getIntExtra("position", -1);
            if (pos < 0) {
                fragment.onRefreshAgain();
            } else {
                fragment.refillByPosition(pos);
            }
        } else if (action.equals("action_refill_present_anim")) {
            fragment.refillPresentAnim();
        } else if (action.equals("action_refill_present_free_anim")) {
            fragment.refillPresentFreeAnim();
        }
    }
}

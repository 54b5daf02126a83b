package com.l99.jobs.shop;

import com.l99.DoveboxApp;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;

/** Orders the signed-in account pays for, as the test's own payment (the stand-in leaves orders unpaid). */
public final class Payments {

    private Payments() {
    }

    /** Builds a longbi order of the account through the app's client and has the test pay it. */
    public static void payForLongbi(int rechargeId) {
        try {
            long me = DoveboxApp.getInstance().getCurrentUser().account_id;
            com.l99.dovebox.common.data.dto.Response order =
                    NyxApiClient.getInstance().buildLongbi(me, "0", "0", "5", rechargeId).execute().body();
            TestSupport.server().state().payOrder(order.data.order_id);
        } catch (Exception e) {
            throw new AssertionError("paying for longbi", e);
        }
    }
}

package com.l99.jobs.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sdk.sixrooms.ui.phone.MyPropActivity;
import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sdk.sixrooms.user.UserManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 108: the partner user's props and the VIP shop (buying takes the coins). */
@RunWith(RobolectricTestRunner.class)
public class PartnerShopTest {

    @Test
    public void buyingAVipInTheShopTakesItsPriceAndListsItAmongMyProps() {
        Partner.partnerRegistered();
        String rid = String.valueOf(Accounts.register("Host" + System.nanoTime() % 100000));
        V6Coop.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), Partner.COOP,
                Partner.APP_ID, Partner.SECRET);
        PartnerLoginTest.register(rid, "pete_" + System.nanoTime() % 100000, "pass123");
        String uid = UserManager.getUser().getId();
        TestSupport.server().state().addPartnerCoins(uid, 5000);

        MyPropActivity props = Robolectric.buildActivity(MyPropActivity.class).setup().get();
        Screens.until("the empty list", () -> !props.findViewById(R.id.rl_progressBar).isShown());
        assertTrue(props.findViewById(R.id.emptyview).isShown());
        props.findViewById(R.id.tv_right).performClick();
        ShopActivity shop = Screens.next(props);
        Screens.until("the prices", () -> grid(shop.getWindow().getDecorView()) != null
                && grid(shop.getWindow().getDecorView()).getCount() == 2);
        GridView prices = grid(shop.getWindow().getDecorView());
        prices.performItemClick(null, 0, 0);
        Screens.clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.shop_dialog_ok));
        Screens.until("the purchase", () -> TestSupport.server().state().partnerCoins(uid) < 5000);

        assertEquals(2000, (long) TestSupport.server().state().partnerCoins(uid));
        Map<String, List<JsonObject>> stored = TestSupport.stored("partnerProps");
        synchronized (TestSupport.server().state()) {
            assertEquals("7559", stored.get(uid).get(0).get("propid").getAsString());
        }
        MyPropActivity again = Robolectric.buildActivity(MyPropActivity.class).setup().get();
        Screens.until("the VIP among my props", () -> Screens.shown(again).contains("紫色VIP"));
    }

    private static GridView grid(View v) {
        if (v instanceof GridView && v.isShown()) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((android.view.ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }
}

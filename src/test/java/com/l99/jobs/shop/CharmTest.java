package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.ui.personal.CSConvertAct;
import com.l99.ui.personal.CharmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 118: the charm centre shows the charm a user received and its day rank; convert opens from it. */
@RunWith(RobolectricTestRunner.class)
public class CharmTest {

    private static String text(CharmsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theCharmCentreShowsReceivedCharmAndRanks() throws Exception {
        long bea = Accounts.register("Bea");
        long cy = Accounts.register("Cy");
        Accounts.signUp("Al");
        Payments.payForLongbi(2);
        NyxApiClient.getInstance().givePresent(4, false, bea, 1).execute();
        NyxApiClient.getInstance().givePresent(4, false, cy, 2).execute();

        Accounts.signIn(bea);
        CharmsActivity a = Robolectric.buildActivity(CharmsActivity.class).setup().get();
        waitUntil("the charm", () -> "魅力值：1000".equals(text(a, R.id.charm_longno)));
        assertEquals("1000", text(a, R.id.today_charms_show));
        assertEquals("2", text(a, R.id.today_rank_show));
        assertEquals("0", text(a, R.id.today_money_show));

        Screens.tap(a.findViewById(R.id.charm_now_convert));
        Intent convert = shadowOf(a).getNextStartedActivity();
        assertEquals(CSConvertAct.class.getName(), convert.getComponent().getClassName());
        assertEquals("1000", convert.getStringExtra("current_charms"));
    }
}

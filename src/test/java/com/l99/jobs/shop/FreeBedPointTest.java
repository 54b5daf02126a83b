package com.l99.jobs.shop;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bed.wxapi.WXEntryActivity;
import com.l99.ui.personal.FreeEarnBedPointActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 119: the free bed point tasks show the daily sign-in and the operator's tasks; a WeChat share earns once a day. */
@RunWith(RobolectricTestRunner.class)
public class FreeBedPointTest {

    @Test
    public void theSignInRewardShowsAndASharePaysOncePerDay() throws Exception {
        long me = Accounts.signUp("Lu");
        NyxApiClient.getInstance().claimLoginReward(1).execute();
        assertEquals(10, TestSupport.server().state().balance(me, "bed_point"), 0);
        // the operator's tasks: a new-user one and a daily one
        TestSupport.server().state().addTask(false, "发第一条广播", "chuangshang://hallpublish", 20, 0);
        TestSupport.server().state().addTask(true, "看一场直播", "chuangshang://liveshow", 5, 3);

        FreeEarnBedPointActivity a = Robolectric.buildActivity(FreeEarnBedPointActivity.class).setup().get();
        TextView days = (TextView) a.findViewById(R.id.continuous_sign);
        waitUntil("the sign-in reward", () -> days != null && days.getText().toString().equals(a.getString(R.string.continuous_sign, "1")));
        assertEquals("每日签到", ((TextView) a.findViewById(R.id.everyday_login_reward)).getText().toString());
        assertEquals("10" + a.getString(R.string.bedpoint), ((TextView) a.findViewById(R.id.goto_get)).getText().toString());
        android.view.View screen = a.getWindow().getDecorView();
        Screens.until("the task rows", () -> Screens.rowShowing(screen, "发第一条广播") != null
                && Screens.rowShowing(screen, "看一场直播") != null);
        assertEquals("20" + a.getString(R.string.bedpoint), text(Screens.rowShowing(screen, "发第一条广播"), R.id.get_reward));
        android.view.View daily = Screens.rowShowing(screen, "看一场直播");
        assertEquals("5" + a.getString(R.string.bedpoint), text(daily, R.id.get_reward));
        assertEquals("0/3", text(daily, R.id.complete_num) + text(daily, R.id.target_num));
        // a task a row: its name, then its bed points at the right
        android.view.View first = Screens.rowShowing(screen, "发第一条广播");
        assertTrue(Screens.inRow(first.findViewById(R.id.task_name), first.findViewById(R.id.get_reward)));
        // the banner, then the sign-in reward's name with its bed points at the right
        Screens.settle();
        assertTrue(Screens.stacked(a.findViewById(R.id.iv_banner), a.findViewById(R.id.everyday_login_reward)));
        assertTrue(Screens.sideBySide(a.findViewById(R.id.everyday_login_reward), a.findViewById(R.id.goto_get)));

        // WeChat reports two successful shares: the reward is paid for the first only
        for (int i = 0; i < 2; i++) {
            WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = 0;
            wx.onResp(resp);
            waitUntil("the share reward", () -> TestSupport.server().state().balance(me, "bed_point") == 15);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(15, TestSupport.server().state().balance(me, "bed_point"), 0);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

package com.l99.jobs.space;

import static com.l99.TestSupport.visibleTexts;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.l99.bed.R;
import com.l99.ui.newmessage.SystemMsgAct;
import com.l99.ui.personal.SettingsCenterAct;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /** Job 91: the operator's system message shows in the system messages the app link opens. */
    @Test
    public void systemMessagesShowTheOperatorsMessage() throws Exception {
        long me = Accounts.signUp("Reader");
        Accounts.operator("notify", me, 0L, 0, "Maintenance tonight", 0L, 0L);
        Activity act = Accounts.route("chuangshang://systemmsg");
        assertEquals(SystemMsgAct.class, act.getClass());
        Accounts.until("the message shows", () -> Accounts.shown(act).contains("Maintenance tonight"));
    }

    /** Job 93: settings, "message", turning do-not-disturb on and confirming stops the server's pushes. */
    @Test
    public void doNotDisturbIsStoredOnTheServer() throws Exception {
        long me = Accounts.signUp("Quiet");
        Activity act = Accounts.route("chuangshang://setmessage");
        assertEquals(SettingsCenterAct.class, act.getClass());
        act.findViewById(R.id.layout_message).performClick();
        waitUntil("the message settings show", () -> act.findViewById(R.id.new_msg) != null);
        CompoundButton newMsg = (CompoundButton) act.findViewById(R.id.new_msg);
        waitUntil("the server's setting is read", () -> !newMsg.isChecked());
        long t = SystemClock.uptimeMillis();
        newMsg.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        newMsg.setChecked(true);
        Accounts.clickInDialog("开启");
        Map<Long, Boolean> receive = Accounts.stored("pushReceive");
        waitUntil("the server stops pushing", () -> Boolean.FALSE.equals(receive.get(me)));
    }
}

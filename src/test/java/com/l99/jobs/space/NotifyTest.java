package com.l99.jobs.space;

import static com.l99.TestSupport.visibleTexts;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.ui.newmessage.SystemMsgAct;
import com.l99.ui.personal.SettingsCenterAct;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /** Job 91: the operator's system message shows in the system messages the app link opens. */
    @Test
    public void systemMessagesShowTheOperatorsMessage() throws Exception {
        long me = Accounts.signUp("Reader");
        ServerState.operator("notify", me, 0L, 0, "Maintenance tonight", 0L, 0L);
        Activity act = Screens.route("chuangshang://systemmsg");
        assertEquals(SystemMsgAct.class, act.getClass());
        Screens.until("the message shows", () -> Screens.shown(act).contains("Maintenance tonight"));
        // a row: avatar | sender and time on the right, the message under the sender
        android.view.View row = Screens.rowShowing(act.getWindow().getDecorView(), "Maintenance tonight");
        assertTrue(Screens.inRow(row.findViewById(R.id.avatar), row.findViewById(R.id.username), row.findViewById(R.id.time)));
        assertTrue(Screens.stacked(row.findViewById(R.id.username), row.findViewById(R.id.title)));
    }

    /** Job 93: settings, "message", turning do-not-disturb on and confirming stops the server's pushes. */
    @Test
    public void doNotDisturbIsStoredOnTheServer() throws Exception {
        long me = Accounts.signUp("Quiet");
        Activity act = Screens.route("chuangshang://setmessage");
        assertEquals(SettingsCenterAct.class, act.getClass());
        Screens.tap(act.findViewById(R.id.layout_message));
        waitUntil("the message settings show", () -> act.findViewById(R.id.new_msg) != null);
        CompoundButton newMsg = (CompoundButton) act.findViewById(R.id.new_msg);
        // each switch has its word beside it
        int[] switches = {R.id.new_msg, R.id.sound, R.id.shake};
        String[] words = {"新消息免打扰", "声音提醒", "震动提醒"};
        for (int i = 0; i < switches.length; i++) {
            assertTrue(words[i], Screens.shownIn((android.view.View) act.findViewById(switches[i]).getParent()).contains(words[i]));
        }
        waitUntil("the server's setting is read", () -> !newMsg.isChecked());
        long t = SystemClock.uptimeMillis();
        newMsg.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        newMsg.setChecked(true);
        Screens.clickInDialog("开启");
        Map<Long, Boolean> receive = TestSupport.stored("pushReceive");
        waitUntil("the server stops pushing", () -> Boolean.FALSE.equals(receive.get(me)));
    }

    /**
     * Jobs 89 and 90: the messages tab shows the newest system message; "about me" lists what
     * others did (a like of my post, a reply to my comment with the comment it answers, each with my
     * text-only post's words), and not the system message nor a follow.
     */
    @Test
    public void messagesTabShowsSystemMessageAndAboutMe() throws Exception {
        String fanName = "Watcher" + System.nanoTime() % 100000;
        long me = Accounts.signUp("Popular");
        java.util.List<com.l99.upload.UploadTask<?>> post = new java.util.ArrayList<>();
        post.add(new com.l99.upload.UploadTask<String>("text_content", "my first post"));
        com.l99.api.NyxApiClient.getInstance().postDovebox(post).execute();
        Map<Long, com.google.gson.JsonObject> posts = TestSupport.stored("dashboards");
        long postId = posts.keySet().iterator().next();
        for (Map.Entry<Long, com.google.gson.JsonObject> e : posts.entrySet()) {
            if (e.getValue().get("account_id").getAsLong() == me) {
                postId = e.getKey();
            }
        }
        long note = com.l99.api.NyxApiClient.getInstance().addComment(postId, me, -1, "my own note").execute().body().data.commentId;
        Accounts.signUp(fanName);
        com.l99.api.NyxApiClient.getInstance().likeDashboard("" + postId, "" + me).execute();
        com.l99.api.NyxApiClient.getInstance().replyComment(postId, me, note, "nice one").execute();
        com.l99.api.NyxApiClient.getInstance().followUser("" + me).execute();
        Accounts.signIn(me);
        ServerState.operator("notify", me, 0L, 0, "Welcome to the hall", 0L, 0L);
        music();
        Activity hub = Screens.route("chuangshang://message");
        Screens.until("the newest system message shows", () -> hub.findViewById(R.id.tv_system_msg_content) != null
                && "Welcome to the hall".contentEquals(((android.widget.TextView) hub.findViewById(R.id.tv_system_msg_content)).getText()));
        // on the 通知 page, the system entry is named 系统通知, the message under its name
        Screens.tap((android.view.View) Screens.shownText(hub.getWindow().getDecorView(), "通知").getParent());
        android.view.View system = hub.findViewById(R.id.rl_notifi_system);
        Screens.until("the 通知 page on screen", () -> Screens.frame(hub)
                && Screens.stacked(Screens.shownText(system, "系统通知"), hub.findViewById(R.id.tv_system_msg_content)));
        Screens.tap(hub.findViewById(R.id.rl_about_me));
        Activity aboutMe = Screens.next(hub);
        Screens.until("the follower shows", () -> Screens.shown(aboutMe).contains(fanName));
        assertEquals(false, Screens.shown(aboutMe).contains("Welcome to the hall"));
        // the reply shows the comment it answers and the post's words (it has no picture)
        String reply = Screens.shownIn(Screens.rowShowing(aboutMe.getWindow().getDecorView(), "回复了我"));
        assertTrue(reply, reply.contains("my own note") && reply.contains("my first post") && !reply.contains("base_comment"));
        // a row: the like's picture | who liked it with the time under it | the post on the right
        android.view.View row = Screens.rowShowing(aboutMe.getWindow().getDecorView(), "觉得很赞");
        assertTrue(Screens.inRow(row.findViewById(R.id.avatar), row.findViewById(R.id.usernames),
                (android.view.View) row.findViewById(R.id.iv_content_pic).getParent()));
        assertTrue(Screens.stacked(row.findViewById(R.id.usernames), row.findViewById(R.id.time)));
        // the fan's follow is no row here (new fans have their own list): no empty row
        java.util.List<String> rows = Screens.rowTexts(aboutMe.getWindow().getDecorView());
        assertEquals(rows.toString(), false, rows.contains(""));
    }

    /** Job 92: a pushed text message with a link shows a notification; opening it routes to the link's screen. */
    @Test
    public void pushNotificationOpensItsLink() throws Exception {
        Accounts.signUp("Pushed");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        new com.l99.bedutils.xgpush.MessageReceiver().onTextMessage(app,
                new com.tencent.android.tpush.XGPushTextMessage("", "You got a rose", "{\"link\":\"chuangshang://gift\"}"));
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> all = org.robolectric.Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        android.app.Notification n = all.get(0);
        assertEquals("You got a rose", String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        android.content.Intent open = org.robolectric.Shadows.shadowOf(n.contentIntent).getSavedIntent();
        music();
        Activity hub = org.robolectric.Robolectric.buildActivity(com.l99.ui.index.IndexTabHostActivity.class, open).setup().get();
        Screens.settle();
        Activity gifts = Screens.next(hub);
        assertEquals(com.l99.ui.gift.activity.MyPresentListActivity.class, gifts.getClass());
    }

    private static void music() {
        android.content.Intent music = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.l99.music.CSMusicPlayService.class);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                music, music.getComponent(), org.robolectric.Robolectric.buildService(com.l99.music.CSMusicPlayService.class, music)
                        .create().get().onBind(music));
    }
}

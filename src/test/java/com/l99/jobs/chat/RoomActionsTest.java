package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.im_mqtt.activity.MqGroupSearchAct;
import com.l99.im_mqtt.ui.CSGroupMembersAct;
import com.l99.im_mqtt.ui.MqGroupChatActivity;
import com.l99.ui.index.IndexTabHostActivity;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomActionsTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    /**
     * Job 74: the room's first entry explains its anonymous names; texts typed in the room go to the
     * room, stored by the service and shown in the room's list, each row a text bubble only; the face
     * panel's tabs show one picked.
     */
    @Test
    public void textTypedInTheRoomReachesTheRoom() {
        long max = Accounts.register("max");
        ChatLogin.signIn(max);
        int room = Rooms.makeRoom("maxs room");
        MqGroupChatActivity chat = Rooms.enterOwnRoom(room, "maxs room");
        // the first entry's note tells the user they speak there under an anonymous name; 我知道了 closes it
        String note = Screens.shownIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(note, note.contains(chat.getString(R.string.dialog_group_room_note_desc)));
        Screens.clickInDialog(chat.getString(R.string.dialog_group_room_note_sure));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        for (String text : new String[] {"hello room", "see you"}) {
            ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
            Screens.tap(chat.findViewById(R.id.btn_send));
        }

        final MessageProto$MessageInfoMsg[] sent = new MessageProto$MessageInfoMsg[1];
        TestSupport.waitUntil("the messages stored", () -> {
            for (MessageProto$MessageInfoMsg m : Chat.broker().chat().messages()) {
                if (m.getSenderId() == max && m.toString().contains("see you")) {
                    sent[0] = m;
                }
            }
            return sent[0] != null;
        });
        assertEquals(room, sent[0].getReceiverId());
        android.view.View list = chat.findViewById(R.id.list);
        Screens.until("the messages shown", () -> Screens.rowShowing(list, "hello room") != null
                && Screens.rowShowing(list, "see you") != null);
        for (String text : new String[] {"hello room", "see you"}) {
            String row = Screens.shownIn(Screens.rowShowing(list, text));
            assertFalse(row, row.contains("出拳") || row.contains("领取红包"));
        }
        // the face panel's tabs show one picked at a time
        Screens.tap(chat.findViewById(R.id.iv_emoticons_normal));
        Screens.tap(chat.findViewById(R.id.select_emoji));
        assertFalse(((android.widget.RadioButton) chat.findViewById(R.id.select_smile)).isChecked());
    }

    /** Job 74: the room's member list shows who joined, a name under each avatar; a name opens its member dialog. */
    @Test
    public void theMemberListShowsWhoJoined() throws Exception {
        long tom = Accounts.register("tom");
        long una = Accounts.register("unalongname");
        ChatLogin.signIn(tom);
        int room = Rooms.makeRoom("toms room");
        Rooms.fromOtherDevice(una, 19, MessageProto$GeneralMsg.newBuilder().setIntParam1(room).build(),
                "una in the room", () -> Chat.broker().chat().roomMembers(room).contains(una));
        MqGroupChatActivity chat = Rooms.enterOwnRoom(room, "toms room");

        Screens.tap(chat.findViewById(R.id.optionRel));
        CSGroupMembersAct members = Screens.next(chat);

        Screens.until("una listed", () -> Screens.shown(members).contains("una"));
        assertTrue(Screens.shown(members).contains("tom"));
        // a member: the avatar, the name under it on one line (cut short, not broken mid-word)
        android.view.View cell = Screens.rowShowing(members.getWindow().getDecorView(), "unalongname");
        android.widget.TextView name = cell.findViewById(R.id.name);
        assertTrue(Screens.stacked(cell.findViewById(R.id.avatar), name));
        assertTrue(name.getMaxLines() == 1 && name.getEllipsize() == android.text.TextUtils.TruncateAt.END);
        // tapping the name opens the dialog for the member: what it is about on top, its choices under it, on white
        Screens.tap(name);
        Screens.settle();
        android.view.View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.view.View title = dialog.findViewById(R.id.tv_member_dialog_title);
        assertEquals("对\"unalongname\"进行:", ((android.widget.TextView) title).getText().toString());
        assertTrue(Screens.stacked(title, Screens.shownText(dialog, "送礼物"), Screens.shownText(dialog, "举报")));
        assertTrue(Screens.covers((android.view.View) title.getParent(), Screens.shownText(dialog, "举报")));
    }

    /** Job 74: a room the owner leaves is held three minutes, counted down on the home page, then closed. */
    @Test
    public void aRoomLeftByItsOwnerClosesWhenTheTimeRunsOut() {
        long rae = Accounts.register("rae");
        IndexTabHostActivity home = ChatLogin.signIn(rae);
        int room = Rooms.makeRoom("raes room");
        MqGroupChatActivity chat = Rooms.enterOwnRoom(room, "raes room");

        Screens.tap(chat.findViewById(R.id.commom_back_btn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        String minutes = home.getString(R.string.auto_destroy_room_after_minute);
        assertTrue(TestSupport.visibleTexts(home).contains("3" + minutes));
        assertTrue(Chat.broker().chat().groupIds().contains(room));
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        assertTrue(TestSupport.visibleTexts(home).contains("2" + minutes));
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS);
        TestSupport.waitUntil("the room closed", () -> !Chat.broker().chat().groupIds().contains(room));
    }

    /**
     * Job 74: a link to another room, tapped while a room its member left is still held, says they are
     * in a room; once the hold has run out the link enters the other room.
     */
    @Test
    public void aLinkToAnotherRoomWaitsForTheHeldRoom() throws Exception {
        long ida = Accounts.register("ida");
        long joe = Accounts.register("joe");
        ChatLogin.signIn(ida);
        int held = Rooms.makeRoom("idas room");
        int other = Rooms.makeRoom("idas other room");
        Chat.signOutOfChat();
        ChatLogin.signIn(joe);
        MqGroupChatActivity chat = Rooms.enterRoom(held, "idas room", false);
        Screens.tap(chat.findViewById(R.id.commom_back_btn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String link = "chuangshang://roomchat?room_id=" + other + "&room_jid=&room_name=idas other room&max_count=20&is_vip=false&is_encrypt=false";

        com.l99.bedutils.UrlRouter.routeUrl(host, link);
        assertEquals("已经在一个房间内", Screens.toastText());

        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        com.l99.bedutils.UrlRouter.routeUrl(host, link);
        TestSupport.waitUntil("joe in the other room", () -> Chat.broker().chat().roomMembers(other).contains(joe));
    }

    /** Job 74: more seats cost longbi from the balance: refused with a recharge offer until the account has paid for some. */
    @Test
    public void moreSeatsArePaidFromTheBalance() throws Exception {
        long oli = Accounts.register("oli");
        ChatLogin.signIn(oli);
        int room = Rooms.makeRoom("olis room");
        MqGroupChatActivity chat = Rooms.enterOwnRoom(room, "olis room");
        Screens.tap(chat.findViewById(R.id.show_groupmember_view));

        Screens.tap(chat.findViewById(R.id.text_expand));
        Screens.clickInDialog(chat.getString(R.string.ok));
        Screens.until("the recharge offer", () -> Screens.shownIn(org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(chat.getString(R.string.recharge)));
        assertEquals(50, TestSupport.server().state().user(oli).has("room_seats")
                ? TestSupport.server().state().user(oli).get("room_seats").getAsInt() : 50);

        Rooms.topUp(oli);
        double before = TestSupport.server().state().balance(oli, "longbi");
        Screens.tap(chat.findViewById(R.id.text_expand));
        Screens.clickInDialog(chat.getString(R.string.ok));

        Screens.until("the seats added", () -> TestSupport.server().state().user(oli).has("room_seats"));
        assertEquals(60, TestSupport.server().state().user(oli).get("room_seats").getAsInt());
        assertTrue(TestSupport.server().state().balance(oli, "longbi") < before);
    }

    /** Job 75: a room is found by a word of its name on the search screen. */
    @Test
    public void aRoomIsFoundByItsName() {
        long pam = Accounts.register("pam");
        ChatLogin.signIn(pam);
        Rooms.makeRoom("pams garden");
        Rooms.makeRoom("other place");
        MqGroupSearchAct search = Robolectric.buildActivity(MqGroupSearchAct.class).setup().get();

        ((EditText) search.findViewById(R.id.group_search_edit)).setText("garden");
        Screens.tap(search.findViewById(R.id.group_search_text));

        Screens.until("the room found", () -> Screens.shown(search).contains("pams garden"));
        assertFalse(Screens.shown(search).contains("other place"));
    }
}

package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.im_mqtt.ui.MoraRecordActivity;
import com.l99.im_mqtt.ui.MqGroupChatActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    private static MessageProto$MessageInfoMsg roomMessage(long sender, int room, String containing) {
        final MessageProto$MessageInfoMsg[] found = new MessageProto$MessageInfoMsg[1];
        TestSupport.waitUntil("a room message with " + containing, () -> {
            for (MessageProto$MessageInfoMsg m : Chat.broker().chat().messages()) {
                if (m.getSenderId() == sender && m.getReceiverId() == room && m.toString().contains(containing)) {
                    found[0] = m;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Job 83: a finger-guess game set in the room (from 猜拳 in the room's more panel) takes the stake
     * and tells the room; another member plays it from the game's row (a hand, then 出拳), and the
     * result shows in the room and in the records, a row a game.
     */
    @Test
    public void aFingerGuessGameIsPlayedAndRecorded() throws Exception {
        long quin = Accounts.register("quin");
        long rex = Accounts.register("rex");
        ChatLogin.signIn(quin);
        Rooms.topUp(quin);
        double before = TestSupport.server().state().balance(quin, "longbi");
        int room = Rooms.makeRoom("quins room");
        Rooms.fromOtherDevice(rex, 19, MessageProto$GeneralMsg.newBuilder().setIntParam1(room).build(),
                "rex in the room", () -> Chat.broker().chat().roomMembers(room).contains(rex));
        MqGroupChatActivity chat = Rooms.enterOwnRoom(room, "quins room");

        Screens.tap(chat.findViewById(R.id.btn_more));
        // the panel's buttons each with its word under it
        Screens.settle();
        assertTrue(Screens.stacked(chat.findViewById(R.id.btn_mora), Screens.shownText(chat.findViewById(R.id.ll_btn_more_container), "猜拳")));
        Screens.tap(chat.findViewById(R.id.btn_mora));
        Dialog mora = ShadowDialog.getLatestDialog();
        // on the dialog's white: the currencies, the stakes, the hands and 取消 确定, each a row of worded buttons
        assertTrue(Screens.sideBySide(mora.findViewById(R.id.longbi_img), mora.findViewById(R.id.bedmoney_img)));
        assertTrue(Screens.sideBySide(Screens.shownText(mora.findViewById(R.id.money_way_one), "10"),
                Screens.shownText(mora.findViewById(R.id.money_way_two), "30"), Screens.shownText(mora.findViewById(R.id.money_way_three), "500")));
        assertTrue(Screens.sideBySide(Screens.shownText(mora.findViewById(R.id.mora_way_one), "石头"),
                Screens.shownText(mora.findViewById(R.id.mora_way_two), "剪刀"), Screens.shownText(mora.findViewById(R.id.mora_way_three), "布")));
        assertTrue(Screens.sideBySide(mora.findViewById(R.id.btn_cancel_fist), mora.findViewById(R.id.btn_sure_fist)));
        assertTrue(Screens.covers((View) mora.findViewById(R.id.longbi_img).getParent().getParent(), mora.findViewById(R.id.btn_sure_fist)));
        Screens.tap(mora.findViewById(R.id.longbi_img));
        Screens.tap(mora.findViewById(R.id.money_way_one));
        Screens.tap(mora.findViewById(R.id.mora_way_one));
        Screens.tap(mora.findViewById(R.id.btn_sure_fist));

        Map<Long, JsonObject> games = TestSupport.stored("fingerGames");
        TestSupport.waitUntil("the game set", () -> TestSupport.server().state().balance(quin, "longbi") < before);
        JsonObject game = null;
        for (JsonObject g : games.values()) {
            if (g.get("account_id").getAsLong() == quin) {
                game = g;
            }
        }
        assertNotNull(game);
        assertEquals(0, game.get("start_finger").getAsInt());
        assertEquals(before - 10, TestSupport.server().state().balance(quin, "longbi"), 0.001);
        long id = game.get("game_id").getAsLong();
        roomMessage(quin, room, String.valueOf(id));
        Chat.signOutOfChat();

        // rex plays paper against quin's rock from the game's row in the room
        ChatLogin.signIn(rex);
        Rooms.topUp(rex);
        TestSupport.waitUntil("the game on rex's phone", () -> MQTTDbOperation.getInstance()
                .getGroupChatMsgByTopicName(String.valueOf(room)).size() > 0);
        MqGroupChatActivity rexs = Rooms.enterRoom(room, "quins room", false);
        View list = rexs.findViewById(R.id.list);
        Screens.until("the game shown", () -> Screens.rowShowing(list, "发起了一局猜拳游戏") != null);
        View row = Screens.rowShowing(list, "发起了一局猜拳游戏");
        Screens.tap(row.findViewById(R.id.cloth_img));
        Screens.tap(row.findViewById(R.id.mora_send_btn));

        Screens.until("the result shown", () -> Screens.rowShowing(list, "恭喜您赢了quin，赢得10床币") != null);
        Accounts.signIn(quin);
        assertEquals(before - 10, TestSupport.server().state().balance(quin, "longbi"), 0.001);
        // a second game, played out on their phones: rex shows quin's own hand, a draw
        long draw = com.l99.api.NyxApiClient.getInstance().beginFingerGuess(0, 1, 1, false).execute().body().data.game_id;
        Accounts.signIn(rex);
        com.l99.api.NyxApiClient.getInstance().playFingerGuess(draw, 0, false).execute();
        Accounts.signIn(quin);
        MoraRecordActivity records = Robolectric.buildActivity(MoraRecordActivity.class).setup().get();
        View recorded = records.getWindow().getDecorView();
        Screens.until("the game recorded", () -> Screens.rowShowing(recorded, "rex赢了") != null);
        // a row: what happened with the game's id under it, the stake lost at its right
        View record = Screens.rowShowing(recorded, "rex赢了");
        assertTrue(Screens.shownIn(record).contains("猜拳ID：" + id));
        assertTrue(Screens.sideBySide((View) record.findViewById(R.id.mora_record_title).getParent(), record.findViewById(R.id.mora_record_desc)));
        assertEquals("-10", ((android.widget.TextView) record.findViewById(R.id.mora_record_desc)).getText().toString());
        // the draw's row tells the draw and the stake kept
        View drawn = Screens.rowShowing(recorded, "猜拳ID：" + draw);
        assertEquals("平局", ((android.widget.TextView) drawn.findViewById(R.id.mora_record_title)).getText().toString());
        assertEquals("0", ((android.widget.TextView) drawn.findViewById(R.id.mora_record_desc)).getText().toString());
    }

    /** Job 84: choosing truth in the room prepares a game with the owner in it and invites the room (the start is never reached). */
    @Test
    public void truthOrDareIsPreparedAndTheRoomInvited() {
        long sam = Accounts.register("sam");
        ChatLogin.signIn(sam);
        int room = Rooms.makeRoom("sams room");
        MqGroupChatActivity chat = Rooms.enterOwnRoom(room, "sams room");

        Screens.tap(chat.findViewById(R.id.btn_more));
        Screens.tap(chat.findViewById(R.id.btn_adventure));
        // 真心话 and 大冒险 side by side on the dialog's white, 取消 under them
        Dialog choose = ShadowDialog.getLatestDialog();
        View truth = choose.findViewById(R.id.truth);
        assertTrue(Screens.sideBySide(truth, choose.findViewById(R.id.adventure)));
        assertTrue(Screens.stacked(truth, choose.findViewById(R.id.choose)));
        assertTrue(Screens.covers((View) choose.findViewById(R.id.choose).getParent(), truth));
        Screens.tap(truth);

        Map<String, JsonObject> games = TestSupport.stored("truthRooms");
        TestSupport.waitUntil("the game prepared", () -> games.containsKey(String.valueOf(room)));
        JsonObject game = games.get(String.valueOf(room));
        assertEquals(sam, game.get("owner").getAsLong());
        assertEquals(sam, game.getAsJsonArray("players").get(0).getAsLong());
        assertTrue(!game.get("started").getAsBoolean());
        roomMessage(sam, room, String.valueOf(game.get("prepareId").getAsLong()));
    }
}

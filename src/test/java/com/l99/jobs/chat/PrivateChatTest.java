package com.l99.jobs.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.ui.index.IndexTabHostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    /** The picture messages the service stored from the sender, oldest first. */
    private static List<MessageProto$MessageInfoMsg> pictures(long sender) {
        List<MessageProto$MessageInfoMsg> out = new ArrayList<>();
        for (MessageProto$MessageInfoMsg each : Chat.broker().chat().messages()) {
            if (each.getSenderId() == sender && each.getBody().contains("\"url\"")) {
                out.add(each);
            }
        }
        return out;
    }

    /**
     * Job 71: text typed in the chat screen reaches the other account, and so do two pictures taken
     * with the camera, each uploaded to the cloud storage and checked before it is sent. The open chat
     * lists each text sent once, at the right; the other account's answer shows at the left; the
     * pictures sent show at the right.
     */
    @Test
    public void textAndPicturesSentInTheChatScreenReachTheOtherAccount() throws Exception {
        long bob = Accounts.register("bob");
        long ann = Accounts.register("ann");
        Accounts.signIn(bob);
        // bob follows ann, so she may chat with him without a chat gift
        NyxApiClient.getInstance().followUser(String.valueOf(ann)).execute();
        Accounts.signIn(ann);
        Chat.useMqtt();
        Robolectric.buildActivity(IndexTabHostActivity.class).setup();
        Intent intent = new Intent().putExtra("user", Chat.user(bob));
        MqPrivateChatActivity chat = Robolectric.buildActivity(MqPrivateChatActivity.class, intent).setup().get();
        TestSupport.waitUntil("the chat signed in", () -> MQTTAgent.getInstance().isConnected());
        // the input row shows once the chat limit answers that ann may chat
        Screens.until("the input row", () -> chat.findViewById(R.id.rl_bottom).isShown());

        // the device has its storage mounted, where the camera writes the picture
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Map<String, int[]> sizes = TestSupport.stored("uploadSizes");
        for (int[] size : new int[][]{{40, 30}, {50, 70}}) {
            int before = pictures(ann).size();
            if (!chat.findViewById(R.id.btn_take_picture).isShown()) {
                Screens.tap(chat.findViewById(R.id.btn_more));
                Screens.settle();
            }
            Screens.tap(chat.findViewById(R.id.btn_take_picture));
            Screens.takePhoto(chat, size[0], size[1]);
            Screens.until("the picture message stored by the service", () -> pictures(ann).size() == before + 1);
            MessageProto$MessageInfoMsg picture = pictures(ann).get(before);
            assertEquals(bob, picture.getReceiverId());
            // the message carries the address of the uploaded picture, which the stand-in keeps at its key
            String url = new JSONObject(picture.getBody()).getString("url");
            String key = url.substring(url.indexOf('/', url.indexOf("://") + 3) + 1);
            synchronized (TestSupport.server().state()) {
                assertArrayEquals(url, size, sizes.get(key));
            }
        }

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        Screens.tap(chat.findViewById(R.id.btn_send));

        final MessageProto$MessageInfoMsg[] sent = new MessageProto$MessageInfoMsg[1];
        TestSupport.waitUntil("the message stored by the service", () -> {
            for (MessageProto$MessageInfoMsg each : Chat.broker().chat().messages()) {
                if (each.getSenderId() == ann && each.getBody().contains("hello bob")) {
                    sent[0] = each;
                }
            }
            return sent[0] != null;
        });
        MessageProto$MessageInfoMsg m = sent[0];
        assertEquals(ann, m.getSenderId());
        assertEquals(bob, m.getReceiverId());
        assertTrue(m.toString(), m.toString().contains("hello bob"));
        // the app's own store marks the message sent under the service's id (the list refreshes from it)
        TestSupport.waitUntil("the sent message marked sent", () -> {
            ChatMsg mine = MQTTDbOperation.getInstance().getSingleChatMsg(m.getMsgId(), bob);
            return mine != null && "success".equals(mine.getSendMsgState()) && mine.getBody().contains("hello bob");
        });

        // a second text: the open chat lists each sent message once
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("are you there");
        Screens.tap(chat.findViewById(R.id.btn_send));
        Screens.until("the texts in the open chat", () -> Screens.rowTexts(chat.findViewById(R.id.list)).contains("are you there"));
        List<String> rows = Screens.rowTexts(chat.findViewById(R.id.list));
        assertEquals(rows.toString(), 1, java.util.Collections.frequency(rows, "hello bob"));
        assertEquals(rows.toString(), 1, java.util.Collections.frequency(rows, "are you there"));

        // bob answers from his phone: his text shows at the left beside his picture, ann's at the right beside hers
        Rooms.fromOtherDevice(bob, 30, m.toBuilder().setReceiverId(ann).setBody(m.getBody().replace("hello bob", "hi ann")).build(),
                "bob's answer stored", () -> Chat.broker().chat().messages().stream().anyMatch(x -> x.getBody().contains("hi ann")));
        android.view.View list = chat.findViewById(R.id.list);
        Screens.until("the answer in the open chat", () -> Screens.rowShowing(list, "hi ann") != null);
        assertTrue("bob's text at the left", side(Screens.rowShowing(list, "hi ann"), R.id.tv_chatcontent) < 0);
        assertTrue("ann's text at the right", side(Screens.rowShowing(list, "are you there"), R.id.tv_chatcontent) > 0);
        // a picture she sent shows in its bubble at the right, beside her own picture (a bare column before)
        android.widget.ListView items = Screens.views(list, android.widget.ListView.class).get(0);
        int at = 0;
        while (!(items.getItemAtPosition(at) instanceof ChatMsgExt) || ((ChatMsgExt) items.getItemAtPosition(at)).getType() != ChatMsgExt.Type.img) {
            at++;
        }
        assertTrue("ann's picture at the right", side(Screens.row(items, at), R.id.iv_sendPicture) > 0);
    }

    /**
     * Where a row's message (its text or picture) sits: below 0 when the sender's picture is in the
     * left half with the message at its right, above 0 when the sender's picture is in the right half
     * with the message at its left, else 0.
     */
    private static int side(android.view.View row, int message) {
        int[] bubble = new int[2];
        int[] picture = new int[2];
        android.view.View text = row.findViewById(message);
        android.view.View head = row.findViewById(R.id.iv_userhead);
        text.getLocationOnScreen(bubble);
        head.getLocationOnScreen(picture);
        int middle = row.getRootView().getWidth() / 2;
        if (picture[0] + head.getWidth() < middle && picture[0] + head.getWidth() <= bubble[0]) {
            return -1;
        }
        return picture[0] > middle && picture[0] >= bubble[0] + text.getWidth() ? 1 : 0;
    }

    /** ann's chat with bob, opened as his profile opens it (he follows her, so its input row shows). */
    private static MqPrivateChatActivity chatWithBob() throws Exception {
        long bob = Accounts.register("bob");
        long ann = Accounts.register("ann");
        Accounts.signIn(bob);
        NyxApiClient.getInstance().followUser(String.valueOf(ann)).execute();
        ChatLogin.signIn(ann);
        Intent intent = new Intent().putExtra("user", Chat.user(bob));
        MqPrivateChatActivity chat = Robolectric.buildActivity(MqPrivateChatActivity.class, intent).setup().get();
        Screens.until("the input row", () -> chat.findViewById(R.id.rl_bottom).isShown());
        return chat;
    }

    /** Job 71: a link to a private chat opens the chat with the account it names. */
    @Test
    public void aChatLinkOpensTheChatWithItsAccount() throws Exception {
        long bob = Accounts.register("bob");
        long ann = Accounts.register("ann");
        ChatLogin.signIn(ann);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.l99.bedutils.UrlRouter.routeUrl(host, "chuangshang://privatechat?accountid=" + bob);
        Intent opened = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MqPrivateChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bob, MQTTDbOperation.getInstance().getToChatUid());
    }

    /** Job 71: a peer blocked from the chat's menu is offered for unblocking when the menu opens again. */
    @Test
    public void aPeerBlockedFromTheChatMenuIsOfferedForUnblocking() throws Exception {
        MqPrivateChatActivity chat = chatWithBob();

        Screens.tap(chat.findViewById(R.id.container_more));
        Screens.clickInDialog("加入黑名单");
        Screens.clickInDialog("确定");
        Screens.until("bob blocked", () -> chat.getString(R.string.add_black_success).equals(Screens.toastText()));

        Screens.tap(chat.findViewById(R.id.container_more));
        Screens.settle();
        android.view.View menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("取消黑名单", ((android.widget.TextView) menu.findViewById(R.id.tv_add_blacklist)).getText().toString());
    }

    /** Job 71: back with the more panel open closes the panel and keeps the chat open. */
    @Test
    public void backWithThePanelOpenClosesOnlyThePanel() throws Exception {
        MqPrivateChatActivity chat = chatWithBob();
        Screens.tap(chat.findViewById(R.id.btn_more));
        Screens.settle();
        assertTrue(chat.findViewById(R.id.btn_take_picture).isShown());

        chat.onBackPressed();
        Screens.settle();

        assertFalse(chat.isFinishing());
        assertFalse(chat.findViewById(R.id.btn_take_picture).isShown());
    }

    /**
     * Job 71: a video the cloud storage refuses (an empty recording) shows as failed, not as still
     * sending; the check denying a video as dirty keeps its video body.
     */
    @Test
    public void aRefusedVideoShowsAsFailed() throws Exception {
        MqPrivateChatActivity chat = chatWithBob();
        long bob = MQTTDbOperation.getInstance().getToChatUid();
        File dir = chat.getCacheDir();
        File thumb = new File(dir, "clip.png");
        try (FileOutputStream f = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        File video = new File(dir, "clip.mp4");
        assertTrue(video.createNewFile());
        MqMsgSendHelper.sendVedioMqMsg(video.getPath(), thumb.getPath(), 3, 0);

        ListView items = Screens.views(chat.findViewById(R.id.list), ListView.class).get(0);
        long[] id = new long[1];
        Screens.until("the video in the open chat", () -> {
            for (int at = 0; at < items.getCount(); at++) {
                if (items.getItemAtPosition(at) instanceof ChatMsgExt && ((ChatMsgExt) items.getItemAtPosition(at)).getType() == ChatMsgExt.Type.video) {
                    id[0] = Long.parseLong(((ChatMsgExt) items.getItemAtPosition(at)).getMsgId());
                }
            }
            return id[0] > 0;
        });
        Screens.until("the video marked failed", () -> "fail".equals(MQTTDbOperation.getInstance().getSingleChatMsg(id[0], bob).getSendMsgState()));

        Method dirty = MqMsgSendHelper.class.getDeclaredMethod("showDirtyStatus", boolean.class, long.class);
        dirty.setAccessible(true);
        dirty.invoke(null, true, id[0]);
        assertTrue(MQTTDbOperation.getInstance().getSingleChatMsg(id[0], bob).getBody().contains("clip.mp4"));
    }
}

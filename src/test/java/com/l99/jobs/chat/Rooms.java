package com.l99.jobs.chat;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.l99.Accounts;
import com.l99.TestSupport;

import java.nio.ByteBuffer;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;

/** Room and team steps the room and team tests share: rooms and teams made, the room screen, a paid top-up, another account's device. */
public final class Rooms {

    private Rooms() {
    }

    /** The signed-in account makes a team through the app's agent; returns its id. */
    public static int makeTeam(String name, long leader) {
        int before = Chat.broker().chat().teamIds().size();
        MQTTAgent.getInstance().createTeam(name, "team.png", "hello", "", "", leader, 0, 0);
        TestSupport.waitUntil("the team made", () -> Chat.broker().chat().teamIds().size() > before);
        List<Integer> ids = Chat.broker().chat().teamIds();
        int id = ids.get(ids.size() - 1);
        // and stored in the app's team list, as the maker sees it (a sign-out before that closes the
        // database under the save, whose transaction then never ends and keeps the file locked)
        TestSupport.waitUntil("the team in the app", () -> com.calmeto.mqttsdk.dao.MQTTDbOperation.getInstance()
                .getTeamInfo(id).getTeamId() == id);
        return id;
    }

    /** The signed-in account makes a chat room through the app's agent; returns its id. */
    public static int makeRoom(String name) {
        int before = Chat.broker().chat().groupIds().size();
        MQTTAgent.getInstance().createGroup(0, 20, 1, "", name, "talk", "", "");
        TestSupport.waitUntil("the room made", () -> Chat.broker().chat().groupIds().size() > before);
        List<Integer> ids = Chat.broker().chat().groupIds();
        return ids.get(ids.size() - 1);
    }

    /** The room screen as the room list opens it for the room's owner (who made it). */
    public static com.l99.im_mqtt.ui.MqGroupChatActivity enterOwnRoom(int room, String name) {
        return enterRoom(room, name, true);
    }

    /** The room screen as the room list opens it for its owner or another member. */
    public static com.l99.im_mqtt.ui.MqGroupChatActivity enterRoom(int room, String name, boolean owner) {
        android.content.Intent intent = new android.content.Intent()
                .putExtra(com.l99.im_mqtt.utils.MqParamsUtil.ROOM_ID, room)
                .putExtra(com.l99.im_mqtt.utils.MqParamsUtil.ROOM_NAME, name)
                .putExtra(com.l99.im_mqtt.utils.MqParamsUtil.ROOM_SUBJECT, "talk")
                .putExtra(com.l99.im_mqtt.utils.MqParamsUtil.ROOM_MAX_COUNT, 20)
                .putExtra(com.l99.im_mqtt.utils.MqParamsUtil.IS_OWNER, owner)
                .putExtra(com.l99.im_mqtt.utils.MqParamsUtil.IS_CREATOR, owner);
        return open(com.l99.im_mqtt.ui.MqGroupChatActivity.class, intent);
    }

    /** A chat screen started by another, or the home, opened as the system would (closed at sign-out, see closeRooms). */
    static <T extends android.app.Activity> T open(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        open.add(screen);
        return screen.get();
    }

    private static final List<org.robolectric.android.controller.ActivityController<?>> open = new java.util.ArrayList<>();

    /**
     * Closes the room screens (and homes) opened, as signing out does: one left open keeps answering the chat's
     * notices through the screen's shared room id (a later account's room taken for its own), and a
     * team news screen left open writes them to the signed-out account's closed chat store.
     */
    static void closeRooms() {
        for (org.robolectric.android.controller.ActivityController<?> room : open) {
            room.pause().stop().destroy();
        }
        open.clear();
    }

    /** Builds a longbi recharge order as the recharge screen does, and pays it as the payment service would (the test's own payment). */
    public static void topUp(long account) throws Exception {
        com.l99.api.NyxApiClient.getInstance().buildLongbi(account, "300", "30", "1", 2).execute();
        java.util.Map<Long, com.google.gson.JsonObject> orders = TestSupport.stored("orders");
        long id = 0;
        for (com.google.gson.JsonObject o : orders.values()) {
            if (o.get("account_id").getAsLong() == account) {
                id = o.get("order_id").getAsLong();
            }
        }
        TestSupport.server().state().payOrder(id);
    }

    /** The team as the app's lists hand it to the team screens. */
    public static TeamInfo team(int id, String name, int count) {
        TeamInfo info = new TeamInfo();
        info.setTeamId(id);
        info.setTeamName(name);
        info.setTeamAvatar("team.png");
        info.setNotice("hello");
        info.setCurrentCount(count);
        info.setLimitCount(30);
        return info;
    }

    /**
     * Another account's phone: a plain MQTT client signed in with its password,
     * sending one command the way the SDK frames it (8-byte header, then the body).
     */
    public static void fromOtherDevice(long account, int topic, com.google.protobuf.MessageLite body, String what,
            java.util.concurrent.Callable<Boolean> done) throws Exception {
        MqttClient client = new MqttClient("tcp://" + Chat.broker().getHost() + ":" + Chat.broker().getPort(),
                "other-" + account, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(String.valueOf(account));
        options.setPassword(Accounts.PASSWORD.toCharArray());
        client.connect(options);
        byte[] b = body.toByteArray();
        client.publish(String.valueOf(topic), ByteBuffer.allocate(8 + b.length).putLong(0).put(b).array(), 1, false);
        TestSupport.waitUntil(what, done);
        client.disconnect();
        client.close();
    }
}

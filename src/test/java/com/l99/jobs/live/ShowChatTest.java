/*
 * Tests the live room chat on the test chat server: a host's show screen and a separate socket
 * client in the same room each see the other's join and gift notices, the chat adapter reports two
 * quick inserts at separate positions, and a chat login with a wrong password fails. Phone speaks
 * newline-delimited JSON to the port of TestDoveboxApp.liveChat. Every request carries an op and a
 * sequence number, and call blocks until a reply with that number and code 0 arrives, while a
 * daemon thread collects each incoming line. notice builds the ext attribute with the app's own
 * message classes, so the show screen can parse the phone's messages.
 */
package com.l99.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestDoveboxApp;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.e.GiftMessage;
import com.l99.e.LiveMessage;
import com.l99.e.UserInfo2;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.live.CSStartLiveAct;
import com.l99.live.push.CSLiveShowStreamingActivity;
import com.l99.liveshow.ChatHelper;
import com.l99.liveshow.LiveShowChatAdapter;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.nyx.data.dto.NYXUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 95 and 96: the show's chat room (the Hyphenate chat) carries the join and gift notices between the host's show and a viewer's phone. */
@RunWith(RobolectricTestRunner.class)
public class ShowChatTest {

    /**
     * Another account's phone in a show's chat room: a plain client of the chat service, signed in
     * with the chat account the show (live/watch) gave that account, speaking the SDK's JSON lines.
     */
    private static final class Phone implements AutoCloseable {
        private final Socket socket;
        private final Writer out;
        /**
         * A copy-on-write list lets the reader thread add lines while the test thread iterates
         * them inside waitUntil.
         */
        private final List<JsonObject> lines = new CopyOnWriteArrayList<>();
        private final String room;
        /**
         * It is only changed by the test thread; it is incremented before use, so login is request
         * 1 and join is request 2.
         */
        private int seq;

        Phone(LiveInfoResponse.Live show) throws IOException {
            // The room is the show's chat room id returned by the live info call.
            room = show.im_id;
            socket = new Socket("127.0.0.1", TestDoveboxApp.liveChat().getPort());
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The reader has to run before the first call, since call waits on lines that only
            // this thread adds.
            Thread reader = new Thread(() -> {
                try {
                    // The loop ends when readLine returns null at end of stream; a read cut off by
                    // the socket closing ends in the catch.
                    for (String line; (line = in.readLine()) != null; ) {
                        lines.add(JsonParser.parseString(line).getAsJsonObject());
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            // As a daemon, the reader does not keep the JVM alive if a socket is left open.
            reader.setDaemon(true);
            reader.start();
            JsonObject login = new JsonObject();
            login.addProperty("user", show.im_user.username);
            login.addProperty("password", show.im_user.password);
            // Login comes before join, and each waits for its answer, so the constructor returns
            // only once the phone is in the room.
            call("login", login);
            JsonObject join = new JsonObject();
            join.addProperty("room", room);
            call("join", join);
        }

        private void call(String op, JsonObject request) throws IOException {
            // The number is copied into a local so the wait's lambda can use it.
            int n = ++seq;
            request.addProperty("op", op);
            request.addProperty("seq", n);
            // A Gson JsonObject prints as one line of compact JSON, so the newline ends exactly
            // one request.
            out.write(request + "\n");
            out.flush();
            // A reply counts only with the same seq and code 0; a rejected request never satisfies
            // the wait.
            TestSupport.waitUntil(op + " answered", () -> lines.stream().anyMatch(l -> l.has("seq") && l.get("seq").getAsInt() == n
                    && l.get("code").getAsInt() == 0));
        }

        /** Sends a text to the room with the attributes the live room's messages carry. */
        void send(String text, String ext, String type) throws IOException {
            JsonObject message = new JsonObject();
            // The id uses the seq from before this send's own call, so after login and join the
            // first message gets the id "phone-2" and is sent with seq 3.
            message.addProperty("id", "phone-" + seq);
            message.addProperty("to", room);
            message.addProperty("chat_type", "ChatRoom");
            message.addProperty("body", text);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("ext", ext);
            // Passing null leaves out the type attribute, so only ext is sent.
            if (type != null) {
                attributes.addProperty("type", type);
            }
            message.add("attributes", attributes);
            call("send", message);
        }

        /** The room message with this text, once it has arrived. */
        JsonObject received(String text) {
            // A one-element array lets the lambda hand the match back out.
            JsonObject[] found = new JsonObject[1];
            TestSupport.waitUntil(text + " on the phone", () -> {
                for (JsonObject l : lines) {
                    // Lines with no op are skipped; the last matching room message is kept.
                    if ("message".equals(l.get("op") == null ? null : l.get("op").getAsString()) && text.equals(l.get("body").getAsString())) {
                        found[0] = l;
                    }
                }
                return found[0] != null;
            });
            return found[0];
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    /** A notice of the live room as the app's LiveMessageBuilder makes it on the sender's phone. */
    private static String notice(String type, NYXUser sender, String gift, String picture) {
        // The sender's levels are fixed at 1, and a gift is always one item with a repeat count of
        // 1.
        LiveMessage message = new LiveMessage();
        message.setType(type);
        UserInfo2 user = new UserInfo2();
        user.setName(sender.name);
        user.setImId(sender.im_name);
        user.setUserId(String.valueOf(sender.account_id));
        user.setCharmLevel(1);
        user.setWealthLevel(1);
        message.setUserInfo(user);
        if (gift != null) {
            GiftMessage g = new GiftMessage();
            g.setName(gift);
            g.setIcon(picture);
            g.setNum("1");
            g.setRepeatSend(1);
            message.setGift(g);
        }
        return JsonUtils.toJson(message);
    }

    @Test
    public void theHostsShowAndAViewersPhoneSeeEachOthersJoinAndTheGiftReachesTheShow() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        // The first show is stopped and its stored record given a cover, so Dee can start again
        // from the start screen.
        NyxApiClient.getInstance().stopLive().execute();
        TestSupport.<Map<Long, JsonObject>>stored("lives").get(dee).addProperty("image", "cover/dee.jpg");
        long fay = Accounts.signUp("Fay");
        // Dee signs back in after Fay's sign-up, so the start screen opens as the host.
        Accounts.signIn(dee);
        WatchLiveTest.onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");
        CSStartLiveAct start = GoLiveTest.open();
        // The start screen fills in the last show's title, which tells that its data has loaded.
        Screens.until("the last title", () -> "Evening songs".equals(((com.l99.widget.EditTextWrapper) start.findViewById(R.id.title)).getText().toString()));
        Screens.tap(start.findViewById(R.id.start_live));
        // The start screen finishing marks the hand-off to the streaming screen taken below.
        Screens.until("the host's screen", start::isFinishing);

        // Fay's phone: signed in there, it opens Dee's show and joins its chat room with the chat account it is given
        NYXUser fayUser = Accounts.signIn(fay);
        // Fetched while Fay is signed in, so im_user holds the chat account given to Fay.
        LiveInfoResponse.Live show = NyxApiClient.getInstance().getLiveInfo(dee).execute().body().data.live;
        try (Phone phone = new Phone(show)) {
            // Dee signs in again before the streaming screen is taken, so the app acts as the host
            // from here.
            Accounts.signIn(dee);
            CSLiveShowStreamingActivity s = Screens.next(start);

            // the host's join notice reaches the phone with its attributes
            JsonObject hostJoin = phone.received("Dee 来了");
            assertEquals("join", hostJoin.getAsJsonObject("attributes").get("type").getAsString());
            assertEquals("join", JsonUtils.fromJson(hostJoin.getAsJsonObject("attributes").get("ext").getAsString(), LiveMessage.class).getType());
            // The host's chat sender name is "im" followed by the account id.
            assertEquals("im" + dee, hostJoin.get("from").getAsString());
            String toast = Screens.toastText();
            // No toast, or one without "error", means the host's chat side raised no visible
            // error.
            assertTrue(toast, toast == null || !toast.contains("error"));

            // the phone's join and gift notices (the rose and its picture in the catalogue) reach the host's show
            phone.send("Fay 来了", notice("join", fayUser, null, null), "join");
            phone.send("赠送", notice("gift", fayUser, "玫瑰", "present/1.png"), "gift");
            // The show turns the gift notice into its own text using the gift name from the ext.
            Screens.until("Fay's join and gift on the show", () -> Screens.shown(s).contains("Fay 来了")
                    && Screens.shown(s).contains("送了玫瑰"));
            assertTrue(Screens.shownIn(s.findViewById(R.id.msg_items_RecyclerView)).contains("玫瑰"));

            // two messages added before the list hears of either: each is told at its own place
            RecyclerView list = (RecyclerView) s.findViewById(R.id.msg_items_RecyclerView);
            LiveShowChatAdapter chat = (LiveShowChatAdapter) list.getAdapter();
            List<Integer> inserted = new ArrayList<>();
            chat.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted.add(positionStart);
                }
            });
            // With 5 rows already shown, the two additions must be reported at positions 5 and 6.
            int shown = chat.getItemCount();
            for (String text : new String[] {"one", "two"}) {
                EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                m.addBody(new EMTextMessageBody(text));
                m.setAttribute("ext", notice("common_text", fayUser, null, null));
                // Both messages are added before the looper runs, so each must be reported at its
                // own position, not both at the final size.
                chat.addMessage(m);
            }
            Screens.settle();
            assertEquals(Arrays.asList(shown, shown + 1), inserted);
        }
    }

    @Test
    public void aChatLoginWithAWrongPasswordFails() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        Accounts.signUp("Fay");
        LiveInfoResponse.Live show = NyxApiClient.getInstance().getLiveInfo(dee).execute().body().data.live;
        // Appending "0" makes the password wrong; the third argument is passed as null.
        ChatHelper.loginChat(show.im_user.username, show.im_user.password + "0", null);
        // The failed login shows up as a toast that begins with the error code.
        Screens.until("the error", () -> Screens.toastText() != null && Screens.toastText().startsWith("error:202"));
    }
}

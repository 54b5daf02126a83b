package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.dialog_frag.ChatLimitGiftRecDialogFragment;
import com.l99.dialog_frag.ChatLimitGiftSendDialogFragment;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatLimitTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(FragmentActivity act, Class<T> type) {
        final Object[] found = new Object[1];
        TestSupport.waitUntil("a " + type.getSimpleName(), () -> {
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The state of the chat gift from one account to the other, as the server stored it. */
    private static String gift(long from, long to) {
        Map<Long, JsonObject> all = TestSupport.stored("specialPresents");
        synchronized (TestSupport.server().state()) {
            String state = null;
            for (JsonObject p : all.values()) {
                if (p.get("from").getAsLong() == from && p.get("to").getAsLong() == to) {
                    state = p.get("state").getAsString();
                }
            }
            return state;
        }
    }

    /**
     * ann asks bob for a chat with a gift from his space (its dialog wide enough to read, priced as the
     * catalogue prices the chat gift and paid from her 床币); a second tap only says it waits.
     */
    private static CSUserSpaceAct askWithAGift(long ann, long bob) throws Exception {
        ChatLogin.signIn(ann);
        Rooms.topUp(ann);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUserSpaceAct.class).putExtra("account_id", bob);
        CSUserSpaceAct space = Robolectric.buildActivity(CSUserSpaceAct.class, intent).setup().get();
        TestSupport.waitUntil("bob's space", () -> TestSupport.visibleTexts(space).contains("bobo"));
        Screens.tap(space.findViewById(R.id.chat_btn_));
        android.view.View dialog = shown(space, ChatLimitGiftSendDialogFragment.class).getView();
        // the dialog is wide enough for its words: most of the screen's width, its two buttons side by side
        Screens.settle();
        assertTrue(dialog.getWidth() * 2 > dialog.getResources().getDisplayMetrics().widthPixels);
        assertTrue(Screens.sideBySide(dialog.findViewById(R.id.btn_close), dialog.findViewById(R.id.btn_send_gift)));
        // the chat gift's price (the catalogue's 跑车, 100 床币), which the gift costs her
        assertTrue(Screens.shownIn(dialog), Screens.shownText(dialog, "100床币") != null);
        Screens.tap(dialog.findViewById(R.id.btn_send_gift));
        TestSupport.waitUntil("the gift stored", () -> "sent".equals(gift(ann, bob)));
        assertEquals(200, TestSupport.server().state().balance(ann, "longbi"), 0);
        Screens.tap(space.findViewById(R.id.chat_btn_));
        TestSupport.waitUntil("told to wait", () -> String.valueOf(Screens.toastText()).contains("等待对方接受"));
        // the gift's answer sends ann's chat message: signed out before it, the app would send it on the next account
        TestSupport.waitUntil("the gift's message sent", () -> Chat.broker().chat().messages().stream()
                .anyMatch(m -> m.getSenderId() == ann && m.getReceiverId() == bob));
        Chat.signOutOfChat();
        return space;
    }

    private static ChatLimitGiftRecDialogFragment openChatWith(long me, long other) {
        ChatLogin.signIn(me);
        MqPrivateChatActivity chat = Robolectric.buildActivity(MqPrivateChatActivity.class,
                new Intent().putExtra("user", Chat.user(other))).setup().get();
        return shown(chat, ChatLimitGiftRecDialogFragment.class);
    }

    /**
     * Jobs 47 and 71: ann's chat with a stranger first asks her to ask: 我想和你聊天, a button on a white panel
     * most of the screen wide, which opens his space (to send the chat gift).
     */
    @Test
    public void aChatWithAStrangerAsksWithAButton() throws Exception {
        long bob = Accounts.register("bobo");
        long ann = Accounts.register("anna");
        ChatLimitGiftRecDialogFragment ask = openChatWith(ann, bob);
        FragmentActivity chat = ask.getActivity();
        android.view.View panel = ask.getView();
        android.widget.TextView button = panel.findViewById(R.id.wanna2chat);
        Screens.settle();
        assertTrue(panel.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE
                && panel.getWidth() * 2 > panel.getResources().getDisplayMetrics().widthPixels);
        // the button inside the panel, off its edges, its words readable on it
        assertTrue(button.getLeft() > 0 && button.getTop() > 0 && button.getHeight() >= 40 * button.getResources().getDisplayMetrics().density);
        int face = ((android.graphics.drawable.ColorDrawable) button.getBackground()).getColor();
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(button.getCurrentTextColor(), face) >= 4.5);
        Screens.tap(button);
        assertEquals(CSUserSpaceAct.class.getName(), org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 70: the chat-gift request shows in the asked one's message tab by its label, not as its data. */
    @Test
    public void aChatGiftRequestShowsByItsLabelInTheMessageTab() throws Exception {
        long bob = Accounts.register("bobo");
        long ann = Accounts.register("anna");
        askWithAGift(ann, bob);

        com.l99.ui.index.IndexTabHostActivity home = ChatLogin.signIn(bob);
        home.switchTab(3);
        TestSupport.waitUntil("the request listed", () -> Screens.shown(home).contains("[求聊天]"));
        String shown = Screens.shown(home);
        assertTrue(shown, shown.contains("anna") && !shown.contains("present_id"));
    }

    @Test
    public void aChatGiftAcceptedOpensTheChatBothWays() throws Exception {
        long bob = Accounts.register("bobo");
        long ann = Accounts.register("anna");
        askWithAGift(ann, bob);

        Screens.tap(openChatWith(bob, ann).getView().findViewById(R.id.confirm));

        TestSupport.waitUntil("the gift taken", () -> "received".equals(gift(ann, bob)));
        TestSupport.waitUntil("the thanks sent to ann", () -> Chat.broker().chat().messages().stream()
                .anyMatch(m -> m.getSenderId() == bob && m.getReceiverId() == ann && m.getBody().contains("谢谢你的礼物")));
    }

    @Test
    public void aChatGiftRefusedKeepsTheLimitAndClosesTheChat() throws Exception {
        long bob = Accounts.register("bobo");
        long ann = Accounts.register("anna");
        askWithAGift(ann, bob);
        ChatLimitGiftRecDialogFragment asked = openChatWith(bob, ann);

        Screens.tap(asked.getView().findViewById(R.id.cancel));
        Screens.clickInDialog("拒绝");

        TestSupport.waitUntil("the gift refused", () -> "rejected".equals(gift(ann, bob)));
        TestSupport.waitUntil("the chat closed", () -> asked.getActivity() == null || asked.getActivity().isFinishing());
        assertEquals(0, Chat.broker().chat().messages().stream().filter(m -> m.getSenderId() == bob).count());
        // ann opening the chat is told hers was refused and offered to send again
        Chat.signOutOfChat();
        ChatLimitGiftRecDialogFragment refused = openChatWith(ann, bob);
        TestSupport.waitUntil("offered to send again", () -> Screens.shownIn(refused.getView()).contains("再送"));
    }
}

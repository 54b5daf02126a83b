/*
 * One test takes a sent chat message through the long-press menu. Ann, whom bob follows, sends a
 * text from the open chat. The test waits until the broker has it and the app's store holds it
 * under the broker's message id, then reopens the chat so the list is built from the store. pick()
 * long-presses the row and plays the menu activity by hand, because Robolectric only records
 * activity starts. It builds the ContextMenu from the recorded intent, clicks the item and passes
 * the result back into the chat. The test then checks the clipboard after one pick, and the
 * removal from list and store after the other.
 */
package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.im_mqtt.widgetui.ContextMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageMenuTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so one test's chat sign-in does
        // not carry into the next.
        Chat.signOutOfChat();
    }

    /** Long-presses the row showing the text, picks the menu item, and hands the menu's answer back to the chat. */
    private static void pick(MqPrivateChatActivity chat, ListView list, String text, String item) {
        // The long tap goes to the text bubble inside the row, not to the row view itself.
        Screens.longTap(Screens.rowShowing(list, text).findViewById(R.id.tv_chatcontent));
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The menu is built from the exact intent the chat sent, so it sees every extra the chat
        // passed to it.
        Activity menu = Robolectric.buildActivity(ContextMenu.class, asked).setup().get();
        Screens.clickText(menu.getWindow().getDecorView(), item);
        // receiveResult matches the intent to the recorded request code and calls the chat's
        // onActivityResult with the menu's code and data.
        shadowOf(chat).receiveResult(asked, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
    }

    @Test
    public void aLongPressedMessageIsCopiedOrDeleted() throws Exception {
        long bob = Accounts.register("bob");
        long ann = Accounts.register("ann");
        Accounts.signIn(bob);
        // bob follows ann, so she may chat with him without a chat gift
        NyxApiClient.getInstance().followUser(String.valueOf(ann)).execute();
        ChatLogin.signIn(ann);
        MqPrivateChatActivity chat = Robolectric.buildActivity(MqPrivateChatActivity.class,
                new Intent().putExtra("user", Chat.user(bob))).setup().get();
        // the input row shows once the chat limit answers that ann may chat
        MqPrivateChatActivity first = chat;
        Screens.until("the input row", () -> first.findViewById(R.id.rl_bottom).isShown());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("keep this");
        Screens.tap(chat.findViewById(R.id.btn_send));
        TestSupport.waitUntil("the message sent", () -> Chat.broker().chat().messages().stream()
                .anyMatch(m -> m.getSenderId() == ann && m.toString().contains("keep this")));
        // reduce((a, b) -> b) keeps the last of ann's messages in broker order, which is the one
        // just sent. get() cannot be empty here because the wait above found a match.
        long id = Chat.broker().chat().messages().stream().filter(m -> m.getSenderId() == ann).reduce((a, b) -> b).get().getMsgId();
        // The store is looked up by the broker's message id together with the peer's account id.
        TestSupport.waitUntil("the message stored as sent", () -> MQTTDbOperation.getInstance().getSingleChatMsg(id, bob) != null);
        // the conversation opened again shows the stored message
        chat = Robolectric.buildActivity(MqPrivateChatActivity.class, new Intent().putExtra("user", Chat.user(bob))).setup().get();
        // PullToRefreshListView wraps the real ListView, and getRefreshableView returns the inner
        // list that holds the message rows.
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.list)).getRefreshableView();
        TestSupport.waitUntil("the message listed", () -> Screens.shownIn(list).contains("keep this"));

        pick(chat, list, "keep this", "复制");
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip must be exactly the message text.
        assertEquals("keep this", clip.getPrimaryClip().getItemAt(0).getText().toString());

        pick(chat, list, "keep this", "删除");
        TestSupport.waitUntil("the row gone", () -> !Screens.shownIn(list).contains("keep this"));
        // A deleted row must also be gone from the store, not just hidden.
        assertNull(MQTTDbOperation.getInstance().getSingleChatMsg(id, bob));
    }
}

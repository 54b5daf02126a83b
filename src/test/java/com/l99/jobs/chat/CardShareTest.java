package com.l99.jobs.chat;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.ui.userdomain.activity.CSCardAct;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 58: my card sent from my space to someone I chatted with. */
@RunWith(RobolectricTestRunner.class)
public class CardShareTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    @Test
    public void myCardGoesToTheRecentChatPartner() throws Exception {
        long bob = Accounts.register("cardbob");
        long ann = Accounts.register("cardann");
        Accounts.signIn(ann);
        // ann follows bob, so he may chat with her without a chat gift
        NyxApiClient.getInstance().followUser(String.valueOf(bob)).execute();
        ChatLogin.signIn(bob);
        CSUserSpaceAct annSpace = space(ann, "cardann");
        Screens.tap(annSpace.findViewById(R.id.chat_btn_));
        Screens.settle();
        MqPrivateChatActivity chat = Screens.next(annSpace);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hi ann");
        Screens.tap(chat.findViewById(R.id.btn_send));
        TestSupport.waitUntil("the chat stored", () -> sent(bob, ann, "hi ann") != null);

        CSUserSpaceAct mine = space(bob, "cardbob");
        // the option icon at the top of the space's list (the hidden title bar holds one of the same id)
        Screens.tap(mine.findViewById(R.id.personal_space_list).findViewById(R.id.iv_iv_top_option));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_to_card));
        // built straight from its intent: with the chat screen open the looper never settles for a second
        CSCardAct card = Robolectric.buildActivity(CSCardAct.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        String shown = Screens.shown(card);
        assertTrue(shown, shown.contains("最近聊天") && shown.contains("cardann"));
        // the partner a row: avatar | name with the last message under it | time on the right
        android.view.View row = Screens.rowShowing(card.getWindow().getDecorView(), "cardann");
        assertTrue(Screens.inRow(row.findViewById(R.id.latest_contactphoto1), row.findViewById(R.id.latest_contactname1),
                row.findViewById(R.id.last_contact_time1)));

        Screens.tapRow(((ExpandableListView) card.findViewById(R.id.listview)), 1);
        TestSupport.waitUntil("the card stored", () -> sent(bob, ann, "cardbob") != null);
        String body = sent(bob, ann, "cardbob").getBody();
        String avatar = new com.google.gson.Gson().fromJson(TestSupport.server().state().user(bob),
                com.l99.nyx.data.dto.NYXUser.class).photo_path;
        assertTrue(body, body.contains(String.valueOf(avatar)));
        assertTrue(card.isFinishing());
    }

    private static CSUserSpaceAct space(long id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSUserSpaceAct.class).putExtra("account_id", id);
        CSUserSpaceAct space = Robolectric.buildActivity(CSUserSpaceAct.class, intent).setup().get();
        TestSupport.waitUntil(name + "'s space", () -> TestSupport.visibleTexts(space).contains(name));
        return space;
    }

    private static MessageProto$MessageInfoMsg sent(long from, long to, String text) {
        for (MessageProto$MessageInfoMsg m : Chat.broker().chat().messages()) {
            if (m.getSenderId() == from && m.getReceiverId() == to && m.getBody().contains(text)) {
                return m;
            }
        }
        return null;
    }
}

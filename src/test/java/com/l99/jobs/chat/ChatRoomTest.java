/*
 * Robolectric tests of chat rooms and teams, where several accounts take turns on one MQTT
 * connection: each signs in through chatAs and is signed out with Chat.signOutOfChat before the
 * next, and tearDown signs out whoever is left. Anything one account must hand to the next, such
 * as a room id, a room name or a team id, is captured while it is signed in and checked later
 * against the test broker (Chat.broker().chat()) or the stored server state. Waits poll the broker
 * and the started intents rather than sleeping.
 */
package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.im_mqtt.recommend.RecommendTeamListAct;
import com.l99.im_mqtt.ui.CSMqGroupListAct;
import com.l99.im_mqtt.ui.MqGroupChatActivity;
import com.l99.im_mqtt.ui.MqTeamInfoAct;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.widget.LazyListView;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    /**
     * Signs the account in, switches the app to MQTT and builds the home screen, which starts the
     * chat login, then waits only until the client reports a connection; unlike ChatLogin.signIn
     * it neither waits for the broker side nor keeps the home screen.
     */
    private static void chatAs(long account) throws Exception {
        Accounts.signIn(account);
        Chat.useMqtt();
        Robolectric.buildActivity(IndexTabHostActivity.class).setup();
        TestSupport.waitUntil("the chat signed in", () -> MQTTAgent.getInstance().isConnected());
    }

    @Test
    public void aRoomAnotherAccountMadeIsListedAndEnteredFromTheList() throws Exception {
        long ann = Accounts.register("ann");
        long bob = Accounts.register("bob");
        chatAs(ann);
        // The room count is taken first so the new room is recognised by the list growing, not by
        // a known id.
        int before = Chat.broker().chat().groupIds().size();
        // Made straight through the agent rather than the UI; the name "anns room" is what bob
        // looks for in the list.
        MQTTAgent.getInstance().createGroup(0, 20, 1, "", "anns room", "talk", "", "");
        TestSupport.waitUntil("the room made", () -> Chat.broker().chat().groupIds().size() > before);
        List<Integer> ids = Chat.broker().chat().groupIds();
        // The room made is taken to be the last id the broker lists.
        int room = ids.get(ids.size() - 1);
        // Ann leaves the chat before bob signs in, so the two logins never overlap.
        Chat.signOutOfChat();

        chatAs(bob);
        CSMqGroupListAct list = Robolectric.buildActivity(CSMqGroupListAct.class).setup().get();
        ListView rooms = ((LazyListView) list.findViewById(R.id.room_list_refresh)).getRefreshableView();
        // A one-slot array so the lambda can write the position; -1 means not found yet, and each
        // poll keeps the last matching row.
        final int[] at = {-1};
        TestSupport.waitUntil("the room listed", () -> {
            for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
                // Builds a fresh row for each position with no view to reuse; a null row or a row
                // without a name is skipped.
                android.view.View row = rooms.getAdapter().getView(i, null, rooms);
                android.widget.TextView name = row == null ? null : (android.widget.TextView) row.findViewById(R.id.tv_room_name);
                if (name != null && "anns room".equals(name.getText().toString())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });

        // a row: the room's logo | name | count of members on the right
        android.view.View shown = Screens.row(rooms, at[0]);
        assertTrue(Screens.inRow(shown.findViewById(R.id.logo), shown.findViewById(R.id.tv_room_name),
                shown.findViewById(R.id.tv_room_occupant_count)));
        Screens.tapRow(rooms, at[0]);

        // Tapping the row joins bob on the broker, and the room screen is started after that.
        TestSupport.waitUntil("bob in the room", () -> Chat.broker().chat().roomMembers(room).contains(bob));
        final Intent[] started = new Intent[1];
        // Other activities may be started before the room screen, so each non-matching intent is
        // taken off the queue and the poll goes on until the room screen's intent appears.
        TestSupport.waitUntil("the room screen opened", () -> {
            Intent next = shadowOf(list).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && MqGroupChatActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // The maker stays a member after bob joins.
        assertTrue(Chat.broker().chat().roomMembers(room).contains(ann));
        assertEquals("anns room", started[0].getStringExtra(MqParamsUtil.ROOM_NAME));
        // -1 is the default, so a missing room id extra fails here.
        assertEquals(room, started[0].getIntExtra(MqParamsUtil.ROOM_ID, -1));
    }

    /** Job 74: a room made with the room list's create button shows no notice (入群通知) until its owner sets one. */
    @Test
    public void aNewRoomHasNoNoticeUntilItsOwnerSetsOne() throws Exception {
        long ann = Accounts.register("ann");
        long bob = Accounts.register("bob");
        java.util.Map<Long, com.google.gson.JsonObject> users = TestSupport.stored("users");
        // The stored users map is changed only while holding the server state's monitor.
        synchronized (TestSupport.server().state()) {
            // rich enough to make a room
            users.get(ann).addProperty("wealth_level", 5);
        }
        chatAs(ann);
        // Waits until the app session holds the level set above, read through getSearchKeyword,
        // before the create button is tapped.
        Screens.until("ann's levels", () -> "5".equals(com.l99.AppSession.getInstance().getSearchKeyword()));
        CSMqGroupListAct mine = Robolectric.buildActivity(CSMqGroupListAct.class).setup().get();
        Screens.tap(mine.findViewById(R.id.createRoomImgView));
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        Screens.until("ann in her new room", () -> shadowOf(mine).peekNextStartedActivity() != null);
        String room = shadowOf(mine).getNextStartedActivity().getStringExtra(MqParamsUtil.ROOM_NAME);
        Chat.signOutOfChat();

        chatAs(bob);
        CSMqGroupListAct list = Robolectric.buildActivity(CSMqGroupListAct.class).setup().get();
        ListView rooms = ((LazyListView) list.findViewById(R.id.room_list_refresh)).getRefreshableView();
        Screens.until("the room listed", () -> Screens.positionShowing(rooms, room) >= 0);
        // Bob's row for the room must not show anything containing ann's account id.
        assertFalse(Screens.shownIn(Screens.row(rooms, Screens.positionShowing(rooms, room))).contains(String.valueOf(ann)));
        Screens.tapRow(rooms, Screens.positionShowing(rooms, room));
        Screens.until("the room screen opened", () -> shadowOf(list).peekNextStartedActivity() != null);
        // Opened through Rooms.open rather than buildActivity, as ChatLogin does for the home
        // screen, so it is closed along with the room screens at sign-out.
        MqGroupChatActivity screen = Rooms.open(MqGroupChatActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("还没有设置房间主题", ((TextView) screen.findViewById(R.id.text_room_subject_msg)).getText().toString());
    }

    /** Job 78: a team tapped in the recommended list opens its profile (its title bar on top), whose button sends the request to join to the leader. */
    @Test
    public void aTeamProfileSendsTheRequestToJoinToTheLeader() throws Exception {
        long cat = Accounts.register("cat");
        long eli = Accounts.register("eli");
        long dan = Accounts.register("dan");
        chatAs(cat);
        // Cat's team is there only so the recommended list has two rows, which checks that tapping
        // opens the team tapped.
        Rooms.makeTeam("cats team", cat);
        Chat.signOutOfChat();
        chatAs(eli);
        // The id of eli's team is kept to check the profile's 群号 and the join requests later.
        int team = Rooms.makeTeam("elis team", eli);
        Chat.signOutOfChat();

        chatAs(dan);
        RecommendTeamListAct recommended = Robolectric.buildActivity(RecommendTeamListAct.class).setup().get();
        android.view.View teams = recommended.getWindow().getDecorView();
        Screens.until("both teams recommended", () -> Screens.rowShowing(teams, "cats team") != null
                && Screens.rowShowing(teams, "elis team") != null);
        Screens.tap(Screens.rowShowing(teams, "elis team"));
        // the profile opens with the team's info (name, notice, members) asked of the chat service
        Screens.until("the profile opened", () -> shadowOf(recommended).peekNextStartedActivity() != null);
        // Takes the profile screen from the intent the list started.
        MqTeamInfoAct profile = Screens.next(recommended);
        ListView members = profile.findViewById(R.id.member_list);
        // One member: the leader alone, since nobody has joined yet.
        TestSupport.waitUntil("the leader listed", () -> members.getAdapter().getCount() == 1);
        Button join = profile.findViewById(R.id.action_btn);
        assertEquals("申请加入", join.getText().toString());
        String shown = Screens.shown(profile);
        assertTrue(shown, shown.contains("elis team") && shown.contains("群号:" + team) && shown.contains("群组成员 1/20")
                && shown.contains("hello"));
        // the title bar on top of the team's picture
        Screens.settle();
        assertTrue(Screens.stacked(Screens.shownText(profile.getWindow().getDecorView(), "群资料"), profile.findViewById(R.id.team_img)));

        Screens.tap(join);

        // The profile finishes once the join request has been answered, so the toast and the
        // broker state are read after it.
        TestSupport.waitUntil("the request answered", profile::isFinishing);
        // the app's CustomToast shows its own text view
        assertEquals("申请成功，等待群主同意", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Exactly one request, dan's, is waiting on the team.
        assertEquals(Collections.singletonList(dan), Chat.broker().chat().teamRequests(team));
        // Asking does not make dan a member; the leader still has to agree.
        assertFalse(Chat.broker().chat().teamMembers(team).contains(dan));
    }
}

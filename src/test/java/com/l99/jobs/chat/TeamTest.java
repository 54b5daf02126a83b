package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.im_mqtt.myteam.MqMyTeamListAct;
import com.l99.im_mqtt.ui.MqTeamDynamicListActivity;
import com.l99.im_mqtt.ui.MqTeamInfoManageAct;
import com.l99.im_mqtt.ui.MqTeamManageChangeNameAct;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.widget.EditTextWrapper;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @After
    public void tearDown() {
        Chat.signOutOfChat();
    }

    private static JsonObject storedTeam(int id) {
        Map<Long, JsonObject> teams = TestSupport.stored("teams");
        return teams.get((long) id);
    }

    /** Job 76: the team I lead shows in my team list, as the server lists it. */
    @Test
    public void myTeamShowsInMyTeamList() {
        long eve = Accounts.register("eve");
        Rooms.chatAs(eve);
        Rooms.makeTeam("eves team", eve);

        MqMyTeamListAct list = Robolectric.buildActivity(MqMyTeamListAct.class).setup().get();

        Screens.until("the team listed", () -> Screens.shown(list).contains("eves team"));
    }

    /** Job 79: the leader renames the team on the name screen; names under two characters are refused. */
    @Test
    public void theLeaderRenamesTheTeam() {
        long fay = Accounts.register("fay");
        Rooms.chatAs(fay);
        int team = Rooms.makeTeam("fays team", fay);
        Intent intent = new Intent().putExtra(MqParamsUtil.TEAM_INFO, Rooms.team(team, "fays team", 1));
        MqTeamManageChangeNameAct screen = Robolectric.buildActivity(MqTeamManageChangeNameAct.class, intent).setup().get();
        EditText name = ((EditTextWrapper) screen.findViewById(R.id.change_name_edit)).getEditTextView();
        assertEquals("fays team", name.getText().toString());

        name.setText(" f ");
        screen.findViewById(R.id.change_name_save_btn).performClick();
        assertEquals("群组名只可以2-16个字哦~", Screens.toastText());

        name.setText("fays club");
        screen.findViewById(R.id.change_name_save_btn).performClick();

        TestSupport.waitUntil("the name saved", screen::isFinishing);
        assertEquals("fays club", storedTeam(team).get("name").getAsString());
    }

    /** Job 79: the leader dissolves the team from the manage screen after confirming; its members leave. */
    @Test
    public void theLeaderDissolvesTheTeam() {
        long gus = Accounts.register("gus");
        Rooms.chatAs(gus);
        int team = Rooms.makeTeam("gus team", gus);
        Intent intent = new Intent().putExtra(MqParamsUtil.TEAM_INFO, Rooms.team(team, "gus team", 1));
        MqTeamInfoManageAct manage = Robolectric.buildActivity(MqTeamInfoManageAct.class, intent).setup().get();

        manage.findViewById(R.id.destory_team_btn).performClick();
        Screens.clickInDialog("确定");

        TestSupport.waitUntil("the team dissolved", manage::isFinishing);
        assertFalse(Chat.broker().chat().teamIds().contains(team));
    }

    /** Job 81: a request to join reaches the leader's team news, where accepting makes the asker a member. */
    @Test
    public void theLeaderAcceptsARequestToJoin() throws Exception {
        long hal = Accounts.register("hal");
        long ivy = Accounts.register("ivy");
        Rooms.chatAs(hal);
        int team = Rooms.makeTeam("hals team", hal);
        Rooms.fromOtherDevice(ivy, 47, MessageProto$GeneralMsg.newBuilder().setIntParam1(team).setStrParam1("").build(),
                "the request stored", () -> Chat.broker().chat().teamRequests(team).contains(ivy));

        MqTeamDynamicListActivity news = Robolectric.buildActivity(MqTeamDynamicListActivity.class).setup().get();
        Screens.until("the request shown", () -> Screens.shown(news).contains("ivy"));
        Rooms.rowShowing(news.getWindow().getDecorView(), "ivy").findViewById(R.id.agree_join_img).performClick();

        TestSupport.waitUntil("ivy a member", () -> Chat.broker().chat().teamMembers(team).contains(ivy));
        assertTrue(Chat.broker().chat().teamRequests(team).isEmpty());
        Screens.until("the request marked accepted", () -> Screens.shown(news).contains("已同意"));
    }
}

package com.l99.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.l99.im_mqtt.allteam.MqAllTeamList;
import com.l99.im_mqtt.myteam.MqMyTeamListAct;
import com.l99.im_mqtt.recommend.RecommendTeamListAct;
import com.l99.im_mqtt.ui.MqCreateTeamAct;
import com.l99.im_mqtt.ui.MqTeamActivity;
import com.l99.im_mqtt.ui.MqTeamSearchFrag;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import com.l99.im_mqtt.ui.MqTeamDynamicListActivity;
import com.l99.im_mqtt.ui.MqTeamInfoManageAct;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.im_mqtt.ui.MqTeamManageChangeNameAct;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.widget.EditTextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** The number of files the stand-in keeps; the last one's key is added to keys when given. */
    private static int uploads(Map<String, int[]> sizes, List<String> keys) {
        synchronized (TestSupport.server().state()) {
            if (keys != null) {
                Map<String, byte[]> files = TestSupport.stored("uploads");
                keys.add(new ArrayList<>(files.keySet()).get(files.size() - 1));
            }
            return sizes.size();
        }
    }

    /** The account asks to join the team from a phone of its own, and the signed-in leader's app accepts it. */
    private static void joins(int team, long account) throws Exception {
        Rooms.fromOtherDevice(account, 47, MessageProto$GeneralMsg.newBuilder().setIntParam1(team).setStrParam1("").build(),
                "the request stored", () -> Chat.broker().chat().teamRequests(team).contains(account));
        com.calmeto.mqttsdk.core.MQTTAgent.getInstance().operateJoinTeamEntry(team, 1, account);
        TestSupport.waitUntil("a member", () -> Chat.broker().chat().teamMembers(team).contains(account));
    }

    /** Job 76: the team I lead shows in my team list, as the server lists it. */
    @Test
    public void myTeamShowsInMyTeamList() {
        long eve = Accounts.register("eve");
        ChatLogin.signIn(eve);
        Rooms.makeTeam("eves team", eve);

        MqMyTeamListAct list = Robolectric.buildActivity(MqMyTeamListAct.class).setup().get();

        Screens.until("the team listed", () -> Screens.shown(list).contains("eves team"));
    }

    /** Job 79: the leader renames the team on the name screen; names under two characters are refused. */
    @Test
    public void theLeaderRenamesTheTeam() {
        long fay = Accounts.register("fay");
        ChatLogin.signIn(fay);
        int team = Rooms.makeTeam("fays team", fay);
        Intent intent = new Intent().putExtra(MqParamsUtil.TEAM_INFO, Rooms.team(team, "fays team", 1));
        MqTeamManageChangeNameAct screen = Robolectric.buildActivity(MqTeamManageChangeNameAct.class, intent).setup().get();
        EditText name = ((EditTextWrapper) screen.findViewById(R.id.change_name_edit)).getEditTextView();
        assertEquals("fays team", name.getText().toString());

        name.setText(" f ");
        Screens.tap(screen.findViewById(R.id.change_name_save_btn));
        assertEquals("群组名只可以2-16个字哦~", Screens.toastText());

        name.setText("fays club");
        Screens.tap(screen.findViewById(R.id.change_name_save_btn));

        TestSupport.waitUntil("the name saved", screen::isFinishing);
        assertEquals("fays club", storedTeam(team).get("name").getAsString());
    }

    /** Job 79: the leader dissolves the team from the manage screen after confirming; its members leave. */
    @Test
    public void theLeaderDissolvesTheTeam() {
        long gus = Accounts.register("gus");
        ChatLogin.signIn(gus);
        int team = Rooms.makeTeam("gus team", gus);
        Intent intent = new Intent().putExtra(MqParamsUtil.TEAM_INFO, Rooms.team(team, "gus team", 1));
        MqTeamInfoManageAct manage = Robolectric.buildActivity(MqTeamInfoManageAct.class, intent).setup().get();

        Screens.tap(manage.findViewById(R.id.destory_team_btn));
        Screens.clickInDialog("确定");

        TestSupport.waitUntil("the team dissolved", manage::isFinishing);
        assertEquals("解散成功", Screens.toastText());
        assertFalse(Chat.broker().chat().teamIds().contains(team));
    }

    /**
     * Job 79: the leader kicks a member with the 踢出 of its row in the manage screen the team chat opens,
     * after confirming;
     * the team then counts one member less, and the member, away meanwhile, finds it in its team news
     * at the next sign-in.
     */
    @Test
    public void theLeaderKicksAMember() throws Exception {
        long yan = Accounts.register("yan");
        long zed = Accounts.register("zed");
        ChatLogin.signIn(yan);
        int team = Rooms.makeTeam("yans team", yan);
        joins(team, zed);
        // the leader signs in again, and the app stores the team as it now is
        Chat.signOutOfChat();
        ChatLogin.signIn(yan);
        TestSupport.waitUntil("the team stored with zed", () -> com.calmeto.mqttsdk.dao.MQTTDbOperation.getInstance()
                .getTeamInfo(team).getCurrentCount() == 2);
        // the team chat as the leader's team list opens it, then its menu's manage screen
        MqTeamActivity chat = teamChat("yans team");
        MqTeamInfoManageAct manage = manage(chat);
        assertEquals("群组成员 2/20", manage.<android.widget.TextView>findViewById(R.id.team_member_num_text).getText().toString());
        android.view.View list = manage.findViewById(R.id.member_list);
        Screens.until("zed listed", () -> Screens.rowShowing(list, "zed") != null);
        // the title bar on top; the switch with its word; 踢出 at the right of the member's name
        Screens.settle();
        assertTrue(Screens.stacked(Screens.shownText(manage.getWindow().getDecorView(), "群管理"), manage.findViewById(R.id.team_name_text)));
        assertTrue(Screens.sideBySide(Screens.shownText(manage.getWindow().getDecorView(), "允许成员匿名发言"), manage.findViewById(R.id.canAnonymousSwitch)));
        View zedsRow = Screens.rowShowing(list, "zed");
        assertTrue(Screens.sideBySide(zedsRow.findViewById(R.id.team_member_name), zedsRow.findViewById(R.id.kick_out_btn)));

        Screens.tap(Screens.rowShowing(list, "zed").findViewById(R.id.kick_out_btn));
        Screens.clickInDialog("确定");

        TestSupport.waitUntil("zed kicked", () -> !Chat.broker().chat().teamMembers(team).contains(zed));
        Screens.until("the list without zed", () -> Screens.rowShowing(list, "zed") == null);
        assertEquals("操作成功", Screens.toastText());
        // back in the team chat, its manage screen counts one member
        Screens.tap(manage.findViewById(R.id.commom_back_layout));
        assertEquals("群组成员 1/20", manage(chat).<android.widget.TextView>findViewById(R.id.team_member_num_text).getText().toString());

        // zed, signed in again, finds the kick in its team news (the notifications page's team entry)
        Chat.signOutOfChat();
        IndexTabHostActivity home = ChatLogin.signIn(zed);
        MqTeamDynamicListActivity news = teamNews(home);
        Screens.until("the kick shown", () -> Screens.rowShowing(news.getWindow().getDecorView(), "yans team") != null);
        String row = Screens.shownIn(Screens.rowShowing(news.getWindow().getDecorView(), "yans team"));
        assertTrue(row, row.contains("zed") && row.contains("被移出了队伍"));
    }

    /** The team chat, opened by tapping the team's row in my team list. */
    private static MqTeamActivity teamChat(String name) {
        MqMyTeamListAct teams = Robolectric.buildActivity(MqMyTeamListAct.class).setup().get();
        Screens.until("the team listed", () -> Screens.rowShowing(teams.getWindow().getDecorView(), name) != null);
        Screens.tap(Screens.rowShowing(teams.getWindow().getDecorView(), name));
        return Screens.next(teams);
    }

    /** The team chat's manage screen, opened from its menu. */
    private static MqTeamInfoManageAct manage(MqTeamActivity chat) {
        Screens.tap(chat.findViewById(R.id.optionRel));
        Screens.tap(chat.findViewById(R.id.team_info_btn));
        return Screens.next(chat);
    }

    /** The team news, opened from the notifications page's team entry of the home page. */
    private static MqTeamDynamicListActivity teamNews(IndexTabHostActivity home) {
        home.switchTab(3);
        Screens.settle();
        for (android.widget.TextView tab : Screens.views(home.getWindow().getDecorView(), android.widget.TextView.class)) {
            if ("通知".contentEquals(tab.getText())) {
                Screens.tap((android.view.View) tab.getParent());
            }
        }
        Screens.settle();
        Screens.tap(home.findViewById(R.id.rl_notifi_group));
        MqTeamDynamicListActivity news = Rooms.open(MqTeamDynamicListActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        Screens.settle();
        return news;
    }

    /**
     * Job 81: requests to join sent while the leader was away reach its team news, opened from the
     * notifications page, each labelled; accepting one makes the asker a member.
     */
    @Test
    public void theLeaderAcceptsARequestToJoin() throws Exception {
        long hal = Accounts.register("hal");
        long ivy = Accounts.register("ivy");
        long jon = Accounts.register("jon");
        ChatLogin.signIn(hal);
        int team = Rooms.makeTeam("hals team", hal);
        Chat.signOutOfChat();
        for (long asker : new long[] {ivy, jon}) {
            Rooms.fromOtherDevice(asker, 47, MessageProto$GeneralMsg.newBuilder().setIntParam1(team).setStrParam1("").build(),
                    "the request stored", () -> Chat.broker().chat().teamRequests(team).contains(asker));
        }

        MqTeamDynamicListActivity news = teamNews(ChatLogin.signIn(hal));
        android.view.View list = news.getWindow().getDecorView();
        Screens.until("both requests shown", () -> Screens.rowShowing(list, "jon") != null && Screens.rowShowing(list, "ivy") != null);
        assertTrue(Screens.shownIn(Screens.rowShowing(list, "jon")).contains("申请加入队伍"));
        assertTrue(Screens.shownIn(Screens.rowShowing(list, "ivy")).contains("申请加入队伍"));
        Screens.tap(Screens.rowShowing(list, "ivy").findViewById(R.id.agree_join_img));

        TestSupport.waitUntil("ivy a member", () -> Chat.broker().chat().teamMembers(team).contains(ivy));
        assertEquals(java.util.Collections.singletonList(jon), Chat.broker().chat().teamRequests(team));
        Screens.until("the request marked accepted", () -> Screens.shownIn(Screens.rowShowing(list, "ivy")).contains("已同意"));
    }

    /** Job 76: another account's team is recommended, listed on screen among all teams, and found by a word of its name in the team search. */
    @Test
    public void anotherAccountsTeamIsRecommendedAndFound() {
        long uma = Accounts.register("uma");
        long xia = Accounts.register("xia");
        long vic = Accounts.register("vic");
        ChatLogin.signIn(uma);
        Rooms.makeTeam("umas band", uma);
        Chat.signOutOfChat();
        ChatLogin.signIn(xia);
        Rooms.makeTeam("xias choir", xia);
        Chat.signOutOfChat();
        ChatLogin.signIn(vic);
        Map<Long, JsonObject> users = TestSupport.stored("users");
        synchronized (TestSupport.server().state()) {
            users.get(uma).addProperty("charm_level", 7);
        }

        RecommendTeamListAct recommended = Robolectric.buildActivity(RecommendTeamListAct.class).setup().get();
        Screens.until("the team recommended", () -> Screens.shown(recommended).contains("umas band"));
        // the owner's charm tag shows her charm level
        assertEquals("7", ((TextView) Screens.rowShowing(recommended.getWindow().getDecorView(), "umas band")
                .findViewById(R.id.charm)).getText().toString());
        MqAllTeamList all = Robolectric.buildActivity(MqAllTeamList.class).setup().get();
        Screens.until("the teams on the all teams screen", () -> Screens.rowShowing(all.getWindow().getDecorView(), "xias choir") != null);
        // a row: the team's picture | name and count, its owner under them
        android.view.View row = Screens.rowShowing(all.getWindow().getDecorView(), "umas band");
        assertTrue(Screens.inRow(row.findViewById(R.id.team_img), row.findViewById(R.id.team_name_text),
                row.findViewById(R.id.team_member_num_text)));
        assertTrue(Screens.stacked(row.findViewById(R.id.team_name_text), row.findViewById(R.id.team_creator_name_text)));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MqTeamSearchFrag search = new MqTeamSearchFrag();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        ((EditText) search.getView().findViewById(R.id.team_search_edit)).setText("band");
        Screens.tap(search.getView().findViewById(R.id.team_search_text));
        Screens.until("the team found", () -> Screens.shownIn(search.getView()).contains("umas band"));
    }

    /** Job 47: another account's space lists the teams it is in (the one it leads, the one it joined), not 还没有小队. */
    @Test
    public void anotherAccountsSpaceListsItsTeams() throws Exception {
        long kim = Accounts.register("kim");
        ChatLogin.signIn(kim);
        Rooms.makeTeam("kims team", kim);
        Chat.signOutOfChat();
        long lee = Accounts.register("lee");
        ChatLogin.signIn(lee);
        joins(Rooms.makeTeam("lees team", lee), kim);
        Chat.signOutOfChat();

        ChatLogin.signIn(Accounts.register("mo"));
        android.app.Activity space = Screens.route("chuangshang://userspace?id=" + kim);
        Screens.until("kim's teams listed", () -> Screens.shown(space).contains("kims team") && Screens.shown(space).contains("lees team"));
        assertFalse(Screens.shown(space).contains("还没有小队"));
        assertTrue(Screens.shown(space).contains("群主：lee"));
    }

    /**
     * Job 77: text typed in the team chat goes to the team (its more and face panels worded); a member
     * who was away finds it in the team chat when back.
     */
    @Test
    public void textTypedInTheTeamChatReachesTheTeam() throws Exception {
        long wes = Accounts.register("wes");
        long lou = Accounts.register("lou");
        ChatLogin.signIn(wes);
        int team = Rooms.makeTeam("wes team", wes);
        Rooms.fromOtherDevice(lou, 47, MessageProto$GeneralMsg.newBuilder().setIntParam1(team).setStrParam1("").build(),
                "the request stored", () -> Chat.broker().chat().teamRequests(team).contains(lou));
        com.calmeto.mqttsdk.core.MQTTAgent.getInstance().operateJoinTeamEntry(team, 1, lou);
        TestSupport.waitUntil("lou a member", () -> Chat.broker().chat().teamMembers(team).contains(lou));
        Intent intent = new Intent().putExtra(MqParamsUtil.TEAM_INFO, Rooms.team(team, "wes team", 2));
        MqTeamActivity chat = Robolectric.buildActivity(MqTeamActivity.class, intent).setup().get();

        for (String text : new String[] {"meet at nine", "bring the map"}) {
            ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
            Screens.tap(chat.findViewById(R.id.btn_send));
        }

        TestSupport.waitUntil("the messages stored", () -> {
            int n = 0;
            for (MessageProto$MessageInfoMsg m : Chat.broker().chat().messages()) {
                if (m.getSenderId() == wes && m.getReceiverId() == team && m.getMainType() == 5
                        && (m.toString().contains("meet at nine") || m.toString().contains("bring the map"))) {
                    n++;
                }
            }
            return n == 2;
        });
        Screens.until("the messages shown", () -> Screens.shownIn(chat.findViewById(R.id.msg_recyclerView)).contains("bring the map"));
        // the more panel's buttons carry their words; the face panel's tabs show one picked at a time
        Screens.tap(chat.findViewById(R.id.btn_more));
        Screens.settle();
        assertTrue(Screens.stacked(chat.findViewById(R.id.btn_redpacket), Screens.shownText(chat.findViewById(R.id.ll_btn_more_container), "红包")));
        Screens.tap(chat.findViewById(R.id.iv_emoticons_normal));
        Screens.tap(chat.findViewById(R.id.select_emoji));
        assertFalse(((android.widget.RadioButton) chat.findViewById(R.id.select_smile)).isChecked());
        Chat.signOutOfChat();
        ChatLogin.signIn(lou);
        MqTeamActivity mine = teamChat("wes team");
        android.view.View list = mine.findViewById(R.id.msg_recyclerView);
        Screens.until("both shown to lou", () -> Screens.rowShowing(list, "meet at nine") != null
                && Screens.rowShowing(list, "bring the map") != null);
        // wes's next message reaches lou's open chat, and lou's app keeps its id as the team read id
        MessageProto$MessageInfoMsg map = Chat.broker().chat().messages().stream().filter(m -> m.getBody().contains("bring the map")).findFirst().get();
        Rooms.fromOtherDevice(wes, 30, map.toBuilder().setBody(map.getBody().replace("bring the map", "and a torch")).build(),
                "the message stored", () -> Chat.broker().chat().messages().stream().anyMatch(m -> m.getBody().contains("and a torch")));
        Screens.until("the message shown to lou", () -> Screens.rowShowing(list, "and a torch") != null);
        List<MessageProto$MessageInfoMsg> all = Chat.broker().chat().messages();
        assertEquals(all.get(all.size() - 1).getMsgId(), com.calmeto.mqttsdk.dao.MQTTDbOperation.getInstance().readTeamChatReadId());
    }

    /**
     * Job 80: the create screen checks the name, then waits for the picked picture's upload; a
     * picture picked again replaces the first, and the team is made with the uploaded one.
     */
    @Test
    public void aTeamIsMadeWithItsNameAndUploadedPicture() {
        long xia = Accounts.register("xia");
        ChatLogin.signIn(xia);
        int teams = Chat.broker().chat().teamIds().size();
        MqCreateTeamAct create = Robolectric.buildActivity(MqCreateTeamAct.class).setup().get();
        EditText name = create.findViewById(R.id.edit_team_name);

        Screens.tap(create.findViewById(R.id.button_team_create));
        assertEquals(create.getString(R.string.team_name_cannot_empty), Screens.toastText());
        name.setText(" x ");
        Screens.tap(create.findViewById(R.id.button_team_create));
        assertEquals(create.getString(R.string.team_name_length_not_enough), Screens.toastText());
        name.setText("xias team");
        Screens.tap(create.findViewById(R.id.button_team_create));
        assertEquals(create.getString(R.string.img_uploading_tips), Screens.toastText());
        Screens.settle();
        assertEquals(teams, Chat.broker().chat().teamIds().size());

        // two pictures picked in turn (the cropper keeps the middle of each); the second replaces the first
        Map<String, int[]> sizes = TestSupport.stored("uploadSizes");
        List<String> keys = new ArrayList<>();
        for (int side : new int[]{60, 90}) {
            int before = uploads(sizes, null);
            Screens.tap(create.findViewById(R.id.team_img));
            Screens.settle();
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
            Screens.takePhoto(create, side, side);
            android.view.View uploading = create.findViewById(R.id.team_img_load_tips_tv);
            Screens.until("the picture uploaded", () -> uploads(sizes, null) == before + 1
                    && uploading.getVisibility() == android.view.View.GONE);
            assertEquals("上传成功", Screens.toastText());
            uploads(sizes, keys);
        }
        Screens.tap(create.findViewById(R.id.button_team_create));

        Screens.until("the team made", () -> Chat.broker().chat().teamIds().size() == teams + 1);
        int team = Chat.broker().chat().teamIds().get(teams);
        String pic = storedTeam(team).get("pic").getAsString();
        assertEquals(keys.get(1), pic);
        assertEquals(sizes.get(pic)[0], sizes.get(pic)[1]);
        assertTrue(sizes.get(keys.get(0))[0] > 0 && sizes.get(keys.get(0))[0] < sizes.get(pic)[0]);
        Screens.until("the screen closes", create::isFinishing);
    }

    /**
     * Job 79: the leader lets members speak anonymously with the manage screen's switch, then uploads a
     * new team picture there; the team keeps both, the picture and the anonymous setting.
     */
    @Test
    public void aNewTeamPictureKeepsTheAnonymousSetting() {
        long kai = Accounts.register("kai");
        ChatLogin.signIn(kai);
        int team = Rooms.makeTeam("kais team", kai);
        MqTeamInfoManageAct manage = manage(teamChat("kais team"));

        android.widget.CompoundButton anonymous = manage.findViewById(R.id.canAnonymousSwitch);
        Screens.tap(anonymous);
        int allowed = anonymous.isChecked() ? 1 : 0;
        Screens.tap(manage.findViewById(R.id.mange_team_img_layout));
        Screens.settle();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
        Screens.takePhoto(manage, 60, 60);
        Screens.until("the picture saved", () -> !"team.png".equals(storedTeam(team).get("pic").getAsString()));
        String pic = storedTeam(team).get("pic").getAsString();

        // signed in again, the app stores the team as the server now keeps it
        Chat.signOutOfChat();
        ChatLogin.signIn(kai);
        TestSupport.waitUntil("the team stored with its picture", () -> pic.equals(com.calmeto.mqttsdk.dao.MQTTDbOperation
                .getInstance().getTeamInfo(team).getTeamAvatar()));
        assertEquals(allowed, com.calmeto.mqttsdk.dao.MQTTDbOperation.getInstance().getTeamInfo(team).getCanAnonymous());
    }
}

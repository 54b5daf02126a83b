package com.l99.jobs.space;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.ui.personal.AccessListAct;
import com.l99.ui.personal.CSGoodFriendsAct;
import com.l99.ui.personal.frag.CSBlackListAct;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;
import com.l99.ui.userdomain.activity.NewFansActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpaceJobsTest {

    private static String unique(String name) {
        return name + System.nanoTime() % 100000;
    }

    private static JsonObject user(long id) {
        Map<Long, JsonObject> users = TestSupport.stored("users");
        synchronized (TestSupport.server().state()) {
            return users.get(id);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T act = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        Screens.settle();
        return act;
    }

    /** A new user's profile editor, as its link opens it, loaded. */
    private static EditUserInfoActivity myProfile(String name) {
        long me = Accounts.signUp(name);
        EditUserInfoActivity edit = (EditUserInfoActivity) Screens.route("chuangshang://userinfoedit?id=" + me);
        Screens.until("the profile loads", () -> Screens.shown(edit).contains(name));
        return edit;
    }

    /** Job 49: a new name confirmed in my profile's name dialog, then left with Back, is not the app's user's name. */
    @Test
    public void anUnsavedNameIsNotTheUsersName() throws Exception {
        String name = unique("Renamer");
        EditUserInfoActivity act = myProfile(name);
        Screens.tap(act.findViewById(R.id.name_rl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name)).setText("Other Name");
        Screens.tap(dialog.findViewById(R.id.confirm));
        act.onBackPressed();
        assertEquals(name, DoveboxApp.getInstance().getCurrentUser().name);
    }

    /**
     * Types into the signature/tag editor as a user does: a tap focuses its field, which fills its
     * row with its hint readable, and a keyboard's input goes in; then 保存.
     */
    private static Activity typeAndSave(Activity editor, String text) {
        TextView field = editor.findViewById(R.id.edit_my_tag);
        Screens.tap(field);
        assertTrue(field.requestFocus() && field.onCheckIsTextEditor());
        assertTrue(field.getWidth() == ((android.view.View) field.getParent()).getWidth() && field.getPaddingLeft() > 0
                && android.support.v4.graphics.ColorUtils.calculateContrast(field.getCurrentHintTextColor(),
                ((android.graphics.drawable.ColorDrawable) field.getBackground()).getColor()) >= 4.5);
        field.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
        assertTrue(Screens.click(editor.getWindow().getDecorView(), editor.getString(R.string.save)));
        return editor;
    }

    /**
     * Job 49: in my profile, a new avatar taken with the camera (a second one in place of the first)
     * is uploaded to the cloud storage, saved as my main avatar and shown; a signature typed in
     * its editor shows and is saved, and a tag typed in the same editor shows on the tag screen.
     */
    @Test
    public void newAvatarAndEditedSignatureAreSaved() throws Exception {
        long me = Accounts.signUp("Editor");
        EditUserInfoActivity act = (EditUserInfoActivity) Screens.route("chuangshang://userinfoedit?id=" + me);
        Screens.until("the profile loads", () -> Screens.shown(act).contains("Editor"));
        // the 床号 row is its name, then my number on the right, as the rows around it
        TextView longNo = act.findViewById(R.id.longno);
        assertTrue(String.valueOf(10_000_000L + me).contentEquals(longNo.getText())
                && Screens.inRow(Screens.shownText((android.view.View) longNo.getParent(), "床号"), longNo));
        for (int side : new int[]{60, 90}) {
            String before = user(me).get("photo_path").getAsString();
            Screens.tap(act.findViewById(R.id.avatar_rl));
            Screens.settle();
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
            Screens.takePhoto(act, side, side);
            Screens.until("the new avatar saved", () -> !before.equals(user(me).get("photo_path").getAsString()));
        }
        String avatar = user(me).get("photo_path").getAsString();
        int[] size;
        byte[] file;
        synchronized (TestSupport.server().state()) {
            size = TestSupport.<Map<String, int[]>>stored("uploadSizes").get(avatar);
            file = TestSupport.<Map<String, byte[]>>stored("uploads").get(avatar);
        }
        // the second picture, cropped square by the app (the first was smaller)
        assertEquals(size[0], size[1]);
        assertTrue(size[0] > 60);
        Screens.until("the new avatar shown", () -> DoveboxApp.getInstance().getMe().photo_path.endsWith(avatar));
        // the address the avatar is shown from serves the uploaded picture
        java.io.ByteArrayOutputStream shown = new java.io.ByteArrayOutputStream();
        try (java.io.InputStream in = new java.net.URL(DoveboxApp.getInstance().getMe().photo_path).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                shown.write(b);
            }
        }
        assertArrayEquals(file, shown.toByteArray());

        Screens.tap(act.findViewById(R.id.sign_rl));
        Intent toEditor = shadowOf(act).peekNextStartedActivity();
        Activity editor = Screens.next(act);
        // the signature path puts its own hint in place of the layout's
        assertEquals(act.getString(R.string.please_input_your_sign), ((TextView) editor.findViewById(R.id.edit_my_tag)).getHint().toString());
        typeAndSave(editor, "Sunny days");
        shadowOf(act).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("Sunny days", ((TextView) act.findViewById(R.id.sign_show)).getText().toString());
        // the tag screen's own tag (创建我的标签) is typed in the same editor and shows among its tags
        Screens.tap(act.findViewById(R.id.individual_tag_rl));
        Activity tags = Screens.next(act);
        // the tags are rows a finger hits, words off the edge; a tapped tag shows its check mark beside its word
        java.util.function.Function<String, android.view.View> tagRow = w -> Screens.rowShowing(tags.getWindow().getDecorView(), w);
        Screens.until("the tags load", () -> tagRow.apply("幽默") != null);
        float dp = tags.getResources().getDisplayMetrics().density;
        int[] word = new int[2];
        tagRow.apply("温柔").findViewById(R.id.tag_name).getLocationOnScreen(word);
        assertTrue(Screens.stacked(tagRow.apply("温柔"), tagRow.apply("幽默")) && tagRow.apply("温柔").getHeight() >= 48 * dp
                && tagRow.apply("幽默").getHeight() >= 48 * dp && word[0] >= 8 * dp);
        Screens.tap(tagRow.apply("幽默"));
        assertTrue(Screens.inRow(tagRow.apply("幽默").findViewById(R.id.tag_name), tagRow.apply("幽默").findViewById(R.id.tag_selected))
                && !tagRow.apply("温柔").findViewById(R.id.tag_selected).isShown());
        Screens.tap(tags.findViewById(R.id.create_my_tag));
        toEditor = shadowOf(tags).peekNextStartedActivity();
        editor = Screens.next(tags);
        // its field says what it takes, under the title
        TextView tagField = editor.findViewById(R.id.edit_my_tag);
        assertEquals(act.getString(R.string.set_user_tag_activity_create_my_tag), String.valueOf(tagField.getHint()));
        assertTrue(tagField.isShown() && tagField.length() == 0);
        typeAndSave(editor, "爱笑");
        shadowOf(tags).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(Screens.shown(tags).contains("爱笑"));
        assertTrue(Screens.click(act.getWindow().getDecorView(), act.getString(R.string.save)));
        Screens.until("the server keeps the signature", () -> "Sunny days".equals(user(me).get("manifesto").getAsString()));
    }

    /**
     * Job 49: my profile and its signature editor are drawn whole (no page left undrawn); in my profile my two
     * personality tags read on their chips: the words stand out from the chip, inside it, off the edge.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileTagsReadOnTheirChips() throws Exception {
        long me = Accounts.signUp("Tagger");
        assertTrue(NyxApiClient.getInstance().saveUserTags("{\"temperament\":\"温柔/开朗\"}").execute().body().isSuccess());
        EditUserInfoActivity act = (EditUserInfoActivity) Screens.route("chuangshang://userinfoedit?id=" + me);
        android.view.ViewGroup tags = act.findViewById(R.id.individual_taglayout);
        Screens.until("the two tags", () -> tags.getChildCount() == 2);
        Screens.settle();
        assertTrue("the profile's window is drawn whole", Screens.drawnWhole(act));
        Screens.tap(act.findViewById(R.id.sign_rl));
        assertTrue("the signature editor's window is drawn whole", Screens.drawnWhole(Screens.next(act)));
        for (int i = 0; i < 2; i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.tag_text);
            int chip = shadowOf(tag.getBackground()).getCreatedFromResId();
            java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(act.getResources().openRawResource(chip));
            assertTrue(tag.getText() + " stands out from its chip", android.support.v4.graphics.ColorUtils.calculateContrast(tag.getCurrentTextColor(), png.getRGB(0, 0)) >= 4.5);
            int[] at = new int[2];
            tag.getLocationOnScreen(at);
            assertTrue(tag.getText() + " inside its chip, off the edge", tag.getPaddingLeft() > 0 && tag.getPaddingTop() > 0 && at[0] > 0);
        }
    }

    /**
     * Job 50: the profile's intro row opens the voice recorder (its button says what it does), whose
     * "another example" shows the server's guides.
     */
    @Test
    public void voiceIntroShowsTheServersGuides() throws Exception {
        EditUserInfoActivity edit = myProfile("Speaker");
        Screens.tap(edit.findViewById(R.id.introduction_rl));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.recoder_radio));
        Activity recorder = Screens.next(edit);
        assertTrue(Screens.shown(recorder).contains("按住录音"));
        TextView example = (TextView) recorder.findViewById(R.id.examples);
        Screens.until("a guide of the server", () -> Screens.tap(recorder.findViewById(R.id.change_example))
                && example.getText().toString().matches("说说你(最近去过的地方|周末最爱做的事|最拿手的一道菜)"));
    }

    /** Job 55: a new follower shows in my new fans, opened with 新粉丝 in my own space. */
    @Test
    public void newFollowerShowsInNewFans() throws Exception {
        String fanName = unique("Fan");
        long fan = Accounts.signUp(fanName);
        long me = Accounts.register("Star");
        NyxApiClient.getInstance().followUser("" + me).execute();
        Accounts.signIn(me);
        assertEquals(1, NyxApiClient.getInstance().getUnreadNotify(-1).execute().body().data.lastfollow_num);
        Activity space = Screens.route("chuangshang://userspace?id=" + me);
        Screens.tap(Screens.shownText(space.getWindow().getDecorView(), "新粉丝"));
        Activity act = Screens.next(space);
        assertEquals(NewFansActivity.class, act.getClass());
        Screens.until("the fan shows", () -> Screens.rowShowing(act.getWindow().getDecorView(), fanName) != null);
        // seen: the Me tab's new fans count is cleared
        assertEquals(0, NyxApiClient.getInstance().getUnreadNotify(-1).execute().body().data.lastfollow_num);
        assertTrue("a picture in place of an avatar not loaded", ((com.facebook.drawee.view.SimpleDraweeView) Screens.rowShowing(
                act.getWindow().getDecorView(), fanName).findViewById(R.id.avatar)).getHierarchy().hasPlaceholderImage());
        assertTrue(ServerState.related("follows", fan, me));
        // I don't follow the fan back: the row offers the follow, not "互相关注"
        Screens.tap(com.l99.jobs.hub.Views.withText(Screens.rowShowing(act.getWindow().getDecorView(), fanName), act.getString(R.string.label_not_following)));
        Screens.until("the follow back", () -> ServerState.related("follows", me, fan));
    }

    /** Job 56: the users I follow show in my follow list; the Me tab's 我的好友 lists only the one who follows me back. */
    @Test
    public void followedUserShowsInFollowList() throws Exception {
        String idolName = unique("Idol");
        String palName = unique("Pal");
        long idol = Accounts.register(idolName);
        long pal = Accounts.register(palName);
        long me = Accounts.signUp("Follower");
        NyxApiClient.getInstance().followUser("" + idol).execute();
        NyxApiClient.getInstance().followUser("" + pal).execute();
        Accounts.signIn(pal);
        NyxApiClient.getInstance().followUser("" + me).execute();
        Accounts.signIn(me);
        Activity act = Screens.route("chuangshang://followlist");
        assertEquals(CSGoodFriendsAct.class, act.getClass());
        Screens.until("the followed users show", () -> Screens.shown(act).contains(idolName) && Screens.shown(act).contains(palName));

        com.l99.ui.index.IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.findViewById(R.id.layout_my_friends));
        Activity friends = Screens.next(home);
        Screens.until("the friend shows", () -> Screens.shown(friends).contains(palName));
        assertFalse(Screens.shown(friends).contains(idolName));
    }

    /** Job 57: someone who opened my space shows in my visitors. */
    @Test
    public void visitorShowsInVisitList() throws Exception {
        String visitorName = unique("Visitor");
        long me = Accounts.register("Host");
        long visitor = Accounts.signUp(visitorName);
        CSUserSpaceAct space = open(CSUserSpaceAct.class, new Intent().putExtra("account_id", me));
        Screens.until("the visit is made", () -> Screens.shown(space).contains("Host"));
        Accounts.signIn(me);
        // a non-VIP's 谁看过我 (the Me page) tells how many visited: 最近3天,共有 | the count | 人看过你 on one line
        com.l99.ui.index.IndexTabHostActivity home = Screens.home(4);
        Screens.tap(home.findViewById(R.id.layout_looked_me));
        Activity common = Screens.next(home);
        assertEquals(com.l99.ui.personal.CommonAccessListAct.class, common.getClass());
        TextView count = (TextView) common.findViewById(R.id.tv_persons_num);
        Screens.until("the count shows", () -> count.getText().length() > 0);
        assertTrue(Screens.inRow(common.findViewById(R.id.tv_all_have), count,
                Screens.shownText(common.getWindow().getDecorView(), "人看过你")));
        Activity act = Screens.route("chuangshang://visitlist");
        assertEquals(AccessListAct.class, act.getClass());
        Screens.until("the visitor shows", () -> Screens.shown(act).contains(visitorName));
        // a row: avatar | name | the visit's time on the right
        android.view.View row = Screens.rowShowing(act.getWindow().getDecorView(), visitorName);
        assertTrue(Screens.inRow(row.findViewById(R.id.avatar), row.findViewById(R.id.name), row.findViewById(R.id.access_time)));
    }

    /** Job 61: the blacklisted users show in the black list, on screen. */
    @Test
    public void blacklistedUserShowsInBlackList() throws Exception {
        String pestName = unique("Pest"), boreName = unique("Bore");
        long pest = Accounts.register(pestName);
        long bore = Accounts.register(boreName);
        long me = Accounts.signUp("Blocker");
        NyxApiClient.getInstance().addBlacklist("" + pest).execute();
        NyxApiClient.getInstance().addBlacklist("" + bore).execute();
        assertTrue(ServerState.related("blacks", me, pest));
        Activity act = Screens.route("chuangshang://black");
        assertEquals(CSBlackListAct.class, act.getClass());
        Screens.until("the blacklisted users show", () -> Screens.rowShowing(act.getWindow().getDecorView(), pestName) != null);
        assertTrue(Screens.rowShowing(act.getWindow().getDecorView(), boreName) != null);
        // a row: avatar | name | 移出黑名单 on the right
        android.view.View row = Screens.rowShowing(act.getWindow().getDecorView(), pestName);
        assertTrue(Screens.inRow(row.findViewById(R.id.wimg_blacklist_avatar), row.findViewById(R.id.tv_blacklist_name),
                Screens.shownText(row, "移出黑名单")));
    }

    /** Job 62: reporting a user with a reason and a type sends the report; without a type nothing is sent. */
    @Test
    public void reportingAUserSendsTheReport() throws Exception {
        long bad = Accounts.register("Spammer");
        Accounts.signUp("Reporter");
        PublishReportUser act = open(PublishReportUser.class, new Intent().putExtra("account_id", bad));
        List<JsonObject> reports = TestSupport.stored("reports");
        int before = reports.size();
        ((TextView) act.findViewById(R.id.post_content)).setText("sends ads all day");
        Screens.tap(act.findViewById(R.id.publish));
        Screens.settle();
        assertEquals("no type, no report", before, reports.size());
        Screens.tap(act.findViewById(R.id.report01));
        Screens.tap(act.findViewById(R.id.publish));
        Screens.until("the server keeps the report", () -> reports.size() == before + 1);
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(String.valueOf(bad), report.get("target_id") == null ? report.toString() : report.get("target_id").getAsString());
    }

    /** Job 52: liking another user's avatar in the viewer counts the like on the server and on screen. */
    @Test
    public void likingAnAvatarCountsIt() throws Exception {
        long star = Accounts.signUp("Pretty");
        java.util.ArrayList<com.l99.nyx.data.dto.UserPhotoAvatar> avatars =
                new java.util.ArrayList<>(NyxApiClient.getInstance().getAvatarList().execute().body().data);
        long fan = Accounts.signUp("Liker");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("avatars", avatars);
        extras.putLong("account_id", star);
        extras.putBoolean("isMyselfSpace", false);
        Activity act = open(com.l99.ui.userdomain.activity.AvatarViewer.class, new Intent().putExtras(extras));
        // the photo fills the screen; report, the like and save side by side in the bar at its foot
        assertEquals(act.getWindow().getDecorView().getHeight(), act.findViewById(R.id.viewpager).getHeight());
        assertTrue(Screens.inRow(act.findViewById(R.id.left), act.findViewById(R.id.middle), act.findViewById(R.id.right)));
        Screens.tap(act.findViewById(R.id.middle));
        Map<Long, java.util.Set<Long>> likes = TestSupport.stored("avatarLikes");
        long avatarId = avatars.get(0).avatars_id;
        Screens.until("the server counts the like", () -> likes.get(avatarId) != null && likes.get(avatarId).contains(fan));
        Screens.until("the count shows", () -> "1".contentEquals(((TextView) act.findViewById(R.id.priase_num)).getText()));
    }

    /** Job 52: in my own viewer, making my other avatar the main one keeps each avatar once. */
    @Test
    public void makingAnAvatarMainKeepsEachOnce() throws Exception {
        long me = Accounts.signUp("Poser");
        NyxApiClient.getInstance().setMainPhoto(0, "second.jpg", false).execute();
        java.util.ArrayList<com.l99.nyx.data.dto.UserPhotoAvatar> avatars =
                new java.util.ArrayList<>(NyxApiClient.getInstance().getAvatarList().execute().body().data);
        android.os.Bundle extras = new android.os.Bundle();
        extras.putSerializable("avatars", avatars);
        extras.putLong("account_id", me);
        extras.putBoolean("isMyselfSpace", true);
        extras.putInt("position", 1);
        Activity act = open(com.l99.ui.userdomain.activity.AvatarViewer.class, new Intent().putExtras(extras));
        Screens.tap(act.findViewById(R.id.right));
        Screens.until("the photo is made main", () -> "上传成功".equals(Screens.toastText()));
        assertEquals("1/2", ((TextView) act.findViewById(R.id.position)).getText().toString());
    }

    /** Job 52: my only avatar, opened from my profile, is not deleted: the viewer says so. */
    @Test
    public void theOnlyAvatarSaysItCannotBeDeleted() throws Exception {
        EditUserInfoActivity edit = myProfile("Single");
        Screens.tap(edit.findViewById(R.id.avatar));
        Activity viewer = Screens.next(edit);
        Screens.tap(viewer.findViewById(R.id.left));
        Screens.clickInDialog(viewer.getString(R.string.ok));
        assertEquals("只有一张头像，不能删除", Screens.toastText());
    }

    /** Job 63: settings, skin: choosing the second style stores it for the user and marks it in use. */
    @Test
    public void choosingAThemeStoresIt() throws Exception {
        Accounts.signUp("Stylish");
        Activity settings = Screens.route("chuangshang://setting");
        Screens.tap(settings.findViewById(R.id.layout_skin));
        Activity act = Screens.next(settings);
        assertEquals(com.l99.ui.index.CSSettingThemeStyleAct.class, act.getClass());
        TextView button = (TextView) act.findViewById(R.id.settingBtn);
        assertEquals(act.getString(R.string.is_using), button.getText().toString());
        // the theme's preview shows (a placeholder until its picture loads), its name and the button under it
        com.facebook.drawee.view.SimpleDraweeView preview = act.findViewById(R.id.themePic);
        assertTrue(Screens.stacked(preview, act.findViewById(R.id.themeName), button) && preview.getHierarchy().hasPlaceholderImage());
        ((android.support.v4.view.ViewPager) act.findViewById(R.id.themeViewPager)).setCurrentItem(1);
        assertEquals(act.getString(R.string.using_now), button.getText().toString());
        Screens.tap(button);
        assertEquals(0, com.l99.bedutils.theme.ThemeHelper.getStyle());
        assertEquals(act.getString(R.string.is_using), button.getText().toString());
    }
}

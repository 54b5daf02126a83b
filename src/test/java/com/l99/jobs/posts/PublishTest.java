package com.l99.jobs.posts;

import static com.l99.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.uploader.Uploader;
import com.l99.ui.personal.ShowDoveboxListActivity;
import com.l99.ui.post.activity.Publish;
import com.l99.ui.userdomain.fragment.PersonalSpaceFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** Jobs 37 (publish a post on the Publish screen, its first-run notes and faces) and 38 (its background upload, pending in the own space meanwhile). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private Uploader uploader;

    /** The upload service as the system would run it: binding it hands out its own binder. */
    @Before
    public void uploadService() {
        uploader = Robolectric.buildService(Uploader.class).create().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), Uploader.class),
                uploader.onBind(null));
        // the service the app started at its own start (the gift animation packs) is not the upload's
        app.clearStartedServices();
    }

    private Publish publishScreen(int typeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Publish.class);
        intent.putExtra("type_id", typeId);
        return Robolectric.buildActivity(Publish.class, intent).setup().get();
    }

    /** The intent the app started the upload service with (waits for the upload client's thread). */
    private static Intent startedUpload() {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] got = new Intent[1];
        Screens.until("the upload service start", () -> (got[0] = app.getNextStartedService()) != null);
        assertEquals(Uploader.class.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    /**
     * The started upload handed to the service once the client has bound it as well. Robolectric lists the bind
     * as a second start of the same intent; left there, a later post's wait took it before the client had put
     * that post in.
     */
    private void sendBoundUpload() {
        Intent upload = startedUpload();
        Screens.until("the upload service bound", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null);
        uploader.onStartCommand(upload, 0, 1);
    }

    private static JsonObject storedPost(String content) {
        Map<Long, JsonObject> posts = TestSupport.stored("dashboards");
        synchronized (server().state()) {
            for (JsonObject d : posts.values()) {
                if (content.equals(d.get("dashboard_content").getAsString())) {
                    return d;
                }
            }
        }
        return null;
    }

    @Test
    public void publishedTextIsPendingInOwnSpaceThenStored() {
        long me = Accounts.signUp("publisher");
        Publish screen = publishScreen(1);
        // the first visit's notes close with 我知道了
        android.support.v4.app.DialogFragment notes = (android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("CommonOneBtnTipsDialogFragment");
        Screens.clickText(notes.getDialog().getWindow().getDecorView(), "我知道了");
        Screens.settle();
        assertTrue(notes.getDialog() == null || !notes.getDialog().isShowing());
        // the face panel shows its faces in rows, each a picture
        Screens.tap(screen.findViewById(R.id.expression));
        Screens.settle();
        android.widget.GridView faces = Screens.views(screen.findViewById(R.id.mood_view_pager), android.widget.GridView.class).get(0);
        assertEquals(Screens.row(faces, 0).getTop(), Screens.row(faces, 7).getTop());
        assertNotNull(((android.widget.ImageView) Screens.row(faces, 0)).getDrawable());
        Screens.tap(screen.findViewById(R.id.expression));
        // each switch of the post has its word beside it
        int[] switches = {R.id.city_checkbox, R.id.noname_checkbox, R.id.broadcast_share_checkbox};
        String[] words = {"显示所在城市", "匿名发布", "同步到广场"};
        for (int i = 0; i < switches.length; i++) {
            assertTrue(words[i], Screens.shownIn((android.view.View) screen.findViewById(switches[i]).getParent()).contains(words[i]));
        }
        ((EditText) screen.findViewById(R.id.p_title)).setText("Morning");
        ((EditText) screen.findViewById(R.id.post_content)).setText("fresh bread at dawn");
        Screens.tap(screen.findViewById(R.id.publish));
        Screens.until("the screen hands the post over", screen::isFinishing);
        assertNotNull("the pending post", DoveboxApp.getInstance().publishDump);
        startedUpload();

        // the old own space opened after publishing shows the post as still sending
        Intent space = new Intent(RuntimeEnvironment.getApplication(), ShowDoveboxListActivity.class);
        space.putExtra("type", 213);
        space.putExtra("isPublish", true);
        ShowDoveboxListActivity act = Robolectric.buildActivity(ShowDoveboxListActivity.class, space).setup().get();
        final PersonalSpaceFragment frag = (PersonalSpaceFragment) act.getSupportFragmentManager().findFragmentByTag("PersonalSpaceFragment");
        Screens.until("the pending post", () -> frag.mDashboards != null && !frag.mDashboards.isEmpty());
        Dashboard pending = frag.mDashboards.get(0);
        assertEquals(1, pending.sendingStatus);
        assertEquals("fresh bread at dawn", pending.dashboard_content);
        assertTrue(Screens.shown(act), Screens.shown(act).contains("fresh bread at dawn"));
        assertNull("not stored yet", storedPost("fresh bread at dawn"));

        // the upload service runs the started intent: the post is stored, the pending one cleared
        uploader.onStartCommand(startedUpload(), 0, 1);
        Screens.until("the post stored and marked sent", () -> pending.sendingStatus == 0);
        JsonObject stored = storedPost("fresh bread at dawn");
        assertEquals(me, stored.get("account_id").getAsLong());
        assertEquals("Morning", stored.get("text_title").getAsString());
        assertEquals(stored.get("dashboard_id").getAsLong(), pending.dashboard_id);
        assertNull(DoveboxApp.getInstance().publishDump);
    }

    /** Job 38: a post set to 置顶 (it costs 床点) by a user without them fails to send and is not kept: the own space stays empty. */
    @Test
    public void aPinnedPostWithoutBedPointsIsNotKept() {
        Accounts.signUp("pinner");
        // a topic of type 9 (as the picked topics' pages launch it) has the 置顶 switch
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Publish.class);
        intent.putExtra("type_id", 9);
        intent.putExtra("from_jingxuan", true);
        intent.putExtra("topic_name", "selfies");
        Publish screen = Robolectric.buildActivity(Publish.class, intent).setup().get();
        Screens.tap(screen.findViewById(R.id.go_top));
        ((EditText) screen.findViewById(R.id.post_content)).setText("me on top");
        Screens.tap(screen.findViewById(R.id.publish));
        Screens.until("the screen hands the post over", screen::isFinishing);
        uploader.onStartCommand(startedUpload(), 0, 1);
        Screens.until("the failure", () -> "发送失败".equals(Screens.toastText()));
        Intent space = new Intent(RuntimeEnvironment.getApplication(), ShowDoveboxListActivity.class);
        space.putExtra("type", 213);
        ShowDoveboxListActivity act = Robolectric.buildActivity(ShowDoveboxListActivity.class, space).setup().get();
        final PersonalSpaceFragment frag = (PersonalSpaceFragment) act.getSupportFragmentManager().findFragmentByTag("PersonalSpaceFragment");
        Screens.until("the own space", () -> frag.mDashboards != null);
        Screens.settle();
        assertTrue(Screens.shown(act), !Screens.shown(act).contains("me on top"));
    }

    /** Jobs 37, 38, 31: posts published from the app, one on the picture board, one anonymous, are listed to others. */
    @Test
    public void publishedPostsAreListedToOthers() {
        Accounts.signUp("sharer");
        for (String text : new String[] {"sunset at the pier", "nobody knows me"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Publish.class);
            intent.putExtra("type_id", text.startsWith("sunset") ? 9 : 1);
            intent.putExtra("from_jingxuan", text.startsWith("sunset"));
            intent.putExtra("topic_name", "selfies");
            Publish screen = Robolectric.buildActivity(Publish.class, intent).setup().get();
            if (text.startsWith("nobody")) {
                Screens.tap(screen.findViewById(R.id.noname_checkbox));
            }
            ((EditText) screen.findViewById(R.id.post_content)).setText(text);
            Screens.tap(screen.findViewById(R.id.publish));
            Screens.until("the screen hands the post over", screen::isFinishing);
            sendBoundUpload();
            Screens.until("the post stored", () -> storedPost(text) != null);
        }
        Accounts.signUp("browser");
        // the picture board lists its post
        Intent board = new Intent(RuntimeEnvironment.getApplication(), com.l99.ui.find.PictureContentListAct.class);
        board.putExtra("guideType_name", "美图");
        final android.app.Activity pictures = Robolectric.buildActivity(com.l99.ui.find.PictureContentListAct.class, board).setup().get();
        Screens.until("the board's post", () -> Screens.rowShowing(pictures.getWindow().getDecorView(), "sunset at the pier") != null);
        // the mood tab lists both, the anonymous one without its writer's name
        com.l99.ui.index.IndexTabHostActivity host = Screens.home(8);
        final android.view.View root = host.getWindow().getDecorView();
        Screens.until("the moods", () -> Screens.rowShowing(root, "sunset at the pier") != null
                && Screens.rowShowing(root, "nobody knows me") != null);
        assertTrue(!Screens.shownIn(Screens.rowShowing(root, "nobody knows me")).contains("sharer"));
    }

    /**
     * A topic launch of type 7 posts anonymously; the photo comes from the camera through the
     * picker and the sticker editor, and the upload service sends it before the post.
     */
    @Test
    public void anonymousTopicPostWithACameraPhoto() throws Exception {
        long me = Accounts.signUp("snapper");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Publish.class);
        intent.putExtra("type_id", 7);
        intent.putExtra("from_jingxuan", true);
        intent.putExtra("topic_name", "secrets");
        Publish screen = Robolectric.buildActivity(Publish.class, intent).setup().get();
        assertEquals("#secrets#", ((android.widget.TextView) screen.findViewById(R.id.select_topic)).getText().toString());

        // the add cell opens the picker; the camera writes the photo where the picker asked
        android.widget.GridView grid = screen.findViewById(R.id.post_img_grideview);
        Screens.tapRow(grid, 0);
        Screens.settle();
        assertTrue(Screens.shownIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择照片"));
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        android.net.Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(out.getPath())) {
            android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, f);
        }
        shadowOf(screen).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
        Screens.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        com.l99.stickers.activity.StickerEditorActivity editor =
                Robolectric.buildActivity(com.l99.stickers.activity.StickerEditorActivity.class, edit.intent).setup().get();
        Screens.clickText(editor.getWindow().getDecorView(), "完成");
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        ((EditText) screen.findViewById(R.id.post_content)).setText("guess who");
        Screens.tap(screen.findViewById(R.id.publish));
        Screens.until("the screen hands the post over", screen::isFinishing);
        uploader.onStartCommand(startedUpload(), 0, 1);
        Screens.until("the post stored", () -> storedPost("guess who") != null);
        JsonObject stored = storedPost("guess who");
        assertEquals(me, stored.get("account_id").getAsLong());
        assertTrue(stored.toString(), stored.get("anony_flag").getAsBoolean());
        assertEquals(7, stored.get("type_id").getAsInt());
        assertEquals(1, stored.getAsJsonArray("photos").size());
    }

    /** The publish screen as the app's publish link opens it, held so it can be left as the system does. */
    private static ActivityController<Publish> openPublish() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.l99.bedutils.UrlRouter.routeUrl(host, "chuangshang://publish");
        return Robolectric.buildActivity(Publish.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Title and text left with 取消 are a draft the screen shows when opened again; posting it leaves the screen too. */
    @Test
    public void cancelledTitleAndTextAreKeptAsADraft() {
        Accounts.signUp("drafter");
        ActivityController<Publish> first = openPublish();
        ((EditText) first.get().findViewById(R.id.p_title)).setText("Picnic");
        ((EditText) first.get().findViewById(R.id.post_content)).setText("bring the blue blanket");
        Screens.tap(first.get().findViewById(R.id.close));
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        ActivityController<Publish> again = openPublish();
        String shown = Screens.shown(again.get());
        assertTrue(shown, shown.contains("Picnic") && shown.contains("bring the blue blanket"));
        Screens.tap(again.get().findViewById(R.id.publish));
        Screens.until("the screen hands the post over", again.get()::isFinishing);
        again.pause().stop().destroy();
    }

    /** A post that was sent is no draft: the screen left after it opens again empty. */
    @Test
    public void aSentPostIsNotShownAgainAsADraft() {
        Accounts.signUp("luncher");
        ActivityController<Publish> first = openPublish();
        ((EditText) first.get().findViewById(R.id.post_content)).setText("lunch by the river");
        Screens.tap(first.get().findViewById(R.id.publish));
        Screens.until("the screen hands the post over", first.get()::isFinishing);
        sendBoundUpload();
        Screens.until("the post sent", () -> DoveboxApp.getInstance().publishDump == null);
        first.pause().stop().destroy();

        String shown = Screens.shown(openPublish().get());
        assertTrue(shown, !shown.contains("lunch by the river"));
    }

    /** Blank text is refused with a hint; a photo topic (type 3) asks for a photo first. Nothing is sent. */
    @Test
    public void blankTextAndPhotoTopicWithoutPhotoAreRefused() {
        Accounts.signUp("hesitant");
        Publish screen = publishScreen(1);
        ((EditText) screen.findViewById(R.id.post_content)).setText("   ");
        Screens.tap(screen.findViewById(R.id.publish));
        Screens.settle();
        assertEquals(screen.getString(R.string.alert_content_img_empty), Screens.toastText());

        Publish selfie = publishScreen(3);
        ((EditText) selfie.findViewById(R.id.post_content)).setText("look at me");
        Screens.tap(selfie.findViewById(R.id.publish));
        Screens.settle();
        assertTrue(Screens.shownIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(selfie.getString(R.string.warn_post_pic)));
        assertTrue(!screen.isFinishing() && !selfie.isFinishing());
        assertNull(DoveboxApp.getInstance().publishDump);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(storedPost("look at me"));
    }
}

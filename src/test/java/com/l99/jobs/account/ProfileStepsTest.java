/*
 * Drives registration and profile screens under Robolectric, then checks both what they show and
 * what the test server stores afterwards. Each test builds an activity and acts on it through the
 * Screens helpers (text clicks, taps, and waits with until and settle). Results are then read from
 * Robolectric shadows or from TestSupport.server().state(). The gallery test reads its items
 * through galleryView and galleryPaths, and the two location tests tap rows through pick, which
 * finds lists with collect. Screens load from the server asynchronously, so each assertion on
 * loaded data comes only after the matching wait has returned.
 */
package com.l99.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.ui.personal.CSNewUserGuideAct;
import com.l99.ui.register.CSInternetPictures;
import com.l99.ui.register.RegisterActivity;
import com.l99.ui.register.RegisterProtocolActivity;
import com.l99.ui.register.cityInfo.ProvinceActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9 (user agreement), 10 (avatar gallery), 11 (province/city picker), 13 (new-user profile wizard). */
@RunWith(RobolectricTestRunner.class)
public class ProfileStepsTest {

    /** Job 9: the registration's agreement link opens the agreement page in a web view. */
    @Test
    public void registrationOpensTheUserAgreement() {
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before the link text is searched for and clicked.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.clickText(register.getWindow().getDecorView(), register.getString(R.string.user_protocol));
        RegisterProtocolActivity agreement = Screens.next(register);
        assertEquals("http://agreement.example/sharePage/userAgreement.html", shadowOf(agreement.webView).getLastLoadedUrl());
        assertTrue(Screens.shown(agreement).contains(agreement.getString(R.string.user_protocol)));
    }

    /** Job 10: the gallery lists the server's avatar pictures; a tap hands the picked path back. */
    @Test
    public void avatarGalleryListsTheServersPicturesAndReturnsThePick() {
        // Two avatars are uploaded so the gallery has more than one item to lay out. Only the
        // first upload's path is kept as the one to tap later.
        String picked = AccountSteps.upload("avatar", 0xff2266aa);
        AccountSteps.upload("avatar", 0xff66aa22);
        CSInternetPictures gallery = Robolectric.buildActivity(CSInternetPictures.class).setup().get();
        List<String> shown = new ArrayList<>();
        // The list is cleared and refilled on every poll, so a late adapter refresh cannot leave
        // duplicate paths. The wait ends once the first upload's path appears.
        Screens.until("the pictures", () -> {
            shown.clear();
            shown.addAll(galleryPaths(gallery));
            return shown.contains(picked);
        });
        // The gallery must hold exactly as many items as there are stored uploads whose key starts
        // with avatar/. Uploads under other keys are not counted.
        assertEquals(TestSupport.<java.util.Map<String, byte[]>>stored("uploads").keySet().stream()
                .filter(k -> k.startsWith("avatar/")).count(), shown.size());
        android.widget.AdapterView<?> list = galleryView(gallery);
        // several pictures a row
        assertEquals(Screens.row(list, 0).getTop(), Screens.row(list, 1).getTop());
        assertTrue(Screens.row(list, 0).getRight() <= Screens.row(list, 1).getLeft());
        // The tap index comes from the collected list, whose order matches the adapter positions
        // that galleryPaths read.
        int at = shown.indexOf(picked);
        Screens.tapRow(list, at);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(picked, shadowOf(gallery).getResultIntent().getStringExtra("path"));
        assertTrue(gallery.isFinishing());
    }

    /**
     * The id names a pull-to-refresh wrapper. Its refreshable view is the AdapterView that holds
     * the items and the row views.
     */
    private static android.widget.AdapterView<?> galleryView(CSInternetPictures gallery) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshGridView) gallery.findViewById(R.id.picture_grid_view)).getRefreshableView();
    }

    /**
     * Returns each adapter item as text via String.valueOf, in adapter order. While the adapter is
     * still null the loop body never runs and an empty list comes back, which keeps the caller's
     * wait polling.
     */
    private static List<String> galleryPaths(CSInternetPictures gallery) {
        android.widget.Adapter adapter = galleryView(gallery).getAdapter();
        List<String> paths = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            paths.add(String.valueOf(adapter.getItem(i)));
        }
        return paths;
    }

    /** Job 11: province then city; the picked city is saved on the server as the user's location. */
    @Test
    public void provinceAndCityPickerSavesTheLocation() {
        long me = Accounts.signUp("Mover");
        Intent intent = new Intent(DoveboxApp.getInstance(), ProvinceActivity.class).putExtra("from", "edit_user_info");
        ProvinceActivity picker = Robolectric.buildActivity(ProvinceActivity.class, intent).setup().get();
        // settle lets the province list load before pick searches it for rows.
        Screens.settle();
        pick(picker, "广东");
        Screens.settle();
        // The city list's parent must cover the province list, so the city step is laid over the
        // province step.
        assertTrue(Screens.covers((android.view.View) Screens.fragmentView(picker, "ProCityFragment").findViewById(R.id.list_location_province).getParent(),
                Screens.fragmentView(picker, "provinceFragment").findViewById(R.id.list_location_province)));
        assertTrue(Screens.shown(picker).contains("深圳"));
        pick(picker, "深圳");
        // The picker finishes once the city is picked, and the server state is read only after
        // that wait.
        Screens.until("the location saved", picker::isFinishing);
        JsonObject stored = TestSupport.server().state().user(me);
        assertEquals("深圳", stored.get("local_name").getAsString());
        // Coordinates are compared within 0.001, so small rounding in the stored values still
        // passes.
        assertEquals(22.54, stored.get("lat").getAsDouble(), 0.001);
        assertEquals(114.06, stored.get("lng").getAsDouble(), 0.001);
        // The app's cached current user must change as well, not only the server record.
        assertEquals("深圳", DoveboxApp.getInstance().getCurrentUser().local_name);
        assertEquals("修改已保存", Screens.toastText());
    }

    /** Job 11: the place picked from one's space's 修改所在地 row shows in the space at once. */
    @Test
    public void spacesLocationRowShowsThePickedPlace() {
        long me = Accounts.signUp("Settler");
        Intent intent = new Intent(DoveboxApp.getInstance(), com.l99.ui.personal.UserActivity.class).putExtra("account_id", me);
        Activity space = Robolectric.buildActivity(com.l99.ui.personal.UserActivity.class, intent).setup().get();
        Screens.until("the space", () -> Screens.shown(space).contains("Settler"));
        android.widget.TextView place = space.findViewById(R.id.location);
        // Before a place is picked, the location view must be hidden; the later isShown check
        // proves the result made it visible.
        assertFalse(place.isShown());
        Screens.tap(space.findViewById(R.id.userinfo_btn));
        android.view.View row = space.findViewById(R.id.center_rl);
        assertTrue(Screens.shownIn(row).contains("修改所在地"));
        Screens.tap(row);
        // The row starts the picker for a result. The test builds ProvinceActivity from that same
        // intent so the picker gets the extras the space put in.
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(space).getNextStartedActivityForResult();
        ProvinceActivity picker = Robolectric.buildActivity(ProvinceActivity.class, ask.intent).setup().get();
        Screens.settle();
        pick(picker, "广东");
        Screens.settle();
        pick(picker, "深圳");
        Screens.until("the place saved", picker::isFinishing);
        // Robolectric does not deliver the picker's result by itself. Handing the picker's code
        // and intent to the space drives the space's result handling, which the following asserts
        // check.
        shadowOf(space).receiveResult(ask.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(place.isShown());
        assertEquals("深圳", place.getText().toString());
        assertEquals("深圳", TestSupport.server().state().user(me).get("local_name").getAsString());
    }

    /** Clicks the row showing the text in the picker's visible list. */
    private static void pick(ProvinceActivity picker, String text) {
        // Rows are searched in every shown ListView, since more than one list can be on screen
        // across the province and city steps.
        List<ListView> lists = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), lists);
        for (ListView list : lists) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // A row is built fresh from the adapter only to read its text; the matching
                // position is then tapped on the real list.
                android.view.View row = list.getAdapter().getView(i, null, list);
                if (Screens.shownIn(row).contains(text)) {
                    Screens.tapRow(list, i);
                    return;
                }
            }
        }
        // Reached when no shown list has a row with the text, so a missing province or city fails
        // the test here.
        throw new AssertionError("no row " + text);
    }

    private static void collect(android.view.View v, List<ListView> out) {
        // Only shown lists are kept, so a hidden list from another step is never searched.
        if (v instanceof ListView && v.isShown()) {
            out.add((ListView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            // The walk is depth-first in child order, so when two lists hold the text, pick taps
            // the one found first.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Job 13: the wizard saves the answers, then four tags, on the server (fewer than four tags cannot be sent), and pays its bed points. */
    @Test
    public void newUserWizardSavesAnswersAndTags() {
        long me = Accounts.signUp("Newcomer");
        CSNewUserGuideAct wizard = Robolectric.buildActivity(CSNewUserGuideAct.class).setup().get();
        android.view.View operate = wizard.findViewById(R.id.operate);
        // operate starts not clickable because no question has been answered yet.
        assertFalse(operate.isClickable());
        // 关闭 on the right of the window's top row over the step bar; no empty title bar under it
        android.view.View close = wizard.findViewById(R.id.btn_close);
        // Being stacked with the header and having its left edge past half the parent's width
        // places the close button above the header, on the right.
        assertTrue(Screens.stacked(close, wizard.findViewById(R.id.header)) && close.getLeft() > ((android.view.View) close.getParent()).getWidth() / 2);
        assertNull(Screens.header(wizard.getWindow().getDecorView()));
        // the choices as a user reads them; the feeling is kept as its place in list_feeling, which the space shows
        String[] picks = {"已婚", "约会", "匀称"};
        int[] questions = {R.id.radiogroup1, R.id.radiogroup2, R.id.radiogroup3};
        // Each choice is clicked by its text inside its own radio group, so the same text in
        // another group cannot be hit.
        for (int i = 0; i < questions.length; i++) {
            Screens.clickText(wizard.findViewById(questions[i]), picks[i]);
        }
        assertTrue(operate.isClickable());
        Screens.tap(operate);
        // The tag step is recognised by cb_1 existing; only then are the answers read back from
        // the server.
        Screens.until("the answers saved", () -> wizard.findViewById(R.id.cb_1) != null);
        JsonObject stored = TestSupport.server().state().user(me);
        // The server keeps the feeling as a number, which is used as an index into list_feeling;
        // the text at that index must be the one picked.
        assertEquals("已婚", wizard.getResources().getStringArray(R.array.list_feeling)[stored.get("emotion").getAsInt()]);
        assertEquals("约会", stored.get("purposes").getAsString());
        assertEquals("匀称", stored.get("figure").getAsString());

        // The boxes exist before their labels arrive, so the wait is on cb_1 having text.
        Screens.until("the tags", () -> ((CheckBox) wizard.findViewById(R.id.cb_1)).getText().length() > 0);
        int[] boxes = {R.id.cb_1, R.id.cb_3, R.id.cb_5, R.id.cb_7};
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = (CheckBox) wizard.findViewById(boxes[i]);
            Screens.tap(box);
            tags.add(box.getText().toString());
            // operate turns clickable only with the fourth box: the expected value is false for i
            // = 0, 1 and 2, and true for i = 3.
            assertEquals(i == boxes.length - 1, operate.isClickable());
        }
        Screens.tap(operate);
        // temperament is absent until the tags are saved, so its presence marks that the save
        // finished.
        Screens.until("the tags saved", () -> TestSupport.server().state().user(me).has("temperament"));
        String saved = TestSupport.server().state().user(me).get("temperament").getAsString();
        // The saved value is JSON text holding one field per group.
        JsonObject groups = com.google.gson.JsonParser.parseString(saved).getAsJsonObject();
        // each tag is saved under its own group, the one the tag editor lists it in
        String[] types = {"temperament", "sport", "singer", "music"};
        // Tags match groups by position: cb_1 to temperament, cb_3 to sport, cb_5 to singer, cb_7
        // to music.
        for (int i = 0; i < types.length; i++) {
            assertTrue(saved + " has " + tags.get(i), groups.get(types[i]).getAsString().contains(tags.get(i)));
            assertTrue(tags.get(i) + " is a " + types[i] + " tag", java.util.Arrays.asList(groupTags(types[i])).contains(tags.get(i)));
        }
        // The last step is recognised by operate's label changing to i_see.
        Screens.until("the last step", () -> wizard.getString(R.string.i_see).equals(((android.widget.TextView) operate).getText().toString()));
        assertTrue(Screens.shown(wizard).contains(wizard.getString(R.string.view_user_guide_four_title)));
        Screens.tap(operate);
        assertTrue(wizard.isFinishing());
        // the 领取床点 paid: the Me tab shows 20 bed points for the profile besides the day's sign-in 10
        android.widget.TextView points = Screens.home(4).findViewById(R.id.id_settings_bed_point);
        Screens.until("the bed points", () -> "30".equals(points.getText().toString()));
    }

    /** The tags of a group, as the tag editor asks for them. */
    private static String[] groupTags(String type) {
        // execute runs the call synchronously, and the first data entry's contents are split on
        // "/" into the group's tag names. An IOException is rethrown as an AssertionError, so the
        // test fails with the cause attached.
        try {
            return com.l99.api.NyxApiClient.getInstance().getUserTags(type).execute().body().getData().getDatas().get(0)
                    .getContents().split("/");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

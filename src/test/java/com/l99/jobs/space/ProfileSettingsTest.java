package com.l99.jobs.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.DoveboxApp;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.ui.userdomain.activity.ShowUserSettingAct;
import com.l99.ui.userinfo.activity.settings.ShowSettingActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    /** Job 51: the old profile editor of a profile with no QQ, WeChat or signature, left unchanged, closes on back without asking. */
    @Test
    public void anUnchangedProfileClosesOnBackWithoutAsking() throws Exception {
        String name = "Unchanged" + System.nanoTime() % 10000;
        long me = Accounts.signUp(name);
        ShowSettingActivity act = openEditor(me, name);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    /** Job 51: a new name confirmed in the old profile editor's name dialog, not yet saved, is not the app's user's name. */
    @Test
    public void anUnsavedNameIsNotTheUsersName() throws Exception {
        String name = "Renamer" + System.nanoTime() % 10000;
        long me = Accounts.signUp(name);
        ShowSettingActivity act = openEditor(me, name);
        EditText shown = (EditText) act.findViewById(R.id.username_layout).findViewById(R.id.value);
        Screens.tap(shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Other Name");
        Screens.tap(dialog.findViewById(R.id.confirm));
        assertEquals("Other Name", shown.getText().toString());
        assertEquals(name, DoveboxApp.getInstance().getCurrentUser().name);
    }

    /**
     * Job 51: the old profile editor: my two avatars and the upload cell sit side by side as a grid of
     * cells, the main avatar's marked; picking two hobbies on the hobby page and saving stores them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedHobbiesAreSaved() throws Exception {
        String name = "Hobbyist" + System.nanoTime() % 10000;
        long me = Accounts.signUp(name);
        NyxApiClient.getInstance().setMainAvatar(0, "avatar/second" + me + ".jpg", true).execute();
        ShowSettingActivity act = openEditor(me, name);
        EditText hobbies = (EditText) act.findViewById(R.id.hobby_layout).findViewById(R.id.value);
        // my two avatars and the upload cell side by side, cells of a grid
        GridView avatars = (GridView) act.findViewById(R.id.photo_edit_grid_view);
        Screens.until("the avatars load", () -> avatars.getChildCount() == 3);
        // the whole window is drawn: the page has a colour wherever its rows draw nothing
        assertTrue(Screens.drawnWhole(act));
        View[] cells = {avatars.getChildAt(0), avatars.getChildAt(1), avatars.getChildAt(2)};
        assertTrue(Screens.sideBySide(cells));
        assertEquals(cells[0].getTop(), cells[2].getTop());
        // scrolled to: the main avatar's cell shows its mark whole inside it, the other avatar's none
        View wx = act.findViewById(R.id.wx_layout);
        View page = (View) wx.getParent().getParent();
        page.scrollTo(0, act.findViewById(R.id.user_avatar_layout).getTop());
        Screens.settle();
        int main = ((UserPhotoAvatar) avatars.getAdapter().getItem(0)).main_flag ? 0 : 1;
        View mark = cells[main].findViewById(R.id.main_avatar_flag);
        Rect cell = new Rect();
        Rect seen = new Rect();
        cells[main].getGlobalVisibleRect(cell);
        mark.getGlobalVisibleRect(seen);
        assertTrue(Screens.stacked(mark) && cell.contains(seen));
        assertFalse(cells[1 - main].findViewById(R.id.main_avatar_flag).isShown());
        // the page scrolls down to its last row (微信)
        page.scrollTo(0, wx.getBottom());
        Screens.settle();
        assertTrue(Screens.stacked(wx));
        page.scrollTo(0, 0);
        // each label (兴趣爱好) on the left of its value
        assertTrue(Screens.inRow(act.findViewById(R.id.hobby_layout).findViewById(R.id.label), hobbies));
        Screens.tap(hobbies);
        Intent started = Shadows.shadowOf(act).getNextStartedActivity();
        ShowUserSettingAct pick = Robolectric.buildActivity(ShowUserSettingAct.class, started).setup().get();
        GridView grid = (GridView) pick.findViewById(R.id.gridView1);
        Screens.until("the hobbies load", () -> grid.getAdapter().getCount() > 2);
        // the options a grid of chips under the page's title bar, 保存 in the bar
        assertEquals(Screens.row(grid, 0).getTop(), Screens.row(grid, 1).getTop());
        assertTrue(Screens.stacked(pick.findViewById(R.id.save), Screens.row(grid, 0)));
        Screens.tapRow(grid, 0);
        Screens.tapRow(grid, 2);
        Screens.clickText(pick.findViewById(R.id.save).getRootView(), "保存");
        Shadows.shadowOf(act).receiveResult(started, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        String chosen = hobbies.getText().toString();
        Screens.clickText(act.getWindow().getDecorView(), act.getString(R.string.save_edit));
        Map<Long, JsonObject> users = TestSupport.stored("users");
        Screens.until("the server stores the hobbies", () -> {
            synchronized (TestSupport.server().state()) {
                return users.get(me).has("hobbies");
            }
        });
        synchronized (TestSupport.server().state()) {
            assertEquals(chosen, users.get(me).get("hobbies").getAsString());
            assertEquals(2, chosen.trim().split(" ").length);
        }
    }

    /** Opens the old profile editor on my profile and waits until it shows my name. */
    private static ShowSettingActivity openEditor(long me, String name) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShowSettingActivity.class).putExtra("account_id", me);
        ShowSettingActivity act = Robolectric.buildActivity(ShowSettingActivity.class, open).setup().get();
        Screens.until("the profile loads", () -> name.equals(((EditText) act.findViewById(R.id.username_layout)
                .findViewById(R.id.value)).getText().toString()));
        return act;
    }
}

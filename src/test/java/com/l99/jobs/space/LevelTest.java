/*
 * Builds the level-up popup from an intent with level_type 2, level 5 and a description, and
 * checks its text and the vertical order of badge, description and button. It then clicks the
 * check button, expects the popup to finish, and collects every URL the next screen's web views
 * were told to load. The recursive loaded helper walks the whole view tree for those URLs, and the
 * page must have loaded exactly the wealth rank page for the signed-up user.
 */
package com.l99.jobs.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.personal.CSLevelUpDialogAct;
import com.l99.ui.userdomain.activity.CSPersonalLevelAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /** Job 59: the level-up popup shows the new wealth level; "check" opens my wealth level page. */
    @Test
    public void levelUpPopupOpensTheWealthLevelPage() {
        // The account id is kept for the target_id expected in the page URL.
        long me = Accounts.signUp("Climber");
        Intent up = new Intent(RuntimeEnvironment.getApplication(), CSLevelUpDialogAct.class)
                .putExtra("level_type", 2).putExtra("level", 5).putExtra("content_des", "wealth level 5 reached");
        CSLevelUpDialogAct popup = Robolectric.buildActivity(CSLevelUpDialogAct.class, up).setup().get();
        String shown = Screens.shown(popup);
        assertTrue(shown, shown.contains("5") && shown.contains("wealth level 5 reached"));
        // the card: the level's badge, what it brings, then the button to the level page
        assertTrue(Screens.stacked(popup.findViewById(R.id.level), popup.findViewById(R.id.levelDes), popup.findViewById(R.id.checkLevel)));
        Screens.clickText(popup.getWindow().getDecorView(), "查看财富等级");
        CSPersonalLevelAct page = Screens.next(popup);
        assertTrue(popup.isFinishing());
        java.util.List<String> loaded = new java.util.ArrayList<>();
        loaded(page.getWindow().getDecorView(), loaded);
        // singletonList means exactly one web view on the page loaded anything, and it got this
        // URL with the signed-up user's id.
        assertEquals(java.util.Collections.singletonList("https://app.example/ranknew/wealthRank.html?target_id=" + me), loaded);
        assertTrue(Screens.shown(page).contains("财富等级"));
    }

    /** The pages the screen's web views were told to load. */
    private static void loaded(android.view.View v, java.util.List<String> out) {
        // A web view that was never told to load anything has no last URL and is skipped.
        if (v instanceof WebView && Shadows.shadowOf((WebView) v).getLastLoadedUrl() != null) {
            out.add(Shadows.shadowOf((WebView) v).getLastLoadedUrl());
        }
        // The walk is depth-first in child order, and a WebView is itself a ViewGroup, so its
        // children are searched too.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                loaded(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

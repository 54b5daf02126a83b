package com.l99.jobs.people;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.user.UserSearchFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest {

    static IndexTabHostActivity hub() {
        // the system hands the hub's home page the music service's binder when it binds
        android.content.Intent music = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.l99.music.CSMusicPlayService.class);
        com.l99.music.CSMusicPlayService service = Robolectric.buildService(com.l99.music.CSMusicPlayService.class, music).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                music, music.getComponent(), service.onBind(music));
        IndexTabHostActivity hub = Robolectric.buildActivity(IndexTabHostActivity.class).setup().get();
        Screens.settle();
        return hub;
    }

    static com.l99.ui.index.NearbyPeopleFragment nearby(android.support.v4.app.FragmentActivity hub) {
        java.util.ArrayDeque<android.support.v4.app.Fragment> todo = new java.util.ArrayDeque<>(hub.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            android.support.v4.app.Fragment f = todo.pop();
            if (f instanceof com.l99.ui.index.NearbyPeopleFragment) {
                return (com.l99.ui.index.NearbyPeopleFragment) f;
            }
            if (f != null && f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /**
     * Job 65: the nearby list shows the other gender near me; the filter screen's choice searches again. Each
     * of its groups has the title over its options, which stand in a row.
     */
    @Test
    public void nearbyListFollowsTheChosenFilter() throws Exception {
        String her = "Nearher" + System.nanoTime() % 100000;
        String him = "Nearhim" + System.nanoTime() % 100000;
        for (int i = 0; i < 2; i++) {
            // the list keeps an even count (two to a row): two of each
            Accounts.signUp(her + i);
            NyxApiClient.getInstance().saveAccountInfo(null, her + i, 0, "1995-01-01").execute();
            Accounts.register(him + i);
        }
        Accounts.signUp("Looker");
        IndexTabHostActivity hub = hub();
        UrlRouter.routeUrl(hub, "chuangshang://nearby");
        Screens.until("the nearby page opens", () -> nearby(hub) != null && nearby(hub).getView() != null);
        android.view.View list = nearby(hub).getView();
        Screens.until("the women nearby show", () -> Screens.shownIn(list).contains(her + 1));
        assertFalse(Screens.shownIn(list), Screens.shownIn(list).contains(him));

        Screens.tap(list.findViewById(R.id.go_filter_text));
        UserSearchFilterActivity filter = Screens.next(hub);
        Screens.until("the filters show", () -> Screens.shown(filter).contains("男性"));
        // the gender and age groups: the title above the options, which stand in a row
        for (String option : new String[] {"男性", "26-35岁"}) {
            android.view.ViewGroup group = (android.view.ViewGroup) Screens.shownText(filter.getWindow().getDecorView(), option).getParent();
            android.view.View[] options = new android.view.View[group.getChildCount()];
            for (int i = 0; i < options.length; i++) {
                options[i] = group.getChildAt(i);
            }
            assertTrue(Screens.stacked(((android.view.View) group.getParent()).findViewById(R.id.tv_title), group) && Screens.inRow(options));
        }
        // 地理位置 and 会员 likewise: the title, readable on the page, over the value line; the place's value a word
        // (不限 until one is picked) with its arrow
        android.view.View screen = filter.getWindow().getDecorView();
        int page = ((android.graphics.drawable.ColorDrawable) Screens.views(screen, android.widget.ScrollView.class).get(0).getBackground()).getColor();
        for (String group : new String[] {"地理位置", "会员"}) {
            android.widget.TextView title = (android.widget.TextView) Screens.shownText(screen, group);
            android.view.View row = (android.view.View) title.getParent();
            android.view.View value = row.findViewById("会员".equals(group) ? R.id.Spinner : R.id.result);
            row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolled to, as a user would
            Screens.settle();
            assertTrue(group, Screens.stacked(title, value)
                    && android.support.v4.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), page) >= 4.5);
            if (value instanceof android.widget.TextView) {
                android.widget.TextView place = (android.widget.TextView) value;
                assertTrue(Screens.inRow(place, row.findViewById(R.id.title)) && "不限".equals(String.valueOf(place.getHint())));
            }
        }
        Screens.clickText(filter.getWindow().getDecorView(), "男性");
        Screens.clickText(filter.getWindow().getDecorView(), "确定");
        Screens.until("the man nearby shows", () -> Screens.shownIn(list).contains(him));
        assertFalse(Screens.shownIn(list).contains(her));
        // the list's header: a bar padded from the edge, the place and the conditions chosen in a row with 筛选
        android.widget.TextView place = list.findViewById(R.id.nearby_title);
        android.widget.TextView chosen = list.findViewById(R.id.search_conditional);
        int[] at = new int[2];
        place.getLocationOnScreen(at);
        assertTrue(chosen.getText().toString(), chosen.getText().toString().contains("男性")
                && Screens.inRow(place, chosen, list.findViewById(R.id.go_filter_text))
                && at[0] >= 8 * place.getResources().getDisplayMetrics().density);
        assertTrue(filter.isFinishing());
    }

    /** The members-only filter stays closed to a non-member: touching it brings the member offer, not the choices. */
    @Test
    public void memberFilterAsksANonMemberToJoin() {
        Accounts.signUp("Plain");
        UserSearchFilterActivity filter = Robolectric.buildActivity(UserSearchFilterActivity.class).setup().get();
        Screens.until("the filters show", () -> Screens.shown(filter).contains("会员"));
        android.widget.Spinner vip = spinner(filter.getWindow().getDecorView());
        long t = android.os.SystemClock.uptimeMillis();
        vip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(Screens.shownIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("高级筛选仅限会员使用"));
    }

    private static android.widget.Spinner spinner(android.view.View v) {
        if (v instanceof android.widget.Spinner && v.getVisibility() == android.view.View.VISIBLE) {
            return (android.widget.Spinner) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.Spinner s = spinner(((android.view.ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }
}

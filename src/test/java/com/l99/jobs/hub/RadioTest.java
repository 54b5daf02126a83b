package com.l99.jobs.hub;

import static com.l99.TestSupport.server;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.nyx.data.dto.guide.CSFMProgramData;
import com.l99.ui.index.IndexTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the radio category page (a tab of the reading page) lists the programs; subscribing keeps the program on the server. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    @org.junit.After
    public void closeHome() {
        Screens.closeHomes();
    }

    @Test
    public void categoryPageListsProgramsAndSubscribeIsKept() throws Exception {
        server().state().addProgram(8, "stories", 801, "Bedtime stories", "", 8011, "The fox", 60, server().getBaseUrl() + "/files/b.mp3");
        final View root = radioPage("listener");
        Views.waitForText(root, "Bedtime stories");
        View subscribe = Screens.rowShowing(root, "Bedtime stories").findViewById(R.id.subscribe_btn);
        Screens.tap(subscribe);
        waitUntil("the subscription", () -> subscribed(801));
        assertEquals(1, count(801));
        // the same button now cancels
        Screens.tap(subscribe);
        waitUntil("the cancel", () -> count(801) == 0);
    }

    /**
     * Job 19: the radio page lists the recommended albums as rows read together; its "add album" opens
     * the reading tab's radio page, listing the programs under their categories.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void addAlbumOpensTheRadioCategoryPage() throws Exception {
        server().state().addProgram(8, "stories", 802, "Sleepy tales", "", 8021, "The owl", 60, server().getBaseUrl() + "/files/c.mp3");
        server().state().addProgram(8, "stories", 803, "Night poems", "", 8031, "The moon", 60, server().getBaseUrl() + "/files/d.mp3");
        server().state().addProgram(9, "ocean", 804, "Sea tales", "", 8041, "The wave", 60, server().getBaseUrl() + "/files/e.mp3");
        Accounts.signUp("tuner");
        IndexTabHostActivity host = Screens.home(9);
        View radio = host.getSupportFragmentManager().findFragmentByTag("tab9").getView();
        // the recommended albums are rows a user reads together: cover | name over its latest episode
        android.widget.ListView albums = ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView)
                radio.findViewById(R.id.rec_expandablelistview)).getRefreshableView();
        Screens.until("the albums", () -> Screens.rowShowing(albums, "Night poems") != null);
        assertTrue(Screens.stacked(Screens.row(albums, 0), Screens.row(albums, 1)));
        View sleepy = Screens.rowShowing(albums, "Sleepy tales");
        android.widget.TextView episode = (android.widget.TextView) sleepy.findViewById(R.id.fm_title);
        int ground = ((android.graphics.drawable.GradientDrawable) ((View) episode.getParent()).getBackground()).getColor().getDefaultColor();
        assertEquals("The owl", episode.getText().toString());
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(episode.getCurrentTextColor(), ground) > 3);
        // the list's room under its rows is white as they are, not a block of the page's colour
        View recList = radio.findViewById(R.id.rec_expandablelistview);
        assertTrue(Screens.covers(recList, albums));
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) recList.getBackground()).getColor());
        Screens.tap(radio.findViewById(R.id.add_album));
        waitUntil("the reading tab", () -> host.getCurrentTab() == 1);
        View reading = host.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) reading.findViewById(R.id.read_viewPager);
        waitUntil("the radio page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && "电台".equals(String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem()))));
        waitUntil("the programs", () -> Screens.shownIn(reading).contains("Sleepy tales")
                && Screens.shownIn(reading).contains("Night poems"));
        // the first category is marked chosen, and the albums listed are its own, not ocean's
        assertEquals(reading.getResources().getColor(R.color.bg_header), Views.withText(reading, "stories").getCurrentTextColor());
        assertTrue(Screens.shownIn(reading), !Screens.shownIn(reading).contains("Sea tales"));
        // the categories are labels apart from each other
        android.graphics.Rect stories = new android.graphics.Rect();
        android.graphics.Rect ocean = new android.graphics.Rect();
        assertTrue(Views.withText(reading, "stories").getGlobalVisibleRect(stories) && Views.withText(reading, "ocean").getGlobalVisibleRect(ocean));
        assertTrue(stories.right < ocean.left);
    }

    /** Job 19: in the second skin (the radio page's dark rows) an album not subscribed offers subscribing, not the subscribed mark. */
    @Test
    public void inTheDarkRowsAnAlbumNotSubscribedOffersSubscribing() {
        server().state().addProgram(8, "stories", 807, "Dawn tales", "", 8071, "The robin", 60, server().getBaseUrl() + "/files/f.mp3");
        Accounts.signUp("skinner");
        com.l99.nav.PrefsHelper.putInt("app_style" + com.l99.DoveboxApp.getInstance().getCurrentUser().account_id, 0);
        com.l99.nav.PrefsHelper.commit();
        IndexTabHostActivity host = Screens.home(9);
        View radio = host.getSupportFragmentManager().findFragmentByTag("tab9").getView();
        android.widget.ListView albums = ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView)
                radio.findViewById(R.id.rec_expandablelistview)).getRefreshableView();
        Screens.until("the album", () -> Screens.rowShowing(albums, "Dawn tales") != null);
        android.widget.ImageView subscribe = (android.widget.ImageView) Screens.rowShowing(albums, "Dawn tales").findViewById(R.id.subscribe_btn);
        assertEquals(R.drawable.subscribe_gray, org.robolectric.Shadows.shadowOf(subscribe.getDrawable()).getCreatedFromResId());
        host.switchTab(1);
    }

    /**
     * Job 19: a listener with no subscription, on the reading tab's radio programs, subscribes to two
     * albums and plays one; the title bar's 我的订阅 opens the radio page on its 我的订阅 list with both,
     * which closes and opens again.
     */
    @Test
    public void mySubscriptionsOpenOnTheNewSubscription() throws Exception {
        String goat = playable("goat.mp3");
        server().state().addProgram(8, "stories", 805, "River songs", "", 8051, "The otter", 60, goat + "?otter");
        server().state().addProgram(8, "stories", 806, "Hill songs", "", 8061, "The goat", 60, goat);
        Accounts.signUp("subscriber");
        IndexTabHostActivity host = Screens.home(9);
        View radio = host.getSupportFragmentManager().findFragmentByTag("tab9").getView();
        Screens.until("the albums", () -> Screens.shownIn(radio).contains("Hill songs"));
        host.switchTab(1);
        Screens.settle();
        View reading = host.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        Views.waitForText(reading.findViewById(R.id.read_tabLayout), "电台");
        Screens.tap((View) Views.withText(reading.findViewById(R.id.read_tabLayout), "电台").getParent());
        Screens.until("the programs", () -> Screens.shownIn(reading).contains("Hill songs"));
        Screens.tap(Screens.rowShowing(reading, "River songs").findViewById(R.id.subscribe_btn));
        Screens.tap(Screens.rowShowing(reading, "Hill songs").findViewById(R.id.subscribe_btn));
        waitUntil("the subscriptions", () -> subscribed(805) && subscribed(806));
        android.widget.ExpandableListView programs = (android.widget.ExpandableListView) Screens.rowShowing(reading, "Hill songs").getParent();
        Screens.tapRow(programs, Screens.positionShowing(programs, "Hill songs"));
        Screens.until("the episodes", () -> programs.findViewById(R.id.fm_child_title) != null);
        View episode = programs.findViewById(R.id.fm_child_title);
        while (episode.getParent() != programs) {
            episode = (View) episode.getParent();
        }
        Screens.tap(episode);
        Screens.until("the episode playing", () -> com.l99.AppSession.getInstance().getMusicService().getPlayState() == com.l99.music.PlayState.PLAYING);

        // the title bar's 我的订阅 opens the radio page on its list, not the broadcast hall
        Screens.tap(Views.withText(reading, "我的订阅"));
        Screens.settle();
        assertEquals(9, host.getCurrentTab());
        android.widget.ListView mine = ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView)
                radio.findViewById(R.id.sub_expandablelistview)).getRefreshableView();
        assertTrue(mine.isShown());
        assertTrue(Screens.shownIn(mine).contains("River songs") && Screens.shownIn(mine).contains("Hill songs"));
        for (boolean open : new boolean[] {false, true}) {
            Screens.tap(radio.findViewById(R.id.sub_channel));
            assertEquals(open, mine.isShown());
            assertEquals(open ? View.VISIBLE : View.GONE, mine.getVisibility());
        }
        assertTrue(Screens.shownIn(mine).contains("River songs"));
        com.l99.AppSession.getInstance().getMusicService().pause();
        // left on the reading tab: a home screen left on the radio tab would answer the next test's tab switch
        host.switchTab(1);
    }

    /** Job 19: an episode tapped on the radio page plays: its row shows the running time, its program the episode. */
    @Test
    public void anEpisodeTappedPlays() throws Exception {
        String wren = playable("wren.mp3");
        server().state().addProgram(8, "stories", 804, "Morning tales", "", 8041, "The lark", 60, playable("wren.mp3?lark"));
        server().state().addProgram(8, "stories", 804, "Morning tales", "", 8042, "The wren", 60, wren);
        final View root = radioPage("tapper");
        Views.waitForText(root, "Morning tales");
        // the program opens on its episodes; the second is tapped
        android.widget.ExpandableListView programs = (android.widget.ExpandableListView) Screens.rowShowing(root, "Morning tales").getParent();
        Screens.tapRow(programs, Screens.positionShowing(programs, "Morning tales"));
        // an episode not yet played has its title written white (toast_text_color): it reads on its row
        android.widget.TextView episode = (android.widget.TextView) Screens.rowShowing(root, "The wren").findViewById(R.id.fm_child_title);
        int ground = ((android.graphics.drawable.GradientDrawable) ((View) episode.getParent()).getBackground()).getColor().getDefaultColor();
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(episode.getCurrentTextColor(), ground) > 3);
        Screens.tap(Screens.rowShowing(root, "The wren"));
        // its own row, not the program's row, which names the episode playing
        Screens.until("the episode playing", () -> Screens.shownIn(programs).contains("The wren, 00:0"));
        assertTrue(Screens.shownIn(Screens.rowShowing(root, "Morning tales")).contains("The wren"));
        // the program's last episode ends: its list plays on from its first
        com.l99.music.CSMusicPlayService music = com.l99.AppSession.getInstance().getMusicService();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("The lark", music.getTitle2());
        assertEquals(com.l99.music.PlayState.PLAYING, music.getPlayState());
        music.pause();
    }

    /** The address of a served sound file the player plays for a minute. */
    private static String playable(String file) {
        String url = server().getBaseUrl() + "/files/" + file;
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        return url;
    }

    /** A new account opens the reading tab's radio category; returns the screen's root view. */
    private static View radioPage(String listener) {
        Accounts.signUp(listener);
        IndexTabHostActivity host = Screens.home(1);
        View root = host.getWindow().getDecorView();
        View tabs = root.findViewById(R.id.read_tabLayout);
        Views.waitForText(tabs, "电台");
        Screens.tap((View) Views.withText(tabs, "电台").getParent());
        return root;
    }

    private static boolean subscribed(long pid) throws Exception {
        return count(pid) > 0;
    }

    private static int count(long pid) throws Exception {
        CSFMProgramData data = NyxApiClient.getInstance().getProgramList(-1L, -1L, 1, 15, 15).execute().body();
        assertNotNull(data);
        int n = 0;
        if (data.data.sublist != null && data.data.sublist.sectionslist != null) {
            for (com.l99.nyx.data.dto.guide.SectionslistEntity e : data.data.sublist.sectionslist) {
                n += e.getPid() == pid ? 1 : 0;
            }
        }
        return n;
    }
}

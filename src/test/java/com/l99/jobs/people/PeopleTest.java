package com.l99.jobs.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.jobs.shop.Payments;
import com.l99.nyx.common.PageForward;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.newmessage.CSRecommendFavoriteAct;
import com.l99.ui.userinfo.activity.SearchActivity;
import com.l99.upload.UploadTask;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    private static IndexTabHostActivity hub() {
        // the system hands the hub's home page the music service's binder when it binds
        android.content.Intent music = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.l99.music.CSMusicPlayService.class);
        com.l99.music.CSMusicPlayService service = Robolectric.buildService(com.l99.music.CSMusicPlayService.class, music).create().get();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                music, music.getComponent(), service.onBind(music));
        IndexTabHostActivity hub = Robolectric.buildActivity(IndexTabHostActivity.class).setup().get();
        Screens.settle();
        return hub;
    }

    private static String name(long id) {
        Map<Long, com.google.gson.JsonObject> users = TestSupport.stored("users");
        synchronized (com.l99.TestSupport.server().state()) {
            return users.get(id).get("name").getAsString();
        }
    }

    /**
     * Job 64: the "recommended" link opens the friends tab's cards: a card is the user's photo across it, the
     * name with gender and age, and its worded 送礼; "不喜欢" passes the top card's user without telling him,
     * "like" follows the next card's user and offers a gift on a panel; each user comes once while shown: the
     * next visit's cards are two who joined since, and as neither is liked nor passed, they come again when the
     * app restarts, each gone once liked.
     */
    @Test
    public void likingARecommendedUserFollowsThem() throws Exception {
        Accounts.register("Card" + System.nanoTime() % 1000);
        long passed = Accounts.register("Pass" + System.nanoTime() % 1000);
        long me = Accounts.signUp("Chooser");
        IndexTabHostActivity hub = hub();
        UrlRouter.routeUrl(hub, "chuangshang://recommoned");
        Screens.until("the recommend cards show", () -> hub.findViewById(R.id.like) != null
                && hub.findViewById(R.id.like).getVisibility() == android.view.View.VISIBLE);
        String before = Screens.shown(hub);
        assertTrue(before, before.contains(name(passed)));
        View card = Screens.rowShowing(hub.getWindow().getDecorView(), name(passed));
        TextView hello = card.findViewById(R.id.hello);
        assertTrue(Screens.inRow(card.findViewById(R.id.name), card.findViewById(R.id.gender)) && hello.isShown()
                && hello.getWidth() > 0 && "送礼".equals(hello.getText().toString()));
        assertTrue(card.findViewById(R.id.imageview).getWidth() * 10 >= card.getWidth() * 9);
        Screens.tap(hub.findViewById(R.id.dislike));
        Screens.until("the passed card gone", () -> !Screens.shown(hub).contains(name(passed)));
        Thread.sleep(600); // the user takes a moment: the app ignores a second tap within 500 ms
        Screens.tap(hub.findViewById(R.id.like));
        Map<Long, Set<Long>> follows = TestSupport.stored("follows");
        Screens.until("the server stores the follow", () -> follows.get(me) != null && !follows.get(me).isEmpty());
        long liked = follows.get(me).iterator().next();
        assertTrue(before, before.contains(name(liked)));
        Map<Long, java.util.List<com.google.gson.JsonObject>> notices = TestSupport.stored("notifies");
        assertFalse(String.valueOf(notices.get(passed)).contains("喜欢了你"));
        // the gift offer: 关闭 and 送礼物 on its panel
        Screens.until("the gift offer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View panel = ((android.view.ViewGroup) offer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(Screens.covers(panel, offer.findViewById(R.id.close)) && Screens.covers(panel, offer.findViewById(R.id.sendGif)));
        Screens.tap(offer.findViewById(R.id.close));

        Screens.until("the liked card gone", () -> !Screens.shown(hub).contains(name(liked)));
        long second = Accounts.register("Joiner" + System.nanoTime() % 1000);
        long first = Accounts.register("Newbie" + System.nanoTime() % 1000);
        IndexTabHostActivity again = hub();
        UrlRouter.routeUrl(again, "chuangshang://recommoned");
        Screens.until("the next cards", () -> Screens.shown(again).contains(name(first)));
        String cards = Screens.shown(again);
        assertTrue(cards, cards.contains(name(second)) && !cards.contains(name(passed)) && !cards.contains(name(liked)));
        // the app restarts: the cards neither liked nor passed are there again, each gone once liked
        IndexTabHostActivity restarted = hub();
        UrlRouter.routeUrl(restarted, "chuangshang://recommoned");
        Screens.until("the cards left", () -> Screens.shown(restarted).contains(name(first)) && Screens.shown(restarted).contains(name(second)));
        for (long id : new long[] {first, second}) {
            Thread.sleep(600);
            Screens.tap(restarted.findViewById(R.id.like));
            Screens.until("the top card followed and gone", () -> follows.get(me).contains(id) && !Screens.shown(restarted).contains(name(id)));
        }
    }

    /**
     * Job 64: a follow outside the cards is no card's 喜欢: the top card's space opened and its 聊天 tapped
     * (the chat-limit flow follows first), the cards opened anew show the two served and left.
     */
    @Test
    public void aFollowOutsideTheCardsLeavesTheOthersOnTheCards() throws Exception {
        long[] served = {Accounts.register("Stay" + System.nanoTime() % 1000), Accounts.register("Keep" + System.nanoTime() % 1000),
                Accounts.register("Wait" + System.nanoTime() % 1000)};
        long me = Accounts.signUp("Chatter");
        // he has been shown all the others before (the cards come 20 at a time): the cards opened anew show those left
        Set<Long> seen = new java.util.HashSet<>();
        java.util.List<com.l99.nyx.data.dto.BedUser> batch;
        do {
            batch = NyxApiClient.getInstance().getRecommendUsers().execute().body().data.users;
        } while (batch.stream().anyMatch(u -> seen.add(u.account_id)));
        IndexTabHostActivity hub = hub();
        UrlRouter.routeUrl(hub, "chuangshang://recommoned");
        Screens.until("the cards show", () -> Screens.shown(hub).contains(name(served[2])));
        View top = Screens.cell(Screens.views(hub.getWindow().getDecorView(), com.l99.widget.recyclerviewpager.RecyclerViewPager.class).get(0), 0);
        long chatted = ((com.l99.nyx.data.dto.BedUser) top.getTag()).account_id;
        Screens.tap(top);
        android.support.v4.app.FragmentActivity space = Screens.next(hub);
        Screens.until("the space loaded", () -> Screens.shown(space).contains(name(chatted)));
        Screens.tap(space.findViewById(R.id.chat_btn_));
        Map<Long, Set<Long>> follows = TestSupport.stored("follows");
        Screens.until("followed and the chat limit shown", () -> follows.get(me) != null && follows.get(me).contains(chatted)
                && space.getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof com.l99.dialog_frag.ChatLimitGiftSendDialogFragment));
        IndexTabHostActivity again = hub();
        UrlRouter.routeUrl(again, "chuangshang://recommoned");
        long[] left = java.util.Arrays.stream(served).filter(id -> id != chatted).toArray();
        Screens.until("the cards left", () -> Screens.shown(again).contains(name(left[left.length - 1])));
        String shown = Screens.shown(again);
        assertTrue(shown, shown.contains(name(left[0])) && !shown.contains(name(chatted)) && again.findViewById(R.id.like).isShown());
    }

    /**
     * Job 68: the two who liked me show as cards on screen in "likes", as the server's likes list them, each laid
     * out as the recommended card.
     */
    @Test
    public void whoLikesMeShowsTheLiker() throws Exception {
        long[] ids = likedByTwo("Liked", "Admirer", "Fancier");
        long fan = ids[1];
        long fan2 = ids[2];
        Activity act = Screens.route("chuangshang://recommonedLike");
        assertEquals(CSRecommendFavoriteAct.class, act.getClass());
        Screens.until("the liker on screen", () -> Screens.rowShowing(act.getWindow().getDecorView(), name(fan)) != null);
        assertTrue(Screens.rowShowing(act.getWindow().getDecorView(), name(fan2)) != null);
        // each card as the recommended one: the photo across it, then the name with the gender/age chip, and when he liked me
        for (long liker : new long[] {fan, fan2}) {
            View found = Screens.rowShowing(act.getWindow().getDecorView(), name(liker));
            android.support.v7.widget.RecyclerView cards = (android.support.v7.widget.RecyclerView) found.getParent();
            int at = cards.getChildAdapterPosition(found);
            cards.scrollToPosition(at); // swiped to, as a user would
            Screens.settle();
            View card = cards.findViewHolderForAdapterPosition(at).itemView;
            assertTrue(name(liker), card.findViewById(R.id.imageview).getWidth() * 10 >= card.getWidth() * 9
                    && Screens.stacked(card.findViewById(R.id.imageview), card.findViewById(R.id.name))
                    && Screens.inRow(card.findViewById(R.id.name), card.findViewById(R.id.age), card.findViewById(R.id.time_text)));
        }

        // liked back, the first is a friend: a row with the avatar, the name and 删除好友 on the right
        assertEquals(1000, com.l99.api.NyxApiClient.getInstance().addSlide(fan, 0).execute().body().code);
        UrlRouter.openRecommendFavorite(act, 3);
        Activity friends = Screens.next(act);
        Screens.until("the friend on screen", () -> Screens.rowShowing(friends.getWindow().getDecorView(), name(fan)) != null);
        View row = Screens.rowShowing(friends.getWindow().getDecorView(), name(fan));
        assertTrue(Screens.inRow(row.findViewById(R.id.avatar), row.findViewById(R.id.name), row.findViewById(R.id.del_btn)));
        assertEquals("删除好友", ((TextView) row.findViewById(R.id.del_btn)).getText().toString());
    }

    /**
     * Job 68: 喜欢 on the first card, then a swipe to the next before the follow is answered: the liked card
     * leaves the cards and the one swiped to stays.
     */
    @Test
    public void aLikeAnsweredAfterASwipeRemovesTheLikedCard() throws Exception {
        long[] ids = likedByTwo("Wanted", "Suitor", "Wooer");
        long fan = ids[1];
        long fan2 = ids[2];
        Activity act = Screens.route("chuangshang://recommonedLike");
        Screens.until("the likers on screen", () -> Screens.rowShowing(act.getWindow().getDecorView(), name(fan)) != null
                && Screens.rowShowing(act.getWindow().getDecorView(), name(fan2)) != null);
        android.support.v7.widget.RecyclerView cards = (android.support.v7.widget.RecyclerView)
                Screens.rowShowing(act.getWindow().getDecorView(), name(fan)).getParent();
        long liked = Screens.shownIn(Screens.cell(cards, 0)).contains(name(fan)) ? fan : fan2;
        long other = liked == fan ? fan2 : fan;
        View panel = cards;
        while (panel.findViewById(R.id.like) == null) {
            panel = (View) panel.getParent();
        }
        Screens.tap(panel.findViewById(R.id.like));
        cards.scrollToPosition(1); // swiped on before the answer, as a user would
        Screens.until("a card gone", () -> cards.getAdapter().getItemCount() == 1);
        Screens.settle();
        assertTrue(Screens.rowShowing(act.getWindow().getDecorView(), name(other)) != null
                && Screens.rowShowing(act.getWindow().getDecorView(), name(liked)) == null);
    }

    /** A new user whom two new users like, signed in again: the three ids, the user first. */
    private static long[] likedByTwo(String me, String fan, String fan2) throws Exception {
        long[] ids = {Accounts.register(me), Accounts.signUp(fan + System.nanoTime() % 1000), 0};
        assertEquals(1000, com.l99.api.NyxApiClient.getInstance().addSlide(ids[0], 0).execute().body().code);
        ids[2] = Accounts.signUp(fan2 + System.nanoTime() % 1000);
        assertEquals(1000, com.l99.api.NyxApiClient.getInstance().addSlide(ids[0], 0).execute().body().code);
        Accounts.signIn(ids[0]);
        return ids;
    }

    /** 找人 (the search link): the name typed and sent; returns the search screen. */
    private static Activity search(String name) {
        Activity act = Screens.route("chuangshang://searchuser");
        assertEquals(SearchActivity.class, act.getClass());
        EditText box = ((com.l99.widget.EditTextWrapper) act.findViewById(R.id.searc_content_long_name_item)).unwrap();
        box.requestFocus();
        // Robolectric answers getCurrentFocus from its own record, not from the window
        org.robolectric.Shadows.shadowOf(act).setCurrentFocus(box);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        return act;
    }

    /** Job 69: searching a name lists the matching users on screen. */
    @Test
    public void searchFindsAUserByName() throws Exception {
        String name = "Findme" + System.nanoTime() % 100000;
        Accounts.register(name + "Ann");
        Accounts.register(name + "Bob");
        Accounts.signUp("Seeker");
        Activity act = search(name);
        Screens.until("the users on screen", () -> Screens.rowShowing(act.getWindow().getDecorView(), name + "Ann") != null);
        assertTrue(Screens.rowShowing(act.getWindow().getDecorView(), name + "Bob") != null);
        // a row: avatar | name | 加关注 on the right
        View row = Screens.rowShowing(act.getWindow().getDecorView(), name + "Ann");
        assertTrue(Screens.inRow(row.findViewById(R.id.avatar_search), row.findViewById(R.id.followname_search),
                row.findViewById(R.id.follow_search)));
    }

    /** Job 69: a tap on the search box's row above the one user found opens no one's space. */
    @Test
    public void aTapOnTheSearchBoxRowOpensNoSpace() throws Exception {
        String name = "Loner" + System.nanoTime() % 100000;
        Accounts.register(name);
        Accounts.signUp("Browser");
        Activity act = search(name);
        android.widget.ListView list = ((com.l99.widget.LazyListView) act.findViewById(R.id.search_pull_refresh_list)).getRefreshableView();
        Screens.until("the user found", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        Screens.tapRow(list, list.getHeaderViewsCount() - 1);
        Screens.settle();
        assertEquals(null, org.robolectric.Shadows.shadowOf(act).getNextStartedActivity());
    }

    /**
     * Job 47: the old space a row of 找人's results opens: with the app's chat signed in, its 聊天 opens
     * the chat with that user (not 聊天正在重连 for good).
     */
    @Test
    public void theOldSpacesChatOpensTheChat() throws Exception {
        String name = "Talker" + System.nanoTime() % 100000;
        long ann = Accounts.register(name + "Ann");
        Accounts.register(name + "Bob");
        // signed in, the tab host signs the app's chat in, its XMPP setting on this machine's server
        com.l99.im.constant.IMServerConfig.set(com.l99.jobs.chat.Chat.xmpp().getHost(), com.l99.jobs.chat.Chat.xmpp().getPort(),
                com.l99.jobs.chat.Chat.xmpp().getDomain());
        Accounts.signIn(Accounts.register("Caller"));
        hub();
        TestSupport.waitUntil("the chat signed in", () -> com.easemob.chat.EMChatManager.getInstance().isConnected());
        Activity found = search(name);
        Screens.until("ann on screen", () -> Screens.rowShowing(found.getWindow().getDecorView(), name + "Ann") != null);
        android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) Screens.rowShowing(found.getWindow().getDecorView(), name + "Ann").getParent();
        Screens.tapRow(rows, Screens.positionShowing(rows, name + "Ann"));
        Activity space = Screens.next(found);
        Screens.until("the space loaded", () -> Screens.shown(space).contains(name + "Ann"));
        Screens.tap(space.findViewById(R.id.chat_btn));
        android.content.Intent chat = org.robolectric.Shadows.shadowOf(space).getNextStartedActivity();
        assertTrue("聊天 opens the chat", chat != null && chat.getLongExtra("account_id", 0) == ann);
        assertEquals(com.l99.ui.im.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** Job 67: the charm link and PageForward's charm and rich rankings list the day's ranked users on screen. */
    @Test
    public void charmRankingListsTheGiftedUser() throws Exception {
        String starName = "Charmer" + System.nanoTime() % 100000;
        long star = Accounts.register(starName);
        long runner = Accounts.register("Runner");
        Accounts.signUp("Giver");
        Payments.payForLongbi(2);
        assertEquals(1000, NyxApiClient.getInstance().givePresent(4, false, star, 1).execute().body().code);
        long patron = Accounts.signUp("Patron");
        Payments.payForLongbi(2);
        NyxApiClient.getInstance().givePresent(4, false, runner, 2).execute();
        // two givers of a rose, third and fourth, are 16 or under with a birthday the app can't read
        for (String young : new String[] {"Young", "Younger"}) {
            Accounts.signUp(young);
            NyxApiClient.getInstance().updateSpaceInfo(Collections.<UploadTask<?>>singletonList(new UploadTask<>("birthday", "2015/06/01"))).execute();
            NyxApiClient.getInstance().givePresent(1, false, patron, 1).execute();
        }
        IndexTabHostActivity hub = hub();
        UrlRouter.routeUrl(hub, "chuangshang://charmrank");
        View top = hub.getWindow().getDecorView();
        Screens.until("the ranking shows the user", () -> Screens.rowShowing(top, starName) != null);
        assertTrue(Screens.shownIn(Screens.rowShowing(top, starName)).matches("(?s).*Runner.*2000.*" + starName + ".*1000.*"));
        // PageForward's charm ranking shows the day's first tiles with their charm (its tiles have no name)
        assertTrue(ranking(hub, PageForward::toCharmUsers, "2000").contains("1000"));
        // and its rich ranking the day's givers with what they spent
        assertTrue(ranking(hub, PageForward::toRichUsers, "Patron").matches("(?s).*Patron.*200.*Giver.*100.*"));
    }

    /** What the row showing text shows on the ranking screen opened from the hub, under the day tab on top. */
    private static String ranking(IndexTabHostActivity hub, java.util.function.Consumer<IndexTabHostActivity> open, String text) {
        open.accept(hub);
        View root = Screens.next(hub).getWindow().getDecorView();
        Screens.until("the ranking shows " + text, () -> Screens.rowShowing(root, text) != null);
        TextView day = root.findViewById(R.id.list_day);
        assertTrue("日榜".equals(day.getText().toString()) && Screens.stacked(day, Screens.rowShowing(root, text)));
        // each tab's word stands out from the tab row, whichever tab is chosen (the month's row was purple under grey words)
        for (int tab : new int[] {R.id.list_month, R.id.list_day}) {
            Screens.tap(root.findViewById(tab));
            android.graphics.drawable.Drawable row = root.findViewById(R.id.list_types).getBackground();
            int fill = row instanceof android.graphics.drawable.GradientDrawable
                    ? ((android.graphics.drawable.GradientDrawable) row).getColor().getDefaultColor() : 0;
            for (int word : new int[] {R.id.list_day, R.id.list_week, R.id.list_month}) {
                assertTrue(android.graphics.Color.alpha(fill) == 255
                        && android.support.v4.graphics.ColorUtils.calculateContrast(
                                ((TextView) root.findViewById(word)).getCurrentTextColor(), fill) >= 2.5);
            }
        }
        return Screens.shownIn(Screens.rowShowing(root, text));
    }
}

package com.l99.jobs.posts;

import static com.l99.TestSupport.server;
import static com.l99.TestSupport.visibleTexts;
import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.dashboard.activity.DashboardContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 34: view a post and like it (on a tall screen, so every row of the post's list is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PostViewTest {

    @Test
    public void anotherUsersPostShowsItsTextAndCountsTheView() {
        Accounts.signUp("writer");
        long id = Screens.post("Night thoughts", "the moon is bright tonight", 1);
        Accounts.signUp("ann");
        final android.app.Activity seen = Screens.route("chuangshang://dashboard?id=" + id);
        waitUntil("ann on the post", () -> visibleTexts(seen).toString().contains("the moon is bright tonight"));
        Accounts.signUp("reader");
        final android.app.Activity screen = Screens.route("chuangshang://dashboard?id=" + id);
        waitUntil("the post text", () -> visibleTexts(screen).toString().contains("the moon is bright tonight"));
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).toString().contains("writer"));
        // the post's row: the two who have been on it, ann and the reader
        final android.widget.TextView count = screen.findViewById(R.id.pins_num);
        waitUntil("the post's row", () -> count.isShown() && "同床2".contentEquals(count.getText()));
        org.junit.Assert.assertEquals(2, Screens.views(screen.findViewById(R.id.hlv),
                com.facebook.drawee.view.SimpleDraweeView.class).size());
        // the title row on top, the post's list, its actions below; the post's text spans the list
        assertTrue(Screens.stacked(screen.findViewById(R.id.tv_top_title), screen.findViewById(R.id.dashboard_listview),
                screen.findViewById(R.id.btn_dashboard_praise)));
        android.view.View text = screen.findViewById(R.id.dove_content);
        assertTrue(Screens.stacked(text) && text.getWidth() == screen.findViewById(R.id.dashboard_listview).getWidth());
        // a text-only post shows no photo cell under its text: no grey square, no play icon
        for (android.view.View cell : Screens.views(screen.getWindow().getDecorView(),
                com.l99.ui.dashboard.adapter.PhotosItemDashboard.class)) {
            assertTrue(cell.getHeight() == 0 && !cell.findViewById(R.id.play_vedio_img).isShown());
        }

        // the post's first like: the button locks, the reader is already in the row, and the server keeps the like
        // (a new view of the post shows it liked)
        final android.view.View praise = screen.findViewById(R.id.btn_dashboard_praise);
        Screens.tap(praise);
        waitUntil("the like answer", () -> !praise.isEnabled());
        assertTrue("同床2".contentEquals(count.getText()) && Screens.views(screen.findViewById(R.id.hlv),
                com.facebook.drawee.view.SimpleDraweeView.class).size() == 2);
        final android.app.Activity again = Screens.route("chuangshang://dashboard?id=" + id);
        waitUntil("the post again", () -> visibleTexts(again).toString().contains("the moon is bright tonight"));
        assertFalse(again.findViewById(R.id.btn_dashboard_praise).isEnabled());
    }

    /** Job 34: a post with two photos shows its text, then each photo in a cell of its own, in order. */
    @Test
    public void aTwoPhotoPostShowsEachPhotoInItsCell() throws Exception {
        Accounts.signUp("snapper");
        // the app's post call as its upload makes it once the photos are stored: the text, and the photos apart
        java.util.List<com.l99.upload.UploadTask<?>> fields = new java.util.ArrayList<>();
        fields.add(new com.l99.upload.UploadTask<String>("text_content", "two boats at the pier"));
        fields.add(new com.l99.upload.UploadTask<Integer>("permission_type", 40));
        fields.add(new com.l99.upload.UploadTask<String>("photos",
                "[{\"path\":\"boat-red.png\",\"w\":\"300\",\"h\":\"200\"},{\"path\":\"boat-blue.png\",\"w\":\"200\",\"h\":\"300\"}]"));
        long id = com.l99.api.NyxApiClient.getInstance().postDovebox(fields).execute().body().data.dashboard.dashboard_id;
        Accounts.signUp("reader");
        final android.app.Activity screen = Screens.route("chuangshang://dashboard?id=" + id);
        waitUntil("the post text", () -> visibleTexts(screen).toString().contains("two boats at the pier"));
        java.util.List<com.l99.ui.dashboard.adapter.PhotosItemDashboard> cells =
                Screens.views(screen.getWindow().getDecorView(), com.l99.ui.dashboard.adapter.PhotosItemDashboard.class);
        org.junit.Assert.assertEquals(2, cells.size());
        String[] pictures = {"boat-red.png", "boat-blue.png"};
        for (int i = 0; i < 2; i++) {
            String requested = String.valueOf(cells.get(i).photo.getController());
            assertTrue(requested, requested.contains("/" + pictures[i] + ","));
        }
        // the text above them, then the photos one under the other
        assertTrue(Screens.stacked(Screens.shownText(screen.findViewById(R.id.dashboard_listview), "two boats at the pier"),
                cells.get(0), cells.get(1)));
    }

    /** Jobs 34, 36: the post shows its likers row; its count leads to who viewed and liked it. */
    @Test
    public void thePostShowsItsLikersAndTheirList() throws Exception {
        long writer = Accounts.signUp("writer");
        long id = Screens.post("Night thoughts", "the moon is bright tonight", 1);
        for (String liker : new String[] {"ann", "bob"}) {
            Accounts.signUp(liker);
            com.l99.api.ApiService.getInstance().likeDashboard(String.valueOf(id), String.valueOf(writer)).execute();
        }
        Accounts.signUp("reader");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardContent.class);
        intent.putExtra("dashboard_id", id);
        final DashboardContent screen = Robolectric.buildActivity(DashboardContent.class, intent).setup().get();
        final android.view.View count = screen.findViewById(R.id.pins_num);
        waitUntil("the likers row", () -> count.isShown() && ((android.widget.TextView) count).getText().toString().startsWith("同床"));
        com.l99.Screens.settle();
        // the row's avatars, the two likers' and the reader's, show whole, a placeholder until their pictures come
        java.util.List<com.facebook.drawee.view.SimpleDraweeView> strip =
                com.l99.Screens.views(screen.findViewById(R.id.hlv), com.facebook.drawee.view.SimpleDraweeView.class);
        org.junit.Assert.assertEquals(3, strip.size());
        for (com.facebook.drawee.view.SimpleDraweeView avatar : strip) {
            assertTrue(com.l99.Screens.stacked(avatar) && avatar.getHierarchy().hasPlaceholderImage());
        }
        com.l99.Screens.tap(count);
        android.app.Activity list = com.l99.Screens.next(screen);
        com.xrecyclerview.core.XRecyclerView grid = com.l99.Screens.views(list.getWindow().getDecorView(),
                com.xrecyclerview.core.XRecyclerView.class).get(0);
        waitUntil("the likers' avatars", () -> grid.getCount() == 2);
        // each liker's avatar shows: a placeholder until its picture comes
        com.l99.Screens.settle();
        java.util.List<com.facebook.drawee.view.SimpleDraweeView> avatars =
                com.l99.Screens.views(grid, com.facebook.drawee.view.SimpleDraweeView.class);
        org.junit.Assert.assertEquals(2, avatars.size());
        for (com.facebook.drawee.view.SimpleDraweeView avatar : avatars) {
            assertTrue(com.l99.Screens.stacked(avatar) && avatar.getHierarchy().hasPlaceholderImage());
        }
        assertTrue(com.l99.Screens.shown(list), com.l99.Screens.shown(list).contains("人浏览,2点赞"));
    }
}

package com.l99.jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.live.CSStartLiveAct;
import com.l99.live.push.CSLiveShowStreamingActivity;
import com.l99.widget.EditTextWrapper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 96: a host goes live with a title and the cover of its last show, and stops. (A new cover
 * is uploaded to the picture cloud, which is not here; the pusher and camera are stand-ins whose
 * publish fails, so the push is tested up to the stream settings the host's screen reads.)
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    /** The going-live screen: nothing in the app opens it and it has no launcher, so it is started from its class alone. */
    static CSStartLiveAct open() {
        CSStartLiveAct a = Robolectric.buildActivity(CSStartLiveAct.class).setup().get();
        Screens.settle();
        return a;
    }

    @Test
    public void aHostGoesLiveWithTheLastCoverAndStops() throws Exception {
        long dee = LiveRanksTest.goLive("Dee", "Evening songs");
        NyxApiClient.getInstance().stopLive().execute();
        // the last show's cover was "cover/dee.jpg"
        TestSupport.<Map<Long, JsonObject>>stored("lives").get(dee).addProperty("image", "cover/dee.jpg");
        WatchLiveTest.onNetwork(android.net.ConnectivityManager.TYPE_WIFI, "WIFI");

        CSStartLiveAct a = open();
        EditTextWrapper title = (EditTextWrapper) a.findViewById(R.id.title);
        Screens.until("the last title", () -> "Evening songs".equals(title.getText().toString()));
        title.getEditTextView().setText(" ");
        Screens.tap(a.findViewById(R.id.start_live));
        assertEquals("标题不能为空哦~", Screens.toastText());
        title.getEditTextView().setText("Late songs");
        Screens.tap(a.findViewById(R.id.start_live));
        Screens.until("the host's screen", () -> a.isFinishing());
        JsonObject live = TestSupport.<Map<Long, JsonObject>>stored("lives").get(dee);
        assertEquals("Late songs", live.get("title").getAsString());
        assertEquals("cover/dee.jpg", live.get("image").getAsString());
        assertTrue(live.get("online").getAsBoolean());

        CSLiveShowStreamingActivity s = Screens.next(a);
        com.pili.pldroid.streaming.StreamingProfile.Stream stream = ((com.pili.pldroid.streaming.StreamingProfile)
                org.robolectric.util.ReflectionHelpers.getField(s.findViewById(R.id.recorder_view), "streamingProfile")).getStream();
        assertEquals("live-" + live.get("id").getAsLong(), stream.getStreamId());
        assertTrue(Screens.shown(s).contains("Dee"));
        // 正在结束 is shown only once the host stops the show
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && Screens.shownIn(d.getWindow().getDecorView()).contains("正在结束"));
        }
        // the host's own room offers no gifts nor follow; the torch button says what a tap does
        assertEquals(View.GONE, s.findViewById(R.id.btn_gift).getVisibility());
        android.widget.Button torch = (android.widget.Button) s.findViewById(R.id.torch_btn);
        assertEquals(s.getString(R.string.flash_light_on), torch.getText().toString());
        assertTrue(torch.isShown());

        s.onBackPressed();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // the chat hides once the stop is answered
        Screens.until("the show to end", () -> s.findViewById(R.id.liveShowChatRoomView).getVisibility() == View.GONE);
        assertFalse(TestSupport.<Map<Long, JsonObject>>stored("lives").get(dee).get("online").getAsBoolean());
    }

    @Test
    public void aFirstShowNeedsACover() throws Exception {
        long dee = Accounts.signUp("Dee");
        NyxApiClient.getInstance().saveLiveSign("Host Dee", "11010519900101123X", "13900000000", "", "", 0).execute();
        CSStartLiveAct a = open();
        // with no cover yet the host rules are shown first
        Screens.until("the host rules", () -> ShadowDialog.getLatestDialog() != null
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("文明直播"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditTextWrapper) a.findViewById(R.id.title)).getEditTextView().setText("Morning talk");
        Screens.tap(a.findViewById(R.id.start_live));
        assertEquals("还未选择图片", Screens.toastText());
        assertFalse(TestSupport.<Map<Long, JsonObject>>stored("lives").containsKey(dee));
    }
}

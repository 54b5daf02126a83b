package com.l99.jobs.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.nyx.data.dto.OnlineShowResponse;
import com.l99.v6coop_live.V6coopLiveActivity;

import cn.v6.sdk.sixrooms.config.ApiConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.v6socket.RoomChatServer;

/** The partner the app's OnlineShowFragment initialises the SDK with, live hosts, and entering a partner room. */
public final class Partner {
    /** The coop / app id / secret OnlineShowFragment hands V6Coop.init. */
    public static final String COOP = "COOP_ID", APP_ID = "APP_ID", SECRET = "APP_SECRET";

    /** The partner room's chat socket stand-in, one per test JVM. */
    public static RoomChatServer roomChat;

    private Partner() {
    }

    /** The partner the app's SDK init names, known to the partner API; the SDK's API host set to the stand-in. */
    static synchronized void partnerRegistered() {
        TestSupport.server().state().registerPartner(COOP, APP_ID, SECRET);
        if (roomChat == null) {
            roomChat = new RoomChatServer(0, TestSupport.server().state()).start();
        }
        // the stream's watch server: the player is a stand-in that opens no connection
        TestSupport.server().state().setPartnerServers(roomChat.getAddress(), "127.0.0.1:1935");
        ApiConfig.save(RuntimeEnvironment.getApplication(), TestSupport.server().getBaseUrl());
    }

    /** The partner API's user id of an account that entered a room through the app. */
    static String partnerUid(long accountId) {
        Map<String, JsonObject> users = TestSupport.stored("partnerUsers");
        return users.get(COOP + "/" + accountId).get("id").getAsString();
    }

    /** A new host who signs up for shows and goes live (left signed in); returns the host's id. */
    static long liveHost(String name) throws Exception {
        long id = Accounts.signUp(name);
        NyxApiClient api = NyxApiClient.getInstance();
        api.saveLiveSign(name, "11010519900101123X", "13600000000", "", "", 1).execute();
        api.startLive(name + "'s show", "").execute();
        return id;
    }

    /**
     * Enters the host's partner room the way the app does: the singers grid of V6coopLiveActivity
     * (on wifi, so no data-cost question), a tap on the host's cell, the SDK's partner login.
     * Returns the grid screen; its next started activity is the room.
     */
    static Activity tapSingerInGrid(String hostName) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity list = Robolectric.buildActivity(V6coopLiveActivity.class).setup().get();
        GridView grid = (GridView) ((PullToRefreshBase<?>) list.findViewById(R.id.gv_refresh)).getRefreshableView();
        TestSupport.waitUntil("the singers", () -> grid.getAdapter().getCount() > 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int position = 2;
        while (!hostName.equals(((OnlineShowResponse.SingersEntity) grid.getAdapter().getItem(position)).alias)) {
            position++;
        }
        Screens.tapRow(grid, position);
        TestSupport.waitUntil("the room", () -> shadowOf(list).peekNextStartedActivity() != null);
        return list;
    }
}

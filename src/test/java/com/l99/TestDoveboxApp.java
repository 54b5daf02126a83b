package com.l99;

import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.facebook.soloader.SoLoader;
import com.l99.nyx.common.ConfigWrapperKeys;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import standin.hyphenate.ChatRoomServer;
import standin.server.ApiServer;

/**
 * The Application Robolectric creates in tests (it picks Test + the manifest's Application name).
 * It does the host's part that a JVM lacks and nothing more: SoLoader runs in its test mode (there
 * are no native libraries to unpack), and the app's own server settings (the "config" prefs that
 * IpConfigUtil and ConfigWrapper read) and the cloud storage's upload address point at the
 * stand-in REST server on this machine, started once per test JVM, and the JVM's proxy setting sends
 * requests for the outside hosts the code names under .example (the sticker CDN) and the link
 * shortener (dwz.cn) to it. The live shows' chat (the Hyphenate SDK stand-in) reaches the chat room
 * stand-in, started with it on its state. Everything else is DoveboxApp's.
 */
public class TestDoveboxApp extends DoveboxApp {

    private static ApiServer server;
    private static ChatRoomServer liveChat;

    public static synchronized ApiServer server() {
        if (server == null) {
            server = new ApiServer(0).start();
        }
        return server;
    }

    /** The live shows' chat rooms (the Hyphenate service's stand-in) on the REST stand-in's state. */
    public static synchronized ChatRoomServer liveChat() {
        if (liveChat == null) {
            liveChat = new ChatRoomServer(0, server().state()).start();
        }
        return liveChat;
    }

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        newRequestQueues();
        noTapTakenYet();
        String base = server().getBaseUrl();
        SharedPreferences.Editor config = getSharedPreferences("config", MODE_PRIVATE).edit();
        for (String key : new String[]{ConfigWrapperKeys.CS_APIS, ConfigWrapperKeys.CONFIG_APIS,
                ConfigWrapperKeys.PHOTO_SERVERS, ConfigWrapperKeys.AVATAR_SERVERS}) {
            config.putString(key, base);
        }
        config.commit();
        // the cloud storage's uploads (the Qiniu SDK stand-in) go to the stand-in's form upload
        System.setProperty(UploadManager.UPLOAD_URL_PROPERTY, base + "/qiniu/upload");
        // the live shows' chat (the Hyphenate SDK stand-in) signs in to the chat room stand-in
        System.setProperty(ChatRoomServer.ADDRESS_PROPERTY, liveChat().getAddress());
        // the outside hosts the code fixes (http://*.example, the sticker CDN, and the SMS shares' link shortener
        // dwz.cn) go through the stand-in as an HTTP proxy
        final List<Proxy> standIn = Collections.singletonList(
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server().getPort())));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                boolean outside = "http".equals(uri.getScheme()) && uri.getHost() != null
                        && (uri.getHost().endsWith(".example") || uri.getHost().equals("dwz.cn"));
                return outside ? standIn : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        super.onCreate();
    }

    /**
     * A new process starts with new request queues. The queues outlive a test's app in the JVM, but the
     * main looper's messages do not: Volley holds a GET's address as in flight until its answer is
     * delivered on the main thread, so an answer the last test left undelivered kept the same address
     * waiting in later tests for ever.
     */
    private static void newRequestQueues() {
        for (String name : new String[]{"mQueue", "mLongQueue"}) {
            try {
                java.lang.reflect.Field field = VolleyManager.class.getDeclaredField(name);
                field.setAccessible(true);
                RequestQueue queue = (RequestQueue) field.get(VolleyManager.getInstance());
                if (queue != null) {
                    queue.stop();
                    field.set(VolleyManager.getInstance(), null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /**
     * A new process has taken no tap yet. ClickGuard keeps the time of the last tap it took in a static
     * that the JVM keeps from the last test, so a test's first tap on a guarded control could come within
     * its half second of the last test's tap and be dropped.
     */
    private static void noTapTakenYet() {
        try {
            java.lang.reflect.Field field = com.l99.bedutils.click.ClickGuard.class.getDeclaredField("lastClickTime");
            field.setAccessible(true);
            field.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("lastClickTime", e);
        }
    }
}

package com.l99.jobs.hub;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.api.ServiceClient;
import com.l99.nyx.data.NYXResponse;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accounts for the tests, made the way the app makes them: the phone registration calls of
 * NyxApiClient against the stand-in server (code read from the server's SMS hook), then the
 * password login, stored as LoginSecond.saveUserSession stores it.
 */
public final class Accounts {
    public static final String PASSWORD = "secret12";
    private static final AtomicInteger NEXT = new AtomicInteger();

    private Accounts() {
    }

    /** Registers a new account with this nickname and signs it in; returns the signed-in user. */
    public static NYXUser signUp(String name) {
        String phone = "1390000" + String.format("%04d", NEXT.incrementAndGet() + (int) (System.nanoTime() % 5000));
        NyxApiClient api = NyxApiClient.getInstance();
        try {
            api.sendSmsCode(phone, "86").execute();
            String code = com.l99.TestSupport.server().lastSmsCode(phone);
            api.verifyPhoneCode(phone, code, "86").execute();
            api.registerAccount("86", phone, name, PASSWORD, 1, "", "1990-01-01", null, null, null).execute();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return signIn(phone);
    }

    /** Signs in an existing account (phone or long number) with the password login. */
    public static NYXUser signIn(String account) {
        try {
            NYXResponse response = NyxApiClient.getInstance().login("86", account, PASSWORD, false).execute().body();
            if (response == null || response.data == null || response.data.user == null) {
                throw new AssertionError("login failed: " + (response == null ? null : response.message));
            }
            PrefsHelper.putString("com.l99.dovebox.user", new Gson().toJson(response.data.user));
            PrefsHelper.commit();
            DoveboxApp.getInstance().updateUser(response.data.user);
            ServiceClient.reset();
            return response.data.user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The host's part of binding the app's own music service: Robolectric hands a bound
     * connection the binder registered for the component, so the service is created and its
     * binder registered as the OS would.
     */
    public static com.l99.music.CSMusicPlayService bindableMusicService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.l99.music.CSMusicPlayService service =
                org.robolectric.Robolectric.buildService(com.l99.music.CSMusicPlayService.class).create().get();
        android.content.ComponentName name = new android.content.ComponentName(app, com.l99.music.CSMusicPlayService.class);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(name,
                service.onBind(new android.content.Intent(app, com.l99.music.CSMusicPlayService.class)));
        return service;
    }

    /** The signed-in user publishes a public post through the app's post call; returns its id. */
    public static long post(String title, String text, int typeId) {
        java.util.List<com.l99.upload.UploadTask<?>> fields = new java.util.ArrayList<>();
        fields.add(new com.l99.upload.UploadTask<String>("text_title", title));
        fields.add(new com.l99.upload.UploadTask<String>("text_content", text));
        fields.add(new com.l99.upload.UploadTask<Integer>("type_id", typeId));
        fields.add(new com.l99.upload.UploadTask<Integer>("permission_type", 0));
        try {
            com.l99.dovebox.common.data.dto.Response r = NyxApiClient.getInstance().postDovebox(fields).execute().body();
            return r.data.dashboard.dashboard_id;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

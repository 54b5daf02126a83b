package com.l99.jobs.account;

import android.graphics.Bitmap;

import com.google.gson.JsonParser;
import com.l99.TestSupport;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The server side's own steps for the account tests: pictures put on the server as its content. */
final class AccountSteps {

    private AccountSteps() {
    }

    /**
     * Waits for the config push the app's start asked for to land (it replaces the bundled
     * config, whose addresses are not this server's), so a test's own change on the config server
     * is not overwritten by the start's older answer.
     */
    static void startConfigLanded() {
        String base = TestSupport.server().getBaseUrl();
        com.l99.Screens.until("the start's config push", () -> {
            com.l99.nyx.data.AppConfigResponse config = com.l99.AppSession.getInstance().getAppConfig();
            // the session outlives a test's app, so this app's own stored config tells that its start's push landed
            return config != null && String.valueOf(config.data.configData.spam_config_url).startsWith(base)
                    && String.valueOf(com.l99.support.ConfigWrapper.get(com.l99.nyx.common.ConfigWrapperKeys.SPAM_CONFIG_URL, (String) null)).startsWith(base);
        });
    }

    /** Uploads a small picture to the server's avatar ("avatar") or common ("common") store; returns its path. */
    static String upload(String store, int color) {
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "picture.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url(TestSupport.server().getBaseUrl() + "/rest/upload/" + store).post(body).build()).execute()) {
            return new JsonParser().parse(answer.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("path").getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError("uploading a picture", e);
        }
    }
}

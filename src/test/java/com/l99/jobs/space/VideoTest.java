/*
 * Uploads a seeded 50,000-byte clip through the API client and builds its download URL on the test
 * server. It then opens the video screen on that URL and waits for the screen to finish. The
 * screen must have started a video/mp4 view intent whose local file holds exactly the uploaded
 * bytes.
 */
package com.l99.jobs.space;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.im_mqtt.widgetui.ShowVideoActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** Job 54: a video message's remote file is downloaded once and handed to the player. */
    @Test
    public void remoteVideoIsDownloadedAndPlayed() throws Exception {
        Accounts.signUp("Filmer");
        File clip = File.createTempFile("clip", ".mp4");
        byte[] bytes = new byte[50_000];
        // The fixed seed gives the same clip bytes on every run, so a failing byte comparison at
        // the end can be reproduced.
        new java.util.Random(7).nextBytes(bytes);
        Files.write(clip.toPath(), bytes);
        String key = NyxApiClient.getInstance().uploadCommonImage(clip.getPath()).execute().body().data.imageFileName;
        // Building the URL from the stored key makes the screen fetch the clip over HTTP from the
        // test server instead of reading the temp file directly.
        String url = TestSupport.server().getBaseUrl() + "/files/" + key;

        Intent open = ShowVideoActivity.newIntent(RuntimeEnvironment.getApplication(), null, url, null, "m1");
        ShowVideoActivity act = Robolectric.buildActivity(ShowVideoActivity.class, open).setup().get();
        // The screen finishing is the sign that the download is over and the player has been asked
        // for, so the started intent is read only after this.
        Screens.until("the download ends", act::isFinishing);
        Intent play = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        File local = new File(play.getData().getPath());
        assertTrue(local.exists());
        // Comparing every byte, not just checking that the file exists, shows the whole file was
        // downloaded, not merely created.
        assertArrayEquals(bytes, Files.readAllBytes(local.toPath()));
    }
}

/*
 * Adds two gift animation packs to the test server, each a zip holding data.json. The test then
 * finds the gift pack service start the app made, runs it, and waits until each pack is unpacked
 * under the lottie folder. Each pack gets a folder named by its id, with info.txt holding the
 * number given with the pack and data.json taken from the zip.
 */
package com.l99.jobs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.l99.PresentGiftResourcesService;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bedutils.file.FileUtil;
import com.l99.im_mqtt.utils.PathUtil;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 125: at its start the app downloads the gift animation packs and unpacks them under the lottie folder. */
@RunWith(RobolectricTestRunner.class)
public class GiftPacksTest {

    @Test
    public void theAppStartDownloadsAndUnpacksTheGiftAnimationPacks() throws Exception {
        // The id falls between 7000 and 7999 and changes from run to run; the second pack's id,
        // 1000 higher, can never equal it.
        long first = 7000 + System.nanoTime() % 1000;
        TestSupport.server().state().addPresentGif(first, 3, zip("{\"v\":\"rose\"}"));
        TestSupport.server().state().addPresentGif(first + 1000, 1, zip("{\"v\":\"car\"}"));

        // The system's part: the downloader's service the app binds, and the service the app started.
        Screens.bindable(FileDownloadService.SeparateProcessService.class);
        Intent started;
        // Drains the app's started services, skipping any that are not the gift pack service; it
        // fails if the queue runs out first.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the app started the gift pack service", started);
        } while (!PresentGiftResourcesService.class.getName().equals(started.getComponent().getClassName()));
        // Creates the service with the intent the app used and delivers one start command with no
        // flags and start id 1.
        Robolectric.buildService(PresentGiftResourcesService.class, started).create().startCommand(0, 1);

        File rose = new File(PathUtil.getInstance().getLottieDirPath(), String.valueOf(first));
        File car = new File(PathUtil.getInstance().getLottieDirPath(), String.valueOf(first + 1000));
        Screens.until("both packs unpacked", () -> new File(rose, "info.txt").exists() && new File(car, "info.txt").exists());
        // The rose pack was added with 3, so its info.txt holds "3".
        assertEquals("3", FileUtil.readFile(rose + "/info.txt").trim());
        assertTrue(FileUtil.readFile(rose + "/data.json").contains("rose"));
        assertTrue(FileUtil.readFile(car + "/data.json").contains("car"));
    }

    private static byte[] zip(String animation) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory, which must happen before
        // toByteArray reads the bytes.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write(animation.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}

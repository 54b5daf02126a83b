/*
 * Tests the photo editor opened from the photo pager. A setup step declares OpenGL ES 2 support.
 * The first test writes a small PNG, opens the pager on it and follows the edit request into
 * EditImageActivity. It checks the filter grid and the button bar, confirms without changes, and
 * checks that the saved file has a new path and the source's size. It then feeds the editor's
 * result back so the pager's own result lists the saved file. The second test shows that a GIF
 * path makes the editor close with a toast.
 */
package com.l99.jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.l99.Screens;
import com.l99.bed.R;
import com.l99.ui.image.activity.EditImageActivity;
import com.l99.ui.image.activity.PhotoesViewer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 39: the photo editor opened from the photo pager. Confirming without a filter or rotation
 * saves the photo and the pager swaps in the saved file; GIFs are refused. (A chosen filter is
 * rendered by GPUImage through OpenGL, which does not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

    /** The device has OpenGL ES 2, which GPUImage asks for. */
    @org.junit.Before
    public void openGlEs2() {
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        // The version packs the major number in the upper 16 bits and the minor in the lower, so
        // 0x20000 is 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /**
     * Writes a 40x30 ARGB PNG into the app's cache dir and returns its absolute path. The
     * try-with-resources closes the stream before the path is used, so the file is complete; PNG
     * is lossless, so the quality of 100 does not matter.
     */
    private static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void editedPhotoIsSavedAndReplacesTheOriginal() throws Exception {
        String original = photo("walk.png");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(original);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoesViewer.class);
        intent.putStringArrayListExtra("photoes", photos);
        intent.putExtra("operate", 0);
        PhotoesViewer pager = Robolectric.buildActivity(PhotoesViewer.class, intent).setup().get();
        Screens.tap(pager.findViewById(R.id.edit));
        // This takes the pager's started-for-result request; its intent is reused below both to
        // build the editor and to route the result back.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals(13, asked.requestCode);

        // Building the editor from the very intent the pager sent gives it the same extras, the
        // photo path among them.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, asked.intent).setup().get();
        Screens.settle();
        assertTrue("the filters are offered", ((android.widget.GridView) editor.findViewById(R.id.gl_gv)).getAdapter().getCount() > 1);
        // 取消 | 旋转 | 确定 side by side in one bar; each filter a cell its sample and name fit in
        android.view.View cancel = editor.findViewById(R.id.button_cancel);
        android.view.View rotate = editor.findViewById(R.id.btn_rotate);
        android.view.View confirm = editor.findViewById(R.id.button_confirm);
        // The three buttons share one top edge and follow each other left to right without
        // overlap.
        assertTrue(cancel.getTop() == rotate.getTop() && rotate.getTop() == confirm.getTop()
                && cancel.getRight() <= rotate.getLeft() && rotate.getRight() <= confirm.getLeft());
        android.view.View lomo = Screens.row((android.widget.GridView) editor.findViewById(R.id.gl_gv), 2);
        assertEquals("LOMO", ((android.widget.TextView) lomo.findViewById(R.id.angel_name)).getText().toString());
        // The cell must be at least 56dp wide in pixels; at density 2 that is 112 px.
        assertTrue(lomo.getWidth() >= 56 * editor.getResources().getDisplayMetrics().density);
        Screens.tap(editor.findViewById(R.id.button_confirm));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String saved = shadowOf(editor).getResultIntent().getStringExtra("image_path");
        // The editor saves to a new path rather than returning the original's.
        assertNotEquals(original, saved);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the dimensions are read, not the pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, o);
        // A width of 40 matches the source, so no rotation was applied; a quarter turn would have
        // made it 30.
        assertEquals(40, o.outWidth);

        // This hands the editor's result to the pager as if the editor had returned, using the
        // same intent the pager asked with.
        shadowOf(pager).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        pager.finish();
        // The saved path takes the original's place at index 0 of the pager's result list.
        assertEquals(saved, shadowOf(pager).getResultIntent().getStringArrayListExtra("photoes").get(0));
    }

    @Test
    public void gifIsNotEdited() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class);
        // No file is written for this path; the test expects the editor to refuse it and close.
        intent.putExtra("image_path", "/sdcard/funny.gif");
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        Screens.settle();
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.can_not_edit_gif), Screens.toastText());
    }
}

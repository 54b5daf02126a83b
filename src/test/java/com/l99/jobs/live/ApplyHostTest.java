/*
 * Drives a host sign-up through three screens in turn: the rules screen, whose accept button
 * starts the form; the form, whose next button checks the name, the ID number and the SMS code one
 * at a time, each failure shown as a toast; and the photo screen, which will not submit without a
 * picture. Each later activity is built by the test from the Intent the one before it started, so
 * the extras carried forward can be checked on the way. The test server's stored state supplies
 * the SMS code and is checked for a sign-up that names the last photo taken.
 */
package com.l99.jobs.live;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.live.CSLiveNoteAct;
import com.l99.live.CSLiveUploadIdentityPicAct;
import com.l99.live.CSLiveUploadInfoAct;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 97: the host rules, the form with its checks, the SMS code to the host's phone, and the ID
 * photo, uploaded to the cloud storage with the sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyHostTest {

    /**
     * Depth-first search of the view tree for the first EditText whose hint is exactly the given
     * text. It returns null when none matches, so a changed hint makes the caller fail with a
     * NullPointerException. String.valueOf turns a missing hint into "null", so such a field never
     * matches.
     */
    private static EditText input(View root, String hint) {
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = input(((ViewGroup) root).getChildAt(i), hint);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void theFormChecksItsFieldsAndTheIdPhotoReachesTheSignUp() {
        Accounts.signUp("Ola");
        // only the going-live screen opens the rules, on an answer code (49009) its success branch never sees: started from its class
        CSLiveNoteAct note = Robolectric.buildActivity(CSLiveNoteAct.class).setup().get();
        waitUntil("the rules", () -> ((TextView) note.findViewById(R.id.tv_protocol)).getText().toString()
                .contains("文明直播"));
        Screens.tap(note.findViewById(R.id.btn_accept));
        // Robolectric only records the started Intent and does not launch it, so the form is built
        // from this Intent below.
        Intent form = shadowOf(note).getNextStartedActivity();
        assertEquals(CSLiveUploadInfoAct.class.getName(), form.getComponent().getClassName());

        CSLiveUploadInfoAct a = Robolectric.buildActivity(CSLiveUploadInfoAct.class, form).setup().get();
        View root = a.getWindow().getDecorView();
        // With every field still empty, the name is the first check to fail.
        Screens.clickText(root, "下一步");
        assertEquals("请输入真实姓名", Screens.toastText());
        input(root, "真实姓名").setText("Ola Host");
        // A ten-digit ID number is refused; the eighteen-character one set below passes.
        input(root, "身份证号").setText("1101051990");
        Screens.clickText(root, "下一步");
        assertEquals("请输入正确的身份证号", Screens.toastText());
        input(root, "身份证号").setText("11010519900101123X");
        input(root, "手机号").setText("13912345678");
        Screens.clickText(root, "获取验证码");
        waitUntil("the code notice", () -> "验证码已发送".equals(Screens.toastText()));
        // The app never shows the code, so it is read from the test server's record of the last
        // code sent to this number.
        String code = TestSupport.server().state().lastSmsCode("13912345678");
        // The code field is still empty here, so this tap tests that check before the real code is
        // entered.
        Screens.clickText(root, "下一步");
        assertEquals("请输入验证码", Screens.toastText());
        input(root, "验证码").setText(code);
        Screens.clickText(root, "下一步");
        Intent pic = shadowOf(a).getNextStartedActivity();
        assertEquals(CSLiveUploadIdentityPicAct.class.getName(), pic.getComponent().getClassName());
        assertEquals(code, pic.getStringExtra("key_verify_code"));
        assertEquals("11010519900101123X", pic.getStringExtra("key_identity_num"));

        // without a photo nothing is submitted
        CSLiveUploadIdentityPicAct p = Robolectric.buildActivity(CSLiveUploadIdentityPicAct.class, pic).setup().get();
        Screens.tap(p.findViewById(R.id.btn_submit));
        assertEquals("还未选择图片", Screens.toastText());

        // a photo is taken, then another in its place: the second is uploaded and signed up with
        Map<String, int[]> sizes = TestSupport.stored("uploadSizes");
        // Two photos are taken, 40×30 and then 50×70; the upload sizes map lets the test tell
        // which of them was sent.
        for (int[] size : new int[][]{{40, 30}, {50, 70}}) {
            Screens.tap(p.findViewById(R.id.rl_pic));
            // Lets the picker dialog appear so that it is the latest dialog when its take-photo
            // button is looked up.
            Screens.settle();
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
            Screens.takePhoto(p, size[0], size[1]);
        }
        Screens.tap(p.findViewById(R.id.btn_submit));
        List<JsonObject> signs = TestSupport.stored("liveSigns");
        Screens.until("the sign-up stored", () -> {
            // The stored list is read while holding the server state's lock, as the server fills
            // it from its own thread.
            synchronized (TestSupport.server().state()) {
                return signs.stream().anyMatch(x -> x.get("id_card").getAsString().equals("11010519900101123X"));
            }
        });
        String photo;
        synchronized (TestSupport.server().state()) {
            // findFirst().get() cannot come up empty here, because the wait above already saw a
            // matching record.
            photo = signs.stream().filter(x -> x.get("id_card").getAsString().equals("11010519900101123X"))
                    .findFirst().get().get("real_photo").getAsString();
        }
        // The stored photo name maps to 50×70, which shows the replacement photo was the one
        // uploaded.
        assertArrayEquals(new int[]{50, 70}, sizes.get(photo));
        // the closing notice says what happened; its button ends the sign-up
        Screens.until("the closing notice", () -> ShadowDialog.getLatestDialog().isShowing()
                && Screens.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请已提交"));
        Screens.clickInDialog("确定");
        assertTrue(p.isFinishing());
    }
}

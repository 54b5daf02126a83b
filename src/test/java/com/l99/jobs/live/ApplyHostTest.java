package com.l99.jobs.live;

import static com.l99.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.l99.Accounts;
import com.l99.Screens;
import com.l99.TestSupport;
import com.l99.bed.R;
import com.l99.live.CSLiveNoteAct;
import com.l99.live.CSLiveUploadIdentityPicAct;
import com.l99.live.CSLiveUploadInfoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 97 up to the ID photo: the host rules, the form with its checks and the SMS code to the
 * host's phone. (The photo itself comes from the gallery, which is not here.)
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyHostTest {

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
    public void theFormChecksItsFieldsAndTheCodeComesBySms() {
        Accounts.signUp("Ola");
        // only the going-live screen opens the rules, on an answer code (49009) its success branch never sees: started from its class
        CSLiveNoteAct note = Robolectric.buildActivity(CSLiveNoteAct.class).setup().get();
        waitUntil("the rules", () -> ((TextView) note.findViewById(R.id.tv_protocol)).getText().toString()
                .contains("lawful"));
        Screens.tap(note.findViewById(R.id.btn_accept));
        Intent form = shadowOf(note).getNextStartedActivity();
        assertEquals(CSLiveUploadInfoAct.class.getName(), form.getComponent().getClassName());

        CSLiveUploadInfoAct a = Robolectric.buildActivity(CSLiveUploadInfoAct.class, form).setup().get();
        View root = a.getWindow().getDecorView();
        Screens.clickText(root, "下一步");
        assertEquals("请输入真实姓名", Screens.toastText());
        input(root, "真实姓名").setText("Ola Host");
        input(root, "身份证号").setText("1101051990");
        Screens.clickText(root, "下一步");
        assertEquals("请输入正确的身份证号", Screens.toastText());
        input(root, "身份证号").setText("11010519900101123X");
        input(root, "手机号").setText("13912345678");
        Screens.clickText(root, "获取验证码");
        waitUntil("the code notice", () -> "验证码已发送".equals(Screens.toastText()));
        String code = TestSupport.server().state().lastSmsCode("13912345678");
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
    }
}

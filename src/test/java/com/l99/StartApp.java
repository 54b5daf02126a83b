package com.l99;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTConfig;
import com.l99.bed.R;
import com.l99.jobs.chat.Chat;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.ui.register.CSInternetPictures;
import com.l99.ui.register.RegisterActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (not a test: its name does not end in Test). It starts the app from
 * its launcher WelcomActivity with the stand-in server (TestDoveboxApp) and follows what the app
 * opens: the splash, Login (no one is signed in), the registration steps (phone, SMS code, password,
 * profile), then the tab host (its chat connected to the MQTT broker stand-in, its old chat signed in
 * to the chat service stand-in) and each of its tabs. Each screen's texts are printed and its picture
 * saved under target/screenshots/.
 * <p>
 * Run: {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "secret123";
    private int shot;

    @Test
    public void start() throws Exception {
        seedAvatarGallery();
        // the launcher: the splash routes after its 3 s
        Activity splash = Robolectric.buildActivity(WelcomActivity.class).setup().visible().get();
        show(splash, "splash");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        // no one is signed in: the login landing
        Login login = Robolectric.buildActivity(Login.class, next).setup().visible().get();
        show(login, "login");
        Screens.tap(login.findViewById(R.id.register__btn));
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), toRegister.intent.getComponent().getClassName());

        // registration, step 1: the phone number
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent)
                .setup().visible().get();
        show(register, "register-1-phone");
        editTexts(Screens.fragmentView(register, "registerFragment")).get(0).setText(PHONE);
        click(Screens.fragmentView(register, "registerFragment"), R.string.str_next);
        Screens.fragmentView(register, "registerVertificationFragment");

        // step 2: the SMS code the server sent
        String code = TestSupport.server().lastSmsCode("+86" + PHONE);
        assertNotNull("no SMS code was sent", code);
        ((EditText) register.findViewById(R.id.text_center_ver)).setText(code);
        show(register, "register-2-code");
        Screens.tap(register.findViewById(R.id.vertification_text));
        Screens.fragmentView(register, "registerPasswordFragment");

        // step 3: the password, twice
        View form = Screens.fragmentView(register, "registerPasswordFragment");
        List<EditText> fields = editTexts(form);
        fields.get(0).setText(PASSWORD);
        fields.get(1).setText(PASSWORD);
        show(register, "register-3-password");
        click(form, R.string.str_next);
        Screens.fragmentView(register, "registersettingfragment");

        // step 4: the profile (an avatar from the server's gallery, name, gender, birthday)
        form = Screens.fragmentView(register, "registersettingfragment");
        click(form, R.string.set_user_avatar);
        ShadowActivity.IntentForResult toPictures = shadowOf(register).getNextStartedActivityForResult();
        final CSInternetPictures pictures = Robolectric.buildActivity(CSInternetPictures.class, toPictures.intent)
                .setup().visible().get();
        final GridView grid = findFirst(pictures.getWindow().getDecorView(), GridView.class);
        TestSupport.waitUntil("the avatar gallery", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        show(pictures, "register-4-avatars");
        Screens.tapRow(grid, 0);
        assertTrue(pictures.isFinishing());
        shadowOf(register).receiveResult(toPictures.intent, shadowOf(pictures).getResultCode(),
                shadowOf(pictures).getResultIntent());
        editTexts(form).get(0).setText("Start User");
        click(form, R.string.label_rename_gender_male);
        click(form, R.string.chose_birthday);
        Screens.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        show(register, "register-5-profile");
        click(form, R.string.regist_btn_str);
        try {
            TestSupport.waitUntil("registration and sign-in", register::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the app said: " + lastToast(), e);
        }
        assertNotNull(DoveboxApp.getInstance().getCurrentUser());
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(),
                shadowOf(register).getResultIntent());

        // signed in: the tab host and its tabs
        next = shadowOf(login).getNextStartedActivity();
        assertEquals(IndexTabHostActivity.class.getName(), next.getComponent().getClassName());
        Chat.useMqtt();
        IndexTabHostActivity host = Robolectric.buildActivity(IndexTabHostActivity.class, next).setup().visible().get();
        TestSupport.waitUntil("the chat connected", () -> MQTTAgent.getInstance().isConnected()
                && Chat.broker().chat().connected(MQTTConfig.DEVICE_ID));
        System.out.println("=== chat: connected to the broker stand-in at " + Chat.broker().getHost() + ":" + Chat.broker().getPort());
        TestSupport.waitUntil("the old chat signed in", () -> com.easemob.chat.EMChatManager.getInstance().isConnected());
        System.out.println("=== old chat: signed in to the chat service stand-in as " + DoveboxApp.getInstance().getIMUserName());
        settle();
        show(host, "tab0");
        for (int tab = 1; tab < 10; tab++) {
            host.switchTab(tab);
            settle();
            show(host, "tab" + tab);
        }
    }

    /**
     * The host's part: the server's avatar gallery (what the profile step picks from) holds the
     * avatar pictures uploaded to it; one picture is put there as the server's content.
     */
    private static void seedAvatarGallery() throws Exception {
        Bitmap picture = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3f88c5);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "avatar.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray()))
                .build();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url(TestSupport.server().getBaseUrl() + "/rest/upload/avatar").post(body).build()).execute()) {
            assertTrue(answer.isSuccessful());
        }
    }

    /** Lets the app's requests answer (they run on their own threads) and the main looper run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

        private void show(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        System.out.println("=== " + name + " (" + activity.getClass().getSimpleName() + "): "
                + TestSupport.visibleTexts(activity));
        Bitmap bitmap = Screens.drawn(activity.getWindow().getDecorView());
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s.png", shot++, name));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** The text of the app's last toast (its CustomToast shows the message in its own view). */
    private static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        List<TextView> texts = Screens.views(toast.getView(), TextView.class);
        return texts.isEmpty() ? null : texts.get(0).getText().toString();
    }

    /** Clicks the shown text view with this string (the forms of the registration steps have no ids). */
    private static void click(View root, int stringRes) {
        String text = root.getContext().getString(stringRes);
        List<TextView> found = Screens.views(root, TextView.class);
        for (int i = found.size() - 1; i >= 0; i--) {
            TextView v = found.get(i);
            if (v.isShown() && text.equals(v.getText().toString())) {
                Screens.tap(v);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" shown");
    }

    private static List<EditText> editTexts(View root) {
        List<EditText> found = Screens.views(root, EditText.class);
        found.removeIf(e -> !e.isShown());
        return found;
    }

    private static <T extends View> T findFirst(View root, Class<T> type) {
        List<T> found = Screens.views(root, type);
        for (T v : found) {
            if (v.isShown()) {
                return v;
            }
        }
        return null;
    }

    }

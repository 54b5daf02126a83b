package com.l99.jobs.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.l99.DoveboxApp;
import com.l99.TestSupport;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.ui.login.LoginSecond;
import com.l99.widget.EditTextWrapper;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;

/**
 * Accounts made the way the app makes them: a phone is verified and registered through the app's
 * own client calls against the stand-in server, and signed in by its LoginSecond screen.
 */
public final class Accounts {

    private static final AtomicInteger NEXT = new AtomicInteger();

    private Accounts() {
    }

    /** A phone number no account uses yet (the server keeps its accounts for the whole run). */
    public static String newPhone() {
        return "+86139" + String.format("%08d", (System.nanoTime() / 1000 + NEXT.incrementAndGet()) % 100000000L);
    }

    /** Registers an account as the registration steps do: code sent, code checked, account made. */
    public static long register(String phone, String password, String name) throws Exception {
        NyxApiClient api = NyxApiClient.getInstance();
        assertTrue(api.sendVerifyCode(20, phone, "CN").execute().body().isSuccess());
        String code = TestSupport.server().lastSmsCode(phone);
        assertNotNull(code);
        assertTrue(api.verifyPhoneCode(phone, code, "CN").execute().body().isSuccess());
        Response answer = api.registerAccount("CN", phone, name, password, 1, "avatar/a.png", "1990-01-01",
                null, null, null).execute().body();
        assertTrue(answer != null && answer.isSuccess());
        return TestSupport.server().state().accountId(phone);
    }

    /** Signs in on the app's password login screen; returns the screen (finished when signed in). */
    public static LoginSecond signIn(String phone, String password) {
        LoginSecond login = Robolectric.buildActivity(LoginSecond.class).setup().get();
        ((EditTextWrapper) login.findViewById(R.id.phone_register_num)).unwrap().setText(phone);
        ((EditTextWrapper) login.findViewById(R.id.password_num)).unwrap().setText(password);
        login.findViewById(R.id.next).performClick();
        TestSupport.waitUntil("the sign-in", () -> login.isFinishing());
        assertNotNull(DoveboxApp.getInstance().getUser_2());
        return login;
    }

    /** A new account, registered and signed in; returns its phone. */
    public static String signedIn(String password, String name) throws Exception {
        String phone = newPhone();
        register(phone, password, name);
        signIn(phone, password);
        return phone;
    }
}

package com.l99.jobs.system;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.l99.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 139: WeChat asks the apps on the phone to register again (its refresh broadcast). The real
 * OpenSDK registers only with a WeChat signed by its maker, which no phone here has: it refuses,
 * and no registration reaches WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatRegisterTest {

    @Test
    public void theAppAsksTheSdkToRegisterAndAnUnsignedWeChatGetsNothing() {
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        Screens.settle();

        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains("signature check failed")));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())));
    }
}

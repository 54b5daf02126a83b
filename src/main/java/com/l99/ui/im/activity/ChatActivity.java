package com.l99.ui.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;

import java.io.Serializable;

/**
 * Entry of the private chat under the name the older callers use (the IM notice service and
 * PageForward). They name the peer in the extras: the whole user as "account_user", or its fields
 * ("account_id", "user_name", "photo_path", "longno", "vip_flag", "vip_type", "userId" = im name).
 * The chat itself is MqPrivateChatActivity, opened through ActivityLauncher.startPrivateChat with
 * that peer; this screen then closes.
 */
public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openChat(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openChat(intent);
        finish();
    }

    private void openChat(Intent intent) {
        if (intent == null) {
            return;
        }
        ActivityLauncher.startPrivateChat(this, readUser(intent));
    }

    /**
     * The passed user when there is one, else a user built from the single extras. A missing
     * account id stays 0, which startPrivateChat rejects.
     */
    static NYXUser readUser(Intent intent) {
        Serializable passed = intent.getSerializableExtra("account_user");
        if (passed instanceof NYXUser) {
            return (NYXUser) passed;
        }
        NYXUser user = new NYXUser();
        user.account_id = intent.getLongExtra("account_id", 0);
        user.name = intent.getStringExtra("user_name");
        user.photo_path = intent.getStringExtra("photo_path");
        user.long_no = intent.getLongExtra("longno", 0);
        user.vip_flag = intent.getIntExtra("vip_flag", 0);
        user.vip_type = intent.getIntExtra("vip_type", 0);
        user.im_name = intent.getStringExtra("userId");
        return user;
    }
}

/*
 * Opens another user's space from an intent and shows no UI of its own: it reads a serialized User
 * from the extras, opens that user's space when the account id is positive, and calls finish in
 * onCreate so it never stays on the back stack.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.os.Bundle;

import com.l99.dovebox.common.contant.Constants;
import com.l99.dovebox.common.data.dao.User;
import com.l99.nyx.navigation.ActivityLauncher;

/**
 * 他人空间：intent 中 Constants.EXTRA_IS_OTHERSJ 带着要看的用户，转到该用户的空间页。
 */
public class OthersSpaceAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        User user = extras != null ? (User) extras.getSerializable(Constants.EXTRA_IS_OTHERSJ) : null;
        // 没有用户或 id 无效（-1）时不打开空间
        if (user != null && user.account_id > 0) {
            ActivityLauncher.openUserSpace(this, user.account_id);
        }
        finish();
    }
}

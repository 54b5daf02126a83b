package com.l99.ui.im.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;

import java.io.Serializable;

/**
 * Chat with one user, opened from the contact list and from chat notifications. The chat itself
 * runs in the private chat screen: this reads the user from the extras ("account_user", or the
 * single fields account_id, user_name, photo_path, longno, vip_flag, vip_type and userId) and
 * hands over to it. It stays open only while the phone-binding dialog that may be shown instead
 * is up.
 */
public class ChatActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		NYXUser user = null;
		if (extras != null) {
			Serializable account = extras.getSerializable("account_user");
			if (account instanceof NYXUser) {
				user = (NYXUser) account;
			} else {
				user = new NYXUser();
				user.account_id = extras.getLong("account_id");
				user.name = extras.getString("user_name");
				user.photo_path = extras.getString("photo_path");
				user.long_no = extras.getLong("longno");
				user.vip_flag = extras.getInt("vip_flag");
				user.vip_type = extras.getInt("vip_type");
				user.im_name = extras.getString("userId");
			}
		}
		ActivityLauncher.startPrivateChat(this, user);
		getSupportFragmentManager().executePendingTransactions();
		if (getSupportFragmentManager().getFragments() == null
				|| getSupportFragmentManager().getFragments().isEmpty()) {
			finish();
		}
	}
}

/*
 * Listens for SMS content changes and copies a verification code from the newest unread inbox
 * message of one fixed sender into an EditText. On each change notification it queries the inbox,
 * reads the first row and strips every non-digit character from its body. It then writes the
 * result into the field and places the cursor at the end.
 */
package com.l99.ui.register.frag;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {

	private Activity activity = null;

	/**
	 * Holds the last extracted digits; it is only read inside onChange.
	 */
	private String smsCode = "";
	private EditText code = null;
	private String address = "";

	public SmsObserver(Activity activity, Handler handler, EditText code) {
		super(handler);
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onChange(boolean selfChange) {
		// 每当有新短信到来时，使用我们获取短消息的方法
		try {
			super.onChange(selfChange);
			Cursor cursor = null;
			String smsbody;
			smsbody = "";
			Uri smsUri = Uri.parse("content://sms/inbox");
			// Filters to unread messages from one fixed sender, newest first. managedQuery leaves
			// the cursor's lifetime to the activity, so it is not closed here.
			cursor = activity.managedQuery(smsUri, new String[] { "_id", "address", "body", "read" }, "address=? and read=?", new String[] { "1060000000000", "0" }, "date desc");
			
			//第一条未读短信
			if (cursor != null) {
            cursor.moveToFirst();
				// Only the first row is read, so older unread matches are ignored.
				if(cursor.moveToFirst()){
					int index_Body = cursor.getColumnIndex("body");
					smsbody = cursor.getString(index_Body);
					Log.i("ok", "smsbody received");
					
					// keep only the digits of the message body
					smsCode = Pattern.compile("[^0-9]").matcher(smsbody.toString()).replaceAll("").trim().toString();
					
					// All digits in the body are joined, so a body of "code 1234, 5 min" yields
					// 12345. An empty result leaves the field untouched.
					if (code != null && smsCode != null && !"".equals(smsCode)) {
	            	code.setText(smsCode);
	            	code.setSelection(smsCode.length());
	            }
				}
			}

		} catch (Exception e) {
			// Exceptions from the query or parsing are only printed and do not leave onChange.
			e.printStackTrace();
		}

	}

}

/*
 * An activity used as a long-press menu for a chat message. It picks its layout from the message
 * type in the intent. Copy returns result code 1 and delete returns 2, each with the message
 * position, to the caller. A static field holds the running instance from onCreate until
 * onDestroy.
 */
package com.l99.im_mqtt.widgetui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.l99.bed.R;
import com.l99.im_mqtt.entity.ChatMsgExt;

/**
 * 聊天信息长按菜单
 */
public class ContextMenu extends Activity {

	private int position;
	private static ContextMenu mInstanse;
	
	public static ContextMenu getInstanse() {
		
		return mInstanse;
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstanse = this;
		// The extras must be present. A type matching none of the four branches sets no layout.
		ChatMsgExt.Type type = (ChatMsgExt.Type) getIntent().getExtras().get(
				"type");
		if (type == ChatMsgExt.Type.txt) {
			setContentView(R.layout.context_menu_for_text);
		} else if (type == ChatMsgExt.Type.img) {
			setContentView(R.layout.context_menu_for_image);
		} else if (type == ChatMsgExt.Type.audio) {
			setContentView(R.layout.context_menu_for_voice);
		} else if (type == ChatMsgExt.Type.video) {
			setContentView(R.layout.context_menu_for_video);
		}

		// The position is -1 when the caller passed none.
		position = getIntent().getIntExtra("position", -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInstanse = null;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes closes the menu without setting a result.
		finish();
		return true;
	}

	public void copy(View view) {
		setResult(1, new Intent().putExtra("position", position));
		finish();

	}

	public void delete(View view) {
		setResult(2, new Intent().putExtra("position", position));
		finish();

	}

}

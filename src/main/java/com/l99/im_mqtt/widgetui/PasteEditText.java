/*
 * An emoji-capable edit text that refuses the paste menu action when the clipboard holds no text.
 * Every other context-menu action goes to the parent class. It also keeps the context it was built
 * with.
 */
package com.l99.im_mqtt.widgetui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.rockerhieu.emojicon.EmojiconEditText;

public class PasteEditText extends EmojiconEditText{

	private Context context;
	public PasteEditText(Context context) {
		super(context);
		this.context = context;
	}
	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	

	/**
	 * ClipboardManager from android.content needs API 11, which the NewApi suppression covers.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
		// 判断是否为paste操作
		if (android.R.id.paste == id) {
			ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if (clip == null || !clip.hasText()) {
				// Returning false reports the paste as not handled, so nothing is inserted.
				return false;
			}
		}
		return super.onTextContextMenuItem(id);
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		if(!TextUtils.isEmpty(text.toString())){
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
	
}

/*
 * Handles taps on one emoji grid page. A normal cell inserts at the cursor the string held in the
 * SmileUtils static field named after the cell's file name. The delete cell removes the emoji code
 * or character just before the cursor. Both paths read and edit the EditText of the
 * ExpressionPanel passed in, read fresh on each tap. Any exception, such as a name with no
 * matching field, is logged and the tap is ignored.
 */
package com.l99.bedutils.text;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.l99.im_mqtt.adapter.ExpressionAdapter;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.cache.Logger2;

import java.lang.reflect.Field;

/**
 * One instance is created per grid page; its adapter maps the tapped position to a file name.
 */
class ExpressionClickListener implements AdapterView.OnItemClickListener{
	final ExpressionPanel panel;
	final ExpressionAdapter adapter ;
	ExpressionClickListener(ExpressionPanel panel,ExpressionAdapter adapter){
		this.panel = panel;
		this.adapter = adapter;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击每页Item砸到输入框
		// 点击删除按钮删除光标前的表情或字符
		String filename = adapter.getItem(position);
		try {
			int selectionStart = panel.editText.getSelectionStart();// 获取光标位置
			Logger2.error("selectionStart","selectionStart::"+ selectionStart);
			if (filename != "delete_expression") {// 不是删除键，显示表情

				// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
				Class clz = Class.forName(SmileUtils.class.getName());
				Field field;
				String input;
				// getField only finds a public field with exactly this name; get(null) works
				// because the field is static.
				field = clz.getField(filename);
				input = (String) field.get(null);
				
				String content = panel.editText.getText().toString();
				// With the cursor at the end the code is appended. Otherwise the text is rebuilt
				// around the cursor, and the cursor is placed right after the inserted code.
				if (content.length() == selectionStart){
					panel.editText.append(input);
				}else{
					StringBuilder contentAfter = new StringBuilder();
					contentAfter.append(content.substring(0, selectionStart));
					contentAfter.append(input);
					contentAfter.append(content.substring(selectionStart, content.length()));
					panel.editText.setText(contentAfter.toString());
					panel.editText.setSelection(selectionStart + input.length());
				}
				
			} else { // 删除文字或者表情
				if (!TextUtils.isEmpty(panel.editText.getText())) {

					// Nothing is deleted when the cursor is at position 0.
					if (selectionStart > 0) {
						String body = panel.editText.getText().toString();
						String tempStr = body.substring(0, selectionStart);
						// If the span from the last "[" up to the cursor is a known key, it is
						// deleted as a whole. For "ab[xy" with the cursor at 5, the candidate is
						// "[xy".
						int i = tempStr.lastIndexOf("[");// 获取最后一个"["的位置
						if (i != -1) {
							CharSequence cs = tempStr.substring(i,
									selectionStart);
							if (SmileUtils.containsKey(cs.toString()))
								panel.editText.getEditableText().delete(i,
										selectionStart);
							else if (selectionStart >= 2) {
								// Otherwise the two characters before the cursor are tried as a
								// key, and only if that fails is a single character removed.
								CharSequence last = body.substring(
										selectionStart - 2, selectionStart);
								if (SmileUtils.containsKey(last.toString()))
									panel.editText.getEditableText().delete(
											selectionStart - 2, selectionStart);
								else
									panel.editText.getEditableText().delete(
											selectionStart - 1, selectionStart);
							} else {
								panel.editText.getEditableText().delete(
										selectionStart - 1, selectionStart);
							}
						} else {
							// With no "[" before the cursor, the same two-then-one fallback
							// applies.
							if (selectionStart >= 2) {
								CharSequence cs = body.substring(
										selectionStart - 2, selectionStart);
								if (SmileUtils.containsKey(cs.toString()))
									panel.editText.getEditableText().delete(
											selectionStart - 2, selectionStart);
								else
									panel.editText.getEditableText().delete(
											selectionStart - 1, selectionStart);
							} else {
								panel.editText.getEditableText().delete(
										selectionStart - 1, selectionStart);
							}
						}
					}
				}

			}
		} catch (Exception e) {
			Logger2.error("ExpressionClickListener", "onItemClick failed: " + e);
		}
	}

}

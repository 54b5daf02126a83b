/*
 * Builds a small dialog-style screen in code from the launching intent's extras and hands the
 * button choice back to the caller. onCreate reads the extras once and lays out an optional title,
 * message and input above a right-aligned button row. The OK button calls ok, which returns the
 * stored position and, only when the input was built, its text. The cancel button calls cancel,
 * which finishes without setting a result.
 */
package com.l99.im_mqtt.widgetui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框样式的确认界面，以 startActivityForResult 打开。
 * 附加数据：title 标题，titleIsCancel 为 true 时不显示标题，msg 内容，cancel 为 true 时显示取消键，
 * editTextShow 为 true 时显示输入框（初始文字 edit_text），position 原样带回。
 * 按确定返回 RESULT_OK（带 position 和输入的 edittext），按取消或返回键不带结果关闭。
 */
public class AlertDialog extends Activity {
	/**
	 * Null unless editTextShow was set; ok checks it to decide whether to add the edittext extra.
	 */
	private EditText editText;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be requested before content is set; without it the window keeps a title bar above
		// the dialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Is -1 when the caller passed no position; ok hands it back unchanged either way.
		position = intent.getIntExtra("position", -1);
		String title = intent.getStringExtra("title");
		String msg = intent.getStringExtra("msg");
		boolean titleIsCancel = intent.getBooleanExtra("titleIsCancel", false);
		boolean showCancel = intent.getBooleanExtra("cancel", false);
		boolean showEdit = intent.getBooleanExtra("editTextShow", false);

		// 16 dp in pixels for this screen, e.g. 48 px at density 3; it is also halved for the
		// message's top and bottom padding.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		if (!titleIsCancel && !TextUtils.isEmpty(title)) {
			TextView titleView = new TextView(this);
			titleView.setText(title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			root.addView(titleView);
		}
		if (!TextUtils.isEmpty(msg)) {
			TextView msgView = new TextView(this);
			msgView.setText(msg);
			msgView.setPadding(0, pad / 2, 0, pad / 2);
			root.addView(msgView);
		}
		if (showEdit) {
			editText = new EditText(this);
			String text = intent.getStringExtra("edit_text");
			if (text != null) {
				editText.setText(text);
				// Places the cursor after the preset text so typing appends to it.
				editText.setSelection(text.length());
			}
			root.addView(editText);
		}

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.END);
		if (showCancel) {
			Button cancel = new Button(this);
			cancel.setText(android.R.string.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel(v);
				}
			});
			buttons.addView(cancel);
		}
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ok(v);
			}
		});
		buttons.addView(ok);
		root.addView(buttons);
		setContentView(root);
	}

	public void ok(View view) {
		Intent data = new Intent().putExtra("position", position);
		if (editText != null) {
			data.putExtra("edittext", editText.getText().toString());
		}
		setResult(RESULT_OK, data);
		finish();
	}

	public void cancel(View view) {
		finish();
	}
}

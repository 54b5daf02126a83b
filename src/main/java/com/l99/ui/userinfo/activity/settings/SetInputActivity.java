/*
 * Lets the user edit one text value and returns it to the caller as the activity result, with the
 * code chosen by the "type" extra. setTitleTop reads the extras into mType and mValue.
 * getContainerView relies on those fields being set. getResultCode maps the type to a code from 1
 * to 5, and that code picks the length bounds, the QQ format check and the result code. Every
 * length is weighted: each character matched by LengthFilter.getChineseCount counts twice, both in
 * the live counter and in the check made on leaving.
 */
package com.l99.ui.userinfo.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.userinfo.activity.util.LengthFilter;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

/**
 * 输入框页面
 * 
 */
public class SetInputActivity extends BaseAct {

	private View mView;
	private TextView mPrompt;
	private TextView mLetterLeft;
	/**
	 * These are weighted bounds set by determinLetterLeft. Both stay 0 when the type matches none
	 * of the known strings, which is result code 0.
	 */
	private int mMaxLength;
	private int mMinLength;
	private EditText mSetNewValue;
	private Bundle mBundle;
	private String mType;
	private String mValue;

	@Override
	protected View getContainerView() {
		setBackground();
		mView = LayoutInflater.from(getApplication()).inflate(
				R.layout.activity_set_input, null, false);
		mLetterLeft = (TextView) mView.findViewById(R.id.letter_left);
		mPrompt = (TextView) mView.findViewById(R.id.prompt);
		mSetNewValue = (EditText) mView.findViewById(R.id.set_new_value);
		// This must run after mSetNewValue is looked up, because case 3 changes its input type and
		// the listeners are attached to it.
		determinLetterLeft(getResultCode(mType));
		if (!TextUtils.isEmpty(mValue)) {
			mSetNewValue.setText(mValue);
			// Remaining equals the max minus the length minus the Chinese count. For example, with
			// a max of 24 and the value "ab中" (length 3, one Chinese character), the counter shows
			// 24 − 3 − 1 = 20.
			mLetterLeft.setText(this.getString(R.string.letter_left, mMaxLength
					- mValue.length()
					- LengthFilter.getChineseCount(mValue.toString())));
			// Places the cursor after the prefilled text.
			mSetNewValue.setSelection(mValue.length());
		} else {
			mLetterLeft.setText(this.getString(R.string.letter_left,
					mMaxLength));
		}
		// The extra prompt is shown only for the manifesto type.
		if (TextUtils.equals(mType, this.getString(R.string.modify_manifesto))) {
			mPrompt.setVisibility(View.VISIBLE);
		}
		return mView;
	}

	/**
	 * 確定最大和最小长度
	 * 
	 * @param length
	 */
	public void determinLetterLeft(int length) {
		// The cases follow getResultCode: 1 name, 2 wx, 3 qq, 4 hobbies, 5 manifesto. Case 3 also
		// switches to a numeric keyboard. The default case leaves both bounds at 0.
		switch (length) {
		case 1:
			mMinLength = 2;
			mMaxLength = 24;
			break;
		case 2:
			mMinLength = 6;
			mMaxLength = 16;
			break;
		case 3:
			mMinLength = 6;
			mMaxLength = 16;
			mSetNewValue.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 4:
			mMinLength = 0;
			mMaxLength = 128;
			break;
		case 5:
			mMinLength = 0;
			mMaxLength = 128;
			break;
		default:
			break;
		}
		// initLetterLeft adds a new TextWatcher each time it runs, so this method is meant to be
		// called once.
		initLetterLeft(mMinLength, mMaxLength);
		mSetNewValue
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// IME send, IME done, and an Enter key-down all go through onBackPressed,
						// so they get the same validation and result as pressing back.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null
										&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
										.getAction() == KeyEvent.ACTION_DOWN)) {
							SetInputActivity.this.onBackPressed();
							handled = true;
						}
						return handled;
					}
				});
	}

	/**
	 * 初始化输入框内容长度显示
	 * 
	 */
	public void initLetterLeft(final int minLength, final int maxLength) {
		// LengthFilter always returns the source unchanged, so this filter never truncates input.
		// It only shows a toast and turns the clickability of the header back view on or off.
		InputFilter[] filter = new InputFilter[] { new LengthFilter(this,
				minLength, maxLength, getTop().getViewTopBack()) };
		mSetNewValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after onTextChanged and replaces its rough counter with the weighted
				// remaining count.
				mLetterLeft.setText(getString(R.string.letter_left, maxLength
						- s.length()
						- LengthFilter.getChineseCount(s.toString())));
				// This check uses the weighted length, so a Chinese character counts twice here as
				// in the counter above.
				int weighted = s.length() + LengthFilter.getChineseCount(s.toString());
				// Empty text also shows the toast whenever minLength is above 0.
				if (weighted < minLength || weighted > maxLength) {
					BedToast.makeText(
							SetInputActivity.this.getApplicationContext(),
							getString(R.string.label_empty_min_max, minLength,
									maxLength), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This shows max minus the edit start position, a provisional value that
				// afterTextChanged overwrites moments later.
				mLetterLeft.setText(getString(R.string.letter_left, maxLength
						- start));
			}
		});
		mSetNewValue.setFilters(filter);
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		// Stores the extras that getContainerView and onBackPressed read later.
		mBundle = getIntent().getExtras();
		mType = mBundle.getString("type");
		mValue = mBundle.getString("modify_value");
		top.setBackVisible(true);
		// The title is the type string itself.
		top.setTitle(mBundle.getString("type"));
	}

	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		// Empty text finishes without calling setResult, so the caller gets the default cancelled
		// result and no value.
		if (TextUtils.isEmpty(mSetNewValue.getText().toString())) {
			SetInputActivity.this.finish();
			SetInputActivity.this.overridePendingTransition(
					com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
		} else if (getResultCode(mType) == 3) {// 說明是qq号判断
			// The QQ number must be 5 to 15 digits with no leading zero: "01234" fails and "12345"
			// passes. A matching number skips the weighted length check below and goes straight to
			// the result.
			boolean matche = Pattern.matches("[1-9][0-9]{4,14}", mSetNewValue
					.getText().toString());
			if (!matche) {
				BedToast.makeText(this, getString(R.string.qq_input_format),
						Toast.LENGTH_LONG).show();
				return;
			}
		} else if (getResultCode(mType) == 1 || getResultCode(mType) == 4
				|| getResultCode(mType) == 5 || getResultCode(mType) == 3
				|| getResultCode(mType) == 2) {
			String newName = mSetNewValue.getText().toString();
			if (!TextUtils.isEmpty(newName)) {
				// This is a weighted length check. For example, the name "张三" weighs 2 + 2 = 4,
				// which lies within the name bounds of 2 to 24.
				if (newName.length() + LengthFilter.getChineseCount(newName) > mMaxLength
						|| newName.length()
								+ LengthFilter.getChineseCount(newName) < mMinLength) {
					BedToast.makeText(
							this,
							getString(R.string.input_format, mMinLength,
									mMaxLength, mMinLength, mMaxLength / 2),
							Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		// Writes the type and the new value onto the launching intent and returns it with the
		// type's code as the result code.
		intent.putExtra("type", mType);
		intent.putExtra("modify_value", mSetNewValue.getText().toString());
		SetInputActivity.this.setResult(getResultCode(mType), intent);
		SetInputActivity.this.finish();
		SetInputActivity.this.overridePendingTransition(
				com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
	}

	/**
	 * 获取resultCode值
	 * 
	 * @param mType
	 * @return
	 */
	public int getResultCode(String mType) {
		// Returns 0 when the type matches none of the five strings.
		int resultCode = 0;
		if (TextUtils.equals(mType, this.getString(R.string.modify_name))) {
			resultCode = 1;
		} else if (TextUtils.equals(mType,
				this.getString(R.string.modify_hobbies))) {
			resultCode = 4;
		} else if (TextUtils.equals(mType, this.getString(R.string.modify_wx))) {
			resultCode = 2;
		} else if (TextUtils.equals(mType, this.getString(R.string.modify_qq))) {
			resultCode = 3;
		} else if (TextUtils.equals(mType,
				this.getString(R.string.modify_manifesto))) {
			resultCode = 5;
		}
		return resultCode;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end here pairs with the page start in onResume for Umeng analytics.
		MobclickAgent.onPageEnd("SetInputActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetInputActivity");
		MobclickAgent.onResume(this);
	}
}

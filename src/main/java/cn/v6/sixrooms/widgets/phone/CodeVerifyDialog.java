/*
 * Phone-code verification dialog that ignores Back and outside touches and opens with the soft
 * keyboard shown. The OK and get-code buttons start disabled. showPhoneHint starts a 60-second
 * countdown, and the CountdownHandler created with this dialog calls startCountdown once a second
 * with one second less, until it re-enables the get-code button. Clicks and text changes go to
 * separate listener classes that receive this dialog.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;

public class CodeVerifyDialog extends BlockBackDialog {

	TextView okButton;
	EditText codeInput;
	CodeVerifyListener listener;
	TextView getCodeButton;
	private Context context;
	private TextView timesTip;
	/**
	 * Receives this dialog so countdown ticks can update its get-code button; message what 1 is
	 * the only tick it handles.
	 */
	private Handler timerHandler = new CountdownHandler(this);

	public CodeVerifyDialog(Context context) {
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(false);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// A ColorDrawable with no color is transparent, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable());
		setContentView(LayoutRes.sixrooms_phone_dialog_code_verify);
		initViews();
	}

	private void initViews() {
		View cancelBtn = findViewById(IdRes.cancel);
		cancelBtn.setOnClickListener(new CancelClickListener(this));

		okButton = (TextView) findViewById(IdRes.ok);
		okButton.setOnClickListener(new OkClickListener(this));
		okButton.setClickable(false);
		okButton.setEnabled(false);

		codeInput = (EditText) findViewById(IdRes.content);
		codeInput.requestFocus();
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		timesTip = (TextView) findViewById(IdRes.tv_times_tip);
		getCodeButton = (TextView) findViewById(IdRes.tv_getcode_btn);
		setGetCodeEnabled(false);
	}
	
	/**
	 * Shows the remaining seconds and schedules the next tick one second later. Removing pending
	 * what-1 messages first keeps a single countdown running when this is called again mid-count.
	 */
	void startCountdown(int time) {
		timerHandler.removeMessages(1);
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = time;
		String retrieveByTime = getContext().getResources().getString(StringIds.phone_get_verify_time);
		getCodeButton.setText(String.format(retrieveByTime, time));
		timerHandler.sendMessageDelayed(msg, 1000);
	}

	public void showPhoneHint(String phone) {
		// Starts at 60: the first tick, one second later, shows 59, and the get-code button is
		// enabled only when the count reaches zero.
		startCountdown(60);

		Spannable span = buildHintText(phone);
		timesTip.setText(span);
	}

	private Spannable buildHintText(String phone) {
		String micWarn = getContext().getResources().getString(StringIds.micro_listpage_item_rid_format);
		String content = String.format(micWarn, phone);
		SpannableString span = new SpannableString(content);
		// 将需要高亮显示的字符串设置高亮显示
		span.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 4,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// These three spans cover only the character at index 3 of the formatted text, making it
		// black, bold and 19dp. A formatted string shorter than 4 characters makes setSpan throw.
		span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 3, 4,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		span.setSpan(new AbsoluteSizeSpan(19, true), 3, 4,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return span;
	}

	public void setGetCodeListener(View.OnClickListener listener) {
		getCodeButton.setOnClickListener(listener);
	}

	/**
	 * Clickable and enabled are set together, so the button both looks disabled and ignores taps.
	 */
	public void setGetCodeEnabled(boolean isEnabled) {
		getCodeButton.setClickable(isEnabled);
		getCodeButton.setEnabled(isEnabled);
	}

	public void setVerifyListener(CodeVerifyListener listener) {
		this.listener = listener;
	}

}

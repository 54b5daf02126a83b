/*
 * A two-button confirmation dialog whose layout is loaded and wired in the constructor, so its
 * text setters work right after construction, before show. The button mode and content gravity are
 * fixed at construction and applied once, while the views are looked up. Clicks on cancel and ok
 * go to listener objects that receive this dialog, and the listener set here is kept in a
 * package-visible field.
 */
package cn.v6.sixrooms.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.ResIds;

public class ConfirmDialog extends Dialog {
	ConfirmDialogListener listener;
	private TextView titleView;
	private TextView contentView;
	private TextView cancelView;
	private TextView okView;
	private ImageView dividerView;
	private int buttonMode;
	private int contentGravity;
	
	public ConfirmDialog(Context context, int themeResId, int buttonMode, int contentGravity){
		super(context, themeResId);
		this.buttonMode = buttonMode;
		this.contentGravity = contentGravity;
		// The no-title feature must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.sixrooms_phone_dialog_improved);
		findViews();
		// Views must be found first, since the listeners are attached to them.
		setClickListeners();
		// A touch outside the window doesn't cancel the dialog.
		setCanceledOnTouchOutside(false);
	}
	
	private void setClickListeners() {
		cancelView.setOnClickListener(new CancelClickListener(this));
		okView.setOnClickListener(new OkClickListener(this));		
	}

	public ConfirmDialog(Context context, int buttonMode, int gravity) {
		// Uses the ImprovedDialog theme for callers that don't pass one.
		this(context, ResIds.ImprovedDialog, buttonMode, gravity);
	}
	
	private void findViews(){
		titleView = (TextView) findViewById(IdRes.title);
		contentView = (TextView) findViewById(IdRes.content);
		cancelView = (TextView) findViewById(IdRes.cancel);
		okView = (TextView) findViewById(IdRes.ok);
		dividerView = (ImageView) findViewById(IdRes.onePxLineVertical);
		// Mode 1 shows only the ok button
		if (buttonMode == 1){
			cancelView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			okView.setBackgroundResource(DrawableIds.rooms_third_dialog_center_button_selecter);
		}
		// Gravity 2 aligns the content to the left
		if (contentGravity == 2){
			contentView.setGravity(Gravity.LEFT);
		}
	}
	
	public void setTitleText(CharSequence text){
		titleView.setText(text);
	}
	
	public void setContentText(CharSequence text){
		contentView.setText(text);
	}
	
	public void setOkText(CharSequence text){
		okView.setText(text);
	}
	
	public void setCancelText(CharSequence text){
		cancelView.setText(text);
	}
	
	public void setListener(ConfirmDialogListener listener){
		this.listener = listener;
	}
}

/*
 * Builds the app's dialogs as static factory methods, each creating a Dialog (or an AlertDialog,
 * DatePickerDialog or ProgressDialog), inflating a layout, wiring its buttons and usually setting
 * the window width to four fifths of DoveboxApp.screenWidth. Most methods return the dialog
 * unshown, so the caller calls show(). The void methods, and a few that return a dialog, call
 * show() themselves. Button taps either go straight to listeners the caller supplies, which then
 * own dismissing, or are handled here by writing the chosen value into a caller's TextView and
 * notifying an IMyChanged. Three confirm buttons also log out of DoveboxApp and the chat manager
 * after notifying the caller, and the only shared state is a private static listener that just
 * dismisses.
 */
package com.l99.dovebox.common.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dialog.AnimDialog;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.interfaces.IMyChanged;
import com.l99.interfaces.OnCancelListener;
import com.l99.interfaces.OnCancelWithValueListener;
import com.l99.interfaces.OnConfirmListener;
import com.l99.interfaces.OnConfirmWithStringListener;
import com.l99.interfaces.OnConfirmWithValueListener;
import com.l99.nyx.data.NYXResponseData;
import com.l99.support.ConfigWrapper;
import com.l99.support.Start;
import com.l99.ui.chat.service.UpdateService;
import com.l99.ui.login.Login;
import com.l99.ui.personal.UserActivity;
import com.l99.ui.personal.WebViewInfoActivity;
import com.l99.ui.user.UserListActivity;
import com.l99.ui.userinfo.activity.util.DateUtil;
import com.l99.utils.CommonUtils;
import com.l99.utils.ShareUtil;
import com.l99.utils.Utils;
import com.l99.widget.BedToast;
import com.l99.widget.WheelView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DialogFactory {
	
	public static final int TYPE_FREE = 0;
	public static final int TYPE_CHARGE = 1;

	/**
	 * 版本更新说明
	 */
	public static Dialog createReleaseNote(final Context context){
		// The dialogs built from custom layouts use the title_message_dialog style unless another
		// style is named. The dialog is returned without being shown, so the caller must call
		// show().
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.release_notes, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	// The width is computed in int arithmetic with the multiply done first, e.g. 1080*4/5 =
    	// 864 and 1081*4/5 = 4324/5 = 864. The same four-fifths sizing recurs through the class,
    	// and height keeps whatever the style and layout give.
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		
		view.findViewById(R.id.sure_release).setOnClickListener(new OnClickListener() {
			// Only this button writes isFirstLoadPublish as false, and it does so before
			// dismissing. Closing the dialog any other way leaves the stored flag unchanged, so
			// the note can appear again.
			@Override
			public void onClick(View v) {
				//第一次加载到发布页面在显示POPUP,只显示一次
				ConfigWrapper.put("isFirstLoadPublish", false);
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * 魅力值更新说明
	 */
	public static Dialog createUpCharm(final Context context){
		// Built the same way as the release note, but with the title_message_dialog_out style and
		// no persisted state. The image button only dismisses.
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog_out);
		View view = LayoutInflater.from(context).inflate(R.layout.charm_update_dialog, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		
		view.findViewById(R.id.charm_dialog_suer_img).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * A stateless listener that dismisses whatever dialog it is attached to.
	 * createDialog(Context,int,String,boolean) uses it as the OK action when flag is false.
	 */
	private static DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	
	/**
	 * The parameter named listener hides the static field of the same name inside this method.
	 * Confirm only forwards BUTTON_POSITIVE with this dialog and leaves it open, so the caller's
	 * listener must dismiss it.
	 */
	public static Dialog createDaoJuButtonDialog(Context context,String title,String message,final DialogInterface.OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_daoju, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		((TextView)view.findViewById(R.id.title)).setText(title);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);

		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		// Cancel closes the dialog without telling the caller's listener anything.
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * Returns null when activity is null. Otherwise each of the three share buttons hands the
	 * dashboard to ShareUtil with code 1, 2 or 3, in the order the cases appear below, and then
	 * closes the dialog.
	 */
	public static Dialog createShareDialog(final Activity activity,final Dashboard dashboard) {
		if (activity == null) {
			return null;
		}
		final Dialog dialog = new Dialog(activity, R.style.title_message_dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_share, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);

    	
    	OnClickListener listener = new OnClickListener() {
			
    		@Override
			public void onClick(View v) {
				// One listener serves all four buttons and dispatches on the view id. The share
				// call always runs before the dismiss, and the dismiss only happens while the
				// dialog is still showing.
				switch (v.getId()) {
				case R.id.circleoffriends: {
					if(activity != null)
					ShareUtil.getInstance().onShare(activity,1,dashboard);
					
					if(dialog != null && dialog.isShowing())
						dialog.dismiss();
					break;
				}
				case R.id.wechatfriends: {
					if(activity != null)
					ShareUtil.getInstance().onShare(activity,2,dashboard);
					
					if(dialog != null && dialog.isShowing())
						dialog.dismiss();
					break;
				}
				case R.id.shortmessage: {
					if(activity != null)
					ShareUtil.getInstance().onShare(activity,3,dashboard);
					
					if(dialog != null && dialog.isShowing())
						dialog.dismiss();
					break;
				}
				case R.id.cancel: {
					if(dialog != null && dialog.isShowing())
						dialog.dismiss();
					break;
				}
				default:
					break;
				}
			}
		};
		view.findViewById(R.id.circleoffriends).setOnClickListener(listener);
		view.findViewById(R.id.wechatfriends).setOnClickListener(listener);
		view.findViewById(R.id.shortmessage).setOnClickListener(listener);
		view.findViewById(R.id.cancel).setOnClickListener(listener);

		return dialog;
	}

	
	/**
	 * Builds the reward text with one line per non-zero or non-empty part, each line ending in a
	 * newline. For example, charm_value 5, badge_gold 0 and reward_desc "x" give two lines: the
	 * formatted charm string, then "x". All zero and empty gives an empty message. The window
	 * width is left to the style here.
	 */
	public static Dialog createLoginRewardDialog(final Context context,int charm_value,int badge_gold,String reward_desc,OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = View.inflate(context, R.layout.view_dialog_with_login_reward, null);
		dialog.setContentView(view);
		
		TextView content = (TextView)view.findViewById(R.id.content);
		StringBuilder sBuilder = new StringBuilder();
		if(charm_value != 0){
			sBuilder.append(context.getString(R.string.gift_charm2, charm_value)).append("\n");
		}
		if(badge_gold != 0){
			sBuilder.append(context.getString(R.string.gift_price,String.valueOf(badge_gold))).append("\n");
		}
		if(!TextUtils.isEmpty(reward_desc)){
			sBuilder.append(reward_desc).append("\n");
		}
		content.setText(sBuilder.toString());
		
		// howtouse is wired to the caller's listener, which is not given the dialog and must close
		// it itself if needed.
		view.findViewById(R.id.howtouse).setOnClickListener(listener);
		view.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * 上传头像Dialog
	 * @param context
	 * @param selflistener
	 * @return
	 */
	public static Dialog createChangeAvatarDialog(Context context,final DialogInterface.OnClickListener selflistener) {
		// Returns null for a null context. Otherwise take_photo reports which = 0 and select_album
		// reports which = 1 to selflistener, passing this dialog, and the dialog is dismissed
		// right after the callback returns. Cancel only dismisses.
		if (context == null) {
			return null;
		}
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_upload_avatar, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);

    	OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.take_photo){
					selflistener.onClick(dialog, 0);
					dialog.dismiss();
				}else if(v.getId() == R.id.select_album){
					selflistener.onClick(dialog, 1);
					dialog.dismiss();
				}else if(v.getId() == R.id.cancel){
					dialog.dismiss();
				}
				
			}
		};
		view.findViewById(R.id.take_photo).setOnClickListener(listener);
		view.findViewById(R.id.select_album).setOnClickListener(listener);
		view.findViewById(R.id.cancel).setOnClickListener(listener);
		
		
		return dialog;
	}
	
	/**
	 * 婚恋状态Popup对话框
	 * @param context
	 * @param emotion
	 * @param changeListener
	 * @return
	 */
	public static Dialog createMarriagePopupDialog(Context context, final TextView emotion, final IMyChanged changeListener) {
		if (context == null) {
			return null;
		}
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_popup_marriage, null, false);
		// Pre-checks the radio button whose string resource equals the TextView's current text.
		// Text matching none of the four leaves every button unchecked.
		String oldValue = emotion.getText().toString();
		if(TextUtils.equals(oldValue, context.getString(R.string.single))){
			((RadioButton)view.findViewById(R.id.single)).setChecked(true);
		}else if(TextUtils.equals(oldValue, context.getString(R.string.fallinlove))){
			((RadioButton)view.findViewById(R.id.fallinlove)).setChecked(true);
		}else if(TextUtils.equals(oldValue, context.getString(R.string.married))){
			((RadioButton)view.findViewById(R.id.married)).setChecked(true);
		}else if(TextUtils.equals(oldValue, context.getString(R.string.unknown))){
			((RadioButton)view.findViewById(R.id.unknown)).setChecked(true);
		}
		// Every tap, cancel included, notifies changeListener when it is non-null and then
		// dismisses. Cancel falls into the default branch, so the text is left as it was even
		// though a change is still reported.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.single: {
					emotion.setText(R.string.single);
					break;
				}
				case R.id.fallinlove: {
					emotion.setText(R.string.fallinlove);
					break;
				}
				case R.id.married: {
					emotion.setText(R.string.married);
					break;
				}
				case R.id.unknown: {
					emotion.setText(R.string.unknown);
					break;
				}
				default:
					break;
				}
				if(changeListener != null)
					changeListener.onMyChangeListener();
				
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
			}
		};
		
		dialog.setContentView(view);
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
    	
    	view.findViewById(R.id.single).setOnClickListener(listener);
    	view.findViewById(R.id.fallinlove).setOnClickListener(listener);
    	view.findViewById(R.id.married).setOnClickListener(listener);
    	view.findViewById(R.id.unknown).setOnClickListener(listener);
    	view.findViewById(R.id.cancel).setOnClickListener(listener);
		return dialog;
	}
	
	/**
	 * Follows the marriage dialog's pattern with five purposes. There is no null-context guard
	 * here, and changeListener is called with no null check on every tap, cancel included, so it
	 * must be non-null.
	 */
	public static Dialog createDatingPurposeDialog(Context context, final TextView purposes,final IMyChanged changeListener){
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_popup_purposes, null, false);
		String oldValue = purposes.getText().toString();
		if(TextUtils.equals(oldValue, context.getString(R.string.purpose_dating))){
			((RadioButton)view.findViewById(R.id.purpose_dating)).setChecked(true);
		}else if(TextUtils.equals(oldValue, context.getString(R.string.purpose_onenight))){
			((RadioButton)view.findViewById(R.id.purpose_onenight)).setChecked(true);
		}else if(TextUtils.equals(oldValue, context.getString(R.string.purpose_sex_partner))){
			((RadioButton)view.findViewById(R.id.purpose_sex_partner)).setChecked(true);
		}else if(TextUtils.equals(oldValue, context.getString(R.string.purpose_love))){
			((RadioButton)view.findViewById(R.id.purpose_love)).setChecked(true);
		}else if(TextUtils.equals(oldValue, context.getString(R.string.purpose_marriage))){
			((RadioButton)view.findViewById(R.id.purpose_marriage)).setChecked(true);
		}
		
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each purpose id writes its own string resource into purposes. Cancel matches no
				// case and leaves the text alone.
				switch (v.getId()) {
				case R.id.purpose_dating:
					purposes.setText(R.string.purpose_dating);
					break;
				case R.id.purpose_onenight:
					purposes.setText(R.string.purpose_onenight);
					break;
				case R.id.purpose_sex_partner:
					purposes.setText(R.string.purpose_sex_partner);
					break;
				case R.id.purpose_love:
					purposes.setText(R.string.purpose_love);
					break;
				case R.id.purpose_marriage:
					purposes.setText(R.string.purpose_marriage);
					break;
					
				default:
					break;
				}
				changeListener.onMyChangeListener();
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
			}
		};
		view.findViewById(R.id.purpose_dating).setOnClickListener(listener);
		view.findViewById(R.id.purpose_onenight).setOnClickListener(listener);
		view.findViewById(R.id.purpose_sex_partner).setOnClickListener(listener);
		view.findViewById(R.id.purpose_love).setOnClickListener(listener);
		view.findViewById(R.id.purpose_marriage).setOnClickListener(listener);
		view.findViewById(R.id.cancel).setOnClickListener(listener);
		
		// The listeners are attached to views of the inflated tree before it becomes the content,
		// which works because the ids are looked up on view, not on the dialog.
		dialog.setContentView(view);
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		return dialog;
	}
	
	/**
	 * 职业Dialog
	 * @param context
	 * @param vocation
	 * @param changeListener
	 * @return
	 */
	public static Dialog createVocationDialog(Context context, final TextView vocation, final IMyChanged changeListener) {
		// Returns null when context is null, and builds the dialog only otherwise.
		if(context != null){
			final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
			View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_popup_vocation, null, false);
			dialog.setContentView(view);
			
			String oldValue = vocation.getText().toString();
			// vocationStrs and radioBtnRes are paired by index: button i shows and writes
			// vocationStrs[i]. vocation_arr therefore needs at least as many entries as the 20
			// ids, and reordering either one changes which text each button reports.
			final String[] vocationStrs = context.getResources().getStringArray(R.array.vocation_arr);
			final int[] radioBtnRes = new int[]{
					R.id.vocation_it,
					R.id.vocation_financial,
					R.id.vocation_amuse,
					R.id.vocation_produce,
					R.id.vocation_medical,
					R.id.vocation_service,
					R.id.vocation_film,
					R.id.vocation_build,
					R.id.vocation_market,
					R.id.vocation_commercial,
					R.id.vocation_electric,
					R.id.vocation_engineer,
					R.id.vocation_insurance,
					R.id.vocation_law,
					R.id.vocation_education,
					R.id.vocation_humanresource,
					R.id.vocation_student,
					R.id.vocation_police,
					R.id.vocation_other,
					R.id.vocation_none
			};
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A linear search over the ids finds the tapped button's index. Cancel matches
					// none, so the text stays, but changeListener is still called and must be
					// non-null.
					for(int i= 0;i<radioBtnRes.length;i++){
						if(v.getId() == radioBtnRes[i]){
							vocation.setText(vocationStrs[i]);
							break;
						}
					}
					changeListener.onMyChangeListener();
					if(dialog != null && dialog.isShowing())
						dialog.dismiss();
				}
			};
			RadioButton radioButton;
			// Each button's label is overwritten from the array. The button whose label equals the
			// current text starts checked, e.g. text equal to vocationStrs[3] checks
			// vocation_produce.
			for(int i= 0;i<radioBtnRes.length;i++){
				radioButton = (RadioButton)view.findViewById(radioBtnRes[i]);
				radioButton.setText(vocationStrs[i]);
				radioButton.setOnClickListener(listener);
				if(TextUtils.equals(oldValue, vocationStrs[i])){
					radioButton.setChecked(true);
				}
			}	
			view.findViewById(R.id.cancel).setOnClickListener(listener);
			
			dialog.setContentView(view);
			LayoutParams lp = dialog.getWindow().getAttributes();
	    	lp.width = DoveboxApp.screenWidth*4/5;
	    	dialog.getWindow().setAttributes(lp);
	    	
	    	return dialog;
		}
		return null;
	}
	
	/**
	 * Fills the layout's RadioGroup in code rather than from XML.
	 */
	public static Dialog createHeightDialog(Context context, final TextView height){
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_popup_height, null, false);
		final RadioGroup heightGroup = (RadioGroup)view.findViewById(R.id.heightGroup);
		// oldValue is compared with each generated label, so only text in the exact form "175 cm"
		// finds a pre-checked button.
		CharSequence oldValue = height.getText();
		
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the tapped label, such as "172 cm", into the target unchanged and closes
				// the dialog. No change listener exists for this dialog.
				String newValue = ((RadioButton)v).getText().toString();
				height.setText(newValue);
				dialog.dismiss();
			}
		};
		// The loop runs from 150 to 230 inclusive, giving 81 buttons with a divider before each
		// except the first, which makes 80 dividers.
		for(int i=150;i<=230;i++){
			if(i>150){
				ImageView imageView = new ImageView(context);
				imageView.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
				// The divider is added with MATCH_PARENT width and a height of 1 pixel, passed as
				// addView's width and height arguments.
				heightGroup.addView(imageView,LayoutParams.MATCH_PARENT, 1);
			}
				
			RadioButton radioButton = new RadioButton(context);
			// The standard radio mark is replaced by a transparent drawable, and the selector is
			// shown on the right instead. setBounds is required because setCompoundDrawables draws
			// with the bounds exactly as set.
			radioButton.setButtonDrawable(android.R.color.transparent);
			Drawable rightDrawable = context.getResources().getDrawable(R.drawable.radio_button_selector);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			radioButton.setCompoundDrawables(null, null, rightDrawable, null);
			radioButton.setText(new StringBuilder(String.valueOf(i)).append(" cm").toString());
			radioButton.setTextSize(15);
			// setTextSize(15) is in scaled pixels, while the padding values are raw pixels, as the
			// framework defines these calls.
			radioButton.setPadding(24, 20, 30, 20);
			radioButton.setTextColor(context.getResources().getColor(R.color.text_color_deep));
			heightGroup.addView(radioButton,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			radioButton.setOnClickListener(listener);
			if(TextUtils.equals(oldValue, radioButton.getText())){
				radioButton.setChecked(true);
			}
		}
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		
		return dialog;
	}
	
	/**
	 * Reuses the height layout with its title replaced. The group is still called heightGroup in
	 * that layout.
	 */
	public static Dialog createWeightDialog(Context context, final TextView weight){
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_popup_height, null, false);
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(context.getString(R.string.weight_prompt));
		final RadioGroup heightGroup = (RadioGroup)view.findViewById(R.id.heightGroup);
		CharSequence oldValue = weight.getText();
		
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				weight.setText(((RadioButton)v).getText().toString());
				dialog.dismiss();
			}
		};
		// Weights run from 40 to 170 kg inclusive: 131 buttons and 130 dividers, otherwise built
		// exactly as in the height dialog.
		for(int i=40;i<=170;i++){
			if(i>40){
				ImageView imageView = new ImageView(context);
				imageView.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
				heightGroup.addView(imageView,LayoutParams.MATCH_PARENT, 1);
			}
				
			RadioButton radioButton = new RadioButton(context);
			radioButton.setButtonDrawable(android.R.color.transparent);
			Drawable rightDrawable = context.getResources().getDrawable(R.drawable.radio_button_selector);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			radioButton.setCompoundDrawables(null, null, rightDrawable, null);
			radioButton.setText(new StringBuilder(String.valueOf(i)).append(" kg").toString());
			radioButton.setTextSize(15);
			radioButton.setPadding(24, 20, 30, 20);
			radioButton.setTextColor(context.getResources().getColor(R.color.text_color_deep));
			heightGroup.addView(radioButton,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			radioButton.setOnClickListener(listener);
			if(TextUtils.equals(oldValue, radioButton.getText())){
				radioButton.setChecked(true);
			}
		}
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		
		return dialog;
	}
	
	/**
	 * 举报Dialog
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog createReportDialog(final Context context,
			OnClickListener listener) {
		// All seven buttons, cancel included, go to the caller's listener, which must dispatch on
		// the view id and dismiss. The dialog is not passed to it, so the caller has to keep the
		// returned reference.
		Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		View view = View.inflate(context, R.layout.view_dialog_report, null);
		dialog.setContentView(view);
		view.findViewById(R.id.harass).setOnClickListener(listener);
		view.findViewById(R.id.violence).setOnClickListener(listener);
		view.findViewById(R.id.bad_data).setOnClickListener(listener);
		view.findViewById(R.id.stealing_information).setOnClickListener(listener);
		view.findViewById(R.id.spam).setOnClickListener(listener);
		view.findViewById(R.id.other).setOnClickListener(listener);
		view.findViewById(R.id.cancel).setOnClickListener(listener);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		return dialog;
	}
	
	/**
	 * Shows the dialog before returning, so callers get a dialog that is already visible. l1 and
	 * l2 must be non-null, and neither button dismisses, so one of them has to close it.
	 */
	public static Dialog createDialogWithEditText(Activity activity,String title,String message,int iconId,final OnConfirmListener l1,final OnCancelListener l2){
		final Dialog dialog = new Dialog(activity,R.style.title_message_dialog);
		View view = View.inflate(activity, R.layout.view_dialog_with_edittext, null);
		TextView tvTitle = (TextView)view.findViewById(R.id.title);
		if(title != null){
			tvTitle.setText(title);
		}
		dialog.show();
		// The content is set after show(), and the width is applied afterwards to the already
		// visible window.
		dialog.setContentView(view);
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				l1.confirmListener();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				l2.cancelListener();
			}
		});
    	LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		return dialog;
	}
	
	/**
	 * Shown before returning and closable by touching outside. PLANETS becomes the wheel's items,
	 * and each item must parse as an int when selected.
	 */
	public static Dialog createChoosePresentNumDialog(Context context,String num,int type,final OnConfirmWithValueListener l1,final OnCancelWithValueListener l2,String[] PLANETS){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = View.inflate(context, R.layout.view_dialog_with_change_count, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setContentView(view);
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		//滑轮数据
		final WheelView wva = (WheelView) view.findViewById(R.id.wheelview);
        wva.setOffset(2);
        wva.setItems(Arrays.asList(PLANETS));
        wva.setmTextColorN(context.getString(R.color.toast_text_color));
        wva.setmTextColorS(context.getString(R.color.gift_name_color));
        wva.setmTextSize(15);
        wva.setmDivederColor(context.getString(R.color.gift_name_color));
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count defaults to 1 when the wheel reports empty selection text; otherwise
				// the selected item is parsed, so "10" reports 10 and a non-numeric item makes
				// parseInt throw. Each button then reports the count to l1 or l2 and dismisses.
				int num = 1;
				if(!TextUtils.isEmpty(wva.getSeletedItem())){
					num = Integer.parseInt(wva.getSeletedItem());
				}
				switch (v.getId()) {
				case R.id.confirm:
					l1.confirmListener(num);
					dialog.dismiss();
					break;
				case R.id.cancel:
					l2.cancelListener(num);
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		};
		view.findViewById(R.id.cancel).setOnClickListener(listener);
		view.findViewById(R.id.confirm).setOnClickListener(listener);
		
		return dialog;
	}
	
	/**
	 * Window attributes are set on the window that exists from construction, before the content is
	 * attached. The map is read for "url" by both buttons and for "flag" by cancel.
	 */
	public static Dialog showNoticeDialog(final Context mContext,String updateMessage,String titleString, final HashMap<String, String> mHashMap) {
		// 构造对话框
		final Dialog dialog = new Dialog(mContext, R.style.title_message_dialog);
		View view = View.inflate(mContext, R.layout.view_dialog_with_two_button, null);
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		((TextView)view.findViewById(R.id.title)).setText(titleString);
		((TextView)view.findViewById(R.id.message)).setText(updateMessage);
		
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更新
				dialog.dismiss();
				// The dismiss comes first, then UpdateService is started with the app name
				// resource id as titleId and the map's url as extras.
				Intent updateIntent = new Intent(mContext,UpdateService.class);
				updateIntent.putExtra("titleId",R.string.app_name);
				updateIntent.putExtra("url", mHashMap.get("url"));
				mContext.startService(updateIntent);
				
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 稍后更新
				dialog.dismiss();
				// Cancel still starts the same update when flag parses to 1: "1" downloads anyway
				// and "0" only closes. A missing or non-numeric flag makes Integer.valueOf throw.
				if (Integer.valueOf(mHashMap.get("flag")) == 1) {
					Intent updateIntent = new Intent(mContext,UpdateService.class);
					updateIntent.putExtra("titleId",R.string.app_name);
					updateIntent.putExtra("url", mHashMap.get("url"));
					mContext.startService(updateIntent);
				} 
			}
		});
		
		dialog.setContentView(view);
		return dialog;

	}
	
	/**  登录弹出框
	 * @param context
	 * @param title
	 * @param message
	 * @param iconId
	 * @param l1
	 * @param l2
	 * @return   
	 */
	public static Dialog createCommDialogTologin(Context context,String title,String message,int iconId,final OnConfirmListener l1,final OnCancelListener l2){
		// Sets title and message, and relabels confirm with goto_login. Confirm calls l1 only when
		// it is non-null and does not dismiss, leaving that to l1; cancel just dismisses.
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView)view.findViewById(R.id.title)).setText(title);
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		((TextView)view.findViewById(R.id.confirm)).setText(R.string.goto_login);
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(l1 != null)
					l1.confirmListener();
			}
			
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * 单按钮dialog
	 *
	 */
	public static Dialog createCommDialogSingle(Context context,String title,String message,int iconId,final OnConfirmListener l1){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_one_button, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		
		// Title and message replace the layout's text only when non-empty. The confirm listener is
		// attached in every case, because only the setText statements are guarded by the ifs.
		if(!TextUtils.isEmpty(title))
			((TextView)view.findViewById(R.id.title)).setText(title);
		if(!TextUtils.isEmpty(message))
			((TextView)view.findViewById(R.id.message)).setText(message);
			((TextView)view.findViewById(R.id.confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm calls l1 when it is set and never dismisses, so a null l1 leaves the
				// button without effect.
				if(l1 != null)
					l1.confirmListener();
			}
		});
		return dialog;
	}
	
	/**
	 * setmessage和按钮自定义的dialog
	 *
	 */
	public static Dialog createCommDialogSingle(Context context,String message,String confirmLabel,final OnConfirmListener l1){
		// This overload takes a confirm label instead of a title. An empty message or label keeps
		// the layout's text, and confirm calls l1 without dismissing, like the other overload.
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_one_button, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		if(!TextUtils.isEmpty(message))
			((TextView)view.findViewById(R.id.message)).setText(message);
		if(!TextUtils.isEmpty(confirmLabel))
			((TextView)view.findViewById(R.id.confirm)).setText(confirmLabel);
		((TextView)view.findViewById(R.id.confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(l1 != null)
					l1.confirmListener();
			}
		});
		return dialog;
	}
	
	
	/**
	 * 进度条dialog
	 * @param activity
	 */
    public static Dialog createProgressDialog(Activity activity,String message,String title){
    	final Dialog dialog = new Dialog(activity,R.style.title_message_dialog);
		View view=activity.getLayoutInflater().inflate(R.layout.view_dialog_with_title_content, null, false);
		((TextView)view.findViewById(R.id.title)).setVisibility(View.GONE);
		dialog.setContentView(view);
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		if(!TextUtils.isEmpty(title))
			((TextView)view.findViewById(R.id.title)).setText(title);
		if(!TextUtils.isEmpty(message))
			((TextView)view.findViewById(R.id.message)).setText(message);
		return dialog;
    }

	/**
	 * Shows the dialog itself and returns nothing, and a null title keeps the layout's title.
	 * Confirm passes BUTTON_POSITIVE to the listener first, then logs out of DoveboxApp and of the
	 * chat manager, then dismisses. The listener therefore runs while both sessions are still
	 * active.
	 */
	public static void createTwoButtonDialog(Context context,String title,String message,final DialogInterface.OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		if(title != null){
			((TextView)view.findViewById(R.id.title)).setText(title);
		}
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				if(DoveboxApp.getInstance() != null){
					DoveboxApp.getInstance().logout(null);
				}

				// Chat logout is only requested when the manager instance exists and reports a
				// live connection.
				if(EMChatManager.getInstance() != null && EMChatManager.getInstance().isConnected()){
					EMChatManager.getInstance().logout();//登出环信服务器
				}
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Works like createTwoButtonDialog, with a fixed confirm label and no title change. Confirm
	 * notifies and logs out but does not dismiss, so the listener must close the dialog.
	 */
	public static void createTwoButtonDialogForLoginBlock(Context context,String message,final DialogInterface.OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		
		((TextView)view.findViewById(R.id.confirm)).setText("找回密码");
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				if(DoveboxApp.getInstance() != null){
					DoveboxApp.getInstance().logout(null);
				}
				
				if(EMChatManager.getInstance() != null && EMChatManager.getInstance().isConnected()){
					EMChatManager.getInstance().logout();//登出环信服务器
				}
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The caller labels both buttons. Each button reports BUTTON_POSITIVE or BUTTON_NEGATIVE to
	 * the listener and then dismisses, with no logout.
	 */
	public static void createTwoButtonChatDialog(Context context,String message,String confirmText,String cancelText,final DialogInterface.OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
    	
    	TextView confirm = (TextView)view.findViewById(R.id.confirm);
    	confirm.setText(confirmText);
    	confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				dialog.dismiss();
			}
		});
    	
    	TextView cancel = (TextView)view.findViewById(R.id.cancel);
    	cancel.setText(cancelText);
    	cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				dialog.dismiss();
			}
		});
    	dialog.show();
	}
	
	/**
	 * Uses the relogin layout. Cancel reports BUTTON_NEGATIVE and dismisses; confirm reports
	 * BUTTON_POSITIVE, logs out in the same order as createTwoButtonDialog and dismisses.
	 */
	public static void createTwoButtonReloginDialog(Context context,String message,final DialogInterface.OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_for_relogin_warn, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				if(DoveboxApp.getInstance() != null){
					DoveboxApp.getInstance().logout(null);
				}
				
				if(EMChatManager.getInstance() != null && EMChatManager.getInstance().isConnected()){
					EMChatManager.getInstance().logout();//登出环信服务器
				}
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Confirm only forwards BUTTON_POSITIVE with the dialog and leaves closing to the listener.
	 * Cancel dismisses without notifying it.
	 */
	public static void createDialogForChatmsgDel(Context context,String message,final DialogInterface.OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
    	
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Same behaviour as the chat-message delete dialog, with the confirm label taken from
	 * positiveBtnTitle.
	 */
	public static void createDialogForTip(Context context,String message,String positiveBtnTitle,final DialogInterface.OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
    	
    	((TextView)view.findViewById(R.id.confirm)).setText(positiveBtnTitle);
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 两个按钮的Dialog，只有一个图片参数，不同于其他方法
	 * @param context
	 * @param message
	 * @param iconid
	 * @param listener
	 */
	public static void createTwoButtonDialogWithIcon(Context context,String message,int iconid,final DialogInterface.OnClickListener listener){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
    	
    	// Only a positive resource id reveals and fills the icon view. An id of 0 or below leaves
    	// the icon as the layout declares it.
    	if(iconid > 0){
    		ImageView imageView = (ImageView)view.findViewById(R.id.icon);
    		imageView.setVisibility(View.VISIBLE);
    		imageView.setImageResource(iconid);
    	}
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * A titleId of 0 keeps the layout's title. Confirm opens UserListActivity with activity as the
	 * Intent's context, finishes activity and dismisses.
	 */
	public static Dialog createUserListDialog(Context context,final Activity activity,int iconId,int titleId,int btnStringId,String messageString){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_one_button, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		if(titleId != 0)
			((TextView)view.findViewById(R.id.title)).setText(context.getString(titleId));
		((TextView)view.findViewById(R.id.message)).setText(messageString);
		((TextView)view.findViewById(R.id.confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The isShowing guard makes a tap after dismissal do nothing, so each showing
				// starts the next screen and finishes activity at most once.
				if(dialog.isShowing()){
					Intent intent = new Intent();
					intent.setClass(activity, UserListActivity.class);
					activity.startActivity(intent);
					activity.finish();
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}
	
	/**
	 * A generic one-button notice whose confirm button only dismisses. createDialog and
	 * createAlertDialog delegate here.
	 */
	public static Dialog createOneButtonDialog(Context context,int iconId,int titleId,int btnStringId,String messageString){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_one_button, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		if(titleId != 0)
			((TextView)view.findViewById(R.id.title)).setText(context.getString(titleId));
		((TextView)view.findViewById(R.id.message)).setText(messageString);
		((TextView)view.findViewById(R.id.confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		// Touching outside the window also closes this notice.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	/**
	 * Confirm, while the dialog is showing, starts Login through context with activity as the
	 * Intent's class context, then finishes activity and dismisses.
	 */
	public static Dialog createChangePswOkDialog(final Context context,final Activity activity,int iconId,int titleId,int btnStringId,String messageString){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_one_button, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		if(titleId != 0)
			((TextView)view.findViewById(R.id.title)).setText(context.getString(titleId));
		((TextView)view.findViewById(R.id.message)).setText(messageString);
		((TextView)view.findViewById(R.id.confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()){
					Intent intent = new Intent();
					intent.setClass(activity, Login.class);
					context.startActivity(intent);
					activity.finish();
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}
	
	/**
	 * Shows title and message only, and is returned unshown like the others.
	 */
	public static Dialog createNoButtonDialog(Context context,int iconId,int titleId,int btnStringId,String messageString){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_one_button, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		if(titleId != 0)
			((TextView)view.findViewById(R.id.title)).setText(context.getString(titleId));
		((TextView)view.findViewById(R.id.message)).setText(messageString);
		// The button is removed with GONE, while the line is only made INVISIBLE, which keeps its
		// space. Only cancelling the dialog or a dismiss by the caller closes it.
		view.findViewById(R.id.confirm).setVisibility(View.GONE);
		view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
		return dialog;
	}
	
	/**
	 * Confirm only dismisses. The tips view opens a web info screen and then dismisses.
	 */
	public static Dialog createLevelWarnDialog(final Context context,int iconId,int titleId,int btnStringId,String messageString){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_level_warn, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		if(titleId != 0)
			((TextView)view.findViewById(R.id.title)).setText(context.getString(titleId));
		((TextView)view.findViewById(R.id.message)).setText(messageString);
		((TextView)view.findViewById(R.id.confirm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		
		((TextView)view.findViewById(R.id.tips)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// context is cast to Activity here, so this tap requires the dialog to have been
				// built with an Activity. The slide animations come from com.l99.R, not from the
				// com.l99.bed.R used for the layouts.
				Start.start((Activity)context,WebViewInfoActivity.class,com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}
	
	/**
	 * Only the message is set; the title keeps the layout's text. Each button calls its listener
	 * when it is non-null and then always dismisses.
	 */
	public static Dialog createCommDialog(Context context,String title,String message,int iconId,final OnConfirmListener l1,final OnCancelListener l2){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(l1 != null)
					l1.confirmListener();
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(l2 != null)
					l2.cancelListener();
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * Uses the same callback contract as createCommDialog, on the VIP layout, with no text
	 * supplied by the caller.
	 */
	public static Dialog createUserInfoVipDialog(Context context,final OnConfirmListener l1,final OnCancelListener l2){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_userinfo_vip, null, false);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(l1 != null)
					l1.confirmListener();
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(l2 != null)
				l2.cancelListener();
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * iconId is set as the image resource. Confirm calls l1, which must be non-null, and leaves
	 * the dialog open; cancel dismisses.
	 */
	public static Dialog createCommDialog(Context context,String title,String message,int iconId,String ok,final OnConfirmListener l1,final OnCancelListener l2){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_twobutton_icon, null, false);
		
		((TextView)view.findViewById(R.id.message)).setText(message);
		((ImageView)view.findViewById(R.id.image)).setImageResource(iconId);
		dialog.setContentView(view);
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				l1.confirmListener();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	/**
	 * Resolves messageId to a string and delegates to createOneButtonDialog.
	 */
	public static Dialog createDialog(Context context,int iconId,int titleId,int btnStringId,int messageId){
		return createOneButtonDialog(context,iconId,titleId,btnStringId,context.getString(messageId));
	}

	public static Dialog createAlertDialog(Context context,int iconId,int titleId,int btnStringId,String messageString){
		return createOneButtonDialog(context,iconId,titleId,btnStringId,messageString);
	}

	/**
	 * Delegates with android.R.string.ok as the button id.
	 */
	public static Dialog createDialog(Context context,int iconId,int titleId,int messageId){
		return createOneButtonDialog(context,iconId,titleId,android.R.string.ok,context.getString(messageId));
	}
	
	/**
	 * Only sets the message. The window keeps the style's default size.
	 */
	public static Dialog createLoadingDialog(Context context,String message){
		final Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_loading_with_content, null, false);
		((TextView)view.findViewById(R.id.message)).setText(message);
		dialog.setContentView(view);
		return dialog;
	}
	
	/**
	 * A plain AlertDialog list. selflistener receives the index of the tapped entry in ids, and
	 * the AlertDialog dismisses itself after an item is tapped.
	 */
	public static Dialog createBetDialog(Context context,String title,String[] ids,final DialogInterface.OnClickListener selflistener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(null);
        builder.setTitle(title);
        builder.setItems(ids, selflistener);
        final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	public static Dialog createBirthdayDialog(final Context context, final TextView mBirthday, final IMyChanged changeListener){
		// Returns null for a null context.
		if(context == null){
			return null;
		}
		// Defaults used when the text is empty are year 1990, month index 0 and day 1.
		// DatePickerDialog months are zero-based.
		int year = 1990;
		int month = 0;
		int day = 1;
		
		String content = mBirthday.getText().toString().trim();
		if(!TextUtils.isEmpty(content)){
			// Non-empty text must split on '-' into an integer year, an integer month and a day
			// part whose first two characters are digits, or parsing throws. With a numeric year,
			// month "07" and day "05" give month index 6 and day 5. Month "13" is clamped to 11,
			// while a one-character day such as "5" makes substring throw. The day is not clamped.
			String[] array = content.split("-");
			
			year = Integer.valueOf(array[0]);
			month = Integer.valueOf(array[1])-1;
			if(month < 0){
				month = 0;
			}
			if(month > 11){
				month = 11;
			}
			
			day = Integer.valueOf(array[2].substring(0, 2));
		}
		// A single buffer is shared by every onDateSet call. setLength(0) clears the previous pick
		// before the new one is appended.
		final StringBuffer sBuffer = new StringBuffer();
		DatePickerDialog dialog = DialogFactory.createPickerDialog(context, new OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Rejects birthdays less than 16 years ago. The picked date with 16 added to the
				// year goes to Utils.getMissSecondFromData, and if the result is still after
				// System.currentTimeMillis(), a toast is shown and the TextView keeps its text.
				if((Utils.getMissSecondFromData(year+16, monthOfYear+1, dayOfMonth)-System.currentTimeMillis())>0){
					BedToast.show(R.string.nianling_xianzhi);
				}else{
					sBuffer.setLength(0);
					// monthOfYear is zero-based, so 1 is added back. The unpadded text passes
					// through DateUtil.addZero before being shown, and changeListener must be
					// non-null.
					sBuffer.append(year).append("-").append(monthOfYear+1).append("-").append(dayOfMonth);
					mBirthday.setText(new DateUtil(context).addZero(sBuffer.toString()));
					changeListener.onMyChangeListener();
				}
			}
		},year,month,day);
		// Widens one of the picker's NumberPicker columns before the title is set.
		changeStyle(dialog);
		dialog.setTitle(context.getString(R.string.chose_birthday));
		return dialog;
	}
	/**
	 * month is the zero-based index that DatePickerDialog expects.
	 */
	public static DatePickerDialog createPickerDialog(Context context,OnDateSetListener listener,int year,int month,int day){
		return new DatePickerDialog(context, listener, year, month, day);
	}
	
	/**
	 * Reads DatePicker's declared fields by reflection and keeps the last NumberPicker-typed field
	 * read; getDeclaredFields has no guaranteed order, so which column that is depends on the
	 * platform's DatePicker. Read failures are ignored, and if none succeeds nothing changes. The
	 * kept view's width becomes 1.3 times its unconstrained measured width, truncated to int, e.g.
	 * 100 px becomes 130 px. getDatePicker needs API 11.
	 */
	@TargetApi(11)
	public static void changeStyle(DatePickerDialog dialog) {
		View v_month2 = null;
		//反射取得DatePicker中的NumberPicker成员，加宽其显示
		Field[] pickerFields = DatePicker.class.getDeclaredFields();		
		for (Field pf : pickerFields) {
			pf.setAccessible(true);
			if (pf.getType().getSimpleName().equals("NumberPicker")) {
				try {
					v_month2 = (View) pf.get(dialog.getDatePicker());
				} catch (Exception e) {
				}
			}
		}

		if (v_month2 != null) {
				v_month2.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				v_month2.getLayoutParams().width = (int) ((v_month2.getMeasuredWidth() * 1.3f));
		}
	}

	/**
	 * Returns null for a null context. ids is an array resource whose entries become the list, and
	 * the tapped index goes to selflistener.
	 */
	public static Dialog createDialog(Context context,int id,int titleId,int ids,DialogInterface.OnClickListener selflistener){
        if(context == null){
            return null;
        }
       android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setIcon(id);
        builder.setTitle(titleId);
        builder.setItems(ids, selflistener);
        final android.app.Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
	
	/**
	 * A non-zero layoutResID takes precedence and view is then ignored. The translucent no-title
	 * theme is used, and the two animation ids go to AnimDialog.
	 */
	public static AnimDialog createAnimDialog(Context ctx,int layoutResID,View view,int anim_in,int anim_out) {
		AnimDialog animDialog = new AnimDialog(ctx, android.R.style.Theme_Translucent_NoTitleBar,anim_in, anim_out);
		if(layoutResID!=0){
			animDialog.setContentView(layoutResID);
		}else{
			animDialog.setContentView(view);
		}
		return animDialog;
	}
	
	/**
	 * The caller supplies the content view, which must contain tv_add_blacklist, tv_report and
	 * tv_cancel. All three go to the caller's listener, which also handles dismissing.
	 */
	public static Dialog createMoreDialog(Context activity,View view,OnClickListener listener) {
		Dialog dialog = new Dialog(activity, R.style.title_message_dialog);
		dialog.setContentView(view);
		view.findViewById(R.id.tv_add_blacklist).setOnClickListener(listener);
		view.findViewById(R.id.tv_report).setOnClickListener(listener);
		view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		return dialog;
	}
	
	public static Dialog createDialog(final Context context,int id,String msg,boolean flag){
        // drawable and title stay 0, so setIcon(0) is called and the title branch is skipped.
        int drawable = 0;
        int title = 0;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setIcon(drawable);
        if(title != 0)
            builder.setTitle(title);
        builder.setMessage(msg);
        // With flag true, OK finishes context, which must be a UserActivity for the cast to
        // succeed. Otherwise OK uses the shared dismiss-only listener.
        if(flag){
            builder.setPositiveButton(android.R.string.ok,  new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which){
                    ((UserActivity) context).finish();
                }
            });
        }else{
            builder.setPositiveButton(android.R.string.ok, listener );
        }
        return builder.create();
    }
	
	/**
	 * Works like createDialogWithEditText, but the caller supplies the view, which must contain
	 * title, name, confirm and cancel. hint goes to name, the dialog is shown before returning,
	 * and neither button dismisses.
	 */
	public static Dialog createReportInputDialog(Activity activity , View view , String title , String hint , int iconId,final OnConfirmListener l1,final OnCancelListener l2){
		final Dialog dialog = new Dialog(activity,R.style.title_message_dialog);
		TextView tvTitle = (TextView)view.findViewById(R.id.title);
		TextView tv = (TextView)view.findViewById(R.id.name);
		tv.setHint(hint);
		if(title != null){
			tvTitle.setText(title);
		}
		dialog.show();
		dialog.setContentView(view);
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				l1.confirmListener();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				l2.cancelListener();
			}
		});
    	LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		return dialog;
	}

	  /**
     * 选择照片
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog createPhotoChooseDialog(final Activity activity,
            View.OnClickListener listener){
        // The caller's listener receives gallery, camera and cancel taps and is responsible for
        // closing the menu.
        View captureView = activity.getLayoutInflater ()
                .inflate (R.layout.dialog_photo_choose, null);

        captureView.findViewById (R.id.btn_open_gallery).setOnClickListener (listener);
        captureView.findViewById (R.id.btn_open_camera).setOnClickListener (listener);
        captureView.findViewById (R.id.btn_cancel).setOnClickListener (listener);


        // Uses the choose_photo_dialog style with a full-width, wrap-height content.
        Dialog captureMenu = new Dialog (activity, R.style.choose_photo_dialog);
        captureMenu.setContentView (captureView, new FrameLayout.LayoutParams (LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        Window window = captureMenu.getWindow ();
        window.setWindowAnimations (R.style.main_menu_animstyle);
        // Places the window at x 0, with y equal to the display height and full width, which
        // pushes it toward the bottom edge. onWindowAttributesChanged hands the edited params to
        // the dialog's window.
        WindowManager.LayoutParams wl = window.getAttributes ();
        wl.x = 0;
        wl.y = activity.getWindowManager ().getDefaultDisplay ().getHeight ();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        captureMenu.onWindowAttributesChanged (wl);
        captureMenu.setCanceledOnTouchOutside (true);
        return captureMenu;
    }
    
    /**
     * Shows a cancelable spinner at once and schedules its removal 3000 ms later on handler's
     * thread. The isShowing check covers the user having cancelled it first.
     */
    public static void chatIsReLogining(FragmentActivity activity, Handler handler){
    	final ProgressDialog xh_pDialog = new ProgressDialog (activity);
    	xh_pDialog.setProgressStyle (ProgressDialog.STYLE_SPINNER);
        xh_pDialog.setTitle ("温馨提示");
        xh_pDialog.setMessage ("聊天正在重连，请稍后再试");
        xh_pDialog.setIndeterminate (false);
        xh_pDialog.setCancelable (true);
        xh_pDialog.show ();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(xh_pDialog.isShowing ()){
                    xh_pDialog.dismiss ();
                }
            }
        }, 3000);
    }
    /**
     * 	接收器
     * @param activity
     * @param strs
     * @param listener
     * @return
     */
     public static Dialog receiverDialog(FragmentActivity activity , final String[] strs , final OnConfirmWithStringListener listener){
    	// Shown before returning and closable by touching outside. OK passes the edit text content
    	// to listener and leaves closing to it.
    	final Dialog dialog = new Dialog(activity,R.style.title_message_dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_receiver_gift, null);
		dialog.setContentView(view);
		
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		
		final FrameLayout fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
		final EditText et_content = (EditText) view.findViewById(R.id.et_content);
		TextView tv_btn_ok = (TextView) view.findViewById(R.id.tv_btn_ok);
		// The list is created in code and added to fl_content, where it fills the frame.
		ListView listview = new ListView(activity);
		fl_content.addView(listview);
		listview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		ListAdapter adapter = new ArrayAdapter<String>(activity,R.layout.text_sentences_item,R.id.tv_content,strs){
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Hides the row divider only on the last row, e.g. position 3 when there are 4
				// strings. The length check keeps an empty array from matching any position.
				if(strs.length >=1  && strs.length-1 == position ){
					view.findViewById(R.id.tv_divider).setVisibility(View.GONE);
				}else{
					view.findViewById(R.id.tv_divider).setVisibility(View.VISIBLE);
				}
				return view;
			};
		};
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Copies the text after the first '.' into the edit box, so "2.Hello" gives
				// "Hello". With no '.', indexOf returns -1, so start is 0 and the whole text is
				// copied. The remainder is not trimmed again, so "2. Hi" gives " Hi", and an empty
				// row changes nothing.
				String temp = ((TextView)view.findViewById(R.id.tv_content)).getText().toString().trim();
				if(!TextUtils.isEmpty(temp)){
					int end = temp.length();
					int start = temp.indexOf('.')+1;
					temp = temp.substring(start, end);
					et_content.setText(temp);
				}
			}
		});
		tv_btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.confirmListener(et_content.getText().toString());
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}
	/**
	 * 提升排名Dialog
	 * @param context
	 * @param rec_types
	 * @param listener
	 * @return
	 */
	public static Dialog createUpRankDialog(Context context,List<NYXResponseData.RecType> rec_types,View.OnClickListener listener){
		// Adds one button per RecType in list order, with type_desc as its label and the caller's
		// listener attached. An empty list leaves only the trailing spacer.
		Dialog dialog = new Dialog(context,R.style.title_message_dialog);
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_up_rank, null, false);
		for(NYXResponseData.RecType type : rec_types){
			View child = LayoutInflater.from(context).inflate(R.layout.btn_buyposition_layout, null);
			Button btn = (Button) child.findViewById(R.id.btn_base);
			btn.setText(type.type_desc);
			// When type_id is numeric, adding 0L makes the boxed tag a Long, which the listener
			// must read back with a Long cast.
			btn.setTag(type.type_id + 0L);
			btn.setOnClickListener(listener);
			view.addView(child);
		}
		View paddingView = new View(context);
		// Adds a bottom spacer of 30 dp, converted to pixels by CommonUtils.dip2px.
		paddingView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dip2px(30)));
		view.addView(paddingView);
		dialog.setContentView(view);
		LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = DoveboxApp.screenWidth*4/5;
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	/**
	 * 分享Dialog
	 * @param activity
	 * @param listener
	 * @return
	 */
	public static Dialog createShareDialog(Activity activity,
			OnClickListener listener) {
		// Overload in which the caller's listener handles every button, cancel included, and the
		// dismiss. Returns null for a null activity.
		if (activity == null) {
			return null;
		}
		Dialog dialog = new Dialog(activity, R.style.title_message_dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_share, null, false);
		view.findViewById(R.id.circleoffriends).setOnClickListener(listener);
		view.findViewById(R.id.wechatfriends).setOnClickListener(listener);
		view.findViewById(R.id.shortmessage).setOnClickListener(listener);
		view.findViewById(R.id.cancel).setOnClickListener(listener);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);

		return dialog;
	}
	
	/**
	 * 聊天详情Dialog
	 * @param activity
	 * @param listener
	 * @return
	 */
	public static Dialog createChatMoreDialog(Activity activity,
			OnClickListener listener) {
		// Returns null for a null activity. All four options, cancel included, go to the caller's
		// listener, which must dismiss.
		if (activity == null) {
			return null;
		}
		Dialog dialog = new Dialog(activity, R.style.title_message_dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_chat_more_option, null, false);
		view.findViewById(R.id.tv_clear_history).setOnClickListener(listener);
		view.findViewById(R.id.tv_add_blacklist).setOnClickListener(listener);
		view.findViewById(R.id.tv_report).setOnClickListener(listener);
		view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
		dialog.setContentView(view);
		
		LayoutParams lp = dialog.getWindow().getAttributes();
    	lp.width = DoveboxApp.screenWidth*4/5;
    	dialog.getWindow().setAttributes(lp);
		return dialog;
	}
	
	/**
	 * 签名popupwindow
	 * @param activity
	 * @param listener
	 * @return
	 */
	public static Dialog createSignDialog(Activity activity,OnClickListener listener){
		// Returns null for a null activity. Uses the popupwindow_dialog style with the style's own
		// width, and only btn_confirm is wired, to the caller's listener.
		if (activity == null) {
			return null;
		}
		Dialog dialog = new Dialog(activity, R.style.popupwindow_dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_personal_sign, null, false);
		view.findViewById(R.id.btn_confirm).setOnClickListener(listener);
		dialog.setContentView(view);
		return dialog;
	}
}

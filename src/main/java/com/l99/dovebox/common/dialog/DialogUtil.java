/*
 * Builds the app's dialogs from static factory methods. Each one inflates a layout into a Dialog,
 * or uses AlertDialog or DatePickerDialog, fills in its texts and routes button clicks to the
 * caller's listeners. It then sizes the window and either returns the dialog unshown or shows it
 * at once. Most centred dialogs get their width from setDialogWidth, share and recorder sheets
 * span the full width, and menu popups sit near the top at dp offsets. Whether a button closes the
 * dialog differs from method to method, so callers of builders that leave it open must dismiss it
 * themselves. State shared between calls sits in the two static gift fields, in HallFragment's
 * static mode read by the broadcast chooser and in the ConfigGlobal values written by the test
 * dialog; the later part of the class is thin aliases that forward to these builders or to
 * DialogFactory.
 */
package com.l99.dovebox.common.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppCleaner;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.CommonUtils;
import com.l99.cache.CommonUtil;
import com.l99.dialog_frag.TestIpConfigFragment;
import com.l99.dovebox.common.contant.Constants;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.interfaces.CheckedListener;
import com.l99.interfaces.ClickListener;
import com.l99.interfaces.ConfirmListener;
import com.l99.interfaces.EventListener2;
import com.l99.im_mqtt.ui.MQCallBack;
import com.l99.interfaces.IndexListener;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.LoginAwardData;
import com.l99.nyx.data.NYXResponseData.RecType;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Present;
import com.l99.ui.gift.activity.SendgiftAccostActivity;
import com.l99.ui.index.CSRecommendFragment;
import com.l99.ui.index.HallFragment;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.ui.personal.WebViewInfoActivity;
import com.l99.utils.LogoutHandler;
import com.l99.widget.NumberAdjustView;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogUtil {

	/**
	 * Set to true when the count adjuster in the gift dialog reports a change, and reset to false
	 * each time showGiftDialog opens. It is static, so a second gift dialog opened at the same
	 * time shares it and resets it.
	 */
	static boolean countChanged;
	/**
	 * Gift count chosen in the most recent gift dialog. showGiftDialog resets it to 1, the
	 * adjuster overwrites it, and the confirm click passes it to the CheckedListener, so a count
	 * the user never touched is sent as 1.
	 */
	static int giftCount;

	/**
	 * Builds, but does not show, a bottom share sheet for a dashboard item, and returns null for a
	 * null activity. Each handled target reports an analytics event, hands a fixed share text to
	 * MenuBarDialog.showMenuBarShare and then closes the sheet.
	 */
	public static Dialog showShareDialog(final Activity context, final Dashboard dash) {
		if (context == null) {
			return null;
		}

		// 创建对象
		final Dialog dialog = new Dialog(context, R.style.choose_photo_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.dialog_new_share_layout, null,false);
		// MATCH_PARENT width with WRAP_CONTENT height lets the sheet span the window while taking
		// only the height its content needs.
		dialog.setContentView(mView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 底部
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = context.getWindowManager().getDefaultDisplay().getHeight();

		// 设置显示位置
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// A tap outside the sheet cancels it, the same way a button click below closes it.
		dialog.setCanceledOnTouchOutside(true);

		// The current user must be non-null here. Its account_id is compared with the dashboard
		// owner's to choose between the my_ and friend_ event names below.
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		// Evaluated once when the sheet is built, so the event names do not change while it stays
		// open.
		final boolean isMine = dash.account_id == user.account_id;
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The share text is the same for every target. Targets differ only in the event
				// they report and in the last argument passed to showMenuBarShare.
				String information = "我用爱记艾滋病自测工具，2分钟身心自测，这里有看得见"
						+"的真相，快来一起测测吧！http://www.share.example/topic/ylf.html";

				switch (v.getId()) {

				// The share_to_wb target passes an empty string as the last argument, so only the
				// text and the event differ by ownership.
				case R.id.share_to_wb:
					if(isMine){
						AppUtils.reportEventWithParam(
								"my_container_share_to_weibo_count",
								"my_container_share_to_weibo");
					} else {
						AppUtils.reportEventWithParam(
								"friend_container_share_to_weibo_count",
								"friend_container_share_to_weibo");
					}
					MenuBarDialog.showMenuBarShare(context, information, "", "", "");
					break;
				// For share_to_wx_friends the last argument is a WeixinShare constant converted to
				// a string, and isMine picks which constant is used.
				case R.id.share_to_wx_friends:
					if(isMine){
						AppUtils.reportEventWithParam(
								"my_container_share_to_pencil_count",
								"my_container_share_to_pencil");
						MenuBarDialog.showMenuBarShare(context, information, "",
								"", WeixinShare.CREATE_DOVEBOX_SHARE_TO_FEEDS + "");
					} else {
						AppUtils.reportEventWithParam(
								"friend_container_share_to_pencil_count",
								"friend_container_share_to_pencil");
						MenuBarDialog.showMenuBarShare(context, information, "",
								"", WeixinShare.SHARE_OTHER_TO_FEEDS + "");
					}
					break;
				// share_to_wx_friend uses the same WXShare constant for both owners; only the
				// event name depends on isMine.
				case R.id.share_to_wx_friend:
					if(isMine){
						AppUtils.reportEventWithParam(
								"my_container_share_to_wxfriend_count",
								"my_container_share_to_wxfriend");
					} else {
						AppUtils.reportEventWithParam(
								"friend_container_share_to_wxfriend_count",
								"friend_container_share_to_wxfriend");
					}
					MenuBarDialog.showMenuBarShare(context, information, "", "", WXShare.WEIXIN_FRIEND+"");
					break;
				// The phone-friend target reports one event whatever the ownership, and passes the
				// dashboard's photo id, as a string, as the last argument.
				case R.id.share_to_phone_friend:
					AppUtils.reportEventWithParam("container_share_to_phone_friend_count",
							"container_share_to_phone_friend");
					MenuBarDialog.showMenuBarShare(context, information, "", "",
							dash.getPhotoId()+"");
					break;
				// btn_cancel, which is registered below, matches no case, so it goes straight to
				// closing the sheet without any event.
				case R.id.iv_back:
					break;
				}

				// Runs after every click. cancel() after dismiss() still notifies an
				// OnCancelListener the caller may have set, so such a listener fires on share
				// clicks too.
				dialog.dismiss();
				dialog.cancel();
			}
		};

		// All five ids must exist in dialog_new_share_layout. A missing one makes findViewById
		// return null and this line throw.
		mView.findViewById(R.id.share_to_wx_friends).setOnClickListener(listener);
		mView.findViewById(R.id.share_to_wx_friend).setOnClickListener(listener);
		mView.findViewById(R.id.share_to_phone_friend).setOnClickListener(listener);
		mView.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		mView.findViewById(R.id.share_to_wb).setOnClickListener(listener);
		return dialog;

	}



	/**
	 * 婚恋情况
	 */
	public static Dialog showMarriageDialog(Context context,
			final TextView textView, final ClickListener listener) {
		// A null context yields null rather than a dialog, so callers must check before calling
		// show().
		if (context == null) {
			return null;
		}
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_popup_marriage,
				null, false);
		// The TextView's current text preselects the radio button with the same label. Text that
		// matches none of the four strings leaves every button unchecked.
		String data = textView.getText().toString();
		if (TextUtils.equals(data, context.getString(R.string.single))) {
			((RadioButton) mView.findViewById(R.id.single)).setChecked(true);
		} else if (TextUtils.equals(data,
				context.getString(R.string.fallinlove))) {
			((RadioButton) mView.findViewById(R.id.fallinlove)).setChecked(true);
		} else if (TextUtils
				.equals(data, context.getString(R.string.married))) {
			((RadioButton) mView.findViewById(R.id.married)).setChecked(true);
		} else if (TextUtils
				.equals(data, context.getString(R.string.unknown))) {
			((RadioButton) mView.findViewById(R.id.unknown)).setChecked(true);
		}

		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.single:
				case R.id.fallinlove:
				case R.id.married:
				case R.id.unknown:
					// The new value is the label of the clicked radio button, so what the dialog
					// shows is exactly what the TextView receives.
					String data = ((TextView) v).getText().toString();
					// update data
					listener.onClick();
					textView.setText(data);
					break;
				case R.id.cancel:
					break;
				}
				// Every click, including cancel, closes the dialog. Only the four option ids
				// change the TextView.
				dialog.dismiss();
			}
		};
		dialog.setContentView(mView);
		// The width is applied after setContentView, so it acts on the window that now holds the
		// inflated layout.
		setDialogWidth(dialog);
		mView.findViewById(R.id.single).setOnClickListener(l);
		mView.findViewById(R.id.fallinlove).setOnClickListener(l);
		mView.findViewById(R.id.married).setOnClickListener(l);
		mView.findViewById(R.id.unknown).setOnClickListener(l);
		mView.findViewById(R.id.cancel).setOnClickListener(l);
		return dialog;
	}

	/**
	 * 交友动机
	 */
	public static Dialog showPurposeDialog(Context context,
			final TextView textView, final ClickListener listener) {

		// Unlike showMarriageDialog, there is no null check on context before it is used.
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_popup_purposes,
				null, false);

		// Preselection works as in the marriage dialog. Each of the six purpose strings maps to
		// its radio button, and unmatched text checks none.
		String data = textView.getText().toString();

		// 初始化数据
		if (TextUtils.equals(data, context.getString(R.string.purpose_dating))) {
			((RadioButton) mView.findViewById(R.id.purpose_dating))
					.setChecked(true);
		} else if (TextUtils.equals(data,
				context.getString(R.string.purpose_onenight))) {
			((RadioButton) mView.findViewById(R.id.purpose_onenight))
					.setChecked(true);
		} else if (TextUtils.equals(data,
				context.getString(R.string.purpose_sex_partner))) {
			((RadioButton) mView.findViewById(R.id.purpose_sex_partner))
					.setChecked(true);
		} else if (TextUtils.equals(data,
				context.getString(R.string.purpose_love))) {
			((RadioButton) mView.findViewById(R.id.purpose_love)).setChecked(true);
		} else if (TextUtils.equals(data,	context.getString(R.string.purpose_marriage))) {
			((RadioButton) mView.findViewById(R.id.purpose_marriage)).setChecked(true);
		} else if (TextUtils.equals(data,	context.getString(R.string.purpose_friends))) {
			((RadioButton) mView.findViewById(R.id.purpose_friends)).setChecked(true);
		}

		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.purpose_dating:
				case R.id.purpose_onenight:
				case R.id.purpose_sex_partner:
				case R.id.purpose_love:
				case R.id.purpose_marriage:
				case R.id.purpose_friends:
					String data = ((TextView) v).getText().toString();
					// update data
					listener.onClick();
					textView.setText(data);
					break;
				case R.id.cancel:
					break;
				}
				dialog.dismiss();
			}
		};

		mView.findViewById(R.id.purpose_dating).setOnClickListener(l);
		mView.findViewById(R.id.purpose_onenight).setOnClickListener(l);
		mView.findViewById(R.id.purpose_sex_partner).setOnClickListener(l);
		mView.findViewById(R.id.purpose_love).setOnClickListener(l);
		mView.findViewById(R.id.purpose_marriage).setOnClickListener(l);
		mView.findViewById(R.id.purpose_friends).setOnClickListener(l);
		mView.findViewById(R.id.cancel).setOnClickListener(l);

		dialog.setContentView(mView);
		setDialogWidth(dialog);
		return dialog;
	}

	/**
	 * Shows the gift purchase dialog at once. The context must be a SendgiftAccostActivity because
	 * it is cast to read currency names, and both listeners may be null.
	 */
	public static void showGiftDialog(final Context context, final Present present, final CheckedListener checkedListener, final IndexListener indexListener) {

		// Resets the static count state shared with earlier gift dialogs before any view reads it.
		countChanged = false;
		giftCount = 1;

		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(
				R.layout.view_dialog_with_change_count_new, null, false);

		dialog.setContentView(mView);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Integer arithmetic with the multiply done first: a screen width of 1080 gives 3240 / 4 =
		// 810 px.
		p.width = 3 * DoveboxApp.screenWidth / 4;// 设置宽度
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p);

		RelativeLayout rl_allcontain = (RelativeLayout) mView.findViewById(R.id.all_contain);
		// The background of all_contain is cast to GradientDrawable, so the layout must give it a
		// shape drawable or this cast throws. It is recoloured further down.
		GradientDrawable myGrad = (GradientDrawable)rl_allcontain.getBackground();

		SimpleDraweeView gift_iamge = (SimpleDraweeView) mView.findViewById(R.id.gift_image);
		TextView buy = (TextView) mView.findViewById(R.id.buy);

		final LinearLayout ll_anony = (LinearLayout) mView.findViewById(R.id.ll_anony);
        //匿名送礼物
		if (DoveboxApp.getInstance().getCurrentUser()!=null&&DoveboxApp.getInstance().getCurrentUser().vip_flag==1
				&& "床币".equals(((SendgiftAccostActivity) context).getCurrencyName(present.price_type))
				&& present.present_price>=1000) {
			ll_anony.setVisibility(View.VISIBLE);
            // This event is reported each time the anonymous row is shown, not when it is clicked.
            AppUtils.reportEventWithParam("anonymous_no","gift_anonymous");
		}else {
			ll_anony.setVisibility(View.GONE);
		}
		TextView textView = (TextView) mView.findViewById(R.id.gift_des);
		// TextUtils.isEmpty treats both null and "" as empty, so a missing description hides the
		// row instead of showing the prefix alone.
		if (TextUtils.isEmpty(present.getPresent_desc())) {
			textView.setVisibility(View.GONE);
		}else {
			textView.setVisibility(View.VISIBLE);
			textView.setText("礼物描述:" + present.getPresent_desc());
		}
		final ImageView iv_anony = (ImageView) mView.findViewById(R.id.iv_anony);
		ll_anony.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image is chosen from the old selected state and only then is the state
				// flipped. The selected state is what the confirm click reads as the anonymous
				// flag.
				iv_anony.setImageResource(iv_anony.isSelected() ? R.drawable.present_nicming_hook_clear : R.drawable.present_nicming_hook_selected);
				iv_anony.setSelected(!iv_anony.isSelected());
			}
		});

		TextView gift_name = (TextView) mView.findViewById(R.id.gift_name);
		final TextView gift_charm = (TextView) mView.findViewById(R.id.gift_charm);
		final TextView gift_money = (TextView) mView.findViewById(R.id.gift_money);
		final View point_label = mView.findViewById(R.id.point_label);
		final TextView gift_points = (TextView) mView.findViewById(R.id.gift_points);
		final TextView bedpoint = (TextView) mView.findViewById(R.id.bedpoint);//需要的床币数量
		final NumberAdjustView changeNum = (NumberAdjustView) mView.findViewById(R.id.change_num);//选择礼物数目

		com.l99.smallfeature.ImageLoader2.displayGiftImage(gift_iamge, present.present_photoPath);

		gift_name.setText(present.present_name);
		gift_charm.setText("+" + present.charm);

		// A zero points value hides the label and number with INVISIBLE, which keeps their space
		// so the row layout does not shift.
		if(present.getPoints()==0){
			point_label.setVisibility(View.INVISIBLE);
			gift_points.setVisibility(View.INVISIBLE);
		}else {
			point_label.setVisibility(View.VISIBLE);
			gift_points.setVisibility(View.VISIBLE);
			gift_points.setText("+"+present.getPoints());
		}
		// A positive tuhao value takes precedence over the price. The int cast drops the fraction,
		// so 12.7 is shown as "+12".
		if (present.getTuhao_value()>0) {
			gift_money.setText("+" + (int)present.getTuhao_value());
		} else {
			gift_money.setText("+" + (int) present.present_price);
		}

		myGrad.setColor(0xffffe46c);
		buy.setText("购买数量");

		StringBuffer stringBuffer = new StringBuffer();
		// The cost text is the prefix, the formatted total and the currency name.
		// NumberFormat.getInstance uses the default locale, so a total of 1000 may appear with a
		// grouping separator, such as 1,000.
		stringBuffer.append("需").append(NumberFormat.getInstance().format(present.present_price * giftCount)).append(((SendgiftAccostActivity) context).getCurrencyName(present.price_type));

		bedpoint.setText(stringBuffer.toString());

		changeNum.setListener(new NumberAdjustView.Listener() {
			@Override
			public void change(int change) {
				// Every step of the adjuster overwrites the shared count that the confirm click
				// later sends.
				countChanged = true;
				giftCount = change;
				// Charm is recomputed from the count and the arrow_value integer resource, with a
				// multiplier of 30 for VIP users and 1 otherwise. A non-VIP user choosing 3 sees
				// "+" followed by 3 × arrow_value.
				gift_charm.setText("+" + (DoveboxApp.getInstance().getCurrentUser().vip_flag==1?30:1)*change * context.getResources().getInteger(R.integer.arrow_value));

				gift_points.setText("+"+change*present.getPoints());

				if (present.getTuhao_value()>0) {
					// The cast binds before the multiply, so a value of 12.7 with a count of 3
					// becomes 12 × 3 = 36, shown as "+36".
					gift_money.setText("+" + (int)present.getTuhao_value() * change);
				} else {
					gift_money.setText("+" + (int) present.present_price * change);
				}
				StringBuffer stringBuffer = new StringBuffer();
				// Recomputes the cost text the same way as at creation, using the new count in
				// place of giftCount.
				stringBuffer.append("需").append(NumberFormat.getInstance().format(present.present_price * change)).append(((SendgiftAccostActivity) context).getCurrencyName(present.price_type));

				bedpoint.setText(stringBuffer.toString());
			}
		});

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // Reported for both buttons with whatever count is current, including the default
                // of 1.
                AppUtils.reportEventWithParam("gift_number_no" , "gift_number_" + giftCount);

				switch (v.getId()) {
				case R.id.cancel:
					break;
				case R.id.confirm:
					// The index listener receives only the anonymous flag; the checked listener then
					// gets the count (1 unless it was adjusted) and sends the gift.
					if(indexListener!=null){
						indexListener.onIndex(iv_anony.isSelected() ? 1 : 0);
					} if (checkedListener!=null) {
	                    checkedListener.onChecked(giftCount,iv_anony.isSelected());
	                }
					break;
				}
				// Both buttons close the dialog after their work.
				dialog.dismiss();
			}
		};

		mView.findViewById(R.id.cancel).setOnClickListener(listener);
		mView.findViewById(R.id.confirm).setOnClickListener(listener);

		dialog.show();
	}
	/**
	 * The confirm label is always replaced by the goto_login string. Confirm calls the optional
	 * listener but leaves the dialog open, and cancel only dismisses it.
	 */
	public static Dialog createGotoLoginDialog(final Context context,
			String title, String content, int confirm,
			final ConfirmListener confirmListener,
			final EventListener2 cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.title)).setText(title);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		((TextView) mView.findViewById(R.id.confirm))
				.setText(R.string.goto_login);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;

	}
	/**
	 * The caller supplies both labels. Confirm calls the optional listener and then closes the
	 * dialog, while cancel closes it without calling anything.
	 */
	public static Dialog createTwoButtonDialog(final Context context,
			String content, String confirm, String cancel,
			final ConfirmListener confirmListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		((TextView) mView.findViewById(R.id.confirm)).setText(confirm);
		((TextView) mView.findViewById(R.id.cancel)).setText(cancel);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
				// dismiss() followed by cancel() also triggers an OnCancelListener set by the
				// caller, so that listener fires on confirm but not on the cancel button.
				dialog.dismiss();
				dialog.cancel();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;

	}

	/**
	 * Ad variant with its own layout and a width of two thirds of the screen: 1080 px gives 720
	 * px. Its buttons behave like those of createTwoButtonDialog.
	 */
	public static Dialog createAdDialog(final Context context,
										String content,
										final ConfirmListener confirmListener,
										final EventListener2 cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button_ad, null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		dialog.setContentView(mView);

		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = 2 * DoveboxApp.screenWidth / 3;// 设置宽度
		dialog.getWindow().setAttributes(p);

		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
				dialog.dismiss();
				dialog.cancel();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;

	}

	/**
	 * Both buttons call their optional listener first and then close the dialog, so each listener
	 * runs while the dialog is still showing.
	 */
	public static Dialog createCustomTwoButtonDialog(final Context context,
			String title, String content, int color, String confirm,
			final ConfirmListener confirmListener, String cancel,
			final EventListener2 cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.title)).setText(title);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		((TextView) mView.findViewById(R.id.confirm)).setText(confirm);
		((TextView) mView.findViewById(R.id.cancel)).setText(cancel);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
				dialog.dismiss();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onEvent();
				}
				dialog.dismiss();
			}
		});
		return dialog;

	}

	/**
	 * An empty title or content leaves the layout's own text in place. The confirm click calls the
	 * listener but does not close the dialog, so the listener or the back key has to close it.
	 */
	public static Dialog createOneButtonDialog(final Context context,
			String title, String content, int confirm,
			final ConfirmListener confirmListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_one_button,
				null, false);

		dialog.setContentView(mView);
		setDialogWidth(dialog);
		if (!TextUtils.isEmpty(title)) {
			((TextView) mView.findViewById(R.id.title)).setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			((TextView) mView.findViewById(R.id.message)).setText(content);
		}
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
			}
		});
		return dialog;
	}

	/**
	 * Has no buttons wired, so only back, outside touch as set by the theme, or the caller can
	 * close it.
	 */
	public static Dialog createTitleContentDialog(final Activity context, String content, String title) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = context.getLayoutInflater();
		View mView = inflater.inflate(R.layout.view_dialog_with_title_content,
				null, false);
        // The title view is hidden before the text is set, and the text set below does not change
        // that visibility.
        mView.findViewById(R.id.title).setVisibility(View.GONE);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		if (!TextUtils.isEmpty(title)) {
			((TextView) mView.findViewById(R.id.title)).setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			((TextView) mView.findViewById(R.id.message)).setText(content);
		}
		return dialog;
	}

	/**
	 * Shows at once. onClickListener is called without a null check, so it is required, and a null
	 * title keeps the layout's title text.
	 */
	public static void showConfirmDialog(final Context context, String title, String content,
			final DialogInterface.OnClickListener onClickListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		if (title != null) {
			((TextView) mView.findViewById(R.id.title)).setText(title);
		}
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener gets the dialog and BUTTON_POSITIVE while the dialog is still
				// showing; the close happens afterwards.
				onClickListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				dialog.dismiss();
				dialog.cancel();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The confirm view, relabelled with a literal, only closes the dialog. The cancel view, also
	 * relabelled, is the one that reports BUTTON_POSITIVE to the listener.
	 */
	public static void showContinuePlayDialog(final Context context, String title, String content,
			final DialogInterface.OnClickListener onClickListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		if (title != null) {
			((TextView) mView.findViewById(R.id.title)).setText(title);
		}
		dialog.setContentView(mView);
		dialog.setCancelable(true);
		setDialogWidth(dialog);
		TextView confirm = (TextView)mView.findViewById(R.id.confirm);
		confirm.setText("继续播");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog.cancel();
			}
		});
		TextView cancel = (TextView)mView.findViewById(R.id.cancel);
		cancel.setText("是的");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The positive callback comes from the cancel-side view, and it is followed by
				// dismiss() only.
				onClickListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Sets only the window width, to four fifths of DoveboxApp.screenWidth with the multiply done
	 * first: 1080 px gives 864 px. The height is left to the theme and the content.
	 */
	private static void setDialogWidth(Dialog dialog) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = 4 * DoveboxApp.screenWidth / 5;// 设置宽度
		window.setAttributes(p);
	}

	/**
	 * Only the confirm button reaches the listener. Cancel closes the dialog with dismiss() and
	 * cancel().
	 */
	public static void showTwoButtonConfirm(final Context context,
			String title, String content, final DialogInterface.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		if (title != null) {
			((TextView) mView.findViewById(R.id.title)).setText(title);
		}
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				dialog.dismiss();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Confirm is relabelled with a fixed literal and reports BUTTON_POSITIVE before closing.
	 * Cancel only closes the dialog.
	 */
	public static void showRecoverPasswordDialog(final Context context, String content,
			final DialogInterface.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		((TextView) mView.findViewById(R.id.confirm)).setText("找回密码");
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				dialog.dismiss();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Both buttons report to the listener, BUTTON_POSITIVE or BUTTON_NEGATIVE, and then close the
	 * dialog. The dialog is shown before the method returns.
	 */
	public static void showTwoButtonWithTexts(final Context context,
			String content, String confirmText, String cancelText,
			final DialogInterface.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		TextView tv = (TextView) mView.findViewById(R.id.confirm);
		tv.setText(confirmText);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				dialog.dismiss();
			}
		});
		tv = (TextView) mView.findViewById(R.id.cancel);
		tv.setText(cancelText);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The same layout and callbacks as showTwoButtonWithTexts, but neither button closes the
	 * dialog. The listener has to dismiss it through the DialogInterface it receives.
	 */
	public static Dialog createTwoButtonWithTexts(final Context context,
			String content, String confirmText, String cancelText,
			final DialogInterface.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		TextView tv = (TextView) mView.findViewById(R.id.confirm);
		tv.setText(confirmText);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
			}
		});
		tv = (TextView) mView.findViewById(R.id.cancel);
		tv.setText(cancelText);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
			}
		});
		return dialog;
	}

    /**
     * Shows the dialog before returning it. Both buttons report their BUTTON_ constant and then
     * call dismiss() and cancel().
     */
    public static Dialog createReloginWarnDialog(final Context context,
            String content, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.view_dialog_for_relogin_warn,
                null, false);
        ((TextView) mView.findViewById(R.id.message)).setText(content);
        dialog.setContentView(mView);
        setDialogWidth(dialog);
        mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                dialog.dismiss();
                dialog.cancel();
            }
        });
        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

	/**
	 * Confirm reports BUTTON_POSITIVE and then closes the dialog. Cancel only closes it, without
	 * telling the listener.
	 */
	public static void showSimpleConfirm(final Context context,
			String content, final DialogInterface.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				dialog.dismiss();
			}
		});
        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
		dialog.show();
	}

    /**
     * Like showSimpleConfirm, with a caller-supplied confirm label.
     */
    public static void showConfirmWithText(final Context context,
            String content, String confirmText, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
                null, false);
        ((TextView) mView.findViewById(R.id.message)).setText(content);
        dialog.setContentView(mView);
        setDialogWidth(dialog);
        ((TextView) mView.findViewById(R.id.confirm)).setText(confirmText);
        mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * A title or button of 0 keeps the layout's text, while content is always set. The confirm
	 * button closes the dialog, and so does a tap outside it.
	 */
	public static Dialog createResOneButtonDialog(final Context context,
			int layoutId, int title, int button, String content) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_one_button,
				null, false);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		if (title != 0) {
			((TextView) mView.findViewById(R.id.title)).setText(context.getString(title));
		}
		if (button != 0) {
			((TextView) mView.findViewById(R.id.confirm))
					.setText(context.getResources().getString(button));
		}
		((TextView) mView.findViewById(R.id.message)).setText(content);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Same layout as createResOneButtonDialog. The dialog is dismissed first and only then is the
	 * optional listener called.
	 */
	public static Dialog createResOneButtonDialogWithListener(
			final Context context, int layoutId, int title, int button,
			String content, final ConfirmListener confirmListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_one_button,
				null, false);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		if (title != 0) {
			((TextView) mView.findViewById(R.id.title)).setText(context.getString(title));
		}
		if (button != 0) {
			((TextView) mView.findViewById(R.id.confirm))
					.setText(context.getResources().getString(button));
		}
		((TextView) mView.findViewById(R.id.message)).setText(content);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
			}
		});
		return dialog;
	}

	/**
	 * Confirm closes the dialog and then finishes the activity argument, which can be a different
	 * object from the context the dialog was built with.
	 */
	public static Dialog createActivityOneButtonDialog(
			final Context context, final Activity activity, int layoutId, int title,
			int button, String content) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_one_button,
				null, false);

		dialog.setContentView(mView);
		setDialogWidth(dialog);
		if (title != 0) {
			((TextView) mView.findViewById(R.id.title)).setText(context.getString(title));
		}
		((TextView) mView.findViewById(R.id.message)).setText(content);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
		return dialog;
	}

	/**
	 * The tips view opens WebViewInfoActivity with no extras and then closes the dialog. Confirm
	 * only closes it.
	 */
	public static Dialog createLevelWarnDialog(final Context context,
			int layoutId, int title, int button, String content) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(
				R.layout.view_dialog_level_warn, null, false);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		if (title != 0) {
			((TextView) mView.findViewById(R.id.title)).setText(context.getString(title));
		}
		((TextView) mView.findViewById(R.id.message)).setText(content);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mView.findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, WebViewInfoActivity.class));
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Both listeners are called without null checks, so both are required. Only the message text
	 * is taken from the arguments.
	 */
	public static Dialog createMessageTwoButtonDialog(Context context,
			String title, String message, int button,
			final ConfirmListener confirmListener,
			final EventListener2 cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(message);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmListener.confirmListener();
				dialog.dismiss();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelListener.onEvent();
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Confirm calls the listener without a null check and without closing the dialog, so the
	 * listener must dismiss it. Cancel only dismisses.
	 */
	public static Dialog createImageConfirmDialog(Context context, String title,
			String message, int icon, String button,
			final ConfirmListener confirmListener,
			final EventListener2 cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_twobutton_icon,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(message);
		((TextView) mView.findViewById(R.id.confirm)).setText(button);
		((ImageView) mView.findViewById(R.id.image)).setImageResource(icon);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmListener.confirmListener();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * A positive icon id is shown, while 0 or less hides the image view. Confirm calls the
	 * listener and leaves the dialog open; cancel only dismisses.
	 */
	public static Dialog createImageTwoButtonDialog(Context context, String title, String message, int icon,
			               String confirm, String cancel, final ConfirmListener confirmListener, final EventListener2 cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_twobutton_icon,
				null, false);
		((TextView) mView.findViewById(R.id.message)).setText(message);
		((TextView) mView.findViewById(R.id.confirm)).setText(confirm);
		((TextView) mView.findViewById(R.id.cancel)).setText(cancel);
		if (icon > 0) {
			((ImageView) mView.findViewById(R.id.image)).setImageResource(icon);
		} else {
			mView.findViewById(R.id.image).setVisibility(View.GONE);
		}
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmListener.confirmListener();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Resolves the content string resource and delegates, so content must be a valid string id.
	 */
	public static Dialog createResDialog(final Context context, int layoutId,
			int title, int button, int content) {
		return createResOneButtonDialog(context, layoutId, title, button,
				context.getString(content));
	}

	/**
	 * A null or empty content keeps the layout's default message.
	 */
	public static Dialog createLoadingDialog(final Context context, String content) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(
				R.layout.view_dialog_loading_with_content, null, false);
		if (!TextUtils.isEmpty(content)) {
			((TextView) mView.findViewById(R.id.message)).setText(content);
		}
		dialog.setContentView(mView);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes volume up, volume down and search, so they do nothing
				// while the dialog is up. Any other key, back included, returns false and keeps
				// the dialog's normal handling.
				switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					return true;
				case KeyEvent.KEYCODE_SEARCH:
					return true;
				}
				return false;
			}
		});
		return dialog;
	}

	/**
	 * The listener receives the index of the tapped item, and AlertDialog closes itself after an
	 * item click. A null title shows no title.
	 */
	public static Dialog createChoiceDialog(final Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(null);
		builder.setTitle(title);
		builder.setItems(items, onClickListener);
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * 选择生日的dialog
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Dialog showBirthdayDialog(Context context,
			final TextView textView, final ClickListener listener) {
		// A null context yields null. For any other context the method returns a DatePickerDialog
		// without showing it.
		if (context == null) {
			return null;
		}
		DatePickerDialog dialog = null;
		// Non-empty text is expected as year-month-day separated by "-". Fewer than three parts,
		// non-numeric parts, or a day part shorter than two characters throw.
		String birthday = textView.getText().toString().trim();
		Calendar cal = Calendar.getInstance();
		final int currentYear = cal.get(Calendar.YEAR);
		final int currentMonth = cal.get(Calendar.MONTH);
		final int currentDay = cal.get(Calendar.DAY_OF_MONTH);

		// The defaults are used when the TextView is empty: year 1990, zero-based month 1 and day
		// 1.
		int year = 1990, month = 1, day = 1;
		if (!TextUtils.isEmpty(birthday)) {
			String[] birthdays = birthday.split("-");
			year = Integer.valueOf(birthdays[0]);
			// Converts the 1-based month to the picker's 0-based index and clamps it into 0..11.
			// "13" becomes 12 and then 11, and "00" becomes -1 and then 0.
			month = Integer.valueOf(birthdays[1]) - 1;
			month = month >= 0 ? month : 0;
			month = month <= 11 ? month : 11;

			// Only the first two characters of the third part are parsed, so anything after a
			// two-digit day is ignored.
			day = Integer.valueOf(birthdays[2].substring(0, 2));
		}
		final StringBuffer currentDate = new StringBuffer();

		// 限制为至少16年前的日期
		year = year > currentYear - 16 ? currentYear - 16 : year;
		month = year == currentYear - 16 ? (month > currentMonth ? currentMonth
				: month)
				: month;
		day = year == currentYear - 16 && month == currentMonth ? (day > currentDay ? currentDay
				: day)
				: day;
		dialog = createDatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Formats the picked date as year-MM-DD. A zero-based month of 8 gives "09" and 9
				// gives "10", and day 7 gives "07".
				String yearStr = "" + year;
				String monthStr = monthOfYear < 9 ? "0" + (monthOfYear + 1)
						: (monthOfYear + 1) + "";
				String dayOfMonthStr = dayOfMonth < 10 ? "0" + dayOfMonth
						: dayOfMonth + "";

				// The same buffer is reused for every set event, so it is cleared before the new
				// date is appended.
				currentDate.delete(0, currentDate.length());
				currentDate.append(yearStr).append("-").append(monthStr)
						.append("-").append(dayOfMonthStr);
				textView.setText(currentDate.toString());
				// Called without a null check after the TextView is updated, so the listener is
				// required and sees the new text.
				listener.onClick();
			}
		}, year, month, day);
		// init sets the picker to the clamped date and installs a listener that runs on every
		// change the user makes.
		dialog.getDatePicker().init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {

				// Any date later than the 16-year limit snaps back to exactly the limit date and
				// shows a warning. With the limit at Y-16, month 5, day 15, choosing Y-16, month
				// 5, day 20 triggers the third branch.
				if (year > currentYear - 16) {
					view.updateDate(currentYear - 16, currentMonth,
							currentDay);
					ToastUtil.show(R.string.user_year_warn);
				} else if (year == currentYear - 16
						&& monthOfYear > currentMonth) {
					view.updateDate(currentYear - 16, currentMonth,
							currentDay);
					ToastUtil.show(R.string.user_year_warn);
				} else if (year == currentYear - 16
						&& monthOfYear == currentMonth
						&& dayOfMonth > currentDay) {
					view.updateDate(currentYear - 16, currentMonth,
							currentDay);
					ToastUtil.show(R.string.user_year_warn);
				}
			}
		});
		// Runs before the title is set; it only alters the inner picker's layout width.
		adjustDatePickerWidth(dialog);
		dialog.setTitle(context.getString(R.string.chose_birthday));
		return dialog;
	}

	public static DatePickerDialog createDatePickerDialog(Context context,
			DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		DatePickerDialog dialog = new DatePickerDialog(context, callBack, year, monthOfYear, dayOfMonth);
		return dialog;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void adjustDatePickerWidth(DatePickerDialog datePickerDialog) {
		View datePicker = null;
		// Scans DatePicker's own fields by reflection for one whose type's simple name is
		// NumberPicker. setAccessible lets private fields be read.
		Field fields[] = DatePicker.class.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			// The loop does not stop at the first match, so the last matching field wins. A
			// platform whose DatePicker has no such field leaves datePicker null and nothing
			// changes.
			if (field.getType().getSimpleName().equals("NumberPicker")) {
				try {
					// A failed read is swallowed by the empty catch, leaving datePicker as it was.
					datePicker = (View) field.get(datePickerDialog
							.getDatePicker());
				} catch (Exception e) {
				}
			}
		}
		if (datePicker != null) {
			// Measuring with 0, 0 passes UNSPECIFIED specs, so the measured width is the view's
			// natural width. Scaling by 1.3 turns 200 px into 260 px.
			datePicker.measure(0, 0);
			float scale = 1.3f;
			LayoutParams params = datePicker.getLayoutParams();
			// Writes into the view's existing layout params; no layout request is issued here.
			params.width = (int) (datePicker.getMeasuredWidth() * scale);
		}

	}

	/**
	 * The caller supplies the content view, which must contain tv_add_blacklist, tv_report and
	 * tv_cancel. Every click goes to the listener, and the dialog does not close itself.
	 */
	public static Dialog createUserOptionDialog(final Context context, View mView,
			final View.OnClickListener listener) {

		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);

		dialog.setContentView(mView);

		mView.findViewById(R.id.tv_add_blacklist).setOnClickListener(listener);
		mView.findViewById(R.id.tv_report).setOnClickListener(listener);
		mView.findViewById(R.id.tv_cancel).setOnClickListener(listener);

		setDialogWidth(dialog);
		return dialog;
	}

    /**
     * A no-op click handler for the OK button; AlertDialog closes itself after a button click, so
     * OK just closes the dialog.
     */
    private static DialogInterface.OnClickListener defaultListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {

        }
    };

	/**
	 * message is a string resource id used as the title, and 0 means no title. With showQuits, OK
	 * runs exitApp, so the context must then be an Activity.
	 */
	public static Dialog createAlertDialog(final Context context, int message, String content, boolean showQuits) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setIcon(0);
	    if (message != 0) {
	        builder.setTitle(message);
	    }
	    builder.setMessage(content);

	    if (showQuits) {
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            exitApp((Activity) context);
                        }
                    });
	    } else {
	        builder.setPositiveButton(android.R.string.ok, defaultListener);
	    }

	    return builder.create();
	}

    /**
     * Adds one inflated button per RecType, in list order, each labelled with type_desc and
     * sharing the one listener. The listener tells them apart by tag.
     */
    public static Dialog createUpRankDialog(Context context, List<RecType> recTypeList, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.title_message_dialog);

        LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_up_rank, null, false);

        for (RecType type : recTypeList) {
            View buy_button_layout = LayoutInflater.from(context).inflate(R.layout.btn_buyposition_layout, null);
            Button buy_button = (Button) buy_button_layout.findViewById(R.id.btn_base);
            buy_button.setText(type.type_desc);
            // Adding to 0l widens type_id to long, so the tag is a Long: type_id 3 is stored as 3L
            // and must be read back as Long.
            buy_button.setTag(0l + type.type_id);
            buy_button.setOnClickListener(listener);
            mView.addView(buy_button_layout);
        }

        // A 30dp empty view appended after the buttons, as padding below the last one.
        View guideTop = new View(context);
        guideTop.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(30)));
        mView.addView(guideTop);

        dialog.setContentView(mView);
        setDialogWidth(dialog);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Returns null for a null activity. Every option, cancel included, goes to the listener, and
     * the dialog does not close itself.
     */
    public static Dialog createChatMoreOptionDialog(Activity activity, View.OnClickListener listener) {
        if (activity == null) {
            return null;
        }

        final Dialog dialog = new Dialog(activity, R.style.title_message_dialog);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View mView = inflater.inflate(R.layout.view_dialog_chat_more_option, null, false);
        mView.findViewById(R.id.tv_clear_history).setOnClickListener(listener);
        mView.findViewById(R.id.tv_add_blacklist).setOnClickListener(listener);
        mView.findViewById(R.id.tv_report).setOnClickListener(listener);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(listener);

        dialog.setContentView(mView);
        setDialogWidth(dialog);

        return dialog;
    }

    /**
     * Returns null for a null activity. Builds the seven-day login reward grid, lets the user
     * claim the current day once, and reports the claimed index to the handler.
     */
    public static Dialog createLoginAwardDialog(final Activity activity, LoginAwardData loginAwardData, final Handler handler) {
        if (activity == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.login_award_dialog);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View mView = null;

        // 会员/非会员
        if (loginAwardData.data.vip_flag) {
            // VIP users get their own layout carrying the extra-points text. Others get a layout
            // whose become_vip link opens the VIP web page.
            mView = inflater.inflate(R.layout.new_vip_dialog_login_award, null, false);

            // A null or empty description is replaced by "" so setText below always receives a
            // string.
            if (TextUtils.isEmpty(loginAwardData.data.vip_desc)) {
                loginAwardData.data.vip_desc = "";
            }

            TextView tv_vip_desc = (TextView) mView.findViewById(R.id.vip_extra_point);
            tv_vip_desc.setText(loginAwardData.data.vip_desc);
        } else {
            mView = inflater.inflate(R.layout.new_view_dialog_login_award, null, false);
            TextView become_vip = (TextView) mView.findViewById(R.id.become_vip);
            become_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					CommonUtil.goToWeb(activity, Constants.CLICK_USER_VIP, "UserVip");
                }
            });
        }

        // Index of the day that can be claimed now. It stays 0 when no item is both unreceived and
        // current.
        int count = 0; // 当天可领取的是第几天

        RelativeLayout award_bg1 = (RelativeLayout) mView.findViewById(R.id.award_bg_first);
        RelativeLayout award_bg2 = (RelativeLayout) mView.findViewById(R.id.award_bg_second);
        RelativeLayout award_bg3 = (RelativeLayout) mView.findViewById(R.id.award_bg_three);
        RelativeLayout award_bg4 = (RelativeLayout) mView.findViewById(R.id.award_bg_four);
        RelativeLayout award_bg5 = (RelativeLayout) mView.findViewById(R.id.award_bg_five);
        RelativeLayout award_bg6 = (RelativeLayout) mView.findViewById(R.id.award_bg_six);
        RelativeLayout award_bg7 = (RelativeLayout) mView.findViewById(R.id.award_bg_seven);
        // The four arrays hold the seven day slots in order, so slot i of every array belongs to
        // item i.
        final RelativeLayout[] award_bg_array = new RelativeLayout[]{award_bg1, award_bg2, award_bg3, award_bg4, award_bg5, award_bg6, award_bg7};

        ImageView award_flag1 = (ImageView) mView.findViewById(R.id.award_flag_first);
        ImageView award_flag2 = (ImageView) mView.findViewById(R.id.award_flag_second);
        ImageView award_flag3 = (ImageView) mView.findViewById(R.id.award_flag_three);
        ImageView award_flag4 = (ImageView) mView.findViewById(R.id.award_flag_four);
        ImageView award_flag5 = (ImageView) mView.findViewById(R.id.award_flag_five);
        ImageView award_flag6 = (ImageView) mView.findViewById(R.id.award_flag_six);
        ImageView award_flag7 = (ImageView) mView.findViewById(R.id.award_flag_seven);
        final ImageView[] award_flag_array = new ImageView[]{award_flag1, award_flag2, award_flag3, award_flag4, award_flag5, award_flag6, award_flag7};

        TextView award_point1 = (TextView) mView.findViewById(R.id.award_point_first);
        TextView award_point2 = (TextView) mView.findViewById(R.id.award_point_second);
        TextView award_point3 = (TextView) mView.findViewById(R.id.award_point_three);
        TextView award_point4 = (TextView) mView.findViewById(R.id.award_point_four);
        TextView award_point5 = (TextView) mView.findViewById(R.id.award_point_five);
        TextView award_point6 = (TextView) mView.findViewById(R.id.award_point_six);
        TextView award_point7 = (TextView) mView.findViewById(R.id.award_point_seven);
        TextView[] award_point_array = new TextView[]{award_point1, award_point2, award_point3, award_point4, award_point5, award_point6, award_point7};

        TextView day1 = (TextView) mView.findViewById(R.id.day_first);
        TextView day2 = (TextView) mView.findViewById(R.id.day_second);
        TextView day3 = (TextView) mView.findViewById(R.id.day_three);
        TextView day4 = (TextView) mView.findViewById(R.id.day_four);
        TextView day5 = (TextView) mView.findViewById(R.id.day_five);
        TextView day6 = (TextView) mView.findViewById(R.id.day_six);
        TextView day7 = (TextView) mView.findViewById(R.id.day_seven);
        TextView[] day_array = new TextView[]{day1, day2, day3, day4, day5, day6, day7};

        final ImageView[] iv_anim_array = new ImageView[]{(ImageView) mView.findViewById(R.id.first_anim_iv), (ImageView) mView.findViewById(R.id.second_anim_iv),
                (ImageView) mView.findViewById(R.id.three_anim_iv), (ImageView) mView.findViewById(R.id.four_anim_iv), (ImageView) mView.findViewById(R.id.five_anim_iv),
                (ImageView) mView.findViewById(R.id.six_anim_iv), (ImageView) mView.findViewById(R.id.seven_anim_iv)};

        // At most seven items are read. Extra items are ignored, and fewer than seven leave the
        // remaining slots with their layout defaults.
        for (int i = 0, size = loginAwardData.data.item.size(); i < size; i++) {
            if (i >= 7) {
                break;
            }

            LoginAwardData.Item item = loginAwardData.data.item.get(i);
            // Only type 0 items get their count written with the points suffix. Other types keep
            // the layout's text.
            if (item.type == 0) {
                award_point_array[i].setText(item.count + "床点");
            }

            // A received day shows its flag. Otherwise a current day is highlighted, its flag
            // hidden and its index stored; if several items are current, the last one wins.
            if (item.receive_flag) {
                award_flag_array[i].setVisibility(View.VISIBLE);
            } else if (item.now_flag) {
                award_bg_array[i].setBackgroundResource(R.drawable.bg_highlight);
                award_flag_array[i].setVisibility(View.INVISIBLE);
                count = i;
            }

            day_array[i].setText("第" + item.day + "天");
        }

        // Copied into a final local so the click listener can use it.
        final int index = count;
        final View contentView = mView;
        TextView get_award = (TextView) mView.findViewById(R.id.get_award);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_anim_array[index].setVisibility(View.VISIBLE);
                award_flag_array[index].setVisibility(View.VISIBLE);
                // Disabling get_award and removing the day's own listener allow only one claim per
                // dialog.
                contentView.findViewById(R.id.get_award).setEnabled(false);
                award_bg_array[index].setOnClickListener(null);
                // The handler receives the claimed day index as the message's what, for example 3
                // when days 0 to 2 were already received.
                handler.sendEmptyMessage(index);
            }

        };
        get_award.setOnClickListener(listener);
        // Both the claim button and the highlighted day slot trigger the same claim.
        award_bg_array[count].setOnClickListener(listener);

        dialog.setContentView(mView);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The window is sized to the full stored screen size so the reward screen covers
        // everything.
        p.width = DoveboxApp.screenWidth;
        p.height = DoveboxApp.screenHeight;
        dialog.getWindow().setAttributes(p);

        return dialog;
    }
	/**
	 * Default share sheet: no share_to_card entry, the bottom-sheet style and type 0.
	 */
	public static Dialog createDefaultShareDialog(final Activity context, final View.OnClickListener listener) {
        return createShareDialogWithFlags(context, listener, false, false);
	}

    /**
     * Same as createShareDialogWithType with type 0.
     */
    public static Dialog createShareDialogWithFlags(final Activity context, final View.OnClickListener listener, boolean needShareToCard, boolean isPopupStyle) {
        return createShareDialogWithType(context, listener, needShareToCard, isPopupStyle, 0);
    }

    /**
     * @param type 0：没有分享到大厅；1：有分享到大厅；2：另一种分享布局
     */
    public static Dialog createShareDialogWithType(final Activity context, final View.OnClickListener listener, boolean needShareToCard, boolean isPopupStyle, int type) {
        // Returns null for a null activity. Type 1 uses the live layout and reveals share_to_hall,
        // type 2 uses the alternate layout, and any other value uses the default one.
        if (context == null) {
            return null;
        }

        View mView = null;
        if (type == 1) {
            mView = context.getLayoutInflater().inflate(R.layout.dialog_live_share_layout, null);
        }else if(type==2){
            mView = context.getLayoutInflater().inflate(R.layout.dialog_new_share_layout_02, null);
        } else {
            mView = context.getLayoutInflater().inflate(R.layout.dialog_new_share_layout, null);
        }

        // share_to_card is revealed and wired only on request; otherwise it keeps the layout's
        // visibility and no listener.
        if (needShareToCard) {
            mView.findViewById(R.id.share_to_card).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.share_to_card).setOnClickListener(listener);
        }

        if (type == 1) {
            mView.findViewById(R.id.share_to_hall).setVisibility(View.VISIBLE);
        }
        mView.findViewById(R.id.share_to_wx_friends).setOnClickListener(listener);
        mView.findViewById(R.id.share_to_wx_friend).setOnClickListener(listener);
        // share_to_phone_friend is wired only for type 0, so other types never send its clicks to
        // the listener.
        if (type == 0) {
            mView.findViewById(R.id.share_to_phone_friend).setOnClickListener(listener);
        }
        // share_to_hall is wired for every type, so each of the three layouts must contain it,
        // even though only type 1 makes it visible.
        mView.findViewById(R.id.share_to_hall).setOnClickListener(listener);
        mView.findViewById(R.id.share_to_wb).setOnClickListener(listener);
        mView.findViewById(R.id.btn_cancel).setOnClickListener(listener);

        Dialog dialog = null;
        // The popup style uses a different theme and, further down, turns off cancel on outside
        // touch.
        if (isPopupStyle) {
            dialog = new Dialog(context, R.style.popupwindow_dialog);
        } else {
            dialog = new Dialog(context, R.style.choose_photo_dialog);
        }
        dialog.setContentView(mView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 底部
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();

        // 设置显示位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        if (isPopupStyle) {
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }

    /**
     * Returns null for a null activity. Save and report go to the listener, while cancel is
     * handled here and only closes the dialog.
     */
    public static Dialog createPreviewPhotoDialog(Activity activity, View.OnClickListener listener, boolean dontReport) {
    	if (activity == null) {
            return null;
        }

        final Dialog dialog = new Dialog(activity, R.style.title_message_dialog);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View mView = inflater.inflate(R.layout.view_dialog_preview_photo_option, null, false);
        mView.findViewById(R.id.tv_save).setOnClickListener(listener);
        mView.findViewById(R.id.tv_report).setOnClickListener(listener);
        // With dontReport, the report option and its divider are hidden, so only save and cancel
        // remain.
        if (dontReport) {
        	mView.findViewById(R.id.iv_report_line).setVisibility(View.GONE);
        	mView.findViewById(R.id.tv_report).setVisibility(View.GONE);
        }
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(mView);
        setDialogWidth(dialog);

        return dialog;
    }

    /**
     * Four share buttons, all sent to the listener. The sheet closes itself only on an outside
     * touch.
     */
    public static Dialog createShareFourDialog(Activity context, View.OnClickListener listener) {

        View mView = context.getLayoutInflater().inflate(R.layout.dialog_share_four, null);

        mView.findViewById(R.id.btn_wx_friends_circle).setOnClickListener(listener);
        mView.findViewById(R.id.btn_share_wx_friends).setOnClickListener(listener);
        mView.findViewById(R.id.btn_share_qq_zone).setOnClickListener(listener);
        mView.findViewById(R.id.btn_share_sina_weibo).setOnClickListener(listener);
        // 创建对象
        final Dialog dialog = new Dialog(context, R.style.choose_photo_dialog);
        dialog.setContentView(mView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 底部
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();

        // 设置显示位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * A top-anchored popup for choosing a broadcast filter. Its check marks follow HallFragment's
     * static hallMode and showAllFlag rather than the row that was clicked.
     */
    public static Dialog createBroadcastChooseDialog(Context context, final int mode, final ClickListener listener) {

        // 创建对象
        final Dialog dialog = new Dialog(context, R.style.popupwindow_dialog_with_border);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.view_diaglog_choose_broadcast_2, null, false);

        final View all_broadcast = mView.findViewById(R.id.all_broadcast);
        final View systemnm_broadcast = mView.findViewById(R.id.systenm_broadcast);
        final View my_broadcast = mView.findViewById(R.id.my_broadcast);
        final View atme_broadcast = mView.findViewById(R.id.atme_broadcast);

        final ImageView iv_right_all = (ImageView) mView.findViewById(R.id.iv_right_all);
        final ImageView iv_right_system = (ImageView) mView.findViewById(R.id.iv_right_system);
        final ImageView iv_right_my = (ImageView) mView.findViewById(R.id.iv_right_my);
        final ImageView iv_right_atme = (ImageView) mView.findViewById(R.id.iv_right_atme);

        final List<View> viewList =  new ArrayList<View>();
        viewList.add(all_broadcast);
        viewList.add(systemnm_broadcast);
        viewList.add(my_broadcast);
        viewList.add(atme_broadcast);

        final List<ImageView> imageList =  new ArrayList<ImageView>();
        imageList.add(iv_right_all);
        imageList.add(iv_right_system);
        imageList.add(iv_right_my);
        imageList.add(iv_right_atme);

		// Modes 4 and above are shifted down by two, so 4 marks row 2 and 5 marks row 3. A value
		// that still falls outside 0..3 marks no row.
		int tempMode = HallFragment.hallMode;
		if (tempMode >= 4) {
			tempMode -= 2;
		}
		for (int i = 0; i < imageList.size(); i++) {
			if (i == tempMode) {
				imageList.get(i).setVisibility(View.VISIBLE);
			} else {
				imageList.get(i).setVisibility(View.INVISIBLE);
			}
		}

        if (!HallFragment.showAllFlag) {
            if (imageList.get(imageList.size() - 1) != null && imageList.get(imageList.size() - 1).getVisibility() == View.VISIBLE) {
                HallFragment.showAllFlag = false;
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All four rows call the same no-argument listener, so the listener learns nothing
                // about which row was tapped.
                switch (v.getId()) {

                case R.id.all_broadcast:
                    listener.onClick();
                    break;
                case R.id.systenm_broadcast:
                    listener.onClick();
                    break;
                case R.id.my_broadcast:
                    listener.onClick();
                    break;
                case R.id.atme_broadcast:
                    listener.onClick();
                    break;
                }

                // Read after the listener runs, so a mode changed inside the listener decides
                // where the check mark moves.
                int currentMode = HallFragment.hallMode;
                for (int i = 0; i < imageList.size(); i++) {
                    if (currentMode == i) {
                        if (HallFragment.showAllFlag) {
                            // Only when showAllFlag is set and the mode is the third row: the mark
                            // moves back to the second row.
                            if (i == imageList.size() - 2) {
                                imageList.get(i).setVisibility(View.INVISIBLE);
                                imageList.get(i - 1).setVisibility(View.VISIBLE);
                                break;
                            }
                        }

                        imageList.get(i).setVisibility(View.INVISIBLE);
                        // From the last row, the mark moves back one row when showAllFlag is set
                        // and two rows otherwise. From any other row it moves to the next one.
                        // Modes outside 0..3 move nothing.
                        if (currentMode == (imageList.size() - 1)) {
                            if (HallFragment.showAllFlag) {
                                imageList.get(currentMode - 1).setVisibility(View.VISIBLE);
                            } else {
                                imageList.get(currentMode - 2).setVisibility(View.VISIBLE);
                            }
                        } else {
                            imageList.get(i + 1).setVisibility(View.VISIBLE);
                        }

                        break;
                    }
                }

                dialog.dismiss();
            }
        };

        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setOnClickListener(onClickListener);
        }

        dialog.setContentView(mView);
        Window window = dialog.getWindow();
        // This gravity is overwritten a few lines down. The one that applies is centred
        // horizontally at the top.
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();

        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // 50dp from the top and 140dp wide, converted to pixels for the current density.
        wl.y = CommonUtil.dpToPx(context, 50);
        wl.width = CommonUtil.dpToPx(context, 140);

        dialog.getWindow().setAttributes(wl);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        return dialog;
    }

	/**
	 * A VIP user sees an OK button and no tip. Everyone else sees a button that opens the VIP
	 * introduction page.
	 */
	public static Dialog createSpeedMatchDialog(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_speed_match_one_button, null, false);

        final TextView tv_get_more_chance = (TextView) mView.findViewById(R.id.tv_get_more_chance);
        TextView tv_tip = (TextView) mView.findViewById(R.id.tv_tip);

        // The user is read once at creation, so the click below decides with the VIP state as it
        // was when the dialog was built.
        final NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null && user.isVip()) {
            tv_get_more_chance.setText(context.getString(R.string.ok));
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_get_more_chance.setText(context.getString(R.string.speed_match_get_more));
            tv_tip.setVisibility(View.VISIBLE);
        }

        tv_get_more_chance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog always closes; the web page opens only for a missing or non-VIP user.
                if (user == null || !user.isVip()) {
                    CommonUtil.goToWeb(context, Constants.CLICK_VIP_INTRO, "VipIntro");
                }
            }
        });

        mView.findViewById(R.id.ivbtn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

		dialog.setContentView(mView);
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Six sevenths of the screen width with the multiply done first: 1050 px gives 900 px.
		p.width = 6 * DoveboxApp.screenWidth / 7;// 设置宽度
		dialog.getWindow().setAttributes(p);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;

    }

	/**
	 * Confirm opens the VIP question page and closes the dialog, while cancel only closes it.
	 */
	public static Dialog createNearbyVipDialog(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView) mView.findViewById(R.id.message)).setText(R.string.nearby_vip_tip);

		((TextView) mView.findViewById(R.id.confirm)).setText("火速开通");
		((TextView) mView.findViewById(R.id.cancel)).setText("算了吧");
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.goToWeb(context, Constants.CLICK_VIP_QUESTION, "VipQuestion");
				dialog.dismiss();
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;

	}

	/**
	 * The upload button closes the dialog and starts whatever handles ACTION_GO_TO_UPLOAD_AVATAR,
	 * passing the bundle's extras along.
	 */
	public static Dialog createUploadAvatarTipDialog(final Context context, final Bundle bundle) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_upload_avatar_tip, null, false);

        final TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        final TextView tv_upload = (TextView) mView.findViewById(R.id.tv_upload);
        final TextView tv_tip = (TextView) mView.findViewById(R.id.tv_tip);

        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Constants.ACTION_GO_TO_UPLOAD_AVATAR);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

		dialog.setContentView(mView);
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// A fixed size of 268 by 248 dp, converted to pixels for the current density.
		p.width = CommonUtils.dpToPx(268);
		p.height = CommonUtils.dpToPx(248);
		dialog.getWindow().setAttributes(p);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

    /**
     * Three menu entries, all sent to the listener. The popup is anchored at the top right and
     * closes on an outside touch or back.
     */
    public static Dialog createMallItemDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.popupwindow_dialog_with_border);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.view_dialog_choose_mall_item, null, false);

        mView.findViewById(R.id.delivery_address).setOnClickListener(listener);
        mView.findViewById(R.id.exchange_record).setOnClickListener(listener);
        mView.findViewById(R.id.withdraw_cash).setOnClickListener(listener);

        dialog.setContentView(mView);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.RIGHT | Gravity.TOP);

        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.y = CommonUtil.dpToPx(context, 50);
        // With RIGHT gravity the x offset is measured from the right edge, so the popup sits 12dp
        // in from the right and 50dp down.
        wl.x = CommonUtil.dpToPx(context, 12);

        dialog.getWindow().setAttributes(wl);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Close dismisses the dialog. Tapping the image opens the link and leaves the dialog up. The
     * image is loaded from the larger-size URL that MediaUrls derives from the photo path.
     */
    public static Dialog createLastActivityDialog(final Activity context,final String link,int mAdVersion,String mAdPhotoPath) {
        final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_last_new_activity, null);

        final ImageView close_pic= (ImageView) mView.findViewById(R.id.close_pic);
        ImageView ad_pic = (ImageView) mView.findViewById(R.id.ad_pic);


        close_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        ad_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonUtil.goToWeb(context, link, "BedBeromActivity");

            }
        });
        ImageLoader2.getInstance().displayImage(MediaUrls.biggerUrl(mAdPhotoPath), ad_pic, ImageOptions.getDefaultOptions());
        dialog.setContentView(mView);
        return dialog;
    }

	/**
	 * Same behaviour as showTwoButtonWithTexts but with a layout without the tip. Both buttons
	 * report to the listener and then close the dialog.
	 */
	public static void showTwoButtonNoTip(final Context context, String content, String confirmText, String cancelText,
			final DialogInterface.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_with_two_button_no_tip, null, false);
		((TextView) mView.findViewById(R.id.message)).setText(content);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		TextView tv = (TextView) mView.findViewById(R.id.confirm);
		tv.setText(confirmText);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				dialog.dismiss();
			}
		});
		tv = (TextView) mView.findViewById(R.id.cancel);
		tv.setText(cancelText);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * A full-screen dialog that ignores the normal cancel path and closes only through the key
	 * listener below or the caller.
	 */
	public static Dialog createWebviewDialog(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.dialog_webview,
				null, false);
		dialog.setContentView(mView);

		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = DoveboxApp.screenWidth;// 设置宽度
		p.height = DoveboxApp.screenHeight;// 设置高度
		dialog.getWindow().setAttributes(p);

		// With cancel disabled, back no longer closes the dialog by default, which is why the key
		// listener handles it.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				// Fires on the first back key event, usually the press, and returns false so the
				// event still reaches other handlers.
				if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null) {
					dialog.dismiss();
				}
				return false;
			}
		});

		return dialog;

	}

	/**
	 * Shows the test dialog right away and returns it. The activity is needed to restart itself
	 * and as the context for Login.
	 */
	public static Dialog createTestDialog(final Activity context, final FragmentManager child) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_test, null, false);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		final EditText content = (EditText) mView.findViewById(R.id.content);
		final View online = mView.findViewById(R.id.online);
		final View offline = mView.findViewById(R.id.offline);
		mView.findViewById(R.id.test_ip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The IP config fragment is shown through the given FragmentManager under the tag
				// test_ip.
				new TestIpConfigFragment().show(child, "test_ip");
			}
		});
		online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a logged-in user this opens Login and closes the dialog. With one, it
				// runs the logout routine and leaves the dialog open.
				if (DoveboxApp.getInstance().getCurrentUser()==null) {
					context.startActivity(new Intent(context, Login.class));
					dialog.dismiss();
				}else {
					LogoutHandler.onExitOperate();
				}
			}
		});
		offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = content.getText().toString();
				// A non-empty field turns offline mode on and any text becomes the URL. An empty
				// field turns it off and stores "".
				ConfigGlobal.BED_OFFLINE = !TextUtils.isEmpty(text);
				ConfigGlobal.BED_OFFLINE_URL = text;
				ToastUtil.show(context, "热加载缓存已清除");
				// Restarts the screen by starting its own intent and then finishing, so the new
				// ConfigGlobal values are picked up by the fresh instance.
				context.startActivity(context.getIntent());
				context.finish();
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * Tears the app down in order: broadcast the close action, clear caches, set RESULT_OK,
	 * finish, prepare and release app resources, and finally kill the process.
	 */
	private static void exitApp(Activity context) {
	    context.sendBroadcast(new Intent("ACTION_BED_NEW_GIFT_CLOSE"));
	    AppCleaner.clearAll();
		context.setResult(Activity.RESULT_OK);
	    context.finish();
	    DoveboxApp app = DoveboxApp.getInstance();
	    app.prepareExit();
	    app.releaseResources();
	    // Must stay last. Killing the process ends everything, so no step after it would run.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 选择daily，week，month 请提前reset好text
	 * @param listType true:charm,fasle:rich
	 */
	public static Dialog createRankTypeDialog(final Context context,
			boolean listType, String defaultSelectText, boolean showFriendsTag,
			View.OnClickListener listener) {
		// The labels depend on listType and showFriendsTag, giving one of four triples, and
		// defaultSelectText picks the checked option. The popup hangs below the top and is shifted
		// left for charm and right for rich.
		final Dialog dialog = new Dialog(context, R.style.popupwindow_dialog_with_border); // 创建对象
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(
                R.layout.view_dialog_popup_rank, null, false);
		final RadioButton rank_day = (RadioButton) mView
				.findViewById(R.id.rank_day);
		final RadioButton rank_week = (RadioButton) mView
				.findViewById(R.id.rank_week);
		final RadioButton rank_all = (RadioButton) mView
				.findViewById(R.id.rank_all);
		if (listType) {
			if (showFriendsTag) {
				rank_day.setText(context.getString(R.string.day_receive_rank));
				rank_week.setText(context.getString(R.string.week_receive_rank));

				rank_all.setText(context.getString(R.string.all_receive_rank));
			} else {
				rank_day.setText(context.getString(R.string.day_charm_rank));
				rank_week.setText(context.getString(R.string.week_charm_rank));

				rank_all.setText(context.getString(R.string.all_charm_rank));
			}
		} else if (showFriendsTag) {
			rank_day.setText(context.getString(R.string.day_send_rank));
			rank_week.setText(context.getString(R.string.week_send_rank));
			rank_all.setText(context.getString(R.string.all_send_rank));
		} else {
			rank_day.setText(context.getString(R.string.day_rich_rank));
			rank_week.setText(context.getString(R.string.week_rich_rank));
			rank_all.setText(context.getString(R.string.all_rich_rank));

		}

		// An empty text or the day label checks day, the week label checks week, and the month
		// label checks rank_all. Any other text checks none.
		if (TextUtils.isEmpty(defaultSelectText)
				|| TextUtils.equals(defaultSelectText,
						context.getString(R.string.list_type_day))) {
			rank_day.setChecked(true);
		} else if (TextUtils.equals(defaultSelectText,
				context.getString(R.string.list_type_week))) {
			rank_week.setChecked(true);
		} else if (TextUtils.equals(defaultSelectText,
				context.getString(R.string.list_type_month))) {
			rank_all.setChecked(true);
		}
		rank_day.setOnClickListener(listener);
		rank_week.setOnClickListener(listener);
		rank_all.setOnClickListener(listener);
		dialog.setContentView(mView);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = CommonUtil.dpToPx(context, 144);
		// With CENTER_HORIZONTAL gravity, x shifts from the centre: -72dp moves the 144dp popup
		// left and +72dp moves it right.
		if (listType) {
			wl.x = CommonUtil.dpToPx(context, -72);
		} else {
			wl.x = CommonUtil.dpToPx(context, 72);
		}
		wl.y = CommonUtil.dpToPx(context, 95);

		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(wl);

		return dialog;
	}

	/**
	 * Returns null for a null activity. Radio and video clicks pass the clicked view on to the
	 * listener, cancel does nothing more, and every click closes the sheet.
	 */
	public static Dialog createRecorderDialog(final Activity context, final View.OnClickListener listener) {
		if (context == null) {
			return null;
		}

		// 创建对象
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.dialog_recoder_layout, null, false);
		dialog.setContentView(mView,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// 底部
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示位置
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()){
					case R.id.recoder_radio:
						listener.onClick(v);
						break;
					case R.id.recoder_video:
						listener.onClick(v);
						break;
					case R.id.cancel:
						break;
				}

				dialog.dismiss();
			}
		};
		mView.findViewById(R.id.recoder_radio).setOnClickListener(onClickListener);
		mView.findViewById(R.id.recoder_video).setOnClickListener(onClickListener);
		mView.findViewById(R.id.cancel).setOnClickListener(onClickListener);


		return dialog;

	}


	/**
	 * Confirm calls the optional listener and then closes the dialog. No other button is wired.
	 */
	public static Dialog createLiveApplyDialog(final Context context, final ConfirmListener confirmListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_live_apply, null, false);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
				dialog.dismiss();
			}
		});
		return dialog;

	}

	/**
	 * Message and single button come from view_dialog_one_button. Confirm calls the optional
	 * listener and then closes the dialog.
	 */
	public static Dialog createSingleButtonDialog(final Context context, String message, final ConfirmListener confirmListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_one_button, null, false);
		((TextView)mView.findViewById(R.id.tv_msg)).setText(message);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
				dialog.dismiss();
			}
		});
		return dialog;

	}

	/**
	 * Shows at once with the popup theme, and its only button just closes it.
	 */
	public static void showSingleButtonPopup(final Context context, String message) {
		final Dialog dialog = new Dialog(context, R.style.popupwindow_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_one_button, null, false);
		((TextView)mView.findViewById(R.id.tv_msg)).setText(message);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Like createSingleButtonDialog, except that the back key leaves the screen for the index
	 * screen.
	 */
	public static Dialog createSingleButtonDialogWithKey(final Context context, String message, final ConfirmListener confirmListener) {
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_one_button, null, false);
		((TextView)mView.findViewById(R.id.tv_msg)).setText(message);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.confirmListener();
				}
				dialog.dismiss();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Acts on key release only, so the press does not also trigger it. It starts
				// IndexTabHostActivity with key=1 and finishes the context, which must be an
				// Activity.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					Intent intent = new Intent(context, IndexTabHostActivity.class);
					intent.putExtra("key",1);
					context.startActivity(intent);
					((Activity)context).finish();
				}
				// Returning false leaves the dialog's normal back handling in place.
				return false;
			}
		});
		return dialog;
	}

	/**
	 * Applies bold, an absolute size and a colour resource to the range from start to end of the
	 * string.
	 */
	private static SpannableString buildSpannable(Context context, int start, int end, int textSize, int colorId, String string) {
		SpannableString spannableString = new SpannableString(string);
		StyleSpan bold = new StyleSpan(Typeface.BOLD);
		spannableString.setSpan(bold, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The true flag makes textSize a dip value, so 13 means 13dp and not 13 pixels.
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, true);
		spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ActivityCompat.getColor(context, colorId));
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either boundary out of the styled
		// range.
		spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * The dialog can't be cancelled. Its button and the back key both lead to the index screen
	 * with key=1 and finish the context, which must be an Activity.
	 */
	public static Dialog createLiveFinishDialog(final Context context, long audience, long liveTime, long myPoints) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.view_dialog_live_finish, null);
		dialog.setContentView(mView);
		dialog.setCancelable(false);
		setDialogWidth(dialog);
		String tempTxt = "时长 " + formatLiveTime(liveTime);
		// The span starts right after the label prefix and its trailing space. For a liveTime of
		// 3725, only "01:02:05" gets bold 13dp in the title colour.
		SpannableString timeSp = buildSpannable(context, "时长 ".length(), tempTxt.length(), 13, R.color.header_title_color, tempTxt);
		tempTxt = "您的积分 +" + myPoints;
		// For myPoints 40, only "+40" gets bold 17dp in the points colour.
		SpannableString pointsSp = buildSpannable(context, "您的积分 ".length(), tempTxt.length(), 17, R.color.points_color, tempTxt);
		TextView txt_audience = (TextView) mView.findViewById(R.id.watch_num);
		TextView txt_livetime = (TextView) mView.findViewById(R.id.time);
		TextView txt_mypoints = (TextView) mView.findViewById(R.id.point);
		// The leading space separates the number from the label in the layout.
		txt_audience.setText(" " + audience);
		txt_livetime.setText(timeSp);
		txt_mypoints.setText(pointsSp);
		mView.findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before navigating, so the dialog is gone before the activity finishes.
				dialog.dismiss();
				Intent intent = new Intent(context, IndexTabHostActivity.class);
				intent.putExtra("key",1);
				context.startActivity(intent);
				((Activity)context).finish();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Matches the accept button but without an explicit dismiss; finishing the
				// activity ends the dialog with it.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					Intent intent = new Intent(context, IndexTabHostActivity.class);
					intent.putExtra("key",1);
					context.startActivity(intent);
					((Activity)context).finish();
				}
				return false;
			}
		});

		return dialog;
	}

	/**
	 * Formats seconds as hours:minutes:seconds, padding each part below 10 with a leading zero.
	 * 3725 gives "01:02:05", and 360000 gives "100:00:00" because hours are not capped.
	 */
	private static String formatLiveTime(long second) {
		long hour = second / 3600;
		long minute = (second % 3600) / 60;
		long seconds = (second % 3600) % 60;
		StringBuilder sb = new StringBuilder();

		sb.append(hour < 10 ? "0" + hour : hour).append(":").append(minute < 10 ? "0" + minute : minute).append(":").append(seconds < 10 ? "0" + seconds : seconds);
		return sb.toString();
	}

	/**
	 * The rule that CSRecommendFragment.getSortRule maps to 1 highlights sort-by-time, and any
	 * other value highlights sort-by-hot. Both entries go to the listener.
	 */
	public static Dialog createSortDialog(Context context, View.OnClickListener listener, int sortRule) {
		final Dialog dialog = new Dialog(context, R.style.popupwindow_dialog_with_border);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.dlg_sort, null,false);
		TextView sortByTime = (TextView) mView.findViewById(R.id.sortByTime);
		TextView sortByHot = (TextView) mView.findViewById(R.id.sortByHot);
		if (CSRecommendFragment.getSortRule(sortRule)==1) {
			sortByTime.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
			sortByHot.setTextColor(ActivityCompat.getColor(context, R.color.toast_text_color));
		}else {
			sortByTime.setTextColor(ActivityCompat.getColor(context, R.color.toast_text_color));
			sortByHot.setTextColor(ActivityCompat.getColor(context, R.color.bg_header));
		}
		sortByTime.setOnClickListener(listener);
		sortByHot.setOnClickListener(listener);
		dialog.setContentView(mView);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);

		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = CommonUtil.dpToPx(context, 100);
		// With RIGHT gravity, x is measured from the right edge: 5dp in from the right and 50dp
		// down.
		wl.x = CommonUtil.dpToPx(context, 5);
		wl.y = CommonUtil.dpToPx(context, 50);

		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(wl);
		return dialog;
	}

	/**
	 * A top-right menu. The contribute entry appears, and is wired, only when the current user's
	 * stored open-live flag is true; the other entries always go to the listener.
	 */
	public static Dialog createStartLiveDialog(Context context, View.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.popupwindow_dialog_with_border);
		LayoutInflater inflater = LayoutInflater.from(context);
		View mView = inflater.inflate(R.layout.dlg_start_live, null,false);
		View ll_startLive = mView.findViewById(R.id.ll_startLive);
		View ll_myFocus = mView.findViewById(R.id.ll_myFocus);
		View ll_contribute = mView.findViewById(R.id.ll_contribute);
		ll_startLive.setOnClickListener(listener);
		ll_myFocus.setOnClickListener(listener);
		// The preference key is the account id followed by a fixed suffix, for example
		// 42is_open_live for account 42. A logged-out user always hides the entry.
		if (DoveboxApp.getInstance().getCurrentUser()!=null&&PrefsHelper.getBoolean(DoveboxApp.getInstance().getCurrentUser().account_id + "is_open_live", false)) {
			ll_contribute.setVisibility(View.VISIBLE);
			ll_contribute.setOnClickListener(listener);
		}else {
			ll_contribute.setVisibility(View.GONE);
		}
		mView.findViewById(R.id.ll_anchors_rank).setOnClickListener(listener);
		dialog.setContentView(mView);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.RIGHT | Gravity.TOP);

		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = CommonUtil.dpToPx(context, 120);
		wl.x = CommonUtil.dpToPx(context, 12);
		wl.y = CommonUtil.dpToPx(context, 50);

		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(wl);
		return dialog;
	}

	/*****************************************************************************************
	 / The names the screens call these dialogs by. Each one builds the dialog of this class or
	 / of DialogFactory that has the same layout and buttons.
	 /****************************************************************************************/

	/**
	 * Listener of the left (confirm) button of {@link #createConfirmDialog(Context, String, LeftBtnListener, View.OnClickListener)}.
	 */
	public interface LeftBtnListener extends View.OnClickListener {
	}

	/** 加载中 */
	public static Dialog createDialog(Context context, String message) {
		// Returns createLoadingDialog's dialog without showing it, so volume and search keys are
		// swallowed once it is shown.
		return createLoadingDialog(context, message);
	}

	public static Dialog createProgressDialog(Context context, String message) {
		return createLoadingDialog(context, message);
	}

	/**
	 * Unlike the two-argument overload, this one forwards to DialogFactory, so its layout and
	 * behaviour are defined there.
	 */
	public static Dialog createProgressDialog(Activity activity, String message, String title) {
		return DialogFactory.createProgressDialog(activity, message, title);
	}

	/**
	 * Creates the loading dialog and shows it before returning it, so the caller only has to
	 * dismiss it.
	 */
	public static Dialog showLoadingDialog(Context context, String message) {
		Dialog dialog = createLoadingDialog(context, message);
		dialog.show();
		return dialog;
	}

	public static Dialog showWaitDialog(Context context, String message) {
		return showLoadingDialog(context, message);
	}

	/** 一个按钮的提示（图标、标题、按钮文字都是资源 id），点按钮关闭 */
	public static Dialog createDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		// The String message picks this overload and the int messageId picks the next one. Both
		// forward to DialogFactory.
		return DialogFactory.createOneButtonDialog(context, iconId, titleId, buttonId, message);
	}

	public static Dialog createDialog(Context context, int iconId, int titleId, int buttonId, int messageId) {
		return DialogFactory.createDialog(context, iconId, titleId, buttonId, messageId);
	}

	/**
	 * These four names return the same dialog as the String createDialog overload and do not show
	 * it.
	 */
	public static Dialog createMessageDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		return createDialog(context, iconId, titleId, buttonId, message);
	}

	public static Dialog createInfoDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		return createDialog(context, iconId, titleId, buttonId, message);
	}

	public static Dialog createTextDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		return createDialog(context, iconId, titleId, buttonId, message);
	}

	public static Dialog createTipDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		return createDialog(context, iconId, titleId, buttonId, message);
	}

	/**
	 * The only name in this group that shows the dialog before returning it.
	 */
	public static Dialog showAlertDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		Dialog dialog = createDialog(context, iconId, titleId, buttonId, message);
		dialog.show();
		return dialog;
	}

	public static Dialog showDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		return showAlertDialog(context, iconId, titleId, buttonId, message);
	}

	/** 提示后关闭当前界面 */
	public static Dialog createActivityAlertDialog(Context context, Activity activity, int iconId, int titleId, int buttonId, String message) {
		// Forwards to DialogFactory, which receives both the context and the activity to close.
		return DialogFactory.createChangePswOkDialog(context, activity, iconId, titleId, buttonId, message);
	}

	public static Dialog createDialog(Context context, int id, String message, boolean flag) {
		return DialogFactory.createDialog(context, id, message, flag);
	}

	/** 帐号异常，按钮交给 listener */
	public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener listener) {
		// Delegates to createReloginWarnDialog, so the dialog returned is already showing and both
		// buttons close it after reporting.
		return createReloginWarnDialog(context, message, listener);
	}

	/** 两个按钮，文字由调用方给出 */
	public static Dialog createDialog(Context context, String content, String confirmText, String cancelText, DialogInterface.OnClickListener listener) {
		// Delegates to createTwoButtonWithTexts, so neither button closes the dialog; the listener
		// has to dismiss it.
		return createTwoButtonWithTexts(context, content, confirmText, cancelText, listener);
	}

	public static Dialog createConfirmDialog(Context context, String content, String confirmText, String cancelText, DialogInterface.OnClickListener listener) {
		return createTwoButtonWithTexts(context, content, confirmText, cancelText, listener);
	}

	public static Dialog createConfirmDialog(Context context, String content, String confirmText, String cancelText, ConfirmListener confirmListener) {
		// The ConfirmListener type selects this overload. Confirm closes after the listener, and
		// cancel only closes.
		return createTwoButtonDialog(context, content, confirmText, cancelText, confirmListener);
	}

	/** 带图标的两个按钮 */
	public static Dialog createDialog(Context context, String title, String message, int icon, String confirmText, String cancelText,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		// Separated from the next overload by parameter order: here the int is the icon and both
		// labels come before the listeners.
		return createImageTwoButtonDialog(context, title, message, icon, confirmText, cancelText, confirmListener, cancelListener);
	}

	public static Dialog createDialog(Context context, String title, String message, int color, String confirmText,
			ConfirmListener confirmListener, String cancelText, EventListener2 cancelListener) {
		// Here the int sits in the color slot and the cancel label follows the confirm listener.
		return createCustomTwoButtonDialog(context, title, message, color, confirmText, confirmListener, cancelText, cancelListener);
	}

	/** 带图标、一个确认按钮和取消按钮 */
	public static Dialog createDialog(Context context, String title, String message, int icon, String confirmText,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		return createImageConfirmDialog(context, title, message, icon, confirmText, confirmListener, cancelListener);
	}

	public static Dialog createDialog(Context context, String title, String message, int icon, String confirmText,
			final MQCallBack callBack, EventListener2 cancelListener) {
		// Adapts the callback to a ConfirmListener that runs execute() only for a non-null
		// callback. As with createImageConfirmDialog, confirm leaves the dialog open.
		return createImageConfirmDialog(context, title, message, icon, confirmText, new ConfirmListener() {
			@Override
			public void confirmListener() {
				if (callBack != null) {
					callBack.execute();
				}
			}
		}, cancelListener);
	}

	public static Dialog createIconDialog(Context context, String title, String message, int icon, String confirmText,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		return createImageConfirmDialog(context, title, message, icon, confirmText, confirmListener, cancelListener);
	}

	public static Dialog createConfirmDialog(Context context, String title, String message, int icon, String confirmText,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		return createImageConfirmDialog(context, title, message, icon, confirmText, confirmListener, cancelListener);
	}

	public static Dialog showVipRemindDialog(Context context, String title, String message, int icon, String confirmText,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		return createImageConfirmDialog(context, title, message, icon, confirmText, confirmListener, cancelListener);
	}

	/** 确认/取消，按钮用默认文字；icon 为 0 时不显示图标 */
	public static Dialog createConfirmDialog(Context context, String title, String message, int icon,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		// Labels come from the ok and cancel string resources. Confirm leaves the dialog open and
		// cancel closes it.
		return createImageTwoButtonDialog(context, title, message, icon, context.getString(R.string.ok),
				context.getString(R.string.cancel), confirmListener, cancelListener);
	}

	public static Dialog buildConfirmDialog(Context context, String title, String message, int icon,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		return createConfirmDialog(context, title, message, icon, confirmListener, cancelListener);
	}

	/** 一个按钮 */
	public static Dialog createTipDialog(Context context, String title, String message, int icon, ConfirmListener confirmListener) {
		// Delegates to createOneButtonDialog, so confirm calls the listener and leaves the dialog
		// open.
		return createOneButtonDialog(context, title, message, icon, confirmListener);
	}

	public static Dialog createConfirmDialog(Context context, String message, ConfirmListener confirmListener) {
		// Confirm calls the optional listener and then closes the dialog.
		return createSingleButtonDialog(context, message, confirmListener);
	}

	/** 直播申请已提交 */
	public static Dialog createConfirmDialog(Context context, ConfirmListener confirmListener) {
		// Delegates to createLiveApplyDialog, whose only button calls the optional listener and
		// then closes the dialog.
		return createLiveApplyDialog(context, confirmListener);
	}

	/**
	 * Message with two buttons: the confirm button calls leftListener, the cancel button calls
	 * rightListener or, without one, closes the dialog.
	 */
	public static Dialog createConfirmDialog(Context context, String message, final LeftBtnListener leftListener,
			final View.OnClickListener rightListener) {
		// The LeftBtnListener parameter type keeps this overload apart from the ones that take a
		// ConfirmListener.
		final Dialog dialog = new Dialog(context, R.style.title_message_dialog);
		View mView = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button, null, false);
		((TextView) mView.findViewById(R.id.message)).setText(message);
		dialog.setContentView(mView);
		setDialogWidth(dialog);
		mView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A given listener takes over the click completely, so it must dismiss the dialog
				// itself; the listener gets the clicked view, not the dialog.
				if (leftListener != null) {
					leftListener.onClick(v);
				} else {
					dialog.dismiss();
				}
			}
		});
		mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onClick(v);
				} else {
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

	public static void showActionDialog(Context context, String content, String confirmText, DialogInterface.OnClickListener listener) {
		// Both names show at once. Only confirm reaches the listener, and cancel just closes.
		showConfirmWithText(context, content, confirmText, listener);
	}

	public static void showPositiveDialog(Context context, String content, String confirmText, DialogInterface.OnClickListener listener) {
		showConfirmWithText(context, content, confirmText, listener);
	}

	public static void showTipDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
		// Both names show at once through showConfirmDialog, which calls the listener without a
		// null check, so it is required.
		showConfirmDialog(context, title, content, listener);
	}

	public static void showAlertDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
		showConfirmDialog(context, title, content, listener);
	}

	/** 资料编辑：生日、情感、约会目的 */
	public static Dialog showDatePickerDialog(Context context, TextView textView, ClickListener listener) {
		// Can return null for a null context, as showBirthdayDialog does.
		return showBirthdayDialog(context, textView, listener);
	}

	public static Dialog showOptionDialog(Context context, TextView textView, ClickListener listener) {
		return showMarriageDialog(context, textView, listener);
	}

	public static Dialog showEditDialog(Context context, TextView textView, ClickListener listener) {
		return showPurposeDialog(context, textView, listener);
	}

	public static Dialog showRecordChooser(Activity activity, View.OnClickListener listener) {
		// A null activity makes createRecorderDialog return null, so show() would then throw.
		Dialog dialog = createRecorderDialog(activity, listener);
		dialog.show();
		return dialog;
	}

	/** 录制自我介绍：视频或语音 */
	public static Dialog createIntroduceDialog(Activity activity, View.OnClickListener listener) {
		return createRecorderDialog(activity, listener);
	}

	public static Dialog showTestDialog(Activity activity, FragmentManager fragmentManager) {
		return createTestDialog(activity, fragmentManager);
	}

	public static Dialog showLiveSummaryDialog(Context context, long audience, long liveTime, long myPoints) {
		// Creates the live summary dialog and shows it before returning.
		Dialog dialog = createLiveFinishDialog(context, audience, liveTime, myPoints);
		dialog.show();
		return dialog;
	}

	/** 自定义内容的菜单 */
	public static Dialog createCustomDialog(Context context, View view, View.OnClickListener listener) {
		// Both names hand the caller's view to createUserOptionDialog, so the view must contain
		// its three ids.
		return createUserOptionDialog(context, view, listener);
	}

	public static Dialog createMenuDialog(Context context, View view, View.OnClickListener listener) {
		return createUserOptionDialog(context, view, listener);
	}

	public static Dialog createMoreOptionDialog(Activity activity, View.OnClickListener listener) {
		return createChatMoreOptionDialog(activity, listener);
	}

	public static Dialog createShareDialog(Activity activity, View.OnClickListener listener) {
		return createDefaultShareDialog(activity, listener);
	}

	public static Dialog createShareDialog(Activity activity, Dashboard dashboard) {
		// Dashboard overload: the share sheet built in this class, with analytics events and fixed
		// share text.
		return showShareDialog(activity, dashboard);
	}

	public static Dialog createDashboardDialog(Activity activity, Dashboard dashboard) {
		// Forwards to DialogFactory, so this dashboard dialog is built there and not by
		// showShareDialog.
		return DialogFactory.createShareDialog(activity, dashboard);
	}

	public static Dialog createAvatarOptionDialog(Activity activity, View.OnClickListener listener, boolean needShareToCard, boolean isPopupStyle) {
		// needShareToCard and isPopupStyle go straight through to createShareDialogWithFlags.
		return createShareDialogWithFlags(activity, listener, needShareToCard, isPopupStyle);
	}

	public static Dialog createImageMenuDialog(Activity activity, View.OnClickListener listener, boolean dontReport) {
		return createPreviewPhotoDialog(activity, listener, dontReport);
	}

	public static Dialog createRecTypeDialog(Context context, List<RecType> recTypes, View.OnClickListener listener) {
		return createUpRankDialog(context, recTypes, listener);
	}

	public static Dialog createNewActivityDialog(Activity activity, String link, int adVersion, String adPhotoPath) {
		return createLastActivityDialog(activity, link, adVersion, adPhotoPath);
	}

	/** 积分商城菜单：兑换记录、收货地址 */
	public static Dialog createShopMenuDialog(Context context, View.OnClickListener listener) {
		return createMallItemDialog(context, listener);
	}

	public static Dialog createMoreDialog(Context context, View.OnClickListener listener) {
		return createMallItemDialog(context, listener);
	}

	/** 直播菜单：开直播、我的关注 */
	public static Dialog createLiveMenuDialog(Context context, View.OnClickListener listener) {
		return createStartLiveDialog(context, listener);
	}

	/** 速配次数用完 */
	public static Dialog create(Context context) {
		// The one-argument create and createDialog both return the speed-match dialog, unshown.
		return createSpeedMatchDialog(context);
	}

	/** 提示上传头像，bundle 带给上传界面 */
	public static Dialog create(Context context, Bundle bundle) {
		return createUploadAvatarTipDialog(context, bundle);
	}

	/** 一个按钮的提示（图标、标题、按钮文字都是资源 id），点按钮关闭 */
	public static Dialog createAlertDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		// The String and int message overloads map to the matching createDialog overloads, which
		// forward to DialogFactory.
		return createDialog(context, iconId, titleId, buttonId, message);
	}

	public static Dialog createAlertDialog(Context context, int iconId, int titleId, int buttonId, int messageId) {
		return createDialog(context, iconId, titleId, buttonId, messageId);
	}

	public static Dialog createWarningDialog(Context context, int iconId, int titleId, int buttonId, String message) {
		return createDialog(context, iconId, titleId, buttonId, message);
	}

	/**
	 * Despite the name, the dialog is only created; the caller must call show().
	 */
	public static Dialog showAlert(Context context, int iconId, int titleId, int buttonId, String message) {
		return createDialog(context, iconId, titleId, buttonId, message);
	}

	/** 加载中，用布局里的文字 */
	public static Dialog createLoadingDialog(Context context) {
		// A null content keeps the layout's message text, since createLoadingDialog skips setText
		// for empty input.
		return createLoadingDialog(context, null);
	}

	/** 速配次数用完 */
	public static Dialog createDialog(Context context) {
		return createSpeedMatchDialog(context);
	}

	/** 提示上传头像，bundle 带给上传界面 */
	public static Dialog createProfileDialog(Context context, Bundle bundle) {
		return createUploadAvatarTipDialog(context, bundle);
	}

	/** 确认后才关闭，取消直接关闭 */
	public static void showConfirmDialog(Context context, String content, DialogInterface.OnClickListener listener) {
		// Shows at once. Confirm reports and closes, while cancel closes without telling the
		// listener.
		showSimpleConfirm(context, content, listener);
	}

	public static void showConfirm(Context context, String title, String content, DialogInterface.OnClickListener listener) {
		showConfirmDialog(context, title, content, listener);
	}

	public static void showRechargeConfirm(Context context, String content, String confirmText, DialogInterface.OnClickListener listener) {
		showConfirmWithText(context, content, confirmText, listener);
	}

	/** 两个按钮，文字由调用方给出，两个按钮都告诉 listener 后关闭 */
	public static void showConfirmDialog(Context context, String content, String confirmText, String cancelText,
			DialogInterface.OnClickListener listener) {
		// Both buttons report their BUTTON_ constant and then close the dialog, which is shown
		// before the method returns.
		showTwoButtonWithTexts(context, content, confirmText, cancelText, listener);
	}

	public static Dialog showConfirmDialog(Context context, String title, String message, int icon,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		return createConfirmDialog(context, title, message, icon, confirmListener, cancelListener);
	}

	public static Dialog showConfirmDialog(Context context, String title, String message, int icon, String confirmText,
			ConfirmListener confirmListener, EventListener2 cancelListener) {
		return createImageConfirmDialog(context, title, message, icon, confirmText, confirmListener, cancelListener);
	}

	public static Dialog createChoiceDialog(Context context, String content, String confirmText, String cancelText,
			ConfirmListener confirmListener) {
		// Delegates to createTwoButtonDialog. Confirm calls the optional listener and closes, and
		// cancel only closes.
		return createTwoButtonDialog(context, content, confirmText, cancelText, confirmListener);
	}

	/**
	 * 带图标的两个按钮：两个按钮都只告诉 listener（BUTTON_POSITIVE / BUTTON_NEGATIVE），由 listener 关闭
	 */
	public static Dialog createChoiceDialog(Context context, String title, String message, int icon, String confirmText,
			String cancelText, final DialogInterface.OnClickListener listener) {
		// A one-element array lets the anonymous listeners refer to the dialog, which only exists
		// after createImageTwoButtonDialog returns, since a captured local must be effectively
		// final.
		final Dialog[] dialog = new Dialog[1];
		dialog[0] = createImageTwoButtonDialog(context, title, message, icon, confirmText, cancelText, new ConfirmListener() {
			@Override
			public void confirmListener() {
				listener.onClick(dialog[0], DialogInterface.BUTTON_POSITIVE);
			}
		}, null);
		// Replaces the dismiss-only cancel handler set by createImageTwoButtonDialog. Neither
		// button closes the dialog now, so the listener must do it.
		dialog[0].findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(dialog[0], DialogInterface.BUTTON_NEGATIVE);
			}
		});
		return dialog[0];
	}

	/** 一组文字，点中一项后关闭并把位置交给 listener */
	public static Dialog createListDialog(Context context, List<String> items, final AdapterView.OnItemClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The list is copied into an array in list order, so the position reported matches the
		// index in items.
		builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tapping the third item calls onItemClick(list, null, 2, 2): the position is
				// passed as both position and id, and the view is null. AlertDialog then closes
				// itself.
				listener.onItemClick(((AlertDialog) dialog).getListView(), null, which, which);
			}
		});
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * 调用方的视图（view_dialog_more_operation）：tv_add_blacklist 告诉 listener BUTTON_POSITIVE，
	 * tv_cancel 告诉 BUTTON_NEGATIVE，tv_report 告诉 BUTTON_NEUTRAL，由 listener 关闭
	 */
	public static Dialog createViewDialog(Context context, View view, final DialogInterface.OnClickListener listener) {
		// The array lets the click listener reach the dialog that DialogFactory.createMoreDialog
		// returns only after the listener is built.
		final Dialog[] dialog = new Dialog[1];
		dialog[0] = DialogFactory.createMoreDialog(context, view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				// tv_add_blacklist maps to BUTTON_POSITIVE and tv_cancel to BUTTON_NEGATIVE, and
				// every other id, tv_report included, to BUTTON_NEUTRAL. No case closes the dialog
				// here.
				listener.onClick(dialog[0], id == R.id.tv_add_blacklist ? DialogInterface.BUTTON_POSITIVE
						: id == R.id.tv_cancel ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL);
			}
		});
		return dialog[0];
	}
}

/*
 * Builds an overlay of icon buttons, each pinned to an edge or top corner of an inner layout, and
 * shows it in a fading dialog. The constructor inflates the layout and picks the icon size. Each
 * initOperateView call then creates one button, places it by a position code and wires its click
 * to the matching listener method. showOperate wraps the layout in a dialog stored in dialog_ope,
 * which the click handlers also use to dismiss it. A touch-down on the layout outside the buttons
 * dismisses it too.
 */
package com.l99.dovebox.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dialog.AnimDialog;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.interfaces.IOperateDialogListener;
import com.l99.widget.WebLimitImageView;

public class OperateDialog3 extends View {
	private Context mContext;
	protected RelativeLayout view, fahter;
	public AnimDialog dialog_ope;
	public IOperateDialogListener mListener;
	/**
	 * Position codes 1 to 6 passed as type to initOperateView; they pick both the layout rules and
	 * which listener method a click calls. Any other value gets no placement rules, and its click
	 * calls no listener method but still dismisses the dialog.
	 */
	public static int mTop = 1;
	public static int mBottom = 2;
	public static int mLeft = 3;
	public static int mRight = 4;
	public static int mLeftTop = 5;
	public static int mRightTop = 6;
	/**
	 * Pixel width and height of every button image, set once in the constructor.
	 */
	private int imageSize;

	public OperateDialog3(Context context,
			IOperateDialogListener iOperateDialogListener) {
		this(context, null, iOperateDialogListener);

	}

	public OperateDialog3(Context context, AttributeSet attrs,
			IOperateDialogListener iOperateDialogListener) {
		super(context, attrs);
		mContext = context;
		// fahter is the whole dialog content; view is the inner layout that initOperateView fills
		// with buttons.
		fahter = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.dialog_operate2, null);
		view=(RelativeLayout)fahter.findViewById(R.id.operate_dialog_background);
		this.mListener = iOperateDialogListener;
		// The test is strict: a screenHeight of 1280 gives 90, while exactly 800 gives 60.
		if(DoveboxApp.screenHeight>800){
			imageSize=90;
		}else{
			imageSize=60;
		}
	}

	/**
	 * Builds one vertical button. With isAvatar it shows the default avatar and loads the remote
	 * one for avatar_id, ignoring d_id and id. Otherwise it shows drawable d_id above a
	 * single-line white caption taken from string resource id.
	 */
	public LinearLayout getLinearLayout(boolean isAvatar,
			String avatar_id,int d_id, int id) {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (isAvatar) {
			WebLimitImageView imageView = new WebLimitImageView(getContext());
			imageView.setImageResource(R.drawable.default_avatar_fourarc);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
			// Uses the same 800 threshold as imageSize to choose between the larger and smaller
			// avatar URL.
			if (DoveboxApp.screenHeight > 800)
				imageView.loadWebImage(DoveboxAvatar.avatar90(avatar_id));
			else
				imageView.loadWebImage(DoveboxAvatar.avatar50(avatar_id));
			linearLayout.addView(imageView);
		} else {
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
			imageView.setImageResource(d_id);
			linearLayout.addView(imageView);
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine(true);
			textView.setTextColor(Color.WHITE);
			textView.setText(id);
			linearLayout.addView(textView);
		}
		return linearLayout;
	}

	/**
	 * Adds one button to view for the given position code; param is handed unchanged to the
	 * listener when that button is clicked.
	 */
	public void initOperateView(final IOperateDialogListener.IOperateParamListener param,
			final int type, boolean isAvatar, String avatar_id,int d_id, int id) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout button = getLinearLayout(isAvatar, avatar_id,d_id, id);
		if (type == mBottom) {
			// 下
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (type == mTop) {
			// 上
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (type == mLeft) {
			// 左
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
		} else if (type == mRight) {
			// 右
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
		} else if (type == mLeftTop) {
			// 左上
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The corner positions get no centring rule, so padding pushes the content 60 down and
			// 20 in from the aligned side.
			button.setPadding(20, 60, 0, 0);
		} else if (type == mRightTop) {
			// 右上
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			button.setPadding(0, 60, 20, 0);
		}
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == mBottom) {
					// 下
					mListener.onBottom(param);
				} else if (type == mTop) {
					// 上
					mListener.onTop(param);
				} else if (type == mLeft) {
					// 左
					mListener.onLeft(param);
				} else if (type == mRight) {
					// 右
					mListener.onRight(param);
				} else if (type == mLeftTop) {
					// 左上
					mListener.onLeftTop(param);
				} else if (type == mRightTop) {
					// 右上
					mListener.onRightTop(param);
				}
				// Runs after the listener method. dialog_ope is set by showOperate, which is what
				// puts these buttons on screen, so it is set by the time a click can arrive.
				dialog_ope.dismiss();
			}
		});
		view.addView(button, params);
	}

	/**
	 * Each call creates a new dialog and replaces dialog_ope, so the click handlers dismiss the
	 * most recently shown one.
	 */
	public void showOperate() {
		fahter.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN is consumed and dismisses the dialog; every other action
				// returns false.
				boolean toReturn = false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (dialog_ope != null)
						dialog_ope.dismiss();
					toReturn = true;
					break;

				default:
					break;
				}
				return toReturn;
			}
		});

		dialog_ope = DialogFactory.createAnimDialog(mContext, 0, fahter,
				android.R.anim.fade_in, android.R.anim.fade_out);

		dialog_ope.show();
	}
}

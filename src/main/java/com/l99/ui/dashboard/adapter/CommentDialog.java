/*
 * Shows a small two-button popup for a comment, placed over the tapped item, and passes the choice
 * to an ICommentDialog callback. The caller builds it with a type, shows it and places it with
 * setPosition. onCreate then sets the second button's label from the type, and onClick routes each
 * tap before closing the dialog.
 */
package com.l99.ui.dashboard.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.utils.CommonUtils;

public class CommentDialog extends AlertDialog implements View.OnClickListener {

	ICommentDialog iCommentDialog;
	TextView commentDialog01_iv, commentDialog02_tv;
	int type;

	public CommentDialog(Context context, ICommentDialog iCommentDialog, int type) {
		super(context, R.style.dialog);
		this.iCommentDialog = iCommentDialog;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_popup_window_layout);
		commentDialog01_iv = (TextView) findViewById(R.id.comment_dialog01);
		commentDialog02_tv = (TextView) findViewById(R.id.comment_dialog02);
		commentDialog01_iv.setOnClickListener(this);
		commentDialog02_tv.setOnClickListener(this);
		if (type == 0) {
			commentDialog02_tv.setText("举报");
		}
		else if (type == 1) {
			commentDialog02_tv.setText("删除");
		}
		else if (type == 2) {
			commentDialog02_tv.setText("粘贴");
		}
	}

	/**
	 * Example: x=100, itemWidth=200 and dip2px(60) returning 120 put the dialog's left edge at
	 * 100+100-120=80, centring a 120 px wide popup on the item. The top sits dip2px(65) above y.
	 */
	public void setPosition(int x, int y, int itemWidth, int itemHeight) {
		// place the dialog above the item, centred horizontally on it
		int x1 = x + itemWidth / 2 - CommonUtils.dip2px(60.0F);
		int y1 = y - CommonUtils.dip2px(65.0F);
		Window window = getWindow();
		WindowManager.LayoutParams params1 = window.getAttributes();
		// Top-left gravity makes params x and y offsets from the top-left corner rather than from
		// the centre.
		window.setGravity(Gravity.TOP | Gravity.LEFT);// 对齐方式
		params1.x = x1;
		params1.y = y1;
		window.setAttributes(params1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comment_dialog01:
				iCommentDialog.onCopy();
				break;
			case R.id.comment_dialog02:
				// Types 0 and 2 send the second button to onReport and type 1 to onDelete. With
				// any other type that button only dismisses.
				if(type == 0 || type == 2){
					iCommentDialog.onReport();
				}else if(type == 1){
					iCommentDialog.onDelete();
				}
				break;
		}
		CommentDialog.this.dismiss();
	}


	public static interface ICommentDialog {
		void onCopy();

		void onDelete();

		void onReport();
	}
}

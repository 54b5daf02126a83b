/*
 * A non-cancelable progress dialog that shows a fixed message and is built from its layout when
 * first created.
 */
package cn.v6.sixrooms.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.ResIds;

public class LoadingDialog extends AlertDialog {
	
	private String message;
	
	public LoadingDialog(Context context, String message){
		this(context, message, ResIds.ImprovedProgressDialog);
	}

	public LoadingDialog(Context context, String message, int themeResId) {
		super(context, themeResId);
		// The message is only applied in onCreate, so it must be given here.
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView(){
		setContentView(LayoutRes.sixrooms_phone_custom_progressbar);
		TextView messageView = (TextView) findViewById(IdRes.tv_loadingHint);
		messageView.setText(message);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// Blocks cancelling by touch and by the default back handling; onBackPressed below still
		// dismisses the dialog.
		setCancelable(false);
	}

	@Override
	public void onBackPressed() {
		// Dismissing directly lets back close the dialog even though it isn't cancelable, and no
		// cancel listener runs.
		if (isShowing()){
			dismiss();
		}
		else {
			super.onBackPressed();
		}
	}
	
}

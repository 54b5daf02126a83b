/*
 * Title-less activity that shows the "msg" intent extra in an OK dialog titled "提示".
 * DialogActivityListener handles the button, and the back key does nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.Window;

import cn.v6.sixrooms.utils.DialogBuilder;

public class DialogActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String msg = getIntent().getStringExtra("msg");
		
		new DialogBuilder(this).createOkDialog(msg, "提示", new DialogActivityListener(this)).show();
	}
	
	@Override
	public void onBackPressed() {

	}

}

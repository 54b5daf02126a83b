/*
 * Base class for the phone screens that registers each instance with ActivityCollector on creation
 * and supplies shared helpers for toasts, dismissing the progress dialog and reporting request
 * errors. onStart fetches the ActivityManager that onStop later uses to read the top running task.
 * If that task's package is not this app's, the user has left, so the logged-in flag is cleared
 * and a "close" event is logged. onRestart schedules an AppForegroundChecker one second later.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.manager.ActivityCollector;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.utils.DialogBuilder;
import cn.v6.sixrooms.utils.EventLogger;
import cn.v6.sixrooms.utils.LoginUtils;

public class BaseActivity extends FragmentActivity  {
	ProgressDialog progressDialog;
	ActivityManager activityManager; 

		
	@Override
	protected void onStart() {
		// onStop reads this field, and it relies on onStart having stored it first, which the
		// activity lifecycle guarantees.
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		super.onStart();
	}

	@Override
	protected void onRestart() {
		// The Handler is bound to the main thread's looper, because onRestart runs there, so the
		// check runs on that thread after the 1000 ms delay.
		new Handler().postDelayed(new AppForegroundChecker(this), 1000);
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		// The top task no longer belongs to this app: it went to the background
		ActivityManager.RunningTaskInfo cn = activityManager.getRunningTasks(1).get(0);
		// The check uses contains, so any top package whose name includes this app's package name
		// also counts as still in the foreground.
		if(!cn.topActivity.getPackageName().contains(getApplicationContext().getPackageName())){
			// Only the first background stop clears the flag and logs "close"; later stops find it
			// false and log nothing.
			if(UserManager.loggedIn){
				UserManager.loggedIn = false;
				EventLogger.log("close");	
			}					
		}
		super.onStop();
	}
	
	public void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}


	void dismissProgress(){
		// Setting the field to null after dismissing lets a new dialog be created next time; a
		// dialog that exists but is not showing stays referenced.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}		
	}
	
	void handleRequestError(String flag, String content, Activity activity){
		DialogBuilder dialogBuilder = new DialogBuilder(this);
		// Flag "203" logs the user out before the account-conflict dialog appears. For any other
		// flag, server text wins over the generic message: flag "500" with empty content gives
		// only the network-error toast.
		if ("203".equals(flag)) {
			logout();
			LoginUtils.showAccountConflictDialog(this);
		} else {
			if (!TextUtils.isEmpty(content)) {
				dialogBuilder.createTipDialog(content).show();
			} else {
				showToast(getResources().getString(StringIds.tip_network_error_title));
			}
		}
	}
	
	public void showRequestError(int type) {
		// Only 1007 maps to the JSON-parse message, and every other code shows the network-error
		// text.
		if (type == 1007) {
			showToast(getResources().getString(StringIds.tip_json_parse_error_title));
		} else {
			showToast(getResources().getString(StringIds.tip_network_error_title));
		}
	}	

	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ActivityCollector.getInstance().addActivity(this);
	}
	
	public void logout(){
		EventLogger.log("logout");
		V6Coop.clearLoginData(this);
	}

}

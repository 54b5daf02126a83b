/*
 * Screen for the bean6-to-coin6 exchange. onCreate sets the layout and, after 300 ms, posts an
 * ExchangeUserInfoTask on this activity's ExchangeHandler. loadData requests exchange rules and
 * creates the CoinRateRequest that exchangeCoin later uses, so it must run before any exchange.
 * showPayDialog wires a CodeVerifyDialog and a shared ChatRoomClient through several listener and
 * callback objects. updateBalance formats the user's coin6 and wealth values from UserManager.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.ChatRoomClient;
import cn.v6.sixrooms.engine.CoinRateRequest;
import cn.v6.sixrooms.engine.ExchangeEngine;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.widgets.phone.CodeVerifyDialog;

public class ExchangeBean6ToCoin6Activity extends BaseActivity implements View.OnClickListener{
	/**
	 * Delayed work for this screen, starting with the initial user-info task, is posted on this
	 * handler.
	 */
	Handler handler = new ExchangeHandler(this);
	private RelativeLayout rootLayout;
	private RelativeLayout progressBar;
	ExchangeBean6ToCoin6Activity activity;

	private TextView backView;
	private TextView userNameView;
	private TextView coin6NumView;
	private TextView bean6NumView;

	TextView rateView;
	ListView listView;
	
	String userKey;
	
	private DecimalFormat decimalFormat;
	
	private CoinRateRequest coinRateRequest;	
	
	UserInfoLoader userInfoLoader;

	int retryCount = 0;


	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		activity = this;
		setContentView(LayoutRes.sixrooms_phone_activity_exchange_bean6);
		((TextView) findViewById(IdRes.reply_title_name)).setText(getString(StringIds.exchange_title));
		progressBar = (RelativeLayout) findViewById(IdRes.rl_progressBar);
		// Setting a click listener makes the overlay clickable, so taps while it is visible do not
		// reach the views beneath; onClick ignores them.
		progressBar.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(IdRes.rootView);
		handler.postDelayed(new ExchangeUserInfoTask(this), 300);
	}	
	
	   @Override   
	    public boolean onKeyUp(int keyCode, KeyEvent event) {   
	        if (keyCode == KeyEvent.KEYCODE_BACK) {   
	            finish();   
	            return true;   
	        } else {   
	            return super.onKeyUp(keyCode, event);   
	        }   
	 }  

	/**
	 * backView is assigned in initViews, so this must run after initViews.
	 */
	protected void bindClickListeners() {
		backView.setOnClickListener(this);		
	}
	
	protected void loadData() {
		new ExchangeEngine(new ExchangeRulesCallback(this)).request(DeviceUtils.getDeviceId(this), userKey,"", "exchange");
		// exchangeCoin calls this request object, so loadData has to run before the first
		// exchange.
		coinRateRequest = new CoinRateRequest(new ExchangeCallback(this));
	}
	
	final void showPayDialog() {
		final CodeVerifyDialog dialog = new CodeVerifyDialog(activity);
		dialog.setOnDismissListener(new ExchangeDismissListener(this));
		// The verify and get-code listeners share this one client, and the first send goes out as
		// soon as the dialog is wired.
		ChatRoomClient loadingClient = new ChatRoomClient(new ExchangeLoadingCallback(this, dialog));
		dialog.setVerifyListener(new VerifyCodeClickListener(this, loadingClient, dialog));
		dialog.setGetCodeListener(new ExchangeSubmitClickListener(this, dialog, loadingClient));
		loadingClient.send(userKey, DeviceUtils.getDeviceId(activity), new ExchangeDialogCallback(this, dialog));
	}

	/**
	 * Only 1007 maps to the parse-error text here, while showErrorToast also treats 1015 and 1016
	 * that way.
	 */
	public String getErrorMessage(int type){
		if(type == 1007){
			return getString(StringIds.tip_json_parse_error_title);
		}
		return getString(StringIds.tip_network_error_title);
	}

	public void showErrorToast(int type) {
		if(type == 1007 || type == 1015 || type == 1016){
			showToast(getResources().getString(StringIds.tip_json_parse_error_title));
		}else{
			showToast(getResources().getString(StringIds.tip_network_error_title));
		}
	}

	protected void loadRate(String errorMsg) {
		// The loader is created once. Later calls reuse it along with the callback holding the
		// first errorMsg, and their own errorMsg is ignored.
		if(userInfoLoader == null){
			ExchangeUserCallback callback = new ExchangeUserCallback(this, errorMsg);
			userInfoLoader = new UserInfoLoader(callback);
		}
		// The value passed to the loader is the device id from DeviceUtils.
		String wwwTime = DeviceUtils.getDeviceId(activity);
		userInfoLoader.load(wwwTime, "");
		
	}
	

	protected void initViews() {
		// "###,###" groups thousands, so 1234567 is shown as "1,234,567".
		decimalFormat = new DecimalFormat("###,###");
		backView = (TextView) findViewById(IdRes.back);
		userNameView = (TextView) findViewById(IdRes.userName);
		String alias = UserManager.getInstance().getAlias();
		final String format = String.format(getString(StringIds.exchange_userName), alias);
		userNameView.setText(format);
		coin6NumView = (TextView) findViewById(IdRes.coin6Num);
		bean6NumView = (TextView) findViewById(IdRes.bean6Num);
		// updateBalance needs decimalFormat and both number views, so it is called only after they
		// are set.
		updateBalance();
		listView = (ListView) findViewById(IdRes.listView);
		rateView = (TextView) findViewById(IdRes.rate);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == IdRes.back) {
			finish();
		}
	}

	public void setProgressVisible(boolean flag) {
		if (flag) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public void exchangeCoin(String number) {
		// The overlay is shown before the request is sent, and nothing in this method hides it
		// again.
		setProgressVisible(true);
		String wwwTime = DeviceUtils.getDeviceId(activity);
		String userId = UserManager.getInstance().getId();
		// The request is signed with a value computed from the user id.
		coinRateRequest.request(wwwTime, userId, number, DeviceUtils.getSign(activity, userId));		
	}

	final void updateBalance() {
		// Values containing "个" are shown as they are; plain numbers get grouped
		String coin6 = UserManager.getInstance().getCoin6();
		// For example, "25000" becomes "25,000" inside the exchange_number text. A value without
		// "个" that is not an int throws NumberFormatException from parseInt.
		final String format = !coin6.contains("个")
				? String.format(getString(StringIds.exchange_number), decimalFormat.format(Integer.parseInt(coin6))) : coin6;
		coin6NumView.setText(format);
		String wealth = UserManager.getInstance().getWealth();
		final String format2 = !wealth.contains("个")
				? String.format(getString(StringIds.exchange_number), decimalFormat.format(Integer.parseInt(wealth))) : wealth;
		bean6NumView.setText(format2);
	}
}

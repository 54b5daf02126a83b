/*
 * Base activity for screens that show a web page. getContainerView builds the layout, either a
 * subclass header from createContentView stacked above a Tencent X5 WebView or the
 * base_webview_layout resource, then finds the view with id base_webview and sets up its settings,
 * script bridges and clients. Page loads show and hide one shared loading dialog and end in the
 * onWebPageLoaded hook. loadUrlWithTicket fills the ticket and expire values in a URL, reusing a
 * ticket kept in PrefsHelper while it is younger than its expire seconds and belongs to the
 * current user, else fetching a new one. The back key walks the web history before closing, and
 * onDestroy detaches and destroys the view.
 */
package com.l99.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.crypto.AesEncryptor;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.login.Login;
import com.l99.utils.ResponseCode;

import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;

public abstract class CSBaseWebViewAct extends BaseAct {

	/**
	 * Set in getContainerView and cleared in onDestroy; the lifecycle methods, onKeyDown and
	 * loadUrlWithTicket dereference it without a null check.
	 */
	public WebView webView;
	/**
	 * Root layout returned as the content view; onDestroy removes webView from it before
	 * destroying the view.
	 */
	protected RelativeLayout container;
	/**
	 * Created on each container build; shown on every page start and dismissed on every page
	 * finish, both skipped while the activity is finishing.
	 */
	Dialog loadingDialog;

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	/**
	 * Non-back keys get default handling. Back is always consumed: repeated taps are dropped, then
	 * the web history steps back one page if it can, otherwise the activity closes.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// A back press that CommonUtils flags as a repeat is swallowed without acting.
		if (CommonUtils.isRepeatedTouch()) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				// When the stored whereToWebview value is from_welcome, closing also opens Login
				// instead of just sliding back.
				if (PrefsHelper.getString(AppConstants.whereToWebview, "").equals("from_welcome")) {// 从欢迎页到webview页
					finish();
					Navigator.startActivity(this, Login.class, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
					// Clearing the flag keeps a later web screen from routing to Login again.
					PrefsHelper.putString(AppConstants.whereToWebview, "");
					PrefsHelper.commit();
				} else {
					finish();
					overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				}
			}
		}
		return true;
	}

	/**
	 * Runs at the end of getContainerView and passes mWebView to onWebViewReady; mWebView stays
	 * null unless buildContentWithX5WebView built a layout.
	 */
	protected void setupWebView(WebView webView) { onWebViewReady(mWebView); }

	/**
	 * Yields null, and so the resource layout in getContainerView, unless a subclass's
	 * createContentView supplies a header.
	 */
	protected RelativeLayout getContainer() { return buildContentWithX5WebView(); }

	/** X5 pages (createContentView given): mWebView wraps webView, under mContentLayout. */
	protected com.tencent.smtt.sdk.WebView mWebView;
	protected RelativeLayout mContentLayout;

	/**
	 * Subclasses override to supply a header layout; the default null selects the inflated
	 * resource layout.
	 */
	protected RelativeLayout createContentView() { return null; }

	protected void onWebViewReady(com.tencent.smtt.sdk.WebView webView) { }

	/**
	 * Subclass hook called after every finished page load, once the loading dialog has been
	 * dismissed.
	 */
	protected void onWebPageLoaded() { }

	/**
	 * Puts the subclass header at full width and content height at the top of a new
	 * RelativeLayout, and a full-size X5 WebView tagged base_webview below it.
	 */
	private RelativeLayout buildContentWithX5WebView() {
		mContentLayout = createContentView();
		if (mContentLayout == null) {
			return null;
		}
		mWebView = new com.tencent.smtt.sdk.WebView(this);
		mWebView.getView().setId(R.id.base_webview);
		RelativeLayout root = new RelativeLayout(this);
		// The header needs an id so the BELOW rule in the web view's params can point at it.
		mContentLayout.setId(View.generateViewId());
		root.addView(mContentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, mContentLayout.getId());
		root.addView(mWebView, params);
		return root;
	}

	/**
	 * Builds the content view and configures the web view; it has to run before onResume, onPause
	 * and onKeyDown, which use webView directly.
	 */
	@Override
	@TargetApi(11)
	protected View getContainerView() {

		container = getContainer();
		if (container == null) {
			container = (RelativeLayout) getLayoutInflater().inflate(R.layout.base_webview_layout, null);
		}

		webView = (WebView) container.findViewById(R.id.base_webview);
		loadingDialog = DialogUtil.createLoadingDialog(this, null);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		settings.setSupportZoom(true);
		settings.setAllowFileAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// The web database and app cache are kept in private app directories named database and
		// cache.
		settings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		// LOAD_NO_CACHE, with clearCache below, makes each load go to the network even though the
		// app cache is turned on.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Mixed content mode exists from API 21; there an HTTPS page may not load HTTP
		// subresources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{ settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); }
		 	

		// A fixed mobile Chrome user agent is sent on every request instead of the system default.
		String ua = "Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

		webView.getSettings().setUserAgentString(ua);

		if (Build.VERSION.SDK_INT > 11) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		webView.requestFocus();
		webView.clearCache(true);
		// The same bridge is exposed under two names, so page script can call it as either native
		// or obj; each name gets its own JsBridge instance.
		webView.addJavascriptInterface(new JsBridge(this), "native");
		webView.addJavascriptInterface(new JsBridge(this), "obj");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links containing .apk, and http(s) links whose host differs from the current
				// page's host, go to an ACTION_VIEW intent and count as handled; on a page at
				// a.com a link to b.com/x leaves, a.com/y stays. Since && binds tighter than ||,
				// .apk links leave whatever their host.
				boolean didHandle = false;
				/*
				 * 检查是否是APK的下载地址；别的站点也交给系统浏览器，不在挂着 native 接口的页面里打开
				 */
				if (url.contains(".apk") || url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					didHandle = true;
				} else {
					// Same-host links load in this view and false is returned.
					webView.loadUrl(url);
				}
				return didHandle;
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Every certificate error cancels the load, so a page with an invalid certificate
				// is not shown.
				handler.cancel();
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The isFinishing check keeps the dialog from being shown on a closing activity.
				if (!CSBaseWebViewAct.this.isFinishing() && loadingDialog != null) {
					loadingDialog.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!CSBaseWebViewAct.this.isFinishing() && loadingDialog != null) {
					loadingDialog.dismiss();
				}
				onWebPageLoaded();
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

		});

		setupWebView(webView);

		return container;
	}

	/**
	 * Yields null when no user is logged in; otherwise "Basic " plus a single-line (NO_WRAP)
	 * Base64 encoding of the formatted credential string.
	 */
	protected String buildBasicAuth() {
		AesEncryptor encryptor = new AesEncryptor("");
		UserFull user = DoveboxApp.getInstance().getCurrentUser();
		if (user == null)
			return null;
		String pwdKey = encryptor.encryptString(String.format("", user.password, new Date().getDate()));
		String basic = String.format("", String.valueOf(user.long_no), pwdKey);
		return "Basic " + Base64.encodeToString(basic.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * 保存获取到的ticket并加载url
	 * @param url
	 * @param userId
	 * @param response
   */
	final void handleTicketResponse(NYXResponse response,final String url,final String userId){
			/*
			获取ticket回调
			 */
			if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
				// Reached only for a non-null success response; any other response loads nothing
				// and leaves the stored ticket as it was.
				long expire = response.data.expire;
				final String ticket = response.data.ticket;
				// Fills the empty placeholders: "p?ticket=&expire=" with ticket T and expire 3600
				// becomes "p?ticket=T&expire=3600"; replace changes every occurrence.
				String nurl = url.replace("ticket=", "ticket=" + ticket).replace("expire=", "expire=" + expire);
				if (webView != null) {
					webView.loadUrl(nurl);
				}
				// The owner id, expire seconds and save time are kept with the ticket so
				// loadUrlWithTicket can judge reuse.
				PrefsHelper.putString("ticket_user_id", userId);
				PrefsHelper.putString("ticket", ticket);
				PrefsHelper.putLong("ticket_expire", expire);
				PrefsHelper.putLong("ticket_time", System.currentTimeMillis());
				PrefsHelper.commit();
			}
		}
		/**
		 * With no logged-in user and no reusable ticket, nothing is loaded.
		 */
		public void loadUrlWithTicket(final String url) {
			/*
			检查本地是否存有上次的凭证，且用户登录信息和上次存储的相同，是否有效
			 */
			String userId = PrefsHelper.getString("ticket_user_id", "");
			String ticket = PrefsHelper.getString("ticket", "");
			long expire = PrefsHelper.getLong("ticket_expire", -1);
			// An empty stored ticket or a missing expire of -1 skips reuse.
			if (!ticket.equals("") && expire != -1) {

				long lastTime = PrefsHelper.getLong("ticket_time", 0);
				long curTime = System.currentTimeMillis();
				// Reuse needs elapsed milliseconds above 0 and below expire times 1000, and a
				// stored id equal to the current long_no; expire 3600 allows reuse for just under
				// an hour. A clock set back makes the elapsed time non-positive and forces a new
				// ticket.
				if (curTime - lastTime > 0 && curTime - lastTime < expire * 1000 && DoveboxApp.getInstance().getCurrentUser() != null && userId.equals(DoveboxApp.getInstance().getCurrentUser().long_no + "")) {
					String nurl = url.replace("ticket=", "ticket=" + ticket).replace("expire=", "expire=" + expire);
					webView.loadUrl(nurl);
					return;
				}
			}
			if(DoveboxApp.getInstance().getCurrentUser() != null) {

				long user_id = DoveboxApp.getInstance().getCurrentUser().long_no;
				Call<NYXResponse> call = NyxApiClient
						.getInstance()
						.getTicket();
				final String currentUserId = String.valueOf(user_id);
				// The reply comes later, which is why handleTicketResponse checks webView for null
				// after the activity may have been destroyed.
				call.enqueue(new ApiCallback<NYXResponse>() {
					@Override
					public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
						NYXResponse result = response.body();
						handleTicketResponse(result,url,currentUserId);
					}
				});
				// The analytics event with the user's gender is sent each time a new ticket is
				// requested, before the reply arrives.
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender+"","luckyDraw_draw_click");
			}
		}

	
     
	/**
	 * Request code 1 matches JsBridge.jumpAttention; the chosen friend's id, name and photo are
	 * handed to the page's getElements function.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			if (data != null) {
				long user_id = data.getLongExtra("account_id", 0);
				String name = data.getStringExtra("name");
				String photo = data.getStringExtra("photo");
				// JSONObject.quote escapes and quotes name and photo as script string literals;
				// the numeric id, 0 when the extra is absent, only needs plain quotes.
				webView.loadUrl("javascript:getElements('" + user_id + "','" + "0" + "'," + JSONObject.quote(name) + "," + JSONObject.quote(photo) + ")");
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is detached before it is stopped and destroyed, and the field is cleared so
		// later calls see null.
		if (webView != null) {
			container.removeView(webView);
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

}

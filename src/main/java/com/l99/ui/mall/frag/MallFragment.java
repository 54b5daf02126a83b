/*
 * Shows a mall page in a WebView whose start address carries a login credential built from the
 * current user, and turns custom-scheme links from the page into native actions. onCreateView sets
 * up the settings, clients and back-key handling and loads the address. onActivityCreated loads it
 * again and arms isFirstEnter, so the next finished page triggers a delayed load of the optional
 * link argument. Payment screens start with request code 500, and a successful result reloads the
 * page. Each native branch runs only while DoveboxApp.isStart is false and then sets it, so
 * further scheme links are ignored until the flag is cleared.
 */
package com.l99.ui.mall.frag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.encryption.Cipher;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.alipay.Externalpartner;
import com.l99.ui.alipay.StringUtil;
import com.l99.ui.mall.view.MyWebView;
import com.l99.ui.upmp.UpmpActivity;
import com.l99.utils.KeyDownUpUtil;
import com.l99.widget.BedToast;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

@SuppressLint("SetJavaScriptEnabled")
public class MallFragment extends Fragment implements MyWebView.IWebSizeChange {
	private View rootView = null, view;
	private MyWebView webView;
	private RelativeLayout progressbar;
	/**
	 * backFlag is set when the page asks to go back through the back scheme, so the next back key
	 * press goes to the host instead of stepping through WebView history. FROM_AD adds banner=1 to
	 * the mall address.
	 */
	private boolean backFlag = false, FROM_AD;
	private String link;
	/**
	 * True only from onActivityCreated's load until the next onPageFinished.
	 */
	private boolean isFirstEnter = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			link = bundle.getString("link");
			FROM_AD = bundle.getBoolean("from_ad", false);
		}

		rootView = inflater.inflate(R.layout.frag_shangcheng, container, false);
		progressbar = (RelativeLayout) rootView.findViewById(R.id.id_main_back);

		webView = (MyWebView) rootView.findViewById(R.id.id_main_mall);

		webView.setWebSizeListener(this);

		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		gestureDetector = new GestureDetector(getActivity(), onGestureListener);

		webView.setOnTouchListener(new android.view.View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				view = v;
				// The detector's result decides whether the touch is consumed, and each touch also
				// records the touched view.
				return gestureDetector.onTouchEvent(event);
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Handled schemes return true so the WebView does not load them, and any other
				// address gets default handling. The alipay and upmp branches pass the full URL to
				// a payment activity started from the host activity with request 500.
				if (url.startsWith("lifangwang://alipay") && !DoveboxApp.isStart) {
					DoveboxApp.isStart = true;
					Intent intent = new Intent(getActivity(), Externalpartner.class);
					intent.setData(Uri.parse(url));
					getActivity().startActivityForResult(intent, 500);
				} else if (url.startsWith("lifangwang://im") && !DoveboxApp.isStart) {
					DoveboxApp.isStart = true;
					Bundle extras = new Bundle();
					// uno and uid must parse as longs. A missing or non-numeric value throws,
					// which clears isStart and shows an error toast. On success, isStart stays
					// set.
					try {
						NYXUser user = new NYXUser();
						user.long_no = Long.parseLong(Uri.parse(url).getQueryParameter("uno"));
						user.account_id = Long.parseLong(Uri.parse(url).getQueryParameter("uid"));
						user.name = Uri.parse(url).getQueryParameter("una");
						user.photo_path = Uri.parse(url).getQueryParameter("uap");
					} catch (Exception e) {
						DoveboxApp.isStart = false;
						BedToast.makeText(getActivity(), "用户信息出错", Toast.LENGTH_SHORT).show();
					}
				} else if (url.startsWith("lifangwang://upmp") && !DoveboxApp.isStart) {
					DoveboxApp.isStart = true;
					Intent intent = new Intent(getActivity(), UpmpActivity.class);
					intent.setData(Uri.parse(url));
					getActivity().startActivityForResult(intent, 500);
				} else if (url.startsWith("lifangwang://item") && !DoveboxApp.isStart) {
					DoveboxApp.isStart = true;
					// A one-option dialog: choosing index 0 parses the same user parameters as the
					// im branch, with the same failure handling.
					String array[] = new String[] { "联系商家" };
					Dialog dialog = DialogFactory.createBetDialog(getActivity(), "操作", array, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								Bundle extras = new Bundle();
								try {
									NYXUser user = new NYXUser();
									user.long_no = Long.parseLong(Uri.parse(url).getQueryParameter("uno"));
									user.account_id = Long.parseLong(Uri.parse(url).getQueryParameter("uid"));
									user.name = Uri.parse(url).getQueryParameter("una");
									user.photo_path = Uri.parse(url).getQueryParameter("uap");
								} catch (Exception e) {
									DoveboxApp.isStart = false;
									BedToast.makeText(getActivity(), "用户信息出错", Toast.LENGTH_SHORT).show();
								}
								break;
							default:
								break;
							}
						}
					});
					dialog.show();
				} else if (url.startsWith("lifangwang://back")) {
					backFlag = true;
					KeyDownUpUtil.sendBack();
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Opens link 500 ms after the first page finishes. The flag is then cleared, so
				// later finishes, including the link's own, do not load it again.
				if (isFirstEnter) {
					if (!TextUtils.isEmpty(link)) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								webView.loadUrl(link);
							}
						}, 500l);
					}
					isFirstEnter = false;
				}
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Hides the overlay at 100 and shows it again at any lower progress, so each new
				// navigation brings it back.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (progressbar.getVisibility() == View.GONE) {
						progressbar.setVisibility(View.VISIBLE);
					}
				}
			}

		});

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is examined. After a page-requested back, the flag is cleared
				// and false lets the host handle the key. Otherwise back steps through WebView
				// history while there is any, and with none, false passes it on.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && backFlag) {
						backFlag = false;
						return false;
					} else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
						webView.goBack();
						return true;
					}
				}
				return false;
			}
		});

		String url = initUrl();
		webView.loadUrl(url);

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both payment launches use request 500. Only RESULT_OK reloads, so a cancelled payment
		// leaves the page as it is.
		if (requestCode == 500) {
			if (resultCode == Activity.RESULT_OK) {
				webView.reload();
			}
		}
	}

	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}
	};
	private GestureDetector gestureDetector;

	/**
	 * 生成带登录凭证的商城地址
	 * 
	 * @return
	 */
	private String initUrl() {
		// Stays null when no user is logged in, and callers then pass null to loadUrl.
		String resultUrl = null;
		if (DoveboxApp.getInstance().getCurrentUser() != null) {
			StringBuffer url = new StringBuffer("http://mall.example/mobile/mobile_index?type=2&lid=");
			Cipher cipher = new Cipher("CIPHER_KEY_PLACEHOLDER");
			NYXUser user = DoveboxApp.getInstance().getCurrentUser();
			String longNo = null;
			String psw = null;
			if (user != null) {
				longNo = String.valueOf(user.long_no);
				// The password and the day of month (1 to 31 from Date.getDate) are joined as
				// password:day and encrypted to Base64. For example, on the 7th a password p
				// encrypts p:7, so the credential changes daily.
				psw = cipher.encryptToBase64(String.format("%s:%s", user.password, new Date().getDate()));
			} else if (user == null && !TextUtils.isEmpty(String.valueOf(user.long_no)) && TextUtils.isEmpty(DoveboxApp.getInstance().getCurrentUser().password)) {
				longNo = String.valueOf(DoveboxApp.getInstance().getCurrentUser().long_no);
				psw = cipher.encryptToBase64(String.format("%s:%s", DoveboxApp.getInstance().getCurrentUser().password, new Date().getDate()));
			}
			// longNo:encryptedPsw is Base64 encoded without line breaks, then prefixed with "Basic
			// " and suffixed with an underscore and the current time in epoch seconds.
			// StringUtil.base64Encoder encodes the whole string again before it is appended after
			// lid=.
			String string = String.format("%s:%s", longNo, psw);
			String urlEncoder = Base64.encodeToString(string.getBytes(), Base64.NO_WRAP);

			StringBuffer sb = new StringBuffer();
			sb.append("Basic").append(" ").append(urlEncoder).append("_").append(new Date().getTime() / 1000);

			StringBuffer sBuffer = new StringBuffer();
			// account_id is appended as plain text after id=, and banner=1 is added only when
			// FROM_AD is set.
			sBuffer.append("&").append("id=").append(DoveboxApp.getInstance().getCurrentUser().account_id);
			if (FROM_AD) {
				sBuffer.append("&").append("banner=1");
			}
			resultUrl = url.append(StringUtil.base64Encoder(sb.toString())).append(sBuffer).toString();
		}
		return resultUrl;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The overlay is shown before this second load. isFirstEnter is armed before loadUrl, so
		// the next onPageFinished schedules the link.
		progressbar.setVisibility(View.VISIBLE);
		String url = initUrl();
		isFirstEnter = true;
		webView.loadUrl(url);
	}

	@Override
	public void onWebSize() {
		// Called through IWebSizeChange. It takes focus even in touch mode so page input fields
		// can receive keys.
		if (webView != null) {
			webView.requestFocusFromTouch();
		}
	}

	@Override
	public void onResume() {
		// Page analytics start under the name MallFragment, and onPause must end the same name.
		super.onResume();
		// 友盟页面统计
		MobclickAgent.onPageStart("MallFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd("MallFragment");
	}
}

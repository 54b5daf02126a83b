/*
 * Plays a video page full screen in the base class's WebView, loading the video_url extra directly
 * or through loadUrlWithTicket when the isShouldAddTicket extra is true. The app's music service
 * is paused on create and resumed on destroy, so background music stops while the screen is open.
 */
package com.l99.ui.video;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.l99.AppSession;
import com.l99.base.CSBaseWebViewAct;
import com.l99.music.CSMusicPlayService;
import com.l99.widget.HeaderBackTopView;

public class CSVideoPlayAct extends CSBaseWebViewAct {

	private String videoUrl;
	
	private boolean shouldAddTicket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No-title and fullscreen are set before super.onCreate because Android requires window
		// features to be requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		videoUrl = extras.getString("video_url");
		shouldAddTicket = extras.getBoolean("isShouldAddTicket",false);
		if(shouldAddTicket){
			loadUrlWithTicket(videoUrl);
		}else{
			// webView6 is assigned only in setupWebView, so this line depends on the base class
			// having called it during super.onCreate.
			webView6.loadUrl(videoUrl);
		}
		CSMusicPlayService ms = AppSession.getInstance().getMusicService();
		if (ms != null)
			ms.pauseTemporarily();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; every other key returns false without reaching super.
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			res = true;
		}
		return res;
	}

	private WebView webView6;

	@Override
	protected void setupWebView(WebView webView) {
		webView6 = webView;
		
	}

	@Override
	protected RelativeLayout getContainer() {
		return null;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView titleTop) {
		titleTop.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CSMusicPlayService ms = AppSession.getInstance().getMusicService();
		if (ms != null)
			ms.resumeTemporary();
	}
}

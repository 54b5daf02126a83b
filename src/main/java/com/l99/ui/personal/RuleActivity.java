/*
 * Shows a fixed rules page in a WebView under a header with a back button. The hardware back key
 * first steps back through the WebView's page history and leaves the screen only when no earlier
 * page remains.
 */
package com.l99.ui.personal;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

public class RuleActivity extends BaseAct {
	private WebView webView;
	private View containerView;

	@Override
	protected View getContainerView() {

		containerView = getLayoutInflater().inflate(R.layout.rule_layer, null);
		webView = (WebView) containerView.findViewById(R.id.rule_web);
		webView.loadUrl("https://rules.example/charm.html");
		return containerView;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setTitle("规则");
		top.setBackVisible(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}

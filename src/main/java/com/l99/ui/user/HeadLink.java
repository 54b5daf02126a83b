package com.l99.ui.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.l99.ui.personal.WebViewInfoActivity;
import com.l99.widget.HeaderBackTopView;

/**
 * 广告链接页: shows the web page of a banner ad. The caller passes the address as "linkUrl" and
 * the ad's description as "title".
 */
public class HeadLink extends WebViewInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The web page is read from "url"
		getIntent().putExtra("url", getIntent().getStringExtra("linkUrl"));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setTitleTop(HeaderBackTopView headerBackTopView) {
		super.setTitleTop(headerBackTopView);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			headerBackTopView.setTitle(title);
		}
	}
}

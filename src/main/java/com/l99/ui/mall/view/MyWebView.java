package com.l99.ui.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the mall and convert pages that tells its listener when its size changes (for
 * example when the soft keyboard opens or closes), so the page can take the focus back.
 */
public class MyWebView extends WebView {

	/**
	 * Called after the web view was resized.
	 */
	public interface IWebSizeChange {
		void onWebSize();
	}

	private IWebSizeChange webSizeListener;

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setWebSizeListener(IWebSizeChange listener) {
		this.webSizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (webSizeListener != null) {
			webSizeListener.onWebSize();
		}
	}
}

package com.l99.widget;

/**
 * Posts can run this to call requestLayout on a HorizontialListView later.
 */
class RequestLayoutRunnable implements Runnable {

	final HorizontialListView view;

	RequestLayoutRunnable(HorizontialListView horizontialListView) {
		this.view = horizontialListView;
	}

	public void run() {
		view.requestLayout();
	}
}

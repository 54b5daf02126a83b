/*
 * Base activity that builds the screen in a fixed order: the title bar is removed, the layout is
 * set when getLayoutId is non-zero, the shared header is handed to setupHeader if the layout has
 * one, and then initViews, initData and initListeners run in that order. onResume and onPause
 * report the session to Umeng analytics. Back finishes the activity with a slide animation, and a
 * single lazily created loading dialog can be shown and dismissed.
 */
package com.l99.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.theme.ThemeHelper;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity 的父类 该类提供了基本的方法,子类只需要继承,并实现所需功能即可<br>
 * 1.初始化各部分View<br>
 * 2.根据传递的参数初始化View上得数据<br>
 * 3.初始化View的监听<br>
 * 
 */
public abstract class CSBaseAct extends FragmentActivity {
	protected DoveboxApp app;
	protected AppSession appSession;
	/** 异步加载对话框基类 */
	protected Dialog loadingDialog;

	/**
	 * 初始化各控件
	 */
	protected abstract void initViews();

	/**
	 * 初始化数据(参数)
	 */
	protected abstract void initData();

	/**
	 * 初始化控件监听
	 */
	protected abstract void initListeners();

	/**
	 * 获得当前页的LayoutID<br>
	 * 如果有统一的header和page header & page同时使用,默认显示header,layout可不设值
	 */
	protected abstract int getLayoutId();

	/**
	 * 设置统一的header
	 */
	protected abstract void setupHeader(HeaderBackTopView headerBackTopView);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = DoveboxApp.getInstance();
		appSession = AppSession.getInstance();
		// A zero id skips setContentView, so no header is found below and a subclass must build
		// its own content.
		if (getLayoutId() != 0)
			setContentView(getLayoutId());
		// setupHeader is called only when the layout holds a view with id id_top.
		HeaderBackTopView headerBackTopView = (HeaderBackTopView) findViewById(R.id.id_top);
		if (headerBackTopView != null)
			setupHeader(headerBackTopView);
		// refresh status bar
		ThemeHelper.refreshStatusBar(this);
		// initData runs after initViews so it can fill views that are already found, and listeners
		// are attached last.
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behavior with finish plus a slide-in-from-left transition.
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	protected void showLoadingDialog(String msg) {
		// The dialog is created only on the first call; later calls reuse it, so a new msg is
		// ignored once it exists. An empty msg uses the loading string resource.
		if (loadingDialog == null)
			if (TextUtils.isEmpty(msg)) {
				loadingDialog = DialogUtil.createLoadingDialog(this,
						getString(R.string.loading)); 
			} else {
				loadingDialog = DialogUtil.createLoadingDialog(this, msg);
			}

		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

}

/*
 * Base fragment that inflates the layout given by getLayoutId, passes the shared header to
 * setupHeader when the layout has one, and otherwise falls back to Fragment's default view.
 * onResume and onPause report page start and end to Umeng under pageName.
 */
package com.l99.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public abstract class CSBaseFrag extends Fragment {
	protected DoveboxApp app;
	protected AppSession appSession;
	protected String pageName;

	/**
	 * 获得当前页的LayoutID<br>
	 */
	protected abstract int getLayoutId();

	/**
	 * 设置统一的header
	 */
	protected abstract void setupHeader(HeaderBackTopView headerBackTopView);

	
	public CSBaseFrag(){
		// getClass gives the runtime subclass, so each concrete page reports under its own simple
		// class name.
		pageName = this.getClass().getSimpleName();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = DoveboxApp.getInstance();
		appSession = AppSession.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		//页面布局化
		if (getLayoutId() != 0){
			// Inflated with a null parent, so layout parameters on the root element are not
			// applied against the container.
			view = inflater.inflate(getLayoutId(),null);
			HeaderBackTopView headerBackTopView = (HeaderBackTopView) view.findViewById(R.id.id_top);
			if (headerBackTopView != null)
				setupHeader(headerBackTopView);
		}
		else{
			// With no layout id, Fragment's default is used, which returns no view.
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
}

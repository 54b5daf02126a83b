package com.l99.bedutils.theme;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.statusbar.StatusBarUtils;
import com.l99.msg.number.NumberHolder;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.theme.HeaderColor;

import de.greenrobot.event.EventBus;

public class ThemeHelper {

	/**
	 * 应用皮肤到布局的最外层
	 */
	public static void applyStyle(View root) {
		// Nothing is applied when DoveboxApp.getInstance().getCurrentUser() returns null; the stored style is kept per
		// account_id.
		NYXUser m = DoveboxApp.getInstance().getCurrentUser();
		if (m != null) {
			int type = PrefsHelper.getInt("app_style" + m.account_id, 0);
			applyStyleColor(type, root);
		}
	}

	/**
	 * 应用头部背景色到布局的最外层
	 * 
	 * @param type
	 *            皮肤类型
	 */
	public static void applyStyleColor(int type, View root) {
		if (root != null) {
			int color = HeaderColor.HEADER_BACKGROUND_COLOR
					.getColor();
			root.setBackgroundColor(color);
		}
	}

	/**
	 * 获取当前用户选定的皮肤
	 * 
	 * @return 当前选定皮肤类型
	 */
	public static int getStyle() {
		NYXUser m = DoveboxApp.getInstance().getCurrentUser();
		// Defaults to 1 when DoveboxApp.getInstance().getCurrentUser() is null or no value has been stored for that
		// account.
		int type = 1;
		if (m != null)
			type = PrefsHelper.getInt("app_style" + m.account_id, 1);
		return type;
	}

	/**
	 * 保存用户选定的皮肤的同时，将该皮肤立即应用
	 * 
	 * @param type
	 *            皮肤类型
	 */
	public static void saveStyle(Activity context ,int type) {

		// Must run before the save below, since it compares against the stored style; saving first
		// would make every call look unchanged and skip the status bar.
		applyStyleIfChanged(context,type);

		EventBus.getDefault().post(new NumberHolder(type));

		NYXUser mm = DoveboxApp.getInstance().getCurrentUser();
		if (mm != null) {
			PrefsHelper.putInt("app_style" + mm.account_id, type);
			PrefsHelper.commit();
		}
	}

	/**
	 * 当传入的皮肤跟当前不同时，刷新状态栏颜色
	 * 
	 * @param type
	 *            皮肤类型
	 */
	public static void applyStyleIfChanged(Activity context, int type) {
		if (getStyle() != type) {
			if(context !=null ){
				applyStatusBarColor(context, type);
			}
		}
	}

	protected static void applyStatusBarColor(Activity context, int type) {
		StatusBarUtils.setStatusBarColor(context, ActivityCompat.getColor(context, R.color.bg_header));
	}

	/**
	 * 刷新状态栏背景色
     */
	public static void refreshStatusBar(Activity context){
		applyStatusBarColor(context,getStyle());
	}
}

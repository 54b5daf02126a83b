/*
 * Builds the settings screen: it inflates one layout, looks up eleven clickable rows and routes
 * every row's click through onClick by view id. Depending on the row, onClick swaps in another
 * fragment through the hosting BaseAct, starts an activity, opens a share dialog, asks for logout
 * confirmation or clears the caches. Cache clearing runs on a worker thread and reports back
 * through a Handler, which closes the progress dialog and refreshes the cache size label. Most
 * rows also report an analytics event tagged with the current user's gender when a user is signed
 * in.
 */
package com.l99.ui.personal.frag;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.share.ShareHelper;
import com.l99.cache.CacheDir;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.Navigator;
import com.l99.ui.index.CSSettingThemeStyleAct;
import com.l99.ui.personal.CSHelpAct;
import com.l99.ui.personal.MyAnonymousInfoAct;
import com.l99.ui.userinfo.activity.fragment.AboutBedFragment;
import com.l99.ui.userinfo.activity.fragment.SettingsMessageFragment;
import com.l99.ui.userinfo.activity.fragment.SettingsPasswordFragment;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.math.BigDecimal;

public class SettingsLogoutFragment extends BaseFrag implements View.OnClickListener {

	private RelativeLayout changePasswdLayout;
	private RelativeLayout anonymousLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout blackListLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout recommendLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout skinLayout;

	/**
	 * Share dialog created on each recommend click; dismissShareDialog closes the most recent one.
	 */
	private Dialog recommendDialog;
	private View rootView;

	 /**
	  * Progress dialog shown by clearCache and cancelled by the handler once clearing finishes.
	  */
	 Dialog progressDialog;
	
	@Override
	protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
		headerBackTopView.setBackVisible(true);
		headerBackTopView
				.setTitle(getString(R.string.settings_logout_bnt));
	}

	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are bound and listeners set before refreshCacheSize, since that method reads the
		// cache size label from rootView.
		rootView = inflater.inflate(R.layout.layout_frag_setting_logout, null); 
		bindViews(rootView);
		setListeners();
		
		// Shows the current size without a toast; only the refresh after clearing may toast.
		refreshCacheSize();
		return rootView;
	}

	private void bindViews(View rootView) {

		changePasswdLayout = (RelativeLayout) rootView.findViewById(R.id.id_settings_change_passwd);
		anonymousLayout = (RelativeLayout) rootView.findViewById(R.id.layout_anony_info);
		feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.layout_feedback);
		messageLayout = (RelativeLayout) rootView.findViewById(R.id.layout_message);
		helpLayout = (RelativeLayout) rootView.findViewById(R.id.layout_help);
		blackListLayout = (RelativeLayout) rootView.findViewById(R.id.id_settings_black_list);
		clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.id_settings_clear_cache);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.id_settings_about_bed);
		recommendLayout = (RelativeLayout) rootView.findViewById(R.id.id_recommend_bed);
		exitLayout = (RelativeLayout) rootView.findViewById(R.id.id_settings_exit);
		skinLayout = (RelativeLayout) rootView.findViewById(R.id.layout_skin);

	}

	private void setListeners() {

		changePasswdLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		anonymousLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		blackListLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		skinLayout.setOnClickListener(this);
		
	}

	private void refreshCacheSize() {
		updateCacheSize(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each fragment swap targets the base activity container, and replaceFragment tags it with
		// the fragment's class name.
		case R.id.id_settings_black_list:
			// 黑名单
			replaceFragment(R.id.layout_base_act, new BlackListFragment());
			break;
		case R.id.layout_anony_info:
			// 匿名信息
			if (DoveboxApp.getInstance().getCurrentUser() != null)
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "settingsP_anonymous_click");
			Navigator.startActivity(mActivity,
					MyAnonymousInfoAct.class, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;
		case R.id.layout_feedback:
			// deal with 反馈
			if (DoveboxApp.getInstance().getCurrentUser() != null)
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "settingsP_feedback_click");
			UrlRouter.openFeedback(mActivity);
			break;
		case R.id.id_settings_change_passwd:
			// 修改密码
			if (DoveboxApp.getInstance().getCurrentUser() != null)
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "settingsP_changePass_click");
			replaceFragment(R.id.layout_base_act, new SettingsPasswordFragment());
			break;
		case R.id.layout_message:
			// 消息
			if (DoveboxApp.getInstance().getCurrentUser() != null)
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "settingsP_notifications_click");
			replaceFragment(R.id.layout_base_act, new SettingsMessageFragment());
			break;
		case R.id.layout_skin:
			Navigator.startActivity(mActivity, CSSettingThemeStyleAct.class,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
			break;
		case R.id.layout_help:
			// 帮助与反馈
			if (DoveboxApp.getInstance().getCurrentUser() != null)
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "settingsP_help_click");
			Navigator.startActivity(this.getActivity(), CSHelpAct.class,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
			break;
		case R.id.id_settings_clear_cache:
			// 清除缓存
			if (DoveboxApp.getInstance().getCurrentUser() != null)
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender
						+ "", "settingsP_clearCache_click");
			// The Handler is created here on the main thread, so handleMessage runs there and may
			// touch views and dialogs.
			clearCache(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Message 1 is the only one sent, by clearCache's worker thread about one
					// second after clearing ends.
					if (msg.what == 1) {

						if (progressDialog != null&& !mActivity.isFinishing())
							progressDialog.cancel();
						// Passing true lets updateCacheSize show a toast when the new size rounds
						// to 0.0.
						updateCacheSize(true);
					}
				}
			});
			break;
		case R.id.id_settings_about_bed:
			// 关于床
			if (DoveboxApp.getInstance().getCurrentUser() != null)
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender
						+ "", "settingsP_aboutUs_click");
			
			replaceFragment(R.id.layout_base_act,new AboutBedFragment());
			break;
		case R.id.id_recommend_bed:
			// 推荐床
			recommendDialog = DialogUtil.createShareDialog(mActivity,shareClickListener);
			// Button clicks inside this dialog are handled by shareClickListener.
			recommendDialog.show();
			break;
		case R.id.id_settings_exit:
			// 退出登录
			if (DoveboxApp.getInstance().getCurrentUser() != null) {
				AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "","settingsP_logOut_click");
			}
			// Confirmation handling is passed to SettingsLogoutClickListener, which is given this
			// fragment.
			DialogUtil.showConfirmDialog(mActivity, null, getString(R.string.mess_alert_logout), new SettingsLogoutClickListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the buttons of the recommend dialog. Cancel only closes it. Each of the three share
	 * buttons calls ShareHelper.shareProfile with its own integer, false and 0L, then closes the
	 * dialog.
	 */
	private View.OnClickListener shareClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				dismissShareDialog();
				break;
			case R.id.share_to_wx_friend:
				ShareHelper
						.shareProfile(mActivity, 2, false,0L);

				dismissShareDialog();

				break;
			case R.id.share_to_wx_friends:
				ShareHelper.shareProfile(mActivity,
						1, false,0L);
				dismissShareDialog();

				break;
			case R.id.share_to_phone_friend:
				ShareHelper.shareProfile(mActivity, 3, false,0L);
				dismissShareDialog();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	final void dismissShareDialog() {
		if (recommendDialog != null && recommendDialog.isShowing())
			recommendDialog.dismiss();
	}

	 /**
	  * Shows a progress dialog, then does the file and cache work on a new thread. When done, the
	  * thread posts message 1 to handler with a one-second delay.
	  */
	 private void clearCache(final Handler handler){
		 progressDialog = DialogUtil.createProgressDialog(mActivity,
				 getString(R.string.clear_message),(String)null);
		 progressDialog.show();
			
		 new Thread(){
			public void run() {
				super.run();

				// App cache directories are cleared first, then the image loader's memory and disk
				// caches.
				CacheDir.clearAll(mActivity);
				ImageLoader.getInstance().clearMemoryCache();
               ImageLoader.getInstance().clearDiskCache();
               // Both image loaders are then given a configuration built from the app-wide context
               // and cache sizes.
               ImageLoaderConfiguration configuration= ImageOptions.createConfiguration(DoveboxApp.appContext,DoveboxApp.memoryCacheSize,DoveboxApp.diskCacheSize);
               ImageLoader.getInstance().init(configuration);
               ImageLoader2.getInstance().init(configuration);
               // The one-second delay keeps the progress dialog on screen for at least that long
               // after clearing ends.
               handler.sendEmptyMessageDelayed(1, 1*1000);
			};
		}.start();
		 
		}
	 
	public void updateCacheSize(boolean toastMsg) {
		// trimCache's result is divided by 1024 twice, so 5,000,000 becomes about 4.77 and, with
		// the rounding below, shows as 4.7.
		float cacheSize = CacheDir.trimCache(rootView.getContext())*1.0f / 1024.0f / 1024.0f;
		// Rounding down, 2.861 shows as 2.8, not 2.9. Anything under 0.1 MB shows as 0.0.
		float cacheNum = new BigDecimal(cacheSize).setScale(1, BigDecimal.ROUND_DOWN).floatValue();
		((TextView) rootView.findViewById(R.id.cache_size)).setText(formatString(mActivity ,R.string.cachesize, String.valueOf(cacheNum)));
		// A toast is shown only when asked for and the rounded size is exactly 0.0; for example,
		// 80,000 gives about 0.076 and so shows the toast.
		if(toastMsg&&cacheNum==0){
			CustomToast.showMessage(R.string.clearcache_success);
		}
	}
	
	 private String formatString(Activity context, int resId, Object formatArg) {
	        // Returns an empty string when no activity is attached.
	        return context != null ? context.getString(resId, formatArg) : "";
	    }

	
	/**
	 * The host activity must be a BaseAct or this cast throws ClassCastException; the fragment's
	 * class name doubles as its tag.
	 */
	private void replaceFragment(int id,BaseFrag setAsDefFrag){
		((BaseAct) mActivity).replaceNewFragmentHideActivityTop(id, setAsDefFrag, setAsDefFrag.getClass().getName());
	}
}

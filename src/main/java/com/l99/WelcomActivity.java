/*
 * Launch screen that routes the user onward and may show a splash ad supplied by the server.
 * getContainerView first lets handleLaunchIntent dispatch notification, weixin and JPush launches,
 * and it closes the screen when one of those applies. Otherwise it inflates the layout, arms a
 * three-second timer that calls tryNavigate, and loads the splash. Navigation goes to login when
 * there is no account, and otherwise to the index unless the ad was tapped. The splash image and
 * link are cached in preferences once an image has loaded, and the cached link is bound to taps at
 * startup.
 */
package com.l99;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.SplashResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 欢迎页，启动页
 */

public class WelcomActivity extends BaseAct {

	/**
	 * Set from the baidu extra and never cleared; while it is true the timer does nothing and
	 * onNewIntent opens the index itself.
	 */
	private boolean fromBaidu = false;

	/**
	 * Only the first nonzero dashboard_id extra is kept.
	 */
	private long dashboardId = 0; // 推送消息里的月岛id

    /**
     * Static, so the Tencent instance is created by the first launch screen and reused by later
     * ones in the same process.
     */
    public static Tencent tencent;

	/**
	 * Computed once when the class loads, from the app's base URL plus the cachedBitmapUrl
	 * constant.
	 */
	public static final String baseUrl = DoveboxApp.getInstance().getBaseUrl() + AppConstants.cachedBitmapUrl;

    private String jpushDashboardId;
    private SimpleDraweeView adImageView;
    private Bitmap adBitmap;
    private String cachedImage;
    private String cachedLink;

    // 点击启动页 禁止走超时跳转
	boolean welcomeClicked = false;

	/**
	 * Checked by the timer; when it is true, the timer does nothing.
	 */
	boolean launchHandled = false;

	private boolean adShown = false;
	/**
	 * Empty-string fallback for preference reads, and the marker for a missing id in the weixin
	 * branch.
	 */
	private String defaultDashboardId = "";

	@Override
	protected View getContainerView() {
		// handleLaunchIntent returns true only for an ordinary launch. For notification, weixin or
		// JPush launches it has already started the target screen, or found nothing to start, so
		// this screen closes without a view.
		if (!handleLaunchIntent()) {
			finish();
			return null;
		}
		// The screen also closes when the app-wide openedFromPush flag is already set.
		if(DoveboxApp.getInstance().openedFromPush){
			finish();
			return null;
		}
		View v = LayoutInflater.from(this).inflate(R.layout.layout_welcom,null);
        adImageView = (SimpleDraweeView) v.findViewById(R.id.iv_ad_pic);
		ClickGuard.init();
        // After 3000 ms the timer navigates, unless a launch has already been handled.
        v.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (launchHandled) {
					return;
				}
				tryNavigate();
			}
		}, 3000);

        if(tencent==null){
			tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",getApplicationContext());
        }

        loadSplash();
		return v;
	}

	/**
	 * Skipped for baidu launches, because onNewIntent navigates those with their dashboard id;
	 * otherwise navigateNext gets 0, which gotoIndex treats as a plain start.
	 */
	final void tryNavigate(){
		if(!fromBaidu){
			navigateNext(0);
		}
	}

	@Override
	protected void setTitleTop(HeaderBackTopView htv) {
		htv.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Recycles the bitmap at most once and clears the reference.
		if (adBitmap != null) {
			if (!adBitmap.isRecycled()) {
				adBitmap.recycle();
				adBitmap = null;
			}
		}
		super.onDestroy();
	}

    private void loadSplash() {
        cachedImage = PrefsHelper.getString(AppConstants.cachedBitmapUrl, defaultDashboardId);
        cachedLink = PrefsHelper.getString(AppConstants.cachedLink, defaultDashboardId);
        // The cached link is bound before the network reply arrives, so a tap can route even if
        // the new request never returns.
        if (cachedLink != null && !TextUtils.isEmpty(cachedLink)) {
            bindAdClick(cachedLink);
        }
        NyxApiClient.getInstance().getSplash().enqueue(new ApiCallback<SplashResponse>() {
            @Override
            public void onResponse(Call<SplashResponse> call, Response<SplashResponse> response) {
                showSplash(response.body());
            }
        });
    }

    private void bindAdClick(final String link) {
        if (adImageView != null) {
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored without a logged-in account and for repeated touches. An
                    // accepted tap sets welcomeClicked, which stops navigateNext from opening the
                    // index. It also stores from_welcome under whereToWebview, routes the link and
                    // closes this screen.
                    if (DoveboxApp.getInstance().getAccount() == null) {
                        return;
                    }
                    if (!CommonUtils.isRepeatedTouch()) {
                        welcomeClicked = true;
                        PrefsHelper.putString(AppConstants.whereToWebview,"from_welcome");
                        PrefsHelper.commit();

                        UrlRouter.routeUrl(WelcomActivity.this, link);
                        finish();
                    }
                }
            });
        }
    }

    private void showSplash(SplashResponse response) {
        // A null or failed reply leaves the current image and cache alone.
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            return;
        }
        // A successful reply with no splashes clears both cached values, so the next start binds
        // no link.
        if(response.data.splashs==null||response.data.splashs.size()<=0){
            PrefsHelper.remove(AppConstants.cachedLink);
            PrefsHelper.remove(AppConstants.cachedBitmapUrl);
            PrefsHelper.commit();
            return;
        }

        // Only the first splash in the list is used.
        final String image = response.data.splashs.get(0).image;
        final String link = response.data.splashs.get(0).link;

        // Reloads when the image or link differs from the cache, or while adShown is false. For
        // example, the same image and link with adShown true skip the reload.
        if (!TextUtils.equals(image, cachedImage) || !TextUtils.equals(link, cachedLink) || !adShown) {
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        // The cache and the tap target change only after the image has loaded, so
                        // a failed load keeps the previous pair.
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);

                            PrefsHelper.putString(AppConstants.cachedLink, link);
                            PrefsHelper.putString(AppConstants.cachedBitmapUrl, image);
                            PrefsHelper.commit();

                            bindAdClick(link);
                        }
                    })
                    .setOldController(adImageView.getController())
                    .setUri(Uri.parse(MediaUrls.biggerUrl(image)))
                    .build();
                    adImageView.setController(controller);

        }
    }

    /**
     * Without an account, login always wins; with one, the index opens only if the ad was not
     * tapped. The delay argument is passed on to gotoIndex, where a nonzero value means a
     * dashboard id.
     */
    private void navigateNext(long delay) {
		if (DoveboxApp.getInstance().getAccount() == null) {
			gotoLogin();
		}else if (!welcomeClicked) {
			gotoIndex(delay);
		}
	}

	/**
	 * navigate to login
	 */
	private void gotoLogin() {
		Navigator.startActivity(this, Login.class,R.anim.slide_in_from_bottom,R.anim.slide_out_to_top);
		finish();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are merged first, and then a baidu launch opens the index with
        // the stored dashboardId.
        readIntentExtras(intent);
        if(fromBaidu){
            gotoIndex(dashboardId);
        }
    }

    private void readIntentExtras(Intent intent){
        // fromBaidu never returns to false and dashboardId is replaced only while it is still 0,
        // so the first values win across repeated intents.
        if(!fromBaidu){
            fromBaidu = intent.getBooleanExtra("baidu",false);
        }
        if(dashboardId ==0 ){
            dashboardId = intent.getLongExtra("dashboard_id",0);
        }
    }

	private boolean handleLaunchIntent() {
		Intent intent = getIntent();
		// Three launch sources are told apart by their extras: from=notification, weixin=weixin,
		// or jpush=true with a non-empty JPush extra. Any other launch returns true.
		if ("notification".equals(intent.getStringExtra("from"))) {
			Bundle bundle = new Bundle();
			// Type defaults to 90, which falls to the default case and starts nothing. Type 91
			// passes the follow count, 92 passes only the type, and 94 only sets openedFromPush;
			// all of them still return false.
			int type = intent.getIntExtra("type", 90);
			switch (type) {
			case 91:
				bundle.putInt("notify_type", 91);
				bundle.putInt("follower_num", intent.getIntExtra("follow", 0));
				Navigator.startActivity(this, IndexTabHostActivity.class, bundle);
				break;
			case 92:
				bundle.putInt("notify_type", 92);
				Navigator.startActivity(this, IndexTabHostActivity.class, bundle);
				break;
            case 94:
                DoveboxApp.getInstance().openedFromPush = true;
                break;
            default:
                break;
			}
		} else if ("weixin".equals(intent.getStringExtra("weixin"))) {
			// This local dashboardId shadows the field. It must parse as a long, and a missing or
			// empty value means no navigation.
			Bundle extras = getIntent().getExtras();
			String dashboardId = defaultDashboardId;
			if (extras != null) {
				dashboardId = extras.getString("dashboardId");
			}
			if (null != dashboardId && !dashboardId.equals(defaultDashboardId)) {
				Bundle bundle = new Bundle();
				bundle.putInt("wexin_type", 93);
				bundle.putSerializable("dashboard_id", Long.valueOf(dashboardId));
				Navigator.startActivity(this, IndexTabHostActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		} else if (intent.getExtras() != null && intent.getExtras().getBoolean("jpush")
                && !TextUtils.isEmpty(intent.getExtras().getString("cn.jpush.android.EXTRA"))) {
            Bundle bundle = new Bundle();
            String messageBody = intent.getExtras().getString("cn.jpush.android.EXTRA");
            // The dashboardid from the JSON extra becomes a long dashboard_id. If parsing fails,
            // the field keeps its earlier value, null at first, and a toast then reports the
            // failure.
            try {
                JSONObject jsonObject = new JSONObject(messageBody);
                jpushDashboardId = jsonObject.getString("dashboardid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(jpushDashboardId)){
                bundle.putLong("dashboard_id", Long.valueOf(jpushDashboardId));
                bundle.putBoolean("jpush", true);
                // Without an account, the same bundle goes to Login instead of the index.
                if (DoveboxApp.getInstance().getAccount() == null) {
                    Navigator.startActivity(this, Login.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    Navigator.startActivity(this, IndexTabHostActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                DoveboxApp.getInstance().openedFromPush = true;
            } else {
                CustomToast.showMessage("打开消息失败！");
            }
		} else {
            return true;
		}
		return false;
	}

	/**
	 * to index
	 */
	private void gotoIndex(long delay) {
		// A nonzero delay is a dashboard id and is passed along with baidu=true; zero opens the
		// index with no extras.
		if(delay!=0){
			Bundle bundle = new Bundle();
			bundle.putLong("dashboard_id",delay);
			bundle.putBoolean("baidu", true);
			Navigator.startActivity(this, IndexTabHostActivity.class, bundle);
		} else {
			Navigator.startActivity(this, IndexTabHostActivity.class);
		}
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Every close, including those in the routing paths, uses the slide-right transition.
		overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed, so these keys cannot close the launch screen.
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
			return true;
		return super.onKeyDown(keyCode, event);
	}

}

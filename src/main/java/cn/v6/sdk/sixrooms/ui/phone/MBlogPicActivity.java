/*
 * Shows a room's photos in a grid fetched page by page, plus a popup with a pager, a position
 * counter and a save button for viewing a single picture. onCreate reads the "total" and "rid"
 * extras and takes the shared image loader and display options from UserManager. It then builds
 * views, adapters and listeners in that order, and setListeners immediately requests page "1". The
 * grid adapter shares picList, and the popup widgets all live in popupView rather than the
 * activity layout. onSaveResult closes the loading dialog, asks the media scanner to index a saved
 * file and shows a success or failure tip.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.adapter.NetPicAdapter;
import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.PhotoListRequest;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;
import cn.v6.sixrooms.utils.LoadingDialog;
import cn.v6.sixrooms.widgets.phone.HackyViewPager;
import cn.v6.sixrooms.widgets.phone.WeiBoListView;
import cn.v6.sdk.sixrooms.user.UserManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * mblog图片页
 */
public class MBlogPicActivity extends BaseActivity {

	/**
	 * Defaults apply until onCreate runs: picType stays "18" unless initAdapters switches it to
	 * "6", and pageIndex 1 matches the first request made with "1"; the Handler binds to the
	 * thread constructing the activity.
	 */
	public MBlogPicActivity() {
		picType = "18";
		pageIndex = 1;
		handler = new Handler();
	}

	private GridView picGrid;
	PopupWindow popupWindow;
	View popupView;
	HackyViewPager pager;

	NetPicAdapter picAdapter;
	DialogBuilder toastHelper;

	PicPagerAdapter pagerAdapter;
	LoadingDialog loadingDialog;

	WeiBoListView listView;
	private TextView backView;
	private TextView titleView;

	private String roomId;

	private PhotoListRequest picRequest;

	/**
	 * 保存图片按钮
	 */
	private ImageView downloadView;

	/**
	 * 请求的图片类型，默认18，低版本为6
	 */
	public String picType;
	/**
	 * 要保存的图片
	 */
	NetPic currentPic;

	/**
	 * 图片数据源
	 */
	ArrayList<NetPic> picList;

	DisplayImageOptions displayOptions;

	ImageLoader imageLoader;

	TextView totalView;

	int total;

	int currentPosition;

	int pageIndex;
	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.sixrooms_phone_activity_mblogpic);
		//总数
		total = this.getIntent().getIntExtra("total", 0);
		//房间号
		this.roomId = this.getIntent().getStringExtra("rid");

		imageLoader = UserManager.imageLoader;
		displayOptions = UserManager.displayOptions;

		// Order matters: initAdapters needs the views found by initViews, and it sets picType
		// before setListeners sends the first request, so low-API devices ask for type "6" from
		// page one.
		initViews();

		initAdapters();

		setListeners();

		// Created last; onSaveResult depends on it to show its tip.
		toastHelper = new DialogBuilder(this);
	}

	private void initViews() {

		picGrid = (GridView) findViewById(IdRes.blog_photo);
		listView = (WeiBoListView) findViewById(IdRes.pullToRefresh);
		titleView = (TextView) findViewById(IdRes.reply_title_name);
		titleView.setText(getResources().getString(
				StringIds.personal_dynamic_pic_text));
		backView = (TextView) findViewById(IdRes.back);
		backView.setOnClickListener(new CloseClickListener(this));

		// Inflated with no parent, so pager, counter and download button are found inside
		// popupView, not in the activity layout.
		popupView = View.inflate(this, LayoutRes.sixrooms_phone_activity_mblogpic_window, null);
		pager = (HackyViewPager) popupView.findViewById(IdRes.photoPager);
		totalView = (TextView) popupView.findViewById(IdRes.tv_current_total);
		downloadView = (ImageView) popupView.findViewById(IdRes.iv_download);

	}

	private void initAdapters() {

		listView.setFooterEnabled(true);
		picList = new ArrayList<>();
		picAdapter = new NetPicAdapter(this, picList, roomId);
		picGrid.setAdapter(picAdapter);

		pagerAdapter = new PicPagerAdapter(this);

		pager.setAdapter(pagerAdapter);

		// Devices below API 11 request type "6" and put the list view in its low-API mode.
		if (this.isLowApi()) {
			this.picType = "6";
			listView.setLowApiMode(true);
		}

	}

	private boolean isLowApi() {
		return Build.VERSION.SDK_INT < 11;
	}

	private void setListeners() {

		picRequest = new PhotoListRequest(new NetPicListCallback(this));
		this.requestPicList("1");
		listView.setOnFooterRefreshListener(new WeiBoLoadMoreListener(this));
		picGrid.setOnItemClickListener(new PicItemClickListener(this));
		pager.setOnPageChangeListener(new PicPageChangeListener(this));
		downloadView.setOnClickListener(new SavePicClickListener(this));

	}

	/**
	 * A new adapter instance makes the pager rebuild all of its pages rather than reuse existing
	 * ones.
	 */
	final void resetPagerAdapter() {
		pagerAdapter = new PicPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
	}

	/**
	 * With no logged-in user, both uid and did are sent as empty strings; the device id is sent
	 * only together with a user id.
	 */
	final void requestPicList(String pageStr) {
		UserBean user = UserManager.getLoginUser();
		String uid = "";
		String did = "";
		if (user != null) {
			uid = user.getId();
			did = DeviceUtils.getDeviceId(this);
		}

		picRequest.getPhotoList(roomId, pageStr, picType, uid, did);
	}

	final void onSaveResult(boolean success, String savedFilePath) {

		// The dialog is dismissed and its reference cleared only when it is still showing; a
		// dialog that is no longer showing keeps its reference.
		if (loadingDialog != null){
			 if (loadingDialog.isShowing()) {
				 loadingDialog.dismiss();
				  loadingDialog = null;
			 }
		}
			

		// The scan broadcast is sent only on success; any exception while building it is caught
		// and logged so the tip still appears.
		if (success) {
			try {
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(savedFilePath));
				intent.setData(uri);
				this.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		toastHelper.createTipDialog(
				success ? getString(StringIds.save_pic_success)
						: getString(StringIds.save_pic_fail)).show();

	}

	@Override
	public void onBackPressed() {

		// Back first closes an open popup and leaves the activity only when no popup is showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

}

/*
 * Shows one user's profile and, when it is the logged-in user's own profile, lets them change the
 * avatar, open recharge and exchange screens, and bind or unbind a phone number. onCreate reads
 * the "uid", "rid" and "roomRid" extras, finds a few views and posts a PersonalHandlerRunnable to
 * the handler after 500 ms. The loaders are built with listener and callback objects that receive
 * this activity; those classes are in the same package, so they can read and set the
 * package-private fields. Avatar changes run through activity results: camera (1) or gallery (2),
 * then crop (3), then AvatarUploader; phone binding returns as request 4. isSelf gates every
 * own-profile feature.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.AvatarUploader;
import cn.v6.sixrooms.engine.BundleInfoLoader;
import cn.v6.sixrooms.engine.RoomManager;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.engine.UserPictureRequest;
import cn.v6.sixrooms.net.NetworkUtils;
import cn.v6.sixrooms.pay.ui.activity.RechargeActivity;
import cn.v6.sixrooms.utils.BitmapFiles;
import cn.v6.sixrooms.utils.CarUtils;
import cn.v6.sixrooms.utils.DensityUtils;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.widgets.phone.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = PersonalActivity.class.getSimpleName();
	UserInfoLoader userInfoLoader;
	private TextView titleText;
	private TextView ridText, fansNumText, attentionText;
	private View attentionLine;
	private EditText nameEdit;
	private CircleImageView avatarImage;
	private RelativeLayout avatarLayout, richPartLayout, progressLayout,
			starPartLayout, rechargeViewLayout;
	RelativeLayout cancelLayout;
	private LinearLayout galleryLayout, coin6Layout,bean6Layout,manageLayout,bundlePhoneLayout;
	LinearLayout animationLayout;
	private LinearLayout bundleInfoLayout;
	private TextView bundlePhoneText;
	TextView bundlePhoneNumberText;
	TextView isBundleText;
	private BundleInfoLoader userLoader;
	boolean isBundled;
	/**
	 * Time in ms of the last click that onClick accepted; it only changes on accepted clicks.
	 */
	private long lastClickTime = 0;
	private TextView fromCameraText, fromGalleryText, cancelText,
			loadingHintText,bundleNumberText;
	ImageView galleryFirstView, gallerySecondView, galleryThirdView;
	private ImageView currentRichLevelView, nextRichLevelView, richProgressView;
	private ImageView currentStarLevelView, nextStarLevelView, starProgressView;
	private TextView distanceRichText, distanceStarText, coin6Text, bean6Text;
	TextView noPhotoTipText;
	/**
	 * Starts true, and the gallery click opens MBlogPicActivity only once this is false.
	 */
	boolean hasNoPhotos = true;
	private TextView backText;
	private String rid;
	/**
	 * Id of the profile being shown. isSelf compares it with the logged-in user's id, and the user
	 * info request is sent with it.
	 */
	String uid;
	// 控制是否可以进行解绑手机号操作，默认为false
	boolean canOperateBundle = false;
	// bean对象，在展现具体的用户数据的时候会用到
	UserBean userBean;
	// 手机号
	String phoneNumber = null;

	/**
	 * Sent to the bind screen under the extra key "isneedpaawd"; the receiving screen must read
	 * that exact key string.
	 */
	String isNeedPassword;
	private TranslateAnimation slideInAnimation, slideOutAnimation;
	private String roomRid = "";
	// 屏幕宽度
	public int screenWidth;

	// 拍照取到文件
	private File photoFile;
	/**
	 * Every photo file that takePhoto creates is added here, so onDestroy can delete the ones that
	 * still exist.
	 */
	private List<File> tempFiles; // 临时文件存储
	// 结果
	private Bitmap avatarBitmap, cropBitmap;
	/**
	 * Built with this activity. onCreate posts a delayed runnable to it, and loadRoomInfo sends it
	 * message 5.
	 */
	Handler handler = new PersonalHandler(this);
	/**
	 * Passed to MBlogPicActivity as the "total" extra.
	 */
	int totalPicCount;
	/**
	 * Set from hasSdcard on each camera click. It decides where takePhoto writes the picture and
	 * how the request 1 result is read, so both must see the same value.
	 */
	private boolean useExternalStorage = false;
	private ImageLoader imageLoader;
	private ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener();
	private UserPictureRequest relationLoader;
	private AvatarUploader avatarUploader;

	/**
	 * Only the recharge, bean, progress, manage and bundle-phone views are looked up here;
	 * everything else is looked up in initViews, so those fields stay null until initViews runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sixrooms_phone_activity_personal);
		roomRid = getIntent().getStringExtra("roomRid");
		uid = getIntent().getStringExtra("uid");
		rid = getIntent().getStringExtra("rid");
		// Shared static loader from UserManager, used by showUserInfo and refreshAvatar.
		imageLoader = UserManager.imageLoader;
		rechargeViewLayout = (RelativeLayout) findViewById(R.id.mRechargeViewPersonal);
		bean6Layout = (LinearLayout) findViewById(R.id.ll_bean6);
		bean6Layout.setOnClickListener(this);
		initScreenWidth();
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		progressLayout.setOnClickListener(this);
		manageLayout = (LinearLayout) findViewById(R.id.ll_manage);
		manageLayout.setOnClickListener(this);
		bundlePhoneLayout = (LinearLayout) findViewById(R.id.ll_bundle_phone);
		bundlePhoneText = (TextView) findViewById(R.id.tv_bundle_phone);
		bundlePhoneNumberText = (TextView) findViewById(R.id.tv_bundle_phone_number);
		isBundleText = (TextView) findViewById(R.id.tv_is_bundle);
		// Further setup is deferred by 500 ms through a runnable that holds this activity.
		handler.postDelayed(new PersonalHandlerRunnable(this), 500);

	}

	/**
	 * 显示并加载手机绑定信息
	 */
	final void loadBundleInfo() {
		if (isSelf()) {
			bundleInfoLayout.setVisibility(View.VISIBLE);
			// Each call replaces userLoader; request 4 in onActivityResult reloads through
			// whichever loader was created last.
			userLoader = new BundleInfoLoader(new PersonalBindListener(this));
			String uid = null;
			if (UserManager.getLoginUser() != null) {
				uid = UserManager.getLoginUser().getId();
			}
			userLoader.load(DeviceUtils.getImei(this), uid);
		} else {
			bundleInfoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 将手机号码传递到填写验证码界面
	 * 
	 * @param isBundle
	 */
	private void startMsgVerify(boolean isBundle) {
		Intent intent = new Intent(this, MsgVerifyFragmentActivity.class);
		// 如果是当前已经绑定了手机号码，那么当前的操作就是解绑
		if (isBundle) {
			intent.putExtra("from", "unbundle");
			intent.putExtra("phoneNumber", phoneNumber);

		} else {// 当前无手机号绑定，那么当前的操作就是绑定操作。
			intent.putExtra("from", "bundle");
			intent.putExtra("phoneNumber", "");
			intent.putExtra("isneedpaawd", isNeedPassword);
		}
		startActivityForResult(intent, 4);
	}

	@Override
	protected void onResume() {
		String tempCoin6;
		String tempBeanNumber;
		if (isSelf()) {
			// 进行一次关于coin6的获取的处理流程
			if (coin6Text != null) {
				tempCoin6 = UserManager.getLoginUser().getCoin6();
				coin6Text.setText(tempCoin6 == null ? "0" : tempCoin6);
			}
			// 进行一次关于bean数量的获取的处理流程.
			if (bean6Text != null) {
				tempBeanNumber = UserManager.getLoginUser().getWealth();
				// For example, a wealth of "12" shows as "12个", and null shows as "0个".
				bean6Text.setText(tempBeanNumber == null ? "0个"
						: tempBeanNumber + "个");
			}

		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 开启加载用户信息
	 */
	final boolean startLoadUserInfo() {
		boolean isStarted = true;
		if (TextUtils.isEmpty(uid)) {
			hideLoading();
			showToast(getResources().getString(R.string.cantFindUser));
			isStarted = false;
		} else {
			// 加载用户信息的逻辑，这里其实为用户的基本信息
			loadUserInfo();
			// 如果当前的用户Id和用户登录的Id是同一个
			if (isSelf()) {
				// 用户自身的时候，就去获取关于绑定的信息的一个请求的发送
				refreshBundleStatus();
			}

		}
		return isStarted;
	}

	/**
	 * 获取当前是否有绑定的手机号码的情况
	 */
	private void refreshBundleStatus() {
		if (isSelf()) {
			userLoader = new BundleInfoLoader(
					new PersonalBindStatusListener(this));
			String uid = null;
			if (UserManager.getLoginUser() != null) {
				uid = UserManager.getLoginUser().getId();
			}
			userLoader.load(DeviceUtils.getImei(this), uid);
		}
	}

	/**
	 * 判断当前查看的是否本人的资料
	 */
	final boolean isSelf() {
		if (UserManager.getLoginUser() == null) {
			return false;
		} else {

			return UserManager.getLoginUser().getId().equals(uid);
		}
	}

	/**
	 * 加载用户基本信息
	 */
	void loadUserInfo() {
		// 这里的initUserInfo()用来就是将查看用户数据的情况来进行一个初始化用户做的工作.
		userInfoLoader = new UserInfoLoader(new PersonalUserInfoCallback(this));
		this.initUserInfo();
	}

	/**
	 * 加载房间信息
	 */
	final void loadRoomInfo() {
		if (TextUtils.isEmpty(uid)) {
			if (TextUtils.isEmpty(rid)) {
				hideLoading();
				showToast(getResources().getString(R.string.cantFindUser));
			} else {
				RoomManager roomManager = new RoomManager(
						new PersonalRoomInfoCallback(this), rid, null,this);
				roomManager.load();
			}
		} else {
			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * 获取当前用户的资料信息，这个用户可能是自己，也可能是主播
	 */
	private void initUserInfo() {
		if (NetworkUtils.isNetworkAvailable(this))
			userInfoLoader.load(DeviceUtils.getImei(this), uid);
		else {
			showToast(getResources().getString(R.string.tip_network_error_title));
			finish();
		}
	}

	/**
	 * 初始化控件
	 */
	final void initViews() {
		titleText = (TextView) findViewById(R.id.reply_title_name);
		backText = (TextView) findViewById(R.id.back);
		backText.setOnClickListener(this);
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_tx_personal);
		avatarImage = (CircleImageView) findViewById(R.id.iv_tx_personal);
		cancelLayout = (RelativeLayout) findViewById(R.id.rl_bgClickToCancel);
		animationLayout = (LinearLayout) findViewById(R.id.ll_animationPart);
		fromCameraText = (TextView) findViewById(R.id.tv_fromCamera);
		fromGalleryText = (TextView) findViewById(R.id.tv_fromGallery);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		attentionText = (TextView) findViewById(R.id.tv_gz_personal);
		fansNumText = (TextView) findViewById(R.id.tv_fx_personal);
		attentionLine = findViewById(R.id.attenLine);
		nameEdit = (EditText) findViewById(R.id.et_name_personal);
		nameEdit.setLongClickable(false);
		ridText = (TextView) findViewById(R.id.tv_fh_personal);

		// 相册
		noPhotoTipText = (TextView) findViewById(R.id.galleryTvTipsNoPhoto);
		galleryLayout = (LinearLayout) findViewById(R.id.tv_xc_personal);
		galleryFirstView = (ImageView) findViewById(R.id.imageview_gallery_first);
		gallerySecondView = (ImageView) findViewById(R.id.imageview_gallery_second);
		galleryThirdView = (ImageView) findViewById(R.id.imageview_gallery_third);
		// 财富等级
		richPartLayout = (RelativeLayout) findViewById(R.id.rl_richPart);
		currentRichLevelView = (ImageView) findViewById(R.id.current_richLevel);
		richProgressView = (ImageView) findViewById(R.id.richProgressIn);
		nextRichLevelView = (ImageView) findViewById(R.id.next_richLevel);
		distanceRichText = (TextView) findViewById(R.id.distanceRich);
		// 明星等级
		starPartLayout = (RelativeLayout) findViewById(R.id.rl_starPart);
		currentStarLevelView = (ImageView) findViewById(R.id.current_starLevel);
		starProgressView = (ImageView) findViewById(R.id.starProgressIn);
		nextStarLevelView = (ImageView) findViewById(R.id.next_starLevel);
		distanceStarText = (TextView) findViewById(R.id.distanceStar);
		// 六币
		coin6Layout = (LinearLayout) findViewById(R.id.ll_coin6);
		coin6Text = (TextView) findViewById(R.id.current_coin6);
		// 六豆
		bean6Text = (TextView) findViewById(R.id.current_bean6);
		// progressBar
		loadingHintText = (TextView) findViewById(R.id.tv_loadingHint);

		// 显示已经绑定的手机号码相关的业务的流程
		bundleInfoLayout = (LinearLayout) findViewById(R.id.ll_bundle_info);
		bundleNumberText = (TextView) findViewById(R.id.tv_bundle_phone_number);
		bundleInfoLayout.setClickable(false);

	}

	/**
	 * 加载数据展现loading，提醒用户界面在loading
	 * 
	 * @param promptStr
	 */
	private void showLoading(String promptStr) {
		if (loadingHintText == null) {
			loadingHintText = (TextView) findViewById(R.id.tv_loadingHint);
		}
		loadingHintText.setText(promptStr);
		if (progressLayout == null) {
			progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		}
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载数据完成之后的调用
	 */
	final void hideLoading() {
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置监听事件
	 */
	final void initListeners() {
		avatarLayout.setOnClickListener(this);
		if (isSelf()) {
			cancelLayout.setOnClickListener(this);
			fromCameraText.setOnClickListener(this);
			fromGalleryText.setOnClickListener(this);
			cancelText.setOnClickListener(this);
		}
		galleryLayout.setOnClickListener(this);
		coin6Layout.setOnClickListener(this);
		// 绑定操作
		bundlePhoneLayout.setOnClickListener(this);
	}

	/**
	 * Keeps the display width in the public field screenWidth, using the deprecated
	 * Display.getWidth.
	 */
	private void initScreenWidth() {
		@SuppressWarnings("deprecation")
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public void onClick(View v) {
		// 防止多次点击按钮
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastClickTime) < 800)
			return;

		lastClickTime = System.currentTimeMillis();

		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.rl_bgClickToCancel) {
			hideMenu();
		} else if (id == R.id.tv_fromCamera) {
			// 是否存在sdcard
			useExternalStorage = hasSdcard();
			takePhoto();
			hideMenu();
		} else if (id == R.id.tv_fromGallery) {
			pickFromGallery();
			hideMenu();
		} else if (id == R.id.tv_cancel) {
			hideMenu();
		} else if (id == R.id.tv_xc_personal) {
			// 相册
			if (!hasNoPhotos) {
				if (userBean != null) {
					Intent intent = new Intent(PersonalActivity.this,
							MBlogPicActivity.class);
					intent.putExtra("rid", userBean.getId());
					intent.putExtra("total", totalPicCount);
					startActivity(intent);
				} else {
					showToast(getResources().getString(R.string.cantFindUser));
				}
			}
		} else if (id == R.id.ll_coin6) {
			// When V6Coop.getUserCoopPaySDK() is true, the recharge screen is started by its
			// action string; otherwise the bundled RechargeActivity class is started directly.
			if(V6Coop.getUserCoopPaySDK()){
				Intent mIntent = new Intent("cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity");
				startActivity(mIntent);
			}else{
				startActivity(new Intent(PersonalActivity.this, RechargeActivity.class));
			}
		} else if (id == R.id.rl_tx_personal) {
			// 本人资料时点击头像弹出选择头像来源的菜单
			if (isSelf()) {
				showMenu();
			}
		} else if (id == R.id.ll_manage) {
			startActivity(new Intent(PersonalActivity.this,MyPropActivity.class));
		} else if (id == R.id.ll_bean6) {
			startActivity(new Intent(PersonalActivity.this,
					ExchangeBean6ToCoin6Activity.class));
		} else if (id == R.id.ll_bundle_phone) {
			// 绑定/解除绑定手机号码
			if (canOperateBundle)
				startMsgVerify(isBundled);
		}
	}

	/**
	 * 从图库选择图片
	 */
	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, (Uri) null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);
	}

	/**
	 * 照相
	 */
	private void takePhoto() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		String imagePath;
		// 指定调用相机拍照后照片的储存路径
		if (useExternalStorage) {
			imagePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/android/"
					+ System.currentTimeMillis() + ".jpg";
			photoFile = new File(imagePath);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		} else {
			File file = getDir("photo", Context.MODE_PRIVATE);
			imagePath = file.getAbsolutePath() + File.separator
					+ System.currentTimeMillis() + ".jpg";
			photoFile = new File(imagePath);
		}
		if (tempFiles == null) {
			tempFiles = new ArrayList<File>();
		}
		// Registered here so onDestroy deletes it later, whether or not a picture was taken.
		tempFiles.add(photoFile);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1);
	}

	/**
	 * 是否存在sdcard
	 */
	public boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:// 查看图片点击上来的事件，这个code说的就是相机。
			// 当从摄像头返回来，是给资料页面上传头像的
			if (useExternalStorage) {
				// File.length() is 0 for a file that does not exist, so a cancelled capture skips
				// cropping.
				if (photoFile.length() > 0) {
					cropImage(Uri.fromFile(photoFile), 150);
				}
			} else {
				if (data == null) {
					showToast(getResources().getString(R.string.thereIsNoPhoto));
				} else {
					Bundle tempBundle = data.getExtras();
					if (tempBundle == null) {
						showToast(getResources().getString(
								R.string.saveFailedPlaeseRetry));
					} else {
						// 获取图片
						avatarBitmap = tempBundle.getParcelable("data");
						if (avatarBitmap == null) {
							showToast(getResources().getString(
									R.string.saveFailedPlaeseRetry));
						} else {
							// 保存至photoFile
							BitmapFiles.saveBitmapAsJpg(avatarBitmap, photoFile);
							// 上传
							uploadAvatar(photoFile.getAbsolutePath());
						}
					}
				}
			}
			break;
		case 2:// 当从图库返回来
			if (data != null) {
				Uri uri = data.getData();
				cropImage(uri, 150);
			}
			break;
		case 3:// 当裁切头像后要进行上传到服务器
			if (data != null) {
				Bundle tempBundle = data.getExtras();
				if (tempBundle == null) {
					showToast(getResources().getString(
							R.string.saveFailedPlaeseRetry));
				} else {
					cropBitmap = (Bitmap) tempBundle.getParcelable("data");
					if (cropBitmap == null) {
						showToast(getResources().getString(
								R.string.saveFailedPlaeseRetry));
					} else {
						// 上传
						uploadAvatar(cropBitmap);
					}
				}
			}
			break;
		// After a successful bind or unbind, further bundle clicks are disabled and the binding
		// info is loaded again to refresh the view.
		case 4:// 绑定/解绑定返回回来。
			if (data != null) {
				final boolean isSucceed = data.getBooleanExtra("issucceed",
						false);
				if (isSucceed) {
					canOperateBundle = false;
					String uid = null;
					if (UserManager.getLoginUser() != null) {
						uid = UserManager.getLoginUser().getId();
					}
					// 如果成功了的话，就要重新再去获取账号的信息，主要就是刷新视图.
					userLoader.load(
							DeviceUtils.getImei(this), uid);
				}
			} else {
				// Returning here skips the super call for a request 4 that comes back without
				// data.
				return;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传头像到服务器
	 */
	private void uploadAvatar(Object obj) {
		showLoading("正在上传头像...");
		if (avatarUploader == null) {
			avatarUploader = new AvatarUploader(
					new PersonalAvatarUploadCallback(this));
		}
		if (obj instanceof Bitmap) {
			avatarUploader.uploadBitmap((Bitmap) obj,
					DeviceUtils.getImei(this));
		} else {
			avatarUploader.uploadFile(obj.toString(),
					DeviceUtils.getImei(this));
		}

	}

	/**
	 * 裁切图片
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 4);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 关闭选择头像来源的菜单
	 */
	private void hideMenu() {
		if (slideOutAnimation == null) {
			slideOutAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			slideOutAnimation.setDuration(200);
			slideOutAnimation.setFillAfter(true);

			slideOutAnimation.setAnimationListener(new PersonalHideMenuListener(this));
		}
		animationLayout.startAnimation(slideOutAnimation);
	}

	/**
	 * Needs a non-null userBean with a non-null alias and numeric rank, late and step strings. A
	 * null or non-numeric value makes parseInt, parseLong or parseFloat throw. A rank of "5", for
	 * example, shows the badge for level 5 and the next badge for level 6.
	 */
	final void showUserInfo() {
		attentionLine.setVisibility(View.VISIBLE);
		// 充值的部分
		LinearLayout recharge_part = (LinearLayout) findViewById(R.id.rechargePart);
		if (isSelf()) {
			// 充值的部分
			recharge_part.setVisibility(View.VISIBLE);
			ImageView messageView = (ImageView) findViewById(R.id.ivIconCamera);
			messageView.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.userInfo));
		} else {
			// 充值的部分
			recharge_part.setVisibility(View.GONE);

			titleText.setText(userBean.getAlias());
		}
		imageLoader.displayImage(userBean.getPicuser(), avatarImage,
				UserManager.displayOptions, imageLoadingListener);
		((TextView) findViewById(R.id.tv_fx_attentionNum)).setText(userBean
				.getFollownum());
		// 防空
		String fansnum = userBean.getFansnum();
		if (fansnum == null) {
			fansnum = "0";
		}
		fansNumText.setText(fansnum);
		// 注意防止空指针
		nameEdit.setText(userBean.getAlias().trim());
		ridText.setText(userBean.getRid());
		loadUserPictures();
		// 财富
		int currentRichLevel = CarUtils.getRichLevelResId(Integer.parseInt(userBean
				.getCoin6rank()));
		setLevelBackground(currentRichLevelView, currentRichLevel);
		int nextRichLevel = CarUtils.getRichLevelResId(Integer.parseInt(userBean
				.getCoin6rank()) + 1);
		setLevelBackground(nextRichLevelView, nextRichLevel);
		String distanceRich = userBean.getCoin6late();
		// Groups thousands, so a distance of "1234567" shows as "还差1,234,567六币".
		DecimalFormat df = new DecimalFormat("###,###");

		distanceRichText.setText("还差"
				+ df.format(Long.parseLong(distanceRich)) + "六币");
		int richProgressWidth = calcProgressWidth(distanceRich,
				userBean.getCoinstep());
		RelativeLayout.LayoutParams richProgressLayoutParams = (RelativeLayout.LayoutParams) richProgressView
				.getLayoutParams();
		richProgressLayoutParams.width = richProgressWidth;
		richProgressView.setLayoutParams(richProgressLayoutParams);
		richPartLayout.setVisibility(View.VISIBLE);
		// 魅力
		int currentStarLevel = CarUtils.getStarLevelResId(Integer
				.parseInt(userBean.getWealthrank()));
		setLevelBackground(currentStarLevelView, currentStarLevel);
		int nextStarLevel = CarUtils.getStarLevelResId(Integer.parseInt(userBean
				.getWealthrank()) + 1);
		setLevelBackground(nextStarLevelView, nextStarLevel);
		String distanceStar = userBean.getWealtlate();
		distanceStarText.setText("还差"
				+ df.format(Long.parseLong(distanceStar)) + "六豆");
		int starProgressWidth = calcProgressWidth(distanceStar,
				userBean.getWealthstep());
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) starProgressView
				.getLayoutParams();
		layoutParams.width = starProgressWidth;
		starProgressView.setLayoutParams(layoutParams);
		starPartLayout.setVisibility(View.VISIBLE);
		String coin6 = userBean.getCoin6();
		// Prints the coin balance to standard output on each call.
		System.out.println("tester_coin6: " + coin6);
		coin6Text.setText((coin6 == null ? "0" : coin6));
		// 获取用户的六豆数量的情况
		String readBeanNumber = userBean.getWealth();
		bean6Text.setText((readBeanNumber == null ? "0个" : readBeanNumber + "个"));
		hideLoading();
	}

	/**
	 * A level id of -1 gets a plain white background instead of a drawable resource.
	 */
	private void setLevelBackground(View v, int currentLevel) {
		if (currentLevel == -1) {
			v.setBackgroundColor(this.getResources().getColor(R.color.white));
		} else {
			v.setBackgroundResource(currentLevel);
		}
	}

	/**
	 * Fills the bar in proportion to (step - distance) / step of its full width, rounded up to the
	 * next tenth and capped at nine tenths. For example, at a width of 315 px each tenth is 31.5;
	 * step 1000 and distance 640 give 113.4, which rounds up to 126. Distance 0 gives 315, which
	 * is capped at 283.5 and cast to 283. A result of exactly 0 stays 0. A negative result, when
	 * distance is larger than step, falls in no tenth and is returned as it is.
	 */
	private int calcProgressWidth(String distance, String step) {
		int result = 0;
		float distanceNum = Float.parseFloat(distance);

		float stepNum = Float.parseFloat(step);

		new DensityUtils();
		int progressWidth = DensityUtils.dpToPx(105.0F);
		float progressWidthFloat = (stepNum - distanceNum) / stepNum
				* progressWidth;
		float nodeCount = progressWidth / 10.0F;

		if (progressWidthFloat == 0) {
			result = 0;
		} else {
			for (int i = 0; i < 10; i++) {
				if (progressWidthFloat > (i * nodeCount)
						&& progressWidthFloat <= ((i + 1) * nodeCount)) {
					progressWidthFloat = ((i + 1) * nodeCount);

					if (progressWidthFloat >= (9 * nodeCount)) {
						progressWidthFloat = (9 * nodeCount);
					}

					break;
				}
			}
			return (int) progressWidthFloat;
		}
		return result;
	}

	/**
	 * 获取用户图片列表
	 */
	private void loadUserPictures() {
		relationLoader = new UserPictureRequest(
				new PersonalPictureListCallback(this));
		requestRelation(userBean.getId(), "1", "3");
	}

	/**
	 * Without a logged-in user, both uid and imei are sent as empty strings; imei is only read
	 * when a user is logged in.
	 */
	private void requestRelation(String rid, String min, String max) {
		UserBean user = UserManager.getLoginUser();
		String uid = "";
		String imei = "";
		if (user != null) {
			uid = user.getId();
			imei = DeviceUtils.getImei(this);
		}
		relationLoader.requestPictures(rid, min, max, uid, imei);
	}

	@Override
	public void onBackPressed() {
		if (cancelLayout != null && (cancelLayout.getVisibility() != View.GONE)) {
			hideMenu();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
		}
		if (cropBitmap != null) {
			cropBitmap.recycle();
		}
		if (tempFiles != null && tempFiles.size() > 0) {
			for (File temp : tempFiles) {
				if (temp != null && temp.exists()) {
					temp.delete();
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * 打开选择头像来源的菜单
	 */
	private void showMenu() {
		cancelLayout.setVisibility(View.VISIBLE);
		if (slideInAnimation == null) {
			slideInAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			slideInAnimation.setDuration(200);
			slideInAnimation.setFillAfter(true);
			slideInAnimation.setAnimationListener(new PersonalShowMenuListener(this));
		}

		animationLayout.startAnimation(slideInAnimation);
	}

	/**
	 * When the user's picture equals ApiConfig.DEFAULT_PIC_URL, the local placeholder drawable is
	 * shown instead of loading from the network. Otherwise the image is loaded without the display
	 * options and listener that showUserInfo uses.
	 */
	public void refreshAvatar() {
		if (ApiConfig.DEFAULT_PIC_URL.equals(userBean.getPicuser())) {
			avatarImage.setImageResource(R.drawable.rooms_third_common_head_portrait);
		}else{
			imageLoader.displayImage(userBean.getPicuser(), avatarImage);
		}
	}

}

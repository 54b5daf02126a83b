/*
 * Runs one live room screen: it plays the video stream, shows the anchor's details, and drives
 * public and private chat, the chat-target popup, and the spectator, more, gift, song, fans and
 * guard pages. onCreate checks CPU support, opens the AV solution, binds views and creates
 * roomManager. It then either fetches the user first or goes straight to onLoginSuccess, which
 * opens the IM socket, checks follow state, requests room info and loads the gift image pack.
 * Network and socket callbacks do not change views themselves; they post Message objects with
 * numbered what codes to handler. bindRoomInfo must run before chat, gift and song actions,
 * because it sets roomInfo, chatClient and the chat adapters those actions read.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.common.ActivityStack;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sdk.sixrooms.common.SdkInitializer;
import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.RAnim;
import cn.v6.sixrooms.RColor;
import cn.v6.sixrooms.RDimen;
import cn.v6.sixrooms.RDrawable;
import cn.v6.sixrooms.RId;
import cn.v6.sixrooms.RLayout;
import cn.v6.sixrooms.RString;
import cn.v6.sixrooms.adapter.PublicMenuAdapter;
import cn.v6.sixrooms.adapter.RoomChatAdapter;
import cn.v6.sixrooms.adapter.UserListAdapter;
import cn.v6.sixrooms.avsolution.common.AVSolution;
import cn.v6.sixrooms.avsolution.common.IAVSolution;
import cn.v6.sixrooms.avsolution.player.GLESYUVRenderer;
import cn.v6.sixrooms.avsolution.player.IPlayerManager;
import cn.v6.sixrooms.avsolution.player.PlayerManager;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.AddFollowEngine;
import cn.v6.sixrooms.engine.FollowCheckRequest;
import cn.v6.sixrooms.engine.FollowEngine;
import cn.v6.sixrooms.engine.PropLoader;
import cn.v6.sixrooms.engine.RedPacketRequest;
import cn.v6.sixrooms.engine.RepertoryEngine;
import cn.v6.sixrooms.engine.RoomManager;
import cn.v6.sixrooms.engine.RoomMsgRequest;
import cn.v6.sixrooms.engine.UserInfoRequest;
import cn.v6.sixrooms.engine.UserListRequest;
import cn.v6.sixrooms.socket.SongMenuCallback;
import cn.v6.sixrooms.socket.ImSocketManager;
import cn.v6.sixrooms.utils.ByteCache;
import cn.v6.sixrooms.utils.CarUtils;
import cn.v6.sixrooms.utils.CpuUtils;
import cn.v6.sixrooms.utils.DensityUtils;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;
import cn.v6.sixrooms.utils.EventLogger;
import cn.v6.sixrooms.utils.GiftImageLoader;
import cn.v6.sixrooms.utils.ImageLoader2;
import cn.v6.sixrooms.utils.Logger2;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.TimeUtils;
import cn.v6.sixrooms.widgets.phone.ExpressionPage;
import cn.v6.sixrooms.widgets.phone.ExpressionPanel;
import cn.v6.sixrooms.widgets.phone.FansPage;
import cn.v6.sixrooms.widgets.phone.GiftPage;
import cn.v6.sixrooms.widgets.phone.MorePage;
import cn.v6.sixrooms.widgets.phone.MusicPage;
import cn.v6.sixrooms.widgets.phone.OpenGuardPage;
import cn.v6.sixrooms.widgets.phone.PrivateChatPage;
import cn.v6.sixrooms.widgets.phone.PublicChatPage;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 房间Activity
 */
public class RoomActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Log tag passed to every Logger2 call in this class.
	 */
	static final String TAG = RoomActivity.class.getSimpleName();
	/**
	 * Static flag that onDestroy clears.
	 */
	public static boolean isRunning = false;
	/**
	 * 唤醒屏幕
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * 房间管理类
	 */
	private RoomManager roomManager;
	/**
	 * 房间标题栏
	 */
	RelativeLayout titleLayout;
	/**
	 * 主播信息栏
	 */
	RelativeLayout liveInfoLayout;
	/**
	 * 显示直播视频信息
	 */
	private TranslateAnimation titleShowAnim,infoShowAnim;
	private TranslateAnimation titleHideAnim,infoHideAnim;
	private ImageView livePicView;
	private TextView liveNameView,roomIdView;
	private ImageView wealthRankView;
	TextView liveTimeView;
	private TextView  titleView;
	LinearLayout chatLayout;//聊天输入框和表情
	PopupWindow chatListPopup;//用户列表
	private ListView chatListView;//用户列表
	UserListAdapter chatListAdapter;//用户列表适配
	/**
	 * 聊天消息对象
	 */
	UserInfoBean chatTargetUser;
	/**
	 * Display width in pixels, read once in readIntentExtras; updateTabLayout divides it into tab
	 * steps and checks it against 720 and 1080 to place the tab indicator.
	 */
	private int screenWidth;
	/**
	 * 聊天信息：当前聊天对象：昵称
	 */
	TextView currentChatNameText;
	/**
	 * 聊天信息：选择聊天对象：弹出菜单
	 */
	private LinearLayout chatSelectLayout;
	/**
	 * 红包
	 */
	RedPacketRequest redPacketRequest;//红包请求
	ImageView selectArrowImage;
	private ImageView chatOptionImage;//聊天选择item动画图片ImageView
	/**
	 * 表情开启与关闭
	 */
	ImageView expressionButton;//表情开启关闭按钮
	ExpressionPage expressionPage;
	UserListRequest userListRequest;//用户列表请求
	private LinearLayout sendRedLayout;
	PullToRefreshView pullRefreshView;
	MusicPage musicPage;//点歌
	private RelativeLayout musicLayout;//点歌界面容器
	RelativeLayout giftLayout;//礼物界面容器
	private ImageView giftButton;//礼物界面
	GiftPage giftPage;
	ProgressBar progressBar;
	TextView liveOverText;
	TextView liveRedCountText;//收到红包数量
	/**
	 * Starts from the live info's allgetnum in bindRoomInfo and rises by one for each gift message
	 * passed to onNewMessage.
	 */
	int totalGetNum;//收到红包总数
	//视频区
	private FrameLayout videoFrame;
	RelativeLayout videoLoadingLayout;
	//public menu
	private TextView publicMenuName;
	private GridView publicMenuGrid;
	private ImageView publicMenuClose;
	private RelativeLayout userModelChatLayout,userModelMoreLayout;
	InputMethodManager inputMethodManager;
	/**
	 * Stream address handed to PlayerManager; resumePlayer will not start playback while it is
	 * empty, and onDestroy clears it.
	 */
	String playAddress;
	RoomChatAdapter publicChatAdapter;
	RoomChatAdapter privateChatAdapter;

	private PublicMenuAdapter publicMenuAdapter;
	RelativeLayout publicMenuWrapper;
	private RelativeLayout publicChatLayout;//公共聊天按钮
	private RelativeLayout privateChatLayout;//私聊
	private RelativeLayout spectatorLayout;//观众
	private RelativeLayout moreLayout;//更多
	private int selectedColor;
	private int normalColor;
	RelativeLayout roomLayout;
	TextView redPacketCountText;//红包数量
	private ImageView quietlyPublicImage;//公聊私聊切换图片
	private RelativeLayout selectChatLayout;
	PropLoader propLoader;
	private String roomId;
	private String userId;
	private SdkInitializer sdkInitializer;
	private RoomMsgRequest roomMsgRequest;
	private UserInfoBean currentUser;
	private ExpressionPanel expressionPanel;
	//底部TextView
	private TextView chatCommonText,chatPrivateText;
	private TextView spectatorText,moreText;
	//底部icon
	private ImageView chatCommonIcon,chatPrivateIcon;//底部TabBar
	private ImageView spectatorIcon,moreIcon;
	//新消息提示
	ImageView privateNewMsgImage;
	private AudioManager audioManager;
	private MorePage morePage;
	SpectatorPage spectatorPage;
	PublicChatPage publicChatPage;
	private PrivateChatPage privateChatPage;
	private Drawable transparentDrawable;
	private Drawable backDrawable;
	private Dialog dialog;
	private ActionCallback actionCallback;
	RelativeLayout chatRoomLayout;//公聊和私聊切换按钮最外层RelativeLayout
	/**
	 * ByteCache over the downloaded gift image pack, set by saveGiftFile and deleted in cleanUp;
	 * the speak and gift buttons do nothing while it is null.
	 */
	private ByteCache imageCache;
	private ImSocketManager userSocketClient;
	AlphaAnimation blinkAnim;//禁止发言闪动动画
	TextView followButton;//关注和取消关注按钮
	private FollowCheckRequest followCheckRequest;//查询是否关注主播和副播
	private AddFollowEngine addFollowEngine;
	private FollowEngine followEngine;
	public WrapRoomInfo roomInfo;
	/**
	 * Backing list of the chat-target popup; allUsersItem (uid "-1") sits at index 0 only while
	 * public mode is on, and switchChatMode adds or removes it.
	 */
	ArrayList<UserInfoBean> chatUsers;
	UserInfoBean allUsersItem;
	private Dialog lengthyHintDialog;
	private Dialog speakQuickDialog;
	ImageView speakButton;
	RelativeLayout bottomItemsLayout;
	private TextView sendChatButton;
	public EditText chatInput;
	public SongMenuCallback chatClient;
	public TextView spectatorNumTextHolder;
	public RelativeLayout expressionLayout;
	public FrameLayout giftPageContainer;
	public FansPage fansPage;
	public OpenGuardPage guardPage;
	public RelativeLayout guardLayout;
	public List<SubLiveListBean> subLiveList;
	List<SubLiveListBean> subLiveListTwo;
	public RelativeLayout fansLayout;
	private AVSolution avSolution;
	private GLESYUVRenderer yuvRenderer;
	private FrameLayout videoLayout;
	SurfaceHolder surfaceHolder;
	private TextView fullscreenText;
	private RelativeLayout videoShowLayout;
	int statusBarHeight = 0;//状态栏高度
	/**
	 * Counts retryLoad calls since registerNetworkReceiver reset it; the tenth and later calls
	 * post nothing, so at most nine RefreshRunnables are queued.
	 */
	private int retryCount = 0;
	/**
	 * 监听网络变化
	 */
	private NetworkReceiver networkReceiver = null;
	/*--------变量-------*/
	boolean isActive = false;
	/**
	 * resumePlayer starts playback only while this is true.
	 */
	boolean hasNetwork = false;
	boolean isPaused = true;

	/* 播放器 */
	PlayerManager playerManager = null;
	private IPlayerManager playerListener = new RoomPlayerEventListener(this);
	private IAVSolution avListener = new AvSolutionListener(this);

	protected long waitInterval = 10000L;
	/**
	 * 标题dp
	 */
	private int titleOffsetDp = 43,infoOffsetDp = 60;
	/**
	 * Delay in milliseconds after bindRoomInfo before message 7 is posted, so the title bar first
	 * stays up for 8 seconds.
	 */
	private long messageDelay = 8000L;
	boolean titleVisible = true;
	/**
	 * User id given to the chat client when nobody is logged in (bindRoomInfo, onRestart).
	 */
	private String defaultUserId = "1899999998";
	/**
	 * 公聊信息
	 */
	ArrayList<RoommsgBean> roomMessages = new ArrayList<RoommsgBean>();
	/**
	 * 私聊信息
	 */
	ArrayList<RoommsgBean> privateMessages = new ArrayList<RoommsgBean>();

	boolean newMessageFlag = false;//新消息状态标记
	/**
	 * Gate for public sends: sendChatMessage shows the too-quick dialog while it is false, and
	 * each public send clears it and posts message 6 with a delay.
	 */
	boolean canSpeak = false;
	/**
	 * 是否具有arm-v7架构 true：具备 false：不具备 默认不具备
	 */
	private boolean isArmSupported = false;
	/**
	 * resumePlayer only starts playback while this is false; it starts out true.
	 */
	boolean playerStopped = true;
	/**
	 * 表情页正在打开
	 */
	boolean expressionPending = false;
	boolean isFollowing = false;//标记是否关注
	/**
	 * Set by the follow check: true while the user does not follow the anchor. Message 7 hides the
	 * title bar only then.
	 */
	boolean notFollowed = false;
	boolean followChanged = false;//标记是否关注改变
	private boolean followToggled = false;
	int number1 = -1;
	int number2 = -1;
	int number3 = -1;
	int number4 = -1;
	int number5 = -1;

	/**
	 * 软件盘
	 */
	public boolean keyboardShown = false;

	boolean isAlive = true;
	
	/*-----------------------------------------*/
	
	/**
	 * 处理一些请求和操作
	 */
	Handler handler = new RoomHandler(this);
	boolean expressionShown = false;
	boolean selectChatOpen = false;
	boolean privateMode = false;
	// 底部按钮索引
	private final int publicChatTab = 11;
	private final int privateChatTab = 12;
	private final int spectatorTab = 13;
	private final int moreTab = 14;

	int currentTab = publicChatTab;

	/**
	 * Baseline margins and step size of the tab indicator; updateTabLayout captures them on its
	 * first call while marginsReady is still true.
	 */
	private int leftMarginBase = 0;
	private int rightMarginBase = 0;
	private boolean marginsReady = true;
	private int tabStep = 0;

	ImageLoadingListener imageLoadingListener = new ImageLoadListener(this);

	/**
	 * 视频Surface回调
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
	
	private ArrayList<RepertoryBean> repertoryList = new ArrayList<RepertoryBean>();//背包礼物数组
	/**
	 * Public chat mode from the room params or onChatPermission. "0", "1" and "2" each select a
	 * hint, and under "2" a user whose coin6rank is "0" cannot send more than 10 characters.
	 */
	String chatType;

	/**
	 * 显示警告框
	 * @param msg 警告框消息 空则使用默认提示
	 * <p> title : 提示
	 * <p> 内容 ：指定内容
	 * <p> 1个按钮 ： 确定
	 */
	final void showWarning(String msg){
		if (!isFinishing()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			buildWarningDialog(msg);
			dialog.show();
		}
	}

	private void startPlayer(){
		// Closing the old player first keeps at most one PlayerManager alive. If the constructor
		// throws, the exception is logged and playerManager stays null.
		stopPlayer();
		try {
			playerManager = new PlayerManager(playerListener, yuvRenderer,  playAddress);
			Logger2.error(TAG, "播放地址： " + playAddress);
		}catch (Exception e) {
			Logger2.error(TAG, e.getMessage());
		}
	}

	/**
	 * 轮询递归
	 */
	final void scheduleRetry(){
		handler.sendEmptyMessageDelayed(31, 1000);
	}

	private void stopPlayer(){
		if (playerManager != null){
			playerManager.closePlayer();
			playerManager = null;
		}
	}

	private void openAvSolution() {
		// Only ARMv7 devices get an AVSolution; if openAVSolution throws, the error is logged and
		// avSolution is still kept, so closeAvSolution will close it later.
		if (isArmSupported) {
			avSolution = new AVSolution(avListener);
			try {
				avSolution.openAVSolution();
			} catch (Exception e) {
				Logger2.error(TAG, e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private void closeAvSolution() {
		if (avSolution != null) {
			avSolution.closeAVSolution();
			avSolution = null;
		}
	}
	
	/*--------------------------------------------------*/

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		if (sdkInitializer == null) {
			sdkInitializer = SdkInitializer.getInstance();
			sdkInitializer.init(getApplicationContext());
		}
		//检测是否有 arm-v7架构支持
		//若不支持则提示并结束当前页面
		checkArmSupport();

		openAvSolution();
		
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(RLayout.sixrooms_phone_activity_room_main);//setting main view        

		ActivityStack.getInstance().add(this);

		//读取intent参数：rid
		readIntentExtras();

		//设置视频 surface
		initVideoView();

		bindViews();

		setListeners();

		// Without a cached user the token is used to fetch one, and UserInfoListener carries the
		// flow on; otherwise the login steps run at once.
		if(UserManager.getUser() == null) {
			Logger2.info(TAG,"重新获取用户信息");
			refreshUserInfo(DeviceUtils.getToken(this));
		}else {
			onLoginSuccess();
		}

		//注册网络监听
		registerNetworkReceiver();

		initAnimations();

		// Runs ShowFollowRunnable one second after creation.
		handler.postDelayed(new ShowFollowRunnable(this), 1000);
	}

	/**
	 * Stores screen size, assets, the input and audio services, and the shared image display
	 * options in UserManager statics; other pages read them from there.
	 */
	private void initSdkConfig() {
		UserManager.assets = getAssets();
		UserManager.screenWidth = getWindowManager()
				.getDefaultDisplay().getWidth();
		UserManager.screenHeight = getWindowManager()
				.getDefaultDisplay().getHeight();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		initImageLoader(getApplicationContext());
		
		DisplayImageOptions options;
		// While loading, for an empty uri and on failure, the same default background is shown.
		// RGB_565 and power-of-two sampling keep the decoded bitmaps small.
		options = new DisplayImageOptions.Builder()
		.showStubImage(RDrawable.rooms_fourth_phone_hall_def_common_bg)//设置图片下载期间显示的图片
		.showImageForEmptyUri(RDrawable.rooms_fourth_phone_hall_def_common_bg)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(RDrawable.rooms_fourth_phone_hall_def_common_bg)      //设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		UserManager.displayOptions = options;
	}
	
	private void initImageLoader(Context context) {
		// Three loader threads below normal priority with LIFO ordering, so the images most
		// recently requested load first; the weak memory cache lets the system reclaim bitmaps
		// under pressure.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		UserManager.imageLoader = ImageLoader.getInstance();
		UserManager.imageLoader.init(config);
	}
	
	private void buildWarningDialog(String msg){
		// An empty or null msg falls back to the app_room_net_warn string; the dialog has one
		// confirm button and reports back to ProgressListener.
		dialog = new DialogBuilder(this).createDialogWithButtons(12, "提示", TextUtils.isEmpty(msg)?getResources().getString(RString.app_room_net_warn):msg, "确定", "",new ProgressListener(RoomActivity.this));
	}
	
	/**
	 * 设置视频 view
	 */
	private void initVideoView() {
		videoLayout = (FrameLayout) findViewById(RId.video_layout);
		yuvRenderer = new GLESYUVRenderer(this);
		videoLayout.addView(yuvRenderer);
		surfaceHolder = yuvRenderer.getHolder();
		surfaceHolder.addCallback(surfaceCallback);
	}
	
	/**
	 * The launching intent must carry extras: "rid" names the room and "uid" may be absent. When
	 * uid is absent, room and follow requests use the rid-based calls until bindRoomInfo fills
	 * userId.
	 */
	private void readIntentExtras(){
		isActive = true;
		// Sets UserManager.imageLoader, the display options and inputMethodManager, which
		// bindRoomInfo and the chat code use.
		initSdkConfig();
		Bundle extras = getIntent().getExtras();
		userId = extras.getString("uid");
		roomId = extras.getString("rid");
		Logger2.logSdk("test_rid:"+roomId);
		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);    
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		roomLayout = (RelativeLayout)findViewById(RId.room_rl);
		// Watches global layout changes of the root view to follow the soft keyboard, which the
		// keyboardShown flag reflects.
		roomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
		if(transparentDrawable == null){
			transparentDrawable = getResources().getDrawable(RDrawable.rooms_fourth_transparent);
		}
		if (backDrawable == null) {
			backDrawable = getResources().getDrawable(RDrawable.rooms_fourth_back);
		}
		// The window starts transparent; bindViews switches it to the black background right
		// after.
		setOverlayStyle(OverlayStyle.TRANSPARENT);
	}
	
	/**
	 * BLACK and TRANSPARENT are the two cases; each swaps the window background for one of the
	 * drawables cached in readIntentExtras.
	 */
	final void setOverlayStyle(OverlayStyle overlayStyle){
		switch (overlayStyle){
		case BLACK:
			getWindow().setBackgroundDrawable(backDrawable);	
			break;
		case TRANSPARENT:
			getWindow().setBackgroundDrawable(transparentDrawable);
			break;
		}
	}
	public void onPrivateChat() {
		requestChatType("priv");
	}
	/**
	 * category is the room info kind ("common" at login, "priv" for private chat). The logged-out
	 * user id is "", and when the intent gave a uid the uid-based request is used, with that uid
	 * passed twice.
	 */
	final void requestChatType(String category) {
		String result = DeviceUtils.getToken(this);
		String id;
		if(UserManager.getUser() == null){
			id = "";
		}else{
			id = UserManager.getUser().getId();
		}
		if(TextUtils.isEmpty(userId)){
			roomManager.requestRoomInfo(category,result,id);
		}else{
			roomManager.requestRoomInfoWithUid(category,result,id,userId,userId);
		}
	}
	private void bindViews() {
		// Views start in a waiting state: the video frame, chat input and expression button stay
		// disabled until bindRoomInfo enables them.
		setOverlayStyle(OverlayStyle.BLACK);
		selectedColor = getResources().getColor(RColor.pink_red);
		normalColor = getResources().getColor(RColor.black);
		videoFrame = (FrameLayout) findViewById(RId.fl_video);//视频播放
		videoFrame.setEnabled(false);//先设置不可用  获取房间信息后再设置可用
		videoLoadingLayout = (RelativeLayout) findViewById(RId.rl_video_loading);
		titleLayout = (RelativeLayout) findViewById(RId.title);
		liveInfoLayout = (RelativeLayout) findViewById(RId.rl_live_info);
		livePicView = (ImageView) findViewById(RId.iv_live_pic);
		liveNameView = (TextView) findViewById(RId.tv_live_name);
		roomIdView = (TextView) findViewById(RId.tv_room_id);
		wealthRankView = (ImageView) findViewById(RId.iv_wealthrank);
		liveTimeView = (TextView) findViewById(RId.tv_live_time);
		titleView = (TextView) findViewById(RId.tv_title);
		spectatorNumTextHolder = (TextView) findViewById(RId.tv_spectator_num);
		spectatorNumTextHolder.setTextColor(getResources().getColor(RColor.black));
		publicMenuName = (TextView) findViewById(RId.public_menu_name);
		publicMenuGrid = (GridView) findViewById(RId.public_menu);
		publicMenuWrapper = (RelativeLayout) findViewById(RId.public_menu_wrapper);
		publicMenuClose = (ImageView) findViewById(RId.public_menu_close);
		publicChatLayout = (RelativeLayout) findViewById(RId.rl_public_chat);
		chatRoomLayout = (RelativeLayout) findViewById(RId.rl_chat);
		privateChatLayout = (RelativeLayout) findViewById(RId.rl_private_chat);
		spectatorLayout = (RelativeLayout) findViewById(RId.rl_spectator);
		moreLayout = (RelativeLayout) findViewById(RId.rl_more);
		userModelChatLayout = (RelativeLayout) findViewById(RId.user_model_chat);
		userModelMoreLayout = (RelativeLayout) findViewById(RId.user_model_more);
		guardLayout = (RelativeLayout) findViewById(RId.guardPage);
		videoShowLayout = (RelativeLayout) findViewById(RId.video_show_ll);
		// The public chat page is built at once because it is the default tab; the other pages are
		// created on first use.
		if (publicChatPage == null) {
			publicChatPage = new PublicChatPage(this);
			userModelChatLayout.addView(publicChatPage);
		}
		//bottom
		chatOptionImage = (ImageView) findViewById(RId.iv_option_seclect);
		chatInput = (EditText) findViewById(RId.et_chat_info);
		chatInput.setEnabled(false);
		redPacketCountText = (TextView) findViewById(RId.tv_red);
		speakButton = (ImageView) findViewById(RId.iv_speak);
		bottomItemsLayout = (RelativeLayout) findViewById(RId.rl_bottom_items);
		quietlyPublicImage = (ImageView) findViewById(RId.iv_quietly_public);
		selectChatLayout = (RelativeLayout) findViewById(RId.rl_select_chat);
		currentChatNameText = (TextView) findViewById(RId.tv_current_chat_name);
		chatSelectLayout = (LinearLayout) findViewById(RId.ll_chat_select);
		sendChatButton = (TextView) findViewById(RId.sendChat);
		selectArrowImage = (ImageView) findViewById(RId.iv_select_arrow);
		expressionButton = (ImageView) findViewById(RId.iv_expression);
		expressionButton.setEnabled(false);

		chatLayout = (LinearLayout) findViewById(RId.ll_chat);
		expressionLayout = (RelativeLayout) findViewById(RId.rl_expression);
		sendRedLayout = (LinearLayout) findViewById(RId.ll_send_red);
		giftButton = (ImageView) findViewById(RId.iv_gift);
		giftLayout = (RelativeLayout) findViewById(RId.giftPage);
		musicLayout = (RelativeLayout) findViewById(RId.musicPage);
		fansLayout = (RelativeLayout) findViewById(RId.fansPage);
		giftPageContainer = (FrameLayout) findViewById(RId.showGiftPage);
		//TabBar
		chatCommonText = (TextView) findViewById(RId.tv_chat_common);
		chatPrivateText = (TextView) findViewById(RId.tv_chat_private);
		spectatorText = (TextView) findViewById(RId.tv_spectator);
		moreText = (TextView) findViewById(RId.tv_more);

		chatCommonIcon = (ImageView) findViewById(RId.iv_chat_common);
		chatPrivateIcon = (ImageView) findViewById(RId.iv_chat_private);
		spectatorIcon = (ImageView) findViewById(RId.iv_spectator);
		moreIcon = (ImageView) findViewById(RId.iv_more);

		progressBar  = (ProgressBar) findViewById(RId.progressBar);
		liveOverText = (TextView) findViewById(RId.tv_live_over);
		liveRedCountText = (TextView) findViewById(RId.tv_live_red_count);
		privateNewMsgImage = (ImageView) findViewById(RId.iv_private_new_msg);
		followButton = (TextView) findViewById(RId.tv_add_cancel_follow);
		// The follow button starts hidden.
		followButton.setVisibility(View.GONE);
		fullscreenText = (TextView) findViewById(RId.iv_fullscreen);
	}
	
	/**
	 * All four slides are linear and take 250 ms. The title moves between its place and 43 dp
	 * above it, and the info bar between its place and 60 dp below it. The blink fades from opaque
	 * to clear and, repeating once in reverse, back again, 300 ms in all.
	 */
	private void initAnimations() {
		titleShowAnim = new TranslateAnimation(0, 0, -DensityUtils.dpToPxWithContext(this, titleOffsetDp), 0);
		titleShowAnim.setInterpolator(new LinearInterpolator());
		titleShowAnim.setDuration(250);
		
		infoShowAnim = new TranslateAnimation(0, 0, DensityUtils.dpToPxWithContext(this, infoOffsetDp), 0);
		infoShowAnim.setInterpolator(new LinearInterpolator());
		infoShowAnim.setDuration(250);
		
		titleHideAnim = new TranslateAnimation(0, 0, 0, -DensityUtils.dpToPxWithContext(this, titleOffsetDp));
		titleHideAnim.setInterpolator(new LinearInterpolator());
		titleHideAnim.setDuration(250);
	    titleHideAnim.setAnimationListener(new TitleHideAnimationListener(this));
	    
		infoHideAnim = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPxWithContext(this, infoOffsetDp));
		infoHideAnim.setInterpolator(new LinearInterpolator());
		infoHideAnim.setDuration(250);
		infoHideAnim.setAnimationListener(new InfoHideAnimationListener(this));
		
		blinkAnim = new AlphaAnimation(1, 0);
		blinkAnim.setRepeatCount(1);
		blinkAnim.setRepeatMode(Animation.REVERSE);
		blinkAnim.setDuration(150);
		blinkAnim.setAnimationListener(new RoomFollowAnimationListener(this));
	}
	
	/**
	 * Also resets the follow toggle and the retry counter, shows the video loading layer, attaches
	 * the public menu adapter and logs the "open" event; the receiver is unregistered in
	 * onDestroy.
	 */
	private void registerNetworkReceiver() {
		followToggled = false;
		retryCount = 0;
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkReceiver(this);
		registerReceiver(networkReceiver, intentFilter);
		videoLoadingLayout.setVisibility(View.VISIBLE);
		
		publicMenuAdapter = new PublicMenuAdapter(this);
		publicMenuGrid.setAdapter(publicMenuAdapter);

		//event start
		EventLogger.logEvent("open");
	}

    /**
     * Engines are created on first use and reused; the add path needs a logged-in user and room
     * info, and the outcome arrives through the follow callbacks, which are given this activity.
     */
    private void toggleFollow() {
        if(!isFollowing){
        	if(addFollowEngine == null) {
        		addFollowEngine = new AddFollowEngine(new RoomAddFollowCallback(this));
        	}
        	if(UserManager.getUser() != null && roomInfo.getRoominfoBean() != null) {
        		addFollowEngine.addFollow(roomInfo.getRoominfoBean().getId(),UserManager.getUser().getId(),DeviceUtils.getToken(this));
        	}
        }else{
        	if(followEngine == null){
        		followEngine = new FollowEngine(new RoomCancelFollowCallback(this));
        	}
        	followEngine.cancelFollow(roomInfo.getRoominfoBean().getId(),UserManager.getUser().getId(),DeviceUtils.getToken(this));
        }
    }
	
	private void setListeners() {
		fullscreenText.setOnClickListener(this);
		publicChatLayout.setOnClickListener(this);
		privateChatLayout.setOnClickListener(this);
		spectatorLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		selectChatLayout.setOnClickListener(this);
		chatSelectLayout.setOnClickListener(this);
		sendChatButton.setOnClickListener(this);
		expressionButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		sendRedLayout.setOnClickListener(this);
		speakButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
			
		// public menu
		publicMenuClose.setOnClickListener(this);
		publicMenuGrid.setOnItemClickListener(new RoomItemClickListener(this));

		// This local userId shadows the field and is "" when logged out; RoomManager keeps the
		// room id from the intent together with it.
		String userId;
		if(UserManager.getUser() == null){
			userId = "";
		}else{
			userId = UserManager.getUser().getId();
		}
		roomManager = new RoomManager(new RoomInfoCallback(this), roomId, userId,this);
		videoFrame.setOnClickListener(new RoomClickListener(this));
		chatInput.setOnClickListener(new ChatInputClickListener(this));

		// The first message 6 comes after 1.5 s when coin6all is at least 10 and after 6 s
		// otherwise; for example "25" gives 1500 ms and "3" gives 6000 ms.
		if(UserManager.getUser() != null){
			if(Integer.valueOf(Integer.parseInt(UserManager.getUser().getCoin6all())) >= 10){
				handler.sendEmptyMessageDelayed(6,1500);
			}else{
				handler.sendEmptyMessageDelayed(6,6*1000);
			}
		}

		followCheckRequest = new FollowCheckRequest(new RoomFollowCallback(this));
		propLoader = new PropLoader();
		propLoader.setCallback(new RoomPositionCallback(this));
	}

	/**
	 * Each call adds one before checking, so calls one to nine post a RefreshRunnable one second
	 * later and every later call posts nothing until registerNetworkReceiver resets the count.
	 */
	final void retryLoad() {
		retryCount++;
		if (retryCount < 10)
			handler.postDelayed(new RefreshRunnable(this), 1000);
	}

	/**
	 * Unsupported CPUs get a toast and finish(). The screen-bright wake lock is acquired in either
	 * case and released in onDestroy, so the screen stays on while the room is open.
	 */
	private void checkArmSupport() {
		isArmSupported = CpuUtils.isArmeabiV7();//判断当前手机是否支持arm-v7架构
		if (!isArmSupported) {
			showToast(getResources().getString(RString.str_arm_error));
			finish();
		}
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);//唤醒屏幕
		wakeLock.acquire();
	}


	/**
	 * Applies the drawable and text 150 ms later through SetDrawableTextRunnable, on the handler's
	 * thread.
	 */
	final void showDelayedImage(final Drawable image, final String text) {
		handler.postDelayed(new SetDrawableTextRunnable(this, image, text), 150);
	}

	/**
	 * Logged-out users and users whose coin6rank is "0" get the new-user hint; everyone else gets
	 * the normal chat hint.
	 */
	final void updateChatHint() {
		if (UserManager.getUser() == null)
			chatInput.setHint(RString.str_chat_hint_newuser);
		else if (UserManager.getUser().getCoin6rank().equals("0"))
			chatInput.setHint(RString.str_chat_hint_newuser);
		else
			chatInput.setHint(RString.str_chat_hint);
	}

	public void hideGiftPage() {
		if (giftPage != null)
			giftPage.pageLayout.setVisibility(View.GONE);
	}

	public void setCurrentUser(UserInfoBean user){
		this.currentUser = user;
	}

	final UserInfoBean getCurrentUser(){
		return currentUser;
	}

	/**
	 * 发送聊天消息
	 * <p> 普通消息
	 * <p> 私聊消息
	 */
	public boolean sendChatMessage() {
		if (chatClient != null) {
			String content = chatInput.getText().toString();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, RString.str_chat_empty, Toast.LENGTH_SHORT).show();
				return false;
			} 
			//私聊模式
			if (privateMode) {
				if (chatTargetUser != null) {
					chatClient.sendPrivateMessage(content, roomInfo.getRoominfoBean().getId(), chatTargetUser.getUid(), chatTargetUser.getUname(), chatTargetUser.getUrid());
					chatInput.setText("");
					inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
				} else Toast.makeText(this, getResources().getString(RString.pad_room_choose_chat_to_str), Toast.LENGTH_SHORT).show();
			} else {
				//非私聊模式
				if (canSpeak == false) {
					showSpeakTooQuick();
					return false;
				} else {
					//禁言
					if(!TextUtils.isEmpty(chatType)){
						// For example, in mode "2" a user with coin6rank "0" typing 11 characters
						// sees the lengthy-text dialog and nothing is sent; 10 characters go
						// through.
						if("2".equals(chatType)){//禁言
							if(content.length()>10){//超出规定字数
								if(UserManager.getUser().getCoin6rank().equals("0")){
									showLengthyHint();
									return false;
								}
							}
						}
					}
					if (chatTargetUser != null) {
				         // uid "-1" is allUsersItem, the "everyone" entry, so choosing it sends a
				         // plain public message rather than one addressed to a user.
				         if ("-1".equals(chatTargetUser.getUid())) {
				         	chatClient.sendPublicMessage(content, roomInfo.getRoominfoBean().getId());
				         }
				         else
				            chatClient.sendMessageTo(content, roomInfo.getRoominfoBean().getId(), chatTargetUser.getUid(), chatTargetUser.getUname(), chatTargetUser.getUrid());
					} else {
						String rid = roomInfo.getRoominfoBean().getId();
						chatClient.sendPublicMessage(content, rid);
					}
					chatInput.setText("");
					inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
				}
			}

			
		}

		return true;
	}

	/**
	 * Only logged-in users get the red packet request and the heartbeat thread.
	 */
	private void loadChatList() {
		if(UserManager.getUser() != null){
			redPacketRequest = new RedPacketRequest(new RedPacketCallback(this));
			new HeartbeatThread(this).start();
		}
	}

	/**
	 * 绑定房间基本信息
	 * @param c 房间信息
	 */
	final void bindRoomInfo(WrapRoomInfo c) {
		roomInfo = c;
		handler.sendEmptyMessage(26);
		RoominfoBean infoBean = c.getRoominfoBean();
		String picPath = infoBean.getPicuser();
		UserManager.imageLoader.displayImage(picPath, livePicView, imageLoadingListener);
		String nickName = infoBean.getAlias();
		liveNameView.setText(nickName);
		titleView.setText(nickName);
		String rid = infoBean.getRid();
		// For example, rid "123" is shown as "(123)".
		rid = "("+rid+")";
		roomIdView.setText(rid);
		int wealthResId = CarUtils.getWealthRankIcon(Integer.parseInt(infoBean.getWealthrank()));
		if(wealthResId != -1){
			wealthRankView.setBackgroundResource(wealthResId);
		}
		SimpleDateFormat formatter = new SimpleDateFormat( "HH:mm" );
		LiveinfoBean liveinfoBean = c.getLiveinfoBean();
		if(!TextUtils.isEmpty(liveinfoBean.getStarttime())){
			// starttime is in seconds; multiplying by 1000 gives milliseconds for Date, which is
			// then shown as hour and minute in the device's time zone.
			long timeStamp = Long.parseLong(liveinfoBean.getStarttime())*1000;
			Date date = new Date(timeStamp);
			String liveTime = formatter.format(date);
			liveTimeView.setText(liveTime);
		}
		
		String tempSpectatorStr = "("+c.getWrapUserInfo().getNum()+")";
		spectatorNumTextHolder.setText(tempSpectatorStr);

		String userId = defaultUserId;
		String token = "";
		if(UserManager.getUser() != null){
			userId = UserManager.getUser().getId();
			token = DeviceUtils.getToken(this);
		}
		// 设置收到的红包数量
		String num = c.getLiveinfoBean().getAllgetnum();
		// The count is grouped as the default locale says, for example 12345 as "12,345" where the
		// comma is the grouping mark.
		NumberFormat n = NumberFormat.getInstance();
		n.setMinimumFractionDigits(0);
		n.setMaximumIntegerDigits(64);
		totalGetNum = Integer.parseInt(num);
		liveRedCountText.setText(n.format(totalGetNum));

		roomMessages.addAll(c.getRoommsgBeans());

		String roomId = infoBean.getId();

		// Once filled with the room's id, userId is no longer empty, so requestChatType and
		// loadRoomUsers take their uid-based branch from then on.
		if (TextUtils.isEmpty(this.userId))
			this.userId = roomId;
		// chatClient is built with the logged-in id and token, or defaultUserId and "" when logged
		// out; every send, song query and admin action goes through it.
		chatClient = new SongMenuCallback(this,userId,token,roomId);

		publicChatAdapter = new RoomChatAdapter(this.roomMessages, this, roomId, PrivacyLevel.PUBLIC);
		publicChatPage.setAdapter(publicChatAdapter);

		privateChatAdapter = new RoomChatAdapter(this.privateMessages, this, roomId, PrivacyLevel.PRIVATE);
		// Posts message 17 three seconds after binding.
		handler.sendEmptyMessageDelayed(17,3000);
		//处理私聊公告
		String text = c.getRoomParamInfoBean().getPrivnote();
		// StringBuffer.append turns a null note into the text "null" instead of throwing, so the
		// strip step always gets a string.
		text = new StringBuffer().append(text).toString();
		String content = LoginUtils.stripHtmlTags(text);
		RoommsgBean priNote = new RoommsgBean();
		//将私聊信息放在首条
		priNote.setContent(content);
		priNote.setFrom(infoBean.getAlias());
		priNote.setFid(infoBean.getId());
		priNote.setFrid(infoBean.getRid());
		// The note is shaped as a message from the anchor to the viewer ("我" means "me"), with
		// torid "0" for logged-out viewers.
		priNote.setTo("我");
		priNote.setTm(TimeUtils.getCurrentTime());
		if(UserManager.getUser() != null){
			priNote.setTorid(UserManager.getUser().getRid());
		}else{
			priNote.setTorid("0");
		}

		privateMessages.add(priNote);
		privateChatAdapter.notifyDataSetChanged();

		//先显示标题栏
		showTitleBar();
		videoFrame.setEnabled(true);
		//之后隐藏
		handler.sendEmptyMessageDelayed(7,messageDelay);

		//禁言
		chatType = c.getRoomParamInfoBean().getPubchat();
		if("0".equals(chatType)){//不禁言
			chatInput.setHint(RString.str_chat_hint);
		}else if("1".equals(chatType)){
			chatInput.setHint(RString.str_chat_hint_manager);
		}else if("2".equals(chatType)){
			updateChatHint();
		}
		//一开始进入房间就让输入框和button可用
		chatInput.setEnabled(true);
		chatInput.requestFocus();

		expressionButton.setEnabled(true);
		//表情按钮点亮
		expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);

		// update general spectator page as well if visible
		if (currentTab == spectatorTab && spectatorPage != null) {
			spectatorPage.setRoomInfo(c, chatClient);
		}
		loadRepertory();
	}

	/**
	 * 显示公共菜单
	 */
	public void showPublicMenu(String name) {
		if (publicMenuWrapper.getVisibility() != View.VISIBLE) {
			publicMenuWrapper.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, RAnim.sixrooms_public_menu_in);
			publicMenuWrapper.startAnimation(animation);
			publicMenuName.setText(name);
		}
	}
	/**
	 * The visibility change after the slide-out is left to PublicMenuAnimationListener.
	 */
	public void hidePublicMenu() {
		Animation animation = AnimationUtils.loadAnimation(this, RAnim.sixrooms_public_menu_out);
		animation.setAnimationListener(new PublicMenuAnimationListener(this));
		publicMenuWrapper.startAnimation(animation);
	}
	/**
	 * newMessageFlag always takes isGift, so a plain message clears it; gifts also add one to
	 * totalGetNum before message 1 is posted.
	 */
	public void onNewMessage(RoommsgBean msg, boolean isGift) {
		newMessageFlag = isGift;
		if(isGift){
			totalGetNum++;
		}
		Message message = Message.obtain();
		message.obj = msg;
		message.what = 1;
		handler.sendMessage(message);
	}
	/**
	 * Only messages from or to the logged-in user are passed on as message 2; when logged out
	 * every private message is dropped.
	 */
	public void onPrivateMessage(RoommsgBean msg) {
		Message message = Message.obtain();
		if(UserManager.getUser() != null){
			String uid = UserManager.getUser().getId();
			if(uid.equals(msg.getFid()) || uid.equals(msg.getToid())){
				message.obj = msg;
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}
	/**
	 *聊天控制信息： 
	 */
	public void onChatListMessage(String chatWithinfo) {
		if ((chatUsers != null && chatUsers.size() <= 51) && (chatListPopup != null && chatListPopup.isShowing() ) ) {
			Message message = Message.obtain();
			message.obj = chatWithinfo;
			message.what = 12;
			handler.sendMessage(message);
		}
	}
	/**
	 * With the popup open, a copy of the list is posted as message 8, with the everyone entry at
	 * index 0 in public mode. Otherwise the list goes to spectatorPage if it exists, and is
	 * dropped if it doesn't.
	 */
	public void onUserListLoaded(WrapUserInfo userInfo) {
		Message message = Message.obtain();
		if (chatListPopup != null && chatListPopup.isShowing()){//如果user弹窗打开了 
			List<UserInfoBean> tempItems = new ArrayList<UserInfoBean>();
			tempItems.addAll(userInfo.getAllList());
			if(!privateMode){
				tempItems.add(0, allUsersItem);
			}
			message.obj = tempItems;
			message.what = 8;
			handler.sendMessage(message);
		}else{
			// A list arriving while the popup is closed goes straight to spectatorPage, once it
			// exists; message 13 shows it there.
			if (spectatorPage != null) {
				spectatorPage.updateUserList(userInfo);
				message.obj = userInfo;
				message.what = 13;
				handler.sendMessage(message);
			}
		}
	}
	public void onError(ErrorBean error) {
		Message message = Message.obtain();
		message.what = 10;
		message.obj = error;
		handler.sendMessage(message);//showErrorDialog
	}
	public void onFansUpdated(String roomId) {
		if (fansPage != null) {
			fansPage.setRoomId(roomId);
			Message message = Message.obtain();
			message.what = 11;
			handler.sendMessage(message);
		}
	}
	public void onGiftReceived(GiftItemBean gift) {
		Message message = Message.obtain();
		message.obj = gift;
		message.what = 0;
		handler.sendMessage(message);
	}

	/**
	 * 直播状态变化
	 */
	public void onLiveStateChanged(LiveStateBean liveState) {
		int state = liveState.getState();
		if (state == 0) {
			handler.sendEmptyMessage(14);
			stopPlayer();
		} else if (state == 10) {
			handler.sendEmptyMessage(22);
		}
	}

	/**
	 * 聊天权限变化
	 */
	public void onChatPermission(ChatPermissionBean data) {
		// The int is turned into a string so it compares against the "0", "1" and "2" checks used
		// elsewhere.
		chatType = data.getChatType()+"";
		handler.sendEmptyMessage(15);
	}



	public void onNoticeReceived(NoticeTmBean data) {
		Logger2.logSocket("RoomActivity-receive:"+data.toString());
		Message msg = Message.obtain();
		msg.obj = data.getTime();
		msg.what = 40;
		handler.sendMessage(msg);
	}

	/**
	 * analyze() must run before getSpeakState(); the state travels in arg1 of message 16.
	 */
	public void onAuthKey(AuthKeyBean authKeyBean){
		authKeyBean.analyze();
		Message msg = Message.obtain();
		msg.arg1 = authKeyBean.getSpeakState();
		msg.what = 16;
		handler.sendMessage(msg);
	}

	/**
	 * Flags "101" and "102" both open DialogActivity with the server message and finish this room.
	 * Any other flag shows a tip dialog, and only when the message is non-empty.
	 */
	final void showErrorDialog(ErrorBean errorMsg) {
		if (!isFinishing()) {
			if ("101".equals(errorMsg.getFlag())) {
				Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("msg", errorMsg.getMessage());
				startActivity(intent);
				Logger2.error(TAG, "finish____errorDialog_101");
				finish();
			} else if  ("102".equals(errorMsg.getFlag())) {
				Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("msg", errorMsg.getMessage());
				startActivity(intent);
				Logger2.info(TAG, "finish____errorDialog_102");
				finish();
			} else {
				String msg = errorMsg.getMessage();
				if (!TextUtils.isEmpty(msg)) {
					new DialogBuilder(this).createTipDialog(msg).show();
				}
			}
		}
	}
	/**
	 * 显示标题栏
	 */
	final void showTitleBar() {
		titleVisible = true;
		titleLayout.setVisibility(View.VISIBLE);
		liveInfoLayout.setVisibility(View.VISIBLE);
		titleLayout.startAnimation(titleShowAnim);
		liveInfoLayout.startAnimation(infoShowAnim);
	}
	/**
	 * 隐藏标题栏
	 */
	final void hideTitleBar() {
		titleVisible = false;
		titleLayout.startAnimation(titleHideAnim);
		liveInfoLayout.startAnimation(infoHideAnim);
	}
	
	/**
	 * 底部点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == RId.rl_public_chat){//公共
			if (currentTab != publicChatTab) {
				currentTab = publicChatTab;
				updateTabLayout();
				privateMode = false;
				switchChatMode();
				bottomItemsLayout.setVisibility(View.VISIBLE);
				chatLayout.setVisibility(View.GONE);
			}
		}else if(id == RId.rl_private_chat){//私聊
			if (currentTab != privateChatTab) {
				currentTab = privateChatTab;
				// The private page is built once, and only when the private adapter has entries;
				// after bindRoomInfo it holds at least the anchor's note.
				if (privateChatPage == null && privateChatAdapter != null && privateChatAdapter.getCount() > 0) {
					privateChatPage = new PrivateChatPage(this);
					userModelChatLayout.addView(privateChatPage);
					privateChatPage.setAdapter(privateChatAdapter);
				}
				updateTabLayout();
				privateMode = true;
				switchChatMode();
				bottomItemsLayout.setVisibility(View.VISIBLE);
				chatLayout.setVisibility(View.GONE);
			}
		}else if(id == RId.rl_spectator){//观众
			if(keyboardShown){
				inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
			}				
			//关闭表情也要关闭软键盘
			if(expressionShown){
				expressionShown = false;
				expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);
				expressionPage.setExpressionVisibility(View.GONE);
			}
			if (currentTab != spectatorTab) {
				currentTab = spectatorTab;
				if (spectatorPage == null) {
					spectatorPage = new SpectatorPage(this, roomInfo, chatClient);
					userModelMoreLayout.addView(spectatorPage);
				}
				closeAvSolutionFromSpectator();
				updateTabLayout();
			}
		}else if(id == RId.rl_more){//更多
			if(keyboardShown){
				inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
			}				
			//关闭表情也要关闭软键盘
			if(expressionShown){
				expressionShown = false;
				expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);
				chatLayout.setVisibility(View.GONE);
			}
			if (currentTab != moreTab) {
				currentTab = moreTab;
				if (morePage == null) {
					morePage = new MorePage(this);
					userModelMoreLayout.addView(morePage);
				}
				updateTabLayout();
			}
		}else if(id == RId.iv_speak){//发言
			// Opening the chat input waits for the gift image pack; until imageCache exists the
			// tap is ignored.
			if(imageCache != null){
				bottomItemsLayout.setVisibility(View.GONE); 
				chatLayout.setVisibility(View.VISIBLE);
				chatInput.requestFocus();
				chatInput.performClick();//触摸事件
			}
		}else if(id == RId.rl_select_chat){//聊天目标选择
			// Each tap flips between open and closed; the popup is built on the first tap that
			// finds room info.
			selectChatOpen = !selectChatOpen;
			initChatPopup();
			showChatPopup();
		}else if(id == RId.ll_chat_select){//切换私聊和公聊
			privateMode = !privateMode;
			initChatPopup();
			switchChatMode();
		}else if(id == RId.iv_expression){//表情
			//关闭表情键盘
			expressionButton.setOnClickListener(null);

			setOverlayStyle(OverlayStyle.BLACK);
			expressionPending = true;
			if (expressionPage == null) {
				expressionPage = new ExpressionPage(this);
				expressionLayout.addView(expressionPage);
			}
			initExpressionPanel();
			expressionShown = !expressionShown;
			if(expressionShown){//处理表情模式
				// When the page isn't on screen yet, the keyboard is hidden first and message 9 is
				// posted 200 ms later instead of showing the panel at once.
				if(!expressionPage.isShown()) {
					inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
					handler.sendEmptyMessageDelayed(9,200);
				}else{
					expressionPage.setExpressionVisibility(View.VISIBLE);
					//到此处表情键盘展示出来了 再设置可点击 防止连点
					expressionButton.setBackgroundResource(RDrawable.rooms_third_room_keyboard);
					expressionPending = false;
					expressionButton.setOnClickListener(this);
				}
			}else{
				expressionPage.setExpressionVisibility(View.GONE);
				expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);
				inputMethodManager.showSoftInput(chatInput, 0);
				//关闭表情后 设置按钮可点击 防止连点
				expressionButton.setOnClickListener(this);
			}
		}else if(id == RId.sendChat){//发送聊天消息
			boolean sendSuc = sendChatMessage();
			// Message 17 follows every send attempt after one second, whether or not the send
			// succeeded.
			handler.sendEmptyMessageDelayed(17,1000);
			//发送成功时自动关闭表情键盘
			if(expressionShown && sendSuc){
				expressionShown = false;
				expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);
				bottomItemsLayout.setVisibility(View.VISIBLE); 
				chatLayout.setVisibility(View.GONE);
				publicChatPage.resetSelection();
			}
			// A successful public send closes the speaking gate again, with the same 1.5 s or 6 s
			// delay chosen by coin6all as at startup.
			if(!privateMode && sendSuc){
				canSpeak = false;
				if(Integer.valueOf(Integer.parseInt(UserManager.getUser().getCoin6all())) >= 10){
					handler.sendEmptyMessageDelayed(6,1500);
				}else{
					handler.sendEmptyMessageDelayed(6,6*1000);
				}
			}
		}else if(id == RId.ll_send_red){//发送红包
			sendRedPacket();
		}else if(id == RId.iv_gift){//打开礼物界面
			if(roomInfo != null && imageCache != null){
				showGiftPage("","");
			}
		}else if (id == RId.public_menu_close) {//关闭公共菜单
			Animation animation = AnimationUtils.loadAnimation(this, RAnim.sixrooms_public_menu_out);
			animation.setAnimationListener(new PublicMenuAnimationListener(this));
			publicMenuWrapper.startAnimation(animation);
		}else if(id == RId.tv_add_cancel_follow){
			followToggled = true;
			followButton.setEnabled(false);
			toggleFollow();
		}else if(id == RId.iv_fullscreen){//全屏
			// Fullscreen first closes the topmost overlay, checked in this order: keyboard, emoji
			// panel, gift, song, fans, guard. Only when none is open does it swap between portrait
			// and landscape.
			if(keyboardShown){//软键盘显示
				inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);	
			}else if(expressionShown){//表情键盘展示
				expressionShown = false;
				expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);
				chatLayout.setVisibility(View.GONE);
				bottomItemsLayout.setVisibility(View.VISIBLE); 
				publicChatPage.resetSelection();
			}else if(giftPage != null && giftPage.pageLayout.isShown()){//礼物界面
				giftPage.pageLayout.setVisibility(View.GONE);
			}else if(musicPage != null && musicPage.pageLayout.isShown()){//点歌界面
				musicPage.pageLayout.setVisibility(View.GONE);
			}else if(fansPage != null && fansPage.fansPageLayout.isShown()){//粉丝团界面
				fansPage.fansPageLayout.setVisibility(View.GONE);
			}else if(guardPage != null && guardPage.isShown()){//守护界面
				guardPage.setVisibility(View.GONE);
			}else{
				if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){//横屏切换到竖屏
					Logger2.error(TAG, "横屏切换到竖屏");
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{//竖屏切换横屏
					Logger2.error(TAG,"竖屏切换横屏");
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		}
	}

	/**
	 * The song page is built once, titled with the anchor's alias plus "的点歌单". Its list adapter is
	 * cleared before both the room song list and the bag song list are queried, so old rows don't
	 * linger.
	 */
	public void showMusicPage() {
		if (keyboardShown) {//关闭软键盘
			inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
		}				
		//关闭表情也要关闭软键盘
		if (expressionShown) {
			expressionShown = false;
			expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);
			expressionPage.setExpressionVisibility(View.GONE);
		}
		if(roomInfo != null){
			final RoominfoBean infoBean = roomInfo.getRoominfoBean();
			if (infoBean != null) {
				//加载点歌界面
				if (musicPage == null) {
					musicPage = new MusicPage(this);
					musicPage.titleText.setText(infoBean.getAlias() + "的点歌单");
					musicLayout.addView(musicPage);
				}
				musicPage.songListView.setAdapter(null);
				musicPage.pageLayout.setVisibility(View.VISIBLE);
				//查询歌曲
				if(chatClient != null){
					String rid = infoBean.getId();
					if (rid != null) {
						chatClient.querySongList(rid);
						//查询背包歌曲列表
						chatClient.queryBagSongList(rid);
					}
				}
			}
		}
	}

	/**
	 * Both lists are stored before message 18 or 19 is posted, so the handler reads the new list.
	 */
	public void onSubLiveListLoaded(List<SubLiveListBean> list) {
		this.subLiveList = list;
		handler.sendEmptyMessage(18);
	}

	public void onSubLiveListTwoLoaded(List<SubLiveListBean> list) {
		this.subLiveListTwo = list;
		handler.sendEmptyMessage(19);
	}

	/**
	 * Empty userName and userId mean no gift target; the page is created only once room info
	 * exists.
	 */
	private void showGiftPage(String userName,String userId) {
		if(keyboardShown){
			inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
		}
		if (giftPage == null && roomInfo != null) {
			giftPage = new GiftPage(this);
			giftLayout.addView(giftPage);
		}

		if(giftPage != null){
			giftPage.show();
			giftPage.updateAlias(userName, userId);
		}

		if(expressionShown){
			expressionShown = false;
			expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);
			expressionPage.setExpressionVisibility(View.GONE);
		}
		if (giftPage != null) {
			giftPage.pageLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 切换聊天模式
	 * <p>1.公共聊天模式
	 * <p>2.私密聊天模式
	 */
	private void switchChatMode() {
		if (privateMode) {
			if(!TextUtils.isEmpty(chatType)){
				chatInput.setHint(RString.str_chat_hint);
			}
			quietlyPublicImage.setBackgroundResource(RDrawable.rooms_third_room_private_selected);
			currentChatNameText.setText(getResources().getString(RString.pad_room_choose_chat_to_str));
			//没有目标聊天对象 
			chatTargetUser = null;
			// 12 is privateChatTab, and 11 below is publicChatTab.
			if (currentTab != 12) {
				currentTab = 12;
				updateTabLayout();
			}
			//切换到私聊的时候 去掉所有人列表
			if (chatUsers != null && chatUsers.size() > 0) {
				if (chatUsers.contains(allUsersItem)) {
					chatUsers.remove(allUsersItem);
					chatListAdapter.notifyDataSetChanged();
				}
			}
		} else {
			if(!TextUtils.isEmpty(chatType)){
				if("0".equals(chatType)){//不禁言
					chatInput.setHint(RString.str_chat_hint);
				}else if("1".equals(chatType)){
					chatInput.setHint(RString.str_chat_hint_manager);
				}else if("2".equals(chatType)){
					updateChatHint();
				}
			}
			quietlyPublicImage.setBackgroundResource(RDrawable.rooms_third_room_private_normal);
			if (currentTab != 11) {
				currentTab = 11;
				updateTabLayout();
			}
			//切换到公聊的时候 添加所有人列表
			if (chatUsers != null) {
				if (!chatUsers.contains(allUsersItem)) {
					chatUsers.add(0, allUsersItem);
					chatListAdapter.notifyDataSetChanged();
				}
				chatTargetUser = allUsersItem;
			}
			currentChatNameText.setText(getString(RString.pad_room_chat_to_all_str));
		}
	}

	/**
	 * The count is read back from its label. "3" becomes "2" and sends one packet. "0" drops below
	 * zero and sends nothing, and a label that isn't a number leaves -1, which sends nothing
	 * either.
	 */
	private void sendRedPacket() {

		if (chatClient != null) {
			String string = redPacketCountText.getText().toString();
			int redNum = -1;
			try {
				redNum = Integer.parseInt(string);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (redNum != -1 && --redNum >= 0) {
				redPacketCountText.setText("" + redNum);
				//发送1个红包
				chatClient.sendRedPacket(roomInfo.getRoominfoBean().getId(), 1);
			}
		}
	}

	/**
	 * Action codes: 0 chat publicly to the user, 1 chat privately, 2 open their profile, 3 open
	 * gifts aimed at them, 4 make them admin, 5 mute them, 6 unmute them. Cases 0 and 1 post
	 * message 20 300 ms later.
	 */
	public void onUserAction(UserInfoBean userInfoBean, int action) {
		switch (action) {
		case 0:
				if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
					publicMenuWrapper.setVisibility(View.GONE);
				}

				privateMode = false;
				currentTab = publicChatTab;
				updateTabLayout();
				this.chatTargetUser = userInfoBean;
				currentChatNameText.setText(userInfoBean.getUname());
				handler.sendEmptyMessageDelayed(20,300);
				quietlyPublicImage.setBackgroundResource(RDrawable.rooms_third_room_private_normal);
			break;
		case 1:
				if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
					publicMenuWrapper.setVisibility(View.GONE);
				}

				privateMode = true;
				currentTab = privateChatTab;
				updateTabLayout();
				this.chatTargetUser = userInfoBean;
				currentChatNameText.setText(userInfoBean.getUname());
				handler.sendEmptyMessageDelayed(20,300);
				quietlyPublicImage.setBackgroundResource(RDrawable.rooms_third_room_private_selected);
			
			break;
		case 2:
			String id = userInfoBean.getUid();
			Intent intent = new Intent(this, PersonalActivity.class);
			intent.putExtra("uid",id);
			startActivity(intent);
			break;
		case 3:
			showGiftPage(userInfoBean.getUname(), userInfoBean.getUid());
			if (publicMenuWrapper.getVisibility() == View.VISIBLE) {
				publicMenuWrapper.setVisibility(View.GONE);
			}
			break;
		case 4: // 添加管理员
			chatClient.addAdmin(userInfoBean.getUid(), roomId);
			break;
		case 5: // 设置禁言
			chatClient.shutUp(userInfoBean.getUid(), roomId);
			break;
		case 6: // 解除禁言
			chatClient.cancelShutUp(userInfoBean.getUid(), roomId);
			break;
		}
	}

	/**
	 * Must run after expressionPage exists, since the panel is built on its layout; it is built
	 * once and inserts chosen emoji through EmojiInsertListener.
	 */
	private void initExpressionPanel() {
		if (expressionPanel == null) {
			expressionPanel = new ExpressionPanel(this, expressionPage.expressionLayout);
			expressionPanel.setListener(new EmojiInsertListener(this));
		}
	}
	/**
	 * Pages that don't exist yet are skipped; a page created later takes its visibility on the
	 * next updateTabLayout call.
	 */
	private void setSubPagesVisible(int publicChatValue, int privateChatValue, int spectatorValue, int moreValue) {
		if (spectatorPage != null) {
			spectatorPage.setSpectatorPageVisible(spectatorValue);
		}
		if (morePage != null) {
			morePage.setFansPageVisible(moreValue);
		}
		if (publicChatPage != null) {
			publicChatPage.setFansPageVisible(publicChatValue);
		}
		if (privateChatPage != null) {
			privateChatPage.setFansPageVisible(privateChatValue);
		}
	}
	private void updateTextColors(int publicChatColor, int privateChatColor, int spectatorValue, int moreColor) {
		chatCommonText.setTextColor(publicChatColor);
		chatPrivateText.setTextColor(privateChatColor);
		spectatorText.setTextColor(spectatorValue);
		// The spectator count next to the tab label shares the spectator tab's color.
		spectatorNumTextHolder.setTextColor(spectatorValue);
		moreText.setTextColor(moreColor);
	}
	private void updateTabIcons(int commonChatResId, int privateChatResId, int spectatorResId, int moreResId) {
		chatCommonIcon.setBackgroundResource(commonChatResId);
		chatPrivateIcon.setBackgroundResource(privateChatResId);
		spectatorIcon.setBackgroundResource(spectatorResId);
		moreIcon.setBackgroundResource(moreResId);
	}
	/**
	 * Moves the indicator under the current tab by adding steps to the baseline margins, then
	 * recolors the labels and icons and shows the matching page. The products like tabStep * 1 / 7
	 * use integer division, so remainders are dropped.
	 */
	private void updateTabLayout() {

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chatOptionImage.getLayoutParams();
		// The baseline is captured only on the first call, so the offsets below always start from
		// the layout's original margins and never add up across calls.
		if (marginsReady) {
			marginsReady = false;
			leftMarginBase = params.leftMargin;
			rightMarginBase = params.rightMargin;
			// For example, on a 720 px screen where 20 dp is 40 px, tabStep is 680 / 9 = 75. The
			// indicator's left margin is then the base minus 10 for public, base plus 140 for
			// private, base plus 318 for spectator and base plus 535 for more.
			tabStep = (screenWidth - DensityUtils.dpToPxWithContext(this, 20)) / 9;
		}
		switch (currentTab) {
		case publicChatTab:
			params.leftMargin = leftMarginBase - tabStep * 1 / 7;
			params.rightMargin = rightMarginBase;
			updateTextColors(selectedColor,normalColor,normalColor,normalColor);
			updateTabIcons(RDrawable.rooms_third_room_public_chat,RDrawable.rooms_third_room_private_chat_no,RDrawable.rooms_third_room_spectator_no,RDrawable.rooms_third_room_more_no);
			setSubPagesVisible(View.VISIBLE, View.GONE, View.GONE,View.GONE);
			break;
		case privateChatTab:
			params.leftMargin = leftMarginBase + tabStep * 2 - tabStep * 1 / 7;
			params.rightMargin = rightMarginBase - tabStep * 2;
			updateTextColors(normalColor,selectedColor,normalColor,normalColor);
			updateTabIcons(RDrawable.rooms_third_room_public_chat_no,RDrawable.rooms_third_room_private_chat,RDrawable.rooms_third_room_spectator_no,RDrawable.rooms_third_room_more_no);
			privateNewMsgImage.setVisibility(View.GONE);
			setSubPagesVisible(View.GONE, View.VISIBLE, View.GONE,View.GONE);
			chatLayout.setVisibility(View.VISIBLE); 
			break;
		case spectatorTab:
			int spectatorMargin;
			if (screenWidth == 720) {
				spectatorMargin = tabStep * 4 + tabStep * 1 / 4;
			} else if(screenWidth == 1080) {
				spectatorMargin = tabStep * 4 + tabStep * 1 /3;
			}else{
				spectatorMargin = tabStep * 4 + tabStep * 1 / 2;
			}
			params.leftMargin = leftMarginBase + spectatorMargin;
			params.rightMargin = rightMarginBase - spectatorMargin;
			updateTextColors(normalColor,normalColor,selectedColor,normalColor);
			updateTabIcons(RDrawable.rooms_third_room_public_chat_no,RDrawable.rooms_third_room_private_chat_no,RDrawable.rooms_third_room_spectator,RDrawable.rooms_third_room_more_no);
			setSubPagesVisible(View.GONE, View.GONE, View.VISIBLE,View.GONE);
			break;
		case moreTab:
			int moreMargin;
			if (screenWidth == 720) {
				moreMargin = tabStep * 7 + tabStep * 1 / 7;
			}else if(screenWidth == 1080){
				moreMargin = tabStep * 7 + tabStep * 1 / 2 + tabStep * 1 / 7;
			}else {
				moreMargin = tabStep * 7 + tabStep * 1 / 3;
			}
			params.leftMargin = leftMarginBase + moreMargin;
			params.rightMargin = rightMarginBase - moreMargin;
			updateTextColors(normalColor,normalColor,normalColor,selectedColor);
			updateTabIcons(RDrawable.rooms_third_room_public_chat_no,RDrawable.rooms_third_room_private_chat_no,RDrawable.rooms_third_room_spectator_no,RDrawable.rooms_third_room_more);	
			bottomItemsLayout.setVisibility(View.GONE); 
			setSubPagesVisible(View.GONE, View.GONE, View.GONE,
					View.VISIBLE);
			break;
		}
		chatOptionImage.setLayoutParams(params);

	}

	/**
	 * Built once and only after room info exists. The list starts from the room's user list with
	 * its last entry removed, then the everyone entry ("所有人", uid "-1") goes in at index 0. The
	 * window is 160 by 160 dp and focusable.
	 */
	private void initChatPopup() {
		if (roomInfo != null) {
			if (userListRequest == null) {
				userListRequest = new UserListRequest(new UserListListener(this));
			}

			if (chatListPopup == null) {
				chatUsers = new ArrayList<UserInfoBean>();
				chatUsers.addAll(roomInfo.getWrapUserInfo().getAllList());
				if (chatUsers.size() > 0) { 
					chatUsers.remove(chatUsers.size() - 1);
				}
				allUsersItem = new UserInfoBean();
				allUsersItem.setUname("所有人");
				allUsersItem.setUid("-1");
				chatUsers.add(0, allUsersItem);
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

				View view = inflater.inflate(RLayout.sixrooms_phone_room_chat_list_test, null);
				pullRefreshView = (PullToRefreshView) view.findViewById(RId.pullRefresh);
				pullRefreshView.setOnHeaderRefreshListener(new RefreshListener(this));
				pullRefreshView.setOnFooterRefreshListener(new LoadMoreListener(this));

				int width = DensityUtils.dpToPxWithContext(this, 160);
				int height = DensityUtils.dpToPxWithContext(this, 160);
				chatListPopup = new PopupWindow(view, width, height, true);
				chatListPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);	
				// A non-null background lets the popup close on an outside touch on platform
				// versions that require one.
				chatListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
				chatListView = (ListView) view.findViewById(RId.lv_chat_list_pop);
				chatListAdapter = new UserListAdapter(chatUsers, this);
				chatListView.setAdapter(chatListAdapter);
				chatListView.setOnItemClickListener(new UserListItemClickListener(this));
				chatListPopup.setOnDismissListener(new PopupDismissListener(this));
			}
		}
	}

	private void showChatPopup() {
		if (chatListPopup != null) {
			if (selectChatOpen) {
				//控制弹出列表的位置：弹出框靠左边对齐
				int widthDp = DensityUtils.dpToPxWithContext(this, 10);
				// The negative y offset of the anchor's height plus the popup's height opens the
				// list above the selector; for example, an 80 px anchor and a 320 px popup give
				// -400.
				chatListPopup.showAsDropDown(selectChatLayout, widthDp, -selectChatLayout.getHeight()-chatListPopup.getHeight());
				//弹出列表箭头朝上
				selectArrowImage.setBackgroundResource(RDrawable.rooms_third_room_triangle_up);
			} else {
				chatListPopup.dismiss();
			}
		}
	}

	/**
	 * Hides the gift and song pages and shows the loading layer again; chatClient is closed here
	 * and onRestart builds a new one.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (giftPage != null) {
			if (giftPage.pageLayout.isShown()) {
				giftPage.pageLayout.setVisibility(View.GONE);
			}
		}

		if (musicPage != null) {
			if (musicPage.pageLayout.isShown()) {
				musicPage.pageLayout.setVisibility(View.GONE);
			}
		}
		if(videoLoadingLayout != null)
			videoLoadingLayout.setVisibility(View.VISIBLE);

		if (chatClient != null) {
			chatClient.close();
			chatClient = null;
		}
		V6Coop.getInstance().roomLifecycleChanged("onStop");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback stops on every pause; onResume calls resumePlayer, which starts a new player
		// only if all its conditions hold.
		isPaused = true;
		stopPlayer();
		isActive = false;
		V6Coop.getInstance().roomLifecycleChanged("onPause");
	}
	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		resumePlayer();
		isActive = true;
		V6Coop.getInstance().roomLifecycleChanged("onResume");
	}
	/**
	 * Any leftover client is closed before a new one is made, so one chat connection is open at a
	 * time; without room info none is created.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		String userId = defaultUserId;
		if(UserManager.getUser() != null){
			userId = UserManager.getUser().getId();
		}
		if (chatClient != null) {
			chatClient.close();
			chatClient = null;
		}
		if (chatClient == null && roomInfo != null) {
			chatClient = new SongMenuCallback(this, userId, DeviceUtils.getToken(this), roomInfo.getRoominfoBean().getId());
		}
	}

	private void showLengthyHint() {
		// Both hint dialogs are created once, kept, and shown only when not already on screen.
		if (lengthyHintDialog == null) {
			lengthyHintDialog = new DialogBuilder(this).createMessageDialog(getResources().getString(RString.str_chat_lengthy_hint), getResources().getString(RString.str_chat_lengthy_title));
		}
		if (!lengthyHintDialog.isShowing()) {
			lengthyHintDialog.show();
		}

	}


	
	private void showSpeakTooQuick() {
		if (speakQuickDialog == null) {
			speakQuickDialog = new DialogBuilder(this).createTipDialog(getResources().getString(RString.str_speak_overquick));
		}
		if (!speakQuickDialog.isShowing()) {
			speakQuickDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the handler first keeps queued messages and runnables from running once the
		// views and players below are released.
		handler.removeCallbacksAndMessages(null);
		setResult(101);
		// The follow state is reported only when it changed during this visit.
		if(followChanged){
			V6Coop.getInstance().refreshCoopFollowState(roomId, userId, isFollowing,followToggled);
		}
		stopPlayer();
		closeAvSolution();
		if(giftPage != null){
			giftPage.stopAnimation();
		}
		isAlive = false;
		isActive = false;
		playAddress = null;
		if (networkReceiver != null) 
			unregisterReceiver(networkReceiver);
		if (wakeLock != null)
			wakeLock.release();
		//关闭socket相关的类

		if (chatClient != null) {
			chatClient.close();
			chatClient = null;
		}
		if (userSocketClient != null) {
			userSocketClient.close();
			userSocketClient = null;
		}
		isRunning = false;
		// The cached window drawables are detached from their callback.
		transparentDrawable.setCallback(null);
		backDrawable.setCallback(null);

		//event end
		EventLogger.logEvent("close");
		cleanUp();
		V6Coop.getInstance().roomLifecycleChanged("onDestroy");
	}
	/**
	 * The request object is created on first use and reused; results come back through
	 * RoomMessageListener.
	 */
	final void getRoomMsg(String rid) {
		if(roomMsgRequest == null) {
			roomMsgRequest = new RoomMsgRequest(new RoomMessageListener(this));
		}
		roomMsgRequest.getRoomMsg(rid, this);
	}

	/**
	 * Playback resumes only if the activity isn't finishing, the CPU is ARMv7, the network is up,
	 * playback isn't marked stopped, and a play address is known.
	 */
	public void resumePlayer() {
		if (!isFinishing() && isArmSupported && hasNetwork && !playerStopped && !TextUtils.isEmpty(playAddress)) {
			startPlayer();
		}
	}

	@Override
	public void finish() {
		super.finish();
    }

	/**
	 * 返回按钮
	 * @param v
	 */
	public void back(View v){
		onBackPressed();
	}

	/**
	 * Back first closes the emoji panel, then the gift, song or fans page. With none open,
	 * landscape returns to portrait, and only in portrait does back leave the room.
	 */
	@Override
	public void onBackPressed() {
		if (expressionPage != null && chatLayout.isShown()) {//隐藏表情
			expressionShown = false;
			bottomItemsLayout.setVisibility(View.VISIBLE);
			chatLayout.setVisibility(View.GONE);
			expressionButton.setBackgroundResource(RDrawable.rooms_third_expression_white);
			// Posts message 17 500 ms after the emoji panel closes.
			handler.sendEmptyMessageDelayed(17,500);
		} else if (giftPage != null && giftPage.pageLayout.isShown()) {//隐藏礼物
			giftPage.pageLayout.setVisibility(View.GONE);
		} else if (musicPage != null && musicPage.pageLayout.isShown()) {//隐藏音乐界面
			musicPage.pageLayout.setVisibility(View.GONE);
		}	else if (fansPage != null && fansPage.fansPageLayout.isShown()){
			fansPage.fansPageLayout.setVisibility(View.GONE);
		}else{
			if (getResources().getConfiguration().orientation == Configuration. ORIENTATION_LANDSCAPE) {
				Logger2.error(TAG, "横屏切换到竖屏");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else{
				Logger2.error(TAG,"finish_____onBackPressed");
				finish();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Volume up and volume down are both adjusted and consumed here.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && (audioManager != null)) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
		} else {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && (audioManager != null)) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
				return true;
			}
			// Back while the public menu is open only closes the menu, and in landscape it only
			// rotates to portrait; both return false without asking the superclass.
			if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BACK){
				if(publicMenuWrapper != null && publicMenuWrapper.getVisibility() == View.VISIBLE){
					hidePublicMenu();
					return false;
				}
				if (getResources().getConfiguration().orientation == Configuration. ORIENTATION_LANDSCAPE) {
					Logger2.error(TAG, "KEYCODE_BACK 横屏切换到竖屏");
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					return false;
				}
			}
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Logged-in users request their bag gifts for this room, and the answer goes to showRepertory;
	 * logged-out users get an empty bag.
	 */
	private void loadRepertory() {
		if (UserManager.getUser() != null) {
			RepertoryEngine engine = new RepertoryEngine(new RepertoryListener(this));
			engine.getRepertory(roomInfo.getRoominfoBean().getId(),UserManager.getUser().getId(), DeviceUtils.getToken(this));
		}else{
			repertoryList.clear();
		}
	}

	/**
	 * Bag gifts loaded for this room. The server answers null when it rejects the request; the bag
	 * is then empty.
	 */
	final void showRepertory(ArrayList<RepertoryBean> list) {
		repertoryList = new ArrayList<RepertoryBean>();
		if (list != null) {
			repertoryList.addAll(list);
		}
	}

	public ArrayList<RepertoryBean> getRepertoryList() {
		return repertoryList;
	}

	public void setRepertoryList(ArrayList<RepertoryBean> repertoryList) {
		this.repertoryList = repertoryList;
	}
	
	public WrapRoomInfo getRoomInfo() {
		return roomInfo;
	}
	
	/**
	 * Only does something when a callback was set; it marks the spectator page as not loaded so it
	 * loads again, then signals completion.
	 */
	public void closeAvSolutionFromSpectator() {
		if (actionCallback != null) {
			if (spectatorPage != null) {
				spectatorPage.isLoaded = false;
			}
			actionCallback.onComplete();
		}
	}

	public void setActionCallback(ActionCallback callback) {
		this.actionCallback = callback;
	}
	
	/**
	 * Needs a logged-in user. With an intent uid the follow check goes by that uid, otherwise by
	 * the room id; the answer arrives in RoomFollowCallback.
	 */
	final void loadRoomUsers() {
		String uid = UserManager.getUser().getId();
		if (TextUtils.isEmpty(userId)) {
			followCheckRequest.checkFollow(roomId, uid);
		}else{
			followCheckRequest.checkFollowByRuid(userId, uid);
		}
	}
	
	/**
	 * Logged-in users get the IM socket, the follow check, the red-packet button and text input.
	 * Logged-out users get an input that takes no typing. Every run then loads the gift pack,
	 * requests room info and starts the speaking timer.
	 */
	final void onLoginSuccess() {
		Logger2.logLogin("lodingSuccess-start");
		if(UserManager.getUser() != null){
			String userId;
			if(UserManager.getUser() == null){
				userId = "";
			}else{
				userId = UserManager.getUser().getId();
			}
			userSocketClient = new ImSocketManager(userId,DeviceUtils.getToken(this));
			loadRoomUsers();
			if(sendRedLayout != null) sendRedLayout.setEnabled(true);
			if(chatInput != null) chatInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}else{
			if(chatInput != null) chatInput.setInputType(InputType.TYPE_NULL);
		}
		loadPublicMenu();
		requestChatType("common");
		//加载聊天记录
		loadChatList();
		if(giftPage != null && UserManager.getUser().getCoin6() != null){
			giftPage.setRemain6coin(UserManager.getUser().getCoin6());
		}
		// Same 10-coin threshold as setListeners, giving a 1.5 s or 6 s delay for message 6.
		if(Long.valueOf(Long.parseLong(UserManager.getUser().getCoin6all())) >= 10 ){
			handler.sendEmptyMessageDelayed(6,1500);
		}else{
			handler.sendEmptyMessageDelayed(6,6*1000);
		}
		Logger2.logLogin("lodingSuccess-finsh");
	}
	
	public void showGuardPage() {
		if(roomInfo != null){
			if (guardPage == null) {
				guardPage = new OpenGuardPage(this);
				guardLayout.addView(guardPage);
			}else{
				guardPage.getGuardInfo();
			}
			guardPage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 重新连接
	 */
	public void postRefresh() {
		// Runs ReconnectChatRunnable on the handler's thread.
		handler.post(new ReconnectChatRunnable(this));
	}


	/**
	 * Opens a ByteCache over the file at the given path, reading num bytes, and makes it
	 * ImageLoader2's cache; imageCache being non-null is what the speak and gift buttons check.
	 */
	private void startPlayerWith(String playAddress, int num) throws IOException{
		imageCache = new ByteCache(playAddress,num);
		ImageLoader2.getInstance().setCache(imageCache);
	}
	/**
	 * 加载公共菜单
	 */
	private void loadPublicMenu() {
		GiftImageLoader giftImageLoader = GiftImageLoader.getInstance(this);
		giftImageLoader.setListener(new GiftDownloadListener(this));
		giftImageLoader.load();
	}

	/**
	 * Opens the downloaded gift image pack; the pack is read by its length on disk.
	 */
	final void saveGiftFile(String path, int version) throws IOException {
		startPlayerWith(path, (int) new File(path).length());
	}

	/**
	 * Releases what onCreate registered or opened: the activity stack entry and the gift image pack.
	 */
	private void cleanUp() {
		ActivityStack.getInstance().remove(this);
		if (imageCache != null) {
			imageCache.delete();
			imageCache = null;
		}
	}

	private void onNumberChanged(int num) {
		// Shows the count in parentheses, for example 57 as "(57)".
		spectatorNumTextHolder.setText("(" + num + ")");
	}

	/*接口部分数据*/
	public void setNumber(int num){
		onNumberChanged(num);
	}

	public int getNumber1() {
		return number1;
	}
	public int getNumber2() {
		return number2;
	}
	public int getNumber3() {
		return number3;
	}
	public int getNumber4() {
		return number4;
	}
	public int getNumber5() {
		return number5;
	}
	
	/**
	 * Posts message 26, the same one bindRoomInfo sends first.
	 */
	public void refreshRoomInfo() {
		handler.sendEmptyMessage(26);
	}
	
	public void onRequestError(String url, String tag, Activity activity) {
		handleRequestError(url, tag, activity);
	}
	/**
	 * The token is saved before the request, and UserInfoListener continues the login once the
	 * user info returns.
	 */
	private void refreshUserInfo(String token){
		DeviceUtils.saveToken(this, token);
		UserInfoRequest userInfoRequest = new UserInfoRequest(token,new UserInfoListener(RoomActivity.this));
		userInfoRequest.requestUserInfo();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			if (getResources().getConfiguration().orientation == Configuration. ORIENTATION_LANDSCAPE) {
				Logger2.error(TAG,"竖屏切换横屏 statusBarHeight = " + statusBarHeight);
				// Landscape fits the video to the screen height minus the status bar at a 4:3
				// ratio; for example, a 720 px tall display with a 50 px bar gives 670 by 893 px.
				int videoHeight = getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
				int videoWidth = videoHeight * 4/3;
				ViewGroup.LayoutParams mParams = videoShowLayout.getLayoutParams();
				mParams.width = videoWidth;
				mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				bottomItemsLayout.setVisibility(View.GONE);
				fullscreenText.setText("退出全屏");
			}else if(getResources().getConfiguration().orientation == Configuration. ORIENTATION_PORTRAIT){
				Logger2.error(TAG,"横屏切换到竖屏");
				// Portrait gives the video the full width and the fixed height from resources,
				// shows the bottom bar again and posts message 17 after 500 ms.
				int videoHeight = getResources().getDimensionPixelSize(RDimen.wrapper_fl_viode_width);
				ViewGroup.LayoutParams mParams = videoShowLayout.getLayoutParams();
				mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				mParams.height = videoHeight;
				bottomItemsLayout.setVisibility(View.VISIBLE);
				fullscreenText.setText("全屏");
				handler.sendEmptyMessageDelayed(17,500);
			}
			

			// StatusBarHeightRunnable runs one second after every orientation change; any
			// exception in this method is logged, not rethrown.
			handler.postDelayed(new StatusBarHeightRunnable(RoomActivity.this), 1000);
		} catch (Exception e) {
			Logger2.error(TAG,"Exception: "+e.getMessage());
		}
		
	}
}

/*
 * Runs the overlay of a live room as a three-page horizontal pager. Page 0 is an empty
 * placeholder, page 1 (shown first) is the chat room with its header, message list, gift
 * animations and buttons, and page 2 holds the contribution rankings, built on first need.
 * Incoming IM messages arrive through the LiveShowChatPresenter callbacks, are parsed from their
 * "ext" JSON attribute and routed by type to the list, the gift views, the system message view,
 * the online count kept in AppSession, or the ChatRoomListener. User actions go out through the
 * presenter (text, gifts, resend) or the listener (close, share, refresh), and most message-driven
 * view updates are posted to MainHandler. init builds every view before any presenter is attached,
 * so setPresenter must have run before onPresenterStart is called.
 */
package com.l99.liveshow;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.e.GiftInfo;
import com.l99.e.GroupOnlineInfo;
import com.l99.e.LiveMessage;
import com.l99.e.LiveMessageInfo;
import com.l99.e.UserInfo2;
import com.l99.e.WarningInfo;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.live.LiveContributeTransAdapter;
import com.l99.liveshow.normal_gift.GiftNormalContainer;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.nyx.data.LiveListResponse;
import com.l99.ui.bitmap.BitmapUtils;
import com.l99.widget.LazyListView;
import com.l99.widget.NoScrollViewPager;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the presenter's display target and as the one click listener shared by most buttons of
 * the chat page and the rank tabs.
 */
public class LiveShowChatRoomView extends FrameLayout implements
		View.OnClickListener, LiveShowChatPresenter {

	Context context;
	RecyclerView msgRecyclerView;
	ScrollView scrollView;
	EmojiconEditText inputEditText;
	TextView sendButton;

	LiveShowChatView presenter;
	LiveShowChatAdapter msgAdapter;
	private SafeLinearLayoutManager msgLayoutManager;

	private CSLiveAnimatorBigGiftItemView bigGiftAnimation;

	CSLiveShowContributeView contributeView;
	TextView repeatSendView;
	private GiftNormalContainer giftContainer;

	/**
	 * Details of the last gift passed to showGiftMessage, replayed by the repeat-send button;
	 * until a gift is sent they keep their default values.
	 */
	private long lastGiftUserId;

	private String lastGiftName;
	private float lastGiftPrice;
	private int lastGiftId;
	/**
	 * Starts empty so that the first gift never triggers the reset of another sender's count in
	 * showGiftMessage.
	 */
	String lastGiftSender = "";
	/**
	 * Counts consecutive gifts per sender; a sender's count restarts once a different sender has
	 * sent in between.
	 */
	public Map<String, Integer> giftCounts = new LinkedHashMap<>();
	private CSLiveShowSysMsgView sysMsgView;
	private ViewPager rankPager;

	NoScrollViewPager viewPager;
	View pagerRoot;
	/**
	 * Stays 0 until setCurrentLiveAnchorUserId; loadAnchorInfo does nothing while it is 0, and
	 * rank requests and the intro dialog send whatever value it holds.
	 */
	private long anchorUserId;
	private User anchorUser;
	/** 直播实体*/
	private LiveInfoResponse.Live liveInfo;
	private FragmentManager fragmentManager;
	/**
	 * Length of one countdown tick in milliseconds; ten ticks match the 10000 ms delay scheduled
	 * in showGiftMessage.
	 */
	private static final int TIME_UNIT = 1000;
	/**
	 * Carries the two delayed messages (what 0 and 1) that showGiftMessage reschedules after each
	 * gift.
	 */
	ChatRoomHandler countdownHandler = new ChatRoomHandler(this);
	private CSLiveShowGiftDialogFragment giftDialog;

	/**
	 * Only the overlog value changes behaviour here: applyWorkModel, bindUserInfo,
	 * setContributeVisibility and isAtBottom all test for it.
	 */
	private UserRole workModel;
	
	private View userInfoLayout;
	EmojiconTextView nameView;
	TextView levelView;
	TextView numView;
	TextView followView;
	SimpleDraweeView avatarView;
	private CSLiveShowPersonalIntroductionDialogFragment personalIntroDialog;

	List<UserInfo2> messages = new ArrayList<>();

	private View inputLayout;
	private View allButtons;
	private View chatButton;
	private View giftButton;
	private View shareButton;
	private View shareButton2;
	private View closeButton;
	private View optionButton;
	private View turnButton;
	List<RadioButton> rankTabs = new ArrayList<>();

	/**
	 * Usable height, taken as the app screen height minus the status bar; it stays 0 until the
	 * first changed layout and is then fixed.
	 */
	private int screenHeight;

	List<LiveListResponse.NYXLive> todayRankItems = new ArrayList<>();
	List<LiveListResponse.NYXLive> totalRankItems = new ArrayList<>();
	LiveContributeTransAdapter totalRankAdapter;
	LiveContributeTransAdapter todayRankAdapter;
	private LazyListView totalRankList;
	private LazyListView todayRankList;
	
	private View rankBackIcon;

	/**
	 * Bound to the looper of the thread that constructs the view; used to post and cancel
	 * hideFollowTask.
	 */
	Handler handler = new Handler();

	//公屏大礼物动画
	View bigGiftLayout;
	EmojiconTextView bigGiftInfoView;
	SimpleDraweeView bigGiftIcon;
	LinkedBlockingQueue<GiftInfo> messageQueue;
	boolean bigGiftPending;

	float bigGiftOffset = 0.0F;
	private String videoPath;
	private boolean liveTipShown;
	/**
	 * Cleared while a follow request is in flight, so taps arriving in that time start no second
	 * request.
	 */
	boolean followEnabled = true;
	ImageView todayEmptyView;
	ImageView totalEmptyView;
	/**
	 * Paging cursors for the two rank lists; 0 means the next request fetches the first page and
	 * replaces the list.
	 */
	long todayLastId;
	long totalLastId;
	View rankTypesView;
	private View emptyView;
	ChatRoomListener listener;
	/**
	 * True while the message list is dragged or settling, false when idle; appendMessage only
	 * jumps to the newest item on its own while this is false.
	 */
	boolean autoScroll;

	@TargetApi(21)
	public LiveShowChatRoomView(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(context);
	}

	public LiveShowChatRoomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LiveShowChatRoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LiveShowChatRoomView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Before the chat page exists userInfoLayout is null, so the role is applied later by
	 * getChatRoomView; afterwards it is applied at once.
	 */
	public void setWorkModel(UserRole workModel) {
		this.workModel = workModel;
		if (userInfoLayout != null)
			applyWorkModel();
	}

	/**
	 * Order matters: the pager, and with it every chat page view, must exist before the presenter
	 * starts delivering messages.
	 */
	protected void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.liveshow_container, this);
		initViewPager();
		String sendKey = AppSession.getInstance().getSessionKey();
		// The new instance is not stored here; presenter is assigned only in setPresenter, so the
		// call on the next line needs that to have happened already.
		new LiveShowPresenterImpl(sendKey, this);
		presenter.onPresenterStart();
	}

	/**
	 * Seconds left on the repeat-send label; reset to 10 on each gift.
	 */
	int giftCountdown;

	/**
	 * Page 1 is the chat room and the starting page, page 2 the rankings; offscreen limit 2 keeps
	 * every page ever created attached.
	 */
	private void initViewPager() {
		viewPager = (NoScrollViewPager) findViewById(R.id.liveShowViewPager);
		viewPager.setOffscreenPageLimit(2);

		viewPager.setAdapter(new PagerAdapter() {
			private final List<View> views = new ArrayList<View>();

			{
				// Instance initializer of the adapter, so getChatRoomView runs during init before
				// any presenter is set, and the chat adapter is created with a null presenter.
				pagerRoot = new View(context);
				views.add(pagerRoot);
				views.add(getChatRoomView());
			}

			@Override
			public int getCount() {
				// Three pages are reported while only two views exist up front; the third is added
				// in instantiateItem.
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The rank page is inflated only the first time position 2 is instantiated; the
				// size check keeps it from being added twice.
				if (position == 2 && views.size() == 2) {
					views.add(getContributeView());
				}
				View view = views.get(position);
				container.addView(view);
				return view;
			}
		});

		// Starts on the chat page, so page 0 is reachable by swiping back.
		viewPager.setCurrentItem(1);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Leaving page 1 hides the buttons, list and system messages and the touch area
				// that closes the input; returning brings them back.
				if (position == 1) {
					emptyView.setVisibility(View.VISIBLE);
					showChatViews();
				} else {
					emptyView.setVisibility(View.GONE);
					hideChatViews();
				}
				// Every visit to the rank page resets both cursors and reloads both lists from the
				// start.
				if (position == 2) {
					loadRankData();
				}
			}

		});
	}

	/**
	 * Inflates the chat page and looks up its views, then binds data and listeners. bindUserInfo
	 * must run before applyWorkModel because it resolves avatarView, and bindClickListeners must
	 * run before it so the overlog branch can strip the header listeners set there.
	 */
	@NonNull
	protected View getChatRoomView() {
		View chatRoomView = LayoutInflater.from(context).inflate(
				R.layout.liveshow_chatroom, null);
		userInfoLayout = chatRoomView.findViewById(R.id.user_info_layout);
		msgRecyclerView = (RecyclerView) chatRoomView
				.findViewById(R.id.msg_items_RecyclerView);
		sysMsgView = (CSLiveShowSysMsgView) chatRoomView
				.findViewById(R.id.sysMsgItem);
		scrollView = (ScrollView) chatRoomView.findViewById(R.id.scrollView);
		giftContainer = (GiftNormalContainer) chatRoomView
				.findViewById(R.id.animator_gifts_container);
		bigGiftAnimation = (CSLiveAnimatorBigGiftItemView) chatRoomView
				.findViewById(R.id.big_gift_animation);
		repeatSendView = (TextView) chatRoomView
				.findViewById(R.id.tv_repeatSend);

		allButtons = chatRoomView.findViewById(R.id.all_btns);
		chatButton = chatRoomView.findViewById(R.id.btn_chat);
		giftButton = chatRoomView.findViewById(R.id.btn_gift);
		shareButton = chatRoomView.findViewById(R.id.btn_share);
		shareButton2 = chatRoomView.findViewById(R.id.btn_share_2);
		optionButton = chatRoomView.findViewById(R.id.btn_option);
		turnButton = chatRoomView.findViewById(R.id.btn_turn);
		closeButton = chatRoomView.findViewById(R.id.btn_close);
		inputEditText = (EmojiconEditText) chatRoomView
				.findViewById(R.id.input);
		inputLayout = chatRoomView.findViewById(R.id.ll_input);
		sendButton = (TextView) chatRoomView.findViewById(R.id.send);
		bigGiftLayout = chatRoomView.findViewById(R.id.rl_liveshow_biggift);
		bigGiftInfoView = (EmojiconTextView) chatRoomView
				.findViewById(R.id.tv_biggiftInfo);
		bigGiftIcon = (SimpleDraweeView) chatRoomView
				.findViewById(R.id.icon_biggift);
		emptyView = chatRoomView.findViewById(R.id.empty_view);
		// The anchor sees the turn and second share buttons instead of share, chat and gift.
		if (isAnchorMode()) {
			shareButton.setVisibility(GONE);
			chatButton.setVisibility(GONE);
			giftButton.setVisibility(GONE);
			turnButton.setVisibility(VISIBLE);
			shareButton2.setVisibility(VISIBLE);
		}

		contributeView = (CSLiveShowContributeView) chatRoomView
				.findViewById(R.id.contributeView);
		
		// anchorUserId is normally still 0 at this point, so no request is sent;
		// setCurrentLiveAnchorUserId triggers the real one.
		loadAnchorInfo();

		bindUserInfo();

		initMessageList();

		bindClickListeners();
		
		applyWorkModel();

		return chatRoomView;
	}

	/**
	 * In overlog mode it strips the header click handlers, hides the rankings entry, the message
	 * list and chat button, and locks paging; the anchor then gets the option button, while a
	 * viewer loses share. Other roles or no role only unlock paging, and views hidden before are
	 * not shown again.
	 */
	private void applyWorkModel() {
		if (workModel != null) {
			switch (workModel) {
			case overlog:
				avatarView.setOnClickListener(null);
				userInfoLayout.setOnClickListener(null);
				setContributeVisibility(View.GONE);
				msgRecyclerView.setVisibility(View.GONE);
				chatButton.setVisibility(View.GONE);
				viewPager.setNoScroll(true);
				if (isAnchorMode()) {
					optionButton.setVisibility(View.VISIBLE);
					turnButton.setVisibility(View.GONE);
					shareButton2.setVisibility(View.GONE);
				} else {
					chatButton.setVisibility(View.GONE);
					shareButton.setVisibility(View.GONE);
				}
				break;
			default:
				viewPager.setNoScroll(false);
			}
		} else {
			viewPager.setNoScroll(false);
		}
		
	}

	public void setVideoPath(String videoUri) {
		this.videoPath = videoUri;
	}

	/**
	 * Can arrive after construction, so the header is rebound and the role reapplied once the chat
	 * views exist.
	 */
	public void setAnchorInfo(User anchor, LiveInfoResponse.Live liveInfo) {
		this.anchorUser = anchor;
		this.liveInfo = liveInfo;
		if (userInfoLayout != null) {
			bindUserInfo();
			applyWorkModel();
		}
	}

	/**
	 * Fills the header from anchorUser and liveInfo, either of which may be null; the follow
	 * button is only ever hidden here, never shown again.
	 */
	private void bindUserInfo() {
		nameView = (EmojiconTextView) userInfoLayout.findViewById(R.id.name);
		levelView = (TextView) userInfoLayout.findViewById(R.id.level);
		numView = (TextView) userInfoLayout.findViewById(R.id.num);
		followView = (TextView) userInfoLayout.findViewById(R.id.follow);
		avatarView = (SimpleDraweeView) userInfoLayout.findViewById(R.id.avatar);

		followView.setOnClickListener(this);

		if (anchorUser != null) {
			avatarView.setImageURI(Uri.parse(AvatarUrls
					.avatar50Url(anchorUser.photo_path)));
			avatarView.setOnClickListener(this);
			nameView.setText(anchorUser.name);
			String basicCharmLevel = anchorUser.getCharm_level();
			// The charm level string is parsed as a number; a null or non-positive value hides the
			// badge, for example "0" leaves it GONE while "12" shows it.
			if (basicCharmLevel != null && Long.valueOf(basicCharmLevel) > 0) {
				levelView.setText(basicCharmLevel);
				levelView.setVisibility(VISIBLE);
			} else {
				levelView.setText("0");
				levelView.setVisibility(GONE);
			}
		}

		// Overlog mode labels the count with 观看, other modes with 人.
		if (liveInfo != null) {
			if (workModel == UserRole.overlog) {
				numView.setText(liveInfo.online_users + "观看");
			} else {
				numView.setText(liveInfo.online_users + "人");
			}
			if (liveInfo.concern) {
				hideFollowButton();
			}
		}
		
		// A non-zero relationship, a followed live or the anchor's own view each hide the follow
		// button.
		if (anchorUser != null) {
			if (anchorUser.relationship != 0) {
				hideFollowButton();
			}
		}
		
		if (isAnchorMode()) {
			hideFollowButton();
		}
	}

	final void hideFollowButton() {
		followView.setVisibility(GONE);
	}
	
	/**
	 * Besides the buttons, wires the scroll-state tracking used by appendMessage, the tap-to-close
	 * area, and the two ways of sending text.
	 */
	private void bindClickListeners() {
		chatButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		shareButton2.setOnClickListener(this);
		optionButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		turnButton.setOnClickListener(this);
		repeatSendView.setOnClickListener(this);
		contributeView.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		
		msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Any state other than idle (dragging or settling) counts as the user scrolling.
				autoScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
			}
		});

		// A tap on the empty area while the input is open closes the keyboard and restores the
		// header; returning false lets the touch continue to other views.
		emptyView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& inputLayout.getVisibility() == View.VISIBLE) {
					hideKeyboard();
					setInputVisible(false);
				}
				return false;
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});
		inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendMessage();
					return true;
				}
				return false;
			}
		});
		inputEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// Dims the send button to half alpha while the input is empty.
				sendButton.setAlpha(s.length() > 0 ? 1f : 0.5f);
			}
		});
	}

	/**
	 * The flag is inverted: true (input open) hides the header, rankings entry and close button,
	 * false shows them, with the rankings entry still kept GONE in overlog mode.
	 */
	private void setInputVisible(boolean flag) {
		int values = flag ? View.GONE : View.VISIBLE;
		userInfoLayout.setVisibility(values);
		setContributeVisibility(values);
		closeButton.setVisibility(values);
	}
	
	private void initMessageList() {
		msgLayoutManager = new SafeLinearLayoutManager(context);
		msgLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		msgRecyclerView.setLayoutManager(msgLayoutManager);
		// presenter is usually still null here; setPresenter later hands it to this adapter.
		msgAdapter = new LiveShowChatAdapter(context, presenter);
		msgRecyclerView.setAdapter(msgAdapter);
	}

	@Override
	public void setMessages(List<EMMessage> messages) {
		addMessages(messages, false);
	}

	/**
	 * scrollNow forces a jump to the newest item for each message; null entries are skipped.
	 */
	protected void addMessages(List<EMMessage> messages, boolean scrollNow) {
		for (int i = 0; i < messages.size(); i++) {
			EMMessage emMessage = messages.get(i);
			if (emMessage != null) {
				handleMessage(scrollNow, emMessage);
			}
		}
	}

	/**
	 * Routes one IM message by the type carried in its ext JSON; only gift, join, common_text,
	 * enterBackground and the first liveTip reach the message list. A HyphenateException from
	 * reading the attribute drops the message after printing the stack trace.
	 */
	private void handleMessage(boolean addNow, EMMessage emMessage) {
		try {
			LiveMessage message = JsonUtils.fromJson(emMessage.getStringAttribute("ext"),
					LiveMessage.class);
			String messageType = message.getType();
			// A missing or empty type is handled as plain text.
			if (TextUtils.isEmpty(messageType))
				messageType = "common_text";
			switch (messageType) {
			case "gift":
				handleGiftMessage(addNow, emMessage, message);
				break;
			case "bigGift":
				handleBigGift(message);
				break;
			case "join":
				handleJoin(emMessage, addNow, message);
				break;
			case "groupOnline":
				handleGroupOnline(message);
				break;
			case "disable":
				handleDisable(message);
				break;
			case "block":
				handleBlock(message);
				break;
			case "offline":
				onMemberOffline();
				break;
			case "common_text":
			case "enterBackground":
				appendAndNotify(emMessage, addNow, message);
				break;
			case "liveTip":
				// Only the first liveTip per view instance is listed, and only once the list
				// adapter exists.
				if (!liveTipShown && msgAdapter != null) {
					liveTipShown = true;
					appendAndNotify(emMessage, addNow, message);
				}
				break;
			case "follow":
				sysMsgView.enqueueMessage(message);
				break;
			case "leave":
				onMemberLeave();
				break;
			case "warning":
				showWarning(message);
				break;
			default:
				break;
			}
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the hint as a toast only when the warning names the logged-in account; without a
	 * logged-in account nothing is shown.
	 */
	private void showWarning(LiveMessage message) {
		WarningInfo w = message.getWarning();
		if (w != null) {
			long uid = w.getAccountId();
			String hint = w.getHint();
			if (DoveboxApp.getInstance().getAccount() != null && DoveboxApp.getInstance().getAccount().account_id == uid) {
				showFollowToast(hint);
			}
		}
	}

	/**
	 * Posts to MainHandler so the toast is created on the main thread whatever thread delivered
	 * the message.
	 */
	private void showFollowToast(final String hint) {
		if (context != null) {
			try {
				MainHandler.getInstance().post(new Runnable() {
					public void run() {
						Toast.makeText(context, hint, Toast.LENGTH_SHORT)
						.show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every gift is listed; one whose detail has a non-zero effect plays the big animation, all
	 * others (including a missing detail) go to the normal gift container.
	 */
	private void handleGiftMessage(boolean addNow, EMMessage emMessage,
			LiveMessage message) {
		appendAndNotify(emMessage, addNow, message);
		if (message.getGiftDetail() != null && message.getGiftDetail().getEffect() != 0) {
			if (bigGiftAnimation != null) {
				bigGiftAnimation.showGift(message);
			}
		} else {
			giftContainer.addGift(message);
		}
	}

	/**
	 * Only big gifts from a different live id are announced, so a gift made in the current room
	 * does not show on the banner as well.
	 */
	private void handleBigGift(LiveMessage message) {
		GiftInfo giftInfo = message.getBigGift();
		if (giftInfo != null && giftInfo.getLiveId() != AppSession.getInstance().getLiveId()) {
			showBigGiftAnimation(giftInfo);
		}
	}

	/**
	 * Adds one to the online count stored in AppSession and refreshes the label. For the anchor,
	 * their own join (matching IM id) is not shown; otherwise the join is listed only when the
	 * user's level is non-zero and is always queued to the system message view.
	 */
	private void handleJoin(EMMessage emMessage, boolean addNow,
			LiveMessage message) {
		AppSession.getInstance().setMode(AppSession.getInstance().getOnlineCount() + 1);
		refreshGiftCount();
		if (!isAnchorMode() || message.getUser() == null || !AppSession.getInstance().getImId().equals(message.getUser().getImId())) {
			if (message.getUser() != null && message.getUser().getLevel() != 0) {
				appendAndNotify(emMessage, addNow, message);
			}
			if (sysMsgView != null)
				sysMsgView.enqueueMessage(message);
		}
	}

	/**
	 * Decrements the stored online count but never below zero, then refreshes the label.
	 */
	private void onMemberLeave() {
		if (AppSession.getInstance().getOnlineCount() != 0) {
			AppSession.getInstance().setMode(AppSession.getInstance().getOnlineCount() - 1);
		}
		refreshGiftCount();
	}

	/**
	 * Only applies to the current live id; a reported count of 0 leaves the stored count
	 * unchanged, but the label is still refreshed.
	 */
	private void handleGroupOnline(LiveMessage message) {
		GroupOnlineInfo groupInfo = message.getGroupOnline();
		if (groupInfo != null && groupInfo.getLiveId() == AppSession.getInstance().getLiveId()) {
			if (groupInfo.getOnlineCount() != 0) {
				AppSession.getInstance().setMode(groupInfo.getOnlineCount());
			}
			refreshGiftCount();
		}
	}

	/**
	 * Messages without block info are ignored.
	 */
	private void handleBlock(LiveMessage message) {
		if (message.getBlockInfo() != null) {
			sysMsgView.enqueueMessage(message);
			handleBlockInfo(message);
		}
	}

	/**
	 * A viewer's listener is told to reset on the main thread; the room is then left in both
	 * roles.
	 */
	private void onMemberOffline() {
		if (!isAnchorMode() && listener != null) {
			MainHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					listener.onReset();
				}
			});
			
		}
		leaveRoom();
	}

	/**
	 * Updates the viewer count label on the main thread; does nothing while no listener is set.
	 */
	private void refreshGiftCount() {
		if (listener != null)
			MainHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					updateViewerCount();
				}
			});
	}

	/**
	 * size is the count after adding, so size - 2 is the previous last item. Example: with 10
	 * items after the add and item 8 the last visible, the list was at the bottom and
	 * scrollToPosition(10) shows index 9. It also jumps when the list is idle or addNow is set.
	 */
	private void appendMessage(EMMessage emMessage, boolean addNow) {
		if (msgAdapter != null) {
			msgAdapter.addMessage(emMessage);
			int size = msgAdapter.getItemCount();
			if (!autoScroll || addNow || msgLayoutManager.findLastVisibleItemPosition() == size - 2) {
				scrollToPosition(size);
			}
		}
	}

	/**
	 * Lists the message and, for gifts, reports the sender to the listener.
	 */
	private void appendAndNotify(EMMessage emMessage, boolean addNow, LiveMessage message) {
		appendMessage(emMessage, addNow);
		handleGiftRank(message);
	}

	/**
	 * Called on a TaskExecutor thread; the view work is posted to the main thread.
	 */
	private synchronized void showBigGift(GiftInfo giftInfo) {
		bigGiftPending = true;
		String senderUserName = giftInfo.getSenderName();
		String giftName = giftInfo.getGiftName();
		final String badge = giftInfo.getIconUrl();
		final String receiverName = giftInfo.getReceiverName();
		final String fullText = buildBigGiftText(senderUserName,
				receiverName, giftName);
		// Locates the receiver name so only that part of the banner text is coloured.
		final int index = fullText.indexOf(receiverName);
		if (index != -1) {
			MainHandler.getInstance().post(new Runnable() {
				@Override
				public void run() {
					bigGiftLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(badge)) {
						bigGiftIcon.setVisibility(View.VISIBLE);
						bigGiftIcon.setImageURI(Uri.parse(badge));
					} else {
						bigGiftIcon.setVisibility(View.GONE);
					}
					bigGiftInfoView.setText(fullText, TextView.BufferType.SPANNABLE);
					Spannable spannable = (Spannable) bigGiftInfoView
							.getText();
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(
							Color.YELLOW);
					// Example: sender "Bo", receiver "Al", gift "Rose" give "Bo在Al的直播间豪气送出了Rose",
					// index 3, so characters 3 to 5 turn yellow.
					spannable.setSpan(colorSpan, index,
							index + receiverName.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					bigGiftInfoView.setSelected(true);// 设置跑马灯效果
				}
			});
		}
	}

	/**
	 * Joins sender, receiver and gift name into the fixed Chinese banner sentence.
	 */
	private String buildBigGiftText(String senderUserName,
			String receiverName, String giftName) {
		StringBuilder sb = new StringBuilder();
		String fullText = sb.append(senderUserName).append("在").append(receiverName)
				.append("的直播间豪气送出了").append(giftName).toString();
		return fullText;
	}

	/**
	 * When the disabled account is the logged-in one, its message text goes to listener.onText;
	 * any other account goes to onUserDisabled. Both calls are posted to the main thread and need
	 * a listener.
	 */
	private void handleDisable(LiveMessage message) {
		final LiveMessageInfo messageInfo = message.getDisableInfo();
		if (messageInfo != null) {
			long accountId = messageInfo.getAccountId();
			if (DoveboxApp.getInstance().getAccount() != null
					&& DoveboxApp.getInstance().getAccount().account_id == accountId) {
				if (listener != null) {
					MainHandler.getInstance().post(new Runnable() {
						@Override
						public void run() {
							listener.onText(messageInfo.getUserMsg());
						}
					});
				}
			} else {
				if (listener != null) {
					MainHandler.getInstance().post(new Runnable() {
						@Override
						public void run() {
							listener.onUserDisabled(messageInfo);
						}
					});
				}
			}
		}
	}

	/**
	 * Only type "gift" with a known user is reported; the listener gets it on the main thread.
	 */
	private void handleGiftRank(LiveMessage message) {
		if (!TextUtils.isEmpty(message.getType())
				&& message.getType().equals("gift")) {
			final UserInfo2 info2 = message.getUser();
			if (info2 != null && listener != null) {
				MainHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						listener.onGiftSent(info2);
					}
				});
			}
		}
	}

	/**
	 * As anchor, a block with an empty block time is carried out in the IM group for the named IM
	 * id, with all callback outcomes ignored. Otherwise, if the block names this user's own IM id,
	 * AppSession's visible flag is set.
	 */
	private void handleBlockInfo(LiveMessage message) {
		if (isAnchorMode() && TextUtils.isEmpty(message.getBlockInfo().getBlockTime())) {
			// 执行禁言
			ChatHelper.blockUserInGroup(AppSession.getInstance().getSessionKey(),
					message.getBlockInfo().getImId(), new EMCallBack() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String error) {
				}
			});
		} else if (message.getBlockInfo().getImId().equals(
				AppSession.getInstance().getImId())) {
			AppSession.getInstance().setVisible(true);
		}
	}

	/**
	 * Read from AppSession on each call, so it follows role changes made elsewhere.
	 */
	final boolean isAnchorMode() {
		return AppSession.getInstance().isAnchor();
	}

	/**
	 * Runs showBigGift on the TaskExecutor instead of the calling thread.
	 */
	private void showBigGiftAnimation(final GiftInfo giftInfo) {
		Runnable showTask = new Runnable() {
			@Override
			public void run() {
				showBigGift(giftInfo);
			}
		};
		TaskExecutor.getInstance().execute(showTask);
	}

	protected void scrollToPosition(final int postion) {
		MainHandler.getInstance().post(new Runnable() {
			
			@Override
			public void run() {
				// The argument is a count, so the item scrolled to is count - 1, the last one.
				msgRecyclerView.scrollToPosition(postion - 1);
			}

		});
	}

	/**
	 * Messages appended after the initial load always jump to the newest item, unlike setMessages.
	 */
	@Override
	public void appendMessages(List<EMMessage> messages) {
		addMessages(messages, true);
	}

	@Override
	public void showGiftMessage(long userId, String sender, String giftName, int giftId,
			float giftPrice) {
		// Keeps counts per run: A, A, A gives 1, 2, 3; then B gives 1; then A again is reset to 0
		// and becomes 1 because the previous sender was B.
		if (!TextUtils.isEmpty(lastGiftSender)
				&& !lastGiftSender.equals(sender)) {
			giftCounts.put(sender, 0);
		}
		if (giftCounts.get(sender) == null) {
			giftCounts.put(sender, 1);
		} else {
			giftCounts.put(sender, giftCounts.get(sender) + 1);
		}
		presenter.sendMessage("赠送",
				LiveMessageBuilder.sendGift(sender, giftName,
						giftCounts.get(sender), giftPrice, giftId), "gift");
		// Each gift restarts the label at 10 and cancels any pending countdown messages before
		// scheduling new ones, so only one countdown runs at a time.
		giftCountdown = 10;
		MainHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				repeatSendView.setText("继续赠送(" + giftCountdown + ")");
			}
		});
		countdownHandler.removeMessages(0);
		countdownHandler.removeMessages(1);
		countdownHandler.sendEmptyMessageDelayed(0, 10000);
		countdownHandler.sendEmptyMessageDelayed(1, TIME_UNIT);
		lastGiftUserId = userId;
		lastGiftSender = sender;
		lastGiftName = giftName;
		lastGiftPrice = giftPrice;
		lastGiftId = giftId;
	}

	/**
	 * Also makes the repeat-send button visible.
	 */
	final void setRepeatNumber(String number) {
		repeatSendView.setText(number);
		repeatSendView.setVisibility(View.VISIBLE);
	}

	@Override
	public synchronized void showGiftDisplay(long userId,
			String userNick,
			String giftName, int giftId, float price) {
		showGiftMessage(userId, userNick, giftName, giftId, price);
	}

	@Override
	public void setUnreadCount(final int count) {
		MainHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void clearMessages() {
	}

	@Override
	public void showUserEvent(String from, String data) {
	}

	@Override
	public void scrollToBottom() {
		if (listener != null)
			listener.onScrollToBottom();
	}

	/**
	 * Switches to the chat page if needed, opens the input and prefills it with the notice, cursor
	 * at the end.
	 */
	@Override
	public void showNotice(String notice) {
		if (viewPager != null && viewPager.getCurrentItem() != 1) {
			viewPager.setCurrentItem(1);
		}
		showChatInput();
		inputEditText.setText(notice);
		inputEditText.setSelection(notice.length());
	}

	/**
	 * True only in overlog mode; the value is passed to the gift dialog's setLoading when the
	 * dialog is first created.
	 */
	@Override
	public boolean isAtBottom() {
		return workModel != null && workModel == UserRole.overlog;
	}

	/**
	 * Scrolls the outer ScrollView, not the message list, on the main thread.
	 */
	final void scrollChatToBottom() {
		MainHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Adapters created before the presenter arrived are updated here; the rank adapters exist only
	 * once the rank page has been built.
	 */
	@Override
	public void setPresenter(LiveShowChatView presenter) {
		this.presenter = presenter;
		if (msgAdapter != null)
			msgAdapter.setPresenter(presenter);
		if (todayRankAdapter != null) {
			todayRankAdapter.setListener(presenter);
		}
		if (totalRankAdapter != null) {
			totalRankAdapter.setListener(presenter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.follow:
			hideKeyboard();
			// The request sends false while the button reads 关注 and true otherwise. followEnabled
			// comes back on success or failure, and only a successful response hides the button.
			if (followEnabled) {
				followEnabled = false;
				handler.removeCallbacks(hideFollowTask);
				boolean follow = followView.getText().toString().equals("关注") ? false
						: true;
				NyxApiClient
						.getInstance()
						.followUser(anchorUser.account_id, follow)
						.enqueue(
								new Callback() {

									@Override
									public void onFailure(Call call,
											Throwable arg1) {
										followEnabled = true;
									}

									@Override
									public void onResponse(
											Call call,
											Response response) {
										followEnabled = true;
										if (response.isSuccessful()) {
											handler.post(hideFollowTask);
										}
									}

								});
			}
			break;
		case R.id.avatar:
			hideKeyboard();
			if (!isAnchorMode()) {
				showPersonalIntro();
			}
			break;
		case R.id.btn_close:
			if (listener != null)
				listener.onClose();
			break;
		case R.id.contributeView:
			showContributeRank();
			break;
		case R.id.btn_chat:
			showChatInput();
			ChannelUtil.reportEvent("liveP_reply_click");
			break;
		case R.id.btn_gift:
			// The dialog is created once and reused; this view is registered in AppSession first.
			// The presenter must be a LiveShowPresenterImpl to go into the arguments, and any
			// exception from the cast or the show is caught and printed.
			if(!CommonUtils.isRepeatedTip()){
				AppSession.getInstance().setChatRoomView(this);
				if (giftDialog == null) {
					giftDialog = new CSLiveShowGiftDialogFragment();
					giftDialog.setLoading(isAtBottom());
				}
				try {				
					Bundle args = new Bundle();
					args.putSerializable("key_presenter", (LiveShowPresenterImpl) presenter);
					giftDialog.setArguments(args);
					// Showing an already added fragment again would fail, hence the check.
					if (!giftDialog.isAdded())
						giftDialog.show(((Activity)context).getFragmentManager(), "CSLiveShowGiftDialogFragment");
				} catch (Exception e) {
					e.printStackTrace();
				}
				ChannelUtil.reportEvent("liveP_gift_click");
			}
			break;
		case R.id.btn_share:
		case R.id.btn_share_2:
			if (listener != null)
				listener.onShow();
			ChannelUtil.reportEvent("liveP_share_click");
			break;
		case R.id.btn_option:
			if (listener != null) listener.onHide();
			ChannelUtil.reportEvent("liveP_more_click");
			break;
		case R.id.btn_turn:
			if (listener != null)
				listener.onRefresh();
			break;
		case R.id.tv_repeatSend:
			// Replays the last gift's details.
			presenter.resendGift(lastGiftUserId,
					lastGiftSender, lastGiftName,
					lastGiftId,
					lastGiftPrice);
			break;
		case R.id.rb_rank_today:
			rankPager.setCurrentItem(0);
			break;
		case R.id.rb_rank_total:
			rankPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	public void setSupportFragManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/**
	 * The anchor id is passed as both account id and IM id strings. The dialog opens only when an
	 * account is logged in and it is not the anchor's own.
	 */
	private void showPersonalIntro() {
		if(!CommonUtils.isRepeatedTip()){
			if (personalIntroDialog == null) {
				personalIntroDialog = new CSLiveShowPersonalIntroductionDialogFragment();
			}
			try {
				Bundle args = new Bundle();
				args.putString("account_id", anchorUserId + "");
				args.putString("key_im_id", anchorUserId + "");
				args.putBoolean("key_click_anchor", true);
				args.putSerializable("key_presenter", (LiveShowPresenterImpl) presenter);
				personalIntroDialog.setArguments(args);
				if (!personalIntroDialog.isAdded() && DoveboxApp.getInstance().getAccount() != null 
						&& !(DoveboxApp.getInstance().getAccount().account_id + "").equals(anchorUserId + ""))
					personalIntroDialog.show(((Activity)context).getFragmentManager(), "CSLiveShowPersonalIntroductionDialogFragment");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * INVISIBLE keeps the button bar's space while the input is shown; the keyboard is requested
	 * and the header hidden only when the context is an Activity with a window.
	 */
	protected void showChatInput() {
		allButtons.setVisibility(View.INVISIBLE);
		inputLayout.setVisibility(View.VISIBLE);
		if (context instanceof Activity && ((Activity) context).getWindow() != null) {
			CommonUtils.focusAndShowKeyboard(inputEditText);
			setInputVisible(true);
		}
	}
	
	final void hideKeyboard() {
		if (context instanceof Activity)
			hideKeyboardFor((Activity) context);
	}

	/**
	 * Hands the focused view's window token to CommonUtils before asking it to hide the keyboard.
	 */
	private void hideKeyboardFor(Activity activity) {
		if (activity.getWindow() != null) {
			View cv = activity.getWindow().getCurrentFocus();
			if (cv != null)
				CommonUtils.setWindowToken(cv.getApplicationWindowToken());
			CommonUtils.hideKeyboard();
		}
	}

	/**
	 * Null checks let the pager callback run safely even if the chat views are not yet in place.
	 */
	public void hideChatViews() {
		if (allButtons != null && allButtons.getVisibility() == View.VISIBLE) {
			allButtons.setVisibility(View.INVISIBLE);
		}
		if (msgRecyclerView != null) {
			msgRecyclerView.setVisibility(View.INVISIBLE);
		}
		if (sysMsgView != null) {
			sysMsgView.setVisibility(View.INVISIBLE);
		}
	}

	public void showChatViews() {
		if (allButtons != null && allButtons.getVisibility() != View.VISIBLE) {
			allButtons.setVisibility(View.VISIBLE);
		}
		if (msgRecyclerView != null) {
			msgRecyclerView.setVisibility(View.VISIBLE);
		}
		if (sysMsgView != null) {
			sysMsgView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Whitespace-only input is ignored and left in the field; the field is cleared only after a
	 * send.
	 */
	protected void sendMessage() {
		String text = inputEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			presenter.sendMessage(text,
					LiveMessageBuilder.sendPlainMessage(), null);
			inputEditText.setText("");
		}
	}

	/**
	 * Detects the soft keyboard from changes in the bottom edge. With screenHeight 1800, bottom
	 * 1000 (800 smaller, over 300) counts as opened and shows the input; bottom 1750 (within 100)
	 * counts as closed and hides it. A difference above 100 that is not a shrink of over 300
	 * changes nothing.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			if (screenHeight == 0) {
				this.screenHeight = DoveboxApp.screenHeight - BitmapUtils.getStatusBarHeight(context);
			}
			if (screenHeight != bottom && Math.abs(screenHeight - bottom) > 100) {
				if (screenHeight - bottom > 300) {
					if (inputLayout.getVisibility() == View.GONE) {
						inputLayout.setVisibility(View.VISIBLE);
					}
					if (allButtons.getVisibility() == View.VISIBLE) {						
						allButtons.setVisibility(View.GONE);
					}
					// Hides the header while typing, then scrolls the chat to the bottom after the
					// layout pass.
					setInputVisible(true);
					scrollView.post(new Runnable() {
						
						@Override
						public void run() {
							scrollChatToBottom();
						}
					});
				}
			} else if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
				// Restores the button bar and header when the keyboard has gone and the input is
				// still shown.
				inputLayout.setVisibility(View.GONE);
				allButtons.setVisibility(View.VISIBLE);
				setInputVisible(false);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Casts the context to Activity, so this view must live in an Activity; a down touch
			// with focus closes the keyboard and restores the header.
			if (((Activity)context).getCurrentFocus() != null && ((Activity)context).getCurrentFocus().getWindowToken() != null) {
				hideKeyboardFor((Activity)context);
				setInputVisible(false);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Stops the presenter and frees adapter resources when a presenter exists, and always clears
	 * this view from AppSession.
	 */
	public void leaveRoom() {
		if (presenter != null) {
			presenter.onPresenterStop();
			if (msgAdapter != null) {
				msgAdapter.releaseResources();
			}
		}
		AppSession.getInstance().setChatRoomView(null);
	}

	/**
	 * Requires a presenter; the message goes out with type "offline".
	 */
	public void sendOfflineNotice() {
		presenter.sendMessage("轻轻的我走了",
				LiveMessageBuilder.sendOffline(), "offline");
	}

	public void setListener(ChatRoomListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds the rank page once, via instantiateItem; the tabs are stored in page order (today
	 * first) because the rank pager's page change callback indexes rankTabs by position.
	 */
	final View getContributeView() {
		View rankRoot = LayoutInflater.from(getContext()).inflate(R.layout.view_rank_pager, null);
		rankPager = (ViewPager) rankRoot.findViewById(R.id.viewpager_rank);
		rankBackIcon = rankRoot.findViewById(R.id.icon_back);

		RadioButton todayRadioBtn = (RadioButton) rankRoot.findViewById(R.id.rb_rank_today);
		RadioButton totalRadioBtn = (RadioButton) rankRoot.findViewById(R.id.rb_rank_total);
		rankTypesView = rankRoot.findViewById(R.id.list_types);

		todayRadioBtn.setOnClickListener(LiveShowChatRoomView.this);
		totalRadioBtn.setOnClickListener(LiveShowChatRoomView.this);

		todayRadioBtn.setText("今日贡献榜");
		totalRadioBtn.setText("总贡献榜");

		rankTabs.add(todayRadioBtn);
		rankTabs.add(totalRadioBtn);

		initRankPager();

		return rankRoot;
	}

	private void initRankPager() {
		ChatRoomPagerAdapter adapter = new ChatRoomPagerAdapter(this);
		rankPager.setAdapter(adapter);
		
		rankPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the radio tabs in step when the user swipes between rank pages.
				rankTabs.get(position).setChecked(true);
			}
		});
		
		rankBackIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back icon returns to the chat page.
				viewPager.setCurrentItem(1);
			}
		});
	}

	/**
	 * Both cursors go back to 0 so each list is replaced by its first page.
	 */
	final void loadRankData() {
		todayLastId = 0;
		loadRankPage(RankType.TODAY);
		totalLastId = 0;
		loadRankPage(RankType.COUNT);
	}

	/**
	 * Builds the today list over todayRankItems; pull to refresh restarts from cursor 0, while
	 * load more continues from todayLastId.
	 */
	final View createTodayRankView() {
		View rankTodayRootView = LayoutInflater.from(context).inflate(R.layout.view_rank_list, null);
		todayRankList = (LazyListView) rankTodayRootView.findViewById(R.id.list_refresh);
		todayEmptyView = (ImageView) rankTodayRootView.findViewById(R.id.empty_view);

		todayRankList.getRefreshableView().setDivider(null);
		todayRankList.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
		todayRankAdapter = new LiveContributeTransAdapter(todayRankItems, context, true, presenter);

		todayRankList.setAdapter(todayRankAdapter);
		todayRankList.setOnPullListener(new LazyListView.OnPullListener() {

			@Override
			public void onRefresh() {
				todayLastId = 0L;
				loadRankPage(RankType.TODAY);
			}

			@Override
			public void onRefreshMore() {
				loadRankPage(RankType.TODAY);
			}

		});
		return rankTodayRootView;
	}

	/**
	 * Same as the today list, for the total ranking and totalRankItems.
	 */
	final View createTotalRankView() {
		View rankTotalRootView = LayoutInflater.from(context).inflate(R.layout.view_rank_list, null);
		totalRankList = (LazyListView) rankTotalRootView.findViewById(R.id.list_refresh);
		totalEmptyView = (ImageView) rankTotalRootView.findViewById(R.id.empty_view);

		totalRankList.getRefreshableView().setDivider(null);
		totalRankList.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
		totalRankAdapter = new LiveContributeTransAdapter(totalRankItems, context, false, presenter);

		totalRankList.setAdapter(totalRankAdapter);
		totalRankList.setOnPullListener(new LazyListView.OnPullListener() {

			@Override
			public void onRefresh() {
				totalLastId = 0L;
				loadRankPage(RankType.COUNT);
			}

			@Override
			public void onRefreshMore() {
				loadRankPage(RankType.COUNT);
			}

		});
		return rankTotalRootView;
	}

	/**
	 * Fetches 20 entries after the type's cursor. The cursor is read when the request starts, so
	 * the response clears the list only if that request was a first page. Example: cursor 0 clears
	 * and adds 20; startId, say 57, then becomes the cursor, and the next load more sends 57 and
	 * appends.
	 */
	private void loadRankPage(final RankType rankType) {
		long lastId = rankType == RankType.TODAY ? todayLastId : totalLastId;
		NyxApiClient
		.getInstance()
		.getRankList(rankType.getCode(),
				anchorUserId,
				20, lastId)
		.enqueue(
				new Callback() {

					@Override
					public void onFailure(
							Call call,
							Throwable arg1) {
						// On failure the loading indicator stops, and the empty image appears only
						// if nothing has been loaded yet.
						finishRankLoad(rankType);
						showRankEmpty(rankType);
					}

					@Override
					public void onResponse(
							Call call,
							Response response) {
						finishRankLoad(rankType);
						LiveListResponse body = (LiveListResponse) response.body();
						if (body == null) {
							showRankEmpty(rankType);
						} else {
							if (body.data != null && body.data.nyx_lives != null) {
								List<LiveListResponse.NYXLive> items = rankType == RankType.TODAY ? todayRankItems : totalRankItems;
								if (lastId == 0)
									items.clear();
								items.addAll(body.data.nyx_lives);
								if (rankType == RankType.TODAY) {
									todayLastId = body.data.startId;
									todayRankAdapter.notifyDataSetChanged();
								} else {
									totalLastId = body.data.startId;
									totalRankAdapter.notifyDataSetChanged();
								}
							}
							// Load more is changed only once a cursor exists; here it is always
							// turned on.
							finishRankRefresh(rankType, true);
						}
					}
				});
	}

	/**
	 * Stops the list's loading indicator on success and failure alike.
	 */
	protected void finishRankLoad(RankType rankType) {
		if (rankType == RankType.TODAY)
			todayRankList.completeLoad();
		else
			totalRankList.completeLoad();
	}
	
	/**
	 * Sets the anchor for rank requests and the intro dialog, then checks whether the rankings
	 * entry should show.
	 */
	public void setCurrentLiveAnchorUserId(long anchorUserId) {
		this.anchorUserId = anchorUserId;
		loadAnchorInfo();
	}
	
	/**
	 * The empty image is shown only while the cursor is 0, so a failed load-more keeps the rows
	 * already on screen.
	 */
	private void showRankEmpty(RankType rankType) {
		if (rankType == RankType.TODAY) {
			if (todayLastId == 0)
				todayEmptyView.setVisibility(View.VISIBLE);
		} else {
			if (totalLastId == 0)
				totalEmptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A list still at cursor 0 keeps its load-more setting unchanged.
	 */
	private void finishRankRefresh(RankType rankType, boolean hasNext) {
		if (rankType == RankType.TODAY) {
			if (todayLastId != 0)
				todayRankList.setLoadMoreEnabled(hasNext);
		} else {
			if (totalLastId != 0)
				totalRankList.setLoadMoreEnabled(hasNext);
		}
	}

	/**
	 * Any exception from switching pages is caught and printed.
	 */
	public void showContributeRank() {
		try {
			if (viewPager != null) {
				viewPager.setCurrentItem(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for 5 entries of rank type 1 from the start; the body is ignored, and any successful
	 * reply only makes the rankings entry visible.
	 */
	private void loadAnchorInfo() {
		if (anchorUserId != 0) {
			NyxApiClient
			.getInstance()
			.getRankList(1, anchorUserId, 5,
					0L).enqueue(
							new Callback() {

								@Override
								public void onFailure(
										Call call,
										Throwable arg1) {
								}

								@Override
								public void onResponse(
										Call call,
										Response response) {
									if (response.isSuccessful()) {
										setContributeVisibility(View.VISIBLE);
									}
								}

							});
		}
	}

	/**
	 * Overlog mode always hides the rankings entry, whatever visibility was asked for.
	 */
	private void setContributeVisibility(int values) {
		int visibility = workModel != null && workModel == UserRole.overlog ? View.GONE : values;
		contributeView.setVisibility(visibility);
	}
	
	/**
	 * Posted after a successful follow request and cancelled before a new one starts.
	 */
	Runnable hideFollowTask = new Runnable() {
		
		@Override
		public void run() {
			followView.setVisibility(GONE);
		}
	};
	
	/**
	 * Told when the user leaves the live room from inside it (a marquee link opens another page).
	 */
	public interface OnLiveShowActionListener {
		void onLeaveRoom();
	}

	/**
	 * Always uses the 人 suffix, even in overlog mode where bindUserInfo wrote 观看; does nothing
	 * before the header is bound.
	 */
	final void updateViewerCount() {
		String numStrValue = AppSession.getInstance().getOnlineCount() + "人";
		if (numView != null)
			numView.setText(numStrValue);
	}

}

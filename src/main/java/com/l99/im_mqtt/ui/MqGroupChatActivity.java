/*
 * Runs the screen for one MQTT group chat room. It reads the room's id, name, capacity and
 * ownership from the launching intent, builds the text, emoji, voice, media and member panels, and
 * registers itself with MQTTAgent and EventBus. Agent callbacks become work for mHandler, which is
 * created on the main thread: new messages trigger a delayed reload of the room history from
 * MQTTDbOperation, and member lists are staged in memberBeanListTemp before being copied into
 * memberBeanList. The sender identity (anonymous or true) is kept in static fields and pushed to
 * the server when it changes. Leaving posts an MqLeftGroupEvent and stores the identity and
 * remaining countdown seconds in IndexTabHostActivity statics.
 */
package com.l99.im_mqtt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.bedutils.text.ExpressionPanel;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.adapter.MqGroupMsgAdapter;
import com.l99.im_mqtt.adapter.MqGroupUserListAdapter;
import com.l99.im_mqtt.audio.PressToSpeakListen;
import com.l99.im_mqtt.audio.VoiceRecorder;
import com.l99.im_mqtt.bean.AdRespone;
import com.l99.im_mqtt.body.AdPrepareMessageBody;
import com.l99.im_mqtt.body.AdResultMessageBody;
import com.l99.im_mqtt.body.MoraResultMessageBody;
import com.l99.im_mqtt.body.RedPacketOpenMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.ChatMsgExt.Type;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.event.MqGroupMsgListRefreshEvent;
import com.l99.im_mqtt.event.MqLeftGroupEvent;
import com.l99.im_mqtt.event.MqRefreshGroupListEvent;
import com.l99.im_mqtt.utils.CreateAdventureGameUtil;
import com.l99.im_mqtt.utils.CreateMoraGameUtil;
import com.l99.im_mqtt.utils.EasyUtils;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.im_mqtt.widgetui.AutoScrollTextView;
import com.l99.im_mqtt.widgetui.MessageEditListener;
import com.l99.im_mqtt.widgetui.PasteEditText;
import com.l99.nyx.navigation.AppConstants;
import com.l99.nyx.data.dto.ChatRoomMemberApplyRespone;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto$Builder;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.entity.GroupChatSystemNotice;
import com.calmeto.mqttsdk.entity.GroupInfoResp;
import com.calmeto.mqttsdk.entity.RemoveMemberResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.ChatMsgComparator;
import com.calmeto.mqttsdk.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for every view wired in initView, through the single switch in
 * onClick. It is also the MQTTAgent message listener between registerMsgListener in onCreate and
 * unRegisterMsgListener in onDestroy.
 */
public class MqGroupChatActivity extends FragmentActivity implements View.OnClickListener,MQTTMessageListener {

	/**
	 * 群聊界面的各种消息,通过mHandler来处理
	 */
	private static final int JOIN_FLAG = 0;
	/**
	 * The flag values are the what codes that MyHandler.handleMessage switches on. JOIN_FLAG is 0,
	 * which is also the default what of a new Message.
	 */
	private static final int KICK_OUT_FLAG = 1;
	private static final int DESTROY_FLAG = 2;
	private static final int LEFT_FLAG = 3;
	private static final int MEMBER_LIST_FLAG = 4;
	private static final int ME_BE_KICK_OUT = 5;
	private static final int CONNECTION_STATE = 6;
	private static final int CHANGE_NICK_NAME = 7;
	private static final int ROOM_CAPASITY_EXPAND = 8;
	/**
	 * Queued by loadFromDBDelay. Each queued message leads to its own loadFromDB call; nothing
	 * merges them.
	 */
	private static final int LOAD_FROM_DB_FLAG = 9; //从数据库加载房间聊天信息
	private static final int UPDATE_SUBJECT_FLAG = 10;//更新群主题
	private static final int UPDATE_GROUP_NAME_FLAG = 11;
	private static final int CHANGE_VOLUMN = 12;
	public static final String TYPE = "type";
	static final Logger LOGGER = LoggerFactory.getLogger(MqGroupChatActivity.class);
	// 图片URL
	public static String sNowImgUrl;
	// 当前昵称
	public static String sNowName;

	// 当前发送者信息
	public static SenderInfo sNowSendInfo;
	/**
	 * Number of emoji pages reported by ExpressionPanel. initDots creates one dot per page, and a
	 * value of 0 means no dots and a null mDots.
	 */
	private int mExpressionPages = 0;
	private ExpressionPanel mExpressionUtil;
	/**
	 * Index of the highlighted dot. onPageSelected keeps it in step with the pager by moving the
	 * highlight from this index to the new page.
	 */
	int mCurrentIndex = 0;
    /**
     * Set from the intent extras and passed to MQTTAgent.setCurrentGroupId. Because it is static,
     * MyHandler reads it as activity.roomIdInt, and it keeps its last value between instances.
     */
    public static int roomIdInt;
    RadioButton mSelectEmoji,mSelectSmile;
	Button sendBtn;
	ViewPager expressionViewpager;
	PasteEditText messageEdit;
	LinearLayout bottomLayout,selectAnonymousOrTureLayout,backLinear,optionView,btnMoreContainer;
	RelativeLayout topBarLayout,edittext_layout,groupMembersLayout,groupMembersLayoutBack,layoutForHideKeyboard;
	private RelativeLayout optionRel;
	View adventureAcceptView;
	View buttonPressToSpeak,buttonSetModeKeyboard,buttonSetModeVoice;
	View bottomLayoutLine, bottom_layout_divider_line, topLayoutLine;
	/**
	 * Starts from the IS_OWNER extra. setIsOwner overwrites it whenever a fetched member list
	 * shows whether the current user holds the owner role.
	 */
	boolean isOwn;
    Resources res;
    private Animation slideRightInAnim, slideRightOutAnim, rotateHalfRoundAnim;
    private Animation.AnimationListener slideRightInAnimListener, slideRightOutAnimListener;
    /**
     * Whole seconds left on the entry countdown, written on each tick. Leaving copies it to
     * IndexTabHostActivity.pendingRoomMode, and a return within the minute restarts the countdown
     * from that value.
     */
    int remainSeconds;
  	/**
  	 * 录音相关
  	 */
  	private View recordingContainer;
  	private TextView recordingHint, recordingCountDownText;
  	private ImageView micImage;
  	
  	ListView chatListview;//聊天的listview
	TextView countDownText, dissolveOrLeftRoomTxt, nameTv, roomSubjectTxt;
	private TextView shareTxt, cancelTxt, anonymousNameTxt, trueNameTxt;
	private LinearLayout mDotsLl;
	ImageView[] mDots;

	ImageView iv_emoticons_normal,iv_emoticons_checked,goBottomImg;
	RelativeLayout emojiIconContainer;
	Button moreBtn;
	ImageButton showGroupMemberBtn;
	private ImageButton backGroupMemberBtn;
	/**
	 * String form of roomIdInt. Integer.parseInt turns it back into a number for MQTTAgent calls,
	 * and it is used as the DB topic name in loadFromDB.
	 */
	String roomIdStr;// 房间的ID值
	String roomSubject;//房间主题
	
	private RelativeLayout anonymousNameLayout, trueNameLayout;
	private SimpleDraweeView AnonymousOrTrueHeadImg, anonymousImg, trueImg;
	private Button anonymousNameBtn, trueNameBtn;
	private TextView groupMemberExpand, groupMemberCountText;
	TextView topNotificationText;
    private ListView groupMemberListView;
    
	MqGroupMsgAdapter chatAdapter; 
	/**
	 * Guards goneMembersLayout against starting a second slide-out while one runs. It is set on
	 * entry and cleared in the animation's onAnimationEnd.
	 */
	boolean goneMembersLayoutAniming = false;//隐藏群成员列表动画正在进行
	private InputMethodManager manager;
	/**
	 * Current identity mode, true meaning anonymous. It is static, so the game and share screens
	 * launched from here can read the same value. It is also saved to
	 * IndexTabHostActivity.useSavedProfile on leaving.
	 */
	public static boolean isAnonymous = true;
    /**
     * Capacity as text. The red packet button falls back to "20" when it is empty.
     * showMembersLayout compares it to "2".
     */
    private String maxCountStr = "";//房间最大数量
    /**
     * Decides whether onDestroy posts the leave event. onBackPressed clears it, so a back-press
     * exit does not post twice, and onResume sets it again.
     */
    public static boolean bIsBroadcastExit = true;//是否广播退出
    /**
     * True when the user comes back to a room within the grace period. It selects the saved
     * identity and the resumed countdown in onCreate and initView.
     */
    private boolean isBackRoomInMinute;
    private int openfireID;
    private String openfireJID = "";
    private boolean isCreator; //是否是创建人
    /**
     * True until the first refreshChatMessage. While it is true, loadFromDB drops a trailing
     * adventure message instead of showing its dialog, and the list jumps straight to the last
     * row.
     */
    private boolean bIsFirstLoadDB = true; //标识是不是第一次从DB查询数据
    private String roomName;   //房间名称
    private String roomPsw;    //房间密码
    public int maxCountInt;    //房间最大人数
    AutoScrollTextView roomSubjectMsg;
    /**
     * Filled once when the class loads and refreshed in onCreate. loadFromDB, the notice handlers
     * and the identity sync compare sender and target ids against it.
     */
    public static long myAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;
    
    /**
     * Member count as text. Integer.parseInt reads it when the leave event is built. It is updated
     * by the member list size, remove responses, and LEFT or KICK_OUT notices.
     */
    String currentCountStr = "0"; //当前房间人数
    
    /**
     * Display list for the member panel. It is replaced from memberBeanListTemp only in
     * showMembersLayout or on MEMBER_LIST_FLAG.
     */
    List<MessageProto$GroupUserProto> memberBeanList = new ArrayList<MessageProto$GroupUserProto>();//成员列表，用于显示
	List<MessageProto$GroupUserProto> memberBeanListTemp = new ArrayList<MessageProto$GroupUserProto>(); //成员列表，用户来内容填充时候的临时表，数据填充完成之后，将此表数据替换到上面的memberBeanList中
	private MqGroupUserListAdapter memberAdatper;
	/**
	 * Set while msgArrivedFetchUserList rebuilds memberBeanListTemp. showMembersLayout skips
	 * copying the temp list while the flag is up, so it never copies a half-built list.
	 */
	private boolean tempListIsUsing = false;
    private Dialog roomNoteDialog;
    Dialog mDialog;
    Dialog dissolveOrLeftRoomDialog; //解散或退出房间的弹出框
    Dialog memberManageDialog;
    Dialog memberManageByOccupantDialog;
    public static final int REQUEST_CODE_LOCAL = 19;
	public static final int REQUEST_CODE_CAMERA = 111;
	private File cameraFile;
    private String anonymousImgURL;
    private String anonymousName;
    private String trueImgUrl;
    private String trueName;
    private String logTag = "mqtt";
    /**
     * Both context and activity are this activity. Inner classes use them so they do not need to
     * qualify this.
     */
    private Context context = this;
    MqGroupChatActivity activity = this;
    public String playMsgId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before anything can queue to it: loadFromDBDelay at the end of
		// onCreate and the agent callbacks enabled on the next lines.
		mHandler = new MyHandler(this);
		LOGGER.debug("ChatGroupActivity--onCreate");
		myAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;

		// Group-chat mode and the listener are switched on here and switched off again in
		// onDestroy. Each registration has a matching unregister there.
		MQTTAgent.getInstance().setGroupChat(true);
		MQTTAgent.getInstance().registerMsgListener(this);
		EventBus.getDefault().register(this);

		setContentView(R.layout.activity_chat_group);
		manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Starts with the soft keyboard hidden, so the input box does not pop up during the entry
		// countdown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getIntentExtra();
		// Must follow getIntentExtra, because roomIdInt is only known once the extras have been
		// read.
		MQTTAgent.getInstance().setCurrentGroupId(roomIdInt);
		res = getResources();
		// initView must run before initData and the identity setup, because both write into views
		// looked up there.
		initView();
		initData();
		// The owner of a room whose capacity is not 2 starts with the true identity, and everyone
		// else starts anonymous. For example, an owner with capacity 20 gets true info, while an
		// owner with capacity 2 gets anonymous info.
		if (maxCountInt != 2 && isOwn){
			initTrueInfo();
		} else{
			initAnonymousInfo();
		}
		// A return within the grace period overrides the choice above with the identity saved on
		// leaving. useSavedProfile false restores the true identity, and true restores the
		// anonymous one.
		if (isBackRoomInMinute) {// 返回房间时恢复上次离开时的身份
			if (!IndexTabHostActivity.useSavedProfile) {
				initTrueInfo();
			} else {
				initAnonymousInfo();
			}
		}
		// Runs after the identity is settled, because the dark or light send button follows
		// isAnonymous.
		changeBg();
		// The first history load comes 1300 ms after creation, through the handler. At that point
		// bIsFirstLoadDB is still true, so the list jumps to the bottom.
		loadFromDBDelay(1300);
		goBottomImg.setVisibility(View.GONE);
		fetchGroupMemberList();
	}

	/**
	 * Copies the launch extras into fields. Missing string keys default to "" for the JID and
	 * subject and to null for the name, and missing ints default to 0. With no extras at all every
	 * field keeps its prior value, including the static roomIdInt.
	 */
	private void getIntentExtra() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			openfireJID = extras.getString(MqParamsUtil.OPENFIRE_JID, "");
			openfireID = extras.getInt(MqParamsUtil.OPENFIRE_ID, 0);
			roomName = extras.getString(MqParamsUtil.ROOM_NAME);
			isOwn = extras.getBoolean(MqParamsUtil.IS_OWNER);
			isCreator = extras.getBoolean(MqParamsUtil.IS_CREATOR);
			isBackRoomInMinute = extras.getBoolean(MqParamsUtil.IS_BACK_IN_MINUTE);
			roomSubject = extras.getString(MqParamsUtil.ROOM_SUBJECT, "");
			roomIdInt = extras.getInt(MqParamsUtil.ROOM_ID, 0);
			maxCountInt = extras.getInt(MqParamsUtil.ROOM_MAX_COUNT, 0);
			// Keeps the string forms in step with the ints; for example, room 1234 with capacity
			// 20 gives "1234" and "20".
			roomIdStr = "" + roomIdInt;
			maxCountStr = "" + maxCountInt;
		}
	}

	/**
	 * 数据初始化和页面初始化和事件绑定
	 * */
	private void initView() {
		// 控件初始化
		topBarLayout = (RelativeLayout) findViewById(R.id.top_bar);
		// Looks up every view the screen uses and attaches this activity as the click listener.
		// All of these clicks are then resolved by view id in onClick.
		bottomLayout = (LinearLayout) findViewById(R.id.bar_bottom);
		bottomLayoutLine = findViewById(R.id.bar_bottom_line);
		bottom_layout_divider_line = findViewById(R.id.bottom_layout_divider_line);
		topLayoutLine = findViewById(R.id.top_bar_line);
		adventureAcceptView = findViewById(R.id.adventure);
		nameTv = (TextView) findViewById(R.id.name);
		roomSubjectTxt = (TextView) findViewById(R.id.text_room_subject);
		shareTxt = (TextView) findViewById(R.id.share_broadcast_txt);
		cancelTxt = (TextView) findViewById(R.id.cancel_btn_txt);
		dissolveOrLeftRoomTxt = (TextView) findViewById(R.id.dissolve_left_room_txt);
		anonymousNameTxt = (TextView) findViewById(R.id.group_anonymous_name);
		trueNameTxt = (TextView) findViewById(R.id.group_true_name);
        anonymousNameLayout = (RelativeLayout) findViewById(R.id.show_anonymous_name_layout);
        trueNameLayout = (RelativeLayout) findViewById(R.id.show_true_name_layout);
        anonymousNameBtn = (Button) findViewById(R.id.group_anonymous_name_btn);
        trueNameBtn = (Button) findViewById(R.id.group_true_name_btn);
		anonymousNameLayout.setOnClickListener(this);
		trueNameLayout.setOnClickListener(this);
		dissolveOrLeftRoomTxt.setOnClickListener(this);
		roomSubjectTxt.setOnClickListener(this);
		shareTxt.setOnClickListener(this);
		cancelTxt.setOnClickListener(this);
		//顶部的返回按钮
		backLinear = (LinearLayout) findViewById(R.id.commom_back_btn);
		backLinear.setOnClickListener(this);
		//点击黑色的背景，隐藏输入框布局
		layoutForHideKeyboard = (RelativeLayout) findViewById(R.id.layout_back_hide_keyboard);
		layoutForHideKeyboard.setOnClickListener(this);
		/**
		 * 键盘编辑，发送，更多相关控件初始化
		 */
		sendBtn = (Button) findViewById(R.id.btn_send);
		sendBtn.setOnClickListener(this);
		
		moreBtn = (Button) findViewById(R.id.btn_more);
		moreBtn.setOnClickListener(this);
		
		takePictureIv = (ImageView) findViewById(R.id.btn_take_picture);
		pictureIv = (ImageView) findViewById(R.id.btn_picture);
		videoIv = (ImageView) findViewById(R.id.btn_video);
		takePictureIv.setOnClickListener(this);
		pictureIv.setOnClickListener(this);
		videoIv.setOnClickListener(this);
        //用于匿名或真实切换时候的图标切换
		AnonymousOrTrueHeadImg = (SimpleDraweeView) findViewById(R.id.head_img_anonymous_ture);
		AnonymousOrTrueHeadImg.setOnClickListener(this);
        //显示匿名或者真实头像dialog 对应真实和匿名的头像ImageView
		trueImg = (SimpleDraweeView) findViewById(R.id.group_true_img);
		trueImg.setOnClickListener(this);
        //显示匿名或者真实头像dialog 对应真实和匿名的头像ImageView
		anonymousImg = (SimpleDraweeView) findViewById(R.id.group_anonymous_img);

		chatListview = (ListView) findViewById(R.id.list);                       //聊天的ListView
		messageEdit = (PasteEditText) findViewById(R.id.et_sendmessage);         //输入框
		messageEdit.setOnClickListener(this);

		expressionViewpager = (ViewPager) findViewById(R.id.vPager);             //表情页的ViewPager
		mSelectSmile = (RadioButton)findViewById(R.id.select_smile);
		mSelectEmoji = (RadioButton)findViewById(R.id.select_emoji);
		
		// The two radio buttons choose the emoji pager page: smile is page 0 and emoji is page 1.
		// The check avoids resetting the current page, and false skips the smooth scroll.
		mSelectSmile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (expressionViewpager.getCurrentItem() != 0) {
						expressionViewpager.setCurrentItem(0,false);
					}
				}
			}
		});
		
		mSelectEmoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (expressionViewpager.getCurrentItem() != 1) {
						expressionViewpager.setCurrentItem(1,false);
					}
				}
			}
		});
		
		// Checked after its listener is attached. Since the pager starts on page 0, the listener
		// makes no page change here.
		mSelectSmile.setChecked(true);
		buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);        // 切换到键盘
		buttonSetModeKeyboard.setOnClickListener(this);
		buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);           //切换到语音
		buttonSetModeVoice.setOnClickListener(this);
		iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);// 表情图标 未选中
		iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);// 表情图标 选中
		iv_emoticons_normal.setOnClickListener(this);
		iv_emoticons_checked.setOnClickListener(this);

		// The normal and checked emoji icons act as a pair: one is visible while the emoji
		// container is closed and the other while it is open. Every panel handler below flips them
		// together.
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);

		edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
		optionRel = (RelativeLayout) findViewById(R.id.optionRel);
		optionRel.setOnClickListener(this);
		
		selectAnonymousOrTureLayout = (LinearLayout) findViewById(R.id.select_anonymous_true_layout);
		groupMembersLayout = (RelativeLayout) findViewById(R.id.group_numbers_layout);  //群成员列表外面的布局
		groupMembersLayout.setAnimationCacheEnabled(false);
		groupMembersLayoutBack = (RelativeLayout) findViewById(R.id.group_numbers_layout_back);
		groupMembersLayoutBack.setOnClickListener(this);
		// Stays unclickable until the slide-in animation ends, so a tap during the animation
		// cannot start goneMembersLayout early.
		groupMembersLayoutBack.setClickable(false); //显示群成员列表时为true
		
		optionView = (LinearLayout) findViewById(R.id.ll_optionView); // 更多分享人数等显示选择

		showGroupMemberBtn = (ImageButton) findViewById(R.id.show_groupmember_view);
		backGroupMemberBtn = (ImageButton) findViewById(R.id.btn_groupmember_view);
		showGroupMemberBtn.setOnClickListener(this);
		backGroupMemberBtn.setOnClickListener(this);

		edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
		
		buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);// 按住说话
		buttonPressToSpeak.setOnClickListener(this);

		recordingContainer = findViewById(R.id.recording_container);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		recordingCountDownText = (TextView) findViewById(R.id.text_recording_count_down);
		micImage = (ImageView) findViewById(R.id.mic_image);

		groupMemberListView = (ListView) findViewById(R.id.group_list_member);
		groupMemberCountText = (TextView) findViewById(R.id.text_member_count);
		groupMemberExpand = (TextView) findViewById(R.id.text_expand);
		
		topNotificationText = (TextView) findViewById(R.id.text_top_notification);
		
		moraIv = (ImageView) findViewById(R.id.btn_mora);
		moraIv.setOnClickListener(this);
		
		adventureIv = (ImageView) findViewById(R.id.btn_adventure);
		adventureIv.setOnClickListener(this);
		
		redpacketIv = (ImageView) findViewById(R.id.btn_redpacket);
		redpacketIv.setOnClickListener(this);
		
		emojiIconContainer = (RelativeLayout) findViewById(R.id.ll_emoji_container);// 表情图标父容器
		mDotsLl = (LinearLayout)findViewById(R.id.dots_l1);
		btnMoreContainer = (LinearLayout) findViewById(R.id.ll_btn_more_container);// 点击更多时显示的父容器，包括相册、拍照等等
		// Swaps between the more button and the send button. Any text shows send; for example,
		// typing "a" shows send, and clearing the box after a send brings more back.
		messageEdit.addTextChangedListener(new TextWatcher() {
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s)) {
					moreBtn.setVisibility(View.GONE);
					sendBtn.setVisibility(View.VISIBLE);
				} else {
					moreBtn.setVisibility(View.VISIBLE);
					sendBtn.setVisibility(View.GONE);
				}
			}
		});
		// Only gaining focus changes the background. Losing focus leaves the active background in
		// place.
		messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
				} 
			}
		});
		
		roomSubjectMsg = (AutoScrollTextView) findViewById(R.id.text_room_subject_msg);//显示每个房间的主题
		roomSubjectMsg.setAlwaysFocused(true);
		// An empty subject shows the default string; otherwise the subject is shown after the
		// join-notice prefix.
		if(TextUtils.isEmpty(roomSubject)){
			roomSubjectMsg.setText(getString(R.string.without_enter_room_subject));
		}else{
			roomSubjectMsg.setText("入群通知:" + roomSubject);
		}
		
		//倒计时显示的文本
		countDownText = (TextView)findViewById(R.id.text_count_down);
		// Non-creators returning within the grace period resume the countdown from pendingRoomMode
		// seconds. For example, 7 gives a 7000 ms timer that ticks every second. The two branches
		// exclude each other on isBackRoomInMinute, and creators get neither.
		if (!isCreator && isBackRoomInMinute) { // 用户返回房间，倒计时
			countDownText.setClickable(true);
			countDownText.setVisibility(View.VISIBLE);
			messageEdit.clearFocus();
			new CountDownTimer(IndexTabHostActivity.pendingRoomMode * 1000, 1000) {
				public void onTick(long millisUntilFinished) {
					showCountDownText(millisUntilFinished);
				}

				public void onFinish() {
					showCountDownText(0);
				}
			}.start();
		}
		// A fresh entry by a non-creator counts down 11 seconds, or 1 second when
		// MqGroupListFrag.bIsDeveloping is set.
		if (!isCreator && !isBackRoomInMinute) {
			countDownText.setClickable(true);
			countDownText.setVisibility(View.VISIBLE);
			messageEdit.clearFocus();
			//开发模式下倒计时1秒，正式情况下倒计时11秒
			int seconds = MqGroupListFrag.bIsDeveloping ? 1 : 11;
			new CountDownTimer(seconds * 1000, 1000) {
				public void onTick(long millisUntilFinished) {
					showCountDownText(millisUntilFinished);
				}
				public void onFinish() {
					showCountDownText(0);
				}
			}.start();
		}
		
		// Must be assigned before setScrollListener, whose callback toggles this view.
		goBottomImg = (ImageView) findViewById(R.id.iv_go_bottom);
		goBottomImg.setOnClickListener(this);
		setScrollListener();
	}

	/**
	 * The cast applies to millisUntilFinished before the division, so for example a tick at 10950
	 * ms shows and stores 10. onFinish passes 0, which leaves remainSeconds at 0 for the next
	 * return.
	 */
	final void showCountDownText(long millisUntilFinished) {
		remainSeconds = (int) millisUntilFinished / 1000;
		String countDownInfo = (millisUntilFinished / 1000) + getString(R.string.enter_room_count_down);
		countDownText.setText(countDownInfo);
	}

	/**
	 * 初始化数据
	 * */
	private void initData() {
		// Applies the intent's ownership right away, before any member list has arrived. The
		// anonymous name and avatar come from prefs and default to "".
		nameTv.setText(roomName);
        setIsOwner(isOwn);
        anonymousImgURL = PrefsHelper.getString(AppConstants.anonyAvatar, "");
        anonymousName = PrefsHelper.getString(AppConstants.anonyName, "");
        // The room note dialog shows while the pref "isFirstEnterGroupRoom" reads true, and true
        // is also the default when the key is absent.
        if (PrefsHelper.getBoolean("isFirstEnterGroupRoom", true)) {
        	createGroupNoteDialog();
        }
		// 群成员列表
		memberBeanList = new ArrayList<MessageProto$GroupUserProto>();

		chatAdapter = new MqGroupMsgAdapter(activity);
		// Called by the adapter to mention a user. It closes the option, more and identity panels,
		// then inserts "@name " at the cursor. For example, text "hi there" with the cursor at 3
		// and name "Ann" becomes "hi @Ann there", and the cursor moves to 8.
		chatAdapter.setMessageEditListener(new MessageEditListener() {
			@Override
			public void addAtSomeOneStr(String userName) {
				String new_dm = "@" + userName + " ";
				if (optionView.isShown()) {
					Animation animOut = AnimationUtils.loadAnimation(activity, R.anim.photo_dialog_out_anim);//优化动画
					optionView.startAnimation(animOut);
					optionView.setVisibility(View.GONE);
					layoutForHideKeyboard.setVisibility(View.GONE);
				}
				if (btnMoreContainer.isShown()) {
					btnMoreContainer.setVisibility(View.GONE);
					layoutForHideKeyboard.setVisibility(View.GONE);
				}
				if (selectAnonymousOrTureLayout.isShown()) {
					selectAnonymousOrTureLayout.setVisibility(View.GONE);
					layoutForHideKeyboard.setVisibility(View.GONE);
				}
				String mships = messageEdit.getText().toString();
				int selectionIndex = messageEdit.getSelectionStart();
				String newString = mships.substring(0, selectionIndex) + new_dm + mships.substring(selectionIndex, mships.length());
				messageEdit.setText(newString);
				selectionIndex = selectionIndex + new_dm.length();
				messageEdit.setSelection(selectionIndex);
			}
		});
		chatListview.setAdapter(chatAdapter);
		
		// The panel writes chosen expressions into messageEdit. buildPages must run before
		// getPageCount, and initDots after that.
		mExpressionUtil = new ExpressionPanel(this,expressionViewpager,messageEdit);
		mExpressionUtil.buildPages();
		mExpressionPages = mExpressionUtil.getPageCount();
		initDots();
		expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 切换表情页时更新指示点
				if (position < 0 || position >= mExpressionPages || mCurrentIndex == position) {
					return;
				}
				mDots[mCurrentIndex].setImageResource(R.drawable.point_n);
				mDots[position].setImageResource(R.drawable.point_p);
				mCurrentIndex = position;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		initVoiceRecordFeature();
		// Only creators query group info at start, 3 seconds later and off the main thread.
		// Everyone queries again after a reconnect in onConnect.
		if (isCreator) {
			queryGroupInfoDelay(3 * 1000);
		}
	}

	/**
	 * Connects the press-to-speak button to a VoiceRecorder through a PressToSpeakListen touch
	 * listener. The recorder gets countDownText, and only voiceRecordComplete sends anything: an
	 * audio message with the file path and duration.
	 */
	private void initVoiceRecordFeature() {
		VoiceRecorder recorder = new VoiceRecorder(micImage, recordingHint, countDownText, buttonPressToSpeak);
		buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen(recorder, recordingHint, recordingContainer, 
		new PressToSpeakListen.onTouchResultCallback() {
			@Override
			public void invalidSpeak(String message) {
				// Posted to the UI thread because the callback may arrive from the recorder. It
				// puts the entry countdown back when the recording countdown was showing.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (recordingCountDownText.getVisibility() == View.VISIBLE) {
							recordingCountDownText.setVisibility(View.GONE);
							countDownText.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			@Override
			public void startRecordCallBack() {}
			@Override
			public void speakCanceledCallBack() {}
			@Override
			public void getVoiceFilePath(final String voiceFilePath, final int voiceTimeLength) {
				// Reads the hint from the same recording_hint view again. If it still shows the
				// "move up to cancel" text, it shows a cancel toast and goes no further.
				final String msgStr = ((TextView) findViewById(R.id.recording_hint)).getText().toString();
				final String start = getString(R.string.move_up_to_cancel);
				if (msgStr.equals(start)) {
					CustomToast.showMessage(getString(R.string.long_cancel));
					return;
				}
			}
			@Override
			public void voiceRecordComplete(String voiceFilePath,int voiceTimeLength) {
				MqMsgSendHelper.sendGroupAudioMsg(voiceFilePath, voiceTimeLength, 0L);
			}
			@Override
			public void moveUpToCancel() {}
			@Override
			public void moveUpToSend() {}
        }));
	}
	/**
	 * Created in onCreate and used by every delayed or cross-thread UI update in this class.
	 */
	private MyHandler mHandler;
	/**
	 * 判断当前房间是自己创建的还是别人建的。
	 * @param isOwn 是否自己创建房间
	 */
	final void setIsOwner(boolean isOwn) {
		if (isOwn) {
			this.isOwn = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dissolveOrLeftRoomTxt.setText(R.string.dissolve_room_text);
                    backGroupMemberBtn.setVisibility(View.GONE);
                }
            });
		} else {
			this.isOwn = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dissolveOrLeftRoomTxt.setText(R.string.left_room_text);
                    backGroupMemberBtn.setVisibility(View.VISIBLE);
                }
            });
		}
	}

	private void createGroupNoteDialog() {
		// Skips creating another dialog while one is already showing.
		if (roomNoteDialog == null || !roomNoteDialog.isShowing()) {
			roomNoteDialog = MqDialogForGroupChat.createGroupRoomNote(activity, anonymousName, anonymousImgURL);
			roomNoteDialog.show();
		}
	}

	/**
	 * 设置消息滚动到最后一条消息的监听
	 */
	private void setScrollListener() {
		// Shows the go-to-bottom arrow when the last visible row is more than three rows from the
		// end. For example, with 50 rows, last visible 45 shows it and 47 hides it. An empty list
		// leaves the arrow as it is.
		chatListview.setOnScrollListener(new ListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (chatListview.getCount() != 0) {
					if (chatListview.getLastVisiblePosition() < chatListview.getCount() - 3) {
						goBottomImg.setVisibility(View.VISIBLE);
					} else {
						goBottomImg.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	/**
	 * Builds one dot per emoji page; the first is highlighted and the rest get a 10 px left
	 * margin. Dots from index 2 on are hidden, so at most two show.
	 */
	private void initDots() {
		if(mExpressionPages == 0) return;
		mDots = new ImageView[mExpressionPages];
		for (int i = 0; i < mExpressionPages; i++) {
			ImageView iv = new ImageView(this);
			if (i == mCurrentIndex) {
				iv.setImageResource(R.drawable.point_p);
			} else {
				iv.setImageResource(R.drawable.point_n);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				params.setMargins(10, 0, 0, 0);
			}
			mDots[i] = iv;
            if (i >= 2) { //只显示2个点
                mDots[i].setVisibility(View.GONE);
            }
			mDotsLl.addView(iv,params);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commom_back_btn:
			onBackPressed();
			break;
		// A gagged user (gag_flag) is stopped with a toast before voice mode, emoji or sending.
		// Voice, more and send also require checkMobileBind to pass.
		case R.id.btn_set_mode_voice: 
			if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
				CustomToast.showMessage(getString(R.string.forbid_talk));
				return;
			}
			if(checkMobileBind()){
				setModeVoice(buttonSetModeVoice);
			}
			break;
		case R.id.btn_set_mode_keyboard: 
			setModeKeyboard(buttonSetModeKeyboard);
			break;
		// Tapping the input box marks it active and closes the more, emoji and option panels, so
		// only the keyboard remains.
		case R.id.et_sendmessage:
			edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
			if (btnMoreContainer.isShown()) {
				btnMoreContainer.setVisibility(View.GONE);
			}
			if (emojiIconContainer.isShown()) {
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				iv_emoticons_checked.setVisibility(View.INVISIBLE);
				emojiIconContainer.setVisibility(View.GONE);
			}
			if (optionView.isShown()) {
				optionView.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_emoticons_normal: 
			if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
				CustomToast.showMessage(getString(R.string.forbid_talk));
				return;
			}
			showEmojiContainer();
			break;

		case R.id.iv_emoticons_checked: 
			hideEmojiContainer();
			break;
		case R.id.btn_more: 
			if(checkMobileBind()){
				hideKeyboard();
				more();
			}
			break;
		// Order of checks: report the tap, gag flag, phone binding, sensitive words on the raw
		// text, then the trimmed text must be non-empty. Sending proceeds only when the formatted
		// sensitive-word result is exactly "[]". Clearing the box afterwards makes the TextWatcher
		// show the more button again.
		case R.id.btn_send:
			AppUtils.reportEvent("qunliaocishu");
			if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
				CustomToast.showMessage(getString(R.string.forbid_talk));
				return;
			}
			if (checkMobileBind()) {
				String mContent = SensitiveWordFilter.formatWords(SensitiveWordFilter.findSensitiveWords(messageEdit.getText().toString(), AppConstants.spamRegisterSeverity));
				if (!mContent.equals("[]")) {
					AutoDismissDialog dialog = new AutoDismissDialog(activity, "抱歉,您发送的消息包含敏感字:" + mContent + "请修改!", 0);
					dialog.show();
				} else {
					String src = messageEdit.getText().toString().trim();
					if (!src.equals("")) {
						AppUtils.reportEventWithParam("发送文字", "Chat_In_Room");
						MqMsgSendHelper.sendGroupTextMqMsg(src);
						messageEdit.setText("");
						if (btnMoreContainer.isShown()) {
							btnMoreContainer.setVisibility(View.GONE);
						}
						if (selectAnonymousOrTureLayout.isShown()) {
							selectAnonymousOrTureLayout.setVisibility(View.GONE);
						}
					} else {
						CustomToast.showMessage("消息不能为空！");
					}
				}
			}
			break;
		case R.id.btn_take_picture: 
			selectPicFromCamera();
			break;
		case R.id.btn_picture: 
			selectPicFromLocal();
			break;
		// Scrolls to the last row only when the list has rows, and hides the arrow either way.
		case R.id.iv_go_bottom:
			if (chatListview.getCount() != 0) {
				chatListview.smoothScrollToPosition(chatListview.getCount() - 1);
			}
			goBottomImg.setVisibility(View.GONE);
			break;
		case R.id.optionRel:
			startCSGroupMembersAct();
			break;
		// The avatar toggles the identity picker together with the dark overlay, after closing the
		// keyboard and the other panels.
		case R.id.head_img_anonymous_ture:
			hideKeyboard();
			messageEdit.clearFocus();
			if (emojiIconContainer.isShown()) {
				iv_emoticons_checked.setVisibility(View.GONE);
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				emojiIconContainer.setVisibility(View.GONE);
			}
			if (optionView.isShown()) {
				optionView.setVisibility(View.GONE);
			}
			if (btnMoreContainer.isShown()) {
				btnMoreContainer.setVisibility(View.GONE);
			}
			if (selectAnonymousOrTureLayout.isShown()) {
				selectAnonymousOrTureLayout.setVisibility(View.GONE);
				layoutForHideKeyboard.setVisibility(View.GONE);
			} else {
				selectAnonymousOrTureLayout.setVisibility(View.VISIBLE);
				layoutForHideKeyboard.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_mora:
			AppUtils.reportEvent("quncaiquancishu");
            // The game dialog is built with the current identity mode, so the game message carries
            // it.
            new CreateMoraGameUtil(activity).createMoraDialog(isAnonymous).show();
			break;
		case R.id.btn_adventure: // 冒险游戏
            CreateAdventureGameUtil.getInstance(activity, roomIdStr).createAdventureChooseDialog(isAnonymous);
			break;
		// Uses "20" only when maxCountStr is empty. The value sent under "roomCurrentCount" is the
		// room's maximum, not currentCountStr.
		case R.id.btn_redpacket: // 红包
			AppUtils.reportEvent("redbag_click");
			Bundle bundle = new Bundle();
			if (maxCountStr.equals("")) {
				maxCountStr = "20";
			}
			bundle.putInt("roomCurrentCount", Integer.parseInt(maxCountStr));
			Navigator.startActivity(activity, CSRedPacketBedAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		// Closes everything. When the input method is active, optionView is hidden here without
		// animation, so the animated hide further down only runs otherwise.
		case R.id.layout_back_hide_keyboard:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
                hideKeyboard();
                optionView.setVisibility(View.GONE);
			}
			if(emojiIconContainer.isShown()){
				iv_emoticons_checked.setVisibility(View.GONE);
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				emojiIconContainer.setVisibility(View.GONE);
			}if (btnMoreContainer.isShown()) {
				btnMoreContainer.setVisibility(View.GONE);
			}
			if (optionView.isShown()) {
			    Animation animOut = AnimationUtils.loadAnimation(activity, R.anim.photo_dialog_out_anim);//优化动画
				optionView.startAnimation(animOut);
				optionView.setVisibility(View.GONE);
			}
			if (selectAnonymousOrTureLayout.isShown()) {
				selectAnonymousOrTureLayout.setVisibility(View.GONE);
			}
			layoutForHideKeyboard.setVisibility(View.GONE);
			messageEdit.clearFocus();
			break;
		case R.id.show_anonymous_name_layout:
			// Same rule as in onCreate: the owner of a room whose capacity is not 2 cannot switch
			// to anonymous and gets a one-button tip instead.
			if (maxCountInt != 2 && isOwn) {
				Dialog d = MqDialogForGroupChat.createOneButtonDialogSimple(activity, getString(R.string.owner_cannot_toggle_tips), getString(R.string.okay));
				d.show();
			} else {
				selectBecomeAnonymousInfo();
				CustomToast.showMessage(getResources().getString(R.string.became_anonymous_info));
			}
			break;
		// Switching to the true identity has no role check; setNowInfo also tells the server.
		case R.id.show_true_name_layout:
			AppUtils.reportEvent("click_real_head");
			selectBecomeTrueInfo();
			CustomToast.showMessage(getResources().getString(R.string.became_true_info));
			break;
		case R.id.text_room_subject:
			// Owners open ModifySubjectActivity with the room id, capacity, name and subject.
			// Others only refresh the scrolling subject text.
			if (isOwn) {
				AppUtils.reportEvent("liaotianshigonggaoshezhi");
				layoutForHideKeyboard.setVisibility(View.GONE);
				Intent modifySubjectIntent = new Intent();
				modifySubjectIntent.setClass(this, ModifySubjectActivity.class);
				Bundle pwdBund = new Bundle();
				pwdBund.putInt(MqParamsUtil.ROOM_ID, roomIdInt);
				pwdBund.putInt(MqParamsUtil.ROOM_MAX_COUNT, maxCountInt);
				pwdBund.putString(MqParamsUtil.ROOM_NAME, roomName);
				pwdBund.putString(MqParamsUtil.ROOM_SUBJECT, roomSubject);
				modifySubjectIntent.putExtras(pwdBund);
				startActivity(modifySubjectIntent);
			} else {
				AppUtils.reportEvent("liaotianshichakangonggao");
				if (TextUtils.isEmpty(roomSubject)) {
					roomSubjectMsg.setText(getString(R.string.without_enter_room_subject));
				} else {
					roomSubjectMsg.setText("入群通知:" + roomSubject);
				}
			}
			optionView.setVisibility(View.GONE);
			break;
		// Opens the share screen with the room's details. IS_ENTRY is true exactly when roomPsw
		// has text, and IS_VIP is always passed as false.
		case R.id.share_broadcast_txt:
			AppUtils.reportEvent("click_more_share_room");
			layoutForHideKeyboard.setVisibility(View.GONE);
			Intent shareIntent = new Intent();
			shareIntent.setClass(this, ShareBroadActivity.class);
			Bundle bund = new Bundle();
			bund.putString(MqParamsUtil.ROOM_NAME, roomName);
			bund.putString(MqParamsUtil.ROOM_ID, roomIdStr);
			bund.putBoolean(MqParamsUtil.IS_ANONYMOUS, isAnonymous);
			bund.putString(MqParamsUtil.OPENFIRE_JID, openfireJID);
			bund.putInt(MqParamsUtil.ROOM_MAX_COUNT, maxCountInt);
			bund.putBoolean(MqParamsUtil.IS_VIP, false);
			if (TextUtils.isEmpty(roomPsw)) {
				bund.putBoolean(MqParamsUtil.IS_ENTRY, false);
			} else {
				bund.putBoolean(MqParamsUtil.IS_ENTRY, true);
			}
			shareIntent.putExtras(bund);
			startActivity(shareIntent);
			optionView.setVisibility(View.GONE);
			break;
		// The dialog text and the confirm action depend on the current isOwn value.
		case R.id.dissolve_left_room_txt:
            AppUtils.reportEvent("click_more_dismiss");
            dissolveRoomDialog(this.isOwn);
			break;
		case R.id.cancel_btn_txt:
            Animation animOut = AnimationUtils.loadAnimation(activity, R.anim.photo_dialog_out_anim);//优化动画
			optionView.startAnimation(animOut);
			optionView.setVisibility(View.GONE);
			layoutForHideKeyboard.setVisibility(View.GONE);
			break;
		// Tapping the dim background and tapping the member back button both close the member
		// panel.
		case R.id.group_numbers_layout_back:
			goneMembersLayout();
			break;
		case R.id.btn_groupmember_view:
			goneMembersLayout();
			break;
		case R.id.text_expand:
			AppUtils.reportEvent("renyuankuozhang");
			// Uses the user's cached desc as the expansion prompt, or the built-in text when it is
			// empty or there is no user.
			String msg = "";
            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                msg = DoveboxApp.getInstance().getCurrentUser().desc;
            }
			if (TextUtils.isEmpty(msg)) {
                msg = "扩张人员至30人需要花费1000床币";
            }
			showMemberExpandDialog(msg);
			break;
		case R.id.show_groupmember_view:
			AppUtils.reportEvent("click_member_list");
			showMembersLayout();
			break;
		}
	}

	/**
	 * Passes the fragment manager so PhoneBindChecker can act on this screen. Callers go ahead
	 * only on a true result.
	 */
	private boolean checkMobileBind() {
		return PhoneBindChecker.isPhoneBound(activity.getSupportFragmentManager());
	}

	/**
	 * Passes the room id string under the key "roomid_str".
	 */
	private void startCSGroupMembersAct(){
        Bundle bundle = new Bundle();
        bundle.putString("roomid_str",roomIdStr);
		Navigator.startActivity(this, CSGroupMembersAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	
	/**
	 * 显示或隐藏更多选项
	 * */
	private void showOrHideOptionView(){
		// Toggles the option panel with its slide animations and the dark overlay, after closing
		// the keyboard, emoji, more and identity panels. It also closes the member panel if that
		// is showing.
		hideKeyboard();
		messageEdit.clearFocus();
		if(emojiIconContainer.isShown()){
			iv_emoticons_checked.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
		}
		if (btnMoreContainer.isShown()) {
			btnMoreContainer.setVisibility(View.GONE);
		}
		if (selectAnonymousOrTureLayout.isShown()) {
			selectAnonymousOrTureLayout.setVisibility(View.GONE);
		}

		if (optionView.isShown()) {
		    Animation animOut = AnimationUtils.loadAnimation(activity, R.anim.photo_dialog_out_anim);//优化动画
			optionView.startAnimation(animOut);
			optionView.setVisibility(View.GONE);
			layoutForHideKeyboard.setVisibility(View.GONE);
		} else {
			optionView.setVisibility(View.VISIBLE);
			
			Animation animIn = AnimationUtils.loadAnimation(activity, R.anim.photo_dialog_in_anim);//优化动画
			optionView.startAnimation(animIn);
			layoutForHideKeyboard.setVisibility(View.VISIBLE);
		}

		if(groupMembersLayout.isShown()){
			goneMembersLayout();
		}
	}

	private void hideKeyboard() {
		// Switches the window to adjust-pan, then hides the keyboard from whichever view has
		// focus. With no focused view the keyboard is left alone.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	/**
	 *得到群成员列表
	 * */
	private void fetchGroupMemberList() {
		// Only sends the request; the list comes back later through onMsgArrived as a
		// fetchGroupMemberResp.
		MQTTAgent.getInstance().fetchGroupMemberList(Integer.parseInt(roomIdStr));
	}

	private void showMembersLayout() {
		// Closes every other panel and the overlay before the member panel slides in.
		hideKeyboard();
		messageEdit.clearFocus();
		iv_emoticons_checked.setVisibility(View.GONE);
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		emojiIconContainer.setVisibility(View.GONE);
		optionView.setVisibility(View.GONE);
		btnMoreContainer.setVisibility(View.GONE);
		selectAnonymousOrTureLayout.setVisibility(View.GONE);
		layoutForHideKeyboard.setVisibility(View.GONE);
		// The expand label is shown only to an owner who is also the creator of a room whose
		// capacity is not 2. The cached locked count then replaces its text (for example 30 gives
		// "30人"), and unlocked == 100 hides it again.
		if (isOwn && isCreator && !maxCountStr.equals("2")) {
			groupMemberExpand.setVisibility(View.VISIBLE);
		} else {
			groupMemberExpand.setVisibility(View.GONE);
		}
		groupMemberExpand.setOnClickListener(this);
		groupMemberListView.setEnabled(true);
		
		int tempLocked = DoveboxApp.getInstance().getCurrentUser().locked;
		int tempUnLocked = DoveboxApp.getInstance().getCurrentUser().unlocked;
		if (tempLocked != 0) {
			String maxNum = tempLocked + "人";
			groupMemberExpand.setText(maxNum);
		}
		if (tempUnLocked == 100) {
			groupMemberExpand.setVisibility(View.GONE);
		}
		groupMembersLayout.setVisibility(View.VISIBLE);
		groupMembersLayoutBack.setVisibility(View.VISIBLE);
		// The dim backdrop fades in over 500 ms while the panel slides in from the right.
		alphaInBackGround(groupMembersLayoutBack);
		showGroupMemberBtn.setVisibility(View.GONE);
		
		// The animation and its listener are built once and reused. Its start rotates the back
		// button, and its end makes the backdrop clickable.
		if (slideRightInAnim == null) {
			slideRightInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_right2);
			slideRightInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			if (slideRightInAnimListener == null) 
				slideRightInAnimListener = new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						groupMemberBtnRotateAnim();
					}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						groupMembersLayoutBack.setClickable(true);
					}
				};
				// Runs whenever the animation is first created: despite the indentation, this call
				// sits outside the listener's null check.
				slideRightInAnim.setAnimationListener(slideRightInAnimListener);
		}
		groupMembersLayout.startAnimation(slideRightInAnim);
		// Shows the last staged list at once unless a fetch is rebuilding it, then asks for a
		// fresh list. That list arrives through MEMBER_LIST_FLAG while the panel is visible.
		if (!tempListIsUsing) {
			memberBeanList.clear();
			memberBeanList.addAll(memberBeanListTemp);
		}
		fetchGroupMemberList();
	}
	
	final void groupMemberBtnRotateAnim() {
		// Built once. fillAfter keeps the button at its rotated end position, and the animation
		// runs at the start of both the slide-in and the slide-out.
		if (rotateHalfRoundAnim == null) {
			rotateHalfRoundAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_half_round);
			rotateHalfRoundAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			rotateHalfRoundAnim.setFillEnabled(true);
			rotateHalfRoundAnim.setFillAfter(true);
		}
		backGroupMemberBtn.startAnimation(rotateHalfRoundAnim);
	}
	
	private void goneMembersLayout() {
		// While the slide-out runs, repeat calls do nothing and the member list ignores touches.
		// The panel and backdrop are set to GONE only in onAnimationEnd, which also clears the
		// guard and brings back the show button.
		if (!goneMembersLayoutAniming) {
			goneMembersLayoutAniming = true;
			groupMemberListView.setEnabled(false);
			if (slideRightOutAnim == null) {
				slideRightOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_right2);
				slideRightOutAnim.setInterpolator(new AccelerateDecelerateInterpolator());
				if (slideRightOutAnimListener == null) 
					slideRightOutAnimListener = new Animation.AnimationListener() {	
						@Override
						public void onAnimationStart(Animation animation) {
							groupMemberBtnRotateAnim();
							groupMembersLayoutBack.setClickable(false);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							groupMembersLayoutBack.setVisibility(View.GONE);
							groupMembersLayout.setVisibility(View.GONE);
							showGroupMemberBtn.setVisibility(View.VISIBLE);
							goneMembersLayoutAniming = false;
						}
					};
					slideRightOutAnim.setAnimationListener(slideRightOutAnimListener);
			}
			groupMembersLayout.startAnimation(slideRightOutAnim);
			alphaOutBackGround(groupMembersLayoutBack);
		}
	}

	/**
	 * A 500 ms fade-in with acceleration and deceleration.
	 */
	private void alphaInBackGround(View view) {
		Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
		fadeIn.setDuration(500);
		fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
		view.startAnimation(fadeIn);
	}

	private void alphaOutBackGround(View view) {
		Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
		fadeIn.setDuration(500);
		fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
		// fillAfter keeps the backdrop transparent from the end of the fade until
		// goneMembersLayout's onAnimationEnd hides it.
		fadeIn.setFillAfter(true);
		view.startAnimation(fadeIn);
	}

	@Override
	public void onMsgSend(EventMsgSend event) {
		Log.i(logTag, "MqGroupChatActivity--onMsgSen");
		// Start, success and business-success events need no action. A failure shows a toast and
		// reloads history after 200 ms.
		if (event.isStart()) {
			return;
		}
		if (event.isSuccess()){
			return;
		}
		if (event.isBussinessSuccess()) {
			return;
		}
		if (event.isFail()) {
            CustomToast.showMessage("[发送失败]");

			loadFromDBDelay(200);
		}
	}
	
	void showDialog(Dialog dialog){
	    // Shows the dialog only while the activity still has a window.
	    if(getWindow() != null){
	        dialog.show();
	    }
	}

	@Override
	public void onCommandSend(EventCommand command) {
		// Only logs the command type and status.
		LogUtil.i("MqGroupChatActivity---onCommandSend-getMQTTCommandType-" + command.getMQTTCommandType() + "--status=" + command.getStatus());
		if (command.isFail()) {
		}
	}
	
	@Override
	public void onConnect(EventConnect event) {
		Log.i(logTag, "MqGroupChatActivity--onConnect");
		// A reconnect hides the offline banner and queries group info again after 1 second, in the
		// background.
		topNotificationText.setVisibility(View.GONE);
		queryGroupInfoDelay(1000);
	}

	@Override
	public void onDisconnect(EventConnectionLos event) {
		Log.i(logTag, "MqGroupChatActivity--onDisconnect");
		// The banner stays visible until onConnect hides it.
		topNotificationText.setVisibility(View.VISIBLE);
		topNotificationText.setText("未连接上服务器...");
	}

	@Override
	public void onMsgArrived(EventMsgArrived event) {
		Log.i(logTag, "MqGroupChatActivity--onMsgArrived");
		// One event can carry several payloads. Each non-null payload is handled in this order:
		// member list, removal, system notice, new message, group info.
		if (event.fetchGroupMemberResp() != null) {
			msgArrivedFetchUserList(event.fetchGroupMemberResp().getMembers());
		}
		if (event.getRemoveMemberResp() != null) {
			msgArrivedRemoveMemberResp(event.getRemoveMemberResp());
		}
		if (event.getGroupChatSystemNotice() != null) {
			msgArrivedGroupChatSystemNotice(event.getGroupChatSystemNotice());
		}
		if (event.getNewMsgArrive() != null) {
			Log.i(logTag, "MqGroupChatActivity--onMsgArrived--getNewMsgArrive=" + event.getNewMsgArrive().toString());
			// A new message is not added from the payload; history is reloaded from the DB 300 ms
			// later.
			loadFromDBDelay(300);
		}
		if (event.getGroupInfoResp() != null) {
			Log.i(logTag, "MqGroupChatActivity--onMsgArrived--getGroupInfoResp");
			GroupInfoResp getGroupInfoResp = event.getGroupInfoResp();
			// Only response type 1 with at least one proto is applied: the openfire id is always
			// stored, and a non-owner who is no longer a member gets ME_BE_KICK_OUT. Type 4 shows
			// a toast and leaves on the UI thread. Other types are ignored.
			if(getGroupInfoResp.getGroupInfoProto().size() > 0 && getGroupInfoResp.getResponseType() == 1){
				MessageProto$GroupInfoProto groupInfoProto = getGroupInfoResp.getGroupInfoProto().get(0);
				Log.i(logTag, "MqGroupChatActivity--onMsgArrived--getGroupInfoResp--groupInfoProto=" + groupInfoProto.toString());
				if(isOwn){
					openfireID = groupInfoProto.getOpenfireId();
				} else{
					openfireID = groupInfoProto.getOpenfireId();
					if (groupInfoProto.getIsMember() == false) {
						mHandler.sendEmptyMessage(ME_BE_KICK_OUT);
					}
				}
			} else if(getGroupInfoResp.getResponseType() == 4){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CustomToast.showMessage("您不是本房间的成员");
						onBackPressed();
					}
				});
			}
		}
	}

	/**
	 * 从缓存中读取数据
	 * */
	final void loadFromDB(){
		// Reads the room's stored messages by topic name, sorts them with ChatMsgComparator and
		// wraps them as ChatMsgExt. It then filters them before handing them to the adapter. A
		// null result from the DB returns without touching the list.
		List mChatMsgList = MQTTDbOperation.getInstance().getGroupChatMsgByTopicName(roomIdStr);
		if(mChatMsgList == null){
			LogUtil.i("MqGroupChatActivity---loadFromDB()--mChatMsgList=null");
			return;
		}
		Collections.sort(mChatMsgList, new ChatMsgComparator());
		List<ChatMsgExt> messages = ChatMsgExt.getChatMsgExtList(mChatMsgList);
		if (messages != null && !messages.isEmpty()) {
			// Walks from the second-to-last item down to 0, so removing an item never shifts one
			// still to be visited. It drops adventure messages, and red packet or finger results
			// that involve neither party as the current user. For example, with myAccountId 7, a
			// red packet between 5 and 6 is removed.
			if(messages.size() >= 2){
				for (int i = messages.size() - 2; i >= 0; i--) {
					ChatMsgExt chatMsgExt  = messages.get(i);
					if(chatMsgExt.getType() == Type.adventure || chatMsgExt.getType() == Type.adventurePlayers){
						messages.remove(chatMsgExt);
					} else if(chatMsgExt.getType() == Type.redPacketOpen){
						long master_id = ((RedPacketOpenMessageBody) chatMsgExt.getBodyInstance()).getMaster_id();
						long guest_id = ((RedPacketOpenMessageBody) chatMsgExt.getBodyInstance()).getGuest_id();
						if(master_id != myAccountId && guest_id != myAccountId){
							messages.remove(chatMsgExt);
						}
					} else if(chatMsgExt.getType() == Type.fingerResult){
						long start_account_id = ((MoraResultMessageBody) chatMsgExt.getBodyInstance()).getStart().getAccount_id();
						long end_target_id = ((MoraResultMessageBody) chatMsgExt.getBodyInstance()).getEnd().getTarget_id();
						if(start_account_id != myAccountId && end_target_id != myAccountId){
							messages.remove(chatMsgExt);
						}
					}
				}
			}
			// The loop above never touches the last item, so it is still the newest message, and
			// it gets its own checks here. A single-message list gets only these checks.
			final ChatMsgExt chatMsgExt = messages.get(messages.size() - 1);
			if (chatMsgExt.getType() == Type.adventure || chatMsgExt.getType() == Type.adventurePlayers) {
				// On the first load a trailing adventure message is simply dropped. Later loads
				// instead open the accept dialog (for someone else's prepare) or the wheel dialog
				// (for a result that lists the current user as a player).
				if(bIsFirstLoadDB){
					messages.remove(chatMsgExt);
				} else {
					if (chatMsgExt.getBodyInstance() instanceof AdPrepareMessageBody) {
						if (chatMsgExt.senderInfo.getUid() != myAccountId) {
							CreateAdventureGameUtil.getInstance(activity, roomIdStr).createAdventureAcceptDialog(chatMsgExt, adventureAcceptView, isAnonymous);
						}
					} else if (chatMsgExt.getBodyInstance() instanceof AdResultMessageBody) {
						AdResultMessageBody adBody = (AdResultMessageBody) chatMsgExt.getBodyInstance();
						List<AdRespone.Player> playersList = adBody.getPlayers();
						for (AdRespone.Player player : playersList) {
							if ((player != null) && (player.account_id == myAccountId)) {
								CreateAdventureGameUtil.getInstance(activity, roomIdStr).createAdventureWheelDialog(chatMsgExt);
								break;
							}
						}
					}
					// 非首次加载时，冒险消息只弹框处理，不刷新列表
					messages.remove(chatMsgExt);
					// Returns before refreshChatMessage, so a load that ends with an adventure
					// message does not update the list.
					return;
				}
			}
			// The newest message uses the same participant rule as the loop: a red packet or
			// finger result involving neither side as the current user is removed.
			if(chatMsgExt.getType() == Type.redPacketOpen){
				long master_id = ((RedPacketOpenMessageBody) chatMsgExt.getBodyInstance()).getMaster_id();
				long guest_id = ((RedPacketOpenMessageBody) chatMsgExt.getBodyInstance()).getGuest_id();
				if(master_id != myAccountId && guest_id != myAccountId){
					messages.remove(chatMsgExt);
				}
			}
			if(chatMsgExt.getType() == Type.fingerResult){
				long start_account_id = ((MoraResultMessageBody) chatMsgExt.getBodyInstance()).getStart().getAccount_id();
				long end_target_id = ((MoraResultMessageBody) chatMsgExt.getBodyInstance()).getEnd().getTarget_id();
				if(start_account_id != myAccountId && end_target_id != myAccountId){
					messages.remove(chatMsgExt);
				}
			}
		}
		// The list given to the adapter is the filtered messages.
		refreshChatMessage(messages);
		Log.i(logTag, "loadFromDb---mChatMsgs--" + mChatMsgList.size());
	}
	
	private void msgArrivedFetchUserList(List<MessageProto$GroupUserProto> list){
		// Rebuilds memberBeanListTemp in display order: owner first, then the current user when
		// listed as a plain user, then the other plain users. For example, [A, me as owner, B]
		// gives [me, A, B] with isOwn true. Roles other than owner and user are left out, and a
		// later owner entry replaces an earlier one.
		synchronized (this) {
			Log.i(logTag, "msgArrivedFetchUserList==start---" + new Date().getTime());
			tempListIsUsing = true;
			MessageProto$GroupUserProto fetchGroupOwnerProto = null;
			MessageProto$GroupUserProto fetchGroupMySelfProto = null;
			boolean isOwn = false;
			List<MessageProto$GroupUserProto> fetchGroupOtherUserList = new ArrayList<MessageProto$GroupUserProto>();
			for(MessageProto$GroupUserProto userProto : list){
				Log.i(logTag, "\u83b7\u53d6\u6210\u5458\u5217\u8868---userProto_userId=" + userProto.getUserId() + "--userName=" + userProto.getNickName());
				if(userProto.getRoleType() == MqParamsUtil.GROUP_ROLE_TYPE_OWNER){
					if(userProto.getUserId() == DoveboxApp.getInstance().getCurrentUser().account_id){
						isOwn = true;
						fetchGroupOwnerProto = userProto;
					} else{
						fetchGroupOwnerProto = userProto;
					}
				} 
				if(userProto.getRoleType() == MqParamsUtil.GROUP_ROLE_TYPE_USER){
					if(userProto.getUserId() != DoveboxApp.getInstance().getCurrentUser().account_id){
						fetchGroupOtherUserList.add(userProto);
					} 
				}
				if(userProto.getUserId() == DoveboxApp.getInstance().getCurrentUser().account_id && userProto.getRoleType() == MqParamsUtil.GROUP_ROLE_TYPE_USER){
					fetchGroupMySelfProto = userProto;
				}
			}
			memberBeanListTemp.clear();
			if(fetchGroupOwnerProto != null){
				memberBeanListTemp.add(fetchGroupOwnerProto);
			}
			if(fetchGroupMySelfProto != null){
				memberBeanListTemp.add(fetchGroupMySelfProto);
			}
			if(fetchGroupOtherUserList.size() > 0){
				memberBeanListTemp.addAll(fetchGroupOtherUserList);
			}
			// The local isOwn, rather than the field, carries the ownership found in this list,
			// and setIsOwner stores it in the field.
			setIsOwner(isOwn);
			// An owner of a room with capacity other than 2 or 100 sees the next step as capacity
			// plus 10; for example, 20 shows "30人".
			if (isOwn && maxCountInt != 2 && maxCountInt != 100) {
				groupMemberExpand.setVisibility(View.VISIBLE);
				groupMemberExpand.setText((maxCountInt + 10) + "人");
			} else {
				groupMemberExpand.setVisibility(View.GONE);
			}
			// The count is the full list size, including members with roles left out of the
			// display list.
			currentCountStr = "" + list.size();
			// The display list is only refreshed, through the handler, while the panel is visible.
			// Otherwise showMembersLayout copies the temp list when the panel is next opened.
			if(groupMembersLayout.isShown()){
				//刷新群成员列表
				Message message = new Message();
				message.what = MEMBER_LIST_FLAG;
				mHandler.sendMessage(message);
			}
			// Brings the local identity in line with the server's flag for the current user, where
			// 1 means anonymous. setNowInfo then also sends modifyGroupResource with that state.
			for(MessageProto$GroupUserProto userProto : list){
				if(userProto.getUserId() == myAccountId){
					boolean tempIsAnonymous = false;
					if (userProto.getIsAnonymous() == 1) {
						tempIsAnonymous = true;
					}
					if(isAnonymous != tempIsAnonymous){
						setNowInfo(tempIsAnonymous);
					}
				}
			}
			tempListIsUsing = false;
			Log.i(logTag, "msgArrivedFetchUserList==end---" + new Date().getTime());
		}
	}
	
	private void msgArrivedRemoveMemberResp(final RemoveMemberResp removeMemberResp){
		// Updates the count and shows a top notice whose text comes from the forbid type. Types 1
		// to 4 pick their string resources, and anything else uses normal_talk. The current user
		// sees the it_is prefix, and others see the member's name.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//更新当前人数
				currentCountStr = removeMemberResp.getCurrentCount() + "";
				RemoveMemberResp.MemberBean memberBean = removeMemberResp.getMember();
				long removeUserId = memberBean.getUserId();
				String forbidOrRemoveTiming = getString(R.string.normal_talk);
				if(memberBean.getForbidType() == 1){
					forbidOrRemoveTiming = getString(R.string.permanent_forbid_talk);
				}else if(memberBean.getForbidType() == 2){
					forbidOrRemoveTiming = getString(R.string.six_hours_forbid_talk);
				} else if(memberBean.getForbidType() == 3){
					forbidOrRemoveTiming = getString(R.string.permanent_remove_member);
				} else if(memberBean.getForbidType() == 4){
					forbidOrRemoveTiming = getString(R.string.six_hours_remove_member);
				}
				if(removeUserId == DoveboxApp.getInstance().getCurrentUser().account_id){
					final String message = getString(R.string.it_is) + forbidOrRemoveTiming;
					showTopNotification(message);
				} else{
					final String message = memberBean.getMemberName() + forbidOrRemoveTiming;
					showTopNotification(message);
				}
				
			}
		});
		// Runs right away on the calling thread, without waiting for the posted notice.
		fetchGroupMemberList();
	}
	
	private void msgArrivedGroupChatSystemNotice(GroupChatSystemNotice groupChatSystemNotice){
		// Maps each notice type to a handler flag, and the handler does the UI work on the main
		// thread. Type 17 becomes ME_BE_KICK_OUT when the notice's userId is the current user, and
		// KICK_OUT_FLAG otherwise. An unlisted type keeps what at its default 0, which equals
		// JOIN_FLAG.
		int type = groupChatSystemNotice.getType();
		Message message = new Message();
		message.obj = groupChatSystemNotice;
		switch (type) {
		case 14:
			message.what = DESTROY_FLAG;
			break;
		case 15:
			message.what = JOIN_FLAG;
			break;
		case 16:
			message.what = LEFT_FLAG;
			break;
		case 20:
			message.what = UPDATE_GROUP_NAME_FLAG;
			break;
		case 21:
			message.what = ROOM_CAPASITY_EXPAND;
			break;
		case 22:
			message.what = UPDATE_SUBJECT_FLAG;
			break;
		case 17:
			if (groupChatSystemNotice.getUserId() == myAccountId) {
				message.what = ME_BE_KICK_OUT;
			} else {
				message.what = KICK_OUT_FLAG;
			}
			break;
		case 24:
			message.what = CHANGE_NICK_NAME;
			break;
		}
		mHandler.sendMessage(message);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posts the leave event only when this destroy was not preceded by onBackPressed since the
		// last onResume. The snapshot records the count, capacity, ownership, subject and openfire
		// ids, and is posted as ownerLeft or occupantLeft.
		if (bIsBroadcastExit) {
			MessageProto$GroupInfoProto$Builder groupInfoBuilder = MessageProto$GroupInfoProto.newBuilder();
			groupInfoBuilder.setRoomId(roomIdInt);
			groupInfoBuilder.setCurrentCount(Integer.parseInt(currentCountStr));
			groupInfoBuilder.setStatus(false);
			groupInfoBuilder.setIsVip(false);
			groupInfoBuilder.setName(roomName);
			groupInfoBuilder.setMaxCount(maxCountInt);
			groupInfoBuilder.setIsOwner(isOwn);
			groupInfoBuilder.setSubject(roomSubject);
			groupInfoBuilder.setOpenfireJID(openfireJID);
			groupInfoBuilder.setOpenfireId(openfireID);
			MessageProto$GroupInfoProto groupInfoProto = groupInfoBuilder.build();
			// Saves the identity and remaining countdown so a return within the grace period can
			// restore them in onCreate and initView.
			IndexTabHostActivity.useSavedProfile = isAnonymous;
			IndexTabHostActivity.pendingRoomMode = remainSeconds;
			if (isOwn) {
				EventBus.getDefault().post(
						new MqLeftGroupEvent(groupInfoProto, MqLeftGroupEvent.TYPE.ownerLeft, isCreator, roomPsw));
			} else {
				EventBus.getDefault().post(
						new MqLeftGroupEvent(groupInfoProto, MqLeftGroupEvent.TYPE.occupantLeft, isCreator, roomPsw));
			}
		}
		// Undoes the registrations from onCreate. Clearing the handler drops pending DB loads and
		// notice fade-outs, so they do not reach a destroyed activity.
		MQTTAgent.getInstance().setGroupChat(false);
		MQTTAgent.getInstance().unRegisterMsgListener(this);
		EventBus.getDefault().unregister(this);
        CreateAdventureGameUtil.removeContext();
        mHandler.removeCallbacksAndMessages(null);
	}

	private void dissolveRoomDialog(final boolean isOwn) {
		// The dialog is kept and reused, but its content view is inflated again on each call, so
		// the texts follow the isOwn passed in. Its width is 4/5 of the screen; for example, 1080
		// px gives 864.
		if(dissolveOrLeftRoomDialog == null){
			dissolveOrLeftRoomDialog = new Dialog(context, R.style.MyDialogStyle);
		}
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_with_two_button_bg, null, false);
		if(isOwn){
			((TextView)view.findViewById(R.id.message)).setText(res.getString(R.string.room_destroy_dialog_message));
			TextView confirmBtn = ((TextView)view.findViewById(R.id.confirm));
			confirmBtn.setText(res.getString(R.string.room_destroy_dialog_confirm));
		}else{
			((TextView)view.findViewById(R.id.message)).setText(res.getString(R.string.room_left_dialog_message));
			TextView confirmBtn = ((TextView)view.findViewById(R.id.confirm));
			confirmBtn.setText(res.getString(R.string.room_left_dialog_confirm));
		}
		dissolveOrLeftRoomDialog.setCancelable(true);
		dissolveOrLeftRoomDialog.setCanceledOnTouchOutside(true);
		dissolveOrLeftRoomDialog.setContentView(view);
		WindowManager.LayoutParams layoutParams = dissolveOrLeftRoomDialog.getWindow().getAttributes();
		layoutParams.width = DoveboxApp.screenWidth*4/5;
		dissolveOrLeftRoomDialog.getWindow().setAttributes(layoutParams);
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isOwn){
					//调用接口解散房间
					optionView.setVisibility(View.GONE);
					// optionView is hidden just before this, because onBackPressed would otherwise
					// only close that panel. With it hidden, onBackPressed posts the ownerLeft
					// event before deleteGroup is called.
					onBackPressed();
					MQTTAgent.getInstance().deleteGroup(Integer.parseInt(roomIdStr));
				} else{
					//调用接口主动退出房间
					MQTTAgent.getInstance().removeAndLeaveGroup(Integer.parseInt(roomIdStr));
				}	
				// Both paths then dismiss the dialog, mark MqGroupListFrag.quitSucessRoom, cancel
				// the room's notification, post a list refresh and finish. A leaving occupant
				// never calls onBackPressed, so onDestroy posts occupantLeft.
				dissolveOrLeftRoomDialog.dismiss();
				MqGroupListFrag.quitSucessRoom = 1;
				MqUnreadUtil.getUnitInstance().cancelNotification(roomIdStr);
				EventBus.getDefault().post(new MqGroupMsgListRefreshEvent());
				finish();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dissolveOrLeftRoomDialog.dismiss();
			}
		});
		dissolveOrLeftRoomDialog.show();
	}

    private void initAnonymousInfo() {
        // Keeps the true name and photo path for later switching, and makes the anonymous name and
        // avatar current. It also fills the picker with both avatars, the true one through
        // avatar50Url.
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        trueName = user.name;
        trueImgUrl = user.photo_path;//用来保存当前登录的真实身份
        sNowImgUrl = anonymousImgURL;//匿名
        sNowName = anonymousName; //当前昵称为匿名
        AnonymousOrTrueHeadImg.setImageURI(Uri.parse(anonymousImgURL));
        anonymousImg.setImageURI(Uri.parse(anonymousImgURL));
        trueImg.setImageURI(Uri.parse(AvatarUrls.avatar50Url(trueImgUrl)));
        trueNameTxt.setText(trueName);
        anonymousNameTxt.setText(anonymousName);
        anonymousNameBtn.setVisibility(View.VISIBLE);
        trueNameBtn.setVisibility(View.GONE);
        isAnonymous = true;
        // Creates a new sender record with anonymous state 1. setNowInfo later edits this same
        // object, so one of the init methods must have run first.
        sNowSendInfo = new  SenderInfo(
                user.long_no,       // 用户ID(长号)
                user.account_id,    // 用户ID(短号)
                user.gender,        // 用户性别
                sNowImgUrl, 		// 头像URL
                sNowName, 			// 用户昵称
                user.vip_flag,      // 是否为Vip用户
                user.vip_type,      // Vip用户类型
                1);                 // 匿名状态(0->否 1->是)
    }

	private void initTrueInfo(){
		// Makes the true name and photo current. sNowImgUrl keeps the raw photo_path, while the
		// header image uses the avatar50Url form.
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		trueName = user.name;
		trueImgUrl = user.photo_path;
		sNowImgUrl = trueImgUrl;
        sNowName = trueName; //当前昵称为真实昵称
		AnonymousOrTrueHeadImg.setImageURI(Uri.parse(AvatarUrls.avatar50Url(trueImgUrl)));
		anonymousImg.setImageURI(Uri.parse(anonymousImgURL));
		trueImg.setImageURI(Uri.parse(AvatarUrls.avatar50Url(trueImgUrl)));
		trueNameTxt.setText(trueName);
		anonymousNameTxt.setText(anonymousName);
		anonymousNameBtn.setVisibility(View.GONE);
		trueNameBtn.setVisibility(View.VISIBLE);
		isAnonymous = false;
        // Same fields as the anonymous record, but with state 0 and the true name and photo.
        sNowSendInfo = new  SenderInfo(
                user.long_no,    // 用户ID(长号)
                user.account_id, // 用户ID(短号)
                user.gender,     // 用户性别
                sNowImgUrl, 	 // 头像URL
                sNowName, 	     // 用户昵称
                user.vip_flag,	 // 是否为Vip用户
                user.vip_type,	 // Vip用户类型
                0);				 // 匿名状态(0->否 1->是)
	}

	/**
	 * The parameter hides the static field, hence the class-qualified writes. It updates the
	 * header, the picker buttons and the shared sender record in place, tells the server through
	 * modifyGroupResource, then recolors the screen and redraws the chat rows.
	 */
	private void setNowInfo(boolean isAnonymous){
		int currentNameStatus = 0;
        if (isAnonymous) {
			AnonymousOrTrueHeadImg.setImageURI(Uri.parse(anonymousImgURL));
            sNowName = anonymousName; //当前昵称为匿名
            sNowImgUrl = anonymousImgURL;//匿名
            anonymousNameBtn.setVisibility(View.VISIBLE);
            trueNameBtn.setVisibility(View.GONE);
            MqGroupChatActivity.isAnonymous = true;
            currentNameStatus = 1;
		} else {
            AnonymousOrTrueHeadImg.setImageURI(Uri.parse(AvatarUrls.avatar50Url(trueImgUrl)));
            sNowName = trueName; //当前昵称为真实昵称
            sNowImgUrl = trueImgUrl; //保存真实图片的URL
            anonymousNameBtn.setVisibility(View.GONE);
			trueNameBtn.setVisibility(View.VISIBLE);
            MqGroupChatActivity.isAnonymous = false;
            currentNameStatus = 0;
		}

		sNowSendInfo.setName(sNowName);
        sNowSendInfo.setPhotopath(sNowImgUrl);
		sNowSendInfo.setIsAnonymous(currentNameStatus);

		MQTTAgent.getInstance().modifyGroupResource(roomIdInt, currentNameStatus, sNowName, sNowImgUrl);
        changeBg();
        chatAdapter.notifyDataSetChanged();
	}

	private void changeToDark(){
		// Used for the anonymous identity: the true name label shows, the anonymous one is hidden,
		// and the send button uses the dark selector. It runs through runOnUiThread because
		// setNowInfo can be reached from the agent callback.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				anonymousNameTxt.setVisibility(View.GONE);
				trueNameTxt.setVisibility(View.VISIBLE);
                sendBtn.setTextColor(getResources().getColorStateList(R.drawable.btn_send_dark_bg_selector));
				sendBtn.setBackgroundResource(R.drawable.btn_send_dark_bg_selector);
			}
		});
	}
	
	private void changeToLight(){
		// The true-identity counterpart: the anonymous name label shows and the send button uses
		// the light selector.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				anonymousNameTxt.setVisibility(View.VISIBLE);
				trueNameTxt.setVisibility(View.GONE);
                sendBtn.setTextColor(getResources().getColorStateList(R.drawable.btn_send_light_bg_selector));
				sendBtn.setBackgroundResource(R.drawable.btn_send_light_bg_selector);
			}
		});
	}

	private void changeBg(){
		// Picks the dark or light look from isAnonymous.
		if (isAnonymous) {
			changeToDark();
		} else {
			changeToLight();
		}
	}
	
	/**
	 * Closes the identity picker, switches to the true identity, and then closes the emoji, option
	 * and more panels and the overlay.
	 */
	private void selectBecomeTrueInfo() {//点击真头像用的方法：
		selectAnonymousOrTureLayout.setVisibility(View.GONE);
		setNowInfo(false);

		if(emojiIconContainer.isShown()){
			iv_emoticons_checked.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
		}
		if(optionView.isShown()){
			optionView.setVisibility(View.GONE);
		}
		if(btnMoreContainer.isShown()){
			btnMoreContainer.setVisibility(View.GONE);
		}
		if(layoutForHideKeyboard.isShown()){
			layoutForHideKeyboard.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors selectBecomeTrueInfo for the anonymous identity; the overlay is not closed here.
	 */
	private void selectBecomeAnonymousInfo(){ //点击匿名时用的方法
		selectAnonymousOrTureLayout.setVisibility(View.GONE);
		setNowInfo(true);

		if(emojiIconContainer.isShown()){
			iv_emoticons_checked.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
		}
		if(optionView.isShown()){
			optionView.setVisibility(View.GONE);
		}
		if(btnMoreContainer.isShown()){
			btnMoreContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Fades the banner in, waits 1 second after the fade-in ends, then fades it out, and the
	 * fade-out hides it. A new call restarts the fade-in, but delayed fade-outs already posted by
	 * earlier calls still run.
	 */
	final void showTopNotification(String message) {
		topNotificationText.setVisibility(View.VISIBLE);
		topNotificationText.setText(message);
		Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in2);
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				topNotificationText.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						topNotificationText.startAnimation(getFadeOutAnim());
					}
				}, 1000);
			}
		});
		topNotificationText.startAnimation(fadeIn);
	}

	/**
	 * Builds a new fade-out on each call. Its end sets the banner to GONE, which
	 * showTopNotification relies on.
	 */
	final Animation getFadeOutAnim() {
		Animation dissolithAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out2);
		dissolithAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				topNotificationText.setVisibility(View.GONE);
			}
		});
		return dissolithAnim;
	}

	private void showEmojiContainer() {
		// Closes the keyboard but keeps focus in the input box, so chosen expressions go into it.
		// It also closes the other panels and flips the emoji icons to the checked state.
		hideKeyboard();
		messageEdit.requestFocus();
		if (optionView.isShown()) {
			optionView.setVisibility(View.GONE);
		}
		if (selectAnonymousOrTureLayout.isShown()) {
			selectAnonymousOrTureLayout.setVisibility(View.GONE);
		}
		
		iv_emoticons_normal.setVisibility(View.GONE);
		iv_emoticons_checked.setVisibility(View.VISIBLE);

		if (btnMoreContainer.isShown()) {
			btnMoreContainer.setVisibility(View.GONE);
		}
		emojiIconContainer.setVisibility(View.VISIBLE);
	}

	private void hideEmojiContainer() {
		// Closes the emoji panel and the other panels and restores the normal icon. Input focus is
		// left as it is.
		hideKeyboard();

		if (optionView.isShown()) {
			optionView.setVisibility(View.GONE);
		}
		if (selectAnonymousOrTureLayout.isShown()) {
			selectAnonymousOrTureLayout.setVisibility(View.GONE);
		}
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.GONE);
		
		if (btnMoreContainer.isShown()) {
			btnMoreContainer.setVisibility(View.GONE);
		}
		emojiIconContainer.setVisibility(View.GONE);
	}

	public void setModeVoice(View view) {
		// Replaces the text row with the press-to-speak button and shows the keyboard toggle. send
		// is hidden, since there is no text to send, and the emoji, more and option panels are
		// closed.
		hideKeyboard();
		edittext_layout.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buttonSetModeKeyboard.setVisibility(View.VISIBLE);
		sendBtn.setVisibility(View.GONE);
		moreBtn.setVisibility(View.VISIBLE);
		buttonPressToSpeak.setVisibility(View.VISIBLE);
		if (emojiIconContainer.isShown()) {
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.GONE);
			emojiIconContainer.setVisibility(View.GONE);
		}
		if (btnMoreContainer.isShown()) {
			btnMoreContainer.setVisibility(View.GONE);
		}
		if (optionView.isShown()) {
			optionView.setVisibility(View.GONE);
		}
	}

	public void setModeKeyboard(View view) {
		// Brings back the text row and focuses it. Like the TextWatcher, it shows send when the
		// box has text and more when it is empty.
		edittext_layout.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		buttonSetModeVoice.setVisibility(View.VISIBLE);
		messageEdit.requestFocus();
		buttonPressToSpeak.setVisibility(View.GONE);
		if (TextUtils.isEmpty(messageEdit.getText())) {
			moreBtn.setVisibility(View.VISIBLE);
			sendBtn.setVisibility(View.GONE);
		} else {
			moreBtn.setVisibility(View.GONE);
			sendBtn.setVisibility(View.VISIBLE);
		}
	}

	private void more() {
		// Toggles the more container after closing the other panels. The overlay is set visible in
		// both branches.
		hideKeyboard();
		messageEdit.clearFocus();
		if(emojiIconContainer.isShown()){
			iv_emoticons_checked.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
		}
		if (optionView.isShown()) {
			optionView.setVisibility(View.GONE);
		}
		if (selectAnonymousOrTureLayout.isShown()) {
			selectAnonymousOrTureLayout.setVisibility(View.GONE);
		}
		if (btnMoreContainer.isShown()) {
			btnMoreContainer.setVisibility(View.GONE);
			layoutForHideKeyboard.setVisibility(View.VISIBLE);//显示黑色蒙板
		} else {
			btnMoreContainer.setVisibility(View.VISIBLE);
			layoutForHideKeyboard.setVisibility(View.VISIBLE);//显示黑色蒙板
		}
	}

	private void hideBtnMoreContainer() {
		// Called after a picture result so the more container closes before the image is sent.
		btnMoreContainer.setVisibility(View.GONE);
	}

	public void refreshChatMessage(List<ChatMsgExt> chatMsgList) {
		// After refreshing the adapter, it auto-scrolls when the last visible row is within the
		// last four rows. For example, with 50 rows, last visible 46 scrolls to row 49, while 45
		// shows the go-to-bottom arrow instead.
		chatAdapter.refreshGroupAdapter(chatMsgList);

		if (chatListview.getCount() != 0) {
			if (chatListview.getLastVisiblePosition() > chatListview.getCount() - 5) {
				chatListview.smoothScrollToPosition(chatListview.getCount() - 1);
			} else {
				goBottomImg.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * 如果是第一次从DB查询数据
		 */
		if (bIsFirstLoadDB) {
			// On the first load it jumps to the last row without animation, hides the arrow and
			// clears the flag, so later loads use the rule above.
			bIsFirstLoadDB = false;
			chatListview.setSelection(chatListview.getCount() - 1);
			goBottomImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared on every press, before checking panels, so the next onDestroy does not post a
		// second leave event. onResume sets it again.
		bIsBroadcastExit = false;
		// Each press closes one panel in this order: options, more, emoji, members. Only when none
		// is open does it leave: it closes the identity picker, posts the leave and refresh
		// events, and finishes.
		if (optionView.isShown()) {
			optionView.setVisibility(View.GONE);
		} else if (btnMoreContainer.isShown()) {
			btnMoreContainer.setVisibility(View.GONE);
		} else if (emojiIconContainer.isShown()) {
			iv_emoticons_checked.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
		} else if (groupMembersLayout.isShown()) {
			goneMembersLayout();
		} else {
			if (selectAnonymousOrTureLayout.isShown()) {
				selectAnonymousOrTureLayout.setVisibility(View.GONE);
			}
			MessageProto$GroupInfoProto$Builder groupInfoBuilder = MessageProto$GroupInfoProto.newBuilder();
			groupInfoBuilder.setRoomId(roomIdInt);
			groupInfoBuilder.setCurrentCount(Integer.parseInt(currentCountStr));
			groupInfoBuilder.setStatus(false);
			groupInfoBuilder.setIsVip(false);
			groupInfoBuilder.setName(roomName);
			groupInfoBuilder.setMaxCount(maxCountInt);
			groupInfoBuilder.setIsOwner(isOwn);
			groupInfoBuilder.setSubject(roomSubject);
			groupInfoBuilder.setOpenfireJID(openfireJID);
			groupInfoBuilder.setOpenfireId(openfireID);
			MessageProto$GroupInfoProto groupInfoProto = groupInfoBuilder.build();
			// Saves the same identity and countdown state that onDestroy saves.
			IndexTabHostActivity.useSavedProfile = isAnonymous;
			IndexTabHostActivity.pendingRoomMode = remainSeconds;
			if (isOwn) {
				EventBus.getDefault().post(
						new MqLeftGroupEvent(groupInfoProto, MqLeftGroupEvent.TYPE.ownerLeft, isCreator, roomPsw));
			} else {
				EventBus.getDefault().post(
						new MqLeftGroupEvent(groupInfoProto, MqLeftGroupEvent.TYPE.occupantLeft, isCreator, roomPsw));
			}
			EventBus.getDefault().post(new MqRefreshGroupListEvent());
			super.onBackPressed();
		}
	}

	private void selectPicFromLocal() {
		hideKeyboard();
		Intent intent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}
	
	private void selectPicFromCamera() {
		hideKeyboard();
		// Requires external storage. The file name is account_id + currentTimeMillis + ".jpg", and
		// the first + adds two numbers; for example, account 42 at 5000 ms gives "5042.jpg".
		if (!EasyUtils.isExitsSdcard()) {
			CustomToast.showMessage(getResources().getString(R.string.no_sdcard_string));
			return;
		}
		cameraFile = new File(PathUtil.getInstance().getImagePath(), DoveboxApp.getInstance().getCurrentUser().account_id + System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The overlay is hidden for every result. Only RESULT_OK sends anything: the camera file
		// if it exists, or the picked URI.
		layoutForHideKeyboard.setVisibility(View.GONE);
		if (resultCode == RESULT_OK) {
			hideBtnMoreContainer();
			if (requestCode == REQUEST_CODE_CAMERA) { //发送照片
				if (cameraFile != null && cameraFile.exists()){
					AppUtils.reportEventWithParam("发送拍照", "Chat_In_Room");
					MqMsgSendHelper.sendGroupImgMsg(cameraFile.getAbsolutePath(),0);
                }
			} else if (requestCode == REQUEST_CODE_LOCAL) { //发送本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						AppUtils.reportEventWithParam("发送图片", "Chat_In_Room");
						sendPicByUri(selectedImage);
					}
				}
			}
		}
	}

	private void sendPicByUri(Uri selectedImage) {
		// Reads the file path from the _data column. A missing row, a missing column or an empty
		// path gives the bad-image toast. A null cursor treats the URI path as a file, which must
		// exist.
		Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
		String st1 = getResources().getString(R.string.msg_bad_image);
		if (cursor != null) {
			boolean hasRow = cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex("_data");
			String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			if (TextUtils.isEmpty(picturePath)) {
				CustomToast.showMessage(st1);
				return;
			}
			MqMsgSendHelper.sendGroupImgMsg(picturePath,0);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				CustomToast.showMessage(st1);
				return;
			}
			MqMsgSendHelper.sendGroupImgMsg(file.getAbsolutePath(),0);
		}
	}

	public ListView getListView() {
		return chatListview;
	}

	private ImageView takePictureIv;
	private ImageView pictureIv;
	private ImageView videoIv;
	private ImageView moraIv;
	private ImageView adventureIv;
	private ImageView redpacketIv;
    
    
	private void loadFromDBDelay(long delay){
		// Each call queues its own LOAD_FROM_DB_FLAG message, so several calls mean several
		// reloads.
		mHandler.sendEmptyMessageDelayed(LOAD_FROM_DB_FLAG, delay);
	}

	/**
	 * EventBus delivers this on the posting thread. The reload runs immediately, with no delay,
	 * for example when the dissolve dialog posts the refresh event.
	 */
	public void onEvent(MqGroupMsgListRefreshEvent event) {
		loadFromDB();
	}

	/**
	 * Static, holding the activity through a WeakReference, so queued delayed messages do not keep
	 * it alive. A message that arrives after the activity has been collected is dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<MqGroupChatActivity> gcActivity;

		public MyHandler(MqGroupChatActivity context) {
			gcActivity = new WeakReference<MqGroupChatActivity>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			final MqGroupChatActivity activity = gcActivity.get();
			String message = "";
			if (activity != null) {
				switch (msg.what) {
					// Deletes the group through the agent and shows the one-button kicked dialog,
					// but only if the window is still there.
					case ME_BE_KICK_OUT:
						MQTTAgent.getInstance().deleteGroup(activity.roomIdInt);
						Dialog dialog = MqDialogForGroupChat.createOneButtonDialog(activity, activity.getString(R.string.me_be_kiek_out_room), activity.roomIdStr);
						activity.showDialog(dialog);
						break;
					case JOIN_FLAG:
	                    message = "欢迎 " +((GroupChatSystemNotice)msg.obj).getUserName()+" 加入房间";
						activity.showTopNotification(message);
						// 成员列表刷新
						LOGGER.debug("有成员进入房间...");
						activity.fetchGroupMemberList();
						break;
					// Deletes the group named in the notice and leaves through onBackPressed.
					case DESTROY_FLAG:
						MQTTAgent.getInstance().deleteGroup(Integer.parseInt(((GroupChatSystemNotice)msg.obj).getRoomId()));
						activity.onBackPressed();
						LOGGER.debug("有成员删除房间...");
						break;
					// Updates the count and shows the name with the someone-left text. For an
					// owner with the member panel open, the expand label becomes unlocked plus
					// locked; for example, 20 and 10 give "30人".
					case LEFT_FLAG:
						LOGGER.debug("有成员退出房间...");
						message = ((GroupChatSystemNotice)msg.obj).getUserName() + activity.getString(R.string.someone_left_room);
						activity.currentCountStr = ((GroupChatSystemNotice)msg.obj).getCurrentCount() + "";
						activity.showTopNotification(message);
						if (activity.isOwn && activity.groupMembersLayout.isShown()) {
							activity.groupMemberExpand.setVisibility(View.VISIBLE);
							int unlocked = DoveboxApp.getInstance().getCurrentUser().unlocked;
							int locked = DoveboxApp.getInstance().getCurrentUser().locked;
							int value = unlocked + locked;
							activity.groupMemberExpand.setText(value + "人");
						}
						// 成员列表刷新
						activity.fetchGroupMemberList();
						break;
					case KICK_OUT_FLAG:
						LOGGER.debug("有成员被踢出房间...");
						long ownId = DoveboxApp.getInstance().getCurrentUser().account_id;
						String groupOwnerNickName = "";
						// The notice shows the anonymous name when the notice is flagged
						// anonymous, and the user name otherwise. The current user sees "您 "
						// before the server text.
						long groupOwnerId = ((GroupChatSystemNotice) msg.obj).getUserId();
						if (((GroupChatSystemNotice)msg.obj).getIsAnonymous() == true) {
							groupOwnerNickName = ((GroupChatSystemNotice) msg.obj).getAnonymousName();
						} else {
							groupOwnerNickName = ((GroupChatSystemNotice) msg.obj).getUserName();
						}
						String kikedOutMsgContent = ((GroupChatSystemNotice) msg.obj).getServerMsg();
						if (ownId == groupOwnerId) {
							message = "您 " + kikedOutMsgContent;
							activity.showTopNotification(message);
						} else {
							message = groupOwnerNickName + kikedOutMsgContent;
							activity.showTopNotification(message);
						}

						// Element [1] of the server message split on "-" is used, so the message
						// must contain at least one "-".
						String stringArray[] = ((GroupChatSystemNotice)msg.obj).getServerMsg().split("-");
						long userId = ((GroupChatSystemNotice)msg.obj).getUserId();
						if(userId != DoveboxApp.getInstance().getCurrentUser().account_id){
							message = ((GroupChatSystemNotice)msg.obj).getUserName() + "(ID:" + ((GroupChatSystemNotice)msg.obj).getUserId() + ") " + stringArray[1];
							activity.showTopNotification(message);
						} else{
							message = "你 " + stringArray[1];
						}
						CustomToast.showMessage(message);
						final long kickOwnId = ((GroupChatSystemNotice)msg.obj).getUserId();
						final String messageTemp = ((GroupChatSystemNotice)msg.obj).getUserName() + "(ID:" + ((GroupChatSystemNotice)msg.obj).getUserId() + ") " + stringArray[1];
						activity.currentCountStr = ((GroupChatSystemNotice)msg.obj).getCurrentCount() + "";
						// Searches memberBeanList for the current user. When found and the
						// notice's userId is someone else, it shows messageTemp in a dialog and
						// calls onBackPressed. A member list is then requested.
						for (int i = 0; i < activity.memberBeanList.size(); i++) {// 如果踢人的人是自己的话，不进行提示“你已经被踢“
							MessageProto$GroupUserProto user = activity.memberBeanList.get(i);
							if ((user.getUserId() == DoveboxApp.getInstance().getCurrentUser().account_id) && (kickOwnId != DoveboxApp.getInstance().getCurrentUser().account_id)) {
								DialogUtil.createDialog(activity, activity.getString(R.string.remind),
										messageTemp, R.drawable.icon_longbi,
										activity.getString(R.string.ok), new MQCallBack() {
											@Override
											public void execute() {
											}
										}, null).show();
								activity.onBackPressed();
								break;
							}
						}
						LOGGER.debug("fetch all members...");
						activity.fetchGroupMemberList();
						break;
					case MEMBER_LIST_FLAG:
						// Copies the staged list into the display list and attaches a new adapter,
						// on the main thread.
						activity.memberBeanList.clear();
						activity.memberBeanList.addAll(activity.memberBeanListTemp);
						// 成员列表隐藏或显示处理
						activity.memberAdatper = new MqGroupUserListAdapter(activity);
						activity.memberAdatper.reflashData(activity.memberBeanList);
						activity.groupMemberListView.setAdapter(activity.memberAdatper);
						break;
					case CONNECTION_STATE:
						msg.getData();
						break;
					case CHANGE_NICK_NAME:
						// 判断是否是本人的昵称修改
						long tempUserId = ((GroupChatSystemNotice)msg.obj).getUserId();
						// Only the current user's own rename updates the anonymous label and
						// field, which setNowInfo reads next time.
						if(tempUserId == activity.myAccountId){
							String tempAnonymousName = ((GroupChatSystemNotice)msg.obj).getAnonymousName();
							activity.anonymousNameTxt.setText(tempAnonymousName);
							activity.anonymousName = tempAnonymousName;
						}
						LOGGER.debug("有成员昵称被修改...");
						// 成员列表刷新
						activity.fetchGroupMemberList();
						break;
					case ROOM_CAPASITY_EXPAND:
						// queryData sends the expansion request, and whenExpandMembersOk applies
						// the returned locked and unlocked values.
						activity.queryData();
						break;
					case LOAD_FROM_DB_FLAG:
						activity.loadFromDB();
						break;
					case UPDATE_SUBJECT_FLAG:
						// Only the scrolling text changes; the roomSubject field keeps its old
						// value.
						activity.roomSubjectMsg.setText("入群通知:" + ((GroupChatSystemNotice)msg.obj).getServerMsg());
						break;
					case UPDATE_GROUP_NAME_FLAG:
						final String modifyGroupNameMsg = ((GroupChatSystemNotice)msg.obj).getServerMsg();
						// roomName is updated too, so the leave event carries the new name.
						activity.roomName = modifyGroupNameMsg;
						activity.nameTv.setText(activity.roomName);
						MqUnreadUtil.getUnitInstance().setNotifyRoomGroup(false);
						break;
					case CHANGE_VOLUMN:
						// Forwards the volume in arg1 for the message currently playing, if one is
						// set.
						if (null != activity.playMsgId) {
                            MqMsgSendHelper.notifySpeakingVolum(msg.arg1, activity.playMsgId);
                        }
						break;
				}
			}
		}
	}

	private void queryGroupInfoDelay(final long delay) {
		// Sleeps on an executor thread, then asks for group info. The lock is the Runnable itself,
		// a new object on each call, so separate calls do not wait for each other. An interrupt
		// ends the sleep early, and the query is still sent.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					MQTTAgent.getInstance().queryGroupInfo(roomIdInt);
				}
			}
		});
	}
	
	private void showMemberExpandDialog(String message) {
		// Confirming sends the expansion request and closes the dialog.
		mDialog = DialogUtil.createDialog(this, getString(R.string.remind), message,
				R.drawable.icon_longbi, getString(R.string.ok), new MQCallBack() {
					@Override
					public void execute() {
						queryData();
						mDialog.dismiss();
					}
				}, null);
		mDialog.show();

	}

	final void queryData() {
		// Retrofit runs these callbacks on the main thread. A network failure or an empty body
		// shows the server error toast.
		NyxApiClient.getInstance().applyRoomMemberExpand(roomIdStr).enqueue(new Callback<ChatRoomMemberApplyRespone>() {

			@Override
			public void onFailure(Call<ChatRoomMemberApplyRespone> call, Throwable t) {
				CustomToast.showMessage(R.string.server_internal_error);
			}

			@Override
			public void onResponse(Call<ChatRoomMemberApplyRespone> call,
					Response<ChatRoomMemberApplyRespone> response) {
				if (response.body() == null) {
					CustomToast.showMessage(R.string.server_internal_error);
					return;
				}
				whenExpandMembersOk(response.body());
			}
		});

	}

	final void whenExpandMembersOk(ChatRoomMemberApplyRespone body) {
		Log.e("199", "code:" + body.code + "data=" + body.data);
		// Only a success code with data is applied. It caches locked, unlocked and desc on the
		// current user, and unlocked == 100 hides the expand label.
		if (body.code == ResponseCode.NYX_CODE_SUCCESS && body.data != null) {
			int locked = body.data.locked;
			int unlocked = body.data.unlocked;
			String desc = body.data.desc;
			if (DoveboxApp.getInstance().getCurrentUser() != null) {
				DoveboxApp.getInstance().getCurrentUser().locked = locked;
				DoveboxApp.getInstance().getCurrentUser().unlocked = unlocked;
				DoveboxApp.getInstance().getCurrentUser().desc =  desc;
			}
			if (unlocked == 100) { // unlocked 为 100 时不再显示扩张按钮
				groupMemberExpand.setVisibility(View.GONE);
			} else {
				groupMemberExpand.setText(locked + "人");
			}

			// Capacity becomes the unlocked value; for example, 30 gives maxCountInt 30 and
			// maxCountStr "30". The member panel is redrawn when visible.
			maxCountInt = unlocked;
			maxCountStr = "" + unlocked;
			if (groupMembersLayout.isShown()) {
                //刷新群成员列表
                Message message = new Message();
                message.what = MEMBER_LIST_FLAG;
                mHandler.sendMessage(message);
			}
		} else if (body.code == ResponseCode.HAVE_NO_MONEY) {
			showRechargeDialog();
		} else {
			CustomToast.showMessage(R.string.server_internal_error);
		}
	}

	private void showRechargeDialog() {
		// Confirming leaves the room and posts a sticky ChangeTabHostEvent(2), so a subscriber
		// that registers later still receives it.
		mDialog = DialogUtil.createDialog(this, getString(R.string.remind), 
				getString(R.string.whether_recharge), R.drawable.icon_longbi,
				getString(R.string.recharge), new MQCallBack() {
					@Override
					public void execute() {
						onBackPressed();
						EventBus.getDefault().postSticky(new ChangeTabHostEvent(2));
						mDialog.dismiss();
					}
				}, null);
		mDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms the leave broadcast, so a destroy that follows without a back press still posts
		// the leave event.
		bIsBroadcastExit = true;
	}

}

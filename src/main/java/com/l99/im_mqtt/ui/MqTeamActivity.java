/*
 * Runs the chat screen for one team chat over MQTT: it reads the team's messages from a local
 * database, sorts and filters them, and passes them to an adapter shown in an XRecyclerView, while
 * the bottom bar sends text, voice, pictures, emoji, games and red packets. MQTT callbacks
 * (onMsgArrived, onMsgSend, onConnect, onDisconnect) and an EventBus event feed back into the same
 * list, mostly by posting codes to uiHandler, which reloads from the database or shows banners and
 * dialogs. Every load path rebuilds mChatMsgList and ends in msgFilterAndRefresh, while
 * mReachBottom, bIsFirstLoadDB and the unread counter decide scrolling and the badge. Static
 * fields hold the open room id and the identity (real or anonymous) used for sending. onCreate
 * must read the intent's TeamInfo before anything uses teamInfo, and onDestroy undoes the listener
 * and EventBus registrations made in onCreate.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.ExpressionPanel;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.audio.PressToSpeakListen;
import com.l99.im_mqtt.audio.VoiceRecordCallBack;
import com.l99.im_mqtt.audio.VoiceRecorder;
import com.l99.im_mqtt.bean.AdRespone;
import com.l99.im_mqtt.bean.RefreshTeamListEvent;
import com.l99.im_mqtt.body.AdPrepareMessageBody;
import com.l99.im_mqtt.body.AdResultMessageBody;
import com.l99.im_mqtt.body.MoraResultMessageBody;
import com.l99.im_mqtt.body.RedPacketOpenMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.event.MqGroupMsgListRefreshEvent;
import com.l99.im_mqtt.utils.CreateAdventureGameUtil;
import com.l99.im_mqtt.utils.CreateMoraGameUtil;
import com.l99.im_mqtt.utils.EasyUtils;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.im_mqtt.widgetui.PasteEditText;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.AppConstants;
import com.l99.widget.ArcAvatarImageView;
import com.l99.widget.CustomToast;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.TeamDynamic;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.GroupChatSystemNotice;
import com.calmeto.mqttsdk.entity.TeamNotify;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.ChatMsgComparator;
import com.calmeto.mqttsdk.utils.Null;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MqTeamActivity extends Activity implements View.OnClickListener, MQTTMessageListener,
        XRecyclerView.LoadingListener {


    /**
     * Message.what codes for uiHandler. onMsgArrived, processTeamDynamic, loadFromDBDelay and
     * refreshChatMessage post them, so the matching work runs on the handler's looper, which is
     * the thread that built the activity.
     */
    private static final int JOIN_FLAG = 0;
    private static final int LEFT_FLAG = 1;
    private static final int KICK_OUT_FLAG = 2;
    private static final int ME_BE_KICK_OUT = 3;
    private static final int DESTROY_FLAG = 4;
    private static final int UPDATE_TEAM_INFO = 5;
    private static final int CHANGE_NICK_NAME = 7;
    private static final int LOAD_FROM_DB_FLAG = 9;
    private static final int UPDATE_SUBJECT_FLAG = 10;
    private static final int UPDATE_GROUP_NAME_FLAG = 11;
    private static final int SCROLL_TO_BOTTOM = 12;
    private static final int CAN_ANONYMOUS = 13;//群主开启匿名模式
    private static final int CAN_NOT_ANONYMOUS = 14;//群主关闭匿名模式
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. Both
     * team-info codes close this screen through onBackPressed when the result is RESULT_OK.
     */
    public static final int REQUEST_CODE_CAMERA = 111;
    public static final int REQUEST_CODE_LOCAL = 19;
    public static final int REQUEST_CODE_MANAGE_TEAM_INFO = 10002;
    public static final int REQUEST_CODE_MEMBER_TEAM_INFO = 10001;
    public static final String TYPE = "type";
    /**
     * Id of the open team. It is set from TeamInfo in getIntentExtra and again when an
     * updateTeamInfo notice arrives, and onCreate passes it to MQTTAgent.setCurrentGroupId. Being
     * static, it is shared by every instance, so the most recently created screen decides its
     * value.
     */
    public static int roomIdInt;
    /**
     * The class initializer reads this once, and onCreate reads it again so each new screen uses
     * the current user. msgFilterAndRefresh compares it against red-packet and guessing-game
     * participants, and getIntentExtra compares it against the team creator.
     */
    public static long myAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;
    /**
     * sNowName, sNowImgUrl and sNowSendInfo hold the identity used when sending: real or anonymous
     * name, avatar URL and flag. initTrueInfo or initAnonymousInfo fill them, and setNowInfo
     * updates them in place.
     */
    public static String sNowName;
    public static String sNowImgUrl;
    public static SenderInfo sNowSendInfo;
    /**
     * True while the user speaks anonymously. It drives the dark theme in changeBg, is passed to
     * the game dialogs, and is checked when the host turns anonymous mode off.
     */
    public static boolean isAnonymous = false;
    public String playMsgId;
    TeamInfo teamInfo;
    /**
     * Set only when myAccountId equals the team's creator UId. On team_info_btn it chooses the
     * manage screen over the read-only info screen, and it sets the button label.
     */
    private boolean isCeartor;
    RelativeLayout topBarLayout;
    LinearLayout bottomLayout;
    View bottomLayoutLine;
    View bottom_layout_divider_line;
    View topLayoutLine;
    TextView nameTv;
    TextView teamInfoBtn;
    RadioButton mSelectSmile, mSelectEmoji;
    TextView topNotificationText;
    ImageView goBottomImg;
    ImageView iv_emoticons_normal;//样式变换
    ImageView iv_emoticons_checked;   //样式变换
    PasteEditText messageEdit;
    Resources res;
    Button moreBtn;//加号按钮
    private View recordingContainer;
    private TextView recordingCountDownText;//倒计时
    private TextView recordingHint;
    private ImageView micImage;//声音波动
    Button sendBtn;
    LinearLayout btnMoreContainer;//图片、视频
    private ImageView pictureIv;//图片按钮
    private ImageView videoIv;//录像按钮
    private ImageView takePictureIv;//拍照按钮
    ViewPager expressionViewpager;//表情ViewPager
    private LinearLayout mDotsLl;
    private int mExpressionPages = 0;
    ImageView[] mDots;
    int mCurrentIndex = 0;
    LinearLayout optionView;
    LinearLayout selectAnonymousOrTureLayout;//点击头像弹出框布局
    private ArcAvatarImageView AnonymousOrTrueHeadImg;//底部点击头像选择匿名还是真实用户
    private TextView anonymousNameTxt;
    private TextView trueNameTxt;
    private String anonymousImgURL;
    private String anonymousName;
    private ImageView anonymousImg;
    private String trueImgUrl;
    private String trueName;
    private ImageView trueImg;
    private Button anonymousNameBtn;
    private Button trueNameBtn;
    View buttonPressToSpeak;//按住说话按钮
    RelativeLayout edittext_layout;//输入框
    View buttonSetModeKeyboard;
    View buttonSetModeVoice;
    RelativeLayout emojiIconContainer;//表情
    private ImageLoader2 pImageLoad = ImageLoader2.getInstance();
    private InputMethodManager manager;//输入法管理
    private ImageView adventureIv;
    private ImageView redpacketIv;
    /**
     * Stays true until the first refreshChatMessage. While it is true, a trailing adventure
     * message is removed without opening any dialog, and the first refresh forces a scroll to the
     * bottom.
     */
    private boolean bIsFirstLoadDB = true;
    private String logTag = "mqtt";
    private ImageView moraIv;//猜拳
    private Context context = this;
    RelativeLayout layoutForHideKeyboard;
    private File cameraFile;
    private Dialog roomNoteDialog;
    View adventureAcceptView;
    LinearLayout backLinear;
    XRecyclerView xRecyclerView;
    /**
     * Runs posted work on the UI thread. Each case casts msg.obj to the notice type that
     * onMsgArrived stored for that code.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Join, leave and kick notices all carry a JoinLeftKickTeam whose memberName is
                // shown in the fading top banner.
                case JOIN_FLAG:
                    TeamNotify.JoinLeftKickTeam joinTeam = (TeamNotify.JoinLeftKickTeam) msg.obj;
                    showTopNotification(joinTeam.memberName + " 加入群组");
                    break;
                case LEFT_FLAG:
                    TeamNotify.JoinLeftKickTeam leftTeam = (TeamNotify.JoinLeftKickTeam) msg.obj;
                    showTopNotification(leftTeam.memberName + " 退出群组");
                    break;
                case KICK_OUT_FLAG:
                    TeamNotify.JoinLeftKickTeam kickJoinLeftTeam = (TeamNotify.JoinLeftKickTeam) msg.obj;
                    showTopNotification(kickJoinLeftTeam.memberName + " 被踢出群组");
                    break;
                // A dialog appears only when the kicked UID is the current account, so a
                // meBeKickOut notice naming another member shows nothing here.
                case ME_BE_KICK_OUT:
                    TeamNotify.MeBeKickOut meBeKickOutTeam = (TeamNotify.MeBeKickOut) msg.obj;
                    if (meBeKickOutTeam.memberUID == DoveboxApp.getInstance().getCurrentUser().account_id) {
                        Dialog diaLog = MqDialogForGroupChat.createOneButtonDialog(
                                activity, getResources().getString(R.string.me_be_kiek_out_team)
                                , teamInfo.getTeamId() + "");
                        showDialog(diaLog);
                    }
                    break;
                // Destroying the team always shows a one-button dialog carrying the team id,
                // whoever is viewing.
                case DESTROY_FLAG:
                    TeamNotify.TeamBeDestory TeamBeDestory = (TeamNotify.TeamBeDestory) msg.obj;
                    String destroyInfo = res.getString(R.string.team_be_destroyed);
                    Dialog diaLog = MqDialogForGroupChat.createOneButtonDialog(
                            activity, destroyInfo, teamInfo.getTeamId() + "");
                    showDialog(diaLog);
                    break;
                // Nothing to do here, because onMsgArrived already replaced teamInfo, roomIdInt
                // and the title before posting this code.
                case UPDATE_TEAM_INFO:
                    break;
                case CHANGE_NICK_NAME:
                    GroupChatSystemNotice specialNot = (GroupChatSystemNotice) msg.obj;
                    showTopNotification(specialNot.getMsg());
                    break;
                // Posted by loadFromDBDelay. Passing null makes loadNewMsgFromDB fetch newer rows
                // rather than refresh the state of one message.
                case LOAD_FROM_DB_FLAG:
                    loadNewMsgFromDB(null);
                    break;
                case UPDATE_SUBJECT_FLAG:
                    break;
                case UPDATE_GROUP_NAME_FLAG:
                    break;
                case SCROLL_TO_BOTTOM:
                    scrollToBottom();
                    break;
                case CAN_ANONYMOUS:
                    CustomToast.showMessage("群主开启匿名模式");
                    break;
                // When the host turns anonymous mode off while this user is anonymous, the screen
                // switches back to the real identity. setNowInfo then reports that change through
                // modifyGroupResource.
                case CAN_NOT_ANONYMOUS:
                    CustomToast.showMessage("群主关闭匿名模式");
                    if (isAnonymous) {//自己是匿名模式，需要发布false，并上传userinfo
                        selectBecomeTrueInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Creates the counting callback only once, so repeated idle-away-from-bottom scrolls keep the
     * running total. loadNewMsgFromDB reports each batch size: a batch of 3 adds 3, while a batch
     * of 0 still adds 1, so the badge never stays unchanged after a reported arrival. The badge is
     * redrawn through runOnUiThread because the count can change on any thread.
     */
    final void startUnreadNewMsgListen() {
        if (mMsgCallBack == null) {
            mMsgCallBack = new NewMsgCallBack() {

                @Override
                public void incomingNewMsg(int msgCount) {
                    if (msgCount <= 0) {
                        mUnreadNewMsgCount += 1;
                    } else {
                        mUnreadNewMsgCount += msgCount;
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mViewMsgCount.setVisibility(View.VISIBLE);
                            mViewMsgCount.setText(String.valueOf(mUnreadNewMsgCount));
                        }
                    });
                }
            };
        }
    }
    /**
     * Hides and clears the badge, resets the count to zero and drops the callback, so later loads
     * stop counting until startUnreadNewMsgListen runs again. The scroll listener calls this when
     * the list settles at the bottom.
     */
    final void stopUnreadNewMsgListen() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mViewMsgCount.setVisibility(View.INVISIBLE);
                mViewMsgCount.setText("");
            }
        });
        mUnreadNewMsgCount = 0;
        mMsgCallBack = null;
    }
    TextView mViewMsgCount;
    int mUnreadNewMsgCount;
    private NewMsgCallBack mMsgCallBack;
    private MqTeamMsgAdapter mMsgAdapter;
    private List<ChatMsg> mChatMsgList = new ArrayList<ChatMsg>();
    /**
     * Recomputed before each load. When it is true, refreshChatMessage posts SCROLL_TO_BOTTOM
     * after the adapter update. History loads set it to false so older messages do not yank the
     * view away.
     */
    private boolean mReachBottom = true;
    MqTeamActivity activity = this;

    /**
     * Receives the size of each batch of newly loaded messages while the user is scrolled away
     * from the bottom.
     */
    interface NewMsgCallBack {
        void incomingNewMsg(int msgCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static initializer ran only once per process, so the current user is read again for
        // this instance before getIntentExtra compares it with the creator id.
        myAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;
        // Marks the agent as being in a team chat. onMsgSend accepts events when this flag is set
        // even if the temp id is 0, and onDestroy clears it again.
        MQTTAgent.getInstance().setIsTeamChat(true);
        MQTTAgent.getInstance().registerMsgListener(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_team);
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before setCurrentGroupId and initData, because both depend on roomIdInt and
        // teamInfo being filled from the intent.
        getIntentExtra();
        MQTTAgent.getInstance().setCurrentGroupId(roomIdInt);
        res = getResources();
        // initView must come first: initData, initTrueInfo and changeBg all use the views it looks
        // up.
        initView();
        initData();
        // Every new screen starts with the real identity, resetting any isAnonymous left by an
        // earlier screen, so the changeBg call that follows applies the light theme.
        initTrueInfo();
        changeBg();
        // The first database load. Its refresh clears bIsFirstLoadDB and scrolls to the bottom,
        // and the arrow is then hidden in case a scroll callback showed it.
        initLoadFromDB();
        goBottomImg.setVisibility(View.GONE);
    }

    /**
     * Reads the serialized TeamInfo from the extras. isCeartor is only ever raised to true here;
     * otherwise it keeps its default of false.
     */
    private void getIntentExtra() {
        Bundle tempBundle = this.getIntent().getExtras();
        if (tempBundle != null) {
            teamInfo = (TeamInfo) tempBundle.getSerializable(MqParamsUtil.TEAM_INFO);
            roomIdInt = teamInfo.getTeamId();
            if (myAccountId == teamInfo.getCreatorUId()) {
                isCeartor = true;
            }
        }
    }

    /**
     * Looks up the views and sends most clicks to onClick. It also installs the listeners that
     * keep the bottom panels mutually exclusive.
     */
    private void initView() {
        mViewMsgCount = (TextView) findViewById(R.id.tv_newmsg_count);
        topBarLayout = (RelativeLayout) findViewById(R.id.top_bar);
        bottomLayout = (LinearLayout) findViewById(R.id.bar_bottom);

        bottomLayoutLine = findViewById(R.id.bar_bottom_line);
        bottom_layout_divider_line = findViewById(R.id.bottom_layout_divider_line);
        topLayoutLine = findViewById(R.id.top_bar_line);
        adventureAcceptView = findViewById(R.id.adventure);
        nameTv = (TextView) findViewById(R.id.name);

        TextView clearChatMsgTxt = (TextView) findViewById(R.id.text_clear_chat_msg);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_btn_txt);
        teamInfoBtn = (TextView) findViewById(R.id.team_info_btn);
        anonymousNameTxt = (TextView) findViewById(R.id.group_anonymous_name);
        trueNameTxt = (TextView) findViewById(R.id.group_true_name);
        RelativeLayout showAnonymousNamelayout = (RelativeLayout) findViewById(R.id.show_anonymous_name_layout);//选择匿名布局
        RelativeLayout showTrueNamelayout = (RelativeLayout) findViewById(R.id.show_true_name_layout);//选择真实姓名布局
        anonymousNameBtn = (Button) findViewById(R.id.group_anonymous_name_btn);
        trueNameBtn = (Button) findViewById(R.id.group_true_name_btn);
        showAnonymousNamelayout.setOnClickListener(this);
        showTrueNamelayout.setOnClickListener(this);
        teamInfoBtn.setOnClickListener(this);

        clearChatMsgTxt.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        backLinear = (LinearLayout) findViewById(R.id.commom_back_btn);
        backLinear.setOnClickListener(this);
        layoutForHideKeyboard = (RelativeLayout) findViewById(R.id.layout_back_hide_keyboard);
        layoutForHideKeyboard.setOnClickListener(this);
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
        AnonymousOrTrueHeadImg = (ArcAvatarImageView) findViewById(R.id.head_img_anonymous_ture);
        AnonymousOrTrueHeadImg.setOnClickListener(this);
        trueImg = (ImageView) findViewById(R.id.group_true_img);
        trueImg.setOnClickListener(this);
        anonymousImg = (ImageView) findViewById(R.id.group_anonymous_img);
        xRecyclerView = (XRecyclerView) findViewById(R.id.msg_recyclerView);
        messageEdit = (PasteEditText) findViewById(R.id.et_sendmessage);
        messageEdit.setOnClickListener(this);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        mSelectSmile = (RadioButton) findViewById(R.id.select_smile);
        mSelectEmoji = (RadioButton) findViewById(R.id.select_emoji);
        // Expression pages 0 and 1 belong to the smile tab and pages 2 and up to the emoji tab,
        // matching onPageSelected. Checking smile jumps to page 0 only when the pager is on an
        // emoji page.
        mSelectSmile.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (expressionViewpager.getCurrentItem() > 1) {
                        expressionViewpager.setCurrentItem(0);
                    }
                }
            }
        });
        // Checking emoji jumps to page 2, the first emoji page, only when the pager is still on a
        // smile page.
        mSelectEmoji.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (expressionViewpager.getCurrentItem() < 2) {
                        expressionViewpager.setCurrentItem(2);
                    }
                }
            }
        });
        // This fires the smile listener, but the pager is on page 0, so no page change happens.
        mSelectSmile.setChecked(true);

        buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        buttonSetModeKeyboard.setOnClickListener(this);
        buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        buttonSetModeVoice.setOnClickListener(this);
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        iv_emoticons_normal.setOnClickListener(this);
        iv_emoticons_checked.setOnClickListener(this);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);

        RelativeLayout optionLayout = (RelativeLayout) findViewById(R.id.optionRel);
        optionLayout.setOnClickListener(this);
        selectAnonymousOrTureLayout = (LinearLayout) findViewById(R.id.select_anonymous_true_layout);

        optionView = (LinearLayout) findViewById(R.id.ll_optionView);
        edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);

        buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        buttonPressToSpeak.setOnClickListener(this);
        recordingContainer = findViewById(R.id.recording_container);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        recordingCountDownText = (TextView) findViewById(R.id.text_recording_count_down);
        micImage = (ImageView) findViewById(R.id.mic_image);
        topNotificationText = (TextView) findViewById(R.id.text_top_notification);

        moraIv = (ImageView) findViewById(R.id.btn_mora);
        moraIv.setOnClickListener(this);

        adventureIv = (ImageView) findViewById(R.id.btn_adventure);
        adventureIv.setOnClickListener(this);

        redpacketIv = (ImageView) findViewById(R.id.btn_redpacket);
        redpacketIv.setOnClickListener(this);

        emojiIconContainer = (RelativeLayout) findViewById(R.id.ll_emoji_container);
        mDotsLl = (LinearLayout) findViewById(R.id.dots_l1);
        btnMoreContainer = (LinearLayout) findViewById(R.id.ll_btn_more_container);
        // IME_NULL is reported for the enter key. Sending through performClick runs the same gag,
        // sensitive-word and empty checks as tapping the send button.
        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bHandled = false;
                if (actionId == EditorInfo.IME_NULL) {
                    sendBtn.performClick();
                    bHandled = true;
                }
                return bHandled;
            }
        });
        // Non-empty text shows the send button in place of the more button, and clearing the text
        // swaps them back.
        messageEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    moreBtn.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Gaining focus while the input method is active closes the emoji, option, more and
        // identity panels and shows the tap-to-dismiss overlay. Losing focus removes that overlay.
        messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager.isActive()) {
                        iv_emoticons_checked.setVisibility(View.GONE);
                        iv_emoticons_normal.setVisibility(View.VISIBLE);
                        emojiIconContainer.setVisibility(View.GONE);
                        optionView.setVisibility(View.GONE);
                        btnMoreContainer.setVisibility(View.GONE);
                        selectAnonymousOrTureLayout.setVisibility(View.GONE);
                        layoutForHideKeyboard.setVisibility(View.VISIBLE);
                    }
                } else {
                    edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
                    layoutForHideKeyboard.setVisibility(View.GONE);
                }
            }
        });
        goBottomImg = (ImageView) findViewById(R.id.iv_go_bottom);
        goBottomImg.setOnClickListener(this);
        setScrollListener();
        // When the list shrinks or grows, for example when the keyboard opens, it jumps to the
        // newest message.
        xRecyclerView.setOnSizeChangeListener(new XRecyclerView.OnSizeChangeListener() {
            @Override
            public void onSizeChange() {
                scrollToBottom();
            }
        });
    }

    /**
     * Fills the title and button label, loads the stored anonymous name and avatar (both default
     * to an empty string), and creates the adapter and expression pages. The order matters: the
     * page count from buildPages must be known before initDots creates the dots.
     */
    private void initData() {
        nameTv.setText(teamInfo.getTeamName());
        setIsCeartor(isCeartor);
        anonymousImgURL = PrefsHelper.getString(AppConstants.anonyAvatar, "");
        anonymousName = PrefsHelper.getString(AppConstants.anonyName, "");
        RecyclerViewUtil
                .initRecyclerView(this, xRecyclerView, RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, 1, 1);
        mMsgAdapter = new MqTeamMsgAdapter(this);
        xRecyclerView.setAdapter(mMsgAdapter);
        xRecyclerView.setLoadingListener(this);
        ExpressionPanel builder = new ExpressionPanel(this, expressionViewpager, messageEdit);
        builder.buildPages();
        mExpressionPages = builder.getPageCount();
        initDots();
        // Swaps the selected dot image and then shows only the dots of the active tab: indexes 0
        // and 1 for smile, 2 to 4 for emoji. Indexes 0 to 4 are set directly, so this relies on
        // the panel building at least five pages.
        expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mDots[mCurrentIndex].setImageResource(R.drawable.point_n);
                mCurrentIndex = position;
                mDots[mCurrentIndex].setImageResource(R.drawable.point_p);
                if (position <= 1) {
                    if (!mSelectSmile.isChecked()) {
                        mSelectSmile.setChecked(true);
                    }
                    mDots[0].setVisibility(View.VISIBLE);

                    mDots[1].setVisibility(View.VISIBLE);

                    mDots[2].setVisibility(View.GONE);

                    mDots[3].setVisibility(View.GONE);

                    mDots[4].setVisibility(View.GONE);
                } else if (position >= 2) {
                    if (!mSelectEmoji.isChecked()) {
                        mSelectEmoji.setChecked(true);
                    }
                    mDots[0].setVisibility(View.GONE);

                    mDots[1].setVisibility(View.GONE);

                    mDots[2].setVisibility(View.VISIBLE);

                    mDots[3].setVisibility(View.VISIBLE);

                    mDots[4].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The recorder drives the mic image, hint and countdown. When the press-to-speak touch
        // listener finishes a recording, the callback sends it as a group audio message with its
        // path and length in seconds or units the recorder chose.
        VoiceRecorder voiceRecorder = new VoiceRecorder(micImage, recordingHint, recordingCountDownText,
                buttonPressToSpeak);

        buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen(voiceRecorder, recordingHint, recordingContainer,
                new VoiceRecordCallBack() {
                    public void sendVoiceMsg(String voicePath, int voiceTimeLength) {
                        MqMsgSendHelper.sendGroupAudioMsg(voicePath, voiceTimeLength, 0);
                        AppUtils.reportEventWithParam("发送语音","Chat_In_Room");
                    };
                }));
    }

    /**
     * Pull-to-refresh loads up to 20 older messages. The database read is synchronous, so the
     * header can be completed right after it.
     */
    @Override
    public void onRefresh() {
        this.loadHistoryMsgFromDB();
        xRecyclerView.refreshComplete();
        xRecyclerView.startRefreshTimeCount();
    }

    /**
     * Nothing loads at the bottom, since newer messages arrive through the MQTT callbacks.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Stores the flag and sets the team button label (manage for the creator, look for others)
     * through runOnUiThread, which runs at once when the caller is already on the UI thread.
     */
    private void setIsCeartor(boolean isCreator) {
        if (isCreator) {
            isCeartor = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    teamInfoBtn.setText(getString(R.string.team_info_manage));
                }
            });
        } else {
            isCeartor = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    teamInfoBtn.setText(getString(R.string.team_info_look));
                }
            });
        }
    }

    /**
     * Creates and shows the room note dialog with the anonymous name and avatar, but only when no
     * earlier note dialog is still showing, so repeated calls never stack dialogs.
     */
    private void createGroupNoteDialog() {
        if (roomNoteDialog == null || !roomNoteDialog.isShowing()) {
            roomNoteDialog = MqDialogForGroupChat.createGroupRoomNote(activity,
                    anonymousName, anonymousImgURL);
            roomNoteDialog.show();
        }
    }
    //设置滑动监听
    private void setScrollListener() {
        xRecyclerView.scrollCallBack = new XRecyclerView.ScrollCallBack() {
            @Override
            public void onScrollStateChanged(int scrollState) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (xRecyclerView.isReachBottom()) {
                        goBottomImg.setVisibility(View.GONE);
                        stopUnreadNewMsgListen();
                    } else {
                        goBottomImg.setVisibility(View.VISIBLE);
                        startUnreadNewMsgListen();
                    }
                }
            }
        };
    }

    /**
     * Builds one dot per expression page. The dot at mCurrentIndex (0 at start) is selected, and
     * every dot after the first gets a 10-pixel left margin. Dots from index 2 start hidden
     * because the smile tab is selected first. With zero pages nothing is built and mDots stays
     * null.
     */
    private void initDots() {
        if (mExpressionPages != 0) {
            mDots = new ImageView[mExpressionPages];
            ImageView dot;
            for (int i = 0; i < mExpressionPages; i++) {
                dot = new ImageView(this);
                if (i == mCurrentIndex) {
                    dot.setImageResource(R.drawable.point_p);
                } else {
                    dot.setImageResource(R.drawable.point_n);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    layoutParams.setMargins(10, 0, 0, 0);
                }
                mDots[i] = dot;
                if (i >= 2) {
                    mDots[i].setVisibility(View.GONE);
                }
                mDotsLl.addView(dot, layoutParams);
            }
        }
    }

    /**
     * A single dispatcher for every clickable view wired in initView. The voice, emoji and send
     * cases first refuse muted users (gag_flag) with a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commom_back_btn:
                onBackPressed();
                break;
            case R.id.btn_set_mode_voice:
                if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                    CustomToast.showMessage(getString(R.string.forbid_talk));
                    break;
                }
                setModeVoice(buttonSetModeVoice);
                break;
            case R.id.btn_set_mode_keyboard:
                setModeKeyboard(buttonSetModeKeyboard);
                break;
            case R.id.et_sendmessage:
                edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);

                if (btnMoreContainer.isShown()) {
                    hideBtnMoreContainer();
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
                    break;
                }
                showEmojiContainer();
                break;
            case R.id.iv_emoticons_checked:
                hideEmojiContainer();
                break;
            case R.id.btn_more:
                hideKeyboard();
                more();
                break;
            case R.id.btn_send:
                AppUtils.reportEvent("qunliaocishu");

                if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                    CustomToast.showMessage(getString(R.string.forbid_talk));
                    break;
                }
                // The sensitive-word check runs on the untrimmed text. The formatted result "[]"
                // is treated as no matches; anything else shows the words in an auto-dismiss
                // dialog and cancels the send.
                String msgSensitiveWords = SensitiveWordFilter.formatWords(SensitiveWordFilter.findSensitiveWords(messageEdit.getText().toString(),
                        AppConstants.spamRegisterSeverity));
                if (!msgSensitiveWords.equals("[]")) {
                    AutoDismissDialog autoDis = new AutoDismissDialog(activity, "抱歉,您发送的消息包含敏感字:" +
                            msgSensitiveWords + "请修改!", Toast.LENGTH_SHORT);
                    autoDis.show();
                    break;
                }
                // Trimming means text of only spaces is refused with the empty-message toast
                // rather than being sent.
                String content = messageEdit.getText().toString().trim();
                if (!content.equals("")) {
                    AppUtils.reportEventWithParam("发送文字","Chat_In_Room");
                    MqMsgSendHelper.sendGroupTextMqMsg(content);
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
                break;
            case R.id.btn_take_picture:
                selectPicFromCamera();

                break;
            case R.id.btn_picture:
                selectPicFromLocal();
                break;
            case R.id.iv_go_bottom:
                scrollToBottom();
                break;
            case R.id.optionRel:
                showOrHideOptionView();
                break;
            // Toggles the real/anonymous chooser. The keyboard, emoji, option and more panels
            // close first so only one panel is open, and the dismiss overlay follows the chooser's
            // visibility.
            case R.id.head_img_anonymous_ture://点击匿名真实头像，弹出框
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

                new CreateMoraGameUtil(activity).createMoraDialog(isAnonymous).show();
                break;
            case R.id.btn_adventure:
                CreateAdventureGameUtil.getInstance(activity, teamInfo.getTeamId() + "").createAdventureChooseDialog(isAnonymous);
                break;
            case R.id.btn_redpacket:
                AppUtils.reportEvent("redbag_click");
                Bundle bundle = new Bundle();
                // The red-packet screen receives the team's limit count under the key
                // roomCurrentCount.
                bundle.putInt("roomCurrentCount", teamInfo.getLimitCount());
                Navigator.startActivity(activity, CSRedPacketBedAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            // Tapping the overlay behind the panels collapses the keyboard and every panel,
            // removes the overlay itself and drops focus from the input.
            case R.id.layout_back_hide_keyboard:
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager.isActive()) {
                    hideKeyboard();
                    optionView.setVisibility(View.GONE);
                }
                if (emojiIconContainer.isShown()) {
                    iv_emoticons_checked.setVisibility(View.GONE);
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    emojiIconContainer.setVisibility(View.GONE);
                }

                if (btnMoreContainer.isShown()) {
                    hideBtnMoreContainer();
                }
                if (optionView.isShown()) {
                    Animation animation = AnimationUtils.loadAnimation(
                            activity, R.anim.photo_dialog_out_anim);
                    optionView.startAnimation(animation);
                    optionView.setVisibility(View.GONE);
                }
                if (selectAnonymousOrTureLayout.isShown()) {
                    selectAnonymousOrTureLayout.setVisibility(View.GONE);
                }
                layoutForHideKeyboard.setVisibility(View.GONE);
                messageEdit.clearFocus();
                break;
            // A team whose canAnonymous is 0 refuses the anonymous identity and only closes the
            // chooser; any other value switches identity and confirms it with a toast.
            case R.id.show_anonymous_name_layout://底部点击匿名布局
                if(teamInfo.getCanAnonymous()==0){
                    CustomToast.showMessage(getString(R.string.cannot_become_anonymous));
                    selectAnonymousOrTureLayout.setVisibility(View.GONE);
                    break;
                }
                selectBecomeAnonymousInfo();
                CustomToast.showMessage(getResources().getString(
                        R.string.became_anonymous_info));
                break;
            case R.id.show_true_name_layout://底部点击真实布局
                AppUtils.reportEvent("click_real_head");
                selectBecomeTrueInfo();
                CustomToast.showMessage(getResources().getString(
                        R.string.became_true_info));
                break;
            case R.id.cancel_btn_txt:
                Animation animationCancelBtn = AnimationUtils.loadAnimation(
                        activity, R.anim.photo_dialog_out_anim);
                optionView.startAnimation(animationCancelBtn);
                optionView.setVisibility(View.GONE);
                layoutForHideKeyboard.setVisibility(View.GONE);
                break;
            // Deletes this team's rows from the database and empties both the in-memory list and
            // the adapter. Afterward loadNewMsgFromDB returns early until some other load fills
            // the list again.
            case R.id.text_clear_chat_msg:
                MQTTDbOperation.getInstance().deleteTeamChatById(teamInfo.getTeamId());
                mChatMsgList.clear();
                mMsgAdapter.removeAllAndNotify();
                Animation animation = AnimationUtils.loadAnimation(
                        activity, R.anim.photo_dialog_out_anim);
                optionView.startAnimation(animation);
                optionView.setVisibility(View.GONE);
                layoutForHideKeyboard.setVisibility(View.GONE);
                break;
            // The creator opens the manage screen and other members open the info screen marked as
            // coming from this activity. A RESULT_OK from either closes this chat in
            // onActivityResult.
            case R.id.team_info_btn:
                AppUtils.reportEvent("click_more_dismiss");

                if (isCeartor) {//如果是创建者，进入管理页面
                    Intent mIntent = new Intent(this, MqTeamInfoManageAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, REQUEST_CODE_MANAGE_TEAM_INFO);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    Intent mIntent = new Intent(this, MqTeamInfoAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
                    mBundle.putString(MqParamsUtil.IS_FROM, "isFromTeamActivity");
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, REQUEST_CODE_MEMBER_TEAM_INFO);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                optionView.setVisibility(View.GONE);
                layoutForHideKeyboard.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls only when the list has items, but it always hides the badge and arrow. The unread
     * count itself is reset only by stopUnreadNewMsgListen.
     */
    final void scrollToBottom() {
        if(xRecyclerView.getCount()!=0){
            xRecyclerView.scrollToBottom();
        }

        mViewMsgCount.setVisibility(View.INVISIBLE);
        goBottomImg.setVisibility(View.GONE);
    }
    /**
     * Closes the keyboard and the other panels, then toggles the option panel with an in or out
     * animation, showing or hiding the dismiss overlay along with it.
     */
    private void showOrHideOptionView() {
        hideKeyboard();
        messageEdit.clearFocus();
        if (emojiIconContainer.isShown()) {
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
            Animation animation = AnimationUtils.loadAnimation(
                    activity, R.anim.photo_dialog_out_anim);
            optionView.startAnimation(animation);
            optionView.setVisibility(View.GONE);
            layoutForHideKeyboard.setVisibility(View.GONE);
        } else {
            optionView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(
                    activity, R.anim.photo_dialog_in_anim);
            optionView.startAnimation(animation);
            layoutForHideKeyboard.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Switches the window to pan mode and then hides the soft keyboard. The focused view's window
     * token is required for that, so nothing is hidden when no view has focus.
     */
    private void hideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if ((getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                && getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Fades the view in over 500 ms with an accelerate-decelerate curve. Without fill-after, the
     * view returns to its normal state when the animation ends.
     */
    private void alphaInBackGround(View v) {
        Animation animIn = AnimationUtils.loadAnimation(activity,
                R.anim.fade_in);
        animIn.setDuration(500);
        animIn.setInterpolator(new AccelerateDecelerateInterpolator());
        v.startAnimation(animIn);
    }

    /**
     * Same 500 ms curve, but fillAfter keeps the view faded out after the animation ends.
     */
    private void alphaOutBackGround(View v) {
        Animation animIn = AnimationUtils.loadAnimation(activity,
                R.anim.fade_out);
        animIn.setDuration(500);
        animIn.setInterpolator(new AccelerateDecelerateInterpolator());
        animIn.setFillAfter(true);
        v.startAnimation(animIn);
    }

    /**
     * Updates a sent message's state from send progress events. A start event looks the message up
     * by temp id and marks it inprogress when connected, otherwise fail. A non-success event that
     * is a business success looks it up by server msg id, marks it success and copies the temp id
     * onto it (temp id 42 becomes the int 42). A fail event looks it up by temp id and marks it
     * fail. When isSuccess is true no branch runs.
     */
    @Override
    public void onMsgSend(EventMsgSend send) {
        if (send.getMsgTempId() > 0 || MQTTAgent.getInstance().isTeamChat()) {
            ChatMsg chatMsg = null;
            if (send.isStart()) {
                chatMsg = MQTTDbOperation.getInstance().getTeamChatMsg(
                        Long.valueOf(send.getMsgTempId()), Long.valueOf(teamInfo.getTeamId()));
                if (chatMsg != null) {
                    if (MQTTAgent.getInstance().isConnected()) {
                        chatMsg.setSendMsgState("inprogress");
                    } else {
                        chatMsg.setSendMsgState("fail");
                    }
                }
            } else {
                if (!send.isSuccess()) {
                    if (send.isBussinessSuccess()) {
                        chatMsg = MQTTDbOperation.getInstance().getTeamChatMsg(
                                Long.valueOf(send.getMsgId()), Long.valueOf(teamInfo.getTeamId()));
                        if (chatMsg != null) {
                            chatMsg.setSendMsgState("success");
                            chatMsg.setTempId(Integer.parseInt(""
                                    + send.getMsgTempId()));
                        }
                    } else if (send.isFail()) {
                        chatMsg = MQTTDbOperation.getInstance().getTeamChatMsg(
                                Long.valueOf(send.getMsgTempId()), Long.valueOf(teamInfo.getTeamId()));
                        if (chatMsg != null) {
                            chatMsg.setSendMsgState("fail");
                        }
                    }
                }
            }
            // A non-null message goes to loadNewMsgFromDB, which sends it to refreshMsgState to
            // replace the matching entry in the list.
            if (chatMsg != null) {
                loadNewMsgFromDB(chatMsg);
            }
        }
    }

    @Override
    public void onCommandSend(EventCommand send) {

    }

    /**
     * Hides the disconnected banner and, after a 1000 ms pause on a background thread, asks the
     * agent for this team's info.
     */
    @Override
    public void onConnect(EventConnect connect) {
        Log.i(logTag, "MqTeamActivity--onConnect");
        topNotificationText.setVisibility(View.GONE);

        queryGroupInfoDelay(1000);
    }

    @Override
    public void onDisconnect(EventConnectionLos disconnection) {
        Log.i(logTag, "MqTeamActivity--onDisconnect");
        topNotificationText.setVisibility(View.VISIBLE);
        topNotificationText.setText("未连接上服务器...");
    }

    /**
     * New messages, and events of msg type 5, schedule a database reload 1000 ms later. Several
     * arrivals queue several reloads, but each reload fetches only rows newer than the last loaded
     * send time, so the extra reloads find nothing.
     */
    @Override
    public void onMsgArrived(EventMsgArrived arrived) {
        Log.i(logTag, "MqTeamActivity--onMsgArrived");

        if (arrived.getNewMsgArrive() != null || arrived.getMsgType() == 5) {
            loadFromDBDelay(1000);
        }
        if (arrived.getTeamNotify() != null) {
            TeamNotify tn = arrived.getTeamNotify();
            // Notices for other teams are ignored. For updateTeamInfo, teamInfo, roomIdInt and the
            // title change right here before the message is posted, so later lookups use the new
            // team data.
            if (tn.getTeamId() == teamInfo.getTeamId()) {
                Message uiMsg = new Message();
                switch (tn.getTeamNotifyTyep()) {
                    case someoneJoin:
                        uiMsg.what = JOIN_FLAG;
                        uiMsg.obj = tn.getJoinLeftKickTeam();
                        break;
                    case someoneLeft:
                        uiMsg.what = LEFT_FLAG;
                        uiMsg.obj = tn.getJoinLeftKickTeam();

                        break;
                    case someoneBeKick:
                        uiMsg.what = KICK_OUT_FLAG;
                        uiMsg.obj = tn.getJoinLeftKickTeam();
                        break;
                    case meBeKickOut:
                        uiMsg.what = ME_BE_KICK_OUT;
                        uiMsg.obj = tn.getMeBeKickOut();
                        break;
                    case teamBeDestory:
                        uiMsg.what = DESTROY_FLAG;
                        uiMsg.obj = tn.getTeamBeDestory();
                        break;
                    case updateTeamInfo:
                        uiMsg.what = UPDATE_TEAM_INFO;
                        teamInfo = tn.getUpdateTeamInfo();
                        roomIdInt = teamInfo.getTeamId();
                        nameTv.setText(teamInfo.getTeamName());
                        break;
                    default:
                        break;
                }
                uiHandler.sendMessage(uiMsg);
            }
        }
        //群动态处理 目前只处理群匿名模式切换
        if (arrived.getTeamDynamicData() != null) {
            // Team dynamics are handled only for switching anonymous mode on or off.
            processTeamDynamic(arrived.getTeamDynamicData().getTeamDynamicList());
        }
    }

    /**
     * Type 9 posts CAN_ANONYMOUS and type 10 posts CAN_NOT_ANONYMOUS. Other types, and entries for
     * other teams, are skipped.
     */
    private void processTeamDynamic(ArrayList<TeamDynamic> teamDynamicList) {
        for (TeamDynamic teamDynamic : teamDynamicList) {
            if (teamDynamic.getTeamId() == teamInfo.getTeamId()) {
                switch (teamDynamic.getType()) {
                    case 9://可以匿名
                        uiHandler.sendEmptyMessage(CAN_ANONYMOUS);
                        break;
                    case 10://不可以匿名
                        uiHandler.sendEmptyMessage(CAN_NOT_ANONYMOUS);
                        break;
                    default:break;
                }
            }
        }
    }

    /**
     * The dialog is shown only while the activity still has a window.
     */
    private void showDialog(Dialog diaLog) {
        if (getWindow() != null) {
            diaLog.show();
        }
    }

    /**
     * The topic name is the team id as a string, so team 1234 is read as "1234". If the query
     * returns null, the list stays null and nothing is drawn.
     */
    private void initLoadFromDB() {
        mChatMsgList = null;
        mChatMsgList = MQTTDbOperation.getInstance().getTeamChatMsgByTopicName("" + teamInfo.getTeamId());
        if (mChatMsgList != null) {
            msgFilterAndRefresh();
        }
    }


    /**
     * With a message this only refreshes that message's state. Otherwise the send time of the
     * list's last entry after sorting is the cutoff, and loading stops when the list is empty or
     * the database reports nothing newer. mReachBottom is taken from the arrow: a visible arrow
     * means the user has scrolled up, so the list will not jump.
     */
    final void loadNewMsgFromDB(ChatMsg chatMsg) {
        if (chatMsg != null) {
            refreshMsgState(chatMsg);
            return;
        }
        long lastMsgId = 0;
        if (!Null.isEmpty(mChatMsgList)) {
            lastMsgId = mChatMsgList.get(mChatMsgList.size()-1).getSendTime();
        }
        if (Null.isEmpty(mChatMsgList) || !MQTTDbOperation.getInstance().hasNewTeamMsg(lastMsgId)) {
            return;
        }
        mReachBottom = !goBottomImg.isShown();
        List<ChatMsg> newChatMsgList = MQTTDbOperation.getInstance().getTeamChatMsgNew(
                teamInfo.getTeamId(), lastMsgId);
        // Only while the user is scrolled away is the batch size reported, which raises the unread
        // badge.
        if (mMsgCallBack != null) {
            mMsgCallBack.incomingNewMsg(Null.isEmpty(newChatMsgList) ? 0 : newChatMsgList.size());
        }
        mChatMsgList.addAll(newChatMsgList);
        msgFilterAndRefresh();
    }

    /**
     * Searches from the newest end for an entry with the same positive temp id. If that entry is
     * not yet success, it is replaced in place; if it is already success, it is left alone. With
     * no match, for example temp id 0, the message is appended, and the full sort in
     * msgFilterAndRefresh puts it in its place.
     */
    private void refreshMsgState(ChatMsg chatMsg) {
        for (int i = mChatMsgList.size() - 1; i >= 0; i--) {
            if ((chatMsg.getTempId() > 0) && (mChatMsgList.get(i).getTempId() == chatMsg.getTempId())) {
                if (!mChatMsgList.get(i).getSendMsgState().equals("success")) {
                    mChatMsgList.remove(i);
                    mChatMsgList.add(i, chatMsg);
                    msgFilterAndRefresh();
                }
                return;
            }
        }
        mChatMsgList.add(chatMsg);
        msgFilterAndRefresh();
    }

    /**
     * Uses the first entry's send time as the cutoff and fetches up to 20 messages older than it.
     * They are placed in front of the current list by building the fetched list first and
     * appending the old entries. mReachBottom is cleared so the view does not jump to the bottom.
     */
    private void loadHistoryMsgFromDB() {
        long lastMsgId = 0;
        if (!Null.isEmpty(mChatMsgList)) {
            lastMsgId = mChatMsgList.get(0).getSendTime();
        }
        if (Null.isEmpty(mChatMsgList) || !MQTTDbOperation.getInstance().hasHistoryTeamMsg(lastMsgId)) {
            return;
        }
        mReachBottom = false;
        xRecyclerView.stopRefreshTimeCount();
        List<ChatMsg> msgList = mChatMsgList;
        mChatMsgList = MQTTDbOperation.getInstance().getTeamChatMsgHistory(
                teamInfo.getTeamId(), lastMsgId, 20);
        mChatMsgList.addAll(msgList);
        msgFilterAndRefresh();
    }

    /**
     * Sorts the raw messages with ChatMsgComparator, wraps them as ChatMsgExt and drops entries
     * this user should not see, then hands the result to the adapter.
     */
    private void msgFilterAndRefresh() {
        Collections.sort(mChatMsgList, new ChatMsgComparator());
        List<ChatMsgExt> chatMsgExtList = ChatMsgExt.getChatMsgExtList(mChatMsgList);
        //对扩展的消息做一些处理
        if(chatMsgExtList!=null&&!chatMsgExtList.isEmpty()){

            // Walks from the second-last entry down to 0. Removing the current entry never shifts
            // the entries still to be visited, and the last entry is handled separately after the
            // loop.
            for (int i = chatMsgExtList.size() - 2; i >= 0; i--) {
                ChatMsgExt chatMsgExt = chatMsgExtList.get(i);
                //过滤广播
                if(chatMsgExt.getType() == ChatMsgExt.Type.adventure||chatMsgExt.getType() == ChatMsgExt.Type.adventurePlayers){
                    chatMsgExtList.remove(chatMsgExt);
                    continue;
                }
                //过滤红包 判断是否自己收发
                if(chatMsgExt.getType() == ChatMsgExt.Type.redPacketOpen){
                    long senderId = ((RedPacketOpenMessageBody)chatMsgExt.getBodyInstance()).getMaster_id();
                    long replayId = ((RedPacketOpenMessageBody)chatMsgExt.getBodyInstance()).getGuest_id();
                    if(senderId!=myAccountId&&replayId!=myAccountId) {
                        chatMsgExtList.remove(chatMsgExt);
                        continue;
                    }
                }
                //过滤猜拳 判断是否自己收发
                if(chatMsgExt.getType() == ChatMsgExt.Type.fingerResult){
                    long senderId = ((MoraResultMessageBody)chatMsgExt.getBodyInstance()).getStart().getAccount_id();
                    long replayId = ((MoraResultMessageBody)chatMsgExt.getBodyInstance()).getEnd().getTarget_id();
                    if(senderId!=myAccountId&&replayId!=myAccountId) {
                        chatMsgExtList.remove(chatMsgExt);
                        continue;
                    }
                }
            }
            //最后一条 特殊处理
            ChatMsgExt chatMsgExt = chatMsgExtList.get(chatMsgExtList.size()-1);
            //初次加载，如果最后一条是ad，需要移除
            if(chatMsgExt.getType() == ChatMsgExt.Type.adventure||chatMsgExt.getType() == ChatMsgExt.Type.adventurePlayers){
                // On the first load an old adventure message is dropped without opening anything.
                // On later loads, a prepare message from someone else opens the accept dialog, and
                // a result message listing this user opens the wheel dialog; either way the entry
                // is then removed from the list.
                if(bIsFirstLoadDB){
                    chatMsgExtList.remove(chatMsgExt);
                }else{
                    //非初次加载，判断类型，取出额外参数，如果自己在其中，过滤展示wheel或者accept
                    if(chatMsgExt.getBodyInstance() instanceof  AdPrepareMessageBody){
                        if(chatMsgExt.senderInfo.getUid()!=myAccountId){//不是自己发的
                            CreateAdventureGameUtil.getInstance(activity,teamInfo.getTeamId() + "").createAdventureAcceptDialog(chatMsgExt,adventureAcceptView,isAnonymous);
                        }
                    }else if(chatMsgExt.getBodyInstance() instanceof  AdResultMessageBody){
                        List<AdRespone.Player> players = ((AdResultMessageBody) chatMsgExt.getBodyInstance()).getPlayers();
                        for(AdRespone.Player player:players){
                            if(player!=null&&player.account_id==myAccountId){
                                CreateAdventureGameUtil.getInstance(activity,teamInfo.getTeamId() + "").createAdventureWheelDialog(chatMsgExt);
                                break;
                            }
                        }
                    }
                    chatMsgExtList.remove(chatMsgExt);
                }

            }
            //过滤红包 判断是否自己收发
            if(chatMsgExt.getType() == ChatMsgExt.Type.redPacketOpen){
                long senderId = ((RedPacketOpenMessageBody)chatMsgExt.getBodyInstance()).getMaster_id();
                long replayId = ((RedPacketOpenMessageBody)chatMsgExt.getBodyInstance()).getGuest_id();
                if(senderId!=myAccountId&&replayId!=myAccountId) {
                    chatMsgExtList.remove(chatMsgExt);
                }
            }
            //过滤猜拳 判断是否自己收发
            if(chatMsgExt.getType() == ChatMsgExt.Type.fingerResult){
                long senderId = ((MoraResultMessageBody)chatMsgExt.getBodyInstance()).getStart().getAccount_id();
                long replayId = ((MoraResultMessageBody)chatMsgExt.getBodyInstance()).getEnd().getTarget_id();
                if(senderId!=myAccountId&&replayId!=myAccountId) {
                    chatMsgExtList.remove(chatMsgExt);
                }
            }
        }

        refreshChatMessage(chatMsgExtList);
    }

    /**
     * Reverses the registrations from onCreate, releases the adventure helper's context and posts
     * RefreshTeamListEvent so listeners can reload the team list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MQTTAgent.getInstance().setIsTeamChat(false);
        MQTTAgent.getInstance().unRegisterMsgListener(this);

        EventBus.getDefault().unregister(this);
        CreateAdventureGameUtil.removeContext();
        EventBus.getDefault().post(new RefreshTeamListEvent());
    }

    //初始化匿名头像
    private void initAnonymousInfo() {
        NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
        trueName = nyxUser.name;
        trueImgUrl = nyxUser.photo_path;
        sNowImgUrl = anonymousImgURL;
        sNowName = anonymousName;
        pImageLoad.displayImage(anonymousImgURL, AnonymousOrTrueHeadImg,
                ImageOptions.avatarOptions());
        pImageLoad.displayImage(anonymousImgURL, anonymousImg,
                ImageOptions.defaultOptions());
        pImageLoad.displayImage(AvatarUrls.avatar50Url(trueImgUrl), trueImg,
                ImageOptions.defaultOptions());
        trueNameTxt.setText(trueName);
        anonymousNameTxt.setText(anonymousName);
        anonymousNameBtn.setVisibility(View.VISIBLE);
        trueNameBtn.setVisibility(View.GONE);
        isAnonymous = true;
        sNowSendInfo = new SenderInfo(nyxUser.long_no, nyxUser.account_id,
                nyxUser.gender, sNowImgUrl, sNowName, nyxUser.vip_flag,
                nyxUser.vip_type, 1);
    }

    /**
     * The real-identity counterpart, with SenderInfo flag 0. Only the real avatar goes through
     * avatar50Url; the anonymous one is shown as stored. It creates a fresh sNowSendInfo, which
     * setNowInfo later edits in place, so it must run before any identity switch.
     */
    private void initTrueInfo() {
        NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
        trueName = nyxUser.name;
        trueImgUrl = nyxUser.photo_path;
        sNowImgUrl = trueImgUrl;
        sNowName = trueName;
        pImageLoad.displayImage(AvatarUrls.avatar50Url(trueImgUrl),
                AnonymousOrTrueHeadImg, ImageOptions.avatarOptions());
        pImageLoad.displayImage(anonymousImgURL, anonymousImg,
                ImageOptions.defaultOptions());
        pImageLoad.displayImage(AvatarUrls.avatar50Url(trueImgUrl), trueImg,
                ImageOptions.defaultOptions());
        trueNameTxt.setText(trueName);
        anonymousNameTxt.setText(anonymousName);
        anonymousNameBtn.setVisibility(View.GONE);
        trueNameBtn.setVisibility(View.VISIBLE);
        isAnonymous = false;
        sNowSendInfo = new SenderInfo(nyxUser.long_no, nyxUser.account_id,
                nyxUser.gender, sNowImgUrl, sNowName, nyxUser.vip_flag,
                nyxUser.vip_type, 0);
    }

    /**
     * Switches the header avatar, static name, URL and flag, and the chooser's check buttons. It
     * edits sNowSendInfo in place rather than replacing it and reports the change to the server
     * with modifyGroupResource. It then re-themes the screen and redraws every row so the adapter
     * picks up the new identity.
     */
    private void setNowInfo(boolean isAnonymous) {

        int anonymousInt;
        if (isAnonymous) {
            pImageLoad.displayImage(anonymousImgURL, AnonymousOrTrueHeadImg,
                    ImageOptions.avatarOptions());
            sNowName = anonymousName;
            sNowImgUrl = anonymousImgURL;
            anonymousNameBtn.setVisibility(View.VISIBLE);
            trueNameBtn.setVisibility(View.GONE);
            MqTeamActivity.isAnonymous = true;
            anonymousInt = 1;
        } else {
            pImageLoad.displayImage(AvatarUrls.avatar50Url(trueImgUrl),
                    AnonymousOrTrueHeadImg, ImageOptions.avatarOptions());
            sNowName = trueName;
            sNowImgUrl = trueImgUrl;
            anonymousNameBtn.setVisibility(View.GONE);
            trueNameBtn.setVisibility(View.VISIBLE);
            MqTeamActivity.isAnonymous = false;
            anonymousInt = 0;
        }

        sNowSendInfo.setName(sNowName);
        sNowSendInfo.setPhotopath(sNowImgUrl);
        sNowSendInfo.setIsAnonymous(anonymousInt);
        MQTTAgent.getInstance().modifyGroupResource(teamInfo.getTeamId(), anonymousInt, sNowName, sNowImgUrl);

        changeBg();
        mMsgAdapter.notifyDataSetChanged();
    }

    /**
     * Dark colours mark anonymous mode. The change goes through runOnUiThread, so callers on any
     * thread end up changing the views on the UI thread.
     */
    private void changeToDark() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topBarLayout.setBackgroundResource(R.color.room_dark_bg);
                xRecyclerView.setBackgroundResource(R.color.room_dark_bg);
                bottomLayout.setBackgroundResource(R.color.room_dark_bg);
                bottomLayoutLine.setBackgroundResource(R.color.room_dark_line);
                bottom_layout_divider_line.setBackgroundResource(R.color.room_dark_bg);
                topLayoutLine.setVisibility(View.VISIBLE);
                messageEdit.setTextColor(res.getColor(R.color.room_gray_font));
            }
        });
    }

    private void changeToLight() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topBarLayout.setBackgroundResource(R.color.bg_header);
                xRecyclerView.setBackgroundResource(R.color.main_bg_color);

                bottomLayout.setBackgroundResource(R.color.expression_background_color);
                bottomLayoutLine.setBackgroundResource(R.color.border_main_new);
                bottom_layout_divider_line.setBackgroundResource(R.color.bg_selected_main);
                topLayoutLine.setVisibility(View.GONE);
                messageEdit.setTextColor(res.getColor(R.color.black));
            }
        });

    }

    /**
     * Chooses the theme from the static isAnonymous flag, so it must run after that flag is set.
     */
    private void changeBg() {
        if (isAnonymous) {
            changeToDark();
        } else {
            changeToLight();
        }
    }

    /**
     * Switches to the real identity and closes every panel. Unlike the anonymous version, it also
     * removes the dismiss overlay, because it can be reached from uiHandler when no chooser tap
     * has happened.
     */
    final void selectBecomeTrueInfo() {
        selectAnonymousOrTureLayout.setVisibility(View.GONE);
        setNowInfo(false);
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
        if (layoutForHideKeyboard.isShown()) {
            layoutForHideKeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the anonymous identity and closes the chooser, emoji, option and more panels.
     */
    private void selectBecomeAnonymousInfo() {
        selectAnonymousOrTureLayout.setVisibility(View.GONE);
        setNowInfo(true);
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
    }

    /**
     * Shows the banner text, fades it in, and when the fade-in ends starts the fade-out from
     * getFadeOutAnim. That fade-out hides the banner, so each notice appears once and then
     * disappears.
     */
    final void showTopNotification(String notification) {
        topNotificationText.setVisibility(View.VISIBLE);
        topNotificationText.setText(notification);
        Animation fadeInAnim = AnimationUtils.loadAnimation(activity,
                R.anim.fade_in2);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation fadeOutAnim = getFadeOutAnim();
                topNotificationText.startAnimation(fadeOutAnim);
            }
        });
        topNotificationText.startAnimation(fadeInAnim);
    }

    /**
     * The fade-out's end listener sets the banner to GONE; without it the banner would stay in the
     * layout after fading.
     */
    final Animation getFadeOutAnim() {
        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.fade_out2);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topNotificationText.setVisibility(View.GONE);
            }
        });
        return animation;
    }

    /**
     * requestFocus can trigger the focus listener, which hides the emoji container when the input
     * method is active. Making the container visible as the last step means it still ends up
     * shown.
     */
    private void showEmojiContainer() {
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
            hideBtnMoreContainer();
        }
        this.emojiIconContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the emoji panel along with the keyboard, option, chooser and more panels, and resets
     * the emoji toggle icons.
     */
    private void hideEmojiContainer() {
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
            hideBtnMoreContainer();
        }
        emojiIconContainer.setVisibility(View.GONE);
    }

    /**
     * Swaps the text input for the press-to-speak button, always shows the more button instead of
     * send, and closes the emoji, more and option panels.
     */
    public void setModeVoice(View view) {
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
            hideBtnMoreContainer();
        }
        if (optionView.isShown()) {
            optionView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the text input and focuses it. The send or more button is chosen from whether text
     * is already typed, the same rule the text watcher applies.
     */
    public void setModeKeyboard(View view) {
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
    /**
     * Toggles the more panel after closing the keyboard and the other panels. The dismiss overlay
     * is made visible in both branches.
     */
    private void more() {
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
        if (selectAnonymousOrTureLayout.isShown()) {
            selectAnonymousOrTureLayout.setVisibility(View.GONE);
        }
        if (btnMoreContainer.isShown()) {
            hideBtnMoreContainer();
            layoutForHideKeyboard.setVisibility(View.VISIBLE);
        } else {
            btnMoreContainer.setVisibility(View.VISIBLE);
            layoutForHideKeyboard.setVisibility(View.VISIBLE);
        }
    }

    private void hideBtnMoreContainer() {
        btnMoreContainer.setVisibility(View.GONE);
    }
    /**
     * Replaces the adapter's rows and scrolls only when rows exist and mReachBottom is set. The
     * first load always scrolls and then clears bIsFirstLoadDB.
     */
    private void refreshChatMessage(List<ChatMsgExt> chatMsgList) {
        mMsgAdapter.update(chatMsgList);
        if (xRecyclerView.getAdapter().getItemCount() > 0 && mReachBottom) {
            uiHandler.sendEmptyMessage(SCROLL_TO_BOTTOM);
        }
        if (bIsFirstLoadDB) {
            bIsFirstLoadDB = false;
            scrollToBottom();
            goBottomImg.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes one layer at a time: options, then more, then emoji. Only when none of these is
     * open does it close the chooser and leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (optionView.isShown()) {
            optionView.setVisibility(View.GONE);
        } else if (btnMoreContainer.isShown()) {
            hideBtnMoreContainer();
        } else if (emojiIconContainer.isShown()) {
            iv_emoticons_checked.setVisibility(View.GONE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            emojiIconContainer.setVisibility(View.GONE);
        } else {
            if (selectAnonymousOrTureLayout.isShown()) {
                selectAnonymousOrTureLayout.setVisibility(View.GONE);
            }
            super.onBackPressed();
        }
    }

    private void selectPicFromLocal() {
        hideKeyboard();
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * The file name joins the account id and current milliseconds as numbers before the suffix, so
     * account 5 at time 1000 gives 1005.jpg. cameraFile is kept so onActivityResult can send the
     * photo once the camera has written it.
     */
    private void selectPicFromCamera() {
        hideKeyboard();
        if (!EasyUtils.isExitsSdcard()) {
            CustomToast.showMessage(getResources().getString(
                    R.string.no_sdcard_string));
            return;
        }
        cameraFile = new File(PathUtil.getInstance().getImagePath(), DoveboxApp.getInstance().getCurrentUser().account_id + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
    }

    /**
     * The overlay is always removed when a result comes back. Only RESULT_OK results are acted on:
     * a camera photo is sent if its file exists, a picked image is sent by URI, and a return from
     * either team-info screen closes the chat.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        layoutForHideKeyboard.setVisibility(View.GONE);
        if (resultCode == RESULT_OK) {
            hideBtnMoreContainer();
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFile != null && cameraFile.exists()) {
                    AppUtils.reportEventWithParam("发送拍照","Chat_In_Room");

                    MqMsgSendHelper.sendGroupImgMsg(cameraFile.getAbsolutePath(), 0);
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        AppUtils.reportEventWithParam("发送图片","Chat_In_Room");
                        sendPicByUri(selectedImage);
                    }
                }
            } else if (requestCode == REQUEST_CODE_MANAGE_TEAM_INFO) {
                onBackPressed();
            } else if (requestCode == REQUEST_CODE_MEMBER_TEAM_INFO) {
                onBackPressed();
            }

        }

    }

    /**
     * Resolves the content URI to a file path through the MediaStore DATA column. A missing
     * column, a null path or the text "null" shows the bad-image toast. When the query returns no
     * cursor, the URI path itself is tried as a file.
     */
    private void sendPicByUri(Uri selectedImage) {
        Cursor cursor = getContentResolver().query(selectedImage, null, null,
                null, null);
        String defaultBadPicMsg = getResources().getString(R.string.msg_bad_image);
        if (cursor != null) {
            String filePath = null;
            if (cursor.moveToFirst()) {
                int idx = cursor
                        .getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
                if (idx >= 0) {
                    filePath = cursor.getString(idx);
                }
            }
            cursor.close();
            if (filePath != null && !filePath.equals("null")) {
                MqMsgSendHelper.sendGroupImgMsg(filePath, 0);
            } else {
                CustomToast.showMessage(defaultBadPicMsg);
            }
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                CustomToast.showMessage(defaultBadPicMsg);
            } else {
                MqMsgSendHelper.sendGroupImgMsg(file.getAbsolutePath(), 0);
            }
        }
    }

    /**
     * Delays the reload so that it runs on uiHandler after the arrival has had time to be written
     * to the database.
     */
    private void loadFromDBDelay(long delayMillis) {
        uiHandler.sendEmptyMessageDelayed(LOAD_FROM_DB_FLAG, delayMillis);
    }

    /**
     * EventBus delivers this. With a message, only that entry's state is refreshed. Otherwise the
     * list is reloaded between its first and last send times, so edits within the loaded range
     * show without changing how much history is loaded.
     */
    public void onEvent(MqGroupMsgListRefreshEvent event) {
        if (event.getChatMsg() != null) {
            refreshMsgState(event.getChatMsg());
        } else {
            if (!Null.isEmpty(this.mChatMsgList)) {
                long firstTimeStamp = this.mChatMsgList.get(0)
                        .getSendTime();
                long lastTimeStamp = this.mChatMsgList.get(
                        this.mChatMsgList.size() - 1).getSendTime();
                this.mChatMsgList = null;
                this.mChatMsgList = MQTTDbOperation.getInstance()
                        .getTeamChatMsgHistory(teamInfo.getTeamId(),
                                firstTimeStamp, lastTimeStamp);
                this.msgFilterAndRefresh();
            }
        }
    }

    /**
     * Sleeps on an executor thread rather than the UI thread. If the sleep is interrupted, the
     * group info query is skipped.
     */
    private void queryGroupInfoDelay(final long delayMillis) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(delayMillis);
                    MQTTAgent.getInstance().querySingleGroupInfo(teamInfo.getTeamId());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

package com.l99.ui.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.l99.bedutils.im.ImInitializer;
import com.l99.DoveboxApp;
import com.l99.FloatViewService;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.im_mqtt.event.MqLeftGroupEvent;
import com.l99.im_mqtt.ui.MqGroupListFrag;
import com.l99.im_mqtt.utils.MqEnterGroupUtil;
import com.l99.msg.IntBox;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.BeanNotifyUnread;
import com.l99.nyx.data.LoginAwardData;
import com.l99.nyx.data.NYXUserSpaceResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.chat.service.IMConnectionService;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.login.Login;
import com.l99.ui.mall.frag.MallFragment;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 主页：各个页面的容器。
 * <p>
 * Holds one page per tab and shows one at a time; switchTab(n) (or an IntBox(n) posted on the
 * EventBus) changes the page: 0 home hub, 1 community reading, 2 finds, 3 messages, 4 me,
 * 5 friends, 6 mall, 7 hall, 8 mood, 9 radio. Back on any page returns to the hub. It also keeps
 * the state of the chat room the user is in, the unread counters shown by the pages, and the daily
 * login award.
 */
public class IndexTabHostActivity extends BaseAct {

    private static IndexTabHostActivity instance;
    public static Activity mainActivity;

    /* 聊天室状态 */
    public static boolean inGroupChat;
    public static boolean isInRoom;
    public static boolean isRoomOwner;
    public static boolean isJoiningGroup;
    public static boolean showGroupTips = true;
    /**
     * Whether the room was left with the anonymous profile; kept for the return to the room.
     */
    public static boolean useSavedProfile;
    /**
     * Seconds of the entry countdown left when the room was left.
     */
    public static int pendingRoomMode;
    public static MessageProto$GroupInfoProto currentGroupInfo;
    public static MessageProto$GroupInfoProto currentRoom;

    /**
     * A room left from its chat screen is kept this long before it is left (or destroyed).
     */
    private static final long ROOM_KEEP_MILLIS = 3 * 60 * 1000;
    private static final long UNREAD_INTERVAL = 60 * 1000;

    /* 未读数 */
    public int unreadCount;
    public long unreadMessageCount;
    public long unreadNoticeCount;
    public int unreadFindsCount;
    public int mineBadgeCount;
    public int mineNoticeCount;
    public int mineTaskCount;
    public int newGiftCount;
    public int newActivityFlag;

    public boolean isFirstLaunch = true;
    public boolean isBannerShowing;
    public boolean isLabaSent;

    public Dialog loginAwardDialog;
    public boolean awardClaimedToday;

    public HomepageMainFragment homepageMainFragment;
    public HomepageMainFragment musicHelper;
    public HomepageBigHallFragment bigHallFragment;

    View leftRoomLayout;
    TextView leftRoomTime;
    private RoomCountDownTimer roomCountDownTimer;

    private static final int TAB_COUNT = 10;
    private final Fragment[] tabs = new Fragment[TAB_COUNT];
    private int currentTab = -1;
    private int containerId;

    private ActivityHandler activityHandler;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private boolean resumed;

    public static IndexTabHostActivity getInstance() {
        return instance;
    }

    public static NYXUser currentUser() {
        return DoveboxApp.getInstance().getCurrentUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        mainActivity = this;
        activityHandler = new ActivityHandler(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // 登录后的主界面：IM 未连接时用当前账号登录 MQTT（MqImConn.loginIm 的入口）
        ImInitializer.init();
        // 旧聊天：当前账号的全局 IM 登陆（保存聊天账号密码，启动 IMConnectionService）
        if (currentUser() != null) {
            IMConnectionService.globalLoginIM(currentUser());
        }
        // 悬浮窗：登录后的主界面启动它，退出登录时 AppCleaner 停止它
        startService(new Intent(this, FloatViewService.class));

        headsetPlugReceiver = new HeadsetPlugReceiver(this);
        registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        switchTab(0);
        handleExtras(getIntent());
        loadCharmWealth();
        requestLoginAward();
    }

    @Override
    protected View getContainerView() {
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The bar shown while a left room is still held: the time left; a tap returns to the room.
        leftRoomTime = new TextView(this);
        leftRoomTime.setGravity(Gravity.CENTER);
        leftRoomTime.setTextColor(getResources().getColor(R.color.white));
        leftRoomTime.setBackgroundResource(R.color.bg_header_new);
        int padding = DoveboxApp.getInstance().dip2px(10);
        leftRoomTime.setPadding(padding, padding, padding, padding);
        leftRoomLayout = leftRoomTime;
        leftRoomLayout.setVisibility(View.GONE);
        leftRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToRoom();
            }
        });
        root.addView(leftRoomLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        top.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleExtras(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置中心退出登录（请求 74）：回到登录页
        if (requestCode == 74 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, Login.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        activityHandler.removeMessages(0);
        activityHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        activityHandler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
        activityHandler.removeCallbacksAndMessages(null);
        if (loginAwardDialog != null && loginAwardDialog.isShowing()) {
            loginAwardDialog.dismiss();
        }
        if (instance == this) {
            instance = null;
            mainActivity = null;
        }
        super.onDestroy();
    }

    /* ------------------------------------------------------------ tabs */

    public void selectTab(int index) {
        switchTab(index);
    }

    public void switchTab(int index) {
        if (index < 0 || index >= TAB_COUNT || isFinishing()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab != -1 && currentTab != index && tabs[currentTab] != null) {
            ft.hide(tabs[currentTab]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            ft.add(containerId, tabs[index], "tab" + index);
        } else {
            ft.show(tabs[index]);
        }
        currentTab = index;
        ft.commitAllowingStateLoss();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                homepageMainFragment = new HomepageMainFragment();
                musicHelper = homepageMainFragment;
                return homepageMainFragment;
            case 1:
                return new CSRecommendFragment();
            case 2:
                return new NiceFragment();
            case 3:
                return new MsgFragment();
            case 4:
                return new PersonalFragment();
            case 5:
                return new ChatMainFragment();
            case 6:
                return new MallFragment();
            case 7:
                bigHallFragment = new HomepageBigHallFragment();
                return bigHallFragment;
            case 8:
                return new CSDynamicFragment();
            default:
                return new CSFMProgramFrag();
        }
    }

    public void onEventMainThread(IntBox box) {
        switchTab(box.getValue());
    }

    @Override
    public void onBackPressed() {
        // Every page goes back to the hub; the hub leaves the app.
        if (currentTab > 0) {
            switchTab(0);
            return;
        }
        finish();
    }

    /**
     * Launch extras: open the messages or the hall, a post, or a link.
     */
    private void handleExtras(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        boolean toMessage = PrefsHelper.getBoolean("toMessage", false);
        if (toMessage) {
            PrefsHelper.remove("toMessage");
            PrefsHelper.commit();
        }
        if (extras == null) {
            if (toMessage) {
                switchTab(3);
            }
            return;
        }
        if (toMessage || extras.getBoolean("toMessage")) {
            switchTab(3);
        } else if (extras.getBoolean("toHallActivity")) {
            switchTab(7);
            if (bigHallFragment != null) {
                bigHallFragment.showHall();
            }
        } else if (extras.getInt("notify_type") == 91 || extras.getInt("notify_type") == 92) {
            switchTab(3);
        }

        Object dashboardId = extras.get("dashboard_id");
        if (dashboardId instanceof Long && (Long) dashboardId > 0) {
            Intent post = new Intent(this, DashboardContent.class);
            post.putExtra("MESSAGE_TYPE", "dashboard_recomment");
            post.putExtra("KEY_DASHBOARD_ID", ((Long) dashboardId).longValue());
            startActivity(post);
        }

        String url = extras.getString("url");
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.routeUrl(this, url);
        }
    }

    /* ------------------------------------------------------------ unread counts */

    /**
     * Asks for the unread counts; ActivityHandler stores them (message 1) and the next request is
     * scheduled while the screen is shown (message 0).
     */
    public void fetchUnread() {
        if (currentUser() == null) {
            return;
        }
        NyxApiClient.getInstance().getUnreadNotify(-1).enqueue(new ApiCallback<BeanNotifyUnread>() {
            @Override
            public void onResponse(Call<BeanNotifyUnread> call, Response<BeanNotifyUnread> response) {
                BeanNotifyUnread body = response.body();
                if (body != null && body.isSuccess() && body.data != null) {
                    applyUnread(body.data);
                    activityHandler.obtainMessage(1, body.data).sendToTarget();
                }
            }
        });
        if (resumed) {
            activityHandler.sendEmptyMessageDelayed(0, UNREAD_INTERVAL);
        }
    }

    final void applyUnread(BeanNotifyUnread.NotifyUnread unread) {
        unreadMessageCount = unread.system_num + MQTTDbOperation.getInstance().getAllPrivateChatUnreadCount();
        unreadNoticeCount = unread.comment_num + unread.like_num + unread.broadcast_num;
        unreadFindsCount = unread.timeline_num;
        unreadCount = unread.timeline_num;
        newGiftCount = unread.present_num;
        newActivityFlag = unread.activity_flag;
        mineBadgeCount = unread.present_num;
        mineNoticeCount = unread.lasthit_num + unread.lastfollow_num + unread.lastlikeme_num;
        mineTaskCount = unread.activity_flag;
        if (homepageMainFragment != null && homepageMainFragment.getView() != null) {
            homepageMainFragment.updateFindsRedPoint();
            homepageMainFragment.updateNewsRedPoint();
            homepageMainFragment.updateMineRedPoint();
        }
    }

    /**
     * Loads the user's charm and wealth levels (kept in AppSession) that room entry checks.
     */
    public void loadCharmWealth() {
        final NYXUser user = currentUser();
        if (user == null) {
            return;
        }
        NyxApiClient.getInstance().getSpaceViewAll(user.account_id, 0, 1).enqueue(new ApiCallback<NYXUserSpaceResponse>() {
            @Override
            public void onResponse(Call<NYXUserSpaceResponse> call, Response<NYXUserSpaceResponse> response) {
                NYXUserSpaceResponse body = response.body();
                if (body != null && body.isSuccess() && body.data != null && body.data.spaceInfo != null) {
                    com.l99.AppSession.getInstance().setSelectedId(body.data.spaceInfo.charm_level);
                    com.l99.AppSession.getInstance().setSearchKeyword(body.data.spaceInfo.wealth_level);
                }
            }
        });
    }

    /* ------------------------------------------------------------ login award */

    /**
     * Once a day: the server answers with the week of login awards; the dialog shows when it says so.
     */
    private void requestLoginAward() {
        final NYXUser user = currentUser();
        if (user == null) {
            return;
        }
        final String key = user.account_id + "login_award_day";
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (PrefsHelper.getInt(key, -1) == today) {
            awardClaimedToday = true;
            return;
        }
        NyxApiClient.getInstance().claimLoginReward(2).enqueue(new ApiCallback<LoginAwardData>() {
            @Override
            public void onResponse(Call<LoginAwardData> call, Response<LoginAwardData> response) {
                LoginAwardData body = response.body();
                if (body == null || !body.isSuccess() || body.data == null || isFinishing()) {
                    return;
                }
                PrefsHelper.putInt(key, today);
                PrefsHelper.commit();
                if (body.data.show && body.data.item != null && !body.data.item.isEmpty()) {
                    loginAwardDialog = DialogUtil.createLoginAwardDialog(IndexTabHostActivity.this, body,
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // The day's award has been taken: the dialog closes after its
                                    // animation.
                                    activityHandler.sendEmptyMessageDelayed(2, 1500);
                                }
                            });
                    if (loginAwardDialog != null) {
                        loginAwardDialog.show();
                    }
                } else {
                    awardClaimedToday = true;
                }
            }
        });
    }

    /* ------------------------------------------------------------ chat room */

    /**
     * A room left from its chat screen stays held for three minutes with a bar showing the time
     * left; entering the same room again goes back to it.
     */
    public void onEventMainThread(MqLeftGroupEvent event) {
        switch (event.getType()) {
            case ownerLeft:
            case occupantLeft:
                inGroupChat = true;
                isInRoom = true;
                isRoomOwner = event.getType() == MqLeftGroupEvent.TYPE.ownerLeft;
                currentGroupInfo = event.getGroupInfoProto();
                currentRoom = currentGroupInfo;
                startRoomCountDown();
                break;
            case enterSameRoom:
                returnToRoom();
                break;
            default:
                break;
        }
    }

    private void startRoomCountDown() {
        if (roomCountDownTimer != null) {
            roomCountDownTimer.cancel();
        }
        leftRoomLayout.setVisibility(View.VISIBLE);
        roomCountDownTimer = new RoomCountDownTimer(this, ROOM_KEEP_MILLIS, 1000);
        roomCountDownTimer.start();
    }

    final void returnToRoom() {
        if (roomCountDownTimer != null) {
            roomCountDownTimer.cancel();
            roomCountDownTimer = null;
        }
        leftRoomLayout.setVisibility(View.GONE);
        if (currentGroupInfo == null) {
            return;
        }
        isJoiningGroup = true;
        MqGroupListFrag.mqEnterGroupUtil = new MqEnterGroupUtil(this, currentGroupInfo);
        MqGroupListFrag.mqEnterGroupUtil.checkGroupAndEnterGroup();
    }
}

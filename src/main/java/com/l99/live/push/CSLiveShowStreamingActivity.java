/*
 * Runs the anchor's side of a live broadcast. It reads the live info from the intent, parses its
 * stream JSON into the recorder options and starts the camera preview. It also wires the chat room
 * view, which calls back into the ChatRoomListener methods. Leaving always goes through a confirm
 * dialog whose StopLiveClickListener ends the live, and that listener reads this activity's
 * loadingDialog, context and chatRoomView. LiveShowPresenterImpl is initialised in initViews and
 * reset on destroy, on shielding, and after a successful stop.
 */
package com.l99.live.push;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.bedutils.theme.ThemeHelper;
import com.l99.dialog_frag.CSLiveShowShareDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.liveshow.ChatRoomListener;
import com.l99.liveshow.LiveShowChatRoomView;
import com.l99.liveshow.LiveShowPresenterImpl;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.smallfeature.MobileConnectedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class CSLiveShowStreamingActivity extends FragmentActivity implements ChatRoomListener {
    protected JSONObject streamConfig;
    Context context;
    LiveShowChatRoomView chatRoomView;
    Dialog loadingDialog;
    private LiveInfoResponse.Live liveInfo;
    private CSLiveShowRecorderView recorderView;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // Registration is undone in onDestroy. While registered, EventBus delivers
        // MobileConnectedEvent to onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        context = this;
        // Window features can only be requested before any content is set, so this precedes
        // setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_streaming);
        ThemeHelper.refreshStatusBar(this);

        liveInfo = (LiveInfoResponse.Live) getIntent().getSerializableExtra("stream_json_str");

        // If liveInfo or its stream string is missing or malformed, the exception is only printed
        // and streamConfig stays null when passed to setRecorderOptions.
        try {
            streamConfig = new JSONObject(liveInfo.live_stream);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // initViews assigns recorderView, so it must run before the recorder calls below.
        initViews();
        recorderView.setRecorderOptions(streamConfig);
        recorderView.startPreview(this, false);

        // Warns at startup only when the connection is mobile and its type is not "WIFI".
        if (ClickGuard.isMobileNetwork() && !ClickGuard.getNetworkType().equalsIgnoreCase("WIFI")) {
            String content = "您正在使用流量上网,将持续消耗流量,确定要停止直播吗？";
            showStopDialog(content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recorderView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recorderView.onPause();
    }

    @Override
    public void onBackPressed() {
        String content = "确定要停止直播吗？";
        showStopDialog(content);
    }

    /**
     * Skipped while finishing, since a dialog needs a live window. The confirm button runs
     * StopLiveClickListener, which calls the stop API.
     */
    private void showStopDialog(String content) {
        if (!isFinishing()) {
            DialogUtil.showConfirmDialog(this, null, content, new StopLiveClickListener(this));
        }
    }


    @Override
    protected void onDestroy() {
        // Teardown unregisters from EventBus, resets the presenter, releases the recorder and
        // leaves the chat room if the view was found.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LiveShowPresenterImpl.reset();
        recorderView.onDestroy();
        if (chatRoomView != null) {
            chatRoomView.leaveRoom();
        }
    }

    /**
     * 初始化直播相关控件
     */
    private void initViews() {
        // Created up front and shown by StopLiveClickListener while the stop request is in flight.
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在结束...");
        recorderView = (CSLiveShowRecorderView) findViewById(R.id.recorder_view);
        chatRoomView = (LiveShowChatRoomView) findViewById(R.id.liveShowChatRoomView);
        User user = buildCurrentUser();
        chatRoomView.setAnchorInfo(user, liveInfo);
        chatRoomView.setCurrentLiveAnchorUserId(user.account_id);
        // Routes chat room events such as share, close, refresh and shielding back to this
        // activity.
        chatRoomView.setListener(this);

        //Initialize PresenterImpl
        LiveShowPresenterImpl.init();
    }

    @NonNull
    private User buildCurrentUser() {
        User user = new User();
        NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
        user.account_id = nyxUser.account_id;
        user.name = nyxUser.name;
        user.photo_path = nyxUser.photo_path;
        user.setCharm_level(AppSession.getInstance().getSelectedId());
        return user;
    }

    @Override
    public void onShow() {
        NYXUser currentUser = DoveboxApp.getInstance().getCurrentUser();
        // The helper can return null, in which case the share fragment is left unconfigured.
        DialogFragment shareDialogFragment = DialogFragmentHelper.showDialog(fragmentManager, CSLiveShowShareDialogFragment.class);
        if (shareDialogFragment != null) {
            ((CSLiveShowShareDialogFragment) shareDialogFragment).setShareMode(2, false, false)
                    .setShareUserInfo(currentUser.account_id, currentUser.photo_path, currentUser.name, currentUser.long_no);
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
        // Closing from the chat room takes the same path as Back: the stop confirmation.
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        recorderView.scheduleStatusRetry();
    }

    @Override
    public void onReset() {

    }

    /**
     * Presenter state is reset at once, and the activity finishes only after the user confirms.
     */
    @Override
    public void onText(String content) {
        // Anchor shielded: hide the live views and leave once confirmed
        hideLiveViews();
        LiveShowPresenterImpl.reset();
        if (!isFinishing()) {
            DialogUtil.createConfirmDialog(context, getResources().getString(R.string.shield_anchor_liver), new ConfirmListener() {
                @Override
                public void confirmListener() {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Shared with StopLiveClickListener: hides the chat overlay if present and calls
     * restartStreaming on the recorder.
     */
    protected void hideLiveViews() {
        if (chatRoomView != null) {
            chatRoomView.setVisibility(View.GONE);
        }
        recorderView.restartStreaming();
    }


    /**
     * A switch to mobile data mid-broadcast offers the same stop dialog as Back.
     */
    public void onEventMainThread(MobileConnectedEvent event) {
        String content = "您已切换到流量上网,将持续消耗流量,确定要停止直播吗？";
        showStopDialog(content);
    }

}

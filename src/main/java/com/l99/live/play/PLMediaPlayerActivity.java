/*
 * Hosts a full-screen live-stream viewer: it reads the stream path, anchor user and live record
 * from the launching intent, starts playback in the watch view and wires a chat-room view whose
 * callbacks come back through the ChatRoomListener methods. checkLiveStatus asks the server about
 * the anchor's live state, then either reloads the stream, shows an error dialog that exits, or
 * schedules a delayed retry through the RetryHandler. Leaving goes through exitPlayer, which tells
 * the presenter the viewer left before finishing. The activity also listens on the default
 * EventBus for switches to mobile data and warns the viewer.
 */
package com.l99.live.play;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dialog_frag.CSLiveShowShareDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.interfaces.ConfirmListener;
import com.l99.liveshow.ChatRoomListener;
import com.l99.liveshow.LiveShowChatRoomView;
import com.l99.liveshow.LiveShowPresenterImpl;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.smallfeature.MobileConnectedEvent;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

public class PLMediaPlayerActivity extends FragmentActivity implements View.OnClickListener, ChatRoomListener {

    private Context context;
    private FragmentManager fragmentManager;
    private CSLiveShowWatchView watchView;
    private String videoPath = null;
    private View loadingView;
    LiveShowChatRoomView chatRoomView;
    Dialog moreDialog;
    User user;
    LiveInfoResponse.Live live;
    /**
     * Consecutive failed status checks made while the network was unavailable; a successful
     * response resets it to zero.
     */
    int retryCount;
    /**
     * Created with this activity; onDestroy clears its queued messages so no delayed retry arrives
     * after the activity is gone.
     */
    final RetryHandler handler = new RetryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        retryCount = 0;
        fragmentManager = getSupportFragmentManager();
        // Registered before super.onCreate, so a mobile-data event can arrive once the activity
        // exists; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        context = this;
        loadIntentExtras();
        initViews();
        // Runs after initViews because watchView is only assigned there.
        watchView.startPlayback(this, videoPath);
        // Warns at launch only when a connection exists and its type is not WIFI, matching the
        // warning the EventBus event raises later.
        if (ClickGuard.isNetworkConnected() && !ClickGuard.getNetworkType().equalsIgnoreCase("WIFI")) {

            showDataWarning("您正在使用流量上网,将持续消耗流量,确定要停止观看直播吗？");
        }

    }

    /**
     * The extras are not null-checked here; initViews and later calls read user.account_id, so the
     * intent must carry a user.
     */
    private void loadIntentExtras() {
        this.videoPath = getIntent().getStringExtra("videoPath");
        this.user = (User) getIntent().getSerializableExtra("user");
        this.live = (LiveInfoResponse.Live)getIntent().getSerializableExtra("live");
    }

    private void initViews() {
        this.watchView = (CSLiveShowWatchView) findViewById(R.id.watcher_view);
        this.loadingView = findViewById(R.id.LoadingView);
        this.chatRoomView = (LiveShowChatRoomView) findViewById(R.id.liveShowChatRoomView);
        chatRoomView.setAnchorInfo(user, live);
        chatRoomView.setVideoPath(videoPath);
        chatRoomView.setCurrentLiveAnchorUserId(user.account_id);
        chatRoomView.setListener(this);
        // Pairs with LiveShowPresenterImpl.onLeave in exitPlayer.
        LiveShowPresenterImpl.onEnter();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the loading view before reloading so the viewer sees progress until the stream
     * resumes.
     */
    final void startPlayback() {
        setLoadingVisible(true);
        watchView.reloadStream();
    }


    /**
     * Every exit path (back press, onClose, error and data-warning dialogs, failed status check)
     * comes here, so onLeave runs before finish.
     */
    final void exitPlayer() {
        LiveShowPresenterImpl.onLeave();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.watchView.destroy();
        if(this.chatRoomView!=null)
            this.chatRoomView.leaveRoom();
        // Passing null removes every pending message and callback on the handler, including any
        // queued retry.
        handler.removeCallbacksAndMessages(null);

    }

    public void  checkLiveStatus(){
        Log.i("PLMediaPtivity==1","checkLiverStatus");
        setLoadingVisible(true);
        // Queries live info for the anchor's account id; the loading view stays visible until a
        // branch below changes it.
        NyxApiClient.getInstance().getLiveInfo(this.user.account_id).enqueue(new ApiCallback<LiveInfoResponse>() {
            @Override
            public void onResponse(Call<LiveInfoResponse> call, retrofit2.Response<LiveInfoResponse> response) {
                // Any response, whatever its code, ends the retry sequence: the counter goes back
                // to zero and queued retries are dropped.
                retryCount = 0;
                handler.removeCallbacksAndMessages(null);
                if (response != null && response.body() != null) {
                    // A success code reloads the stream; codes 49014 and 49022 show a dialog with
                    // the stop_live or shield_anchor text whose confirm exits; any other code does
                    // nothing further.
                    switch (response.body().code) {
                        case ResponseCode.NYX_CODE_SUCCESS:
                            startPlayback();
                            break;
                        case 49014:
                            Log.i("PLMediaPtivity==1","case 0");
                            showErrorDialog(getResources().getString(R.string.stop_live));
                            break;
                        case 49022:
                            showErrorDialog(getResources().getString(R.string.shield_anchor));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveInfoResponse> call, Throwable t) {
                super.onFailure(call, t);
                // Only a missing network is retried; if the network is available the failure is
                // treated as a playback error and the player exits.
                if (!ClickGuard.isNetworkAvailable()){
                    retryCount++;
                    // For example, on the first through 29th failure the counter reaches 1 to 29
                    // and message 1 is posted after 2000 ms; on the 30th failure message 0 is
                    // posted instead.
                    CustomToast.showMessage("网络错误，正在尝试重连");
                    // message 1 schedules another retry; on the 30th failure message 0 is sent instead
                    if(retryCount==30)
                        handler.sendEmptyMessageDelayed(0, 2000L);
                    else
                        handler.sendEmptyMessageDelayed(1, 2000L);
                }else{
                    CustomToast.showMessage("播放错误");
                    exitPlayer();
                }

            }
        });

    }

    public void setLoadingVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.loadingView.setVisibility(visibility);
    }


    @Override
    public void onShow() {
        // showDialog may return null, so the share options are only set when a fragment was
        // returned.
        CSLiveShowShareDialogFragment shareDF= (CSLiveShowShareDialogFragment) DialogFragmentHelper.showDialog(fragmentManager, CSLiveShowShareDialogFragment.class);
        if(shareDF!=null){
            shareDF.setShareMode(1, false, false)
                    .setShareUserInfo(user.account_id, user.photo_path, user.name, user.long_no)
                    .setLiveContext(videoPath, user, live);
        }
    }

    @Override
    public void onHide() {

        // Without an anchor there is nothing to report, so the menu is not opened.
        if (user == null) {
            return;
        }
        // The menu dialog is built once and reused; later calls only toggle it between shown and
        // dismissed.
        if (moreDialog == null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_report: // 举报
                            // The report request is sent only while the menu is showing, so a
                            // click after dismissal sends nothing.
                            if (moreDialog != null && moreDialog.isShowing()) {
                                moreDialog.dismiss();
                                // Reports the anchor's account with type 0; the toast depends only
                                // on whether the call completed, not on the body's code.
                                NyxApiClient.getInstance().reportUser(user.account_id, 0).enqueue(new ApiCallback<com.l99.dovebox.common.data.dto.Response>() {
                                    @Override
                                    public void onResponse(Call<com.l99.dovebox.common.data.dto.Response> call, retrofit2.Response<com.l99.dovebox.common.data.dto.Response> response) {
                                        CustomToast.showMessage("举报成功！");
                                    }

                                    @Override
                                    public void onFailure(Call<com.l99.dovebox.common.data.dto.Response> call, Throwable t) {
                                        super.onFailure(call, t);
                                        CustomToast.showMessage("举报失败！");
                                    }
                                });
                            }
                            break;
                        case R.id.tv_cancel:
                            // Cancel records two analytics events around the dismissal.
                            AppUtils.reportEventWithParam("取消", "othersMoodDetailP_menu_click");
                            if (moreDialog != null && moreDialog.isShowing()) {
                                moreDialog.dismiss();
                            }
                            AppUtils.reportEventWithParam("取消", "articleP_menu_click");
                            break;

                    }
                }
            };
            View moreItems = LayoutInflater.from(context).inflate(R.layout.view_dialog_more_operation, null, false);
            // The blacklist entry in the shared menu layout is hidden for this screen.
            moreItems.findViewById(R.id.tv_add_blacklist).setVisibility(View.GONE);
            moreDialog = DialogUtil.createCustomDialog(context, moreItems, listener);
        }
        if (moreDialog.isShowing()) {
            moreDialog.dismiss();
        } else {
            moreDialog.show();
        }
    }

    @Override
    public void onRefresh() {

    }


    final void showErrorDialog(String errorMessage) {
        // No dialog is shown once the activity is finishing, since it could not be attached to a
        // closing window.
        if (!isFinishing()) {
            // Takes the window token from the loading view so CommonUtils can hide the soft
            // keyboard before the dialog appears.
            CommonUtils.setWindowToken(loadingView.getApplicationWindowToken());
            CommonUtils.hideKeyboard();
            DialogUtil.createConfirmDialog(this, errorMessage, new ConfirmListener() {
                @Override
                public void confirmListener() {
                    exitPlayer();
                }
            }).show();
        }
    }


    @Override
    public void onReset() {
        Log.i("PLMediaPtivity==1","offlineNotification");
        // A reset from the chat room is handled like the stop_live status code: a dialog whose
        // confirm exits.
        showErrorDialog(getResources().getString(R.string.stop_live));
    }

    @Override
    public void onClose() {
        // Routes through onBackPressed, which calls exitPlayer.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        exitPlayer();
    }

    @Override
    public void onText(String message) {
        // Every text callback shows the shield_anchor dialog, whatever the message says.
        showErrorDialog(getResources().getString(R.string.shield_anchor));
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so the dialog can be shown
     * directly.
     */
    public void onEventMainThread(MobileConnectedEvent event) {
        showDataWarning("您正在使用流量上网,将持续消耗流量,确定要停止观看直播吗？");
    }

    private void showDataWarning(String message){
        if (!isFinishing()) {
            // The dialog's button handler always exits, so confirming the warning stops viewing.
            DialogUtil.showAlertDialog(this, null, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitPlayer();
                }
            });
        }
    }


}

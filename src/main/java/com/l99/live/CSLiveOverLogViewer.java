/*
 * Plays back the recording of a finished live broadcast, with the chat room in overlog mode on top
 * of the video. launch puts the url, id and watch count into extras, updates AppSession from the
 * creator id and opens the screen. initViews reads those extras back, sets up the chat room and
 * starts the video. The activity stays registered on EventBus from onCreate until onDestroy, so a
 * matching AccountIdHolder event can close it. Playback completion, the chat room's close action
 * and the back key all go through onBackPressed, which stops the player and clears videoView;
 * onDestroy then stops it only if videoView is still set.
 */
package com.l99.live;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.LiveOverLogOperationDialogFrag;
import com.l99.liveshow.ChatRoomListener;
import com.l99.liveshow.LiveShowChatRoomView;
import com.l99.liveshow.UserRole;
import com.l99.nav.Navigator;
import com.l99.nyx.data.LiveInfoResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.widget.HeaderBackTopView;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import de.greenrobot.event.EventBus;

/**
 * Description:直播关闭后的日志回放
 */
public class CSLiveOverLogViewer extends CSBaseAct {
    /**
     * Chat overlay; its listener's onHide opens the replay operation dialog for liveId.
     */
    private LiveShowChatRoomView chatRoomView;
    PLVideoView videoView;
    private String videoUrl;
    /**
     * Read from the "id" extra in initViews; stays 0 when the extra is missing.
     */
    long liveId;
    /**
     * Shown as the online user count in the locally built anchor info.
     */
    private int watchNum;
    /**
     * Kept for the chat listener's onHide, which shows the operation dialog through it.
     */
    FragmentManager fragmentManager;
    /**
     * Closes this replay when the deleted-replay event (AccountIdHolder) names the same live id. Ids of 0 or less never
     * match. liveId stays 0 when the "id" extra is missing, so such a viewer ignores every event.
     */
    public void onEventMainThread(AccountIdHolder event){
        if(event.getAccountId()>0&&liveId>0&&event.getAccountId()==liveId){
            onBackPressed();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_liveshow_overlog_viewer;
    }

    @Override
    protected void setupHeader(HeaderBackTopView head_bar) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager=getSupportFragmentManager();
        // Needed for onEventMainThread to receive events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
        EventBus.getDefault().unregister(this);
        // onBackPressed may already have stopped the player and set videoView to null.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView=null;
        }
    }

    /**
     * watch_num is narrowed with a cast, so 2147483648 arrives as -2147483648. The notifications
     * flag is true only when id_creator equals the logged-in user's account_id.
     */
    public static void launch(Activity act,String url,long id,long id_creator,long watch_num) {
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        bundle.putLong("id", id);
        bundle.putInt("watch_num", (int) watch_num);
        AppSession.getInstance().setNotificationsEnabled(id_creator == DoveboxApp.getInstance().getLoginUser().account_id);
        AppSession.getInstance().setLastSyncTime(id_creator);
        Navigator.startActivity(act, CSLiveOverLogViewer.class,bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void initViews() {
        // When no user is stored, the anchor info and anchor user id are never set on the chat
        // room.
        NYXUser user=AppSession.getInstance().getUser();
        videoUrl = getIntent().getStringExtra("url");
        liveId = getIntent().getLongExtra("id", 0);
        watchNum = getIntent().getIntExtra("watch_num", 0);
        chatRoomView= (LiveShowChatRoomView) findViewById(R.id.charroom_view);
        chatRoomView.setWorkModel(UserRole.overlog);
        chatRoomView.setSupportFragManager(getSupportFragmentManager());
        chatRoomView.setListener(createOverlogListener());
        if(user!=null) {
            // The anchor's Live info is built here rather than fetched: only concern=false and the
            // watch count are filled in.
            LiveInfoResponse.Live live = new LiveInfoResponse.Live();
            live.concern=false;
            live.online_users = watchNum;
            chatRoomView.setAnchorInfo(user,live);
            chatRoomView.setCurrentLiveAnchorUserId(user.account_id);
        }
        videoView = (PLVideoView) findViewById(R.id.vedio_view);
        // Without a url, no listeners are attached and playback never starts.
        if(videoUrl!=null){
            // 设置视频地址
            videoView.setVideoPath(videoUrl);
            videoView.setKeepScreenOn(true);
            videoView
                    .setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
                            // A zero side would make rate 0, so sizing waits for a real size
                            // report.
                            if(width==0||height==0){
                                return;
                            }
                            // scale the video to fill the screen while keeping its aspect ratio
                            float xFactor = (float) width / DoveboxApp.screenWidth;
                            float yFactor = (float) height / DoveboxApp.screenHeight;
                            // Example: a 1280x720 video on a 1080x1920 screen gives xFactor 1.185
                            // and yFactor 0.375, so rate is 0.375 and the surface becomes
                            // 3414x1920. The height matches the screen and the width overflows it.
                            float rate = Math.min(xFactor, yFactor);
                            int destWidth = (int) Math.ceil(width / rate);
                            int destHeight = (int) Math.ceil(height / rate);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    destWidth, destHeight);
                            videoView.getSurfaceView().setLayoutParams(params);
                        }
                    });
            videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(PLMediaPlayer plMediaPlayer) {
                    // The replay closes on its own when playback ends.
                    onBackPressed();
                }
            });
            videoView.requestFocus();
            videoView.start();
        }
    }
    @NonNull
    private ChatRoomListener createOverlogListener() {
       return new ChatRoomListener() {
           @Override
           public void onShow() {

           }

           @Override
           public void onText(String mText) {

           }

           @Override
           public void onHide() {
               // showDialog may return null, and the replay id is only set on a dialog that was
               // actually returned.
               DialogFragment frag = DialogFragmentHelper.showDialog(fragmentManager,LiveOverLogOperationDialogFrag.class);
               if (frag !=null){
                   ((LiveOverLogOperationDialogFrag)frag).setReplayId(liveId);
               }
           }
           @Override
           public void onClose() {
               onBackPressed();
           }

           @Override
           public void onRefresh() {

           }

           @Override
           public void onReset() {

           }
       };
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // The player is paused, then stopped, after the normal back handling. Setting videoView to
        // null makes later calls here and in onDestroy skip the player.
        super.onBackPressed();
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView=null;
        }
    }
}

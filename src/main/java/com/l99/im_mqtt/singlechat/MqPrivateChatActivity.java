/*
 * Runs a one-to-one chat screen with a single peer: it decides who the peer is from the launching
 * intent or the shared user store, then loads stored history, asks the server whether chatting is
 * limited, and checks the user's own avatar at most a few times a day. A presenter, handed in
 * through setPresenter, loads messages and calls back into the view methods at the end of the
 * class, which update the list adapter on the main thread. EventBus refresh events and MQTTAgent
 * flags tie the screen to the live messaging layer, and the input bar switches between text,
 * voice, emoji and a more-actions panel. Blacklisting, reporting, clearing history and sending
 * pictures, camera shots and videos all start from click handlers or onActivityResult.
 */
package com.l99.im_mqtt.singlechat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.bedutils.image2.ImagePicker;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dialog_frag.ChatLimitGiftRecDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.GiftRequestState;
import com.l99.dialog_frag.OnAcceptListener;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.im_mqtt.EmojiSelectView;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.adapter.MqPrivateChatAdapter;
import com.l99.im_mqtt.audio.PressToSpeakListen;
import com.l99.im_mqtt.audio.VoicePlayClickListener02;
import com.l99.im_mqtt.audio.VoiceRecordCallBack;
import com.l99.im_mqtt.audio.VoiceRecorder;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.event.MqPrivateRefreshEvent;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.im_mqtt.widgetui.AlertDialog;
import com.l99.im_mqtt.widgetui.ImageGridActivity;
import com.l99.im_mqtt.widgetui.PasteEditText;
import com.l99.msg.broadcast.StubBroadcast;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.CheckAvatarResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the view side of MqPrivateChatContact, handles every click wired in initView, and
 * watches list scrolling to track new messages that arrive while the user is reading older ones.
 */
public class MqPrivateChatActivity extends FragmentActivity
        implements View.OnClickListener,AbsListView.OnScrollListener,MqPrivateChatContact.View{
    /**
     * Request code for ImageGridActivity; its result carries a "path" and a "dur" extra that
     * become a video message.
     */
    public static final int REQUEST_CODE_SELECT_VIDEO = 23;
    /**
     * Request code for a context-menu activity whose result code is RESULT_CODE_COPY or
     * RESULT_CODE_DELETE and whose data carries the list "position"; result codes and request
     * codes are compared separately, so sharing the value 2 with REQUEST_CODE_EMPTY_HISTORY does
     * not clash.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    public static final int RESULT_CODE_DELETE = 2;
    /**
     * Request code for the confirm dialog from emptyHistory; RESULT_OK means the user agreed to
     * wipe this conversation.
     */
    private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
    /**
     * SECOND and FIRST are markers appended to the stored avatar-check value: FIRST after one
     * reminder today, SECOND once no more checks should run today.
     */
    private static final String SECOND = "Second";
    private static final String FIRST = "First";
    public static final int RESULT_CODE_COPY = 1;

    /**
     * Assigned only through setPresenter; initActivity calls onPresenterStart right after creating
     * the presenter, so the presenter must have handed itself back by then.
     */
    MqPrivateChatContact.Presenter mPresenter;

    @Override
    public void setPresenter(MqPrivateChatContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Created during construction on the main thread, so every post and postDelayed here runs on
     * the UI thread; the handler itself processes no messages and serves only as a runnable queue.
     */
    Handler mHandler = new MyHandler(this);
    /**
     * Starts as the store's current user and is replaced when the intent carries a NYXUser; it is
     * the peer whose account_id drives sending, blacklisting, reporting and the chat-limit query.
     */
    public NYXUser mNyxUser = MqImUserStore.getInstance().getUser();

    /**
     * Holds the activity only weakly so queued runnables do not keep a destroyed activity
     * reachable through the handler.
     */
    static class MyHandler extends Handler{
        private WeakReference<MqPrivateChatActivity> activityWeakReference;
        public MyHandler(MqPrivateChatActivity activity){
            activityWeakReference = new WeakReference<MqPrivateChatActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {

        }
    }

    ListView chatListview;
    Button sendBtn;
    Button moreBtn;
    View more;
    EmojiSelectView emojiIconContainer;
    private PasteEditText messageEdit;
    RelativeLayout edittext_layout;
    LinearLayout btnContainer;
    ImageView iv_emoticons_checked;
    ImageView iv_emoticons_normal;
    PullToRefreshListView pullToRefreshListView;
    private EmojiconTextView nameTv;
    private View buttonSetModeKeyboard;
    private View buttonSetModeVoice;
    private View buttonPressToSpeak;
    private View recordingContainer;
    private TextView recordingHint;
    private TextView mTvTextCountDown;
    private ImageView micImage;
    private View mRl_bottom;

    TextView mViewMsgCount;
    View mViewGoBottom;


    MqPrivateChatAdapter chatAdapter;



    /**
     * Count of messages that arrived while the list was scrolled away from the bottom; reset to 0
     * by stopUnreadNewMsgListen.
     */
    int mUnreadNewMsgCount;


    /**
     * Installed only while the user is away from the bottom of the list; plusUnreadCount forwards
     * to it and does nothing when it is null.
     */
    interface NewMsgCallBack{
        void incomingNewMsg();
    }

    /**
     * Whether the peer is in the app-wide blacklist; set when the more-options dialog opens and
     * read by the confirm dialog to pick between adding and cancelling.
     */
    boolean isAddToBlackList = false;


    /**
     * Chat target from MqImUserStore; its userName is the key for history fetches, MQTT routing
     * and database deletes.
     */
    MqImUserStore.User mToChatUser;
    private SenderInfo mToChatUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onCreate and onNewIntent go through initActivity, so a reused activity switches to
        // the new peer without building its views again.
        initActivity(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when the activity is brought back with a new intent; setIntent inside
        // initActivity makes later getIntent calls see this intent.
        initActivity(intent);
    }

    /**
     * Sets up the screen for the peer named by the intent; it runs once per onCreate and again on
     * each onNewIntent, and most of its work repeats for each call.
     */
    private void initActivity(Intent intent) {
        setIntent(intent);
        // Cleared first so a failed lookup below leads to finish() rather than keeping the
        // previous peer.
        mToChatUser = null;

        // A null fragment manager marks the first call: the presenter, the EventBus registration,
        // the layout and the view lookups happen only once, while the peer-specific steps below
        // run every time.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
            // The new presenter is not kept in a local; mPresenter must already be set through
            // setPresenter when the next line runs.
            new MqPrivateChatPresenter(this);
            mPresenter.onPresenterStart();

            EventBus.getDefault().register(this);
            setContentView(R.layout.activity_chat);
            initView();
        }

        // A NYXUser extra names the peer directly; any other or missing extra falls back to the
        // store's current chat target.
        Serializable user = intent.getSerializableExtra("user");

        MqImUserStore store = MqImUserStore.getInstance();
        if(store!=null) {
            // The store is updated with the peer's info, a chat user is built from it, and
            // whenStartToChat is called before any message is loaded.
            if (user != null && user instanceof NYXUser) {
                mNyxUser = (NYXUser) user;
                store.setInfo2User(mNyxUser);
                mToChatUser = store.generateUser((NYXUser) user);
                store.whenStartToChat(mNyxUser);
            } else {
                // Without a NYXUser extra, mNyxUser keeps the value it got when the activity was
                // constructed, while the chat target comes from the store.
                mToChatUser = store.getToChatUser();
                store.setInfo2User(mToChatUser);
            }

        }

        // With no peer there is nothing to show, so the activity closes and none of the MQTT or
        // network steps below run.
        if(mToChatUser == null){
            finish();
            return;
        }else{
            mToChatUserInfo = SenderInfo.newInstance(mToChatUser.userInfo);
        }
        // Marks a private chat as open and names the peer, then removes the peer's notification;
        // the (int) cast narrows the long userName before it is passed on.
        MQTTAgent.getInstance().setPrivateChat(true);
        MQTTAgent.getInstance().setCurrentUserChatTo(mToChatUser.userName + "");
        MQTTAgent.getInstance().removeNotificationByChatTo((int) mToChatUser.userName);

        // initData must run before the history fetch because it creates chatAdapter, which the
        // presenter fills through getChatListAdapter and the update callbacks.
        initData();
        mPresenter.fetchHistoryMsgs(mToChatUser.userName,false);
        checkChatLimit();
        setUnreadMessageNum();

        // Posted on open and again in onDestroy so listeners learn that the open chat changed.
        EventBus.getDefault().post(new StubBroadcast());
        // The peer's account id and a "$date$" token built from today's date together form the
        // stored avatar-check value, for example "<peerId>$<today>$First".
        toUserAccountId = mNyxUser.account_id+"";
        todayString = "$"+CommonUtils.getTodayDate()+"$";
        if (DoveboxApp.getInstance().getCurrentUser()!=null){
            userSelf = DoveboxApp.getInstance().getCurrentUser();
            longNum = userSelf.long_no;
            defaultString = PrefsHelper.getString(longNum+AppConstants.violationalAvatar,"");
            // Decides whether to check the user's own avatar: with today's value but no SECOND
            // marker, only a new peer triggers a check; a value from another day or an empty value
            // always triggers one; today's value with SECOND skips the check.
            if (!TextUtils.isEmpty(defaultString) && defaultString.contains(todayString) && !defaultString.contains(SECOND)){
                if (!defaultString.contains(toUserAccountId)){
                    checkAvatar();
                }
            }else if (!TextUtils.isEmpty(defaultString) && !(defaultString.contains(todayString))){
                checkAvatar();
            }else if (TextUtils.isEmpty(defaultString)){
                checkAvatar();
            }
        }

    }
    /**
     * Asks the server for the chat limit between the current user and the peer; the reply goes to
     * handerChatLimit on the callback thread of ApiCallback.
     */
    private void checkChatLimit(){
        long accountId = mNyxUser.account_id;
        // Account id 0 means no real peer account, so no request is made and the input bar keeps
        // its layout default.
        if (accountId == 0) return;
        NyxApiClient.getInstance().getSingleChatLimit(accountId)
                .enqueue(new ApiCallback<BeanSingleChatLimit>() {
                    @Override
                    public void onResponse(Call<BeanSingleChatLimit> call, Response<BeanSingleChatLimit> response) {
                        super.onResponse(call, response);
                        handerChatLimit(response);
                    }
                });
    }


    /**
     * Maps the limit status in the response to the input bar or to a gift dialog state; unknown
     * status values, a failed code or missing data change nothing.
     */
    final void handerChatLimit(Response<BeanSingleChatLimit> response){
        BeanSingleChatLimit chatLimit = response.body();
        if(chatLimit==null || chatLimit.getCode()!=ResponseCode.NYX_CODE_SUCCESS) return;
        BeanSingleChatLimit.DataEntity dataEntity = chatLimit.getData();
        if (dataEntity==null) return;
        // True when the user in the limit data is the signed-in user; it only changes the outcome
        // of status -3.
        boolean isMine = false;
        if (dataEntity.getUser() != null) {
            isMine = dataEntity.getUser().account_id == DoveboxApp.getInstance().getCurrentUser().account_id;
        }

        // Status 2 opens the input bar at once; statuses 0 and 4 only show the dialog in a fixed
        // state, while 10, -1 and 3 also attach an accept listener.
        switch (dataEntity.getStatus()){
            case 2:
                showInputLayout(); break;
            case 0:
                wanna2ChatStatus(dataEntity, GiftRequestState.waitRec);break;
            // Accepting here opens the input bar and sends a thank-you text message to the peer.
            case 10:
                ChatLimitGiftRecDialogFragment recFragment = showLimitGiftRecDialogFrag(dataEntity);
                if (recFragment!=null) {
                    recFragment.setState(GiftRequestState.needAcceptGift);
                    recFragment.setListener(new OnAcceptListener() {
                        @Override
                        public void onAccept(boolean isAccept) {
                            showInputLayout();
                            MqMsgSendHelper.sendTxtMqMsg("谢谢你的礼物", mNyxUser.account_id);
                        }
                    });
                }
                break;
            // With status -3 the signed-in user sees the rejected state when the data names them,
            // and otherwise the follow-to-chat state.
            case -3:
                if (isMine) {
                    wanna2ChatButRejectStatus(dataEntity);
                } else {
                    wanna2ChatStatus(dataEntity, GiftRequestState.needAtten2Chat);
                }break;
            case -2:
                wanna2ChatButRejectStatus(dataEntity);break;
            // Declining opens the input bar; accepting leaves it hidden and opens the peer's space
            // page instead.
            case -1:
                ChatLimitGiftRecDialogFragment recOverDialogFrag = showLimitGiftRecDialogFrag(dataEntity);
                if (recOverDialogFrag!=null) {
                    recOverDialogFrag.setState(GiftRequestState.giftOverTime);
                    recOverDialogFrag.setListener(new OnAcceptListener() {
                        @Override
                        public void onAccept(boolean isAccept) {
                            if (!isAccept) {
                                showInputLayout();
                            }else {
                                UrlRouter.openUserSpace(MqPrivateChatActivity.this,mNyxUser.account_id,false,true);
                            }
                        }
                    });
                }break;
            // Accepting sends a follow request, and the input bar opens only if that request
            // succeeds.
            case 3:
                ChatLimitGiftRecDialogFragment attentionSexDiag = showLimitGiftRecDialogFrag(dataEntity);
                if (attentionSexDiag!=null){
                    attentionSexDiag.setState(GiftRequestState.needAtten2Chat);
                    attentionSexDiag.setListener(new OnAcceptListener() {
                        @Override
                        public void onAccept(boolean isAccept) {
                            addAttention2Chat();
                        }
                    });
                }break;
            case 4:
                wanna2ChatStatus(dataEntity, GiftRequestState.needSendGift);break;
        }
    }

    /**
     * Shows the dialog in the rejected state, and accepting opens the peer's space page.
     */
    private void wanna2ChatButRejectStatus(BeanSingleChatLimit.DataEntity dataEntity) {
        ChatLimitGiftRecDialogFragment rejectFragment = showLimitGiftRecDialogFrag(dataEntity);
        if (rejectFragment!=null) {
            rejectFragment.setState(GiftRequestState.giftHasRejected);
            rejectFragment.setListener(new OnAcceptListener() {
                @Override
                public void onAccept(boolean isAccept) {
                    UrlRouter.openUserSpace(MqPrivateChatActivity.this,mNyxUser.account_id,false,true);
                }
            });
        }
    }

    /**
     * Shows the dialog in the given state with no listener, so the input bar stays as it is.
     */
    private void wanna2ChatStatus(BeanSingleChatLimit.DataEntity dataEntity,GiftRequestState state) {
        ChatLimitGiftRecDialogFragment recFragment4Mine = showLimitGiftRecDialogFrag(dataEntity);
        if (recFragment4Mine!=null) {
            recFragment4Mine.setState(state);
        }
    }

    /**Activity 正在结束时不显示对话框*/
    private ChatLimitGiftRecDialogFragment showLimitGiftRecDialogFrag(BeanSingleChatLimit.DataEntity dataEntity) {
        if (isFinishing()) return null;
        DialogFragment dialogFragment = DialogFragmentHelper.showDialog(mFragmentManager,
                ChatLimitGiftRecDialogFragment.class);

        if (dialogFragment==null) return null;
        // The last shown dialog is kept in mGiftRecDialogFragment; callers set its state and
        // listener after this returns.
        mGiftRecDialogFragment = (ChatLimitGiftRecDialogFragment) dialogFragment;
        mGiftRecDialogFragment.setData(dataEntity);
        mGiftRecDialogFragment.setCurrentUser(mNyxUser);
        return mGiftRecDialogFragment;
    }

    /**
     * Follows the peer through the API; success opens the input bar, and failure shows the
     * server's message, or a generic failure text when the message is empty or the body is
     * missing.
     */
    final void addAttention2Chat(){
        NyxApiClient.getInstance().addAttention(String.valueOf(mNyxUser.account_id))
                .enqueue(new ApiCallback<StrictResponse>() {
            @Override
            public void onResponse(Call<StrictResponse> call, Response<StrictResponse> response) {
                super.onResponse(call, response);
                if (response.body()!=null && response.body().code == ResponseCode.NYX_CODE_SUCCESS){
                    //关注成功
                    showInputLayout();
                }else if (response.body()!=null && !TextUtils.isEmpty(response.body().msg)){
                    CustomToast.showMessage(response.body().msg);
                }else {
                    CustomToast.showMessage(R.string.attention_fail);
                }
            }
        });
    }



    /**
     * Opens the input bar and records the peer as followed (follow = 1) in RelationshipDao, so it
     * serves both as unlocking the chat and as a local follow update.
     */
    final void showInputLayout(){
        mRl_bottom.setVisibility(View.VISIBLE);
        RelationshipDao dao = RelationshipDao.getInstance();
        mNyxUser.follow = 1;
        dao.saveUser(mNyxUser, 0);
    }


    /**
     * Avatar-check state filled by initActivity: userSelf is the signed-in user, longNum prefixes
     * the preference key, and defaultString is the stored value read before any check runs.
     */
    private NYXUser userSelf;
    private String toUserAccountId;
    private long longNum;
    private String defaultString;
    private String todayString;

    /**
     * Sends the signed-in user's photo path to the avatar-check endpoint; userSelf is set just
     * before every call of this method, so it is not null here.
     */
    private void checkAvatar(){
        final NYXUser finalUserSelf = userSelf;
        NyxApiClient.getInstance().checkAvatar(finalUserSelf.photo_path)
                .enqueue(new ApiCallback<CheckAvatarResponse>() {
                    @Override
                    public void onResponse(Call<CheckAvatarResponse> call, Response<CheckAvatarResponse> response) {
                        whenCheckAvatarOk(response.body());
                    }
                });
    }
    /**
     * Handles the avatar-check result: contain 0 marks today as done, while any other value may
     * show a reminder dialog and moves the daily counter forward.
     */
    final void whenCheckAvatarOk(CheckAvatarResponse body){
        if(body==null || body.code!=ResponseCode.NYX_CODE_SUCCESS || body.data==null) return;
        // A passing avatar stores SECOND for today straight away, so initActivity skips the check
        // for the rest of the day.
        if (body.data.contain == 0){
            PrefsHelper.putString(longNum+AppConstants.violationalAvatar,toUserAccountId+todayString+SECOND);
            PrefsHelper.commit();
        }else {
            // Values 1 and 2 show the same two-button dialog with different text; any other
            // non-zero value shows nothing but still updates the counter below.
            if( body.data.contain == 1){
                if (!isFinishing()) {
                    DialogUtil.createConfirmDialog(MqPrivateChatActivity.this,
                            getString(R.string.tipContent_1),
                            getString(R.string.go_now),
                            getString(R.string.cruel_refuse),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            if(userSelf!=null){
                                                UrlRouter.openEditUserInfo(MqPrivateChatActivity.this,userSelf.account_id);
                                                AppUtils.reportEventWithParam(getResources().getString(R.string.go_now),
                                                        "remindUploadedPicP_tab_choose");
                                            }
                                            dialog.dismiss();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            AppUtils.reportEventWithParam(getResources().getString(R.string.cruel_refuse),
                                                    "remindUploadedPicP_tab_choose");
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            }).show();
                }

            }else if(body.data.contain == 2 ){
                if (!isFinishing()) {
                    DialogUtil.createConfirmDialog(MqPrivateChatActivity.this,
                            getString(R.string.tipContent_2),
                            getString(R.string.go_now),
                            getString(R.string.cruel_refuse),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            if(userSelf!=null){
                                                UrlRouter.openEditUserInfo(MqPrivateChatActivity.this,userSelf.account_id);
                                                AppUtils.reportEventWithParam(getResources().getString(R.string.go_now),
                                                        "remindUploadedPicP_tab_choose");
                                            }
                                            dialog.dismiss();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            AppUtils.reportEventWithParam(getResources().getString(R.string.cruel_refuse),
                                                    "remindUploadedPicP_tab_choose");
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            }).show();
                }
            }
            // Moves the stored value forward from what initActivity read: empty becomes FIRST;
            // today's FIRST becomes SECOND; another day's value restarts at FIRST; today's value
            // without FIRST is not rewritten. For example "<id>$<today>$First" becomes
            // "<peerId>$<today>$Second", which stops further checks today.
            if (TextUtils.isEmpty(defaultString)){
                PrefsHelper.putString(longNum+AppConstants.violationalAvatar,toUserAccountId+todayString+FIRST);
            }else if(defaultString.contains(todayString) && defaultString.contains(FIRST)){
                PrefsHelper.putString(longNum+AppConstants.violationalAvatar,toUserAccountId+todayString+SECOND);
            }else if (!defaultString.contains(todayString)){
                PrefsHelper.putString(longNum+AppConstants.violationalAvatar,toUserAccountId+todayString+FIRST);
            }
            PrefsHelper.commit();
        }
    }




    /**
     * Fills in the peer's name, creates the adapter and wires the list and the voice recorder; it
     * runs on every initActivity call, so each new peer gets a fresh adapter.
     */
    private void initData() {
        nameTv.setText(mToChatUserInfo.getName());
        chatAdapter = new MqPrivateChatAdapter(this);
        chatListview.setOnScrollListener(this);
        chatListview.setDrawingCacheEnabled(false);
        chatListview.setAdapter(chatAdapter);
        chatListview.setDivider(null);
        selectLastItem();
        // Touching the list closes the keyboard and panels; returning false lets the list still
        // scroll and handle the touch.
        chatListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoardLayout();
                return false;
            }
        });

        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        edittext_layout.requestFocus();
        // The recorder drives the mic image, hint and countdown views, and PressToSpeakListen
        // turns press and release on the speak button into a recording that is sent as an audio
        // message with its duration in seconds.
        VoiceRecorder voiceRecorder = new VoiceRecorder
                (micImage, recordingHint, mTvTextCountDown, buttonPressToSpeak);
        PressToSpeakListen voiceRecordCallBack = new PressToSpeakListen(voiceRecorder, recordingHint,
                recordingContainer, new VoiceRecordCallBack() {
            @Override
            public void sendVoiceMsg(String path, int durSecond) {
                MqMsgSendHelper.sendAudioMqMsg(path, durSecond, 0);
                scrollToBottom();
            }
        });


        buttonPressToSpeak.setOnTouchListener(voiceRecordCallBack);
    }


    /**
     * Reads the unread count from the MQTT database for the peer's account and posts the update to
     * the header TextView so it runs on the UI thread.
     */
    private void setUnreadMessageNum() {
        final long unreadNum = MQTTDbOperation.getInstance().getAllPrivateUnreadNotMeCount(mNyxUser.account_id);
        unReadMessageNum.post(new Runnable() {
            @Override
            public void run() {
                setViewUnreadNum(unReadMessageNum, unreadNum);
            }
        });
    }

    /**
     * Shows the count in brackets and caps it: 5 shows "(5)", 120 shows "(99+)"; zero or less
     * hides the view but keeps its space.
     */
    final void setViewUnreadNum(TextView viewUnreadMsg, long unreadNum){
        if (unreadNum > 0) {
            viewUnreadMsg.setVisibility(View.VISIBLE);
            viewUnreadMsg.setText(unreadNum <= 99 ? "(" + unreadNum + ")" : "(99+)");
        } else {
            viewUnreadMsg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Stops the presenter, marks the peer's messages as read, then clears the store and MQTTAgent
     * chat state so incoming messages are no longer treated as belonging to an open chat.
     */
    @Override
    protected void onDestroy() {
        mPresenter.onPresenterStop();
        // Uses the store's current chat target rather than mToChatUser, and does nothing when the
        // store has none.
        if (getToChatUser() != null) {
            MQTTDbOperation.getInstance().setPrivateChatUnread2read(getToChatUser().userName);
        }
        super.onDestroy();
        MqImUserStore.getInstance().whenEndToChat();
        MQTTAgent.getInstance().setPrivateChat(false);
        MQTTAgent.getInstance().setCurrentUserChatTo("");
        EventBus.getDefault().post(new StubBroadcast());
        EventBus.getDefault().unregister(this);
        VoicePlayClickListener02.clearVoiceListener();
    }

    /**
     * Reads the store each time, so it reflects whenEndToChat or a later chat start rather than
     * this activity's field.
     */
    private MqImUserStore.User getToChatUser() {
        return MqImUserStore.getInstance().getToChatUser();
    }


    /**
     * Null until the first initActivity call; its null state is what initActivity uses to set up
     * views only once.
     */
    private FragmentManager mFragmentManager;
    private ChatLimitGiftRecDialogFragment mGiftRecDialogFragment;

    /**
     * Finds all views and attaches listeners; it runs once, from the first initActivity call,
     * after setContentView.
     */
    private void initView() {
        mRl_bottom = findViewById(R.id.rl_bottom);
        mViewMsgCount = (TextView) findViewById(R.id.tv_newmsg_count);
        mViewGoBottom = findViewById(R.id.iv_go_bottom);
        mViewGoBottom.setOnClickListener(this);
        nameTv = (EmojiconTextView) findViewById(R.id.name);
        findViewById(R.id.commom_back_btn).setOnClickListener(this);
        sendBtn = (Button) findViewById(R.id.btn_send);
        sendBtn.setOnClickListener(this);
        moreBtn = (Button) findViewById(R.id.btn_more);
        moreBtn.setOnClickListener(this);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        chatListview = pullToRefreshListView.getRefreshableView();
        messageEdit = (PasteEditText) findViewById(R.id.et_sendmessage);
        // Makes the keyboard's action key send; the editor listener below routes that key to the
        // send button.
        messageEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        messageEdit.setImeActionLabel("发送",EditorInfo.IME_ACTION_SEND);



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
        edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
        buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        buttonPressToSpeak.setClickable(true);
        recordingContainer = findViewById(R.id.recording_container);
        emojiIconContainer = (EmojiSelectView) findViewById(R.id.emoji_container);
        emojiIconContainer.init(messageEdit);
        btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        mTvTextCountDown = (TextView) findViewById(R.id.text_count_down);
        micImage = (ImageView) findViewById(R.id.mic_image);
        more = findViewById(R.id.more);
        nameTv.setOnClickListener(this);

        findViewById(R.id.gift).setOnClickListener(this);
        findViewById(R.id.btn_take_picture).setOnClickListener(this);
        findViewById(R.id.btn_picture).setOnClickListener(this);
        findViewById(R.id.btn_video).setOnClickListener(this);
        findViewById(R.id.container_more).setOnClickListener(this);

        // Routes the IME send action, and the unspecified action that a hardware Enter can
        // produce, through sendBtn.performClick so the mute check and length limit in onClick
        // still apply; other actions are left to the default handling.
        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED){
                    sendBtn.performClick();
                    return true;
                }else {
                    return false;
                }
            }
        });
        // Shows the send button only while there is text, and the more button otherwise;
        // setModeKeyboard repeats this check when it switches back to text.
        messageEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    moreBtn.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
                } else {
                    edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
                }

            }
        });

        // A touch on the input hides the panels and scrolls to the bottom 200 ms later; returning
        // false keeps focus and cursor handling going.
        messageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                more.setVisibility(View.GONE);
                emojiIconContainer.setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 200);
                return false;
            }
        });

        // A click on the input restores the text-only bar: active background, emoji icon in its
        // normal state, and every panel hidden.
        messageEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.GONE);
            }
        });


        unReadMessageNum = (TextView) findViewById(R.id.message_num);
        findViewById(R.id.btn_ogle).setOnClickListener(this);
        findViewById(R.id.btn_benefit).setOnClickListener(this);
        findViewById(R.id.btn_seeking_gifts).setOnClickListener(this);


        // Only pulling from the top is enabled, and a pull loads older history; the labels set
        // here are what the header shows while pulling.
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("加载历史...");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中...");
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The true argument marks a pull-driven history load, unlike the initial load in
        // initActivity; pulling up is never triggered because of PULL_FROM_START.
        PullToRefreshBase.OnRefreshListener2<ListView> listViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.fetchHistoryMsgs(mToChatUser.userName,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        };
        pullToRefreshListView.setOnRefreshListener(listViewOnRefreshListener);
    }


    TextView unReadMessageNum;
    public String playMsgId;

    private ClipboardManager clipboard;
    private Dialog moreOptionDialog;

    /**
     * True only when the last row is visible and its bottom edge fits inside the list height, so a
     * partly visible last row counts as not at the bottom.
     */
    private boolean isListViewReachBottomEdge() {
        return chatListview.getLastVisiblePosition() == (chatListview.getCount() - 1)
                && chatListview.getHeight() >= chatListview.getChildAt(chatListview.getLastVisiblePosition() - chatListview.getFirstVisiblePosition()).getBottom();
    }

    final void setRefreshFinish(){
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * Selects the last row and reposts itself until the last row is reported visible, because
     * after the adapter changes the list may not have laid out the new rows yet.
     */
    Runnable scrollToBottomTask = new Runnable() {

        @Override
        public void run() {
            if (chatListview.getCount() - 1 > 0) {
                chatListview.setSelection(chatListview.getCount() - 1);
            }
            if(chatListview.getLastVisiblePosition()!=chatListview.getCount()-1){
                mHandler.post(scrollToBottomTask);
            }
        }
    };



    /**
     * One handler for every view wired in initView; profile fields are read up front from mNyxUser
     * so each case uses the current peer.
     */
    @Override
    public void onClick(View v) {
        // These values are passed to the gift screen by both the gift and send-gift cases.
        final long accountId = mNyxUser.account_id;
        final long longNo = mNyxUser.long_no;
        final String userPhoto = mNyxUser.photo_path;
        final String userName = mNyxUser.name;
        final int vipFlag = mNyxUser.vip_flag;
        final int vipType = mNyxUser.vip_type;
        switch (v.getId()) {
            //顶部导航栏
            case R.id.commom_back_btn:
                onBackPressed();
                break;
            case R.id.gift:
                mobclickAgent("chatP_gift_click");
                ActivityLauncher.openSendGiftAccost(this, accountId, longNo,
                        userPhoto, userName, vipFlag, vipType, false);
                break;
            case R.id.name:
                //埋点
                if (DoveboxApp.getInstance().getCurrentUser()!=null){
                    AppUtils.reportEventWithParam(""+DoveboxApp.getInstance().getCurrentUser().gender,"chatP_userName_click");
                }
                if (accountId > 0)
                    ActivityLauncher.openUserSpace(this, accountId);
                break;
            case R.id.container_more:
                moreOption();
                break;
            case R.id.btn_set_mode_voice:
                // Voice, emoji, more and send each first check the signed-in user's gag_flag and
                // show a toast instead of acting when it is set.
                if (DoveboxApp.getInstance().getCurrentUser().gag_flag){
                    CustomToast.showMessage(getString(R.string.forbid_talk));
                }else {
                    AppUtils.reportEventWithParam("语音","chatP_change_click");
                    setModeVoice(v);
                }
                break;
            case R.id.btn_set_mode_keyboard:
                AppUtils.reportEventWithParam("文字","chatP_change_click");
                setModeKeyboard(v);
                break;
            case R.id.iv_emoticons_normal:
                if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                    CustomToast.showMessage(getString(R.string.forbid_talk));
                }else{
                    // The keyboard is closed first and the emoji panel is shown in a later
                    // main-thread pass, since hideKeyBoardLayout itself hides the emoji container.
                    hideKeyBoardLayout();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showEmotionsLayout();
                        }
                    });
                }
                break;
            case R.id.iv_emoticons_checked:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideEmotionsLayout();
                    }
                });
                break;
            case R.id.btn_more:
                if (DoveboxApp.getInstance().getCurrentUser().gag_flag){
                    CustomToast.showMessage(getString(R.string.forbid_talk));
                }else {
                    more();
                }
                break;
            case R.id.btn_send:
                mobclickAgent("chatP_send_click");
                // Text is trimmed before the empty check, so whitespace-only input shows the
                // empty-message toast and is not sent.
                if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                    CustomToast.showMessage(getString(R.string.forbid_talk));
                }else {
                    String s = messageEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        // Longer messages are cut to 300 characters and sent anyway: a
                        // 350-character message goes out as its first 300 characters with a
                        // warning toast.
                        if (s.length()>300){
                            s = s.substring(0,300);
                            CustomToast.showMessage(getString(R.string.text_message_too_long));
                        }
                        sendTextMsg(s);
                        messageEdit.setText("");
                        scrollToBottom();
                    } else {
                        CustomToast.showMessage("消息不能为空！");
                    }
                }
                break;
            case R.id.btn_take_picture:
                mobclickAgent("chatP_function_choose");
                selectPicFromCamera();
                break;
            case R.id.btn_picture:
                mobclickAgent("chatP_function_choose");
                selectPicFromLocal();
                break;
            case R.id.btn_video:
                mobclickAgent("chatP_function_choose");
                startActivityForResult(new Intent(MqPrivateChatActivity.this, ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
                break;
            case R.id.btn_ogle:
                mobclickAgent("chatP_function_choose");
                MqMsgSendHelper.sendAttractMqMsg(accountId);
                break;
            case R.id.btn_benefit:
                mobclickAgent("chatP_function_choose");
                MqMsgSendHelper.sendForbenefitsMqMsg(accountId);
                break;
            case R.id.btn_seeking_gifts:
                mobclickAgent("chatP_function_choose");
                MqMsgSendHelper.sendForgiftMqMsg(accountId);
                break;
            case R.id.btn_send_gift:
                ActivityLauncher.openSendGiftAccost(this, accountId, longNo,
                        userPhoto, userName, vipFlag, vipType, false);
                break;
            case R.id.iv_go_bottom:
                selectLastItem();
                break;
        }
    }



    /**
     * Sends to the peer's account id through MqMsgSendHelper; the message reaches the list later
     * through the presenter callbacks, not from this method.
     */
    private void sendTextMsg(String content) {
        MqMsgSendHelper.sendTxtMqMsg(content, mNyxUser.account_id);
    }


    /**
     * Opens the options menu for clearing history, reporting, cancelling and the blacklist toggle;
     * it returns early when the activity has no window.
     */
    private void moreOption() {
        if (getWindow() == null) return;
        mobclickAgent("chatP_menu_click");
        moreOptionDialog = DialogUtil.createMoreOptionDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_clear_history:
                        hideDialog();
                        emptyHistory();
                        break;
                    case R.id.tv_report:
                        hideDialog();
                        reportUser();
                        break;
                    case R.id.tv_cancel:
                        hideDialog();
                        break;
                    case R.id.tv_add_blacklist:
                        hideDialog();
                        addBlackList();
                        break;
                }
            }
        });

        // Sets isAddToBlackList and the toggle label from the app-wide blacklist map before
        // showing the menu, so the confirm dialog later acts on the current state.
        TextView view = (TextView) moreOptionDialog.findViewById(R.id.tv_add_blacklist);
        HashMap<Long, NYXUser> nyxUserHashMap = DoveboxApp.getInstance().getBlackListUsers();
        if (view != null) {
            if (nyxUserHashMap.containsKey(mNyxUser.account_id)) {
                isAddToBlackList = true;
                view.setText("取消黑名单");
            } else {
                isAddToBlackList = false;
                view.setText("加入黑名单");
            }
        }
        moreOptionDialog.show();
    }

    /**
     * Closes the options menu only when it exists and is showing, so each option can call it
     * without checking first.
     */
    final void hideDialog() {
        if (moreOptionDialog != null && moreOptionDialog.isShowing()) {
            moreOptionDialog.dismiss();
        }
    }

    /**
     * Asks for confirmation in a separate activity; the wipe itself happens in onActivityResult on
     * RESULT_OK for REQUEST_CODE_EMPTY_HISTORY.
     */
    final void emptyHistory(){
        startActivityForResult(new Intent(this, AlertDialog.class).
                putExtra("titleIsCancel", true).putExtra("msg", "是否清空所有聊天记录").
                putExtra("cancel", true), REQUEST_CODE_EMPTY_HISTORY);
    }

    final void addBlackList(){
        showAddBlackListDialog();
    }
    Dialog dialogBlack;
    /**
     * Builds a confirm dialog from the same layout as the options menu, with the report row hidden
     * and the blacklist row relabelled as the confirm button.
     */
    private void showAddBlackListDialog() {
        if (getWindow() == null) return;
        View v = LayoutInflater.from(this).inflate(R.layout.view_dialog_more_operation, null, false);
        dialogBlack = DialogUtil.createCustomDialog(this, v, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        if (dialogBlack != null && dialogBlack.isShowing()) {
                            dialogBlack.dismiss();
                        }
                        break;
                    case R.id.tv_add_blacklist:
                        if (dialogBlack != null && dialogBlack.isShowing()) {
                            dialogBlack.dismiss();
                        }
                        // Follows the flag set when the options menu opened: already blacklisted
                        // calls cancelFromBlack, otherwise addToBlack.
                        if (isAddToBlackList) {
                            cancelFromBlack();
                        } else {
                            addToBlack();
                        }
                        break;
                }
            }
        });
        v.findViewById(R.id.tv_report).setVisibility(View.GONE);
        v.findViewById(R.id.iv_report_divider).setVisibility(View.GONE);
        TextView tvOK = (TextView) v.findViewById(R.id.tv_add_blacklist);
        tvOK.setText("确定");
        TextView tvTitle = (TextView) v.findViewById(R.id.title);
        if (tvTitle != null) {
            if (isAddToBlackList) {
                tvTitle.setText("取消拉黑");
            } else {
                tvTitle.setText("确定拉黑后，你们将自动解除关注关系，他不能再关注你或给你发评论，点赞，以及聊天消息。");
            }
        }
        // dialogBlack was just created above, so this shows it unless the dialog helper has
        // already shown it.
        if (dialogBlack.isShowing()) {
            dialogBlack.dismiss();
        } else {
            dialogBlack.show();
        }
    }

    /**
     * The server result is handled by whenAddBlackOk; a failed call changes no local state.
     */
    protected void addToBlack(){
        NyxApiClient.getInstance().addBlackList(""+mNyxUser.account_id)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        whenAddBlackOk(response.body());
                    }
                });
    }

    protected void cancelFromBlack(){
        NyxApiClient.getInstance().cancelBlackList("" + mNyxUser.account_id)
                .enqueue(new ApiCallback<NYXResponse>() {
                    @Override
                    public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                        whenCancelBlackOk(response.body());
                    }
                });
    }
    /**
     * After a successful cancel, clears the flag and removes the peer from the app-wide blacklist
     * map, then stores the map back.
     */
    final void whenCancelBlackOk(NYXResponse response){
        if(response==null || response.code!=ResponseCode.NYX_CODE_SUCCESS) return;
        if (isAddToBlackList) {
            isAddToBlackList = false;
        }
        HashMap<Long, NYXUser> nyxUserHashMap = DoveboxApp.getInstance().getBlackListUsers();
        if (nyxUserHashMap.containsKey(mNyxUser.account_id)) {
            nyxUserHashMap.remove(mNyxUser.account_id);
        }
        DoveboxApp.getInstance().setBlackListUsers(nyxUserHashMap);
        CustomToast.showMessage(getString(R.string.cancel_black_success));
    }

    /**
     * After a successful block, adds the peer to the app-wide map, clears the visible list and
     * deletes this peer's stored messages.
     */
    final void whenAddBlackOk(NYXResponse response){
        if(response==null || response.code!=ResponseCode.NYX_CODE_SUCCESS) return;

        if (!isAddToBlackList) {
            isAddToBlackList = true;
        }

        HashMap<Long, NYXUser> nyxUserHashMap = DoveboxApp.getInstance().getBlackListUsers();
        nyxUserHashMap.put(mNyxUser.account_id, mNyxUser);
        DoveboxApp.getInstance().setBlackListUsers(nyxUserHashMap);
        // Clearing the adapter and deleting from the MQTT database together keep the history from
        // coming back on the next fetch.
        chatAdapter.clearAllMsgs();
        MQTTDbOperation.getInstance().deleteSingleUserChatMsg(mToChatUser.userName);

        CustomToast.showMessage(getString(R.string.add_black_success));
    }


    /**
     * Opens the report screen with the peer's account id; account id 0 opens nothing.
     */
    final void reportUser(){
        if (mNyxUser.account_id != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("account_id", mNyxUser.account_id);
            Navigator.startActivity(this, PublishReportUser.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    /**
     * Restores text input: shows the edit box, hides the speak button and panels, and picks send
     * or more from the current text as the TextWatcher does.
     */
    private void setModeKeyboard(View v) {
        edittext_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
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
     * Set when the camera is launched and read in onActivityResult; the photo is sent only if this
     * file exists by then.
     */
    private File cameraFile;

    private void selectPicFromCamera() {
        cameraFile = ImagePicker.takePicture(this);
    }


    /**
     * Toggles the more-actions panel: when it and the button row are both showing, it switches to
     * the emoji view; otherwise it closes the keyboard, scrolls to the bottom and shows the button
     * row 200 ms later.
     */
    private void more(){
        mobclickAgent("chatP_function_click");
        if (more.isShown() && btnContainer.isShown()) {
            more.setVisibility(View.GONE);
            emojiIconContainer.setVisibility(View.VISIBLE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            iv_emoticons_checked.setVisibility(View.INVISIBLE);
            btnContainer.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            scrollToBottom();
            mHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                    more.setVisibility(View.VISIBLE);
                    emojiIconContainer.setVisibility(View.GONE);
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    iv_emoticons_checked.setVisibility(View.INVISIBLE);
                    btnContainer.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }
    private void mobclickAgent(String key){
        AppUtils.reportEvent(key);
    }






    /**
     * Schedules scrollToBottomTask after 200 ms, skipping it when the last row is already visible.
     */
    final void scrollToBottom(){
        if(mHandler!=null && chatListview.getLastVisiblePosition()!=chatListview.getCount()-1){
            mHandler.postDelayed(scrollToBottomTask,200);
        }
    }

    /**
     * Hides the new-message badge, jumps to the last row when the list has at least two rows, then
     * schedules the delayed scroll to catch rows that are still being laid out.
     */
    @Override
    public void selectLastItem(){
        mViewMsgCount.setVisibility(View.INVISIBLE);
        if(chatListview.getCount() - 1  >0 ) {
            chatListview.setSelection(chatListview.getCount() - 1);
        }
        scrollToBottom();
    }

    @Override
    public MqPrivateChatAdapter getChatListAdapter() {
        return chatAdapter;
    }

    /**
     * Returns from the emoji view to the button row: the emoji icon goes back to normal and the
     * emoji and more panels are hidden.
     */
    final void hideEmotionsLayout() {
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        emojiIconContainer.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
    }

    /**
     * Shows the emoji view together with the more panel and switches the icon to its checked
     * state; hideEmotionsLayout reverses this.
     */
    final void showEmotionsLayout(){
        iv_emoticons_normal.setVisibility(View.INVISIBLE);
        iv_emoticons_checked.setVisibility(View.VISIBLE);
        emojiIconContainer.setVisibility(View.VISIBLE);
        more.setVisibility(View.VISIBLE);
    }



    /**
     * Closes the keyboard and every panel, leaving only the input bar; the list's touch listener
     * calls this on each touch.
     */
    public void hideKeyBoardLayout() {
        hideKeyboard();
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        emojiIconContainer.setVisibility(View.GONE);
        btnContainer.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
    }


    /**
     * Passes the edit box's window token to CommonUtils before hiding, then clears focus, which
     * sets the input background back to normal through the focus listener.
     */
    private void hideKeyboard() {
        CommonUtils.setWindowToken(messageEdit.getApplicationWindowToken());
        CommonUtils.hideKeyboard();
        messageEdit.clearFocus();
    }

    /**
     * Handles results from the context menu, camera, gallery, history-clear confirm and video
     * picker; the context-menu check runs whatever the result code is, the rest only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "position" extra gives -1.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
            int position = data.getIntExtra("position",-1);
            switch (resultCode) {
                case RESULT_CODE_COPY:
                    // Copies the message body to the clipboard through the text ClipboardManager
                    // fetched in initData.
                    ChatMsgExt ChatMsgExt = chatAdapter.getItem(position);
                    clipboard.setText(ChatMsgExt.getBody());
                    break;
                case RESULT_CODE_DELETE:
                    // Deletes only when the adapter has an item at that position.
                    ChatMsgExt sMsgExt = chatAdapter.getItem(position);
                    if(sMsgExt!=null){
                        deleteSingleMsgAndRefresh(position);
                    }
                    break;
                default:
                    break;
            }
        }
        // Camera and gallery requests are recognised by ImagePicker's own request codes, checked
        // before the codes defined in this class.
        if (resultCode == RESULT_OK) {
            if (ImagePicker.isCameraRequest(requestCode)) {
                if (cameraFile != null && cameraFile.exists()) {
                    MqMsgSendHelper.sendImgMqMsg(cameraFile.getAbsolutePath(),0);
                }
            } else if(ImagePicker.isGalleryRequest(requestCode)){
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            }else if(requestCode==REQUEST_CODE_EMPTY_HISTORY){
                // The visible list and the peer's stored messages are cleared together, and only
                // for a peer with a positive account id.
                if (mNyxUser!=null && mNyxUser.account_id>0) {
                    chatAdapter.clearAllMsgs();
                    MQTTDbOperation.getInstance().deleteSingleUserChatMsg(mToChatUser.userName);
                }
            }else if (requestCode == REQUEST_CODE_SELECT_VIDEO) { //发送本地视频
                // Builds a JPEG thumbnail for the video in the image directory with a time-stamped
                // name, so repeated sends do not overwrite each other.
                if (data != null) {
                    int duration = data.getIntExtra("dur", 0);
                    String videoPath = data.getStringExtra("path");
                    File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis() + ".jpeg");
                    Bitmap bitmap = null;
                    FileOutputStream fos = null;
                    try {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // When no frame can be pulled from the video, a bundled video icon is used
                        // as the thumbnail instead.
                        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
                        }
                        fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                    // The "dur" extra is divided by 1000 with integer division, so 15300 becomes
                    // 15.
                    MqMsgSendHelper.sendVedioMqMsg(videoPath, file.getAbsolutePath(), duration / 1000,0);
                }
            }
        }
    }

    /**
     * Removes the row from the adapter, which returns the message id as a string, then deletes
     * that id from the MQTT database; a position at or past the end does nothing, and an empty id
     * skips the delete.
     */
    public void deleteSingleMsgAndRefresh(int position){
        if(chatAdapter.getCount()>position){
           String sMsgExt = chatAdapter.deleteSingleMsg(position);
            if(sMsgExt!=null && sMsgExt.length()>0){
                MQTTDbOperation.getInstance().deleteSingleChatMsg(Long.parseLong(sMsgExt));
            }
        }
    }

    /**
     * The chosen image comes back through onActivityResult, where ImagePicker recognises the
     * gallery request.
     */
    private void selectPicFromLocal() {
        ImagePicker.pickFromGallery(this);
    }

    /**
     * Resolves the content Uri to a file path and sends it as an image; a Uri that gives no path
     * sends nothing.
     */
    private void sendPicByUri(Uri selectedImage) {
        String filePath = ImagePicker.getPathFromUri(selectedImage);
        if (filePath != null) {
            MqMsgSendHelper.sendImgMqMsg(filePath,0);
        }

    }

    /**
     * Switches to press-to-speak: closes the keyboard, hides the edit box and send button, shows
     * the speak button, the more button and the button row, and resets the emoji icon.
     */
    public void setModeVoice(View v) {
        hideKeyboard();
        edittext_layout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.GONE);
        moreBtn.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        emojiIconContainer.setVisibility(View.GONE);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Counts the user as away from the bottom when at least two rows lie below the visible window:
     * with 20 rows, first 10 and 6 visible, 16 <= 18 starts listening; with first 13, 19 > 18
     * stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if ((firstVisibleItem + visibleItemCount <= totalItemCount - 2)) {
            startUnreadNewMsgListen();
        }else {
            stopUnreadNewMsgListen();
        }
    }

    /**
     * Shows the go-to-bottom button and installs the new-message callback once; later scroll
     * events keep the same callback and its count.
     */
    private void startUnreadNewMsgListen() {
        mViewGoBottom.setVisibility(View.VISIBLE);
        if (null == mMsgCallBack) {
            mMsgCallBack = new NewMsgCallBack() {
                @Override
                public void incomingNewMsg() {
                    mUnreadNewMsgCount++;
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
     * Hides the button and badge on the UI thread and drops the callback, so messages arriving at
     * the bottom are not counted.
     */
    private void stopUnreadNewMsgListen(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewGoBottom.setVisibility(View.INVISIBLE);
                mViewMsgCount.setVisibility(View.INVISIBLE);
                mViewMsgCount.setText("");
            }
        });
        mUnreadNewMsgCount = 0;
        mMsgCallBack = null;
    }


    private NewMsgCallBack mMsgCallBack;

    /**
     * Back first closes an open more panel and the emoji view; only when none is shown does it
     * leave, using a slide-out animation.
     */
    @Override
    public void onBackPressed() {
        if (more.isShown()) {
            more.setVisibility(View.GONE);
            btnContainer.setVisibility(View.GONE);
            hideEmotionsLayout();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    /**
     * EventBus delivers MqPrivateRefreshEvent here; the unread header is refreshed and the newest
     * messages are fetched on TaskExecutor, and their results come back through updateNewMsgs.
     */
    public void onEvent(MqPrivateRefreshEvent event){
        setUnreadMessageNum();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.fetchNewestMsgs();
            }
        });
    }

    /**
     * Ends the refresh spinner after its usual delay and cancels a pending pull-down disable, so
     * pulling stays possible.
     */
    @Override
    public void cancelDiablePullDownTask() {
        refreshFinish();
        mHandler.removeCallbacks(disablePullDownTask);
    }

    /**
     * Increments the new-message badge only while the user is scrolled away from the bottom, since
     * only then does the callback exist.
     */
    @Override
    public void plusUnreadCount() {
        if(mMsgCallBack!=null){
            mMsgCallBack.incomingNewMsg();
        }
    }

    @Override
    public void addOrUpdateSingleMsg(ChatMsgExt chatMsgExt) {
        chatAdapter.addOrUpdateSingleMsg(chatMsgExt);
    }
    /**
     * The spinner is stopped 2000 ms later rather than at once, so it stays visible for a moment
     * even when the data is already loaded.
     */
    final void refreshFinish(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshFinish();
            }
        }, 2000);
    }

    /**
     * Schedules pull-down to be turned off 5000 ms later unless cancelDiablePullDownTask runs
     * first.
     */
    @Override
    public void startDiablePullDownDelay() {
        refreshFinish();
        mHandler.postDelayed(disablePullDownTask, 5000);
    }

    /**
     * Once it runs, pull-to-refresh stays off; nothing in this class turns it back on.
     */
    private Runnable disablePullDownTask = new Runnable() {
        @Override
        public void run() {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    };

    /**
     * Appends the messages on the main thread through mHandler; a null list does nothing,
     * including leaving the spinner running.
     */
    @Override
    public void updateNewMsgs(final ArrayList<ChatMsgExt> chatMsgExtList, final boolean isSelectLast) {
        if (chatMsgExtList!=null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.addLastMsgs(chatMsgExtList);
                    if(isSelectLast){
                        selectLastItem();
                    }
                    refreshFinish();
                }
            });
        }
    }

    /**
     * Jumps to the new messages only when the user was already at the bottom edge, so reading
     * older messages is not interrupted.
     */
    @Override
    public void updateNewMsgs(ArrayList<ChatMsgExt> chatMsgExtList) {
        updateNewMsgs(chatMsgExtList, isListViewReachBottomEdge());
    }

    /**
     * Adds older messages at the top, then selects the row that was on top before, offset by the
     * header rows, so the view stays in place.
     */
    @Override
    public void updateHistoryMsgs(final int topChatItem, final ArrayList<ChatMsgExt> msgExtList) {
        if(msgExtList!=null){
            chatListview.post(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.addEarlyMsgs(msgExtList);
                    int lastItem = chatListview.getCount() - 1;
                    int headViewCount = chatListview.getHeaderViewsCount();
                    // Example: one header row, topChatItem 20 and 45 rows give lastItem 44 >= 21,
                    // so row 21 is selected; a shorter list leaves the selection alone.
                    if (lastItem > 0 &&  lastItem >= topChatItem+headViewCount) {
                        chatListview.setSelection(topChatItem +headViewCount);
                    }
                }
            });
        }
    }
}

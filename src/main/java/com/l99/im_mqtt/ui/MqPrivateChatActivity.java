/*
 * Runs a one-to-one chat screen. onCreate resolves the peer from the "user" intent extra or from
 * MqImUserStore, marks that peer as the MQTTAgent private-chat target, loads up to 20 stored
 * messages and asks the server whether chatting is restricted. mChatMsgs is the ordered message
 * list; the adapter's list is rebuilt from it on the main thread when a message arrives through
 * MqPrivateRefreshEvent, when older pages come from the database or MQTTAgent, or when messages
 * are cleared. The input bar switches between keyboard, voice, emoticon and more-panel modes by
 * toggling view visibility, and every send goes through MqMsgSendHelper. The static activityList
 * and activityInstance make a new instance finish the older one, and only the instance that is
 * current when destroyed resets the MQTT chat target.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.DoveboxApp;
import com.l99.api.ApiService;
import com.l99.api.CommentService;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.LinkOpener;
import com.l99.bedutils.config.SpeedDateSource;
import com.l99.bedutils.im.ImInitializer;
import com.l99.bedutils.media.MediaPicker;
import com.l99.bedutils.thread.MainThreadPoster;
import com.l99.bedutils.tools.ClickGuard;
import com.l99.bedutils.tools.ExpressionPagerHelper;
import com.l99.dovebox.common.dialog.AlertDialogs;
import com.l99.event.account.BedBalanceEvent;
import com.l99.event.account.GoldEvent;
import com.l99.event.account.PresentSentEvent;
import com.l99.event.chat.ChatRefreshEvent;
import com.l99.util.ActivityNavigator;
import com.l99.util.AppPrefs;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.adapter.MqPrivateChatAdapter;
import com.l99.im_mqtt.audio.PressToSpeakListen;
import com.l99.im_mqtt.audio.VoicePlayClickListener02;
import com.l99.im_mqtt.audio.VoiceRecorder;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.event.MqPrivateHistoryEvent;
import com.l99.im_mqtt.event.MqPrivateRefreshEvent;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.im_mqtt.widgetui.AlertDialog;
import com.l99.im_mqtt.widgetui.ImageGridActivity;
import com.l99.im_mqtt.widgetui.PasteEditText;
import com.l99.nyx.common.NyxNavigator;
import com.l99.nyx.common.PrefKeys;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.CheckAvatarResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Present;
import com.l99.ui.newmessage.focusperson.manager.FocusPersonManager;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.widget.Toaster;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTChatType;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.utils.ChatMsgComparator;
import com.calmeto.mqttsdk.utils.Null;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/** 私聊界面 */
public class MqPrivateChatActivity extends FragmentActivity
		implements
		View.OnClickListener,
		AbsListView.OnScrollListener {

    /**
     * onActivityResult reads results under this request code as a copy or delete of the adapter
     * item at the "position" extra.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    /**
     * emptyHistory starts the confirmation screen with this code, and RESULT_OK clears the peer's
     * messages from memory and the database. It shares the value 2 with RESULT_CODE_DELETE, but
     * one is compared with requestCode and the other with resultCode.
     */
    private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	/**
	 * 复制选中信息到剪切板
	 */
	public static final int RESULT_CODE_COPY = 1;
	/**
	 * 删除选中信息或做其他选中删除操作
	 */
	public static final int RESULT_CODE_DELETE = 2;

	/**
	 * Request code for ImageGridActivity; its result supplies "path" and "dur" for a video
	 * message.
	 */
	public static final int REQUEST_CODE_SELECT_VIDEO = 23;

	private final String FIRST = "First";
	/**
	 * The avatar reminder in onCreate only checks whether the stored record contains this marker;
	 * nothing in this class writes it.
	 */
	private final String SECOND = "Second";
	/**
	 * Set to the newest instance in onCreate. onDestroy compares against it so that an older
	 * instance finished by a newer one does not reset the chat state the newer one set up.
	 */
	public static MqPrivateChatActivity activityInstance = null;
	/**
	 * Static list of open chat activities; onCreate trims it so normally only the newest instance
	 * is in it.
	 */
	private static LinkedList<Activity> activityList;

	/**
	 * One dot per emoticon page; mCurrentIndex is the highlighted dot and mPags the page count
	 * reported by ExpressionPagerHelper.
	 */
	ImageView[] mViews;
	private LinearLayout mDotsLl;
	private int mPags;
	int mCurrentIndex = 0;

	ViewPager expressionViewpager;
	private InputMethodManager manager;
	/**
	 * Messages oldest first: the initial page is sorted with ChatMsgComparator, new messages are
	 * appended and older pages are prepended. The adapter list is always rebuilt from this list,
	 * never edited in step with it.
	 */
	private List<ChatMsg> mChatMsgs;

	/**
	 * Gift needed to unlock chat, taken from the chat-limit response with its price already
	 * divided by converseLongbi; whenSendGiftOk sends it and PresentSentEvent compares against its
	 * price.
	 */
	Present mPresent;
	MqPrivateChatAdapter chatAdapter;
	/**
	 * Holds only a weak reference to the activity; it handles REFRESH_HISTORY_MSG and runs the
	 * delayed UI tasks posted by this class.
	 */
	Handler mHandler = new MyHandler(this);

	/**
	 * Set by selectPicFromCamera and read when the camera result comes back; the image is sent
	 * only if the file then exists.
	 */
	private File cameraFile;

	Button sendBtn;
	/** 消息输入框 */
	private PasteEditText messageEdit;
	private View buttonSetModeKeyboard;
	private View bottomRl;
	RelativeLayout edittext_layout;
	private View buttonSetModeVoice;
	Button moreBtn;
	RelativeLayout emojiIconContainer;
	LinearLayout btnContainer;
	ImageView iv_emoticons_normal;
	ImageView iv_emoticons_checked;
	private View buttonPressToSpeak;
	RadioButton mSelectSmile;
	RadioButton mSelectEmoji;

	/**
	 * Starts as the store's user and is replaced in onCreate when the intent carries an NYXUser.
	 * Its account_id is the peer id used in every API call here.
	 */
	public NYXUser mNyxUser = MqImUserStore.getInstance().getUser();
	private View recordingContainer;
	private TextView recordingHint;
	public String playMsgId;

	PullToRefreshListView pullToRefreshListView;
	ListView chatListview;

	/**
	 * Peer as held by MqImUserStore. Its userName is the MQTT chat target and the database key;
	 * when it is null, onCreate finishes at once.
	 */
	private MqImUserStore.User mToChatUser;

	TextView unReadMessageNum;

	private SenderInfo mToChatUserInfo;
	private EmojiconTextView nameTv;
	private RelativeLayout sendGiftRl;
	private TextView sendGiftTv;
	private LinearLayout mLlSayHello;
	private TextView tvSendGiftLabel;
	TextView giftMessageTv;
	/**
	 * Current user's long_no, used as the prefix of the preference key that stores the avatar
	 * reminder record.
	 */
	long longNum;

	private NYXUser userSelf;

	/**
	 * presentId and presentGroup come from the chat-limit response. A presentGroup of 1 makes the
	 * send-gift button require vip_flag == 1.
	 */
	private long presentId;
	private int presentGroup;
	/**
	 * Guards the send-gift button against double taps: cleared on click, and set again by
	 * initGiftFlag on the VIP dialog path, on network failure and on any server reply.
	 */
	boolean isGiftButtonEnableFlag = true;
	/**
	 * True only while chat is locked behind a gift; hideChatLimitFlag clears it, and
	 * PresentSentEvent unlocks the chat only while it is set.
	 */
	boolean isSendGiftFlag = false;
	String sendGiftText = "赠送礼物成功，现在您可以和对方畅所欲言了~";

	private View mFocusLayout;

	/**
	 * Refreshed from the app's blacklist map each time moreOption opens; the confirm dialog uses
	 * it to choose between adding and removing.
	 */
	boolean isAddToBlackList = false;

    View mViewGoBottom;

    /**
     * Count of incoming message batches while the list is scrolled up; reset to 0 by
     * stopUnreadNewMsgListen.
     */
    int mUnreadNewMsgCount;

    /**
     * Non-null only while the list is scrolled at least two items above the end;
     * receiveNewMsgOrRefresh calls it so the badge counts new messages.
     */
    private NewMsgCallBack mMsgCallBack;

    TextView mViewMsgCount;

	/**
	 * mDialog is reused for the VIP and recharge prompts; its button handlers dismiss it through
	 * this field.
	 */
	Dialog mDialog, dialogBlack;

    /**
     * Read from the "speed_dating" intent extra. It hides the bottom bar and, when the chat-limit
     * check succeeds, shows the say-hello row instead of the gift lock.
     */
    private boolean isComeFromSpeedDating;
    private TextView mTvTextCountDown;
    private ImageView micImage;

	/**
	 * onCreate
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before setup so that refresh and history events reach this instance;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		setContentView(com.l99.bed.R.layout.activity_chat);

		// Worked case: with A open, B is created and the list becomes [A, B]; index 0 is not B, so
		// A is finished and removed, leaving [B]. The first instance finds only itself and keeps
		// it.
		if (MqPrivateChatActivity.activityList == null) {
			MqPrivateChatActivity.activityList = new LinkedList<Activity>();
		}
		MqPrivateChatActivity.activityList.add(MqPrivateChatActivity.this);
		if (MqPrivateChatActivity.activityList.get(0) != MqPrivateChatActivity.this) {
			MqPrivateChatActivity.activityList.get(0).finish();
			MqPrivateChatActivity.activityList.remove(0);
		}

		// Set before the older instance's onDestroy runs, so that instance sees it is no longer
		// current and leaves the MQTT target alone.
		MqPrivateChatActivity.activityInstance = this;

        ImInitializer.init();

		// An NYXUser extra becomes both the peer object and, through generateUser, the store user,
		// and the store is told the chat started. Without the extra, the store's current chat user
		// is used.
		Object obj = getIntent().getSerializableExtra("user");
		if (obj != null && obj instanceof NYXUser) {
			mNyxUser = (NYXUser) obj;
			mToChatUser = MqImUserStore.getInstance().generateUser(
					((NYXUser) obj));
			MqImUserStore.getInstance().whenStartToChat(mNyxUser);

		} else {
			mToChatUser = MqImUserStore.getInstance().getToChatUser();
		}

		if (mToChatUser != null) {

			mToChatUserInfo = SenderInfo.newInstance(mToChatUser.userInfo);

			manager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Marks a private chat with this peer as open and removes notifications for this peer;
            // userName is narrowed to int for that call.
            MQTTAgent.getInstance().setPrivateChat(true);
            MQTTAgent.getInstance().setCurrentUserChatTo(String.valueOf(mToChatUser.userName));
            MQTTAgent.getInstance().removeNotificationByChatTo((int) mToChatUser.userName);

			// Order matters: initView binds the views that initData and showFocusAdvises use, and
			// fetchHistoryMsgs must fill mChatMsgs before the loop below reads it. In that mode it
			// leaves either the sorted stored page or a new list with one warning message.
			initView();
			initData();
            showFocusAdvises();
			fetchHistoryMsgs(false, true);

			// 已收到对方的非提示消息时不再限制聊天
			boolean hasReceivedMsg = false;
			// A message addressed to the current user whose son type is not 20 (the hint type, per
			// the comment above) proves the peer has written, so the lock is removed without
			// asking the server.
			for (ChatMsg chatMsg : mChatMsgs) {
				if (chatMsg.getReceiverId() == DoveboxApp.getInstance().getCurrentUser().account_id
						&& chatMsg.getSonType() != 20) {
					hasReceivedMsg = true;
					break;
				}
			}

			if (hasReceivedMsg) {
				hideChatLimitFlag();
			} else {
				// Otherwise the server decides; whenCheckChatLimitOk applies the reply. On network
				// failure only a toast is shown, and the layout stays as inflated.
				ApiService
						.getInstance().checkChatLimit(mNyxUser.account_id).enqueue(new Callback<NYXResponse>() {
	                @Override
	                public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
	                    whenCheckChatLimitOk(response.body());
	                }

	                @Override
	                public void onFailure(Call<NYXResponse> call, Throwable t) {
	                    Toaster.showToast("网络不给力，请稍后再试~");
	                }
	            });
			}

			setUnreadMessageNum();

			EventBus.getDefault().post(new ChatRefreshEvent());

            // The avatar reminder record is read from preferences under longNum plus
            // AVATAR_REMIND_RECORD, and todayString wraps today's date in "$". checkAvatar runs
            // when the record is empty, when it lacks today's marker, or when it has today's
            // marker but contains neither SECOND nor this peer's account id. For example, a record
            // with today's marker and this peer's id triggers no check.
            toUserAccountId = mNyxUser.account_id + "";
            todayString = "$" + ClickGuard.getTodayDate() + "$";

            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                userSelf = DoveboxApp.getInstance().getCurrentUser();
                longNum = userSelf.long_no;
                defaultString = AppPrefs.getString(longNum + PrefKeys.AVATAR_REMIND_RECORD, "");
                if (!TextUtils.isEmpty(defaultString) && defaultString.contains(todayString)
                        && !defaultString.contains(SECOND) && !defaultString.contains(toUserAccountId)) {
                    checkAvatar(userSelf);
                } else if (!TextUtils.isEmpty(defaultString) && !defaultString.contains(todayString)) {
                    checkAvatar(userSelf);
                } else if (TextUtils.isEmpty(defaultString)) {
                    checkAvatar(userSelf);
                }
            }
		} else {
			finish();
		}
	}

    String defaultString;
    String toUserAccountId;
    String todayString;

    /**
     * 检测用户的头像(是系统默认或者太模糊，需要上传一个头像)
     */
    private void checkAvatar(NYXUser mUserSelf) {
        // The result goes to creatSuccessListener; errors reach creatErrorListener, which does
        // nothing.
        CommentService.getInstance().checkAvatar(this, mUserSelf.photo_path, creatSuccessListener(), creatErrorListener());
    }

    private Response.ErrorListener creatErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    /**
     * Shows a choice dialog only for code 10002 (system default avatar) and 10003 (avatar too
     * blurry); any other code shows nothing. Both dialogs send their buttons to
     * setOnclickListener.
     */
    private Response.Listener<CheckAvatarResponse> creatSuccessListener() {
        return new Response.Listener<CheckAvatarResponse>() {
            @Override
            public void onResponse(final CheckAvatarResponse response) {
                if (mHandler != null) {
                    Dialog mDialog;
                    if (response.code == 10002) {  //系统头像
                        mDialog = AlertDialogs.createChoiceDialog(MqPrivateChatActivity.this, "非常抱歉~", "您上传了系统默认头像，只有头像清晰才可吸引其它用户与你聊天哦~现在就去上传头像？", R.drawable.icon_transfer_bed, "马上去", "残忍拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                setOnclickListener(dialog, which);
                            }
                        });
                        mDialog.show();
                    } else if (response.code == 10003) { //模糊度低
                        mDialog = AlertDialogs.createChoiceDialog(MqPrivateChatActivity.this, "非常抱歉~", "您上传的头像太模糊了，看不清的头像不能吸引其它用户与你聊天哦~现在就去修改头像？", R.drawable.icon_transfer_bed, "马上去", "残忍拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                setOnclickListener(dialog, which);
                            }
                        });
                        mDialog.show();
                    }
                }
            }
        };
    }

    /**
     * Negative button: logs the refusal and dismisses. Positive button: opens the current user's
     * page through LinkOpener and logs the choice, but only when userSelf is set; the dialog is
     * dismissed in either case.
     */
    final void setOnclickListener(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                EventTracker.onEventWithLabel(this, getResources().getString(com.l99.bed.R.string.cruel_refuse), "remindUploadedPicP_tab_choose");
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (userSelf != null) {
                    LinkOpener.open(this, userSelf.account_id);
                    EventTracker.onEventWithLabel(this, getResources().getString(com.l99.bed.R.string.go_now), "remindUploadedPicP_tab_choose");
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

	/**
	 * Needs initView to have run. It binds the peer name and adapter, hooks the emoticon pager,
	 * builds the dot row from the page count, and wires press-to-speak recording.
	 */
	private void initData() {

		nameTv.setText(mToChatUserInfo.getName());
		chatAdapter = new MqPrivateChatAdapter(this);

		// 显示消息
		chatListview.setOnScrollListener(this);
		chatListview.setAdapter(chatAdapter);
		chatListview.setDivider(null);

		// The adapter is still empty here, so this mainly hides the new-message badge and arms
		// scrollToBottom.
		selectLastItem();

		// Touching the list closes the more panel if it is open, or else hides the soft keyboard.
		// Returning false lets the ListView still scroll and handle clicks.
		chatListview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (more.isShown()) {
					more.setVisibility(View.GONE);
					btnContainer.setVisibility(View.GONE);
					hideEmotionsLayout();
				} else {
					if (MqPrivateChatActivity.this.getCurrentFocus() != null) {
						manager.hideSoftInputFromWindow(
								MqPrivateChatActivity.this.getCurrentFocus()
										.getWindowToken(), 0);
					}
					messageEdit.clearFocus();
				}
				return false;
			}
		});
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // ExpressionPagerHelper fills the pager and inserts the chosen emoticons into messageEdit.
        // Its page count must be read before initDots, which sizes mViews from mPags.
        ExpressionPagerHelper
                expressionPagerHelper = new ExpressionPagerHelper(
                this, expressionViewpager, messageEdit);
        expressionPagerHelper.init();
        mPags = expressionPagerHelper.getPageCount();
        initDots();
        edittext_layout.requestFocus();
        VoiceRecorder voiceRecorder = new VoiceRecorder(micImage, recordingHint, mTvTextCountDown, buttonPressToSpeak);
        // When a recording ends, the callback sends it as a voice message with its file path and
        // length in seconds.
        buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen(voiceRecorder, recordingHint, recordingContainer, new PressToSpeakListen.EndRecordCallBack() {
            @Override
            public void sendAudioMqMsg(String filePath, long second) {
                MqMsgSendHelper.sendVoiceMqMsg(filePath, second, 0L);
            }
        }));
	}

	/**
	 * Copies gag_flag onto the current user, which later gates every send button. For a normal
	 * chat: a gagged user gets the bottom bar, can_chat unlocks, and otherwise a required present
	 * locks chat behind sendGiftRl. A null response or null data changes nothing.
	 */
	final void whenCheckChatLimitOk(NYXResponse response) {
		if (response != null && response.data != null) {
			DoveboxApp.getInstance().getCurrentUser().gag_flag = response.data.gag_flag;
            if (isComeFromSpeedDating) {
                mLlSayHello.setVisibility(View.VISIBLE);
            } else {
                tvSendGiftLabel.setVisibility(View.GONE);
				if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
					bottomRl.setVisibility(View.VISIBLE);
				} else if (response.data.can_chat) {
					hideChatLimitFlag();

				} else if (response.data.present != null) {
					sendGiftRl.setVisibility(View.VISIBLE);

					sendGiftTv.setText(response.data.present.present_name);
					presentId = response.data.present.present_id;
					presentGroup = response.data.present.present_group;
					mPresent = response.data.present;
					// converseLongbi divides the price in place, so mPresent holds the display
					// price from here on.
					mPresent = converseLongbi(mPresent);
					isSendGiftFlag = true;
				}
			}
		}
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError errorResponse) {

			}

		};
	}

	/**
	 * Re-enables the send-gift button after a click has been handled.
	 */
	final void initGiftFlag() {
		isGiftButtonEnableFlag = true;
	}

	/**
	 * Scales present_price by price_type: type 1 divides by 100, type 2 by 1000, and other types
	 * are left unchanged. For example, 500 with type 1 becomes 5.0. The same object is modified
	 * and returned.
	 */
	private Present converseLongbi(Present present) {
		switch (present.price_type) {
		case 1:
			present.present_price = (present.present_price / 100.0);
			break;
		case 2:
			present.present_price = (present.present_price / 1000.0);
			break;
		default:
			// do nothing
		}
		return present;
	}

	/**
	 * 设置与此人的私信未读数
	 */
	private void setUnreadMessageNum() {
		// Reads the unread count for this peer (messages not sent by me) from the database. The
		// view update is posted to the view so it runs on the UI thread, because onEvent also
		// calls this.
		final long unReadNum = MQTTDbOperation.getInstance()
				.getAllPrivateUnreadNotMeCount(mNyxUser.account_id);
		unReadMessageNum.post(new Runnable() {
			public void run() {
				setViewUnreadNum(unReadMessageNum, unReadNum);
			}
		});
	}

    /**
     * Counts up to 99 show as "(n)", for example 7 gives "(7)"; larger counts show "(99+)". Zero
     * or less makes the view INVISIBLE, so it keeps its space.
     */
    final void setViewUnreadNum(TextView mViewNum, long unreadMsgCount) {

        if (unreadMsgCount > 0) {

            mViewNum.setVisibility(View.VISIBLE);

            mViewNum.setText(unreadMsgCount <= 99 ? "("
                    + unreadMsgCount + ")"
                    : "(" + "99+" + ")");
        } else {
            mViewNum.setVisibility(View.INVISIBLE);
        }
    }

	/**
	 * 私聊关闭
	 */
	@Override
	protected void onDestroy() {
		// Marks the store's current chat user as read, not mToChatUser; the store is reset further
		// down only when this instance is current.
		if (MqImUserStore.getInstance().getToChatUser() != null) {
			MQTTDbOperation.getInstance().setPrivateChatUnread2read(
                    MqImUserStore.getInstance().getToChatUser()
                            .userName);
		}
		// Captured first because the cleanup below depends on it. An older instance destroyed
		// after a newer one started is not current, so it skips finishAllPrivateAct and the MQTT
		// reset.
		boolean isCurrent = MqPrivateChatActivity.activityInstance == this;
		if (isCurrent) {
			finishAllPrivateAct();
		}
		super.onDestroy();

        if (isCurrent) {
            MqPrivateChatActivity.activityInstance = null;
            MqImUserStore.getInstance().whenEndToChat();
            MQTTAgent.getInstance().setPrivateChat(false);
            MQTTAgent.getInstance().setCurrentUserChatTo("");
        }
        // Every instance posts the refresh, unregisters from EventBus and clears the voice
        // listeners, current or not.
        EventBus.getDefault().post(new ChatRefreshEvent());
        EventBus.getDefault().unregister(this);
        VoicePlayClickListener02.clearVoiceListener();
	}

	/**
	 * Finishes every listed activity that still has a window, including this one, then empties the
	 * list. Because onCreate trims the list, it normally holds only this instance.
	 */
	@SuppressWarnings("deprecation")
	private void finishAllPrivateAct() {
		for (Activity activity : MqPrivateChatActivity.activityList) {
			if (activity.getWindow() != null) {
				activity.finish();
			}
		}
		MqPrivateChatActivity.activityList.clear();
	}

	/**
	 * Builds one dot per page. -2 is WRAP_CONTENT, and each dot after the first gets a 10 px left
	 * margin. Dots from index 2 on start GONE and are revealed by onPageSelected as the user
	 * pages. With 4 pages, dots 0 and 1 are visible at first.
	 */
	private void initDots() {
		if (mPags > 0) {
			mViews = new ImageView[mPags];

			for (int i = 0; i < mPags; i++) {
				mViews[i] = new ImageView(this);
				if (i == mCurrentIndex) {
					mViews[i].setImageResource(com.l99.bed.R.drawable.point_p);
				} else {
					mViews[i].setImageResource(com.l99.bed.R.drawable.point_n);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						-2, -2);
				if (i != 0) {
					layoutParams.setMargins(10, 0, 0, 0);
				}
				if (i >= 2) {
					mViews[i].setVisibility(View.GONE);
				}
				mDotsLl.addView(mViews[i], layoutParams);
			}
		}
	}

	/**
	 * Finds and wires the views. It must run before initData and whenCheckChatLimitOk, which use
	 * the fields set here, including the more panel field.
	 */
	private void initView() {

        mViewMsgCount = (TextView) findViewById(R.id.tv_newmsg_count);
        mViewGoBottom = findViewById(R.id.iv_go_bottom);
        mViewGoBottom.setOnClickListener(this);

		nameTv = ((EmojiconTextView) findViewById(com.l99.bed.R.id.name));
		// 返回按钮
		findViewById(com.l99.bed.R.id.commom_back_btn).setOnClickListener(this);
		// 发送消息按钮
		sendBtn = (Button) findViewById(com.l99.bed.R.id.btn_send);
		sendBtn.setOnClickListener(this);

		moreBtn = (Button) findViewById(com.l99.bed.R.id.btn_more);
		moreBtn.setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) findViewById(com.l99.bed.R.id.list);
		chatListview = pullToRefreshListView.getRefreshableView();

		messageEdit = (PasteEditText) findViewById(com.l99.bed.R.id.et_sendmessage);
		messageEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
		messageEdit.setImeActionLabel("发送", EditorInfo.IME_ACTION_SEND);

        mSelectSmile = (RadioButton) findViewById(R.id.select_smile);
        mSelectEmoji = (RadioButton) findViewById(R.id.select_emoji);
		expressionViewpager = (ViewPager) findViewById(com.l99.bed.R.id.vPager);
		mDotsLl = (LinearLayout) findViewById(R.id.dots_l1);

		buttonSetModeKeyboard = findViewById(com.l99.bed.R.id.btn_set_mode_keyboard);
		buttonSetModeKeyboard.setOnClickListener(this);
		buttonSetModeVoice = findViewById(com.l99.bed.R.id.btn_set_mode_voice);
		buttonSetModeVoice.setOnClickListener(this);
		iv_emoticons_normal = (ImageView) findViewById(com.l99.bed.R.id.iv_emoticons_normal);
		iv_emoticons_checked = (ImageView) findViewById(com.l99.bed.R.id.iv_emoticons_checked);
		iv_emoticons_normal.setOnClickListener(this);
		iv_emoticons_checked.setOnClickListener(this);
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);

		edittext_layout = (RelativeLayout) findViewById(com.l99.bed.R.id.edittext_layout);
		edittext_layout
				.setBackgroundResource(com.l99.bed.R.drawable.input_bar_bg_normal);
		buttonPressToSpeak = findViewById(com.l99.bed.R.id.btn_press_to_speak);
		buttonPressToSpeak.setClickable(true);
		recordingContainer = findViewById(com.l99.bed.R.id.recording_container);
		emojiIconContainer = (RelativeLayout) findViewById(com.l99.bed.R.id.ll_face_container);
        btnContainer = (LinearLayout) findViewById(com.l99.bed.R.id.ll_btn_container);
        recordingHint = (TextView) findViewById(com.l99.bed.R.id.recording_hint);
        mTvTextCountDown = (TextView) findViewById(R.id.text_count_down);
        micImage = (ImageView) findViewById(R.id.mic_image);
		tvSendGiftLabel = (TextView) findViewById(R.id.send_gift_label);
        LinearLayout barBottom = (LinearLayout) findViewById(R.id.bar_bottom);
		mLlSayHello = (LinearLayout) findViewById(R.id.ll_say_hello);
		findViewById(R.id.say_hello).setOnClickListener(this);
		more = findViewById(com.l99.bed.R.id.more);
		nameTv.setOnClickListener(this);
		findViewById(R.id.gift).setOnClickListener(this);
		findViewById(R.id.btn_take_picture).setOnClickListener(this);
		findViewById(R.id.btn_picture).setOnClickListener(this);
		findViewById(R.id.btn_video).setOnClickListener(this);
		findViewById(R.id.container_more).setOnClickListener(this);
		// Both a hardware key-down event and actionId 4 (EditorInfo.IME_ACTION_SEND) go through
		// the same send path. Returning true consumes every editor action, so the key-up never
		// sends a second time.
		messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) { // 键盘按下ENTER
					onClick(sendBtn);
				} else if (actionId == 4) { // 点击键盘上的发送
					onClick(sendBtn);
				}
				return true;
			}
		});
		messageEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters just inserted, so any insertion shows the send
				// button, and a change that only deletes shows the more button again.
				if (count > 0) {
					moreBtn.setVisibility(View.GONE);
					sendBtn.setVisibility(View.VISIBLE);
				} else {
					moreBtn.setVisibility(View.VISIBLE);
					sendBtn.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Focusing the input while the more panel is open collapses the panel and the emoticons.
		messageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && more.isShown()) {
					more.setVisibility(View.GONE);
					btnContainer.setVisibility(View.GONE);
					hideEmotionsLayout();
				}
			}
		});

		messageEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				if (more.isShown()) {
					hideEmotionsLayout();
				}
				return false;
			}
		});
		messageEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (more.isShown()) {
					hideEmotionsLayout();
				}
			}
		});

		bottomRl = findViewById(R.id.rl_bottom);
		sendGiftRl = (RelativeLayout) findViewById(R.id.rl_send_gift);
		sendGiftTv = (TextView) findViewById(R.id.tv_send_gift);
		findViewById(R.id.bn_send_gift).setOnClickListener(this);

		// The list's header view; hideChatLimitFlag makes it visible with padding. Because of this
		// header, ListView positions are one more than adapter list positions, and updateAndSelect
		// adds 1 for that reason.
		giftMessageTv = new TextView(this);
		giftMessageTv.setGravity(Gravity.CENTER);
		giftMessageTv.setTextSize(15f);
		chatListview.addHeaderView(giftMessageTv);

        // In speed-dating mode the bottom bar is made INVISIBLE, so it keeps its height while the
        // say-hello row is offered.
        isComeFromSpeedDating = getIntent().getBooleanExtra("speed_dating", false);
        if (isComeFromSpeedDating) {
            barBottom.setVisibility(View.INVISIBLE);
        }

		// 获取未读私信数量
		unReadMessageNum = (TextView) findViewById(com.l99.bed.R.id.message_num);

		findViewById(com.l99.bed.R.id.btn_ogle).setOnClickListener(this);
		findViewById(com.l99.bed.R.id.btn_benefit).setOnClickListener(this);
		findViewById(com.l99.bed.R.id.btn_seeking_gifts)
				.setOnClickListener(this);
		mFocusLayout = findViewById(R.id.focus_layout);
		findViewById(R.id.focus_btn).setOnClickListener(this);
		findViewById(R.id.focus_exit).setOnClickListener(this);

		pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("加载历史...");
		pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新...");
		pullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中...");
		// Pulling only from the top loads older history; the listener below calls fetchHistoryMsgs
		// in pull-down mode.
		pullToRefreshListView.setMode(Mode.PULL_FROM_START);

		// 下拉刷新监听
		PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					final PullToRefreshBase<ListView> refreshView) {
				fetchHistoryMsgs(true, false);
			}
		};
		pullToRefreshListView.setOnRefreshListener(refreshListener);

        /**
         * 标签切换，默认表情
         */
        mSelectSmile.setChecked(true);

        mSelectSmile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelectSmile.setTextColor(getResources().getColor(R.color.color_white));
                } else {
                    mSelectSmile.setTextColor(getResources().getColor(R.color.color_8a8a8a));
                }
            }
        });

        mSelectEmoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelectEmoji.setTextColor(getResources().getColor(R.color.color_white));
                } else {
                    mSelectEmoji.setTextColor(getResources().getColor(R.color.color_8a8a8a));
                }
            }
        });

        // Highlights the new dot before dimming the old one, then reveals the neighbours on both
        // sides, clamped to the array ends. Dots already revealed stay visible. For example,
        // selecting page 3 of 6 reveals dots 2 and 4.
        expressionViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                super.onPageSelected(index);
                mViews[index].setImageResource(R.drawable.point_p);
                mViews[mCurrentIndex].setImageResource(R.drawable.point_n);
                mCurrentIndex = index;
                int viewIndexLeft = index > 0 ? index - 1 : 0;
                int viewIndexRight = index < mViews.length - 1 ? index + 1 : mViews.length - 1;
                mViews[viewIndexLeft].setVisibility(View.VISIBLE);
                mViews[viewIndexRight].setVisibility(View.VISIBLE);
            }
        });

	}



	/**
	 * True only when the last item is the last visible one and its bottom edge lies within the
	 * list height. New messages auto-scroll only in that case.
	 */
	private boolean isListViewReachBottomEdge() {
		boolean result = false;
		if (chatListview.getLastVisiblePosition() == (chatListview.getCount() - 1)) {
			View bottomChildView = chatListview.getChildAt(chatListview.getLastVisiblePosition() - chatListview.getFirstVisiblePosition());
			if (chatListview.getHeight() >= bottomChildView.getBottom())
				result = true;
		}
		return result;
	}

	/**
	 * Ends the pull-to-refresh spinner; the delayed history tasks run this.
	 */
	final void setRefreshFinish() {
		pullToRefreshListView.onRefreshComplete();
	}

    /**
     * Handles clicks by view id. The voice, emoticon, more, send and say-hello branches first
     * check the current user's gag_flag and show the forbid_talk toast when it is set.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == com.l99.bed.R.id.commom_back_btn) {
            onBackPressed();
        } else if (id == com.l99.bed.R.id.name) {
            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
                MobclickAgent.onEvent(MqPrivateChatActivity.this, "Click_Username_In_Chat",
                        map);
            }
            if (mNyxUser.account_id > 0) {
                NyxNavigator.startUserSpace(this, Long.valueOf(mNyxUser.account_id));
            }
        } else if (id == com.l99.bed.R.id.gift) {
			NyxNavigator.startSendGift(this, mNyxUser.account_id, mNyxUser.long_no, mNyxUser.photo_path, mNyxUser.name, mNyxUser.vip_flag, mNyxUser.vip_type, false);

        } else if (id == R.id.container_more) {
            // 点击更多
            moreOption();

        } else if (id == R.id.bn_send_gift) {
            // The VIP check runs before any request: a group 1 present with a non-VIP sender
            // re-enables the button and offers recharge. Otherwise sendPresent runs, and its reply
            // goes to whenSendGiftOk.
            if (isGiftButtonEnableFlag) {
                isGiftButtonEnableFlag = false;
                /**
                 * vip礼物检测
                 */
                if (presentGroup == 1
                        && DoveboxApp.getInstance().getCurrentUser().vip_flag != 1) {
                    if (getWindow() != null) {
                        initGiftFlag();
                        mDialog = AlertDialogs
                                .createTipDialog(MqPrivateChatActivity.this,
                                        getString(R.string.remind),
                                        "该礼物只有会员可以赠送哦~是否立即成为会员",
                                        R.drawable.icon_longbi,
                                        getString(R.string.recharge),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NyxNavigator
                                                        .startRecharge(MqPrivateChatActivity.this);
                                                mDialog.dismiss();
                                            }
                                        }, null);
                        mDialog.show();
                    }
                } else {
                    ApiService
                            .getInstance().sendPresent(presentId, false, mNyxUser.account_id, 1).enqueue(new Callback<NYXResponse>() {
                        @Override
                        public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                            whenSendGiftOk(response.body());
                        }

                        @Override
                        public void onFailure(Call<NYXResponse> call, Throwable t) {
                            initGiftFlag();
                            Toaster.showToast("网络不给力，请稍后再试~");
                        }
                    });
                }
            }
        } else if (id == com.l99.bed.R.id.btn_set_mode_voice) {
            if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                Toaster.showToast(getString(com.l99.bed.R.string.forbid_talk));
            } else {
                setModeVoice(v);
            }
        } else if (id == com.l99.bed.R.id.btn_set_mode_keyboard) {
            setModeKeyboard(v);
        } else if (id == com.l99.bed.R.id.iv_emoticons_normal) {
            // 表情按钮
            if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                Toaster.showToast(getString(com.l99.bed.R.string.forbid_talk));
            } else {
                // The keyboard is hidden right away; the emoticon panel is shown on the next
                // handler pass, which also re-reads the page count and re-highlights the current
                // dot.
                hideKeyBoardLayout();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showEmotionsLayout();
                        mPags = expressionViewpager.getAdapter().getCount();
                        mViews[mCurrentIndex].setImageResource(R.drawable.point_p);
                    }

                });
            }
        } else if (id == com.l99.bed.R.id.iv_emoticons_checked) {
            // 键盘按钮
            mHandler.post(new Runnable() {
                public void run() {
                    hideEmotionsLayout();
                    mPags = expressionViewpager.getAdapter().getCount();
                    mViews[mCurrentIndex].setImageResource(R.drawable.point_p);
                }
            });
        } else if (id == com.l99.bed.R.id.btn_more) {
            if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                Toaster.showToast(getString(com.l99.bed.R.string.forbid_talk));
            } else {
                more();
            }
        } else if (id == com.l99.bed.R.id.btn_send) {
            EventTracker.onEvent(MqPrivateChatActivity.this, "siliaocishu");
            if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                Toaster.showToast(getString(com.l99.bed.R.string.forbid_talk));
            } else {
                // The trimmed text is sent, capped at 300 characters with a warning toast; for
                // example, a 350-character text sends its first 300. Empty text only shows a
                // toast. After sending, the input is cleared and the list scrolls down.
                String s = messageEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 300) {
                        s = s.substring(0, 300);
                        Toaster.showToast(getString(com.l99.bed.R.string.text_message_too_long));
                    }
                    MqMsgSendHelper.sendTxtMqMsg(s);
                    messageEdit.setText("");
                    scrollToBottom();
                } else {
                    Toaster.makeText(MqPrivateChatActivity.this, "消息不能为空！",
                            1).show();
                }
            }
        } else if (id == com.l99.bed.R.id.btn_take_picture) {
            selectPicFromCamera();
        } else if (id == R.id.btn_picture) {
            selectPicFromLocal();
        } else if (id == R.id.btn_video) {
            startActivityForResult(new Intent(this, ImageGridActivity.class),
                    REQUEST_CODE_SELECT_VIDEO);
        } else if (id == com.l99.bed.R.id.btn_seeking_gifts) {
            // The three preset buttons each send a fixed message type through MqMsgSendHelper,
            // without checking gag_flag.
            MqMsgSendHelper.sendForgiftMqMsg();
        } else if (id == com.l99.bed.R.id.btn_ogle) {
            MqMsgSendHelper.sendAttractMqMsg();
        } else if (id == com.l99.bed.R.id.btn_benefit) {
            MqMsgSendHelper.sendForbenefitsMqMsg();
        } else if (id == R.id.btn_send_gift) {
            NyxNavigator.startSendGift(this, mNyxUser.account_id, mNyxUser.long_no, mNyxUser
                    .photo_path, mNyxUser.name, mNyxUser.vip_flag,
                    mNyxUser.vip_type, false);

        } else if (id == R.id.say_hello) {
            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                EventTracker.onEventWithLabel(this, DoveboxApp.getInstance().getCurrentUser().gender + "", "click_say_hi");
            }
            if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
                Toaster.showToast(getString(com.l99.bed.R.string.forbid_talk));
            } else {
                // Offers up to five greetings; tapping one sends it as text.
                createTargetDialog(getSpeedDateList());
            }
        } else if (id == R.id.iv_go_bottom) {
            selectLastItem();
        } else if (id == R.id.focus_btn) {
            // The success toast is shown before followUser is sent, and the reply and any failure
            // are ignored.
            hideFocusAdvises();
            com.l99.widget.Toaster.showToastById(R.string.add_focus_succ);
            ApiService
                    .getInstance().followUser(mNyxUser.account_id).enqueue(new Callback<NYXResponse>() {
                @Override
                public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                }

                @Override
                public void onFailure(Call<NYXResponse> call, Throwable t) {

                }
            });
            EventTracker.onEvent(this, "chatP_focus_click");
        } else if (id == R.id.focus_exit) {
            EventTracker.onEvent(this, "chatP_delete_click");
            hideFocusAdvises();
            // Dismissing the suggestion also removes this peer from FocusPersonManager, so it is
            // not offered again through isRecommendFocus.
            FocusPersonManager.getInstance().remove(mNyxUser, 0);
        }
    }

    private void hideFocusAdvises() {
        mFocusLayout.setVisibility(View.GONE);
    }

    private void showFocusAdvises() {

        // The follow suggestion bar is shown only for peers FocusPersonManager recommends, with
        // the peer's name filled into focus_tips.
        if (FocusPersonManager.getInstance().isRecommendFocus(mNyxUser.account_id)) {
            TextView focusDesc = (TextView) mFocusLayout.findViewById(R.id.focus_desc);
            focusDesc.setText(getString(R.string.focus_tips, mNyxUser.name));

            mFocusLayout.setVisibility(View.VISIBLE);
        } else {
            hideFocusAdvises();
        }
    }


	/**
	 * show description record
	 *
	 * @param speedDateList
	 */
	private void createTargetDialog(final List<String> speedDateList) {
		Dialog dialog = AlertDialogs.createListDialog(this, speedDateList, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty entry is not sent; a toast is shown instead.
				String sendMsg = speedDateList.get(position);
				if (!TextUtils.isEmpty(sendMsg)) {
					MqMsgSendHelper.sendTxtMqMsg(sendMsg);
				} else {
					Toaster.showToast("信息不能为空!");
				}
			}
		});
		dialog.show();
	}

	/**
	 * speed dating source
	 *
	 * @return
	 */
	private List<String> getSpeedDateList() {
		// When the source returns null, five built-in greetings are used. A list of five or fewer
		// is returned unchanged, including an empty one.
		List<String> strings = SpeedDateSource.getGreetings();
		if (strings == null) {
			strings = new ArrayList<String>();
			strings.add("万万没想到，缘来是你。");
			strings.add("你最喜欢什么礼物？送你。");
			strings.add("怎么办？速配到你，我好鸡冻！");
			strings.add("和我聊天必有惊喜，不信你试试？");
			strings.add("得不到的永远在骚动。");
		}

		// Picks five distinct random entries. On a duplicate index, index-- undoes the following
		// index++, so the draw is retried. This ends because more than five indices exist. For
		// example, with 8 entries, drawing 3, 3, 7 keeps 3 once and draws again.
		if (strings.size() > 5) {
			List<String> temString = new ArrayList<String>();
			int firstPosition = 0;
			int secondPosition = 0;
			int thirdPosition = 0;
			int forthPosition = 0;
			int fifthPosition = 0;

			List<Integer> rangerList = new ArrayList<Integer>();
			for (int index = 0; index < 5; ) {
				double size = Math.random();
				int curPosition = (int) (size * strings.size());
				if (!rangerList.contains(curPosition)) {
					rangerList.add(curPosition);
				} else {
					index--;
				}
				index++;
			}

			firstPosition = rangerList.get(0);
			secondPosition = rangerList.get(1);
			thirdPosition = rangerList.get(2);
			forthPosition = rangerList.get(3);
			fifthPosition = rangerList.get(4);

			temString.add(strings.get(firstPosition));
			temString.add(strings.get(secondPosition));
			temString.add(strings.get(thirdPosition));
			temString.add(strings.get(forthPosition));
			temString.add(strings.get(fifthPosition));
			strings = temString;
		}
		return strings;

	}

	/**
	 * Always re-enables the button first. Window focus is read before any dialog opens, and the
	 * 14103 alert uses it. A null reply only re-enables the button.
	 */
	final void whenSendGiftOk(NYXResponse success) {
		initGiftFlag();
        boolean hasFocus = hasWindowFocus();
        // On success: unlock chat, set present_no to 1, send the gift as a chat message to the
        // peer, then fetch the account so the balance events carry fresh values.
        if (success != null && success.isSuccess()) {
            hideChatLimitFlag();
            Toaster.showToast(sendGiftText);
            mPresent.present_no = 1;
            MqMsgSendHelper.sendGiftMqMsg(mPresent, mNyxUser.account_id);
            ApiService
                    .getInstance().getUserAccount().enqueue(new Callback<NYXResponse>() {
                @Override
                public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                    whenFetchGoldAndPointCountOk(response.body());
                }

                @Override
                public void onFailure(Call<NYXResponse> call, Throwable t) {
                }
            });
        } else if (success != null) {
            switch (success.code) {
                case 14002:
                    // 14002 offers recharge, as the dialog text shows; the window check avoids
                    // building a dialog without a window.
                    if (getWindow() != null) {
                        mDialog = AlertDialogs
                                .createTipDialog(MqPrivateChatActivity.this,
                                        getString(R.string.remind),
                                        "床点/床币不足，是否立即充值",
                                        R.drawable.icon_longbi,
                                        getString(R.string.recharge),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                NyxNavigator
                                                        .startRecharge(MqPrivateChatActivity.this);
                                                mDialog.dismiss();
                                            }
                                        }, null);
                        mDialog.show();
                    }
                    break;
                case 14103:
                    if (getWindow() != null && hasFocus) {// 收礼人收到的礼物超过上限
                        AlertDialogs
                                .createAlertDialog(MqPrivateChatActivity.this,
                                        android.R.drawable.ic_dialog_alert,
                                        R.string.send_gift_over_title,
                                        R.string.btn_alert_ok,
                                        R.string.send_gift_over_content).show();
                    }
                    break;
                // Any other failure code only shows a retry toast.
                default:
                    Toaster.makeText(MqPrivateChatActivity.this,
                            "赠送礼物失败，请重试!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
	}

	/**
	 * @param success
	 * @see #whenSendGiftOk(NYXResponse)
	 */
    final void whenFetchGoldAndPointCountOk(NYXResponse success) {
        // Updates the cached user_money and posts GoldEvent, with the amount narrowed to int, and
        // BedBalanceEvent for other subscribers.
        if (success != null && success.isSuccess()) {
            if (success.data != null
                    && DoveboxApp.getInstance().getCurrentUser() != null) {

				DoveboxApp.getInstance().getCurrentUser().user_money = success.data.longbi_money;
				EventBus.getDefault().post(new GoldEvent((int) success.data.longbi_money));
                EventBus.getDefault().post(new BedBalanceEvent(success.data.bed_money));
			}
		}
	}

	/**
	 * Unlocks chat: clears isSendGiftFlag, hides the gift bar and label, shows the header text
	 * view and restores the bottom input bar.
	 */
	private void hideChatLimitFlag() {
		isSendGiftFlag = false;
		tvSendGiftLabel.setVisibility(View.GONE);
		giftMessageTv.setVisibility(View.VISIBLE);
		giftMessageTv.setPadding(ClickGuard.dip2px(10.0F), ClickGuard.dip2px(5.0F), 0, 0);
		sendGiftRl.setVisibility(View.GONE);
		bottomRl.setVisibility(View.VISIBLE);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////// More Option Action ////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////
	private Dialog moreOptionDialog;

	/**
	 * The dialog's click handler dismisses it first. Then the blacklist and report ids have their
	 * own actions, and any other id clears the history. The blacklist label is refreshed from the
	 * app map each time.
	 */
	private void moreOption() {

		if (getWindow() != null) {

			moreOptionDialog = AlertDialogs.createMoreOptionDialog(this,
                     new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             hideDialog();
                             int id = v.getId();
                             if (id == R.id.tv_add_blacklist) {
                                 addBlackList();
                             } else if (id == R.id.tv_report) {
                                 reportUser();
                             } else {
                                 emptyHistory();
                             }
                         }
                     });

			TextView tvAddToBlackList = (TextView) moreOptionDialog.findViewById(com.l99.bed.R.id.tv_add_blacklist);

			/** 加入黑名单是否显示处理 **/
			HashMap<Long, NYXUser> blackListMap = DoveboxApp.getInstance().getBlackListMap();
			if (tvAddToBlackList != null) {
				if (blackListMap.containsKey(mNyxUser.account_id)) {
					isAddToBlackList = true;
					tvAddToBlackList.setText("取消黑名单");
				} else {
					isAddToBlackList = false;
					tvAddToBlackList.setText("加入黑名单");
				}
			}
			moreOptionDialog.show();
		}
	}

	final void hideDialog() {
		if (moreOptionDialog != null && moreOptionDialog.isShowing()) {
			moreOptionDialog.dismiss();
		}
	}

	/**
	 * Confirmation runs in a separate activity; onActivityResult performs the clear on RESULT_OK
	 * under REQUEST_CODE_EMPTY_HISTORY.
	 */
	final void emptyHistory() {
		startActivityForResult(
				new Intent(this,
                        AlertDialog.class).putExtra("titleIsCancel", true)
						.putExtra("msg", "是否清空所有聊天记录").putExtra("cancel", true),
				REQUEST_CODE_EMPTY_HISTORY);
	}

	final void addBlackList() {

		showAddBlackListDialog();
	}

	/**
	 * Reuses the more-operation layout with the report row hidden and the blacklist row relabelled
	 * as the confirm text. The title depends on isAddToBlackList.
	 */
	private void showAddBlackListDialog() {

		if (getWindow() != null) {
			View convertView = LayoutInflater.from(this).inflate(
					com.l99.bed.R.layout.view_dialog_more_operation, null,
					false);
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					// BUTTON1 and BUTTON2 are the older names for the positive and negative
					// buttons; confirm chooses remove or add from isAddToBlackList.
					case DialogInterface.BUTTON1: // 确认
						dialog.dismiss();
						if (isAddToBlackList) {
							cancelFromBlack();
						} else {
							addToBlack();
						}
						break;
					case DialogInterface.BUTTON2: // 取消
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			};
			dialogBlack = AlertDialogs.createViewDialog(this, convertView,
                    clickListener);

			convertView.findViewById(com.l99.bed.R.id.tv_report)
					.setVisibility(View.GONE);
			convertView.findViewById(com.l99.bed.R.id.iv_report_divider)
					.setVisibility(View.GONE);
			TextView tvAddToBlackList = (TextView) convertView.findViewById(R.id.tv_add_blacklist);
			tvAddToBlackList.setText("确定");

			TextView titleView = (TextView) convertView.findViewById(com.l99.bed.R.id.title);

			/** 加入黑名单是否显示处理 **/
			if (titleView != null) {
				if (isAddToBlackList) {
					titleView.setText("取消拉黑");
				} else {
					titleView
							.setText("确定拉黑后，你们将自动解除关注关系，他不能再关注你或给你发评论，点赞，以及聊天消息。");
				}
			}

			if (dialogBlack.isShowing()) {
				dialogBlack.dismiss();
			} else {
				dialogBlack.show();
			}
		}
	}

	/**
	 * 添加黑名单(单次操作的响应,发出请求)
	 */
	protected void addToBlack() {
		// Only a reply is handled, through whenAddBlackOk; network failures are ignored silently.
		ApiService
				.getInstance().addToBlackList(mNyxUser.account_id).enqueue(new Callback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                whenAddBlackOk(response.body());
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
            }
        });
	}

	/**
	 * 取消黑名单(单次操作的响应,发出请求)
	 */
	protected void cancelFromBlack() {
		// Only a reply is handled, through whenCancelBlackOk; network failures are ignored
		// silently.
		ApiService
				.getInstance().removeFromBlackList(mNyxUser.account_id).enqueue(new Callback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                whenCancelBlackOk(response.body());
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
            }
        });
	}

    /**
     * 取消黑名单(根据请求成功)
     */
	final void whenCancelBlackOk(NYXResponse success) {
		// Code 1000 is treated as success: the peer is dropped from the app blacklist map, and the
		// map is stored back.
		if (success != null && success.code == 1000) {
			if (isAddToBlackList) {
				isAddToBlackList = false;
			}
			HashMap<Long, NYXUser> blackListMap = DoveboxApp.getInstance().getBlackListMap();
			if (blackListMap.containsKey(mNyxUser.account_id)) {
				blackListMap.remove(mNyxUser.account_id);
			}
			DoveboxApp.getInstance().setBlackListMap(blackListMap);
			Toaster.makeText(this, getString(com.l99.bed.R.string.cancel_black_success),
					0).show();
		}
	}

	/**
     * 加入黑名单(根据请求成功)
	 */
	final void whenAddBlackOk(NYXResponse success) {

		// On code 1000 the peer is added to the map, the adapter list is emptied and all stored
		// messages for this peer are deleted from the database. mChatMsgs is not changed here.
		if (success != null && success.code == 1000) {

			if (!isAddToBlackList) {
				isAddToBlackList = true;
			}
			HashMap<Long, NYXUser> blackListMap = DoveboxApp.getInstance().getBlackListMap();
			blackListMap.put(mNyxUser.account_id, mNyxUser);
			DoveboxApp.getInstance().setBlackListMap(blackListMap);
			chatAdapter.list.clear();
			chatAdapter.notifyDataSetChanged();
			MQTTDbOperation.getInstance().deleteSingleUserChatMsg(
					mToChatUser.userName);
			Toaster.makeText(this, getString(com.l99.bed.R.string.add_black_success), 0)
					.show();
		}
	}

	final void reportUser() {

		// A zero account id opens nothing.
		if (mNyxUser.account_id != 0) {
			Bundle bundle = new Bundle();
			bundle.putLong("account_id", mNyxUser.account_id);
			ActivityNavigator.start(this, PublishReportUser.class,
					bundle,
					com.l99.bed.R.anim.slide_in_from_right,
					com.l99.bed.R.anim.slide_out_to_left);
		}
	}

	/**
	 * Restores text input. The more and send buttons follow the current text, so a draft that was
	 * kept shows the send button.
	 */
	private void setModeKeyboard(View buttonSetModeKeyboard2) {
		edittext_layout.setVisibility(View.VISIBLE);
		more.setVisibility(View.GONE);
		buttonSetModeKeyboard2.setVisibility(View.GONE);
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

	private void selectPicFromCamera() {
		// MediaPicker returns the target file and starts the camera; onActivityResult recognises
		// the result with isCameraRequest.
		cameraFile = MediaPicker
				.takePicture(MqPrivateChatActivity.this);
	}

	/**
	 * 显示语音图标按钮
	 *
	 * @param v
	 */
	public void setModeVoice(View v) {
		// Hides the keyboard and text field, shows the press-to-speak button and the button grid,
		// and resets the emoticon toggle to its normal state.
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

	private void more() {

		// When the panel and button grid are both visible, they are collapsed. Otherwise the
		// keyboard is hidden, the list scrolls down, and the panel with the button grid appears
		// 200 ms later.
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
					btnContainer.setVisibility(View.VISIBLE);
				}
			}, 200);
		}
	}

    final void scrollToBottom() {

        // Posts r only while the last item is not visible. r calls selectLastItem, which calls
        // this again, so the 200 ms retries stop once the last item is on screen.
        if (mHandler != null && (chatListview.getLastVisiblePosition() != chatListview.getCount() - 1)) {
            mHandler.postDelayed(r, 200L);
        }
    }

    Runnable r = new Runnable() {

        @Override
        public void run() {
            // After each selection attempt, the pull-to-refresh spinner is also ended 100 ms
            // later.
            selectLastItem();
            mHandler.postDelayed(disablePullDownTask, 100);
        }
    };

    public void selectLastItem() {
        mViewMsgCount.setVisibility(View.INVISIBLE);
        // getCount includes the header view, so selection runs only when at least one message row
        // exists after it.
        if (chatListview.getCount() - 1 > 0) {
            chatListview.setSelection(chatListview.getCount() - 1);
        }
        scrollToBottom();
    }

    private Runnable disablePullDownTask = new Runnable() {
        @Override
        public void run() {
            setRefreshFinish();
        }
    };

	/**
	 * Back to the normal input state: emoticon toggle reset, button grid visible, emoticon page
	 * and more panel hidden.
	 */
	final void hideEmotionsLayout() {
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);
		btnContainer.setVisibility(View.VISIBLE);
		emojiIconContainer.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
	}

	/**
	 * The more panel is the parent area for the emoticon page, so it must be made visible too.
	 */
	final void showEmotionsLayout() {
		iv_emoticons_normal.setVisibility(View.INVISIBLE);
		iv_emoticons_checked.setVisibility(View.VISIBLE);
		emojiIconContainer.setVisibility(View.VISIBLE);
		more.setVisibility(View.VISIBLE);
	}

	/**
	 * Collapses everything under the input, including the button grid, and hides the keyboard.
	 */
	public void hideKeyBoardLayout() {

		hideKeyboard();
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);
		emojiIconContainer.setVisibility(View.GONE);
		btnContainer.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
	}

	private void hideKeyboard() {
		// Only hides the keyboard if a view has focus; the input always loses focus.
		if (MqPrivateChatActivity.this.getCurrentFocus() != null)
			manager.hideSoftInputFromWindow(
					MqPrivateChatActivity.this.getCurrentFocus()
							.getWindowToken(), 0);
		messageEdit.clearFocus();
	}

	/**
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see #onClick(View)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The context-menu branch runs for any result code. Copy reads the adapter item at
		// "position", whose default is -1. Delete checks that an item exists before deleting.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			case RESULT_CODE_COPY: // 复制消息
				ChatMsgExt copyMsg = (ChatMsgExt) chatAdapter.getItem(data
						.getIntExtra("position", -1));
				clipboard.setText(copyMsg.getBody());
				break;
			case RESULT_CODE_DELETE: // 删除消息
				if (chatAdapter.getItem(data.getIntExtra("position", -1)) != null) {
					deleteSingleMsgAndRefresh(data.getIntExtra("position", -1));
				}
				break;
			default:
				break;
			}
		}

		// The remaining branches act only on RESULT_OK, dispatched by request code.
		if (resultCode == RESULT_OK) {
			// 发送照片
			if (MediaPicker.isCameraRequest(requestCode)) {
				if (cameraFile != null && cameraFile.exists()) {
                    MqMsgSendHelper.sendImgMqMsg(cameraFile.getAbsolutePath(), 0L);
				}
			} else if (MediaPicker.isLocalPicRequest(requestCode)) { // 发送本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendPicByUri(selectedImage);
					}
				}
			} else if (requestCode == REQUEST_CODE_EMPTY_HISTORY) { // 清空消息

				// clear the current messages
				if (mNyxUser != null && mNyxUser.account_id > 0) {
					mChatMsgs.clear();
					chatAdapter.list.clear();
					chatAdapter.notifyDataSetChanged();
					MQTTDbOperation.getInstance().deleteSingleUserChatMsg(
							mToChatUser.userName);
				}
			} else if (requestCode == REQUEST_CODE_SELECT_VIDEO) { // 发送视频
				int duration = data.getIntExtra("dur", 0);
				String videoPath = data.getStringExtra("path");
				// The video thumbnail goes to the image path as "thvideo" plus the current
				// milliseconds, with a .jpeg extension. If no frame can be extracted, the video
				// panel icon is used instead.
				File file = new File(PathUtil.getInstance().getImagePath(),
						"thvideo"
								+ System.currentTimeMillis()+".jpeg");
	            Bitmap bitmap = null;
	            FileOutputStream fos = null;
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
							3);
					if (bitmap == null) {
						bitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.app_panel_video_icon);
					}
					fos = new FileOutputStream(file);

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					if (fos!=null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bitmap!=null) {
						bitmap.recycle();
					}
				}
				// The video message is sent even when writing the thumbnail failed. duration is
				// divided by 1000 with integer division, so 15400 becomes 15.
				MqMsgSendHelper.sendVedioMqMsg(videoPath, file.getAbsolutePath(), duration/1000, 0L);
			}
		}
	}


	/**
	 * delete item
	 *
	 * @param position
	 */
	public void deleteSingleMsgAndRefresh(int position) {

		// Only the upper bound is checked. The message id is parsed from the adapter item's string
		// id to delete the database row; only the adapter's list and the database change here, and
		// mChatMsgs is left as it is.
		if (chatAdapter.list != null && chatAdapter.list.size() > position) {
			MQTTDbOperation.getInstance().deleteSingleChatMsg(
					Long.parseLong(chatAdapter.list.get(position).getMsgId()));

			chatAdapter.list.remove(position);
			chatAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * 从图库获取图片
	 */
	private void selectPicFromLocal() {
		MediaPicker.pickLocalPicture(MqPrivateChatActivity.this);
	}

	/**
	 * A null message means "poll the database": rows newer than the last loaded send time are
	 * fetched, but only when that time is above 0. A non-null message is either a server echo of a
	 * local send, matched by temp id, or a new message to append.
	 */
	public void receiveNewMsgOrRefresh(final ChatMsg newMsg) {
		if (mChatMsgs != null) {
			if (newMsg == null) {
				long lastMsgTime = 0;
				int lastSize = mChatMsgs.size();
				if (lastSize == 0) {
					lastMsgTime = 0;
				} else {
					lastMsgTime = mChatMsgs.get(lastSize - 1).getSendTime();
				}
				if (lastMsgTime > 0L && MQTTDbOperation.getInstance().hasNewPrivateMsg(lastMsgTime)) {
					List<ChatMsg> newMsgs = MQTTDbOperation.getInstance()
							.getPrivateChatMsgNew(mNyxUser.account_id, lastMsgTime);
					// The new-message callback runs once per batch, not once per message. The
					// batch is appended only if its last body and id differ from the current last
					// message's, and the current last id exceeds 65535. The variables named as
					// times hold message ids.
					if (!Null.isEmpty(newMsgs)) {
						if (mMsgCallBack != null) {
							mMsgCallBack.incomingNewMsg();
						}
						String previousMsgBody = mChatMsgs.get(mChatMsgs.size() - 1).getBody();
						String newMsgBody = newMsgs.get(newMsgs.size() - 1).getBody();
						long previousMsgTime = mChatMsgs.get(mChatMsgs.size() - 1).getMsgId();
						long newMsgTime = newMsgs.get(newMsgs.size() - 1).getMsgId();

						if (!previousMsgBody.equals(newMsgBody) && previousMsgTime != newMsgTime && previousMsgTime > 65535) {

							mChatMsgs.addAll(newMsgs);
							updateAndSelectLast(isListViewReachBottomEdge());
						}
					}
				}
			} else {
				// 用临时id替换未发送成功的同一条消息
				for (int size = mChatMsgs.size() - 1; size >= 0; size--) {
					// Scans newest first for the same positive temp id. An entry not yet in the
					// "success" state is replaced in place. If the match is already "success", the
					// method returns without adding a duplicate.
					if (newMsg.getTempId() > 0 && mChatMsgs.get(size).getTempId() == newMsg.getTempId()) {
						if (!mChatMsgs.get(size).getSendMsgState().equals("success")) {
							mChatMsgs.remove(size);
							mChatMsgs.add(size, newMsg);
							updateAndSelectLast(isListViewReachBottomEdge());
						}
						return;
					}
				}
				mChatMsgs.add(newMsg);
				// Auto-scroll happens only if the list was already at the bottom edge.
				updateAndSelectLast(isListViewReachBottomEdge());
			}
		}
	}

	/**
	 * The initial load (isPullDown false) replaces mChatMsgs with the newest 20 stored rows,
	 * sorted ascending, or with a single warning message stamped with the current time.
	 * needSendToChatUser then decides whether to jump to the last row.
	 */
	final void fetchHistoryMsgs(boolean isPullDown, boolean needSendToChatUser) {
		if (!isPullDown) {
			mChatMsgs = null;
			mChatMsgs = MQTTDbOperation.getInstance().getPrivateChatMsgLimitDesc(mToChatUser.userName, 20);
            if (!Null.isEmpty(mChatMsgs)) {

				Collections.sort(mChatMsgs, new ChatMsgComparator());

            } else {
                mChatMsgs = new ArrayList<>();

                ChatMsg saveMsg = MqMsgSendHelper.saveAsWarningMsg(getString(R.string.chat_msg_warning));
                saveMsg.setSendTime(EventTracker.getCurrentTime());
                mChatMsgs.add(saveMsg);
            }

			updateAndSelectLast(needSendToChatUser);
            refreshFinish();
		} else {
			// The pull-down anchor is the oldest loaded message's send time, or the current time
			// for an empty list. Older pages come from the database when it has any; otherwise
			// they are requested from the server.
			if (mChatMsgs != null) {
                long newSendTime;
                long newMessageId;

                if (mChatMsgs.size() == 0) {

                    newSendTime = EventTracker.getCurrentTime().longValue();
                } else {
                    newSendTime = mChatMsgs.get(0).getSendTime();
                }

                // 首条为提示消息时取第二条消息的id
                if (mChatMsgs.size() != 0 && mChatMsgs.get(0).getSonType() == 20 && mChatMsgs.size() >= 2) {
                    newMessageId = mChatMsgs.get(1).getMsgId();
                } else {
                    if (mChatMsgs.size() == 0) {
                        newMessageId = 0L;
                    } else {
                        newMessageId = mChatMsgs.get(0).getMsgId();
                    }
                }

                if (MQTTDbOperation.getInstance().hasHistoryPrivateMsg(newSendTime)) {

                    final long bTime = newSendTime;
                    checkDbAndShowHistory(bTime);

                } else {
                    getHistoryMsgs(newSendTime, newMessageId);
                }
            }
        }
    }

    /**
     * Same anchor time as the pull-down path; MyHandler uses it after server history has been
     * stored.
     */
    final long getTopMsgTime() {

        long newSendTime;
        if (mChatMsgs.size() == 0) {

            newSendTime = EventTracker.getCurrentTime().longValue();
        } else {

            newSendTime = mChatMsgs.get(0).getSendTime();
        }
        return newSendTime;
    }

    /**
     * Cancels the pending spinner stop, then prepends up to 20 older database rows. A result that
     * is only one warning-type row replaces the current list instead. With 20 rows, index is 19,
     * and updateAndSelect selects list position 20 (header plus 20 rows), the last row of the
     * loaded page.
     */
    final void checkDbAndShowHistory(final long bTime) {
        mHandler.removeCallbacks(disablePullDownTask);
        List<ChatMsg> hasHistoryMsgList = MQTTDbOperation.getInstance().getPrivateChatMsgHistory(mNyxUser.account_id, bTime, 20);
        if (!Null.isEmpty(hasHistoryMsgList)) {
            if (hasHistoryMsgList.size() == 1 && hasHistoryMsgList.get(0).getSonType() == ChatMsgExt.Type.warning.ordinal()) {
                mChatMsgs.clear();
            }
            int index = hasHistoryMsgList.size() - 1;
            hasHistoryMsgList.addAll(mChatMsgs);
            mChatMsgs = hasHistoryMsgList;
            updateAndSelect(index, hasHistoryMsgList);
        }
        refreshFinish();
    }

    private void getHistoryMsgs(final long bTime, final long messageId) {
        // Asks MQTTAgent for 20 older private messages before this id and time. Their arrival
        // raises MqPrivateHistoryEvent, which leads back to checkDbAndShowHistory through the
        // handler.
        MQTTAgent.getInstance().fetchHistoryMsgs(mNyxUser.account_id, messageId, bTime, MQTTChatType.PrivateMsg.getValue(), 20);
        refreshFinish();
        // The 5 s spinner stop is a fallback; checkDbAndShowHistory removes it when the history
        // arrives.
        mHandler.postDelayed(disablePullDownTask, 5000L);
    }

    /**
     * Ends the spinner 2 s after the call; this anonymous task cannot be removed later.
     */
    private void refreshFinish() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshFinish();
            }
        }, 2000);


    }

    /**
     * Wraps every ChatMsg in a new ChatMsgExt on the calling thread. The adapter list is swapped
     * in through the handler on the main thread, and isNew decides whether to jump to the last
     * row.
     */
    private void updateAndSelectLast(final boolean isNew) {
        if (mChatMsgs != null) {
            final List<ChatMsgExt> ll = new ArrayList<ChatMsgExt>();
            for (ChatMsg message : mChatMsgs) {
                ll.add(new ChatMsgExt(message));
            }

            mHandler.post(new Runnable() {
                public void run() {
					chatAdapter.list.clear();
					chatAdapter.list.addAll(ll);
                    chatAdapter.notifyDataSetChanged();

                    if (isNew) {
                        selectLastItem();
                    }
                }
            });
        }
    }

    /**
     * The parameter hides the field of the same name. The list view post swaps in the rows and
     * then selects position + 1, which accounts for the header view.
     */
    private void updateAndSelect(final int position, final List<ChatMsg> mChatMsgs)  {
		if(mChatMsgs!=null){
			final List<ChatMsgExt> ll = new ArrayList<ChatMsgExt>();
            for (ChatMsg message : mChatMsgs) {
                ll.add(new ChatMsgExt(message));
            }

            chatListview.post(new Runnable() {
                public void run() {
                    chatAdapter.list.clear();
                    chatAdapter.list.addAll(ll);
                    chatAdapter.notifyDataSetChanged();
                    chatListview.setSelectionFromTop(position + 1, 0);
                }
            });
		}
	}

	/**
	 * Callback through which receiveNewMsgOrRefresh reports a new batch while the list is scrolled
	 * up.
	 */
	interface NewMsgCallBack {
		void incomingNewMsg();
	}

	/**
	 * Static with a weak reference, so queued messages do not keep a destroyed activity alive.
	 * Once the activity is gone, messages are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<MqPrivateChatActivity> mActivity;

		public MyHandler(MqPrivateChatActivity activity) {
			mActivity = new WeakReference<MqPrivateChatActivity>(activity);
		}

		@Override
		public void handleMessage(final Message msg) {
			MqPrivateChatActivity context = mActivity.get();
			if (context == null) {
				return;
			}
			switch (msg.what) {
			// Sent, with the literal 2, by onEvent(MqPrivateHistoryEvent); reloads older rows from
			// the database above the current top message.
			case REFRESH_HISTORY_MSG:
				context.checkDbAndShowHistory(context.getTopMsgTime());
				break;
			}
		}
	}

	/**
	 * Clipboard Content
	 */
	private ClipboardManager clipboard;
	/**
	 * The more panel that holds the emoticon page and the button grid. Its visibility decides how
	 * touches, focus and back presses behave.
	 */
	View more;

	private void sendPicByUri(Uri selectedImage) {
		// Images whose path MediaPicker cannot resolve are not sent.
		String path = MediaPicker.getImagePath(selectedImage);
		if (path != null) {
			MqMsgSendHelper.sendImgMqMsg(path, 0L);
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes the open panel; the next one leaves with a slide-out
		// animation.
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
	 * 处理收到的IM消息
	 *
	 * @param chatMsg
	 */
	public void onEvent(MqPrivateRefreshEvent chatMsg) {
        // onEvent runs on the posting thread, so the unread count is applied through a view post,
        // and the message is handled through MainThreadPoster. A null message in the event
        // triggers the database poll.
        setUnreadMessageNum();
        final ChatMsg msg = chatMsg.getMsg();
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                receiveNewMsgOrRefresh(msg);
            }
        });
    }

    public void onEvent(MqPrivateHistoryEvent historyEvent) {
        // Debounce: each history event cancels the pending refresh and schedules a new one 1 s
        // later, so a burst of events causes one database reload.
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 1000L);
    }

	@Override
	public void onScrollStateChanged(AbsListView arg0, int sStateChanged) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

        // Listening starts when at least two items lie below the visible range. For example, with
        // a total of 30, first 20 and 8 visible, 28 <= 28 starts listening. Any scroll nearer the
        // end stops it and resets the count.
        if (firstVisibleItem + visibleItemCount <= totalItemCount - 2) {
            startUnreadNewMsgListen();
        } else {
            stopUnreadNewMsgListen();
        }
	}

    /**
     * 未滚动到底部时统计新消息数
     */
    private void startUnreadNewMsgListen() {
        // Shows the go-to-bottom button and creates the callback only once, so repeated scroll
        // events keep the running count.
        mViewGoBottom.setVisibility(View.VISIBLE);
        if (mMsgCallBack == null) {
            mMsgCallBack = new NewMsgCallBack() {
                @Override
                public void incomingNewMsg() {
                    mUnreadNewMsgCount++;
                    if (mViewMsgCount == null) return;
                    if (mUnreadNewMsgCount > 0) {

                        mViewMsgCount.setVisibility(View.VISIBLE);
                        // The badge shows the batch count, capped as "99+" above 99.
                        mViewMsgCount.setText(mUnreadNewMsgCount > 99 ? 99 + "+" : mUnreadNewMsgCount + "");
                    }
                }
            };
        }
    }

    private void stopUnreadNewMsgListen() {
        // The badge is hidden on the UI thread; the count and callback are cleared right away, so
        // later batches are not counted until listening starts again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mViewMsgCount == null) return;
                mViewMsgCount.setVisibility(View.INVISIBLE);
            }
        });
		mUnreadNewMsgCount = 0;
		mMsgCallBack = null;
    }

	/**
	 * 成功赠送礼物事件
	 *
	 * @param event
	 */
    public void onEventMainThread(PresentSentEvent event) {
        // Unlocks chat when a present sent to this peer costs at least the required present's
        // price, and only while chat is still locked.
        if (mPresent != null) {
            if (event.getAccountId() == mNyxUser.account_id) {
                if (event.getPresent().present_price >= mPresent.present_price) {
                    if (isSendGiftFlag) {
                        hideChatLimitFlag();
                    }
                }
            }
        }
    }

	/**
	 * Handler message id; onEvent(MqPrivateHistoryEvent) uses the same literal value 2.
	 */
	private static final int REFRESH_HISTORY_MSG = 2;
}

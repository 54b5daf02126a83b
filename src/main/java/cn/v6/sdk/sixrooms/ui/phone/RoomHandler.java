/*
 * Applies messages from the room's threads and callbacks to the activity's views and fields, keyed
 * by msg.what, on the looper of the thread that creates it. Senders include HeartbeatThread (what
 * 3) and GiftDownloadListener (what 116), and each case casts msg.obj or reads msg.arg1 as it
 * expects. Chat lists are capped here, speak, follow and player flags are switched, and several
 * cases start new requests through the activity's loaders. number1 to number5 are shared with
 * RoomPositionCallback.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.manager.ActivityCollector;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.adapter.SongMenuAdapter;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.widgets.phone.GiftPage;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class RoomHandler extends Handler {

	final RoomActivity activity;

	RoomHandler(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 116:
			/**
			 * 下载礼物文件失败，提示退出
			 */
			Toast.makeText(activity.getApplicationContext(), "获取数据失败", Toast.LENGTH_LONG).show();
			// Every activity tracked by ActivityCollector is finished, not only this room.
			ActivityCollector.getInstance().finishAll();
			break;
		case 0:
			// The gift page is created on the first gift and reused afterwards; obj must be a
			// GiftItemBean.
			if (activity.giftPage == null) {
				activity.giftPage = new GiftPage(activity);
				activity.giftLayout.addView(activity.giftPage);
			}
			GiftItemBean gibi = ((GiftItemBean) msg.obj);
			activity.giftPage.onGiftSent(gibi);
			break;
		case 1:
			RoommsgBean rmb = (RoommsgBean) msg.obj;

			// Public chat keeps at most 200 messages: with 200 stored, the oldest is removed
			// before the new one is added, so the size stays at 200.
			if (activity.roomMessages.size() >= 200) {
				activity.roomMessages.remove(0);
			}
			activity.roomMessages.add(rmb);
			activity.publicChatAdapter.notifyDataSetChanged();
			if (activity.newMessageFlag) {
				// 刷新金币余额
				NumberFormat numberFormat = NumberFormat.getInstance();
				numberFormat.setMinimumFractionDigits(0);
				numberFormat.setMaximumIntegerDigits(64);
				activity.liveRedCountText.setText(numberFormat.format(activity.totalGetNum));
			}

			break;
		case 2:
			RoommsgBean pmb = (RoommsgBean) msg.obj;

			// Private chat uses the same 200-message cap.
			if (activity.privateMessages.size() >= 200) {
				activity.privateMessages.remove(0);
			}
			activity.privateMessages.add(pmb);
			activity.privateChatAdapter.notifyDataSetChanged();
			// The new-message marker is shown unless currentTab is 12.
			if (activity.currentTab != 12) {
				activity.privateNewMsgImage.setVisibility(View.VISIBLE);
			}

			break;
		case 3:
			// It's time for a heartbeat. Please be sure you only send a heartbeat when the user is logged in.
			if (UserManager.getUser() != null) {
				// Each heartbeat asks for the red-packet count with the user id and device id.
				activity.redPacketRequest.getRedPacket(UserManager.getUser().getId(), DeviceUtils.getDeviceId(activity));
			}
			break;
		case 4:
			if (activity.expressionPage != null) {
				activity.expressionPage.setExpressionVisibility(View.VISIBLE);
			}
			break;
		case 5:
			activity.videoLoadingLayout.setVisibility(View.GONE);
			break;
		case 6:
			activity.canSpeak = true;
			break;
		case 7:
			if (activity.notFollowed) {
				activity.hideTitleBar();
			}
			break;
		case 8:
			// This is an unchecked cast, so the sender must put an ArrayList of UserInfoBean in
			// obj; refresh is re-enabled and completed before the list is replaced.
			ArrayList<UserInfoBean> users = (ArrayList<UserInfoBean>) msg.obj;
			activity.pullRefreshView.setRefreshEnabled(true);
			activity.pullRefreshView.onRefreshComplete();
			activity.chatUsers.clear();
			activity.chatUsers.addAll(users);
			activity.chatListAdapter.notifyDataSetChanged();
			break;
		case 9:
			if (activity.expressionPage != null) {
				// The pending flag is cleared only when the page exists, but the button always
				// switches to the keyboard icon with the activity as its click handler.
				activity.expressionPending = false;
				activity.expressionPage.setExpressionVisibility(View.VISIBLE);
			}
			activity.expressionButton.setOnClickListener(activity);
			activity.expressionButton.setBackgroundResource(DrawableIds.rooms_third_room_keyboard);
			break;
		case 10:
			ErrorBean errorBean = (ErrorBean) msg.obj;
			activity.showErrorDialog(errorBean);
			break;
		case 11:
			activity.fansPage.refreshFans();
			break;
		case 12:
			// obj holds the user ids as a String; nothing is requested while userListRequest is
			// null.
			if (activity.userListRequest != null) {
				String userIDs = (String) msg.obj;
				activity.userListRequest.loadUserList(activity.roomInfo.getRoominfoBean().getId(), userIDs);
			}
			break;
		case 13:
			WrapUserInfo wrapUserInfo = (WrapUserInfo) msg.obj;
			activity.spectatorPage.setUserInfo(wrapUserInfo);
			break;
		case 14:
			// Dropping the player and setting playerStopped keeps case 31 from resuming; the
			// loading layout then shows the live-over text instead of the spinner.
			activity.playerManager = null;
			activity.playerStopped = true;
			activity.videoLoadingLayout.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.liveOverText.setVisibility(View.VISIBLE);
			break;
		case 15:
			// Types "0" and "1" pick fixed hints, "2" defers to updateChatHint, and any other
			// value leaves the hint as it is.
			if ("0".equals(activity.chatType)) {
				activity.chatInput.setHint(StringIds.str_chat_hint);
			} else if ("1".equals(activity.chatType)) {
				activity.chatInput.setHint(StringIds.str_chat_hint_manager);
			} else if ("2".equals(activity.chatType)) {
				activity.updateChatHint();
			}
			break;
		case 16:
			// arg1 1 mutes the user, with a red hint and the input and emoji button disabled; arg1
			// 6 restores speaking with the hint chosen as in case 15; other codes change nothing.
			Integer code = msg.arg1;
			if (code == 1) {
				activity.canSpeak = false;
				activity.chatInput.setHintTextColor(activity.getResources().getColor(ColorRes.red_pay_text));
				activity.chatInput.setHint(activity.getResources().getString(StringIds.str_speak_state_no));
				activity.chatInput.setEnabled(false);
				activity.expressionButton.setEnabled(false);
			} else if (code == 6) {
				activity.canSpeak = true;
				activity.chatInput.setHintTextColor(activity.getResources().getColor(ColorRes.darkgray));
				if ("0".equals(activity.chatType)) {
					activity.chatInput.setHint(StringIds.str_chat_hint);
				} else if ("1".equals(activity.chatType)) {
					activity.chatInput.setHint(StringIds.str_chat_hint_manager);
				} else if ("2".equals(activity.chatType)) {
					activity.updateChatHint();
				}
				activity.chatInput.setEnabled(true);
				activity.expressionButton.setEnabled(true);
				activity.expressionButton.setBackgroundResource(DrawableIds.rooms_third_expression_white);
			}
			break;
		case 17:
			if (activity.giftPage != null) {
				activity.giftPage.playNext();
			}
			break;
		case 23:
			// obj holds seconds as text and is scaled to milliseconds, so "3600" becomes a Date at
			// 3,600,000 ms, shown as HH:mm in the default time zone; non-numeric text throws
			// NumberFormatException.
			String liveTime = (String) msg.obj;
			 if (!TextUtils.isEmpty(liveTime)) {
			 SimpleDateFormat formatter=new SimpleDateFormat("HH:mm");
			 liveTime = formatter.format(new Date(Long.parseLong(liveTime)*1000));
			 activity.liveTimeView.setText(liveTime);
			 }
			break;
		case 26:
			if (UserManager.getUser() != null) {
				// These are the fields RoomPositionCallback writes; they are reset to -1 before
				// propLoader loads again, and only for a logged-in user.
				activity.number1 = -1;
				activity.number2 = -1;
				activity.number3 = -1;
				activity.number4 = -1;
				activity.number5 = -1;
				activity.propLoader.load(UserManager.getUser().getId(), DeviceUtils.getDeviceId(activity), activity.roomInfo.getRoominfoBean().getId());
			}
			break;
		case 18:
			// A new SongMenuAdapter is built on each message, only when the list is non-empty and
			// the music page's list view exists.
			if (activity.subLiveList != null && activity.subLiveList.size() > 0) {
				if (activity.musicPage != null && activity.musicPage.songListView != null) {
					SongMenuAdapter songlistAdapter = new SongMenuAdapter(activity, activity.subLiveList, activity.chatClient);
					activity.musicPage.songListView.setAdapter(songlistAdapter);
				}
			}
			break;
		case 22:
			// Shows the spinner, hides the live-over text and requests the chat type again with
			// "rtmp".
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.liveOverText.setVisibility(View.GONE);
			activity.requestChatType("rtmp");
			break;
		case 31:
			// The player is resumed only when the activity is not paused and case 14 has not
			// stopped playback.
			if (!activity.isPaused && !activity.playerStopped) {
				activity.resumePlayer();
			}
			break;
		case 40: {
			// obj is read with toString, so it must be non-null.
			String intiveJson = msg.obj.toString();
			activity.getRoomMsg(intiveJson);
		}
			break;
		case 20:
			// performClick runs the speak button's own click listener.
			activity.speakButton.performClick();
			break;
		}
	}
}

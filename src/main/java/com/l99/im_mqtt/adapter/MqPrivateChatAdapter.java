/*
 * Backs a private-chat list view with an in-memory, oldest-first list of ChatMsgExt messages and
 * turns each message into a row. A message's type and direction pick a view-type number and a
 * layout; buildHolder caches that row's child views in a ViewHolder; getView then dispatches to a
 * per-type show method and adds send status, avatar and timestamp on top. Every list change runs
 * under a lock on the list and refreshes the view through updateUI, which posts to the main
 * handler. Long presses open ContextMenu with request code 3 and pass the row position and a type.
 * Received rows use the chat partner held in MqImUserStore; sent rows use the current user's
 * photo.
 */
package com.l99.im_mqtt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.CommonUtils;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.MqImUserStore.User;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.audio.VoicePlayClickListener02;
import com.l99.im_mqtt.body.CardMessageBody;
import com.l99.im_mqtt.body.GiftMessageBody;
import com.l99.im_mqtt.body.ImageMessageBody;
import com.l99.im_mqtt.body.TextLinkMessageBody;
import com.l99.im_mqtt.body.TextMessageBody;
import com.l99.im_mqtt.body.VedioMessageBody;
import com.l99.im_mqtt.body.VoiceMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.ChatMsgExt.Direct;
import com.l99.im_mqtt.entity.ChatMsgExt.Status;
import com.l99.im_mqtt.entity.ChatMsgExt.Type;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.im_mqtt.utils.DateUtil;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.im_mqtt.widgetui.ContextMenu;
import com.l99.im_mqtt.widgetui.ShowVideoActivity;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Present;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.smallfeature.ImageLoader2;
import com.l99.ui.gift.activity.MyPresentListActivity;
import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.widget.TagsGridView;
import com.qiniu.android.storage.UpProgressHandler;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MqPrivateChatAdapter extends BaseAdapter {
	/**
	 * View-type numbers 0 to 10, one per layout-and-direction pair (warning has no direction).
	 * getItemViewType returns them, and createViewByMessage stores them under R.id.first_tag so
	 * getView can tell whether a recycled row fits.
	 */
	private static final int MESSAGE_TYPE_RECV_VEDIO = 7;
	private static final int MESSAGE_TYPE_SENT_VEDIO = 6;

	private static final int MESSAGE_TYPE_SENT_IMAGE = 3;
	private static final int MESSAGE_TYPE_SENT_VOICE = 4;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 2;
	private static final int MESSAGE_TYPE_RECV_VOICE = 5;

	private static final int CHAT_TYPE_TEXT_ACCEPT = 0;
	private static final int CHAT_TYPE_TEXT_SEND = 1;
	/**
	 * Host activity. The gift grid touch handler and the voice-playback check cast it to
	 * MqPrivateChatActivity, so those rows assume that host.
	 */
	Activity activity;

	private LayoutInflater mLayoutInflater;
	/**
	 * Read once at construction and used as the avatar on every sent row.
	 */
	private String userPhotoPath;
	/**
	 * Partner id taken from the to-chat user's userName, or 0 when there is none. Only the
	 * trusted-account check that turns on link detection in received text uses it.
	 */
	private Long mAccount_id ;
	private static final int MESSAGE_TYPE_SEND_CARD = 9;
	private static final int MESSAGE_TYPE_RECV_CARD = 10;
	private static final int MESSAGE_TYPE_WARNING = 8;

	/**
	 * Kept in time order, oldest at index 0, so a list index is also the row position. Mutators
	 * lock on this list.
	 */
	final List<ChatMsgExt> list = new ArrayList<ChatMsgExt>();// 消息列表
	/**
	 * Chat partner, read once when the adapter is built. Its name appears in attract and gift
	 * texts, its photo on received rows, and its account_id opens their profile.
	 */
	NYXUser mNyxUser = MqImUserStore.getInstance().getUser();

	public MqPrivateChatAdapter(Activity activity ) {
		this.activity = activity;
		mLayoutInflater = LayoutInflater.from(activity);
		userPhotoPath = DoveboxApp.getInstance().getCurrentUser().photo_path;
		mAccount_id = 0L;
		if(getToChatUser() != null){
			mAccount_id = getToChatUser().userName;
		}
	}
	private User getToChatUser(){
		return MqImUserStore.getInstance().getToChatUser();
	}
	/**
	 * 在上部添加消息
	 * 
	 * @param list
	 */
	public void addEarlyMsgs(List<ChatMsgExt> list) {

		// removeAll drops entries that are equal to incoming ones so they are not listed twice.
		// The older page is then put in front, in its own order.
		synchronized (this.list) {
			this.list.removeAll(list);
			this.list.addAll(0, list);
			updateUI();
		}
	}

	/**
	 * Posted to the main thread because the callers may run elsewhere. An empty list invalidates
	 * the view rather than just notifying it of a change.
	 */
	private void updateUI() {
		MainHandler.getInstance().post(new Runnable() {
			public void run() {
				if (list.size() != 0)
					notifyDataSetChanged(); // 消息不为0才更新
				else
					notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * 加载聊天记录
	 * 
	 * @param list
	 */
	public void addLastMsgs(List<ChatMsgExt> list) {
		synchronized (this.list) {
			// A message fetched again (two refreshes ran before the list showed the first) replaces
			// its copy. ChatMsgExt has no equals, so the copies are matched by message id.
			for (ChatMsgExt msg : list) {
				// The scan runs from the end so that removing index i does not skip the element
				// after it. Id "0" never matches, so such messages are always kept. Example: with
				// [a1, a2] held and [a2'] incoming, a2 is removed and the list becomes [a1, a2'].
				for (int i = this.list.size() - 1; i >= 0; i--) {
					if (!"0".equals(msg.getMsgId()) && TextUtils.equals(msg.getMsgId(), this.list.get(i).getMsgId())) {
						this.list.remove(i);
					}
				}
			}
			this.list.addAll(list);
			updateUI();
		}
	}

	public void clearAllMsgs() {
		synchronized (list) {
			list.clear();
			updateUI();
		}
	}

	/**
	 * Returns the removed message's id so the caller can delete it elsewhere. A position outside
	 * the list throws from List.remove.
	 */
	public String deleteSingleMsg(int position) {
		synchronized (list) {
			ChatMsgExt msg = list.remove(position);
			updateUI();
			return msg.getMsgId();
		}
	}

	/**
	 * Takes the newest message before locking. When the list is empty, last is null and the
	 * message is dropped. A message with oldTime 0 is appended only if it is strictly newer than
	 * the newest. A non-zero oldTime marks a status update for an earlier sent message. An equal
	 * or older time with oldTime 0 is ignored.
	 */
	public void addOrUpdateSingleMsg(ChatMsgExt msg) {
		ChatMsgExt last = getNewestMsg();
		synchronized (list) {
			if (last != null)
				if ((last.getMsgTime() < msg.getMsgTime())
						&& (msg.oldTime == 0)) {
					list.add(msg);
					updateUI();
				} else if (msg.oldTime != 0) {// update status
					updateMsgStatus(msg);
				}
		}
	}

	/**
	 * 二分法查找，最好走一次循环
	 */
	private void updateMsgStatus(final ChatMsgExt msg) {
		// Binary search for the entry whose msgTime equals msg.oldTime, which relies on the list
		// being sorted by time. The loop counter only caps the iterations; when middle meets it,
		// that entry is handed to compareMsg, which checks it again. Example: times [10, 20, 30,
		// 40] with oldTime 40 go i=0, middle 2, 30 < 40, low=2; then i=1, middle 3, equal, compare
		// at 3. An empty list does nothing.
		int high = list.size();
		int low = 0;
		for (int i = 0; i < list.size(); i++) {
			int middle = (low + high) / 2;
			ChatMsgExt curMsg = list.get(middle);

			if (middle == i) {
				compareMsg(msg, curMsg, middle);
				break;
			}

			if (curMsg.getMsgTime() > msg.oldTime) {
				high = middle;
				continue;
			} else if (curMsg.getMsgTime() < msg.oldTime) {
				low = middle;
				continue;
			}
			compareMsg(msg, curMsg, middle);
			break;
		}
	}

	/**
	 * The entry counts only if its time equals oldTime and it has the same sender; a null senderId
	 * on the held entry throws. Only a SUCCESS update replaces a non-successful entry. The new
	 * object is appended at the end rather than put at index i. The view is notified here
	 * directly, not through updateUI.
	 */
	private void compareMsg(final ChatMsgExt msg, ChatMsgExt curMsg, int i) {
		if (curMsg.getMsgTime() == msg.oldTime
				&& curMsg.senderId.equals(msg.senderId)) {
			if (msg.getStatus() == Status.SUCCESS) {
				synchronized (list) {
					if (curMsg.getStatus() != Status.SUCCESS) {
						list.remove(i);
						list.add(msg);
					}
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Null when empty. addOrUpdateSingleMsg uses this null to drop messages.
	 */
	public ChatMsgExt getNewestMsg() {
		return list.size() > 0 ? list.get(list.size() - 1) : null;
	}

	public ChatMsgExt getEarliestMsg() {
		return list.size() > 0 ? list.get(0) : null;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ChatMsgExt getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever messages are inserted above.
		return position;
	}

	/**
	 * txt and types not listed below (gift, attract, chatlimit, txtLinks and others) share the two
	 * text types. Warning returns one type whatever its direction.
	 */
	@Override
	public int getItemViewType(int position) {
		ChatMsgExt message = list.get(position);
		if (message.getType() == ChatMsgExt.Type.txt) {
			return message.getDirect() == ChatMsgExt.Direct.receive ? CHAT_TYPE_TEXT_ACCEPT
					: CHAT_TYPE_TEXT_SEND;
		}

		if (message.getType() == ChatMsgExt.Type.img) {
			return message.getDirect() == ChatMsgExt.Direct.receive ? MESSAGE_TYPE_RECV_IMAGE
					: MESSAGE_TYPE_SENT_IMAGE;

		} else if (message.getType() == Type.audio) {
			return message.getDirect() == Direct.receive ? MESSAGE_TYPE_RECV_VOICE
					: MESSAGE_TYPE_SENT_VOICE;

		} else if (message.getType() == ChatMsgExt.Type.video) {
			return message.getDirect() == ChatMsgExt.Direct.receive ? MESSAGE_TYPE_RECV_VEDIO
					: MESSAGE_TYPE_SENT_VEDIO;

		} else if (message.getType() == ChatMsgExt.Type.card) {
			return message.getDirect() == ChatMsgExt.Direct.receive ? MESSAGE_TYPE_RECV_CARD
					: MESSAGE_TYPE_SEND_CARD;

		} else if (message.getType() == ChatMsgExt.Type.warning) {
			return  MESSAGE_TYPE_WARNING;

		}


		return message.getDirect() == ChatMsgExt.Direct.receive ? CHAT_TYPE_TEXT_ACCEPT
				: CHAT_TYPE_TEXT_SEND;
	}

	@Override
	public int getViewTypeCount() {
		// This count has to stay above the largest type returned (10); ListView uses it to size
		// its recycling pools.
		return 12;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder ;
		final ChatMsgExt msg = list.get(position);
		// A recycled row is reused only when the type stored in its first_tag equals this
		// position's type. Otherwise a fresh layout is inflated and a new holder is built and
		// stored as the row's default tag.
		if (convertView == null
				|| getItemViewType(position) != (Integer) convertView
						.getTag(R.id.first_tag)) {
			convertView = createViewByMessage(msg, position);
			holder = new ViewHolder();
			buildHolder(convertView, msg, holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Kept current because the text-link and text handlers set or clear the click listener on
		// the whole row.
		holder.convertView = convertView;

		if (msg.getType().equals(ChatMsgExt.Type.txt)) {
			showTxtMessage(holder, msg, position);
		} else if (msg.getType().equals(ChatMsgExt.Type.img)) {
			showImageMessage(holder, msg, position);
		} else if (msg.getType().equals(ChatMsgExt.Type.audio)) {
			showAudioMessage(holder, msg, position);
		} else if (msg.getType().equals(ChatMsgExt.Type.video)) {
			showVideoMessage(holder, msg, position);
		} else if (msg.getType().equals(ChatMsgExt.Type.card)) {
			showCardMessage(holder, msg, position);
		} else if (msg.getType().equals(ChatMsgExt.Type.warning)) {
			showWarnMessage(holder);
		} else {
			showTxtMessage(holder, msg, position);
		}

		// Retry and progress controls apply only to sent messages whose layout has a msg_status
		// view.
		if(holder.staus_iv != null && msg.getDirect() == ChatMsgExt.Direct.send){

			// 发送失败display trigger button
			if (msg.getStatus().equals(Status.FAIL) || msg.getStatus() == Status.FILEOK) {
				holder.staus_iv.setVisibility(View.VISIBLE);
				holder.staus_iv.setEnabled(true);
				holder.staus_iv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						if (holder.progressBar != null) {
							holder.progressBar.setVisibility(View.VISIBLE);
							v.setVisibility(View.GONE);
						}
						v.setEnabled(false);
						AppUtils.reportEvent("chatP_sendAgain_click");

			if (activity instanceof MqPrivateChatActivity) {
				MqMsgSendHelper.resendMqMsg(msg);
			} 
					}
				});
				if (holder.progressBar != null && holder.percentage != null) {
					holder.progressBar.setVisibility(View.GONE);
					holder.percentage.setVisibility(View.GONE);
				}
				
				
			} else {
					  // The listener is cleared because a recycled row may still carry the retry
					  // handler of an earlier failed message. Progress shows only while the status
					  // is INPROGRESS.
					  if(msg.getStatus().equals(Status.INPROGRESS)){
						  if(holder.progressBar != null)
						  holder.progressBar.setVisibility(View.VISIBLE);
					  }else{
						  if(holder.progressBar != null)
						  holder.progressBar.setVisibility(View.GONE);
					  }
					   holder.staus_iv.setOnClickListener(null);
					  holder.staus_iv.setVisibility(View.GONE);
			}

			
		}


		// Looked up on each bind because buildHolder does not cache it.
		holder.head_iv = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
		if(holder.head_iv != null){
			if (msg.getDirect() == ChatMsgExt.Direct.receive) {
				ImageLoader2.displayThumbnail(holder.head_iv, mNyxUser.photo_path);
			} else {
				ImageLoader2.displayThumbnail(holder.head_iv, userPhotoPath);
			}

			if (holder.head_iv != null){
				// Only received avatars react; the tap logs an event and opens the partner's
				// profile.
				holder.head_iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (msg.getDirect() == Direct.receive) {
					  AppUtils.reportEvent("messageP_avatar_click");
					  ActivityLauncher.openUserSpace(activity, mNyxUser.account_id);

						}
					}
				});
			}
		}

		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		if(timestamp != null){
			// The first row always shows its time. A later row shows it only when
			// DateUtil.isCloseEnough says it is not close to the previous message. Warnings always
			// show it.
			if (position == 0) {
				timestamp.setText(DateUtil.getMillon(msg.getMsgTime()));
				timestamp.setVisibility(View.VISIBLE);
			} else {
				final ChatMsgExt prevMessage = list.get(position - 1);
				if (DateUtil.isCloseEnough(msg.getMsgTime(), prevMessage.getMsgTime()) && msg.getType() != Type.warning) {
					timestamp.setVisibility(View.GONE);
				} else {
					timestamp.setText(DateUtil.getMillon(msg.getMsgTime()));
					timestamp.setVisibility(View.VISIBLE);
				}
			}
		}
		

		return convertView;
	}

	/**
	 * The body is JSON for a threshold gift. A parse error or a null result hides the gift image
	 * and shows a fixed failure text. Otherwise the gift image, message and name are shown. These
	 * views are used without null checks, so the row needs the text-layout views.
	 */
	private void showChatLimitMessage(ViewHolder holder,ChatMsgExt msg)  {
		String content = msg.getBody();
		BeanSingleChatLimit.PresentEntity cur_gift = null;
		try {
			cur_gift = JsonUtils.fromJson(content, BeanSingleChatLimit.PresentEntity.class);

		}catch (Exception e){
			cur_gift = null;
			e.printStackTrace();

		}
		if(cur_gift == null){

			holder.iv_present.setVisibility(View.GONE);
			holder.msgRel.setVisibility(View.VISIBLE);
			holder.tv.setText("门槛礼物信息获取失败");

		}else{

			holder.iv_present.setVisibility(View.VISIBLE);
			holder.presentRel.setVisibility(View.GONE);
			ImageLoader2.displayGiftImage(holder.iv_present,cur_gift.present_photoPath);
			holder.msgRel.setVisibility(View.VISIBLE);
			holder.tv.setText(cur_gift.content);
			holder.present_name.setVisibility(View.VISIBLE);
			String  real_name = cur_gift.present_name;
			// A missing or empty gift name falls back to a fixed greeting line.
			if (TextUtils.isEmpty(real_name))
				real_name = "偷偷看了你好久，忍不住打扰你";
			holder.present_name.setText(real_name);


		}

	}
	private void showWarnMessage(ViewHolder holder) {
		holder.tv.setText(activity.getString(R.string.chat_msg_warning));
	}

	/**
	 * On sent videos the progress bar shows until the status is SUCCESS or FAIL; that branch uses
	 * it without a null check.
	 */
	private void showVideoMessage(final ViewHolder holder, final ChatMsgExt msg, final int position) {

		if (msg.getDirect() == Direct.receive) {
			if (holder.progressBar != null)
				holder.progressBar.setVisibility(View.GONE);
		} else {
			if (msg.getStatus() == Status.SUCCESS || msg.getStatus() == Status.FAIL) {
						holder.progressBar.setVisibility(View.GONE);
					} else {
						holder.progressBar.setVisibility(View.VISIBLE);
					}
		}

		VedioMessageBody body = (VedioMessageBody) msg.getBodyInstance();
		String thumb_local = body.getThumb_local();

		if (holder.iv_content != null) {
			holder.iv_content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					activity.startActivityForResult(
							(new Intent(activity, ContextMenu.class).putExtra(
									"position", position).putExtra("type",
									Type.video)), 3);
					return true;
				}
			});
		}
		// A thumbnail that exists on local storage is loaded directly, and a tap opens
		// ShowVideoActivity with both the local and remote video paths. Otherwise a remote
		// thumbnail is tried only when the video URL contains "http"; other rows keep whatever
		// image they had.
		if (!TextUtils.isEmpty(thumb_local) && new File(thumb_local).exists()) {

			ImageLoader2.setImage(holder.iv_content, "file:///" + thumb_local);
			holder.iv_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					VedioMessageBody body = (VedioMessageBody) msg.getBodyInstance();

					Intent intent = ShowVideoActivity.newIntent(activity,
							body.getUrl_local(), body.getUrl(), msg.getDirect()
									.toString(), msg.getMsgId());
					activity.startActivity(intent);

				}
			});
		} else {

			if(body.getUrl().contains("http")){
				showVideoThumbView(thumb_local, holder.iv_content, body.getThumb(), msg);

			}
		}

	}

	/**
	 * The cache name is the last path segment of the thumbnail URL with every '-' removed,
	 * appended to the image directory's absolute path. Example: ".../v/ab-12.jpg" becomes
	 * "ab12.jpg". Sources are tried in this order: thumb_local, then that cached file, then the
	 * remote URL.
	 */
	private void showVideoThumbView(String thumb_local,
			final SimpleDraweeView imageView, String thumbNailUrl, final ChatMsgExt msg) {
		if (imageView != null) {
			final String localThumb = PathUtil.getInstance().getImagePath()
					.getAbsolutePath()
					+ thumbNailUrl.substring(
							thumbNailUrl.lastIndexOf("/") + 1,
							thumbNailUrl.length()).replace("-", "");
			final File file = new File(localThumb);
			// first check if the thumbnail image already loaded into cache
			if (!TextUtils.isEmpty(thumb_local) && new File(thumb_local).exists()) {
				imageView.setImageURI(Uri.parse("file:///" + thumb_local));
			} else {
				if (file.exists()) {
					ImageLoader2.setImage(imageView, "file:///" + localThumb);

				} else {
					ImageLoader2.setImage(imageView, thumbNailUrl);

				}
			}

			imageView.setClickable(true);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					VedioMessageBody body = (VedioMessageBody) msg.getBodyInstance();

					Intent intent = ShowVideoActivity.newIntent(activity,
							body.getUrl_local(), body.getUrl(), msg.getDirect()
									.toString(), msg.getMsgId());
					activity.startActivity(intent);

				}
			});
		}

	}


	/**
	 * Shows the shared contact card's avatar, name and long id. Tapping the card area opens that
	 * account's profile using the card's account_id.
	 */
	private void showCardMessage(ViewHolder holder, final ChatMsgExt msg,  int position) {
		final CardMessageBody lb = (CardMessageBody) msg.getBodyInstance();
		com.l99.bedutils.image2.ImageLoader2.getInstance().displayImage(lb.getAvatar(),holder.cardAvatarPathIv,
					ImageOptions.avatarOptions());
		holder.cardNameTv.setText(lb.getName());
		holder.cardAccountIdTv.setText("床号：" + lb.getLong_id());
		holder.ll_click_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long  account_id = lb.getAccount_id();

					ActivityLauncher.openUserSpace(activity, account_id);

			}
		});

	}


	/**
	 * Fills only the holder fields that this message type's layout uses; the rest stay null. A
	 * failing cast or lookup is printed and leaves later fields unset. The holder is stored as the
	 * row's default tag at the end so that recycled rows can fetch it.
	 */
	private void buildHolder(View convertView, final ChatMsgExt msg, final ViewHolder holder) {

		if (msg.getType() == ChatMsgExt.Type.txt
				|| msg.getType() == ChatMsgExt.Type.gift
				|| msg.getType() == ChatMsgExt.Type.attract
				|| msg.getType() == ChatMsgExt.Type.forBenefits
				|| msg.getType() == ChatMsgExt.Type.forGift
				|| msg.getType() == ChatMsgExt.Type.chatlimit
				|| msg.getType() == ChatMsgExt.Type.txtLinks) {
			try {
				initTextMsgType(convertView, holder);
			} catch (Exception e) {

				e.printStackTrace();
			}


		} else if (msg.getType() == ChatMsgExt.Type.img) {
			try {
				holder.iv_sendPicture = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_sendPicture);
				holder.progressBar = convertView.findViewById(R.id.progressBar);
				holder.percentage = (TextView) convertView.findViewById(R.id.percentage);
				holder.staus_iv = (ImageView) convertView
						.findViewById(R.id.msg_status);

			} catch (Exception e) {
				e.printStackTrace();

			}
		} else if (msg.getType() == ChatMsgExt.Type.audio) {
			try {
				holder.iv_voice = (ImageView) convertView
						.findViewById(R.id.iv_voice);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_length);
				holder.progressBar = convertView.findViewById(R.id.pb_sending);
				holder.staus_iv = (ImageView) convertView
						.findViewById(R.id.msg_status);
				holder.iv_read_status = (ImageView) convertView
						.findViewById(R.id.iv_unread_voice);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		else if (msg.getType() == Type.video) {
			try {
				holder.area = convertView
						.findViewById(R.id.chatting_click_area);
				holder.iv_content = (SimpleDraweeView) convertView
						.findViewById(R.id.chatting_content_iv);
				holder.tv = (TextView) convertView.findViewById(R.id.percentage);
				holder.progressBar = convertView.findViewById(R.id.progressBar);
				holder.staus_iv = (ImageView) convertView
						.findViewById(R.id.msg_status);
				holder.playBtn = (ImageView) convertView
						.findViewById(R.id.chatting_status_btn);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		else if (msg.getType() == ChatMsgExt.Type.card) {
			try {
				holder.ll_click_area = convertView
						.findViewById(R.id.ll_click_area);
				holder.cardAvatarPathIv = (ImageView) convertView
						.findViewById(R.id.card_path);
				holder.cardNameTv = (TextView) convertView
						.findViewById(R.id.card_name);
				holder.cardAccountIdTv = (TextView) convertView
						.findViewById(R.id.card_account_id);

			} catch (Exception e) {
				e.printStackTrace();

			}
		}else if (msg.getType() == ChatMsgExt.Type.warning) {
			holder.tv = (TextView) convertView.findViewById(R.id.row_title);

		} else {
			try {
				initTextMsgType(convertView, holder);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		convertView.setTag(holder);
	}

	/**
	 * The content view has to be an EmojiconTextView, because it is cast to set a 26 dp emoji
	 * size. Every text-family type shares these lookups.
	 */
	private void initTextMsgType(View convertView,
			final  ViewHolder holder) {
		holder.staus_iv  = (ImageView) convertView.findViewById(R.id.msg_status);
		holder.progressBar = convertView.findViewById(R.id.progressBar);
		holder.tv = (EmojiconTextView) convertView.findViewById(R.id.tv_chatcontent);
		((EmojiconTextView)holder.tv).setEmojiconSize(CommonUtils.dpToPx(26.0F));
		holder.iv_present = (SimpleDraweeView) convertView
				.findViewById(R.id.iv_present_image);
		holder.giftGv = (TagsGridView) convertView
				.findViewById(R.id.gift_gridview);
		holder.presentRel = convertView.findViewById(R.id.rl_gift);
		holder.ll_integral =   convertView.findViewById(R.id.ll_integral);
		holder.tv_integral = (TextView) convertView
				.findViewById(R.id.tv_integral);
		holder.msgRel = (RelativeLayout) convertView.findViewById(R.id.rl_msg);
		holder.parentMsgRel =   convertView.findViewById(R.id.rl_msg_parent);
		holder.present_name = (TextView) convertView.findViewById(R.id.present_name);
		holder.link_layout =   convertView.findViewById(R.id.link_layout);
		holder.link_image = (SimpleDraweeView) convertView.findViewById(R.id.link_image);
		holder.link_desc = (TextView) convertView.findViewById(R.id.link_desc);
	}
	/**
	 * The first steps reset state a recycled row may carry: present name, row click, link card and
	 * points strip. The per-type handlers below then only set what they need.
	 */
	private void showTxtMessage(final ViewHolder holder,final ChatMsgExt msg,
			final int position) {
		holder.present_name.setVisibility(View.GONE);
		holder.convertView.setOnClickListener(null);
		holder.link_layout.setVisibility(View.GONE);
		holder.parentMsgRel.setVisibility(View.VISIBLE);
		if(holder.ll_integral != null){
			holder.ll_integral.setVisibility(View.GONE);
		}
		final Spannable span;
		if (msg.getType() == ChatMsgExt.Type.txt) {
			TextMessageBody tb = (TextMessageBody) msg.getBodyInstance();
			if(tb == null){
				// A null text body returns before the touch and long-press listeners are attached.
				return;
			}
			String text = tb.getMessageContent();

			span = SmileUtils.getSmiledText(activity, text);
			if (holder.iv_present != null) {
				holder.iv_present.setVisibility(View.GONE);
			}

			if (holder.msgRel != null) {
				holder.msgRel.setVisibility(View.VISIBLE);
			}

			if (holder.tv != null) {
				// URLs in received text become links only when the partner account passes
				// SensitiveWordFilter.isTrustedAccount.
				if(SensitiveWordFilter.isTrustedAccount(mAccount_id) && msg.getDirect() == ChatMsgExt.Direct.receive){

					holder.tv.setAutoLinkMask(Linkify.WEB_URLS);

				}
				holder.tv.setText(span, BufferType.SPANNABLE);
			}
			if (holder.giftGv != null) {
				holder.giftGv.setVisibility(View.GONE);
			}

			if (holder.presentRel != null) {
				holder.presentRel.setVisibility(View.GONE);
			}

		}
		else if (msg.getType() == ChatMsgExt.Type.gift) {
			if( msg.getBodyInstance() != null){
				GiftMessageBody body = (GiftMessageBody) msg.getBodyInstance();
				Present p = body.getPresent();

				fillDataForGiftMsg(holder, null, msg, p);
			}
		}
		else if (msg.getType() == ChatMsgExt.Type.attract) {
			// The span argument is null; handlerAttractMsg builds its own text.
			handlerAttractMsg(holder, msg, null);

		} else if (msg.getType() == ChatMsgExt.Type.forBenefits) {
			// Both benefit types show a bundled drawable in place of the text bubble.
			handleBenifitMsg(holder, R.drawable.ogle);

		} else if (msg.getType() == ChatMsgExt.Type.forGift) {
			handleBenifitMsg(holder, R.drawable.benefit);

		}else if (msg.getType() == ChatMsgExt.Type.txtLinks){
			handleTxtLinks(holder, msg);
		}else if (msg.getType() == ChatMsgExt.Type.chatlimit) {
			showChatLimitMessage(holder, msg);

		} else {
			holder.iv_present.setVisibility(View.GONE);
			holder.presentRel.setVisibility(View.GONE);
			holder.msgRel.setVisibility(View.VISIBLE);
			if (holder.giftGv != null) {
				holder.giftGv.setVisibility(View.GONE);
			}

			// Types with no handler show a generic unsupported-format notice.
			holder.tv.setText(R.string.other_format_notify);
		}
		
		if (holder.tv != null) {
			// Touches on the text are consumed while a ContextMenu instance exists, so the text
			// does not react underneath the open menu.
			holder.tv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return ContextMenu.getInstanse() != null;
				}
			});
			holder.tv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {


					// Attract and gift rows open the context menu as if they were images; other
					// text rows open it as text. Both use request code 3 with the row position.
					if (msg.getType() == Type.attract
							|| msg.getType() == Type.gift) {
						activity.startActivityForResult((new Intent(activity,
								ContextMenu.class).putExtra("position",
								position).putExtra("type", Type.img)), 3);

					} else {
						activity.startActivityForResult((new Intent(activity,
								ContextMenu.class).putExtra("position",
								position).putExtra("type", Type.txt)), 3);
					}
					return true;
				}
			});
		}
		if (holder.iv_present != null) {
			holder.iv_present.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					activity.startActivityForResult((new Intent(activity,
							ContextMenu.class).putExtra("position", position)
							.putExtra("type", Type.img)), 3);
					return true;
				}
			});
		}
	}

	/**
	 * Two layouts are possible. With no image and some links, each link becomes a clickable span
	 * inside the bubble. With an image and links, a card layout is shown instead, and a tap on the
	 * whole row routes the first link. With no links, the bubble shows plain text.
	 */
	private void handleTxtLinks(ViewHolder holder,ChatMsgExt msg) {
		if(msg.getBodyInstance() != null && msg.getBodyInstance() instanceof TextLinkMessageBody){
			TextLinkMessageBody body = (TextLinkMessageBody) msg.getBodyInstance();
			if(body == null ){
				return;
			}
			 String image = body.getImage();
			 String msgContent = body.getMsg();

			List<TextLinkMessageBody.LinkInfo> linkInfos = body.getLinks();
			Spannable span;
			span = new SpannableString(msgContent);
			if(TextUtils.isEmpty(image) && linkInfos != null && !linkInfos.isEmpty()){
				holder.parentMsgRel.setVisibility(View.VISIBLE);
				for(TextLinkMessageBody.LinkInfo linkInfo : linkInfos){
					if( linkInfo == null){
						continue;
					}
					String show_content = linkInfo.getShowContent();
					final String showlink = linkInfo.getLink();
					if(msgContent.contains(show_content)){
						ClickableSpan  clickSpan = createClickSpan(showlink);
						// The span covers only the first occurrence of the shown text. Example:
						// "see rules here" with "rules" gives 4 to 9.
						span.setSpan(clickSpan, msgContent.indexOf(show_content),
								msgContent.indexOf(show_content)+show_content.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
			}else if(!TextUtils.isEmpty(image) && linkInfos != null && !linkInfos.isEmpty()){
				holder.link_layout.setVisibility(View.VISIBLE);
				holder.parentMsgRel.setVisibility(View.GONE);
				ImageLoader2.display(holder.link_image,image);
				holder.link_desc.setText(body.getMsg());
				final  String link = linkInfos.get(0).getLink();
				holder.convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						UrlRouter.routeUrl(activity, link);
					}
				});

			}

			if (holder.tv != null) {
				holder.tv.setText(span, BufferType.SPANNABLE);
				// LinkMovementMethod is what delivers taps to the ClickableSpans set above.
				holder.tv.setMovementMethod(LinkMovementMethod.getInstance());
			}
			if (holder.iv_present != null) {
				holder.iv_present.setVisibility(View.GONE);
			}
			if (holder.msgRel != null) {
				holder.msgRel.setVisibility(View.VISIBLE);

			}

			if (holder.giftGv != null) {
				holder.giftGv.setVisibility(View.GONE);
			}
			if (holder.presentRel != null) {
				holder.presentRel.setVisibility(View.GONE);
			}


		}

	}

	/**
	 * The route is posted to the main handler, so it runs after the touch event has finished.
	 */
	private ClickableSpan createClickSpan(final String link) {
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View arg0) {
				MainHandler.getInstance().post(new Runnable() {
					@Override
					public void run() {
						UrlRouter.routeUrl(activity,link);
					}
				});

			}
		};
          return  clickableSpan;
	}

	private void handleBenifitMsg(ViewHolder holder ,int resId) {
		holder.iv_present.setVisibility(View.VISIBLE);
		holder.presentRel.setVisibility(View.GONE);
		ImageLoader2.setImage(holder.iv_present, "res:///" + resId);
		holder.msgRel.setVisibility(View.GONE);
	}

	private void handlerAttractMsg(ViewHolder holder, ChatMsgExt msg,
			Spannable span) {
		// The span argument is always replaced, except for a direction that is neither send nor
		// receive; then the null passed in is what gets set.
		if (msg.getDirect() == Direct.send) {
			span = SmileUtils.getSmiledText(activity, "您对" + mNyxUser.name
					+ "抛了一个媚眼 “最近如何呀？”");
		} else if (msg.getDirect() == Direct.receive) {
			span = SmileUtils.getSmiledText(activity, mNyxUser.name + "对您抛了一个媚眼 “最近如何呀？”");
		}

		holder.tv.setText(span, BufferType.SPANNABLE);
		holder.msgRel.setVisibility(View.VISIBLE);
		holder.presentRel.setVisibility(View.GONE);
		holder.iv_present.setVisibility(View.GONE);
	}

	// 填充礼物数据
	private void fillDataForGiftMsg(ViewHolder holder, Spannable span,
			final ChatMsgExt msg, final Present p) {
		// A gift body without a Present leaves the row as the earlier resets left it.
		if (p == null) {
			return;
		}
		holder.msgRel.setVisibility(View.VISIBLE);
		holder.presentRel.setVisibility(View.VISIBLE);
		holder.iv_present.setVisibility(View.GONE);
		if (msg.getDirect() == Direct.send) {
			span = SmileUtils.getSmiledText(activity, "您送了一份礼物给"
					+ mNyxUser.name);
		} else if (msg.getDirect() == Direct.receive) {
			span = SmileUtils.getSmiledText(activity, "亲爱的"
					+ DoveboxApp.getInstance().getCurrentUser().name + "，送你一份小礼物，希望我们能成为好朋友！");
		}

		if (span != null && holder.tv != null) {
			holder.tv.setText(span, BufferType.SPANNABLE);

		}

		// Sent gifts are padded to at least 3 grid cells, and the first 3 minus n cells are hidden
		// so the real gifts sit at the end. Example: sending 1 gives count 3, cells 0 and 1
		// invisible, cell 2 shown. Receiving 1 gives one cell.
		int present_no = p.getPresent_no();

		final int present_no_copy = p.getPresent_no();

		if (msg.getDirect() == Direct.send && present_no < 3) {
			present_no = 3;
		}
		final int count = present_no;

		final String present_name = p.getPresent_name();
		if (holder.giftGv != null) {
			holder.giftGv.setVisibility(View.VISIBLE);
			// Every cell shows the same gift photo and name; getItem and getItemId carry no data.
			holder.giftGv.setAdapter(new BaseAdapter() {

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					ViewHolderGift holder;
					if (convertView == null) {
						holder = new ViewHolderGift();
						convertView = LayoutInflater.from(activity).inflate(
								R.layout.row_received_message_item, null);
						holder.imageIv = (SimpleDraweeView) convertView
								.findViewById(R.id.iv_gift_image);
						holder.nameTv = (TextView) convertView
								.findViewById(R.id.ll_gift_name);

						convertView.setTag(holder);

					} else {
						holder = (ViewHolderGift) convertView.getTag();

					}
					if (present_no_copy < 3
							&& msg.getDirect() == Direct.send
							&& position < (3 - present_no_copy)) {

						convertView.setVisibility(View.INVISIBLE);

					} else {
						convertView.setVisibility(View.VISIBLE);

					}

					ImageLoader2.displayGiftImage(holder.imageIv,p.getPresent_photoPath());
					holder.nameTv.setText(present_name);

					return convertView;
				}

				@Override
				public long getItemId(int arg0) {
					return 0;
				}

				@Override
				public Object getItem(int arg0) {
					return null;
				}

				@Override
				public int getCount() {
					return count;
				}
			});
			holder.giftGv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					((MqPrivateChatActivity)activity).hideKeyBoardLayout();
					return false;
				}
			});
			holder.giftGv
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
												View arg1, int arg2, long arg3) {

							// Opens the present list for the current account. The gender extra is
							// 1 when the gift was sent and 0 when it was received.
							Bundle bundle = new Bundle();
							if (DoveboxApp.getInstance().account != null){
								bundle.putLong("accountId", DoveboxApp.getInstance().account.account_id);

							}

							if (msg.getDirect() == Direct.send) {
								bundle.putInt("gender", 1);
							} else {
								bundle.putInt("gender", 0);
							}
							Navigator.startActivity(activity, MyPresentListActivity.class, bundle,
									R.anim.slide_in_from_right,
									R.anim.slide_out_to_left);

						}
					});
			
			String real_str = "";
			int who_get_point = 0;
			// Earned points are the per-gift points times the unpadded gift count. Example: 5
			// points times 2 gifts gives "10", which is put into desc_earn_integral. The first
			// "10" in that text is then coloured red.
			if (p.points > 0) {
				
				int who_point = p.points;
				who_get_point = who_point * p.getPresent_no();
				 String who_point_str = "" + who_get_point;
				 real_str = activity.getString(R.string.desc_earn_integral,who_point_str);
			}
			if (holder.ll_integral != null && who_get_point > 0) {
				holder.ll_integral.setVisibility(View.VISIBLE);
				SpannableString span2 = new SpannableString(real_str);
				int start = real_str.indexOf("" + who_get_point);
				int end = start + (""+who_get_point).length();
				span2.setSpan(new ForegroundColorSpan(0XFFFF4D4D), start, end,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.tv_integral.setText(span2, BufferType.SPANNABLE);
			} else if(holder.ll_integral != null){
				holder.ll_integral.setVisibility(View.GONE);
			}
			

		}

	}

	private  void showImageMessage(final  ViewHolder holder, final ChatMsgExt msg,
			final int position) {

		// Needs a non-empty raw body and a picture view, otherwise nothing is bound.
		if (TextUtils.isEmpty(msg.getBody()) || holder.iv_sendPicture == null)
			return;

		ImageMessageBody body = (ImageMessageBody) msg.getBodyInstance();

		if(body == null)return;

		// A local path that starts with the is_dirty_pic marker string shows a fixed bundled
		// placeholder, and no tap handler is added.
		if( !TextUtils.isEmpty(body.getLocal_Url()) && body.getLocal_Url().startsWith(activity.getString(R.string.is_dirty_pic) ) ){

			ImageLoader2.setImage(holder.iv_sendPicture,"res:///2130837675");

		}else{
			boolean exist_pic = fillImageContent(holder, body, msg);
			if (exist_pic)return;

			// After the image is filled, a tap on this path opens the photo viewer at this
			// message.
			holder.iv_sendPicture.setOnClickListener(CreatePhotoListener(msg));
		}
		holder.iv_sendPicture.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				activity.startActivityForResult((new Intent(activity,
						ContextMenu.class).putExtra("position", position)
						.putExtra("type", Type.img)), 3);
				return true;
			}
		});

		// more status
		if (msg.getDirect() == Direct.receive) {
			holder.progressBar.setVisibility(View.GONE);
			holder.percentage.setVisibility(View.GONE);
		} else {
			if (msg.getStatus() == Status.SUCCESS || msg.getStatus() == Status.FAIL) {
						holder.percentage.setVisibility(View.GONE);
						holder.progressBar.setVisibility(View.GONE);
					} else {
						holder.progressBar.setVisibility(View.VISIBLE);
				// The upload progress handler is attached once per message and writes to this
				// holder's percentage view.
				if (msg.getHandler() == null) {
					msg.setHandler(createHandler(holder));
						}
					}
		}

	}
	private boolean  fillImageContent(final ViewHolder holder, ImageMessageBody body, final ChatMsgExt msg) {

		if (!holder.iv_sendPicture.isShown()) {
			holder.iv_sendPicture.setVisibility(View.VISIBLE);// 否则显示不出来
		}
		final String local_path = body.getLocal_Url();
		String url = body.getUrl();
		String transfer_path = PathUtil.getInstance()
				.remotePathTrans2LocalPath(url);
		// Sent images that still exist locally load from that file. Otherwise an http URL loads
		// from its local cache path when that file exists, or from the network. Anything else
		// clears the tap handler.
		if (!TextUtils.isEmpty(local_path)
				&& new File(local_path).exists() && msg.getDirect() == Direct.send) {

			ImageLoader2.setImage(holder.iv_sendPicture, "file:///" + local_path);
			holder.iv_sendPicture.setOnClickListener(CreatePhotoListener(msg));
		}
		else {

			if(!TextUtils.isEmpty(url) && url.contains("http")){

				if (new File(transfer_path).exists()) {
					ImageLoader2.setImage(holder.iv_sendPicture, "file:///"
							+ transfer_path);
					holder.iv_sendPicture.setOnClickListener(CreatePhotoListener(msg));
					return false;
				} else {
					ImageLoader2.setImage(holder.iv_sendPicture, url);
					return false ;
				}

			}
			else{
				holder.iv_sendPicture.setOnClickListener(null);

			}

		}
		return false;
	}

	private void showAudioMessage(final ViewHolder holder, final ChatMsgExt msg,
			final int position) {

		// voice status
		if (msg.getDirect() == Direct.receive) {
			if (holder.progressBar != null)
				holder.progressBar.setVisibility(View.GONE);
		} else {
					if (msg.getStatus() == Status.SUCCESS || msg.getStatus() == Status.FAIL) {
				if (holder.progressBar != null)
					holder.progressBar.setVisibility(View.GONE);
			} else {
				if (holder.progressBar != null)
					holder.progressBar.setVisibility(View.VISIBLE);
			}
		}

		VoiceMessageBody body = (VoiceMessageBody) msg.getBodyInstance();
		if (body != null) {
			// The length is converted through a string; a value that is not a whole number throws
			// NumberFormatException.
			int len = Integer.valueOf((new StringBuilder()).append(body.getLength())
					.toString());
			if (len > 0) {
				String text = body.getLength() + "\"";
				holder.tv.setText(text);
				holder.tv.setVisibility(View.VISIBLE);
				// Bubble width grows with duration. Example: 25 seconds shows "25\"" with 50 dp of
				// padding. Up to 10 s gets 20 dp, and over 30 s gets 100 dp.
				if (len <= 10) {
					changeVoiceIconWidth(holder, CommonUtils.dpToPx(20.0F),msg);

				} else if (len <= 30) {
					changeVoiceIconWidth(holder, CommonUtils.dpToPx(50.0F),msg);

				} else {
					changeVoiceIconWidth(holder, CommonUtils.dpToPx(100.0F),msg);

				}
			} else {
				holder.tv.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tv.setVisibility(View.INVISIBLE);

		}

		// A new play listener is built on each bind so that it carries this row's message,
		// position and unread marker.
		VoicePlayClickListener02 voic = new VoicePlayClickListener02(msg,
				holder.iv_voice, null, this, activity, ChatMsgExt.ChatType.Chat,
				position, holder.iv_read_status);
		holder.iv_voice.setOnClickListener(voic);
		holder.iv_voice.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				activity.startActivityForResult(
						(new Intent(activity, ContextMenu.class).putExtra(
								"position", position).putExtra("type",
								Type.audio)), 3);
				return true;
			}
		});

		// Only the message whose id matches the host's playMsgId, while playback is active, keeps
		// its frame animation running. Other rows get the static last frame. This casts the host
		// to MqPrivateChatActivity.
		if (((MqPrivateChatActivity)activity).playMsgId != null
				&& ((MqPrivateChatActivity)activity).playMsgId.equals(msg.getMsgId())
				&& VoicePlayClickListener02.isPlaying) {
			Drawable drawable = holder.iv_voice.getDrawable();
			if (drawable instanceof AnimationDrawable) {
				AnimationDrawable frameAnim = (AnimationDrawable) drawable;
				frameAnim.start();
			}
		} else {
			if (msg.getDirect() == ChatMsgExt.Direct.receive) {
				holder.iv_voice
						.setImageResource(R.drawable.chatfrom_voice_playing_f3);
			} else {
				holder.iv_voice
						.setImageResource(R.drawable.chatto_voice_playing_f3);
			}
		}
		if (msg.isRead()) {
			if (holder.iv_read_status != null)
				holder.iv_read_status.setVisibility(View.GONE);
		} else {
			if (holder.iv_read_status != null)
				holder.iv_read_status.setVisibility(View.VISIBLE);
		}
	}

	private void changeVoiceIconWidth(final ViewHolder holder,
			int voiceIconWidth, ChatMsgExt msg) {
		if (holder.iv_voice != null){
			// Extra width goes on the side away from the sender: left padding for sent bubbles and
			// right padding for received ones. The fixed 40 on the other side is raw pixels.
			if(msg.getDirect() == ChatMsgExt.Direct.send)
				holder.iv_voice.setPadding(voiceIconWidth, 0, 40, 0);
			else
				holder.iv_voice.setPadding(40, 0, voiceIconWidth, 0);
		}

	}

	private View createViewByMessage(ChatMsgExt message, int position) {
		View view;
		// txtLinks and other unlisted types fall through to the plain text layouts. Inflating
		// without a parent means the root's layout parameters come from the list. The view type is
		// stored in first_tag for the recycling check in getView.
		if (message.getType() == ChatMsgExt.Type.txt
				|| message.getType() == ChatMsgExt.Type.chatlimit
				|| message.getType() == ChatMsgExt.Type.gift
				|| message.getType() == ChatMsgExt.Type.attract
				|| message.getType() == ChatMsgExt.Type.forBenefits
				|| message.getType() == ChatMsgExt.Type.forGift) {
			if (message.getDirect() == ChatMsgExt.Direct.receive) {
				view = mLayoutInflater.inflate(R.layout.row_received_message,
						null);
			} else {
				view = mLayoutInflater
						.inflate(R.layout.row_sent_message, null);
			}
		} else if (message.getType() == ChatMsgExt.Type.img) {
			if (message.getDirect() == ChatMsgExt.Direct.receive) {
				view = mLayoutInflater.inflate(R.layout.row_received_picture,
						null);
			} else {
				view = mLayoutInflater.inflate(R.layout.row_sent_picture, null);
			}
		} else if (message.getType() == ChatMsgExt.Type.audio) {
			if (message.getDirect() == ChatMsgExt.Direct.receive) {
				view = mLayoutInflater.inflate(R.layout.row_received_voice,
						null);
			} else {
				view = mLayoutInflater.inflate(R.layout.row_sent_voice, null);
			}
		}
		else if (message.getType() == ChatMsgExt.Type.video) {
			if (message.getDirect() == ChatMsgExt.Direct.receive) {
				view = mLayoutInflater.inflate(R.layout.row_received_video,
						null);
			} else {
				view = mLayoutInflater.inflate(R.layout.row_sent_video, null);
			}
		}
		else if (message.getType() == ChatMsgExt.Type.card) {
			if (message.getDirect() == ChatMsgExt.Direct.receive) {
				view = mLayoutInflater.inflate(R.layout.row_received_card,
						null);
			} else {
				view = mLayoutInflater.inflate(R.layout.row_sent_card, null);
			}
		}else if (message.getType() == ChatMsgExt.Type.warning) {
				view = mLayoutInflater.inflate(R.layout.row_warning_msg, null);
		} 
		else {
			if (message.getDirect() == ChatMsgExt.Direct.receive) {
				view = mLayoutInflater.inflate(R.layout.row_received_message,
						null);
			} else {
				view = mLayoutInflater
						.inflate(R.layout.row_sent_message, null);
			}
		}
		view.setTag(R.id.first_tag, getItemViewType(position));
		return view;
	}
	

	
	/**
	 * One per inflated row, stored as its default tag. Which fields are non-null depends on the
	 * row type chosen in buildHolder.
	 */
	public static class ViewHolder {
		public View progressBar;
		public TextView tv;
		public ImageView iv_gift;
		public ImageView iv_voice;
		public SimpleDraweeView iv_sendPicture;
		public SimpleDraweeView head_iv;
		public ImageView staus_iv;
		public ImageView iv_read_status;
		public TextView percentage;
		public SimpleDraweeView iv_content;
		public ImageView playBtn;
		public SimpleDraweeView iv_present;
		public TagsGridView giftGv;
		public View presentRel;
		public View ll_integral;
		public TextView tv_integral;
		public RelativeLayout msgRel;
		public View area;
		public TextView present_name;
		public View parentMsgRel;
		public View convertView;
		public ImageView cardAvatarPathIv;
		public TextView cardNameTv;
		public TextView cardAccountIdTv;
		public View ll_click_area;
		public View link_layout;
		public SimpleDraweeView link_image;
		public TextView link_desc;

	}

	/**
	 * Caches the image and name views of one gift-grid cell.
	 */
	public class ViewHolderGift {

		SimpleDraweeView imageIv;
		TextView nameTv;
	}
	/**
	 * Collects image URLs in list order. Sent images prefer the local path over the remote URL,
	 * and received ones use the remote URL. Each image message records its index in the result so
	 * that the viewer opens at it. Example: [img A, txt, img B] gives A index 0 and B index 1.
	 * Images without any URL are skipped and keep their old index.
	 */
	final ArrayList<String> getPhotoURLArray() {
		ArrayList<String> imageList = new ArrayList<String>();
		int position = 0;
		for (ChatMsgExt chat : list) {
			if (chat.getType() == ChatMsgExt.Type.img) {
				String url = "";
				ImageMessageBody body2 = (ImageMessageBody) chat
						.getBodyInstance();

				if (chat.getDirect() == ChatMsgExt.Direct.send && body2 != null) {
					if (body2.getUrl() != null) {
						url = body2.getUrl();
					}
					if (body2.getLocal_Url() != null) {
						url = body2.getLocal_Url();
					}
				}
				if (chat.getDirect() == ChatMsgExt.Direct.receive && body2 != null
						&& body2.getUrl() != null) {
					url = body2.getUrl();
				}

				if (!TextUtils.isEmpty(url)) {
					imageList.add(url);
					chat.setPositionOfImgMsg(position);
					position++;
				}
			}
		}

		return imageList;
	}


	private View.OnClickListener CreatePhotoListener(final ChatMsgExt msg) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The array is rebuilt at tap time so the recorded indices match the current list.
				ArrayList<String> imageList = getPhotoURLArray();
				int position = msg.getPositionOfImgMsg();
				PhotoesViewer.start(activity, position, 1, imageList, true);
			}
		};
	}

	private UpProgressHandler createHandler(final ViewHolder holder) {
		UpProgressHandler handler = new UpProgressHandler() {
			// Callbacks may arrive off the main thread, so the UI update is posted. Percent runs
			// from 0 to 1. Example: 0.456 shows "46%", and the label hides once percent reaches 1.
			public void progress(String key, final  double percent) {


					MainHandler.getInstance().post(new Runnable() {

						public void run() {
							if (holder.percentage != null) {
								final String text = Math.round(100 * percent) + "%";
								holder.percentage.setText(text);
								if (percent < 1)
									holder.percentage.setVisibility(View.VISIBLE);
								else
									holder.percentage.setVisibility(View.GONE);
							}
						}
					});
			}
		};
		return handler;
	}
}

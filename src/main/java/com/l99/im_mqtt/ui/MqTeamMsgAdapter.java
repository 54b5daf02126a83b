/*
 * Turns a team chat's message list into RecyclerView rows. getItemViewType sorts each ChatMsgExt
 * by sender and by message kind into a Type ordinal; the sender side comes from comparing senderId
 * with MqTeamActivity.myAccountId. onCreateViewHolder turns that ordinal back into a layout and
 * holder class. onBindViewHolder picks a per-kind deal method by holder class, then runs the
 * shared name/avatar, send-status and timestamp steps. The static MqTeamActivity.isAnonymous flag
 * switches several row kinds between a dark and a normal color scheme. Taps lead elsewhere:
 * avatars open a user's space, pictures open a viewer over every picture in the list, the failure
 * icon resends and mora buttons join a game.
 */
package com.l99.im_mqtt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.contant.Constants;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nav.Navigator;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.audio.VoicePlayClickListener02;
import com.l99.im_mqtt.bean.RedPacketRespone;
import com.l99.im_mqtt.body.AdQuestionMessageBody;
import com.l99.im_mqtt.body.GiftBroadcastMessageBody;
import com.l99.im_mqtt.body.GiftBroadcastMessageBody.ReceiverInfo;
import com.l99.im_mqtt.body.ImageMessageBody;
import com.l99.im_mqtt.body.MoraMessageBody;
import com.l99.im_mqtt.body.MoraResultMessageBody;
import com.l99.im_mqtt.body.RedPacketMessageBody;
import com.l99.im_mqtt.body.RedPacketOpenMessageBody;
import com.l99.im_mqtt.body.TextMessageBody;
import com.l99.im_mqtt.body.VoiceMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.im_mqtt.utils.CreateMoraGameUtil;
import com.l99.im_mqtt.utils.CreateRedPacketUtil;
import com.l99.im_mqtt.utils.DateUtil;
import com.l99.im_mqtt.utils.LoadLocalImageUtil;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nyx.data.dto.Present;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.calmeto.mqttsdk.utils.Null;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qiniu.android.storage.UpProgressHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Row positions index straight into mList, so the view type, the bound content and the timestamp
 * check against the previous row all read the same list.
 */
public class MqTeamMsgAdapter extends RecyclerView.Adapter<BaseTeamHolder>{

	/**
	 * Owning screen; it supplies resources, strings, the Toast context, activity starts, the UI
	 * thread for upload progress and playMsgId for audio rows.
	 */
	MqTeamActivity activity;
	/**
	 * Stays null until update or removeAllAndNotify creates it; after that the same list object is
	 * refilled rather than replaced, so it never shares the caller's list.
	 */
	private List<ChatMsgExt> mList;
	/**
	 * Choice on a received mora row: -1 none, 0 stone, 1 scissors, 2 cloth. There is one field for
	 * the whole adapter, holding the latest tap on any row; each join button sends its own row's.
	 */
	int moraType = -1;
	/**
	 * Built once from the activity and reused for every row layout inflated in onCreateViewHolder.
	 */
	private final LayoutInflater mLayoutInflater ;
	
	public MqTeamMsgAdapter(MqTeamActivity mTeamActivity) {
		this.activity = mTeamActivity;
		mLayoutInflater = LayoutInflater.from(mTeamActivity);
	}

	/**
	 * Replaces the shown rows with a copy of list's elements and redraws everything. A null or
	 * empty list changes nothing and sends no notification: with five rows shown,
	 * update(emptyList) still leaves five, so clearing has to go through removeAllAndNotify.
	 */
	public void update(List<ChatMsgExt> list) {
		if (mList == null) {
			mList = new ArrayList<ChatMsgExt>();
		}
		if (list != null && !list.isEmpty()) {
			mList.clear();
			mList.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Empties the rows and redraws. Unlike update it acts on an empty result, creating the list
	 * first if no update has run yet.
	 */
	public void removeAllAndNotify() {
		if (mList == null) {
			mList = new ArrayList<ChatMsgExt>();
		}
		this.mList.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns a Type ordinal that onCreateViewHolder receives back. Only text, image, audio,
	 * video, mora and red packet get separate sent and received ordinals. fingerResult,
	 * adventureQuestion, redPacketOpen and giftBroadcast map to one ordinal whichever side sent
	 * them. Any other kind returns 0, which is txtSend, so it is drawn in the sent-text layout and
	 * dealTxtMsg shows the generic notice string.
	 */
	@Override
	public int getItemViewType(int position) {
		ChatMsgExt ext = mList.get(position);
		// The side is decided from the sender id, not from ext.getDirect(), which the deal methods
		// use for their own direction checks.
		if(isSendOriention (ext)){
			// 发出的消息
			switch (ext.getType()) {
			case txt:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.txtSend.ordinal();
			case img:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.imgSend.ordinal();
			case audio:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.audioSend.ordinal();
			case video:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.vedioSend.ordinal();
			case mora:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.moraSend.ordinal();
			case fingerResult:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.fingerResult.ordinal();
			case adventureQuestion:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.adventureQuestion.ordinal();
			case redPacket:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.redPacketSend.ordinal();
			case redPacketOpen:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.redPacketOpen.ordinal();
			case giftBroadcast:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.giftBroadcast.ordinal();
			default:
				break;
			}
		}else{
			// 接收到的消息
			switch (ext.getType()) {
			case txt:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.txtRec.ordinal();
			case img:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.imgRec.ordinal();
			case audio:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.audioRec.ordinal();
			case video:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.vedioRec.ordinal();
			case mora:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.moraRec.ordinal();
			case fingerResult:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.fingerResult.ordinal();
			case adventureQuestion:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.adventureQuestion.ordinal();
			case redPacket:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.redPacketRec.ordinal();
			case redPacketOpen:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.redPacketOpen.ordinal();
			case giftBroadcast:
				return com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.giftBroadcast.ordinal();
			default:
				break;
			}
			
		}
		return 0;
	}
	
	/**
	 * True when the message's senderId equals the static id of the logged-in account held in
	 * MqTeamActivity.
	 */
	private boolean isSendOriention(ChatMsgExt ext){
		return (MqTeamActivity.myAccountId == ext.senderId) ? true : false;
	}
	
	/**
	 * The second parameter carries the view type from getItemViewType, not a list position, and
	 * indexes Type.values(); the ordinal order of Type is what links the two methods.
	 */
	@Override
	public BaseTeamHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		BaseTeamHolder holder;
		Type[] types = com.l99.im_mqtt.ui.MqTeamMsgAdapter.Type.values();
		// vedioSend and vedioRec have no case here and fall to the default, which inflates the
		// sent-text layout with a text holder.
		switch (types[position]) {
		case txtSend:
			View sendTxtview = mLayoutInflater.inflate(R.layout.groupchat_row_send_txt_msg, viewGroup, false);
			holder = new MqTeamTxtHolder(this, sendTxtview);
			break;
		case txtRec:
			View recTxtview = mLayoutInflater.inflate(R.layout.groupchat_row_received_txt_msg, viewGroup, false);
			holder = new MqTeamTxtHolder(this, recTxtview);
			break;
		case imgSend:
			View imgTxtview = mLayoutInflater.inflate(R.layout.groupchat_row_send_img_msg, viewGroup, false);
			holder = new MqTeamImgHolder(this, imgTxtview);
			break;
		case imgRec:
			View recImgview = mLayoutInflater.inflate(R.layout.groupchat_row_received_img_msg, viewGroup, false);
			holder = new MqTeamImgHolder(this, recImgview);
			break;
		case audioSend:
			View sendAudioview = mLayoutInflater.inflate(R.layout.groupchat_row_send_audio_msg, viewGroup, false);
			holder = new MqTeamAudioHolder(this, sendAudioview);
			break;
		case audioRec:
			View recAudioview = mLayoutInflater.inflate(R.layout.groupchat_row_received_audio_msg, viewGroup, false);
			holder = new MqTeamAudioHolder(this, recAudioview);
			break;
		case moraSend:
			View sendMoraView = mLayoutInflater.inflate(R.layout.groupchat_row_send_mora, viewGroup, false);
			holder = new MqTeamMoraHolder(this, sendMoraView);
			break;
		// The received mora row gets its own holder class, which dealMoraRecMsg wires with choice
		// and join buttons; the sent side uses MqTeamMoraHolder.
		case moraRec:
			View recMoraView = mLayoutInflater.inflate(R.layout.groupchat_row_received_mora, viewGroup, false);
			holder = new MqTeamMoraRecHolder(this, recMoraView);
			break;
		case fingerResult:
			View resultMoraView = mLayoutInflater.inflate(R.layout.notify_mora_result_view, viewGroup, false);
			holder = new MqTeamMoraResultHolder(this, resultMoraView);
			break;
		case adventureQuestion:
			View adventureQuestionView = mLayoutInflater.inflate(R.layout.groupchat_row_received_adventure_question, viewGroup, false);
			holder = new MqTeamAdvenQuestionHolder(this, adventureQuestionView);
			break;
		// Sent and received red packets share MqTeamRedPacketHolder and differ only in their
		// layout.
		case redPacketSend:
			View redPacketSendView = mLayoutInflater.inflate(R.layout.groupchat_row_send_redpacket_msg, viewGroup, false);
			holder = new MqTeamRedPacketHolder(this, redPacketSendView);
			break;
		case redPacketRec:
			View redPacketRecView = mLayoutInflater.inflate(R.layout.groupchat_row_received_redpacket_msg, viewGroup, false);
			holder = new MqTeamRedPacketHolder(this, redPacketRecView);
			break;
		case redPacketOpen:
			View redPacketOpenView = mLayoutInflater.inflate(R.layout.groupchat_row_redpacket_msg, viewGroup, false);
			holder = new MqTeamRedPacketOpenHolder(this, redPacketOpenView);
			break;
		case giftBroadcast:
			View giftBroadcastView = mLayoutInflater.inflate(R.layout.groupchat_row_received_gift_broadcast, viewGroup, false);
			holder = new MqTeamGiftBroadcastHolder(this, giftBroadcastView);
			break;
		default:
			View defaultTxtview = mLayoutInflater.inflate(R.layout.groupchat_row_send_txt_msg, viewGroup, false);
			holder = new MqTeamTxtHolder(this, defaultTxtview);
			break;
		}
		return holder;
	}

	/**
	 * Per-kind binding runs first, then the shared steps: name and avatar, send status, and
	 * timestamp. Because the status step comes after the deal method, it has the final say over
	 * progressBar on sent rows in the statuses it handles.
	 */
	@Override
	public void onBindViewHolder(BaseTeamHolder holder, int position) {
		ChatMsgExt ext = mList.get(position);
		// The holder class, not the message type, selects the method; each holder class here was
		// created for a fixed group of Type values in onCreateViewHolder.
		if(holder instanceof MqTeamTxtHolder){
			dealTxtMsg ((MqTeamTxtHolder) holder, ext);
		}else if(holder instanceof MqTeamImgHolder){
			dealImgMsg ((MqTeamImgHolder) holder, ext);
		}else if(holder instanceof MqTeamAudioHolder){
			dealAudioMsg((MqTeamAudioHolder)holder, ext, position);
		}else if(holder instanceof MqTeamMoraHolder){
			dealMoraSendMsg((MqTeamMoraHolder) holder, ext);
		}else if(holder instanceof MqTeamMoraRecHolder){
			dealMoraRecMsg((MqTeamMoraRecHolder) holder, ext);
		}else if(holder instanceof MqTeamMoraResultHolder){
			dealMoraResultMsg((MqTeamMoraResultHolder) holder, ext);
		}else if(holder instanceof MqTeamAdvenQuestionHolder){
			dealAdvenQuestionMsg((MqTeamAdvenQuestionHolder) holder, ext);
		}else if(holder instanceof MqTeamRedPacketHolder){
			dealRedPacketMsg((MqTeamRedPacketHolder) holder, ext);
		}else if(holder instanceof MqTeamRedPacketOpenHolder){
			dealRedPacketOpenMsg((MqTeamRedPacketOpenHolder) holder, ext);
		}else if(holder instanceof MqTeamGiftBroadcastHolder){
			dealGiftBroadcastMsg((MqTeamGiftBroadcastHolder) holder, ext);
		}
		//显示昵称、头像
		showExtMsg (holder, ext);
		// 重新发送消息
		showMsgStatusFail (holder, ext);
		//显示时间戳
		showTimeStamp (holder, ext, position);
	}

	/**
	 * Shows a sender-to-receiver gift line, the gift count and the gift picture. The body is cast
	 * before the type check. Nothing is set unless the message is a giftBroadcast with a present,
	 * receiver info and sender info, and both names are non-null.
	 */
	private void dealGiftBroadcastMsg(MqTeamGiftBroadcastHolder holder,
			ChatMsgExt ext) {
		GiftBroadcastMessageBody mEntity = (GiftBroadcastMessageBody)ext.getBodyInstance();
		if(ext.getType() == ChatMsgExt.Type.giftBroadcast && mEntity.getPresent() != null && mEntity.getReceiverInfo() != null && ext.getSenderInfo() != null){
			
			Present present = mEntity.getPresent();
			ReceiverInfo receiverInfo = mEntity.getReceiverInfo();
			if(receiverInfo.getName() != null && ext.getSenderInfo().getName() != null){
			
				holder.giftBroadcastText.setText("\""+ext.getSenderInfo().getName() + "\" 送给 \"" + receiverInfo.getName() + "\"");
				// The count is prefixed with a multiplication sign; a present_no of 3 shows "×3".
				holder.giftBroadcastCount.setText("×" + present.getPresent_no());
				// GiftUrls.getBigGiftUrl builds the picture URL from the present's photo path, and
				// it loads with the avatar display options.
				String url = GiftUrls.getBigGiftUrl(present.getPresent_photoPath());
				ImageLoader2.getInstance().displayImage(url, holder.giftBroadcastImg,ImageOptions.avatarOptions());
				// Anonymous rooms use the dark background with gray text, otherwise the timestamp
				// background with white text. redPacketOpen rows and timestamps use the same pair.
				if(MqTeamActivity.isAnonymous){
					holder.giftBroadcastBg.setBackgroundResource(R.color.room_dark_time_bg);
					holder.giftBroadcastText.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
					holder.giftBroadcastCount.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
				}else{
					holder.giftBroadcastBg.setBackgroundResource(R.drawable.timestampe_bg);
					holder.giftBroadcastText.setTextColor(activity.getResources().getColor(R.color.white));
					holder.giftBroadcastCount.setTextColor(activity.getResources().getColor(R.color.white));
				}
			}
			
			
		}
		
	}

	private void dealRedPacketMsg(MqTeamRedPacketHolder holder, ChatMsgExt ext) {
		
		RedPacketMessageBody redPacketBody = (RedPacketMessageBody)ext.getBodyInstance();
		holder.redPacketView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Handles a red packet grab reply. On success, grap_flag true shows CreateRedPacketUtil's open
	 * dialog with the argument 1000, and false opens CSRedPacketBedDetailAct with a Bundle built
	 * from the reply and the message. Codes 44003 and 44002 show the server's msg in a toast; any
	 * other code, and a null result, do nothing.
	 */
	final void whenGrapRedPacketOk(RedPacketRespone result, ChatMsgExt ext) {
		if(result != null){
			if(result.code == ResponseCode.NYX_CODE_SUCCESS){
				if(result.data.grap_flag){ //已抢过
					CreateRedPacketUtil.createRedPacketOpenDialog(activity, ext,1000).show();
				}else{
					// The detail screen gets the sender's photo path and name, the
					// RedPacketMessageBody text as title, and the reply's item, money, money_type
					// and desc, with redpacketfromtype fixed at 0. The item is cast to
					// Serializable, so its runtime class must implement it.
					String photopath = ext.getSenderInfo().getPhotopath();
					String userName = ext.getSenderInfo().getName();
					String title = ((RedPacketMessageBody)ext.getBodyInstance()).getText();
					Bundle bundle = new Bundle();
					bundle.putSerializable("response", (Serializable) result.data.item);
					bundle.putInt("redpacketfromtype", 0);
					bundle.putString("redpacketpath", photopath);
					bundle.putString("redpacketname", userName);
					bundle.putString("redpackettext", title);
					bundle.putLong("redpacketmoney",result.data.money);
					bundle.putInt("redpacketmoneytype",result.data.money_type);
					bundle.putString("redpacketdesc",result.data.desc);
					Navigator.startActivity(activity, CSRedPacketBedDetailAct.class, bundle,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
				}
			}else if(result.code == 44003){
				CustomToast.showMessage(result.msg);
			}else if(result.code == 44002){
				CustomToast.showMessage(result.msg);
				
			}
		}
	}

	/**
	 * Builds the notice shown when a red packet is opened; myId is the current user, master_id the
	 * packet's owner and guest_id the one who opened it. The owner sees a self-claim text or the
	 * message sender named as claimer, plus the finished marker when isFinish() is true. Anyone
	 * else sees a claim from master_name, with the finished marker hidden.
	 */
	private void dealRedPacketOpenMsg(MqTeamRedPacketOpenHolder holder,
			ChatMsgExt ext) {
		RedPacketOpenMessageBody redPacketBody = (RedPacketOpenMessageBody)ext.getBodyInstance();
		long myId = DoveboxApp.getInstance().getCurrentUser().account_id;
		// Name of whoever sent this notice, read straight from the senderInfo field; it stands as
		// the claimer in the owner's text.
		String userName = ext.senderInfo.getName();
		if(redPacketBody.getMaster_id() == myId){
			//发红包者
			if(redPacketBody.getGuest_id() == myId){
				holder.openRedPacketView.setText("你领取了你自己的");
			}else{
				holder.openRedPacketView.setText(userName + "领取了你的");
			}
			if(redPacketBody.isFinish()){ //红包是否抢完
				holder.openRedPacketFinishView.setVisibility(View.VISIBLE);
			}else{
				holder.openRedPacketFinishView.setVisibility(View.GONE);
			}
		}else{
			//收红包者
			holder.openRedPacketView.setText("你领取了" + redPacketBody.getMaster_name() + "的");
			holder.openRedPacketFinishView.setVisibility(View.GONE);
		}
		if(MqTeamActivity.isAnonymous){
			holder.openRedLayout.setBackgroundResource(R.color.room_dark_time_bg);
			holder.openRedPacketView.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
			holder.openRedPacketFinishView.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
		}else{
			holder.openRedLayout.setBackgroundResource(R.drawable.timestampe_bg);
			holder.openRedPacketView.setTextColor(activity.getResources().getColor(R.color.white));
			holder.openRedPacketFinishView.setTextColor(activity.getResources().getColor(R.color.white));
		}
	}

	// 处理真心话/大冒险问题消息
	private void dealAdvenQuestionMsg(MqTeamAdvenQuestionHolder holder,
			ChatMsgExt ext) {
		// The type label follows the body type: 0 and 1 select the two labels, and any other value
		// sets no label.
		if(ext != null){
			AdQuestionMessageBody mAdQuestionMsgBody = (AdQuestionMessageBody)ext.getBodyInstance();
			// Nothing is bound unless the message is an adventureQuestion whose player is set.
			if(ext.getType() == ChatMsgExt.Type.adventureQuestion && mAdQuestionMsgBody.getPlayer() != null){
				if(mAdQuestionMsgBody.getType() == 0){  // 0：真心话，1：大冒险
					holder.adventureType.setText("真心话");
				}else if(mAdQuestionMsgBody.getType() == 1){
					holder.adventureType.setText("大冒险");
				}
				//心动话题
				if(mAdQuestionMsgBody.getPlayer().name != null){
					// When the player's account_id matches the current user, the name gets a "（我）"
					// suffix and a different color.
					if(DoveboxApp.getInstance().user != null && DoveboxApp.getInstance().user.account_id == mAdQuestionMsgBody.getPlayer().account_id){
						SpannableString ss = new SpannableString("‘"+mAdQuestionMsgBody.getPlayer().name+"（我）’需回答");
						// The span runs from 0 to length-3, leaving the final three characters
						// uncolored. For a player named Ann, the text ‘Ann（我）’需回答 has 11
						// characters, so characters 0 to 7, the quoted name with its suffix, are
						// colored. Without the suffix the text has 8 characters, and characters 0
						// to 4 are colored.
						ss.setSpan(new ForegroundColorSpan(Color.rgb(181, 116, 171)), 0, ss.length()-3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						holder.adventureName.setText(ss);
					}else{
						SpannableString ss = new SpannableString("‘"+mAdQuestionMsgBody.getPlayer().name+"’需回答");
						ss.setSpan(new ForegroundColorSpan(Color.rgb(52, 70, 171)), 0, ss.length()-3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						holder.adventureName.setText(ss);
					}
				}else{
					// A missing player name falls back to a fixed text with no color span.
					holder.adventureName.setText("‘Nobody’需回答");
				}
				holder.adventureContent.setText(mAdQuestionMsgBody.getQuestion());
			}
		}
	}

	// 处理猜拳结果消息
	private void dealMoraResultMsg(MqTeamMoraResultHolder holder,
			ChatMsgExt ext) {
		
		// Shows a mora result only to its two players; start supplies the account side and end the
		// target side. The body is cast and logged before the type check, and fields are read only
		// for fingerResult messages.
		if(ext != null){
			MoraResultMessageBody resultMessageBody = (MoraResultMessageBody)ext.getBodyInstance();
			
			Log.i("l99", "resultMessageBody===" + resultMessageBody);
			if(ext.getType() == ChatMsgExt.Type.fingerResult){
				
				String name = resultMessageBody.getStart().getAccount_name();
				String targetName = resultMessageBody.getEnd().getTarget_name();
				
				long accountId = resultMessageBody.getStart().getAccount_id();
				long targetId = resultMessageBody.getEnd().getTarget_id();
				long currUserId = DoveboxApp.getInstance().getCurrentUser().account_id;
				
				long winner = resultMessageBody.getWinner();
				int account_money = resultMessageBody.getAccount_money();
				int target_money = resultMessageBody.getTarget_money();
				int percent = resultMessageBody.getPercent();
				int money_type = resultMessageBody.getMoney_type();
				
				String account_photopath = resultMessageBody.getStart().getAvatar();
				String target_photopath = resultMessageBody.getEnd().getAvatar();
				
				// Rows for people outside the game stay in the list, but their result view is set
				// to GONE and the method returns before anything is filled.
				if(accountId == currUserId || targetId == currUserId){
					holder.moraResultView.setVisibility(View.VISIBLE);
				}else{
					holder.moraResultView.setVisibility(View.GONE);
					return;
				}
				
				String moneyType  = "";
				// money_type 1 selects one currency label and every other value the other; both
				// mora deal methods use the same rule.
				if(money_type == 1){
					moneyType = "床币";
				}else{
					moneyType = "床点";
				}
				
				// 0：石头，1：剪刀，2：布
				if(resultMessageBody.getStart().getStart_finger() == 0){
					// Finger codes follow the comment above; a value outside 0 to 2 sets no icon
					// on that side.
					holder.accountImg.setBackgroundResource(R.drawable.icon_shitou_p);
				}else if(resultMessageBody.getStart().getStart_finger() == 1){
					holder.accountImg.setBackgroundResource(R.drawable.icon_jiandao_p);
				}else if(resultMessageBody.getStart().getStart_finger() == 2){
					holder.accountImg.setBackgroundResource(R.drawable.icon_bu_p);
				}
				
				if(resultMessageBody.getEnd().getEnd_finger() == 0){
					holder.targetImg.setBackgroundResource(R.drawable.icon_shitou_p);
				}else if(resultMessageBody.getEnd().getEnd_finger() == 1){
					holder.targetImg.setBackgroundResource(R.drawable.icon_jiandao_p);
				}else if(resultMessageBody.getEnd().getEnd_finger() == 2){
					holder.targetImg.setBackgroundResource(R.drawable.icon_bu_p);
				}
				// Double quotes are stripped from both avatar paths before loading.
				account_photopath = account_photopath.replace("\"", "");
				target_photopath = target_photopath.replace("\"", "");
				
				if(ext.getDirect() == ChatMsgExt.Direct.send){
					ImageLoader2.getInstance().displayImage(account_photopath, holder.leftPersonPhoto, ImageOptions.moraPhotoOptions());
					ImageLoader2.getInstance().displayImage(target_photopath, holder.rightPersonPhoto, ImageOptions.moraPhotoOptions());
				}else{
					ImageLoader2.getInstance().displayImage(account_photopath, holder.leftPersonPhoto, ImageOptions.moraPhotoOptions());
					ImageLoader2.getInstance().displayImage(target_photopath, holder.rightPersonPhoto, ImageOptions.moraPhotoOptions());
				}
				holder.accountName.setText(name);
				holder.targetName.setText(targetName);

				// winner 为 -1 表示平局
				if(account_money != 0){
					// The choice of texts rests on account_money alone: non-zero quotes amounts
					// and the fee percent, zero gives the plain texts. The six branches cover the
					// viewer as account or target winning, drawing (winner -1) or losing. Example:
					// accountId 10, targetId 20, viewer 20, winner 10. The win checks fail since
					// the viewer is not the account and the winner is not 20. Both draw checks and
					// the account-loss check fail, and the last branch shows the target's loss
					// with target_money.
					if(winner == accountId && currUserId == accountId){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
						holder.moraResultMsg.setText("恭喜您赢了" + targetName + "，赢得" + account_money + moneyType+ ",系统消耗" + percent + "%,人品好就是不一样！");
					}else if(winner == targetId && currUserId == targetId){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
						holder.moraResultMsg.setText("恭喜您赢了" + name + "，赢得" + target_money + moneyType +",系统消耗" + percent + "%,人品好就是不一样！");
					}else if(winner == -1L && currUserId == accountId){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
						holder.moraResultMsg.setText("您和" + targetName + "打平了，系统消耗" + percent + "%，返还给您" + account_money + moneyType + "，再来一次吧！");
					}else if(winner == -1L && currUserId == targetId){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
						holder.moraResultMsg.setText("您和" + name + "打平了，您押的" + target_money + moneyType + "已返还，再来一次吧！");
					}else if(accountId != winner && currUserId == accountId && winner != -1L){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
						holder.moraResultMsg.setText("很遗憾您输给了" + targetName + "，您押的" + account_money + moneyType + "没有了，运气还差一点点哦，再来一次吧！");
					}else if(targetId != winner && currUserId == targetId && winner != -1L){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
						holder.moraResultMsg.setText("很遗憾您输给了" + name + "，您押的" + target_money + moneyType + "没有了，运气还差一点点哦，再来一次吧！");
					}
				}else{
					if(winner == accountId && currUserId == accountId){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
						holder.moraResultMsg.setText("恭喜您赢了" + targetName + ",人品好就是不一样！");
					}else if(winner == targetId && currUserId == targetId){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_ying_caiquanjilu);
						holder.moraResultMsg.setText("恭喜您赢了" + name + ",人品好就是不一样！");
					}else if(winner == -1L && currUserId == accountId){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
						holder.moraResultMsg.setText("您和" + targetName + "打平了，再来一次吧！");
					}else if(winner == -1L && currUserId == targetId){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_ping_caiquanjilu);
						holder.moraResultMsg.setText("您和" + name + "打平了，再来一次吧！");
					}else if(accountId != winner && currUserId == accountId && winner != -1L){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
						holder.moraResultMsg.setText("很遗憾您输给了" + targetName + "，运气还差一点点哦，再来一次吧！");
					}else if(targetId != winner && currUserId == targetId && winner != -1L){
						holder.mora_result_img.setBackgroundResource(R.drawable.icon_shu_caiquanjilu);
						holder.moraResultMsg.setText("很遗憾您输给了" + name + "，运气还差一点点哦，再来一次吧！");
					}
				}
			}
		}
	}

	// 处理收到其他人发起猜拳时的消息体
	private void dealMoraRecMsg(final MqTeamMoraRecHolder holder, ChatMsgExt ext) {
		// Binds a game another member opened, with three choice buttons and a join button. The
		// text names the sender and, when money is non-zero, adds the stake in brackets, then the
		// sender's desc. All four listeners are replaced on every bind, so each closes over this
		// row's moraBody and its own choice array.
		if(ext != null){
			final MoraMessageBody moraBody = (MoraMessageBody)ext.getBodyInstance();
			// onBindViewHolder runs showExtMsg again after this method returns.
			showExtMsg (holder, ext);
			
			String moneyType  = "";
			if(moraBody.getMoney_type() == 1){
				moneyType = "床币";
			}else{
				moneyType = "床点";
			}
			
			String name = ext.getSenderInfo().getName();
			String msg = moraBody.getDesc();
			
			if(moraBody.getMoney() != 0){
				holder.tv.setText(name + "发起了一局猜拳游戏（" + moraBody.getMoney() + moneyType + ")"+"，并说：" + msg);
			}else{
				holder.tv.setText(name + "发起了一局猜拳游戏 ,并说：" + msg);
			}
			// Binding a received mora row clears this row's choice and resets all three buttons
			// to unselected.
			final int[] rowMoraType = {-1};
			// This visual reset matches the reset of rowMoraType, so a recycled holder does not
			// show the previous row's pick.
			holder.fistImg.setBackgroundResource(R.drawable.btn_fist_selector);
			holder.shearImg.setBackgroundResource(R.drawable.btn_shear_selector);
			holder.clothImg.setBackgroundResource(R.drawable.btn_cloth_selector);
			holder.jionMora.setBackgroundResource(R.drawable.mora_btn_selector);
			
			holder.fistImg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each choice button writes both the adapter-wide moraType and this row's
					// rowMoraType, then marks itself selected and the other two unselected.
					moraType = 0;
					rowMoraType[0] = 0;
					holder.fistImg.setBackgroundResource(R.drawable.btn_fist);
					holder.shearImg.setBackgroundResource(R.drawable.btn_shear_selector);
					holder.clothImg.setBackgroundResource(R.drawable.btn_cloth_selector);
				}
			});
			holder.shearImg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					moraType = 1;
					rowMoraType[0] = 1;
					holder.shearImg.setBackgroundResource(R.drawable.btn_shear);
					holder.fistImg.setBackgroundResource(R.drawable.btn_fist_selector);
					holder.clothImg.setBackgroundResource(R.drawable.btn_cloth_selector);
				}
			});
			holder.clothImg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					moraType = 2;
					rowMoraType[0] = 2;
					holder.clothImg.setBackgroundResource(R.drawable.btn_cloth);
					holder.fistImg.setBackgroundResource(R.drawable.btn_fist_selector);
					holder.shearImg.setBackgroundResource(R.drawable.btn_shear_selector);
					
				}
			});
			// Join checks run in order: no choice yet gives a prompt toast, a choice equal to the
			// opener's finger_way gives a refusal toast, and only then is jionMoraGame called.
			holder.jionMora.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Example: if the opener played 1 and the user picked 1, the second check
					// refuses. A pick of 2 passes both checks and sends the game id, 2 and the
					// anonymous flag.
					if(rowMoraType[0] == -1){
						Toast.makeText(activity, "请选择出拳方式", Toast.LENGTH_SHORT).show();
					}else if(rowMoraType[0] == moraBody.getFinger_way()){
						Toast.makeText(activity, "不能出和ｔａ一样的拳", Toast.LENGTH_SHORT).show();
					}else{
						new CreateMoraGameUtil(activity).jionMoraGame(moraBody.getGame_id(), rowMoraType[0], MqTeamActivity.isAnonymous);
					}
				}
			});
		}
	}

	// 处理猜拳发起者的消息
	private void dealMoraSendMsg(MqTeamMoraHolder holder, ChatMsgExt ext) {
		// Fills the opener's own row with the finger they played and a waiting text, with or
		// without the stake; nothing is set unless getDirect() is send.
		if(ext != null){
			MoraMessageBody moraBody = (MoraMessageBody) ext.getBodyInstance();
			String moneyType  = "";
			if(moraBody.getMoney_type() == 1){
				moneyType = "床币";
			}else{
				moneyType = "床点";
			}
			if(ext.getDirect() == ChatMsgExt.Direct.send){
				Log.i("l99", "moraBody.getFinger_way()===" + moraBody.getFinger_way());
				if(moraBody.getFinger_way() == 0){
					holder.moraWay.setImageResource(R.drawable.icon_shitou_p);
				}else if(moraBody.getFinger_way() == 1){
					holder.moraWay.setImageResource(R.drawable.icon_jiandao_p);
				}else if(moraBody.getFinger_way() == 2){
					holder.moraWay.setImageResource(R.drawable.icon_bu_p);
				}
				if (moraBody.getMoney() == 0) {
					holder.tv.setText("您发起了一局猜拳游戏 (对方出拳需要时间，请耐心等待)。");
				}else{
					holder.tv.setText("您发起了一局猜拳游戏（" + moraBody.getMoney() + moneyType + "，对方出拳需要时间，请耐心等待)。");
				}
			}
		}
	}

	/**
	 * Position 0 always shows its time. Later rows hide it when DateUtil.isCloseEnough reports
	 * this message close to the previous list entry, so timestamps depend on mList being in
	 * display order. When position is 0 but the holder has no mTime, the else branch's null check
	 * stops before mList.get(-1). The color scheme is then applied whenever mTime exists.
	 */
	private void showTimeStamp(BaseTeamHolder holder, ChatMsgExt ext, int position) {
		if (position == 0 && holder.mTime != null) {
			holder.mTime.setText(DateUtil.getMillon(ext.getMsgTime()));
			holder.mTime.setVisibility(View.VISIBLE);
		} else {
			if (holder.mTime != null) {
				if (DateUtil.isCloseEnough(ext.getMsgTime(), mList.get(position - 1).getMsgTime())) {
					holder.mTime.setVisibility(View.GONE);
				} else {
					holder.mTime.setText(DateUtil.getMillon(ext.getMsgTime()));
					holder.mTime.setVisibility(View.VISIBLE);
				}
			}
		}
		if(holder.mTime != null){
			if(MqTeamActivity.isAnonymous){
				holder.mTime.setBackgroundResource(R.color.room_dark_time_bg);
				holder.mTime.setTextColor(activity.getResources().getColor(R.color.room_gray_font));
			}else{
				holder.mTime.setBackgroundResource(R.drawable.timestampe_bg);
				holder.mTime.setTextColor(activity.getResources().getColor(R.color.white));
			}
		}
	}

	// 处理普通文本消息
	private void dealTxtMsg(MqTeamTxtHolder holder, ChatMsgExt ext) {
		// Text rows show the body with SmileUtils's spans. Rows with any other type, such as kinds
		// getItemViewType sends to ordinal 0, show the other_format_notify string. A txt message
		// with a null body returns before the long-click is set.
		if(ext.getType() == ChatMsgExt.Type.txt){
			TextMessageBody txtBody = (TextMessageBody)ext.getBodyInstance();
			if (txtBody == null) {
				return;
			}
            Spannable span = SmileUtils.getSmiledText(activity, txtBody.getMessageContent());
            // 设置内容
            holder.tv.setText(span, TextView.BufferType.SPANNABLE);
		}else{
			holder.tv.setText (activity.getString(R.string.other_format_notify));
		}
		if (holder.tv != null) {
			// The text is captured at bind time, so a long-press reports what this row showed;
			// returning false leaves the long-click unconsumed.
			final String txt = holder.tv.getText().toString();
			holder.tv.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					ChatReportHelper.reportText(activity, txt, ChatReportHelper.ChatType.TeamChat, null);
					return false;
				}
			});
		}
	}

	
	/**
	 * Nothing is bound when the raw body string is empty. The display URL is the is_dirty_pic
	 * marker string when the local path begins with it, otherwise the remote URL; a null body
	 * leaves it empty.
	 */
	private void dealImgMsg(MqTeamImgHolder holder, ChatMsgExt ext) {
		if (TextUtils.isEmpty(ext.getBody())) {
			return;
		}
		
		if (holder.iv_Picture != null) {
			String url = "";
			ImageMessageBody body = (ImageMessageBody) ext.getBodyInstance();
			if (body != null) {
				if (body.getLocal_Url() != null && body.getLocal_Url().startsWith(activity.getString(R.string.is_dirty_pic))) {
					url = activity.getString(R.string.is_dirty_pic);
				} else {
					url = body.getUrl();
				}
			}

			// 显示昵称、头像
			showExtMsg(holder, ext);
			// Marked pictures show the bg_dirty_pic drawable and hide both progress views; no
			// click listener is set on this path.
			if (url != null && url.startsWith(activity.getString(R.string.is_dirty_pic))) {
				LoadLocalImageUtil.getInstance().displayFromDrawable(R.drawable.bg_dirty_pic, holder.iv_Picture);
				if (holder.progressBar != null) {
					holder.progressBar.setVisibility(View.GONE);
				}
				if (holder.percentage != null) {
					holder.percentage.setVisibility(View.GONE);
				}
			} else {
				// Sent pictures prefer the local file and use the remote URL only when there is no
				// local path; both routes attach the viewer click listener.
				if (ext.getDirect() == ChatMsgExt.Direct.send) {
					if (body.getLocal_Url() != null) {
						LoadLocalImageUtil.getInstance().displayFromSDCard(body.getLocal_Url(), holder.iv_Picture,new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								});
						holder.iv_Picture.setOnClickListener(CreatePhotoListener(ext));
					} else if(!TextUtils.isEmpty(url)){
						ImageLoader2.getInstance().displayImage(url, holder.iv_Picture, ImageOptions.pictureOptions(), new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}

						});
						holder.iv_Picture.setOnClickListener(CreatePhotoListener(ext));
						
					}
					
					// While the message is CREATE or INPROGRESS, the spinner shows and the
					// percentage waits for the first progress callback. The upload handler is
					// attached only if the message has none, so rebinding keeps the first one.
					if(ext.getStatus() == ChatMsgExt.Status.CREATE || ext.getStatus() == ChatMsgExt.Status.INPROGRESS){
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.percentage.setVisibility(View.GONE);
						if (ext.getHandler() == null) {
							ext.setHandler(createHandler (holder));
						}
					}else{
						holder.percentage.setVisibility(View.GONE);
						holder.progressBar.setVisibility(View.GONE);
					}

				} else { // receive msg
					// Received pictures load only from the remote URL; an empty URL sets neither
					// the image nor the click listener.
					if(!TextUtils.isEmpty(url)){
						ImageLoader2.getInstance().displayImage(url, holder.iv_Picture, ImageOptions.pictureOptions(),new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}

						});
						
						holder.iv_Picture.setOnClickListener(CreatePhotoListener(ext));
						
					}
					if (holder.progressBar != null) {
						holder.progressBar.setVisibility(View.GONE);
					}
					if (holder.percentage != null) {
						holder.percentage.setVisibility(View.GONE);
					}
				}
			}
			
		}
	}

	/**
	 * Shows the voice length followed by a double quote and widens the bubble by duration: 1 to 10
	 * gives 20dp of padding, 11 to 30 gives 50dp, above 30 gives 100dp. For example, a length of
	 * 25 gives 50dp. A zero or negative length, or a missing body, hides the label.
	 */
	private void dealAudioMsg(MqTeamAudioHolder holder, ChatMsgExt ext,
			int position) {
		VoiceMessageBody voiceBody = null;
		voiceBody = (VoiceMessageBody) ext.getBodyInstance();
		if (voiceBody != null) {
			int length = Integer.valueOf(voiceBody.getLength()+"");
			if (length > 0) {
				holder.tv_length.setText(voiceBody.getLength() + "\"");
				holder.tv_length.setVisibility(View.VISIBLE);
				if(length <= 10){
					changeVoiceIconWidth (holder,CommonUtils.dpToPx(20.0F),ext);
				}else if(length <= 30){
					changeVoiceIconWidth (holder,CommonUtils.dpToPx(50.0F),ext);
				}else{
					changeVoiceIconWidth (holder,CommonUtils.dpToPx(100.0F),ext);
				}
			} else {
				holder.tv_length.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tv_length.setVisibility(View.INVISIBLE);
		}
		showExtMsg (holder,ext);
		
		// A new VoicePlayClickListener02 is made on each bind with the row position and the
		// read-status view, tying playback to this adapter and row.
		holder.iv_voice.setOnClickListener(new VoicePlayClickListener02(ext, holder.iv_voice, null, this, activity, ChatMsgExt.ChatType.TeamChat,position, holder.iv_read_status));

		// The message whose id matches activity.playMsgId runs its animation while
		// VoicePlayClickListener02.isPlaying is set. Every other row is reset to the static last
		// frame for its side, so a recycled holder does not keep another row's animation.
		if (activity.playMsgId != null && activity.playMsgId.equals(ext.getMsgId()) && VoicePlayClickListener02.isPlaying) {
			Drawable drawable = holder.iv_voice.getDrawable();
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).start();
			}
		} else {
			if (ext.getDirect() == ChatMsgExt.Direct.send) {
				holder.iv_voice.setImageResource(R.drawable.chatto_voice_playing_f3);
			} else {
				holder.iv_voice.setImageResource(R.drawable.chatfrom_voice_playing_f3);
			}
		}

		// The unread dot applies only to received audio and follows isRead().
		if (ext.getDirect() == ChatMsgExt.Direct.receive) {
			if (ext.isRead()) {
				if (holder.iv_read_status != null) {
					holder.iv_read_status.setVisibility(View.GONE);
				}
			} else {
				if (holder.iv_read_status != null) {
					holder.iv_read_status.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Puts the width on the side the bubble grows from: sent bubbles on the left, received bubbles
	 * on the right. The other side gets a fixed 40 pixels, not dp.
	 */
	private void changeVoiceIconWidth(MqTeamAudioHolder holder, int width, ChatMsgExt ext) {
		if (ext.getDirect() == ChatMsgExt.Direct.send) {
			holder.iv_voice.setPadding(width, 0, 40, 0);
		} else {
			holder.iv_voice.setPadding(40, 0, width, 0);
		}
	}
	/**
	 * Upload progress arrives through Qiniu's UpProgressHandler and is posted to the UI thread
	 * before any view is touched. percent is a fraction: 0.456 shows "45%" because the cast
	 * truncates. At 1.0 or more both progress views hide, and between 0 and 1 the spinner shows.
	 * The views updated are those of the holder passed in when the handler was made.
	 */
	private UpProgressHandler createHandler(final MqTeamImgHolder holder) {
		return new UpProgressHandler() {

			@Override
			public void progress(String key, final double percent) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						holder.percentage.setVisibility(View.VISIBLE);
						holder.percentage.setText((int) (percent*100) + "%");
						if (percent >= 1.0f) {
							holder.progressBar.setVisibility(View.GONE);
							holder.percentage.setVisibility(View.GONE);
						}else if(percent > 0){
							holder.progressBar.setVisibility(View.VISIBLE);
						}
					}

				});

			}
		};
	}
	
	/**
	 * Each tap rebuilds the picture list, which also renumbers every picture's position, so the
	 * index read from ext right after matches the list passed on. The viewer starts for result
	 * with ImgListDisplayAdapter's request tag and a fade transition; an empty list opens nothing.
	 */
	private OnClickListener CreatePhotoListener(final ChatMsgExt ext) {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> mImgUrlList = getPhotoURLArray();
				if(mImgUrlList != null && !Null.isEmpty(mImgUrlList)){
					Intent intent = new Intent(activity, ImageShowActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("imgurlarray", mImgUrlList);
					bundle.putInt("imgindex", ext.getPositionOfImgMsg());
					bundle.putSerializable("chattype", ChatType.ChatingByTeam);
					bundle.putSerializable("pagetype", ImgPageType.ChatingActivityPhto);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,ImgListDisplayAdapter.CALL_DISPLAY_IMGMSG_ACTIVITY_TAG);
					activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
				}
			}

		};
	}
	
	/**
	 * Collects a URL for every picture message in mList order and numbers the included ones from
	 * 0. Sent pictures take the local path over the remote URL, and received ones use only the
	 * remote URL. Empty results are skipped and their position is not reset. Example: a sent
	 * picture with a local path, a text, a received picture without URL and a received picture C
	 * give the local path and C's URL, numbered 0 and 1.
	 */
	final ArrayList<String> getPhotoURLArray() {
		ArrayList<String> mImgUrlList = new ArrayList<String>();
		int i = 0;
		for (ChatMsgExt ext : mList) {
			String imgUrl = "";
			if (ext.getType() == ChatMsgExt.Type.img) {
				ImageMessageBody imgBody = (ImageMessageBody) ext.getBodyInstance();
				if (ext.getDirect() == ChatMsgExt.Direct.send && imgBody != null) {
					if (imgBody.getUrl() != null) {
						imgUrl = imgBody.getUrl();
					}
					if (imgBody.getLocal_Url() != null) {
						imgUrl = imgBody.getLocal_Url();
					}
				}
				if (ext.getDirect() == ChatMsgExt.Direct.receive && imgBody != null) {
					if(imgBody.getUrl() != null){
						imgUrl = imgBody.getUrl();
					}
				}
				if(!TextUtils.isEmpty (imgUrl) ){
					mImgUrlList.add (imgUrl);
					ext.setPositionOfImgMsg (i++);
				}
			}
		}
		return mImgUrlList;
	}
	/**
	 * When isAnonymous is 1, photopath is used as is; otherwise it goes through avatar50Url. Only
	 * 0 makes the avatar open the sender's space; other values clear its click listener.
	 */
	private void showExtMsg(BaseTeamHolder holder, ChatMsgExt ext) {
		// Nothing is set unless both the sender info and the name view exist; a null name shows as
		// an empty string. The avatar and its listener change only when a photo path and head_iv
		// both exist.
		SenderInfo senderInfo = ext.getSenderInfo ();
		if(senderInfo != null && holder.tv_userId != null){
			String name = senderInfo.getName ()!= null ? senderInfo.getName () : "";
			holder.tv_userId.setText(name);
			if(senderInfo.getPhotopath () != null && holder.head_iv != null){
				String avatarUrl = ext.getSenderInfo().getPhotopath();
				if(ext.getSenderInfo().getIsAnonymous() == 1){
					ImageLoader2.getInstance().displayImage(avatarUrl, holder.head_iv, ImageOptions.avatarOptions());
				}else{
					ImageLoader2.getInstance().displayImage(AvatarUrls.avatar50Url(avatarUrl), holder.head_iv, ImageOptions.avatarOptions());
				}
				if(senderInfo.getIsAnonymous() == 0){
					holder.head_iv.setOnClickListener(new EnterPersonSpaceListener (ext));
				}else{
					holder.head_iv.setOnClickListener(null);
				}
			}
		}
	}
	
	/**
	 * Only sent messages whose holder has both progressBar and msg_status are changed. CREATE
	 * shows the spinner, SUCCESS hides both, and FAIL or FILEOK shows the status icon wired to
	 * resend. Other statuses, such as INPROGRESS, keep what the deal method set.
	 */
	private void showMsgStatusFail(BaseTeamHolder holder, ChatMsgExt ext) {
        if (ext.getDirect() == ChatMsgExt.Direct.send) {
        	
        	if (holder.progressBar != null && holder.msg_status != null) {
        		if(ext.getStatus() == ChatMsgExt.Status.CREATE){
        			holder.progressBar.setVisibility(View.VISIBLE);
					holder.msg_status.setVisibility(View.GONE);
        		}else if(ext.getStatus() == ChatMsgExt.Status.SUCCESS){
        			holder.progressBar.setVisibility(View.GONE);
					holder.msg_status.setVisibility(View.GONE);
        		}else if(ext.getStatus() == ChatMsgExt.Status.FAIL || ext.getStatus() == ChatMsgExt.Status.FILEOK){
        			holder.progressBar.setVisibility(View.GONE);
					holder.msg_status.setVisibility(View.VISIBLE);
					holder.msg_status.setOnClickListener(new MsgStatusClickListener (ext));
        		}
			}
		}
	}
	
	
	@Override
	public int getItemCount() {
		// Reports zero rows when Null.isEmpty(mList) is true, before any call to size.
		return Null.isEmpty(mList) ? 0 : mList.size(); 
	}

	/**
	 * Ordinals serve as the view-type ints. txtSend must stay first because getItemViewType's
	 * fallback returns 0; both lookups go through this enum, so other reorderings keep the two
	 * methods consistent.
	 */
	public static enum Type{
		txtSend,txtRec,imgSend,imgRec,audioSend,audioRec,vedioSend,vedioRec,
		moraSend,moraRec,fingerResult,adventureQuestion,redPacketSend,redPacketRec,redPacketOpen,giftBroadcast;

	}
	/**
	 * Opens OthersSpaceAct for the message's sender, passing a User that carries only the account
	 * id under Constants.EXTRA_IS_OTHERSJ; with no sender info the id is -1.
	 */
	public class EnterPersonSpaceListener implements OnClickListener {

		private ChatMsgExt mEntity;

		public EnterPersonSpaceListener(ChatMsgExt mEntity) {
			this.mEntity = mEntity;
		}

		@Override
		public void onClick(View v) {
			long accountId = mEntity.getSenderInfo() != null ? mEntity.getSenderInfo().getAccountId() : -1l;
			User user = new User();
			user.account_id = accountId;
			Intent intent = new Intent(activity, OthersSpaceAct.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(Constants.EXTRA_IS_OTHERSJ, user);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Resends the captured message through MqMsgSendHelper.resendGroupMsg when the failure icon is
	 * tapped.
	 */
	public class MsgStatusClickListener implements OnClickListener {
    	
    	private ChatMsgExt mEntity;
    	public MsgStatusClickListener(ChatMsgExt ext){
    		this.mEntity = ext;
    	}
    	
    	@Override
		public void onClick(View v) {
    		MqMsgSendHelper.resendGroupMsg(mEntity);
		}
    	
    }
}

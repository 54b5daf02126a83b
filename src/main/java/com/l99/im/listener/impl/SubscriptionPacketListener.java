/*
 * Handles presence packets that change friendship state. For a subscribe request it builds a
 * Notice holding a title, content naming the requester, sender, recipient and a millisecond
 * timestamp, then broadcasts it inside the app on the friend-request action. Subscribed,
 * unsubscribe, unsubscribed, error, unavailable and available presences are only logged, with
 * extra detail when the sender's roster subscription type matches that case. Nothing happens
 * unless the connection manager currently holds a connection. The notice and intent fields are
 * replaced on each subscribe request.
 */
package com.l99.im.listener.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.l99.im.IMConnectionManager;
import com.l99.im.MessageActionManager;
import com.l99.im.entity.Notice;
import com.l99.im_mqtt.utils.DateUtil;
import com.l99.im.utils.JIDUtils;

import java.util.Calendar;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;

/**
 * 订阅好友请求监听
 */
public class SubscriptionPacketListener implements PacketListener{
	
	private Context context;
	
	public SubscriptionPacketListener(Context context){
		this.context = context;
	}

	/**
	 * Holds the most recent friend-request notice; a new object is created for each subscribe
	 * packet.
	 */
	protected Notice notice = null;
	
	@SuppressWarnings("deprecation")
	@Override
	public void processPacket(Packet packet) {
		if(null != packet){
			// Packets that are not presences fall through and are ignored without logging.
			if (packet instanceof Presence) {
				Presence presence = (Presence) packet;
				// Without a connection there is no roster to consult, so the packet is dropped.
				if (IMConnectionManager.getInstance().getConnection() != null) {

					Roster roster = IMConnectionManager.getInstance().getConnection().getRoster();
					RosterEntry from = roster.getEntry(presence.getFrom());
					// itemType stays null when the sender has no roster entry; each branch checks
					// it before logging subscription detail.
					RosterPacket.ItemType itemType = null;
					
					if(from != null){
						itemType = from.getType();
					}
					
					// The presence type is compared against each case in turn; only subscribe
					// leads to a broadcast.
					if (presence.getType().equals(Presence.Type.subscribe)) {// 订阅请求
						
						notice = new Notice();
						notice.setTitle("好友请求");
						notice.setNoticeType(1);
						notice.setContent(JIDUtils.JIDtoName(packet.getFrom())+"申请加您为好友");
						notice.setFrom(packet.getFrom());
						notice.setTo(packet.getTo());
						// The time is formatted as year-month-day hour:minute:second followed by
						// milliseconds.
						notice.setNoticeTime(DateUtil.date2Str(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss SSS"));
						notice.setStatus(1);
						// The intent is stored in a field, so the last broadcast intent stays
						// referenced after this call returns.
						intent = new Intent();
						intent.setAction(MessageActionManager.getInstance().getFriendRequestAction());
						intent.putExtra(MessageActionManager.MSG_TYPE.FRIEND_REQUEST, notice);
						// The package restriction keeps the friend request inside this app.
						intent.setPackage(context.getPackageName());
						context.sendBroadcast(intent);
						
						// In XMPP, roster type none means neither side subscribes to the other.
						// Type to means this user already subscribes to the requester, so
						// accepting would make the subscription mutual.
						if(itemType != null){
							if(itemType.equals(RosterPacket.ItemType.none)){
								Log.e("SubscriptionPacketListener", "none+++++++收到对方的加好友的请求+++++++++++++++++++"+from.getName()+" - rosterEntry.getUser()="+from.getUser()+" - rosterEntry.getStatus()="+from.getStatus()+"  -rosterEntry.getType()= "+from.getType());
							}
							
							if(itemType.equals(RosterPacket.ItemType.to)){
								Log.e("SubscriptionPacketListener", "to+++++++++++++我加对方好友后,对方同意，给我发回的交友请求+++++++++++++" + from.getName() + " - rosterEntry.getUser()=" + from.getUser() + " - rosterEntry.getStatus()="+ from.getStatus() + "  -rosterEntry.getType()= "+ from.getType());
							}
						}
						
						
					} else if(presence.getType().equals(Presence.Type.subscribed)){// 同意订阅
						Log.e("SubscriptionPacketListener_subscribed", "------------------------"+ presence.toXML());
						
						if(itemType != null){
							// Type both means the subscription now runs in each direction, that
							// is, the two users are mutual friends.
							if (itemType.equals(RosterPacket.ItemType.both)) {
								Log.e("SubscriptionPacketListener","both+++++++++双方成为好友关系+++++++++++++++++"+ from.getName() + " - rosterEntry.getUser()=" + from.getUser() + " - rosterEntry.getStatus()="+ from.getStatus() + "  -rosterEntry.getType()= "+ from.getType());
							}
						}
						
					}
					else if(presence.getType().equals(Presence.Type.unsubscribe)){//取消订阅（不同意订阅）
						Log.e("SubscriptionPacketListener_unsubscribe", "------------------------"+ presence.toXML());
						
						if(itemType != null){
							// For none no subscription remains either way; for to this user still
							// subscribes while the other side has withdrawn.
							if (itemType.equals(RosterPacket.ItemType.none)) {
								Log.e("SubscriptionPacketListener","none+++++++++++删除对方+++++++++++++++"+ from.getName() + " - rosterEntry.getUser()=" + from.getUser() + " - rosterEntry.getStatus()="+ from.getStatus() + "  -rosterEntry.getType()= "+ from.getType());
							}
							
							if (itemType.equals(RosterPacket.ItemType.to)) {
								Log.e("SubscriptionPacketListener","to++++++++++收到被对方删除++++++++++++++++"+ from.getName() + " - rosterEntry.getUser()=" + from.getUser() + " - rosterEntry.getStatus()="+ from.getStatus() + "  -rosterEntry.getType()= "+ from.getType());
							}
						}
						
					} else if(presence.getType().equals(Presence.Type.unsubscribed)){//取消订阅（对方删除自己）
						Log.e("SubscriptionPacketListener_unsubscribed", "------------------------"+ presence.toXML());
						
						if(itemType != null){
							itemType.equals(RosterPacket.ItemType.none);
						}
					}
					else if(presence.getType().equals(Presence.Type.error)){//错误
						// The error, unavailable and available branches only log the raw presence
						// XML and change no notice or roster state.
						Log.e("SubscriptionPacketListener_error", "------------------------"+ presence.toXML());
					}
					else if(presence.getType().equals(Presence.Type.unavailable)){//对方离线
						Log.e("SubscriptionPacketListener_unavailable", "------------------------"+ presence.toXML());
					}
					else if(presence.getType().equals(Presence.Type.available)){//对方上线
						Log.e("SubscriptionPacketListener_available", "------------------------"+ presence.toXML());
					}
					
				}
			}
	 	}
	}

	/**
	 * Intent for the latest subscribe broadcast; declared after processPacket but assigned only
	 * inside it.
	 */
	private Intent intent = null;
	
}

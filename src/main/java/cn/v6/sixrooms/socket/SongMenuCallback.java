/*
 * Links one chat socket with a RoomActivity in both directions. The constructor creates a
 * ChatSocketClient, starts its address request and registers this object as its listener. Incoming
 * events arrive through the ChatMessageListener methods, which copy bean fields into RoommsgBean
 * chat lines or forward the beans to the activity. Outgoing actions build a protocol string with
 * MessageCrypto, usually including the client's auth key, and pass it to the current TcpConnection
 * through sendProto. The convenience methods near the end only rename or reorder arguments for the
 * lower-level send methods.
 */
package cn.v6.sixrooms.socket;

import android.text.TextUtils;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.engine.GiftConfigLoader;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.utils.LoginUtils;

import java.util.List;

public class SongMenuCallback implements ChatMessageListener {
	private static final String TAG = SongMenuCallback.class.getSimpleName();
	
	/**
	 * Created once in the constructor and used for every send, for the auth key and for
	 * getTimeText.
	 */
	private ChatSocketClient socketClient;
	
	private RoomActivity roomActivity;
	
	/**
	 * Prefix and suffix for red-envelope chat lines: a count of 5 gives "送5个红包".
	 */
	private final String sendPrefix = "送";
	private final String redPacketSuffix = "个红包";
	
	/**
	 * Created on the first gift event and reused for later gifts.
	 */
	private GiftConfigLoader giftConfigLoader;

	/**
	 * Stored flag with default "0"; it is set and read only through its accessors here.
	 */
	private String isUserSafe = "0";
	
	public SongMenuCallback(RoomActivity roomActivity, String uid, String email, String session) {
		this.roomActivity = roomActivity;
		
		socketClient = new ChatSocketClient(uid, email, session, "CHAT_SOCKET");
		// 初始化完socketClient之后，就开始请求地址
		socketClient.requestAddress();
		// 控制callback
		socketClient.setListener(this);
	}
	
	public void sendTextMessage(String content, String roomid) {
		try {
			// Follows the same steps as sendProto, written out inline.
			TcpConnection connection = socketClient.getConnection();
			if (connection != null) {
				String proto = MessageCrypto.buildTextMessage(content, roomid, socketClient.getAuthKey());
				connection.send(proto);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * operation selects the chat kind: sendMessageTo passes "msg_room" and sendPrivateMessage
	 * passes "msg_private".
	 */
	public void sendChat(String content, String to, String toid, String torid, String operation) {
		sendProto(MessageCrypto.buildChat(content, to, socketClient.getAuthKey(), toid, torid, operation));
	}
	
	public void sendChatWithFlag(String content, String to, String toid, String torid, String operation) {
		sendProto(MessageCrypto.buildChatWithFlag(content, to, socketClient.getAuthKey(), toid, torid, operation));
	}
	
	public void sendNumberMessage(String uid, int value) {
		sendProto(MessageCrypto.buildNumberMessage(uid, value));
	}
	
	/**
	 * Sends both the client's own auth key and the caller's authkey argument; sendGift fills the
	 * latter with a gift id.
	 */
	public void sendCountedMessage(String uid, String roomid, String authkey, int page, int rows) {
		sendProto(MessageCrypto.buildCountedMessage(uid, socketClient.getAuthKey(), roomid, authkey, page, rows));
	}
	
	public void sendCountedMessageWithFlag(String uid, String roomid, String authkey, int page, int rows) {
		sendProto(MessageCrypto.buildCountedMessageWithFlag(uid, socketClient.getAuthKey(), roomid, authkey, page, rows));
	}
	
	public void disconnect() {
		socketClient.disconnect();
	}

	@Override
	public void onPublicChat(PublicChatBean bean) {
		// Content is HTML-stripped before display, unlike private chat, and false is passed as
		// onNewMessage's second argument.
		RoommsgBean roommsgBean = new RoommsgBean();
		
		roommsgBean.setContent(LoginUtils.stripHtmlTags(bean.getContent()));
		roommsgBean.setFid(bean.getFid());
		roommsgBean.setFrid(bean.getFrid());
		roommsgBean.setFrom(bean.getFrom());
		roommsgBean.setTm(bean.getTm());
		roommsgBean.setTo(bean.getTo());
		roommsgBean.setToid(bean.getToid());
		roommsgBean.setTorid(bean.getTorid());
		roommsgBean.setTypeID(bean.getTypeId() + "");
		roommsgBean.setPriv(bean.getPriv());
		roommsgBean.setProp(bean.getProp());
		roomActivity.onNewMessage(roommsgBean, false);
	}

	@Override
	public void onPrivateChat(PrivateChatBean bean) {
		RoommsgBean roommsgBean = new RoommsgBean();
		
		roommsgBean.setContent(bean.getContent());
		roommsgBean.setFid(bean.getFid());
		roommsgBean.setFrid(bean.getFrid());
		roommsgBean.setFrom(bean.getFrom());
		roommsgBean.setTm(bean.getTm());
		// Private-chat fields are renamed: tname becomes to, trid becomes torid, and the bean's to
		// becomes toid. The chat mode is fixed at "0".
		roommsgBean.setTo(bean.getTname());
		roommsgBean.setTypeID(bean.getTypeId() + "");
		roommsgBean.setTorid(bean.getTrid());
		roommsgBean.setToid(bean.getTo());
		roommsgBean.setChatMode("0");
		roomActivity.onPrivateMessage(roommsgBean);
	}

	@Override
	public void onRoomRefresh() {
		roomActivity.refreshRoomInfo();
	}

	public void sendHeartbeat() {
		sendProto(MessageCrypto.buildHeartbeat());
	}

	@Override
	public void onWelcome(WelcomeBean bean) {
		RoommsgBean roommsgBean = new RoommsgBean();
		// Driver codes 1 to 4 pick a device suffix appended after the message text; any other code
		// adds nothing.
		int driver = bean.getDriver();
		String dri = "";

		if (1 == driver) {
			dri = "(来自iPad)";
		} else if (2 == driver) {
			dri = "(来自iPhone)";
		} else if (3 == driver) {
			dri = "(来自Android)";
		} else if (4 == driver) {
			dri = "(来自Android Pad)";
		}

		// Concatenating "" makes msg a String, so a null message shows as the text "null" before
		// HTML stripping.
		String msgTxt = bean.getMsg()+"";
		msgTxt = LoginUtils.stripHtmlTags(msgTxt);
		
		roommsgBean.setContent(msgTxt + dri);
		roommsgBean.setFrom(bean.getAlias());
		roommsgBean.setTm(bean.getTm());
		roommsgBean.setTypeID(bean.getTypeId()+"");
		// Each badge field is copied only when it is non-null; otherwise the BadgeBean keeps its
		// own value.
		BadgeBean badgeBean = new BadgeBean();
		String pngcar = bean.getPngcar();
		if (pngcar != null) {
			badgeBean.setPngcar(pngcar);
		}
		String priv = bean.getPriv();
		if (priv != null) {
			badgeBean.setPriv(priv);
		}
		String roomid = bean.getRid();
		if (roomid != null) {
			badgeBean.setRid(roomid);
		}
		roommsgBean.setBadgeBean(badgeBean);
		roomActivity.onNewMessage(roommsgBean, false);
	}

	@Override
	public void onRedEnvelope(RedEnvelopeBean bean) {
		if (bean != null) {
			List<SubRedBean> redList = bean.getRedList();
			// A null bean or an empty list produces no chat lines. Otherwise each sub-envelope
			// becomes its own line, with typeID "-1" and true as onNewMessage's second argument.
			if (!LoginUtils.isListEmpty(redList)) {
				for (int i = 0, len = redList.size(); i < len; i++) {
					SubRedBean subRedBean = redList.get(i);
					RoommsgBean roommsgBean = new RoommsgBean();
					
					roommsgBean.setContent(sendPrefix + subRedBean.getNum() + redPacketSuffix);
					roommsgBean.setFid(subRedBean.getFid());
					roommsgBean.setFrid(subRedBean.getFrid());
					roommsgBean.setFrom(subRedBean.getFrom());
					roommsgBean.setTm(subRedBean.getTm());
					roommsgBean.setTo("");
					roommsgBean.setTorid("");
					roommsgBean.setTypeID("-1");
					roomActivity.onNewMessage(roommsgBean, true);
				}
			}
			
		}
	}

	@Override
	public void onGift(GiftBean bean) {
		if (giftConfigLoader == null) {
			giftConfigLoader = new GiftConfigLoader(roomActivity);
		}
		
		final String id = bean.getItem() + "";
		// Gift ids are looked up as strings. An id missing from the config drops the whole event,
		// so there is neither a gift callback nor a chat line.
		final GiftItemBean giftItemBean = giftConfigLoader.findGiftById(id);
		if (giftItemBean != null) {
			giftItemBean.setFid(bean.getFid());
			giftItemBean.setFrid(bean.getFrid());
			giftItemBean.setFrom(bean.getFrom());
			giftItemBean.setItem(bean.getItem());
			giftItemBean.setMsg(bean.getMsg());
			giftItemBean.setNum(bean.getNum());
			giftItemBean.setTid(bean.getTid());
			giftItemBean.setTo(bean.getTo());
			giftItemBean.setTrid(bean.getTrid());
			
			// 不是公聊礼物
			if (bean.getFrid() != 0) {
				// Only gifts with a non-zero frid reach onGiftReceived; public gifts still get the
				// chat line below.
				roomActivity.onGiftReceived(giftItemBean);
			}
			
			// 添加到聊天界面
			RoommsgBean roommsgBean = new RoommsgBean();
			// For gift name X and num 3 the line reads "*X，共3个".
			roommsgBean.setContent("*" + giftItemBean.getName() + "，共" + giftItemBean.getNum() + "个");
			
			roommsgBean.setFid(bean.getFid()+"");
			// frid为0表示公聊礼物
			if (bean.getFrid() == 0) {
				// Sender and receiver names are swapped here, and both room ids are written as
				// "0".
				roommsgBean.setFrid("0");
				roommsgBean.setFrom(bean.getTo());
				roommsgBean.setTo(bean.getFrom());
				roommsgBean.setTorid("0");
			}else {
				roommsgBean.setFrid(bean.getFrid()+"");
				roommsgBean.setFrom(bean.getFrom());
				roommsgBean.setTo(bean.getTo());
				roommsgBean.setTorid(bean.getTrid()+"");
			}
			
			roommsgBean.setTm(bean.getTm());
			roommsgBean.setTypeID(bean.getTypeId()+"");
			roommsgBean.setGiftItemBean(giftItemBean);
			roomActivity.onNewMessage(roommsgBean, false);
		}
	}

	@Override
	public void onBroadcast(BroadcastBean bean) {
		RoommsgBean roommsgBean = new RoommsgBean();
		roommsgBean.setContent(bean.getContent());
		// Broadcasts carry only content and time, marked with typeID "-2".
		roommsgBean.setTypeID("-2");
		roommsgBean.setTm(bean.getTm());
		roomActivity.onNewMessage(roommsgBean, false);
	}

	@Override
	public void onAuthKey(AuthKeyBean bean) {
		if (bean != null) {
			// The key is forwarded only when priv is non-empty; a null bean or an empty priv is
			// ignored.
			if (!TextUtils.isEmpty(bean.getPriv())) {
				roomActivity.onAuthKey(bean);
			}
		}
	}

	@Override
	public void onError(ErrorBean bean) {
		roomActivity.onError(bean);
	}

	@Override
	public void onLiveState(LiveStateBean bean) {
		roomActivity.onLiveStateChanged(bean);
	}

	@Override
	public void onUserList(UserListTmBean bean) {
		// Only the list's timestamp is passed on, as a String.
		String time = bean.getTm() + "";
		roomActivity.onChatListMessage(time);
	}

	@Override
	public void onUserInfo(WrapUserInfo u) {
		if (u != null) {
			roomActivity.onUserListLoaded(u);
		}
	}
	
    /**
     * Returns "" when there is no client; otherwise it returns the client's time as text.
     */
    public String getTimeText() {
    	return socketClient != null ? (socketClient.getTime() + "") : "";
    }

	@Override
	public void onFansList(FansListTmBean bean) {
		// As with the user list, only the timestamp string reaches the activity.
		roomActivity.onFansUpdated(bean.getTm() + "");
	}

	@Override
	public void onNotice(NoticeTmBean bean) {
		if (bean != null) {
			roomActivity.onNoticeReceived(bean);
		}
	}

	@Override
	public void onChatPermission(ChatPermissionBean bean) {
		if (bean != null) {
			roomActivity.onChatPermission(bean);
		}
	}

	public void sendSongRequest(String uid, String sname) {
		sendProto(MessageCrypto.buildSongRequest(uid, sname));
	}

	public void sendSongCancel(String uid, String sid) {
		sendProto(MessageCrypto.buildSongCancel(uid, sid));
	}

	public void sendSongDelete(String uid, String sid) {
		sendProto(MessageCrypto.buildSongDelete(uid, sid));
	}

	@Override
	public void onSongLiveList(SongLiveListBean bean) {
		// Type "song_showlivelist" goes to the first list callback; any other type, including
		// null, goes to the second.
		if ("song_showlivelist".equals(bean.getType())) {
			roomActivity.onSubLiveListLoaded(bean.getLiveList());
		} else {
			roomActivity.onSubLiveListTwoLoaded(bean.getLiveList());
		}
	}

	public void sendSongShowList(String uid) {
		try {
			TcpConnection connection = socketClient.getConnection();
			if (connection != null) {
				// Also inlines the sendProto steps. The builder takes a fixed 1 before uid.
				String proto = MessageCrypto.buildSongShowList(1, uid);
				connection.send(proto);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void sendSongHideList(String uid) {
		try {
			TcpConnection connection = socketClient.getConnection();
			if (connection != null) {
				String proto = MessageCrypto.buildSongHideList(1, uid);
				connection.send(proto);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void sendSongOrder(String uid, String roomId, String sid, String sname) {
		sendProto(MessageCrypto.buildSongOrder(uid, roomId, sid, sname));
	}

	/**
	 * 公聊。
	 */
	public void sendPublicMessage(String content, String roomid) {
		sendTextMessage(content, roomid);
	}

	/**
	 * 公开对某人说话。
	 */
	public void sendMessageTo(String content, String roomid, String toid, String to, String torid) {
		sendChat(content, to, toid, torid, "msg_room");
	}

	/**
	 * 悄悄话。
	 */
	public void sendPrivateMessage(String content, String roomid, String toid, String to, String torid) {
		sendChat(content, to, toid, torid, "msg_private");
	}

	/**
	 * 送礼; isPack 为 1 时送背包里的礼物。
	 */
	public void sendGift(String to, String roomid, String giftId, int num, int isPack) {
		// Arguments go positionally to sendCountedMessage, so giftId fills its authkey slot, num
		// its page and isPack its rows.
		sendCountedMessage(to, roomid, giftId, num, isPack);
	}

	/**
	 * 匿名送礼。
	 */
	public void sendAnonymGift(String to, String roomid, String giftId, int num, int isPack) {
		// Same argument mapping as sendGift, using the flagged builder.
		sendCountedMessageWithFlag(to, roomid, giftId, num, isPack);
	}

	public void sendRedPacket(String roomid, int num) {
		// roomid fills sendNumberMessage's uid parameter and num fills its value.
		sendNumberMessage(roomid, num);
	}

	/**
	 * 请求观众列表, 回复为 407 消息。
	 */
	public void requestUserList() {
		// Uses an empty room id when the activity has no room info yet.
		sendProto(MessageCrypto.buildUserListRequest(roomActivity.getRoomInfo() == null ? ""
				: roomActivity.getRoomInfo().getRoominfoBean().getId(), socketClient.getAuthKey()));
	}

	/**
	 * 主播的歌单。
	 */
	public void querySongList(String roomid) {
		// The room id is sent in sendSongShowList's uid slot.
		sendSongShowList(roomid);
	}

	/**
	 * 已点的歌。
	 */
	public void queryBagSongList(String roomid) {
		sendSongHideList(roomid);
	}

	public void addAdmin(String uid, String roomid) {
		// The three management commands differ only in the operation string: "priv_addadm",
		// "priv_stopmsg" and "priv_recover".
		sendProto(MessageCrypto.buildManageCommand("priv_addadm", uid, roomid, socketClient.getAuthKey()));
	}

	public void shutUp(String uid, String roomid) {
		sendProto(MessageCrypto.buildManageCommand("priv_stopmsg", uid, roomid, socketClient.getAuthKey()));
	}

	public void cancelShutUp(String uid, String roomid) {
		sendProto(MessageCrypto.buildManageCommand("priv_recover", uid, roomid, socketClient.getAuthKey()));
	}

	/**
	 * 房间信息里的 isUserSafe: 当前用户是否是本房间的守护("1" 为是)。
	 */
	public void setIsUserSafe(String isUserSafe) {
		this.isUserSafe = isUserSafe;
	}

	public String getIsUserSafe() {
		return isUserSafe;
	}

	/**
	 * 断开聊天 socket。
	 */
	public void close() {
		disconnect();
	}

	/**
	 * close() and stop() both only disconnect the client.
	 */
	public void stop() {
		disconnect();
	}

	/**
	 * Shared send path. It fetches the current connection each time and silently drops the string
	 * when there is none. An interruption is printed rather than rethrown.
	 */
	private void sendProto(String proto) {
		try {
			TcpConnection connection = socketClient.getConnection();
			if (connection != null) {
				connection.send(proto);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}

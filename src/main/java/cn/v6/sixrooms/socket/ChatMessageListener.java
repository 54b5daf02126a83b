/*
 * Defines the callbacks for decoded chat-socket events, one method per event kind, each handed its
 * parsed bean. SongMenuCallback implements it and registers itself on ChatSocketClient through
 * setListener. It turns each event into a chat line or a RoomActivity call. onUserInfo takes a
 * WrapUserInfo rather than one of the bean types.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.bean.GiftBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.bean.PublicChatBean;
import cn.v6.sixrooms.bean.RedEnvelopeBean;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.bean.WelcomeBean;
import cn.v6.sixrooms.bean.WrapUserInfo;

import java.util.EventListener;

public interface ChatMessageListener extends EventListener {
	void onAuthKey(AuthKeyBean bean);
	void onBroadcast(BroadcastBean bean);
	void onError(ErrorBean bean);
	void onUserList(UserListTmBean bean);
	void onWelcome(WelcomeBean bean);
	void onPublicChat(PublicChatBean bean);
	void onPrivateChat(PrivateChatBean bean);
	void onRedEnvelope(RedEnvelopeBean bean);
	void onGift(GiftBean bean);
	/**
	 * Takes no payload; the implementation here only asks the room to reload its info.
	 */
	void onRoomRefresh();
	void onLiveState(LiveStateBean bean);
	void onFansList(FansListTmBean bean);
	void onNotice(NoticeTmBean bean);
	void onChatPermission(ChatPermissionBean bean);
	void onUserInfo(WrapUserInfo u);
	void onSongLiveList(SongLiveListBean bean);
}

/*
 * Routes pushed text to listeners by category through one shared instance. Each of the seven
 * listener kinds has its own list with an add and a remove method. Each event method walks the
 * matching list and calls the same-named callback on every listener with the content string.
 * Delivery runs in registration order on the caller's thread. Adding the same listener twice makes
 * it receive each event twice.
 */
package com.l99.im.bed.notification.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushTextMessageManager {
	/**
	 * Created at class load and never replaced, so a listener stays reachable through it until it
	 * is removed.
	 */
	private static PushTextMessageManager admin_instance = new PushTextMessageManager();

	public static PushTextMessageManager getInstance() {
		return admin_instance;
	}

	/**
	 * Copy-on-write lists let threads register or unregister while another thread is delivering an
	 * event, at the cost of copying the whole array on every add or remove.
	 */
	private List<IPushDynamicCallback> dynamicListenerList = new CopyOnWriteArrayList<IPushDynamicCallback>();
	private List<IPushPresentCallback> presentListenerList = new CopyOnWriteArrayList<IPushPresentCallback>();
	private List<IPushNoticeCallback> noticeListenerList = new CopyOnWriteArrayList<IPushNoticeCallback>();
	private List<IPushUserInfoCallback> userInfoListenerList = new CopyOnWriteArrayList<IPushUserInfoCallback>();
	/**
	 * Admin-operation listeners; all twelve admin event methods below walk this list.
	 */
	private List<IPushAdminOperationCallback> adminOperationList = new CopyOnWriteArrayList<IPushAdminOperationCallback>();
	private List<IPushPublicCallback> publicListenerList = new CopyOnWriteArrayList<IPushPublicCallback>();
	private List<IPushStickerCallback> stickerListenerList = new CopyOnWriteArrayList<IPushStickerCallback>();

	public void addAdminOperationListener(
			IPushAdminOperationCallback adminOperationListener) {
		// The lock is taken on the listener object, so it only orders calls made with that same
		// listener; the list keeps concurrent adds of different listeners consistent on its own.
		synchronized (adminOperationListener) {
			if (adminOperationListener != null)
				adminOperationList.add(adminOperationListener);
		}
	}

	/**
	 * Removes the first element equal to the argument, so a listener added twice must be removed
	 * twice; a listener that was never added leaves the list unchanged.
	 */
	public void removeAdminOperationListener(
			IPushAdminOperationCallback adminOperationListener) {
		synchronized (adminOperationListener) {
			if (adminOperationListener != null)
				adminOperationList.remove(adminOperationListener);
		}
	}

	/**
	 * Dynamic listeners receive the onUnReadMessage, onFriendBecome and onAttented events.
	 */
	public void addDynamicListener(IPushDynamicCallback dynamicListener) {
		synchronized (dynamicListener) {
			if (dynamicListener != null)
				dynamicListenerList.add(dynamicListener);
		}
	}

	public void removeDynamicListener(IPushDynamicCallback dynamicListener) {
		synchronized (dynamicListener) {
			if (dynamicListener != null)
				dynamicListenerList.remove(dynamicListener);
		}
	}

	/**
	 * Notice listeners receive the five events from onPraised through onReportSuccess.
	 */
	public void addNoticeListener(IPushNoticeCallback noticeListener) {
		synchronized (noticeListener) {
			if (noticeListenerList != null)
				noticeListenerList.add(noticeListener);

		}
	}

	public void removeNoticeListener(IPushNoticeCallback noticeListener) {
		synchronized (noticeListener) {
			if (noticeListenerList != null)
				noticeListenerList.remove(noticeListener);

		}
	}

	/**
	 * Present listeners receive only onReceivedPresent.
	 */
	public void addPresentListener(IPushPresentCallback presentListener) {
		synchronized (presentListener) {
			if (presentListenerList != null)
				presentListenerList.add(presentListener);
		}
	}

	public void removePresentListener(IPushPresentCallback presentListener) {
		synchronized (presentListener) {
			if (presentListenerList != null)
				presentListenerList.remove(presentListener);
		}
	}

		/**
		 * Public listeners receive only onSystemBroadcastMessage.
		 */
		public void addPublicListener(IPushPublicCallback publicListener) {
			synchronized (publicListener) {
				if (publicListenerList != null)
					publicListenerList.add(publicListener);
			}
		}

		public void removePublicListener(IPushPublicCallback publicListener) {
			synchronized (publicListener) {
				if (publicListenerList != null)
					publicListenerList.remove(publicListener);
			}
		}

	/**
	 * Sticker listeners receive only onStickerToLine.
	 */
	public void addStickerListener(IPushStickerCallback stickerListener) {
		synchronized (stickerListener) {
			if (stickerListenerList != null)
				stickerListenerList.add(stickerListener);
		}
	}

	public void removeStickerListener(IPushStickerCallback stickerListener) {
		synchronized (stickerListener) {
			if (stickerListenerList != null)
				stickerListenerList.remove(stickerListener);
		}
	}

	/**
	 * User-info listeners receive the five level, experience, coin and ranking events below.
	 */
	public void addUserInfoListener(IPushUserInfoCallback userInfoListener) {
		synchronized (userInfoListener) {
			if (userInfoListenerList != null)
				userInfoListenerList.add(userInfoListener);
		}
	}

	/**
	 * Like the other removers, it removes one occurrence matched by equals.
	 */
	public void removeUserInfoListener(IPushUserInfoCallback userInfoListener) {
		synchronized (userInfoListener) {
			if (userInfoListenerList != null)
				userInfoListenerList.remove(userInfoListener);
		}

	}

	/**
	 * A callback may add or remove listeners of the same kind; this for-each walks a snapshot, so
	 * the change applies from the next event. An exception thrown by one listener also stops
	 * delivery to every listener after it.
	 */
	public void onLevelUp(String content) {
		// With no user-info listeners the loop runs zero times and the call has no effect.
		if (userInfoListenerList != null) {
			for (IPushUserInfoCallback userInfoListener : userInfoListenerList)
				userInfoListener.onLevelUp(content);
		}
	}

	public void onExperienceUp(String content) {
		// content reaches each listener unchanged, including null; nothing here parses it.
		if (userInfoListenerList != null) {
			for (IPushUserInfoCallback userInfoListener : userInfoListenerList)
				userInfoListener.onExperienceUp(content);
		}
	}

	/**
	 * Every listener is handed the same String instance, and since strings are immutable, no
	 * listener can change what later ones see.
	 */
	public void onChangeDragonCoin(String content) {
		if (userInfoListenerList != null) {
			for (IPushUserInfoCallback userInfoListener : userInfoListenerList)
				userInfoListener.onChangeDragonCoin(content);
		}

	}

	public void onChangeCharmList(String content) {
		if (userInfoListenerList != null) {
			for (IPushUserInfoCallback userInfoListener : userInfoListenerList)
				userInfoListener.onChangeCharmList(content);
		}
	}

	public void onChangeLocalRicherList(String content) {
		if (userInfoListenerList != null) {
			for (IPushUserInfoCallback userInfoListener : userInfoListenerList)
				userInfoListener.onChangeLocalRicherList(content);
		}

	}
	
	/**
	 * Example: with sticker listeners A then B registered, A.onStickerToLine returns before
	 * B.onStickerToLine is called, and both get the same content.
	 */
	public void onStickerToLine(String content) {
		if(stickerListenerList!=null){
			for(IPushStickerCallback stickerListener :stickerListenerList){
				stickerListener.onStickerToLine(content);
			}
		}
	}
	
	public void onSystemBroadcastMessage(String content) {
		if (publicListenerList != null) {
			for (IPushPublicCallback publicListener : publicListenerList)
				publicListener.onSystemBroadcastMessage(content);
		}
	}
	
	/**
	 * Only present listeners are reached; a gift push does not touch the notice or user-info
	 * lists.
	 */
	public void onReceivedPresent(String content) {
		if(presentListenerList!=null){
			for(IPushPresentCallback presentListener :presentListenerList){
				presentListener.onReceivedPresent(content);
			}
		}
	}

	/**
	 * All notice events share one list, so a notice listener receives all five kinds and tells
	 * them apart by which method is called.
	 */
	public void onPraised(String content) {
		if (noticeListenerList != null) {
			for (IPushNoticeCallback noticeListener : noticeListenerList)
				noticeListener.onPraised(content);
		}
	}

	public void onCommended(String content) {
		if (noticeListenerList != null) {
			for (IPushNoticeCallback noticeListener : noticeListenerList)
				noticeListener.onCommended(content);
		}
	}

	public void onVisited(String content) {
		if (noticeListenerList != null) {
			for (IPushNoticeCallback noticeListener : noticeListenerList)
				noticeListener.onVisited(content);
		}
	}

	public void onContentTop(String content) {
		if (noticeListenerList != null) {
			for (IPushNoticeCallback noticeListener : noticeListenerList)
				noticeListener.onContentTop(content);
		}
	}

	public void onReportSuccess(String content) {
		if (noticeListenerList != null) {
			for (IPushNoticeCallback noticeListener : noticeListenerList)
				noticeListener.onReportSuccess(content);
		}
	}

	/**
	 * A dynamic listener added twice receives this unread-message event twice, once for each list
	 * entry.
	 */
	public void onUnReadMessage(String content) {
		if (dynamicListenerList != null) {
			for (IPushDynamicCallback dynamicListener : dynamicListenerList)
				dynamicListener.onUnReadMessage(content);
		}
	}

	public void onFriendBecome(String content) {
		if (dynamicListenerList != null) {
			for (IPushDynamicCallback dynamicListener : dynamicListenerList)
				dynamicListener.onFriendBecome(content);
		}
	}
	
	public void onAttented(String content) {
		if (dynamicListenerList != null) {
			for (IPushDynamicCallback dynamicListener : dynamicListenerList)
				dynamicListener.onAttented(content);
		}
	}

	/**
	 * The twelve admin events share adminOperationList, so every admin listener implements and
	 * receives all of them.
	 */
	public void onSuccessAfterExamine(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onSuccessAfterExamine(content);
		}

	}

	public void onDeleteByUser(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onDeleteByUser(content);
		}
	}

	public void onReportContentToHandler(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onReportContentToHandler(content);
		}
	}

	public void onContentSelectedToMode(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onContentSelectedToMode(content);
		}

	}

	public void onContentSelected(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onContentSelected(content);
		}
	}

	/**
	 * onContentToTop goes to admin listeners; the similarly named onContentTop above goes to
	 * notice listeners on a separate list.
	 */
	public void onContentToTop(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onContentToTop(content);
		}

	}

	public void onContentMoveToMode(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onContentMoveToMode(content);
		}
	}

	public void onContentToList(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onContentToList(content);
		}

	}

	/**
	 * Signature and user-name replacements reach admin listeners through separate callbacks, each
	 * given the raw content.
	 */
	public void onSignatureReplaced(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onSignatureReplaced(content);
		}
	}

	public void onUserNameReplaced(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onUserNameReplaced(content);
		}

	}

	public void onBewarned(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onBewarned(content);

		}
	}

	/**
	 * Delivery is synchronous, so the caller of onBanned resumes only after every admin listener
	 * has returned.
	 */
	public void onBanned(String content) {
		if (adminOperationList != null) {
			for (IPushAdminOperationCallback callback : adminOperationList)
				callback.onBanned(content);

		}
	}
}

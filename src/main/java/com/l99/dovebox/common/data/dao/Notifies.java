/*
 * Keeps one shared Notifies object that passes change events on to registered listeners. Listeners
 * sit in WeakHashMaps, so a listener that nothing else references can drop out without an explicit
 * remove. Every broadcast method except ClearNotify, and every add method, locks the instance, so
 * registration on one thread cannot interleave with a broadcast on another. The four counters are
 * static and are set only through init, which also creates the instance; the getters read them
 * back, and broadcasts never change them.
 */
package com.l99.dovebox.common.data.dao;

import com.l99.interfaces.IMessageChangeLisetener;
import com.l99.interfaces.INotifyListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

/**
 * 消息通知
 */
public class Notifies {

    /**
     * Volatile plus the class lock in getInstance makes the created instance visible to every
     * thread.
     */
    private static volatile Notifies INSTANCE = null;
    /**
     * Created by the first addMessageListener; until then it is null and MessageChanged returns at
     * once.
     */
    private WeakHashMap<IMessageChangeLisetener, String> messageListeners;
    /**
     * Shared by addNotifyListener and addRightClickListener; a listener added through both is
     * stored once, holding the value from the later call.
     */
    private WeakHashMap<INotifyListener, String> notifyListeners;

    /**
     * Static: init writes these without touching the instance, and the instance getters read them
     * back.
     */
    private static int following_num;
    private static int notify_num;
    private static int friendreq_num;
    private static int timeline_num;

    public int getFollowing_num() {
		return following_num;
	}

	public int getNotify_num() {
		return notify_num;
	}

	public int getFriendreq_num() {
		return friendreq_num;
	}

	public int getTimeline_num() {
		return timeline_num;
	}

	private Notifies() {
    }

    /**
     * Calls getInstance first so the singleton exists before the counts are stored; the counts are
     * only stored, and no listener is told of them.
     */
    public static void init(int fnum, int nnum, int fqnum, int mnnum){
        getInstance();
        following_num = fnum;
        notify_num = nnum;
        friendreq_num = fqnum;
        timeline_num = mnnum;
    }

    /**
     * Takes the class lock on every call, not only on first creation, so concurrent first calls
     * still build just one instance.
     */
    public static Notifies getInstance() {
		synchronized (Notifies.class) {
			if (INSTANCE == null) {
				INSTANCE = new Notifies();
			}

		}
		return INSTANCE;
	}

    /**
     * Calls onMessageChanged on each message listener in map order, which a WeakHashMap does not
     * fix; the counts held here are not changed.
     */
    public synchronized void MessageChanged(boolean cover,int time_news) {
        if (messageListeners == null|| messageListeners.isEmpty()) {
            return;
        }
        Iterator<Entry<IMessageChangeLisetener, String>> it = messageListeners.entrySet().iterator();
        while (it.hasNext()) {

            // A callback must not register a listener during this loop: the lock is reentrant, so
            // the put would change the map mid-loop and the iterator would throw
            // ConcurrentModificationException.
            Map.Entry<IMessageChangeLisetener, String> iMessage = it.next();
            // WeakHashMap accepts null as a key, so a null passed to an add method is stored and
            // then skipped here.
            if (iMessage.getKey() != null) {
                iMessage.getKey().onMessageChanged(cover, time_news);
            }
        }
    }

    /**
     * The three counts go straight to onNotify and are not written to the static fields, so the
     * getters still return the values from init.
     */
    public synchronized void NotifyChanged(boolean cover,int following_num1,int notify_num1,int friendreq_num1) {
        if (notifyListeners == null || notifyListeners.isEmpty()) {
            return;
        }
        Iterator<Entry<INotifyListener, String>> it = notifyListeners.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<INotifyListener, String> iListener = it.next();
            if (iListener.getKey() != null) {
                iListener.getKey().onNotify(cover,following_num1,notify_num1,friendreq_num1);
            }
        }
    }

    /**
     * Same loop as NotifyChanged; it reaches every notify listener, including those added through
     * addRightClickListener.
     */
    public synchronized void XiaoXiChanged(int totalnum){
        if (notifyListeners == null || notifyListeners.isEmpty()) {
            return;
        }
        Iterator<Entry<INotifyListener, String>> it = notifyListeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<INotifyListener, String> iListener = it.next();
            if (iListener.getKey() != null) {
                iListener.getKey().onNotifyXiaoxi(totalnum);
            }
        }
    }

    public synchronized void NotifyTime(boolean cover, int time_news) {
        if (notifyListeners == null || notifyListeners.isEmpty()) {
            return;
        }
        Iterator<Entry<INotifyListener, String>> it = notifyListeners.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<INotifyListener, String> iListener = it.next();
            if (iListener.getKey() != null) {
                iListener.getKey().onNotifyTime(cover, time_news);
            }
        }
    }

    public synchronized void NotifyGifNum(int Num) {
        if (notifyListeners == null || notifyListeners.isEmpty()) {
            return;
        }
        Iterator<Entry<INotifyListener, String>> it = notifyListeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<INotifyListener, String> iListener = it.next();
            if (iListener.getKey() != null) {
                iListener.getKey().onNotifyGift(Num);
            }
        }
    }

    public synchronized void NotifyIM(boolean cover,int News) {
        if (notifyListeners == null || notifyListeners.isEmpty()) {
            return;
        }
        Iterator<Entry<INotifyListener, String>> it = notifyListeners.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<INotifyListener, String> iListener = it.next();
            if (iListener.getKey() != null) {
                iListener.getKey().onNotifyChat(cover, News);
            }
        }
    }

    public synchronized void NotifyBed(int News) {
        if (notifyListeners == null || notifyListeners.isEmpty()) {
            return;
        }
        Iterator<Entry<INotifyListener, String>> it = notifyListeners.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<INotifyListener, String> iListener = it.next();
            if (iListener.getKey() != null) {
                iListener.getKey().onNotifyBed(News);
            }
        }
    }

    public synchronized void NotifySingle(int i) {
        if (notifyListeners == null || notifyListeners.isEmpty()) {
            return;
        }
        Iterator<Entry<INotifyListener, String>> it = notifyListeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<INotifyListener, String> iListener = it.next();
            if (iListener.getKey() != null) {
                iListener.getKey().onNotifySingle(i);
            }
        }
    }

    /**
     * Not synchronized itself: each of the four calls takes the lock separately, so another
     * broadcast can land between them. Notify listeners get cover=true with zero counts; message
     * listeners are not called, the gift, bed and single callbacks are not reset, and the static
     * counts keep their values.
     */
    public void ClearNotify() {
        NotifyChanged(true,0,0,0);
        NotifyIM(true,0);
        NotifyTime(true, 0);
        XiaoXiChanged(0);
    }

    public synchronized void addMessageListener(IMessageChangeLisetener iMsgChangeListener) {
        if (messageListeners == null) {
            messageListeners = new WeakHashMap<IMessageChangeLisetener, String>(); // 实例化集合
        }
        messageListeners.put(iMsgChangeListener, "0");
    }

    public synchronized void addNotifyListener(INotifyListener iNotifyListener) {
        if (notifyListeners == null) {
            notifyListeners = new WeakHashMap<INotifyListener, String>(); // 实例化集合
        }
        notifyListeners.put(iNotifyListener, "1");
    }

    public synchronized void addRightClickListener(INotifyListener iNotifyListener){
        if (notifyListeners == null) {
            notifyListeners = new WeakHashMap<INotifyListener, String>(); // 实例化集合
        }
        notifyListeners.put(iNotifyListener, "2");
    }
}

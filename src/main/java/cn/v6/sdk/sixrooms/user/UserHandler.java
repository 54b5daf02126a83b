/*
 * Process-wide registry of RefreshListener2 pages. register and unregister keep a duplicate-free
 * list under the instance lock. refresh sets UserManager.loggedIn from the stored user and then
 * calls refresh on each registered listener.
 */
package cn.v6.sdk.sixrooms.user;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sdk.sixrooms.ui.phone.RefreshListener2;

/**
 * 登录用户变化的通知: 登录成功后 refresh() 通知所有登记的页面重新读取用户信息。
 */
public class UserHandler {

	private static UserHandler instance;

	private final List<RefreshListener2> listeners = new ArrayList<RefreshListener2>();

	private UserHandler() {
	}

	/**
	 * Lazily creates the single instance; the lock makes concurrent first calls return the same
	 * object.
	 */
	public static synchronized UserHandler getInstance() {
		if (instance == null) {
			instance = new UserHandler();
		}
		return instance;
	}

	public synchronized void register(RefreshListener2 listener) {
		// Null and already-registered listeners are ignored, so each listener is called at most
		// once per refresh.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregister(RefreshListener2 listener) {
		listeners.remove(listener);
	}

	/**
	 * 在 UserManager 存入新用户之后调用; 标记已登录并通知每个登记的页面。
	 */
	public void refresh() {
		// Becomes false when no user is stored, even if it was true before.
		UserManager.loggedIn = UserManager.getUser() != null;
		List<RefreshListener2> copy;
		// Takes a snapshot under the lock and calls listeners outside it. This lets a listener
		// register or unregister during its callback without a ConcurrentModificationException.
		synchronized (this) {
			copy = new ArrayList<RefreshListener2>(listeners);
		}
		for (RefreshListener2 listener : copy) {
			listener.refresh();
		}
	}
}

/*
 * Receiver for PlayerManager's events and errors, each wrapped in an Event.
 */
package cn.v6.sixrooms.avsolution.player;

import cn.v6.sixrooms.avsolution.common.Event;

/**
 * 播放器的回调: 事件、错误(Event.i32 为错误码)和异常错误码。
 */
public interface IPlayerManager {
	void reportException(int errorCode);

	void reportEvent(Event event);

	void reportError(Event event);
}

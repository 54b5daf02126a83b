package cn.v6.sixrooms.widgets.phone;

/**
 * 删除键按住的状态: 0 按下(立即删一个, 之后定时重复), 1 松开(停止), 2 只删一个。
 */
public interface TimerStateListener {
	void onStateChanged(int what);

	/**
	 * 按下为 0, 松开或取消为 1。
	 */
	default void onTimerStateChanged(boolean pressed) {
		onStateChanged(pressed ? 0 : 1);
	}
}

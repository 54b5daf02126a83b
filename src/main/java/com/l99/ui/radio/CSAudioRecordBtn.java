/*
 * Push-to-talk button that records a voice clip of 3 to 10 seconds. Touch-down prepares the host
 * activity, a long press starts the shared AudioRecorder, and its start callback goes through
 * RecordHandler, which marks recording and starts timerTask on its own thread. That thread adds
 * 0.2 s to pressSeconds every 200 ms and posts volume updates or, at 10 s, the time-limit message.
 * Releasing the press keeps, cancels or discards the clip based on length and on whether the
 * finger moved outside. reset bumps session and clears the counters so the old timer thread stops.
 */
package com.l99.ui.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.l99.im_mqtt.utils.EasyUtils;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.ui.personal.CSAudioRecoderAct;
import com.l99.widget.CustomToast;

public class CSAudioRecordBtn extends Button {
	/**
	 * Begins equal to RECORD_UNINIT.
	 */
	int state = 1;
	/**
	 * Read by the timer thread and written on the UI thread, hence volatile.
	 */
	volatile boolean recording = false;
	/**
	 * Each reset increments it, so a timer thread started for an earlier press sees a different
	 * number and exits.
	 */
	volatile int session;// 当前录制的编号
	CSAudioRecoderAct activity;
	RecordHandler handler;
	Runnable timerTask;// 定义计时器
	AudioRecorder recorder;// 音频录制类
	float pressSeconds;// 按压的秒数
	boolean longPressed;// 是否长按
	int elapsedSeconds = 0;// 已录制的时长
	RecordFinishListener finishListener;// 录制完成Listener

	public CSAudioRecordBtn(Context context) {
		this(context, null);
	}

	public CSAudioRecordBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new RecordHandler(this);
		timerTask = new Runnable() {

			@Override
			public void run() {
				// Captures the session this thread belongs to; a later press gets a new number, so
				// only the current thread keeps counting.
				final int current = session;
				while (recording && current == session) {
					try {
						Thread.sleep(200);
						// Shares the lock with reset, so a reset cannot land between the session
						// check and the pressSeconds update.
						synchronized (CSAudioRecordBtn.this) {
							if (!recording || current != session)
								return;
							pressSeconds += 0.2f;
							// About 50 ticks of 200 ms reach the 10 s limit; message 3 ends the
							// clip, and message 2 asks for a volume refresh on every earlier tick.
							if (pressSeconds >= 10f) {
								handler.sendEmptyMessage(3);
								return;
							} else {
								handler.sendEmptyMessage(2);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// The host context must be a CSAudioRecoderAct, otherwise this cast throws.
		activity = (CSAudioRecoderAct) context;
		recorder = AudioRecorder.getInstance(PathUtil.getInstance()
				.getVoicePath().toString());
		recorder.setListener(new RecordStartListener() {
			@Override
			public void onRecordStarted() {
				// Moves the start notice onto the handler's thread, where recording is set and the
				// timer thread launched.
				handler.sendEmptyMessage(1);
			}
		});
		setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				longPressed = true;
				// Only a long press starts recording, so a short tap never creates an audio file.
				recorder.startRecording();
				return false;
			}
		});
	}

	public void setAudioFinishRecorderListener(RecordFinishListener listener) {
		this.finishListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:// 按住事件发生后执行代码的区域
			// Returning false from ACTION_DOWN means the view receives no further events of this
			// gesture.
			if (!EasyUtils.isExitsSdcard()) {
				CustomToast.showMessage("录制语音需要sdcard支持！");
				return false;
			}
			elapsedSeconds = 0;
			activity.showEmptyExample();
			// Switches to RECORD_ING before recording is true, so the voice level is not shown
			// yet.
			setState(RECORD_ING);
			break;
		case MotionEvent.ACTION_UP:// 松开事件发生后执行代码的区域
			if (longPressed == false) {// 不是长按事件，触发按键
				reset();
				return super.onTouchEvent(event);
			}
			// Clips under 3 s are discarded, and pending timer and volume messages are dropped.
			if (!recording || pressSeconds < 3f) {// 未在录制或时间太短
				activity.resetRecording();
				recorder.cancel();
				handler.removeCallbacksAndMessages(null);
			} else {
				if (state == RECORD_ING) {// 正常结束
					recorder.release();
					if (finishListener != null)
						finishListener.onRecordFinished(pressSeconds,
								recorder.getOutputPath());
				} else if (state == RECORD_CANCEL) {// 取消
					activity.cancelRecording();
					recorder.cancel();
				}
			}
			// Ends the timer thread through the session bump and returns to RECORD_UNINIT.
			reset();
			break;
		case MotionEvent.ACTION_MOVE:// 移动事件发生后执行代码的区域
			if (recording) {
				// Allows 50 px of slack above and below but none at the sides; with height 100, y
				// = -40 stays inside and y = -60 cancels.
				if (isOutside(x, y)) {
					setState(RECORD_CANCEL);
				} else
					setState(RECORD_ING);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Values of state; the handler compares against these too.
	 */
	final static int RECORD_UNINIT = 1;
	final static int RECORD_ING = 2;
	final static int RECORD_CANCEL = 3;

	final void reset() {
		synchronized (this) {
			recording = false;
			pressSeconds = 0f;
			session++;
		}
		longPressed = false;
		elapsedSeconds = 0;
		// Updated after the locked block.
		setState(RECORD_UNINIT);
	}

	private boolean isOutside(int x, int y) {
		return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
	}

	/**
	 * Acts only on a real change, so repeated ACTION_MOVE events do not call the activity again.
	 */
	private void setState(int state) {
		if (this.state != state) {
			this.state = state;
			switch (state) {
			case RECORD_UNINIT:
				activity.hideVoiceLevel();
				break;
			case RECORD_ING:
				if (recording)
					activity.showVoiceLevel();
				break;
			case RECORD_CANCEL:
				activity.cancelRecording();
				break;
			}
		}
	}
}

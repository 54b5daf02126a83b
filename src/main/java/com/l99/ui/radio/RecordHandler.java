/*
 * Runs the recording button's UI work on the handler's thread, using the message numbers the
 * button and its timer thread send: 1 when recording starts, 2 for a volume update, 3 at the time
 * limit, and 4 as a self-rescheduling one-second clock. It holds the button weakly and drops
 * messages once the button is gone.
 */
package com.l99.ui.radio;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;

class RecordHandler extends Handler {
	// WeakReferences:提供了对对象的引用，但是它们允许垃圾收集器回收它们所引用的对象（并且这些对象也没有强引用 - 只有弱引用可以从垃圾收集器进入）。
	private WeakReference<CSAudioRecordBtn> activityRef;

	public RecordHandler(CSAudioRecordBtn activity) {
		activityRef = new WeakReference<CSAudioRecordBtn>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// The button may have been collected; its messages are then ignored.
		CSAudioRecordBtn activity = activityRef.get();
		if (activity == null) {
			return;
		}
		super.handleMessage(msg);
		switch (msg.what) {
		// Shows elapsed seconds zero-padded, so 3 becomes "00:03" and 10 or more is shown as
		// "00:10". It then reschedules itself every second while under 10 and still recording.
		case 4:// 计时操作
			if (activity.state == CSAudioRecordBtn.RECORD_ING) {
				if (activity.elapsedSeconds >= 10) {// 时间到了
					activity.elapsedSeconds = 10;
					activity.activity.showRecordingTime("00:" + activity.elapsedSeconds);
				} else
					activity.activity.showRecordingTime("00:0" + activity.elapsedSeconds);
				activity.elapsedSeconds++;
				if (activity.elapsedSeconds < 10 && activity.state ==  CSAudioRecordBtn.RECORD_ING)
					sendEmptyMessageDelayed(4, 1000);
			}
			break;
		case 1:// 开始录音
			// An earlier start already shows time 0, so the first tick waits a second; otherwise
			// "00:00" shows at once.
			if (activity.recording)
				sendEmptyMessageDelayed(4, 1000);
			else
				sendEmptyMessage(4);
			activity.recording = true;
			// 启动录音就得启动时钟线程
			new Thread(activity.timerTask).start();
			break;
		case 2:// 更新音量
			if (activity.state == CSAudioRecordBtn.RECORD_ING) {
				// Volume is scaled to 0..14 and sent only while not in the cancel state.
				activity.activity.updateVoiceLevel(activity.recorder.getVolumeLevel(14));
			}
			break;
		case 3:// 时间到了
			if (activity.state == CSAudioRecordBtn.RECORD_ING) {
				// At the time limit a clip that is still recording is kept; a clip in the cancel
				// state is released and its file discarded.
				activity.recorder.release();
				if (activity.finishListener != null)
					activity.finishListener.onRecordFinished(
							activity.pressSeconds,
							activity.recorder.getOutputPath());
			} else if (activity.recording) {
				activity.recorder.release();
				// Removes the file of a clip that reached the limit while in the cancel state.
				new File(activity.recorder.getOutputPath()).delete();
			}
			// Resets the button, which stops the timer thread and clears counters for the next
			// press.
			activity.reset();
			break;
		}
	}
}

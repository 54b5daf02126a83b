/*
 * Turns a hold-to-talk button's touches into a voice recording. A press starts the VoiceRecorder
 * and shows the hint box, and a move updates the hint depending on whether the finger is in the
 * cancel zone. A release either discards the file or stops recording and passes the file path and
 * length to the send callback. Presses within 300 ms of the previous press are ignored, playback
 * is stopped first, and other actions discard the recording. With the VoiceRecordCallBack
 * constructor, touchResultCallback stays null and every step notification is skipped.
 */
package com.l99.im_mqtt.audio;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.im_mqtt.utils.EasyUtils;
import com.l99.widget.CustomToast;

public class PressToSpeakListen implements View.OnTouchListener
{
	/**
	 * A length returned by stopRecoding that the release branch reports as missing record
	 * permission; other values of zero or below are reported as too short.
	 */
	private final static int INVALID_FILE = -1011;
	/**
	 * How many pixels above the view's top edge the finger must move to enter the cancel zone.
	 */
	private final static int CANCLE_DISTANCE = 100;

	private Context mContext;
	private final TextView recordingHint;
	private final View recordingContainer;
	private final VoiceRecordCallBack callBack;
	private VoiceRecorder mRecorder;
	private int mVoiceRecordLength;
	/**
	 * Time of the last ACTION_DOWN, accepted or ignored; it is used to drop quick repeated
	 * presses.
	 */
	long currentTimeMillis = 0;
	private onTouchResultCallback touchResultCallback;

	/**
	 * Callback that also hears about each step of the press: recording started, finger in or out
	 * of the cancel zone, cancelled, too short or without permission, and the finished recording.
	 */
	public interface onTouchResultCallback
	{
		void invalidSpeak(String message);

		void startRecordCallBack();

		void speakCanceledCallBack();

		void getVoiceFilePath(String voiceFilePath, int voiceTimeLength);

		void voiceRecordComplete(String voiceFilePath, int voiceTimeLength);

		void moveUpToCancel();

		void moveUpToSend();
	}

	/**
	 * The finished recording goes to voiceRecordComplete; the other steps to their own methods.
	 */
	public PressToSpeakListen(VoiceRecorder recorder, TextView hintIndicator, View hintContainer,
			final onTouchResultCallback callBack)
	{
		this(recorder, hintIndicator, hintContainer, new VoiceRecordCallBack()
		{
			@Override
			public void sendVoiceMsg(String localUrl, int during)
			{
				callBack.voiceRecordComplete(localUrl, during);
			}
		});
		// Set after the delegating call, so send and step notifications both reach the same caller
		// object.
		this.touchResultCallback = callBack;
	}

	public PressToSpeakListen(VoiceRecorder recorder, TextView hintIndicator, View hintContainer,
			VoiceRecordCallBack callBack)
	{
		this.recordingHint = hintIndicator;
		this.recordingContainer = hintContainer;
		this.callBack = callBack;
		this.mRecorder = recorder;
		// Hint strings come from the application context, not from the touched view.
		this.mContext = DoveboxApp.appContext;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (!EasyUtils.isExitsSdcard())
			{
				CustomToast.showMessage("发送语音需要sdcard支持！");
				return false;
			}

			// Cleared on each press; the release branch only finishes the recording while this
			// stays false.
			mRecorder.bIsAutoStop = false;
			// The timestamp moves even on an ignored press, so a burst keeps being dropped: a
			// press at 1000 ms is accepted, 1200 ms is dropped, and 1450 ms is dropped too, being
			// only 250 ms after 1200.
			if (System.currentTimeMillis() - currentTimeMillis <= 300)
			{
				currentTimeMillis = System.currentTimeMillis();
				return false;
			}
			currentTimeMillis = System.currentTimeMillis();

			try
			{
				v.setPressed(true);
				if (VoicePlayClickListener02.isPlaying)
				{
					VoicePlayClickListener02.currentPlayListener.stopPlayVoice();
				}
				recordingContainer.setVisibility(View.VISIBLE);
				recordingHint.setText(mContext.getString(R.string.move_up_to_cancel));
				recordingHint.setBackgroundColor(Color.TRANSPARENT);
				mVoiceRecordLength = 0;
				// If anything from here throws, the press is undone: the button is unpressed, the
				// partial recording discarded and the hint box hidden.
				mRecorder.startRecording("");
				if (touchResultCallback != null)
				{
					touchResultCallback.startRecordCallBack();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				v.setPressed(false);
				mRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
				CustomToast.showMessage(R.string.recoding_fail);
			}
			break;
		case MotionEvent.ACTION_MOVE:
		{
			if (inCancelZone(v, event))
			{
				recordingHint.setText(mContext.getString(R.string.release_to_cancel));
				recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				if (touchResultCallback != null)
				{
					touchResultCallback.moveUpToCancel();
				}
			}
			else
			{
				recordingHint.setText(mContext.getString(R.string.move_up_to_cancel));
				recordingHint.setBackgroundColor(Color.TRANSPARENT);
				if (touchResultCallback != null)
				{
					touchResultCallback.moveUpToSend();
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			// The recorder's countdown is stopped and its finish step run at once, before
			// bIsAutoStop is read; if that flag is then true, the release does nothing more here.
			CountDownTimer cdt = mRecorder.getRecordCountDownTimer();
			if (cdt != null)
			{
				cdt.cancel();
				cdt.onFinish();
			}
			if (mRecorder.bIsAutoStop == false)
			{
				v.setPressed(false);
				recordingContainer.setVisibility(View.INVISIBLE);
				
				// Releasing in the same zone that shows the cancel hint discards the recording.
				if (inCancelZone(v, event))
				{
					mRecorder.discardRecording();
					if (touchResultCallback != null)
					{
						touchResultCallback.speakCanceledCallBack();
					}
				}
				else
				{
					try
					{
						if (mRecorder != null)
						{
							mVoiceRecordLength = mRecorder.stopRecoding();
						}
						
						// A positive length is sent, INVALID_FILE means no record permission, and
						// any other value (0 or another negative) counts as too short. Toasts are
						// posted through MainHandler, and exceptions are only printed, so a failed
						// stop sends nothing.
						if (mVoiceRecordLength > 0)
						{
							callBack.sendVoiceMsg(mRecorder.getVoiceFilePath(), mVoiceRecordLength);
						}
						else if (mVoiceRecordLength == INVALID_FILE)
						{
							if (touchResultCallback != null)
							{
								touchResultCallback.invalidSpeak("无录音权限");
							}
							MainHandler.getInstance().post(new Runnable()
							{
								@Override
								public void run()
								{
									CustomToast.showMessage("无录音权限");
								}
							});
						}
						else
						{
							if (touchResultCallback != null)
							{
								touchResultCallback.invalidSpeak("录音时间太短");
							}
							MainHandler.getInstance().post(new Runnable()
							{
								@Override
								public void run()
								{
									CustomToast.showMessage("录音时间太短");
								}
							});
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			break;
		// Any other action, such as a cancel, hides the box and discards the recording whatever
		// zone the finger was in, then reports the path with length 0.
		default:
			recordingContainer.setVisibility(View.INVISIBLE);
			mRecorder.discardRecording();
			// The callback gets the discarded file and can tell from the hint whether the finger
			// was still in the send zone when the press was taken away.
			if (touchResultCallback != null)
			{
				touchResultCallback.getVoiceFilePath(mRecorder.getVoiceFilePath(), 0);
			}
			break;
		}
		return true;
	}

	private boolean inCancelZone(View v, MotionEvent event)
	{
		// A finger is in the cancel zone when it is left of the view, right of it, or at least 100
		// px above its top. For example, with a view 200 wide, (50, -120) cancels, (50, -80)
		// sends, and (210, 30) cancels.
		return event.getX() <= 0 || event.getY() <= -CANCLE_DISTANCE || event.getX() >= v.getWidth();
	}
}

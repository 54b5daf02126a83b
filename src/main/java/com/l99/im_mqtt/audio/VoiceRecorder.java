/*
 * Records mono AMR_NB microphone audio to a file named from a message id, while a background loop
 * swaps the mic image to match the loudness. It runs in one of two modes, chosen by which
 * constructor was used. With a hint TextView, it schedules a near-finish task that shows a
 * countdown and a stop task that ends the recording and fakes a release on the button. Without
 * one, it restarts a 10 second CountDownTimer that reports seconds to a RecordTimeCallBack. Calls
 * go startRecording, then stopRecoding or discardRecording; both cancel the pending tasks or timer
 * and release the recorder, which isRecordFinished detects.
 */
package com.l99.im_mqtt.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.widget.CustomToast;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class VoiceRecorder {

    /**
     * Null before the first start and after any stop, discard or failed start; isRecordFinished
     * and both stop paths test this field.
     */
    MediaRecorder recorder;
    private File file;
    private long startTime;
    /**
     * Polled by the volume loop on another thread; set true only after prepare succeeds, and set
     * false by stop and discard.
     */
    boolean isRecording = false;
    final Context mContext;
    private String voiceFileName = null;
    /**
     * Drawable names indexed by volume level; needs at least 14 entries for the index math in
     * mChangeVolumnTask.
     */
    final String[] mVolumnImages;
    ImageView mMicImage;
    /**
     * Non-null only in button mode; startRecording and removeAllDelayTask pick their mode by
     * testing this field.
     */
    TextView mRecordingHint;
    TextView mRecordingCountDownText;
    View mButtonPressToSpeak;
    RecordTimeCallBack mRecordTimeCallBack;
    CountDownTimer mRecordCountDownTimer;
    // 这里的错误提示可以自己定义
    private static final int INVALID_FILE = -1011;
    /**
     * Set true by the stop task when it ends a recording itself; nothing in this class sets it
     * back to false.
     */
    public boolean bIsAutoStop = false;

    /**
     * @param imageView 录音音量变化的的图标
     * @param tvRecordingText 录音音量变化旁边的文本
     * @param tvCountDown 录音音量变化旁边的倒计时
     * @param mButton 有按钮的view
     */
    public VoiceRecorder(ImageView imageView, TextView tvRecordingText, TextView tvCountDown, View mButton) {
        // Button mode: leaves mRecordTimeCallBack null and is the only constructor that makes
        // mRecordingHint non-null.
        mContext = DoveboxApp.appContext;
        mVolumnImages = mContext.getResources().getStringArray(R.array.audio_record_image_filename);
        mMicImage = imageView;
        mRecordingHint = tvRecordingText;
        mRecordingCountDownText = tvCountDown;
        mButtonPressToSpeak = mButton;
    }

    /**
     * @param imageView 录音音量变化的的图标
     * @param callBack 每秒返回时间
     */
    public VoiceRecorder(ImageView imageView, RecordTimeCallBack callBack) {
        // Callback mode: hint, countdown text and button stay null, so the scheduled tasks that
        // touch them are never used.
        mRecordTimeCallBack = callBack;
        mContext = DoveboxApp.appContext;
        mMicImage = imageView;
        mVolumnImages = mContext.getResources().getStringArray(R.array.audio_record_image_filename);
    }
    
    public CountDownTimer getRecordCountDownTimer(){
    	return mRecordCountDownTimer;
    }

    /**
     * Returns the output file path. It returns null if startRecording fails. startTime is set even
     * when prepare throws.
     */
    public String startRecording(String msgUUID) {
        // Cleared first so that a failure anywhere below makes the method return null.
        file = null;
        try {

            // Releases any previous recorder so that initMediaRecorder, which only builds when the
            // field is null, makes a fresh one.
            clearRecorder();
            // Must run before the next call: output file, prepare and start need a recorder whose
            // source, format and encoder are already set.
            initMediaRecorder();
            initOutPutFileAndStartRecord(msgUUID);
            // Callback mode: a 10 s timer reports the remaining whole seconds once per second. It
            // is created once and restarted for every recording.
            if (mRecordingHint == null) {
                if (mRecordCountDownTimer == null) {
                    mRecordCountDownTimer = new CountDownTimer(10 * 1000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							if (mRecordTimeCallBack != null) {
								// Truncates, so 9500 ms left reports 9.
								mRecordTimeCallBack.showTime((int) (millisUntilFinished / 1000));
							}
						
						}


						@Override
						public void onFinish() {
							
						}
					};
                }
                // Cancel before start so that a still-running earlier countdown restarts from the
                // full 10 seconds rather than continuing.
                mRecordCountDownTimer.cancel();
                mRecordCountDownTimer.start();
            } else {
                // The delays are in TaskExecutor's units; the near-finish task, at 50, must run
                // before the stop task, at 60.
                TaskExecutor.getInstance().schedule(mRecordNearFinishTask, 50);
                TaskExecutor.getInstance().schedule(mRecordStopTask, 60);
            }

            // Starts the volume loop off the caller's thread; it ends on its own once isRecording
            // turns false.
            TaskExecutor.getInstance().execute(mChangeVolumnTask);

        } catch (IOException e) {
            Log.e("voice", "prepare() failed" + e);
            // Releases the recorder that failed to prepare so the next start builds a new one.
            clearRecorder();
            file = null;
        }

        startTime = new Date().getTime();
        return (file == null ? null : file.getAbsolutePath());
    }

    private void clearRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * getVoiceFilePath reads voiceFileName, so the name is set first; isRecording turns true
     * between prepare and start, so the volume loop only runs after prepare has succeeded.
     */
    private void initOutPutFileAndStartRecord(String msgUUID) throws IOException {
        voiceFileName = getVoiceFileName(msgUUID);
        String path = getVoiceFilePath();
        file = new File(path);

        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        isRecording = true;

        recorder.start();
    }

    /**
     * MediaRecorder needs this order: source, then output format, then encoder and its settings,
     * all before setOutputFile and prepare.
     */
    private void initMediaRecorder() {
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1); // MONO
            recorder.setAudioSamplingRate(8000); // 8000Hz
            recorder.setAudioEncodingBitRate(64);
        }
    }

    /**
     * Polls the recorder about five times a second; any exception, such as a call on a recorder
     * released by stop, ends the loop.
     */
    private final Runnable mChangeVolumnTask = new Runnable() {

        @Override
        public void run() {
            try {
                while (isRecording) {
                    int volumn = recorder.getMaxAmplitude();
                    // map the amplitude onto one of 14 volume images
                    int levels = 14;
                    // getMaxAmplitude tops out at 32767, so dividing by 32768 keeps the index
                    // between 0 and 13; for example, 16384 gives 14 * 16384 / 32768 = 7.
                    int volumnItem = levels * volumn / (32767 + 1);
                    changeVolumnImage(mVolumnImages[volumnItem]);
                    SystemClock.sleep(200);
                }
            } catch (Exception e) {
                Log.e("voice", e.toString());
            }
        }

    };
    /**
     * Posts to the main thread because the loop calls this from a background thread and views must
     * be changed on the UI thread.
     */
    final void changeVolumnImage(final String mImageName) {
        MainHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                int resID = ChannelUtil.getDrawableId(mImageName);
                mMicImage.setImageResource(resID);
            }
        });
    }

    /**
     * Ends a recording without keeping it: cancels pending tasks or the timer, releases the
     * recorder and deletes the file; with no recorder, only the cancelling happens.
     */
    public void discardRecording() {
        removeAllDelayTask();
        if (recorder != null) {
            try {
                // stop throws RuntimeException when no valid audio was captured, such as on a very
                // short press; it is ignored because the file is deleted anyway.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            clearRecorder();

            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
            isRecording = false;
        }
    }

    /**
     * Button mode removes both scheduled tasks; callback mode cancels its countdown timer instead.
     */
    private void removeAllDelayTask() {
        if (mRecordingHint != null) {
            TaskExecutor.getInstance().removeScheduledTask(mRecordNearFinishTask);
            TaskExecutor.getInstance().removeScheduledTask(mRecordStopTask);
        } else if (mRecordCountDownTimer != null) {
            mRecordCountDownTimer.cancel();
        }
    }

    /**
     * Returns whole seconds recorded (truncated, so 2999 ms gives 2), INVALID_FILE (-1011) for a
     * missing or empty file, or 0 when nothing is recording or the stop fails (no data yet).
     */
    public int stopRecoding() {
        removeAllDelayTask();
        if (recorder != null) {
            // Cleared before stop so the volume loop exits rather than polling a stopped recorder.
            isRecording = false;

            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Releases here as well, since the return skips the normal release below.
                clearRecorder();
                return 0;
            }
            recorder.release();
            recorder = null;

            if (file == null || !file.exists() || !file.isFile()) {
                return INVALID_FILE;
            }
            // An empty file is deleted so no zero-length file is left in the voice folder.
            if (file.length() == 0) {
                file.delete();
                return INVALID_FILE;
            }

            // Measured from startTime, which is set at the end of startRecording, so setup before
            // that point is not counted.
            int seconds = (int) (new Date().getTime() - startTime) / 1000;
            Log.d("voice", "voice recording finished. seconds:" + seconds + " file length:" + file.length());
            return seconds;
        } else {
            return 0;
        }

    }

    /**
     * Button mode only: if the recording is still live when time runs out, it stops it and
     * dispatches a synthetic ACTION_UP at a point just inside the button, so the button's own
     * release handling runs as if the finger lifted.
     */
    private final Runnable mRecordStopTask = new Runnable() {

        @Override
        public void run() {
            // Skips everything if the recording was already stopped or discarded.
            if (!isRecordFinished()) {
                stopRecoding();
                mButtonPressToSpeak.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, mButtonPressToSpeak.getLeft() + 5,
                        mButtonPressToSpeak.getTop() + 5, 0));
                CustomToast.showMessage("录音已自动发送");
                bIsAutoStop = true;
            }
        }
    };

    public boolean isRecordFinished() {
        return recorder == null;
    }

    /**
     * Button mode only: hides the mic image, swaps the hint text and starts a 10 second countdown
     * in mRecordingCountDownText, restoring the image when it finishes.
     */
    private final Runnable mRecordNearFinishTask = new Runnable() {

        @Override
        public void run() {
            mMicImage.setVisibility(View.INVISIBLE);
            mRecordingHint.setText(mContext.getString(R.string.audio_record_end));
            if (mRecordCountDownTimer == null) {
                mRecordCountDownTimer = new CountDownTimer(10 * 1000, 1000) {

                    @Override
                    public void onTick(final long millisUntilFinished) {
                        // Posted to the main handler so the text view is updated on the UI thread.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mRecordingCountDownText.isShown()) {
                                    mRecordingCountDownText.setVisibility(View.VISIBLE);
                                }
                                // Whole seconds left, truncated; for example, 4200 ms shows 4.
                                mRecordingCountDownText.setText(millisUntilFinished / 1000 + "");
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        mRecordingCountDownText.setVisibility(View.GONE);
                        mMicImage.setVisibility(View.VISIBLE);
                    }
                };
            }
            mRecordCountDownTimer.start();
        }

    };

    /**
     * Joins the message id, the current time and an .amr extension that matches the AMR_NB output
     * format.
     */
    public String getVoiceFileName(String msgUUID) {
        return msgUUID + ChannelUtil.getCurrentTime().toString() + ".amr";
    }

    /**
     * Uses voiceFileName from the latest start rather than building a fresh name.
     */
    public String getVoiceFilePath() {
        return PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;
    }

    /**
     * Receives the remaining whole seconds from the callback-mode timer on each tick.
     */
    public interface RecordTimeCallBack {
    	void showTime(int time);
    }
}

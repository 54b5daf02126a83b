/*
 * Records microphone audio into an MPEG-4 file with AAC audio under the app's audio save
 * directory. The constructor builds the full output path and creates the MediaRecorder. start
 * checks that external storage is mounted and has room, makes sure the parent directory exists,
 * then configures and starts recording. stop finishes the recording, deletes the file if stopping
 * fails, and in every case releases the recorder and sets it to null. After that, getVoice returns
 * -1.
 */
package com.l99.ui.chat.beans;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.support.SystemSupport;
import com.l99.utils.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
	private String path;
	private MediaRecorder recorder;

	public AudioRecorder(String path) {
		recorder = new MediaRecorder();
		this.path = sanitizePath(path);
	}

	/**
	 * A name without a dot gets ".m4a" appended, so "voice1" becomes "voice1.m4a". The result is
	 * joined straight onto the app's audio save path, with no separator added.
	 */
	private String sanitizePath(String path) {
		if (!path.contains(".")) {
			path += ".m4a";
		}
		return DoveboxApp.getInstance().getSaveAudioPath() + path;
	}

	public void start() throws IOException {

		Context context = DoveboxApp.getInstance();
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			throw new IOException(context.getString(R.string.sd_no_have));
		}
		// Recording is refused when SystemSupport.readSDCard() reports less than 1024.
		if (SystemSupport.readSDCard() < 1024) {
			throw new IOException(context.getString(R.string.room_lack));
		}
		Log.i("l99", "SD card mounted");

		// make sure the directory we plan to store the recording in exists
		File directory = new File(path).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			throw new IOException("Path to file could not be created");
		}

		// Failures in prepare or start are printed and rethrown as an IOException.
		try {
			// MediaRecorder needs the source, format, encoder and output file set in this order
			// before prepare and start. Changing the order makes these calls throw
			// IllegalStateException.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			Log.i("l99", path);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			IOException failure = new IOException("Recording could not be started");
			// The original failure is kept as the cause, so callers only have to catch
			// IOException.
			failure.initCause(e);
			throw failure;
		}

	}

	public String getPath() {
		return path;
	}

	public void stop() {
		if (recorder != null) {
			try {
				// MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
				// for example when stop follows start too quickly. That file cannot be played, so
				// it is deleted after a short pause.
				recorder.stop();
			} catch (Exception e) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex) {
				}

				// the recording could not be finished, drop the broken file
				File toDelete = new File(path);
				if (toDelete.exists()) {
					toDelete.delete();
				}
			} finally {
				// This runs whether or not stop succeeded. Setting recorder to null makes a later
				// stop do nothing and makes getVoice return -1.
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		}
	}

	public int getVoice() {
		int amplitude = -1;

		if (recorder != null) {
			try {
				// getMaxAmplitude gives the peak amplitude since the previous call. The value
				// stays -1 when there is no recorder or the call throws.
				amplitude = recorder.getMaxAmplitude();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return amplitude;
	}
}

/*
 * Records microphone audio to AMR files in one directory through a single shared instance.
 * startRecording makes a new time-named file and a new MediaRecorder, then tells the start
 * listener once capture has begun. getVolumeLevel scales live amplitude while recording. release
 * stops the recorder and keeps the file path, while cancel also deletes the file.
 */
package com.l99.ui.radio;

import android.media.MediaRecorder;

import com.l99.bedutils.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音管理类
 */
public class AudioRecorder {
	private MediaRecorder mediaRecorder;
	private static AudioRecorder instance;
	private String directory;
	private String outputPath;// 输出路径
	public RecordStartListener listener;// 录制启动事件
	private boolean recording;
	
	private AudioRecorder(String directory) {
		this.directory = directory;
	}
	/**
	 * Only the first call's directory is kept; every later call returns the same instance whatever
	 * directory it passes.
	 */
	public static  AudioRecorder getInstance(String directory) {
		if (instance == null) {
			synchronized (AudioRecorder.class) {
				if (instance == null) {
					instance = new AudioRecorder(directory);
				}
			}
		}
		return instance;
	}
	public void setListener(RecordStartListener listener) {
		this.listener = listener;
	}
	public void startRecording() {
		try {
			// Cleared first so getVolumeLevel returns 0 unless this attempt really starts.
			recording = false;
			File dir = new File(directory);
			if(!dir.exists())
				dir.mkdirs();
			String filename = generateFileName();
			File amr = new File(dir, filename);
			// Stored before recording starts, so cancel can delete the file even after a failed
			// start.
			outputPath = amr.getAbsolutePath();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setOutputFile(amr.getAbsolutePath());
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.prepare();
			mediaRecorder.start();
			recording = true;
			// Fires only after start succeeds.
			if(listener != null)
				listener.onRecordStarted();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// mediaRecorder was assigned before any failing call, so it is not null here.
			mediaRecorder.release();
			mediaRecorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}
	private String generateFileName() {
		String filename = AppUtils.getCurrentTime().toString()+".amr";
		return filename;
	}
	public int getVolumeLevel(int maxLevel) {
		if (recording) {
			try {
				// Maps amplitude 0..32767 onto 0..maxLevel; with maxLevel 14 and amplitude 16384
				// the result is 14*16384/32768 = 7. A failing read falls through to 0.
				return maxLevel * mediaRecorder.getMaxAmplitude() / 32768;
			} catch (Exception e) {
			}
		}
		return 0;
	}
	/**
	 * Leaves outputPath set, so the finished file's path can still be read after stopping.
	 */
	public void release() {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}
	public void cancel() {
		release();
		// Deletes the file and clears the path, so a second cancel does nothing.
		if(outputPath != null) {
			File file = new File(outputPath);
			file.delete();
			outputPath = null;
		}
	}
	public String getOutputPath() {
		return outputPath;
	}
}

/*
 * Records a video from the camera into a time-named .mp4 under the app's video folder and returns
 * its path and measured length. The camera opens and starts previewing as soon as the surface
 * exists. The single button switches between startRecording and stopRecording according to the
 * shared recording flag. startRecording hands the unlocked camera to a MediaRecorder.
 * stopRecording, surfaceDestroyed and onPause each release the recorder through releaseRecorder,
 * and the first two also release the camera through releaseCamera.
 */
package com.l99.im_mqtt.widgetui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.l99.im_mqtt.utils.PathUtil;
import com.l99.widget.ToastUtil;

import java.io.File;

/**
 * 录制视频：预览相机画面，按录制开始，再按停止。停止后返回 RESULT_OK，
 * 带着视频文件路径 path 和时长 dur（毫秒）；出错或中途退出时不带结果关闭。
 */
public class RecorderVideoActivity extends Activity implements SurfaceHolder.Callback {
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Button recordButton;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private String localPath;
	/**
	 * elapsedRealtime when recording began; dur is the difference at stop, e.g. start 10000 and
	 * stop 13500 gives 3500 ms.
	 */
	private long startTime;
	/**
	 * True only between a successful start and the next stop, surface loss or pause; the button
	 * click reads it to pick start or stop.
	 */
	private boolean recording = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		FrameLayout root = new FrameLayout(this);
		surfaceView = new SurfaceView(this);
		root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		recordButton = new Button(this);
		recordButton.setText("录制");
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recording) {
					stopRecording();
				} else {
					startRecording();
				}
			}
		});
		root.addView(recordButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	private boolean openCamera() {
		// An already open camera is reused as is, so a second call keeps the running preview.
		if (camera != null) {
			return true;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				return false;
			}
			// Preview turned 90 degrees; the recording gets the same 90 as its orientation hint,
			// so both match.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
			return false;
		}
	}

	private void startRecording() {
		if (!openCamera()) {
			ToastUtil.showToast("无法打开相机");
			return;
		}
		try {
			// The camera has to be unlocked before MediaRecorder.setCamera can use it.
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			// MediaRecorder needs sources, then output format, then encoders and sizes, then the
			// output file, then prepare and start; reordering these calls makes them throw.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setVideoSize(640, 480);
			mediaRecorder.setVideoEncodingBitRate(384 * 1024);
			mediaRecorder.setOrientationHint(90);
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			// Named by the current time in milliseconds plus .mp4, so each start writes a new
			// file.
			localPath = new File(PathUtil.getInstance().getVideoPath(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
			mediaRecorder.setOutputFile(localPath);
			mediaRecorder.prepare();
			mediaRecorder.start();
			startTime = SystemClock.elapsedRealtime();
			recording = true;
			recordButton.setText("停止");
		} catch (Exception e) {
			e.printStackTrace();
			// A failed start leaves recording false, so the next click tries to start again.
			releaseRecorder();
			ToastUtil.showToast("录制失败");
		}
	}

	private void stopRecording() {
		long duration = SystemClock.elapsedRealtime() - startTime;
		boolean ok = true;
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			// 录制时间太短时没有数据
			ok = false;
		}
		recording = false;
		// The recorder is released before the camera it was recording from.
		releaseRecorder();
		releaseCamera();
		if (ok && localPath != null && new File(localPath).exists()) {
			setResult(RESULT_OK, new Intent().putExtra("path", localPath).putExtra("dur", (int) duration));
			finish();
		} else {
			// On a failed or too short take the screen stays open, and the next start opens the
			// camera again because releaseCamera left it null.
			recordButton.setText("录制");
			ToastUtil.showToast("录制时间太短");
		}
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops a take still running when the surface goes; the file stays on disk, no result is
		// set, and a throwing stop is only logged.
		if (recording) {
			recording = false;
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		releaseRecorder();
		releaseCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 中途离开时丢弃正在录制的视频
		if (recording) {
			// Cleared before anything else so surfaceDestroyed, which stops the recorder only
			// while this flag is set, does not touch the recorder released below.
			recording = false;
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			releaseRecorder();
			if (localPath != null) {
				new File(localPath).delete();
			}
			recordButton.setText("录制");
		}
	}
}

/*
 * Hosts the live-streaming recorder screen: it inflates the recorder layout, wires its buttons,
 * and drives a CameraStreamingManager that captures camera and microphone and pushes the stream.
 * Callers must call setRecorderOptions to build the profile and the camera and microphone
 * settings, then startPreview to create and prepare the manager, and then forward onResume,
 * onPause and onDestroy. Most other members dereference streamingManager, so they need
 * startPreview to have run. User actions and library state callbacks are funneled into a
 * main-looper Handler as numbered messages, and delays plus hasMessages checks collapse repeated
 * requests. State callbacks flip the shared streaming and previewing flags that gate taps, zoom
 * and stop requests, while EventBus network events re-queue the start message.
 */
package com.l99.live.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.bedutils.notify.ChatNotifier;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.live.push.render.CameraRenderer;
import com.l99.live.push.ui.RotateLayout;
import com.l99.smallfeature.MobileConnectedEvent;
import com.l99.smallfeature.WifiConnectedEvent;
import com.l99.widget.ToastUtil;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.MicrophoneStreamingSetting;
import com.pili.pldroid.streaming.StreamStatusCallback;
import com.pili.pldroid.streaming.StreamingPreviewCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.SurfaceTextureCallback;
import com.pili.pldroid.streaming.WatermarkSetting;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import org.json.JSONObject;

/**
 * 包含整个视频录制的视图, 布局位于layout/ 下面的 view_liveshow_recorder.xml
 */
public class CSLiveShowRecorderView extends FrameLayout implements View.OnClickListener, CameraPreviewListener, CameraStreamingManager.StreamingSessionListener, CameraStreamingManager.StreamingStateListener, StreamStatusCallback, StreamingPreviewCallback, SurfaceTextureCallback {
    private final String logTag = "LiveShowRecorder";

    /**
     * Built by setRecorderOptions and consumed by the prepare call in startPreview; stays null
     * until setRecorderOptions runs.
     */
    protected CameraStreamingSetting cameraSetting;
    protected MicrophoneStreamingSetting microphoneSetting;
    protected StreamingProfile streamingProfile;
    /**
     * Created only in startPreview; handler messages, button actions, the seek bar and the
     * lifecycle methods all call it, so they depend on startPreview having run first.
     */
    protected CameraStreamingManager streamingManager;

    protected Button toggleRecordingButton;
    Button torchButton;
    private Button captureButton;
    private TextView fbButton;
    /**
     * Set true when the library reports state 3 and false on state 4 or in onPause; the toggle
     * button and message 1 read it to choose between starting and stopping.
     */
    protected boolean streaming = false;
    boolean torchOn = false;
    boolean muted = false;

    /**
     * setRecorderOptions sets this true to match the beauty filter it configures, so the first
     * message 4 turns the filter off.
     */
    boolean beautyEnabled = false;
    private RotateLayout focusIndicatorLayout;
    TextView streamStatusView;

    private CameraPreviewFrameView cameraPreviewView;
    private TextView muteButton;

    AspectFrameLayout cameraPreviewLayout;

    /**
     * Last zoom value computed by onZoomChanged and applied later by message 2. maxZoom stays 0
     * until state 1 reads it from the manager, so any zoom before then yields 0.
     */
    int zoomScale = 0;
    private int maxZoom = 0;
    private CameraRenderer renderer = new CameraRenderer();
    /**
     * Both runnables receive this view and are reused: callers remove a pending copy before
     * posting again, so a burst of requests collapses into a single run.
     */
    private final FrameCaptureTask captureRunnable = new FrameCaptureTask(this);
    private CameraSwitchTask statusRunnable = new CameraSwitchTask(this);
    /**
     * Gains one line for each IO error or disconnect state, starting from a single newline.
     */
    protected String statusLog = "\n";


    /**
     * Holds the enum ordinal of the front camera, matching the front facing chosen in
     * setRecorderOptions.
     */
    int cameraFacingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal();
    /**
     * True from state 1 until onPause; focus taps and zoom gestures are ignored while it is false.
     */
    protected boolean previewing = false;
    /**
     * Main-looper handler that serializes control actions by message code: 0 starts streaming, 1
     * stops, 2 applies zoom, 3 toggles mute, 4 toggles the beauty filter, 5 shows a confirm dialog
     * that can close the activity.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // startStreaming is handed to TaskExecutor instead of running on the main
                    // looper that delivers this message.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            streamingManager.startStreaming();
                        }
                    });
                    break;
                case 1:
                    // A stop request is dropped unless state 3 has marked the stream active.
                    if (streaming) {
                        streamingManager.stopStreaming();
                    }
                    break;
                case 2:
                    streamingManager.setZoomValue(zoomScale);
                    break;

                case 3:
                    // The flag is flipped first so both the manager call and the relabel see the
                    // new value.
                    muted = !muted;
                    streamingManager.mute(muted);
                    updateMuteButton();
                    break;

                case 4:
                    beautyEnabled = !beautyEnabled;
                    streamingManager.setVideoFilterType(beautyEnabled ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY
                            : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
                    updateFbButton();
                    break;
                case 5:
                    // Skipped when the host activity is already finishing, so no dialog is
                    // attached to a closing activity; confirming calls finishActivity.
                    if (!activity.isFinishing()) {
                        DialogUtil.showConfirmDialog(activity, null, "\u5f53\u524d\u7f51\u7edc\u72b6\u6001\u8f83\u5dee,\u786e\u5b9a\u8981\u9000\u51fa\u76f4\u64ad\u5417?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishActivity();
                            }
                        });
                    }
                    break;
                default:
                    Log.e(logTag, "Invalid message");
                    break;
            }
        }
    };
    /**
     * While true, network events may re-queue message 0; state 3 clears it and state 4 sets it
     * again.
     */
    private boolean timeoutEnabled = true;
    /**
     * Host activity stored by startPreview, used for the message 5 dialog and by finishActivity.
     */
    Activity activity;
    ImageView finishBackground;

    /**
     * Unlike the two-argument constructor, this one neither inflates the layout nor registers with
     * EventBus, so every view field stays null.
     */
    public CSLiveShowRecorderView(Context context) {
        super(context);
    }

    public CSLiveShowRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers for EventBus network events before building the views; onDestroy performs the
     * matching unregister.
     */
    public CSLiveShowRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates with this view as the attached root, so the lookups below find children of this
        // FrameLayout. The preview surface is looked up inside the aspect layout.
        LayoutInflater.from(context).inflate(R.layout.view_liveshow_recorder, this, true);
        finishBackground = (ImageView) findViewById(R.id.bg_finish);
        cameraPreviewLayout = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        cameraPreviewView = (CameraPreviewFrameView) cameraPreviewLayout.findViewById(R.id.cameraPreview_surfaceView);
        toggleRecordingButton = (Button) findViewById(R.id.toggleRecording_button);
        torchButton = (Button) findViewById(R.id.torch_btn);
        captureButton = (Button) findViewById(R.id.capture_btn);
        streamStatusView = (TextView) findViewById(R.id.stream_status);
        fbButton = (TextView) findViewById(R.id.fb_btn);
        fbButton.setOnClickListener(this);
        muteButton = (TextView) findViewById(R.id.mute_btn);
        muteButton.setOnClickListener(this);
        toggleRecordingButton.setOnClickListener(this);
        torchButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        SeekBar beautyLevelSeek = (SeekBar) findViewById(R.id.beautyLevel_seekBar);
        beautyLevelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps seek progress of 0 to 100 onto 0.0 to 1.0 for all three beauty fields; for
                // example, progress 60 gives 0.6 for each, the same as the initial setting. Needs
                // setRecorderOptions and startPreview to have run.
                CameraStreamingSetting.FaceBeautySetting fbSetting = cameraSetting.getFaceBeautySetting();
                fbSetting.beautyLevel = progress / 100.0f;
                fbSetting.whiten = progress / 100.0f;
                fbSetting.redden = progress / 100.0f;
                streamingManager.updateFaceBeautySetting(fbSetting);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        initUi();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggleRecording_button:
                // One button serves both actions, chosen by the streaming flag; either way the
                // action is a delayed handler message, not a direct call.
                if (streaming) {
                    stopStreamingDelayed();
                } else {
                    startStreamingDelayed();
                }
                break;
            case R.id.torch_btn:
                // Torch switching runs on a new thread. The synchronized block on this view keeps
                // two quick taps from interleaving the flag flip with the light call.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CSLiveShowRecorderView.this) {
                            if (!torchOn) {
                                torchOn = true;
                                streamingManager.turnLightOn();
                            } else {
                                torchOn = false;
                                streamingManager.turnLightOff();
                            }
                            // The label change is posted to the main thread inside
                            // setTorchEnabled, because this code runs on the worker thread.
                            setTorchEnabled(torchOn);
                        }
                    }
                }).start();
                break;
            case R.id.capture_btn:
                // Removing first means repeated taps within 100 ms run the capture task only once.
                handler.removeCallbacks(captureRunnable);
                handler.postDelayed(captureRunnable, 100);
                break;
            case R.id.mute_btn:
                // Only one pending toggle is allowed, so taps that arrive before the handler runs
                // cannot flip mute twice.
                if (!handler.hasMessages(3)) {
                    handler.sendEmptyMessage(3);
                }
                break;
            case R.id.fb_btn:
                // Same single-pending guard as mute, applied to the beauty filter toggle.
                if (!handler.hasMessages(4)) {
                    handler.sendEmptyMessage(4);
                }
                break;
        }
    }

    private void initUi() {
        // Labels come from the current flags; at construction beautyEnabled and muted are both
        // still false.
        captureButton.setText("Capture");
        updateFbButton();
        updateMuteButton();
    }

    protected void initFocusIndicator() {
        // The indicator is looked up and registered with the manager once. Later calls from
        // onSingleTap hit the null check and do nothing.
        if (focusIndicatorLayout == null) {
            focusIndicatorLayout = (RotateLayout) findViewById(R.id.focus_indicator_rotate_layout);
            streamingManager.setFocusAreaIndicator(focusIndicatorLayout, focusIndicatorLayout.findViewById(R.id.focus_indicator));
        }
    }

    final void updateFbButton() {
        if (fbButton != null) {
            fbButton.setText(beautyEnabled ? "FB Off" : "FB On");
        }
    }

    final void updateMuteButton() {
        if (muteButton != null) {
            muteButton.setText(muted ? "Unmute" : "Mute");
        }
    }

    /**
     * Posts to the main thread so the torch worker thread can call it. When the torch is on, the
     * label shows the flash_light_off string, offering the opposite action.
     */
    final void setTorchEnabled(final boolean torchEnabled) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String str = torchEnabled ? ChatNotifier.getStringById(R.string.flash_light_off) : ChatNotifier.getStringById(R.string.flash_light_on);
                torchButton.setText(str);
            }
        });
    }

    private void showErrorToast(final String message) {
        // Posting through the main handler lets callers on any thread show the toast.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(message);
            }
        });
    }

    private void restartCaptureDelayed() {
        // Same coalescing as the capture button, but with a 200 ms delay.
        handler.removeCallbacks(captureRunnable);
        handler.postDelayed(captureRunnable, 200);
    }

    private DnsManager getMyDnsManager() {
        // Builds the DNS manager handed to the streaming profile from three resolvers, in array
        // order: the HTTP-based DnspodFree resolver, the system resolver, then one bound to a
        // fixed IP literal. If creating the last one throws, its slot is left null.
        IResolver dnspodResolver = new DnspodFree();
        IResolver systemResolver = AndroidDnsServer.defaultResolver();
        IResolver publicResolver = null;
        try {
            publicResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{dnspodResolver, systemResolver, publicResolver});
    }

    protected void startStreamingDelayed() {
        // Replaces any queued start with one due in 50 ms, so calls from state 1 and from the
        // toggle button collapse into a single startStreaming.
        handler.removeMessages(0);
        handler.sendMessageDelayed(handler.obtainMessage(0), 50);
    }

    protected void stopStreamingDelayed() {
        // Same replace-and-delay pattern for stopping; message 1 still checks the streaming flag
        // when it runs.
        handler.removeMessages(1);
        handler.sendMessageDelayed(handler.obtainMessage(1), 50);
    }

    @Override
    public boolean onSingleTap(MotionEvent event) {
        Log.i(logTag, "onSingleTapUp X:" + event.getX() + ",Y:" + event.getY());
        // Taps are handled only while the preview is live; otherwise false leaves the event
        // unconsumed.
        if (previewing) {
            initFocusIndicator();
            streamingManager.doSingleTapUp((int) event.getX(), (int) event.getY());
            return true;
        }
        return false;
    }

    @Override
    public boolean onZoomChanged(float factor) {
        if (previewing && streamingManager.isZoomSupported()) {
            // Scales the gesture factor to the camera range and clamps it. With maxZoom 60, a
            // factor of 0.5 gives 30, 1.3 gives 78 clamped to 60, and a negative factor clamps to
            // 0.
            zoomScale = (int) (maxZoom * factor);
            //对zoomScale进行限制
            zoomScale = Math.min(zoomScale, maxZoom);
            zoomScale = Math.max(0, zoomScale);
            Log.d(logTag, "zoom ongoing, scale: " + zoomScale + ",factor:" + factor + ",maxZoom:" + maxZoom);
            // At most one apply-zoom message is queued, delivered 33 ms later with whatever
            // zoomScale holds by then. If one is already pending, the new value is stored but
            // false is returned.
            if (!handler.hasMessages(2)) {
                handler.sendMessageDelayed(handler.obtainMessage(2), 33);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int code) {
        // After an audio recording failure, the manager is switched to the software video encoding
        // type and streaming restarts; returning true reports the failure as handled.
        streamingManager.updateEncodingType(CameraStreamingManager.EncodingType.SW_VIDEO_CODEC);
        streamingManager.startStreaming();
        return true;
    }


    @Override
    public boolean onRestartStreamingHandled(int code) {
        Log.i(logTag, "onRestartStreamingHandled");
        // The result reflects whether startStreaming accepted the restart.
        return streamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Returns null rather than choosing one of the offered sizes.
        return null;
    }

    @Override
    public void onStateChanged(int state, Object extra) {
        switch (state) {
            case 1:
                // 预览就绪后开始推流
                previewing = true;
                // maxZoom is read only here, once the preview is ready, and the stream start
                // follows without user action.
                maxZoom = streamingManager.getMaxZoom();
                startStreamingDelayed();
                break;
            case 3:
                // 取消等待中的推流消息和网络提示
                handler.removeMessages(0);
                handler.removeMessages(5);
                // Also stops network events from re-queuing a start and marks the stream active.
                timeoutEnabled = false;
                streaming = true;
                break;
            case 4:
                // 30秒后提示网络状态较差
                handler.sendEmptyMessageDelayed(5, 30000);
                // Re-enables network-driven restarts and marks the stream inactive.
                timeoutEnabled = true;
                streaming = false;
                break;
            case 5:
                // Disconnects and IO errors are only appended to statusLog; nothing here retries.
                statusLog += "IOERROR\n";
                break;
            case 7:
                Log.i(logTag, "camera switched");
                break;
            case 14:
                statusLog += "DISCONNECTED\n";
                break;
            case 19:
                showErrorToast("\u76f4\u64ad\u9519\u8bef");
                break;
            default:
                break;
        }
    }

    final void finishActivity() {
        // Does nothing if startPreview has never set the activity.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onStateHandled(int state, Object extra) {
        // Every state falls through to default, so no state is reported as handled.
        switch (state) {
            default:
                return false;
        }
    }

    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus status) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The bitrate is divided by 1024 for display, so 819200 shows as 800 kbps; the
                // text view is updated on the main thread through MainHandler.
                streamStatusView.setText("bitrate:" + status.totalAVBitrate / 1024 + " kbps" + "\naudio:" + status.audioFps + " fps" + "\nvideo:" + status.videoFps + " fps");
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height) {
        return true;
    }

    @Override
    public void onSurfaceCreated() {
        Log.i(logTag, "onSurfaceCreated");
        // The renderer is initialized on surface creation, resized on change and released on
        // destroy; onDrawFrame returns its drawFrame result for each texture.
        renderer.init(DoveboxApp.getContext());
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.i(logTag, "onSurfaceChanged width:" + width + ",height:" + height);
        renderer.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceDestroyed() {
        Log.i(logTag, "onSurfaceDestroyed");
        renderer.release();
    }

    @Override
    public int onDrawFrame(int texId, int width, int height, float[] modelViewMatrix) {
        return renderer.drawFrame(texId, width, height);
    }

    public void onResume() {
        Log.i(logTag, "tid:" + Thread.currentThread().getId());
        try {
            // Any exception from resuming is shown as a toast instead of being propagated.
            streamingManager.resume();
        } catch (Exception e) {
            showErrorToast("Device open error!");
        }
    }

    public void onPause() {
        // Clears both flags and drops every queued message and runnable before pausing, so no
        // pending start, zoom, capture or exit prompt runs against the paused manager.
        previewing = false;
        streaming = false;
        handler.removeCallbacksAndMessages(null);
        streamingManager.pause();
    }

    public void onDestroy() {
        // Undoes the registration made in the two-argument constructor before the manager is
        // destroyed.
        EventBus.getDefault().unregister(this);
        streamingManager.destroy();
    }

    public void scheduleStatusRetry() {
        // Replaces any pending copy with one due in 100 ms.
        handler.removeCallbacks(statusRunnable);
        handler.postDelayed(statusRunnable, 100);
    }

    public void restartStreaming() {
        // Queues the stop for 50 ms and the capture task for 200 ms, so the stop message is
        // delivered first.
        stopStreamingDelayed();
        restartCaptureDelayed();
    }

    /**
     * 创建并初始化推流管理器
     *
     * @param activity 宿主activity, 用于关闭页面和弹出对话框
     * @param realMode 为true时使用硬件编码和REAL显示模式, 否则使用软件编码和FULL显示模式
     */
    public void startPreview(Activity activity, boolean realMode) {
        // Must follow setRecorderOptions, whose settings and profile are passed to prepare below.
        this.activity = activity;
        this.cameraPreviewView.setListener(this);
        // The watermark is centered at relative position 0.5, 0.5; real mode makes it visible with
        // alpha 100, and the other mode uses alpha 0.
        WatermarkSetting watermarkSetting = new WatermarkSetting(DoveboxApp.getContext());
        watermarkSetting.setResourceId(R.drawable.qiniu_logo)
                .setSize(WatermarkSetting.WATERMARK_SIZE.MEDIUM)
                .setCustomPosition(0.5f, 0.5f);
        if (realMode) {
            cameraPreviewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
            watermarkSetting.setAlpha(100);
            streamingManager = new CameraStreamingManager(DoveboxApp.getContext(), cameraPreviewLayout, cameraPreviewView, CameraStreamingManager.EncodingType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
        } else {
            cameraPreviewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
            watermarkSetting.setAlpha(0);
            streamingManager = new CameraStreamingManager(DoveboxApp.getContext(), cameraPreviewLayout, cameraPreviewView, CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        }

        streamingManager.prepare(cameraSetting, microphoneSetting, watermarkSetting, streamingProfile);
        // Listeners are set after prepare; the state 1 callback then triggers the automatic stream
        // start.
        streamingManager.setStreamingStateListener(this);
        streamingManager.setSurfaceTextureCallback(this);
        streamingManager.setStreamingSessionListener(this);
        streamingManager.setStreamStatusCallback(this);
        // Registers the focus indicator early, so later taps only reuse it.
        initFocusIndicator();
    }

    public void setRecorderOptions(JSONObject publishOptions) {
        // Builds the stream from the publish JSON and sets fixed quality, encoding-size, status
        // and sending-buffer values, plus the DNS manager built above.
        streamingProfile = new StreamingProfile();
        StreamingProfile.Stream stream = new StreamingProfile.Stream(publishOptions);
        streamingProfile.setStream(stream);
        streamingProfile.setVideoQuality(11)
                .setAudioQuality(21)
                .setEncodingSizeLevel(1)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setDnsManager(getMyDnsManager())
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));


        cameraSetting = new CameraStreamingSetting();
        // Front camera with built-in face beauty at 0.6 for all three fields and the beauty filter
        // enabled, matching the seek bar scale where 60 equals 0.6.
        cameraSetting.setCameraId(0)
                .setContinuousFocusModeEnabled(true)
                .setRecordingHint(false)
                .setCameraFacingId(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)
                .setBuiltInFaceBeautyEnabled(true)
                .setFrontCameraMirror(true)
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.6f, 0.6f, 0.6f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        beautyEnabled = true;
        microphoneSetting = new MicrophoneStreamingSetting();
        // Bluetooth SCO is disabled, so the microphone setting does not request Bluetooth audio
        // input.
        microphoneSetting.setBluetoothSCOEnabled(false);
    }

    /**
     * 网络连接变化时, 重新发送开始推流的消息
     */
    public void onEventMainThread(MobileConnectedEvent wifi) {
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        // Acts only while timeoutEnabled. It removes any queued start and queues a new message 0
        // for uptime 30000 ms, using sendEmptyMessageAtTime.
        if (timeoutEnabled) {
            handler.removeMessages(0);
            handler.sendEmptyMessageAtTime(0, 30000);
        }
    }

    public void onEventMainThread(WifiConnectedEvent wifi) {
        // A Wi-Fi connection follows the same path as a mobile connection.
        scheduleTimeout();
    }
}

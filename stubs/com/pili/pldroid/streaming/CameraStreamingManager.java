// Stand-in for the Pili streaming SDK (com.pili.pldroid.streaming.CameraStreamingManager), which no registry
// serves. There is no camera capture, encoder or RTMP server here: resume() reports the preview READY, a publish
// attempt reports CONNECTING and then IOERROR (the stream's server cannot be reached), switching the camera
// reports CAMERA_SWITCHED. States go to the StreamingStateListener on the main thread. No frame is ever captured.
package com.pili.pldroid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

import java.util.List;

public class CameraStreamingManager {
    public enum EncodingType {
        SW_VIDEO_CODEC, HW_VIDEO_CODEC, SW_AUDIO_CODEC, HW_AUDIO_CODEC,
        SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC,
        SW_VIDEO_WITH_HW_AUDIO_CODEC, HW_VIDEO_WITH_SW_AUDIO_CODEC
    }

    /** The state codes handed to StreamingStateListener.onStateChanged. */
    public static class STATE {
        public static final int PREPARING = 0;
        public static final int READY = 1;
        public static final int CONNECTING = 2;
        public static final int STREAMING = 3;
        public static final int SHUTDOWN = 4;
        public static final int IOERROR = 5;
        public static final int UNKNOWN = 6;
        public static final int CAMERA_SWITCHED = 7;
        public static final int TORCH_INFO = 8;
        public static final int DISCONNECTED = 14;
        public static final int OPEN_CAMERA_FAIL = 19;
    }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object extra);

        boolean onStateHandled(int state, Object extra);
    }

    public interface StreamingSessionListener {
        boolean onRecordAudioFailedHandled(int code);

        boolean onRestartStreamingHandled(int code);

        android.hardware.Camera.Size onPreviewSizeSelected(List<android.hardware.Camera.Size> list);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AspectFrameLayout previewLayout;
    private final GLSurfaceView previewView;
    private EncodingType encodingType;

    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private WatermarkSetting watermarkSetting;
    private StreamingProfile profile;

    private StreamingStateListener stateListener;
    /**
     * The session listener, status callback, surface texture callback and preview callback are
     * stored but never called here; Pili calls them with session events, stream status and preview
     * frames.
     */
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private StreamingPreviewCallback previewCallback;

    private boolean prepared;
    private boolean resumed;
    private boolean muted;
    private int zoom;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE videoFilter = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    private ViewGroup focusIndicatorLayout;
    private View focusIndicator;

    public CameraStreamingManager(Context context, AspectFrameLayout previewLayout, GLSurfaceView previewView, EncodingType encodingType) {
        this.context = context;
        this.previewLayout = previewLayout;
        this.previewView = previewView;
        this.encodingType = encodingType;
    }

    /**
     * The camera, microphone and watermark settings are only kept and drive no capture, and the
     * call always returns true; in Pili they configure capture and encoding.
     */
    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           WatermarkSetting watermarkSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        this.microphoneSetting = microphoneSetting;
        this.watermarkSetting = watermarkSetting;
        this.profile = profile;
        if (cameraSetting != null) {
            videoFilter = cameraSetting.getVideoFilter();
        }
        prepared = true;
        return true;
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void updateEncodingType(EncodingType type) {
        encodingType = type;
    }

    public EncodingType getEncodingType() {
        return encodingType;
    }

    public boolean resume() {
        if (!prepared) {
            return false;
        }
        resumed = true;
        notifyState(STATE.PREPARING, null);
        notifyState(STATE.READY, null);
        return true;
    }

    public void pause() {
        if (resumed) {
            resumed = false;
            notifyState(STATE.SHUTDOWN, null);
        }
    }

    public void destroy() {
        resumed = false;
        prepared = false;
        stateListener = null;
        sessionListener = null;
        statusCallback = null;
        surfaceTextureCallback = null;
        previewCallback = null;
    }

    /** Starts an attempt to publish; the stream's server cannot be reached here, so it ends in IOERROR. */
    public boolean startStreaming() {
        if (!resumed || profile == null || profile.getStream() == null) {
            return false;
        }
        notifyState(STATE.CONNECTING, null);
        notifyState(STATE.IOERROR, null);
        return true;
    }

    /**
     * This only reports whether the preview is resumed and posts no state, since nothing is being
     * published, unlike Pili, which ends the running stream.
     */
    public boolean stopStreaming() {
        return resumed;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (cameraSetting != null) {
            cameraSetting.setCameraFacingId(facingId);
        }
        notifyState(STATE.CAMERA_SWITCHED, facingId);
        return true;
    }

    public boolean isZoomSupported() {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    /**
     * Because getMaxZoom is 0, every value clamps to 0: for example, setZoomValue(5) gives max(0,
     * min(5, 0)) = 0, while Pili zooms on cameras that support it.
     */
    public void setZoomValue(int zoom) {
        this.zoom = Math.max(0, Math.min(zoom, getMaxZoom()));
    }

    public int getZoom() {
        return zoom;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        videoFilter = type;
    }

    public CameraStreamingSetting.VIDEO_FILTER_TYPE getVideoFilterType() {
        return videoFilter;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        if (cameraSetting != null) {
            cameraSetting.setFaceBeautySetting(setting);
        }
    }

    /** There is no torch. */
    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return false;
    }

    public void setFocusAreaIndicator(ViewGroup layout, View indicator) {
        focusIndicatorLayout = layout;
        focusIndicator = indicator;
    }

    /**
     * This only centres the indicator on the tap: with x=200, y=300 and a 40-pixel indicator, its
     * corner lands at 180, 280. No focusing happens, whereas Pili also focuses the camera at that
     * point.
     */
    public void doSingleTapUp(int x, int y) {
        if (focusIndicator != null) {
            focusIndicator.setX(x - focusIndicator.getWidth() / 2f);
            focusIndicator.setY(y - focusIndicator.getHeight() / 2f);
        }
    }

    /** No frame is captured without a camera: the callback gets null. */
    public void captureFrame(int width, int height, final FrameCapturedCallback callback) {
        if (callback != null) {
            callback.onFrameCaptured(null);
        }
    }

    private void notifyState(final int state, final Object extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                StreamingStateListener listener = stateListener;
                if (listener != null) {
                    listener.onStateChanged(state, extra);
                }
            }
        });
    }
}

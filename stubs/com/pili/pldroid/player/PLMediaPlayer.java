// Stand-in for the Pili player SDK (com.pili.pldroid.player.PLMediaPlayer), which no registry serves.
// A thin wrapper over android.media.MediaPlayer with the Pili listener shapes. The AVOptions it honours:
// "start-on-prepared" (default 1: start as soon as prepared).
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
    public static final int MEDIA_INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    /**
     * Playback runs on the platform MediaPlayer, so only what Android's player can open will play
     * here, unlike Pili's own player, which also plays RTMP live streams.
     */
    private final MediaPlayer player = new MediaPlayer();
    private final AVOptions options;
    private OnPreparedListener onPreparedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    public PLMediaPlayer() {
        this(new AVOptions());
    }

    /**
     * The prepare-timeout, frame-timeout, live-streaming, delay-optimization and mediacodec keys
     * are accepted but never read here, so they change nothing, whereas Pili's player applies
     * them.
     */
    public PLMediaPlayer(AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (PLMediaPlayer.this.options.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) != 0) {
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(PLMediaPlayer.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(PLMediaPlayer.this, width, height);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(PLMediaPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Pili reports one code; the platform's detail code (e.g. -110 timed out) is the closer match
                int code = extra != 0 ? extra : what;
                return onErrorListener != null && onErrorListener.onError(PLMediaPlayer.this, code);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(PLMediaPlayer.this, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(PLMediaPlayer.this, percent);
                }
            }
        });
    }

    public AVOptions getAVOptions() {
        return options;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        player.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
    }

    public void start() throws IllegalStateException {
        player.start();
    }

    public void pause() throws IllegalStateException {
        player.pause();
    }

    public void stop() throws IllegalStateException {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long msec) throws IllegalStateException {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }
}

/*
 * Plays a live video stream with PLMediaPlayer onto the inflated SurfaceView. startPlayback stores
 * the URL and host activity, then posts prepare. surfaceCreated also calls prepare once a URL is
 * set. prepare builds the player once; later calls only reattach the surface. A retry runnable
 * posted after prepareAsync reloads the stream and is cancelled once the player reports prepared,
 * buffering end or rendering start. destroy releases the player, audio focus and any pending
 * retry.
 */
package com.l99.live.play;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.executor.MainHandler;
import com.l99.liveshow.LiveShowPresenterImpl;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

public class CSLiveShowWatchView extends FrameLayout {

    SurfaceView surfaceView;
    /**
     * Null until prepare builds it, and null again after discardPlayer or releasePlayer; prepare
     * uses this to choose between creating a player and reattaching the display.
     */
    PLMediaPlayer player;
    String logTag = "LiveShowWatcher";
    Handler handler = new Handler();
    /**
     * Set by startPlayback; surfaceCreated prepares only when this is non-empty.
     */
    String url;
    private AVOptions avOptions;

    public CSLiveShowWatchView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, and it alone runs init.
     */
    public CSLiveShowWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CSLiveShowWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_liveshow_watcher, this, true);
        surfaceView = (SurfaceView) findViewById(R.id.SurfaceView);
        surfaceView.getHolder().addCallback(surfaceCallback);

        avOptions = new AVOptions();
        // Both timeouts are in milliseconds, so 10 * 1000 gives ten seconds.
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("get-av-frame-timeout", 10 * 1000);
        avOptions.setInteger("live-streaming", 1);
        avOptions.setInteger("delay-optimization", 1);

        avOptions.setInteger("mediacodec", 0);
        // With start-on-prepared at 0 the player waits after preparing, which is why
        // preparedListener calls start itself.
        avOptions.setInteger("start-on-prepared", 0);

        AudioManager audioManager = (AudioManager) DoveboxApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with a null listener, so focus changes are not reported; destroy
        // abandons it with the same null.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void destroy() {
        releasePlayer();
        AudioManager audioManager = (AudioManager) DoveboxApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
        // Removing the retry stops a queued reloadRunnable from rescheduling itself after
        // teardown.
        handler.removeCallbacks(reloadRunnable);
    }

    /**
     * May be null before startPlayback, so setBuffering and errorListener check it before use.
     */
    PLMediaPlayerActivity activity;

    public void reloadStream() {
        try {
            if (player != null) {
                // reset returns the player to idle so a data source can be set and prepared again
                // on the same instance; nothing happens while player is null.
                player.reset();
                player.setDisplay(surfaceView.getHolder());
                player.setDataSource(url);
                player.prepareAsync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startPlayback(PLMediaPlayerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        // prepare is deferred through MainHandler rather than called directly on the caller's
        // stack.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                prepare();
            }
        });

    }

    public void detachDisplay() {
        if (player != null) {
            // Called when the surface is destroyed so the player stops drawing into it; the next
            // surfaceCreated reattaches through prepare.
            player.setDisplay(null);
        }
    }

    final void prepare() {
        Log.i(logTag, "prepare");
        if (player != null) {
            // A player already exists, as after the surface is recreated, so only the new holder
            // is attached and playback is not rebuilt.
            player.setDisplay(surfaceView.getHolder());
            return;
        }
        try {
            player = new PLMediaPlayer(avOptions);
            // All listeners are registered before prepareAsync so no early callback is missed.
            player.setOnPreparedListener(preparedListener);
            player.setOnVideoSizeChangedListener(videoSizeListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setOnBufferingUpdateListener(bufferingListener);
            player.setWakeMode(DoveboxApp.getInstance(), PowerManager.PARTIAL_WAKE_LOCK);

            player.setDataSource(url);
            player.setDisplay(surfaceView.getHolder());
            player.prepareAsync();
            // Arms the first retry two seconds after preparing starts; onPrepared and the info
            // listener cancel it when playback gets going.
            handler.postDelayed(reloadRunnable, 2000);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Any setup failure drops the half-built player so the next prepare starts from
            // scratch.
            discardPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            discardPlayer();
        } catch (IOException e) {
            e.printStackTrace();
            discardPlayer();
        }
    }

    // Drops a player whose setup failed, so a later prepare builds a new one.
    private void discardPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // stop comes before release because this may run while the stream is playing.
            player.stop();
            player.release();
            player = null;
        }
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(logTag, "surfaceCreated");
            // If the surface appears before startPlayback, url is still empty and preparing is
            // left to startPlayback; if both run, the second call only reattaches.
            if (!TextUtils.isEmpty(url)) {
                prepare();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            detachDisplay();
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height) {
            int dw = DoveboxApp.screenWidth;
            int dh = DoveboxApp.screenHeight;
            if (width != 0 && height != 0) {
                // The larger of the two screen-to-video factors is used, so the video covers the
                // screen. Example: 640x360 video on a 1080x1920 screen gives ratios 0.593 and
                // 0.1875, min 0.1875, so the surface becomes 3414x1920, matching height and
                // overflowing width. Zero sizes are skipped to avoid dividing by zero.
                float ratio = Math.min((float) width / dw, (float) height / dh);
                int vw = (int) Math.ceil(width / ratio);
                int vh = (int) Math.ceil(height / ratio);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(vw, vh);
                surfaceView.setLayoutParams(lp);
            }
        }
    };

    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer mp) {
            Log.i(logTag, "On Prepared !");
            // Preparing succeeded, so the pending retry must not reset the player.
            handler.removeCallbacks(reloadRunnable);
            player.start();
        }
    };

    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            Log.i(logTag, "OnInfo, what = " + what + ", extra = " + extra);

            switch (what) {
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // Shows the activity's loading indicator while the stream stalls.
                    setBuffering(true);
                    break;
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Buffering end and the first rendered frame both mean playback is live, so both
                // cancel the retry and hide loading.
                case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.i(logTag, "MEDIA_INFO_BUFFERING_END MEDIA_INFO_VIDEO_RENDERING_START");
                    handler.removeCallbacks(reloadRunnable);
                    setBuffering(false);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private void setBuffering(boolean buffering) {
        // A no-op until startPlayback has supplied an activity.
        if (activity != null)
            activity.setLoadingVisible(buffering);
    }

    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
        }
    };

    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {
            Log.d(logTag, "Play Completed !");
            showMessage("Play Completed !");
            // For a live stream, completion means the broadcast ended, so the presenter is told
            // through its static method.
            LiveShowPresenterImpl.onStreamEnded();
        }
    };

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            Log.e(logTag, "Error happened, errorCode = " + errorCode);
            // Each listed code picks a label and any other code falls to the unknown message;
            // returning true marks the error as handled.
            switch (errorCode) {
                case -2:
                    showMessage("Invalid URL !");
                    break;
                case -875574520:
                    showMessage("404 resource not found !");
                    break;
                case -111:
                    showMessage("Connection refused !");
                    break;
                case -110:
                    showMessage("Connection timeout !");
                    break;
                case -541478725:
                    showMessage("Empty playlist !");
                    break;
                case -11:
                    showMessage("Stream disconnected !");
                    break;
                case -5:
                    showMessage("Network IO Error !");
                    break;
                case -825242872:
                    showMessage("Unauthorized Error !");
                    break;
                case -2001:
                    showMessage("Prepare timeout !");
                    break;
                case -2002:
                    showMessage("Read frame timeout !");
                    break;
                default:
                    showMessage("unknown error !");
                    break;
            }
            // Whatever the code, the activity is asked to check the live status.
            if (activity != null)
                activity.checkLiveStatus();

            return true;
        }
    };


    /**
     * Counts retries; reloadRunnable acts only while this is below 2.
     */
    int reloadCount;
    // Retries the stream at most twice while playback has not started yet
    Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(logTag, "mReloadRunnable");
            // First run at 2 s: count 0 to 1, reload, reschedule 5 s later. Second run: 1 to 2,
            // reload, reschedule. Third run sees 2, does nothing and posts nothing, ending the
            // chain. Each acting run shows loading first.
            if (reloadCount < 2) {
                reloadCount++;
                setBuffering(true);
                reloadStream();
                handler.postDelayed(reloadRunnable, 5000);
            }

        }
    };

    /**
     * Receives the labels chosen by the completion and error listeners; the body is empty, so they
     * produce no visible output.
     */
    private void showMessage(String s) {
    }

}

/*
 * Drives the home screen: a music player bar, a set of entries that switch the host activity's
 * tabs, two looping frame animations and a swipe-up gesture that opens another tab. On inflation
 * it binds the views, starts and binds the music service, applies any program cached in mCache,
 * and then requests fresh program data over the network. A successful response is stored in
 * DataCache and mCache and applied again. applyProgram first tries to resume the account's saved
 * section, resource and play time from AppPrefs, and otherwise queues the first resource of the
 * first non-empty list. Once the service connects, its callbacks update the song text, the play
 * icon and the album hints. The layout and touch listeners share the static bottomLineVisible flag
 * to detect the swipe.
 */
package com.l99.ui.index;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.DataCache;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.anim.ListAnimations;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.util.ActivityNavigator;
import com.l99.util.AppPrefs;
import com.l99.interfaces.AnimationCallback;
import com.l99.music.CSMusicPlayService;
import com.l99.music.MusicBinder;
import com.l99.music.PlayCallback;
import com.l99.music.PlayState;
import com.l99.nyx.common.PrefKeys;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.guide.CSFMProgramData;
import com.l99.nyx.data.dto.guide.CSFMProgramData.ProgramData;
import com.l99.nyx.data.dto.guide.SectionslistEntity;
import com.l99.utils.ResponseCode;
import com.l99.widget.BottomScrollView;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainFragment extends BaseFrag implements View.OnClickListener, AnimationCallback {

    /**
     * Its on-screen position decides bottomLineVisible, and with it whether an upward drag may
     * switch tabs.
     */
    View bottomLine;
    /**
     * Static and written by the global layout listener: true while the top of bottomLine is at or
     * above DoveboxApp.screenHeight. All instances share it.
     */
    public static boolean bottomLineVisible = false;
    /**
     * Set when the mall entry is tapped; this class only writes it.
     */
    public static boolean mallClicked = false;
    /**
     * Once a swipe has switched tabs, the touch listener ignores every event until onHiddenChanged
     * clears this flag when the fragment is shown again.
     */
    static boolean slideUpTriggered = false;

    ImageView playButton, nextButton, lastButton;
    TextView songNameText, nextAlbumText, lastAlbumText;
    ImageView lastAlbumImage, nextAlbumImage;
    /**
     * Null until onServiceConnected runs; every use below checks it first except
     * bindMusicCallback, which is only called after a non-null check.
     */
    CSMusicPlayService musicService;
    private ImageView mineRedPoint, findsRedPoint, newsRedPoint;

    private AnimationDrawable sleepAnimation, sleeplessAnimation;
    /**
     * Read from AppPrefs under keys prefixed with the account id; restorePlayback matches
     * playlistId against section pids and radioId against resource rids.
     */
    private int playlistId, radioId, playTime;
    /**
     * Index of the section and of the resource within it; -1 means no saved position was matched.
     */
    private int resourceIndex, resourceListIndex;
    private BottomScrollView scrollView;

    /**
     * Makes the next, previous and album controls appear only on the first PLAYING callback.
     */
    boolean controlsShown = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    float dragStartY, dragDelta;
    /**
     * programLoaded is set by applyProgram; programLoadFailed is set by a network failure and
     * cleared by a successful load. Both steer the play button and resumePlayback.
     */
    protected boolean programLoaded, programLoadFailed = false;
    /**
     * Holds the resource list of the last section that restorePlayback matched.
     */
    private List<SectionslistEntity.ResourcelistEntity> resourceList = new ArrayList<SectionslistEntity.ResourcelistEntity>();

    @Override
    protected void setHeaderTop(HeaderBackTopView headerTv) {
        headerTv.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.index_guide_fragment, container, false);

        // mActivity is replaced by the tab host singleton; the red-point methods also call
        // IndexTabHostActivity.getInstance() without a null check.
        mActivity = IndexTabHostActivity.getInstance();

        bindViews(view);

        if (mActivity instanceof BaseAct) {
            ((BaseAct) mActivity).addNewerGuide("MainFragment");
        }

        // Runs before the cached program is applied so the binding is already requested; the
        // service reference itself only arrives later in onServiceConnected.
        startMusicService();

        // Applying the cached program right away sets the indices and programLoaded before the
        // network answers. Because binding completes asynchronously on the main thread,
        // musicService is still null here, so no playlist reaches the service; resumePlayback
        // makes up for that when play is tapped.
        ProgramData programData = (ProgramData) mCache.getAsObject("music_program");

        if (programData != null) {
            applyProgram(programData);
        }

        requestPrograms();

        bindButtonListeners();
        
        if(DoveboxApp.getInstance().isMallHidden()){
        	view.findViewById(R.id.ll_mall).setVisibility(View.GONE);
        }
        

        return view;
    }

    private void startMusicService() {
        // The service is both started and bound, so it keeps running after unbinding until
        // onDestroy calls stopService.
        Intent it = new Intent(mActivity, CSMusicPlayService.class);
        mActivity.startService(it);
        mActivity.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public CSMusicPlayService getMusicService(){
    	return musicService;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to MusicBinder to get the service instance and publishes it through
            // AppSession so other code can reach it.
            musicService = ((MusicBinder) service).getService();
            com.l99.AppSession.getInstance().setMusicService(musicService);
            Log.e("MainFragment", "mCSMusicPlayService:" + String.valueOf(musicService));
            // Callbacks are registered only after the views exist, because bindViews ran during
            // inflation and binding completes later.
            if (musicService != null)
                bindMusicCallback();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainFragment", "onServiceDisconnected");
        }
    };

    public void bindMusicCallback(){
        musicService.setPlayCallback(new PlayCallback() {
            @Override
            public void onPlayStateChanged(String mUrl, PlayState mPlayState) {
                // When playing, the song line shows the network-failure text if offline, and
                // otherwise the URL reported by the service. Any other state restores the play
                // icon.
                if (mPlayState == PlayState.PLAYING) {
                    if (!NetworkUtil.isConnected()) {
                        songNameText.setText(R.string.radio_network_fail);
                    } else
                        songNameText.setText(mUrl);
                    playButton.setImageResource(R.drawable.icon_pause_selector);
                    if (!controlsShown) {
                        nextButton.setVisibility(View.VISIBLE);
                        lastButton.setVisibility(View.VISIBLE);
                        lastAlbumImage.setVisibility(View.VISIBLE);
                        nextAlbumImage.setVisibility(View.VISIBLE);
                        controlsShown = true;
                    }
                } else {
                    playButton.setImageResource(R.drawable.icon_play_selector);
                }
            }

            @Override
            public void onLastAlbumChecked(boolean mIsLast) {
                // The hint text depends on whether the service reports an earlier album; either
                // way it is shown for 2000 ms.
                if (mIsLast)
                    lastAlbumText.setText(mActivity.getString(R.string.last_album));
                else
                    lastAlbumText.setText(mActivity.getString(R.string.no_last_album));
                ListAnimations.showBriefly(lastAlbumText, 2000);
            }

            @Override
            public void onNextAlbumChecked(boolean mIsNext) {
                if (mIsNext)
                    nextAlbumText.setText(mActivity.getString(R.string.next_album));
                else
                    nextAlbumText.setText(mActivity.getString(R.string.no_next_album));
                ListAnimations.showBriefly(nextAlbumText, 2000);
            }
        });
    }

    final void requestPrograms() {

        // Fetches the program data asynchronously through Retrofit's enqueue; the result goes to
        // loadFmProgram, and a transport failure goes to markProgramFailed.
        ApiService.getInstance().getFmPrograms(0L, 0L, 0, 15, 15).enqueue(new ApiCallback<CSFMProgramData>() {
            @Override
            public void onResponse(Call<CSFMProgramData> call, Response<CSFMProgramData> response) {
                // Retrofit returns a null body for unsuccessful HTTP responses; loadFmProgram
                // ignores null.
                CSFMProgramData body = response.body();
                loadFmProgram(body);
            }

            @Override
            public void onFailure(Call<CSFMProgramData> call, Throwable t) {
                super.onFailure(call, t);
                markProgramFailed();
            }
        });
    }

    final void markProgramFailed() {
        programLoadFailed = true;
    }

    private void loadFmProgram(CSFMProgramData resBody) {
        if (null != resBody) {
            // Only a success code with non-null data is used. Any other response leaves
            // programLoadFailed and both caches unchanged.
            if (resBody.code == ResponseCode.NYX_CODE_SUCCESS && resBody.data != null) {
                programLoadFailed = false;
                // The data is kept in memory in DataCache and persisted in mCache under
                // "music_program", the same key that getContainerView and resumePlayback read.
                DataCache.getInstance().setProgramData(resBody.data);
                mCache.remove("music_program");
                mCache.put("music_program", resBody.data);
                applyProgram(resBody.data);
            }
        }
    }

    /**
     * Search order for a saved position is recolist (type 1), then sublist (type 3), then trilist
     * (type 2), stopping at the first list where both the pid and the rid match. Example: pid 7
     * and rid 3 are saved, recolist has no pid 7, and sublist has pid 7 at section 2 with rid 3 at
     * resource 0. The playlist is then set from sublist with indices 2 and 0, type 3, and the
     * method returns.
     */
    protected void applyProgram(ProgramData program) {
        // Both indices are reset so the checks after each restorePlayback call reflect only this
        // pass.
        resourceListIndex = -1;
        resourceIndex = -1;
        programLoaded = true;
        NYXUser owner = DoveboxApp.getInstance().getCurrentUser();
        // A channel of 0, or no logged-in user, skips the restore; inside the branch owner is
        // non-null because a non-zero channel requires it.
        int musicChannel = (owner != null ? AppPrefs.getInt(owner.account_id + "music_channel", 0) : 0);
        if (musicChannel != 0) {
            playlistId = AppPrefs.getInt(owner.account_id + "music_pid", 0);
            radioId = AppPrefs.getInt(owner.account_id + "music_rid", 0);
            playTime = AppPrefs.getInt(owner.account_id + "music_play_time", 0);
            // Both saved ids must be non-zero before any list is searched.
            if (playlistId != 0 && radioId != 0) {
                if (program.recolist != null && program.recolist.sectionslist != null && program.recolist.sectionslist.size() > 0) {
                    restorePlayback(program.recolist.sectionslist, 1);
                }
                if (resourceListIndex != -1 && resourceIndex != -1)
                    return;
                if (program.sublist != null && program.sublist.sectionslist != null && program.sublist.sectionslist.size() > 0) {
                    restorePlayback(program.sublist.sectionslist, 3);
                }
                if (resourceListIndex != -1 && resourceIndex != -1)
                    return;
                if (program.trilist != null && program.trilist.sectionslist != null && program.trilist.sectionslist.size() > 0) {
                    restorePlayback(program.trilist.sectionslist, 2);
                }
                if (resourceListIndex != -1 && resourceIndex != -1)
                    return;
            }

        }
        // Fallback: the first resource of the first section, taken from the first non-empty list
        // in the same order recolist, sublist, trilist. If the service is not connected yet, only
        // the indices are set.
        resourceListIndex = 0;
        resourceIndex = 0;
        if (program.recolist != null && program.recolist.sectionslist != null && program.recolist.sectionslist.size() > 0) {
            if (musicService != null)
                musicService.setPlaylist(program.recolist.sectionslist, resourceListIndex, resourceIndex, 1, false);
        } else if (program.sublist != null && program.sublist.sectionslist != null && program.sublist.sectionslist.size() > 0) {
            if (musicService != null)
                musicService.setPlaylist(program.sublist.sectionslist, resourceListIndex, resourceIndex, 3, false);
        } else if (program.trilist != null && program.trilist.sectionslist != null && program.trilist.sectionslist.size() > 0) {
            if (musicService != null)
                musicService.setPlaylist(program.trilist.sectionslist, resourceListIndex, resourceIndex, 2, false);
        }
    }

    // Looks up the saved section and resource ids and resumes playback from the saved position.
    private void restorePlayback(List<SectionslistEntity> sectionslist, int musicType) {
        // Example: if playlistId equals the pid of section 2 and radioId equals the rid of its
        // first resource, the indices become 2 and 0. The indices are set even when musicService
        // is null, so applyProgram still stops searching.
        resourceListIndex = -1;
        for (int i = 0; i < sectionslist.size(); i++) {
            if (playlistId == sectionslist.get(i).getPid()) {
                resourceListIndex = i;
                break;
            }
        }
        if (resourceListIndex != -1) {
            resourceList = sectionslist.get(resourceListIndex).getResourcelist();
            if (resourceList != null && resourceList.size() > 0) {
                for (int i = 0; i < resourceList.size(); i++) {
                    if (radioId == resourceList.get(i).getRid()) {
                        resourceIndex = i;
                        break;
                    }
                }
            }
        }
        if (resourceListIndex != -1 && resourceIndex != -1) {
            if (musicService != null) {
                // The restoring flag and the saved play time are passed before the playlist
                // itself.
                musicService.setRestoring(true);
                musicService.setStartPosition(playTime);
                musicService.setPlaylist(sectionslist, resourceListIndex, resourceIndex, musicType, false);
            }
        }
    }

    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Every field that bindButtonListeners and the service callbacks use is assigned here, so it
     * must run first during inflation.
     */
    private void bindViews(View view) {
        View left_pillow = view.findViewById(R.id.left_pillow);
        View right_pillow = view.findViewById(R.id.right_pillow);

        View tv_mall = view.findViewById(R.id.tv_mall);
        View tv_finds = view.findViewById(R.id.tv_finds);
        View tv_me = view.findViewById(R.id.tv_me);
        View tv_news = view.findViewById(R.id.tv_news);
        View tv_feel = view.findViewById(R.id.tv_feel);
        View tv_radio = view.findViewById(R.id.tv_radio);

        songNameText = (TextView) view.findViewById(R.id.song_name);
        nextAlbumText = (TextView) view.findViewById(R.id.tv_next_album);
        lastAlbumText = (TextView) view.findViewById(R.id.tv_last_album);
        lastAlbumImage = (ImageView) view.findViewById(R.id.last_album);
        nextAlbumImage = (ImageView) view.findViewById(R.id.next_album);
        bottomLine = view.findViewById(R.id.bottom_line);

        playButton = (ImageView) view.findViewById(R.id.play);
        nextButton = (ImageView) view.findViewById(R.id.next);
        lastButton = (ImageView) view.findViewById(R.id.last);

        ImageView shake = (ImageView) view.findViewById(R.id.iv_shake);
        mineRedPoint = (ImageView) view.findViewById(R.id.mine_redPoint);
        findsRedPoint = (ImageView) view.findViewById(R.id.finds_redPoint);
        newsRedPoint = (ImageView) view.findViewById(R.id.news_redPoint);

        ImageView sleepImage = (ImageView) view.findViewById(R.id.iv_animation_sleep);
        TextView switchStyle = (TextView) view.findViewById(R.id.tv_switch_style);

        ImageView riseImage = (ImageView) view.findViewById(R.id.iv_animation_sleepless);

        // Both frame animations start here, restart in onResume and stop in onPause.
        sleepImage.setImageResource(R.drawable.animation_sleep);
        sleepAnimation = (AnimationDrawable) sleepImage.getDrawable();
        sleepAnimation.start();

        riseImage.setImageResource(R.drawable.animation_sleepless);
        sleeplessAnimation = (AnimationDrawable) riseImage.getDrawable();
        sleeplessAnimation.start();

        scrollView = (BottomScrollView) view.findViewById(R.id.bottm_scollview);

        left_pillow.setOnClickListener(this);
        right_pillow.setOnClickListener(this);

        tv_mall.setOnClickListener(this);
        tv_finds.setOnClickListener(this);
        tv_me.setOnClickListener(this);
        tv_news.setOnClickListener(this);
        tv_feel.setOnClickListener(this);
        tv_radio.setOnClickListener(this);

        // The initial badge state is read from counters on the tab host.
        updateMineRedPoint();
        updateNewsRedPoint();
        updateFindsRedPoint();

        // The style-switch entry is shown only when the preference equals 1. Tapping it stores
        // home style 1 in both the preferences and the app, then recreates the activity so the new
        // layout is used.
        if (AppPrefs.getInt(PrefKeys.STYLE_SWITCH_ENABLED, 0) == 1) {
            switchStyle.setVisibility(View.VISIBLE);
            switchStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPrefs.putInt(PrefKeys.HOME_STYLE, 1);
                    DoveboxApp.getInstance().setHomeStyle(1);
                    mActivity.recreate();
                }
            });
        }

        shake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the event, then opens CSShakeBedActivity with slide-in and slide-out
                // animations.
                EventTracker.onEvent(mActivity, "newHomeP_swap_click");
                ActivityNavigator.startWithAnimation(mActivity, CSShakeBedActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            }
        });

        // Runs on every layout pass. Example: with screenHeight 1920, a line at y 2100 gives
        // false; after scrolling brings it to y 1800 it gives true.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                bottomLine.getLocationOnScreen(location);
                bottomLineVisible = location[1] <= DoveboxApp.screenHeight;
            }
        };
        //add listener to bottomLine
        bottomLine.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Swiping up once the bottom line is on screen opens the music page.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // When true, the next move with the bottom line visible records a fresh start y.
            private boolean dragArmed = true;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (slideUpTriggered)
                    return false;
                int action = e.getAction();
                switch (action) {
                    // Lifting the finger clears the start point and re-arms the capture for the
                    // next drag.
                    case MotionEvent.ACTION_UP:
                        dragStartY = 0;
                        dragArmed = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The start y is captured at the first move after the line becomes
                        // visible. Moves while it is off screen re-arm the capture.
                        if (bottomLineVisible && dragArmed) {
                            dragStartY = e.getY();
                            dragArmed = false;
                        } else if(!bottomLineVisible) {
                            dragArmed = true;
                        }
                        float yNew = e.getY();
                        // Positive when the finger has moved up. Example: start 800, now 690,
                        // delta 110, which passes the 100-pixel threshold.
                        dragDelta = dragStartY - yNew;
                        if (bottomLineVisible && dragDelta > 100) {
                            // The flag blocks repeat triggers, and the drag state is reset before
                            // the tab switch.
                            slideUpTriggered = true;
                            dragStartY = 0;
                            dragArmed = true;
                            EventTracker.onEvent(mActivity, "homeP_Bclist_slideup");
                            if (IndexTabHostActivity.getInstance() != null)
                                IndexTabHostActivity.getInstance().switchTab(7);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the scroll view handle every event normally.
                return false;
            }
        });

    }

    private void bindButtonListeners() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent(mActivity, "homeP_play_click");
                // If offline while the service is stopping, only the failure text is shown and
                // playback is not attempted.
                if (!NetworkUtil.isConnected() && musicService != null && musicService.getPlayState() == PlayState.STOPPING) {
                    songNameText.setText(mActivity.getResources().getString(R.string.radio_network_fail));
                } else {
                    // Retries the request only when online, after an earlier failure, and with no
                    // program in DataCache.
                    if (NetworkUtil.isConnected() && programLoadFailed && DataCache.getInstance().getProgramData() == null) {
                        requestPrograms();
                    }
                    // Makes sure the service has a playlist before play or pause is toggled below.
                    resumePlayback();
                    if (musicService != null && musicService.getPlayState() == PlayState.PLAYING) {
                        musicService.pause();
                    } else {
                        if (musicService != null) {
                            musicService.play();
                        }
                    }
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicService != null) musicService.next();
            }
        });
        lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicService != null) musicService.previous();
            }
        });
        lastAlbumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicService != null) musicService.previousAlbum();
            }
        });
        nextAlbumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicService != null) musicService.nextAlbum();
            }
        });
    }

    /**
     * If no program has been applied, the DataCache copy is used. If one was applied but the
     * service's playlist is empty, as happens when it was applied before the service connected,
     * the DataCache copy is used after a successful load and the mCache copy after a failed one.
     * In any other combination nothing is applied.
     */
    protected void resumePlayback() {
        if (!programLoaded) {
            if (DataCache.getInstance().getProgramData() != null)
                applyProgram(DataCache.getInstance().getProgramData());
        } else if (programLoaded && musicService != null && musicService.getPlaylist().size() == 0) {
            ProgramData programData = (ProgramData) mCache.getAsObject("music_program");
            if (!programLoadFailed && DataCache.getInstance().getProgramData() != null)
                applyProgram(DataCache.getInstance().getProgramData());
            else if (programLoadFailed && programData != null)
                applyProgram(programData);
        }
    }

    public void updateFindsRedPoint() {
        // Shown whenever the host reports any unread finds.
        if (IndexTabHostActivity.getInstance().unreadFindsCount > 0) {
            findsRedPoint.setVisibility(View.VISIBLE);
        } else {
            findsRedPoint.setVisibility(View.GONE);
        }
    }

    public void updateNewsRedPoint() {
        // The three unread counters are summed into a long; any positive total shows the badge.
        long sum = IndexTabHostActivity.getInstance().unreadMessageCount + IndexTabHostActivity.getInstance().unreadNoticeCount + IndexTabHostActivity.getInstance().unreadFindsCount;
        if (sum > 0) {
            newsRedPoint.setVisibility(View.VISIBLE);
        } else {
            newsRedPoint.setVisibility(View.GONE);
        }
    }

    public void updateMineRedPoint() {
        // The badge, notice and task counters are summed as an int; any positive total shows the
        // badge.
        int sum = IndexTabHostActivity.getInstance().mineBadgeCount + IndexTabHostActivity.getInstance().mineNoticeCount + IndexTabHostActivity.getInstance().mineTaskCount;
        if (sum > 0) {
            mineRedPoint.setVisibility(View.VISIBLE);
        } else {
            mineRedPoint.setVisibility(View.GONE);
        }
    }


    /**
     * Required by AnimationCallback; it has no effect here.
     */
    @Override
    public void callAnimation(int index) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each animation is stopped if it is running, then released.
        if (sleepAnimation != null) {
            if (sleepAnimation.isRunning())
                sleepAnimation.stop();
            sleepAnimation = null;
        }
        if (sleeplessAnimation != null) {
            if (sleeplessAnimation.isRunning())
                sleeplessAnimation.stop();
            sleeplessAnimation = null;
        }
        // The service is stopped and unbound together. unbindService throws
        // IllegalArgumentException when no binding exists, so the calls are guarded.
        try {
            mActivity.stopService(new Intent(mActivity, CSMusicPlayService.class));
            mActivity.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(bottomLine != null ){
            // removeOnGlobalLayoutListener exists from API 16; older versions only offer
            // removeGlobalOnLayoutListener.
            if(Build.VERSION.SDK_INT >= 16)
                bottomLine.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            else
                bottomLine.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view to a tab index and records an analytics event for it; an id with no
        // case leaves index 0.
        int index = 0;
        switch (v.getId()) {
            case R.id.left_pillow:
                index = 1;
                EventTracker.onEventWithLabel(mActivity, "\u793e\u533a", "newHomeP_sections_click");
                break;
            case R.id.right_pillow:
                index = 5;
                EventTracker.onEventWithLabel(mActivity, "\u597d\u53cb", "newHomeP_sections_click");
                break;
            case R.id.tv_mall:
                index = 6;
                mallClicked = true;
                EventTracker.onEventWithLabel(mActivity, "\u5546\u57ce", "newHomeP_sections_click");
                break;
            case R.id.tv_finds:
                index = 2;
                EventTracker.onEventWithLabel(mActivity, "\u53d1\u73b0", "newHomeP_sections_click");
                break;
            case R.id.tv_news:
                index = 3;
                EventTracker.onEventWithLabel(mActivity, "\u6d88\u606f", "newHomeP_sections_click");
                break;
            case R.id.tv_me:
                index = 4;
                EventTracker.onEventWithLabel(mActivity, "\u6211", "newHomeP_sections_click");
                break;
            case R.id.tv_feel:
                index = 8;
                EventTracker.onEvent(mActivity, "homeP_mood_click");
                break;
            case R.id.tv_radio:
                index = 9;
                EventTracker.onEvent(mActivity, "homeP_BC_click");
                break;
        }
        // The tab is switched only when the host instance exists.
        if (IndexTabHostActivity.getInstance() != null)
            IndexTabHostActivity.getInstance().switchTab(index);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the animations that onPause stopped.
        if (sleepAnimation != null) {
            sleepAnimation.start();
        }
        if (sleeplessAnimation != null) {
            sleeplessAnimation.start();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (sleepAnimation != null && sleepAnimation.isRunning()) {
            sleepAnimation.stop();
        }
        if (sleeplessAnimation != null && sleeplessAnimation.isRunning()) {
            sleeplessAnimation.stop();
        }
        // Lets the service react to the host pausing.
        if(musicService != null)
            musicService.onHostPause();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again clears the flag, so the swipe-up can fire once more.
        if (!hidden) {
            slideUpTriggered = false;
        }
    }
}

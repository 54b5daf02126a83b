/*
 * Builds and drives an FM program screen: a player bar inflated for the current theme mode,
 * followed by three collapsible channel rows whose pull-to-refresh expandable lists show
 * recommended, subscribed and listen-history sections. Program data is first shown from the
 * session or the object cache and then requested from NyxApiClient. handleProgramPage either
 * replaces all three lists, when pageStartId is -1, or appends one page to the list picked by
 * loadType, and updateStartIds records where each list continues. A music service taken from the
 * host's homepage fragment feeds the player bar through a PlayListener and receives the button
 * clicks. EventBus events add or remove subscriptions and history entries, while long downward
 * drags and the add-album row post IntBox events outward.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.anim.LayoutAnimations;
import com.l99.bedutils.moderation.BaseResponse2;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.bedutils.theme.ThemeHelper;
import com.l99.im_mqtt.widgetui.AutoScrollTextView;
import com.l99.msg.IntBox;
import com.l99.msg.guide.GuideSection;
import com.l99.msg.guide.SectionHolder;
import com.l99.msg.guide.StubGuide;
import com.l99.music.CSMusicPlayService;
import com.l99.music.PlayListener;
import com.l99.music.PlayState;
import com.l99.nyx.data.dto.guide.CSFMProgramData;
import com.l99.nyx.data.dto.guide.CSFMProgramData.ProgramData;
import com.l99.nyx.data.dto.guide.SectionslistEntity;
import com.l99.ui.index.adapter.SectionExpandableAdapter;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The music service and homepage fragment are only obtained when the host is an
 * IndexTabHostActivity. List type codes are 1 for recommended, 3 for subscriptions and 2 for
 * history; the same codes serve as loadType and as the pull-to-refresh callback argument.
 */
public class CSFMProgramFrag extends BaseFrag implements View.OnClickListener {
    /**
     * Start id sent with the next program request. -1 means the next accepted response is a first
     * page that replaces all three lists. Once such a page is handled, updateStartIds normally
     * moves it off -1.
     */
    private long pageStartId = -1;
    /**
     * Continuation ids per list, filled from the server's startId. -1 means none has been received
     * yet; 0 means the list has no more pages, and loadMore then only shows a toast.
     */
    private long recoStartId = -1;
    private long subStartId = -1;
    private long triStartId = -1;
    private PullToRefreshExpandableListView recPullList, subPullList, triPullList;
    private ExpandableListView recListView, subListView, triListView;
    private SectionExpandableAdapter recAdapter, subAdapter, triAdapter;
    List<SectionslistEntity> recoList = new ArrayList<SectionslistEntity>();
    List<SectionslistEntity> subList = new ArrayList<SectionslistEntity>();
    List<SectionslistEntity> triList = new ArrayList<SectionslistEntity>();
    Activity activity;
    TextView nextAlbumText;
    TextView lastAlbumText;
    private View emptyView;
    private LinearLayout addAlbumContainer;
    private TextView addAlbumText, clearButton;
    List<SectionslistEntity> pendingSubList = new ArrayList<SectionslistEntity>();
    /**
     * Reused one-item holder for the section of each GuideSection event, so addSubscribed or
     * removeSubscribed can take it as a list.
     */
    List<SectionslistEntity> eventSectionList = new ArrayList<SectionslistEntity>();
    /**
     * Shared by both drag listeners: set once a downward drag has posted IntBox(0), so further
     * drags post nothing until onHiddenChanged clears it when the fragment is shown again.
     */
    boolean pullDownTriggered = false;
    /**
     * True once the track and album buttons have been revealed; initPlayerViews reads it so a
     * re-inflated player bar shows them again.
     */
    boolean controlsShown = false;
    AutoScrollTextView songNameView;
    private ImageView playButton, nextButton, lastButton, lastAlbumButton, nextAlbumButton;
    private HomepageMainFragment homepageFragment;
    /**
     * List whose page the current request fetches: 1, 3 or 2, or -1 before any loadMore. It is
     * sent to the server and picks the list that a non-first page is appended to.
     */
    private int loadType = -1;
    /**
     * True until a network response is accepted. While it is true, handleProgramPage does not
     * write data back to the session or cache, so data just read from there is not stored again.
     */
    private boolean firstLoad = true;
    private CSMusicPlayService musicService;
    /**
     * Set when a program request fails; the play button then retries the load if the network is up
     * and the session holds no program data.
     */
    private boolean needsReload;
    private View playerView;
    /**
     * Theme mode from ThemeHelper; only 0 and 1 select layouts, drawables and colors.
     */
    private int themeMode;
    private LayoutInflater layoutInflater;
    private ViewGroup viewGroup;
    private boolean unusedFlag = false;
    /**
     * Records that addSubscribed made a hidden subscription list visible, so it can collapse it
     * again afterwards.
     */
    private boolean subListAutoHidden;
    private LinearLayout rootView;
    private TextView recTitle, subTitle, triTitle;
    private ImageView recArrow, subArrow, triArrow;
    private View recLine, triLine, subLine;
    private View recChannelRow, subChannelRow, triChannelRow;

    @Override
    protected void setHeaderTop(HeaderBackTopView header) {
        // The inherited header is hidden; the player bar added below takes the top of the screen.
        header.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.layout_fm_program, null);
        // The inflater and container are kept so switchPlayerLayout can inflate a replacement
        // player bar later.
        this.layoutInflater = inflater;
        this.viewGroup = container;

        this.themeMode = ThemeHelper.getStyle();

        // Modes 0 and 1 each have their own player layout; mode 1 also gets a background drawable.
        switch (this.themeMode) {
            case 0:
                this.playerView = layoutInflater.inflate(R.layout.layout_player, viewGroup, false);
                break;
            case 1:
                this.playerView = layoutInflater.inflate(R.layout.layout_wb_player, viewGroup, false);
                this.playerView.setBackgroundResource(R.drawable.bg_wb_player);
                break;
            default:
                break;
        }

        // Index 0 puts the player above the channel rows from the layout; switchPlayerLayout
        // replaces it at the same index.
        this.rootView.addView(this.playerView, 0);

        this.emptyView = inflater.inflate(R.layout.layout_empty_view, null);
        // Order matters: the player, add-album and channel views must be looked up before
        // listeners are bound and before applyTheme colors them. The adapters and color lookups
        // use the activity stored in onAttach.
        initPlayerViews(this.playerView);
        initAddAlbumViews();
        bindClickListeners();
        initChannelRows(this.rootView);
        applyTheme(this.themeMode);
        // prefer the program data kept in the session, else fall back to the cache
        if (AppSession.getInstance().getProgramData() != null) {
            // Session data is shown at once while pageStartId is still -1, so it replaces the
            // lists. firstLoad is still true, so the data is not written back.
            this.needsReload = false;
            ProgramData programData = AppSession.getInstance().getProgramData();
            handleProgramPage(programData);
            // When the stored data has a subscription list, handleProgramPage has already run
            // showSubListIfNeeded, which clears the online flag, so no refresh is requested here.
            // Otherwise pageStartId is reset so the fresh response replaces the lists rather than
            // being appended.
            if (AppSession.getInstance().isOnlineMode()) {
                this.pageStartId = -1;
                loadProgramPage();
            }
        } else {
            // Cached data, if any, is shown first. A request is always made in this branch, with
            // pageStartId reset because updateStartIds may have moved it while handling the cached
            // page.
            ProgramData programData = (ProgramData) this.mCache.getAsObject("music_program");
            if (programData != null) {
                this.needsReload = false;
                handleProgramPage(programData);
            }
            this.pageStartId = -1;
            loadProgramPage();
        }
        setupTouchHide(this.rootView);
        return this.rootView;
    }

    private void bindClickListeners() {
        this.addAlbumContainer.setOnClickListener(this);
    }

    private void initAddAlbumViews() {
        this.addAlbumContainer = (LinearLayout) this.rootView.findViewById(R.id.add_album);
        this.addAlbumText = ((TextView) this.rootView.findViewById(R.id.tv_add_album));
    }

    /**
     * Each channel row is the same included layout, so title, arrow and divider are looked up
     * inside the row. Every list is configured with its type code, given an adapter and given the
     * drag listener. Only the history row shows its clear button.
     */
    private void initChannelRows(View root) {
        recChannelRow = root.findViewById(R.id.rec_channel);
        this.recTitle = ((TextView) this.recChannelRow.findViewById(R.id.title));
        this.recArrow = ((ImageView) this.recChannelRow.findViewById(R.id.arrow));
        this.recLine = this.recChannelRow.findViewById(R.id.line);
        recTitle.setText("推荐试听");

        subChannelRow = root.findViewById(R.id.sub_channel);
        this.subTitle = ((TextView) this.subChannelRow.findViewById(R.id.title));
        this.subLine = this.subChannelRow.findViewById(R.id.line);
        this.subArrow = ((ImageView) this.subChannelRow.findViewById(R.id.arrow));
        subTitle.setText("我的订阅");

        triChannelRow = root.findViewById(R.id.try_channel);
        this.triTitle = ((TextView) this.triChannelRow.findViewById(R.id.title));
        this.triLine = this.triChannelRow.findViewById(R.id.line);
        this.triTitle.setText("试听记录");

        this.triArrow = ((ImageView) this.triChannelRow.findViewById(R.id.arrow));
        this.clearButton = ((TextView) this.triChannelRow.findViewById(R.id.clear));
        this.clearButton.setVisibility(View.VISIBLE);
        this.recPullList = ((PullToRefreshExpandableListView) root.findViewById(R.id.rec_expandablelistview));
        this.subPullList = ((PullToRefreshExpandableListView) root.findViewById(R.id.sub_expandablelistview));
        this.triPullList = ((PullToRefreshExpandableListView) root.findViewById(R.id.try_expandablelistview));

        this.recListView = this.recPullList.getRefreshableView();
        this.subListView = this.subPullList.getRefreshableView();
        this.triListView = this.triPullList.getRefreshableView();

        // These codes are what loadMore receives on a pull-up: 1 recommended, 3 subscriptions, 2
        // history.
        setupListView(this.recListView, this.recPullList, 1);
        setupListView(this.subListView, this.subPullList, 3);
        setupListView(this.triListView, this.triPullList, 2);

        // Each adapter gets one of the fragment's lists, which the code then only updates in place
        // before calling notifyDataSetChanged. Compact mode follows theme mode 1, as in
        // setEditable. Apart from that, the adapters differ in one role flag: remove-on-subscribe
        // for recommendations, subscribe mode for subscriptions and playlist for history.
        this.recAdapter = new SectionExpandableAdapter(this.activity, this.recoList);
        this.recAdapter.setCompact(themeMode == 1);
        this.recAdapter.setNightMode(true);
        this.recAdapter.setRemoveOnSubscribe(true);

        this.subAdapter = new SectionExpandableAdapter(this.activity, this.subList);
        this.subAdapter.setCompact(themeMode == 1);
        this.subAdapter.setNightMode(true);
        this.subAdapter.setSubscribeMode(true);

        this.triAdapter = new SectionExpandableAdapter(this.activity, this.triList);
        this.triAdapter.setCompact(themeMode == 1);
        this.triAdapter.setNightMode(true);
        this.triAdapter.setPlaylist(true);

        this.recListView.setAdapter(this.recAdapter);
        this.subListView.setAdapter(this.subAdapter);
        this.triListView.setAdapter(this.triAdapter);

        recChannelRow.setOnClickListener(this);
        subChannelRow.setOnClickListener(this);
        triChannelRow.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);

        bindTouchBehavior(this.recListView);
        bindTouchBehavior(this.subListView);
        bindTouchBehavior(this.triListView);
    }

    /**
     * Arrows are refreshed from each list's current visibility before any colors are set. Mode 0
     * uses a background drawable with white titles and dividers. Mode 1 uses flat colors, with
     * dark gray titles on white rows. Any other mode changes nothing, because updateArrow also
     * ignores it.
     */
    public void applyTheme(int mode) {
        updateArrow(this.recPullList, this.recArrow, mode);
        updateArrow(this.subPullList, this.subArrow, mode);
        updateArrow(this.triPullList, this.triArrow, mode);
        switch (mode) {
            case 0:
                this.rootView.setBackgroundResource(R.drawable.bg_main);
                setTextColorRes(this.recTitle, R.color.white);
                setTextColorRes(this.subTitle, R.color.white);
                setTextColorRes(this.triTitle, R.color.white);
                setTextColorRes(this.clearButton, R.color.gray_99ffffff);

                setViewBackgroundRes(this.recChannelRow, R.color.add_album_bg);
                setViewBackgroundRes(this.subChannelRow, R.color.add_album_bg);
                setViewBackgroundRes(this.triChannelRow, R.color.add_album_bg);
                setViewBackgroundRes(this.recLine, R.color.white);
                setViewBackgroundRes(this.triLine, R.color.white);
                setViewBackgroundRes(this.subLine, R.color.white);
                setViewBackgroundRes(this.addAlbumContainer, R.color.add_album_bg);
                this.addAlbumText.setBackgroundResource(R.drawable.add_album_button_click_selector);
                setTextColorRes(this.addAlbumText, R.color.white);
                break;
            case 1:
                setViewBackgroundRes(this.rootView, R.color.border_sub);

                setTextColorRes(this.recTitle, R.color.darkgray);
                setTextColorRes(this.subTitle, R.color.darkgray);
                setTextColorRes(this.triTitle, R.color.darkgray);
                setTextColorRes(this.clearButton, R.color.darkgray);

                setViewBackgroundRes(this.recChannelRow, R.color.white);
                setViewBackgroundRes(this.subChannelRow, R.color.white);
                setViewBackgroundRes(this.triChannelRow, R.color.white);
                setViewBackgroundRes(this.recLine, R.color.divider_color);
                setViewBackgroundRes(this.triLine, R.color.divider_color);
                setViewBackgroundRes(this.subLine, R.color.divider_color);
                setViewBackgroundRes(this.addAlbumContainer, R.color.border_sub);
                setViewBackgroundRes(this.addAlbumText, R.color.white);
                setTextColorRes(this.addAlbumText, R.color.bg_header);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the color resource against the stored activity, so onAttach must have run.
     */
    private void setViewBackgroundRes(View view, int colorRes) {
        view.setBackgroundColor(ActivityCompat.getColor(this.activity, colorRes));
    }

    private void setTextColorRes(TextView textView, int colorRes) {
        textView.setTextColor(ActivityCompat.getColor(this.activity, colorRes));
    }

    /**
     * Posts IntBox(0) when the user drags a list downward more than 300 pixels while its first row
     * is visible. The first move past 10 pixels re-anchors startY, so the 300 is measured from
     * where the drag really began. Example: touch down at y=100, a move to 115 re-anchors at 115,
     * and a move to 420 gives 305 and posts. Returning false leaves scrolling and pull-to-refresh
     * to the list.
     */
    private void bindTouchBehavior(final ExpandableListView listView) {
        listView.setOnTouchListener(new View.OnTouchListener() {
            private float startY = 0;
            private boolean dragAllowed = true;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    default:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Arms the re-anchoring again for the next gesture.
                        dragAllowed = true;
                        break;
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float f = event.getY();
                        if ((Math.abs(f - startY) > 10f) && dragAllowed) {
                            startY = f;
                            dragAllowed = false;
                        }

                        if ((listView.getFirstVisiblePosition() == 0) && (f - startY > 300) && !pullDownTriggered) {
                            postSwitchEvent(0);
                            pullDownTriggered = true;
                        }

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Only pull-from-end is enabled, so a pull-up calls loadMore with this list's type code, and
     * scrolling stays possible while loading. The three labels are the footer texts for pulling,
     * releasing and loading.
     */
    private void setupListView(ExpandableListView listView, PullToRefreshExpandableListView pullList, final int type) {
        listView.setGroupIndicator(null);
        listView.setDividerHeight(0);

        pullList.setScrollingWhileRefreshingEnabled(true);
        pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullList.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        pullList.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>()
        {
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadMore(type);
            }
        });
    }

    /**
     * Sets loadType first so the response is appended to the right list, then copies that list's
     * continuation id into pageStartId and requests the page. If the id is still -1, pageStartId
     * becomes -1 and the response is handled as a first page that replaces all three lists.
     */
    private void loadMore(int type) {
        this.loadType = type;

        // a start id of 0 means there are no further pages
        if (type == 1) {
            if (this.recoStartId == 0) {
                // No request is made, so the footer must be stopped here or it would keep
                // spinning.
                this.recPullList.onRefreshComplete();
                CustomToast.showMessage("没有更多了");
            } else {
                pageStartId = this.recoStartId;
                loadProgramPage();
            }
        } else if (type == 3) {
            if (this.subStartId == 0) {
                this.subPullList.onRefreshComplete();
                CustomToast.showMessage("没有更多了");
            } else {
                this.pageStartId = this.subStartId;
                loadProgramPage();
            }
        } else if (type == 2) {
            if (this.triStartId == 0) {
                this.triPullList.onRefreshComplete();
                CustomToast.showMessage("没有更多了");
            } else {
                this.pageStartId = this.triStartId;
                loadProgramPage();
            }
        }
    }

    /**
     * Stores the host activity, which is used for colors, strings and adapters. The music service
     * and homepage fragment come from the host only when it has a homepage fragment, and the play
     * listener is bound only if the service was found. The EventBus registration is ended in
     * onDestroy.
     */
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        this.activity = hostActivity;

        if ((getIndexActivity() != null) && (getIndexActivity().homepageMainFragment != null)) {
            this.musicService = getIndexActivity().homepageMainFragment.getMusicService();
        }

        if ((getIndexActivity() != null) && (getIndexActivity().homepageMainFragment != null)) {
            this.homepageFragment = getIndexActivity().homepageMainFragment;
        }

        bindPlayerListener();
        EventBus.getDefault().register(this);
    }

    /**
     * Returns null when the host is not an IndexTabHostActivity, including when getActivity()
     * returns null.
     */
    private IndexTabHostActivity getIndexActivity() {
        FragmentActivity hostActivity = getActivity();
        if ((hostActivity instanceof IndexTabHostActivity)) {
            return (IndexTabHostActivity) hostActivity;
        }
        return null;
    }

    /**
     * Does nothing while the service is null. Each call adds a new listener instance, and onClick
     * calls this again after fetching a late service.
     */
    public void bindPlayerListener() {
        if (this.musicService != null) {
            this.musicService.addListener(new PlayListener() {
                // A playing state shows the track title, or the network-failure text when
                // ClickGuard reports no network. It switches to the pause icon and reveals the
                // extra controls the first time. Every other state shows the play icon.
                public void onTrackChanged(String title, PlayState state) {
                    if (state == PlayState.PLAYING) {
                        if (!ClickGuard.isNetworkAvailable()) {
                            songNameView.setText(R.string.radio_network_fail);
                        } else {
                            songNameView.setText(title);
                        }
                        showPauseIcon();
                        if (!controlsShown) {
                            showPlayerControls();
                            controlsShown = true;
                        }
                    } else {
                        showPlayIcon();
                    }
                }

                // Flashes a label through LayoutAnimations.showBriefly telling whether a previous
                // album exists; onHasNext does the same for the next album.
                public void onHasPrevious(boolean hasPrevious) {
                    if (hasPrevious) {
                        lastAlbumText.setText(activity.getString(R.string.last_album));
                    } else {
                        lastAlbumText.setText(activity.getString(R.string.no_last_album));
                    }

                    LayoutAnimations.showBriefly(lastAlbumText, 2000);
                }

                public void onHasNext(boolean hasNext) {
                    if (hasNext) {
                        nextAlbumText.setText(activity.getString(R.string.next_album));
                    } else {
                        nextAlbumText.setText(activity.getString(R.string.no_next_album));
                    }

                    LayoutAnimations.showBriefly(nextAlbumText, 2000);
                }
            });
        }
    }

    /**
     * Only modes 0 and 1 have pause icons; any other mode leaves the current image.
     */
    protected void showPauseIcon() {
        switch (this.themeMode) {
            case 0:
                this.playButton.setImageResource(R.drawable.icon_pause_selector);
                break;
            case 1:
                this.playButton.setImageResource(R.drawable.icon_wb_pause_n);
                break;
            default:
                break;
        }
    }

    /**
     * Reveals the previous and next track and album buttons; callers set controlsShown so this
     * happens once per player bar.
     */
    final void showPlayerControls() {
        this.nextButton.setVisibility(View.VISIBLE);
        this.lastButton.setVisibility(View.VISIBLE);
        this.lastAlbumButton.setVisibility(View.VISIBLE);
        this.nextAlbumButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same 300-pixel downward-drag rule as the list listener, but measured from touch-down without
     * re-anchoring, for touches that reach the root itself. setLongClickable makes the root's own
     * onTouchEvent consume ACTION_DOWN, which lets it receive the later moves even though this
     * listener returns false.
     */
    private void setupTouchHide(View view) {
        view.setLongClickable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float startY = 0;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if ((event.getY() - startY > 300) && !pullDownTriggered) {
                            postSwitchEvent(0);
                            pullDownTriggered = true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Posts an IntBox with the index on the default EventBus. This class posts 0 after a pull-down
     * and 1 from the add-album row.
     */
    final void postSwitchEvent(int index) {
        EventBus.getDefault().post(new IntBox(index));
    }

    private void bindPlayerButtons() {
        this.lastAlbumButton.setOnClickListener(this);
        this.nextAlbumButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.lastButton.setOnClickListener(this);
    }

    /**
     * Looks up the player bar's views and matches them to the service state. PLAYING shows the
     * pause icon and PAUSING the play icon, and both reveal the extra controls; any other state
     * shows the play icon. The title is copied in every case. switchPlayerLayout calls this again
     * on a new bar, which is why a true controlsShown reveals the controls first.
     */
    private void initPlayerViews(View view) {
        this.songNameView = ((AutoScrollTextView) view.findViewById(R.id.song_name));
        // Integer math, multiplied before dividing: a screen width of 1080 gives 810, and 1081
        // also gives 810 because the division truncates.
        this.songNameView.setWidth(3 * DoveboxApp.screenWidth / 4);
        this.nextAlbumText = ((TextView) view.findViewById(R.id.tv_next_album));
        this.lastAlbumText = ((TextView) view.findViewById(R.id.tv_last_album));
        this.lastAlbumButton = ((ImageView) view.findViewById(R.id.last_album));
        this.nextAlbumButton = ((ImageView) view.findViewById(R.id.next_album));
        this.playButton = ((ImageView) view.findViewById(R.id.play));
        this.nextButton = ((ImageView) view.findViewById(R.id.next));
        this.lastButton = ((ImageView) view.findViewById(R.id.last));

        if (this.controlsShown) {
            showPlayerControls();
        }

        if (this.musicService != null) {
            if (this.musicService.getPlayState() == PlayState.PLAYING) {
                if (!this.controlsShown) {
                    showPlayerControls();
                    this.controlsShown = true;
                }
                showPauseIcon();
                this.songNameView.setText(this.musicService.getTitle2());
            } else if (this.musicService.getPlayState() == PlayState.PAUSING) {
                if (!this.controlsShown) {
                    showPlayerControls();
                    this.controlsShown = true;
                }
                showPlayIcon();
                this.songNameView.setText(this.musicService.getTitle2());
            } else {
                showPlayIcon();
                this.songNameView.setText(this.musicService.getTitle2());
            }
        }

        bindPlayerButtons();
    }

    final void showPlayIcon() {
        switch (this.themeMode) {
            case 0:
                this.playButton.setImageResource(R.drawable.icon_play_selector);
                break;
            case 1:
                this.playButton.setImageResource(R.drawable.icon_wb_play_n);
                break;
            default:
                break;
        }
    }

    /**
     * Requests a page with the current pageStartId and loadType, which is -1 on a first load.
     * Success goes to handleProgramResponse and failure to onLoadFailed, and both stop the refresh
     * footers. A response without a body arrives there as null and is ignored.
     */
    private void loadProgramPage() {
        NyxApiClient.getInstance().getProgramList(this.pageStartId, -1L, this.loadType, 15, 15).enqueue(new ApiCallback<CSFMProgramData>() {
            public void onResponse(Call<CSFMProgramData> call, Response<CSFMProgramData> response) {
                handleProgramResponse(response.body());
            }

            public void onFailure(Call<CSFMProgramData> call, Throwable t) {
                super.onFailure(call, t);
                onLoadFailed();
            }
        });
    }

    /**
     * Asks the server to clear the listen history. The local list is emptied only when the body
     * reports success. A failed call shows a toast, and a non-success response leaves the list
     * unchanged.
     */
    private void clearHistory() {
        NyxApiClient.getInstance().clearListenHistory(0, 1).enqueue(new ApiCallback<BaseResponse2>() {
            public void onResponse(Call<BaseResponse2> call, Response<BaseResponse2> response) {
                handleClearResult(response.body());
            }

            public void onFailure(Call<BaseResponse2> call, Throwable t) {
                super.onFailure(call, t);
                CustomToast.showMessage("清空失败");
            }
        });
    }

    private void handleClearResult(BaseResponse2 res) {
        if ((res != null) && (res.isSuccess())) {
            this.triList.clear();
            this.triAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the data for a retry, which the play button checks, and stops any refresh footers.
     */
    final void onLoadFailed() {
        this.needsReload = true;
        stopRefreshing();
    }

    /**
     * Stops all three footers because the response does not say which list asked. The null checks
     * allow calls before initChannelRows has run.
     */
    private void stopRefreshing() {
        if (this.triPullList != null) {
            this.triPullList.onRefreshComplete();
        }
        if (this.recPullList != null) {
            this.recPullList.onRefreshComplete();
        }
        if (this.subPullList != null) {
            this.subPullList.onRefreshComplete();
        }
    }

    /**
     * Footers stop first, whatever the outcome. Data is used only when the fragment is still added
     * to a non-finishing activity and the body carries the success code and data; anything else is
     * dropped without setting needsReload. firstLoad is cleared before handleProgramPage, so a
     * first page from the network is saved to the session and cache.
     */
    private void handleProgramResponse(CSFMProgramData res) {
        stopRefreshing();
        if ((isAdded()) && (getActivity() != null) && (!getActivity().isFinishing())
                && (res != null) && (res.code == ResponseCode.NYX_CODE_SUCCESS) && (res.data != null)) {
            ProgramData data = res.data;
            this.needsReload = false;
            this.firstLoad = false;
            handleProgramPage(data);
            // The homepage fragment is handed the data only when it has none yet.
            if ((getIndexActivity() != null) && (getIndexActivity().homepageMainFragment != null) && (!getIndexActivity().homepageMainFragment.hasProgramData)) {
                getIndexActivity().homepageMainFragment.setProgramData(data);
            }
        }
    }

    /**
     * When pageStartId is -1, every list present in the data replaces its local list, and an
     * absent list leaves the local one untouched. Otherwise only the list for loadType is
     * extended, and the method returns early, skipping updateStartIds, when that list is absent.
     * Continuation ids are updated last.
     */
    private void handleProgramPage(ProgramData program) {
        if (pageStartId == -1L) {
            if (!this.firstLoad) {
                // Stores the fresh page in the session and under the cache key music_program,
                // replacing the earlier cached entry.
                AppSession.getInstance().setProgramData(program);
                this.mCache.remove("music_program");
                this.mCache.put("music_program", program);
            }

            if (program.recolist != null) {
                this.recoList.clear();
                this.recoList.addAll(program.recolist.sectionslist);
                // An empty recommendation list hides its whole channel row.
                if (this.recoList.size() < 1) {
                    recChannelRow.setVisibility(View.GONE);
                } else {
                    recChannelRow.setVisibility(View.VISIBLE);
                }
                this.recAdapter.notifyDataSetChanged();
            }
            if (program.sublist != null) {
                this.subList.clear();
                this.subList.addAll(program.sublist.sectionslist);
                if (this.subList.size() < 1) {
                    this.subPullList.setEmptyView(this.emptyView);
                } else {
                    this.subPullList.removeView(this.emptyView);
                }
                this.subAdapter.notifyDataSetChanged();
                // Expands the subscription list if the session's online flag is set, and clears
                // that flag.
                showSubListIfNeeded();
            }
            if (program.trilist != null) {
                this.triList.clear();
                this.triList.addAll(program.trilist.sectionslist);
                this.triAdapter.notifyDataSetChanged();
            }
        } else {
            if (this.loadType == 1) {
                if (program.recolist == null) {
                    return;
                }
                this.recoList.addAll(program.recolist.sectionslist);
                this.recAdapter.notifyDataSetChanged();
            } else if (this.loadType == 3) {
                if (program.sublist == null) {
                    return;
                }
                // Subscription pages go through addSubscribed, which skips sections whose pid is
                // already subscribed.
                this.pendingSubList.clear();
                addSubscribed(program.sublist.sectionslist);
            } else if (this.loadType == 2) {
                if (program.trilist == null) {
                    return;
                }
                this.triList.addAll(program.trilist.sectionslist);
                this.triAdapter.notifyDataSetChanged();
            }
        }
        updateStartIds(program);
    }

    /**
     * Removes subList entries whose pid matches a section in the given list; null entries are
     * never matched. Afterwards it shows the empty view if nothing remains and refreshes the
     * adapter.
     */
    private void removeSubscribed(List<SectionslistEntity> sections) {
        for (int i = 0; i < this.subList.size(); i++)
            for (int j = 0; j < sections.size(); j++)
                if ((this.subList.get(i) != null) && (sections.get(j) != null) && (this.subList.get(i).getPid() == sections.get(j).getPid())) {
                    this.subList.remove(i);
                }
        if ((this.subList.size() < 1) && (this.subPullList != null) && (this.emptyView != null)) {
            this.subPullList.setEmptyView(this.emptyView);
        }

        this.subAdapter.notifyDataSetChanged();
    }

    /**
     * Appends only sections whose pid is not already subscribed. Duplicates are removed from the
     * passed list itself, and j-- makes sure the element shifted into slot j is still checked.
     * Example: subscribed pids 5 and 7 with incoming 7 and 9 leave the incoming list as [9] and
     * the subscriptions as 5, 7, 9. Null entries are never treated as duplicates.
     */
    private void addSubscribed(List<SectionslistEntity> sections) {
        for (int i = 0; i < this.subList.size(); i++) {
            for (int j = 0; j < sections.size(); j++) {
                if ((this.subList.get(i) == null) || (sections.get(j) == null) || (this.subList.get(i).getPid() != sections.get(j).getPid()))
                    continue;
                sections.remove(j);
                j--;
            }
        }
        this.subList.addAll(sections);

        // the list is made visible for a moment so that it can be scrolled
        if ((this.subPullList != null) && (this.subListView != null)) {
            if (this.subPullList.getVisibility() == View.VISIBLE) {
                this.subListAutoHidden = false;
            } else {
                this.subPullList.setVisibility(View.VISIBLE);
                this.subListView.setVisibility(View.VISIBLE);
                this.subListAutoHidden = true;
            }

            // Moves the content 3 pixels toward the top, only when the list can still scroll that
            // way.
            if (this.subListView.canScrollVertically(-3)) {
                this.subListView.scrollBy(0, -3);
            }
        }
        if ((this.subList.size() == 1) && (this.subPullList != null) && (this.subPullList != null) && (this.emptyView != null)) {
            this.subPullList.removeView(this.emptyView);
        }
        this.subAdapter.notifyDataSetChanged();
        // A list made visible above is hidden again after the adapter refresh, restoring the
        // collapsed state.
        if (this.subListAutoHidden) {
            this.subListAutoHidden = false;
            this.subPullList.setVisibility(View.GONE);
            this.subListView.setVisibility(View.GONE);
        }
    }

    /**
     * On a first page, each present list stores its startId, and pageStartId ends as the last
     * present one in the order recommended, subscriptions, history. Example: startIds 40, 0 and 12
     * leave pageStartId at 12. A later page only updates the id of the list named by loadType, and
     * pageStartId stays off -1, so later responses are appended until something resets it.
     */
    private void updateStartIds(ProgramData program) {
        if (this.pageStartId == -1L) {
            if (program.recolist != null) {
                this.pageStartId = program.recolist.startId;
                this.recoStartId = program.recolist.startId;
            }
            if (program.sublist != null) {
                this.pageStartId = program.sublist.startId;
                this.subStartId = program.sublist.startId;
            }
            if (program.trilist != null) {
                this.pageStartId = program.trilist.startId;
                this.triStartId = program.trilist.startId;
            }
        } else if (this.loadType == 1) {
            if (program.recolist != null) {
                this.recoStartId = program.recolist.startId;
            }
        } else if (this.loadType == 3) {
            if (program.sublist != null) {
                this.subStartId = program.sublist.startId;
            }
        } else if ((this.loadType == 2) &&
                (program.trilist != null)) {
            this.triStartId = program.trilist.startId;
        }
    }

    /**
     * If no service is known, it is fetched from the homepage fragment and the play listener is
     * bound. When a homepage fragment exists but still gives no service, the click is dropped,
     * including channel toggles and clear.
     */
    public void onClick(View v) {
        if ((this.musicService == null) && (getIndexActivity().homepageMainFragment != null)) {
            this.musicService = getIndexActivity().homepageMainFragment.getMusicService();
            bindPlayerListener();
            if (this.musicService == null) {
                return;
            }
        }

        switch (v.getId()) {
            case R.id.next:
                if (this.musicService != null) {
                    this.musicService.playNext();
                }
                break;
            case R.id.clear:
                clearHistory();
                break;
            // The arrow is updated before the toggle, so its icon is chosen from the visibility
            // the list had before this click. The recommended list expands only when it has
            // entries, and the pull list and its inner list are toggled separately.
            case R.id.rec_channel:
                updateArrow(this.recPullList, this.recArrow, themeMode);
                if (this.recPullList.getVisibility() == View.VISIBLE) {
                    this.recPullList.setVisibility(View.GONE);
                } else if (this.recoList.size() >= 1) {
                    this.recPullList.setVisibility(View.VISIBLE);
                }

                if (this.recListView.getVisibility() == View.VISIBLE) {
                    this.recListView.setVisibility(View.GONE);
                } else if (this.recoList.size() >= 1) {
                    this.recListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sub_channel:
                updateArrow(this.subPullList, this.subArrow, themeMode);
                if (this.subPullList.getVisibility() == View.VISIBLE) {
                    this.subPullList.setVisibility(View.GONE);
                } else {
                    this.subPullList.setVisibility(View.VISIBLE);
                }
                // Sets the inner list to match the pull list so the two never differ.
                this.subListView.setVisibility(this.subPullList.getVisibility());
                break;
            case R.id.try_channel:
                updateArrow(this.triPullList, this.triArrow, themeMode);
                if (this.triPullList.getVisibility() == View.VISIBLE) {
                    this.triPullList.setVisibility(View.GONE);
                } else {
                    this.triPullList.setVisibility(View.VISIBLE);
                }
                // Here the inner list toggles from its own visibility, independently of the pull
                // list.
                if (this.triListView.getVisibility() == View.VISIBLE) {
                    this.triListView.setVisibility(View.GONE);
                } else {
                    this.triListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.add_album:
                // The event is reported on every click. The session is marked logged in and
                // IntBox(1) is posted only when the host is an IndexTabHostActivity.
                AppUtils.reportEvent("mySubscribeP_addRadio_click");
                IndexTabHostActivity indexActivity = getIndexActivity();
                if (indexActivity != null) {
                    AppSession.getInstance().setLoggedIn(true);
                    postSwitchEvent(1);
                }
                break;
            case R.id.last_album:
                if (this.musicService != null) {
                    this.musicService.playPreviousSection();
                }
                break;
            case R.id.play:
                // With no network and a stopped service, the click only shows the network-failure
                // text. Otherwise an earlier failed load is retried when the session has no data,
                // the homepage fragment is told, and playback toggles between pause and
                // playCurrent.
                if ((!ClickGuard.isNetworkAvailable()) && (this.musicService != null)
                        && (this.musicService.getPlayState() == PlayState.STOPPING)) {
                    this.songNameView.setText(this.activity.getResources().getString(R.string.radio_network_fail));
                    return;
                }

                if ((ClickGuard.isNetworkAvailable()) && (this.needsReload) && (AppSession.getInstance().getProgramData() == null)) {
                    loadProgramPage();
                }

                if (this.homepageFragment != null) {
                    this.homepageFragment.onPlayClicked();
                }

                if ((this.musicService != null) && (this.musicService.getPlayState() == PlayState.PLAYING)) {
                    this.musicService.pause();
                } else if (this.musicService != null) {
                    this.musicService.playCurrent();
                }
                break;
            case R.id.last:
                if (this.musicService != null) {
                    this.musicService.playPrevious();
                }
                break;
            case R.id.next_album:
                if (this.musicService != null) {
                    this.musicService.playNextSection();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the open or close arrow icon for the mode from the list's current visibility. It does
     * nothing for null views or for modes other than 0 and 1.
     */
    private void updateArrow(View list, ImageView arrow, int mode) {
        if ((list == null) || (arrow == null)) {
            return;
        }
        if (list.getVisibility() == View.VISIBLE) {
            switch (mode) {
                case 0:
                    arrow.setImageResource(R.drawable.icon_down_open);
                    break;
                case 1:
                    arrow.setImageResource(R.drawable.icon_wb_down_open);
                    break;
                default:
                    break;
            }

        } else {
            switch (mode) {
                case 0:
                    arrow.setImageResource(R.drawable.icon_up_close);
                    break;
                case 1:
                    arrow.setImageResource(R.drawable.icon_wb_up_close);
                    break;
            }
        }
    }

    /**
     * Each time the fragment is shown, the drag trigger is armed again. A full reload is requested
     * if no page was ever handled, leaving pageStartId at -1, and the subscription list may be
     * expanded.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.pullDownTriggered = false;
            if (this.pageStartId == -1L) {
                loadProgramPage();
            }
            showSubListIfNeeded();
        }
    }

    /**
     * Runs only while the session's online flag is set: it expands the subscription list and then
     * clears the flag, so it happens once per flag. The arrow uses the mode-0 close icon whatever
     * themeMode is.
     */
    private void showSubListIfNeeded() {
        if ((AppSession.getInstance().isOnlineMode()) && (this.subPullList != null) && (this.subArrow != null) && (this.subListView != null)) {
            this.subPullList.setVisibility(View.VISIBLE);
            this.subArrow.setImageResource(R.drawable.icon_up_close);
            this.subListView.setVisibility(View.VISIBLE);
            AppSession.getInstance().setOnlineMode(false);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onAttach.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any StubGuide event just redraws the three lists from their current data.
     */
    public void onEvent(StubGuide guide) {
        if (this.recAdapter != null) {
            this.recAdapter.notifyDataSetChanged();
        }
        if (this.subAdapter != null) {
            this.subAdapter.notifyDataSetChanged();
        }
        if (this.triAdapter != null) {
            this.triAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A GuideSection whose isFromCache is true is added to the subscriptions; otherwise it is
     * removed. The first history entry with the same pid gets status 1 or 0 accordingly. If the
     * recommended list is empty, its row and lists are hidden. When the service's play-list type
     * is 3, its sections are updated as well.
     */
    public void onEvent(GuideSection guideSection) {
        this.eventSectionList.clear();
        this.eventSectionList.add(guideSection.getSection());

        if (guideSection.isFromCache()) {
            addSubscribed(this.eventSectionList);
        } else {
            removeSubscribed(this.eventSectionList);
        }

        if ((this.recoList.size() < 1) && (this.recChannelRow != null) && (this.recPullList != null)) {
            this.recChannelRow.setVisibility(View.GONE);
            this.recPullList.setVisibility(View.GONE);
            this.recListView.setVisibility(View.GONE);
        }

        for (int i = 0; i < this.triList.size(); i++) {
            if (this.triList.get(i).getPid() != guideSection.getSection().getPid())
                continue;
            if (guideSection.isFromCache()) {
                this.triList.get(i).setStatus(1);
            } else {
                this.triList.get(i).setStatus(0);
            }
            break;
        }

        if (this.triAdapter != null) {
            this.triAdapter.notifyDataSetChanged();
        }
        if ((this.musicService != null) && (this.musicService.getPlayListType() == 3)) {
            updateSubscribeState(guideSection);
        }
    }

    /**
     * On removal, deletes the first section in getSections() with the same pid, calls
     * setPrevLoadPending(true) and stops. On addition, appends the section to getSections()
     * without checking for a duplicate pid.
     */
    private void updateSubscribeState(GuideSection guideSection) {
        if (!guideSection.isFromCache()) {
            for (int i = 0; i < this.musicService.getSections().size(); i++) {
                SectionslistEntity sl = this.musicService.getSections().get(i);
                if ((sl == null) || (sl.getPid() != guideSection.getSection().getPid()))
                    continue;
                this.musicService.getSections().remove(i);
                this.musicService.setPrevLoadPending(true);
                return;
            }
            return;
        }

        this.musicService.getSections().add(guideSection.getSection());
    }

    /**
     * Adds a played section to the history unless an entry with the same pid is already there. It
     * then scrolls the list up 3 pixels if it can and refreshes the adapter.
     */
    public void onEvent(SectionHolder section) {
        for (int i = 0; i < this.triList.size(); i++) {
            if (this.triList.get(i).getPid() == section.getSection().getPid()) {
                return;
            }
        }

        this.triList.add(section.getSection());
        if ((this.triListView != null) && (this.triListView.canScrollVertically(-3))) {
            this.triListView.scrollBy(0, -3);
        }
        if (this.triAdapter != null)
            this.triAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until the view and player bar exist. Otherwise it swaps the player bar for the
     * new mode's layout at index 0 and reruns initPlayerViews, so the new views get their state
     * and click listeners. It then recolors everything and sets compact mode on the adapters for
     * mode 1.
     */
    public void switchPlayerLayout(int mode) {
        if (this.rootView == null) {
            return;
        }
        if (this.playerView == null) {
            return;
        }
        this.rootView.removeView(this.playerView);

        this.themeMode = mode;
        switch (this.themeMode) {
            case 0:
                this.playerView = this.layoutInflater.inflate(R.layout.layout_player, this.viewGroup, false);
                break;
            case 1:
                this.playerView = this.layoutInflater.inflate(R.layout.layout_wb_player, this.viewGroup, false);
                this.playerView.setBackgroundResource(R.drawable.bg_wb_player);
                break;
            default:
                break;
        }
        this.rootView.addView(this.playerView, 0);
        initPlayerViews(this.playerView);
        applyTheme(this.themeMode);
        setEditable(this.themeMode == 1);
    }

    /**
     * Passes the flag to setCompact on each adapter that exists and redraws it.
     */
    protected void setEditable(boolean editable) {
        if (this.triAdapter != null) {
            this.triAdapter.setCompact(editable);
            this.triAdapter.notifyDataSetChanged();
        }
        if (this.recAdapter != null) {
            this.recAdapter.setCompact(editable);
            this.recAdapter.notifyDataSetChanged();
        }
        if (this.subAdapter != null) {
            this.subAdapter.setCompact(editable);
            this.subAdapter.notifyDataSetChanged();
        }
    }
}

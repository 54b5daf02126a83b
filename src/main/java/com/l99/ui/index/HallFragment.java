/*
 * Runs the hall screen: a banner pager and background loaded from the broadcast API, plus a
 * broadcast list that is either fed live over MQTT or paged from history through the API,
 * depending on the static hallMode. Attaching registers with the MQTT agent and starts a login
 * loop; arriving hall messages are re-posted through EventBus and handled on the main thread,
 * where a first or older batch is prepended to the list and newer items are queued for paced
 * playback on a single-thread executor. Pull-to-refresh loads older pages, with endId as the
 * cursor shared by both sources. Tab events switch modes, clearing the list and connecting or
 * disconnecting MQTT.
 */
package com.l99.ui.index;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.base.BaseAct;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.cache.Logger2;
import com.l99.api.NyxApiClient;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.msg.broadcast.BroadcastItem;
import com.l99.msg.broadcast.ClearConfig;
import com.l99.msg.broadcast.ClearFlag;
import com.l99.msg.broadcast.MessageList;
import com.l99.msg.group.IndexHolder;
import com.l99.nyx.data.BroadcastInfoResponse;
import com.l99.nyx.data.dto.BroadcastInfoData;
import com.l99.ui.index.adapter.BroadcastAdapter;
import com.l99.ui.index.adapter.MyHallLoopViewPagerAdatper;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.looperviewpagerall.CSLooperViewPager;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GeneralMsg;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.entity.MqBigHallMsg;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HallFragment extends BaseRefreshListFrag implements MQTTMessageListener {

    private Thread loadThread;
    /**
     * Reused scratch list that holds one parsed live batch before it is prepended.
     */
    private final List<BroadcastInfoData.BroadcastInfo> tempList;
    /**
     * Limits appendInfo to one banner reload per playback round; it starts true and is reset to
     * false when a live batch starts playback.
     */
    boolean autoRefreshPending;
    /**
     * Created once and reused, so unregisterMqtt can remove the same instance from the task
     * executor.
     */
    private Runnable loginTask;
    private final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public List<BroadcastInfoData.BroadcastInfo> bannerList;
    /**
     * Synchronized because the main thread appends live items while a playback worker removes
     * them.
     */
    private List<BroadcastInfoData.BroadcastInfo> pendingList;
    float downX, downY, moveX, moveY;
    /**
     * One worker with a 3 s idle timeout that also applies to the core thread, so queued playback
     * jobs run one after another and no thread lingers when idle.
     */
    private final ThreadPoolExecutor executor;
    /**
     * Set by switchMode to end a running playback after its current wait; cleared again before
     * each new playback.
     */
    boolean stopLoading;

    private BroadcastAdapter listAdapter;
    private MyHallLoopViewPagerAdatper bannerAdapter;

    /**
     * Read id of the first item in the last batch prepended from MQTT; older hall history is
     * fetched from this point.
     */
    private long latestMsgId;
    private long topId;
    /**
     * Paging cursor: -1 means nothing is loaded and the next result replaces the list, -2 marks
     * history as exhausted in API modes, and any other value is where the next older page starts
     * (the server's endId, or latestMsgId in live mode).
     */
    long endId;
    public final List<BroadcastInfoData.BroadcastInfo> broadcastList;

    int currentPage;
    private TextView atMeNum;
    private CSLooperViewPager loopViewPager;
    ImageView bottomImage;

    // 0 is the live hall fed over MQTT; other modes page through history from the API
    public static int hallMode = 0;
    public static boolean showAllFlag = true;
    /**
     * Set by onConnect so the connectMqtt call it triggers skips resetting the list state and
     * reloading the banner; connectMqtt clears it again.
     */
    private boolean skipNextLoad;

    IndexTabHostActivity hostActivity;
    HomepageBigHallFragment bigHallFragment;
    HallHandler handler;
    /**
     * Set true by the first ready MessageList; HallLoginTask keeps retrying until then.
     */
    boolean mqttConnected;
    private int lastMode;
    /**
     * Tab last chosen through IndexHolder or clearBroadcast; repeated events for the same tab are
     * ignored.
     */
    private int tabMode;
    /**
     * Load type of the last page that filled the list: 0 after a live batch, -1 before anything,
     * so at first it matches no API mode.
     */
    private int lastLoadType;
    /**
     * When true, each appended live item scrolls the list to the bottom; otherwise the
     * jump-to-latest image is shown.
     */
    boolean scrollToLatest;
    EffectListener effectListener;
    private boolean firstLoad;
    private BannerPageChangeListener pageChangeListener;

    public HallFragment() {
        mqttConnected = false;
        tempList = new ArrayList<>();
        topId = -1L;
        endId = -1;
        broadcastList = new ArrayList<>();
        tabMode = 0;
        scrollToLatest = true;
        lastLoadType = -1;
        firstLoad = true;
        pendingList = Collections.synchronizedList(new LinkedList<BroadcastInfoData.BroadcastInfo>());
        executor = new ThreadPoolExecutor(1, 1, 3L, TimeUnit.SECONDS, taskQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
        executor.allowCoreThreadTimeOut(true);
        handler = new HallHandler(this);
        autoRefreshPending = true;
    }

    /**
     * Static forwarder to appendInfo for callers that hold only the fragment reference.
     */
    static void appendBroadcast(HallFragment fragment, BroadcastInfoData.BroadcastInfo info) {
        fragment.appendInfo(info);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view;
        // The view is kept across view recreation; it is detached from its old parent first,
        // because ViewGroup throws when adding a child that already has a parent.
        if (mView != null) {
            ViewParent viewparent = mView.getParent();
            if (viewparent != null) {
                ((ViewGroup) viewparent).removeView(mView);
            }
            view = mView;
        } else {
            view = super.onCreateView(layoutinflater, viewgroup, bundle);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterMqtt();
        releaseResources();
    }

    /**
     * The handler is emptied and nulled last; the playback thread and sendDelayedMessage check for
     * null and stop posting.
     */
    private void releaseResources() {
        if (listAdapter != null && listAdapter.bitmapCache != null) {
            listAdapter.bitmapCache.clear();
            listAdapter.bitmapCache = null;
        }
        if (bannerAdapter != null && bannerAdapter.bitmapCache != null) {
            bannerAdapter.bitmapCache.clear();
            bannerAdapter.bitmapCache = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (IndexTabHostActivity) activity;
        registerMqtt();
        addNewerGuide();
    }

    /**
     * In live mode a normal connect clears the cursor and queued items and reloads the banner; a
     * reconnect announced by onConnect skips this once. The login task is then queued in every
     * mode.
     */
    private void connectMqtt() {
        if (hallMode == 0) {
            if (!skipNextLoad) {
                endId = -1;
                pendingList.clear();
                loadLatest();
            } else {
                skipNextLoad = false;
            }
        }

        if (loginTask == null) {
            loginTask = createLoginTask();
        }
        TaskExecutor.getInstance().execute(loginTask);
    }

    /**
     * Type 3 with both ids -1 requests the newest page; handleResponse uses it for the banner and
     * background, not the list.
     */
    private void loadLatest() {
        fetchHistory(-1L, -1L, 3);
    }

    @NonNull
    private Runnable createLoginTask() {
        return new HallLoginTask(this);
    }

    @Override
    protected void onRefreshMore() {
    }

    @Override
    public void onMsgSend(EventMsgSend eventmsgsend) {
    }

    @Override
    public void onCommandSend(EventCommand eventcommand) {
    }

    @Override
    public void onConnect(EventConnect eventconnect) {
        // The skip is set before connectMqtt so a reconnection keeps the list and only repeats the
        // hall login.
        skipNextLoad = true;
        connectMqtt();
    }

    @Override
    public void onDisconnect(EventConnectionLos eventconnectionlos) {
        // Only the flag is cleared; the list and cursors are kept for when the connection returns.
        mqttConnected = false;
    }

    @Override
    public void onMsgArrived(EventMsgArrived eventmsgarrived) {
        // 11029 answers the hall login and history with a batch; 11030/11031 bring one new message
        if (eventmsgarrived.isBigHallMsg() && eventmsgarrived.getMonkeyKinMsg() instanceof MqBigHallMsg) {
            // Posting through EventBus moves handling to onEventMainThread(MessageList) on the
            // main thread.
            EventBus.getDefault().post(new MessageList((MqBigHallMsg) eventmsgarrived.getMonkeyKinMsg()));
        } else if (eventmsgarrived.isBigHallMsg() && eventmsgarrived.getMonkeyKinMsg() instanceof MessageProto$GeneralMsg) {
            // A single message is wrapped in a one-item batch so both shapes go through the same
            // handling.
            EventBus.getDefault().post(new MessageList(new MqBigHallMsg(MessageProto$GeneralMsg.newBuilder()
                    .addGeneralMsgs((MessageProto$GeneralMsg) eventmsgarrived.getMonkeyKinMsg()).build())));
        }
    }

    @Override
    protected void onRefreshAgain() {
        // lastMode is recorded for the exhaustion check below.
        lastMode = hallMode;
        // The first refresh in live mode also requests the banner page if it has not loaded yet.
        if (firstLoad && hallMode == 0) {
            loadLatest();
        }
        // In an API mode, a pull made after that mode's last page came back without a further
        // cursor is answered locally: endId becomes -2, handler code 2 is sent after 50 ms, and a
        // no-more-history toast is shown.
        if (hallMode != 0 && lastLoadType == lastMode && (endId == -1 || endId == -2)) {
            endId = -2;
            handler.sendEmptyMessageDelayed(2, 50);
            CustomToast.showMessage(hostActivity.getString(R.string.no_more_history_data));
        } else {
            AppUtils.reportEvent("hallP_refresh_pull");
            if (hallMode != 0) {
                // Pages older items from the current cursor; refreshList inserts the result above
                // the existing rows.
                fetchHistory(topId, endId, hallMode);
            }
            if (hallMode == 0 && endId != -1) {
                // In live mode with items shown, MQTT is asked for hall history older than
                // latestMsgId; the reply arrives as a MessageList.
                MQTTAgent.getInstance().fetchBigHallHistory(latestMsgId);
                handler.sendEmptyMessageDelayed(2, 500);
            }
            if (hallMode == 0 && endId == -1) {
                // Nothing is loaded yet in live mode, so no history request is made; code 2 still
                // follows after 5 s.
                handler.sendEmptyMessageDelayed(2, 5000);
            }
        }
    }

    @Override
    protected void setAdapter(LayoutInflater layoutinflater, ListView listview, ViewGroup viewgroup) {
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) mRlViewpager.getLayoutParams();
        // The banner area is fixed at 140 dp, converted to pixels.
        layoutparams.height = com.l99.bedutils.text.CommonUtils.dpToPx(140F);
        mRlViewpager.setVisibility(View.VISIBLE);
        mRlViewpager.setBackgroundResource(R.drawable.bg_hall_top);
        pullToRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        baseViewPager.setVisibility(View.VISIBLE);
        llDots.setVisibility(View.VISIBLE);
        bottomImage = mBottom;
        loopViewPager = baseViewPager;
        atMeNum = mAtMeNum;
        mLottery.setVisibility(View.VISIBLE);
        setupAtMe();
        RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams();
        layoutparams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        bindListeners();
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setSelector(R.drawable.list_noitem_transpan_selector);
        mListView.setBackgroundColor(Color.parseColor("#ffffff"));
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        mListView.setDividerHeight(0);
        // One adapter is kept across view recreation and stays bound to the same broadcastList
        // instance.
        if (listAdapter == null) {
            listAdapter = new BroadcastAdapter(hostActivity, broadcastList);
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.setData(broadcastList);
        }
        setPullLabels();
    }

    /**
     * Sets the labels of the start-side loading layout only, matching the PULL_FROM_START mode set
     * in setAdapter.
     */
    private void setPullLabels() {
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载...");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("加载更多历史数据...");
        pullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("加载中...");
    }

    private void setupAtMe() {
        if (atMeNum != null) {
            atMeNum.setOnClickListener(new AtMeClickListener(this));
            updateAtMeNum();
        }
    }

    private void hideAtMe() {
        if (atMeNum != null) {
            atMeNum.setVisibility(View.GONE);
        }
    }

    /**
     * The count is shown only when there are notices; colour, underline and antialiasing are
     * applied once when the view turns visible, while the text is updated on every call.
     */
    private void updateAtMeNum() {
        if (atMeNum != null && AppSession.getInstance().getNoticeCount() > 0) {
            if (atMeNum.getVisibility() != View.VISIBLE) {
                atMeNum.setVisibility(View.VISIBLE);
                atMeNum.getPaint().setColor(ActivityCompat.getColor(hostActivity, R.color.link_color));
                atMeNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                atMeNum.getPaint().setAntiAlias(true);//抗锯齿
            }
            atMeNum.setText(String.format(hostActivity.getString(R.string.at_me_num), "" + AppSession.getInstance().getNoticeCount()));
        }
    }

    /**
     * Requests pages of 20 items; nothing is sent once the host activity is gone or finishing, so
     * no callback follows.
     */
    private void fetchHistory(long topId, long lastId, int loadType) {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            NyxApiClient.getInstance().getBroadcastList(topId, lastId, 20, loadType)
                    .enqueue(new BroadcastListCallback(this, loadType).setLoadingDialogEnable(mFragmentManager));
        }
    }

    /**
     * Type 3 results feed the background image and the banner only and leave the refresh state
     * alone; any other type fills the list, moves the cursor and ends the refresh.
     */
    final void handleResponse(BroadcastInfoResponse response, int loadType) {
        switch (loadType) {
            case 3:
                if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS && response.data != null && response.data.broadcast != null) {
                    // The background is fetched only when the response names one.
                    if (!TextUtils.isEmpty(response.data.background)) {
                        com.facebook.imagepipeline.request.ImageRequest imagerequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse("http://photo.example/" + response.data.background)).build();
                        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(imagerequest, hostActivity)
                                .subscribe(new HallBackgroundSubscriber(this), com.facebook.common.executors.CallerThreadExecutor.getInstance());
                    }
                    updateBanner(response);
                }
                break;
            default:
                if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS && response.data != null && response.data.broadcast != null) {
                    hostActivity.isFirstLaunch = false;
                    List<BroadcastInfoData.BroadcastInfo> broadcast = response.data.broadcast;
                    lastLoadType = loadType;
                    refreshList(broadcast);
                    // A server endId of 0 means there is no older page; it is stored as -1 so the
                    // next pull in this mode is treated as exhausted.
                    if (response.data.endId == 0) {
                        endId = -1;
                    } else {
                        endId = response.data.endId;
                    }
                }
                // The empty state appears when no cursor remains and the list is empty, including
                // after a failed request.
                if (endId == -1 && (broadcastList == null || broadcastList.size() == 0)) {
                    if (getActivity() != null) {
                        ((BaseAct) getActivity()).setEmpty(mListView, R.drawable.no_more_message, R.string.hall_warm_no_more_message);
                    }
                }
                setFinishRefresh();
                break;
        }
    }

    private void updateBanner(BroadcastInfoResponse response) {
        firstLoad = false;
        List<BroadcastInfoData.BroadcastInfo> broadcast = response.data.broadcast;
        // The contents are replaced in place so the adapter keeps the same list object.
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }
        if (broadcast != null) {
            bannerList.clear();
            bannerList.addAll(broadcast);
        }

        if (bannerList.size() > 0) {
            mRlViewpager.setVisibility(View.VISIBLE);
        } else {
            mRlViewpager.setVisibility(View.GONE);
        }

        // The first call creates the adapter; later calls pause the loop around the data change.
        if (bannerAdapter == null) {
            loopViewPager.startLoop();
            bannerAdapter = new MyHallLoopViewPagerAdatper(hostActivity, bannerList);
            loopViewPager.setAdapter(bannerAdapter);
        } else {
            loopViewPager.stopLoop();
            bannerAdapter.notifyDataSetChanged();
            loopViewPager.startLoop();
        }
        // The dots are resized to the new count and keep the remembered page.
        llDots.setDotCountAndPosition(bannerList.size(), currentPage);
        if (pageChangeListener == null) {
            pageChangeListener = new BannerPageChangeListener(this);
        }
        // Removing before adding keeps a single registration across repeated banner loads.
        loopViewPager.removeOnPageChangeListener(pageChangeListener);
        loopViewPager.addOnPageChangeListener(pageChangeListener);
        loopViewPager.setFadingEdgeLength(0);
    }

    private void addNewerGuide() {
        if (hostActivity instanceof BaseAct) {
            hostActivity.addNewerGuide("HomepageBigHallFragment");
        }
    }

    /**
     * Posts a row index as code 4 after 10 ms; it is dropped if the handler has been released.
     */
    private void sendDelayedMessage(Object obj) {
        Message message = Message.obtain();
        message.obj = obj;
        message.what = 4;
        if (handler != null) {
            handler.sendMessageDelayed(message, 10L);
        }
    }

    /**
     * With no cursor the list is replaced; otherwise the new page is inserted above the existing
     * rows. The selection then goes to the last row for a fresh load, or to the first previously
     * shown row: with 2 header views and 20 new items, row 22. API modes hand the index to the
     * handler as code 4, while live mode selects at once.
     */
    private void refreshList(List<BroadcastInfoData.BroadcastInfo> infoList) {
        if (endId == -1) {
            broadcastList.clear();
        }
        if (infoList.size() > 0) {
            broadcastList.addAll(0, infoList);
        }
        if (listAdapter == null) {
            listAdapter = new BroadcastAdapter(hostActivity, broadcastList);
            mListView.setAdapter(listAdapter);
        } else {
            listAdapter.setData(broadcastList);
        }
        mListView.requestFocusFromTouch();
        if (hallMode != 0) {
            if (endId == -1) {
                sendDelayedMessage(Integer.valueOf(mListView.getHeaderViewsCount() + broadcastList.size() - 1));
            } else {
                sendDelayedMessage(Integer.valueOf(mListView.getHeaderViewsCount() + infoList.size()));
            }
        } else {
            if (endId == -1) {
                mListView.setSelection(mListView.getHeaderViewsCount() + broadcastList.size() - 1);
            } else {
                mListView.setSelection(mListView.getHeaderViewsCount() + infoList.size());
            }
        }
    }

    public void setBigHallFragment(HomepageBigHallFragment bigHallFragment) {
        this.bigHallFragment = bigHallFragment;
    }

    public void setEffectListener(EffectListener effectlistener) {
        effectListener = effectlistener;
    }

    private void bindListeners() {
        loopViewPager.setOnTouchListener(new BannerTouchListener(this));
        bottomImage.setOnClickListener(new ToLatestClickListener(this));
        mListView.setOnScrollListener(new HallScrollListener(this));
        mLottery.setOnClickListener(new LotteryClickListener(this));
    }

    @Override
    protected void setHeaderTop(HeaderBackTopView headerbacktopview) {
        headerbacktopview.setVisibility(View.GONE);
    }

    /**
     * Registering also calls connectMqtt, so the login loop starts whenever the listener is added.
     */
    public void registerMqtt() {
        MQTTAgent.getInstance().registerMsgListener(this);
        connectMqtt();
    }

    /**
     * Sets the stored hall read id to 0, which the next HallLoginTask passes to loginBigHall, and
     * removes the login task. ThreadPoolExecutor.remove only takes out a playback job that is
     * still waiting in the queue.
     */
    public void unregisterMqtt() {
        MQTTAgent.getInstance().unRegisterMsgListener(this);
        // In live mode the cursor is reset so the next batch replaces the list.
        if (hallMode == 0) {
            endId = -1;
        }
        MqImUserStore.getInstance().setBigHallReadId(0L);
        MQTTAgent.getInstance().logoutBigHall();
        mqttConnected = false;
        if (loginTask != null) {
            TaskExecutor.getInstance().removeTask(loginTask);
        }

        if (loadThread != null) {
            executor.remove(loadThread);
        }
    }

    public void removeMessage(long revokeId) {
        // The adapter is refreshed only when an item was actually removed.
        if (broadcastList.size() > 0 && removeMessageById(revokeId)) {
            Logger2.info("mqtt", "成功撤销了消息");
            listAdapter.setData(broadcastList);
        }
    }

    /**
     * Binary search on msgId, so broadcastList must be in ascending msgId order. With ids 10, 20,
     * 30 and a revoke of 20, begin is 0 and end is 3, so index 1 matches and is removed. Returns
     * false for an empty list or an unknown id.
     */
    private boolean removeMessageById(long revokeId) {
        boolean flag = false;
        int end = broadcastList.size(), begin = 0;
        while (begin < end) {
            int index = (begin + end) / 2;
            BroadcastInfoData.BroadcastInfo info = broadcastList.get(index);
            if (info.msgId > revokeId)
                end = index;
            else if (info.msgId < revokeId)
                begin = index + 1;
            else {
                broadcastList.remove(index);
                flag = true;
                break;
            }
        }
        return flag;
    }

    public void onEventMainThread(MessageList messageList) {
        // A list that is not ready means the hall login has not succeeded; the cleared flag keeps
        // HallLoginTask retrying.
        if (!messageList.isReady()) {
            mqttConnected = false;
        } else {
            mqttConnected = true;
            if (messageList.getItems() != null && messageList.getItems().size() != 0) {
                lastLoadType = 0;
                pullToRefreshListView.onRefreshComplete();
                // With no cursor the next batch counts as the newest, so the saved id is reset.
                if (endId == -1) {
                    latestMsgId = 0L;
                }

                boolean flag = false;
                // A first read id below latestMsgId marks the batch as older history, the answer
                // to fetchBigHallHistory.
                if (messageList.getItems().get(0).getReadId() < latestMsgId) {
                    flag = true;
                }

                // Fresh or older batches are parsed and prepended in one go, and latestMsgId moves
                // back to this batch's first read id.
                if (hallMode == 0 && (endId == -1 || flag)) {
                    latestMsgId = messageList.getItems().get(0).getReadId();
                    tempList.clear();
                    for (Iterator iterator = messageList.getItems().iterator(); iterator.hasNext(); ) {
                        BroadcastItem broadcastItem = (BroadcastItem) iterator.next();
                        if (broadcastItem == null || !broadcastItem.isMainTypeOne() || TextUtils.isEmpty(broadcastItem.getContent())) {
                            continue;
                        }
                        BroadcastInfoData.BroadcastInfo info1;
                        try {
                            info1 = JsonUtils.fromJson(broadcastItem.getContent(), BroadcastInfoData.BroadcastInfo.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            continue;
                        }

                        if (info1 == null) {
                            continue;
                        }
                        // msgId takes the read id so removeMessageById can find the item later.
                        info1.msgId = broadcastItem.getReadId();
                        tempList.add(info1);
                    }

                    refreshList(tempList);
                } else {
                    // Newer messages: broadcasts go to pendingList for paced playback, and effects
                    // go straight to effectListener.
                    for (Iterator iterator1 = messageList.getItems().iterator(); iterator1.hasNext(); ) {
                        BroadcastItem broadcastItem = (BroadcastItem) iterator1.next();
                        if (broadcastItem != null && broadcastItem.isMainTypeOne() && !TextUtils.isEmpty(broadcastItem.getContent())) {
                            BroadcastInfoData.BroadcastInfo info;
                            try {
                                info = JsonUtils.fromJson(broadcastItem.getContent(), BroadcastInfoData.BroadcastInfo.class);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                continue;
                            }

                            pendingList.add(info);
                            continue;
                        }

                        if (broadcastItem != null && broadcastItem.isMainTypeTwo() && !TextUtils.isEmpty(broadcastItem.getContent())) {
                            BroadcastInfoData.Effect effect;
                            try {
                                effect = JsonUtils.fromJson(broadcastItem.getContent(), BroadcastInfoData.Effect.class);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                continue;
                            }
                            effectListener.onEffectReceived(effect);
                        }
                    }

                    // Clears a stop left by an earlier switchMode and re-arms the single banner
                    // reload in appendInfo before a new playback job is queued.
                    stopLoading = false;
                    autoRefreshPending = false;
                    startPlayback(pendingList);
                }
                // The cursor becomes latestMsgId, so the next pull in live mode asks MQTT for
                // items older than it.
                endId = latestMsgId;
            }
        }
    }

    /**
     * Each batch queues a new job on the single worker, and every job drains the same pendingList.
     */
    private void startPlayback(List<BroadcastInfoData.BroadcastInfo> infos) {
        loadThread = new BroadcastPlaybackThread(this, infos);
        executor.execute(loadThread);
    }

    void appendInfo(BroadcastInfoData.BroadcastInfo broadcastinfo) {
        // Live items are added at the bottom, after the older rows.
        broadcastList.add(broadcastinfo);
        listAdapter.setData(broadcastList);
        if (scrollToLatest) {
            scrollToLatest = true;
            mListView.requestFocusFromTouch();
            mListView.setSelection(mListView.getHeaderViewsCount() + broadcastList.size() - 1);
            bottomImage.setVisibility(View.GONE);

        } else {
            bottomImage.setVisibility(View.VISIBLE);
        }
        // In live mode, an item of type 3 or 9 triggers one reload of the banner page; the next
        // playback round re-arms it.
        if (hallMode == 0 && (broadcastinfo.type == 3 || broadcastinfo.type == 9) && !autoRefreshPending) {
            autoRefreshPending = true;
            loadLatest();
        }
    }

    public void onEventMainThread(IndexHolder indexholder) {
        // Tabs 0, 1 and 4 switch mode only when that tab is not already active; 5 clears the
        // broadcast view; any other index is ignored.
        switch (indexholder.getIndex()) {
            case 0:
                if (tabMode != 0) {
                    switchMode(0);
                    break;
                }
                break;
            case 1:
                if (tabMode != 1) {
                    switchMode(1);
                    break;
                }
                break;
            case 4:
                if (tabMode != 4) {
                    switchMode(4);
                }
                break;

            case 5:
                clearBroadcast();
                break;

            default:
                break;
        }
    }

    /**
     * Resets the list and both cursors for the new tab; the static hallMode is not changed here.
     * Mode 0 reconnects MQTT; other modes disconnect, hide the banner and drop all pending handler
     * work, including queued appends, before setRefreshing is called.
     */
    private void switchMode(int newMode) {
        lastMode = hallMode;
        tabMode = newMode;
        // Stops any running playback after its current wait.
        stopLoading = true;
        topId = -1;
        endId = -1;
        broadcastList.clear();
        if (newMode == 0) {
            mRlViewpager.setVisibility(View.VISIBLE);
            registerMqtt();
        } else {
            unregisterMqtt();
            mRlViewpager.setVisibility(View.GONE);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        setRefreshing();
    }

    final void clearBroadcast() {
        // Takes effect once per entry into mode 5; the ClearConfig it posts also reaches this
        // fragment, which then hides the at-me count.
        if (tabMode != 5) {
            switchMode(5);
            EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_BROADCAST));
        }
    }

    public void onEventMainThread(ClearConfig clearconfig) {
        // SHOW_ALL restores the at-me count; CLEAR_BROADCAST hides it.
        if (clearconfig.getClearFlag() == ClearFlag.SHOW_ALL) {
            updateAtMeNum();
        } else if (clearconfig.getClearFlag() == ClearFlag.CLEAR_BROADCAST) {
            hideAtMe();
        }
    }

    public void startBanner() {
        // Null-checked because the pager is only assigned in setAdapter.
        if (loopViewPager != null) {
            loopViewPager.startLoop();
        }
    }

    public void stopBanner() {
        if (loopViewPager != null) {
            loopViewPager.stopLoop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the adapter's images are released; the adapter and list stay for the next view.
        if (listAdapter != null) {
            listAdapter.releaseImages();
        }
    }
}

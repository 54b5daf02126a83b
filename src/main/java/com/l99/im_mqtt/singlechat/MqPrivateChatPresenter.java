/*
 * Drives the private chat screen by loading message pages from the SDK's local database, asking
 * the MQTT agent for older history when the database has none, and updating the view from send and
 * arrival callbacks. It listens to the agent only between onPresenterStart and onPresenterStop.
 * History that arrives from the server is not shown at once. Instead, onMsgArrived sets
 * mHistoryPending and posts mShowHistoryTask a second later, and that task reads the page before
 * the oldest shown message. A stop cancels the post but keeps the flag, so the next start reposts
 * it.
 */
package com.l99.im_mqtt.singlechat;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.notify.ChatNotifier;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.adapter.MqPrivateChatAdapter;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.event.MqPrivateRefreshEvent;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTChatType;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.ChatMsg;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.ChatMsgComparator;
import com.calmeto.mqttsdk.utils.Null;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MqPrivateChatPresenter implements MqPrivateChatContact.Presenter, MQTTMessageListener {
    private final Handler mHandler;
    private final MqPrivateChatContact.View mView;
    /**
     * Read once when the presenter is created and sent with every server history request.
     */
    private final long mAccount_id = DoveboxApp.getInstance().getAccount().account_id;
    /**
     * True from a history arrival until mShowHistoryTask runs; it survives onPresenterStop so
     * onPresenterStart can repost the task.
     */
    private boolean mHistoryPending;
    private final Runnable mShowHistoryTask = new Runnable() {
        @Override
        public void run() {
            // Cleared before reading so a later start does not repost a read that has already
            // happened.
            mHistoryPending = false;
            // The top time is taken when the task runs, not when the history arrived, so messages
            // added meanwhile move the cutoff.
            checkDbAndShowHistory(getTopMsgTime());
        }
    };

    MqPrivateChatPresenter(MqPrivateChatContact.View view) {
        // Bound to the constructing thread's looper, so the delayed history read runs on that
        // thread.
        mHandler = new Handler();

        mView = view;
        // Hands this presenter back to the view, which calls it for loading and refreshing.
        view.setPresenter(this);
    }

    /**
     * The open chat's partner, read when the database is queried: the screen builds the presenter
     * before it names the partner. With no chat partner set, the database queries run with 0.
     */
    private static long toChatUserId() {
        MqImUserStore.User toChatUser = MqImUserStore.getInstance().getToChatUser();
        return toChatUser != null ? toChatUser.userName : 0;
    }


    //---------------------------  Presenter  ------------------------

    @Override
    public void onPresenterStart() {
        MQTTAgent.getInstance().registerMsgListener(this);
        if (mHistoryPending) {
            // Reposts a history read that the previous stop cancelled.
            mHandler.postDelayed(mShowHistoryTask, 1000);
        }
    }

    @Override
    public void onPresenterStop() {
        MQTTAgent.getInstance().unRegisterMsgListener(this);
        // Only the post is dropped; mHistoryPending stays true for the next start.
        mHandler.removeCallbacks(mShowHistoryTask);
    }

    @Override
    public void fetchHistoryMsgs(long countPerPage, boolean getNewFromServer) {
        MqPrivateChatAdapter adapter = mView.getChatListAdapter();

        if (!getNewFromServer) {
            //大于20条 按照sendTime降序获取20条消息（sendTime大值）
            List<ChatMsg> datas = MQTTDbOperation.getInstance().getPrivateChatMsgLimitDesc(countPerPage, 20);
            ArrayList<ChatMsgExt> listSrc = null;
            if (!Null.isEmpty(datas)) {
                // The descending page is reordered with the SDK's ChatMsgComparator before it is
                // wrapped and shown.
                Collections.sort(datas, new ChatMsgComparator());
            } else {
                // A null result gets a fresh list, so after the first load the view always
                // receives at least the warning message.
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                ChatMsg warningMsg = MqMsgSendHelper.saveAsWarningMsg(ChatNotifier.getStringById(R.string.chat_msg_warning));
                // The warning is stamped with the current time so it sorts as the newest entry.
                warningMsg.setSendTime(AppUtils.getCurrentTime());
                datas.add(warningMsg);
            }
            listSrc = getChatMsgExts(datas);
            mView.updateNewMsgs(listSrc, true);
        } else {
            // 聊天列表的最顶部消息时间
            long topMsgTime = getTopMsgTime();

            // 聊天列表中的最顶部消息Id
            long topMsgId = 0;
            int count = adapter.getCount();
            if (count > 0) {
                ChatMsgExt earliestMsg = adapter.getEarliestMsg();
                if (earliestMsg != null) {
                    // topMsgId stays 0 for an empty list or a missing earliest message, which
                    // getHistoryMsgs treats as having no local top message.
                    topMsgId = Long.valueOf(earliestMsg.getMsgId());
                }
            }

            // The database is checked first; the server is asked only when nothing stored is older
            // than topMsgTime.
            if (MQTTDbOperation.getInstance().hasHistoryPrivateMsg(topMsgTime)) {
                checkDbAndShowHistory(topMsgTime);
            } else {
                //数据库中没有, 从服务器获取历史消息
                getHistoryMsgs(topMsgTime, topMsgId);
            }
        }
    }

    /**
     * Returns the oldest shown message's time, or the current time for an empty list, so the query
     * then covers everything stored before now. Example: an empty list at time T gives T, and a
     * list whose earliest message has time 1000 gives 1000. It relies on getEarliestMsg being
     * non-null whenever the adapter has items.
     */
    final long getTopMsgTime() {
        MqPrivateChatAdapter adapter = mView.getChatListAdapter();
        // 聊天列表的最顶部消息时间
        long topMsgTime;
        int count = adapter.getCount();
        if (count == 0) {
            topMsgTime = AppUtils.getCurrentTime();
        } else {
            topMsgTime = adapter.getEarliestMsg().getMsgTime();
        }
        return topMsgTime;
    }

    /**
     * 请求一次历史消息
     *
     * @param lastMsgTime 查询lastMsgTime前的数据
     * @param topMsgId    本地最顶部消息Id（有就传值，没有传0）
     */
    private void getHistoryMsgs(long lastMsgTime, long topMsgId) {
        // The request returns nothing here, and the page size of 20 matches the database pages.
        MQTTAgent.getInstance().fetchHistoryMsgs(mAccount_id, topMsgId, lastMsgTime, MQTTChatType.PrivateMsg.getValue(), 20);
        //开始禁止下拉刷新
        mView.startDiablePullDownDelay();
    }

    //取消禁止刷新任务，并更新历史消息到listview中
    @Override
    public void checkDbAndShowHistory(long topMsgTime) {
        mView.cancelDiablePullDownTask();
        // Reads up to 20 of the chat partner's messages older than topMsgTime.
        List<ChatMsg> datas = MQTTDbOperation.getInstance().getPrivateChatMsgHistory(toChatUserId(), topMsgTime, 20);
        // An empty page leaves the list untouched, although pull-down blocking has already been
        // cancelled above.
        if (!Null.isEmpty(datas)) {
            // The count passed is one less than the page size, so a full page of 20 rows gives 19.
            int numberOfMsgs = datas.size() - 1;
            ArrayList<ChatMsgExt> listSrc = getChatMsgExts(datas);
            mView.updateHistoryMsgs(numberOfMsgs, listSrc);
        }
    }

    /**
     * Wraps each message in a ChatMsgExt and keeps their order; null input yields an empty list,
     * never null.
     */
    @NonNull
    private ArrayList<ChatMsgExt> getChatMsgExts(List<ChatMsg> datas) {
        ArrayList<ChatMsgExt> listSrc = new ArrayList<>();
        if (datas != null) {
            for (ChatMsg chatMsg : datas) {
                listSrc.add(new ChatMsgExt(chatMsg));
            }
        }
        return listSrc;
    }

    /**
     * 检查是否有新的未读的私聊消息
     */
    @Override
    public void fetchNewestMsgs() {
        MqPrivateChatAdapter adapter = mView.getChatListAdapter();
        int count = adapter.getCount();
        // With no shown messages there is no reference time to compare against, so nothing is
        // checked.
        if (count == 0) {
            return;
        }
        ChatMsgExt newestMsg = adapter.getNewestMsg();

        long newestMsgTime = newestMsg.getMsgTime();
        // A non-positive time on the newest shown message also stops the check.
        if (newestMsgTime <= 0) {
            return;
        }
        //如果有新的消息, 更新界面(或者做一些操作)
        boolean hasNewPrivateMsg = MQTTDbOperation.getInstance().hasNewPrivateMsg(newestMsgTime);
        if (hasNewPrivateMsg) {
            // Loads the partner's messages newer than the newest shown one, and the last row is
            // compared against it below.
            List<ChatMsg> datas = MQTTDbOperation.getInstance().getPrivateChatMsgNew(toChatUserId(), newestMsgTime);

            if (Null.isEmpty(datas)) {
                return;
            }
            // The unread count is raised whenever newer rows exist, even when the duplicate check
            // below then skips the list update.
            mView.plusUnreadCount();
            String body_1 = newestMsg.getBody();
            String body_2 = datas.get(datas.size() - 1).getBody();
            long newestLocalId = Long.valueOf(newestMsg.getMsgId());
            //消息体和msgId都不一样，或者消息体都为空时，才刷新界面
            long newestMsgId = datas.get(datas.size() - 1).getMsgId();
            // Example: a shown body "hi" with id 5 and a fetched body "hi" with id 7 match on body
            // with non-empty text, so nothing is updated. If both bodies are empty the update runs
            // even when the ids are equal.
            if ((body_1.equals(body_2) || newestLocalId == newestMsgId)
                    && !(TextUtils.isEmpty(body_1) && TextUtils.isEmpty(body_2))) {
                return;
            }
            ArrayList<ChatMsgExt> listSrc = getChatMsgExts(datas);
            // Uses the single-argument updateNewMsgs, unlike the first database load, which passes
            // true.
            mView.updateNewMsgs(listSrc);
        }

    }

    // 刷新单条的聊天消息
    @Override
    public void onMsgSend(EventMsgSend e) {
        // Handled only when the event has a positive temp id or the agent reports that a private
        // chat is open.
        if (e.getMsgTempId() > 0 || MQTTAgent.getInstance().isPrivateChat()) {
            ChatMsg ext = null;
            // Start events change nothing; only finished sends can update a message.
            if (!e.isStart()) {
                if (!e.isSuccess()) {
                    // When isSuccess is false but isBussinessSuccess is true, the stored message
                    // is found by msg id and marked "success".
                    if (e.isBussinessSuccess()) {
                        ext = getSingleChatMsg(e.getMsgId());
                        if (ext != null) {
                            ext.setSendMsgState("success");
                            // The long temp id is narrowed to an int through its decimal text, so
                            // a value beyond int range throws NumberFormatException.
                            ext.setTempId(Integer.parseInt(e.getMsgTempId() + ""));

                            // With a positive old time, the send time becomes the event time and
                            // the previous time is kept in oldTime.
                            if (e.getOldtime() > 0) {
                                ext.setSendTime(e.getTime());
                                ext.oldTime = e.getOldtime();
                            }
                        }
                    } else if (e.isFail()) {
                        // Failed sends are looked up by temp id rather than msg id.
                        ext = getSingleChatMsg(e.getMsgTempId());
                        if (ext != null) ext.setSendMsgState("fail");
                    }
                }
            }
            // Only a message that was found reaches the view; every other case leaves the list
            // unchanged.
            if (ext != null) {
                mView.addOrUpdateSingleMsg(new ChatMsgExt(ext));
            }
        }
    }

    /**
     * Looks the message up within the partner that the database layer holds, not the one
     * toChatUserId reads.
     */
    private ChatMsg getSingleChatMsg(long guId) {
        return MQTTDbOperation.getInstance().getSingleChatMsg(guId, MQTTDbOperation.getInstance()
                .getToChatUid());
    }

    @Override
    public void onCommandSend(EventCommand e) {

    }

    @Override
    public void onConnect(EventConnect e) {

    }

    @Override
    public void onDisconnect(EventConnectionLos e) {

    }

    @Override
    public void onMsgArrived(EventMsgArrived e) {
        // Every arrival is ignored while no private chat is open.
        if (!MQTTAgent.getInstance().isPrivateChat()) return;

        if (e.isHistoryMsg()) {
            // 延后1秒再从数据库读取历史消息
            mHistoryPending = true;
            // The flag is set before posting so that a stop within this second still lets the next
            // start repost the read.
            mHandler.postDelayed(mShowHistoryTask, 1000);
        } else if (MQTTAgent.getInstance().isPrivateChat()) {
            // 刷新聊天列表
            EventBus.getDefault().post(new MqPrivateRefreshEvent(null));
        }
    }
}

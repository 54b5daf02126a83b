/*
 * Declares the view and presenter contract for the private chat screen. The presenter loads pages
 * from the local database or asks the server for older ones, then pushes lists into the view
 * through updateNewMsgs, updateHistoryMsgs and addOrUpdateSingleMsg. While a server fetch is
 * outstanding the view blocks pull-down refresh, and the presenter later cancels that block.
 */
package com.l99.im_mqtt.singlechat;

import com.l99.im_mqtt.adapter.MqPrivateChatAdapter;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.mvp.BaseView;
import com.l99.mvp.PresenterLifecycle;

import java.util.ArrayList;

class MqPrivateChatContact {
    interface View extends BaseView<Presenter> {
        /**
         * @param listSrc 这些消息数据
         */
        void updateNewMsgs(ArrayList<ChatMsgExt> listSrc);

        /**
         * fetchHistoryMsgs 更新的方式
         * @param listSrc 这些消息数据
         */
        void updateNewMsgs(ArrayList<ChatMsgExt> listSrc, boolean checkTimeHeader);

        /**
         * 历史消息的更新
         */
        void updateHistoryMsgs(int numbers, ArrayList<ChatMsgExt> listSrc);

        /**
         * 选择消息的最后一部分
         */
        void selectLastItem();

        // 开始禁止下拉刷新
        void startDiablePullDownDelay();

        // 取消禁止刷新
        void cancelDiablePullDownTask();

        // 刷新单条的聊天消息
        void addOrUpdateSingleMsg(ChatMsgExt msg);

        /**
         * The presenter reads the earliest and newest shown messages from this adapter to build
         * its database and server queries.
         */
        MqPrivateChatAdapter getChatListAdapter();

        //计数+1
        void plusUnreadCount();
    }

    interface Presenter extends PresenterLifecycle {
        /**
         * 加载聊天消息: 首次从数据库读取, 之后读取更早的历史消息
         */
        void fetchHistoryMsgs(long accountId, boolean getNewFromServer);

        /**
         * 检查是否有新的未读的私聊消息
         */
        void fetchNewestMsgs();

        // 从数据库读取指定时间之前的历史消息并显示
        void checkDbAndShowHistory(long time);
    }
}

package com.l99.ui.newmessage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.calmeto.mqttsdk.dao.RecentUserExt;
import com.l99.base.BaseFrag;
import com.l99.dovebox.common.contant.Params;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.newmessage.adapter.ChatGroup;
import com.l99.ui.newmessage.adapter.RecentMessageAdapter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the message tab: the recent private conversations from the local MQTT store,
 * unread ones first. A tap opens the chat with that user. The list reloads on every resume and
 * whenever the IM service broadcasts action_refill_msgchat.
 */
public class MsgListFragment extends BaseFrag implements ExpandableListView.OnChildClickListener {

    /**
     * Set again by the IM service after its store was cleared; the next load then also scrolls the
     * list back to the top.
     */
    public static boolean firstEnter = true;

    private ExpandableListView listView;
    private RecentMessageAdapter adapter;
    /** Filled by splitGroups on the loader's thread, shown by updateList on the main thread. */
    private final List<ChatGroup> pendingGroups = new ArrayList<ChatGroup>();
    private RecentMsgLoadTask loadTask;

    private final BroadcastReceiver refillReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadRecentMessages();
        }
    };

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setBackVisible(false);
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ExpandableListView(mActivity);
        listView.setGroupIndicator(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        adapter = new RecentMessageAdapter(mActivity);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        // Group headers stay open; a tap on one does not fold it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mActivity.registerReceiver(refillReceiver, new IntentFilter(Params.ACTION_REFILL_MSGCHAT));
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecentMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        mActivity.unregisterReceiver(refillReceiver);
    }

    /**
     * Starts a background read of the store; a read already running is left to finish.
     */
    private void loadRecentMessages() {
        if (loadTask != null && loadTask.getStatus() != android.os.AsyncTask.Status.FINISHED) {
            return;
        }
        loadTask = new RecentMsgLoadTask(this);
        loadTask.execute();
    }

    /**
     * Runs on the loader's thread: puts the conversations with unread messages in the first group
     * and the others in the second. An empty group is left out.
     */
    void splitGroups(List<RecentUserExt> recentUsers) {
        List<RecentUserExt> unread = new ArrayList<RecentUserExt>();
        List<RecentUserExt> read = new ArrayList<RecentUserExt>();
        for (RecentUserExt recent : recentUsers) {
            if (recent.getUnReadCount() > 0) {
                unread.add(recent);
            } else {
                read.add(recent);
            }
        }
        synchronized (pendingGroups) {
            pendingGroups.clear();
            if (unread.size() > 0) {
                pendingGroups.add(new ChatGroup("未读消息", unread));
            }
            if (read.size() > 0) {
                pendingGroups.add(new ChatGroup("最近聊天", read));
            }
        }
    }

    /**
     * Runs on the main thread after a load: shows the groups splitGroups made, or an empty list
     * when the store had none.
     */
    void updateList() {
        if (!isAdded() || adapter == null) {
            return;
        }
        List<ChatGroup> groups;
        synchronized (pendingGroups) {
            groups = new ArrayList<ChatGroup>(pendingGroups);
            pendingGroups.clear();
        }
        adapter.setGroups(groups);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        if (firstEnter) {
            firstEnter = false;
            listView.setSelection(0);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        RecentUserExt recent = (RecentUserExt) adapter.getChild(groupPosition, childPosition);
        if (!TextUtils.isEmpty(recent.getUserInfo())) {
            ActivityLauncher.startPrivateChatFromSender(mActivity, SenderInfo.newInstance(recent.getUserInfo()));
        }
        return true;
    }
}

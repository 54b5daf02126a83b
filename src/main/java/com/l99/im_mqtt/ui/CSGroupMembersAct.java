/*
 * Shows the members of one group chat room in a grid and keeps the list in sync with server
 * replies. When the content view is built it registers for message callbacks, reads the room id
 * from the launching intent and asks the agent for that room's members. The reply arrives through
 * onMsgArrived, which reorders the members into the shared groupMembers list that the adapter
 * renders directly. A GroupInfo event posted on the event bus can also append members to that same
 * list, and both listeners are removed in onDestroy.
 */
package com.l99.im_mqtt.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.msg.group.GroupInfo;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.widget.HeaderBackTopView;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CSGroupMembersAct extends BaseAct implements MQTTMessageListener {

    private LayoutInflater mInflater;  
    private View rootView;
    private XRecyclerView mXRecyclerView;
    private CSGroupMembersAdapter mAdapter;
    private CSGroupMembersAct mContext;
    private String roomIdStr;
    /**
     * The same list object is handed to the adapter, so every change made here shows after
     * notifyDataSetChanged; it must be changed in place and never reassigned.
     */
    private List<MessageProto$GroupUserProto> groupMembers = new ArrayList<MessageProto$GroupUserProto>();

    @Override
    protected View getContainerView() {
        // The listener is registered before the fetch is sent, so the reply cannot arrive
        // unobserved.
        MQTTAgent.getInstance().registerMsgListener(this);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        // Order matters: the adapter must exist before any reply touches it, and initData must set
        // roomIdStr before fetchGroupMemberList reads it.
        initView();
        initData();
        fetchGroupMemberList();
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        rootView = mInflater.inflate(R.layout.same_bed_persons, null);
        mXRecyclerView = (XRecyclerView) rootView.findViewById(R.id.xrecyclerview);
        RecyclerViewUtil.initRecyclerView(this, mXRecyclerView, RecyclerViewUtil.LayoutStyle.GRID_LAYOUT, 1, 4);
        // Both gestures are off; the list changes only through the fetch reply and GroupInfo
        // events.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        mAdapter = new CSGroupMembersAdapter(mContext, groupMembers);
        mXRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        if (getIntent() != null) {
            // roomIdStr stays null when the extra is missing, and fetchGroupMemberList then sends
            // nothing.
            roomIdStr = getIntent().getStringExtra("roomid_str");
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top) {
        top.setBackVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mXRecyclerView != null) {
            mXRecyclerView.removeAllViews();
        }
        // Both registrations made at start-up are undone here; leaving either in place would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        MQTTAgent.getInstance().unRegisterMsgListener(this);
    }

    /**
     * Appends without clearing, so members already shown are kept, and an empty member list
     * changes nothing.
     */
    public void onEventMainThread(GroupInfo info) {
        if (info.getMembers().size() > 0) {
            groupMembers.addAll(info.getMembers());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onMsgSend(EventMsgSend event) {
    }

    @Override public void onCommandSend(EventCommand event) {
    }

    @Override public void onConnect(EventConnect event) {
    }

    @Override public void onDisconnect(EventConnectionLos event) {
    }

    @Override
    public void onMsgArrived(EventMsgArrived event) {
        // Arriving messages that are not a member-list reply have a null fetchGroupMemberResp and
        // are ignored.
        if (event.fetchGroupMemberResp() != null) {
            msgArrivedFetchUserList(event.fetchGroupMemberResp().getMembers());
        }
    }

    /**
     * Rebuilds groupMembers with the owner first, then the current account, then every other
     * ordinary member. Only the owner and user role types are kept, the current account appears
     * only when it has the user role, and if several owners arrive the last one wins. Example:
     * members [A user, O owner, me user] become [O, me, A].
     */
    private void msgArrivedFetchUserList(List<MessageProto$GroupUserProto> members) {
        List<MessageProto$GroupUserProto> commonMember = new ArrayList<>();
        MessageProto$GroupUserProto owner = null;
        MessageProto$GroupUserProto myself = null;
        for (MessageProto$GroupUserProto info1 : members) {
            if (info1.getRoleType() == MqParamsUtil.GROUP_ROLE_TYPE_OWNER) {
                owner = info1;
            }
            if (info1.getRoleType() == MqParamsUtil.GROUP_ROLE_TYPE_USER
                    && info1.getUserId() != DoveboxApp.getInstance().getAccount().account_id) {
                commonMember.add(info1);
            }
            if (info1.getUserId() == DoveboxApp.getInstance().getAccount().account_id
                    && info1.getRoleType() == MqParamsUtil.GROUP_ROLE_TYPE_USER) {
                myself = info1;
            }
        }
        // Replaces all earlier contents, including members appended by GroupInfo events.
        groupMembers.clear();
        // add order is important
        if(owner!=null){
            groupMembers.add(owner);
        }
        if(myself!=null){
            groupMembers.add(myself);
        }
        if (commonMember.size() > 0) {
            groupMembers.addAll(commonMember);
        }
        // The count is taken after filtering, so members with dropped roles are not counted.
        top.setTitle("成员(" + groupMembers.size() + ")");
        mAdapter.notifyDataSetChanged();
    }

    private void fetchGroupMemberList() {
        if (!TextUtils.isEmpty(roomIdStr)) {
            // Integer.parseInt throws NumberFormatException if the extra is not a decimal integer.
            MQTTAgent.getInstance().fetchGroupMemberList(Integer.parseInt(roomIdStr));
        }
    }
}

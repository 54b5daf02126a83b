/*
 * Lets a signed-in user search chat rooms over the MQTT agent and join one from the results. The
 * fragment registers itself as a message listener when its view is built and unregisters in
 * onDestroy. Tapping search sends searchGroup and shows a loading dialog. The reply comes back
 * through onMsgArrived as a group-list response, which fills the list and its adapter. Tapping a
 * result either starts entering the room through MqEnterGroupUtil or, if the user is already in a
 * room, handles that case instead. Static flags here, in MqGroupListFrag and in
 * IndexTabHostActivity decide which screen reacts to incoming messages.
 */
package com.l99.im_mqtt.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.l99.DoveboxApp;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.cache.Logger2;
import com.l99.im_mqtt.adapter.MqGroupListAdapter;
import com.l99.im_mqtt.event.MqLeftGroupEvent;
import com.l99.im_mqtt.utils.MqEnterGroupUtil;
import com.l99.nav.Navigator;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.LazyListView;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.entity.FetchGroupListResp;
import com.calmeto.mqttsdk.entity.JoinGroupResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索房间
 */
public class MqGroupSearchFrag extends BaseRefreshListFrag implements View.OnClickListener, MQTTMessageListener {

    private EditText searchEdit;
    TextView searchTextView;
    Resources res;
    private LinearLayout emptyView;
    /**
     * Holds the same rooms the adapter shows, so a tapped list position can be mapped back to its
     * room.
     */
    List<MessageProto$GroupInfoProto> groupInfoProtoList = new ArrayList<>();
    private MqGroupListAdapter adapter;
    private Dialog searchLoadingDialog;
    /**
     * The last trimmed query sent to the server; it starts empty.
     */
    private String globalSearchKey = "";
    private List<MessageProto$GroupInfoProto> tempGroupInfoProtoList = new ArrayList<>();
    /**
     * Created fresh on each tap while not in a room, and reused in onMsgArrived to process the
     * join response.
     */
    MqEnterGroupUtil mqEnterGroupUtil;
    //该界面的消息接受处理状态
    public static boolean bOnMsgArrivedUsable = true;

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with unRegisterMsgListener in onDestroy, so the fragment gets
        // messages for its whole view lifetime.
        MQTTAgent.getInstance().registerMsgListener(this);
        View view = inflater.inflate(R.layout.frag_group_search, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        searchEdit = (EditText) view.findViewById(R.id.group_search_edit);
        searchTextView = (TextView) view.findViewById(R.id.group_search_text);
        searchTextView.setOnClickListener(this);
        // The search button starts disabled, and afterTextChanged enables it only for non-blank
        // text; for example "  " trims to empty and keeps it disabled and grey.
        searchTextView.setClickable(false);
        res = mActivity.getResources();

        emptyView = (LinearLayout) view.findViewById(R.id.search_group_list_empty_view);
        searchLoadingDialog = MqDialogForGroupChat.createLoadingDialog(mActivity, "正在搜索房间...");

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    searchTextView.setClickable(true);
                    searchTextView.setTextColor(res.getColor(R.color.white));
                } else {
                    searchTextView.setClickable(false);
                    searchTextView.setTextColor(res.getColor(R.color.text_edit_title));
                }
            }
        });

        pullToRefreshListView = (LazyListView) view.findViewById(R.id.group_search_list_refresh);
        // Pull-to-refresh is turned off, which is why onRefreshMore and onRefreshAgain do no work.
        pullToRefreshListView.setMode(Mode.DISABLED);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);

        adapter = new MqGroupListAdapter(mActivity);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A user who is not signed in is sent to the login screen, and the tap is dropped.
                if (DoveboxApp.getInstance().getCurrentUser() == null) {
                    Navigator.startActivity(mActivity, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                    return;
                }
                // Subtracts one so that list position 1 maps to the first room; this assumes
                // exactly one row sits ahead of the data.
                MessageProto$GroupInfoProto groupInfoProto = groupInfoProtoList.get(position - 1);
                // Not in a room: this fragment takes over message handling from the list fragment
                // before the util checks the room and enters it.
                if (!IndexTabHostActivity.inGroupChat){
                    MqGroupListFrag.bOnMsgArrivedUsable = false;
                    IndexTabHostActivity.isJoiningGroup = false;
                    bOnMsgArrivedUsable=true;
                    mqEnterGroupUtil = new MqEnterGroupUtil(getActivity(),groupInfoProto);
                    mqEnterGroupUtil.checkGroupAndEnterGroup();
                }else{
                    // Already in a room: both fragments stop handling messages and joining is
                    // marked as in progress. Then there are three outcomes: the same room posts an
                    // enterSameRoom event, a room owner gets a one-button dialog, and anyone else
                    // gets a toast.
                    MqGroupListFrag.bOnMsgArrivedUsable = false;
                    IndexTabHostActivity.isJoiningGroup = true;
                    bOnMsgArrivedUsable= false;
                    //群id相同
                    if (groupInfoProto.getRoomId() == IndexTabHostActivity.currentGroupInfo.getRoomId()) {
                        EventBus.getDefault().post(new MqLeftGroupEvent(groupInfoProto, MqLeftGroupEvent.TYPE.enterSameRoom));
                    } else if (IndexTabHostActivity.isRoomOwner) {
                        String msgStr = getString(R.string.you_have_in_a_room_owner);
                        MqDialogForGroupChat.createOneButtonDialogSimple(mActivity, msgStr, null).show();
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomToast.showMessage("已经在一个房间内");
                            }
                        });
                    }
                }

            }
        });
    }


    @Override
    protected void onRefreshMore() {

    }

    @Override
    protected void onRefreshAgain() {
        if (!TextUtils.isEmpty(globalSearchKey)) {
        }
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView mListView, ViewGroup container) {

    }

    @Override
    protected void setHeaderTop(HeaderBackTopView mHeaderView) {
        mHeaderView.setTitle("搜索聊天室");
        mHeaderView.setBackVisible(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_search_text:
                Logger2.info("l99", "点击搜索");
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    // Reports the search event with the user's gender turned into a string; no
                    // event is sent when nobody is signed in.
                    AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender, "search_chatroom");
                }
                // When group chat is marked unusable, the keyboard is hidden and a toast is shown,
                // and no search is sent.
                if (!MqGroupListFrag.groupIsUsable){
                    KeyboardUtil.hideSoftInputFromView(mActivity, searchEdit);
                    CustomToast.showMessage(getActivity().getString(R.string.group_unusable));
                    return;
                }
                // Routes the coming search reply to this fragment rather than the list fragment.
                bOnMsgArrivedUsable =true;
                MqGroupListFrag.bOnMsgArrivedUsable = false;
                IndexTabHostActivity.isJoiningGroup = false;
                // The button is clickable only for non-blank text, so the trimmed key sent here is
                // normally non-empty.
                globalSearchKey = searchEdit.getEditableText().toString().trim();
                MQTTAgent.getInstance().searchGroup(globalSearchKey);
                KeyboardUtil.hideSoftInputFromView(mActivity, searchEdit);
                // The loading dialog is dismissed only when a group-list response reaches
                // onMsgArrived.
                searchLoadingDialog.show();
                break;
        }
    }


    @Override
    public void onMsgSend(EventMsgSend msgSend) {
        LogUtil.i("MqGroupSearchFrag--onMsgSend");
    }

    @Override
    public void onCommandSend(EventCommand msgSend) {
        LogUtil.i("MqGroupSearchFrag--onCommandSend");
    }

    @Override
    public void onConnect(EventConnect msgConnect) {
        LogUtil.i("MqGroupSearchFrag--onConnect");
    }

    @Override
    public void onDisconnect(EventConnectionLos msgDisconnect) {
        LogUtil.i("MqGroupSearchFrag--onDisconnect");
    }

    @Override
    public void onMsgArrived(EventMsgArrived msgArrived) {
        LogUtil.i("MqGroupSearchList--onMsgArrived");
        // While the static flag is false, every incoming message is ignored, including search and
        // join replies.
        if(!bOnMsgArrivedUsable){
            LogUtil.i("MqGroupSearchList--onMsgArrived---return不响应");
            return ;
        }
        if (null != msgArrived.getGroupListResp()) {
            //对应服务器返回回来的消息
            FetchGroupListResp resp = msgArrived.getGroupListResp();
            // A successful reply with a non-zero count replaces both lists and hides the empty
            // view. A failure or zero count clears the list and lets the empty view show instead.
            if (resp.isSuccess() && resp.getCount() != 0) {
                emptyView.setVisibility(View.GONE);
                List<MessageProto$GroupInfoProto> resultList = resp.getGroupInfoProtoList();
                groupInfoProtoList.clear();
                groupInfoProtoList.addAll(resultList);
                adapter.updateRoomInfoList(resultList);
            } else {
                groupInfoProtoList.clear();
                adapter.updateRoomInfoList(groupInfoProtoList);
                mListView.setEmptyView(emptyView);
            }
            // Both branches end the refresh state and close the loading dialog.
            setFinishRefresh();
            searchLoadingDialog.dismiss();
        }
        //加入房间返回
        if (null != msgArrived.getJoinGroupResp()) {
            JoinGroupResp resp = msgArrived.getJoinGroupResp();
            // Join replies go to the util built by the last result tap, which finishes entering
            // the room.
            mqEnterGroupUtil.processJoinGroupResp(resp);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard so it does not stay open after the fragment leaves the screen.
        KeyboardUtil.hideSoftInputFromView(mActivity, searchEdit);
        LogUtil.i("MqGroupSearchFrag---onStop");
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MQTTAgent.getInstance().unRegisterMsgListener(this);
        LogUtil.i("MqGroupSearchFrag---onDestroy");
    }
}

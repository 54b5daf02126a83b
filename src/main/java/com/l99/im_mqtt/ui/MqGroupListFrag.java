/*
 * Shows a pull-to-refresh list of chat rooms fetched over MQTT, loads further pages by cursor, and
 * routes taps to room-entry checks or to room creation. On view creation it registers with the
 * MQTT agent and EventBus, asks the HTTP API whether group chat is open, and only then calls
 * fetchGroupList. Replies arrive later through onMsgArrived, which replaces the list when the
 * cursor is 0 and appends to it otherwise. Static flags shared with MqGroupSearchFrag and
 * IndexTabHostActivity decide which screen acts on an arriving message, so each request sent from
 * here first sets this screen's flag true and the search screen's flag false. Create-group and
 * join-group replies and failures are passed to the MqCreateGroupUtil and MqEnterGroupUtil held in
 * fields, and both registrations are undone in onDestroy.
 */
package com.l99.im_mqtt.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.config.SensitiveWordFilter;
import com.l99.im_mqtt.adapter.MqGroupListAdapter;
import com.l99.im_mqtt.bean.CSConditionResponse;
import com.l99.im_mqtt.bean.GroupIsUsableResponseBean;
import com.l99.im_mqtt.event.GroupUsableEvent;
import com.l99.im_mqtt.event.MqLeftGroupEvent;
import com.l99.im_mqtt.event.MqRefreshGroupListEvent;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.im_mqtt.utils.MqCreateGroupUtil;
import com.l99.im_mqtt.utils.MqEnterGroupUtil;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.ChatRoomMemberApplyRespone;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.LazyListView;
import com.l99.widget.LoadMoreListener;
import com.calmeto.im.core.common.protobuf.pb.MessageProto;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupInfoProto;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTCommandType;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.entity.CreateGroupResp;
import com.calmeto.mqttsdk.entity.FetchGroupListResp;
import com.calmeto.mqttsdk.entity.JoinGroupResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.Null;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/** 群组列表界面
 */
public class MqGroupListFrag extends BaseRefreshListFrag implements View.OnClickListener,MQTTMessageListener {

	//刷新需要获取数据的位置和个数
	private int fecthGroupCursor = 0;
	/**
	 * Page size for each fetch; a reply whose count is below this value marks the last page and
	 * turns off load-more.
	 */
	private int fetchGroupCount = 20;

	//初始化是否完成，用于切换tab时不执行刷新
	private boolean isInitCompleted = false;

	private String logTag = "mqtt";

	//获取数据本地临时集合
	List<MessageProto$GroupInfoProto> groupInfoProtoList;
	/**
	 * Receives the whole groupInfoProtoList after every change; item clicks index into that same
	 * list, so the adapter and the list must stay in step.
	 */
	private MqGroupListAdapter adapter;

	//创建房间图标
	private ImageView createRoomImgView;
	//创建房间
	private MqCreateGroupUtil mqCreateGroupUtil;
	//加入房间
	public static MqEnterGroupUtil mqEnterGroupUtil;
	//判断查询群组返回是否最新
	public static boolean bOnMsgArrivedUsable = false;
	//查询群组是否在使用时段
	public static Boolean groupIsUsable = true;
	//新版本正在开发中
	public static boolean bIsDeveloping = false;
	//成功退出或解散房间后置为1
	public static int quitSucessRoom = 0;

	/**
	 * The header supplied by the base class is hidden for this screen.
	 */
	@Override
	protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
		headerBackTopView.setVisibility(View.GONE);
	}

	/**
	 * emptyView is the container the ListView shows while the adapter is empty; emptyViewNotData
	 * and emptyViewUnusable inside it are toggled to pick the "no rooms" or "not open" state.
	 */
	RelativeLayout emptyView;
	LinearLayout emptyViewNotData;
	RelativeLayout emptyViewUnusable;

	/**
	 * Order matters: listeners are registered before any request so no reply is missed, initView
	 * runs before the refresh listener and the first fetch because those use the list and adapter
	 * it creates, and isInitCompleted is set last so setUserVisibleHint cannot refresh before the
	 * views exist.
	 */
	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		// Paired with unRegisterMsgListener in onDestroy; until then every MQTT event reaches the
		// callbacks below.
		MQTTAgent.getInstance().registerMsgListener(this);
		EventBus.getDefault().register(this);

		View v = inflater.inflate(R.layout.frag_group_list, null);

		pullToRefreshListView = (LazyListView) v.findViewById(R.id.room_list_refresh);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = pullToRefreshListView.getRefreshableView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);

		initView(v);
		setOnRefreshListener(pullToRefreshListView);

		//先进行查询群组是否在使用时间,如果是则放开访问
		if (bIsDeveloping){
			// While bIsDeveloping is set, the usability check is skipped and the first page is
			// fetched at once.
			fetchGroupListOnRefreshAgain();
		}else {
			loadGroupChatIsUsable();
		}

		Log.i(logTag, "getContainerView--onRefreshAgain");

		// Independent of the room list; it only copies apply data onto the current user.
		queryData();

		isInitCompleted = true;

		return v;
	}

	/**
	 * Left empty because the adapter is created and attached in initView.
	 */
	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {

	}

	/**
	 * 加载更多数据
	 */
	@Override
	protected void onRefreshMore() {

		// Claims incoming MQTT replies for this screen so onMsgArrived handles them and the search
		// screen ignores them.
		MqGroupSearchFrag.bOnMsgArrivedUsable = false;
		MqGroupListFrag.bOnMsgArrivedUsable = true;
		IndexTabHostActivity.isJoiningGroup = false;

		// The next page starts after the rows already held: with 20 rooms loaded the request is
		// (20, 20), and since the cursor is non-zero onMsgArrived appends the reply.
		fecthGroupCursor = groupInfoProtoList.size();
		MQTTAgent.getInstance().fetchGroupList(fecthGroupCursor, fetchGroupCount);
	}

	/**
	 * Either fetches directly or goes through the HTTP usability check, which calls
	 * fetchGroupListOnRefreshAgain itself only when chat is open.
	 */
	@Override
	protected void onRefreshAgain() {
		if (bIsDeveloping){
			//刷新接口
			fetchGroupListOnRefreshAgain();
		}else {

			loadGroupChatIsUsable();
		}

		Log.i(logTag, "onRefreshAgain");
	}

	private void fetchGroupListOnRefreshAgain(){
		MqGroupSearchFrag.bOnMsgArrivedUsable = false;
		MqGroupListFrag.bOnMsgArrivedUsable = true;
		IndexTabHostActivity.isJoiningGroup = false;

		// A cursor of 0 makes onMsgArrived clear and replace the list instead of appending.
		fecthGroupCursor = 0;
		MQTTAgent.getInstance().fetchGroupList(fecthGroupCursor, fetchGroupCount);
	}

	private void initView(View v) {

		// Created here before anything can fetch, since onMsgArrived and the click listener read
		// it.
		groupInfoProtoList = new ArrayList<>();
		adapter = new MqGroupListAdapter(mActivity);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(createListItemClickListener());

		//空布局
		emptyView = (RelativeLayout) v.findViewById(R.id.group_list_empty_view);
		emptyViewNotData = (LinearLayout) v.findViewById(R.id.group_list_empty_view_not_data);
		emptyViewNotData.setVisibility(View.GONE);
		emptyViewUnusable = (RelativeLayout) v.findViewById(R.id.group_list_empty_view_unusable);
		// Once set as the empty view, the ListView shows this container by itself whenever the
		// adapter holds no rows.
		mListView.setEmptyView(emptyView);

		//创建房间
		createRoomImgView = (ImageView) v.findViewById(R.id.createRoomImgView);
		createRoomImgView.setOnClickListener(this);
	}

	/**
	 * 监听列表下拉刷新和加载更多
	 */
	private void setOnRefreshListener(LazyListView lazyListView) {
		lazyListView.setOnPullListener(new LoadMoreListener() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull only triggers a full refresh when the list is scrolled to its first row.
				int firstitem = refreshView.getRefreshableView().getFirstVisiblePosition();
				if(firstitem == 0){
					onRefreshAgain();
				}
			}

			@Override
			public void loadMore() {
				onRefreshMore();
			}
		});
	}

	private AdapterView.OnItemClickListener createListItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (null == DoveboxApp.getInstance().getCurrentUser()) {
					Navigator.startActivity(mActivity, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
					return;
				}
				// ListView positions count header rows, so they are subtracted to index the data
				// list; with one header, position 1 maps to index 0.
				int selectItem = position - mListView.getHeaderViewsCount();
				MessageProto$GroupInfoProto groupInfo = groupInfoProtoList.get(selectItem);
				// Outside a chat the room's entry conditions are checked; inside one, both list
				// flags are cleared and isJoiningGroup is set, so neither list screen reacts to
				// the replies that follow.
				if (!IndexTabHostActivity.inGroupChat) {
					MqGroupSearchFrag.bOnMsgArrivedUsable = false;
					MqGroupListFrag.bOnMsgArrivedUsable = true;
					IndexTabHostActivity.isJoiningGroup = false;
					checkEnterCondition(groupInfo);
				}else {
					MqGroupSearchFrag.bOnMsgArrivedUsable = false;
					MqGroupListFrag.bOnMsgArrivedUsable = false;
					IndexTabHostActivity.isJoiningGroup=true;
					//判断点击房间和当前房间是否一致
					if(groupInfo.getRoomId() == IndexTabHostActivity.currentGroupInfo.getRoomId()){
						EventBus.getDefault().post(new MqLeftGroupEvent(groupInfo, MqLeftGroupEvent.TYPE.enterSameRoom));
					}else {
						//点击房间和当前房间不一致，判断是否为房主
						if (IndexTabHostActivity.isRoomOwner){
							String currRoomStr = getString(R.string.you_have_in_a_room_owner);
							Dialog dialog = MqDialogForGroupChat.createOneButtonDialogSimple(mActivity, currRoomStr, null);
							dialog.show();
						}else {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									CustomToast.showMessage("已经在一个房间内");
								}
							});
						}
					}
				}
			}
		};
	}

	/**
	 * Parses the room's condition JSON; an empty string or a parse error leaves it null and the
	 * user enters without checks. Otherwise the values from getSearchKeyword and getSelectedId are
	 * parsed, clamped to at least 0, and both must reach the room's caifuzhi and meilizhi.
	 * Example: room caifuzhi 3, meilizhi 0, user values "5" and empty gives 5 >= 3 and 0 >= 0, so
	 * entry proceeds.
	 */
	final void checkEnterCondition(MessageProto$GroupInfoProto groupInfo) {
		String condition = groupInfo.getCondition();
		CSConditionResponse conditionResponse = null;
		try{
			if(!TextUtils.isEmpty(condition))
				conditionResponse = JsonUtils.fromJson(condition,CSConditionResponse.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		if(conditionResponse != null){
			int roomCaifuzhi = conditionResponse.getCaifuzhi();
			int roomMeilizhi = conditionResponse.getMeilizhi();
			String tempKProperty = AppSession.getInstance().getSearchKeyword();
			String tempMProperty = AppSession.getInstance().getSelectedId();
			int userKProperty = 0;
			int userMProperty = 0;
			if(!TextUtils.isEmpty(tempKProperty)){
				// "-1" means the user values are not loaded yet; a reload is started, the value
				// clamps to 0 below, and the network toast is shown unless the room's thresholds
				// are both 0.
				if(tempKProperty.equals("-1")){
					//获取用户的财富等级和魅力值等级
					if(mActivity instanceof IndexTabHostActivity){
						((IndexTabHostActivity)mActivity).loadCharmWealth();
					}
				}

				userKProperty = Integer.parseInt(tempKProperty);
				if(userKProperty < 0){
					userKProperty = 0;
				}
			}

			if(!TextUtils.isEmpty(tempMProperty)){

				userMProperty = Integer.parseInt(tempMProperty);
				if(userMProperty < 0){
					userMProperty = 0;
				}
			}

			if(userKProperty >= roomCaifuzhi && userMProperty >= roomMeilizhi){
				mqEnterGroupUtil = new MqEnterGroupUtil(getActivity(), groupInfo);
				mqEnterGroupUtil.checkGroupAndEnterGroup();
			}else{
				// The "-1" case is tested first, so an unloaded value gives the network message
				// rather than a threshold message; the other branches report whichever thresholds
				// are non-zero.
				if(!TextUtils.isEmpty(tempKProperty) && tempKProperty.equals("-1")){
					CustomToast.showMessage("网络不好,请稍后再试!");
				}else if(roomCaifuzhi != 0 && roomMeilizhi == 0){
					CustomToast.showMessage("抱歉！您的财富等级未达到"+roomCaifuzhi+"级");
				}else if(roomMeilizhi != 0 && roomCaifuzhi == 0){
					CustomToast.showMessage("抱歉！您的魅力等级未达到"+roomMeilizhi+"级");
				}else{
					CustomToast.showMessage("抱歉！您的财富等级未达到"+roomCaifuzhi+"级且魅力等级未达到"+roomMeilizhi+"级");
				}
			}
			conditionResponse.setCaifuzhi(0);
			conditionResponse.setMeilizhi(0);
		}else{
			// A room with no readable condition is entered directly.
			mqEnterGroupUtil = new MqEnterGroupUtil(getActivity(), groupInfo);
			mqEnterGroupUtil.checkGroupAndEnterGroup();
		}
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.createRoomImgView:

				if(null == DoveboxApp.getInstance().getCurrentUser()){
					Navigator.startActivity(mActivity, Login.class, 1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
					return;
				}

				MqGroupSearchFrag.bOnMsgArrivedUsable = false;
				MqGroupListFrag.bOnMsgArrivedUsable = true;
				IndexTabHostActivity.isJoiningGroup = false;

				AppUtils.reportEventWithParam(""+DoveboxApp.getInstance().getCurrentUser().gender, "click_create_chatroom");
				Log.i("199", "wealthLevel===" + AppSession.getInstance().getSearchKeyword() + "=======" + AppSession.getInstance().getSelectedId());
				if (AppSession.getInstance().getSearchKeyword() != null && AppSession.getInstance().getSelectedId() != null){
					int mWealthLevel = Integer.parseInt(AppSession.getInstance().getSearchKeyword());
					int mCharmLevel = Integer.parseInt(AppSession.getInstance().getSelectedId());
					if(mWealthLevel < SensitiveWordFilter.getCreateRoomWealthLevel() && mCharmLevel < SensitiveWordFilter.getCreateRoomCharmLevel()){
						String str = "您的财富等级达到"+SensitiveWordFilter.getCreateRoomWealthLevel()+"级，或魅力等级达到"+SensitiveWordFilter.getCreateRoomCharmLevel()+"级，才可创建房间，先努力提升下财富和魅力等级吧，亲！";
						CustomToast.makeText(mActivity,str,Toast.LENGTH_LONG).show();
					}else{

						boolean isOwner = IndexTabHostActivity.isRoomOwner;
						// While already in a room, only a dialog is shown, worded for owner or
						// member; no creation starts.
						if (IndexTabHostActivity.inGroupChat) {
							String currRoomStr ;
							if(isOwner) {
								currRoomStr = getString(R.string.you_have_in_a_room_owner);
							}else {
								currRoomStr = getString(R.string.you_have_in_a_room_to_create);
							}
							Dialog dialog = MqDialogForGroupChat.createOneButtonDialogSimple(mActivity, currRoomStr, null);
							dialog.show();
						} else {
							mqCreateGroupUtil = new MqCreateGroupUtil(getActivity());
							mqCreateGroupUtil.checkCreateRoom();
						}
					}
				}else{
					CustomToast.showMessage(R.string.network_error);
				}
				break;
			// Re-requests the first page with literal values equal to the initial cursor and page
			// size.
			case R.id.tv_connect_state:
				//重新刷新获取数据
				MqGroupSearchFrag.bOnMsgArrivedUsable = false;
				MqGroupListFrag.bOnMsgArrivedUsable = true;
				IndexTabHostActivity.isJoiningGroup = false;
				MQTTAgent.getInstance().fetchGroupList(0, 20);
				break;
		}
	}

	@Override
	public void onMsgSend(EventMsgSend msgSend) {
		Log.i(logTag, "MqGroupList--onMsgSend");
	}

	/**
	 * Reacts only to failures: a failed list fetch ends the refresh spinner and toasts only while
	 * this tab is visible and initialised, and create or join failures are handed to whichever
	 * util instance last started that action.
	 */
	@Override
	public void onCommandSend(EventCommand commandSend) {
		Log.i(logTag, "MqGroupList--onCommandSend");

		//打印指令发送状态
		MQTTCommandType commandType = commandSend.getMQTTCommandType();
		if(!Null.isNull(commandType)){
			if( MQTTCommandType.FETCH_GROUP_CHAT_ROOM_LIST == commandType){
				if(commandSend.isStart()){
					Log.i(logTag, "开始获取房间列表");
				}else if(commandSend.isFail()){
					if(getUserVisibleHint() && isInitCompleted){
						CustomToast.showMessage("获取房间列表失败");
					}
					Log.i(logTag, "获取房间列表失败");

					setFinishRefresh();
				}else if(commandSend.isSuccess()){
					Log.i(logTag, "获取房间列表成功");
				}
			}

			if(MQTTCommandType.CREATE_GROUP == commandType){
				if(commandSend.isFail()){
					if(mqCreateGroupUtil != null){
						mqCreateGroupUtil.processCreateGroupCommandFail();
					}
				}
			}

			if(MQTTCommandType.JOIN_GROUP == commandType){
				if(commandSend.isFail()){
					if(mqEnterGroupUtil != null){
						mqEnterGroupUtil.processJoinGroupCommandFail();
					}
				}
			}
		}
	}

	@Override
	public void onConnect(EventConnect eventConnect) {
		Log.i(logTag, "MqGroupList--onConnect");
	}

	@Override
	public void onDisconnect(EventConnectionLos eventConnectionLos) {
		Log.i(logTag, "MqGroupList--onDisconnect");
	}

	//事件 获取数据 处理
	@Override
	public void onMsgArrived(EventMsgArrived msgArrived) {
		Log.i(logTag, "MqGroupList--onMsgArrived");

		if (!bOnMsgArrivedUsable){
			Log.i(logTag, "MqGroupList--onMsgArrived---return不响应");
			return;
		}
		if(msgArrived.getGroupListResp() != null){
			FetchGroupListResp groupListResp = msgArrived.getGroupListResp();
			// Example with page size 20: a reply of 20 rooms keeps load-more on, a reply of 7
			// turns it off after the rows are added.
			if(groupListResp.isSuccess() && groupListResp.getCount() != 0){
				//刷新房间列表，更新UI
				setNotifyHasMore(true); //设置支持下拉加载更多数据
				emptyView.setVisibility(View.GONE);

				List<MessageProto$GroupInfoProto> tempGroupInfoProtoList = groupListResp.getGroupInfoProtoList();

				if(fecthGroupCursor == 0){
					groupInfoProtoList.clear();
					groupInfoProtoList.addAll(tempGroupInfoProtoList);
					Log.i(logTag, tempGroupInfoProtoList.size() + "-------下拉刷新----tempGroupInfoProtoList.size()");
				}else{
					groupInfoProtoList.addAll(tempGroupInfoProtoList);
					Log.i(logTag, tempGroupInfoProtoList.size() + "-------加载更多----tempGroupInfoProtoList.size()");
				}

				adapter.updateRoomInfoList(groupInfoProtoList);

				if(groupListResp.getCount() < fetchGroupCount){
					//已经获取完房间列表数据
					setNotifyHasMore(false);
					Log.i(logTag, "小于" + fetchGroupCount  + "个房间数据");
				}
			}else{
				// An empty or failed reply clears the list and shows the no-data view only for a
				// first-page request; on a later page the loaded rows stay and only load-more
				// stops.
				if(fecthGroupCursor == 0){
					groupInfoProtoList.clear();
					adapter.updateRoomInfoList(groupInfoProtoList);

					emptyViewNotData.setVisibility(View.VISIBLE);
					emptyViewUnusable.setVisibility(View.GONE);
					mListView.setEmptyView(emptyView); //设置空布局
				}

				setNotifyHasMore(false);
			}

			// Ends the refresh or load-more spinner for both the success and the empty cases.
			setFinishRefresh();

		}

		// Each reply is passed to the util instance kept from the user's last create or enter
		// attempt.
		if(msgArrived.getCreateGroupResp() != null && mqCreateGroupUtil != null){
			CreateGroupResp createGroupResp =  msgArrived.getCreateGroupResp();
			mqCreateGroupUtil.processCreateGroupResp(createGroupResp);
		}

		if(msgArrived.getJoinGroupResp() != null && mqEnterGroupUtil != null){
			JoinGroupResp joinGroupResp = msgArrived.getJoinGroupResp();
			mqEnterGroupUtil.processJoinGroupResp(joinGroupResp);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(getUserVisibleHint() && isInitCompleted){
			Log.i(logTag, "MqGroupListFrag--房间列表--getUserVisibleHint()==true&&isInitCompleted==true--刷新数据");
			onRefreshAgain();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.i(logTag, "MqGroupListFag----onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.i(logTag, "MqGroupListFag----onDestroy");
		// Stops MQTT and EventBus delivery to this fragment, matching the registrations made in
		// getContainerView.
		MQTTAgent.getInstance().unRegisterMsgListener(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Lets other screens ask for a refresh by posting MqRefreshGroupListEvent on the default
	 * EventBus.
	 */
	public void onEvent(MqRefreshGroupListEvent event) {
		onRefreshAgain();
	}

	/**
	 * Network failure shows the not-open empty state and stops the spinner; a reply goes to
	 * whenFetchGroupChatVisiableOk.
	 */
	private void loadGroupChatIsUsable() {
		NyxApiClient.getInstance().getGroupChatUsable().enqueue(new ApiCallback<GroupIsUsableResponseBean>() {
			@Override
			public void onResponse(Call<GroupIsUsableResponseBean> call, Response<GroupIsUsableResponseBean> response) {
				whenFetchGroupChatVisiableOk(response.body());
			}

			@Override
			public void onFailure(Call<GroupIsUsableResponseBean> call, Throwable throwable) {
				super.onFailure(call, throwable);

				// Skips UI work once the fragment is detached or its activity is finishing, since
				// the callback can arrive late.
				if (!isAdded() || null == mActivity || mActivity.isFinishing()) {
					return;
				}
				setFinishRefresh();
				emptyViewNotData.setVisibility(View.GONE);
				emptyViewUnusable.setVisibility(View.VISIBLE);
				mListView.setEmptyView(emptyView); //设置空布局
			}
		});
	}

	final void whenFetchGroupChatVisiableOk(GroupIsUsableResponseBean response) {
		if (!isAdded() || null == mActivity || mActivity.isFinishing()) {
			return;
		}

		Log.i("l99","response_____获取聊天室是否在使用时段--成功");
		// The list is fetched only when the room is open and a message
		// is present.
		if (null != response && response.code == ResponseCode.NYX_CODE_SUCCESS) {
			if (response.data != null) {
				if (response.data.chatroom != null){
					if (response.data.chatroom.message != null) {
						// Stored in the shared static groupIsUsable and broadcast as
						// GroupUsableEvent so other screens learn the same open state.
						groupIsUsable = response.data.chatroom.open;
						EventBus.getDefault().post(new GroupUsableEvent(response.data.chatroom.open));
						if (!groupIsUsable) { //不在使用时段
							groupInfoProtoList.clear();
							adapter.updateRoomInfoList(groupInfoProtoList);

							emptyViewNotData.setVisibility(View.GONE);
							emptyViewUnusable.setVisibility(View.VISIBLE);
							mListView.setEmptyView(emptyView); //设置空布局
							// The create button is hidden while chat is closed and shown again in
							// the open branch.
							createRoomImgView.setVisibility(View.GONE);
							setFinishRefresh();
						} else { //在使用时段
							emptyViewNotData.setVisibility(View.VISIBLE);
							emptyViewUnusable.setVisibility(View.GONE);
							createRoomImgView.setVisibility(View.VISIBLE);

							fetchGroupListOnRefreshAgain(); //调用房间列表接口
						}
					}
				}
			}
		} else {
			// A null body or a non-success code is treated like a closed room: spinner stopped and
			// the not-open state shown.
			setFinishRefresh();

			emptyViewNotData.setVisibility(View.GONE);
			emptyViewUnusable.setVisibility(View.VISIBLE);
			mListView.setEmptyView(emptyView); //设置空布局
		}
	}

	/**
	 * Copies locked, unlocked and desc from the apply reply onto the current user when one is
	 * logged in; a null body or a non-success code shows a server-error toast. No onFailure
	 * override is given, so network failures get ApiCallback's default handling.
	 */
	private void  queryData() {
		NyxApiClient.getInstance().getChatRoomMemberApply().enqueue(new ApiCallback<ChatRoomMemberApplyRespone>() {
			@Override
			public void onResponse(Call<ChatRoomMemberApplyRespone> call, Response<ChatRoomMemberApplyRespone> response) {
				ChatRoomMemberApplyRespone respone = response.body();
				if (respone == null) {
					CustomToast.showMessage(R.string.server_internal_error);
					return;
				}
				Log.e("199","code:"+respone.code+"data="+respone.data);
				if (respone.code == ResponseCode.NYX_CODE_SUCCESS && respone.data != null){
					int locked = respone.data.locked;
					int unlocked = respone.data.unlocked;
					String desc = respone.data.desc;
					if (DoveboxApp.getInstance().getCurrentUser() != null) {
						DoveboxApp.getInstance().getCurrentUser().locked = locked;
						DoveboxApp.getInstance().getCurrentUser().unlocked = unlocked;
						DoveboxApp.getInstance().getCurrentUser().desc = desc;
					}
				}else{
					CustomToast.showMessage(R.string.server_internal_error);
				}
			}
		});
	}
}

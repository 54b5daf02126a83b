/*
 * Shows a chat group's details and lets the current user either apply to join the group or leave
 * it, depending on which screen opened it. onCreate reads the group record from the launching
 * Intent, fills the header views, registers this activity as an MQTT message listener and asks the
 * server for the member list; onDestroy unregisters it. Server replies arrive in onMsgArrived: a
 * member list is reordered by sortMemberList and given to the adapter, while a join or exit reply
 * shows a toast and, on success, closes the screen. The IS_FROM extra picks both the button label
 * in initView and the action in onClick, so those two switches must stay in step.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.im_mqtt.adapter.TeamMemberAdapter;
import com.l99.im_mqtt.bean.RefreshUserSpaceTeamInfoEvent;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.widget.CustomToast;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.MemberInfo;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.TeamOperateResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MqTeamInfoAct extends Activity implements View.OnClickListener, MQTTMessageListener{
	private LinearLayout commomBackLayout;
	private TextView teamNameText;
	private TextView teamIdText;
	private Button actionBtn;
	private ImageView teamImg;
	private TextView teamSubjectText;
	private ListView memeberList;// 成员列表
	private TeamMemberAdapter adapter;
	TeamInfo teamInfo;
	private TextView teamMemberNumText;//群成员数/总数人数
	/**
	 * Origin tag from the launching Intent: "isFromTeamList" and "isFromUserSpace" give a join
	 * button, "isFromTeamActivity" gives an exit button, and any other value leaves the button
	 * unlabelled and its click doing nothing.
	 */
	private String isFromStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_team_info);

		// 注册回调
		MQTTAgent.getInstance().registerMsgListener(this);

		// The extras must be read first because initView, initData and the member-list request all
		// dereference teamInfo, so the Intent must carry TEAM_INFO.
		getIntentExtra();
		initView();
		initData();

		// 向服务器请求成员列表
		MQTTAgent.getInstance().getTeamMemberList(teamInfo.getTeamId());
	}

	private void getIntentExtra() {
		teamInfo = (TeamInfo) getIntent().getExtras().getSerializable(MqParamsUtil.TEAM_INFO);
		// When teamInfo is null, isFromStr keeps its empty default.
		if(teamInfo != null){
			getIntent().getSerializableExtra(MqParamsUtil.TEAM_INFO);
			isFromStr = getIntent().getStringExtra(MqParamsUtil.IS_FROM);
		}
	}

	private void initView() {
		teamNameText = (TextView) findViewById(R.id.team_name_text);
		teamIdText = (TextView) findViewById(R.id.team_id_text);
		actionBtn = (Button) findViewById(R.id.action_btn);
		actionBtn.setOnClickListener(this);
		teamImg = (ImageView) findViewById(R.id.team_img);
		teamSubjectText = (TextView) findViewById(R.id.team_notice_content_text);
		teamMemberNumText = (TextView) findViewById(R.id.team_member_num_text);

		commomBackLayout = (LinearLayout) findViewById(R.id.commom_back_layout);
		commomBackLayout.setOnClickListener(this);

		memeberList = (ListView) findViewById(R.id.member_list);

		// The adapter starts empty and is filled only when the member-list reply reaches
		// onMsgArrived.
		adapter = new TeamMemberAdapter(this, false, teamInfo.getTeamId());
		memeberList.setAdapter(adapter);

		//判定是由个人空间中的群组列表跳转过来的群组信息界面，还是在绑定群组的群组聊天界面跳转的群组信息界面
		switch (isFromStr) {
		case "isFromTeamList":
		case "isFromUserSpace":
			actionBtn.setText("申请加入");
			break;
		case "isFromTeamActivity":
			actionBtn.setText("退出群组");
			break;
		default:
			break;
		}
	}

    
	private void initData() {
		teamNameText.setText(teamInfo.getTeamName());
		teamIdText.setText("群号:" + teamInfo.getTeamId());
		actionBtn.setOnClickListener(this);
		ImageLoader2.getInstance().displayImage("http://imagechat.example/"+teamInfo.getTeamAvatar(), teamImg, ImageOptions.defaultOptions());
		teamSubjectText.setText(teamInfo.getNotice());
		// With 12 current members and a limit of 50, this shows "群组成员 12/50".
		teamMemberNumText.setText("群组成员 "+teamInfo.getCurrentCount()+"/"+teamInfo.getLimitCount());
	}

	@Override
	public void onMsgSend(EventMsgSend event) {

	}

	@Override
	public void onCommandSend(EventCommand event) {
		// Only command topic 53 is checked here, and only its failure is reported, as a
		// send-failed toast.
		if(event.getTopic()==53){
			if(event.isFail()){
				CustomToast.showMessage(getString(R.string.send_command_fail));
			}
		}
	}

	@Override
	public void onConnect(EventConnect event) {
	}

	@Override
	public void onDisconnect(EventConnectionLos event) {
	}

	@Override
	public void onMsgArrived(EventMsgArrived event) {
		LogUtil.i("MqTeamInfoAct---onMsgArrived");
		// One event may carry a member list, a group-operation reply, or both, and each part is
		// handled on its own.
		if (event.getTeamMemberListResp() != null) {
			List<MemberInfo> list = sortMemberList(event.getTeamMemberListResp().getMemberInfoList());
			adapter.reflashData(list);
		}
		if (event.getTeamOperateResp() != null) {
			TeamOperateResp resp = event.getTeamOperateResp();
			// 退出群组
			if(resp.isMemberToExitResp()){
				if(resp.isSuccess()){
					CustomToast.showMessage("退群成功");
					//把本地的记录也清除掉
					MQTTDbOperation.getInstance().deleteTeamInfoById(teamInfo.getTeamId());
					//退群的时候删除该群的聊天记录
					MQTTDbOperation.getInstance().deleteTeamChatById(teamInfo.getTeamId());
					// The local group record and its chat history are already deleted at this
					// point; RESULT_OK tells the caller the user has left, and the EventBus post
					// makes the user-space group list reload.
					setResult(RESULT_OK, new Intent());
					//返回时刷新入个人空间列表
					EventBus.getDefault().post(new RefreshUserSpaceTeamInfoEvent());
					finish();
				}else{
					CustomToast.showMessage("退群失败，"+resp.getMsg());
				}
			}
			// 申请加入群组
			if(resp.isMemberWantToJoinResp()){
				// A successful application only waits for the owner's approval, so the screen
				// closes without setting a result or touching local data.
				if(resp.isSuccess()){
					CustomToast.showMessage("申请成功，等待群主同意");
					finish();
				}else{
					CustomToast.showMessage("申请失败，"+resp.getMsg());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commom_back_layout:
			onBackPressed();
			break;
		case R.id.action_btn:
			switch (isFromStr) {
			case "isFromTeamList":
			case "isFromUserSpace":
				NYXUser user = DoveboxApp.getInstance().getCurrentUser();
				// Sends the group id with the current user's vip type, gender, name and photo
				// path; the outcome comes back later through onMsgArrived.
				MQTTAgent.getInstance().wantToJoinTeam(teamInfo.getTeamId(), user.vip_type, user.gender, user.name, user.photo_path);
				break;
			case "isFromTeamActivity":
				MqDialogForGroupChat.createTwoButtonDialog(MqTeamInfoAct.this, null, "确定要退出该群组", "确定", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button sends the exit request, and the server's reply
						// is handled in onMsgArrived.
						if(which == DialogInterface.BUTTON_POSITIVE){
							MQTTAgent.getInstance().wantToExitTeam(teamInfo.getTeamId());
						}
					}
				});
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销回调
		MQTTAgent.getInstance().unRegisterMsgListener(this);
	}

	/**
	 * 排序
	 */
	private List<MemberInfo> sortMemberList(List<MemberInfo> list) {
		// Builds the display order: the owner first, then the current user if they are an ordinary
		// member, then the other ordinary members in server order. Members of any other type are
		// dropped, and if several owners appear the last one wins. For example, server order [A
		// user, Me user, O owner] becomes [O, Me, A].
		MemberInfo memberInfoOwner = null;// 群主
		MemberInfo memberInfoSelf = null;// 自己
		List<MemberInfo> listOther = new ArrayList<MemberInfo>();// 普通成员
		for (MemberInfo memberInfo : list) {
			if (memberInfo.getMemberType() == MqParamsUtil.TEAM_ROLE_TYPE_OWNER) {
				if (memberInfo.getUid() == DoveboxApp.getInstance().getCurrentUser().account_id) {
					memberInfoOwner = memberInfo;
				} else {
					memberInfoOwner = memberInfo;
				}
			}
			if (memberInfo.getMemberType() == MqParamsUtil.TEAM_ROLE_TYPE_USER) {
				if (memberInfo.getUid() != DoveboxApp.getInstance().getCurrentUser().account_id) {
					listOther.add(memberInfo);
				}
			}
			// The current user is placed in the self slot only as an ordinary member; an owner who
			// is the current user appears once, in the owner slot.
			if (memberInfo.getUid() == DoveboxApp.getInstance().getCurrentUser().account_id) {
				if (memberInfo.getMemberType() == MqParamsUtil.TEAM_ROLE_TYPE_USER) {
					memberInfoSelf = memberInfo;
				}
			}
		}
		List<MemberInfo> listSort = new ArrayList<MemberInfo>();
		if (memberInfoOwner != null) {
			listSort.add(memberInfoOwner);
		}
		if (memberInfoSelf != null) {
			listSort.add(memberInfoSelf);
		}
		if (listOther.size() > 0) {
			listSort.addAll(listOther);
		}
		return listSort;
	}
}

/*
 * Lets the user pick a recent private-chat partner and send them a profile card. start puts the
 * card's account id, avatar path, name and long id into the extras, and initViews reads them back
 * and attaches a RecentMessageAdapter to an expandable list. Recent partners are read from the
 * local MQTT database into a single group, and then all groups are expanded. Tapping a partner
 * sends the card message to that partner's uid and closes the screen.
 */
package com.l99.ui.userdomain.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.l99.base.CSBaseAct;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.entity.SenderInfo;
import com.l99.nav.Navigator;
import com.l99.ui.newmessage.adapter.ChatGroup;
import com.l99.ui.newmessage.adapter.RecentMessageAdapter;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.RecentUserExt;

import java.util.ArrayList;
import java.util.List;

/**
 * cs分享名片
 */
public class CSCardAct extends CSBaseAct implements ExpandableListView.OnChildClickListener{

	private ExpandableListView listView;
	long accountId;
	long longId;
	String name;
	String avatarPath;
	private RecentMessageAdapter adapter;
	private final List<ChatGroup> groups = new ArrayList<ChatGroup>();

	/**
	 * Holds the partners for the single "recent chats" group; the ChatGroup is built from this
	 * same list.
	 */
	public List<RecentUserExt> recentUsers = new ArrayList<>();
	public static void start(Activity activity,long accountId,String avatarPath,String name,long longId) {
		Bundle bundle = new Bundle();
		bundle.putLong("accountId", accountId);
		bundle.putString("avatarPath", avatarPath);
		bundle.putString("name", name);
		bundle.putLong("longId", longId);
		Navigator.startActivity(activity, CSCardAct.class, bundle,
				R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/** 获取最近对话方 */
	private void loadRecentUsers() {
		recentUsers.clear();
		// Both lists are cleared so that loading again does not duplicate the group or its
		// entries.
		groups.clear();
		List<RecentUserExt> list = MQTTDbOperation.getInstance().getRecentPrivateMsgList();
		// A null result leaves the adapter without groups, so the list stays empty.
		if (null != list) {
			recentUsers.addAll(list);
			groups.add(new ChatGroup("最近聊天", recentUsers));
			adapter.setGroups(groups);
		}
	}



	@Override
	protected int getLayoutId() { return R.layout.activity_user_card; }

	@Override
	protected void setupHeader(HeaderBackTopView headerBack) {
		headerBack.setTitle("选择发送对象");
		headerBack.setBackVisible(true);
	}

	@Override
	protected void initViews() {
		listView = (ExpandableListView) findViewById(R.id.listview);
		listView.setDrawingCacheEnabled(false);

		adapter = new RecentMessageAdapter(this);
		listView.setAdapter(adapter);
		final Bundle bundle = getIntent().getExtras();
		accountId=bundle.getLong("accountId");
		longId=bundle.getLong("longId");
		name=bundle.getString("name");
		avatarPath=bundle.getString("avatarPath");
	}

	@Override
	protected void initData() {
		listView.setOnChildClickListener(this);
	}

	@Override
	protected void initListeners() {
		// Loading must come first, because expandAllGroups expands only as many groups as the
		// adapter holds at that moment.
		loadRecentUsers();
		expandAllGroups();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
								int groupPosition, int childPosition, long id) {
		// Quick repeat taps are ignored so the same card is not sent twice.
		if (CommonUtils.isRepeatedTouch()) {
			return false;
		}

		Object object = adapter.getChild(groupPosition, childPosition);
		if (object instanceof RecentUserExt) {
			SenderInfo senderInfo = SenderInfo.newInstance(((RecentUserExt) object).getUserInfo());
			// A relative avatar path becomes a 90-size URL; a path already containing "http" is
			// sent as it is. The converted value is kept in the field.
			if (null!=avatarPath&&!avatarPath.contains("http")){
				avatarPath=AvatarUrls.avatar90Url(avatarPath);
			}
			MqMsgSendHelper.sendCardMqMsg(name, avatarPath, accountId, longId,senderInfo.getUid());
			CustomToast.showMessage("发送成功");
			onBackPressed();
			return true;
		}
		return false;
	}


	/**
	 * Expands every group the adapter holds when called.
	 */
	public void expandAllGroups() {
		int groupCount = adapter.getGroupCount();

		for (int i = 0; i < groupCount; i++)
			listView.expandGroup(i);
	}
}

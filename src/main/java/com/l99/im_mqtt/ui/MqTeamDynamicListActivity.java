/*
 * Shows a list of team activity records from the MQTT SDK's local database and lets the user
 * accept or reject join requests from it. getContainerView builds the list view and loads the
 * newest 20 records into mTeamDynamicList. It also wires paging, which adds more records in pages
 * of 20, keyed on the last record's send time. DynamicAdapter binds each record. A tap on agree or
 * reject stores the record and the choice in teapTeamDynamic and isAgreeInt, then sends the
 * request through MQTTAgent. When a successful join-operation response reaches onMsgArrived, the
 * stored choice is written to that record, saved and shown.
 */
package com.l99.im_mqtt.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.im_mqtt.utils.CheckTeamUtil;
import com.l99.im_mqtt.utils.DateUtil;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.TeamDynamic;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.entity.TeamOperateResp;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.Null;
import com.xrecyclerview.RecyclerViewUtil;
import com.xrecyclerview.core.XRecyclerView;

import java.util.List;

public class MqTeamDynamicListActivity extends BaseAct implements MQTTMessageListener {

	@Override
	protected void setTitleTop(HeaderBackTopView headerTop) {
		headerTop.setBackVisible(true);
		headerTop.setTitle("群组动态");
	}
	
	/**
	 * Builds an explicit intent with no extras; the caller starts it.
	 */
	public static Intent newIntent(Activity activity) {
		Intent intent = new Intent(activity, MqTeamDynamicListActivity.class);
		return intent;
	}

	/**
	 * Same as this; the inner classes use it as their context.
	 */
	MqTeamDynamicListActivity mActivity;
	DynamicAdapter mAdapter;
	XRecyclerView mXRecyclerView;
	List<TeamDynamic> mTeamDynamicList;
	/**
	 * Labels for dynamic types, looked up by type minus one.
	 */
	String[] mDynamicTypes;

	@Override
	protected View getContainerView() {

		// This runs on every call, before the cached-view check; onDestroy removes it again.
		MQTTAgent.getInstance().registerMsgListener(this);
		mActivity = this;
		mDynamicTypes = mActivity.getResources().getStringArray(R.array.mqtt_team_dynamic_type);

		// Returns the list already built, so a second call neither rebuilds it nor reloads data.
		if(mXRecyclerView != null){
			return mXRecyclerView;
		}
		else{

			mXRecyclerView = new XRecyclerView(this);			
			mXRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			RecyclerViewUtil.initRecyclerView(this, mXRecyclerView,
					RecyclerViewUtil.LayoutStyle.LINER_LAYOUT, LinearLayoutManager.VERTICAL, 1);

			mXRecyclerView.setBackgroundColor(Color.WHITE);
			mXRecyclerView.setPullRefreshEnabled(false);
			mXRecyclerView.setLoadingMoreEnabled(true);
			XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

				@Override
				public void onRefresh() {
				}

				@Override
				public void onLoadMore() {

					// With no records yet, the current time is the paging cursor; otherwise the
					// send time of the last shown record is used, so the next page follows on from
					// it.
					long time = System.currentTimeMillis();
					if (!Null.isEmpty(mTeamDynamicList)) {
						TeamDynamic teamDynamic = mTeamDynamicList.get(mTeamDynamicList.size() - 1);
						time = teamDynamic.getSendTime();
					} 

					List<TeamDynamic> dynamics = MQTTDbOperation.getInstance().getTeamDynamicHistoryList(time, 20);
					if (!Null.isEmpty(dynamics)) {

						// A short page means the store has no more records. For example, if 13
						// come back they are appended and paging is turned off, while a full page
						// of 20 keeps it on.
						if (dynamics.size() < 20) {
							mXRecyclerView.setLoadingMoreEnabled(false);
						}
						mTeamDynamicList.addAll(dynamics);
						mAdapter.notifyDataSetChanged();
					} else {
						mXRecyclerView.setLoadingMoreEnabled(false);
					}

					// This is called on both paths, so the footer's loading state ends even when
					// nothing was added.
					mXRecyclerView.loadMoreComplete(false);
				}

			};
			mXRecyclerView.setLoadingListener(loadingListener);

			mAdapter = new DynamicAdapter();
			mXRecyclerView.setAdapter(mAdapter);

			// The list is loaded after the adapter is attached. getItemCount counts a null or
			// empty list as zero, so the notify call then shows up to 20 rows.
			mTeamDynamicList = MQTTDbOperation.getInstance().getTeamDynamicList(20); 
			mAdapter.notifyDataSetChanged();
			return mXRecyclerView;
		}
	}

	class DynamicAdapter extends RecyclerView.Adapter<DynamicHolder> {

		@Override
		public DynamicHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(mActivity).inflate(R.layout.item_team_dynamic, parent, false);
			return new DynamicHolder(view);
		}

		@Override
		public void onBindViewHolder(DynamicHolder holder, int position) {
			
			final TeamDynamic dynamic = mTeamDynamicList.get(position);

			// Types start at 1, so type 1 shows the first label and type 7 the seventh; a type of
			// 0 or less shows empty text.
			if(dynamic.getType() - 1 >= 0){
				holder.mContentText.setText(mDynamicTypes[dynamic.getType() - 1]);
			}
			else{
				holder.mContentText.setText("");
			}
			
			holder.memberNameText.setText(dynamic.getSendName());
			holder.mTeamNameText.setText(dynamic.getTeamName());
			String time = DateUtil.getMillon(dynamic.getSendTime());	        	        
			holder.mTimeText.setText(time);	        
			// The avatar value is appended to a fixed host prefix to form the image URL.
			ImageLoader2.getInstance().displayImage("http://image-host.example/" + dynamic.getTeamAvatar(), holder.mTeamImg, ImageOptions.avatarOptions() );
			
			//存在申请加入时进行同意拒绝操作（0：未操作，1：同意，2：拒绝）
			if (dynamic.getType() == 7) {
				
				// In the open state both buttons get new listeners bound to this record, because
				// holders are reused for other rows.
				if (dynamic.getOperateJoin() == 0) {
					holder.operateResutlText.setVisibility(View.GONE);
					holder.agreeJoinImg.setVisibility(View.VISIBLE);
					holder.disagreeJoinImg.setVisibility(View.VISIBLE);
					
					//同意
					holder.agreeJoinImg.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Only the last tapped record and choice are kept; onMsgArrived
							// applies them when the response arrives. Agree stores 1 and sends 1.
							teapTeamDynamic = dynamic;
							isAgreeInt = 1;
							MQTTAgent.getInstance().operateJoinTeamEntry(dynamic.getTeamId(), 1, dynamic.getSendUid());
						}
					});
					
					//拒绝
					holder.disagreeJoinImg.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							teapTeamDynamic = dynamic;
							// Reject stores 2 locally but passes 0 to operateJoinTeamEntry.
							isAgreeInt = 2;
							MQTTAgent.getInstance().operateJoinTeamEntry(dynamic.getTeamId(), 0, dynamic.getSendUid());
						}
					});
				}
				else {
					
					if (dynamic.getOperateJoin() == 1) {
						
						holder.agreeJoinImg.setVisibility(View.GONE);
						holder.disagreeJoinImg.setVisibility(View.GONE);
						
						holder.operateResutlText.setVisibility(View.VISIBLE);
						holder.operateResutlText.setText("已同意");
					}
					else if (dynamic.getOperateJoin() == 2) {
						
						holder.agreeJoinImg.setVisibility(View.GONE);
						holder.disagreeJoinImg.setVisibility(View.GONE);
						
						holder.operateResutlText.setVisibility(View.VISIBLE);
						holder.operateResutlText.setText("已拒绝");
					}
				}
			}
			else {
				holder.operateResutlText.setVisibility(View.GONE);
				holder.agreeJoinImg.setVisibility(View.GONE);
				holder.disagreeJoinImg.setVisibility(View.GONE);
			}
			

			// The team screen opens only when CheckTeamUtil returns team info for this team; with
			// null the tap does nothing.
			holder.mItemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {  
					TeamInfo teamInfo = CheckTeamUtil.checkIsMemberAndReturnTeamInfo(dynamic.getTeamId());

					if(teamInfo != null){
						Bundle bundle = new Bundle();
						bundle.putSerializable(MqParamsUtil.TEAM_INFO, teamInfo);
						Navigator.startActivity(MqTeamDynamicListActivity.this, MqTeamActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					}   
				}
			});      
		}

		@Override
		public int getItemCount() {
			// Gives zero rows while the list is null, which covers binding before the first load.
			return  Null.isEmpty(mTeamDynamicList) ? 0 : mTeamDynamicList.size();
		}
		
	}

	/**
	 * Holds the row's views, looked up once when a row is inflated.
	 */
	class DynamicHolder extends RecyclerView.ViewHolder {
		
		public final RelativeLayout mItemLayout;
		public final ImageView mTeamImg;
		public final TextView mContentText;
		public final TextView memberNameText;
		public final TextView mTeamNameText;
		public final TextView mTimeText;
		public final ImageView agreeJoinImg;  //同意
		public final ImageView disagreeJoinImg;  //不同意
		public final TextView operateResutlText;  //操作结果
		
		public DynamicHolder(View itemView) {
			super(itemView);
			
			// Each lookup casts to the view type the item layout is expected to use for that id.
			this.mItemLayout = (RelativeLayout)itemView.findViewById(R.id.item_team_dynamic_layout);
			this.mContentText = (TextView) itemView.findViewById(R.id.content_text);
			this.mTeamNameText = (TextView) itemView.findViewById(R.id.team_name_text);
			this.mTimeText = (TextView) itemView.findViewById(R.id.time_text);
			this.mTeamImg = (ImageView) itemView.findViewById(R.id.team_img);
			this.agreeJoinImg = (ImageView) itemView.findViewById(R.id.agree_join_img);
			this.disagreeJoinImg = (ImageView) itemView.findViewById(R.id.disagree_join_img);
			this.operateResutlText = (TextView) itemView.findViewById(R.id.operate_result_text);
			this.memberNameText = (TextView) itemView.findViewById(R.id.member_name_text);
		}
	}

	@Override
	public void onMsgSend(EventMsgSend send) {
	}

	@Override
	public void onCommandSend(EventCommand cmd) {
		// Only a failed command with topic 49 shows a toast; other topics and successful sends are
		// ignored.
		if ((cmd.getTopic() == 49) && cmd.isFail()) {
			CustomToast.showMessage(getString(R.string.send_command_fail));
		}
	}

	@Override
	public void onConnect(EventConnect connect) {
	}

	@Override
	public void onDisconnect(EventConnectionLos disconnect) {

	}
	
	/**
	 * The record waiting for a join response, set by the agree and reject taps.
	 */
	TeamDynamic teapTeamDynamic;
	/**
	 * The value stored on success: 1 for agree, 2 for reject, matching the operateJoin states the
	 * adapter reads.
	 */
	int isAgreeInt = 1;

	@Override
	public void onMsgArrived(EventMsgArrived msgArrived) {

		LogUtil.i("MqTeamDynamicListActivity--" + msgArrived.getTopic());
		//同意加群或者拒绝加群操作结果通知
		if (msgArrived.getTeamOperateResp() != null) {
			
			TeamOperateResp teamOperateResp = msgArrived.getTeamOperateResp();
			// Only join-operation responses are handled; every other arrival is just logged.
			if (teamOperateResp.isOperateJoinResp()) {
				
				if (teamOperateResp.isSuccess()) {
					
					// If no record was tapped on this screen, a success response changes nothing.
					if (teapTeamDynamic != null) {
						teapTeamDynamic.setOperateJoin(isAgreeInt);
						MQTTDbOperation.getInstance().updateOperateJoin(teapTeamDynamic);
						// The shared record object is changed in place, so refreshing the adapter
						// shows the new state at its row.
						mAdapter.notifyDataSetChanged();
					}
				}
				else {
				// On failure the server's message is shown, and the record stays open so it can be
				// tried again.
				CustomToast.showMessage(teamOperateResp.getMsg());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops event delivery to this activity, matching the registration in getContainerView.
		MQTTAgent.getInstance().unRegisterMsgListener(this);
	}
}

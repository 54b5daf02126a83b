/*
 * Shows a team's members as list rows, built from the list passed to reflashData, which copies it
 * and calls notifyDataSetChanged so getView rebuilds the rows. Each row shows the decoded
 * nickname, coloured differently when the member's uid matches the signed-in account, along with
 * the avatar and an owner flag. In manage mode, a kick button opens a confirm dialog whose
 * positive button asks MQTTAgent to remove that uid from teamId. Tapping the avatar opens the
 * member's profile page and passes the member serialised as JSON.
 */
package com.l99.im_mqtt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.text.UrlDecoder;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.ui.MqDialogForGroupChat;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.nav.Navigator;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.dao.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberAdapter extends BaseAdapter {

	Context mContext;
	private LayoutInflater mInflater;
	private List<MemberInfo> memberBeanList;// 成员信息的集合
	/**
	 * When true, each non-owner row shows the kick button; owner rows hide it whatever this is.
	 */
	private boolean bIsManage;

    /**
     * The team the kick request is sent for, fixed at construction.
     */
    int teamId;

    public TeamMemberAdapter(Context context, boolean bIsManage, int id) {
        super();
        this.mContext = context;
        this.bIsManage = bIsManage;
        teamId = id;

        mInflater = LayoutInflater.from(mContext);

        // The list is always null at this point, so the adapter starts empty and getCount returns
        // 0 until reflashData supplies members.
        if (null == memberBeanList)
            memberBeanList = new ArrayList<MemberInfo>();
    }

	@Override
	public int getCount() {
		return memberBeanList == null ? 0 : memberBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// position must be below getCount, or get throws IndexOutOfBoundsException.
		final MemberInfo info = memberBeanList.get(position);

		// Rows are recycled through the holder tag, so the name colour, kick button and owner flag
		// are set on every call; otherwise a reused row would keep the previous member's state.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_team_membert, null);
			holder.memberAvatar = (ImageView) convertView.findViewById(R.id.team_member_avatar);
			holder.memberName = (TextView) convertView.findViewById(R.id.team_member_name);
			holder.creatorFlagText = (TextView) convertView.findViewById(R.id.team_creator_flag_text);
			holder.kickOutBtn = (Button) convertView.findViewById(R.id.kick_out_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (info != null) {
			String name = "";
			// If decoding throws, the raw nickname is shown unchanged rather than leaving the row
			// blank.
			try {
				name = UrlDecoder.getInstance().decode(info.getNickName());
			} catch (Exception e) {
				name = info.getNickName();
			}

			holder.memberName.setText(name);
            if (info.getUid() == DoveboxApp.getInstance().getAccount().account_id) {
                holder.memberName.setTextColor(mContext.getResources().getColor(R.color.bg_header));
            } else {
                holder.memberName.setTextColor(mContext.getResources().getColor(R.color.darkgray));
            }
			if (info.getUserAvatarPath() != null) {
				final String userAvatarString = info.getUserAvatarPath();
				ImageLoader2.getInstance().displayImage(AvatarUrls.avatar50Url(userAvatarString), holder.memberAvatar,
						ImageOptions.avatarOptions());
			}

			if (bIsManage) {
				holder.kickOutBtn.setVisibility(View.VISIBLE);
				holder.kickOutBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The prompt uses the raw nickname, not the decoded name shown in the row.
						MqDialogForGroupChat.createTwoButtonDialog(mContext, null, "确定踢出" + info.getNickName() + "吗？", "确定", "取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Only the positive button sends the kick, and the rows
										// stay as they are until reflashData is called with a new
										// list.
										if (which == DialogInterface.BUTTON_POSITIVE) {
                                            MQTTAgent.getInstance().kickPeopleFromTeam(teamId, info.getUid());
										}

									}
								});

					}
				});

			} else {
				holder.kickOutBtn.setVisibility(View.GONE);
			}

			// This check comes after the manage branch, so the owner's row never shows a kick
			// button, even in manage mode.
			if (info.getMemberType() == MqParamsUtil.TEAM_ROLE_TYPE_OWNER) {
				holder.creatorFlagText.setVisibility(View.VISIBLE);
				holder.kickOutBtn.setVisibility(View.GONE);
			} else {
				holder.creatorFlagText.setVisibility(View.GONE);
			}

			holder.memberAvatar.setOnClickListener(new EnterPersonSpaceListener(info));
		}

		return convertView;
	}

	/**
	 * A null argument keeps the current rows but still notifies. Copying the list means later
	 * changes to the caller's list don't reach the adapter until the next call.
	 */
	public void reflashData(List<MemberInfo> keys) {
 		if (null != keys) {
 			ArrayList<MemberInfo> _staffBeanList = new ArrayList<MemberInfo>();
 			_staffBeanList.addAll(keys);
			memberBeanList = _staffBeanList;
		}

		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView memberAvatar;
		TextView memberName;
		TextView creatorFlagText;
		Button kickOutBtn;
	}

	class EnterPersonSpaceListener implements View.OnClickListener {

		private MemberInfo memberInfo;

		public EnterPersonSpaceListener(MemberInfo memberInfo) {
			this.memberInfo = memberInfo;
		}

		@Override
		public void onClick(View v) {
			// 进入个人空间
			if (null == memberInfo)
				return;
			Bundle bundle = new Bundle();
			bundle.putLong("account_id", memberInfo.getUid());
			bundle.putString("photoes", memberInfo.getUserAvatarPath());
			bundle.putString("to_name", memberInfo.getNickName());
			bundle.putBoolean("is_from_team_chat", true);
			bundle.putBoolean("isMyselfSpace", false);
			bundle.putString(MqParamsUtil.TEAM_MEMBER_INFO, new Gson().toJson(memberInfo));
			// This cast needs mContext to be an Activity; any other context throws
			// ClassCastException.
			Navigator.startActivity((Activity) mContext, EditUserInfoActivity.class, bundle);
		}
	}

}

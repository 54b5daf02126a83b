/*
 * Binds a list of users to rows that show the avatar, the name (colored for VIPs), a VIP icon, a
 * gender icon, a level badge and a follow button, and opens that user's profile when a row is
 * tapped. setData supplies both the list and a fragment tag; the tag decides whether the button
 * follows a fan or asks to unfollow someone already followed. getView stores the row's user in
 * friendUser before calling showRelationship, which reads that field, so the two steps must stay
 * in that order. Button taps send a Volley request whose success listener updates the list or
 * broadcasts a refresh.
 */
package com.l99.ui.newmessage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.interfaces.OnConfirmListener;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.personal.UserActivity;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.ResponseGift;
import com.l99.utils.StaticMethod;
import com.l99.utils.Utility;
import com.l99.widget.BedToast;

import java.util.ArrayList;
import java.util.List;

public class ContactFriendsAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Stays null until setData is called; getCount reports zero rows in that case.
	 */
	private List<NYXUser> mFriendsList;
	/**
	 * Only "tag_fans" and "tag_follows" set up the follow button; with any other value the button
	 * keeps whatever a recycled row left on it.
	 */
	private String fragType;
	private int typeParam;
	private Context context;
	/**
	 * Overwritten by every getView call and read by showRelationship; the click handlers capture
	 * targetId or a looked-up user instead, so a later overwrite does not change which account
	 * they act on.
	 */
	private NYXUser friendUser;

	public ContactFriendsAdapter(Context context, int typeParam){
		this.context=context;
		this.typeParam=typeParam;
		System.out.println("adapter===typeParam=="+typeParam);
		inflater=LayoutInflater.from(context);
	}

	/**
	 * 设置数据
	 * @param  listData data
	 */
	public void setData(List<NYXUser> listData,String fragType) {
		// Keeps the caller's list reference and redraws at once, so the list view re-queries
		// getCount and getView.
		this.mFriendsList=listData;
		this.fragType=fragType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFriendsList != null ? mFriendsList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mFriendsList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return mFriendsList.hashCode();
	}
	
	public static ContactFriendsAdapter getInstane(){
		return null;
		
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		if (mFriendsList == null || mFriendsList.size()<1)
			return null;
		ViewHolder holder;
		// A null contentView means no recycled row is available; otherwise the holder attached by
		// setTag saves repeating the findViewById lookups.
		if (contentView == null) {
			contentView=inflater.inflate(R.layout.item_contact_friend_list, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) contentView.findViewById(R.id.avatar);
			holder.name = (TextView) contentView.findViewById(R.id.name);
			holder.follow= (TextView) contentView.findViewById(R.id.follow);
			holder.experience=(ImageView) contentView.findViewById(R.id.experience);
			holder.gender=(ImageView) contentView.findViewById(R.id.gender);
			holder.vipIcon=(ImageView) contentView.findViewById(R.id.vip_icon);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		friendUser= mFriendsList.get(position);
		if(friendUser==null)
			return null;
		if(!TextUtils.isEmpty(friendUser.photo_path)){
			PerfectImageLoader.getInstance().displayImage(DoveboxAvatar.avatar90(friendUser.photo_path), holder.avatar, ImageLoaderUtils.getRoundedAvatarOptions());
		}
		holder.name.setText(friendUser.name);
		final long targetId=friendUser.account_id;
		// The row position stored here is how createDoveboxSuccessListener finds which user a
		// follow request belongs to.
		holder.follow.setTag(position);
		showRelationship(holder.follow,targetId,typeParam);
		System.out.println(friendUser.name+"::"+friendUser.relationship);
		
		//判断用户是否是vip
		if (friendUser.vip_flag != 1) {
			holder.name.setTextColor(context.getResources().getColor(
					R.color.text_color_deep));
		} else {
			holder.name.setTextColor(context.getResources().getColor(
					R.color.vip_name_color));
		}
		
		Utility.setVipIcon(holder.vipIcon, friendUser.vip_flag, friendUser.vip_type, R.drawable.icon_vip_2,
				R.drawable.icon_super_vip_2);
		
		//判断是否是男性
		if(friendUser.gender==1){
			holder.gender.setImageResource(R.drawable.boy_26);
		}else{
			holder.gender.setImageResource(R.drawable.girl_10);
		}
		holder.experience.setBackgroundResource(Utility.setLevel(friendUser.level));
		// The user is looked up by position when the row is tapped, not when it is bound, so a
		// list replaced through setData in between decides which profile opens.
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle extras=new Bundle();
				extras.putLong("account_id", mFriendsList.get(position).account_id);
				Start.start((IndexTabHostActivity)context, UserActivity.class, extras, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
			}
		});
		return contentView;
	}
	
	
	
	/**
	 * Uses the friendUser field rather than a user argument, so it is only correct straight after
	 * getView has set it. On the fans tab, relationship 0 gives an enabled "not following" button
	 * that follows, and 1 or 2 give a disabled "following" label. On the follows tab, 1 or 2 give
	 * a cancel button that asks for confirmation first. Any other relationship value leaves the
	 * button untouched.
	 */
	public void showRelationship(final TextView follow,final long targetId,int typeParam){
		//判断fragType 是粉丝
		if(TextUtils.equals(fragType, "tag_fans")){
			if(friendUser.relationship==0){//未关注
				follow.setText(R.string.label_not_following);
				follow.setEnabled(true);
				follow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						addAttention(follow, targetId);
					}
				});
			}else if(friendUser.relationship==2||friendUser.relationship==1){//互相关注、单向关注
				follow.setText(R.string.label_following);
				follow.setEnabled(false);
			}
		}else if(TextUtils.equals(fragType, "tag_follows")){//关注
			if(friendUser.relationship==2||friendUser.relationship==1){//互相关注、单向关注
				follow.setText(R.string.add_button_cancel_attention);
				follow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showCancelDialog(follow, targetId);
					}
				});
			}
		}
	}
	
	private void showCancelDialog(final TextView follow,final long targetId) {
		// Only a confirm in the dialog sends the unfollow request; no listener is passed for the
		// other choice.
		DialogFactory.createCommDialog(context, context.getString(R.string.add_button_cancel_attention), 
				context.getString(R.string.unbind_following),
				android.R.drawable.ic_dialog_alert, new OnConfirmListener() {
					@Override
					public void confirmListener() {
						cancelAttion(follow,targetId);
					}
				}, null).show();

	}
	
	/**
	 * Sends target_id with request code 285, which selects the unfollow success listener.
	 * Disabling the cache makes each tap go to the server.
	 */
	private void cancelAttion(TextView follow,long account_id) {
		List<ApiParam<?>> apiParams = new ArrayList<ApiParam<?>>();
		apiParams.add(new ApiParam<Long>("target_id", account_id));
		int api = 285;
		GsonRequest<ResponseGift> request = new GsonRequest<ResponseGift>(
				ResponseGift.class, null, apiParams, api, NYXApi.getInstance(),
				createDoveboxSuccessListener(api, follow), createDoveboxErrorListener(api));
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}
	
	/**
	 * Same request shape as cancelAttion, but with code 284, which selects the follow success
	 * listener.
	 */
	private void addAttention(final TextView follow,Long targetId){
		List<ApiParam<?>> apiParams = new ArrayList<ApiParam<?>>(2);
		apiParams.add(new ApiParam<Long>("target_id", targetId));
		int api = 284;
		GsonRequest<ResponseGift> request = new GsonRequest<ResponseGift>(
				ResponseGift.class, null, apiParams, api, NYXApi.getInstance(),
				createDoveboxSuccessListener(api, follow), createDoveboxErrorListener(api));
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
		
	}
	/**
	 * Picks the success handler by the request code the caller passes; an unknown code yields a
	 * null listener. For 284 the user is looked up when the request is built, so a tap on row 3
	 * reads tag 3 and captures the user at index 3. If the TextView is later recycled for another
	 * row, the reply still updates that same user object.
	 */
	private Response.Listener<ResponseGift> createDoveboxSuccessListener(int api,final TextView follow) {
		Response.Listener<ResponseGift> listener = null;
		switch (api) {
		case 284:
			final NYXUser user = mFriendsList.get((Integer) follow.getTag());
			listener = new Response.Listener<ResponseGift>() {
				@Override
				public void onResponse(ResponseGift response) {
					if (response != null) {
						if (response.isSuccess()) {
							BedToast.makeText(DoveboxApp.getInstance(), R.string.attention_successful,
									Toast.LENGTH_SHORT).show();
							// After a successful follow, the item is marked as followed so its row
							// shows a disabled button and the same target cannot be followed twice.
							user.relationship = 2;
							notifyDataSetChanged();
						} else {
							BedToast.makeText(DoveboxApp.getInstance(), R.string.attention_fail,Toast.LENGTH_SHORT)
									.show();
						}
					}
				}

			};
			break;
		case 285:
			listener = new Response.Listener<ResponseGift>() {

				@Override
				public void onResponse(ResponseGift response) {
					// A null reply is ignored without any message to the user.
					if (response == null)
						return;
					if (response.isSuccess()) {
						// On unfollow the item's relationship is not changed locally; other
						// screens are asked to reload through the "refill_goodfriend_dynamic"
						// broadcast, and on failure the server's own msg is shown.
						DoveboxApp.getInstance().sendBroadcast(
								new Intent("refill_goodfriend_dynamic"));
						BedToast.makeText(DoveboxApp.getInstance(),
								R.string.unfollow_successful, Toast.LENGTH_SHORT)
								.show();
					} else {
						BedToast.makeText(DoveboxApp.getInstance(),
								response.msg, Toast.LENGTH_SHORT).show();
					}

				}
			};
			break;

		default:
			break;
		}
		return listener;
	}
	
	/**
	 * The api code is not used; the message depends only on whether the network is reachable when
	 * the error arrives, which separates an offline device from a server-side failure.
	 */
	private  Response.ErrorListener createDoveboxErrorListener(final int api) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!StaticMethod.checkNetworkState(context)) {
                    BedToast.makeText(context,
                    		context.getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                } else {
                    BedToast.makeText(context,
                    		context.getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

	
	/**
	 * Attached to each inflated row with setTag so recycled rows can reuse these view references.
	 */
	private static class ViewHolder {
		public ImageView avatar;
		public TextView name;
		public ImageView experience;
		public TextView follow;
		public ImageView vipIcon; //vip图标
		public ImageView gender;//性别
	}

}

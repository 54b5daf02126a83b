/*
 * Binds a list of Dashboard posts to recycled row views, showing each post's author, location or
 * distance, time, image, title, text, reply count and like state. Each post's sendingStatus
 * decides the status label and whether tap handlers are attached: only status 0 rows open the
 * post, reply, share or like. A failed row offers a resend through the shared SendDoveClient, and
 * this adapter then receives the publish result and passes it on to the owning fragment. Likes are
 * sent with Volley, and the success callback updates the same Dashboard object held in the list
 * before redrawing.
 */
package com.l99.ui.find.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.contant.DashboardPattern;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.dovebox.common.httpclient.uploader.SendDoveClient;
import com.l99.interfaces.OnConfirmListener;
import com.l99.geo.LatLng;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.support.Start;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.personal.UserActivity;
import com.l99.ui.userdomain.fragment.PersonalSpaceFragment;
import com.l99.ui.userdomain.util.DistanceCalculator;
import com.l99.utils.CommonUtils;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.Utility;
import com.l99.utils.Utils;
import com.l99.widget.ArcFourConnerAvatarImageView;
import com.l99.widget.BedToast;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class UserDashboardAdapterOther extends BaseAdapter implements SendDoveClient.MyPublishResultListener {
	private Context mContext;
	/**
	 * Holds the most recent share dialog; each share tap replaces it with a newly created one.
	 */
	private Dialog mShareDialog;
	/**
	 * Stays null until updateData is called, and getCount reports 0 until then.
	 */
	private List<Dashboard> mDashboards;
	/**
	 * Used only to pass publish results on, and only when it is a PersonalSpaceFragment.
	 */
	private Fragment frag;

	public UserDashboardAdapterOther(Context context,Fragment f) {
		this.mContext = context;
		frag=f;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list appear
	 * after the next notifyDataSetChanged.
	 */
	public void updateData(List<Dashboard> data) {
		this.mDashboards = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDashboards == null ? 0 : mDashboards.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Assumes updateData has already supplied a non-null list.
		return mDashboards.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return mDashboards.hashCode();
	}

	/**
	 * Builds or rebinds one row. Every view property and listener is set on each call because
	 * convertView may come from a row showing a different post or status.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (mDashboards == null || mDashboards.size() < 1)
			return null;
		ViewHolder holder;
		// The child views are looked up once per inflated row and cached in a ViewHolder stored as
		// the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_other_layout, null);
			holder = new ViewHolder();
			holder.mAvatar = (ArcFourConnerAvatarImageView) convertView.findViewById(R.id.user_avatar_icon);
			holder.niming_flag = (ImageView) convertView.findViewById(R.id.niming_flag);
			holder.userVipFlag = (ImageView) convertView.findViewById(R.id.user_vip_flag);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.userLocation = (TextView) convertView.findViewById(R.id.user_location);
			holder.userPublishTime = (TextView) convertView.findViewById(R.id.user_publish_time);
			holder.dashboardPic = (ImageView) convertView.findViewById(R.id.dashboard_content_img);
			holder.dashboardPicFlag = (TextView) convertView.findViewById(R.id.dashboard_content_img_caca_flag);
			holder.dashboardTitle = (TextView) convertView.findViewById(R.id.dashboard_title_text);
			holder.dashboardText = (TextView) convertView.findViewById(R.id.dashboard_content_text);
			holder.dashboardHotnum = (TextView) convertView.findViewById(R.id.dashboard_button_hotnum);
			holder.dashboardReplay = (ImageView) convertView.findViewById(R.id.dashboard_button_replay);
			holder.dashboardShare = (ImageView) convertView.findViewById(R.id.dashboard_button_share);
			holder.dashboardLike = (ImageView) convertView.findViewById(R.id.dashboard_button_like);
			holder.dashboardLikeLayout = (RelativeLayout) convertView.findViewById(R.id.dashboard_button_like_layout);
			holder.dashboardShareLayout = (RelativeLayout) convertView
					.findViewById(R.id.dashboard_button_share_layout);
			holder.dashboardReplayLayout = (RelativeLayout) convertView
					.findViewById(R.id.dashboard_button_replay_layout);
			holder.isSendingTv=(TextView)convertView.findViewById(R.id.issending);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listeners capture the position and call mDashboards.get(pos) only when clicked, so
		// they act on whatever item sits at that index at click time.
		final int pos=position;
		final Dashboard dashboard = mDashboards.get(position);
		if (dashboard == null)
			return null;
			int sendingStatus=dashboard.sendingStatus;
			// Status 0 hides the label. Status 1 shows the sending text with no click action.
			// Status 2 shows the failure text in red with a resend action. Any other value hides
			// the label.
			switch (sendingStatus) {
			case 0:
				holder.isSendingTv.setVisibility(View.GONE);
				break;
			case 1:
				// A recycled view may still carry the resend listener from an earlier status 2
				// row, so it is removed here.
				holder.isSendingTv.setOnClickListener(null);
				holder.isSendingTv.setTextColor(Color.parseColor("#003399"));
				holder.isSendingTv.setText(mContext.getResources().getString(R.string.msg_sending));
				holder.isSendingTv.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.isSendingTv.setTextColor(Color.parseColor("#ff0000"));
				holder.isSendingTv.setText(mContext.getResources().getString(R.string.msg_failed_click_resend));
				holder.isSendingTv.setVisibility(View.VISIBLE);
				holder.isSendingTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogFactory.createCommDialog(
								mContext,
								mContext.getString(R.string.verification_choce),mContext.getString(R.string.resent_content_message),
								android.R.drawable.ic_dialog_alert, new OnConfirmListener() {
									@Override
									public void confirmListener() {
										// The item is marked as sending before the send starts, so
										// the redraw shows the sending label and drops the row's
										// tap handlers.
										mDashboards.get(pos).sendingStatus = 1;
										notifyDataSetChanged();
										SendDoveClient.getInstance(mContext.getApplicationContext()).sendPublishDove();
										// Registers this adapter on the shared client so that
										// onPublishResultSuccess or onPublishResultFailed is
										// called for the send.
										SendDoveClient.getInstance(mContext.getApplicationContext()).setMyPublishResultListener(UserDashboardAdapterOther.this);
									}
								}, null).show();		
					}
				});		
				break;
			default:
				holder.isSendingTv.setVisibility(View.GONE);
				break;
			}
			PerfectImageLoader.getInstance().displayImage(
					DoveboxAvatar.avatar50(dashboard.account.photo_path),
					holder.mAvatar, ImageLoaderUtils.getDefaultCircleAvatarOptions());
			// A vip_flag of 1 selects the highlighted name colour. An empty name is cleared so a
			// recycled row does not keep the previous author's name.
			if (!TextUtils.isEmpty(dashboard.account.name)) {
				String name = dashboard.account.name;
				holder.userName.setText(name);
				if (dashboard.account.vip_flag == 1) {
					holder.userName.setTextColor(Color.parseColor("#ee4056"));
				} else {
					holder.userName.setTextColor(Color.parseColor("#4a4949"));
				}
			} else {
				holder.userName.setText("");
			}
		// Location is chosen in order: the account's location text, then the account's nonzero
		// distance, then a distance computed from saved coordinates. For example, a distance of 3
		// is formatted with "%.2f" to "3.00" and inserted into distance_km.
		if (!TextUtils.isEmpty(dashboard.account.location)) {
			holder.userLocation.setText(dashboard.account.location);
		}
		else if (dashboard.account.distance!=0) {
			holder.userLocation.setText(mContext.getString(com.l99.R.string.distance_km,String.format("%.2f",dashboard.account.distance*1.0)));
		}
		else {
			// The last saved position is read as JSON. If it is absent, or the post has a zero lat
			// or lng, the fixed fallback text is shown. The saved lat and lng strings must parse
			// as doubles.
			String latlngString = ConfigWrapper.get("l99.com.key_latlng", "");
			LatLng latlng = new Gson().fromJson(latlngString, LatLng.class);
			if (latlng != null && dashboard != null && 0 != dashboard.lat && 0 != dashboard.lng) {
				double distance = DistanceCalculator.getDistance(Double.parseDouble(latlng.getLat()),
						Double.parseDouble(latlng.getLng()), dashboard.lat, dashboard.lng);
				// A distance below 1.0 uses the "less than 1" string. Values between 1 and 1000
				// are formatted to two decimals, so 12.345 shows as "12.35". Values of 1000 or
				// more use the fallback text.
				if (distance < 1.0) {
					holder.userLocation.setText(mContext.getString(R.string.distance_lessthan_1));
				} else if (distance > 1.0 && distance < 1000.0) {
					holder.userLocation.setText(mContext.getString(com.l99.R.string.distance_km, String.format("%.2f", distance)));
				} else {
					holder.userLocation.setText("千里之外");
				}
			} else {
				holder.userLocation.setText("千里之外");
			}
		}

			// Opens the author's UserActivity with account_id. This assumes mContext is an
			// Activity, because of the cast.
			holder.mAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putLong("account_id", mDashboards.get(pos).account.account_id);
					Start.start((Activity) mContext,UserActivity.class,bundle,com.l99.R.anim.slide_in_from_right,com.l99.R.anim.slide_out_to_left);
				}
			});
			// The "just now" string is shown unchanged. Other values are formatted first, and a
			// result containing ':' (a clock time) is reformatted again by getNewDateString.
			if (!TextUtils.isEmpty(dashboard.dashboard_time)) {
				if (TextUtils.equals(dashboard.dashboard_time, mContext.getResources().getString(R.string.just_now))) {
					holder.userPublishTime.setText(dashboard.dashboard_time);
				} else {
					String time = Utils.formatToDoveBoxDate(mContext, dashboard.dashboard_time);
					if (time.contains(":")) {
						holder.userPublishTime.setText(Utils.getNewDateString(time));
					} else {
						holder.userPublishTime.setText(time);
					}
				}
			}
			PerfectImageLoader.getInstance().displayImage(
					dashboard.dashboard_image, holder.dashboardPic,
					ImageLoaderUtils.getDefaultBgPicOptions(), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
						}
					});
		// Only published rows (status 0) open the post. Other rows get a null listener so a
		// recycled view cannot open a stale post.
		if (sendingStatus==0) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Utility.setMobclickAgent(mContext, "单篇", "Dongtaidianjicishufenbu");
					Bundle extrass = new Bundle();
					extrass.putLong("dashboard_id", mDashboards.get(pos).dashboard_id);
					extrass.putInt("dashboard_type", 0);
					extrass.putLong("dashboard_data", 0L);
					// key_from 3 and the other extras match those built in replayDashboard, which
					// adds only isClickReply.
					extrass.putInt("key_from", 3);
					extrass.putString("dashboard_account_name", mDashboards.get(pos).account.name);
					extrass.putString("dashboard_account_avatar", mDashboards.get(pos).account.photo_path);
					extrass.putString("dashboard_title", mDashboards.get(pos).dashboard_title);
					Start.start((Activity) mContext,DashboardContent.class,extrass,com.l99.R.anim.slide_in_from_right,com.l99.R.anim.slide_out_to_left);
				}
			});
		}
		else convertView.setOnClickListener(null);
			// Visibility is reset to VISIBLE before possibly hiding the picture, because a
			// recycled row may have hidden it for a post without an image.
			holder.dashboardPic.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(dashboard.dashboard_image)) {
				holder.dashboardPic.setVisibility(View.GONE);
			}
			// The flag appears only when permission_type equals 10.
			if (dashboard.permission_type == 10) {
				holder.niming_flag.setVisibility(View.VISIBLE);
			} else
				holder.niming_flag.setVisibility(View.GONE);
			// The title and content are passed through DashboardPattern.clear before display, and
			// each view is hidden when its text is empty.
			if (!TextUtils.isEmpty(dashboard.dashboard_title)) {
				holder.dashboardTitle.setVisibility(View.VISIBLE);
				holder.dashboardTitle.setText(DashboardPattern.clear(dashboard.dashboard_title));
			} else {
				holder.dashboardTitle.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(dashboard.dashboard_content)) {
				holder.dashboardText.setVisibility(View.VISIBLE);
				holder.dashboardText.setText(DashboardPattern.clear(dashboard.dashboard_content));
			} else {
				holder.dashboardText.setVisibility(View.GONE);
			}
			holder.dashboardHotnum.setText(mContext.getString(R.string.response_number, dashboard.notes_num));
		// The text listener is cleared first and set again only for status 0 rows.
		holder.dashboardText.setOnClickListener(null);
		if (sendingStatus==0) {
			holder.dashboardText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Utility.setMobclickAgent(mContext, "单篇", "Dongtaidianjicishufenbu");
					Bundle extrass = new Bundle();
					extrass.putLong("dashboard_id", mDashboards.get(pos).dashboard_id);
					extrass.putInt("dashboard_type", 0);
					extrass.putLong("dashboard_data", 0L);
					extrass.putInt("key_from", 3);
					extrass.putString("dashboard_account_name", mDashboards.get(pos).account.name);
					extrass.putString("dashboard_account_avatar", mDashboards.get(pos).account.photo_path);
					extrass.putString("dashboard_title", mDashboards.get(pos).dashboard_title);
					Start.start((Activity) mContext,DashboardContent.class,extrass,com.l99.R.anim.slide_in_from_right,com.l99.R.anim.slide_out_to_left);
				}
			});
			holder.dashboardReplayLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Users whose level is below 1 get a warning dialog instead of the reply
					// screen. A null current user goes straight to replayDashboard.
					if (DoveboxApp.getInstance().getCurrentUser()!=null&&DoveboxApp.getInstance().getCurrentUser().level<1) {
						DialogFactory.createLevelWarnDialog(mContext, android.R.drawable.ic_dialog_alert, 0, android.R.string.ok,
								mContext.getResources().getString(R.string.reply_level_0_warn)).show();
					}
					else {
						replayDashboard(mDashboards.get(pos));
					}
				}
			});
			holder.dashboardShareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mDashboards.get(pos) != null) {
						Dashboard dashboard = new Dashboard();
						dashboard.account = DoveboxApp.getInstance().getCurrentUser();
						dashboard.dashboard_id = mDashboards.get(pos).dashboard_id;
						dashboard.dashboard_title = TextUtils.isEmpty(mDashboards.get(pos).dashboard_title) ? "" : mDashboards.get(pos).dashboard_title;
						dashboard.dashboard_content = TextUtils.isEmpty(mDashboards.get(pos).dashboard_desc) ? "" : mDashboards.get(pos).dashboard_desc;
						// A new share dialog is built from the list item on every tap, and it is
						// shown only if it is not already showing.
						mShareDialog = DialogFactory.createShareDialog((Activity) mContext, mDashboards.get(pos));
						if (!mShareDialog.isShowing()) {
							mShareDialog.show();
						}
					}
				}
			});
		}
		else{
			// Non-published rows lose every action listener so that no tap can reach a post that
			// has not been sent yet.
			holder.dashboardText.setOnClickListener(null);
			holder.dashboardHotnum.setOnClickListener(null);
			holder.dashboardReplayLayout.setOnClickListener(null);
			holder.dashboardShareLayout.setOnClickListener(null);
		}
			// A liked post shows the liked image and its icon is made unclickable. An unliked post
			// gets the selector drawable.
			if (dashboard.like_flag) {// 显示喜欢的状态
				holder.dashboardLike.setBackgroundResource(R.drawable.icon_personnel_praise);// 改为已赞图片
				holder.dashboardLike.setClickable(false);
			} else {
				holder.dashboardLike.setBackgroundResource(R.drawable.selector_personnal_priase);// 改为未赞图片
			}
			if (sendingStatus==0) {
				// Taps are debounced with isFastDoubleClick, and a request is sent only while the
				// item is not yet liked. Caching is turned off so every like reaches the server.
				// The click listener object itself is passed to VolleyManager along with the
				// request.
				holder.dashboardLikeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!CommonUtils.isFastDoubleClick()) {
							Dashboard dashboard = mDashboards.get(pos);
							if (!dashboard.like_flag && dashboard != null) {
								List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
								params.add(new ApiParam<Long>("dashboard_id", dashboard.dashboard_id));
								params.add(new ApiParam<Long>("target_id", dashboard.account_id));
								if (mContext != null) {
									GsonRequest<Response> request = new GsonRequest<Response>(
											Response.class,
											null,
											params,
											226,
											NYXApi.getInstance(),
											createSuccessListenerLike(dashboard),
											createErrorListener());
									request.setShouldCache(false);
									VolleyManager.getInstance().add(request, this);
								}
							}
						}
					}
				});
			}
			else{
				holder.dashboardLikeLayout.setOnClickListener(null);
			}
		return convertView;
	}


	/**
	 * 点赞
	 * 
	 * @return
	 */
	public com.android.volley.Response.Listener<Response> createSuccessListenerLike(final Dashboard liked) {
		// Builds a callback that acts on the Dashboard passed in, which is the same object held in
		// mDashboards. When the response succeeds with non-null data, it sets like_flag, adds one
		// to notes_num (for example 4 becomes 5) and redraws the list. Otherwise it shows the
		// response's message as a toast.
		return new com.android.volley.Response.Listener<Response>() {
			@Override
			public void onResponse(Response response) {
				if (response != null && response.isSuccess()) {
					if (response.data != null) {
						liked.like_flag = true;
						liked.notes_num++;
						notifyDataSetChanged();
					}
				} else {
					BedToast.show(response.msg);
				}

			}
		};
	}

	public com.android.volley.Response.ErrorListener createErrorListener() {
		// Shows the Volley error's message as a toast and changes no item state.
		return new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BedToast.show(error.getMessage());
			}
		};
	}

	/**
	 * Opens the post screen with the same extras as a row tap, plus isClickReply set to true. A
	 * null item does nothing.
	 */
	private void replayDashboard(Dashboard mData) {
		if (mData != null) {
			Bundle extras = new Bundle();
			extras.putLong("dashboard_id", mData.dashboard_id);
			extras.putInt("dashboard_type", 0);
			extras.putLong("dashboard_data", 0L);
			extras.putInt("key_from", 3);
			extras.putString("dashboard_account_name", mData.account.name);
			extras.putString("dashboard_account_avatar", mData.account.photo_path);
			extras.putString("dashboard_title", mData.dashboard_title);
			extras.putBoolean("isClickReply", true);
			Start.start((Activity) mContext,DashboardContent.class,extras,com.l99.R.anim.slide_in_from_right,com.l99.R.anim.slide_out_to_left);
		}
	}

	/**
	 * Passes both ids to the fragment only when it is a PersonalSpaceFragment; otherwise the
	 * result is ignored.
	 */
	@Override
	public void onPublishResultSuccess(long id, long true_id) {
		if (frag instanceof PersonalSpaceFragment) {
			((PersonalSpaceFragment) frag).setLocalDataSuccess(id, true_id);
		}
		
	}

	/**
	 * Passes the failed id to the fragment only when it is a PersonalSpaceFragment.
	 */
	@Override
	public void onPublishResultFailed(long id) {
		if (frag instanceof PersonalSpaceFragment) {
			((PersonalSpaceFragment) frag).setLocalDataFailed(id);
		}
		
	}
	/**
	 * Caches the row's child views; one instance is created per inflated row and stored as that
	 * row's tag.
	 */
	private static class ViewHolder{
		ArcFourConnerAvatarImageView mAvatar;
		public ImageView niming_flag;
		public ImageView userVipFlag;
		TextView userName;
		TextView userLocation;
		TextView userPublishTime;
		ImageView dashboardPic;
		TextView dashboardPicFlag;
		public TextView dashboardTitle;
		TextView dashboardText;
		TextView dashboardHotnum;
		ImageView dashboardReplay;
		ImageView dashboardShare;
		ImageView dashboardLike;
		public RelativeLayout dashboardLikeLayout;
		public RelativeLayout dashboardShareLayout;
		public RelativeLayout dashboardReplayLayout;
		TextView isSendingTv;
	}
}

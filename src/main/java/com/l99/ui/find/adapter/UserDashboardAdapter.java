/*
 * Binds a list of Dashboard posts to list rows and reuses row views through a ViewHolder kept as
 * each view's tag. Each row shows the time, an optional thumbnail, the title, the content and the
 * reply count. Posts whose sendingStatus is 0 get reply, share and like actions, and all other
 * posts have those listeners cleared. A like sends a Volley request, and a successful reply with
 * data marks the post liked, raises notes_num and redraws the list. Publish results from
 * SendDoveClient are passed on to the host fragment when it is a PersonalSpaceFragment.
 */
package com.l99.ui.find.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.contant.DashboardPattern;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.uploader.SendDoveClient;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.userdomain.fragment.PersonalSpaceFragment;
import com.l99.utils.CommonUtils;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.Utils;
import com.l99.widget.BedToast;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class UserDashboardAdapter extends BaseAdapter implements SendDoveClient.MyPublishResultListener {
	/**
	 * Held by reference and never copied, so the like callback changes these elements in place and
	 * the caller's list sees the change; it is null until updateData is first called.
	 */
	private List<Dashboard> mDashboards;
	/**
	 * Reply and share both cast this to Activity, so a context that is not an Activity throws
	 * ClassCastException when either row action is clicked.
	 */
	private Context mContext;
	/**
	 * Overwritten on every share click; it only keeps the most recently created dialog.
	 */
	private Dialog mShareDialog;
	/**
	 * Used only to forward publish results, and is ignored unless it is a PersonalSpaceFragment.
	 */
	private Fragment frag;

	public UserDashboardAdapter(Context context, Fragment frag){
		this.mContext = context;
		this.frag = frag;
	}

	public void updateData(List<Dashboard> data) {
		this.mDashboards = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty before the first updateData.
		return (mDashboards == null) ? 0 : mDashboards.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mDashboards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.mDashboards.hashCode();
	}

	/**
	 * Holds the views found with findViewById, filled once when a row is inflated and reused each
	 * time that row view is recycled.
	 */
	private static class ViewHolder {
		TextView userPublishTime;
		public TextView dashboardTitle;
		public RelativeLayout dashboardLikeLayout;
		public RelativeLayout dashboardReplayLayout;
		public RelativeLayout dashboardShareLayout;
		TextView dashboardHotnum;
		ImageView dashboardLike;
		GridView pictures;
		ImageView picture;
		TextView dashboardTvLike;
		TextView dashboardText;
		public ImageView niming_flag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (mDashboards == null || mDashboards.size() < 1)
			return null;
		final ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, then filled once; recycled views skip this whole block.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_layout, null);
			holder = new ViewHolder();
			holder.niming_flag = (ImageView) convertView.findViewById(R.id.niming_flag);
			holder.userPublishTime = (TextView) convertView.findViewById(R.id.user_publish_time);
			holder.dashboardTitle = (TextView) convertView.findViewById(R.id.dashboard_title_text);
			holder.dashboardText = (TextView) convertView.findViewById(R.id.dashboard_content_text);
			holder.dashboardHotnum = (TextView) convertView.findViewById(R.id.dashboard_button_hotnum);
			holder.dashboardLike = (ImageView) convertView.findViewById(R.id.dashboard_button_like);
			holder.dashboardLikeLayout = (RelativeLayout) convertView.findViewById(R.id.dashboard_button_like_layout);
			holder.dashboardShareLayout = (RelativeLayout) convertView.findViewById(R.id.dashboard_button_share_layout);
			holder.dashboardReplayLayout = (RelativeLayout) convertView.findViewById(R.id.dashboard_button_replay_layout);
			holder.dashboardTvLike = (TextView) convertView.findViewById(R.id.dashboard_tv_like);
			holder.picture = (ImageView) convertView.findViewById(R.id.picture);
			holder.pictures = (GridView) convertView.findViewById(R.id.pictures);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Bound from the element at this position; the click listeners below read the list again
		// at click time instead.
		final Dashboard dashboard = this.mDashboards.get(position);
		if (dashboard == null)
			return null;

		// A value of 0 enables the reply, share and like listeners; any other value clears them.
		int sendingStatus = dashboard.sendingStatus;

		// Names longer than 14 characters are cut, so a 20-character name keeps its first 14.
		String name = "";
		if (!TextUtils.isEmpty(dashboard.account.name)) {
			name = dashboard.account.name;
			if (name.length() > 14) {
				name = name.substring(0, 14);
			}
		}
		String location = "";
		int distance = 0;
		// Location wins when present; distance is read only when location is empty.
		if (!TextUtils.isEmpty(dashboard.account.location)) {
			location = dashboard.account.location;
		} else {
			distance = dashboard.account.distance;
		}
		if (!TextUtils.isEmpty(dashboard.dashboard_time)) {
			// The localized just_now text is shown unchanged; anything else is formatted, and a
			// formatted result containing ':' gets one more pass through getNewDateString.
			if (TextUtils.equals(dashboard.dashboard_time, mContext.getResources().getString(R.string.just_now))) {
				holder.userPublishTime.setText(dashboard.dashboard_time);
			} else {
				String time = Utils.formatToDoveBoxDate(mContext, dashboard.dashboard_time);
                if (time.contains(":")) {
                    String newTime = Utils.getNewDateString(time);
                    holder.userPublishTime.setText(newTime);
                } else {
                    holder.userPublishTime.setText(time);
                }
            }
        }
		if (!TextUtils.isEmpty(dashboard.dashboard_image)) {
			// String.replace swaps every occurrence, so ".../bigger/a.jpg" loads as
			// ".../thumbnail/a.jpg".
			String imageUrl = dashboard.dashboard_image.replace("bigger", "thumbnail");
			PerfectImageLoader.getInstance().displayImage(imageUrl, holder.picture, ImageLoaderUtils.getDefaultOptions(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
				}
			});

			// Visibility is set in both branches because a recycled row may still carry the
			// previous post's image state.
			holder.picture.setVisibility(View.VISIBLE);
		} else {
			holder.picture.setVisibility(View.GONE);

		}

		// The flag is shown only when permission_type is exactly 10.
		if(dashboard.permission_type == 10)
			holder.niming_flag.setVisibility(View.VISIBLE);
		else
			holder.niming_flag.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(dashboard.dashboard_title)) {
			holder.dashboardTitle.setVisibility(View.VISIBLE);
			//是官方身份
			if(dashboard.account_id > 0 && IpConfigUtil.isOfficialId(dashboard.account_id)){
				holder.dashboardTitle.setTextColor(mContext.getResources().getColor(R.color.official_color_red));
			}else{
				holder.dashboardTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_deep));
			}

			// Title and content both go through DashboardPattern.clear before display.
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
		// Uses the response_number format with notes_num, so after a successful like the count
		// shown goes up by one.
		holder.dashboardHotnum.setText(mContext.getString(R.string.response_number, dashboard.notes_num));

		if (sendingStatus == 0) {
			holder.dashboardReplayLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Users below level 1 get a warning dialog instead of the reply screen; with
					// no current user the reply opens.
					if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().level < 1) {
						DialogFactory.createLevelWarnDialog(mContext, android.R.drawable
								.ic_dialog_alert, 0, android.R.string.ok, mContext.getResources()
								.getString(R.string.reply_level_0_warn)).show();
					} else {
						// Reads the list at click time, so a list replaced after binding gives the
						// element now at this position.
						replayDashboard(mDashboards.get(position));
					}

				}
			});
			holder.dashboardShareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDashboards.get(position) != null) {
						Dashboard dashboard = new Dashboard();
						dashboard.account = DoveboxApp.getInstance().getCurrentUser();
						dashboard.dashboard_id = mDashboards.get(position).dashboard_id;
						dashboard.dashboard_title = TextUtils.isEmpty(mDashboards.get(position).dashboard_title) ? "" : mDashboards.get(position).dashboard_title;
						dashboard.dashboard_content = TextUtils.isEmpty(mDashboards.get(position).dashboard_desc) ? "" : mDashboards.get(position).dashboard_desc;
						// The dialog is built from the list element at this position and shown
						// unless it is already showing.
						mShareDialog = DialogFactory.createShareDialog((Activity) mContext, mDashboards.get(position));
						if (!mShareDialog.isShowing())
							mShareDialog.show();
					}
				}
			});
		} else {
			// Clearing is required because recycled views would otherwise keep listeners bound to
			// an earlier post.
			holder.dashboardHotnum.setOnClickListener(null);
			holder.dashboardReplayLayout.setOnClickListener(null);
			holder.dashboardShareLayout.setOnClickListener(null);
		}
		// Liked posts get the liked label and a fixed icon, and the icon is made non-clickable;
		// unliked posts get the selector icon.
		if (dashboard.like_flag) {
			holder.dashboardTvLike.setText("已赞");
			holder.dashboardLike.setBackgroundResource(R.drawable.icon_personnel_praise);
			holder.dashboardLike.setClickable(false);
		} else {
			holder.dashboardTvLike.setText("赞");
			holder.dashboardLike.setBackgroundResource(R.drawable.selector_personnal_priase);
		}
		if (sendingStatus == 0) {
			holder.dashboardLikeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Quick repeat taps are dropped, so a double tap sends at most one request.
					if (!CommonUtils.isFastDoubleClick()) {
						Dashboard mData = mDashboards.get(position);
						boolean bLiked = mData.like_flag;

						// A request is sent only for posts not yet marked liked.
						if (!bLiked && mData != null) {

							List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
							params.add(new ApiParam("dashboard_id", mData.dashboard_id));
							params.add(new ApiParam("target_id", mData.account_id));
							if (mContext != null) {
								// Sends dashboard_id and target_id, the poster's account_id, with
								// a success listener bound to this same post.
								GsonRequest<Response> request = new GsonRequest<Response>(Response.class, null, params, 226, NYXApi.getInstance(), createSuccessListenerLike(mData), createErrorListener());
								// Volley's cache is turned off so the result comes from the
								// server, not from a cached response.
								request.setShouldCache(false);
								// The request is tagged with this click listener instance, not
								// with the adapter.
								VolleyManager.getInstance().add(request, this);
							}

						}
					}

				}
			});
		} else
			holder.dashboardLikeLayout.setOnClickListener(null);

		return convertView;
	}

	/**
	 * Builds a listener tied to one post: a null response is ignored, a failed one shows its msg,
	 * and a successful one with data changes that post.
	 */
	public com.android.volley.Response.Listener<Response> createSuccessListenerLike(final Dashboard liked) {
		return new com.android.volley.Response.Listener<Response>() {
			@Override
			public void onResponse(Response response) {

				if (response == null || !response.isSuccess()) {
					if (response != null) {
						BedToast.show(response.msg);
					}
				} else {
					if (response.data != null) {
						// Because liked is the element held in mDashboards, setting the flag and
						// count here and then calling notifyDataSetChanged redraws the row as
						// liked.
						liked.like_flag = true;
						liked.notes_num++;
						notifyDataSetChanged();
					}
				}

			}
		};
	}

	public com.android.volley.Response.ErrorListener createErrorListener() {
		return new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// Every Volley failure is shown only as a toast with the error's message; the
				// post's state is left unchanged.
				BedToast.show(error.getMessage());
			}
		};
	}

	/**
	 * 回复动态
	 */
	private void replayDashboard(Dashboard mData) {
		// A null post does nothing; otherwise the bundle carries the id, poster name, avatar and
		// title, and isClickReply true opens DashboardContent in reply mode.
		if (mData != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("dashboard_id", mData.dashboard_id);
			bundle.putInt("dashboard_type", 0);
			bundle.putLong("dashboard_data", 0L);
			bundle.putInt("key_from", 3);
			bundle.putString("dashboard_account_name", mData.account.name);
			bundle.putString("dashboard_account_avatar", mData.account.photo_path);
			bundle.putString("dashboard_title", mData.dashboard_title);
			bundle.putBoolean("isClickReply", true);
			// Opens the screen with slide-in-from-right and slide-out-to-left animations.
			Start.start((Activity) mContext, DashboardContent.class, bundle,com.l99.R.anim.slide_in_from_right,com.l99.R.anim.slide_out_to_left);
		}
	}

	@Override
	public void onPublishResultSuccess(long id, long true_id) {
		// A null fragment fails instanceof, so the result is silently dropped.
		if (frag instanceof PersonalSpaceFragment){
			((PersonalSpaceFragment)frag).setLocalDataSuccess(id,true_id);
		}
	}

	@Override
	public void onPublishResultFailed(long id) {
		// Failures are forwarded by the local id only, so the fragment can find and mark its
		// pending item.
		if (frag instanceof PersonalSpaceFragment){
			((PersonalSpaceFragment)frag).setLocalDataFailed(id);
		}
	}
}

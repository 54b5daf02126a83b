/*
 * Feeds the mood list RecyclerView from the activity's dashboards list, which it reads through the
 * CSMoodListAct reference instead of keeping its own copy. onCreateViewHolder inflates a row into
 * a MoodViewHolder, and onBindViewHolder fills it with author, time, text, images and counters and
 * wires its click handlers. Fields on the activity serve as shared scratch state: reserved carries
 * the long-pressed index to DeleteMoodListener, pageSize carries the liked index to onLikeSuccess,
 * and lastPosition caches the image grid width. A like changes the item, the button and posts an
 * EventBus event only after a successful network response.
 */
package com.l99.ui.userdomain.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.NineGridImageLoader;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.CountFormatter;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.contant.PlaceholderTextUtils;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.event.StatusInfo;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.ninegridview.ImageInfo;
import com.l99.ninegridview.NineGridlayout;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.widget.CustomToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

class MoodAdapter extends RecyclerView.Adapter {
	/**
	 * Every read of dashboards goes through this reference, so click handlers see the activity's
	 * list as it is at click time, not at bind time.
	 */
	final CSMoodListAct activity;
	
	MoodAdapter(CSMoodListAct act) {
		activity = act;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((MoodViewHolder)holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemView(parent, viewType);
	}
	
    /**
     * The layout is inflated with attachToRoot false because RecyclerView adds the row itself; the
     * holder looks up its child views once here.
     */
    public MoodViewHolder createItemView(ViewGroup parent, int viewType) {
    	View contentView = activity.inflater.inflate(R.layout.item_personal_fragment_layout, parent, false);
    	MoodViewHolder holder = new MoodViewHolder(activity, contentView);
    	return holder;
    }

	/**
	 * The position indexes activity.dashboards directly. A null entry skips everything after the
	 * divider, so a recycled holder keeps its earlier content and listeners.
	 */
	public void bindItem(MoodViewHolder holder, final int position) {
		// The divider is reset to visible first because holders are recycled; only the top row
		// hides it.
		holder.dividerLayout.setVisibility(View.VISIBLE);
		
		if (position == 0) {
			holder.dividerLayout.setVisibility(View.GONE);
		}

		final Dashboard itemData = activity.dashboards.get(position);

		if (itemData != null) {
			// The entry is read again at click time and passed with 103, isSelf and the position
			// to the dashboard screen.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityLauncher.openDashboardWithIndex(activity, activity.dashboards.get(position), 103, activity.isSelf, position);
				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (activity.isSelf && activity.dashboards != null && !activity.dashboards.isEmpty()) {
						// Only on the user's own moods, and only with a non-empty list. The
						// position is stored for DeleteMoodListener. The long click is consumed
						// here so the click handler does not also fire.
						activity.reserved = position;
						DialogUtil.showConfirmDialog(activity, null, "是否要删除文章？", new DeleteMoodListener(activity));
						return true;
					}
					// Returning false on other users' moods leaves the long press unconsumed, so
					// normal click handling can still run.
					return false;
				}
			});

			// A null account renders as anonymous: no VIP badge, a cleared avatar and the default
			// text colour.
			if (itemData.account == null) {
				holder.vipFlag.setVisibility(View.GONE);
				holder.avatarView.setImageURI((Uri) null);
				holder.nameView.setText("匿名");
				holder.nameView.setTextColor(ActivityCompat.getColor(activity.activity, R.color.text_color_deep));
			} else {
				holder.vipFlag.setVisibility(View.VISIBLE);
				holder.avatarView.setImageURI(Uri.parse(AvatarUrls.avatar50Url(itemData.account.photo_path)));
				holder.nameView.setText(itemData.account.name);

				// Only vip_flag 1 gets the red name colour; any other value falls back to the deep
				// text colour. The VIP badge itself is shown for every non-null account, whatever
				// vip_flag is.
				if (itemData.account.vip_flag == 1) {
					holder.nameView.setTextColor(Color.rgb(238, 64, 86));
				} else {
					holder.nameView.setTextColor(ActivityCompat.getColor(activity.activity, R.color.text_color_deep));
				}
			}

			// A missing timestamp shows the just-now label instead of a formatted time.
			if (itemData.dashboard_time == null) {
				holder.publishTimeView.setText("刚刚");
			} else {
				holder.publishTimeView.setText(CommonUtil.formatShortTime(itemData.dashboard_time));
			}

			if (!TextUtils.isEmpty(itemData.dashboard_content)) {
				holder.contentView.setVisibility(View.VISIBLE);
				// Text is clamped to 2 lines when pictures go with it (text_images entries or a
				// single dashboard_image) and to 8 lines otherwise.
				if ((itemData.text_images != null && itemData.text_images.size() != 0)
						|| !TextUtils.isEmpty(itemData.dashboard_image)) {
					holder.contentView.setMaxLines(2);
					holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
				} else {
					holder.contentView.setMaxLines(8);
					holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
				}

				// Content passes through toPlainText and then getSmiledText with 0.6F. A null
				// plain text clears the view, so a recycled row shows no stale text.
				String plainText = PlaceholderTextUtils.toPlainText(itemData.dashboard_content);
				if (plainText != null) {
					Spannable span = SmileUtils.getSmiledText(activity.activity, plainText, 0.6F);
					holder.contentView.setText(span, TextView.BufferType.SPANNABLE);
				} else {
					holder.contentView.setText("");
				}
			} else {
				holder.contentView.setVisibility(View.GONE);
			}

			// text_images wins over dashboard_image, and with neither the grid is hidden. Example:
			// two text_images plus a dashboard_image shows only the two text_images.
			if ((itemData.text_images != null) && itemData.text_images.size() > 0) {
				bindImages(holder, itemData.text_images);
			} else if (!TextUtils.isEmpty(itemData.dashboard_image)) {
				bindSingleImage(holder, itemData.dashboard_image);
			} else {
				holder.imageGrid.setVisibility(View.GONE);
			}

			// The share dialog is built from the list entry at click time and kept in
			// activity.dialog; show is skipped if it is already showing.
			holder.shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppUtils.reportEvent("othersMoodRecordP_share_click");
					Dashboard dashboard = activity.dashboards.get(position);
					if (dashboard != null) {
						Dashboard item = new Dashboard();
						Dashboard temp_item = activity.dashboards.get(position);
						item.account = DoveboxApp.getInstance().getCurrentUser();// 当前用户信息
						item.dashboard_id=temp_item.dashboard_id;
						item.dashboard_title = TextUtils.isEmpty(temp_item.dashboard_title) ? "" : temp_item.dashboard_title;
						item.dashboard_content = TextUtils.isEmpty(temp_item.dashboard_desc) ? ""
								: temp_item.dashboard_desc;
						activity.dialog = DialogUtil.createShareDialog(activity.activity, temp_item);//分享信息
						if (!activity.dialog.isShowing()) {
							activity.dialog.show();
						}
					}
				}
			});

			// Only positive counts are formatted; zero leaves the label empty, and the like count
			// below follows the same rule.
			if (itemData.comment_num > 0) {
				holder.replayButton.setText(CountFormatter.formatCount(itemData.comment_num, 1, false));
			} else {
				holder.replayButton.setText("");
			}
			holder.replayButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppUtils.reportEvent("othersMoodRecordP_comment_click");
					// Gagged users get a toast and users below level 1 get an alert. Everyone else
					// goes to the reply screen, including the case where no current user is set.
					if(DoveboxApp.getInstance().getCurrentUser()!=null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
						CustomToast.showMessage(activity.activity.getResources().getString(R.string.forbid_talk));
					} else  if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().level < 1) {
						DialogUtil.createDialog(activity.activity, android.R.drawable.ic_dialog_alert, 0,
								android.R.string.ok, activity.activity.getResources().getString(R.string.reply_level_0_warn)).show();
					} else {
						ActivityLauncher.openDashboardReply(activity.dashboards.get(position), position,activity.activity);
					}
				}
			});

			if (itemData.like_num > 0) {
				holder.likeButton.setText(CountFormatter.formatCount(itemData.like_num, 1, false));
			} else {
				holder.likeButton.setText("");
			}
			// A liked item shows the pressed icon and is made non-clickable. setBounds is required
			// because setCompoundDrawables uses the drawable's bounds as given.
			if (itemData.like_flag) {
				Drawable mDrawable = ActivityCompat.getDrawable(activity.activity, R.drawable.publish_good_p);
				mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable
						.getMinimumHeight());
				holder.likeButton.setCompoundDrawables(mDrawable, null, null, null);
				holder.likeButton.setClickable(false);
			} else {
				Drawable mDrawable = ActivityCompat.getDrawable(activity.activity, R.drawable.publish_good_n);
				mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable
						.getMinimumHeight());
				holder.likeButton.setCompoundDrawables(mDrawable, null, null, null);
			}
			holder.likeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// Rapid repeat taps are dropped before any state is touched.
					if (CommonUtils.isRepeatedTouch()) {
						return;
					}
					final Dashboard temp_item = activity.dashboards.get(position);
					activity.pageSize = -1;
					activity.pageSize = position;
					// A request is sent only for items not yet liked; tapping a liked item does
					// nothing.
					if (!temp_item.like_flag) {
						AppUtils.reportEvent("othersMoodRecordP_thumbUp_click");
						NyxApiClient.getInstance().likeDashboard(
								String.valueOf(temp_item.dashboard_id),
								String.valueOf(temp_item.account_id)).enqueue(new ApiCallback<Response>() {
							@Override
							public void onResponse(Call<Response> call, retrofit2.Response<Response> resp) {
								// Setting pageSize again inside the callback makes onLikeSuccess
								// update this row even if another tap changed pageSize while the
								// request was pending.
								activity.pageSize = position;
								onLikeSuccess(resp.body(), view);
							}
						});
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both count as zero items.
		return (activity.dashboards != null && activity.dashboards.size() > 0) ? activity.dashboards.size() : 0;
	}

	/**
	 * Shows the grid and wraps each URL, in order, in an ImageInfo for showImages.
	 */
	private void bindImages(MoodViewHolder holder, List<String> url) {
		holder.imageGrid.setVisibility(View.VISIBLE);
		List<ImageInfo> imageInfo = new ArrayList<>();
		int length = url.size();
		for(int i = 0; i < length; i++) {
			imageInfo.add(new ImageInfo(url.get(i)));
			showImages(holder.imageGrid, imageInfo);
		}
	}
	
	/**
	 * Wraps the single dashboard_image URL in a one-element list so it goes through the same grid
	 * loader as multi-image posts.
	 */
	private void bindSingleImage(MoodViewHolder holder, String image) {
		List<String> url = new ArrayList<String>();
		url.add(image);
		if (url.size() > 0) {
			List<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
			int length = url.size();
			for(int i = 0; i < length; i++) {
				imageInfo.add(new ImageInfo(url.get(i)));
			}
			holder.imageGrid.setVisibility(View.VISIBLE);
			showImages(holder.imageGrid, imageInfo);
		}
	}
	
	private void showImages(NineGridlayout imageGrid, List<ImageInfo> imageInfo) {
		// The grid width is computed once and cached: screen width minus 67dp, times two thirds.
		// Example: screenWidth 1080 and dpToPx(67.0F) returning 201 gives (1080 - 201) * 2 / 3 =
		// 586 with integer division.
		if (activity.lastPosition == 0) {
			activity.lastPosition = ((BaseApplication.screenWidth - CommonUtils.dpToPx(67.0F)) * 2) / 3;
		}
		// The analytics event name stays empty on the user's own list and is set only when viewing
		// someone else's.
		String MobClickEvent = "";
		if(!activity.isSelf)
			MobClickEvent = "othersMoodRecordP_moodItem_click";
		NineGridImageLoader.loadImages(activity.activity, imageGrid, imageInfo, activity.lastPosition, MobClickEvent);
	}

	private void onLikeSuccess(Response resp, View view) {
		// A null, unsuccessful or data-less response leaves the item and the button in their
		// not-liked state.
		if (resp == null || !resp.isSuccess()) {
			return ;
		}

		if (resp.data == null) {
			return;
		}

		// pageSize is checked against the current list size, so an index of -1 or one past the end
		// skips the update.
		if ((activity.pageSize > -1) && (activity.dashboards != null) && (activity.pageSize < activity.dashboards.size())) {
			Dashboard item = activity.dashboards.get(activity.pageSize);

	        // The count and flag are changed locally without refetching. The button is then
	        // disabled and relabelled, and a StatusInfo carrying DASHBOARD_LIKE and the dashboard
	        // id is posted to EventBus subscribers.
	        ++item.like_num;
	        item.like_flag = true;

			view.setClickable(false);
			Drawable mDrawable = ActivityCompat.getDrawable(activity.activity, R.drawable.publish_good_p);
			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
			((TextView)view).setCompoundDrawables(mDrawable, null, null, null);
			((TextView)view).setText(CountFormatter.formatCount(item.like_num, 1, false));
			EventBus.getDefault().post(new StatusInfo(true, -1, Constants2.DASHBOARD_LIKE, item.dashboard_id));
		}
    }
}

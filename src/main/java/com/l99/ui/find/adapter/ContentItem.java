/*
 * Renders one Guide post as a feed row: either an author header or a secret-mode coloured card
 * with a remote top image, followed by the title, text with emoticons, a grid of up to nine
 * images, like and reply counts, and a row of liker avatars. Call bindViews once after inflation,
 * then setData and setIsSecret/setIsDymnic, then bind for each position. A like tap raises the
 * count at once and calls likeDashboard. On success, handleLikeResponse marks the button and
 * messages the handler, which puts the current user into the avatar row. Card, reply, header,
 * grid, type-tag and report taps open other screens through ActivityNavigator, and a static
 * weak-reference cache shares secret background bitmaps across every row.
 */
package com.l99.ui.find.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.account.OfficialAccounts;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image.ImageOptions;
import com.l99.bedutils.view.ClickGuard;
import com.l99.dovebox.common.contant.ContentConstants;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.Dimens;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.event.dashboard.DashboardLikeEvent;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.navigation.ActivityNavigator;
import com.l99.ninegridview.GridImage;
import com.l99.ninegridview.NineGridlayout;
import com.l99.ninegridview.OnGridItemClickListener;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.dashboard.adapter.PinNewAdapter;
import com.l99.ui.find.PictureContentListAct;
import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.ui.index.NiceSubActivity;
import com.l99.ui.login.Login;
import com.l99.ui.post.activity.PublishReportDashboard;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.util.TimeFormatter;
import com.l99.widget.HorizontalListView;
import com.l99.widget.Toaster;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ContentItem extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout personBasic;
	private RelativeLayout itemContainer;
	private SimpleDraweeView pictureView;
	private ImageView vipFlag;
	private TextView genderView;
	private ImageView levelView;
	private TextView nameView;
	private TextView titleView;
	private ImageView bestFlag;
	private ImageView topFlag;
	private TextView contentView;
	private NineGridlayout nineGrid;
	private TextView timeView;
	private TextView locationView;
	private TextView likeButton;
	private TextView replyButton;
	private TextView tvFromBankuai;
	/**
	 * Shows the like count beside the avatar row; onClick edits it before the server answers and
	 * the handler sets it to "1" for a first like.
	 */
	TextView likesNumView;
	private HorizontalListView likesList;
	private RelativeLayout likesLayout;

	/**
	 * Looked up inside this layout by id; it takes the secret background colour and the card click
	 * listener.
	 */
	private ContentItem niceContentItem;

	private boolean isSecret;
	private boolean isDynamic;
	/**
	 * The whole list behind the feed, given by setData; openDashboardDetail indexes it by
	 * position, so setData must come before any card or reply tap.
	 */
	private List<Guide> dataList;
	/**
	 * Reused across taps: it is cleared and refilled with every post id each time the detail
	 * screen is opened.
	 */
	private ArrayList<Long> contentIds;

	/**
	 * Static, so it is shared by every ContentItem and keyed by image URL; the references are
	 * weak, so a hit also needs get() to be non-null.
	 */
	static Map<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	Guide guide;
	/**
	 * Colour string picked for the current position in secret mode; it is passed on to the detail
	 * screen.
	 */
	private String secretBg;
	/**
	 * Filled only by setIsSecret; secret-mode bind indexes into it, so setIsSecret(true) must run
	 * before bind.
	 */
	private String[] secretBgArray;
	private int gridWidth = 0;
	PinNewAdapter likeAdapter;
	/**
	 * After bind this is the same list object as guide.likes, so the handler's insertions also
	 * change the guide's own list.
	 */
	List<Guide.Like> likes;
	Guide.Like emptyLike;
	/**
	 * Built on the first report tap and kept for later taps, which toggle it.
	 */
	Dialog reportDialog;

	// Puts the current user at the front of the like avatars, keeping at most five
	private Handler handler = new Handler() {
		// The message content is ignored; any message runs the insertion. The Handler has no
		// Looper argument, so it runs on the looper of the thread that built this view.
		@Override
		public void handleMessage(android.os.Message msg) {
			NYXUser user = null;
			if (null == null) {
				user = DoveboxApp.getInstance().getCurrentUser();
			}

			// Exactly five avatars: the last is dropped before the current user is put in front,
			// so the row stays at five. With up to four, or more than five, the user is only
			// prepended.
			if (likes != null && likes.size() >= 1 && likes.size() == 5) {
				emptyLike = guide.getEmptyLike();
				emptyLike.account_id = user.account_id;
				emptyLike.long_no = user.long_no;
				emptyLike.photo_path = user.photo_path;
				// Example: avatars A B C D E become user A B C D, since E is removed before the
				// insert.
				likes.remove(likes.size() - 1);
				likes.add(0, emptyLike);
				likeAdapter.updateData(likes);
			} else if (likes != null) {
				emptyLike = guide.getEmptyLike();
				emptyLike.account_id = user.account_id;
				emptyLike.long_no = user.long_no;
				emptyLike.photo_path = user.photo_path;
				likes.add(0, emptyLike);
				likeAdapter.updateData(likes);
			} else if (likes == null) {
				// With no like list the guide supplies a new one, held only in the likes field;
				// the counter is forced to "1" because the user is the first liker.
				likes = guide.getEmptyLikeList();

				emptyLike = guide.getEmptyLike();
				emptyLike.account_id = user.account_id;
				emptyLike.long_no = user.long_no;
				emptyLike.photo_path = user.photo_path;
				likes.add(0, emptyLike);
				likeAdapter.updateData(likes);

				likesNumView.setText("1");
			}
		}
	};
	/**
	 * URL of the secret top image for the latest bind; the load callback compares against it so
	 * that a late result does not show on a row that now holds another post.
	 */
	String topImgPath = "";
	/**
	 * Cast to Activity for every navigation call, so the view must be created with an Activity
	 * context.
	 */
	Context context;

	public ContentItem(Context context) {
		super(context);
		this.context = context;
	}

	public ContentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// bindViews attaches this listener to the header, the like button and the report view; the
		// reply and card listeners are set in bind instead.
		switch (v.getId()) {
		case R.id.person_basic:
				if (13 == guide.type_id) {// 暖红点赞
					EventTracker.trackEvent(context, "nhdz_click_avatar");
				}
				// A logged-in user opens the author's space; a post with no account does nothing,
				// and a logged-out user is sent to login.
				if (DoveboxApp.getInstance().getCurrentUser() != null) {
					if(guide.account != null){
						Bundle bundle = new Bundle();
						bundle.putLong("account_id", guide.account.account_id);
						ActivityNavigator.startActivity((Activity) context, CSUserSpaceAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);							
					}
				}else{
					openLogin();
				}
			break;
		case R.id.tv_report:
			// Reporting is offered only for posts with a positive dashboard id.
			if (this.guide != null && this.guide.dashboard_id > 0) {
				Dashboard dashboard = new Dashboard();
				dashboard.dashboard_id = guide.dashboard_id;

				showReportDialog(dashboard);
			}
			break;
		case R.id.rl_btn_good:
				// Rapid repeated taps are dropped, so one gesture cannot send two like requests.
				if (ClickGuard.isFastDoubleClick()) {
					break;
				}
				if (DoveboxApp.getInstance().getCurrentUser() == null) {
					ActivityNavigator.startForResult((Activity) context, Login.class, 360, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
				} else {
					// Example: a count of "7" shows "8" straight away; Integer.valueOf would throw
					// on any text that is not a number.
					if(!TextUtils.isEmpty(likesNumView.getText())){
						// The count is raised at once, before the server answers, and is rolled
						// back if the request fails. An empty count becomes "1".
						likesNumView.setText((Integer.valueOf((String) likesNumView.getText()) + 1) +"");
					}else{
						likesNumView.setText("1");
					}

					if(guide != null){
						// The bound guide is captured because the row can be rebound to another
						// post while the request is in flight.
						final Guide likedGuide = guide;
						String dashboardId = String.valueOf(guide.dashboard_id);
						// The nested account id is used when present, otherwise the guide's own
						// account_id.
						String userId = String.valueOf(guide.account != null ? guide.account.account_id : guide.account_id);
						ApiService.getInstance().likeDashboard(dashboardId, userId).enqueue(new ApiCallback<Response>() {

							@Override
							public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
								handleLikeResponse(response.body(), likedGuide);
							}

							@Override
							public void onFailure(Call<Response> call, Throwable t) {
								super.onFailure(call, t);
								// The count is rolled back, for example "8" to "7", only when the
								// row still shows the liked guide and the count is not empty.
								if (likedGuide == guide && !TextUtils.isEmpty(likesNumView.getText())) {
									likesNumView.setText((Integer.valueOf(likesNumView.getText().toString()) - 1) + "");
								}
							}
						});
					}
				}
			break;
		}
	}
	private void showReportDialog(Dashboard dashboard) {
		// The first call builds and shows the dialog; later calls hide it if it is showing and
		// show it if not.
		if (reportDialog == null) {
			reportDialog = new Dialog(context, R.style.title_message_dialog);
			reportDialog.setCancelable(true);
			reportDialog.setCanceledOnTouchOutside(true);
			View view = LayoutInflater.from(context).inflate(R.layout.activity_dynamic_report_dialog, null, false);
			reportDialog.setContentView(view);
			Button btnProvincial = (Button) view.findViewById(R.id.report);
			btnProvincial.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reportDialog.dismiss();
					Bundle bundle = new Bundle();
					// Reads the guide bound at tap time, not the dashboard passed when the dialog
					// was built.
					bundle.putLong("dashboard_id", guide.dashboard_id);
					ActivityNavigator.startActivity((Activity) context, PublishReportDashboard.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}

			});
			view.findViewById(R.id.cancel_btn_txt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventTracker.trackEventWithLabel(context,"取消","redbag_mine_popup");
					reportDialog.dismiss();
				}
			});
			Window window = reportDialog.getWindow();
			// Full screen width plus bottom gravity makes the dialog sit along the bottom edge of
			// the screen.
			WindowManager.LayoutParams lp = reportDialog.getWindow().getAttributes();
			lp.width = DoveboxApp.screenWidth;
			reportDialog.getWindow().setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.redpacket_style);
			reportDialog.show();
		} else {
			if (reportDialog.isShowing()) {
				reportDialog.dismiss();
			} else {
				reportDialog.show();
			}
		}
	}
	private void markLiked() {
		// Setting the model flag means a later bind of this guide shows the pressed state; all
		// three branches use the same drawable.
		guide.like_flag = true;
		if(isSecret){
			likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
		}else if(isDynamic){
			likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
		}else{
			likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
		}
		// The like button's own count: empty text becomes 1, and "4" becomes 5. The listener is
		// then removed so the post cannot be liked again from this row.
		int i=1;
		if(!TextUtils.isEmpty(likeButton.getText().toString())){
			i=Integer.parseInt(likeButton.getText().toString())+1;
		}
		likeButton.setText("" + i);
		likeButton.setOnClickListener(null);
	}

	private void openLogin() {
		Bundle bundle = new Bundle();
		// Uses request code 360, the same as the login opened from the like path.
		ActivityNavigator.startForResultWithExtras((Activity) context, Login.class, bundle, 360, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}

	private void handleLikeResponse(Response response, Guide likedGuide) {

		// Success with data marks the like, and success without data does nothing. A failure body
		// shows the server message. A null body does nothing, so the count raised in onClick
		// stays.
		if (response != null && response.isSuccess()) {
			if (response.data != null) {
				// A reply that lands after the view was bound to another guide only marks the
				// guide that was liked.
				if (likedGuide == guide) {
					markLiked();
					handler.sendEmptyMessage(0);
				} else {
					likedGuide.like_flag = true;
				}

				// Posted whichever guide is bound, carrying the liked guide's id so other screens
				// can update.
				EventBus.getDefault().post(new DashboardLikeEvent(true, -1, ContentConstants.OPERATE_LIKE, likedGuide.dashboard_id));
			}
		} else if (response != null) {
			Toaster.showText(response.msg);
		}
	}

	/**
	 * Opens the detail screen in reply mode for a non-null dashboard; only the guide and position
	 * reach openDashboardDetail.
	 */
	private void openDashboardFromReport(Dashboard dashboard, Guide guide,int position) {
		if (dashboard != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("dashboard", dashboard);
			bundle.putInt("operate_dove_type", 0);
			bundle.putBoolean("operate_from_user_space", false);
			openDashboardDetail(guide,position,true);
		}
	}

	public void bindViews() {
		// Must run once after inflation and before bind, which uses every field looked up here.
		niceContentItem = (ContentItem) findViewById(R.id.item_nice_content);
		personBasic = (RelativeLayout) findViewById(R.id.person_basic);
		itemContainer = (RelativeLayout) findViewById(R.id.item_container);
		personBasic.setOnClickListener(this);
		pictureView = (SimpleDraweeView) findViewById(R.id.iv_picture);
		vipFlag = (ImageView) findViewById(R.id.iv_vip_flag);
		genderView =  (TextView) findViewById(R.id.iv_gender);
		levelView =  (ImageView) findViewById(R.id.iv_level);
		nameView = (TextView) findViewById(R.id.tv_name);
		titleView = (TextView) findViewById(R.id.tv_title);
		bestFlag = (ImageView) findViewById(R.id.iv_best_flag);
		topFlag = (ImageView) findViewById(R.id.iv_top_flag);

		contentView = (TextView) findViewById(R.id.tv_content);
		nineGrid = (NineGridlayout) findViewById(R.id.nine_grid);

		timeView = (TextView) findViewById(R.id.tv_time);
		locationView = (TextView) findViewById(R.id.tv_location);

		likeButton = (TextView) findViewById(R.id.rl_btn_good);
		replyButton = (TextView) findViewById(R.id.rl_btn_reply);

		likeButton.setOnClickListener(this);
		// If the layout has no report view, the exception is swallowed, tvFromBankuai keeps its
		// earlier value, and bind skips the type tag when that value is null.
		try {
			findViewById(R.id.tv_report).setOnClickListener(this);
			tvFromBankuai = (TextView) findViewById(R.id.tv_from_bankuai);
		} catch (Exception e) {
		}
		likesNumView = (TextView) findViewById(R.id.tv_likes_num);
		likesList = (HorizontalListView) findViewById(R.id.ll_likes);
		likesLayout = (RelativeLayout) findViewById(R.id.rl_likes);
	}

	public void setData(List<Guide> dataList) {
		this.dataList = dataList;
	}

	public void setIsSecret(boolean flag) {
		this.isSecret = flag;
		// Loads the colour strings that secret-mode bind cycles through by position.
		secretBgArray = context.getResources().getStringArray(R.array.secret_bg_array);
	}

	public void setIsDymnic(boolean flag) {
		this.isDynamic = flag;
	}
	
	private String buildBackgroundUrl(long index, boolean isBigger) {
		// The index is 1 to 50 as computed in bind; the flag picks between two image folders.
		return isBigger?"http://photo.cdn.example/bigger/01/mimi_bg_"+index+".png":"http://photo.cdn.example/bigger/02/mimi_bg_"+index+".png";
	}

	/**
	 * A null guide leaves the row showing whatever it showed before.
	 */
	public void bind(Guide guide, final int position) {
		if (guide != null) {
			this.guide = guide;
			if (isSecret) {
				// background colour follows the position, the top image follows the dashboard id
				final ImageView topBgImg = (ImageView) findViewById(R.id.top_img);
				personBasic.setVisibility(View.GONE);
				// Example: with four colours, position 6 uses colour index 2.
				niceContentItem.setBackgroundColor(Color.parseColor(secretBgArray[position % secretBgArray.length]));
				secretBg = secretBgArray[position % secretBgArray.length];

				// Example: dashboard id 123 gives 123 % 50 + 1 = 24. The larger image is used only
				// when the row has the first colour of the array.
				if (secretBg.equals(secretBgArray[0])) {
					topImgPath = buildBackgroundUrl(this.guide.dashboard_id%50+1,true);
				} else {
					topImgPath = buildBackgroundUrl(this.guide.dashboard_id%50+1,false);
				}
				// A cache hit shows at once; otherwise the image view is hidden until the
				// asynchronous load finishes.
				if (bitmapCache.get(topImgPath) != null && bitmapCache.get(topImgPath).get() != null) {
					topBgImg.setVisibility(View.VISIBLE);
					topBgImg.setImageBitmap(bitmapCache.get(topImgPath).get());
				} else {
					topBgImg.setVisibility(View.GONE);
					ImageLoader2.getInstance().loadImage(topImgPath, ImageOptions.secretBackgroundOptions(), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							if (!bitmapCache.containsKey(imageUri) && bitmapCache.get(imageUri) != null) {
								bitmapCache.get(imageUri).clear();
							}
							bitmapCache.put(imageUri, new WeakReference<Bitmap>(loadedImage));
							// Two posts can share a URL, so any row whose current topImgPath
							// matches takes the bitmap.
							if (imageUri.equals(topImgPath)) {
								topBgImg.setVisibility(View.VISIBLE);
								topBgImg.setImageBitmap(bitmapCache.get(imageUri).get());
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
				}
			} else if (guide.account != null) {
				genderView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(guide.account.name))
					nameView.setText(guide.account.name);
				else
					nameView.setText("");
				
				int isVip = guide.account.vip_flag;
				// VIP names, where vip_flag is 1, are shown in red; every other value uses grey.
				if (isVip == 1) {
					nameView.setTextColor(Color.parseColor("#ee4056"));
				} else {
					nameView.setTextColor(Color.parseColor("#4a4949"));
				}
				EventTracker.showVipFlag(vipFlag, guide.account.vip_flag, guide.account.vip_type, R.drawable.icon_vip_2, R.drawable.icon_super_vip_2);
				
				int level = guide.account.level;
				genderView.setText(guide.account.age + "");
				// Gender 0 gets the female badge and any other value gets the male one; the badge
				// text is the age.
				if (guide.account.gender == 0) {// 女
					genderView.setBackgroundResource(R.drawable.universal_female_background);
					Drawable drawable= context.getResources().getDrawable(R.drawable.universal_femal);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					genderView.setCompoundDrawables(drawable, null, null, null);
				} else {
					genderView.setBackgroundResource(R.drawable.universal_male_background);
					Drawable drawable= context.getResources().getDrawable(R.drawable.universal_male);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					genderView.setCompoundDrawables(drawable, null, null, null);
				}
				EventTracker.showLevelIcon(levelView, guide.account.account_id);
				if (!TextUtils.isEmpty(guide.account.local_name)) {// location
					locationView.setText(guide.account.local_name);
					locationView.setVisibility(View.GONE);
				} else {
					locationView.setVisibility(View.GONE);
				}
			} else {// 匿名用户
				// Without an account, the row shows a placeholder avatar and a fixed name and
				// hides the VIP, level, gender and location badges.
				nameView.setText("匿名用户");
				pictureView.setImageResource(R.drawable.icon_personal_head_3);
				nameView.setTextColor(Color.parseColor("#4a4949"));
				vipFlag.setVisibility(View.GONE);
				locationView.setVisibility(View.GONE);
				genderView.setVisibility(View.INVISIBLE);
				levelView.setVisibility(View.INVISIBLE);
			}

			// Rows are recycled, so the icon and listener must be reset both ways: liked posts
			// lose the listener and unliked posts get it back.
			if (guide.like_flag) {// 已点赞
				if(isSecret){
					likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
				}else if(isDynamic){
					likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
				}else{
					likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_p, 0, 0, 0);
				}
				likeButton.setOnClickListener(null);
			} else {// 未点赞
				if(isSecret){
					likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_n, 0, 0, 0);
				}else if(isDynamic){
					likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_n, 0, 0, 0);
				}else{
					likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publish_good_n, 0, 0, 0);
				}
				likeButton.setOnClickListener(this);
			}
			// A count of zero or less shows as empty text, which markLiked then reads as zero.
			if (guide.likeNum > 0) {
				likeButton.setText(guide.likeNum + "");
			} else {
				likeButton.setText("");
			}

			if (guide.commentNum > 0) {
				replyButton.setText(guide.commentNum + "");
			} else {
				replyButton.setText("");
			}

			if (guide.best_flag) {// best
				bestFlag.setVisibility(View.VISIBLE);
			} else {
				bestFlag.setVisibility(View.GONE);
			}

			if (guide.top_flag) {// top
				topFlag.setVisibility(View.VISIBLE);
			} else {
				topFlag.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(guide.time))
				timeView.setText("刚刚");
			else {
				String timeStr = TimeFormatter.formatTime(getContext(), guide.time);
				timeView.setText(timeStr);
			}

			if (TextUtils.isEmpty(guide.title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				
				// Posts from official accounts get a red title; all others use the normal header
				// colour.
				if (guide.account != null && OfficialAccounts.isOfficial(guide.account.account_id)) {
					// 官方
					titleView.setTextColor(getResources().getColor(R.color.official_color_red));
				} else {
					titleView.setTextColor(getResources().getColor(R.color.header_title_color));
				}
				titleView.setText(guide.title);
			}

			if (TextUtils.isEmpty(guide.desc)) {
				contentView.setVisibility(View.GONE);
			} else {
				contentView.setVisibility(View.VISIBLE);
				Spannable span = SmileUtils.getSmiledText(context, guide.desc, 0.5f);
				contentView.setText(span, TextView.BufferType.NORMAL);
			}

			// A new adapter is made on every bind, so avatars from a previous post never carry
			// over.
			likeAdapter = new PinNewAdapter(context);
			likesList.setAdapter(likeAdapter);
			likes = guide.likes;
			likeAdapter.updateData(guide.likes);

			// Type 13 posts lift the line limit and use a bundled avatar resource instead of the
			// account photo.
			if (guide.type_id == 13) {
				contentView.setMaxLines(1000);
				pictureView.setImageURI(Uri.parse("res:///2130839499"));
			} else if (guide.account != null && !TextUtils.isEmpty(guide.account.photo_path)) {
				pictureView.setImageURI(Uri.parse(UrlBuilder.buildAvatarUrl(guide.account.photo_path)));
			}

			if (guide.images != null) {
				for (Guide.image img : guide.images) {
				}
			}

			bindImages(nineGrid, guide.images);
			
			// Card and reply taps both open the detail screen; the reply tap sets isClickReply to
			// true.
			niceContentItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (13 == guide.type_id) {// 暖红点赞
						EventTracker.trackEvent(context, "nhdz_click_card");
					}
					if (DoveboxApp.getInstance().getCurrentUser() == null) {// 未登录
						openLogin();
					} else {
						openDashboardDetail(guide, position, false);
					}
				}

			});

			findViewById(R.id.rl_btn_reply).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (13 == guide.type_id) {// 暖红点赞
						EventTracker.trackEvent(context, "nhdz_click_reply");
					}
					if (DoveboxApp.getInstance().getCurrentUser() == null) {// 未登录
						openLogin();
					} else {
						openDashboardDetail(guide, position, true);
					}
				}

			});

			// The type tag shows as "#name#" only for a positive type_id, and tapping it opens
			// that type's list.
			if (tvFromBankuai != null) {
				if (this.guide != null && this.guide.type_id > 0) {
					String typeName = this.guide.type_name;
					final GuideType type = new GuideType(this.guide.type_id, typeName, 0);
					tvFromBankuai.setVisibility(View.VISIBLE);
					tvFromBankuai.setText(String.format("#%s#", this.guide.type_name));
					tvFromBankuai.setTag(type);

					tvFromBankuai.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							onTypeClick(type);
						}
					});
				} else {
					tvFromBankuai.setVisibility(View.GONE);
					tvFromBankuai.setOnClickListener(null);
				}
			}
		}
	}

	private void onTypeClick(GuideType type) {
		if (type != null) {
			Bundle bundle = new Bundle();
			// Type 9 opens the picture list; any other type opens the sub screen with the id and
			// the parcelable type.
			switch (type.type_id) {

			case 9:
				ActivityNavigator.startActivityNoExtras((Activity)context, PictureContentListAct.class, R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				break;
			default:
				if (type != null) {
					openSubActivity(bundle, type);
				}
				break;
			}

		}
	}

	private void openSubActivity(Bundle bundle, GuideType type) {
		bundle.putInt("nice_bankuai_type", type.type_id);
		bundle.putParcelable("nice_bankuai_guidetype", type);
			ActivityNavigator.startActivity((Activity) context, NiceSubActivity.class, bundle, R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
	}

	private void bindImages(NineGridlayout nineGridLayout, List<Guide.image> images) {
		// In secret mode the card is 252dp tall with three text lines when it has images, and
		// 182dp with five lines when it has none.
		if (images != null && images.size() > 0) {
			if (isSecret) {
				contentView.setMaxLines(3);
				itemContainer.getLayoutParams().height = DoveboxApp.getInstance().dip2px(252.0F);
			}
			List<GridImage> imageItems = new ArrayList<GridImage>();
			int size = images.size();
			for (int idx = 0; idx < size; idx++) {
				Guide.image item = images.get(idx);
				imageItems.add(new GridImage(item.path));
			}
			nineGridLayout.setVisibility(View.VISIBLE);
			setupGrid(nineGridLayout, imageItems);
		} else {
			if (isSecret) {
				itemContainer.getLayoutParams().height = DoveboxApp.getInstance().dip2px(182.0F);
				contentView.setMaxLines(5);
			}
			nineGridLayout.setVisibility(View.GONE);
		}
	}

	private void setupGrid(View view, final List<GridImage> imageItems) {
		// the grid shows at most nine images
		List<GridImage> imageInfoList = imageItems.size() > 9 ? imageItems.subList(0, 9) : imageItems;

		if (isSecret) {
			// Example: with a 1080 px display and dip2px(30) giving 90, each cell is (1080 - 90) /
			// 3 = 330 px. The other branch with 102 px gives (1080 - 102) * 2 / 3 = 652 px.
			gridWidth = (BaseApplication.displayWidth - ClickGuard.dip2px(30.0F)) / 3;
			((NineGridlayout) view).setDefaultWidth(gridWidth);
			((NineGridlayout) view).setDefaultHeight(gridWidth);
		} else {
			gridWidth = (BaseApplication.displayWidth - ClickGuard.dip2px(34.0F)) * 2 / 3;
			((NineGridlayout) view).setDefaultWidth(gridWidth);
			((NineGridlayout) view).setDefaultHeight(gridWidth);
		}
		((NineGridlayout) view).setsetDataList(imageInfoList);

		((NineGridlayout) view).setOnItemClickListerner(new OnGridItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// URLs come from the full list, not the nine-item grid, so the viewer can page
				// past the ninth image; positions match because the first nine keep their order.
				final ArrayList<String> urls = new ArrayList<String>();
				for (GridImage imgPath: imageItems) {
					// Absolute http paths on that one host are used as they are; every other path
					// goes through Dimens.buildImageUrl.
					if (imgPath.getPath().startsWith("http://") && imgPath.getPath().contains("pstatp.com")) {
						urls.add(imgPath.getPath());
					} else {
						urls.add(Dimens.buildImageUrl(imgPath.getPath()));
					}
				}
				PhotoesViewer.start((Activity) context, position, 1, urls, true);

			}
		});
	}

	private void openDashboardDetail(Guide guide, int position, boolean isClickReply) {
		// The login check is repeated here because openDashboardFromReport calls this method
		// without checking first.
		if (DoveboxApp.getInstance().getCurrentUser() == null) {
			ActivityNavigator.startForResult((Activity)context, Login.class, 360, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
		} else {
			// A post whose id at this position is still 0 has not reached the server yet, so only
			// a toast is shown.
			if (dataList.get(position).dashboard_id == 0) {
				Toaster.makeText(DoveboxApp.getInstance(), R.string.data_uploading, Toast.LENGTH_SHORT).show();
				return;
			}

			Bundle data = new Bundle();
			data.putLong("dashboard_id", guide.dashboard_id);
			data.putInt("dashboard_type", 0);
			data.putLong("dashboard_data", 0);
			data.putInt("position", position);
			data.putString("content_type_name", "nice_content");

			// Outside secret mode these hold whatever the last bind left: a null colour and an
			// empty path unless set before.
			data.putString("secret_background", secretBg);
			data.putString("secret_top_img_path", topImgPath);

			data.putInt("type_id", guide.type_id);
			
			if (contentIds == null) {
				contentIds = new ArrayList<Long>();
			} else {
				contentIds.clear();
			}
			// Every id in the list is passed so the detail screen can page through the whole feed
			// from this position.
			for (int i = 0; i < dataList.size(); i++) {
				contentIds.add(dataList.get(i).dashboard_id);
			}
			data.putSerializable("contents", contentIds);
			data.putInt("key_from", 1);
			// Checks the bound guide, not the argument; the type name is passed only for posts
			// with type_id 0.
			if (!TextUtils.isEmpty(this.guide.type_name) && this.guide.type_id == 0) {
				data.putString("type", this.guide.type_name);
			}

			data.putBoolean("isClickReply", isClickReply);
			ActivityNavigator.startActivity((Activity)context, DashboardContent.class, data, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

}

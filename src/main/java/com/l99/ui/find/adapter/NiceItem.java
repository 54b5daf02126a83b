/*
 * Binds one post (a Guide) into a list row: the author header, title and text, up to three
 * thumbnails, the like count, the liker avatars, and like, share, reply and open-detail actions.
 * initView must run first, because it looks up the child views and attaches this view as their
 * click listener. bindData then fills them for one post and may run again on the same view,
 * resetting per-post state such as the share dialog, image sizes and the liker adapter. A like is
 * sent as a Volley request; its success listener marks the button as liked and posts to the
 * handler, which adds the current user to the liker row. Most actions open the login screen
 * instead when no user is signed in.
 */
package com.l99.ui.find.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.dovebox.common.httpclient.PhotoAppend;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.dashboard.activity.ShowPinUserListActivity;
import com.l99.ui.dashboard.adapter.PinNewAdapter;
import com.l99.ui.find.PictureContentListAct;
import com.l99.ui.index.NiceSubActivity;
import com.l99.ui.index.NiceSubFragment;
import com.l99.ui.login.Login;
import com.l99.ui.personal.UserActivity;
import com.l99.utils.CommonUtils;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.Utility;
import com.l99.utils.Utils;
import com.l99.widget.ArcAvatarImageView;
import com.l99.widget.ArcFourConnerAvatarImageView;
import com.l99.widget.BedToast;
import com.l99.widget.HorizontalListView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class NiceItem extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private LinearLayout ll_images;
	private HorizontalListView ll_likes;
	private ImageView iv_gender, iv_level, iv_images_1, iv_images_2, iv_images_3, iv_best, iv_top, iv_picture, iv_vip;
	private TextView tv_name, tv_time, tv_location, tv_title, tv_content, tv_from_bankuai;
	private TextView tvGood;
	private TextView tv_likes_num;
	private ArcAvatarImageView mImage;
	/**
	 * Looked up by id in initView; bindData gives it the click that opens the detail screen.
	 */
	private NiceItem mNiceContentLayout;

	/**
	 * Width-to-height ratio for thumbnails: a cell of width w gets height w / 0.85, so a 342 px
	 * cell is (int)402.35 = 402 px tall.
	 */
	protected static final float W_H_RATIO = 0.85F;
	/**
	 * Reused by enterDetails for every open: cleared and refilled with the dashboard ids of the
	 * shared list, in list order.
	 */
	private ArrayList<Long> mids;
	/**
	 * Taken from NiceSubFragment.mData each time enterDetails runs; position indexes into this
	 * list, not into anything held by this view.
	 */
	private List<Guide> mData;
	private PinNewAdapter adapter;
	private RelativeLayout rl_likes, person_basic;
	private Guide mGuide;
	/**
	 * Set to data.likes in bindData, so it is the same list object, and the handler's add and
	 * remove change the Guide's own list.
	 */
	private List<Guide.Like> dataLikes;
	private Guide.Like mlike;
	public Resources mResources;
	/**
	 * Runs after a successful like and puts the current user's avatar at the front of the like
	 * row. The row holds at most five avatars. An empty list is handled like a missing one.
	 */
	private Handler handler = new Handler() {
		// Built with the no-argument Handler constructor, so it runs on the looper of the thread
		// that created this view. The message content is ignored; any message triggers the update.
		public void handleMessage(Message msg) {
			NYXUser user = null;
			if (null == user) {
				user = DoveboxApp.getInstance().getCurrentUser();
			}
			// Only a list of exactly five drops its last entry before the new one goes in at index
			// 0. A list of one to four, or of more than five, just grows by one.
			if (dataLikes!=null&&dataLikes.size() >= 1 && dataLikes.size()==5) {
				//赞列表如果是五个则删除最后一个
				mlike = mGuide.getEmptyLike();
				mlike.account_id = user.account_id;
				mlike.long_no = user.long_no;
				mlike.photo_path = user.photo_path;
				dataLikes.remove(dataLikes.size()-1);
				dataLikes.add(0, mlike);
				adapter.updateData(dataLikes);
			} else if (dataLikes!=null&&dataLikes.size() >= 1) {
				//不足五个
				mlike = mGuide.getEmptyLike();
				mlike.account_id = user.account_id;
				mlike.long_no = user.long_no;
				mlike.photo_path = user.photo_path;
				dataLikes.add(0, mlike);
				adapter.updateData(dataLikes);
			}else {
				//点赞为空
				dataLikes = mGuide.getEmptyLikeList();
				mlike = mGuide.getEmptyLike();
				mlike.account_id = user.account_id;
				mlike.long_no = user.long_no;
				mlike.photo_path = user.photo_path;
				dataLikes.add(0, mlike);
				adapter.updateData(dataLikes);
				// The count is written as "1" here, replacing whatever hasPraised set just before.
				tv_likes_num.setText("1");
				rl_likes.setVisibility(View.VISIBLE);
			}
		}
	};
	public NiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public NiceItem(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Handles the author header, share and like buttons; the reply, like-count and content clicks
	 * get their own listeners in bindData.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_basic:
			if(DoveboxApp.getInstance().getCurrentUser() != null) {
				if (mGuide.account != null) {
					Bundle bundle = new Bundle();
					bundle.putLong("account_id", mGuide.account.account_id);
					Start.start((Activity) context, UserActivity.class, bundle,
			                com.l99.R.anim.slide_in_from_right,com.l99.R.anim.slide_out_to_left);
				}
			}else {
				toLogin();
			}
			break;
		// Needs a signed-in user and a positive dashboard_id; a null title or description is sent
		// as an empty string.
		case R.id.rl_btn_share:
			if(DoveboxApp.getInstance().getCurrentUser() != null) {
				if(mGuide != null && mGuide.dashboard_id>0) {
					Dashboard dashboard = new Dashboard();
					dashboard.account = DoveboxApp.getInstance().getCurrentUser();
					dashboard.dashboard_id = mGuide.dashboard_id;
		            dashboard.dashboard_title = TextUtils.isEmpty(mGuide.title)?"":mGuide.title;
		            dashboard.dashboard_content = TextUtils.isEmpty(mGuide.desc)?"":mGuide.desc;
		            // The dialog is built once per bound item from the first click's dashboard and
		            // reused on later clicks.
		            if (mShareDialog == null) {
		            	mShareDialog = DialogFactory.createShareDialog((Activity)context, dashboard);
		            }
		            if (!mShareDialog.isShowing())
		            	mShareDialog.show();
				}
			}else{
				toLogin();
			}
			break;
		// isFastDoubleClick swallows rapid repeat taps, so one tap sends at most one like request.
		case R.id.rl_btn_good:
			if (!CommonUtils.isFastDoubleClick()) {
				if(DoveboxApp.getInstance().getCurrentUser() != null) {
					if(mGuide != null) {
						// target_id is the author's account id from the nested account, falling
						// back to the Guide's own account_id for posts without one.
						List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(5);
						try {
							params.add(new ApiParam<Object>("dashboard_id", mGuide.dashboard_id));
							if (mGuide.account != null) {
								params.add(new ApiParam<Object>("target_id", mGuide.account.account_id));
							}else {
								params.add(new ApiParam<Object>("target_id", mGuide.account_id));
							}
						} catch (Exception e) { 
							e.printStackTrace();
						}
						if (context != null) {
							GsonRequest<Response> request = new GsonRequest<Response>(Response.class, null, params,
									226, NYXApi.getInstance(), createSuccessListenerLike(), createErrorListener());
							// Caching is off so every tap reaches the server and never replays an
							// earlier response. The request is tagged with this view in
							// VolleyManager.
							request.setShouldCache(false);
							VolleyManager.getInstance().add(request, this);
						}
					}
				}else {
					Start.start((Activity) context, Login.class,360,
			                com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
				}
			}
			break;
		default:
			break;
		}
	}

	private Dialog mShareDialog;
	/**
	 * Marks the bound Guide and the button as liked and adds one to the shown count, e.g. "3"
	 * becomes "4"; the text must parse as a whole number. Clearing the button's listener stops
	 * further likes until bindData rebinds an unliked post.
	 */
	private void hasPraised() {
		mGuide.like_flag = true;
		if (tv_likes_num.getText() != null) {
			tv_likes_num.setText(Integer.valueOf(tv_likes_num.getText().toString()) + 1 + "");
		}else {
			tv_likes_num.setText("0");
		}
		tvGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_nice_good_p, 0, 0, 0);
		tvGood.setTextColor(Color.parseColor(context.getResources().getString(R.string.message_praise_p)));
		tvGood.setText("赞过");
		tvGood.setOnClickListener(null);
	}
	
	private void toLogin(){
		Bundle bundles = new Bundle();
		Start.start((Activity) context, Login.class, bundles,
				360, com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
	}

	/**
	 * Handles the like response: a failed response shows the server message, and a success with
	 * data updates this row.
	 */
	public com.android.volley.Response.Listener<Response> createSuccessListenerLike() {
		// Captures the Guide being liked when the request is built, so the response can tell
		// whether this view has since been rebound to another post.
		final Guide likedGuide = mGuide;
		return new com.android.volley.Response.Listener<Response>() {
			@Override
			public void onResponse(Response response) {
				if (response == null || !response.isSuccess()) {
					if (response != null) {
						BedToast.show(response.msg);
					}
					return;
				} else if (response.data != null){
					// If the view now shows another post, only the captured Guide is flagged, so
					// its next bind shows it as liked. This view's button and count stay
					// untouched.
					if (likedGuide != mGuide) {
						likedGuide.like_flag = true;
						return;
					}
					hasPraised();
					handler.sendEmptyMessage(0);
				}
				
			}
		};
	}


	/**
	 * Any network or parse failure shows the Volley error's message as a toast; the button is left
	 * unchanged, so the user can try again.
	 */
	public com.android.volley.Response.ErrorListener createErrorListener() {
		return new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BedToast.show(error.getMessage());
			}
		};
	}

	/**
	 * With a non-null dashboard, opens the detail screen through enterDetails with clickReply
	 * true; a null dashboard does nothing.
	 */
	private void replayDashboard(Dashboard mData, Guide data, int position) {
		if (mData != null) {
			Bundle extras = new Bundle();
			extras.putSerializable("dashboard", mData);
			extras.putInt("operate_dove_type", 0);
			extras.putBoolean("operate_from_user_space", false);
			// 进入详情页
			enterDetails(data, position, true);
		}
	}

	/**
	 * Must run once before bindData, which reads every field assigned here. The image row starts
	 * hidden until a post with images is bound.
	 */
	public void initView() {
		mNiceContentLayout = (NiceItem) findViewById(R.id.item_nice_content);
		person_basic = (RelativeLayout) findViewById(R.id.person_basic);
		person_basic.setOnClickListener(this);
		iv_picture = (ArcFourConnerAvatarImageView) findViewById(R.id.iv_picture);
		iv_vip = (ImageView) findViewById(R.id.iv_vip_flag);
		iv_gender = (ImageView) findViewById(R.id.iv_gender);
		iv_level = (ImageView) findViewById(R.id.iv_level);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_best = (ImageView) findViewById(R.id.iv_best_flag);
		iv_top = (ImageView) findViewById(R.id.iv_top_flag);
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_images = (LinearLayout) findViewById(R.id.ll_images);
		ll_images.setVisibility(View.GONE);
		iv_images_1 = (ImageView) findViewById(R.id.iv_images_1);
		iv_images_2 = (ImageView) findViewById(R.id.iv_images_2);
		iv_images_3 = (ImageView) findViewById(R.id.iv_images_3);
		tv_from_bankuai = (TextView) findViewById(R.id.tv_from_bankuai);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tvGood = (TextView) findViewById(R.id.rl_btn_good);
		tvGood.setOnClickListener(this);
		findViewById(R.id.rl_btn_share).setOnClickListener(this);

		tv_likes_num = (TextView) findViewById(R.id.tv_likes_num);
		ll_likes = (HorizontalListView) findViewById(R.id.ll_likes);
		rl_likes = (RelativeLayout) findViewById(R.id.rl_likes);
	}

	/**
	 * A null Guide leaves the view exactly as it was. Every branch below sets both the shown and
	 * the hidden state of its views, so a rebind does not keep values from the previous post.
	 */
	public void bindData(final Guide data, final int position) {
		if (data != null) {
			mGuide = data;
			// Dropped so the next share tap builds a dialog for this post rather than reusing one
			// made for an earlier binding.
			mShareDialog = null;
			tv_from_bankuai.setVisibility(View.VISIBLE);
			// The mapped names only decide whether the label is tappable. For an unlisted id such
			// as 3, bankuainame stays empty, the tag is null and a tap on the label does nothing.
			if (mGuide != null && mGuide.type_id>0) {
				GuideType guideType = null;
				String bankuainame = "";
				switch (mGuide.type_id) {
				case 11:
					bankuainame = getResources().getString(R.string.title_category_female);
					break;
				case 5:
					bankuainame = getResources().getString(R.string.title_category_shouye);
					break;
				case 9://nice美图
					bankuainame =  getResources().getString(R.string.title_category_zipai);
					break;
				case 8:
					bankuainame =  getResources().getString(R.string.title_category_xingzuo);
					break;
				case 6:
					bankuainame =  getResources().getString(R.string.title_category_tanqing);
					break;
				case 4:
					bankuainame =  getResources().getString(R.string.title_category_funny);
					break;
				case 7:
					bankuainame =  getResources().getString(R.string.title_category_secret);
					break;
				default:
					break;
				}
				
				if(!TextUtils.isEmpty(bankuainame)){
					guideType = new GuideType(mGuide.type_id, bankuainame, 0);
				}
				// The label text always comes from type_name, not from the name chosen in the
				// switch above.
				tv_from_bankuai.setText(String.format("来自%s版块", mGuide.type_name));
				tv_from_bankuai.setTag(guideType);
				tv_from_bankuai.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GuideType guideType = (GuideType)v.getTag();
						if(guideType!=null)
						toGuideType(guideType);
					}
				});
			}else {
				tv_from_bankuai.setVisibility(GONE);
				tv_from_bankuai.setOnClickListener(null);
			}
			
			if (data.account != null) {
				iv_gender.setVisibility(View.VISIBLE);
				iv_level.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(data.account.name)) {
					tv_name.setText(data.account.name);
				}else {
					tv_name.setText("");
				}
				if(data.account.vip_flag==1) {
					tv_name.setTextColor(Color.parseColor("#ee4056"));
				}else {
					tv_name.setTextColor(Color.parseColor("#4a4949"));
				}
				Utility.setVipIcon(iv_vip, data.account.vip_flag, data.account.vip_type, R.drawable.icon_vip_2, R.drawable.icon_super_vip_2);
				int level = data.account.level;
				if (data.account.gender == 1) {
					iv_gender.setImageResource(R.drawable.icon_nice_boy);
					if (IpConfigUtil.isOfficialId(data.account.account_id)) {
						iv_level.setImageResource(R.drawable.official_flag);
					} else {
						// Only levels 1 to 9 set an icon. Any other level clears the image.
						if(level>0&&level<10){
							iv_level.setImageResource(Utility.setLevel(level));
						}else{
							iv_level.setImageDrawable(null);
						}
					}
				} else {
					iv_gender.setImageResource(R.drawable.icon_nice_girl);
					if(IpConfigUtil.isOfficialId(data.account.account_id)){
						iv_level.setImageResource(R.drawable.official_flag);
					}else{
						if(level>0&&level<10){
							iv_level.setImageResource(Utility.setLevel(level));
						}else{
							iv_level.setImageDrawable(null);
						}
					}
				}
				if (!TextUtils.isEmpty(data.account.local_name)) {
					tv_location.setText(data.account.local_name);
					tv_location.setVisibility(View.VISIBLE);
				} else {
					tv_location.setVisibility(View.INVISIBLE);
				}
			} else {
				tv_name.setText("匿名用户");
				tv_name.setTextColor(Color.parseColor("#4a4949"));
				iv_vip.setVisibility(View.GONE);
				iv_picture.setImageResource(R.drawable.icon_personal_head_3);
				tv_location.setVisibility(View.INVISIBLE);
				iv_gender.setVisibility(View.INVISIBLE);
				iv_level.setVisibility(View.INVISIBLE);
			}
			// hasPraised also adds one to the count, but the count text is set again from
			// data.notes further down, so a liked post shows notes unchanged.
			if (data.like_flag) {
				hasPraised();
			} else {
				tvGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_nice_good_n, 0, 0, 0);
				tvGood.setTextColor(Color.parseColor(context.getResources().getString(R.string.message_praise_n)));
				tvGood.setText("赞");
				tvGood.setOnClickListener(this);
			}
			if (data.best_flag) {
				iv_best.setVisibility(View.VISIBLE);
			} else {
				iv_best.setVisibility(View.GONE);
			}
			if (data.top_flag) {
				iv_top.setVisibility(View.VISIBLE);
			} else {
				iv_top.setVisibility(View.GONE);
			}
			// A formatted time containing ':' is passed through getNewDateString; any other form
			// is shown as returned.
			String time = Utils.formatToDoveBoxDate(getContext(), data.time);
			if(time.contains(":")){
				tv_time.setText(Utils.getNewDateString(time));
			}else{
				tv_time.setText(time);
			}
			if (TextUtils.isEmpty(data.title)) {
				tv_title.setVisibility(View.GONE);
			} else {
				tv_title.setVisibility(View.VISIBLE);
				if(data.account!=null&&IpConfigUtil.isOfficialId(data.account.account_id)){
					tv_title.setTextColor(getResources().getColor(R.color.official_color_red));
				}else{
					tv_title.setTextColor(getResources().getColor(R.color.text_color_deep));
				}
				tv_title.setText(data.title);
			}
			if (TextUtils.isEmpty(data.desc)) {
				tv_content.setVisibility(View.GONE);
			} else {
				tv_content.setVisibility(View.VISIBLE);
				tv_content.setText(data.desc);
			}
			if (data.account != null) {
				iv_picture.setImageResource(R.drawable.default_avatar_fourarc);
			}
			iv_picture.setScaleType(ImageView.ScaleType.FIT_XY);

			// A new adapter per bind, so the liker row never shows avatars from the post this view
			// held before.
			adapter = new PinNewAdapter((BaseAct)context);
			ll_likes.setAdapter(adapter);
			adapter.updateData(data.likes);
			dataLikes = data.likes;

			if (data.account != null && !TextUtils.isEmpty(data.account.photo_path)) {
				PerfectImageLoader.getInstance().displayImage(
						DoveboxAvatar.avatar90(data.account.photo_path), iv_picture,
						ImageLoaderUtils.getDefaultRoundAvatarOptions(), null);
			}

			// 批图处理
			initImageGroup();
			// At most three thumbnails are shown; for three or more images only the first three
			// are loaded. Unused cells are INVISIBLE, so the shown ones keep their place in the
			// row.
			if (data.images != null && data.images.size() > 0) {
				ll_images.setVisibility(View.VISIBLE);
				int size = data.images.size();
				if (size >= 3) {
					iv_images_1.setVisibility(View.VISIBLE);
					iv_images_2.setVisibility(View.VISIBLE);
					iv_images_3.setVisibility(View.VISIBLE);
					// Only the first cell gets the load listener; when it finishes, it resizes all
					// three cells together.
					PerfectImageLoader.getInstance().displayImage(PhotoAppend.getSmallPhotosUrl(data.images.get(0).path), iv_images_1,
							ImageLoaderUtils.getDefaultBgPicOptions2(), myImageLoadListener(data));
					PerfectImageLoader.getInstance().displayImage(PhotoAppend.getSmallPhotosUrl(data.images.get(1).path), iv_images_2,
							ImageLoaderUtils.getDefaultBgPicOptions2(), null);
					PerfectImageLoader.getInstance().displayImage(PhotoAppend.getSmallPhotosUrl(data.images.get(2).path), iv_images_3,
							ImageLoaderUtils.getDefaultBgPicOptions2(), null);
				} else if (size == 2) {
					iv_images_1.setVisibility(View.VISIBLE);
					iv_images_2.setVisibility(View.VISIBLE);
					iv_images_3.setVisibility(View.INVISIBLE);
					PerfectImageLoader.getInstance().displayImage(PhotoAppend.getSmallPhotosUrl(data.images.get(0).path), iv_images_1,
							ImageLoaderUtils.getDefaultBgPicOptions2(), myImageLoadListener(data));
					PerfectImageLoader.getInstance().displayImage(PhotoAppend.getSmallPhotosUrl(data.images.get(1).path), iv_images_2,
							ImageLoaderUtils.getDefaultBgPicOptions2(), null);
				} else if (size == 1) {
					iv_images_1.setVisibility(View.VISIBLE);
					iv_images_2.setVisibility(View.INVISIBLE);
					iv_images_3.setVisibility(View.INVISIBLE);
					// A single image loads at the dashboard size rather than the small-photo size,
					// and its cell is resized from the loaded bitmap's shape.
					PerfectImageLoader.getInstance().displayImage(PhotoAppend.appendDashboardUrl(data.images.get(0).path, false), iv_images_1,
							ImageLoaderUtils.getDefaultBgPicOptions2(), new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									int w = loadedImage.getWidth();
									int h = loadedImage.getHeight();
									// Landscape: the width is 0.6 of the screen width less
									// dip2px(18), and the height keeps the aspect ratio. With a
									// width of 1080 and dip2px(18) = 54, that is (int)615.6 = 615,
									// and an 800x600 bitmap gets a height of 615 * 600 / 800 =
									// 461.
									if (w > h) {
										int cuW = (int) ((BaseApplication.mobileWidth-CommonUtils.dip2px(18))*0.6);
										int cuH = cuW * h / w;
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cuW, cuH);
										iv_images_1.setLayoutParams(params);
									} else {
										// A square or portrait image no taller than the screen
										// gets a height of 0.6 of the adjusted width, and its
										// width follows the ratio. Taller images get a fixed cell
										// a third of the adjusted width across and two cell
										// heights tall, e.g. 342 x 804; both taller branches give
										// the same size.
										if (h <= BaseApplication.mobileHeight) {
											int cuH = (int) ((BaseApplication.mobileWidth-CommonUtils.dip2px(18))*0.6);
											int cuW = cuH * w / h;
											LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cuW, cuH);
											iv_images_1.setLayoutParams(params);
										}else if (h <= BaseApplication.mobileHeight*2) {
											int cuW = (BaseApplication.mobileWidth-CommonUtils.dip2px(18)) / 3;
											int cuH = (int) (cuW / W_H_RATIO) * 2;
											LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cuW, cuH);
											iv_images_1.setLayoutParams(params);
										}else {
											int cuW = (BaseApplication.mobileWidth-CommonUtils.dip2px(18)) / 3;
											int cuH = (int) (cuW / W_H_RATIO) * 2;
											LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cuW, cuH);
											iv_images_1.setLayoutParams(params);
										}
									}
									oneKeySetImageScale();
								}
							});
				}
			}else {
				ll_images.setVisibility(View.GONE);
				iv_images_1.setVisibility(View.GONE);
				iv_images_2.setVisibility(View.GONE);
				iv_images_3.setVisibility(View.GONE);
			}

			// Any notes value of zero or more shows the like row with that number; a negative
			// value hides it.
			if (data.notes>=0) {
				rl_likes.setVisibility(View.VISIBLE);
				tv_likes_num.setText(data.notes + "");
				// Reads mGuide when tapped, so the list opened is for the post bound at that
				// moment.
				tv_likes_num.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!CommonUtils.isFastDoubleClick()) {
							if (DoveboxApp.getInstance().getCurrentUser() == null) {
								BedToast.show(context.getResources().getString(
										R.string.unlogin_can_not_do));
								Start.start((Activity) context, Login.class,360,
						                com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
							}else {
								Bundle bundle = new Bundle();
								bundle.putLong("dashboard_id", mGuide.dashboard_id);
								Start.start((BaseAct) context, ShowPinUserListActivity.class,bundle,
										com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
							}
						}
					}
				});
			}else {
				rl_likes.setVisibility(View.GONE);
			}
			// Captures data and position from this bind; enterDetails looks the position up in the
			// shared list.
			mNiceContentLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (!CommonUtils.isFastDoubleClick()) {
						enterDetails(data, position, false);
					}
				}
			});
			// 点击回复事件
			findViewById(R.id.rl_btn_reply).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!CommonUtils.isFastDoubleClick()) {
						// Users below level 1 get a warning dialog instead of the reply flow.
						if (DoveboxApp.getInstance().getCurrentUser() == null) {
							Start.start((Activity) context, Login.class,360,
				                com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
						} else if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().level < 1) {
							Dialog dialog = DialogFactory.createLevelWarnDialog(
									context, android.R.drawable.ic_dialog_alert,
									0, android.R.string.ok,
									context.getResources().getString(
											R.string.reply_level_0_warn));
							dialog.show();
						} else {
							Dashboard dashboard = new Dashboard();
							dashboard.dashboard_id = mGuide.dashboard_id;
							if(DoveboxApp.getInstance().getCurrentUser() != null) {
								dashboard.account = DoveboxApp.getInstance().getCurrentUser().toNYXUser();
					            dashboard.dashboard_title = mGuide.title;
					            replayDashboard(dashboard, data, position);
							}else {
								BedToast.show("未登录不可以回复");
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Builds the listener for the first cell in multi-image rows. On load it sets all three cells
	 * to the same square: a third of the screen width less dip2px(100), e.g. (1080 - 300) / 3 =
	 * 260 px. It then switches them to CENTER_CROP.
	 */
	private SimpleImageLoadingListener myImageLoadListener(final Guide data) {
		return  new SimpleImageLoadingListener() {
			
			@Override
			public void onLoadingComplete(String imageUri,
					View view, Bitmap loadedImage) {
				double w = 0,h =0;
			    if (data.images.get(0).w > 0 && data.images.get(0).h > 0) {
			    	w = data.images.get(0).w;
			    	h = data.images.get(0).h;
			    }else {
			    	w = loadedImage.getWidth();
			    	h = loadedImage.getHeight();
			    }
			    int cuW = (BaseApplication.mobileWidth-CommonUtils.dip2px(100)) / 3;
			    int cuH = cuW;
			    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cuW, cuH);
			    iv_images_1.setLayoutParams(params);
			    iv_images_2.setLayoutParams(params);
			    iv_images_3.setLayoutParams(params);
			    oneKeySetImageScale();
			}
		};
	}

	/**
	 * Resets the cells for each bind: hidden, showing the placeholder with CENTER_INSIDE, and
	 * sized a third of the screen width less dip2px(18) by that over W_H_RATIO. This keeps a load
	 * listener's earlier sizes from carrying into the next post.
	 */
	private void initImageGroup() {
		iv_images_1.setVisibility(View.GONE);
		iv_images_2.setVisibility(View.GONE);
		iv_images_3.setVisibility(View.GONE);
		
		oneKeySetImageScaleInside();
		
		iv_images_1.setImageResource(R.drawable.bed_back_img);
		iv_images_2.setImageResource(R.drawable.bed_back_img);
		iv_images_3.setImageResource(R.drawable.bed_back_img);
		
		int cuW = (BaseApplication.mobileWidth-CommonUtils.dip2px(18)) / 3;
		int cuH = (int) (cuW / W_H_RATIO);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cuW, cuH);
		iv_images_1.setLayoutParams(params);
		iv_images_2.setLayoutParams(params);
		iv_images_3.setLayoutParams(params);
		
		ll_images.setVisibility(View.GONE);
	}

	/**
	 * position must be a valid index into NiceSubFragment.mData. A dashboard_id of 0 there means
	 * the post is still uploading, so a toast is shown instead of opening it. Signed-out users go
	 * to login with request code 1.
	 */
	private void enterDetails(final Guide data, int position, boolean clickReply) {
		if (DoveboxApp.getInstance().getCurrentUser() == null) {
			Start.start((Activity) context, Login.class,1,
					com.l99.R.anim.slide_in_from_bottom, com.l99.R.anim.slide_out_to_top);
		} else {
			mData = NiceSubFragment.mData;
			if (mData.get(position).dashboard_id != 0) {
				Bundle extrass = new Bundle();
				extrass.putLong("dashboard_id", data.dashboard_id);
				extrass.putInt("dashboard_type", 0);
				extrass.putLong("dashboard_data", 0);
				extrass.putInt("position", position);
				extrass.putString("content_type_name", "nice");
				// The detail screen receives the ids of the whole list as "contents", along with
				// the tapped position.
				if(mids==null){
					mids=new ArrayList<Long>();
				}else{
					mids.clear();
				}
				for (int i = 0; i <mData.size(); i++) {
					mids.add(mData.get(i).dashboard_id);
				}
				extrass.putSerializable("contents", mids);
				extrass.putInt("key_from", 1);
				// The type name is added only for posts with type_id 0 and a non-empty type_name.
				if(!TextUtils.isEmpty(mGuide.type_name) && mGuide.type_id == 0)
					extrass.putString("type", mGuide.type_name);
				extrass.putBoolean("isClickReply", clickReply);
				Start.start((Activity) context, DashboardContent.class,extrass,
						com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
			} else {
				BedToast.makeText(DoveboxApp.getInstance(),R.string.data_uploading, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void toGuideType(GuideType guideType) {
		if(guideType!=null){
			Bundle bundle = new Bundle();
			// Type 9 opens the picture list. Every other type opens NiceSubActivity with the type
			// in its extras.
			switch (guideType.type_id) {
            case 9:
            	Start.start((Activity) context, PictureContentListAct.class,
            			com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
                break;
            default:
            	if(guideType!=null){
					showGuide(bundle, guideType);
				}
                break;
		 }
			
		}
	}
	
	/**
	 * Passes the type both as an int id and as the GuideType parcelable under separate keys.
	 */
	private void showGuide(Bundle bundle,GuideType guideType) {
		bundle.putInt("nice_bankuai_type", guideType.type_id);
		bundle.putParcelable("nice_bankuai_guidetype", guideType);
		Start.start((Activity) context, NiceSubActivity.class, bundle,
				com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
	}
	
	/**
	 * Used once real images finish loading, so each cell is filled edge to edge and cropped.
	 */
	private void oneKeySetImageScale(){
		iv_images_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv_images_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv_images_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	/**
	 * Used for the placeholders, so the drawable is scaled down to fit inside its cell and never
	 * cropped.
	 */
	private void oneKeySetImageScaleInside(){
		iv_images_1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv_images_2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv_images_3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
}

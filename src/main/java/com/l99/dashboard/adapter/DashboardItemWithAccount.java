/*
 * Renders one feed post (a Dashboard) on a detail screen. It shows an author header, title and
 * body text, a media area, a strip of users who pinned the post and an optional button for paying
 * to stick the post. Callers build the view, optionally call setMode and setSecretBackgroundColor,
 * then call setDashboard, which binds author, text and media before the time, and setPinUsers,
 * which fills the pin strip and counter. Media are chosen by dashboard_type: 10 text with inline
 * images, 20 one big photo, 21 several photos, 30 video, and any other type goes through the
 * text-image path. Taps open a profile, the pin list screen or a confirm dialog; stick and delete
 * requests run asynchronously through NyxApiClient, and their callbacks show dialogs or finish the
 * host activity.
 */
package com.l99.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.filter.SensitiveWordFilter;
import com.l99.bedutils.moderation.FileDownloader;
import com.l99.bedutils.text.CommonUtils;
import com.l99.cache.CommonUtil;
import com.l99.e.MessageDispatcher;
import com.l99.e.PhotoInfo;
import com.l99.dashboard.activity.CSSameBedPersons;
import com.l99.dashboard.activity.DashboardContent;
import com.l99.dashboard.activity.fragment.DashboardcontentFragment;
import com.l99.dovebox.common.contant.ContentPart;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.contant.PlaceholderTextUtils;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.event.ReadState;
import com.l99.im_mqtt.utils.SmileUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.widget.CustomToast;
import com.l99.widget.HorizontalListView;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both a view click listener (avatar, header, counter and stick button) and a dialog
 * click listener, where a positive answer deletes the post with index -1. The host context is cast
 * to Activity while the view is built, so it must be created from an Activity.
 */
public class DashboardItemWithAccount extends LinearLayout implements DialogInterface.OnClickListener, View.OnClickListener {

	/**
	 * Also cast to BaseAct when a link span is tapped and to DashboardContent when the counter is
	 * tapped, so those features need a host of that type.
	 */
	final Context context;
	private NYXUser user;
	private View contentView;
	private SimpleDraweeView avatarView;
	private TextView userNameView;
	private ImageView genderIcon;
	private ImageView experienceIcon;
	private ImageView vipIcon;
	private RelativeLayout userInfoLayout;
	private TextView timeView, placeView;

	private TextView titleView, contentText;

	private MPDashboardLayout photoLayout;
	private RelativeLayout pinsLayout;

	private HorizontalListView pinsList;
	private TextView pinsNumView;

	public Button helpUpRankButton;

	/**
	 * Shared by setPinUsers, addPinUser and the strip's item click handler; a tapped position
	 * indexes straight into this list, so it must stay in the same order as the adapter's items.
	 */
	List<UserFull> pinUsers;

	private PinUserAdapter pinsAdapter;

	/**
	 * self and source are read only on a counter tap, to choose which analytics event is reported.
	 */
	private boolean self = false;

	private int source;

	/**
	 * Overwritten in initViews from the activity's display metrics; 1 only applies before that.
	 */
	private float density = 1;

	private String pendingKey;

	private Dashboard dashboard;

	/**
	 * Total pin count. When sameBedCount is positive the counter shows that value instead, and
	 * addPinUser only increments this field.
	 */
	private int pinCount;

	private int sameBedCount;

	/**
	 * Only a non-empty value is stored; once set, bindDashboard hides the author header and
	 * divider.
	 */
	private String secretColor;
	/**
	 * The stick button is shown only when this is exactly "zi_pai"; the AttributeSet constructor
	 * leaves it null, so that path hides the button.
	 */
	private String layoutType;
	private List<Comment> comments;

	public DashboardItemWithAccount(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public DashboardItemWithAccount(Context context, String layoutType) {
		super(context);
		this.context = context;
		// Must be assigned before initViews runs, because initViews reads it to decide the stick
		// button's visibility.
		this.layoutType = layoutType;
		initViews();
	}

	/**
	 * 设置当前模式
	 */
	public void setMode(int source, boolean self2) {
		this.source = source;
		this.self = self2;
	}
	public void setComment(List<Comment> comments){
		this.comments = comments;
	}

	/**
	 * 内容背景
	 */
	public void setSecretBackgroundColor(String secretColor) {
		// Null or empty input is ignored, so a colour set earlier is kept rather than cleared.
		if (!TextUtils.isEmpty(secretColor))
			this.secretColor = secretColor;
	}

	private void initViews() {
		// The layout is inflated without a parent and then added as the only child, so the later
		// findViewById calls on this view reach its widgets only after addView.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dashboard_content_with_account, null);
		addView(contentView);

		timeView = (TextView) contentView.findViewById(R.id.time);
		placeView = (TextView) contentView.findViewById(R.id.place);
		experienceIcon = (ImageView) contentView.findViewById(R.id.experience);
		genderIcon = (ImageView) contentView.findViewById(R.id.gender);
		titleView = (TextView) contentView.findViewById(R.id.dove_title);
		contentText = (TextView) contentView.findViewById(R.id.dove_content);
		// Makes plain body text auto-link web URLs; bodies carrying hrefs go through setLinkText
		// instead.
		contentText.setAutoLinkMask(Linkify.WEB_URLS);// 匹配网络链接

		photoLayout = (MPDashboardLayout) contentView.findViewById(R.id.dashboard_photo_root);
		// Looked up on this view rather than contentView; that works only because contentView was
		// added above.
		pinsLayout = (RelativeLayout) findViewById(R.id.dashboard_pins);
		pinsList = (HorizontalListView) findViewById(R.id.hlv);
		vipIcon = (ImageView) contentView.findViewById(R.id.vip_icon);
		pinsList.setmIsDispatch(false);

		pinsNumView = (TextView) findViewById(R.id.pins_num);
		pinsNumView.setOnClickListener(this);

		// Logged-out viewers get a toast. Otherwise the tapped position opens that pin user's
		// space, and null entries are skipped.
		pinsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (DoveboxApp.getInstance().getCurrentUser() == null) {
					CustomToast.showMessage(getContext().getResources().getString(R.string.unlogin_can_not_do));
				} else {
					if (pinUsers != null && pinUsers.size() > 0) {
						Activity activity = (Activity) context;
						if (pinUsers.get(position) != null) {
							ActivityLauncher.openUserSpace(activity, pinUsers.get(position).account_id);
						}

					}

				}
			}
		});

		// 用户头像昵称
		avatarView = (SimpleDraweeView) findViewById(R.id.iv_avatar);
		userNameView = (TextView) findViewById(R.id.content_user_name);
		userInfoLayout = (RelativeLayout) findViewById(R.id.content_user_info);
		// Reading the display requires the context to be an Activity; any other context throws
		// ClassCastException here.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;

		helpUpRankButton = (Button) findViewById(R.id.btn_help_up_rank);
		helpUpRankButton.setOnClickListener(this);
		if (layoutType != null && layoutType.equals("zi_pai"))
			helpUpRankButton.setVisibility(View.VISIBLE);
		else
			helpUpRankButton.setVisibility(View.GONE);
	}

	/**
	 * Converts placeholders to plain text, then adds emoticon spans; an empty title is cleared and
	 * hidden so a reused view shows no stale title.
	 */
	private void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			Spannable smiledText;
			smiledText = SmileUtils.getSmiledText(context, PlaceholderTextUtils.toPlainText(title));
			titleView.setText(smiledText, TextView.BufferType.SPANNABLE);
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setText("");
			titleView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null user leaves the header untouched. Gender 1 gets the boy icon and any other value the
	 * girl icon; vip_flag 0 or 1 sets the name colour, and other values keep the previous colour.
	 */
	private void bindUser(NYXUser aUser) {
		if (aUser != null) {
			user = aUser;
			// 设置地点
			if (dashboard.local_name != null) {
				// Two trailing spaces separate the place from the text that follows it in the
				// layout.
				String place = dashboard.local_name + "  ";
				placeView.setText(place);
			}
			AppUtils.showOfficialFlag(experienceIcon, user.account_id);
			if (user.gender == 1) {
				genderIcon.setImageResource(R.drawable.icon_nice_boy);
			} else {
				genderIcon.setImageResource(R.drawable.icon_nice_girl);
			}
			// The positive-id check keeps an unset id of 0 from matching a viewer whose id is also
			// 0; when the viewer is the author, the button label is changed.
			if (user.account_id > 0 && DoveboxApp.getInstance().getCurrentUser() != null
					&& user.account_id == DoveboxApp.getInstance().getCurrentUser().account_id) {
				helpUpRankButton.setText("一键置顶");
			}

			if (user.vip_flag == 0) {
				userNameView.setTextColor(getResources().getColor(R.color.text_color_deep));
			} else if (user.vip_flag == 1) {
				userNameView.setTextColor(getResources().getColor(R.color.vip_name_color));
			}

			AppUtils.hideView(vipIcon);

			avatarView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(aUser.photo_path)));
			userNameView.setText(aUser.name);
			userInfoLayout.setVisibility(VISIBLE);

			avatarView.setOnClickListener(this);
			userInfoLayout.setOnClickListener(this);
		}
	}

	/**
	 * When the viewer is the author and the post has no account, it is the viewer's own anonymous
	 * post, so the viewer is bound and the anonymous flag is shown. Other posts without an account
	 * get a fixed anonymous name and a bundled avatar.
	 */
	private void bindDashboard() {
		if (dashboard != null) {
			if (DoveboxApp.getInstance().getCurrentUser() != null
					&& DoveboxApp.getInstance().getCurrentUser().account_id == dashboard.account_id
					&& dashboard.account == null) {
				bindUser(DoveboxApp.getInstance().getCurrentUser());
				contentView.findViewById(R.id.anony_flag_icon).setVisibility(View.VISIBLE);
			} else {
				if (dashboard.account == null) {
					userNameView.setText("匿名用户");
					avatarView.setImageURI(Uri.parse("res:///2130839308"));
					timeView.setPadding(0, 0, 0, 0);
				} else {
					bindUser(dashboard.account);
				}
			}
			// Resets the title from text_title and hides the body first, so the branches below
			// decide what is shown. Each branch only overwrites the title when it has a non-empty
			// one.
			setTitle(dashboard.text_title);
			contentText.setVisibility(View.GONE);

			// 文字链接图
			if (dashboard.dashboard_type == 10 && !dashboard.rebolg_flag
					&& dashboard.text_images != null) {
				// Original text posts with inline images put their body in the media area through
				// bindImages, so only the title is set here, coloured red for official accounts.
				if (!TextUtils.isEmpty(dashboard.text_title)) {
					// 官方账号标题标红
					if (SensitiveWordFilter.isOfficialAccount(dashboard.account_id))
						titleView.setTextColor(getResources().getColor(R.color.official_color_red));
					titleView.setVisibility(VISIBLE);
					Spannable smiledText = SmileUtils.getSmiledText(context,
							PlaceholderTextUtils.toPlainText(dashboard.text_title));
					titleView.setText(smiledText, TextView.BufferType.SPANNABLE);
				}
			} else if (dashboard.dashboard_type == 30 && !dashboard.rebolg_flag) {// 视频
				if (!TextUtils.isEmpty(dashboard.video_name)) {
					titleView.setVisibility(VISIBLE);
					Spannable smiledText = SmileUtils.getSmiledText(context,
							PlaceholderTextUtils.toPlainText(dashboard.video_name));
					titleView.setText(smiledText, TextView.BufferType.SPANNABLE);
				}
			} else {
				// Reposts and the remaining types pick title and body by type. Type 21 has no
				// title, and an unknown type leaves both empty, so the body stays hidden.
				String title = "";
				String content = "";
				switch (dashboard.dashboard_type) {
				case 10:// 文字
					title = dashboard.text_title;
					content = dashboard.text_content;
					break;
				case 20:
					title = dashboard.photo_name;
					content = dashboard.photo_desc;
					break;
				case 21:// 多图
					content = dashboard.array_content;
					break;
				case 30:// 视频
					title = dashboard.video_name;
					content = dashboard.video_desc;
					break;

				default:
					break;
				}
				if (!TextUtils.isEmpty(title)) {
					titleView.setVisibility(VISIBLE);
					Spannable smiledText = SmileUtils.getSmiledText(context, PlaceholderTextUtils.toPlainText(title));
					titleView.setText(smiledText, TextView.BufferType.SPANNABLE);
				}
				if (!TextUtils.isEmpty(content)) {
					contentText.setVisibility(View.VISIBLE);
					// 分享真实地址
					if (dashboard.hrefs == null) {
						// Without hrefs the body gets emoticon spans and relies on the auto-link
						// mask set in initViews.
						String plainText = PlaceholderTextUtils.toPlainText(content);
						Spannable smiledText = SmileUtils.getSmiledText(context, plainText);
						contentText.setText(smiledText, TextView.BufferType.SPANNABLE);
					} else {
						// With hrefs, restoreLinks first puts the link targets back into the text,
						// and setLinkText then makes them open through UrlRouter.
						String html_text = PlaceholderTextUtils.restoreLinks(content, dashboard.hrefs);
						String plainText = PlaceholderTextUtils.toPlainText(html_text);
						setLinkText(contentText, plainText);
					}
				}
			}
			// Media are bound after the text, so the header and body are set before the photo area
			// is rebuilt.
			bindPhotos(dashboard);// 绑定照片
			FileDownloader.download(pendingKey);
			// Runs after bindUser made the header visible, so a secret colour always wins over
			// that.
			if (!TextUtils.isEmpty(secretColor)) {
				userInfoLayout.setVisibility(View.GONE);
				findViewById(R.id.divider).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds a fresh adapter on each call. An empty or null list leaves the strip's visibility as
	 * it was.
	 */
	private void bindPins() {
		if (pinUsers != null && pinUsers.size() > 0) {
			pinsLayout.setVisibility(VISIBLE);
			pinsAdapter = new PinUserAdapter(getContext());
			pinsList.setAdapter(pinsAdapter);
			pinsAdapter.setItems(pinUsers);
		}
	}

	/**
	 * For example, sameBedCount 3 shows the prefix followed by 3, while sameBedCount 0 with
	 * pinCount 5 shows 5. An empty list hides the counter.
	 */
	private void updatePinCount() {
		if (pinUsers != null && pinUsers.size() > 0) {
			if (sameBedCount > 0) {
				pinsNumView.setText("同床" + String.valueOf(sameBedCount));
			} else {
				pinsNumView.setText(String.valueOf(pinCount));
			}

		} else {
			pinsNumView.setVisibility(View.GONE);
		}
	}

	/**
	 * 在列表头部加入一个用户并更新计数
	 */
	public void addPinUser(UserFull pinUser) {
		// The first pin on an empty or null list creates a new list and adapter before the user is
		// prepended.
		pinsLayout.setVisibility(VISIBLE);
		if (pinUsers == null || pinUsers.size() <= 0) {
			pinUsers = new ArrayList<>();
			pinsAdapter = new PinUserAdapter(getContext());
			pinsList.setAdapter(pinsAdapter);
		}
		// While the counter is in same-bed mode, the new user is not added to the strip.
		if (sameBedCount <= 0) {
			pinUsers.add(0, pinUser);
			pinsAdapter.setItems(pinUsers);
		}
		// Counting example: with sameBedCount 0, the first pin shows 1, and a counter reading 5
		// becomes 6. When the text starts with the same-bed prefix, only pinCount grows and the
		// visible text stays.
		if (pinUsers.size() == 1 && sameBedCount <= 0) {
			pinsNumView.setText("1");
		} else if (!TextUtils.isEmpty(pinsNumView.getText().toString())
				&& pinsNumView.getText().toString().startsWith("同床")) {
			pinCount++;
		} else {
			pinsNumView.setText(String.valueOf(Integer.valueOf(pinsNumView.getText().toString()).intValue() + 1));
		}
		pinsNumView.setVisibility(VISIBLE);
	}

	/**
	 * Must be called before any tap, delete or stick, because those read the stored dashboard.
	 * Binding the time comes after the content.
	 */
	public void setDashboard(Dashboard dashboard) {
		this.dashboard = dashboard;
		bindDashboard();
		bindTime();
	}

	/**
	 * A pinCount of 0 falls back to the list size. For example, a list of 4 with counts 0 and 0
	 * stores pinCount 4 and shows 4.
	 */
	public void setPinUsers(List<UserFull> pinUsers, int pinCount, int sameBedCount) {
		this.pinUsers = pinUsers;
		this.pinCount = pinCount;
		this.sameBedCount = sameBedCount;
		if (pinCount == 0 && this.pinUsers != null) {
			this.pinCount = this.pinUsers.size();
		}
		bindPins();
		updatePinCount();
	}

	/**
	 * An empty dashboard_time leaves the time view as it was.
	 */
	private void bindTime() {
		if (dashboard != null && !TextUtils.isEmpty(dashboard.dashboard_time)) {
			if (timeView.getVisibility() != View.VISIBLE) {
				timeView.setVisibility(VISIBLE);
			}
			timeView.setText(CommonUtil.formatShortTime(dashboard.dashboard_time));
		}

	}

	/**
	 * Clears the media area first so rebinding does not stack views. Visibility then follows
	 * whether any child was added; type 21 without photos returns before that step.
	 */
	private void bindPhotos(Dashboard dashboard) {
		photoLayout.removeAllViews();
		if (dashboard.dashboard_type == 10) {
			bindImages(dashboard);
		} else if (dashboard.dashboard_type == 20) {
			bindBigPhoto(dashboard);
		} else if (dashboard.dashboard_type == 21) {
			if (dashboard.photos == null || dashboard.photos.isEmpty()) {
				return;
			} else {
				addPhotoItems(dashboard);
			}
		} else if (dashboard.dashboard_type == 30) {
			bindVideo(dashboard);
		} else {
			bindImages(dashboard);
		}
		int visibility = photoLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE;
		photoLayout.setVisibility(visibility);
	}

	/**
	 * Does nothing without a video. When hrefs exist, links are restored in text_content before
	 * parsing, and the same hrefs test then decides whether addImageViews renders segment text
	 * with link spans.
	 */
	private void bindVideo(Dashboard dashboard) {
		ArrayList<ContentPart> plainSegments = null;
		if (dashboard.video != null) {
			if (dashboard.hrefs == null || dashboard.hrefs.size() == 0) {
				String plainText = dashboard.text_content;
				plainSegments = PlaceholderTextUtils.parseSegments(true, plainText, dashboard.text_images, dashboard);// 解析图片
			} else {
				String html_text = PlaceholderTextUtils.restoreLinks(dashboard.text_content, dashboard.hrefs);
				plainSegments = PlaceholderTextUtils.parseSegments(true, html_text, dashboard.text_images, dashboard);// 分享中解析图片
			}
			if (dashboard.hrefs == null || dashboard.hrefs.size() == 0) {
				addImageViews(plainSegments, dashboard.text_images, null, dashboard);
			} else {
				// 带有链接的置换
				addImageViews(plainSegments, dashboard.text_images, dashboard.hrefs, dashboard);
			}
		}
	}

	/**
	 * For reposts or posts without text_images: a post with a video is parsed with the dashboard,
	 * while one without shows only dashboard_image as a single photo and returns. Otherwise
	 * text_images is parsed, with the dashboard only when a video exists.
	 */
	private void bindImages(Dashboard dashboard) {
		List<String> urls = null;
		ArrayList<ContentPart> plainSegments = null;
		if (dashboard.rebolg_flag || dashboard.text_images == null) {
			if (dashboard.video != null) {
				urls = dashboard.text_images;
				if (dashboard.hrefs == null || dashboard.hrefs.size() == 0) {
					String content = dashboard.text_content;
					plainSegments = PlaceholderTextUtils.parseSegments(true, content, urls, dashboard);
				} else {
					String html_text = PlaceholderTextUtils.restoreLinks(dashboard.text_content, dashboard.hrefs);
					plainSegments = PlaceholderTextUtils.parseSegments(true, html_text, urls, dashboard);
				}
			} else {
				addPhotoView(dashboard, dashboard.dashboard_image);
				return;
			}
		} else {
			urls = dashboard.text_images;
			// 分享真实地址
			if (dashboard.hrefs == null || dashboard.hrefs.size() == 0) {
				String content = dashboard.text_content;
				if (dashboard.video != null) {
					plainSegments = PlaceholderTextUtils.parseSegments(true, content, urls, dashboard);
				} else {
					// Only the case with no hrefs and no video parses with the false flag and
					// without the dashboard.
					plainSegments = PlaceholderTextUtils.parseSegments(false, content, urls);
				}
			} else {
				String html_text = PlaceholderTextUtils.restoreLinks(dashboard.text_content, dashboard.hrefs);
				if (dashboard.video != null) {
					plainSegments = PlaceholderTextUtils.parseSegments(true, html_text, urls, dashboard);
				} else {
					plainSegments = PlaceholderTextUtils.parseSegments(true, html_text, urls);
				}
			}
		}
		if (dashboard.hrefs == null || dashboard.hrefs.size() == 0) {
			addImageViews(plainSegments, urls, null, dashboard);
		} else {
			// 带有链接的置换
			addImageViews(plainSegments, urls, dashboard.hrefs, dashboard);
		}
	}

	/**
	 * 添加图文视图为图集模式
	 * 
	 * @param plainSegments
	 * @param photos
	 * @param dashboard
	 */
	private void addImageViews(ArrayList<ContentPart> plainSegments, List<String> photos, List<String> hrefs, Dashboard dashboard) {
		// Writes each entry back in place as its bigger URL, so the list passed in
		// (dashboard.text_images from the callers) holds those URLs after this call.
		if (plainSegments != null) {
			if ((photos != null) && photos.size() > 0) {
				for (int i = 0; i < photos.size(); i++) {
					String url = MediaUrls.biggerUrl(photos.get(i));
					photos.remove(i);
					photos.add(i, url);

				}
			}
			// For each segment, non-empty text becomes an 18sp TextView with 5dp extra line
			// spacing, followed by a photo view for that segment, so text and images alternate in
			// segment order.
			int size = plainSegments.size();
			for (int i = 0; i < size; i++) {
				CharSequence text = plainSegments.get(i).getText();
				String segment = null;
				if (text != null) {
					segment = text.toString();
				}

				if (!TextUtils.isEmpty(segment)) {
					TextView t = new TextView(getContext());
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					t.setLayoutParams(params);
					t.setTextColor(getResources().getColor(R.color.text_color_deep));
					t.setTextSize(18);
					t.setLineSpacing(CommonUtils.dpToPx(5), 1);
					if (hrefs == null || hrefs.size() == 0) {
						t.setAutoLinkMask(Linkify.WEB_URLS);
						t.setText(SmileUtils.getSmiledText(context, segment), TextView.BufferType.SPANNABLE);// 解析图片相关
					} else {
						// 带有链接的置换
						setLinkText(t, segment);
					}
					// Linked segments use setLinkText, which does not set the auto-link mask.
					photoLayout.addView(t);
				}

				// The photos cast requires an ArrayList; any other List type throws
				// ClassCastException.
				PhotosItemDashboard photo = new PhotosItemDashboard(getContext());// 解析照片
				photo.setDashboard(dashboard);
				photo.setPhotosUrl((ArrayList<String>) photos);
				// 设置位置
				photo.setPosition(i);
				// The segment index doubles as the gallery position and the index into
				// size_images.
				photo.setLink(plainSegments.get(i).getLinkUrl());
				// Size choice: video segments use the video cover's size, then size_images[i] if
				// it exists, then the post's width and height. For example, with 3 segments and 2
				// sizes, the third segment uses dashboard.width and dashboard.height.
				if (plainSegments.get(i).isVideo()) {
					photo.setIsVideo(true);
					photo.loadPhotoWithVideoFlag(dashboard.video.img.w, dashboard.video.img.h,
							plainSegments.get(i).getImageUrl(), true, false);
				} else if (dashboard.size_images != null && i < dashboard.size_images.size()) {
					photo.loadPhotoWithVideoFlag(dashboard.size_images.get(i).w, dashboard.size_images.get(i).h,
							plainSegments.get(i).getImageUrl(), false, false);
				} else {
					photo.loadPhotoWithVideoFlag(dashboard.width, dashboard.height, plainSegments.get(i).getImageUrl(), false, false);
				}
				photoLayout.addView(photo);
			}
		}
	}
	/**
	 * 设置链接字符串
	 */
	private void setLinkText(final TextView t, String segment) {
		// LinkMovementMethod is needed for the ClickableSpans built below to receive taps.
		t.setClickable(true);
		t.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence info = buildLinkedText(segment);
		t.setText(info);
	}

	/**
	 * 大图展示
	 *
	 * @param dashboard
	 */
	private void bindBigPhoto(Dashboard dashboard) {
		// An empty URL adds nothing, so bindPhotos then hides the media area.
		String url = bigPhotoUrl(dashboard);
		if (!TextUtils.isEmpty(url)) {
			addPhotoView(dashboard, url);
		}
	}

	private String bigPhotoUrl(Dashboard dashboard) {
		// 大图显示
		String photo = MediaUrls.urlFor(dashboard.big_path, true);
		return photo;
	}

	/**
	 * 填充单图
	 * @param dashboard
	 * @param url
	 */
	private void addPhotoView(Dashboard dashboard, String url) {
		// Skips the photo when the URL is empty or MediaUrls.urlFor yields an empty result. The
		// gallery list holds the bigger URL, while the displayed image uses the urlFor form.
		if (url == null || TextUtils.isEmpty(url)) {
		} else if (MediaUrls.urlFor(url, true) == null || TextUtils.isEmpty(MediaUrls.urlFor(url, true))) {
		} else {
			PhotosItemDashboard photo = new PhotosItemDashboard(getContext());
			photo.setDashboard(dashboard);
			ArrayList<String> photos = new ArrayList<String>(1);
			photos.add(MediaUrls.biggerUrl(url));
			photo.setPhotosUrl(photos);

			// Video posts load through the video-flag method with both flags false; other posts
			// use loadPhoto.
			if (dashboard.dashboard_type == 30) {
				photo.loadPhotoWithVideoFlag(dashboard.width, dashboard.height, MediaUrls.urlFor(url, true), false, false);
			} else {
				photo.loadPhoto(dashboard.width, dashboard.height, MediaUrls.urlFor(url, true), false);
			}
			photoLayout.addView(photo);
		}
	}

	/**
	 * 多图展示
	 */
	private void addPhotoItems(Dashboard dashboard) {
		// Builds two parallel lists in photo order: display URLs and bigger URLs for the gallery.
		if (dashboard != null && dashboard.photos != null && !dashboard.photos.isEmpty()) {
			ArrayList<String> urls = new ArrayList<String>(dashboard.photos.size());
			for (PhotoInfo photo : dashboard.photos) {
				String url = MediaUrls.urlFor(photo.big_path, true);
				urls.add(url);
			}
			ArrayList<String> biggerUrls = new ArrayList<String>(dashboard.photos.size());
			for (PhotoInfo photo : dashboard.photos) {
				String url = MediaUrls.biggerUrl(photo.big_path);
				biggerUrls.add(url);
			}
			// Photos with an empty URL are skipped, but position still advances so it keeps
			// matching the gallery list. For example, with photos A, B and C where B has no URL,
			// views are added for positions 0 and 2, and the gallery still lists 3.
			int position = 0;
			for (PhotoInfo photo : dashboard.photos) {
				if (TextUtils.isEmpty(urls.get(position))) {// 如果某个照片后台没返回URL，直接屏蔽即可
					position++;
					continue;
				}
				PhotosItemsDashboard photosView = new PhotosItemsDashboard(getContext());
				photosView.photoItem.setPosition(position);
				photosView.photoItem.setPhotosUrl(biggerUrls);
				photosView.photoItem.setLayoutParams(photo);
				photosView.photoItem.loadPhotoWithVideoFlag(photo.width, photo.height, urls.get(position), dashboard.cs_content_type == 2, false);
				photosView.bind(dashboard, position);
				photoLayout.addView(photosView);

				View emptyView = new View(getContext());
				// Each photo is followed by a spacer 10 pixels tall; the value is not converted
				// from dp.
				emptyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10));
				photoLayout.addView(emptyView);
				position++;
			}
		}
	}

	/**
	 * Parses the text as HTML, then replaces each URLSpan with a ClickableSpan over the same
	 * range. The replacement sends the URL to UrlRouter instead of the span's default handling,
	 * which requires the context to be a BaseAct.
	 */
	private SpannableStringBuilder buildLinkedText(String text) {
		SpannableStringBuilder span = new SpannableStringBuilder();
		span.append(Html.fromHtml(text));

		ClickableSpan[] uspans = span.getSpans(0, span.length(), URLSpan.class);
		for (final ClickableSpan span2 : uspans) {
			int start = span.getSpanStart(span2);
			int end = span.getSpanEnd(span2);
			span.removeSpan(span2);
			span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// 统一调转接口
					String url = ((URLSpan) span2).getURL();
					UrlRouter.routeUrl((BaseAct) getContext(), url);
				}
			}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * Posts without an account do nothing here, including the viewer's own anonymous posts, even
	 * though their header shows the viewer.
	 */
	private void openAccountProfile() {
		if (dashboard != null && dashboard.account != null) {
			long accountId = dashboard.account.account_id;
			ActivityLauncher.openUserSpace((Activity) getContext(), accountId);
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early when CommonUtils.isRepeatedTouch reports a repeated tap.
		if (CommonUtils.isRepeatedTouch()) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_avatar:
		case R.id.content_user_info:
			AppUtils.reportEvent("articleP_avatar_click");
			openAccountProfile();
			break;
		// Sticking needs confirmation; only the positive button calls requestStick.
		case R.id.btn_help_up_rank:
			AppUtils.reportEvent("selfieArticleP_top_click");
			DialogUtil.showConfirmDialog(context, context.getString(R.string.go_top_title), context.getString(R.string.go_top_notice), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						requestStick();
						break;
					default:
						break;
					}
				}
			});
			break;
		case R.id.pins_num:
			// Logged-out viewers get a toast. Otherwise an analytics event is chosen by self and
			// source, and the pin list screen opens with the post id, pinCount and sameBedCount.
			if (DoveboxApp.getInstance().getCurrentUser() == null) {
				CustomToast.showMessage(getContext().getResources().getString(R.string.unlogin_can_not_do));
			} else {
				if (self && source == Constants2.MOOD_SOURCE)
					AppUtils.reportEvent("moodDetailP_likeList_click");
				if (!self && source == Constants2.MOOD_SOURCE)
					AppUtils.reportEvent("othersMoodDetailP_likeList_click");
				if (dashboard != null) {
					if (sameBedCount > 0)
						AppUtils.reportEvent("articleP_sameBed_click");
					Bundle bundle = new Bundle();
					bundle.putLong("dashboard_id", dashboard.dashboard_id);
					bundle.putInt("pinNum", pinCount);
					bundle.putInt("same_bed", sameBedCount);
					Navigator.startActivity((DashboardContent) context, CSSameBedPersons.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A null or failed result does nothing. On success the code refreshes level data, dispatches a
	 * message, broadcasts the deleted ids and posts a ReadState. It then returns
	 * DashboardcontentFragment.itemIndex as the activity result and finishes the activity, and
	 * that step runs last.
	 */
	private void handleDeleteResult(Response result, int index) {
		if ((result != null) && result.isSuccess()) {
			DoveboxApp.getInstance().sendBroadcast(new Intent("action_refill_level"));
			MessageDispatcher.dispatch(1, true);
			// 发送删除广播
			Intent intent = new Intent();
			intent.setAction("com.l99.bed.delete.dashboardContent.success");
			intent.putExtra("dashboard_id", dashboard.dashboard_id);
			intent.putExtra("account_id", dashboard.account_id);

			// The index passed to delete travels here; the dialog path passes -1.
			EventBus.getDefault().post(new ReadState(index, source, dashboard.dashboard_id));
			context.sendBroadcast(intent);
			// 返回上一个界面
			intent = new Intent();
			intent.putExtra("index", DashboardcontentFragment.itemIndex);
			((Activity) context).setResult(Activity.RESULT_OK, intent);
			((Activity) context).finish();
		}
	}

	/**
	 * 删除该条内容
	 *
	 * @param index
	 */
	public void delete(final int index){
		// With no dashboard bound, no request is sent.
		if(dashboard!=null){
			NyxApiClient.getInstance().deleteDashboard(dashboard.dashboard_id,dashboard.dashboard_type,dashboard.dashboard_data).enqueue(new ApiCallback<Response>() {
				@Override
				public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
					Response result = response.body();
					handleDeleteResult(result,index);
				}
			});
		}
	}

	/**
	 * 请求置顶
	 */
	final void requestStick() {
		// Reported before the request: gender 0 maps to one parameter and every other value to the
		// other.
		if(user!=null){
			AppUtils.reportEventWithParam(user.gender == 0 ? "female" : "male", "click_help_stick");
		}
		NyxApiClient.getInstance().stickDashboard(dashboard.dashboard_id).enqueue(new ApiCallback<Response>() {
			@Override
			public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
				Response result = response.body();
				handleBuyTopResult(result);
			}
		});
	}

	private void handleBuyTopResult(Response result) {
		// Code 1000 means success. A null result is treated as code 0 and falls to the generic
		// alert with a null message.
		if (result != null && result.code == 1000) {
			CustomToast.showMessage(R.string.string_buy_top_success);
		} else {
			int code = result != null ? result.code : 0;
			if (code == 14006) { // 余额不足的请求
				// The recharge screen opens with recharge_type 1, and the dialog is dismissed
				// after navigation.
				DialogUtil.showPositiveDialog(context, "床点余额不足，是否去充值？", "去充值", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle bundle = new Bundle();
						bundle.putInt("recharge_type", 1);
						Navigator.startActivity((Activity) context,RechargeActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
						dialog.dismiss();
					}
				});

			} else {
				// Shows the server's message in a standard info alert.
				DialogUtil.createAlertDialog(context, android.R.drawable.ic_dialog_info, android.R.string.dialog_alert_title, android.R.string.ok, (result != null ? result.msg : null)).show();
			}
		}

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button deletes, with index -1, so the posted ReadState carries -1.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			delete(-1);
			break;
		default:
			break;
		}
	}

}

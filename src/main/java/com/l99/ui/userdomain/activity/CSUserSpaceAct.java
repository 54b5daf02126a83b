/*
 * Shows one user's profile space, either the logged-in user's own or another account's, as a
 * ListView whose inflated header carries the whole profile and whose footer is a hidden load-more
 * row. getContainerView first runs initViews, then bindClickListeners, then applyIntent.
 * applyIntent decides isMySpace and accountId and ends in initAdapters, which sends the
 * getUserSpace request. The callback objects hold this activity and pass results back to
 * handleUserSpaceResponse, which fills the header through bindUserSpace, showPresentLogs and
 * showGalleryPhotos. Clicks go through the single onClick switch, and follow, blacklist, chat and
 * upload actions call NyxApiClient and report back through the matching on…Result methods. For
 * another user's space, MQTT team-list replies fill the team section through onMsgArrived.
 */
package com.l99.ui.userdomain.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.api.javabean.BeanSingleChatLimit;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.EmotionUtil;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bedutils.image2.ImageLoaderWrapper;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.bedutils.moderation.ImageUploader;
import com.l99.bedutils.moderation.MediaModerator;
import com.l99.bedutils.moderation.StrictResponse;
import com.l99.bedutils.text.CommonUtils;
import com.l99.bedutils.text.TimeFormatter;
import com.l99.cache.CommonUtil;
import com.l99.cache.Logger2;
import com.l99.dialog_frag.CommonOneBtnTipsDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dialog_frag.SelectUploadAvatarFragment;
import com.l99.dialog_frag.SendGifGuideDialogFragment;
import com.l99.dovebox.common.contant.Constants2;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.im_mqtt.ui.MqCreateTeamAct;
import com.l99.im_mqtt.ui.MqDialogForGroupChat;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.im_mqtt.widgetui.AutoScrollTextView;
import com.l99.im_mqtt.widgetui.ShowVideoActivity;
import com.l99.live.CSLiveOverLogListAct;
import com.l99.live.LivePlayHelper;
import com.l99.msg.broadcast.StubBroadcast;
import com.l99.msg.group.VisibilityHolder;
import com.l99.msg.time.Rect2;
import com.l99.music.CSMusicPlayService;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXSpaceResponse;
import com.l99.nyx.data.NYXUserSpaceResponse;
import com.l99.nyx.data.PhotoAvatarResponse;
import com.l99.nyx.data.dto.AvatarDecorate;
import com.l99.nyx.data.dto.GalleryEntity;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.nyx.data.dto.UserSpace;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.dashboard.DashboardAdapter2;
import com.l99.ui.gift.activity.MyPresentListActivity;
import com.l99.ui.gift.adapter.UserPresentAdapter;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.ui.newmessage.focusperson.FocusChangedEvent;
import com.l99.ui.newmessage.focusperson.cache.RelationshipDao;
import com.l99.ui.personal.CSNewUserGuideAct;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.post.activity.Publish;
import com.l99.ui.radio.AudioPlayer;
import com.l99.ui.userdomain.adapter.PhotoEditAdapter;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.MyGridView;
import com.l99.widget.RoseView;
import com.l99.widget.UserInfoPresentHorizontalListView;
import com.l99.widget.taglayoutview.TagAdapter;
import com.l99.widget.taglayoutview.TagCloudLayout;
import com.l99.widget.taglayoutview.TagItem;
import com.calmeto.mqttsdk.core.MQTTAgent;
import com.calmeto.mqttsdk.core.MQTTMessageListener;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.calmeto.mqttsdk.dao.TeamInfo;
import com.calmeto.mqttsdk.postevent.EventCommand;
import com.calmeto.mqttsdk.postevent.EventConnect;
import com.calmeto.mqttsdk.postevent.EventConnectionLos;
import com.calmeto.mqttsdk.postevent.EventMsgArrived;
import com.calmeto.mqttsdk.postevent.EventMsgSend;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick serves every view that registers this activity. MQTTMessageListener is implemented
 * so that team-list replies and command failures arrive in onMsgArrived and onCommandSend.
 */
public class CSUserSpaceAct extends BaseAct implements
		View.OnClickListener, MQTTMessageListener {

	// account id of the space currently shown, reset when the activity is destroyed
	public static long currentAccountId;
	/**
	 * Request codes matched in onActivityResult. A successful capture result only shows the
	 * progress bar there, while a picture selection is handed to onPhotosSelected.
	 */
	static final int REQUEST_IMAGE_CAPTURE = 102;
	static final int REQUEST_SELECT_PIC = 105;
	/**
	 * Id of the avatar marked main, found by applyMainAvatar. If no main avatar is found, it falls
	 * back to the first avatar's id. It is passed to AvatarViewer and EditUserInfoActivity, and 0
	 * means no avatar has been seen.
	 */
	private long mainAvatarId = 0;

	/**
	 * List position passed in by the caller, or -1 when absent. onBackPressed returns a result
	 * only when this is not -1 and the follow state changed.
	 */
	private int requestPosition;
	long accountId;
	private TextView viewTopBack;
	private CheckedTextView sendPresentBtn, chatBtn, followBtn, moreBtn;
	/**
	 * True when the space has its own bg_img. While it is false, showAvatar also loads the avatar
	 * image as the front cover.
	 */
	private boolean hasBgImage;
	/**
	 * Set by applyIntent. It switches many branches: click targets, gallery size, tips, location
	 * source, the tag area and the present labels.
	 */
	boolean isMySpace;

	/**
	 * Registered in getContainerView and unregistered in onDestroy.
	 */
	private InnerReceicer refreshReceiver;
	/**
	 * Indexed by rank minus one, so only ranks 1 to 3 have an icon. getRankIcons filters out every
	 * other rank before indexing.
	 */
	private final static int[] rankIconResIds = {R.drawable.rank_gold,R.drawable.rank_silver,R.drawable.rank_cooper};
	@Override
	protected void setTitleTop(HeaderBackTopView headerView) {
		headerView.setVisibility(View.GONE);
	}


	@Override
	protected View getContainerView() {
		// The order below matters. initViews assigns every view field that bindClickListeners and
		// applyIntent dereference, so calling either one earlier would hit null fields.
		LayoutInflater mInflater = LayoutInflater.from(this);
		trackPageEvent("ChakanGerenxinxi");
		View view = mInflater.inflate(R.layout.layout_user_domain, null);
		initViews(view);
		registerRefreshReceiver();
		bindClickListeners();
		applyIntent(getIntent());

		return view;
	}

	private PhotoEditAdapter photoEditAdapter;

	private void initViews(View view) {
		// Four avatar cells fit across the screen after a 35 dp allowance. For example, a 1080 px
		// screen at density 3 gives (1080 - 105) / 4 = 243 px per cell.
		avatarSize = (DoveboxApp.screenWidth - CommonUtil.dpToPx(this, 35)) / 4;

		viewTopBack = (TextView) view.findViewById(R.id.view_top_back);
		sendPresentBtn = (CheckedTextView) view
				.findViewById(R.id.send_present_btn_);
		chatBtn = (CheckedTextView) view.findViewById(R.id.chat_btn_);
		followBtn = (CheckedTextView) view.findViewById(R.id.follow_btn_);
		moreBtn = (CheckedTextView) view.findViewById(R.id.more_btn_);
		View llLayout = view.findViewById(R.id.ll_all_button);
		// Passing null still marks the button bar clickable, so taps on the bar are consumed
		// instead of reaching views behind it.
		llLayout.setOnClickListener(null);

		ListView appendListview = (ListView) view.findViewById(R.id.personal_space_list);
		bottomButtonsView = view.findViewById(R.id.bottom_btns);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

		userCheckFlagLayout = (FrameLayout) view.findViewById(R.id.user_check_flag);
		

		// The profile header is a separate view added to the list as a header, so it scrolls
		// together with the posts below it.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.layout_user_domain_header, null);
		
		guardLayout = headerView.findViewById(R.id.rl_guard);
		guardIcon = (SimpleDraweeView) guardLayout.findViewById(R.id.iv_guard);
		avatarView = (SimpleDraweeView) headerView.findViewById(R.id.avatar);
		topOptionIcon = (ImageView) headerView.findViewById(R.id.iv_iv_top_option);
		vipText = (TextView) headerView.findViewById(R.id.vip);
		levelIcon = (ImageView) headerView.findViewById(R.id.level);
		talkForbidFlagImg = (ImageView) headerView
				.findViewById(R.id.forbid_talk);
		userAgeView = (TextView) headerView.findViewById(R.id.age_new);
		userNameView = (TextView) headerView.findViewById(R.id.name);
		presentLayout = (RelativeLayout) headerView.findViewById(R.id.present_ll);
		presentListView = (UserInfoPresentHorizontalListView) headerView
				.findViewById(R.id.present_list);
		manifestView = (TextView) headerView.findViewById(R.id.manifest);
		photoEditBridge = (MyGridView) headerView
				.findViewById(R.id.photo_edit_grid_view);
		photoEditBridge.setId(R.id.photo_edit_grid_view);
		check_album = (ImageView) headerView.findViewById(R.id.iv_check_album);
		presentCount = (TextView) headerView
				.findViewById(R.id.received_present_label);
		locationView = (TextView) headerView.findViewById(R.id.location);
		onlineFlag = (ImageView) headerView.findViewById(R.id.online_flag);

		frontCoverLayout = (RelativeLayout) headerView
				.findViewById(R.id.front_cover);
		frontCover = (SimpleDraweeView) headerView
				.findViewById(R.id.picture_);
		presentEmpty = (LinearLayout) headerView.findViewById(R.id.present_empty);
		present_left = (TextView) headerView.findViewById(R.id.present_left);
		present_right = (TextView) headerView.findViewById(R.id.present_right);
		presentLabelText = (TextView) headerView.findViewById(R.id.long_no);

		charmLayout = (RelativeLayout) headerView.findViewById(R.id.charm_new);
		goldLayout = (RelativeLayout) headerView.findViewById(R.id.gold_new);
		vipLayout = (RelativeLayout) headerView.findViewById(R.id.vip_new);

		charmRankImg = (ImageView) headerView.findViewById(R.id.iv_rank_main);
		wealthRankImg = (ImageView) headerView.findViewById(R.id.iv_rank_sub);
		
		headerView.findViewById(R.id.mood_container).setOnClickListener(this);
		headerView.findViewById(R.id.fans_number).setOnClickListener(this);

		teamEmptyLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_without_team);
		createTeamEmptyLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_without_create_team);
		joinTeamEmptyLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_without_join_team);
		Button btnCreateTeam = (Button) headerView.findViewById(R.id.btn_create_team);
		btnCreateTeam.setOnClickListener(CSUserSpaceAct.this);
		teamInLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_in_team);
		userDomainSex = (ImageView) headerView.findViewById(R.id.user_domain_sex);
		giveVipView = (ImageView) headerView.findViewById(R.id.give_vip);
		leftTopIV = (SimpleDraweeView) headerView.findViewById(R.id.left_top);
		topIV = (SimpleDraweeView) headerView.findViewById(R.id.iv_top);
		rightUpIv = (SimpleDraweeView) headerView.findViewById(R.id.right_up);
		rightIv = (SimpleDraweeView) headerView.findViewById(R.id.right);
		rightDownIv = (SimpleDraweeView) headerView.findViewById(R.id.right_down);
		downIv = (SimpleDraweeView) headerView.findViewById(R.id.down);
		leftDownIv = (SimpleDraweeView) headerView.findViewById(R.id.left_down);
		leftIv = (SimpleDraweeView) headerView.findViewById(R.id.left);

		appendListview.setBackgroundColor(0);
		appendListview.setVerticalScrollBarEnabled(false);
		appendListview.setFadingEdgeLength(0);

		// The header and footer are attached before setAdapter, as ListView requires on older
		// platform versions. The adapter is created only once, even if initViews were to run
		// again.
		appendListview.addHeaderView(headerView);
		appendListview.addFooterView(createFootView());
		if (spaceListAdapter == null) {
			spaceListAdapter = new DashboardAdapter2(this, isMySpace);
			appendListview.setAdapter(spaceListAdapter);
		}
		
		guide_layout = (FrameLayout) view.findViewById(R.id.personal_layout_guide);
		guide_layout.setOnClickListener(this);

		roseView = (RoseView) view.findViewById(R.id.roseview);
		editUserInfoTV = (TextView) headerView.findViewById(R.id.edit_user_info);

		manifestoText = (TextView) headerView.findViewById(R.id.userdomain_mainfest);
		longNoText = (TextView) headerView.findViewById(R.id.userdomain_long_no);
		marriageText = (TextView) headerView.findViewById(R.id.userdomain_marriage);
		purposeText = (TextView) headerView.findViewById(R.id.userdomain_purpose);
		appearanceText = (TextView) headerView.findViewById(R.id.userdomain_appearance);
		charmLevelText = (TextView) headerView.findViewById(R.id.userdomain_charm_level);
		wealthLevelText = (TextView) headerView.findViewById(R.id.userdomain_gold_level);
		vipLevelText = (TextView) headerView.findViewById(R.id.userdomain_vip_level);
		charmLevelPics = (LinearLayout) headerView.findViewById(R.id.userdomain_charm_level_pics);
		goldLevelPics = (LinearLayout) headerView.findViewById(R.id.userdomain_gold_level_pics);
		vipLevelPics = (LinearLayout) headerView.findViewById(R.id.userdomain_vip_level_pics);
		allTagRl = (RelativeLayout) headerView.findViewById(R.id.all_tag_rl);
		tagCloudLayout = (TagCloudLayout) headerView
				.findViewById(R.id.all_tag);
		tagItems = new ArrayList<>();
		tagAdapter = new TagAdapter(this, tagItems);
		tagCloudLayout.setAdapter(tagAdapter);
		mSdvMoodImage = (SimpleDraweeView) headerView.findViewById(R.id.mood_pic);
		tvMoodDes = (EmojiconTextView) headerView.findViewById(R.id.mood_des);

		introduceLayout = (RelativeLayout) headerView.findViewById(R.id.rl_personal_introduce);
		liveFlagLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_personal_live_flag);
		playingAnimView = (ImageView) headerView.findViewById(R.id.playing_anim);
		introduceImg = (ImageView) headerView.findViewById(R.id.introduce_img);
		statusText = (TextView) headerView.findViewById(R.id.status);
		tip_add_info = headerView.findViewById(R.id.tip_add_info);
		icon_tip_add_info = headerView.findViewById(R.id.icon_tip_add_info);
		headerContainer = headerView.findViewById(R.id.live_container);
		headerContainer.setOnClickListener(this);
		liveCover = (SimpleDraweeView) headerContainer.findViewById(R.id.live_photo);
		liveTitleText = (TextView) headerContainer.findViewById(R.id.live_title);
		liveTimeText = (TextView) headerContainer.findViewById(R.id.live_time);
		// This runs last because the guide code posts work on sendPresentBtn, which must already
		// be found.
		initGuideState();
	}


	/**
	 * Shows the latest ended live session card, or hides it when there is no entity or no image.
	 */
	private void showLiveOverLog(UserSpace.LiveOverLogEntity entity) {
		if (entity != null && !TextUtils.isEmpty(entity.live_image)) {
			String img = entity.live_image;
			// An image name without "http" is a relative name, and MediaUrls turns it into a
			// thumbnail URL.
			if(!img.contains("http")) {
				img = MediaUrls.thumbnailUrl(entity.live_image);
			}
			liveCover.setImageURI(Uri.parse(img));
			liveTitleText.setText(entity.live_title);
			// The creation time is shown with a month-day hour:minute pattern through
			// TimeFormatter.
			String time = TimeFormatter.formatRelativeDate(entity.create_time, "MM月dd日 HH:mm");
			liveTimeText.setText(time);
			headerContainer.setVisibility(View.VISIBLE);
		} else {
			headerContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Affects only the owner's space. In another user's space, both tip views keep whatever
	 * visibility the layout gives them.
	 */
	private void setTipVisible(boolean isVisible) {
		if (isMySpace) {
			tip_add_info.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			icon_tip_add_info.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Listens for four broadcast actions: fan count refresh, gift sent, user info refill and
	 * avatar refill. InnerReceicer holds this activity so it can react to them.
	 */
	private void registerRefreshReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_new_add_fans_number");
		intentFilter.addAction("com.l99.bed.send_gift_success_change");
		intentFilter.addAction("action_refill_userinfo");
		intentFilter.addAction("action_refill_avatar");

		refreshReceiver = new InnerReceicer(this);
		registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * Redraws the avatar from the logged-in user's photo_path, keeping the current cover when the
	 * space has its own background.
	 */
	final void reloadAvatar() {
		showAvatar(DoveboxApp.getInstance().getCurrentUser().photo_path, hasBgImage);
	}

	private void bindClickListeners() {
		viewTopBack.setOnClickListener(this);
		topOptionIcon.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		presentLayout.setOnClickListener(this);
		sendPresentBtn.setOnClickListener(this);
		chatBtn.setOnClickListener(this);
		followBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		frontCoverLayout.setOnClickListener(this);
		presentEmpty.setOnClickListener(this);
		editUserInfoTV.setOnClickListener(this);
		// The album and present grids use separate listener classes that hold this activity
		// instead of the shared onClick.
		photoEditBridge
				.setOnItemClickListener(new AlbumItemClickListener(this));

		presentListView
				.setOnItemClickListener(new PresentItemClickListener(this));

	}

	/**
	 * setIntent makes later getIntent calls, such as the one in bindUserSpace, see this intent
	 * when it arrives through onNewIntent. If the intent has no extras, accountId and
	 * requestPosition keep their earlier values.
	 */
	private void applyIntent(Intent intent) {
		setIntent(intent);
		if (intent != null && intent.getExtras() != null) {
			accountId = intent.getLongExtra("account_id", 0);
			requestPosition = intent.getIntExtra(Constants2.EXTRA_POSITION, -1);
		}

		// An id of 0 or the logged-in user's own id means the owner's space. For example,
		// account_id 0 is replaced by the current user's id and isMySpace becomes true. The
		// owner-only click targets are wired only in this branch.
		if (accountId == 0
				|| (DoveboxApp.getInstance().getCurrentUser() != null && accountId == DoveboxApp
				.getInstance().getCurrentUser().account_id)) {
			accountId = DoveboxApp.getInstance().getCurrentUser().account_id;
			isMySpace = true;
			charmLayout.setOnClickListener(this);
			goldLayout.setOnClickListener(this);
			vipLayout.setOnClickListener(this);
			allTagRl.setOnClickListener(this);
			giveVipView.setVisibility(View.GONE);
			introduceLayout.setOnClickListener(this);
		} else {
			editUserInfoTV.setText(getString(R.string.team_info_look));
			isMySpace = false;
			bottomButtonsView.setVisibility(View.VISIBLE);
			// In someone else's space, the three right-hand arrows and the fan count are hidden,
			// and the bottom bar with gift, chat, follow and more is shown.
			View[] components = new View[]{headerView.findViewById(R.id.user_domain_right1),
					headerView.findViewById(R.id.user_domain_right2),
					headerView.findViewById(R.id.user_domain_right3),
					headerView.findViewById(R.id.fans_number)};
			for (View c : components) c.setVisibility(View.GONE);
			giveVipView.setOnClickListener(this);
			introduceLayout.setOnClickListener(this);
		}
		// Publishes the shown account through the static field that onDestroy resets to 0.
		currentAccountId = accountId;
		initMusicService();
		initAdapters();
		initTeamData();
	}

	private void initMusicService() {
		musicService = AppSession.getInstance().getMusicService();
	}

	/**
	 * Safe to call again through onNewIntent. Existing lists and adapters are reused, and
	 * presentLogs is emptied because showPresentLogs only appends. The method always ends by
	 * requesting the space data.
	 */
	private void initAdapters() {
		if (avatarList == null) {
			avatarList = new ArrayList<>(1);
		}
		if (presentLogs == null) {
			presentLogs = new ArrayList<>();
		} else presentLogs.clear();
		if (presentAdapter == null) {
			presentAdapter = new UserPresentAdapter(this, presentLogs);
			presentListView.setAdapter(presentAdapter);
		} else presentAdapter.notifyDataSetChanged();
		if (galleryItems == null) {
			galleryItems = new ArrayList<>();
		}
		if (photoEditAdapter == null) {
			photoEditAdapter = new PhotoEditAdapter(this, galleryItems, isMySpace);
			photoEditBridge.setAdapter(photoEditAdapter);
		}
		loadUserSpace();
	}


	/**
	 * Skipped for account 0. Its callback reaches handleSpaceResponse, which rebinds only the
	 * space info without avatars.
	 */
	final void loadSpaceInfo() {
		if (accountId != 0) {
			NyxApiClient.getInstance().getSpaceInfo(accountId).enqueue(new SpaceInfoCallback(this));
		}
	}

	/**
	 * Requests the combined payload of space info, avatars, presents and photos. UserSpaceCallback
	 * passes it to handleUserSpaceResponse.
	 */
	private void loadUserSpace() {
		NyxApiClient.getInstance().getUserSpace(accountId, 0, 5).enqueue(new UserSpaceCallback(this));
	}

	/**
	 * The avatar list is passed as null, so bindUserSpace skips applyMainAvatar. Any failure
	 * clears the cached userSpace.
	 */
	void handleSpaceResponse(NYXSpaceResponse response) {
		if (isFinishing()) return;
		if (response != null && response.data != null && response.isSuccess()) {
			UserSpace space = response.data;
			bindUserSpace(space, null);
		} else {
			userSpace = null;
		}
	}

	/**
	 * Nothing happens once the activity is finishing, or when the response failed. Effects are
	 * started before binding, and the present and gallery sections are each filled only when their
	 * part of the payload is present.
	 */
	void handleUserSpaceResponse(NYXUserSpaceResponse response) {
		if (isFinishing()) return;
		if (response != null && response.data != null && response.isSuccess()) {
			if (isMySpace) {
				addNewerGuide("CSUserSpaceAct");
			}
			if (response.data.spaceInfo != null) {
				playGiveVipEffects(response.data.spaceInfo);
				bindUserSpace(response.data.spaceInfo, response.data.avatars);
				showLiveOverLog(response.data.spaceInfo.overlog);
			} else {
				userSpace = null;
			}

			if (response.data.presentLog != null) {
				showPresentLogs(response.data.presentLog.present_logs, response.data.presentLog.present_num);
			}
			if (response.data.accountPhoto != null) {
				showGalleryPhotos(response.data.accountPhoto.photos);
			}
		}
	}

	/**
	 * Gift-VIP effect entries from the last response. GiveVipPlayTask receives only an index into
	 * this list.
	 */
	List<String> give_vip;

	/**
	 * For n give_vip entries, n tasks are posted, each 2 seconds after posting and each carrying
	 * its index. The logged-in user is also marked VIP locally, and a Rect2(-1, -1, -1, -1) event
	 * is posted on EventBus. A set flower_flag adds a separate rose-rain task.
	 */
	private void playGiveVipEffects(UserSpace response) {
		if (response.spaceinfo != null && response.spaceinfo.effects != null && response.spaceinfo.effects.give_vip != null
				&& response.spaceinfo.effects.give_vip.size() > 0) {
			give_vip = response.spaceinfo.effects.give_vip;
			for (int i = 0; i < give_vip.size(); i++) {
				roseView.setVisibility(View.VISIBLE);
				roseView.postDelayed(new GiveVipPlayTask(this, i), 2000);
			}
			if (DoveboxApp.getInstance().getCurrentUser().vip_flag == 0) {
				DoveboxApp.getInstance().getCurrentUser().vip_flag = 1;
				EventBus.getDefault().post(new Rect2(-1, -1, -1, -1));
			}

		}
		if (response.flower_flag) {
			roseView.setVisibility(View.VISIBLE);
			roseView.postDelayed(new RoseRainTask(this), 2000);
		}
	}

	/**
	 * At most 3 photos are kept in the owner's space and 4 in others. For example, 6 photos in the
	 * owner's space leave 3 entries. A null list adds a "default_pic" placeholder only in others'
	 * spaces, and otherwise leaves the list as it was.
	 */
	private void showGalleryPhotos(List<GalleryEntity> photos) {
		if (photos != null) {
			if (galleryItems == null) {
				galleryItems = new ArrayList<>();
			} else {
				galleryItems.clear();
			}
			if (isMySpace) {
				galleryItems.addAll(photos.size() > 3 ? photos.subList(0, 3) : photos.subList(0, photos.size()));
			} else {
				galleryItems.addAll(photos.size() > 4 ? photos.subList(0, 4) : photos.subList(0, photos.size()));
			}
		} else {
			if (!isMySpace) {
				GalleryEntity entity = new GalleryEntity("default_pic");
				galleryItems.add(entity);
			}
		}
		if (photoEditAdapter != null) {
			photoEditAdapter.notifyDataSetChanged();
		}
		if (isMySpace) {
			check_album.setVisibility(View.VISIBLE);
			// The album button is placed just after the last photo cell in the owner's space.
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
			para.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			int width = avatarSize;
			int dividerWidth = CommonUtils.dpToPx(7);
			// Each cell takes its width plus a 7 dp divider, with 7 dp more at the end. With 243
			// px cells, 21 px dividers and 3 photos, this gives (243 + 21) * 3 + 21 = 813 px.
			int margin = (width + dividerWidth) * galleryItems.size() + CommonUtils.dpToPx(7);
			para.leftMargin = margin;
			check_album.setLayoutParams(para);
			check_album.setOnClickListener(new CheckAlbumClickListener(this));
		} else {
			check_album.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the whole header from one UserSpace and caches it in this.userSpace. avatarList may be
	 * null, and then the main-avatar step is skipped. Some steps write shared state: the app
	 * blacklist, the session levels, photoPath and viewedUser, hasBgImage and isBlocked.
	 */
	private void bindUserSpace(UserSpace userSpace, List<UserPhotoAvatar> avatarList) {
		UserSpace.Guarder guarder = userSpace.guardian;
		if (guarder != null) {
			guardLayout.setVisibility(View.VISIBLE);
			guardIcon.setImageURI(Uri.parse(AvatarUrls.avatar200Url(guarder.getGuardianAvatar())));
			guardLayout.setOnClickListener(new GuarderClickListener(this, guarder));
		} else {
			guardLayout.setVisibility(View.GONE);
		}


		// space_info_flag drives the add-info tip, which only the owner's space shows.
		setTipVisible(userSpace.space_info_flag);
		if (!TextUtils.isEmpty(userSpace.dovebox_img)) {
			mSdvMoodImage.setImageURI(Uri.parse(MediaUrls.commonUrl(userSpace.dovebox_img)));
		} else {
			mSdvMoodImage.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(userSpace.dovebox)) {
			tvMoodDes.setText(userSpace.dovebox);
		} else {
			tvMoodDes.setText(getString(R.string.empty_mood_ecord));
		}
		this.userSpace = userSpace;

		// Syncs the app-wide blacklist with the server. An id kept locally is removed when the
		// server reports black_flag false. The reverse case is not added here.
		HashMap<Long, NYXUser> map = DoveboxApp.getInstance().getBlackList();
		if (map != null && map.containsKey(this.userSpace.account_id)) {
			if (!this.userSpace.black_flag) {
				map.remove(this.userSpace.account_id);
				DoveboxApp.getInstance().setBlackList(map);
			}
		}
		updateUserFromSpace(userSpace);
		// Only a non-zero follow_flag changes the button here, so a zero leaves the button in its
		// current state. Official accounts get a disabled follow button.
		if (userSpace.follow_flag != 0) {
			isFollowing = true;
			updateFollowButton(true);

			if (SensitiveWordFilter.isOfficialAccount(userSpace.account_id)) {
				followBtn.setEnabled(false);
			}
		}

		// Up to two rank icons: with two, both images are shown, and with one, only the charm
		// image holder is used, whichever rank produced it.
		List<Integer> rankIconId = getRankIcons(userSpace.daily_charm_rank, userSpace.daily_wealth_rank);
		if (rankIconId.size() > 1) {
			charmRankImg.setVisibility(View.VISIBLE);
			wealthRankImg.setVisibility(View.VISIBLE);
			charmRankImg.setImageResource(rankIconId.get(0));
			wealthRankImg.setImageResource(rankIconId.get(1));
		} else if (rankIconId.size() > 0) {
			charmRankImg.setVisibility(View.VISIBLE);
			wealthRankImg.setVisibility(View.GONE);
			charmRankImg.setImageResource(rankIconId.get(0));
		} else {
			charmRankImg.setVisibility(View.GONE);
			wealthRankImg.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(userSpace.name)) {
			userNameView.setText(userSpace.name);
			// A vip_flag of 1 colours the name with a fixed red.
			if (userSpace.vip_flag == 1) {
				userNameView.setTextColor(Color.parseColor("#ffee4056"));
			}
		}
		if (userSpace.long_no != 0) {
			String textStr = "床号:" + userSpace.long_no;
			presentLabelText.setText(textStr);
		}
		// Ages of 16 or below are not shown directly. The age is recomputed from the birthday, and
		// if the result is also 16 or below, or there is no birthday, a fixed placeholder is
		// shown. For example, age 0 with a birthday giving "25" shows 25, and one giving "15"
		// shows the placeholder.
		if (userSpace.age > 16) {
			userAgeView.setText(String.valueOf(userSpace.age));
		} else {
			if (!TextUtils.isEmpty(userSpace.birthday)) {
				String age = CommonUtils.getAgeFromDate(userSpace.birthday);
				// A result that is not all digits counts as 0, which falls through to the
				// placeholder.
				int intAge = TextUtils.isDigitsOnly(age) ? Integer.valueOf(age).intValue() : 0;
				if (intAge > 16) {
					userAgeView.setText(CommonUtils.getAgeFromDate(userSpace.birthday));
				} else {
					userAgeView.setText("保密");
				}
			} else {
				userAgeView.setText("保密");
			}
		}

		// Any gender other than 1 gets the female icon.
		if (userSpace.gender == 1) {
			userDomainSex.setImageResource(R.drawable.user_domain_male);
		} else {
			userDomainSex.setImageResource(R.drawable.user_domain_female);
		}

		// In others' spaces, the present section title depends on gender 1 or 0. Any other value
		// keeps the layout's text.
		if (!isMySpace) {
			if (userSpace.gender == 1) {
				((TextView) headerView.findViewById(R.id.present_label)).setText("送出的礼物");
			} else if (userSpace.gender == 0) {
				((TextView) headerView.findViewById(R.id.present_label)).setText("收到的礼物");
			}
		}

		AppUtils.showOfficialFlag(levelIcon, userSpace.account_id);

		if (!TextUtils.isEmpty(userSpace.manifesto)) {
			manifestView.setText(userSpace.manifesto);
		}
		// The online or offline flag is shown only when viewing someone else and only to a VIP
		// viewer. An empty or null logout_time means online.
		final NYXUser myUser = DoveboxApp.getInstance().getCurrentUser();
		if (myUser.account_id != userSpace.account_id) {
			if (myUser.vip_flag == 1) {
				if (userSpace.logout_time == null
						|| TextUtils.isEmpty(userSpace.logout_time)) {
					onlineFlag.setImageResource(R.drawable.icon_user_online);
				} else {
					onlineFlag.setImageResource(R.drawable.icon_user_offline);
				}
				onlineFlag.setVisibility(View.VISIBLE);
			}
		}

		if (userSpace.laba_flag) {
			rightUpIv.setVisibility(View.VISIBLE);
		}
		if (userSpace.congee_flag) {
			leftDownIv.setVisibility(View.VISIBLE);
		}

		// Each decoration is routed to one of the eight views around the avatar by
		// showAvatarDecorate.
		if (userSpace.avatarDecorates != null
				&& userSpace.avatarDecorates.size() != 0) {
			for (AvatarDecorate avatarDecorate : userSpace.avatarDecorates) {
				showAvatarDecorate(avatarDecorate);
			}
		}

		if (!TextUtils.isEmpty(userSpace.manifesto)) {
			manifestoText.setText(userSpace.manifesto);
		} else {
			manifestoText.setText("无");
		}

		longNoText.setText(String.valueOf(userSpace.long_no));
		marriageText.setText(EmotionUtil.getEmotionText(this, userSpace.emotion));

		if (TextUtils.isEmpty(userSpace.purposes)) {
			purposeText.setText("未知");
		} else {
			purposeText.setText(userSpace.purposes);
		}

		// Joins height, weight and figure with commas and no trailing comma. For example, height
		// "170", empty weight and figure "slim" give "170,slim". If all three are empty, a fixed
		// placeholder is shown.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(userSpace.height)) {
			if (TextUtils.isEmpty(userSpace.weight) && TextUtils.isEmpty(userSpace.figure)) {
				sb.append(userSpace.height);
			} else {
				sb.append(userSpace.height).append(",");
			}
		}
		if (!TextUtils.isEmpty(userSpace.weight)) {
			if (!TextUtils.isEmpty(userSpace.figure)) {
				sb.append(userSpace.weight).append(",");
			} else {
				sb.append(userSpace.weight);
			}
		}
		if (!TextUtils.isEmpty(userSpace.figure)) {
			sb.append(userSpace.figure);
		}
		if (!TextUtils.isEmpty(sb.toString())) {
			appearanceText.setText(sb.toString());
		} else {
			appearanceText.setText("未知");
		}

		charmLevelText.setText(userSpace.charm_level);
		wealthLevelText.setText(userSpace.wealth_level);
		vipLevelText.setText(userSpace.vip_level);

		// Key 0 is charm, 1 is wealth and 2 is VIP. The level strings are parsed with
		// Integer.parseInt, so they must be numeric.
		showLevelIcons(Integer.parseInt(userSpace.charm_level), 0);
		showLevelIcons(Integer.parseInt(userSpace.wealth_level), 1);
		showLevelIcons(Integer.parseInt(userSpace.vip_level), 2);

        // For the owner only, the charm and wealth levels are stored in AppSession under these
        // accessors. onCreateTeamClick reads them back to check the create-team threshold.
        if (userSpace.account_id == myUser.account_id) {
            AppSession.getInstance().setSelectedId(userSpace.charm_level);
            AppSession.getInstance().setSearchKeyword(userSpace.wealth_level);
        }

        // A background image disables the avatar-as-cover fallback in showAvatar.
        if (!TextUtils.isEmpty(userSpace.bg_img)) {
        	hasBgImage = true;
        	loadBackground(MediaUrls.commonUrl(userSpace.bg_img));
		} else {
			hasBgImage = false;
        }

        // photoPath is overwritten only by a non-empty server value, so an empty one keeps the
        // earlier path.
        if (!TextUtils.isEmpty(userSpace.photo_path)) {

			photoPath = userSpace.photo_path;
            saveCoverPath(userSpace.photo_path);
        }

        if (avatarList != null) {
			applyMainAvatar(avatarList, hasBgImage);
        }

		if (isMySpace) {
			setLocation(AppSession.getInstance().getToken());
		} else {
			setLocation(userSpace.local_name);
		}
		locationView.setVisibility(View.VISIBLE);
		AppUtils.hideView(vipText);

		if (userSpace.block_flag) {
			userCheckFlagLayout.setVisibility(View.VISIBLE);
			isBlocked = true;
		} else {
			userCheckFlagLayout.setVisibility(View.GONE);
			isBlocked = false;
		}
		if (userSpace.gag_flag) {
			talkForbidFlagImg.setVisibility(View.VISIBLE);
		} else {
			talkForbidFlagImg.setVisibility(View.GONE);
		}

		// Sends the owner to the new-user guide whenever purposes, figure or temperament are
		// missing. Because of this, every bind of an incomplete own profile starts it again.
		if (isMySpace && (TextUtils.isEmpty(userSpace.purposes)
				|| TextUtils.isEmpty(userSpace.figure)
				|| userSpace.temperament_obj == null || userSpace.temperament_obj.temperament == null)) {
			CSNewUserGuideAct.start(this);
		}
		// Tags are rebuilt only when temperament_obj exists, in a fixed order: temperament, sport,
		// singer, music, food. Each field is split on "/", so "a/b" gives two tags with that
		// category's icon, background and colour.
		if (userSpace.temperament_obj != null) {
			tagItems.clear();
			String temperament = userSpace.temperament_obj.temperament;
			if (temperament != null) {

				String[] temStrings = temperament.split("/");
				for (String s : temStrings) {
					TagItem tagItem = new TagItem();
					tagItem.text = s;
					tagItem.iconRes = R.drawable.label_personality;
					tagItem.backgroundRes = R.drawable.item_individual_background;
					tagItem.textColorRes = R.color.bg_header;
					tagItems.add(tagItem);
				}
			}
			String sport = userSpace.temperament_obj.sport;
			if (sport != null) {
				String[] strings = sport.split("/");
				for (String s : strings) {
					TagItem tagItem = new TagItem();
					tagItem.text = s;
					tagItem.iconRes = R.drawable.label_sport;
					tagItem.backgroundRes = R.drawable.item_sport_background;
					tagItem.textColorRes = R.color.stoke_sport;
					tagItems.add(tagItem);
				}
			}
			String singer = userSpace.temperament_obj.singer;
			if (singer != null) {
				String[] strings = singer.split("/");
				for (String s : strings) {
					TagItem tagItem = new TagItem();
					tagItem.text = s;
					tagItem.iconRes = R.drawable.label_singer;
					tagItem.backgroundRes = R.drawable.item_singer_background;
					tagItem.textColorRes = R.color.stoke_singer;
					tagItems.add(tagItem);
				}
			}
			String music = userSpace.temperament_obj.music;
			if (music != null) {
				String[] strings = music.split("/");
				for (String s : strings) {
					TagItem tagItem = new TagItem();
					tagItem.text = s;
					tagItem.iconRes = R.drawable.label_music;
					tagItem.backgroundRes = R.drawable.item_music_background;
					tagItem.textColorRes = R.color.stock_music;
					tagItems.add(tagItem);
				}
			}
			String food = userSpace.temperament_obj.food;
			if (food != null) {
				String[] strings = food.split("/");
				for (String s : strings) {
					TagItem tagItem = new TagItem();
					tagItem.text = s;
					tagItem.iconRes = R.drawable.label_food;
					tagItem.backgroundRes = R.drawable.item_food_background;
					tagItem.textColorRes = R.color.stoke_food;
					tagItems.add(tagItem);
				}
			}
		}
		tagAdapter.notifyDataSetChanged();
		// An empty tag area is hidden in others' spaces but kept in the owner's, where tapping it
		// opens the editor.
		if (tagItems == null || tagItems.size() == 0) {
			if (!isMySpace) {
				allTagRl.setVisibility(View.GONE);
			}
		}
		// A new global-layout listener is added on every bind. What it does is defined by
		// TagCloudLayoutListener.
		tagCloudLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TagCloudLayoutListener(this));
		showIntroduce(userSpace);

		Intent intent = getIntent();
		// When the page was opened from a live room, the live badge and prompt are skipped, and
		// fromLive makes onBackPressed resume that live play.
		if (!intent.getBooleanExtra("key_is_from_live", false)) {
			if (userSpace.live_flag) {
				liveFlagLayout.setVisibility(View.VISIBLE);
				DialogUtil.createConfirmDialog(this, "TA正在床友秀，快去看看吧",
						"去看看", "不了",
						new LivePromptClickListener(
								this)).show();
			} else {
				liveFlagLayout.setVisibility(View.GONE);
			}
		} else {
			fromLive = true;
		}

		// An "enterSendGiftDialog" extra starts the same chat-limit check that the chat button
		// uses.
		if (intent.getBooleanExtra("enterSendGiftDialog", false)) {
			checkChatLimit();
		}
	}

	/**
	 * Empty text is replaced by a fixed placeholder.
	 */
	private void setLocation(String local_name) {
		if (!TextUtils.isEmpty(local_name)) {
			locationView.setText(local_name);
		} else {
			locationView.setText("未知");
		}
	}

	/**
	 * Only in the owner's space, the given path is stored as the app-wide avatar path through
	 * setAvatarPath.
	 */
	private void saveCoverPath(String sessionKey) {
		if (isMySpace) {
			DoveboxApp.getInstance().setAvatarPath(sessionKey);
		}
	}

	/**
	 * A missing introduction hides the section only in others' spaces. An auth state other than 1
	 * shows the auth message, and isPendingAudit overrides that text. Type 1 is video and every
	 * other type is audio.
	 */
	void showIntroduce(UserSpace userSpace) {
		if (userSpace == null || userSpace.introduce == null) {
			if (!isMySpace) {
				introduceLayout.setVisibility(View.GONE);
			}

		} else {
			UserSpace.Introduce introduce = userSpace.introduce;
			if (introduce.getAuthState() == 1) {
				statusText.setText("自我介绍");
			} else {
				if (!TextUtils.isEmpty(introduce.getAuthMsg())) {
					statusText.setText(introduce.getAuthMsg());
				}
				statusText.setVisibility(View.VISIBLE);
			}
			if(isPendingAudit) {
				statusText.setText("等待审核");
			}
			if (introduce.getType() == 1) {
                // A local copy is looked up in preferences under the logged-in account id followed
                // by the media path. Only an empty lookup falls back to the remote video URL.
                videoPath = PrefsHelper.getString(DoveboxApp.getInstance().getCurrentUser().account_id + introduce.getPath(), "");
                if (TextUtils.isEmpty(videoPath)) {
                    videoPath = "http://videochat.example/" + introduce.getPath();
                }
                introduceImg.setImageResource(R.drawable.icon_small_video_play);

			} else {
                // For audio, the remote URL is used when there is no stored path or when the
                // stored file no longer exists on disk.
                audioPath = PrefsHelper.getString(DoveboxApp.getInstance().getCurrentUser().account_id + introduce.getPath(), "");
                if (!TextUtils.isEmpty(audioPath)) {
                    File file = new File(audioPath);
                    if (!file.exists()) {
                        audioPath = "http://audiochat.example/" + introduce.getPath();
                    }
                }else{
                    audioPath = "http://audiochat.example/" + introduce.getPath();
                }
				introduceImg.setVisibility(View.INVISIBLE);
				playingAnimView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void loadBackground(String imgUrl) {
		ImageLoader2.loadImage(frontCover, imgUrl);
	}

	/**
	 * Each 5 levels give a big icon and each remaining level a small one. For example, level 12
	 * gives 12 / 5 = 2 big and 12 % 5 = 2 small icons. Old icons are removed first, so repeated
	 * binds do not stack.
	 */
	private void showLevelIcons(int total, int key) {

		int heart = total / 5;
		int heartHalf = total % 5;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		p.setMargins(10, 0, 0, 0);

		switch (key) {
			case 0:
				charmLevelPics.removeAllViews();
				for (int i = 0; i < heart; i++) {
					ImageView imageView = new ImageView(this);
					imageView.setImageResource(R.drawable.charm_big);
					charmLevelPics.addView(imageView, p);
				}
				for (int j = 0; j < heartHalf; j++) {

					ImageView imageView = new ImageView(this);
					imageView.setImageResource(R.drawable.charm_small);
					charmLevelPics.addView(imageView, p);
				}
				break;

			case 1:
				goldLevelPics.removeAllViews();
				for (int i = 0; i < heart; i++) {
					ImageView imageView = new ImageView(this);
					imageView.setImageResource(R.drawable.wealth_big);
					goldLevelPics.addView(imageView, p);
				}
				for (int j = 0; j < heartHalf; j++) {
					ImageView imageView = new ImageView(this);
					imageView.setImageResource(R.drawable.wealth_small);
					goldLevelPics.addView(imageView, p);
				}
				break;
			case 2:
				vipLevelPics.removeAllViews();
				for (int i = 0; i < heart; i++) {
					ImageView imageView = new ImageView(this);
					imageView.setImageResource(R.drawable.vip_big);
					vipLevelPics.addView(imageView, p);
				}
				for (int j = 0; j < heartHalf; j++) {
					ImageView imageView = new ImageView(this);
					imageView.setImageResource(R.drawable.vip_small);
					vipLevelPics.addView(imageView, p);
				}
				break;
		}

	}

	/**
	 * Only ranks 1 to 3 produce icons. When both qualify, the better rank comes first. For
	 * example, charm 2 and wealth 1 give the wealth icon (index 0) first, then the charm icon
	 * (index 1). Equal ranks add the same icon twice.
	 */
	private List<Integer> getRankIcons(int charmRank, int wealthRank) {
		List<Integer> rankList = new ArrayList<>();
		if (charmRank > 0 && charmRank < 4) {
			rankList.add(rankIconResIds[charmRank - 1]);
		}
		if (wealthRank > 0 && wealthRank < 4) {
			rankList.add(rankIconResIds[wealthRank - 1]);
		}
		if (rankList.size() > 1) {
			rankList.clear();
			if (charmRank >= wealthRank) {
				rankList.add(rankIconResIds[wealthRank - 1]);
				rankList.add(rankIconResIds[charmRank - 1]);
			} else if (charmRank < wealthRank) {
				rankList.add(rankIconResIds[charmRank - 1]);
				rankList.add(rankIconResIds[wealthRank - 1]);
			}
		}
		return rankList;
	}

	/**
	 * A null or unknown position draws nothing. The "top" slot also hides both rank icons, because
	 * they share that space. A non-blank link makes the view clickable.
	 */
	private void showAvatarDecorate(AvatarDecorate avatarDecorate) {
		if (avatarDecorate.position == null)
			return;

		SimpleDraweeView view = null;
		if (avatarDecorate.position.equals(AvatarDecorate.LEFT_UP)) {
			view = leftTopIV;
		} else if (avatarDecorate.position.equals("top")) {
			view = topIV;
			wealthRankImg.setVisibility(View.GONE);
			charmRankImg.setVisibility(View.GONE);
		} else if (avatarDecorate.position.equals(AvatarDecorate.RIGHT_UP)) {
			view = rightUpIv;
		} else if (avatarDecorate.position.equals(AvatarDecorate.RIGHT)) {
			view = rightIv;
		} else if (avatarDecorate.position.equals(AvatarDecorate.RIGHT_DOWN)) {
			view = rightDownIv;
		} else if (avatarDecorate.position.equals(AvatarDecorate.DOWN)) {
			view = downIv;
		} else if (avatarDecorate.position.equals(AvatarDecorate.LEFT_DOWN)) {
			view = leftDownIv;
		} else if (avatarDecorate.position.equals(AvatarDecorate.LEFT)) {
			view = leftIv;
		} else {
			return;
		}

		view.setVisibility(View.VISIBLE);
		if (avatarDecorate.link != null && !avatarDecorate.link.trim().equals("")) {
			view.setOnClickListener(new AvatarDecorateClickListener(this, avatarDecorate));
		}

		// Paths starting with "http" are used as-is. Anything else, including null, goes through
		// MediaUrls.sourceUrl.
		if (avatarDecorate.path != null && avatarDecorate.path.startsWith("http")) {
			view.setImageURI(Uri.parse(avatarDecorate.path));
		} else {
			view.setImageURI(Uri.parse(MediaUrls.sourceUrl(avatarDecorate.path)));
		}
	}

	/**
	 * Shows the "message" extra of a returned intent as a toast. A null intent is ignored.
	 */
	void showMessageToast(Intent data) {
		if (data != null) {
			String result = data.getStringExtra("message");
			CustomToast.showMessage(result);
		}
	}

	/**
	 * Walks the avatars, skipping the default "male.jpg" and "female.jpg" images and every avatar
	 * not flagged main. Iterating a copy keeps the loop intact even if upas is the same list
	 * object as the avatarList field that it clears. If several avatars are main, the last one
	 * wins for mainAvatarId and avatarList.
	 */
	private void applyMainAvatar(List<UserPhotoAvatar> upas, boolean hasBackground) {
		List<UserPhotoAvatar> list = new ArrayList<>();
		list.addAll(upas);
		for (UserPhotoAvatar upa : list) {
			if ((!TextUtils.isEmpty(upa.avatars_path) && upa.avatars_path
					.equals("male.jpg"))
					|| (!TextUtils.isEmpty(upa.avatars_path) && upa.avatars_path
					.equals("female.jpg")) || !upa.main_flag) {
				continue;
			} else {
				mainAvatarId = upa.avatars_id;
				if (avatarList != null) {
					avatarList.clear();
					avatarList.add(upa);
				}
				// A path already set from photo_path takes priority, so the main avatar's path is
				// used only when none is known.
				if (TextUtils.isEmpty(photoPath)) {
					photoPath = upa.avatars_path;
					saveCoverPath(photoPath);
				}
				if (viewedUser!=null) {
					viewedUser.photo_path = photoPath;
				} else {
					viewedUser = new NYXUser();
					viewedUser.photo_path = photoPath;
				}
			}
		}

		// Falls back to the first avatar's id, even a default one, so the viewer always has an id
		// when any avatar exists.
		if (mainAvatarId == 0 && !upas.isEmpty()) {
			mainAvatarId = upas.get(0).avatars_id;
		}
		showAvatar(photoPath, hasBackground);
	}


	/**
	 * An empty url changes nothing and keeps the previous photoPath. A url containing both "http"
	 * and "file" is used directly. Any other value is treated as a name and turned into a 200 px
	 * avatar URL. Without a background image, the same image also fills the cover.
	 */
	private void showAvatar(String url, boolean hasBg) {
		if (!TextUtils.isEmpty(url)) {
			photoPath = url;
			String str;
			if (photoPath.contains("http") && photoPath.contains("file")) {
				str = photoPath;
			} else {
				str = AvatarUrls.avatar200Url(photoPath);
			}
			avatarView.setImageURI(Uri.parse(str));
			if (!hasBg) {
				loadBackground(str);
			}
		}
	}

	/**
	 * The count text shrinks with the digit count: 6 digits use size 18, 7 use 14 and 8 use 12,
	 * and shorter counts keep the layout size. For example, 1234567 has 7 digits and gets size 14.
	 * At most 4 logs are appended.
	 */
	private void showPresentLogs(List<PresentLog> logs, int presentnum) {

		if (logs != null && presentLogs != null && presentAdapter != null) {
			int i = 0;
			if (("" + presentnum).length() == 6) {
				presentCount.setTextSize(18);
			} else if (("" + presentnum).length() == 7) {
				presentCount.setTextSize(14);
			} else if (("" + presentnum).length() == 8) {
				presentCount.setTextSize(12);
			}
			presentCount.setText(String.valueOf(presentnum));
			for (; i < logs.size() && i < 4; i++) {
				presentLogs.add(logs.get(i));
			}
			presentAdapter.notifyDataSetChanged();

		} else {
			// When there are no logs, the list is replaced by the empty view, and in the owner's
			// space the left label gets a fixed text while the right label is hidden.
			if (isMySpace) {
				present_left.setText("暂无礼物");
				present_right.setVisibility(View.GONE);
			}
			presentListView.setVisibility(View.GONE);
			presentEmpty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * viewedUser is what follow, chat, gift and blacklist actions use. Name, id and long_no are
	 * copied only when valid, while the VIP fields and photoPath are always copied. relationship
	 * is set to 2 on every bind.
	 */
	private void updateUserFromSpace(UserSpace userSpace) {
		if (viewedUser == null) viewedUser = new NYXUser();
		if (!TextUtils.isEmpty(userSpace.name)) {
			viewedUser.name = userSpace.name;
		}
		if (userSpace.account_id > 0) {
			viewedUser.account_id = userSpace.account_id;
		}
		viewedUser.vip_flag = userSpace.vip_flag;
		viewedUser.vip_type = userSpace.vip_type;
		if (userSpace.long_no > 0) {
			viewedUser.long_no = userSpace.long_no;
		}

		viewedUser.photo_path = photoPath;
		viewedUser.relationship = 2;
	}

	/**
	 * The footer starts hidden, and tapping it reaches showLoadMore through onClick.
	 */
	private View createFootView() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View v = mInflater.inflate(R.layout.layout_user_domain_footview, null);
		v.findViewById(R.id.layout_allcomment_foot)
				.setBackgroundColor(
						ActivityCompat.getColor(CSUserSpaceAct.this, R.color.white));
		v.findViewById(R.id.layout_allcomment_foot).setOnClickListener(this);
		fm_allcomment_loadmore = (TextView) v
				.findViewById(R.id.allcomment_foot_loadmore);
		fm_allcomment_foot_pro = (ProgressBar) v
				.findViewById(R.id.allcomment_foot_pro);

		v.setVisibility(View.GONE);
		return v;
	}

	private void showLoadMore() {
		fm_allcomment_loadmore.setVisibility(View.VISIBLE);
		fm_allcomment_foot_pro.setVisibility(View.VISIBLE);
		fm_allcomment_loadmore.setText(getString(R.string.loading));

		// The spinner side is 50 dp minus 40 px. For example, at density 2 this gives 100 - 40 =
		// 60 px.
		int padding = 40;
		int size = CommonUtil.dpToPx(this, 50) - padding;
		setViewSize(fm_allcomment_foot_pro, size, size);
	}

	/**
	 * The view must already have layout params, which it gets once it is inflated into a parent.
	 */
	private void setViewSize(View v, int width, int height) {
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		v.setLayoutParams(layoutParams);
	}

	private void showLoading() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		if (mProgressBar.getVisibility() == View.VISIBLE) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Non-positive ids send no request, and the result arrives in onAddBlackResult.
	 */
	final void addToBlacklist() {
		if (accountId > 0) {
			NyxApiClient.getInstance().addBlacklist("" + accountId).enqueue(new AddBlacklistResultCallback(this));
		}
	}

	/**
	 * On success, the local flags and the app blacklist are updated, the user is unfollowed, both
	 * the chat history and the recent-contact entry for this account are deleted, and a
	 * StubBroadcast is posted. Any other code changes nothing.
	 */
	void onAddBlackResult(NYXResponse response) {
		if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
			if (this.userSpace != null)
				this.userSpace.black_flag = true;

			HashMap<Long, NYXUser> userMap = DoveboxApp.getInstance().getBlackList();
			if (viewedUser != null) {
				userMap.put(accountId, viewedUser);
			} else {
				userMap.put(accountId, new NYXUser());
			}
			DoveboxApp.getInstance().setBlackList(userMap);

			// Must be set before removeFromFocusList. onUnfollowResult reads it to skip its own
			// toast and then clears it.
			isBlacklistAction = true;
			removeFromFocusList();
			MQTTDbOperation.getInstance().deleteSingleUserChatMsg(this.accountId);
			MQTTDbOperation.getInstance().deleteRecentUser(this.accountId);
			EventBus.getDefault().post(new StubBroadcast());
			CustomToast.showMessage(R.string.add_black_success);
		}
	}

	final void removeFromBlacklist() {
		if (accountId > 0) {
			NyxApiClient.getInstance().removeBlacklist("" + accountId).enqueue(new RemoveBlacklistResultCallback(this));
		}
	}

	/**
	 * Only the local flag and the app blacklist map are changed. The follow relationship stays as
	 * it is.
	 */
	void onRemoveBlackResult(NYXResponse response) {
		if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
			if (userSpace != null)
				userSpace.black_flag = false;
			HashMap<Long, NYXUser> userMap = DoveboxApp.getInstance().getBlackList();
			if (userMap.containsKey(accountId)) {
				userMap.remove(accountId);
			}
			DoveboxApp.getInstance().setBlackList(userMap);
			CustomToast.showMessage(R.string.cancel_black_success);
		}
	}

	/**
	 * Reuses the more-operation layout as a confirm sheet with the report row hidden. The title
	 * depends on userSpace.black_flag, so userSpace must already be bound. Calling it while the
	 * sheet is showing dismisses it instead.
	 */
	final void showBlacklistDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_dialog_more_operation, null, false);
		moreOperationDialog = DialogUtil.createMenuDialog(this, view,
				moreOperationListener);

		view.findViewById(R.id.tv_report).setVisibility(View.GONE);
		view.findViewById(R.id.iv_report_divider).setVisibility(View.GONE);
		TextView confirmTV = (TextView) view.findViewById(R.id.tv_add_blacklist);
		confirmTV.setText("确定");

		TextView title = (TextView) view.findViewById(R.id.title);
		if (title != null) {
			if (userSpace.black_flag) {
				title.setText("取消拉黑");
			} else {
				title.setText("确定拉黑后，你们将自动解除关注关系，他不能再关注你或给你发评论，点赞，以及聊天消息。");
			}
		}

		if (moreOperationDialog.isShowing()) {
			moreOperationDialog.dismiss();
		} else {
			moreOperationDialog.show();
		}
	}

	/**
	 * The local relationship row and the focus event are removed before the server replies, so
	 * local state changes even when the request later fails.
	 */
	final void removeFromFocusList() {
		RelationshipDao.getInstance().deleteByAccountId(accountId);
		EventBus.getDefault().post(new FocusChangedEvent(false));
		NyxApiClient.getInstance().unfollow("" + accountId).enqueue(new UnfollowResultCallback(this));
	}

	/**
	 * Does nothing without a viewed user or when already following (follow == 1). onClick is
	 * carried to onFollowResult to decide whether a tip dialog may appear.
	 */
	private void followUser(boolean onClick) {
		if (viewedUser == null || viewedUser.follow == 1)
			return;
		NyxApiClient.getInstance().follow("" + accountId).enqueue(new FollowResultCallback(this, onClick));
	}

	/**
	 * Ignored after finishing. On success, the follow flags used by onBackPressed are recorded,
	 * and the toast is skipped when the unfollow came from blacklisting.
	 */
	void onUnfollowResult(final StrictResponse response) {
		if (response == null || isFinishing())
			return;
		if (response.isSuccess()) {
			EventBus.getDefault().post(new VisibilityHolder(false));
			isFollowing = false;
			if (isBlacklistAction) {
				isBlacklistAction = false;
			} else {
				CustomToast.showMessage(R.string.unfollow_successful);
			}
			updateFollowButton(false);
			followChanged = true;
			followResult = false;
			viewedUser.follow = 0;
		} else {
			showError(response.msg);
		}
	}

	/**
	 * The checked state drives the button's appearance, and the text switches between the
	 * following and follow labels.
	 */
	private void updateFollowButton(boolean follow) {
		String title = follow ? getString(R.string.label_following)
				: getString(R.string.title_following);
		followBtn.setText(title);
		followBtn.setChecked(follow);
	}

	private boolean isFollowing = false;
	private int avatarSize = 0;
	RoseView roseView;

	/**
	 * followChanged and followResult are sent back to the caller in onBackPressed. followResult
	 * stays null until the first follow or unfollow succeeds.
	 */
	private boolean followChanged = false;
	private Boolean followResult;

	private void showError(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			CustomToast.showMessage(msg);
		}
	}

	/**
	 * On success, the first follow shows the send-gift guide. The shown flag is read from
	 * preferences under the logged-in account id. Later follows show a tip dialog, but only when
	 * the user clicked the button. The followed user is then saved locally with relationship 0.
	 */
	void onFollowResult(final StrictResponse response, boolean onClick) {
		if (response == null || isFinishing())
			return;
		if (response.isSuccess()) {
			EventBus.getDefault().post(new VisibilityHolder(true));
			isFollowing = true;
			if (isBlacklistAction) {
				isBlacklistAction = false;
			} else {
				hasShownGuide = PrefsHelper.getBoolean(loginUser.account_id + "has_showed_space_focus_sendgif_guide", false);
				if (!hasShownGuide) {
					showSendGifGuide(viewedUser);
				} else {
					if (onClick) {
						DialogFragmentHelper.showDialog(mFragmentManager, CommonOneBtnTipsDialogFragment.class);
					}
				}
			}
			updateFollowButton(true);
			followChanged = true;
			followResult = true;
			viewedUser.follow = 1;
			RelationshipDao.getInstance().saveUser(viewedUser, 0);
		} else {
			if (TextUtils.isEmpty(response.msg)) {
				CustomToast.showMessage(R.string.attention_fail);
			} else {
				CustomToast.showMessage(response.msg);
			}
		}
	}

	/**
	 * The menu label comes from the app-wide blacklist map, which also resets
	 * userSpace.black_flag. Nothing is shown before the space is bound. moreListener handles the
	 * menu choices.
	 */
	private void showMoreMenu() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_dialog_more_operation, null, false);
		final TextView confirmTV = (TextView) view.findViewById(R.id.tv_add_blacklist);

		blacklistMenuDialog = DialogUtil.createMenuDialog(this, view,
				this.moreListener);
		if (userSpace != null) {
			if (confirmTV != null) {
				HashMap<Long, NYXUser> blackLists = DoveboxApp.getInstance().getBlackList();
				if (blackLists.containsKey(this.accountId)) {
					this.userSpace.black_flag = true;
					confirmTV.setText("取消黑名单");
				} else {
					this.userSpace.black_flag = false;
					confirmTV.setText("加入黑名单");
				}
			}
			if (isFinishing())
				return;
			if (blacklistMenuDialog.isShowing() && blacklistMenuDialog != null) {
				blacklistMenuDialog.dismiss();
			} else {
				if (blacklistMenuDialog != null) {
					blacklistMenuDialog.show();
				}
			}
		}
	}

	void showToast(String info) {
		if (!TextUtils.isEmpty(info)) {
			CustomToast.showMessage(info);
		}
	}

	/**
	 * UnfollowConfirmListener performs the unfollow when the user confirms.
	 */
	private void confirmUnfollow() {
		DialogUtil.createConfirmDialog(this,
				getString(R.string.add_button_cancel_attention),
				getString(R.string.unbind_following),
				android.R.drawable.ic_dialog_alert, new UnfollowConfirmListener(this), null).show();
	}

	/**
	 * Checks run in this order: missing user, own blacklist, being blacklisted. Only then does the
	 * button toggle between the unfollow confirmation and a direct follow.
	 */
	private void onFollowClick() {
		if (isFinishing())
			return;
		if (viewedUser == null) {
			CustomToast.showMessage(DoveboxApp.appContext.getString(R.string.error_get_im_info_fail));
		} else {
			if (userSpace != null) {
				if (userSpace.black_flag) {
					showToast("关注失败,你已经拉黑了该用户!");
					return;
				} else if (userSpace.blacked_flag) {
					showToast("你已经被此用户拉黑了!");
					return;
				}
			}
			if (DoveboxApp.getInstance().getCurrentUser() != null) {
				trackUserAction("click_follow");
			}
			if (isFollowing) {// 用户已被关注状态，显示“取消关注”对话框
				confirmUnfollow();
			} else {
				followUser(true);
			}
		}
	}

	/**
	 * Reports the action with the logged-in user's gender as its parameter, so the current user
	 * must be non-null.
	 */
	private void trackUserAction(String action) {
		final NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		AppUtils.reportEventWithParam("" + user.gender, action);
	}

	/**
	 * Opens the gift screen with the viewed user's id, long_no, avatar, name and VIP fields.
	 * Without viewedUser, an error toast is shown.
	 */
	private void onSendGiftClick() {
		if (DoveboxApp.getInstance().getCurrentUser() != null) {
			trackUserAction("click_gift");
		}
		if (viewedUser != null) {
			ActivityLauncher.openSendGiftAccost(this, viewedUser.account_id,
					viewedUser.long_no, viewedUser.photo_path, viewedUser.name,
					viewedUser.vip_flag, viewedUser.vip_type, false);
		}else{
			CustomToast.showMessage(DoveboxApp.appContext.getString(R.string.error_get_im_info_fail));
		}
	}

	/**
	 * Being blacklisted by the user blocks chat, and an unbound space shows an error instead. The
	 * target avatar is stored app-wide before the private chat opens.
	 */
	final void onChatClick() {
		if (userSpace != null) {
			if (userSpace.blacked_flag) {
				showToast("你已经被此用户拉黑了!");
				return;
			} else {
				if (DoveboxApp.getInstance().getCurrentUser() != null) {
					trackUserAction("click_chat");
				}
				if (viewedUser != null) {
					DoveboxApp.getInstance().setTargetAvatar(viewedUser.photo_path);
					ActivityLauncher.startPrivateChat(this, viewedUser);
				}
			}
		} else {
			CustomToast.showMessage(R.string.error_get_im_info_fail);
		}
	}

	/**
	 * Replaces the cached avatar list with the single returned avatar and redraws it. The
	 * background rule is kept.
	 */
	private void handleAvatarResult(Intent data) {
		if (data != null) {
			UserPhotoAvatar ava = (UserPhotoAvatar) data
					.getSerializableExtra("userPhotoAvatar");
			if (ava != null) {
				if (avatarList != null) {
					avatarList.clear();
					avatarList.add(ava);
				}
				showAvatar(ava.avatars_path, hasBgImage);
			}
		}
	}

	final void dismissAvatarOptionDialog() {
		if (avatarOptionDialog != null && avatarOptionDialog.isShowing()) {
			avatarOptionDialog.dismiss();
		}
	}

	final void trackPageEvent(String event) {
		AppUtils.reportEvent(event);
	}

	/**
	 * Built once at construction. The two listeners serve the more menu and the blacklist confirm
	 * sheet.
	 */
	private final View.OnClickListener moreListener = new MoreMenuClickListener(this);

	private final View.OnClickListener moreOperationListener = new BlacklistConfirmClickListener(this);

	/**
	 * Dispatches by view id. Several cases only act, or only log, in one of the two space types.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.avatar:
				if (isMySpace) {
					clickSource = 0;
					showAvatarUploadDialog();
					trackPageEvent("myHomeP_avatar_click");
				} else {
					trackPageEvent("othersHomeP_avatar_click");
					// Others' avatars open the viewer with a one-item list built from the current
					// path and mainAvatarId, starting at position 0.
					long account_id = accountId;
					UserPhotoAvatar ava = new UserPhotoAvatar();
					ava.avatars_path = photoPath;
					ava.account_id = account_id;
					ava.avatars_id = mainAvatarId;
					ArrayList<UserPhotoAvatar> currentPa = new ArrayList<>();
					currentPa.add(ava);
					Bundle bundle = new Bundle();
					bundle.putLong("account_id", accountId);
					bundle.putInt("position", 0);
					bundle.putString("avatar", photoPath);
					bundle.putSerializable("avatars", currentPa);
					Navigator.startActivity(CSUserSpaceAct.this,
							AvatarViewer.class, bundle);
				}
				break;

			case R.id.view_top_back:
				onBackPressed();
				break;
			case R.id.publish:
				if (PhoneBindChecker.isPhoneBound(getSupportFragmentManager()))
					Publish.launch(this);
				break;
			case R.id.layout_allcomment_foot:
				showLoadMore();
				break;
			case R.id.personal_layout_guide:
				// Dismissing the guide stores a per-account preference flag, so initGuideState
				// never shows it again for that account.
				if (loginUser != null) {
					PrefsHelper.putBoolean(loginUser.account_id + "has_showed_space_sendgif_guide", true);
					PrefsHelper.commit();
					if (guide_layout != null && guide_text != null && guide_icon != null) {
						guide_layout.removeView(guide_text);
						guide_layout.removeView(guide_icon);
						guide_layout.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.send_present_btn_:
				AppUtils.reportEvent("othersHomeP_gift_click");
				onSendGiftClick();
				break;
			case R.id.follow_btn_:
				AppUtils.reportEvent("othersHomeP_follow_click");
				onFollowClick();
				break;
			case R.id.front_cover:
				if (isMySpace) {
					clickSource = 1;
					showAvatarUploadDialog();
				}
				break;
			case R.id.iv_iv_top_option:
				// isBlocked starts true, so this option menu stays closed until a bind reports
				// that the user is not blocked.
				if (!isBlocked) {
					avatarOptionDialog = DialogUtil.createAvatarOptionDialog(CSUserSpaceAct.this,
							avatarOptionListener, true, false);
					avatarOptionDialog.show();
				}
				break;
			case R.id.rl_personal_introduce:
				if (isMySpace) {
					trackPageEvent("myHomeP_selIntroduction_click");
				}
				// Audio wins when both paths are set. With neither set, only the owner gets the
				// dialog to record an introduction.
				if (!TextUtils.isEmpty(audioPath)) {
					playAudioIntro();
				} else if (!TextUtils.isEmpty(videoPath)) {
					openVideoIntro();
				} else {
					if (isMySpace) {
						introduceDialog = DialogUtil
								.createIntroduceDialog(this, new IntroduceDialogClickListener(this));
						introduceDialog.show();
					}
				}
				break;
			case R.id.give_vip:
				trackPageEvent("othersHomeP_sendMenbers_click");
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_give_other_vip", true);
				bundle.putLong("account_id", accountId);
				Navigator.startActivity(CSUserSpaceAct.this, VIPCenterAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.all_tag_rl:
				trackPageEvent("myhomeP_personalTags_click");
				Bundle extra = new Bundle();
				extra.putLong("account_id", accountId);
				extra.putBoolean("isMyselfSpace", isMySpace);
				extra.putInt("position", 0);
				extra.putLong("mainAvatarId", mainAvatarId);
				extra.putSerializable("avatars", avatarList);
				extra.putString("avatar", photoPath);
				extra.putBoolean("is_go_to_bottom", true);
				Navigator.startActivity(CSUserSpaceAct.this,
						EditUserInfoActivity.class, extra,
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.fans_number:
				if (userSpace != null) {
					Bundle bundle1 = new Bundle();
					bundle1.putLong("new_fans", userSpace.new_follower_count);
					Navigator.startActivity(CSUserSpaceAct.this,
							NewFansActivity.class, bundle1,
							R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				} else {
					Navigator.startActivity(CSUserSpaceAct.this,
							NewFansActivity.class, R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
				}
				break;
			case R.id.present_ll:
				if(!isMySpace){
					trackPageEvent("othersHomeP_gift_click");
					Bundle intentx = new Bundle();
					if (userSpace != null) {
						intentx.putInt("gender", userSpace.gender);
					}
					intentx.putLong("accountId", accountId);
					Navigator.startActivity(CSUserSpaceAct.this,	MyPresentListActivity.class,
							intentx, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}else {
					trackPageEvent("myHomeP_myGift_click");
					Navigator.startActivity(this,MyPresentListActivity.class,R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				}

				break;
			// In others' spaces, an empty present area acts like the send-gift button.
			case R.id.present_empty:
				if (!isMySpace)
					sendPresentBtn.performClick();
				break;
			case R.id.mood_container:
				Bundle bundle2;
				if (!isMySpace) {
					trackPageEvent("othersHomeP_temperRecord_click");
				} else {
					trackPageEvent("myhomeP_temperRecord_click_");
				}
				bundle2 = new Bundle();
				bundle2.putLong("accountId", accountId);
				bundle2.putBoolean("ismyselfspace", isMySpace);
				Navigator.startActivity(CSUserSpaceAct.this,
						CSMoodListAct.class, bundle2,
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.btn_create_team:
				onCreateTeamClick();
				break;
			case R.id.edit_user_info:
				if (isMySpace) {
					trackPageEvent("myhomeP_selfInfoEditor_click");
				} else {
					trackPageEvent("othersHomeP_details_click");

				}
				openEditUserInfo();
				break;
			case R.id.charm_new:
				trackPageEvent("myHomeP_charmLevel_click");
				Bundle bundle4 = new Bundle();
				bundle4.putString("type", "charm_level");
				Navigator.startActivity(CSUserSpaceAct.this,
						CSPersonalLevelAct.class, bundle4,
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.gold_new:
				trackPageEvent("myHomeP_fortuneLevel_click");
				Bundle bundle5 = new Bundle();
				bundle5.putString("type", "gold_level");
				Navigator.startActivity(CSUserSpaceAct.this,
						CSPersonalLevelAct.class, bundle5,
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.vip_new:
				Bundle bundle6 = new Bundle();
				bundle6.putString("type", "vip_level");
				Navigator.startActivity(CSUserSpaceAct.this,
						CSPersonalLevelAct.class, bundle6,
						R.anim.slide_in_from_right, R.anim.slide_out_to_left);
				break;
			case R.id.chat_btn_:
				AppUtils.reportEvent("othersHomeP_chat_click");
				// A stored bound flag skips PhoneBindChecker. Otherwise the checker must confirm a
				// bound phone before the limit check runs.
				boolean phoneBound = PrefsHelper.getBoolean(DoveboxApp.KEY_PHONE_BOUND, false);
				if (phoneBound || PhoneBindChecker.isPhoneBound(getSupportFragmentManager())) {
					checkChatLimit();
				}
				break;
			case R.id.more_btn_:
				AppUtils.reportEvent("othersHomeP_more_choose");
				showMoreMenu();
				break;
			case R.id.live_container:
				if (viewedUser != null) {
					AppSession.getInstance().setUser(viewedUser);
					CSLiveOverLogListAct.launch(CSUserSpaceAct.this, viewedUser.name, viewedUser.account_id);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Also follows the user first when not already following, with onClick false so no tip dialog
	 * appears. The limit check then runs with a loading dialog.
	 */
	private void checkChatLimit() {
		if (viewedUser != null) {
			if (viewedUser.follow != 1) {
				followUser(false);
			}
			NyxApiClient.getInstance().checkSingleChatLimit(viewedUser.account_id)
					.enqueue(createChatLimitCallback().setLoadingDialogEnable(mFragmentManager));
		}
	}

	@NonNull
	private ApiCallback<BeanSingleChatLimit> createChatLimitCallback() {
		return new ChatLimitCallback(this);
	}

	/**
	 * Toggles playback. Pausing resumes the temporarily paused music service, and starting pauses
	 * it and runs the frame animation. IntroAudioCompletionListener receives the animation for
	 * when playback ends.
	 */
	private void playAudioIntro() {
		if (!TextUtils.isEmpty(audioPath)) {
			if (AudioPlayer.isPlaying()) {
				AudioPlayer.pause();
				playingAnimView.setImageResource(R.drawable.icon_intro_audio);
				playingAnimView.setVisibility(View.VISIBLE);
				if (musicService!=null) {
					musicService.resumeTemporary();
				}
			} else {
				if (musicService!=null) {
					musicService.pauseTemporarily();
				}
				playingAnimView.setVisibility(View.VISIBLE);
				playingAnimView.setImageResource(R.drawable.anim_intro_audio_play);
				final AnimationDrawable anim = (AnimationDrawable) playingAnimView
						.getDrawable();
				anim.start();
				AudioPlayer.play(audioPath, new IntroAudioCompletionListener(this, anim));
			}
		}
	}

	private void openVideoIntro() {
		if (!TextUtils.isEmpty(videoPath)) {
            // An http path goes in the remote-URL argument slot of ShowVideoActivity.newIntent,
            // and any other path goes in the local-file slot.
            Intent intent = videoPath.startsWith("http") ? ShowVideoActivity.newIntent(this, null, videoPath, null, null) : ShowVideoActivity.newIntent(this, videoPath, null, null, null);
            startActivity(intent);
		}
	}

	private void openEditUserInfo() {
		Bundle extra = new Bundle();
		extra.putLong("account_id", accountId);
		extra.putBoolean("isMyselfSpace", isMySpace);
		extra.putInt("position", 0);
		extra.putLong("mainAvatarId", mainAvatarId);
		extra.putSerializable("avatars", avatarList);
		extra.putString("avatar", photoPath);
		Navigator.startActivity(CSUserSpaceAct.this,
				EditUserInfoActivity.class, extra, R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	/**
	 * Tips are hidden when the dialog was opened from the cover (clickSource 1) and shown from the
	 * avatar (0). UploadPathProvider receives the chosen path.
	 */
	private void showAvatarUploadDialog() {
		DialogFragment dialogFragment = DialogFragmentHelper.showDialog(mFragmentManager, SelectUploadAvatarFragment.class);
		if (dialogFragment != null) {
			SelectUploadAvatarFragment fragment = (SelectUploadAvatarFragment) dialogFragment;
			fragment.setTipsVisible(clickSource == 1 ? false : true);
			fragment.setCallback(new UploadPathProvider(this));
		}
	}

	/**
	 * Every result is first passed to the superclass. Each case acts only on RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// The recording result carries "audio_path" and "audio_time", and both are saved
			// before uploadAudioIntro runs.
			case 85:
				if (resultCode == RESULT_OK) {
					audioPath = data.getStringExtra("audio_path");
					audioDuration = data.getIntExtra("audio_time", 0);
					uploadAudioIntro();
				}
				break;
			// A micro thumbnail of the recorded video is written as a timestamped JPEG in the
			// image directory, with a bundled icon used when no frame can be made. The bitmap is
			// recycled after writing, and then the cover and video are uploaded together.
			case 84:
				if (resultCode == RESULT_OK) {
					videoPath = data.getStringExtra("path");
					Bitmap bitmap = null;
					File file = new File(PathUtil.getInstance().getImagePath(),
							"thvideo" + System.currentTimeMillis()
									+ ".jpeg");
					try {
						if (!file.getParentFile().exists())
							file.getParentFile().mkdirs();
						FileOutputStream out = null;
						bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
								MediaStore.Video.Thumbnails.MICRO_KIND);
						if (bitmap == null) {
							bitmap = BitmapFactory.decodeResource(getResources(),
									R.drawable.app_panel_video_icon);
						}
						try {
							out = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (bitmap != null) {
							bitmap.recycle();
						}
					}
					thumbnailPath = file.getAbsolutePath();
					uploadVideoCover();
				}
				break;
			case REQUEST_IMAGE_CAPTURE:
				if (resultCode == RESULT_OK) {
					showLoading();
				}
				break;
			case REQUEST_SELECT_PIC:
				if (resultCode == RESULT_OK) {
					onPhotosSelected(data);
				}
				break;
			// An avatar chosen elsewhere returns as a serialized UserPhotoAvatar in the
			// "userPhotoAvatar" extra.
			case 106:
				if (resultCode == RESULT_OK) {
					handleAvatarResult(data);

				}
				break;
			default:
				break;
		}
	}

	/**
	 * AudioUploadCallback receives the moderation upload result for the recorded file.
	 */
	private void uploadAudioIntro() {
		if (!TextUtils.isEmpty(audioPath)) {
			MediaModerator.getInstance().uploadAudio(audioPath, new AudioUploadCallback(this));
		}
	}

	String videoPath, thumbnailPath;

	/**
	 * Both the thumbnail and the video path must be set, or nothing is sent.
	 */
	private void uploadVideoCover() {
		if (TextUtils.isEmpty(thumbnailPath) || TextUtils.isEmpty(videoPath)) {
			return;
		}
		MediaModerator.getInstance().uploadVideo(thumbnailPath, videoPath, new VideoUploadCallback(this));
	}

	/**
	 * SensitiveWordFilter.useDirectUpload() chooses between ImageUploader and the API upload call.
	 * Both routes end in the cover-update flow.
	 */
	final void uploadCoverImage(String path) {
		if (path == null || path.length() <= 0) {
			return;
		}

		if (SensitiveWordFilter.useDirectUpload()) {
			uploadCoverFile(path);
		} else {
			NyxApiClient.getInstance().uploadCoverImage(path).enqueue(new CoverImageUploadCallback(this));
		}
	}

	private void uploadCoverFile(String path) {
		ImageUploader.getInstance().uploadPhoto(path, new CoverFileUploadCallback(this));
	}

	private void uploadAvatarFile(String path) {
		showLoading();
		ImageUploader.getInstance().uploadAvatar(path, new AvatarFileUploadCallback(this));
	}

	/**
	 * Sets the uploaded image as the main avatar on the server. MainAvatarCallback passes the
	 * result to onAvatarChanged.
	 */
	void updateMainAvatar(String url, boolean hasBg) {
		NyxApiClient.getInstance().setMainAvatar(1L, url, hasBg).enqueue(new MainAvatarCallback(this));
	}

	/**
	 * Passes the uploaded file name and its width and height, as strings, on as a non-default
	 * cover.
	 */
	void onUploadImageInfo(Response response) {
		if (response == null || !response.isSuccess() || response.data == null)
			return;
		String url = response.data.imageFileName;
		int width = response.data.imageFileInfo.width;
		int height = response.data.imageFileInfo.height;
		uploadCover("" + width, "" + height, url, false);
	}

	void uploadCover(String width, String height, String photoPath,
							 boolean isDefault) {
		if (TextUtils.isEmpty(photoPath))
			return;
		NyxApiClient.getInstance().updateCover(photoPath,
				width, height, isDefault).enqueue(new CoverUpdateCallback(this));
	}

	/**
	 * Redraws the cover from pendingCoverUrl once the server confirms. A relative name is first
	 * expanded with MediaUrls.commonUrl, and an empty pending URL skips everything.
	 */
	void onCoverChanged(Response response) {
		if (response == null || !response.isSuccess() || isFinishing()
				|| TextUtils.isEmpty(pendingCoverUrl))
			return;

		if (!pendingCoverUrl.contains("http")) {
			pendingCoverUrl = MediaUrls.commonUrl(pendingCoverUrl);
		}

		loadBackground(pendingCoverUrl);
		CustomToast.showMessage("更换封面成功");
		trackPageEvent("GenghuanBeijing");

	}

	/**
	 * Takes the same direct-or-API choice as uploadCoverImage, but for the avatar. Only the direct
	 * route shows the progress bar first.
	 */
	final void uploadPhotoFile(String path) {
		if (path == null || path.length() <= 0)
			return;
		if (SensitiveWordFilter.useDirectUpload()) {
			uploadAvatarFile(path);
		} else {
			NyxApiClient.getInstance().uploadAvatarImage(path).enqueue(new AvatarImageUploadCallback(this));
		}
	}

	/**
	 * Only a successful upload with data moves on to setting the main avatar.
	 */
	void onAvatarUploaded(Response response) {
		if (response == null || !response.isSuccess() || response.data == null)
			return;
		updateMainAvatar(response.data.imageFileName, false);
	}

	private String newAvatarPath;

	/**
	 * The returned avatar is marked main and non-default. newAvatarPath persists between calls, so
	 * a response without a path still saves the last known one. The logged-in user's name and
	 * photo are then pushed to team membership through MQTTAgent.
	 */
	void onAvatarChanged(PhotoAvatarResponse response) {
		if (response == null || response.data == null || !response.isSuccess())
			return;

		hideLoading();
		UserPhotoAvatar avatar = response.data;
		avatar.default_flag = false;
		avatar.main_flag = true;
		if (!TextUtils.isEmpty(avatar.avatars_path)) {
			newAvatarPath = avatar.avatars_path;
			showAvatar(newAvatarPath, hasBgImage);
		}
		if (!TextUtils.isEmpty(newAvatarPath)) {
			saveCoverPath(newAvatarPath);
		}
		MQTTAgent.getInstance().changeTeamMemberInfo(DoveboxApp.getInstance().currentUser.name, DoveboxApp.getInstance().getCurrentUser().photo_path);
	}

	/**
	 * Only an ArrayList under the "photos" extra is accepted. Its entries are assumed to be
	 * GalleryEntity and are shown with the same 3 or 4 limit.
	 */
	private void onPhotosSelected(Intent data) {
		if (data != null && data.getExtras() != null
				&& data.getExtras().getSerializable("photos") != null) {
			Serializable serializable = data.getExtras().getSerializable("photos");
			if (serializable != null && serializable instanceof ArrayList<?>) {
				@SuppressWarnings("unchecked")
				ArrayList<GalleryEntity> photos = (ArrayList<GalleryEntity>) serializable;
				showGalleryPhotos(photos);
			}
		}
	}

	/**
	 * Returns result code 999 with the position and follow result only when the caller gave a
	 * position and the follow state changed. When the page was opened from a live room, live play
	 * is requested again for viewedUser's account, so viewedUser must be set by then.
	 */
	@Override
	public void onBackPressed() {
		if (requestPosition != -1 && followChanged) {
			Intent intent = new Intent();
			intent.putExtra(Constants2.EXTRA_POSITION, requestPosition);
			intent.putExtra(Constants2.EXTRA_FOLLOW_FLAG, followResult);
			setResult(999, intent);
		}
		hideLoading();
		if (fromLive) {
			LivePlayHelper.requestPlayUrl(CSUserSpaceAct.this, viewedUser.account_id);
		}
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * Registers for MQTT messages. The team-list request uses isMySpace and accountId, so it
	 * targets the viewed account only if applyIntent has already run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MQTTAgent.getInstance().registerMsgListener(this);
		if (!isMySpace) {
			MQTTAgent.getInstance().getSomebodyTeamList(accountId);
		}
	}

	/**
	 * Re-runs the whole intent flow, so a reused instance reloads for the new account.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		applyIntent(intent);
	}

	/**
	 * Undoes what creation set up: the static account id, the receiver and the MQTT listener. It
	 * logs a back event by space type before the superclass runs.
	 */
	@Override
	public void onDestroy() {
		currentAccountId = 0;
		unregisterReceiver(refreshReceiver);
		MQTTAgent.getInstance().unRegisterMsgListener(this);
		if (isMySpace) {
			trackPageEvent("myHomeP_back_click");
		} else {
			trackPageEvent("othersHomeP_back_click");
		}
		super.onDestroy();
	}

	private void initTeamData() {
	}

	UserSpace userSpace;
	NYXUser viewedUser;
	private View bottomButtonsView;
	private UserPresentAdapter presentAdapter;
	/**
	 * Starts true, which keeps the top option menu closed until bindUserSpace sets it.
	 */
	private boolean isBlocked = true;
	private FrameLayout userCheckFlagLayout;
	private ArrayList<UserPhotoAvatar> avatarList;
	private ArrayList<PresentLog> presentLogs;
	ArrayList<GalleryEntity> galleryItems , galleryListBackup, galleryListExtra;
	private DashboardAdapter2 spaceListAdapter;
	private Dialog avatarOptionDialog;
	private ImageView giveVipView;
	String pendingCoverUrl;
	/**
	 * Starts empty, so the first non-empty path from the space or avatars fills it.
	 */
	private String photoPath = "";
	private TextView fm_allcomment_loadmore;
	private ProgressBar fm_allcomment_foot_pro;
	private ProgressBar mProgressBar;
	private TextView purposeText, appearanceText, charmLevelText, wealthLevelText, vipLevelText;
	private ImageView check_album, talkForbidFlagImg;
	private TextView presentCount, presentLabelText, manifestoText, longNoText, marriageText;
	private RelativeLayout charmLayout, goldLayout, vipLayout, presentLayout;
	private LinearLayout charmLevelPics, goldLevelPics, vipLevelPics;
	private TextView userAgeView, userNameView;
	private TextView locationView, vipText;
	private SimpleDraweeView frontCover, avatarView;
	private ImageView levelIcon, userDomainSex;
	private LinearLayout presentEmpty;
	private UserInfoPresentHorizontalListView presentListView;
	private TextView present_left, present_right;
	private ImageView onlineFlag, charmRankImg, wealthRankImg;
	private RelativeLayout frontCoverLayout, allTagRl;
	private ImageView topOptionIcon;
	private TextView editUserInfoTV, manifestView;
	private boolean fromLive = false;
	/**
	 * 0 when the upload dialog was opened from the avatar, 1 from the cover.
	 */
	int clickSource;
	boolean isFirstLoad = false;
	TagCloudLayout tagCloudLayout;
	private List<TagItem> tagItems;
	private TagAdapter tagAdapter;
	private SimpleDraweeView mSdvMoodImage;
	private EmojiconTextView tvMoodDes;
	private FrameLayout guide_layout;
	private TextView guide_text;
	private ImageView guide_icon;
	private View tip_add_info, icon_tip_add_info, headerContainer;
	View headerView;
	private RelativeLayout introduceLayout;
	Dialog introduceDialog;
	private MyGridView photoEditBridge;
	ImageView playingAnimView;
	private ImageView introduceImg;
	private View guardLayout;
	private SimpleDraweeView guardIcon;
	private TextView statusText;
	boolean isPendingAudit;
	int audioDuration;
	String audioPath;
	private LinearLayout teamEmptyLayout;
	private LinearLayout teamInLayout;
	private LinearLayout createTeamEmptyLayout;
	private LinearLayout joinTeamEmptyLayout;

	private boolean isBlacklistAction;
	private RelativeLayout liveFlagLayout;
	private SimpleDraweeView liveCover;
	private TextView liveTitleText;
	private TextView liveTimeText;
	private SimpleDraweeView leftTopIV;
	private SimpleDraweeView topIV;
	private SimpleDraweeView rightUpIv;
	private SimpleDraweeView rightIv;
	private SimpleDraweeView rightDownIv;
	private SimpleDraweeView downIv;
	private SimpleDraweeView leftDownIv;
	private SimpleDraweeView leftIv;
	CSMusicPlayService musicService;
	Dialog blacklistMenuDialog;
	Dialog moreOperationDialog;
	private NYXUser loginUser;
	private boolean hasShownGuide;
	private final View.OnClickListener avatarOptionListener = new ShareOptionClickListener(
			this);

	/**
	 * A failed command with topic 57 hides the empty-team layout. Other commands are only logged.
	 */
	@Override
	public void onCommandSend(EventCommand event) {
		LogUtil.i("CSUserSpaceAct---onCommandSend--" + event.getStatus());
		if (event.getTopic() == 57 && event.isFail()) {
			teamEmptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMsgSend(EventMsgSend event) {
	}

	@Override
	public void onConnect(EventConnect event) {
	}

	@Override
	public void onDisconnect(EventConnectionLos event) {
	}

	/**
	 * Handles team lists only in others' spaces. The team rows are built from the reordered copy.
	 */
	@Override
	public void onMsgArrived(EventMsgArrived event) {
		LogUtil.i("CSUserSpaceAct---onMsgArrived--" + event.getTopic());
		if (event.getSomebodyTeamListResp() != null && !isMySpace) {
			List<TeamInfo> teamInfoList = event.getSomebodyTeamListResp()
					.getTeamInfoList();
			LogUtil.i("CSUserSpaceAct--initTeamData--teamInfoList.size()="
					+ teamInfoList.size());
			List<TeamInfo> teamInfoList2 = new ArrayList<>();
			// Each own-created team is inserted at index 0, so own teams A then B end up as B, A
			// ahead of the others, which keep their order.
			for (TeamInfo item : teamInfoList) {
				// teams created by the logged-in user go first
				if (item.getCreatorUId() == DoveboxApp.getInstance().getCurrentUser().account_id) {
					teamInfoList2.add(0, item);
				} else {
					teamInfoList2.add(item);
				}
			}
			// No teams shows the join-team empty variant. The create variant is always hidden
			// here.
			if (teamInfoList2.size() > 0) {
				teamEmptyLayout.setVisibility(View.GONE);
			} else {
				teamEmptyLayout.setVisibility(View.VISIBLE);
				createTeamEmptyLayout.setVisibility(View.GONE);
				joinTeamEmptyLayout.setVisibility(View.VISIBLE);
			}
			showTeamList(teamInfoList2);
		}
	}

	/**
	 * Inflates one row per team into teamInLayout. Each row shows the avatar, the name, the
	 * creator with a fixed prefix, and a member count, with a crown image for teams the logged-in
	 * user created.
	 */
	private void showTeamList(List<TeamInfo> teamInfoList) {
		for (final TeamInfo item : teamInfoList) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_userspace_team,
					teamInLayout, false);
			ImageView avatarView = (ImageView) view.findViewById(R.id.team_img);
			ImageLoaderWrapper.getInstance().displayImage(
					"http://imagechat.example/" + item.getTeamAvatar(),
					avatarView, ImageOptions.teamAvatarOptions());
			AutoScrollTextView teamNameTxt = (AutoScrollTextView) view
					.findViewById(R.id.team_name_text);
			teamNameTxt.setText(item.getTeamName());
			AutoScrollTextView creatorNameText = (AutoScrollTextView) view
					.findViewById(R.id.team_creator_name_text);
			creatorNameText.setText("群主：" + item.getCreatorName());
			TextView numTxt = (TextView) view.findViewById(R.id.team_member_num_text);
			// Shows members as "(current/limit)", for example "(12/50)".
			numTxt.setText("(" + item.getCurrentCount() + "/" + item.getLimitCount()
					+ ")");
			ImageView bossImg = (ImageView) view.findViewById(R.id.is_creator_img);
			if (item.getCreatorUId() == DoveboxApp.getInstance().getCurrentUser().account_id) {
				bossImg.setVisibility(View.VISIBLE);
			} else {
				bossImg.setVisibility(View.GONE);
			}
			// TeamCardClickListener receives the team the row was built for.
			view.setOnClickListener(new TeamCardClickListener(this,
					item));
			teamInLayout.addView(view);
		}
	}

	/**
	 * Reads the charm and wealth levels stored by bindUserSpace, and a missing value shows a
	 * network error. The dialog appears only when both levels are below their minimums. For
	 * example, wealth 3 and charm 6 with both minimums at 5 pass, because charm meets its bar.
	 */
	private void onCreateTeamClick() {
		Logger2.info("199", "wealthLevel===" + AppSession.getInstance().getSearchKeyword()
				+ "=======" + AppSession.getInstance().getSelectedId());
		if (AppSession.getInstance().getSearchKeyword() == null
				|| AppSession.getInstance().getSelectedId() == null) {
			CustomToast.showMessage(R.string.network_error);
		} else {
			int wealthLevel = Integer.parseInt(AppSession.getInstance()
					.getSearchKeyword());
			int charmLevel = Integer.parseInt(AppSession.getInstance()
					.getSelectedId());
			if (wealthLevel < SensitiveWordFilter.getMinWealthLevel()
					&& charmLevel < SensitiveWordFilter.getMinCharmLevel()) {
				MqDialogForGroupChat.createTwoButtonDialog(this,
						null,
						"未达到魅力/财富" + SensitiveWordFilter.getMinWealthLevel() + "级，暂时还不能创建，再接再厉",
						"加入别人的", "好吧，我努力",
						new CreateGroupTipClickListener(
								this));
			} else {
				Navigator.startActivity(CSUserSpaceAct.this,
						MqCreateTeamAct.class, R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			}
		}
	}

	/**
	 * The guide is posted 250 ms later so the send button is laid out before its screen position
	 * and size are read. It is skipped once the per-account flag is stored.
	 */
	private void initGuideState() {
		loginUser = DoveboxApp.getInstance().getCurrentUser();
		if (loginUser != null) {
			if (!PrefsHelper.getBoolean(loginUser.account_id + "has_showed_space_sendgif_guide", false)) {
				sendPresentBtn.postDelayed(new Runnable() {
					@Override
					public void run() {
						showGuideArrow();
					}
				}, 250);
			}
		}
	}

	/**
	 * Places the gift label over the send button, raised by AppSession's splash index, and the
	 * arrow icon 30 dp right and ending 230 dp above the button's bottom edge.
	 */
	final void showGuideArrow() {
		int[] locs = prepareGuideViews(sendPresentBtn);
		setGuideTextPosition(R.drawable.icon_wb_read_n, locs[0], locs[1] - AppSession.getInstance().getSplashIndex());
		setGuideIconPosition(R.drawable.icon_space_sendgif, locs[0] + CommonUtils.dpToPx(30), locs[1] + sendPresentBtn.getHeight() - CommonUtils.dpToPx(230));
		guide_layout.setVisibility(View.VISIBLE);
	}

	private void setGuideIconPosition(int resId, int x, int y) {
		setIconPosition(guide_icon, resId, x, y);
	}

	private void setIconPosition(ImageView icon, int resId, int x, int y) {
		icon.setImageResource(resId);
		icon.setX(x);
		icon.setY(y);
	}

	private void setViewPosition(View text, int resId, int x, int y) {
		text.setX(x);
		text.setY(y);
	}

	private void setGuideTextPosition(int resId, int x, int y) {
		setViewPosition(guide_text, resId, x, y);
	}

	/**
	 * The guide views are created and added only once and then reused. The returned coordinates
	 * are the view's on-screen x and y.
	 */
	private int[] prepareGuideViews(View v) {
		final int[] locs = new int[2];
		if (guide_text == null) {
			guide_text = createGuideText(v);
			guide_text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			guide_layout.addView(guide_text);
		}
		if (guide_icon == null) {
			guide_icon = new ImageView(CSUserSpaceAct.this);
			guide_icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			guide_layout.addView(guide_icon);
		}
		v.getLocationOnScreen(locs);
		return locs;
	}

	/**
	 * The label copies the button's current width and height, so it must be built after layout.
	 * The gift drawable's bounds are set explicitly, spanning 12 dp above and below the centre.
	 */
	@NonNull
	private TextView createGuideText(View v) {
		TextView guide_text = new TextView(CSUserSpaceAct.this);
		guide_text.setHeight(v.getHeight());
		guide_text.setWidth(v.getWidth());
		guide_text.setTextColor(ActivityCompat.getColor(CSUserSpaceAct.this, R.color.darkgray));
		guide_text.setText("送礼");
		guide_text.setGravity(Gravity.CENTER);
		guide_text.setPadding(CommonUtils.dpToPx(12), 0, 0, 0);
		guide_text.setTextSize(10);
		Drawable gift = ActivityCompat.getDrawable(CSUserSpaceAct.this, R.drawable.image_gift);
		guide_text.setCompoundDrawables(gift, null, null, null);
		gift.setBounds(0, CommonUtils.dpToPx(-12), gift.getMinimumWidth(), CommonUtils.dpToPx(12));
		guide_text.setCompoundDrawablePadding(6);
		// setBackground exists from API 16, and older versions use the earlier setter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			guide_text.setBackground(ActivityCompat.getDrawable(CSUserSpaceAct.this, R.drawable.selector_bg_white_to_dcdcdc));
		} else {
			guide_text.setBackgroundDrawable(ActivityCompat.getDrawable(CSUserSpaceAct.this, R.drawable.selector_bg_white_to_dcdcdc));
		}
		return guide_text;
	}

	/**
	 * Shown only while the follow guide flag was unset and a user is logged in. The dialog is
	 * given the flag key so it can record that the guide was shown.
	 */
	private void showSendGifGuide(NYXUser viewedUser) {
		if (DoveboxApp.getInstance().getCurrentUser() == null) {
			return;
		}
		if (!hasShownGuide) {
			SendGifGuideDialogFragment dialog = new SendGifGuideDialogFragment();
			dialog.setUser(viewedUser);
			dialog.setGuideKey("has_showed_space_focus_sendgif_guide");
			dialog.show(mFragmentManager, "SendGifGuideDialogFragment");
		}
	}


}

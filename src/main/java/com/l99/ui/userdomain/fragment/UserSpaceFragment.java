/*
 * Shows one user's profile page: an avatar pager, a paged post list, received gifts and a detail
 * tab. Another user's page offers follow, chat, gift and blacklist actions, and the signed-in
 * user's own page offers upload, publish and edit. initData picks the mode from the "account_id"
 * argument, then starts the post load, the combined profile/avatar/gift load and the tab bar. For
 * another user, the viewer's own profile is fetched first; its VIP flag and completion percent
 * decide which details are revealed, and its callback sends the combined request. Volley callbacks
 * fill shared fields that click handlers read later.
 */
package com.l99.ui.userdomain.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.dovebox.common.httpclient.uploader.SendDoveClient;
import com.l99.interfaces.OnCancelListener;
import com.l99.interfaces.OnConfirmListener;
import com.l99.nyx.common.PageForward;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXSpaceResponse;
import com.l99.nyx.data.NYXUserSpaceResponse;
import com.l99.nyx.data.UserPhotoResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.UserPhotoAvatar;
import com.l99.nyx.data.dto.UserSpace;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.ConfigWrapper;
import com.l99.support.Start;
import com.l99.ui.chat.service.IMConnectionService;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.find.adapter.UserDashboardAdapter;
import com.l99.ui.gift.activity.MyPresentListActivity;
import com.l99.ui.gift.adapter.UserPresentAdapter;
import com.l99.ui.gift.voo.PresentLog;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.post.activity.Publish;
import com.l99.ui.post.activity.PublishReportUser;
import com.l99.ui.register.cityInfo.ProvinceActivity;
import com.l99.ui.userdomain.activity.AvatarViewer;
import com.l99.ui.userdomain.adapter.UserSpaceAvatarAdapter;
import com.l99.ui.userinfo.activity.settings.ShowSettingActivity;
import com.l99.utils.AnimationUtil;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.ResponseCode;
import com.l99.utils.ResponseGift;
import com.l99.utils.StaticMethod;
import com.l99.utils.Utility;
import com.l99.utils.Utils;
import com.l99.widget.ArcAvatarImageView;
import com.l99.widget.BedToast;
import com.l99.widget.DampView_;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ListViewForScrollView;
import com.l99.widget.UserInfoPresentHorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for most views, dispatched by id in onClick. It is also the
 * scroll listener of the outer DampView_, and the publish-result listener of SendDoveClient, so a
 * finished post reloads the list.
 */
public class UserSpaceFragment extends BaseFrag implements View.OnClickListener, DampView_.ScrollViewListener, SendDoveClient.MyPublishResultListener {

	private RadioButton userinfoBtn, spaceBtn;
	/**
	 * Maps SPACE and USERINFO to their tab buttons; it is filled in initSwitchBar and only used
	 * there to attach click listeners.
	 */
	private Map<String, RadioButton> btnMap;

	/**
	 * Paging cursor for the post list. -1 asks for the first page: no start_id is sent, and the
	 * success listener clears the old items. After each response it holds the server's startId,
	 * and a value above 0 shows the load-more footer.
	 */
	private long mStartId;

	/**
	 * The more-actions menu for another user's page, rebuilt on each showMore call and closed from
	 * listener.
	 */
	private Dialog dialogMore;
	/**
	 * Confirmation dialog for adding to or removing from the blacklist, handled by listener_.
	 */
	private Dialog dialogBlack;
	/**
	 * VIP/edit prompt built by showSeeMoreDialog; both of its callbacks dismiss it after starting
	 * the chosen activity.
	 */
	private Dialog showMoreDialog;

	/**
	 * Account whose page is shown. A 0 from the arguments, or the signed-in user's own id,
	 * switches to own-space mode and is replaced by that id.
	 */
	private long mAccountId;
	/**
	 * Last profile fetched for the page owner. It is null until a successful fill and again after
	 * a failed refresh. The chat, follow and blacklist handlers read its black_flag and
	 * blacked_flag.
	 */
	private UserSpace mSpaceData;
	/**
	 * Path of the last main-flagged avatar seen by fillAvatarData, copied into
	 * mNyxUser.photo_path.
	 */
	private String mAvatar;

	/**
	 * Chat partner built from the owner's profile by initChatUser and completed by the avatar and
	 * IM callbacks. It is passed to the chat screen and stored in the global blacklist map on a
	 * successful add.
	 */
	public NYXUser mNyxUser;

	/**
	 * Posts loaded so far across all pages. It is null until the first successful response, and
	 * changeList uses that null to decide whether to load.
	 */
	public ArrayList<Dashboard> mDashboards;

	/**
	 * Gift log handed to mPresentLogAdapter at construction. It is cleared and appended in place
	 * rather than reassigned, then the adapter is notified.
	 */
	private ArrayList<PresentLog> mLogs;

	/**
	 * Avatars shown in the pager, main-flagged ones first. fillAvatarData clears and refills this
	 * instance rather than reassigning it, then notifies the adapter that was built with it.
	 */
	private ArrayList<UserPhotoAvatar> avatarList;

	private UserPresentAdapter mPresentLogAdapter;

	private UserSpaceAvatarAdapter avatarAdapter;
	private UserDashboardAdapter mUserDomainAdapter;

	/** title 相关 */
	private TextView backTv;
	private TextView moreTv;
	private TextView nameTv;
	private TextView presentNum;
	private TextView nickNameTv;
	private TextView ageTv;
	private TextView longno;
	private TextView locationTv;
	private TextView birthday;
	private TextView manifestTv;
	private TextView motionTv;
	private TextView jobTv;
	private TextView appearanceTv;
	private TextView temperamentTv;
	private TextView hobbyTv;
	private TextView wxTv;
	private TextView qqTv;
	private TextView purposeTv;
	private TextView signTv; // 签名
	private TextView percentTv;
	private TextView charmTv;
	private TextView constellationTv;
	private TextView currentCityTv;

	/**
	 * Page indicator images, one per avatar, created by initDots only when there are at least two
	 * avatars.
	 */
	private ImageView[] dots;
	private RelativeLayout secretBgRl;
	private ArcAvatarImageView avatarImageView;
	private ArcAvatarImageView avatarBigImageView;
	private ImageView levelIv;
	private ImageView genderIv;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private ImageView vipFlagIv;

	private TextView chatTitleBtn, followTitleBtn;
	private Button followBtn, chatBtn;
	private Button presentBtn;
	private TextView presentTitleBtn;
	private Button editOrMoreBtn;
	private Button becomeVipBtn;
	private Button secretVipBtn;

	private LinearLayout publishTitleBtn;
	private LinearLayout spaceLl;
	private LinearLayout presentLl;
	private LinearLayout publishBtn;
	private LinearLayout editLl;
	private LinearLayout dotLl;

	private View userInfoTitleView;
	private View userInfoView;
	private View deepInfoView;
	private View footerView; // 加载更多
	private View emptyView; // 空数据

	/** 详细资料 */
	private RelativeLayout secretRl;
	private RelativeLayout centerRl;
	private ListViewForScrollView personalSpaceListView;
	private DampView_ scrollView;

	private ViewPager viewPager;
	private ProgressBar progressBar;
	private ProgressBar footProgressBar; // 加载更多的progressbar

	/**
	 * True when the page belongs to the signed-in user. It is set in initData before any request
	 * goes out and chooses between own and other behaviour throughout the class.
	 */
	private boolean isMyselfSpace = false;
	/**
	 * Whether the viewer follows the owner. It decides whether the follow button asks to unfollow
	 * or sends a follow.
	 */
	private boolean isFollowed = false;
	private TextView footTv;

	private UserInfoPresentHorizontalListView presentListView;

	/**
	 * Completion percent from the most recent calculateInfoPercent call. On another user's page
	 * that call ran on the viewer's own profile, and initTemerament checks it.
	 */
	private int infoPercent = 0;

	/**
	 * Main-thread handler used to auto-close the blocked notice and given to the chat re-login
	 * dialog.
	 */
	private Handler handler = new Handler();
	private LinearLayout ll;
	private LinearLayout loadMoreLl;
	private View birthdayLine;
	/**
	 * Overlay shown when the owner's profile has block_flag set.
	 */
	private FrameLayout mUserCheckLayout;

	/**
	 * The page layout brings its own back and title views, so the shared header from the base
	 * fragment is hidden.
	 */
	@Override
	protected void setHeaderTop(HeaderBackTopView title) {
		title.setVisibility(View.GONE);
	}

	/**
	 * Inflates the page, binds every view, prepares the post list, then wires listeners and starts
	 * loading. The post adapter exists before initData, so the first post response always has an
	 * adapter to update.
	 */
	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_user_domain, null, false);
		backTv = (TextView) view.findViewById(R.id.view_top_back);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		dotLl = (LinearLayout) view.findViewById(R.id.ll);
		vipFlagIv = (ImageView) view.findViewById(R.id.vip);
		levelIv = (ImageView) view.findViewById(R.id.level);
		genderIv = (ImageView) view.findViewById(R.id.gender);
		nameTv = (TextView) view.findViewById(R.id.name);
		locationTv = (TextView) view.findViewById(R.id.location);
		ageTv = (TextView) view.findViewById(R.id.age);
		presentLl = (LinearLayout) view.findViewById(R.id.present_ll);
		charmTv = (TextView) view.findViewById(R.id.charm_value);
		constellationTv = (TextView) view.findViewById(R.id.constellation);
		manifestTv = (TextView) view.findViewById(R.id.manifest);
		userInfoView = view.findViewById(R.id.user_info_layout);
		presentBtn = (Button) view.findViewById(R.id.send_present_btn);
		chatBtn = (Button) view.findViewById(R.id.chat_btn);
		followBtn = (Button) view.findViewById(R.id.follow_btn);
		publishBtn = (LinearLayout) view.findViewById(R.id.publish_btn);
		personalSpaceListView = (ListViewForScrollView) view.findViewById(R.id.personal_space_list);
		presentListView = (UserInfoPresentHorizontalListView) view.findViewById(R.id.present_list);
		spaceBtn = (RadioButton) view.findViewById(R.id.space_btn);
		userinfoBtn = (RadioButton) view.findViewById(R.id.userinfo_btn);
		leftIcon = (ImageView) view.findViewById(R.id.left_icon);
		rightIcon = (ImageView) view.findViewById(R.id.right_icon);
		loadMoreLl = (LinearLayout) view.findViewById(R.id.load_more_ll);
		birthdayLine = view.findViewById(R.id.birthday_image_id);
		deepInfoView = view.findViewById(R.id.deep_info);
		secretRl = (RelativeLayout) view.findViewById(R.id.secret_layout_id);
		editLl = (LinearLayout) view.findViewById(R.id.edit);
		scrollView = (DampView_) view.findViewById(R.id.scrollview);
		userInfoTitleView = view.findViewById(R.id.user_info_title);
		avatarImageView = (ArcAvatarImageView) view.findViewById(R.id.avatar);
		avatarBigImageView = (ArcAvatarImageView) view.findViewById(R.id.avatar_big);
		becomeVipBtn = (Button) view.findViewById(R.id.become_vip_btn);
		longno = (TextView) view.findViewById(R.id.longno_text_id);
		birthday = (TextView) view.findViewById(R.id.birthday_text_id);
		nickNameTv = (TextView) view.findViewById(R.id.nickname_text_id);
		presentTitleBtn = (TextView) view.findViewById(R.id.send_present_btn_);
		chatTitleBtn = (TextView) view.findViewById(R.id.chat_btn_);
		followTitleBtn = (TextView) view.findViewById(R.id.follow_btn_);
		publishTitleBtn = (LinearLayout) view.findViewById(R.id.publish_btn_);
		editOrMoreBtn = (Button) view.findViewById(R.id.edit_or_more_btn);
		signTv = (TextView) view.findViewById(R.id.manifesto_text_id);
		motionTv = (TextView) view.findViewById(R.id.status_text_id);
		jobTv = (TextView) view.findViewById(R.id.job_text_id);
		currentCityTv = (TextView) view.findViewById(R.id.birthplace_text_id);
		appearanceTv = (TextView) view.findViewById(R.id.looks_text_id);
		temperamentTv = (TextView) view.findViewById(R.id.temperament_text_id);
		hobbyTv = (TextView) view.findViewById(R.id.hobbies_text_id);
		wxTv = (TextView) view.findViewById(R.id.wechat_text_id);
		qqTv = (TextView) view.findViewById(R.id.qq_text_id);
		purposeTv = (TextView) view.findViewById(R.id.purposes_text_id);
		percentTv = (TextView) view.findViewById(R.id.percent);
		presentNum = (TextView) view.findViewById(R.id.received_present_label);
		moreTv = (TextView) view.findViewById(R.id.more_tv);
		ll = (LinearLayout) view.findViewById(R.id.linearLayout2);
		secretBgRl = (RelativeLayout) view.findViewById(R.id.secret_rl);
		secretVipBtn = (Button) view.findViewById(R.id.secret_vip_btn);
		emptyView = view.findViewById(R.id.empty_view);
		spaceLl = (LinearLayout) view.findViewById(R.id.space_ll);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		centerRl = (RelativeLayout) view.findViewById(R.id.center_rl);
		mUserCheckLayout=(FrameLayout) view.findViewById(R.id.user_check_flag);

		personalSpaceListView.setBackgroundColor(Color.TRANSPARENT);
		personalSpaceListView.setVerticalScrollBarEnabled(false);
		personalSpaceListView.setFadingEdgeLength(0);
		personalSpaceListView.setLayoutAnimation(AnimationUtil.getAnimationController());
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to appear.
		personalSpaceListView.addFooterView(initFooterView());
		mUserDomainAdapter = new UserDashboardAdapter(mActivity, this);
		personalSpaceListView.setAdapter(mUserDomainAdapter);

		// initListener registers the publish-result listener before initData can show the progress
		// bar for a fromPublish start, so the callback that hides the bar is in place.
		initListener();
		initData();
		return view;
	}

	/**
	 * Registers this fragment with the SendDoveClient singleton for publish results, routes the
	 * static buttons to onClick, and adds item listeners for the post list, gift strip and avatar
	 * pager.
	 */
	private void initListener() {
		SendDoveClient.getInstance(mActivity.getApplicationContext()).setMyPublishResultListener(this);

		backTv.setOnClickListener(this);
		presentBtn.setOnClickListener(this);
		chatBtn.setOnClickListener(this);
		followBtn.setOnClickListener(this);
		publishBtn.setOnClickListener(this);
		presentLl.setOnClickListener(this);
		editLl.setOnClickListener(this);
		scrollView.setScrollViewListener(this);
		avatarImageView.setOnClickListener(this);
		presentTitleBtn.setOnClickListener(this);
		chatTitleBtn.setOnClickListener(this);
		followTitleBtn.setOnClickListener(this);
		publishTitleBtn.setOnClickListener(this);
		editOrMoreBtn.setOnClickListener(this);
		becomeVipBtn.setOnClickListener(this);
		moreTv.setOnClickListener(this);
		secretVipBtn.setOnClickListener(this);
		centerRl.setOnClickListener(this);

		personalSpaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The size check keeps a click on the load-more footer, whose position is past the
				// last post, from indexing out of the list.
				if (mDashboards != null && mDashboards.size() > position) {
					// Passes the post id and its author's name, avatar and title to
					// DashboardContent, which is started for result with TO_DASHBOARD.
					Bundle extrass = new Bundle();
					extrass.putLong("dashboard_id", mDashboards.get(position).dashboard_id);
					extrass.putInt("dashboard_type", 0);
					extrass.putLong("dashboard_data", 0l);
					extrass.putInt("key_from", 3);
					extrass.putString("dashboard_account_name", mDashboards.get(position).account.name);
					extrass.putString("dashboard_account_avatar", mDashboards.get(position).account.photo_path);
					extrass.putString("dashboard_title", mDashboards.get(position).dashboard_title);
					Start.start(mActivity, DashboardContent.class, extrass, TO_DASHBOARD, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
				}
			}
		});

		presentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// On another user's page tapping a gift opens the send-gift flow through
				// presentBtn; on one's own page it lists the gifts received.
				if (!isMyselfSpace) {
					presentBtn.performClick();
				} else {
					Start.start(mActivity, MyPresentListActivity.class, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
				}
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pages 0 and 1 hide the big avatar and the become-VIP button. From the third
				// avatar on, those two views are shown on someone else's page when there is no
				// signed-in user or the viewer's vip_flag is not 1.
				setCurrentDot(position);
				if (position < 2) {
					avatarBigImageView.setVisibility(View.GONE);
					becomeVipBtn.setVisibility(View.GONE);
				} else {
					if ((DoveboxApp.getInstance().getCurrentUser() == null || DoveboxApp.getInstance().getCurrentUser().vip_flag != 1) && !isMyselfSpace) {
						avatarBigImageView.setVisibility(View.VISIBLE);
						becomeVipBtn.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Rebuilds the indicator row with one dot per avatar, the first one selected, each with an 8
	 * px left margin. With fewer than two avatars nothing changes, and dots keeps the array it had
	 * before.
	 */
	private void initDots(int size) {
		if (size >= 2) {
			if (dotLl != null) {
				dotLl.removeAllViews();
			}
			dots = new ImageView[size];
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(mActivity);
				if (i == 0) {
					imageView.setImageResource(R.drawable.icon_switch_s);
				} else {
					imageView.setImageResource(R.drawable.icon_switch_n);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(8, 0, 0, 0);
				dotLl.addView(imageView, params);
				dots[i] = imageView;
			}
		}
	}

	/**
	 * Marks the dot at position as selected and every other dot as not. It relies on dots having
	 * been built for the current avatar count.
	 */
	private void setCurrentDot(int position) {
		for (int j = 0; j < dots.length; j++) {
			if (j == position) {
				dots[j].setImageResource(R.drawable.icon_switch_s);
			} else {
				dots[j].setImageResource(R.drawable.icon_switch_n);
			}
		}
	}

	/**
	 * Decides own versus other mode and adjusts the buttons, then starts the post load, the
	 * profile load and the tab bar, in that order. A missing account_id reads as 0, which means
	 * own space. getCurrentUser is dereferenced here, so a signed-in user is a precondition.
	 */
	private void initData() {
		// Returns the outer scroll to the top whenever the page is initialised.
		scrollView.smoothScrollTo(0, 0);
		if (getArguments() != null) {
			mAccountId = getArguments().getLong("account_id", 0l);
			// A page opened right after posting shows the progress bar until
			// onPublishResultSuccess or onPublishResultFailed hides it.
			if (getArguments().getBoolean("fromPublish")) {
				showProgress();
			}
		}
		if ((mAccountId == 0 || mAccountId == DoveboxApp.getInstance().getCurrentUser().account_id)) {
			mAccountId = DoveboxApp.getInstance().getCurrentUser().account_id;
			isMyselfSpace = true;
			// Own space: the top-right button becomes upload with the head icon. Gift, chat and
			// follow are hidden in favour of publish, in both the body and the sticky title bar.
			editOrMoreBtn.setText(getString(R.string.upload));
			Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_head);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			editOrMoreBtn.setCompoundDrawables(null, drawableLeft, null, null);
			presentBtn.setVisibility(View.GONE);
			chatBtn.setVisibility(View.GONE);
			followBtn.setVisibility(View.GONE);

			presentTitleBtn.setVisibility(View.GONE);
			chatTitleBtn.setVisibility(View.GONE);
			followTitleBtn.setVisibility(View.GONE);

			publishBtn.setVisibility(View.VISIBLE);
			publishTitleBtn.setVisibility(View.VISIBLE);

		} else {
			// Other user's space: the button becomes more, and the hints of the detail fields are
			// cleared so that unfilled fields show blank.
			if (mActivity != null) {
				MobclickAgent.onEvent(mActivity, "user_homepage");
			}
			isMyselfSpace = false;
			editOrMoreBtn.setText(getString(R.string.more));
			Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_more);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			editOrMoreBtn.setCompoundDrawables(null, drawableLeft, null, null);

			signTv.setHint("");
			motionTv.setHint("");
			jobTv.setHint("");
			currentCityTv.setHint("");
			appearanceTv.setHint("");
			temperamentTv.setHint("");
			hobbyTv.setHint("");

			presentBtn.setVisibility(View.VISIBLE);
			chatBtn.setVisibility(View.VISIBLE);
			followBtn.setVisibility(View.VISIBLE);

			presentTitleBtn.setVisibility(View.VISIBLE);
			chatTitleBtn.setVisibility(View.VISIBLE);
			followTitleBtn.setVisibility(View.VISIBLE);

			publishBtn.setVisibility(View.GONE);
			publishTitleBtn.setVisibility(View.GONE);
		}
		initSpaceData();
		initUserSpaceAll();
		initSwitchBar();
	}

	/**
	 * Builds the load-more footer, hidden until isShowLoadMore sees a positive cursor. A tap on it
	 * reaches onClick as layout_allcomment_foot and calls loadMore.
	 */
	private View initFooterView() {
		footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_allcomment_footview, null);
		footerView.findViewById(R.id.layout_allcomment_foot).setBackgroundColor(getResources().getColor(R.color.white));
		footerView.findViewById(R.id.layout_allcomment_foot).setOnClickListener(this);
		footTv = (TextView) footerView.findViewById(R.id.allcomment_foot_loadmore);
		footProgressBar = (ProgressBar) footerView.findViewById(R.id.allcomment_foot_pro);
		footerView.setVisibility(View.GONE);
		return footerView;
	}

	/**
	 * Resets the footer after every page response or error. When mStartId is above 0 it shows the
	 * idle load-more text and hides the spinner; otherwise it hides the footer. Nothing happens
	 * when the fragment is detached, because getString needs an attached fragment.
	 */
	private void isShowLoadMore() {
		if (mActivity != null && isAdded()) {
			if (mStartId > 0) {
				footerView.setVisibility(View.VISIBLE);
				footTv.setText(getString(R.string.load_more_message));
				footProgressBar.setVisibility(View.GONE);
				footTv.setVisibility(View.VISIBLE);
			} else {
				footerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requests the next page one second after the tap, using the cursor as it stands at that
	 * moment. A visible footer spinner means a load is pending, so repeated taps return early.
	 * isShowLoadMore hides the spinner again when the response or error arrives.
	 */
	private void loadMore() {
		if (footProgressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		footTv.setVisibility(View.VISIBLE);
		footProgressBar.setVisibility(View.VISIBLE);
		footTv.setText(getString(R.string.loading));
		// Side length for progressBar: 50 dp converted by Utils.dip2px, minus 40 px.
		final int progressbarHW = Utils.dip2px(mActivity, 50) - 40;
		setHeightWidth(progressBar, progressbarHW, progressbarHW);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoadData(mStartId);
			}
		}, 1000);
	}

	/**
	 * Writes width and height into the view's existing layout params. The view must already have
	 * params from its parent.
	 */
	public void setHeightWidth(View view, int w, int h) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = w;
		lp.height = h;
		view.setLayoutParams(lp);
	}

	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Restarts the post list from the first page. The old items are cleared only when the response
	 * arrives, not here.
	 */
	public void initSpaceData() {
		mStartId = -1;
		onLoadData(mStartId);
	}

	/**
	 * Fills the shared empty view with the no-articles picture and text before showing it.
	 */
	private void showEmptyView() {
		ImageView noDataImageView = (ImageView) emptyView.findViewById(R.id.nomoredata);
		noDataImageView.setImageResource(R.drawable.no_more_article);
		TextView textView = (TextView) emptyView.findViewById(R.id.nomoredesc);
		textView.setText(R.string.warm_no_article);
		emptyView.setVisibility(View.VISIBLE);
	}

	private void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Creates the avatar and gift adapters once, resets the gift log, then starts the profile
	 * load. For another user's page it first fetches the viewer's own profile with isAll true, and
	 * that callback sends the combined request. For one's own page the combined request goes out
	 * directly.
	 */
	private void initUserSpaceAll() {
		if (avatarList == null) {
			avatarList = new ArrayList<UserPhotoAvatar>();
		}

		if (avatarAdapter == null) {
			avatarAdapter = new UserSpaceAvatarAdapter(this, mActivity, avatarList, mAccountId);
			avatarAdapter.setMyselfSpace(isMyselfSpace);
			viewPager.setAdapter(avatarAdapter);
		}

		if (mLogs == null) {
			mLogs = new ArrayList<PresentLog>();
		} else {
			// Cleared in place because mPresentLogAdapter was built with this list;
			// fillPresentData appends the new logs afterwards.
			mLogs.clear();
		}

		if (mPresentLogAdapter == null) {
			mPresentLogAdapter = new UserPresentAdapter(mActivity, mLogs);
			presentListView.setAdapter(mPresentLogAdapter);
		} else {
			mPresentLogAdapter.notifyDataSetChanged();
		}

		if (!isMyselfSpace) {
			initCurrentUserInfo(true);
		} else {
			sendUserSpaceAllRequest();
		}
	}

	/**
	 * A single request returns the owner's profile, avatars and gift log together, and
	 * createUserSpaceAllSuccessListener fills each part that is present. Caching is off, so every
	 * visit asks the server again.
	 */
	private void sendUserSpaceAllRequest() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(2);

		params.add(new ApiParam("target_id", mAccountId));
		params.add(new ApiParam("api_version", 2));
		params.add(new ApiParam("type", 0));
		GsonRequest<NYXUserSpaceResponse> spaceRequest = new GsonRequest<NYXUserSpaceResponse>(NYXUserSpaceResponse.class, null, params, 326, NYXApi.getInstance(), createUserSpaceAllSuccessListener(), createCommonErrorListener());
		spaceRequest.setShouldCache(false);
		VolleyManager.getInstance().add(spaceRequest, this);
	}

	/** 真正发送头像请求到服务端 */
	private void sendAvatarRequest() {
		// Refetches only the owner's avatar list. It runs after the avatar viewer returns
		// RESULT_OK, and the result replaces avatarList through fillAvatarData.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam("target_id", mAccountId));

		params.add(new ApiParam("api_version", 2));
		/* 发送Volley请求 */
		GsonRequest<UserPhotoResponse> avatarRequest = new GsonRequest<UserPhotoResponse>(UserPhotoResponse.class, null, params, 253, NYXApi.getInstance(), createAvatarSuccessListener(), createCommonErrorListener());
		avatarRequest.setShouldCache(false);
		VolleyManager.getInstance().add(avatarRequest, this);
	}

	/**
	 * Fetches the signed-in viewer's own profile, not the page owner's. Its callback sets which
	 * detail sections are visible, then continues the chain: with isAll it sends the combined
	 * owner request, otherwise only the owner's profile request.
	 */
	private void initCurrentUserInfo(boolean isAll) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam("target_id", DoveboxApp.getInstance().getCurrentUser().account_id));

		GsonRequest<NYXSpaceResponse> spaceRequest = new GsonRequest<NYXSpaceResponse>(NYXSpaceResponse.class, null, params, 254, NYXApi.getInstance(), createCurrentUserInfoSuccessListener(isAll), createCommonErrorListener());
		spaceRequest.setShouldCache(false);
		VolleyManager.getInstance().add(spaceRequest, this);
	}

	/** 重新加载用户信息 */
	public void refreshUserInfo() {
		// Reloads profile data after a VIP change. Another user's page re-runs the viewer check
		// and then refetches the owner's profile; one's own page refetches only the owner's
		// profile. Avatars and gifts are not requested again here.
		if (!isMyselfSpace) {
			initCurrentUserInfo(false);
		} else {
			loadNotCurrentUserInfo();
		}
	}

	/** 加载空间主人的个人信息 */
	private void loadNotCurrentUserInfo() {
		// Fetches the owner's profile into fillUserInfoData, and does nothing while mAccountId is
		// 0. Failures go to a listener that leaves the page as it is.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		if (mAccountId != 0) {
			params.add(new ApiParam("target_id", mAccountId));

			GsonRequest<NYXSpaceResponse> spaceRequest = new GsonRequest<NYXSpaceResponse>(NYXSpaceResponse.class, null, params, 254, NYXApi.getInstance(), createUserInfoSuccessListener(), createUserInfoErrorListener());
			spaceRequest.setShouldCache(false);
			VolleyManager.getInstance().add(spaceRequest, this);
		}

	}

	/**
	 * Binds each tab button to changeList with its key. Each call builds a new map and new
	 * listeners.
	 */
	private void initSwitchBar() {
		btnMap = new HashMap<String, RadioButton>(2);
		btnMap.put(SPACE, spaceBtn);
		btnMap.put(USERINFO, userinfoBtn);

		for (Map.Entry<String, RadioButton> e : btnMap.entrySet()) {
			e.getValue().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					changeList(e.getKey());
				}
			});
		}
	}

	/**
	 * Shows either the post list or the detail view, and sets the matching radio button and side
	 * arrow. An empty flag falls back to SPACE. Switching to SPACE loads the first page only when
	 * no post response has ever succeeded. Each switch logs an analytics event labelled by own or
	 * other page.
	 */
	private void changeList(String flag) {
		if (mActivity != null) {
			if (TextUtils.isEmpty(flag)) {
				flag = SPACE;
				spaceBtn.setChecked(true);
				leftIcon.setVisibility(View.VISIBLE);
				rightIcon.setVisibility(View.INVISIBLE);
			}

			if (SPACE.equals(flag)) {
				if (isMyselfSpace) {
					Utility.setMobclickAgent(mActivity, "个人时空", "my_homepage");
				} else {
					Utility.setMobclickAgent(mActivity, "个人时空", "user_homepage");
				}
				spaceBtn.setChecked(true);
				leftIcon.setVisibility(View.VISIBLE);
				rightIcon.setVisibility(View.INVISIBLE);
				spaceLl.setVisibility(View.VISIBLE);
				userInfoView.setVisibility(View.GONE);
				if (mDashboards == null) {
					initSpaceData();
				}
			} else if (USERINFO.equals(flag)) {
				if (isMyselfSpace) {
					Utility.setMobclickAgent(mActivity, "个人资料", "my_homepage");
				} else {
					Utility.setMobclickAgent(mActivity, "个人资料", "user_homepage");
				}
				userinfoBtn.setChecked(true);
				leftIcon.setVisibility(View.INVISIBLE);
				rightIcon.setVisibility(View.VISIBLE);
				spaceLl.setVisibility(View.GONE);
				userInfoView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Copies the owner's identity into mNyxUser for chat. name, account_id, long_no and im_name
	 * are overwritten only by non-empty or positive values, so earlier values survive a sparse
	 * response. photo_path takes mAvatar as it stands; in the combined response the profile is
	 * filled before the avatars, and fillAvatarData then writes the newer path.
	 */
	private void initChatUser(UserSpace data) {
		if (mNyxUser == null) {
			mNyxUser = new NYXUser();
		}

		if (!TextUtils.isEmpty(data.name)) {
			mNyxUser.name = data.name;
		}

		if (data.account_id > 0) {
			mNyxUser.account_id = data.account_id;
		}

		mNyxUser.vip_flag = data.vip_flag;
		mNyxUser.vip_type = data.vip_type;
		if (data.long_no > 0) {
			mNyxUser.long_no = data.long_no;
		}
		mNyxUser.photo_path = mAvatar;
		mNyxUser.relationship = 2;

		if (!TextUtils.isEmpty(data.im_name)) {
			mNyxUser.im_name = data.im_name;
		}
	}

	/**
	 * 获取聊天对象在服务器的信息
	 * 
	 * @param target_id
	 */
	private void getIMdata(Long target_id) {
		// Asks the server for the target's chat account, and createImSuccessListener opens the
		// chat once the IM name is known. Nothing is sent when no user is signed in.
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		if (user != null) {
			List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(7);
			params.add(new ApiParam("target_id", target_id));

			GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 271, NYXApi.getInstance(), createImSuccessListener(), createImErrorListener());
			request.setShouldCache(false);
			VolleyManager.getInstance().add(request, this);
		}
	}

	/**
	 * Set just before the unfollow that follows a successful add to the blacklist. The
	 * follow/unfollow success listener then skips its own toast once and resets the flag.
	 */
	private boolean isByCancelBlack;
	/**
	 * Keys for the two tabs, passed to changeList.
	 */
	private static final String SPACE = "space";
	private static final String USERINFO = "userinfo";

	// 一键关注
	private void addAttention() {
		// Both follow buttons show the in-progress label before the request. Success switches them
		// to the following state, and an error puts the follow label back.
		followTitleBtn.setText(R.string.title_user_following);
		followBtn.setText(R.string.title_user_following);

		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(2);
		params.add(new ApiParam("target_id", mAccountId));

		GsonRequest<ResponseGift> request = new GsonRequest<ResponseGift>(ResponseGift.class, null, params, 284, NYXApi.getInstance(), createDoveboxSuccessListener(284), createDoveboxErrorListener(284));
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	/**
	 * Unfollowing asks for confirmation first; only the confirm callback sends the request.
	 */
	private void createUnFollowDialog() {
		DialogFactory.createCommDialog(mActivity, getString(R.string.add_button_cancel_attention), getString(R.string.unbind_following), android.R.drawable.ic_dialog_alert, new OnConfirmListener() {
			@Override
			public void confirmListener() {
				unfollow();
			}
		}, null).show();
	}

	// 取消关注
	private void unfollow() {
		// Sends the unfollow request. It is used both by the confirm dialog and by the
		// add-to-blacklist success listener.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam("target_id", mAccountId));

		GsonRequest<ResponseGift> request = new GsonRequest<ResponseGift>(ResponseGift.class, null, params, 285, NYXApi.getInstance(), createDoveboxSuccessListener(285), createDoveboxErrorListener(285));
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	/**
	 * Shows tips in a dialog without buttons and closes it after 2 seconds if it is still showing.
	 */
	private void hasBlocked(final String tips) {
		final Dialog oneButtonDialog = DialogFactory.createNoButtonDialog(mActivity, 0, 0, R.string.ok, tips);
		oneButtonDialog.show();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (oneButtonDialog != null && oneButtonDialog.isShowing()) {
					oneButtonDialog.dismiss();
				}
			}
		}, 2000);
	}

	/**
	 * Request codes for activities started from this page. OPERATE_AVATAR and TO_BIRTHDAYPLACE are
	 * handled in onActivityResult.
	 */
	public static final int TO_PUBLISH = 102;
	public static final int OPERATE_AVATAR = 101;
	public static final int EDIT_USER_INFO = 100;
	public static final int TO_DASHBOARD = 103;
	public static final int TO_BIRTHDAYPLACE = 104;

	/**
	 * 获取用户的头像列表
	 */
	private Response.Listener<UserPhotoResponse> createAvatarSuccessListener() {
		// Passes a successful avatar list to fillAvatarData, and ignores it when the activity is
		// gone.
		return new Response.Listener<UserPhotoResponse>() {
			@Override
			public void onResponse(UserPhotoResponse response) {
				if (response != null && response.isSuccess() && response.data != null && mActivity != null) {
					fillAvatarData(response.data);
				}
			}
		};
	}

	/**
	 * Ids of placeholder avatars, those with a male.jpg or female.jpg path, from the latest
	 * fillAvatarData. It is public and static, so one list is shared by every instance of this
	 * fragment.
	 */
	public static List<Long> avatarIds = new ArrayList<Long>();

	/**
	 * 填入数据
	 * 
	 * @param avatars
	 */
	private void fillAvatarData(List<UserPhotoAvatar> avatars) {
		// Rebuilds avatarList from a server list. Placeholder paths go only to avatarIds,
		// main-flagged avatars come first, and the rest follow in server order. For example, [card
		// A, main B, male.jpg C] becomes [B, A], with avatarIds [C's id], two dots, and B's
		// size-90 path in both avatar views. If several entries are main-flagged, mAvatar ends as
		// the last one.
		ArrayList<UserPhotoAvatar> tempList = new ArrayList<UserPhotoAvatar>();
		ArrayList<UserPhotoAvatar> avatarCardList = new ArrayList<UserPhotoAvatar>();
		if (avatarList == null) {
			avatarList = new ArrayList<UserPhotoAvatar>();
		} else {
			avatarList.clear();
		}
		tempList.addAll(avatars);
		avatarIds.clear();
		for (UserPhotoAvatar avatar : tempList) {
			if (avatar.avatars_path.equals("male.jpg") || avatar.avatars_path.equals("female.jpg")) {
				avatarIds.add(Long.valueOf(avatar.avatars_id));
			} else {
				if (avatar.main_flag) {
					avatarList.add(avatar);
					mAvatar = avatar.avatars_path;
					// Keeps the chat partner's photo in step with the main avatar, creating the
					// partner if the profile has not arrived yet.
					if (mNyxUser != null) {
						mNyxUser.photo_path = mAvatar;
					} else {
						mNyxUser = new NYXUser();
						mNyxUser.photo_path = mAvatar;
					}
				} else {
					avatarCardList.add(avatar);
				}
			}

		}
		avatarList.addAll(avatarCardList);
		// Dots are rebuilt for the new count before the adapter is notified and the pager jumps
		// back to page 0.
		initDots(avatarList.size());
		if (!avatarList.isEmpty()) {
			String path = DoveboxAvatar.avatar90(avatarList.get(0).avatars_path);
			PerfectImageLoader.getInstance().displayImage(path, avatarImageView);
			PerfectImageLoader.getInstance().displayImage(path, avatarBigImageView);
		}

		avatarAdapter.notifyDataSetChanged();
		if (avatarList.size() > 0) {
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Handles the viewer's own profile. VIP flag 1 reveals every detail and hides the secret
	 * picture. Otherwise a random secret picture covers the private part: a viewer whose profile
	 * is 100% complete still sees the deep info, while one below 100 sees only a load-more bar
	 * that opens the VIP/edit prompt.
	 */
	private Response.Listener<NYXSpaceResponse> createCurrentUserInfoSuccessListener(final boolean isAll) {
		return new Response.Listener<NYXSpaceResponse>() {
			@Override
			public void onResponse(NYXSpaceResponse response) {
				if (response != null && response.isSuccess() && response.data != null) {
					UserSpace mCurrentLoginUser = response.data;
					// This call also stores the viewer's percent in infoPercent, which
					// initTemerament reads later when the owner's profile arrives.
					int percent = calculateInfoPercent(mCurrentLoginUser);
					if (mCurrentLoginUser.vip_flag == 1) {
						loadMoreLl.setVisibility(View.GONE);
						birthdayLine.setVisibility(View.VISIBLE);
						secretRl.setVisibility(View.VISIBLE);
						deepInfoView.setVisibility(View.VISIBLE);
						hideSecretRandomPic();
					} else {
						if (percent == 100) {
							loadMoreLl.setVisibility(View.GONE);
							birthdayLine.setVisibility(View.VISIBLE);
							secretRl.setVisibility(View.GONE);
							showSecretRandomPic();
							deepInfoView.setVisibility(View.VISIBLE);
							loadMoreLl.setOnClickListener(UserSpaceFragment.this);
						} else {
							loadMoreLl.setVisibility(View.VISIBLE);
							birthdayLine.setVisibility(View.INVISIBLE);
							secretRl.setVisibility(View.GONE);
							showSecretRandomPic();
							deepInfoView.setVisibility(View.GONE);
							loadMoreLl.setOnClickListener(UserSpaceFragment.this);
						}
					}
				}

				// This sits outside the success check, so a failed or empty viewer response still
				// moves on to the owner's data.
				if (isAll) {
					sendUserSpaceAllRequest();
				} else {
					loadNotCurrentUserInfo();
				}
			}
		};
	}

	/**
	 * Builds the success listener for addAttention's request (284) or unfollow's (285); any other
	 * value yields null.
	 */
	private Response.Listener<ResponseGift> createDoveboxSuccessListener(final int api) {
		Response.Listener<ResponseGift> listener = null;
		switch (api) {
		case 284:
			listener = new Response.Listener<ResponseGift>() {
				@Override
				public void onResponse(ResponseGift response) {
					if (response != null && mActivity != null && isAdded() && response.isSuccess()) {
						// Broadcasts refill_goodfriend_dynamic after each successful relationship
						// change.
						DoveboxApp.getInstance().sendBroadcast(new Intent("refill_goodfriend_dynamic"));
						isFollowed = true;
						// The unfollow sent after adding to the blacklist has isByCancelBlack set;
						// that one case gets no toast and clears the flag.
						if (isByCancelBlack) {
							isByCancelBlack = false;
						} else {
							BedToast.makeText(DoveboxApp.getInstance(), R.string.attention_successful, Toast.LENGTH_SHORT).show();
						}
						Drawable drawableFocused = getResources().getDrawable(R.drawable.userinfo_followed_icon);
						drawableFocused.setBounds(0, 0, drawableFocused.getMinimumWidth(), drawableFocused.getMinimumHeight());
						followBtn.setCompoundDrawables(drawableFocused, null, null, null);
						followBtn.setText(R.string.label_following);
						followTitleBtn.setCompoundDrawables(drawableFocused, null, null, null);
						followTitleBtn.setText(R.string.label_following);
					}
				}
			};
			break;
		case 285:
			listener = new Response.Listener<ResponseGift>() {
				@Override
				public void onResponse(ResponseGift response) {
					if (response != null && mActivity != null && isAdded() && response.isSuccess()) {
						DoveboxApp.getInstance().sendBroadcast(new Intent("refill_goodfriend_dynamic"));
						isFollowed = false;
						if (isByCancelBlack) {
							isByCancelBlack = false;
						} else {
							BedToast.makeText(DoveboxApp.getInstance(), R.string.unfollow_successful, Toast.LENGTH_SHORT).show();
						}
						followBtn.setText(R.string.title_following);
						Drawable drawableFocus = getResources().getDrawable(R.drawable.userinfo_follow_icon);
						drawableFocus.setBounds(0, 0, drawableFocus.getMinimumWidth(), drawableFocus.getMinimumHeight());
						followBtn.setCompoundDrawables(drawableFocus, null, null, null);
						followBtn.setVisibility(View.VISIBLE);
						followTitleBtn.setCompoundDrawables(drawableFocus, null, null, null);
						followTitleBtn.setText(R.string.title_following);
					}
				}
			};
		}
		return listener;
	}

	/**
	 * After a failed follow the optimistic following label is replaced by the follow label. Both
	 * request kinds show a server-error toast while the fragment is attached.
	 */
	private Response.ErrorListener createDoveboxErrorListener(final int api) {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (mActivity != null && isAdded()) {
					if (api == 284) {
						followBtn.setText(R.string.title_following);
						followTitleBtn.setText(R.string.title_following);
					}
					BedToast.show(getString(R.string.server_internal_error));
				}
			}
		};
	}

	/**
	 * When an IM name comes back and the chat client is connected, fills in im_name and name and
	 * opens the chat. A disconnected client gives a login-failure toast, and an unusable response
	 * gives a fetch-failure toast.
	 */
	private Response.Listener<NYXResponse> createImSuccessListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				if (mActivity == null || !isAdded()) {
					return;
				}
				if (response != null && response.data != null && response.isSuccess() && mActivity != null && null != mNyxUser) {
					if (null != EMChatManager.getInstance() && EMChatManager.getInstance().isConnected()) {
						if (!TextUtils.isEmpty(response.data.im_name)) {
							mNyxUser.im_name = response.data.im_name;
						}
						if (!TextUtils.isEmpty(response.data.name)) {
							mNyxUser.name = response.data.name;
						}
						PageForward.toChatActivity((FragmentActivity) mActivity, mNyxUser);
					} else {
						BedToast.makeText(DoveboxApp.applicationContext, DoveboxApp.applicationContext.getString(R.string.error_login_fail), Toast.LENGTH_SHORT).show();
					}
				} else {
					BedToast.makeText(DoveboxApp.applicationContext, DoveboxApp.applicationContext.getString(R.string.error_get_im_info_fail), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * IM lookup failures only show a server-error toast while attached.
	 */
	private Response.ErrorListener createImErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mActivity != null && isAdded()) {
					BedToast.show(getString(R.string.server_internal_error));
				}
			}
		};
	}

	/**
	 * Errors from the owner's profile refresh are ignored, so the last shown profile stays.
	 */
	private Response.ErrorListener createUserInfoErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	/** 填入用户信息 */
	private Response.Listener<NYXSpaceResponse> createUserInfoSuccessListener() {
		// Fills the page with a refreshed owner profile. A failed response clears mSpaceData,
		// which makes the chat button report a fetch failure and the follow button skip its
		// blacklist checks.
		return new Response.Listener<NYXSpaceResponse>() {
			@Override
			public void onResponse(NYXSpaceResponse response) {
				if (mActivity != null && isAdded()) {
					if (response != null && response.data != null && response.isSuccess()) {
						fillUserInfoData(response.data);
					} else {
						mSpaceData = null;
					}
				}
			}
		};
	}

	/**
	 * Splits the combined response into profile, avatars and gift log. Each part is filled only
	 * when present, and a missing profile clears mSpaceData.
	 */
	private Response.Listener<NYXUserSpaceResponse> createUserSpaceAllSuccessListener() {
		return new Response.Listener<NYXUserSpaceResponse>() {
			@Override
			public void onResponse(NYXUserSpaceResponse response) {
				if (mActivity == null || !isAdded()) {
					return;
				}
				if (null != response && response.data != null && response.isSuccess()) {

					if (response.data.spaceInfo != null) {
						fillUserInfoData(response.data.spaceInfo);
					} else {
						mSpaceData = null;
					}
					if (response.data.avatars != null) {
						fillAvatarData(response.data.avatars);
					}
					if (response.data.presentLog != null) {
						fillPresentData(response.data.presentLog.present_logs, response.data.presentLog.present_num);
					}
				}
			}
		};
	}

	/**
	 * Stores the owner's profile, corrects the global blacklist, builds the chat partner, then
	 * fills every header and detail view. Most text fields are written only for non-empty values,
	 * so an empty field keeps whatever it showed before.
	 */
	private void fillUserInfoData(UserSpace data) {
		mSpaceData = data;
		HashMap<Long, NYXUser> map = DoveboxApp.getInstance().getBlackListMap();
		// A local blacklist entry is dropped when the server says this owner is not blacklisted,
		// so showMore labels the menu item from up-to-date data.
		if (map != null && map.containsKey(mSpaceData.account_id) && !mSpaceData.black_flag) {
			map.remove(mSpaceData.account_id);
			DoveboxApp.getInstance().setBlackListMap(map);
		}

		initChatUser(data);

		// Only a non-zero follow_flag changes the buttons; zero leaves them as they are.
		if (data.follow_flag != 0) {
			isFollowed = true;
			followBtn.setText(R.string.label_following);
			Drawable drawable = getResources().getDrawable(R.drawable.userinfo_followed_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			followBtn.setCompoundDrawables(drawable, null, null, null);
			followTitleBtn.setText(R.string.label_following);
			followTitleBtn.setCompoundDrawables(drawable, null, null, null);
		}

		if (!TextUtils.isEmpty(data.name)) {
			nameTv.setText(data.name);
		}

		// gender 1 shows the boy icon, 0 the girl icon, and any other value hides the icon.
		if (data.gender == 1) {
			genderIv.setImageResource(R.drawable.gender_boy);
			genderIv.setVisibility(View.VISIBLE);
		} else if (data.gender == 0) {
			genderIv.setImageResource(R.drawable.gender_girl);
			genderIv.setVisibility(View.VISIBLE);
		} else {
			genderIv.setVisibility(View.GONE);
		}

		// Age is shown only above 16 with a non-negative gender. A non-negative gender with age 16
		// or less shows 保密 in the smaller text size, and a negative gender hides the age view.
		if (data.gender >= 0 && data.age > 16) {
			ageTv.setVisibility(View.VISIBLE);
			ageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_11));
			ageTv.setText(DoveboxApp.getInstance().getString(R.string.age, data.age));
		} else {
			if (data.gender >= 0) {
				ageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_8));
				ageTv.setVisibility(View.VISIBLE);
				ageTv.setText("保密");
			} else {
				ageTv.setVisibility(View.GONE);
			}
		}

		if (!TextUtils.isEmpty(data.constellation)) {
			constellationTv.setVisibility(View.VISIBLE);
			constellationTv.setText(data.constellation);
		} else {
			constellationTv.setVisibility(View.GONE);
		}

		// Account 775644 gets the official_flag icon in place of a level icon; other accounts show
		// a level icon only when level is above 0.
		if (data.account_id > 0 && data.account_id == 775644) {
			levelIv.setImageResource(R.drawable.official_flag);
		} else {
			if (data.level > 0) {
				levelIv.setVisibility(View.VISIBLE);
				levelIv.setImageResource(Utility.setLevel(data.gender, data.level));
			} else {
				levelIv.setVisibility(View.GONE);
			}
		}

		// Location is hidden when logintime is empty, but the block below can show it again. With
		// a signed-in user, the viewer's own local_name is used first, then the owner's, otherwise
		// the view is hidden.
		if (TextUtils.isEmpty(data.logintime)) {
			locationTv.setVisibility(View.GONE);
		}

		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		if (user != null) {
			if (TextUtils.isEmpty(user.local_name)) {
				if (!TextUtils.isEmpty(data.local_name)) {
					locationTv.setText(data.local_name);
					locationTv.setVisibility(View.VISIBLE);
				} else {
					locationTv.setVisibility(View.GONE);
				}
			} else {
				locationTv.setText(user.local_name);
				locationTv.setVisibility(View.VISIBLE);
			}
		}

		Utility.setVipIcon(vipFlagIv, data.vip_flag, data.vip_type, R.drawable.icon_vip_5, R.drawable.icon_super_vip_5);

		// Zero charm shows the zero text without touching visibility; any other value also forces
		// the view visible.
		if (data.charm == 0) {
			charmTv.setText(mActivity.getString(R.string.charm_value_, 0));
		} else {
			charmTv.setVisibility(View.VISIBLE);
			charmTv.setText(mActivity.getString(R.string.charm_value_, data.charm));
		}

		if (data.long_no != 0 && data.long_no > 0) {
			longno.setVisibility(View.VISIBLE);
			longno.setText(data.long_no + "");
		}

		if (!TextUtils.isEmpty(data.birthday)) {
			birthday.setText(data.birthday);
		}

		if (!TextUtils.isEmpty(data.name)) {
			nickNameTv.setText(data.name);
		}

		if (!TextUtils.isEmpty(data.manifesto)) {
			manifestTv.setText(data.manifesto);
			signTv.setText(data.manifesto);
		}

		if (data.emotion == 0) {
			motionTv.setText("模糊");
		} else if (data.emotion == 1) {
			motionTv.setText("单身");
		} else if (data.emotion == 2) {
			motionTv.setText("恋爱");
		} else if (data.emotion == 3) {
			motionTv.setText("已婚");
		}

		if (!TextUtils.isEmpty(data.vocation)) {
			jobTv.setText(data.vocation);
		}

		if (!TextUtils.isEmpty(data.local_name)) {
			currentCityTv.setText(data.local_name);
		}

		// Joins height, weight and figure with two spaces when any of them is non-empty. Null
		// parts become the text null through concatenation and are stripped by replaceAll. For
		// example, height 170 with weight null gives "170  null", which becomes 170 after
		// replaceAll and trim.
		String appearance = null;
		if (!TextUtils.isEmpty(data.height) || !TextUtils.isEmpty(data.weight) || !TextUtils.isEmpty(data.figure)) {
			appearance = data.height + "  " + data.weight;
			if (data.figure != null && !data.figure.equals("null")) {
				appearance += "  " + data.figure;
			}
		}
		if (!TextUtils.isEmpty(appearance)) {
			appearanceTv.setText(appearance.replaceAll("null", "").trim());
		}

		if (!TextUtils.isEmpty(data.hobbies)) {
			hobbyTv.setText(data.hobbies);
		}

		// On one's own page every section is open and the completion percent is shown. Below 100
		// the add-charm prompt appears until a per-account ConfigWrapper flag is set.
		if (isMyselfSpace) {
			int percent = calculateInfoPercent(data);
			loadMoreLl.setVisibility(View.GONE);
			birthdayLine.setVisibility(View.VISIBLE);
			secretRl.setVisibility(View.VISIBLE);
			deepInfoView.setVisibility(View.VISIBLE);
			if (percent < 100 && !ConfigWrapper.get("com.l99.bed.addCharm" + mAccountId, false)) {
				showAddCharmDialog();
			}
		}

		// Temperament tags are drawn after the percent is known, since initTemerament reads
		// infoPercent.
		if (!TextUtils.isEmpty(data.temperament)) {
			temperamentTv.setText(data.temperament);
			initTemerament(data.temperament);
		}

		if (!TextUtils.isEmpty(data.wx)) {
			wxTv.setText(data.wx);
		}

		if (!TextUtils.isEmpty(data.qq)) {
			qqTv.setText(data.qq);
		}
		if (!TextUtils.isEmpty(data.purposes)) {
			purposeTv.setText(data.purposes);
		}
		
		// block_flag alone decides whether the check overlay is shown.
		if(data.block_flag){
			mUserCheckLayout.setVisibility(View.VISIBLE);
		}else{
			mUserCheckLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The confirm callback stores the per-account flag that suppresses the prompt, switches to the
	 * detail tab, and opens the profile editor through editLl. The flag is written only in this
	 * callback.
	 */
	protected void showAddCharmDialog() {
		if (mActivity != null) {
			mAddCharmDialog = DialogFactory.createCommDialogSingle(mActivity, "完善个人基本信息，即可获取5点魅力值奖励噢~", "马上去", new OnConfirmListener() {

				@Override
				public void confirmListener() {
					ConfigWrapper.put("com.l99.bed.addCharm" + mAccountId, true);
					ConfigWrapper.commit();
					changeList(USERINFO);
					editLl.performClick();
					if (mAddCharmDialog != null && mAddCharmDialog.isShowing()) {
						mAddCharmDialog.dismiss();
					}
				}
			});
			mAddCharmDialog.show();
		}
	}

	private Dialog mAddCharmDialog;

	/**
	 * Picks one of four backgrounds at random, with index (int)(Math.random() * 4) in 0..3. The
	 * male set is used when the signed-in viewer's gender is 1, the female set otherwise.
	 */
	private void showSecretRandomPic() {
		int[] maleRes = { R.drawable.secret_male_1, R.drawable.secret_male_2, R.drawable.secret_male_3, R.drawable.secret_male_4 };
		int[] femaleRes = { R.drawable.secret_female_1, R.drawable.secret_female_2, R.drawable.secret_female_3, R.drawable.secret_female_4 };
		if (DoveboxApp.getInstance().getCurrentUser().gender == 1) {
			secretBgRl.setBackgroundResource(maleRes[(int) (Math.random() * 4)]);
		} else {
			secretBgRl.setBackgroundResource(femaleRes[(int) (Math.random() * 4)]);
		}

		secretBgRl.setVisibility(View.VISIBLE);
	}

	private void hideSecretRandomPic() {
		secretBgRl.setVisibility(View.GONE);
	}

	/**
	 * A VIP viewer sees the tags. A non-VIP viewer also sees them on their own page or when
	 * infoPercent is 100; otherwise only the more link appears, and tapping it opens the VIP/edit
	 * prompt.
	 */
	private void initTemerament(String data) {
		if (!TextUtils.isEmpty(data)) {
			if (DoveboxApp.getInstance().getCurrentUser().vip_flag == 1) {
				previewTemperament(data);
			} else {
				if (!isMyselfSpace && infoPercent != 100) {
					moreTv.setVisibility(View.VISIBLE);
				} else {
					previewTemperament(data);
				}
			}
		}
	}

	/**
	 * Splits on single spaces and lays out up to three tags: one alone, two side by side, or three
	 * as a pair plus one. For example "a b c" gives a row [a][b] and then [c]. Four or more words
	 * leave the area empty after removeAllViews.
	 */
	private void previewTemperament(String data) {
		moreTv.setVisibility(View.GONE);
		String[] temperaments = data.split(" ");
		ll.removeAllViews();
		if (temperaments.length == 1) {
			addOneTextView(temperaments[0]);
		} else if (temperaments.length == 2) {
			addTwoTextView(temperaments);
		} else if (temperaments.length == 3) {
			addTwoTextView(temperaments);
			addOneTextView(temperaments[2]);
		}
	}

	/**
	 * Adds a single right-aligned tag 14 px below the previous row.
	 */
	private void addOneTextView(String temperament) {
		TextView tv = new TextView(mActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 14;
		params.gravity = Gravity.RIGHT;
		tv.setPadding(20, 0, 20, 0);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setTextSize(11);
		tv.setSingleLine(true);
		tv.setBackgroundResource(R.drawable.zhuye_label);
		tv.setText(temperament);
		ll.addView(tv, params);
	}

	/**
	 * Adds a right-aligned horizontal row holding the first two tags; both TextViews share one
	 * params object.
	 */
	private void addTwoTextView(String[] temperaments) {
		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setGravity(Gravity.RIGHT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView tv1 = new TextView(mActivity);

		params.topMargin = 14;

		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(20, 0, 20, 0);
		tv1.setTextColor(getResources().getColor(R.color.white));
		tv1.setTextSize(11);
		tv1.setSingleLine(true);
		tv1.setBackgroundResource(R.drawable.zhuye_label);
		tv1.setText(temperaments[0]);
		linearLayout.addView(tv1, params);

		TextView tv2 = new TextView(mActivity);

		params.leftMargin = 8;

		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(20, 0, 20, 0);
		tv2.setTextColor(getResources().getColor(R.color.white));
		tv2.setTextSize(11);
		tv2.setSingleLine(true);
		tv2.setBackgroundResource(R.drawable.zhuye_label);
		tv2.setText(temperaments[1]);
		linearLayout.addView(tv2, params);
		ll.addView(linearLayout);
	}

	/**
	 * Counts eight text fields plus emotion as nine slots and returns the filled share, truncated
	 * to an int. long_no goes through String.valueOf, so it is never empty and always counts as
	 * filled. For example, two empty slots give (9 - 2) / 9 = 0.777..., so 77; all filled gives
	 * exactly 100. On one's own page this also shows the edit row and, below 100, the percent
	 * text.
	 */
	private int calculateInfoPercent(UserSpace data) {
		if (data != null && mActivity != null) {
			String infos[] = { String.valueOf(data.long_no), data.name, data.birthday, data.manifesto, data.vocation, data.figure, data.temperament, data.hobbies };
			int count = 0;
			for (int i = 0; i < infos.length; i++) {
				if (TextUtils.isEmpty(infos[i])) {
					count++;
				}
			}

			if (data.emotion < 0) {
				count++;
			}
			float size = infos.length + 1;
			float percent = ((size - count) / size);
			int result = (int) (percent * 100);

			if (isMyselfSpace) {
				editLl.setVisibility(View.VISIBLE);
				if (result < 100) {
					percentTv.setVisibility(View.VISIBLE);
					percentTv.setText(mActivity.getString(R.string.userinfo_percent, result + "%"));
				} else {
					percentTv.setVisibility(View.GONE);
				}
			}
			infoPercent = result;
			return infoPercent;
		} else {
			percentTv.setText(mActivity.getString(R.string.userinfo_percent, "0%"));
		}
		return 0;
	}

	/** 礼物相关 */
	private void fillPresentData(List<PresentLog> presents, int pNum) {
		// Shows the total gift count and appends the logs to the shared list, which
		// initUserSpaceAll emptied beforehand.
		if (presents != null && mLogs != null && mPresentLogAdapter != null) {
			presentNum.setText(pNum + "");
			mLogs.addAll(presents);
			mPresentLogAdapter.notifyDataSetChanged();
		}
	}

	/** 动态相关 真正发送请求到服务端 */
	public void onLoadData(long start_id) {
		// Requests one page of the owner's posts, sending the device IP address along; start_id is
		// omitted for the first page (-1). Results go to createSpaceSuccessListener.
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam("target_id", String.valueOf(mAccountId)));
		if (start_id != -1) {
			params.add(new ApiParam("start_id", String.valueOf(start_id)));
		}
		params.add(new ApiParam("ipaddress", DoveboxApp.getInstance().mIpAddress));

		/* 发送Volley请求 */
		GsonRequest<com.l99.dovebox.common.data.dto.Response> spaceRequest = new GsonRequest<com.l99.dovebox.common.data.dto.Response>(com.l99.dovebox.common.data.dto.Response.class, null, params, 213, NYXApi.getInstance(), createSpaceSuccessListener(), createSpaceErrorListener());
		spaceRequest.setShouldCache(false);
		VolleyManager.getInstance().add(spaceRequest, this);
	}

	/* 请求成功的处理 */
	public Response.Listener<com.l99.dovebox.common.data.dto.Response> createSpaceSuccessListener() {
		// Appends a page of posts, clearing the list first when the cursor was -1, then stores the
		// new cursor. A non-success response shows a server-error toast. In both cases the footer
		// and the empty view are updated afterwards.
		return new Response.Listener<com.l99.dovebox.common.data.dto.Response>() {
			@Override
			public void onResponse(com.l99.dovebox.common.data.dto.Response response) {
				if (mActivity == null || !isAdded()) {
					return;
				}
				if (null != response && response.status == 1 && null != response.data && null != response.data.dashboards) {
					if (mDashboards == null) {
						mDashboards = new ArrayList<Dashboard>();
					}
					if (mStartId == -1) {
						mDashboards.clear();
					}
					// The new cursor decides the footer: a positive value means more pages remain.
					mStartId = response.data.startId;
					if (mStartId != 0) {
						response.data.dashboards.size();
					}

					ArrayList<Dashboard> tempList = new ArrayList<Dashboard>();
					tempList.addAll(response.data.dashboards);
					mDashboards.addAll(tempList);
					mUserDomainAdapter.updateData(mDashboards);
				} else {
					if (isAdded()) {
						BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
					}
				}
				isShowLoadMore();
				if (mDashboards == null || mDashboards.size() == 0) {
					showEmptyView();
				} else {
					hideEmptyView();
				}
			}
		};
	}

	/* 请求异常的处理 */
	public Response.ErrorListener createSpaceErrorListener() {
		// A failed page resets the footer from its loading state and reports either a missing
		// network or a server error.
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (mActivity != null && isAdded()) {
					isShowLoadMore();
					if (!StaticMethod.checkNetworkState(mActivity)) {
						BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
						return;
					}
					BedToast.makeText(DoveboxApp.getInstance(), getString(R.string.server_internal_error), Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	/**
	 * Dispatches every click registered by this class, by view id. The title-bar copies of gift,
	 * chat, follow and publish forward to the body buttons with performClick, so both share one
	 * handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_back:
			if (mActivity != null) {
				mActivity.onBackPressed();
			}
			break;
		case R.id.layout_allcomment_foot:
			loadMore();
			break;
		// Opens the profile editor for the signed-in user; its result returns under
		// EDIT_USER_INFO.
		case R.id.edit:
			Bundle bundle = new Bundle();
			bundle.putLong("account_id", DoveboxApp.getInstance().getCurrentUser().account_id);
			Start.start(mActivity, ShowSettingActivity.class, bundle, EDIT_USER_INFO, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
			break;
		case R.id.send_present_btn_:
			presentBtn.performClick();
			break;
		case R.id.chat_btn_:
			chatBtn.performClick();
			break;
		case R.id.follow_btn_:
			followBtn.performClick();
			break;
		case R.id.publish_btn_:
			publishBtn.performClick();
			break;
		case R.id.avatar:
			// Tapping the small avatar scrolls the page back to the top.
			scrollView.smoothScrollTo(0, 0);
			break;
		case R.id.send_present_btn:
			if (mActivity != null) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("param", "送礼物");
				MobclickAgent.onEvent(mActivity, "user_homepage", item);
			}
			if (mActivity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
				MobclickAgent.onEvent(mActivity, "click_gift", map);
			}
			PageForward.toSendGiftActivity((FragmentActivity) mActivity, mAccountId);
			break;
		// Chat needs the owner's profile, and a viewer who has been blacklisted by the owner gets
		// a notice instead. With a usable partner and an unknown IM name, the IM data is fetched
		// first. With a known name the chat opens, or, when disconnected, the IM client logs in
		// again and a waiting dialog shows. Without a partner it fetches by mAccountId, or shows a
		// wait message when that is not positive.
		case R.id.chat_btn:
			if (mSpaceData != null) {
				if (mSpaceData.blacked_flag) {
					hasBlocked("你已经被此用户拉黑了!");
					return;
				}
				if (mActivity != null) {
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("param", "聊天");
					MobclickAgent.onEvent(mActivity, "user_homepage", item);
				}
				if (mActivity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
					MobclickAgent.onEvent(mActivity, "click_chat", map);
				}
				if (mNyxUser != null && (mNyxUser == null || mNyxUser.name != null) && mNyxUser.account_id > 0) {
					// The partner's photo is stored globally before any of the paths below opens
					// the chat.
					DoveboxApp.getInstance().setIMchatPhoto(mNyxUser.photo_path);
					if (mNyxUser.im_name == null) {
						if (mActivity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("param", "10003");
							MobclickAgent.onEvent(mActivity, "click_chat_failure", map);
						}
						getIMdata(mNyxUser.account_id);
					} else {
						if (!EMChatManager.getInstance().isConnected()) {
							IMConnectionService.loginIM();
							DialogFactory.chatIsReLogining((FragmentActivity) mActivity, handler);
						} else {
							PageForward.toChatActivity((FragmentActivity) mActivity, mNyxUser);
						}
					}
				} else {
					if (mAccountId > 0) {
						getIMdata(mAccountId);
					} else {
						if (mActivity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("param", "10001");
							MobclickAgent.onEvent(mActivity, "click_chat_failure", map);
						}
						BedToast.show("请耐心点，对方的名字还没刷出来，人家不知道跟谁聊天呀！");
					}
				}
			} else {
				BedToast.makeText(DoveboxApp.applicationContext, DoveboxApp.applicationContext.getString(R.string.error_get_im_info_fail), Toast.LENGTH_SHORT).show();
			}
			break;
		// Follow is refused with a notice when either side has blacklisted the other; otherwise it
		// toggles on isFollowed.
		case R.id.follow_btn:
			if (mActivity != null && isAdded()) {
				if (mSpaceData != null) {
					if (mSpaceData.black_flag) {
						hasBlocked("关注失败,你已经拉黑了该用户!");
						return;
					} else if (mSpaceData.blacked_flag) {
						hasBlocked("你已经被此用户拉黑了!");
						return;
					}
				}
				if (mActivity != null) {
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("param", "关注");
					MobclickAgent.onEvent(mActivity, "user_homepage", item);
				}
				if (mActivity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
					MobclickAgent.onEvent(mActivity, "click_follow", map);
				}
				if (isFollowed) {
					createUnFollowDialog();
				} else {
					addAttention();
				}
			}
			break;
		case R.id.present_ll:
			if (!isMyselfSpace) {
				presentBtn.performClick();
			} else {
				Start.start(mActivity, MyPresentListActivity.class, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
			}
			break;
		case R.id.center_rl:
			changeBirthplace();
			break;
		// On one's own page uploading is capped at nine avatars; on another's page this opens the
		// more menu.
		case R.id.edit_or_more_btn:
			if (isMyselfSpace) {
				Utility.setMobclickAgent(mActivity, "上传", "my_homepage");
				if (avatarList != null && avatarList.size() >= 9) {
					BedToast.show("头像照片已满9张");
					return;
				}
				editAvatar();
			} else {
				Utility.setMobclickAgent(mActivity, "更多", "user_homepage");
				showMore();
			}
			break;
		case R.id.publish_btn:
			Utility.setMobclickAgent(mActivity, "发照片", "my_homepage");
			Bundle toPublishData = new Bundle();
			toPublishData.putBoolean("isFromUserInfo", true);
			Start.start(mActivity, Publish.class, toPublishData, TO_PUBLISH, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
			break;
		// Both VIP buttons open VIPCenterAct with a flag naming the button that started the visit;
		// results come back as EDIT_USER_INFO.
		case R.id.become_vip_btn:
		    Bundle bd = new Bundle();
		    bd.putBoolean(FROM_USER_SPACE_BECOME_VIP, true);
			Start.start(mActivity, VIPCenterAct.class,bd, EDIT_USER_INFO, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
            if (mActivity != null && DoveboxApp.getInstance().getCurrentUser() != null) {
                  HashMap<String, String> item = new HashMap<String, String>();
                  item.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
                  MobclickAgent.onEvent(mActivity, "click_VIP_see_photo", item);
            }
            if (mActivity != null) {
                MobclickAgent.onEvent(mActivity, "click_VIP_see_photo");
            }
			break;
		// The more link and the load-more bar both open the same VIP/edit prompt.
		case R.id.more_tv:
			showSeeMoreDialog();
			break;

		case R.id.load_more_ll:
			if (mActivity != null) {
				showSeeMoreDialog();
			}
			break;
		case R.id.secret_vip_btn:
		    Bundle b = new Bundle();
		    b.putBoolean(FROM_USER_SPACE_SECRET, true);
			Start.start(mActivity, VIPCenterAct.class,b, EDIT_USER_INFO, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
			if (DoveboxApp.getInstance().getCurrentUser() != null) {
				Utility.setMobclickAgent(mActivity, DoveboxApp.getInstance().getCurrentUser().gender + "", "click_vip_message");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Bundle keys telling VIPCenterAct which button on this page opened it.
	 */
	public static final String FROM_USER_SPACE_SECRET = "from_user_space_secret";
	public static final String FROM_USER_SPACE_BECOME_VIP = "from_user_space_become_vip";

	/**
	 * Only on one's own page, opens ProvinceActivity for result TO_BIRTHDAYPLACE. onActivityResult
	 * then shows the chosen village_location in the location view.
	 */
	private void changeBirthplace() {
		if (isMyselfSpace) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("from", "userSpace");
			intent.putExtras(bundle);
			intent.setClass(mActivity, ProvinceActivity.class);
			startActivityForResult(intent, TO_BIRTHDAYPLACE);
		}

	}

	/**
	 * Offers two ways to reveal hidden details: confirm opens the viewer's own profile editor,
	 * cancel opens the VIP center, and each callback closes the dialog.
	 */
	private void showSeeMoreDialog() {
		showMoreDialog = DialogFactory.createUserInfoVipDialog(mActivity, new OnConfirmListener() {
			@Override
			public void confirmListener() {
				Bundle bundle = new Bundle();
				bundle.putLong("account_id", DoveboxApp.getInstance().getCurrentUser().account_id);
				Start.start(mActivity, ShowSettingActivity.class, bundle, EDIT_USER_INFO, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
				showMoreDialog.dismiss();
			}
		}, new OnCancelListener() {
			@Override
			public void cancelListener() {
				Start.start(mActivity, VIPCenterAct.class, EDIT_USER_INFO, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
				showMoreDialog.dismiss();
			}
		});

		showMoreDialog.show();
	}

	/**
	 * Builds the more menu for another user's page, labels the blacklist item from the global
	 * blacklist map, and sets mSpaceData.black_flag to match. Nothing is shown while mSpaceData is
	 * null.
	 */
	private void showMore() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_more_operation, null, false);
		TextView addBlack = (TextView) view.findViewById(R.id.tv_add_blacklist);
		dialogMore = DialogFactory.createMoreDialog(mActivity, view, listener);
		if (mSpaceData != null) {
			if (addBlack != null && mSpaceData != null) {
				HashMap<Long, NYXUser> map = DoveboxApp.getInstance().getBlackListMap();
				if (map.containsKey(mAccountId)) {
					mSpaceData.black_flag = true;
					addBlack.setText("取消黑名单");
				} else {
					mSpaceData.black_flag = false;
					addBlack.setText("加入黑名单");
				}
			}

			if (mActivity != null && isAdded()) {
				if (dialogMore.isShowing() && dialogMore != null) {
					dialogMore.dismiss();
				} else {
					if (dialogMore != null) {
						dialogMore.show();
					}
				}
			}
		}
	}

	/**
	 * Reuses the more-menu layout as a confirmation. Report is hidden, the blacklist item becomes
	 * the confirm button, and the title explains removing or adding. It reads
	 * mSpaceData.black_flag as showMore set it.
	 */
	private void showAddBlackListDialog() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_more_operation, null, false);
		dialogBlack = DialogFactory.createMoreDialog(mActivity, view, listener_);

		view.findViewById(R.id.tv_report).setVisibility(View.GONE);
		view.findViewById(R.id.iv_report_divider).setVisibility(View.GONE);
		TextView confirmBtn = (TextView) view.findViewById(R.id.tv_add_blacklist);
		confirmBtn.setText("确定");

		TextView confirmBlack = (TextView) view.findViewById(R.id.title);
		if (confirmBlack != null) {
			if (mSpaceData.black_flag) {
				confirmBlack.setText("取消拉黑");
			} else {
				confirmBlack.setText("确定拉黑后，你们将自动解除关注关系，他不能再关注你或给你发评论，点赞，以及聊天消息。");
			}
		}

		if (dialogBlack.isShowing()) {
			dialogBlack.dismiss();
		} else {
			dialogBlack.show();
		}
	}

	/**
	 * Handles the more menu: blacklist opens the confirmation, report opens PublishReportUser for
	 * this account, and cancel closes the menu.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_add_blacklist:
				if (dialogMore != null && dialogMore.isShowing()) {
					dialogMore.dismiss();
				}

				showAddBlackListDialog();
				break;

			case R.id.tv_report:
				if (dialogMore != null && dialogMore.isShowing()) {
					dialogMore.dismiss();
				}

				Bundle extras = new Bundle();
				extras.putLong("account_id", mAccountId);
				Start.start(mActivity, PublishReportUser.class, extras, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
				// 举报
				break;

			case R.id.tv_cancel:
				if (dialogMore != null && dialogMore.isShowing()) {
					dialogMore.dismiss();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Confirming in the blacklist dialog removes the owner from the blacklist or adds them,
	 * depending on mSpaceData.black_flag.
	 */
	View.OnClickListener listener_ = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_add_blacklist:
				if (dialogBlack != null && dialogBlack.isShowing()) {
					dialogBlack.dismiss();
				}

				if (mSpaceData.black_flag) {
					cancelFromBlack();
				} else {
					addToBlack();
				}
				break;

			case R.id.tv_cancel:
				if (dialogBlack != null && dialogBlack.isShowing()) {
					dialogBlack.dismiss();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Sends the add-to-blacklist request; when mAccountId is not positive, target_id is left out.
	 */
	protected void addToBlack() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		if (mAccountId > 0) {
			params.add(new ApiParam("target_id", mAccountId));
		}
		GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 104, NYXApi.getInstance(), createAddSucessListener(), createCommonErrorListener());
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	/**
	 * Sends the remove-from-blacklist request; when mAccountId is not positive, target_id is left
	 * out.
	 */
	protected void cancelFromBlack() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		if (mAccountId > 0) {
			params.add(new ApiParam("target_id", mAccountId));
		}
		GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(NYXResponse.class, null, params, 105, NYXApi.getInstance(), createCancelSucessListener(), createCancelErrorListener());
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	/**
	 * On success, clears black_flag and removes the owner from the global blacklist map, then
	 * writes the map back.
	 */
	private Response.Listener<NYXResponse> createCancelSucessListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
					if (mSpaceData != null) {
						mSpaceData.black_flag = false;
					}

					HashMap<Long, NYXUser> map = DoveboxApp.getInstance().getBlackListMap();
					if (map.containsKey(mAccountId)) {
						map.remove(mAccountId);
					}
					DoveboxApp.getInstance().setBlackListMap(map);
					BedToast.makeText(mActivity, mActivity.getString(R.string.cancel_black_success), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * Removal failures show a server-error toast while attached.
	 */
	private Response.ErrorListener createCancelErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (mActivity != null && isAdded()) {
					BedToast.show(getString(R.string.server_internal_error));
				}
			}
		};
	}

	/**
	 * On success, sets black_flag and stores the chat partner, or an empty user, under mAccountId
	 * in the global blacklist map. It then unfollows with isByCancelBlack set, so that unfollow
	 * shows no toast of its own.
	 */
	private Response.Listener<NYXResponse> createAddSucessListener() {
		return new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse response) {
				if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
					if (mSpaceData != null) {
						mSpaceData.black_flag = true;
					}

					HashMap<Long, NYXUser> map = DoveboxApp.getInstance().getBlackListMap();
					if (mNyxUser != null) {
						map.put(mAccountId, mNyxUser);
					} else {
						map.put(mAccountId, new NYXUser());
					}
					DoveboxApp.getInstance().setBlackListMap(map);
					isByCancelBlack = true;
					unfollow();
					BedToast.makeText(mActivity, mActivity.getString(R.string.add_black_success), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * Shared error listener that does nothing. It is used by the combined, avatar, viewer-profile
	 * and add-to-blacklist requests.
	 */
	private Response.ErrorListener createCommonErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	/**
	 * Opens AvatarViewer in upload mode at the first avatar with the current list; a RESULT_OK
	 * return triggers sendAvatarRequest.
	 */
	private void editAvatar() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("avatars", avatarList);
		bundle.putInt("position", 0);
		bundle.putBoolean("isMyselfSpace", isMyselfSpace);
		bundle.putBoolean("upload", true);
		Start.start(this, AvatarViewer.class, bundle, OPERATE_AVATAR);
	}

	/**
	 * Shows the sticky title bar once the scroll passes 324 dp, converted by Utils.dip2px, and
	 * hides it again above that point.
	 */
	@Override
	public void onScrollChanged(DampView_ scrollView, int x, int y, int oldx, int oldy) {
		if (y > Utils.dip2px(mActivity, 324)) {
			userInfoTitleView.setVisibility(View.VISIBLE);
		} else {
			userInfoTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Refetches avatars after the avatar viewer succeeds and shows the chosen place after the
	 * province picker; other request codes are not handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case OPERATE_AVATAR:
			if (resultCode == Activity.RESULT_OK && avatarList != null && data != null) {
				sendAvatarRequest();
			}
			break;
		case TO_BIRTHDAYPLACE:
			if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
				String locationCity = data.getExtras().getString("village_location");
				if (!TextUtils.isEmpty(locationCity)) {
					locationTv.setText(locationCity);
					locationTv.setVisibility(View.VISIBLE);
				}
			}
			break;
		}

	}

	/**
	 * Called by SendDoveClient after a post is published. It reloads the first page, shows a
	 * toast, and hides the progress bar shown for fromPublish.
	 */
	@Override
	public void onPublishResultSuccess(long id, long true_id) {
		initSpaceData();
		BedToast.makeText(mActivity, R.string.publish_success, Toast.LENGTH_LONG).show();
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * A failed publish only hides the progress bar.
	 */
	@Override
	public void onPublishResultFailed(long id) {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The receiver is registered here and unregistered in onDestroy, so it listens for the
	 * fragment's whole lifetime.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter("action_refill_vip");
		filter.addAction("action_refill_vip");
		mActivity.registerReceiver(receiver, filter);
	}

	/**
	 * Matches the registerReceiver call in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(receiver);
	}

	/**
	 * On action_refill_vip, redraws the avatar pages and reloads profile data through
	 * refreshUserInfo.
	 */
	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_refill_vip")) {
				if (null != avatarAdapter) {
					avatarAdapter.notifyDataSetChanged();
				}
				refreshUserInfo();
			}
		}

	}

	private BroadcastReceiver receiver;

	/**
	 * Analytics page tracking starts here and ends in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserSpaceFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserSpaceFragment");
	}

}

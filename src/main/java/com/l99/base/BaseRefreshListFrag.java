/*
 * Builds the shared screen for list pages: it inflates frag_list, looks up its views, and wires
 * the pull-to-refresh list so a pull-down calls onRefreshAgain and a load-more calls
 * onRefreshMore. Subclasses supply the adapter through setAdapter and finish their setup in
 * onInitView, which runs after every view field is assigned. A top announcement bar is filled by
 * fillInData from the app-wide list of LabaInfo entries each time callAnimation fires. Each call
 * shows the head entry and removes it, so repeated calls walk through the list. Scroll-state
 * changes can be forwarded to a replaceable mScrollCallBack.
 */
package com.l99.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.interfaces.AnimationListener;
import com.l99.nav.Navigator;
import com.l99.nyx.data.dto.LabaInfo;
import com.l99.ui.gift.url.GiftUrls;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.ui.login.Login;
import com.l99.widget.DotsLinearLayout;
import com.l99.widget.LazyListView;
import com.l99.widget.LoadMoreListener;
import com.l99.widget.looperviewpagerall.CSLooperViewPager;

import java.util.List;

public abstract class BaseRefreshListFrag extends BaseFrag implements
		AnimationListener {
	/**
	 * Assigned in getContainerView; setNotifyHasMore, setRefreshing and setFinishRefresh all
	 * dereference it, so they may only be called once the view has been built.
	 */
	protected LazyListView pullToRefreshListView;
	public ListView mListView;
	// 话题列表头部
	protected View mLinerListTag;
	/**
	 * Stays null when the inflated layout has no ll_list_tag view.
	 */
	protected TextView mTextViewListHeadTag;

	public RelativeLayout mRlViewpager;
	protected CSLooperViewPager baseViewPager;
	public DotsLinearLayout llDots;
	/**
	 * ll_subitem, tv_user, tv_dongzuo, tv_belonguser, tv_guide_msg, iv_photo, tv_desc and mainTop
	 * make up the top announcement bar that fillInData fills and shows or hides.
	 */
	private LinearLayout ll_subitem;
	private TextView tv_user;
	private TextView tv_dongzuo;
	private TextView tv_belonguser;
	private TextView tv_guide_msg;
	private ImageView iv_photo;
	private TextView tv_desc;

	protected ImageView publishIv;
	/** publish_btn_ of frag_list, set by BaseRefreshListFrag_ViewBinding when the page is bound with ButterKnife. */
	protected ImageView mPublish;
	protected TextView mAtMeNum;
	protected LinearLayout rightAboutMine;
	protected ImageView mLottery;
	protected ImageView mBottom;

	protected RelativeLayout all_contain;
	private FrameLayout mainTop;
	protected RelativeLayout layout_balance_btns;
	protected RadioGroup rg_balance_types;
	protected RadioButton rbtn_longbi_balance;
	protected RadioButton rbtn_bed_point_balance;
	protected TextView tv_yesterday_income;
	protected View view_divider;
	protected RelativeLayout mEmptyLayout;
	protected View mView;
	public ImageView presentAnimIv;

	// 列表滚动状态变化时转交给 mScrollCallBack
	public AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// mScrollCallBack is used without a null check, so a subclass that replaces it must
			// not set it to null.
			mScrollCallBack.onScrollStateChanged(view, scrollState);
		}

		// Left empty, so only scroll-state changes reach mScrollCallBack and per-frame scroll
		// positions are dropped.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Defaults to a callback that ignores every event; a subclass assigns its own instance to
	 * react to scroll-state changes.
	 */
	protected ScrollCallBack mScrollCallBack = new ScrollCallBack() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	};

	/**
	 * Finds every view first, then hooks the refresh listener, then hands the ready ListView to
	 * setAdapter. The list-tag header is looked up after setAdapter, and onInitView runs last so a
	 * subclass can rely on all fields above being set.
	 */
	@Override
	protected View getContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.frag_list, null);
		all_contain = (RelativeLayout) mView.findViewById(R.id.all_contain);
		ll_subitem=(LinearLayout) mView.findViewById(R.id.ll_subitem);
		mRlViewpager = (RelativeLayout) mView.findViewById(R.id.Rl_viewpager);
		mainTop=(FrameLayout) mView.findViewById(R.id.main_top);
		tv_user = (TextView) mView.findViewById(R.id.tv_user);
		tv_dongzuo = (TextView) mView.findViewById(R.id.tv_dongzuo);
		tv_belonguser = (TextView) mView.findViewById(R.id.tv_belonguser);
		tv_guide_msg= (TextView) mView.findViewById(R.id.tv_guide_msg);
		iv_photo=(ImageView)mView.findViewById(R.id.iv_photo);
		tv_desc=(TextView) mView.findViewById(R.id.tv_desc);
		rightAboutMine = (LinearLayout) mView.findViewById(R.id.about_me);
		baseViewPager = (CSLooperViewPager) mView.findViewById(R.id.viewpager);
		llDots = (DotsLinearLayout) mView.findViewById(R.id.ll);
		mBottom = (ImageView) mView.findViewById(R.id.to_bottom);
		mAtMeNum = (TextView) mView.findViewById(R.id.at_me_num);
		mLottery = (ImageView) mView.findViewById(R.id.lottery);
		layout_balance_btns = (RelativeLayout) mView
				.findViewById(R.id.layout_balance_btns);
		rg_balance_types = (RadioGroup) mView
				.findViewById(R.id.rg_balance_types);
		rbtn_longbi_balance = (RadioButton) mView
				.findViewById(R.id.rbtn_longbi_balance);
		rbtn_bed_point_balance = (RadioButton) mView
				.findViewById(R.id.rbtn_bed_point_balance);
		tv_yesterday_income = (TextView) mView
				.findViewById(R.id.tv_yesterday_income);
		view_divider = mView.findViewById(R.id.view_divider);

		pullToRefreshListView = (LazyListView) mView
				.findViewById(R.id.list_refresh);
		setOnRefreshListener(pullToRefreshListView);
		// The inner ListView is what adapters and scroll settings act on; the outer widget only
		// handles the pull gestures and the footer.
		mListView = pullToRefreshListView.getRefreshableView();
		//取消滚动条
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		// 礼物动画
		presentAnimIv = (ImageView) mView.findViewById(R.id.iv_present_anima);
		// 发布
		publishIv = (ImageView) mView.findViewById(R.id.iv_publish_option);

		mEmptyLayout = (RelativeLayout) mView
				.findViewById(R.id.layout_empty_data_view);

		// Runs before mLinerListTag is looked up, so a subclass's setAdapter cannot use
		// mTextViewListHeadTag yet.
		setAdapter(inflater, mListView, container);
		mLinerListTag = mView.findViewById(R.id.ll_list_tag);
		if (mLinerListTag != null)
			mTextViewListHeadTag = (TextView) mLinerListTag
					.findViewById(R.id.tag_name);

		// Called last, after setAdapter, so subclass setup sees every view field already assigned.
		onInitView();

		return mView;
	}

	/**
	 * 把一个方法 抛给子类
	 */
	protected void onInitView() {

	}

	/**
	 * resid is a drawable or color resource id that becomes the background of the whole page
	 * container.
	 */
	protected void setRootLayoutColor(int resid) {
		all_contain.setBackgroundResource(resid);
	}
	//填充顶部喇叭信息
	private void fillInData() {
		
		// This is the app-wide list held by DoveboxApp, so the removal further down changes what
		// every other caller sees.
		final List<LabaInfo> list = DoveboxApp.getInstance().getLabaInfos();
		
		// With nothing left to show on the index tab host, its isLabaSent flag is cleared, any
		// running animation on the bar is stopped and the bar is hidden.
		if(list.isEmpty()&&mActivity instanceof IndexTabHostActivity){
			((IndexTabHostActivity)mActivity).isLabaSent=false;
			ll_subitem.clearAnimation();
			mainTop.setVisibility(View.GONE);
		}
		else{
			// Only the first entry is shown per call; each later call takes the next one after
			// this one is removed.
			final LabaInfo info = list.get(0);
			if(info!=null){
				// Text and tag are set only when the name is non-empty, so a blank name leaves the
				// previous entry's sender on screen.
				if(!TextUtils.isEmpty(info.account_link.account_name)){
					tv_user.setText(info.account_link.account_name);
					tv_user.setTag(info.account_id);
				}
				// Gift form, chosen only when both target_id and targe_link are present: sender,
				// the fixed verb, receiver, gift image and description are shown, and the guide
				// text is hidden.
				if(info.target_id!=null&&info.targe_link!=null){
					tv_dongzuo.setText("送给");
					if(!TextUtils.isEmpty(info.targe_link.target_name)){
					tv_belonguser.setText(info.targe_link.target_name);
					tv_belonguser.setTag(info.target_id);
					}
					if(!TextUtils.isEmpty(info.photo_path)){
						// The photo path is turned into the large gift image URL before it is
						// loaded into iv_photo.
						String imgurl = GiftUrls.getBigGiftUrl(info.photo_path);
						ImageLoader2.getInstance().displayImage(imgurl, iv_photo, ImageOptions.getGiftPhotoOptions());
					}
					if(!TextUtils.isEmpty(info.desc)){
						tv_desc.setText(info.desc);
					}
					tv_belonguser.setVisibility(View.VISIBLE);
					tv_guide_msg.setVisibility(View.GONE);
					iv_photo.setVisibility(View.VISIBLE);
					tv_desc.setVisibility(View.VISIBLE);
				}
				else{
					// Plain form: the description takes the place of the verb, the guide message
					// is shown, and the receiver, image and description views are hidden.
					if(info.desc!=null&&!TextUtils.isEmpty(info.desc)){
						tv_dongzuo.setText(info.desc);	
					}
					if(info.guide_link!=null&&info.guide_link.guide_msg!=null&&!TextUtils.isEmpty(info.guide_link.guide_msg)){
						tv_guide_msg.setText(info.guide_link.guide_msg);
					}
					tv_belonguser.setVisibility(View.GONE);
					tv_guide_msg.setVisibility(View.VISIBLE);
					iv_photo.setVisibility(View.GONE);
					tv_desc.setVisibility(View.GONE);
				}
				mainTop.setVisibility(View.VISIBLE);
				mainTop.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// No return follows the login redirect, so the guide link is still routed
						// when the user is logged out.
						if (DoveboxApp.getInstance().getLoginUser() == null) {
							Navigator.startActivity(mActivity, Login.class,
									1, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
						}
						if (info.guide_link!= null) {
							UrlRouter
							.routeUrl(mActivity, info.guide_link.link);
						}
					}
				});	
				// Consumes the shown entry so the next callAnimation shows the one after it; once
				// the list is empty, the empty branch above applies.
				list.remove(info);
			}
		}
	}

	private void setOnRefreshListener(LazyListView ptrlv) {
		// Set a listener to be invoked when the list should be refreshed.
		ptrlv.setOnPullListener(new LoadMoreListener() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				onRefreshAgain();
			}

			@Override
			public void loadMore() {
				onRefreshMore();
			}
		});

	}

	protected abstract void setAdapter(LayoutInflater inflater, ListView lv,
			ViewGroup container);

	protected abstract void onRefreshAgain();

	protected abstract void onRefreshMore();

	/**
	 * Tells the list footer whether more items can be loaded; it is public here so outside callers
	 * can drive it.
	 */
	public void setNotifyHasMore(boolean isMore) {
		pullToRefreshListView.setFooterLoading(isMore);
	}

	protected void setNotifyHasMore(boolean isMore, boolean hideIfSmall) {
		pullToRefreshListView.setLoadingState(isMore, hideIfSmall);
	}

	protected void setRefreshing() {
		// The false argument asks the pull-to-refresh library to enter the refreshing state
		// without scrolling the header into view.
		pullToRefreshListView.setRefreshing(false);
	}

	protected void setSelf(PullToRefreshListView self) {
	}

	public void setFinishRefresh() {
		pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * delaytime is not used; each call shows the next queued announcement straight away.
	 */
	@Override
	public void callAnimation(int delaytime) {
		fillInData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Puts the list into its refreshing state as soon as the base class has returned the view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setRefreshing();
		return view;
	}
	 
}

/*
 * Shows guides for one category, or a featured list when no arguments are given, with paging, a
 * sort popup and a publish button. setAdapter reads the category from the arguments and, for a
 * positive type id, adds a header. loadGuides refreshes the title bar, sort option and publish
 * button, then enqueues the request; handleResponse feeds appendGuides. The first reply carrying
 * type info goes to a Handler that fills the header's description and click target. loadGuides
 * does not store its arguments, so callers set startId first, and -1 makes appendGuides replace
 * the list.
 */
package com.l99.ui.index;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.anim.ListAnimations;
import com.l99.bedutils.config.ServerConfig;
import com.l99.bedutils.display.ClickGuard;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bedutils.image.ImageOptions;
import com.l99.dovebox.common.data.dao.PinMediaType;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.NYXResponseData;
import com.l99.nyx.data.dto.Guide;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.nyx.httpclient.core.HttpClient;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.find.adapter.GuideAdapter;
import com.l99.ui.login.Login;
import com.l99.ui.option.ActionPopup;
import com.l99.ui.option.OnOptionSelectedListener;
import com.l99.ui.post.activity.Publish;
import com.l99.utils.ActivityNavigator;
import com.l99.utils.AppPrefs;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("NewApi")
public class NiceContentFragment extends BaseRefreshListFrag implements OnOptionSelectedListener<NiceContentFragment>{
	/**
	 * Base directory for category icons that are not bundled; addTypeHeader appends the icon name
	 * to it.
	 */
	private static final String typeDirPath = ServerConfig.getBaseUrl() + "/nyx/type/android";// 分类目录
	/**
	 * Static flag; setHeaderTop sets it when the fragment has no arguments, and while it is true
	 * the title bar shows a fixed title without a back button.
	 */
	public static boolean isJingxuan;
	private PinMediaType mediaType = PinMediaType.getALLMediaType();
	/**
	 * Static reference to the guide list of the instance that loaded most recently.
	 */
	public static List<Guide> guides;
	/**
	 * Per-instance list; appendGuides also exposes it through the static guides field.
	 */
	private List<Guide> mGuides = new ArrayList<Guide>();
	GuideAdapter adapter;
	private Long startId = -1L;
	private int choicePosition;
	/**
	 * -1 without arguments; setupTopOption and setupPublishButton turn any non-positive value into
	 * 0 before it is sent as the request's type.
	 */
	int typeId;
	String title;
	String topicName;

	public NiceContentFragment() {
		this.choicePosition = AppPrefs.getInt("choosePosition", 1);
	}
	
	protected void onRefreshMore() {
		if (this.startId.longValue() > -1L)
			loadGuides(this.startId.longValue(), this.choicePosition);
	}
	
	protected void onRefreshAgain() {
		this.startId = -1L;
		loadGuides(this.startId.longValue(), this.choicePosition);
	}
	
	NYXResponseData.TypeInfo typeInfo;
	View headerView;
	TextView titleContentView;
	private PraiseReloadReceiverFragment receiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new PraiseReloadReceiverFragment(this);
		IntentFilter filter = new IntentFilter("praise_reload_1");
		mActivity.registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		mActivity.unregisterReceiver(receiver);
		HttpClient.getInstance().cancel(this);
		super.onDestroy();
	}
	
	private GuideType guideType;
	 protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container){
		 Bundle bundle = getArguments();
		 // Default when no category is passed, so no header is added.
		 typeId = -1;
		 if(bundle != null){
			guideType = (GuideType) bundle.getParcelable("nice_bankuai_guidetype");
			typeId = guideType.type_id;
			topicName = guideType.name;
		 }
		this.mListView.setCacheColorHint(Color.TRANSPARENT);
		this.mListView.setSelector(R.drawable.list_noitem_selector);
		this.mListView.setBackgroundColor(Color.TRANSPARENT);
		this.mListView.setVerticalScrollBarEnabled(false);
		this.mListView.setFadingEdgeLength(0);
		this.mListView.setLayoutAnimation(ListAnimations.getLayoutAnimation());
		this.adapter = new GuideAdapter(mActivity);
		this.mListView.setAdapter(this.adapter);
		this.mListView.setDivider(null);
		 
		// Header only for a real category; guideType is then dropped, leaving typeId and topicName
		// to carry the category.
		if(typeId > 0 && guideType != null){
			addTypeHeader(inflater, guideType);
		}
		guideType = null;
	}
	 
	private void addTypeHeader(LayoutInflater inflater,GuideType type){
		title = type.name;
		headerView = inflater.inflate(R.layout.bankuai_headview, null);
		mListView.addHeaderView(headerView);
		ImageView ivAvatar = (ImageView) headerView.findViewById(R.id.iv_avatar);
		// Known type ids use bundled drawables; any other id, for example 9, loads type.icon from
		// the server directory.
		switch (type.type_id) {
		case 4:
			ivAvatar.setImageResource(R.drawable.category_funny);
			break;
		case 5:
			ivAvatar.setImageResource(R.drawable.category_teach);
			break;
		case 7:
			ivAvatar.setImageResource(R.drawable.category_adults);
			break;
		case 6:
			ivAvatar.setImageResource(R.drawable.category_motion);
			break;
		case 8:
			ivAvatar.setImageResource(R.drawable.category_constellation);
			break;
		case 3:
			ivAvatar.setImageResource(R.drawable.icon_bankuai_zipai);
			break;
		case 11:// 女神分类
			ivAvatar.setImageResource(R.drawable.category_women);
			break;
		default:
			ImageLoader2.getInstance().displayImage(typeDirPath + File.separator + type.icon, ivAvatar, ImageOptions.getDefaultOptions());
			break;
		}
		TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
		tvTitle.setText(type.name);
		// Starts as the name; the handler later replaces it with the server description when there
		// is one.
		titleContentView = (TextView) headerView.findViewById(R.id.tv_title_content);
		titleContentView.setText(type.name);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("param",type.name);
		MobclickAgent.onEvent(mActivity, "bed_section",params);
	}
	
	protected void setHeaderTop(HeaderBackTopView mTop) {
		// No arguments means the featured list, which fixes the title and hides the back button.
		if(getArguments() == null){
			isJingxuan= true;
		}
		if(!isJingxuan){
			mTop.setBackVisible(true);
		}else{
			title = "精选";
			mTop.setBackVisible(false);
			mTop.setTitle(title);
		}
		// Kept so loadGuides and setupTopOption can change the title bar later.
		this.mTop = mTop;
	}
	
	private void setupTopOption(){
		// Runs on every load, so the option view is restyled each time; only categories get the
		// sort popup.
		if(typeId > 0 ){
			mTop.setBackVisible(true);
			ImageView img = (ImageView)this.mTop.findViewById(R.id.iv_iv_top_option);
			img.setBackgroundResource(R.drawable.btn_top_sort_option_selector);
			img.setScaleX(1.0f);
			img.setScaleY(1.0f);
			ViewGroup.LayoutParams params = img.getLayoutParams();
			params.height = ClickGuard.dpToPx(18.0f);
			params.width = ClickGuard.dpToPx(20.0f);
			img.setLayoutParams(params);
			RelativeLayout topOptionLin = (RelativeLayout) this.mTop.findViewById(R.id.iv_top_option);
			topOptionLin.setVisibility(View.VISIBLE);
			topOptionLin.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(mActivity != null){
						// The popup reports the chosen sort back through reloadWithPosition, the
						// OnOptionSelectedListener method this fragment implements.
						ActionPopup<NiceContentFragment> actionPopup = new ActionPopup<NiceContentFragment>(mActivity,null,NiceContentFragment.this);
						actionPopup.setOwner(NiceContentFragment.this);
						actionPopup.show(v);
					}
				}
			});
		}else{
			// For example, the -1 default becomes 0, so the featured list requests type 0.
			typeId = 0;
		}
	}
	
	private void setupPublishButton(){
		if(typeId > 0 ){
			// Type 10 gets no publish button.
			if(typeId != 10){
			publishIv.setBackgroundResource(R.drawable.selector_category_publish);
			publishIv.setVisibility(View.VISIBLE);
			publishIv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Checks run in order: a logged-out user is sent to Login, a level below 1
					// shows a warning, and gag_flag blocks posting; only then does Publish open
					// with the category.
					if (DoveboxApp.getInstance().getCurrentUser() == null) {
						ActivityNavigator.startForResult(mActivity, Login.class, 1,R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
						Toaster.showText(mActivity.getResources().getString(R.string.unlogin_can_not_do));
						return;
					}
					if ((DoveboxApp.getInstance().getCurrentUser() != null) && DoveboxApp.getInstance().getCurrentUser().level < 1) {
						DialogUtil.createAlertDialog(mActivity,android.R.drawable.ic_dialog_alert, 0,android.R.string.ok, getString(R.string.publish_level_0_warn)).show();
					} else if (DoveboxApp.getInstance().getCurrentUser().gag_flag) {
						Toaster.showText(getString(R.string.forbid_talk));
					} else if(typeId >= 0){
						Bundle bundle = new Bundle();
						bundle.putInt("type_id", typeId);
						bundle.putBoolean("from_jingxuan", true);
						bundle.putString("topic_name", topicName);
						Toaster.showText(topicName);
						ActivityNavigator.startForResult(mActivity, Publish.class,bundle, 6,R.anim.slide_in_from_right, R.anim.slide_out_to_left);
					}
				}
			});
			}
		}else{
			typeId = 0;
		}
	}
	
	private void loadGuides(long startId, int choicePosition) {
		// Refreshed before each request; setupTopOption also raises typeId to at least 0 before
		// the request below reads it.
		mTop.setTitle(title);
		setupTopOption();
		setupPublishButton();
		// startId and choicePosition are not copied to the fields here; appendGuides reads the
		// startId field to decide whether to clear.
		ApiService.getInstance().getGuides(startId, mediaType.media_type_id, typeId,choicePosition)
				
				.enqueue(new ApiCallback<NYXResponse>() {
					
					@Override
					public void onFailure(Call<NYXResponse> call, Throwable t) {
						super.onFailure(call, t);
						setFinishRefresh();
					}
					
					@Override
					public void onResponse(Call<NYXResponse> call,
							Response<NYXResponse> response) {
						handleResponse(response.body());
					}
				});
	}

	final void handleResponse(NYXResponse response) {
		// Drops replies once the fragment is detached or has no host activity.
		if (isAdded() && mActivity!=null) {
			setFinishRefresh();
			if (response != null && response.isSuccess()) {
				// Type info comes from the first reply that has it and is never replaced; the
				// header update runs through the handler.
				if(response.data.type != null && typeInfo == null){
					typeInfo = response.data.type;
					handler.sendEmptyMessage(0);
				}
				appendGuides(response);
			} else {
				Toaster.makeText(DoveboxApp.getInstance(), R.string.http_error_message,Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Falls back to the title when the description is empty.
			if(typeInfo != null && headerView != null){
				if(!TextUtils.isEmpty(typeInfo.desc)){
					titleContentView.setText(typeInfo.desc);
				}else{
					titleContentView.setText(title);
				}
			}
			// typeInfo is set before the one message is sent, so it is non-null here. A positive
			// dashboard id makes the header open that dashboard, or Login with request 360 when
			// logged out; otherwise the iv_bangui view is hidden.
			if(headerView!= null && typeInfo.dashboard_id > 0){
				headerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(DoveboxApp.getInstance().getCurrentUser() == null){
							ActivityNavigator.startForResult(getActivity(), Login.class, 360,R.anim.slide_in_from_bottom,R.anim.slide_out_to_top);
						}else{
							Bundle bundle = new Bundle();
							bundle.putLong("dashboard_id", typeInfo.dashboard_id);
							bundle.putInt("dashboard_type", 0);
							bundle.putLong("dashboard_data", 0);
							ActivityNavigator.start(mActivity, DashboardContent.class,bundle, R.anim.slide_in_from_right,R.anim.slide_out_to_left);
						}
					}
				});
			}else if(headerView != null){
				headerView.findViewById(R.id.iv_bangui).setVisibility(View.INVISIBLE);
			}
		};
	};

	protected void appendGuides(NYXResponse response) {
		if ((response != null) && (response.data != null)
				&& (response.data.guides != null)
				&& !response.data.guides.isEmpty()) {
			setNotifyHasMore(response.data.startId > 0L);
			// Field still -1 means a first-page request, so the reply replaces the list; after a
			// sort reload with -1, for example, the old items are dropped.
			if (startId == -1L){
				mGuides.clear();
			}
			mGuides.addAll(response.data.guides);
			// The static field points at this instance's list, so it holds the guides of whichever
			// instance loaded last.
			guides = mGuides;
			if ((mGuides.size() > 0) && (this.adapter != null)) {
				this.adapter.setGuides(mGuides);
				if (startId.longValue() == -1L)
					this.mListView.setSelection(0);
				// Next-page cursor; a reply with no items keeps the old one and disables
				// load-more.
				this.startId = Long.valueOf(response.data.startId);
				return;
			}
		} else {
			setNotifyHasMore(false);
		}
	}

	@Override
	public void reloadWithPosition(NiceContentFragment v, long startId, int choice) {
		// Set before loading because loadGuides does not record them itself.
		this.choicePosition = choice;
		this.startId = startId;
		loadGuides(this.startId.longValue(), this.choicePosition);		
	}

}

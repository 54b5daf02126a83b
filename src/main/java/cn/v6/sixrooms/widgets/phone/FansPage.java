/*
 * Shows a room's fans list under three tabs (current fans, monthly ranking and super fans) with a
 * close button. Construction inflates the layout, looks up the views, and creates the list, the
 * adapter and a FansListRequest whose callback holds this page. It then starts loading the list
 * for the room id and wires the click handlers. Tab clicks update selectedTab, recolour the labels
 * and request the list again. roomInfo gates all loading, so with a null roomInfo the list,
 * adapter and loader are never created.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.adapter.FansAdapter;
import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.FansListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝页面
 */
public class FansPage extends RelativeLayout implements OnClickListener {

	public RelativeLayout fansPageLayout;// 粉丝页

	private ListView followerListView;  //关注用户列表
	
	/**
	 * Tab ids compared against selectedTab; they only need to be distinct and to match the cases
	 * in updateTabColors.
	 */
	private final int nowFansTab = 21;   //当前粉丝tab	
	private final int monthFansTab = 22;  //月榜
	private final int superFansTab = 23;  //超级粉
	private LinearLayout nowFansLayout, monthFansLayout, superFansLayout;  //当前粉，月榜，超级粉tab
	private TextView nowFansText, monthFansText, superFansText; //tab上的字

	private Context context;   //RoomActivity上下文
	private String roomId;   //房间号
	private WrapRoomInfo roomInfo;   //房间信息实体类
	RoomActivity roomActivity;

	FansAdapter fansAdapter;   //粉丝列表Adapter
	List<FansBean> fansList;   //粉丝列表
	TextView noDataText;
	
	/**
	 * Starts on the super fans tab, but updateTabColors is not run during construction, so the
	 * first label colours come from the layout.
	 */
	int selectedTab = 23;   //当前第几个标签被选中，初始为超级粉tab
	
	private ImageView closeButton;
	
	private FansListRequest fansLoader;   //粉丝数据请求类

	public FansPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FansPage(Context context, WrapRoomInfo roomInfo) {
		super(context);
		LayoutInflater.from(context).inflate(LayoutRes.sixrooms_phone_room_fans_page,
				this, true);
		this.context = context;
		this.roomActivity = (RoomActivity) context;
		this.roomInfo = roomInfo;
		// findViews must come first because initFansList attaches the adapter to followerListView,
		// and setListeners needs the tab views.
		findViews();
		initData();
		setListeners();
	}

	/**
	 * findViews
	 */
	private void findViews() {
		fansPageLayout = (RelativeLayout) findViewById(IdRes.ll_fans_page);
		followerListView = (ListView) findViewById(IdRes.lv_follower);
		nowFansLayout = (LinearLayout) findViewById(IdRes.ll_now_fans);
		monthFansLayout = (LinearLayout) findViewById(IdRes.ll_month_fans);
		superFansLayout = (LinearLayout) findViewById(IdRes.ll_super_fans);
		nowFansText = (TextView) findViewById(IdRes.tv_now_fans);
		monthFansText = (TextView) findViewById(IdRes.tv_month_fans);
		superFansText = (TextView) findViewById(IdRes.tv_super_fans);
		closeButton = (ImageView) findViewById(IdRes.iv_title_close);
		noDataText = (TextView) findViewById(IdRes.fanspage_nodata);
	}

	/**
	 * initData
	 */
	private void initData() {
		initFansList();
	}

	/**
	 * setListeners
	 */
	private void setListeners() {
		nowFansLayout.setOnClickListener(this);
		monthFansLayout.setOnClickListener(this);
		superFansLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	
	/**
	 * 根据点击的tab更新被选中的颜色
	 */
	private void updateTabColors(){
		// Resets all three labels to black and then highlights only the selected one; an unknown
		// selectedTab leaves all of them black.
		nowFansText.setTextColor(context.getResources().getColor(ColorRes.black));
		monthFansText.setTextColor(context.getResources().getColor(ColorRes.black));
		superFansText.setTextColor(context.getResources().getColor(ColorRes.black));
		switch (selectedTab) {
		case nowFansTab:  //当前粉丝tab
			nowFansText.setTextColor(context.getResources().getColor(ColorRes.fans_select_color));
			break;
		case monthFansTab:  //月榜
			monthFansText.setTextColor(context.getResources().getColor(ColorRes.fans_select_color));
			break;
		case superFansTab:  //超级粉tab
			superFansText.setTextColor(context.getResources().getColor(ColorRes.fans_select_color));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化房间内粉丝列表
	 */
	private void initFansList(){
		if(roomInfo != null){   //房间信息类存在
			fansLoader =  new FansListRequest(new FansDataCallback(this));
			fansList = new ArrayList<FansBean>();
			fansAdapter = new FansAdapter(context, fansList);  //初始化Adapter
			followerListView.setAdapter(fansAdapter);   //设置好Adapter
			String id = roomInfo.getRoominfoBean().getId();
			fansLoader.requestFansList(id);   //网络请求粉丝列表
		}
	}
	
	final void clearFans() {
		// Requires initFansList to have run with a non-null roomInfo, since fansList and
		// fansAdapter are created only there.
		fansList.clear();
		fansAdapter.notifyDataSetChanged();
	}
	
	/**
   设置房间号
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	
	/**
   刷新关注列表
	 */
	public void refreshFans(){
		// A refresh applies only while the current fans tab is selected. The request gets both the
		// room info id and the roomId from setRoomId, which stays null until that setter is
		// called.
		if(roomInfo != null && selectedTab == nowFansTab){  //刷新当前粉丝
			String roomid = roomInfo.getRoominfoBean().getId();
			fansLoader.requestFans(roomid, roomId);
		}
	}
	
	/**
   设置粉丝页可见性
	 *
	 */
	public void setFansPageVisible(int visible) {
		fansPageLayout.setVisibility(visible);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == IdRes.ll_now_fans) {    //当前粉丝被点击
			// Clicking the tab that is already selected does nothing, so repeated taps do not
			// request the list again.
			if(selectedTab != nowFansTab){  //如果之前不是当前粉丝tab
				selectedTab = nowFansTab;  //当前选中当前粉丝tab
				updateTabColors();//更新tab颜色
				if(roomInfo != null){
					String id = roomInfo.getRoominfoBean().getId();
					fansLoader.requestFansList(id);  //网络请求粉丝列表
				}
			}
		} else if (viewId == IdRes.ll_month_fans) {  //月榜被点击
			if(selectedTab != monthFansTab){  //如果之前不是月榜
				selectedTab = monthFansTab;  //当前选中月榜
				updateTabColors();//更新tab颜色
				if(roomInfo != null){
					String id = roomInfo.getRoominfoBean().getId();
					fansLoader.requestFansList(id);   //网络请求粉丝列表
				}
			}
		} else if (viewId == IdRes.ll_super_fans) {  //超级粉被点击
			if(selectedTab != superFansTab){  //如果之前不是超级粉
				selectedTab = superFansTab;  //当前选中超级粉tab
				updateTabColors();//更新tab颜色
				if(roomInfo != null){
					String id = roomInfo.getRoominfoBean().getId();
					fansLoader.requestFansList(id);   //网络请求粉丝列表
				}
			}
		} else if (viewId == IdRes.iv_title_close) {
			// Hides only the inner page layout; this view itself stays attached.
			fansPageLayout.setVisibility(View.GONE);
		}

	}
}

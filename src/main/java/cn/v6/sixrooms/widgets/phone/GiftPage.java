/*
 * A bottom-sheet page in the live-room screen for choosing a gift, a count and a recipient, then
 * sending it through the hosting RoomActivity's chat client. The constructor inflates the layout,
 * looks up its views, starts an async gift-config load into the shared giftItems list and builds
 * the count popup before any listener is bound. Selection state (selectedGift, alias, mid,
 * isPublic) is set by the listener and callback objects and by updateAlias, and onClick reads it
 * when sending. After a send, onGiftSent plays the animation and deducts the sender's coins or
 * backpack stock locally.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.adapter.GiftListAdapter;
import cn.v6.sixrooms.net.NetworkUtils;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.GiftAnimator;
import cn.v6.sixrooms.engine.GiftConfigLoader;
import cn.v6.sixrooms.engine.UserInfoLoader;
import cn.v6.sixrooms.utils.ClickUtils;
import cn.v6.sixrooms.utils.DensityUtils;
import cn.v6.sixrooms.utils.DeviceUtils;
import cn.v6.sixrooms.utils.DialogBuilder;
import cn.v6.sixrooms.utils.ImageLoader2;
import cn.v6.sixrooms.utils.Logger2;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表界面
 */
public class GiftPage extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private ImageView giftPic;
	private TextView giftName;
	private TextView liveNameText;
	private TextView selectHint;
	public LinearLayout pageLayout;
	TextView countText, coinText;
	private ListView priceListView;
	private StickyListHeadersListView giftListView;
	private Button closeButton, sendButton;
	LinearLayout rechargeLayout;
	/**
	 * Null until a gift is picked; the count popup and send button both refuse to act while it is
	 * null.
	 */
	GiftItemBean selectedGift;
	ImageView rechargeArrow;
	TextView rechargeText;	//充值文本
	public ImageView arrowImage;		//礼物
	PopupWindow pricePopup;
	private DensityUtils densityUtils;	//单位像素换算
	private GiftAnimator giftAnimator;
	public GiftListPage giftListPage;	//主用类
	/**
	 * The same list instance is handed to giftAdapter in initData.
	 */
	ArrayList<WrapGiftItem> giftItems;	//礼物列表项
	GiftListAdapter giftAdapter;		//礼物列表适配器
	TextView anonymToggle;				//公开或匿名
	/**
	 * Starts at -1; nothing in this class assigns it.
	 */
	public int selectedPrice = -1;		//选择礼物多少个
	RoomActivity activity;
	private WrapRoomInfo roomInfo;
	/**
	 * Recipient display name and id set through updateAlias; when mid is null or empty, a send
	 * targets the room's own id instead.
	 */
	private String alias;
	private String mid;
	/**
	 * True sends through sendGift, false through sendAnonymGift; onClick only ever sets it back to
	 * true.
	 */
	boolean isPublic = true;		//暂不匿名
	private DialogBuilder dialogHelper;
	private Dialog anonymDialog;
	private UserInfoLoader userInfoRequest;

	/**
	 * 礼物布局初始化
	 */
	public GiftPage(Context mContext) {
		super(mContext);
		// The context must be a RoomActivity or this cast throws ClassCastException; roomInfo,
		// chatClient and hideGiftPage are all reached through it.
		activity = (RoomActivity) mContext;		//转给活动
		LayoutInflater.from(mContext).inflate(LayoutRes.sixrooms_phone_room_gift_page, this, true);		//加载礼物布局并附加到当前布局
		this.context = mContext;
		roomInfo = activity.roomInfo;
		// Order matters: views must be found before initData writes to them, and bindListeners
		// needs the adapter and popup that initData creates.
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		countText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		anonymToggle.setOnClickListener(this);
		giftAdapter.setOnGiftSelectedListener(new GiftPageSelectListener(this));
		pricePopup.setOnDismissListener(new GiftPopupDismissListener(this));
		priceListView.setOnItemClickListener(new GiftCountItemClickListener(this));
		rechargeLayout.setOnTouchListener(new GiftTouchListener(this));		//ontouch操作

	}

	private void initViews() {
		pageLayout = (LinearLayout) findViewById(IdRes.ll_gift_page);
		giftListPage = (GiftListPage) findViewById(IdRes.rl_gift_list);
		arrowImage = (ImageView) findViewById(IdRes.iv_gift_arrow);
		countText = (TextView) findViewById(IdRes.tv_gift_count);
		sendButton = (Button) findViewById(IdRes.but_send_gift);
		coinText = (TextView) findViewById(IdRes.tv_coin6);
		giftListView = (StickyListHeadersListView) findViewById(IdRes.lv_gift_list);
		closeButton = (Button) findViewById(IdRes.but_gift_close);
		giftPic = (ImageView) findViewById(IdRes.iv_gift_pic);
		giftName = (TextView) findViewById(IdRes.tv_gift_name);
		selectHint = (TextView) findViewById(IdRes.tv_ist_select_gift);
		liveNameText = (TextView) findViewById(IdRes.tv_gift_live_name);
		arrowImage = (ImageView) findViewById(IdRes.iv_gift_arrow);
		rechargeArrow = (ImageView) findViewById(IdRes.recharge_arrow_icon);	//充值箭头
		rechargeLayout = (LinearLayout) findViewById(IdRes.ll_recharge);		//充值布局
		rechargeText = (TextView) findViewById(IdRes.recharge_text);
		anonymToggle = (TextView) findViewById(IdRes.tv_open_or_anonym);
	}

	public void setRemain6coin(String remain){
		coinText.setText(remain);
	}

	private void initData() {
		// With no logged-in user, the balance shows zero.
		if (UserManager.getUserInfo() != null) {		//用户信息是否检测
			coinText.setText(UserManager.getUserInfo().getCoin6() + "六币");		//设置 剩余几币
		} else if (coinText != null) {
			coinText.setText("0" + "个六币");
		}
		giftItems = new ArrayList<>();
		giftAdapter = new GiftListAdapter(activity, giftItems);			//列表适配器
		giftListView.setAdapter(giftAdapter);
		// The loader receives a callback holding this page, which is how results can reach
		// giftItems and the adapter after the constructor returns.
		GiftConfigLoader loader = new GiftConfigLoader(activity,new GiftPageListCallback(this));	//礼物配置加载
		loader.loadAsync();
		if (roomInfo != null) {
			liveNameText.setText(roomInfo.getRoominfoBean().getAlias());	//加载直播间信息
		}
		initPricePopup();
	}


	private void initPricePopup() {
		// Each entry pairs a numeric count with its menu label; the popup lists them in this
		// order, from 1 up to 3344.
		List<NumberDescBean> prices = new ArrayList<>();		//礼物设定多少个
		prices.add(new NumberDescBean(this, 1, "1个"));
		prices.add(new NumberDescBean(this, 5, "5个"));
		prices.add(new NumberDescBean(this, 10, "10个"));
		prices.add(new NumberDescBean(this, 20, "20个"));
		prices.add(new NumberDescBean(this, 50, "V(50个)"));
		prices.add(new NumberDescBean(this, 99, "心(99个)"));
		prices.add(new NumberDescBean(this, 100, "笑脸(100个)"));
		prices.add(new NumberDescBean(this, 300, "LOVE(300个)"));
		prices.add(new NumberDescBean(this, 520, "爱之箭(520个)"));
		prices.add(new NumberDescBean(this, 999, "比翼双飞(999个)"));
		prices.add(new NumberDescBean(this, 1314, "一生一世(1314个)"));
		prices.add(new NumberDescBean(this, 3344, "生生世世(3344个)"));
		priceListView = new ListView(activity);
		priceListView.setDivider(null);
		priceListView.setVerticalScrollBarEnabled(false);
		priceListView.setBackgroundResource(DrawableIds.rooms_third_select_window_bg);
		densityUtils = new DensityUtils();
		// A focusable popup 120dp by 130dp; the size is fixed, so longer lists scroll inside it.
		pricePopup = new PopupWindow(priceListView,DensityUtils.dpToPx(120.0F), DensityUtils.dpToPx(130.0F), true);		//布局参数
		pricePopup.setOutsideTouchable(true);
		pricePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		priceListView.setAdapter(new GiftGridAdapter(this, prices));	//个数布局适配器
	}



	final void refreshGiftInfo() {		//最终刷新礼物信息,
		// Requires selectedGift to be set and its id to be numeric, or parseInt throws
		// NumberFormatException.
		Bitmap largePic = ImageLoader2.getInstance().loadBitmap(selectedGift.getLargeName(), 1f);
		selectHint.setText(activity.getResources().getString(StringIds.str_selected_gift));
		int giftId = Integer.parseInt(selectedGift.getId());
		giftName.setText(selectedGift.getName());
		// Gift ids 99, 98 and 430 show a fixed recipient-group label; any other gift shows the
		// chosen alias, or the room alias when none is chosen.
		if (99 == giftId) {		//房间注册玩家
			liveNameText.setText("房间注册玩家");
		} else if (98 == giftId) {		//主播和房管
			liveNameText.setText("主播和房管");
		} else if (430 == giftId) {		//主播及注册用户
			liveNameText.setText("主播及房间注册玩家");
		} else {
			if (alias == null || alias.equals("")) {		//显示主播信息
				liveNameText.setText(roomInfo.getRoominfoBean()
						.getAlias());
			} else {
				liveNameText.setText(alias);
			}

		}
		giftPic.setVisibility(View.VISIBLE);
		giftPic.setImageBitmap(largePic);
	}
	/**
	 * Mirrors refreshGiftInfo's label choice but compares ids as strings, so it works before any
	 * gift is selected and with non-numeric ids.
	 */
	public void updateAlias(String alias,String mid){
		this.alias = alias;
		this.mid = mid;
		if(liveNameText != null){
			if(selectedGift != null && "430".equals(selectedGift.getId())){
				liveNameText.setText("主播及房间注册玩家");
			}else if(selectedGift != null && "99".equals(selectedGift.getId())){
				liveNameText.setText("房间注册玩家");
			}else if(selectedGift != null && "98".equals(selectedGift.getId())){
				liveNameText.setText("主播和房管");
			}else{
				if (alias == null || alias.equals("")) {
					liveNameText.setText(roomInfo.getRoominfoBean()
							.getAlias());
				} else {
					liveNameText.setText(alias);
				}
			}

		}
	}
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == IdRes.tv_gift_count) {		//礼物几个
			if (null == selectedGift) {
				showMessage(activity.getResources().getString(StringIds.str_gift_empty));
			} else {
				// The x offset centres the popup under the count text and the y offset lifts it
				// above: with a 200px text and a 360px popup, x = (200 - 360) / 2 = -80.
				pricePopup.showAsDropDown(countText, (countText.getWidth() - pricePopup
						.getWidth()) / 2,
						-countText.getHeight() - pricePopup.getHeight());
			}
		} else if (viewId == IdRes.but_send_gift) {		//送出礼物
			if (null == selectedGift) {
				showMessage(activity.getResources().getString(StringIds.str_gift_empty));
			} else {
				String giftCount = countText.getText().toString();
				// The count text must contain 个, or substring throws; "10个" becomes "10".
				giftCount = giftCount.substring(0, giftCount.indexOf("个"));
				int priceint = 0;
				try {
					// A non-numeric prefix leaves the count at 0 and the send still goes ahead.
					priceint = Integer.parseInt(giftCount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				int isPack = 0;	//是否背包礼物
				// Tag "12" marks a backpack gift; the same tag drives the stock deduction in
				// onGiftSent.
				if("12".equals(selectedGift.getTag())){
					isPack = 1;
				}
				if(isPublic){
					if(mid == null || mid.equals("")){
						Logger2.logGift("id:" + roomInfo.getRoominfoBean().getId());
						activity.chatClient.sendGift(roomInfo.getRoominfoBean().getId(), roomInfo.getRoominfoBean().getId(),
								selectedGift.getId(), priceint, isPack);
					}else{
						Logger2.logGift("mid:" + mid);
						activity.chatClient.sendGift(mid, roomInfo.getRoominfoBean().getId(), selectedGift.getId(), priceint, isPack);
					}
				}else{
					if(mid == null||mid.equals("")){
						Logger2.logGift("sendAnonymGift:" + roomInfo.getRoominfoBean().getId());
						activity.chatClient.sendAnonymGift(roomInfo.getRoominfoBean().getId(), roomInfo.getRoominfoBean().getId(),
								selectedGift.getId(), priceint, isPack);
					}else{
						Logger2.logGift("sendAnonymGift:" + mid);
						activity.chatClient.sendAnonymGift(mid, roomInfo.getRoominfoBean().getId(), selectedGift.getId(), priceint, isPack);
					}
				}

				// The page hides right after the request is issued, without waiting for a reply.
				activity.hideGiftPage();
			}
		} else if (viewId == IdRes.but_gift_close) {
			activity.hideGiftPage();
		} else if (viewId == IdRes.ll_recharge) {
			// Clears the pressed look that the touch listener may have set before the click.
			rechargeArrow.setSelected(false);	//充值箭头
			rechargeText.setSelected(false);	//充值文本
			// Rapid repeat taps are dropped after the pressed look is cleared.
			if (ClickUtils.isFastClick()) {
				return;
			}
			if (UserManager.getUserInfo() != null) {
				String strRechargeActivityName ;
				// The recharge screen is opened by action name, choosing one of two names by the
				// cooperation-pay flag; guests get no recharge screen.
				if (V6Coop.getUserCoopPaySDK()) {
					 strRechargeActivityName = "cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity";
				}else {
					 strRechargeActivityName = "cn.v6.sixrooms.pay.ui.activity.RechargeActivity";
				}

				Intent intent = new Intent(strRechargeActivityName);
				activity.startActivity(intent);
			}
		}else if(viewId == IdRes.tv_open_or_anonym){
			// Going back to public happens at once with the open styling; going anonymous only
			// opens a confirm dialog, and nothing here sets isPublic to false.
			if(!isPublic){
				isPublic = true;
				anonymToggle.setText("公开");
				Drawable open = getResources().getDrawable(DrawableIds.rooms_third_gift_open_dot);
				open.setBounds(0, 0,
						open.getMinimumWidth(),
						open.getMinimumHeight());
				anonymToggle.setCompoundDrawables(open, null, null, null);
				anonymToggle.setBackgroundResource(DrawableIds.rooms_fourth_send_gift_open_bg);
				anonymToggle.setTextColor(getResources().getColor(ColorRes.send_gift_open_text));
			}else{
				showAnonymDialog();
			}
		}
	}

	public void showAnonymDialog() {
		if(dialogHelper == null){
			dialogHelper = new DialogBuilder(activity);
		}

		// Built once and reused, so its texts and callback are fixed on first use; the isShowing
		// check prevents showing it twice.
		if (anonymDialog == null) {
			anonymDialog = dialogHelper.createDialogWithButtons(1,
					getResources().getString(StringIds.InfoAbout),
					getResources().getString(StringIds.anonym_dilog_tip_msg),
					getResources().getString(StringIds.phone_cancel),
					getResources().getString(StringIds.anonym),
					new GiftAnonymousCallback(this));
		}
		if (!anonymDialog.isShowing()) {
			anonymDialog.show();
		}

	}

   // 播放礼物动画，并扣减相应的六币和背包礼物
	public void onGiftSent(GiftItemBean giftItem) {
		// The animator is created lazily and kept, so playNext and stopAnimation do nothing until
		// a gift has been sent.
		if (giftAnimator == null) {
			giftAnimator = new GiftAnimator(activity,activity.giftPageContainer);
		}
		// Anim types other than "0" and "1" play no animation, but deductions below still run.
		if ("0".equals(giftItem.getAnimType())) {		//静态
			giftAnimator.playStatic(giftItem);
		} else if ("1".equals(giftItem.getAnimType())) {		//动态
			giftAnimator.playDynamic(giftItem);
		}
		String userId = String.valueOf(giftItem.getFid());		//发送礼物用户ID
	    //减掉用户对应的六币金额
		if(UserManager.getUserInfo() != null && UserManager.getUserInfo().getId().equals(userId)){
			int price = Integer.parseInt(giftItem.getPrice());	//获取礼物价钱
			int count = giftItem.getNum();						//赠送礼物数量
			long total = price * count;
			// Strips 个 and thousands commas before subtracting: "1,200个" with price 10 and count 5
			// gives 1200 - 50 = 1150, stored back as "1150".
			long curCoin6 = Long.parseLong(UserManager.getUserInfo().coin6.replace("个", "").replace(",", ""))-total;	//当前六币资产减去赠送的金额
		    UserManager.getUserInfo().coin6 =String.valueOf(curCoin6);
	    }
		//当tag等于12时，说明礼物是背包送出的，此时背包要扣除相应的礼物
		if(giftItem.getTag().equals("12")){
		   ArrayList<RepertoryBean>  giftList = new ArrayList<RepertoryBean>();
		   String lastCount = "";
		   int count = giftItem.getNum();
		   giftList = activity.getRepertoryList();
		   // Every stock entry matching the gift id is decremented: a total of "8" with 3 sent
		   // becomes "5".
		   for(int i=0 ; i<giftList.size() ; i++){
			   if(giftItem.getId().equals(giftList.get(i).getGiftID())){
				   lastCount = giftList.get(i).getGifTotal();
				   lastCount = (Integer.parseInt(lastCount)-count)+"";
				   giftList.get(i).setGifTotal(lastCount);
			   }
		   }
		   activity.setRepertoryList(giftList);
		   // Refreshes the list so shown backpack counts follow the updated stock.
		   giftAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 继续播放排队的礼物动画
	 */
	public void playNext() {
		if (giftAnimator != null) {
			giftAnimator.playNext();
		}
	}

	/**
	 * 声明并实现停止动画的方法
	 */
	@SuppressWarnings("unused")
	public void stopAnimation() {
		if (giftAnimator != null) {
			try {
				giftAnimator.stop();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提示
	 */
	private void showMessage(String text) {
		Dialog tipDialog = null;
		// Each call builds a new tip dialog, since the local always starts as null.
		if (null == tipDialog) {
			tipDialog = new DialogBuilder(activity).createTipDialog(text);
		}
		if (!tipDialog.isShowing()) {
			tipDialog.show();
		}
	}

    public GiftPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		// Always re-fetches user info on show, whether or not the list was already visible.
		if(!giftListPage.isShown()){
			giftListPage.setVisibility(View.VISIBLE);
		}
		requestUserAnonym();
	}

	private void requestUserAnonym() {
		// Requests only when a uid is stored; the loader object is replaced even when the network
		// is down and no request is made.
		if(!TextUtils.isEmpty(DeviceUtils.getUid(context))){
			userInfoRequest = new UserInfoLoader(new GiftUserInfoCallback(this));
			if(NetworkUtils.isNetworkAvailable(activity)){
				userInfoRequest.load(DeviceUtils.getToken(activity),"");
			}
		}
	}
    
    
}

/*
 * Shows a grid of presents to send to one user, loading the present list and the current user's
 * balances on create. Tapping a present either sends a non-VIP user to the VIP center for
 * member-only gifts (group 1) or opens a count dialog, and confirming that dialog sends the gift
 * request with the chosen count and payment flag. The chosen present sits in a static field that
 * the grid, dialog and result callbacks all read and write. On success the result handler lowers
 * backpack stock, logs analytics, sends a gift message to the recipient and, when started from a
 * group or team chat, a broadcast there, then reloads the balances.
 */
package com.l99.ui.gift.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.nav.Navigator;
import com.l99.im_mqtt.MqImUserStore;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.body.GiftBroadcastMessageBody;
import com.l99.im_mqtt.body.GiftBroadcastMessageBody.ReceiverInfo;
import com.l99.im_mqtt.utils.MqParamsUtil;
import com.l99.interfaces.CheckedListener;
import com.l99.interfaces.ConfirmListener;
import com.l99.interfaces.IndexListener;
import com.l99.msg.time.DurationHolder;
import com.l99.msg.time.MillisHolder;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Present;
import com.l99.ui.gift.adapter.PresentAdapter;
import com.l99.ui.gift.view.ViewGiftHeader;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.pay.act.RechargeActivity;
import com.l99.utils.ResponseCode;
import com.l99.widget.CSBedValueView;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.MyGridView;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$GroupUserProto;
import com.calmeto.mqttsdk.dao.MemberInfo;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

/** 打招呼送礼 */

public class SendgiftAccostActivity extends BaseAct implements View.OnClickListener {

	private Button rechargeButton;
	/**
	 * Static, so the choice is shared by every instance and outlives this one; each grid tap
	 * replaces it, and the send dialog writes the chosen count into its present_no.
	 */
	static Present selectedPresent = new Present();

	/**
	 * Set from the payment choice in the gift dialog and passed on to sendGift.
	 */
	public boolean paidWithBed = false;
	PresentAdapter giftAdapter; // 礼物展示
	private MyGridView giftGridView; // 礼物展示
	/**
	 * Index into presents of the tapped item; decrementBackpack reads it after a successful send,
	 * so it must still point at the same entry by then.
	 */
	public int selectedPosition = 0; // 选中的位置

	private final int pageSize = 20;

	private CSBedValueView longbiBalanceView;
	private CSBedValueView bedPointBalanceView;

	Dialog dialog;

	private LinearLayout giftListLayout;
	/**
	 * Null until the first page arrives; onPresentsLoaded then adopts the response list itself and
	 * appends any later pages to it.
	 */
	protected List<Present> presents;

	/**
	 * Copy taken when the request goes out, so the success handler reports and forwards the
	 * present as it was sent, not whatever the static selection holds later.
	 */
	private Present lastSentPresent;
	/**
	 * Recipient details are read from the launching intent on each send; user is rebuilt from them
	 * and stored as a recent chat contact after a successful send.
	 */
	private long toId;
	private long longNo;
	private String photoPath;
	private String userName;
	private int vipFlag;
	private int vipType;
	private NYXUser user; // 发礼物的目标用户

	@Override
	protected View getContainerView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_sendgift_accost, null);
		return view;
	}

	@Override
	protected void setTitleTop(HeaderBackTopView view) {
		view.setTitle(getString(R.string.sendgift_accost));
		view.setBackVisible(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		giftListLayout = (LinearLayout) findViewById(R.id.ll_gift_list);
		mRootView.setBackgroundColor(getResources().getColor(R.color.bg_main));

		longbiBalanceView = (CSBedValueView) findViewById(R.id.tv_longbi_balance);
		bedPointBalanceView = (CSBedValueView) findViewById(R.id.tv_bed_point_balance);
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);
		
		// The grid and its adapter must exist before loadPresents, because the list callback hands
		// its data to giftAdapter.
		setupGridView();
		loadPresents();
	}

	private void setupGridView() {

		giftGridView = new MyGridView(this);
		ViewGiftHeader header = new ViewGiftHeader(this);
		giftListLayout.addView(header);
		giftListLayout.addView(giftGridView);
		// Margins are then set on these same params in raw pixels, unlike the spacing below, which
		// is converted from dp.
		giftGridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		giftGridView.setNumColumns(3);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) giftGridView.getLayoutParams(); // 布局参数
		param.setMargins(24, 15, 24, 15);// 设置边距
		giftGridView.setCacheColorHint(Color.TRANSPARENT);
		giftGridView.setBackgroundColor(Color.parseColor("#ECECEC"));
		giftGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去背景
		giftGridView.setHorizontalSpacing(CommonUtils.dpToPx(4));
		giftGridView.setVerticalSpacing(CommonUtils.dpToPx(4));

		// presents is still null on first create; the list reaches the adapter later through
		// setPresents.
		giftAdapter = new PresentAdapter(this, presents);
		giftGridView.setAdapter(giftAdapter);

		// 礼物列表点击
		giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				selectedPresent = giftAdapter.getPresent(position);
				NYXUser user = DoveboxApp.getInstance().getCurrentUser();
				// Present group 1 is member-only: a non-VIP user gets a dialog leading to the VIP
				// center instead of the send dialog, and selectedPosition keeps its old value.
				if (selectedPresent.getPresent_group() == 1 && !user.isVip()) {
					dialog = DialogUtil.createImageConfirmDialog(SendgiftAccostActivity.this, getString(R.string.remind),
							"该礼物只有会员可以赠送哦~是否立即成为会员", R.drawable.icon_longbi, getString(R.string.tobe_member),
							new ConfirmListener() {

								@Override
								public void confirmListener() {
									dialog.dismiss();
									Navigator.startActivity(SendgiftAccostActivity.this, VIPCenterAct.class,
											R.anim.slide_in_from_right, R.anim.slide_out_to_left);
								}
							}, null);
					dialog.show();

				} else {
					// Recorded before the dialog opens so that decrementBackpack can find this
					// entry after a successful send.
					selectedPosition = position;
					showSendDialog();

					// The click is reported only for presents with a name, which serves as the
					// event value.
					if (selectedPresent != null && !TextUtils.isEmpty(selectedPresent.present_name)) {
						reportGiftClick();
					}
				}
			}

		});
	}

	final void reportGiftClick() {
		AppUtils.reportEventWithParam(selectedPresent.present_name, "click_gift");
	}

	/** 弹出赠送礼物dialog */
	final void showSendDialog() {
		// The first listener gets the chosen count and payment method, stores them and starts the
		// send; the second clears the adapter's highlight by setting its selected position to -1.
		DialogUtil.showGiftDialog(this, selectedPresent, new CheckedListener() {
			@Override
			public void onChecked(int count, boolean isPaidWithBedPoint) {
				selectedPresent.present_no = count;
				paidWithBed = isPaidWithBedPoint;
				giftAdapter.notifyDataSetChanged();
				onGiftConfirmed();
			}
		},
				new IndexListener() {

					@Override
					public void onIndex(int index) {
						giftAdapter.setSelectedPosition(-1);
						giftAdapter.notifyDataSetChanged();
					}
				});
	}

	/** 赠送礼物 */
	final void onGiftConfirmed() {
		AppUtils.reportEvent("sendGiftP_give_click");
		// Both branches send the same request, so any price of zero or more leads to a send, while
		// a negative price does nothing.
		if (selectedPresent.present_price > 0) {
			sendGiftRequest(selectedPresent.present_no);
		} else if (selectedPresent.present_price == 0.0) {
			sendGiftRequest(selectedPresent.present_no);
		}
	}

	/** 货币类型转换: 0.魅力值，1.床币，2.床点 */
	public String getCurrencyName(int type) {
		String name = null;

		// Types other than 0, 1 and 2 return null.
		switch (type) {
			case 0:
				name = "魅力值";
				break;
			case 1:
				name = "床币";
				break;
			case 2:
				name = "床点";
				break;
			default:
				break;
		}

		return name;
	}

	/** 赠送礼物请求 */
	private void sendGiftRequest(int fixCount) {

		// A missing to_id yields 0, and that value is used both as the gift target and as the
		// account id of the stored contact.
		toId = getIntent().getLongExtra("to_id", 0L);
		longNo = getIntent().getLongExtra("long_no", 0L);
		photoPath = getIntent().getStringExtra("photo_path");
		userName = getIntent().getStringExtra("name");
		vipFlag = getIntent().getIntExtra("vip_flag", 0);
		vipType = getIntent().getIntExtra("vip_type", 0);

		// The contact is marked as contacted, with a gift placeholder as its last message.
		user = new NYXUser();
		user.account_id = toId;
		user.long_no = longNo;
		user.photo_path = photoPath;
		user.name = userName;
		user.vip_flag = vipFlag;
		user.vip_type = vipType;
		user.message = "[礼物]";
		user.contacted = 1;
		lastSentPresent = new Present(selectedPresent);

		// fixCount is the count chosen in the dialog; the response body, possibly null, goes to
		// handleSendResponse.
		NyxApiClient.getInstance().sendGift(selectedPresent.getPresent_id(), paidWithBed, toId, fixCount)
				.enqueue(new ApiCallback<NYXResponse>() {

					@Override
					public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {

						handleSendResponse(response.body());
					}
				});

	}

	/**
	 * With the flag true, the new balances are also posted on the event bus.
	 */
	private void loadBalances(final boolean is_update_message_balance) {
		NyxApiClient.getInstance().getBalance().enqueue(new ApiCallback<NYXResponse>() {

			@Override
			public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {

				updateBalances(response.body(), is_update_message_balance);
			}
		});
	}

	/** 接口回调，余额结果处理 */
	private void updateBalances(NYXResponse response, boolean is_update_message_balance) {
		// Nothing changes unless the call succeeded, carries data and a current user exists.
		if (response != null && response.isSuccess()) {
			if (response.data != null) {
				if (DoveboxApp.getInstance().getCurrentUser() != null) {
					DoveboxApp.getInstance().getCurrentUser().user_money = response.data.longbi_money;
					// The cast to int drops any fractional part of the displayed balance.
					longbiBalanceView.setText("" + (int) (response.data.longbi_money));
					bedPointBalanceView.setText(response.data.bed_money + "");
					if (is_update_message_balance) {
						// Only a reload after a successful send sets this flag, so listeners hear
						// about balances that changed because of a gift.
						EventBus.getDefault().post(new MillisHolder((int) response.data.longbi_money));
						EventBus.getDefault().post(new DurationHolder(response.data.bed_money));
					}
				}
			}
		}
	}

	/* ===================================== Presents ====================================== */
	/** 加载礼物列表 - 接口请求 */
	private void loadPresents() {
		// Balances load in parallel with the present list.
		loadBalances(false);
		// Paging cursor: the first request passes id 0, and later ones pass the present_id of the
		// last loaded present.
		if (presents == null || presents.size() == 0)
			requestPresents(pageSize, 0);
		else
			requestPresents(pageSize, presents.get(presents.size() - 1).present_id);
	}

	/** 接口请求 */
	private void requestPresents(int size, long id) {
		NyxApiClient.getInstance().getPresents(size, id).enqueue(new ApiCallback<NYXResponse>() {

			@Override
			public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
				onPresentsLoaded(response.body());
			}
		});
	}

	/** 送礼接口回调，结果处理，弹出框，结果类型 */
	private void handleSendResponse(NYXResponse response) {

		// A null body does nothing; otherwise t collects the toast text shown at the end, so only
		// cases that set t produce a toast.
		if (response != null) {
			String t = null;
			switch (response.code) {
				// Insufficient funds offers the recharge screen, passing the selected present
				// along.
				case ResponseCode.HAVE_NO_MONEY:
					dialog = DialogUtil.createImageConfirmDialog(this, getString(R.string.remind), getString(R.string.whether_recharge),
							R.drawable.icon_longbi, getString(R.string.recharge), new ConfirmListener() {

								@Override
								public void confirmListener() {
									dialog.dismiss();
									Intent intent = new Intent(SendgiftAccostActivity.this, RechargeActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("mpresent", selectedPresent);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}, null);
					dialog.show();
					break;

				// Each of these two codes shows its own fixed alert dialog and no toast.
				case 14001:
					DialogUtil.createResDialog(
							this,
							android.R.drawable.ic_dialog_alert,
							R.string.verification_choce,
							R.string.btn_alert_ok,
							R.string.send_gift_reach_limit).show();
					break;
				case 14103:
					DialogUtil.createResDialog(this, android.R.drawable.ic_dialog_alert, R.string.send_gift_over_title,
							R.string.btn_alert_ok, R.string.send_gift_over_content).show();
					break;
				case ResponseCode.NYX_CODE_SUCCESS:
					// Runs first so the backpack count is lowered for the entry that was tapped.
					decrementBackpack();
					if (getIntent() != null && getIntent().getExtras() != null
							&& getIntent().getExtras().getBoolean("is_from_group_chat", false)) {
						AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender,
								"click_send_gift_from_chatroom");
					}
					// Analytics use the snapshot taken at send time, with the count and the
					// unconverted price.
					Present mLastSentPresent = lastSentPresent;
					if (mLastSentPresent != null) {
						HashMap<String, String> mm = new HashMap<String, String>();
						mm.put("itemId", mLastSentPresent.present_id + "");
						mm.put("num", mLastSentPresent.present_no + "");
						mm.put("payment", mLastSentPresent.present_price + "");
						MobclickAgent.onEventValue(DoveboxApp.getInstance(), "send_gift", mm, 1);
					}
					// With a charm_scoreboard whose status is "1" and whose info is not empty, the
					// toast is that info plus the charm increase; with no data or no scoreboard it
					// is a fixed success text; any other scoreboard gives no toast.
					if (response.data != null && response.data.charm_scoreboard != null) {
						if (TextUtils.equals(response.data.charm_scoreboard.status, "1")
								&& !TextUtils.isEmpty(response.data.charm_scoreboard.info)) {
							t = response.data.charm_scoreboard.info + ", 魅力值加" + response.data.charm_scoreboard.inc;
						}
					} else {
						t = "赠送礼物成功！";
					}

					// The copy constructor keeps lastSentPresent untouched while the copy's price
					// is scaled by its price type.
					Present mLastSenPresent = normalizePrice(new Present(mLastSentPresent));

					if (getIntent().getExtras().getBoolean("is_from_group_chat", false)) {
						String str = getIntent().getExtras().getString(MqParamsUtil.GROUP_USER_PROTO);
						// The group user arrives as JSON under GROUP_USER_PROTO; when it is absent
						// or parses to null, no broadcast is sent.
						MessageProto$GroupUserProto proto = new Gson().fromJson(str,
								MessageProto$GroupUserProto.class);
						if (proto == null || TextUtils.isEmpty(str))
							;
						else {
							// Each outgoing message gets its own copy, with price type 2 rewritten
							// as 1 after the price has already been scaled.
							Present mGroupLastSenPresent = new Present(mLastSenPresent);
							mGroupLastSenPresent = normalizePriceType(mGroupLastSenPresent);
							long userId = proto.getUserId();
							String photo = proto.getPhoto();
							String nickName = proto.getNickName();
							int vipType = proto.getVipLevel();
							int vipFlag = proto.getVipLevel();
							int is_anonymous = proto.getIsAnonymous();

							ReceiverInfo mReceiverInfo = new ReceiverInfo(0, userId, photo, nickName, vipType, vipFlag,
									is_anonymous);

							GiftBroadcastMessageBody broadcastBody = new GiftBroadcastMessageBody(mGroupLastSenPresent,
									mReceiverInfo);

							MqMsgSendHelper.sendGroupGiftBroadcastMsg(broadcastBody);
						}
					}

					// Team chat follows the same steps, with a MemberInfo read from
					// TEAM_MEMBER_INFO and a team broadcast; if both flags are set, both
					// broadcasts go out.
					if (getIntent().getExtras().getBoolean("is_from_team_chat", false)) {
						String str = getIntent().getExtras().getString(MqParamsUtil.TEAM_MEMBER_INFO);
						MemberInfo mMemberInfo = new Gson().fromJson(str, MemberInfo.class);
						if (mMemberInfo == null || TextUtils.isEmpty(str))
							;
						else {
							Present mGroupLastSenPresent = new Present(mLastSenPresent);
							mGroupLastSenPresent = normalizePriceType(mGroupLastSenPresent);
							long userId = mMemberInfo.getUid();
							String photo = mMemberInfo.getUserAvatarPath();
							String nickName = mMemberInfo.getNickName();
							int vipType = mMemberInfo.getVip_type();
							int vipFlag = mMemberInfo.getVip_type();
							int anonymous = mMemberInfo.getIsAnonymous();

							ReceiverInfo mReceiverInfo = new ReceiverInfo(0, userId, photo, nickName, vipType, vipFlag,
									anonymous);

							GiftBroadcastMessageBody broadcastBody = new GiftBroadcastMessageBody(mGroupLastSenPresent,
									mReceiverInfo);

							MqMsgSendHelper.sendTeamGiftBroadcastMsg(broadcastBody);
						}
					}

					// The recipient always gets a direct gift message, and the recipient is
					// recorded as a recent chat user beforehand.
					Present sLastSenPresent = new Present(mLastSenPresent); // 发给接收方的礼物消息
					sLastSenPresent = normalizePriceType(sLastSenPresent);
					MqImUserStore.User gss = MqImUserStore.getInstance().generateUser(user);
					MqImUserStore.getInstance().insertOrUpdateRecentUser(gss.userName, gss.userInfo);
					MqMsgSendHelper.sendGiftMqMsg(sLastSenPresent, toId);

					// Reloading with the flag set also pushes the new balances to event bus
					// listeners.
					loadBalances(true);
					break;

				default:
					// Other codes toast the server message, or the numeric code when that message
					// is empty.
					String msg = response.msg;
					if (TextUtils.isEmpty(msg)) {
						t = String.valueOf(response.code);
					} else {
						t = String.valueOf(response.msg);
					}

					break;
			}
			if (!TextUtils.isEmpty(t)) {
				CustomToast.showMessage(t);
			}
		}
	}

	/** 礼物列表 - 网络回调 */
	private void onPresentsLoaded(NYXResponse response) {
		// Ignored unless the call succeeded with a present list; the first page's list object
		// becomes presents itself, and the adapter is handed the growing list each time.
		if (response != null && response.data != null && response.data.presents != null && response.isSuccess()) {
			if (presents == null) {
				presents = response.data.presents;
			} else {
				presents.addAll(response.data.presents);
			}
			// 适配器，绑定礼物列表
			giftAdapter.setPresents(presents);
		}
	}

	/* 按价格类型换算礼物价格 */
	private Present normalizePrice(Present mPresent) {

		// Scales the price in place on the given object and returns it: type 1 divides by 100 and
		// type 2 by 1000, so 2000 becomes 20 or 2; other types stay as they are.
		switch (mPresent.price_type) {
			case 1:
				mPresent.present_price /= 100.0;
				break;
			case 2:
				mPresent.present_price /= 1000.0;
				break;
			default:
				break;
		}
		return mPresent;
	}

	/* 价格类型 2 改为 1 */
	private Present normalizePriceType(Present mPresent) {

		// Changes the given object in place; only type 2 becomes 1, and other types pass through.
		switch (mPresent.price_type) {
			case 2:
				mPresent.price_type = 1;
				break;
			default:
				break;
		}
		return mPresent;
	}

	/** 修改背包中礼物数量 */
	private void decrementBackpack() {
		// Only backpack presents (price type 3) are affected: backpack_num 5 minus 2 sent leaves
		// 3, while sending all 5 removes the entry, which shifts the indexes of the entries after
		// it.
		if (giftAdapter != null && presents != null && presents.get(selectedPosition) != null
				&& presents.get(selectedPosition).price_type == 3) {// 该礼物的价格类型

			int mBackpackNum = presents.get(selectedPosition).backpack_num - selectedPresent.present_no;

			if (mBackpackNum > 0)
				presents.get(selectedPosition).backpack_num = mBackpackNum;
			else
				presents.remove(selectedPosition);
			giftAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		// Taps that come too quickly after a previous one are ignored.
		if (CommonUtils.isRepeatedTouch()) {
			return;
		}
		switch (view.getId()) {

			case R.id.view_top_back:
				onBackPressed();
				break;

			case R.id.btn_recharge:// 充值
				AppUtils.reportEvent("sendGiftP_charge_click");
				Navigator.startActivity(this, RechargeActivity.class, null, 74, R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the default exit transition with a slide out to the right.
		overridePendingTransition(0, R.anim.slide_out_to_right);
	}
}

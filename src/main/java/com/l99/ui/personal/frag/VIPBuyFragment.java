/*
 * Lets the user buy VIP membership for their own account or, when an account_id argument names
 * another account, give it to that account. It loads the recharge options into a list, and a tap
 * opens a dialog of three payment ways; the chosen way starts a chain of network callbacks,
 * createOrder to savePayData to requestPay to handlePayType, each step begun from the previous
 * response. A broadcast with the registered action carries a payment result code, which
 * payResultReceiver turns into confirmOrder and then onPayResult. The orderInProgress flag, the
 * one shared progressDialog and the rl_cover overlay are set and cleared along this chain to keep
 * a second order from starting while one runs.
 */
package com.l99.ui.personal.frag;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bed.wxapi.WeixinPayActivity;
import com.l99.bed.wxapi.payinfo.WXinfo;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.dovebox.common.data.dto.PayData;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.msg.time.Rect2;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.PayType;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Recharge;
import com.l99.ui.alipay.Externalpartner;
import com.l99.ui.upmp.UpmpActivity;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ListViewForScrollView;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class VIPBuyFragment extends BaseFrag {
    /**
     * Only vipTypeList gets an adapter and a click listener; limitTimeVipTypeList is looked up in
     * initViews and not used after that.
     */
    private ListViewForScrollView vipTypeList, limitTimeVipTypeList;
    private TextView vipBuyText, headText;
    /**
     * Copied from the current user in initViews; if there is no current user they stay 0 and null.
     */
    private int vipFlag;
    private String vipExpired;
    private VipTypeAdapter adapter;
    private Dialog payDialog;
    private ProgressDialog progressDialog;
    /**
     * Filled by onRechargesLoaded; the clicked list position indexes it, and createOrder and
     * handlePayType read the amount from it at that same index.
     */
    List<Recharge> rechargeList = new ArrayList<>();
    /**
     * Target account of the purchase, first the current user's id; setHeaderTop may replace it,
     * and comparing it with the current user's id decides between buying for oneself and giving to
     * someone else.
     */
    private long accountId = DoveboxApp.getInstance().getCurrentUser().account_id;
    /**
     * Built in savePayData from the create-order response; requestPay, handlePayType and
     * cancelOrder read the order id, order number and weixin info from it.
     */
    private PayData payData;
    private WXinfo wxInfo;
    private String upmpTn;
    /**
     * Inflated once in getContainerView; every show or hide of the rl_cover overlay goes through
     * it.
     */
    View rootView;
    //是否有支付订单请求正在进行
    boolean orderInProgress;

    @Override
    protected void setHeaderTop(HeaderBackTopView mHeaderBackTopView) {
        // A missing bundle or missing key falls back to the current user's id, so the title
        // becomes buy_member.
        Bundle arg = getArguments();
        if (arg != null) {
            accountId = arg.getLong("account_id", DoveboxApp.getInstance().getCurrentUser().account_id);
        }
        // Equal ids mean buying for oneself; any other id gives the give_member title.
        if (accountId == DoveboxApp.getInstance().getCurrentUser().account_id) {
            mHeaderBackTopView.setTitle(getString(R.string.buy_member));
        } else {
            mHeaderBackTopView.setTitle(getString(R.string.give_member));
        }
        mHeaderBackTopView.setBackVisible(true);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initViews, which looks up all its views inside it.
        rootView = inflater.inflate(R.layout.layout_frag_setting_vipbuy, null);
        initViews();
        return rootView;
    }

    /**
     * Reads VIP state from the current user, sets the status text, then wires listeners and starts
     * loading the recharge options.
     */
    private void initViews() {
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null) {
            vipFlag = user.vip_flag;
            vipExpired = user.vip_expired;
        }
        vipBuyText = (TextView) rootView.findViewById(R.id.vipbuy_text);
        vipTypeList = (ListViewForScrollView) rootView.findViewById(R.id.vip_type_lists);
        vipTypeList.setDividerHeight(0);
        limitTimeVipTypeList = (ListViewForScrollView) rootView.findViewById(R.id.limit_time_vip_type_lists);
        headText = (TextView) rootView.findViewById(R.id.head_txt);
        // A VIP gets the expiry text in red; when the expiry is empty the layout's own text stays
        // but the colour still turns red. A non-VIP or missing user gets the vip_notify text in
        // grey.
        if (user != null && user.isVip()) {
            //过期时间为空则不显示
            if (!vipExpired.equals("")) {
                vipBuyText.setText(vipExpired);
            }
            vipBuyText.setTextColor(Color.RED);
        } else {
            vipBuyText.setText(getResources().getString(R.string.vip_notify));
            vipBuyText.setTextColor(Color.parseColor("#858484"));
        }
        registerListeners();
        // The load is asynchronous, so the list has no rows until onRechargesLoaded sets its
        // adapter.
        fetchRechargeList();
    }

    public void registerListeners() {
        vipTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The bounds check skips any position that has no entry in rechargeList.
                if (i >= 0 && i < rechargeList.size()) {
                    rootView.findViewById(R.id.rl_cover).setVisibility(View.INVISIBLE);
                    showPayDialog(i, rechargeList.get(i).recharge_id);
                    if (rechargeList.get(i) != null) {
                        // The amount goes as a string parameter, so an amount of 30 is reported as
                        // "30".
                        AppUtils.reportEventWithParam("" + rechargeList.get(i).amount, "buyVIPP_charge_choose");
                    }
                }
            }
        });
        IntentFilter filter = new IntentFilter("zhifuchenggong");
        // Registered on the activity rather than the fragment; onDestroy unregisters it.
        mActivity.registerReceiver(payResultReceiver, filter);
    }

    /**
     * A new dialog is built only when none is showing, so repeated taps while one is open do not
     * stack dialogs; index and recharge_id are carried into the dialog's click handler.
     */
    private void showPayDialog(int i, int recharge_id) {
        if (payDialog == null || !payDialog.isShowing()) {
            payDialog = createPayDialog(i, recharge_id);
            payDialog.show();
        }
    }

    /**
     * Each of the three layers maps to one PayType value turned into a string, and that string
     * travels down the chain as "way" until handlePayType switches on it.
     */
    private Dialog createPayDialog(final int index, final int recharge_id) {
        final Dialog dialog = new Dialog(mActivity, R.style.title_message_dialog);
        View payWayLayer = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pay_way_layer, null, false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.weixin_change_layer:
                        createOrder(index, String.valueOf(PayType.WEIXIN), recharge_id);
                        // The dialog is dismissed after createOrder has already started the
                        // request and shown the progress dialog.
                        dialog.dismiss();
                        break;
                    case R.id.upcash_change_layer:
                        createOrder(index, String.valueOf(PayType.MOBILE_UNIONPAY), recharge_id);
                        dialog.dismiss();
                        break;
                    case R.id.alipay_change_layer:
                        createOrder(index, String.valueOf(PayType.ALIPAY_FAST), recharge_id);
                        dialog.dismiss();
                        break;
                }
            }
        };
        dialog.setContentView(payWayLayer);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        // The dialog takes four fifths of the screen width, for example 1080 * 4 / 5 = 864 pixels.
        wl.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(wl);
        payWayLayer.findViewById(R.id.upcash_change_layer).setOnClickListener(onClickListener);
        payWayLayer.findViewById(R.id.alipay_change_layer).setOnClickListener(onClickListener);
        payWayLayer.findViewById(R.id.weixin_change_layer).setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * Runs only while orderInProgress is false and sets it at once, so a second tap during a
     * running order does nothing. The progress dialog is made once and reused; its message is set
     * again each time because confirmOrder changes it to order_confirming.
     */
    private void createOrder(final int i, final String way, int recharge_id) {
        if (!orderInProgress) {
            orderInProgress = true;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mActivity);
                progressDialog.setMessage(getString(R.string.order_creating));
                rootView.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.setMessage(getString(R.string.order_creating));
                rootView.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
                progressDialog.show();
            }

            // The overlay is shown even when the progress dialog was already showing; a tap on it
            // only shows a toast asking the user to go back and retry.
            rootView.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_cover).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomToast.showMessage("您可返回上一页面后再进入重试，谢谢！");
                }
            });
            if (ClickGuard.isNetworkAvailable()) {
                // The recharge amount is sent as a string in both amount parameters; a response
                // goes to savePayData and a failure to onOrderCreateFailed, which clears
                // orderInProgress.
                NyxApiClient.getInstance()
                        .createVipOrder(accountId, "" + rechargeList.get(i).amount, "" + rechargeList.get(i).amount, way, recharge_id)
                        .enqueue(new ApiCallback<Response>() {
                            @Override
                            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                                savePayData(response.body(), i, way);
                            }

                            @Override
                            public void onFailure(Call<Response> call, Throwable t) {
                                super.onFailure(call, t);
                                onOrderCreateFailed();
                            }
                        });
            } else {
                CustomToast.showMessage(R.string.network_error);
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Hides the progress dialog and overlay only if the dialog is showing, then clears
     * orderInProgress so a new order can start; the toast appears only while the fragment is still
     * attached to an activity.
     */
    final void onOrderCreateFailed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        orderInProgress = false;
        if (getActivity() != null && isAdded()) {
            CustomToast.showMessage(R.string.order_create_fail);
        }
    }

    /**
     * Three outcomes: response data present copies it into payData and goes on to requestPay; code
     * 27001 clears the flag and shows a tip saying only first-time rechargers can buy; anything
     * else, including a null body, goes to showOrderCreateFail.
     */
    private void savePayData(Response res, int i, String way) {
        if (res != null && res.data != null) {
            payData = new PayData();
            payData.setOrder_id(res.data.order_id);
            // The order id is also written to preferences under "order_id" and committed at once,
            // so it outlives this fragment.
            PrefsHelper.putLong("order_id", res.data.order_id);
            PrefsHelper.commit();
            payData.setAccount_id(res.data.account_id);
            payData.setTarget_id(res.data.target_id);
            payData.setCard_id(res.data.card_id);
            payData.setAmount(res.data.amount);
            payData.setObtain(res.data.obtain);
            payData.setOrder_no(res.data.order_no);
            payData.setAdd_time(res.data.add_time);
            payData.setFormat_add_time(res.data.format_add_time);
            payData.setPaid_time(res.data.paid_time);
            payData.setFormat_paid_time(res.data.format_paid_time);
            payData.setOrder_statu(res.data.order_statu);
            payData.setPayment_id(res.data.payment_id);
            payData.setPayment_type(res.data.payment_type);
            payData.setReturned(res.data.returned);
            payData.setIp_address(res.data.ip_address);
            // The weixin info is kept both in wxInfo and inside payData; handlePayType reads it
            // from payData.
            wxInfo = res.data.weixin;
            payData.setWxInfo(wxInfo);
            //继续请求支付操作
            requestPay(i, way);
        } else if (res != null && res.code == 27001) {
            orderInProgress = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
            }
            DialogUtil.createTipDialog(mActivity, android.R.drawable.ic_dialog_info, R.string.tips,
                    R.string.known, "首次充值的用户才可以购买！").show();
        } else {
            showOrderCreateFail();
        }
    }

    /**
     * Needs payData already set by savePayData, since the order id comes from it; its response
     * goes to handlePayType with the same way and index.
     */
    protected void requestPay(final int i, final String way) {
        NyxApiClient.getInstance().payOrder(payData.getOrder_id()).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handlePayType(response.body(), way, i);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onOrderCreateFailed();
            }
        });
    }

    /**
     * Returns quietly when the fragment has no activity or the body is null. The way string picks
     * the next step: "12" opens Externalpartner, "41" goes to cancelOrder, "5" starts the weixin
     * pay screen; any other value does nothing.
     */
    private void handlePayType(Response res, String way, int i) {
        if (mActivity == null || res == null)
            return;

        switch (way) {
            case "12":
                // The window check keeps the dismiss from running while the activity has no
                // window.
                if (mActivity.getWindow() != null && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
                }
                Intent toAliPayActivity = new Intent();
                Bundle bundle = new Bundle();
                toAliPayActivity.setClass(mActivity, Externalpartner.class);
                bundle.putString("no", payData.getOrder_no());
                bundle.putString("id", String.valueOf(payData.getOrder_id()));
                // The amount is read from rechargeList at the index the user first tapped.
                bundle.putString("je", "" + rechargeList.get(i).amount);
                bundle.putString("na", mActivity.getString(R.string.bed_charge));
                toAliPayActivity.putExtras(bundle);
                // Started from the activity, so the result for request code 500 arrives in the
                // activity's onActivityResult, not in this fragment.
                mActivity.startActivityForResult(toAliPayActivity, 500);
                break;
            case "41":
                // Only the progress dialog is closed here; openUnionPay hides the overlay once the
                // tn request returns.
                progressDialog.dismiss();
                cancelOrder();
                break;
            case "5":
                startWeixinPay(payData.getWxInfo());
                progressDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Requests a UnionPay transaction number for the current order and hands the response to
     * openUnionPay; a failure goes to onOrderCreateFailed like the other chain steps.
     */
    private void cancelOrder() {
        NyxApiClient.getInstance().requestUnionPayTn(payData.getOrder_id()).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                openUnionPay(response.body());
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onOrderCreateFailed();
            }
        });
    }

    /**
     * Closes the progress dialog and overlay first; with a body, the tn from its data is stored in
     * upmpTn and passed to UpmpActivity under the key "tn". A null body opens nothing.
     */
    private void openUnionPay(Response res) {
        if (mActivity == null)
            return;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }

        if (res != null) {
            upmpTn = res.data.tn;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mActivity, UpmpActivity.class);
            bundle.putString("tn", upmpTn);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }

    /**
     * The prepay id, nonce, sign and timestamp from WXinfo are passed as extras to
     * WeixinPayActivity; without weixin info only a toast about an unstable network is shown.
     */
    private void startWeixinPay(WXinfo wxInfo) {
        if (wxInfo != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mActivity, WeixinPayActivity.class);
            bundle.putString("prepayid", wxInfo.getPrepayid());
            bundle.putString("nonceStr", wxInfo.getNoncestr());
            bundle.putString("sign", wxInfo.getSign());
            bundle.putString("timeStamp", wxInfo.getTimestamp());
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        } else {
            CustomToast.showMessage("网络不稳定，请求失败");
        }
    }

    /**
     * Acts only on the registered action with a non-null result extra. The overlay is hidden at
     * once, but the result is handled only while orderInProgress is set, and the flag is cleared
     * first, so a repeated broadcast for the same order is ignored.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("zhifuchenggong")) {
                if (intent.getStringExtra("zhifufanhui") != null) {
                    rootView.findViewById(R.id.rl_cover).setVisibility(View.INVISIBLE);
                    if (orderInProgress) {
                        orderInProgress = false;
                        // "9000" goes on to confirmOrder; "8000", "4000", "6001" and "6002" each
                        // show one toast; any other code only clears the flag.
                        if (intent.getStringExtra("zhifufanhui").equals("9000")) {
                            confirmOrder();
                        } else if (intent.getStringExtra("zhifufanhui").equals("8000")) {
                            CustomToast.showMessage(R.string.now_processing);
                        } else if (intent.getStringExtra("zhifufanhui").equals("4000")) {
                            CustomToast.showMessage(R.string.order_pay_fail);
                        } else if (intent.getStringExtra("zhifufanhui").equals("6001")) {
                            CustomToast.showMessage(R.string.user_cancel);
                        } else if (intent.getStringExtra("zhifufanhui").equals("6002")) {
                            CustomToast.showMessage(R.string.network_error);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only onResponse is overridden, so a failed request is left to ApiCallback's own handling and
     * the list stays empty.
     */
    public void fetchRechargeList() {
        NyxApiClient.getInstance().getVipRecharges().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                onRechargesLoaded(response.body());
            }
        });
    }

    /**
     * Acts only on a successful response with at least one recharge; otherwise the current list
     * and adapter stay as they are.
     */
    private void onRechargesLoaded(NYXResponse response) {
        if (response != null && response.data != null && response.isSuccess()
                && response.data.recharges != null && response.data.recharges.size() > 0) {
            if (rechargeList != null && rechargeList.size() > 0) {
                // The same list object is cleared and refilled, so the click listener and
                // createOrder keep reading the list the new adapter shows.
                rechargeList.clear();
            }
            rechargeList.addAll(response.data.recharges);
            adapter = new VipTypeAdapter(this, rechargeList);
            vipTypeList.setAdapter(adapter);
        }
    }

    /**
     * The progress dialog is reshown with the confirming message only if it exists and is hidden;
     * if it was never created the request still goes out with no dialog. A response goes to
     * onPayResult, a failure to showOrderCreateFail.
     */
    protected void confirmOrder() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.order_confirming));
            rootView.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        NyxApiClient.getInstance().confirmOrder().enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                onPayResult(response.body());
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                showOrderCreateFail();
            }
        });
    }

    /**
     * Hides the progress dialog and overlay if showing and shows the fail toast; it leaves
     * orderInProgress as it is.
     */
    final void showOrderCreateFail() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        CustomToast.showMessage(R.string.order_create_fail);
    }

    /**
     * Closes the progress dialog and overlay, then acts on the response code: 1000 is success, a
     * few known codes each show one toast, and any other code does nothing and leaves this screen
     * open.
     */
    final void onPayResult(Response res) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        switch (res.code) {
            case 1000:
                // Buying for oneself updates the local VIP flag, shows the success toast and
                // reports an analytics event; giving to another account only shows the
                // help_other_become_vip_successs toast.
                if (accountId == DoveboxApp.getInstance().getCurrentUser().account_id) {
                    markVipBought();
                    CustomToast.showMessage("VIP购买成功！尊享VIP拥有5大特权快去享用吧~");
                    // The else-if chain reports only the first argument flag that is true, in this
                    // order; with both from_around and from_personal_frag set, only
                    // bought_vip_see_nearby is sent.
                    if (getArguments() != null && getArguments().getBoolean("from_around")) {
                        AppUtils.reportEvent("bought_vip_see_nearby");
                    } else if (getArguments() != null && getArguments().getBoolean("from_user_space_secret")) {
                        AppUtils.reportEvent("bought_VIP_message");
                    } else if (getArguments() != null && getArguments().getBoolean("from_dashboard_vip_comment")) {
                        AppUtils.reportEvent("bought_VIP_front_comment");
                    } else if (getArguments() != null && getArguments().getBoolean("from_dashboard_vip_comment_line")) {
                        AppUtils.reportEvent("bought_want_front_comment");
                    } else if (getArguments() != null && getArguments().getBoolean("from_personal_frag")) {
                        AppUtils.reportEvent("bought_vip");
                        AppUtils.reportEvent("bought_vip_from_deline");
                    } else if (getArguments() != null && getArguments().getBoolean("from_user_space_become_vip")) {
                        AppUtils.reportEvent("bought_VIP_see_photo");
                    } else if (getArguments() != null && getArguments().getBoolean("intenting_to_buy_vip")) {
                        AppUtils.reportEvent("GoumaiVIPfalaba");
                    } else if (getArguments() != null && getArguments().getBoolean("bought_from_user_search_filter")) {
                        AppUtils.reportEvent("bought_vip_see_nearby");
                    } else if (getArguments()!= null && getArguments().getBoolean("from_member_center")) {
                        AppUtils.reportEvent("bought_vip_from_center");
                    } else if (getArguments() != null && getArguments().getBoolean("key_from_common_access")) {
                        AppUtils.reportEvent("bought_vip_see_visitor");
                    } else if (getArguments() != null && getArguments().getBoolean("key_from_lottery")) {
                        AppUtils.reportEvent("bought_vip_from_lottery");
                    } else if (getArguments() != null && getArguments().getBoolean("is_from_room_list")) {
                        AppUtils.reportEvent("bought_vip_to_create_room");
                    } else if (getArguments() != null && getArguments().getBoolean("isFromHallSubFragment", false)) {
                        AppUtils.reportEventWithParam("" + DoveboxApp.getInstance().getCurrentUser().gender, "bought_VIP_by_system_message");
                    }
                    // Checked apart from the chain above, so from_user_space_become_vip sends both
                    // bought_VIP_see_photo and buy_success.
                    if (getArguments() != null && getArguments().getBoolean("from_user_space_become_vip")
                            && mActivity != null) {
                        AppUtils.reportEvent("buy_success"); //购买成功
                    }
                } else {
                    CustomToast.showMessage(R.string.help_other_become_vip_successs);
                }
                // The activity is finished after any success, whether the VIP was bought for
                // oneself or given.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                }
                break;
            case 10001:
                CustomToast.showMessage(R.string.server_internal_error);
                break;
            case 22001:
                CustomToast.showMessage(R.string.order_not_exist);
                break;
            case 22005:
                CustomToast.showMessage(R.string.order_has_closed);
                break;
            case 22008:
                CustomToast.showMessage(R.string.order_not_complete);
                break;
            case 22009:
                CustomToast.showMessage(R.string.order_not_confirm);
                break;
            case 22010:
                CustomToast.showMessage(R.string.order_has_canceled);
                break;
            default:
                break;
        }
    }

    /**
     * Sets vip_flag to 1 on the shared current user, stores the user back in the app, and posts a
     * Rect2 of all -1 on the default EventBus for its subscribers.
     */
    private void markVipBought() {
        NYXUser nyxUser = DoveboxApp.getInstance().getCurrentUser();
        nyxUser.vip_flag = 1;
        DoveboxApp.getInstance().setUser(nyxUser);
        EventBus.getDefault().post(new Rect2(-1, -1, -1, -1));
    }

    @Override
    public void onDestroy() {
        // The receiver field is set where it is declared, so this check passes whenever that field
        // has not been cleared.
        if (payResultReceiver != null) {
            mActivity.unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }
}

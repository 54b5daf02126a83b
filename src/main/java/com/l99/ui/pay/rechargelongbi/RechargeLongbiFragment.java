/*
 * Drives a recharge screen that loads purchasable options into a list, shows the account's three
 * balances, and runs a payment flow. Tapping an option opens a pay-way dialog; the choice creates
 * an order on the server, fetches its pay info, and hands off to a WeChat, Alipay or UnionPay
 * activity. Payment results come back through a broadcast, which triggers a server-side
 * confirmation and, on success, closes the activity. A separate path loads up to five exchange
 * options, shows them in a dialog and converts the chosen amount server-side. The shared paying
 * flag, progress dialog and cover view together block a second order while one is in flight.
 */
package com.l99.ui.pay.rechargelongbi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.l99.msg.time.DurationHolder;
import com.l99.msg.time.MillisHolder;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements RechargeRowsHost so the list adapter can hand back the balance views and the exchange
 * trigger; all network replies arrive through ApiCallback subclasses and are routed to the handler
 * methods below.
 */
public class RechargeLongbiFragment extends BaseFrag implements View.OnClickListener, AdapterView.OnItemClickListener, RechargeRowsHost {
    /**
     * Filled in setHeaderTop from the current user; createOrder sends it with every order, so the
     * header setup must run before any order is placed.
     */
    private long accountId;
    private ListView listView;

    /**
     * 当前用户选中的充值选项
     */
    private int selectedPosition;
    /**
     * Replaced wholesale by the server list in showRechargeOptions; onItemClick, createOrder,
     * handlePayChannel and handlePaymentResult all index into it with the selected position.
     */
    private List<Recharge> rechargeList;
    /**
     * 床币兑换床点选项
     */
    List<Recharge> exchangeList;

    View rootView;
    Dialog loadingDialog;
    private ProgressDialog progressDialog;
    TextView longbiView;
    TextView bedView;
    TextView pointsView;
    /**
     * Built from the create-order reply and read later by queryOrderStatus, handlePayChannel and
     * fetchUnionpayTn, so those steps only work after handleOrderResponse has filled it.
     */
    private PayData payData;
    /**
     * Guards createOrder against a second order; set true there and set false on network error,
     * order failure, the 27001 reply, or when the pay-result broadcast arrives.
     */
    boolean paying = false;
    private Dialog payWayDialog;

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        // The header is hidden because this screen draws its own layout; the account id is cached
        // here rather than read per order.
        headerBackTopView.setVisibility(View.GONE);
        accountId = DoveboxApp.getInstance().getCurrentUser().account_id;
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and the option request are started here, so options may arrive before the
        // adapter has supplied the balance views.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.act_zhifuxuanze, null);
        initListView();
        fetchRechargeOptions();
        return rootView;
    }

    @Override
    public void onBalanceViews(TextView longbiView, TextView bedView, TextView pointsView) {
        this.longbiView = longbiView;
        this.bedView = bedView;
        this.pointsView = pointsView;
        // true means a plain refresh: the views update but no balance events are posted.
        fetchBalance(true);
    }

    @Override
    public void onExchangeClick() {
        fetchExchangeList();
    }

    /**
     * 获取用户余额
     */
    private void fetchBalance(final boolean refresh) {
        // 获取用户余额
        NyxApiClient.getInstance().getAccountBalance().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                // body() may be null on an unsuccessful HTTP reply; updateBalanceViews returns
                // early in that case.
                updateBalanceViews(response.body(), refresh);
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                // Failure only clears a loading dialog; the balance views keep whatever text they
                // had.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 刷新用户余额显示
     */
    private void updateBalanceViews(NYXResponse response, boolean refresh) {
        // Skips work when the fragment is detached, so a late reply after leaving the screen does
        // not touch views.
        if (isAdded() && DoveboxApp.getInstance().getCurrentUser() != null) {
            // 填充用户余额
            if (response == null || response.data == null) return;
            // The longbi amount is cast to int, dropping any fraction: 25.9 becomes "25".
            String longbiStr = "" + ((int) response.data.longbi_money);
            String completeStr = longbiStr + " 床币";
            SpannableString spanString = buildHighlightedText(longbiStr, completeStr);
            longbiView.setText(spanString);

            String bedStr = "" + response.data.bed_money;
            String completeBedStr = bedStr + " 床点";
            SpannableString spanBedString = buildHighlightedText(bedStr, completeBedStr);
            bedView.setText(spanBedString);

            String pointsStr = "" + response.data.points;
            String completePointsStr = pointsStr + " 积分";
            SpannableString spanPointsString = buildHighlightedText(pointsStr, completePointsStr);
            pointsView.setText(spanPointsString);

            // Only the post-exchange path passes false, so listeners hear about changed amounts
            // only after an exchange, not on the initial load.
            if (!refresh) {
                EventBus.getDefault().post(new MillisHolder((int) response.data.longbi_money));
                EventBus.getDefault().post(new DurationHolder(response.data.bed_money));
            }
        }
    }

    @NonNull
    private SpannableString buildHighlightedText(String numberStr, String completeStr) {
        SpannableString spanString = new SpannableString(completeStr);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, numberStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(14, true), numberStr.length(), completeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 加载充值选项
     */
    private void fetchRechargeOptions() {
        NyxApiClient.getInstance().getRechargeOptions()
                    .enqueue(new ApiCallback<NYXResponse>() {
                        @Override
                        public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                            showRechargeOptions(response.body());
                        }

                        @Override
                        public void onFailure(Call<NYXResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            dismissLoadingDialog();
                        }
                    });
    }

    /**
     * 渲染充值选项
     */
    private void showRechargeOptions(NYXResponse response) {
        // mActivity being null means the fragment is no longer attached, so the reply is dropped.
        if (mActivity == null || response == null) return;
        if (response.isSuccess()) {
            // The empty list is created before the size check so that rechargeList is non-null
            // after any successful reply, even one with no options.
            if (rechargeList == null) rechargeList = new ArrayList<>();
            // An empty or missing option list keeps the previous list and adapter in place.
            if (response.data.recharges == null || response.data.recharges.size() <= 0) return;
            rechargeList = response.data.recharges;
            // A new adapter is built per reply; it receives this fragment so it can call back
            // through RechargeRowsHost.
            RechargeAdapter adapter = new RechargeAdapter(RechargeLongbiFragment.this, mActivity, rechargeList);
            listView.setAdapter(adapter);
        } else {
            // Server failures surface only their message; with an empty message nothing is shown.
            if (!TextUtils.isEmpty(response.message)) CustomToast.showMessage(response.message);
        }
    }

    /**
     * 显示床点兑换结果
     */
    private void handleExchangeResult(NYXResponse response) {
        // Closes the loading dialog that the exchange dialog's click reopened, before reporting
        // the result.
        if (mActivity == null) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (response != null && response.isSuccess()) {
            // A successful exchange refetches balances with refresh false, which also posts the
            // new totals on the EventBus.
            CustomToast.showMessage(R.string.success_gold_to_point);
            // 刷新床币床点数量
            fetchBalance(false);
        } else if (response != null && !TextUtils.isEmpty(response.message)) {
            // Failure messages from the server are shown in a one-button dialog; a null reply
            // shows nothing.
            DialogUtil.createResOneButtonDialog(mActivity, 0, 0, R.string.known, response.message).show();
        }
    }

    /**
     * 显示用户床币兑换床点选项
     */
    final void onExchangeListLoaded(NYXResponse response) {
        if (mActivity == null) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (response == null || !response.isSuccess()) return;
        if (exchangeList == null) {
            exchangeList = new ArrayList<>();
        } else {
            exchangeList.clear();
        }
        // Assumes recharges is present on a successful reply; addAll would throw on null.
        exchangeList.addAll(response.data.recharges);
        showExchangeDialog();
    }

    /**
     * Shared failure handler for the network callbacks; it refuses to touch the dialog when the
     * fragment is detached or the activity is closing, where dismissing could fail.
     */
    final void dismissLoadingDialog() {
        if (!isAdded() || mActivity == null || mActivity.isFinishing()) return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.lv_recharge_longbi);
        // Transparent cache hint and selector keep the rows from flashing a highlight on scroll or
        // tap.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(R.drawable.list_noitem_transpan_selector);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.reportEvent("myBillP_charge_choose");
        // Only positions from 1 to size minus one continue; anything else returns after the first
        // analytics event.
        if (position <= 0 || position >= rechargeList.size()) return;
        AppUtils.reportEventWithParam(rechargeList.get(position).amount + "元", "myAccountP_charge_choose");
        // Stored so handlePaymentResult can later decide whether this purchase grants VIP.
        selectedPosition = position;
        // The cover is made invisible here; createOrder makes it visible again while an order is
        // created.
        rootView.findViewById(R.id.rl_cover).setVisibility(View.INVISIBLE);
        // The option's recharge_id is passed through the pay-way dialog into createOrder.
        showPayWayDialog(selectedPosition, rechargeList.get(position).recharge_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The cover blocks taps while an order is in flight; tapping it only shows a hint to leave
        // and re-enter the screen.
        case R.id.rl_cover:
            CustomToast.showMessage("您可返回上一页面后再进入重试，谢谢！");
            break;
        }
    }

    /**
     * 用户申请床币兑换床点
     */
    final void fetchExchangeList() {
        // The loading dialog is created once and reused; later calls only reshow it if hidden.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(mActivity, getString(R.string.loading));
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        NyxApiClient.getInstance().getExchangeOptions().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                onExchangeListLoaded(response.body());
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 显示床币兑换床点选项
     */
    private void showExchangeDialog() {
        // With no options nothing is shown, even though the loading dialog has already been
        // dismissed.
        if (exchangeList == null || exchangeList.size() < 1) return;
        // The dialog layout has five fixed slots; slots past the list size are hidden, and options
        // past the fifth are never shown.
        int amount = exchangeList.size();
        final Dialog exchangeDialog = new Dialog(mActivity, R.style.exchange_gold_to_point);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_exchange_gold_to_point, null, false);
        //兑换项1 start
        RelativeLayout detailLayOne = bindExchangeItem(amount, view, 0, R.id.exchange_one, R.id.chuangbi_one_tv, R.id.chuangdian_one_tv, R.id.extra_point_one);
        //兑换项2
        RelativeLayout detailLayTwo = bindExchangeItem(amount, view, 1, R.id.exchange_two, R.id.chuangbi_two_tv, R.id.chuangdian_two_tv, R.id.extra_point_two);
        //兑换项3
        RelativeLayout detailLayThree = bindExchangeItem(amount, view, 2, R.id.exchange_three, R.id.chuangbi_three_tv, R.id.chuangdian_three_tv, R.id.extra_point_three);
        //兑换项4
        RelativeLayout detailLayFour = bindExchangeItem(amount, view, 3, R.id.exchange_four, R.id.chuangbi_four_tv, R.id.chuangdian_four_tv, R.id.extra_point_four);
        //兑换项5
        RelativeLayout detailLayFive = bindExchangeItem(amount, view, 4, R.id.exchange_five, R.id.chuangbi_five_tv, R.id.chuangdian_five_tv, R.id.extra_point_five);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exchange dialog closes before the request, and the loading dialog stays up
                // until handleExchangeResult or a failure dismisses it.
                exchangeDialog.dismiss();
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Maps the tapped slot back to its list index; only bound slots are visible, so
                // the index is always within the list.
                int index = -1;
                switch (v.getId()) {
                case R.id.exchange_one:
                    index = 0;
                    break;
                case R.id.exchange_two:
                    index = 1;
                    break;
                case R.id.exchange_three:
                    index = 2;
                    break;
                case R.id.exchange_four:
                    index = 3;
                    break;
                case R.id.exchange_five:
                    index = 4;
                    break;
                }
                if (index > -1) {
                    Recharge recharge = exchangeList.get(index);
                    // The label is only for analytics; the server exchange is keyed by
                    // recharge_id.
                    exchangeBedPoint(recharge.purchase_amount + "床币", recharge.recharge_id);
                }
            }
        };
        detailLayOne.setOnClickListener(listener);
        detailLayTwo.setOnClickListener(listener);
        detailLayThree.setOnClickListener(listener);
        detailLayFour.setOnClickListener(listener);
        detailLayFive.setOnClickListener(listener);

        exchangeDialog.setContentView(view);
        exchangeDialog.setCanceledOnTouchOutside(true);
        exchangeDialog.show();
    }

    /**
     * Fills one slot from exchangeList[itemPosition] or hides it when the list is too short: with
     * three options, itemPosition 3 and 4 are hidden because 3 < 4 and 3 < 5.
     */
    private RelativeLayout bindExchangeItem(int amount, View view, int itemPosition, int outerLayId, int goldTvId, int pointTvId, int extraTvId) {
        RelativeLayout detailLay = (RelativeLayout) view.findViewById(outerLayId);
        if (amount < itemPosition + 1) {
            detailLay.setVisibility(View.GONE);
        } else {
            // 床币床点数量
            TextView chuangBi = (TextView) view.findViewById(goldTvId);
            TextView chuangDian = (TextView) view.findViewById(pointTvId);
            TextView extraPoint = (TextView) view.findViewById(extraTvId);
            Recharge recharge = exchangeList.get(itemPosition);
            int goldNum = recharge.purchase_amount;
            // Base points are ten per unit spent, and the bonus is what the option grants beyond
            // that: purchase_amount 10 with recharge_amount 120 gives 100 base and 20 bonus.
            int pointNum = goldNum * 10;
            int extra = recharge.recharge_amount - pointNum;
            chuangBi.setText(getString(R.string.gold_num, String.valueOf(goldNum)));
            chuangDian.setText(getString(R.string.bed_point_num, String.valueOf(pointNum)));
            extraPoint.setText(getString(R.string.send_bed_point_num, String.valueOf(extra)));
            if (recharge.hot_flag) {
                view.findViewById(R.id.icone_hot_one).setVisibility(View.VISIBLE);
            }
            // Options with no bonus hide the bonus line instead of showing zero.
            if (extra == 0) {
                extraPoint.setVisibility(View.GONE);
            }
        }
        return detailLay;
    }

    private void exchangeBedPoint(String label, int rechargeId) {
        // The label string is reported as an event parameter before the request goes out.
        AppUtils.reportEventWithParam(label, "exchangeBedPointP_exchange_choose");
        NyxApiClient.getInstance()
                    .moveToBedpoint(rechargeId)
                    .enqueue(new ApiCallback<NYXResponse>() {
                        @Override
                        public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                            handleExchangeResult(response.body());
                        }

                        @Override
                        public void onFailure(Call<NYXResponse> call, Throwable t) {
                            super.onFailure(call, t);
                            dismissLoadingDialog();
                        }
                    });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Payment activities report back through this action; the receiver must be registered
        // before the user returns from one.
        IntentFilter filter = new IntentFilter("zhifuchenggong");
        mActivity.registerReceiver(payResultReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog so it does not outlive the fragment's window.
        mActivity.unregisterReceiver(payResultReceiver);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows a progress dialog and the cover, then returns early if an order is already in
     * progress, so repeat taps reuse the same dialog without a second request.
     */
    private void createOrder(final int position, final String channel, final int payType) {
        final View coverView = rootView.findViewById(R.id.rl_cover);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setMessage(getString(R.string.order_creating));
            // The cover is shown alongside the dialog so list taps are blocked while the order is
            // created.
            coverView.setVisibility(View.VISIBLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.order_creating));
            coverView.setVisibility(View.VISIBLE);
            progressDialog.show();
        }
        // The dialog is shown before this check, so a repeat call while paying still leaves it
        // visible.
        if (paying) return;
        paying = true;
        coverView.setVisibility(View.VISIBLE);
        coverView.setOnClickListener(this);
        // Without network the flag, dialog and cover are all reset so the user can try again.
        if (!ClickGuard.isNetworkAvailable()) {
            paying = false;
            CustomToast.showMessage(R.string.network_error);
            progressDialog.dismiss();
            coverView.setVisibility(View.GONE);
            return;
        }
        final Recharge recharge = rechargeList.get(position);
        // The option's amount is sent in two argument positions, as a string each time; the
        // channel string selects the pay route later in handlePayChannel.
        NyxApiClient.getInstance()
                    .createRechargeOrder(accountId, recharge.amount + "", recharge.amount + "", channel, payType)
                    .enqueue(new ApiCallback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            handleOrderResponse(response.body(), position, channel);
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            super.onFailure(call, t);
                            onOrderRequestFailed();
                        }
                    });
    }

    /**
     * Resets the paying flag, the progress dialog and the cover together, so a new order can
     * start; the toast is skipped when detached.
     */
    final void onOrderRequestFailed() {
        paying = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        if (getActivity() != null && isAdded()) {
            CustomToast.showMessage(R.string.order_create_fail);
        }
    }

    /**
     * Copies the order reply into payData and persists order_id in preferences before querying pay
     * info; code 27001 shows a first-recharge-only notice, and any other result is treated as a
     * failed order.
     */
    private void handleOrderResponse(Response response, int position, String channel) {
        if (response != null && response.data != null) {
            payData = new PayData();
            payData.setOrder_id(response.data.order_id);
            // commit writes the order id immediately, so it is available even if this screen
            // closes during payment.
            PrefsHelper.putLong("order_id", response.data.order_id);
            PrefsHelper.commit();
            payData.setAccount_id(response.data.account_id);
            payData.setTarget_id(response.data.target_id);
            payData.setCard_id(response.data.card_id);
            payData.setAmount(response.data.amount);
            payData.setObtain(response.data.obtain);
            payData.setOrder_no(response.data.order_no);
            payData.setAdd_time(response.data.add_time);
            payData.setFormat_add_time(response.data.format_add_time);
            payData.setPaid_time(response.data.paid_time);
            payData.setFormat_paid_time(response.data.format_paid_time);
            payData.setOrder_statu(response.data.order_statu);
            payData.setPayment_id(response.data.payment_id);
            payData.setPayment_type(response.data.payment_type);
            payData.setReturned(response.data.returned);
            payData.setIp_address(response.data.ip_address);
            WXinfo info = response.data.weixin;
            payData.setWxInfo(info);
            // Pay info is fetched only after payData is filled, since queryOrderStatus reads its
            // order id.
            queryOrderStatus(position, channel);
        } else if (response != null && response.code == 27001) {
            paying = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
            }
            DialogUtil.createResOneButtonDialog(mActivity, android.R.drawable.ic_dialog_info, R.string.tips, R.string.known, "首次充值的用户才可以购买！")
                      .show();
        } else {
            showOrderCreateFailure();
        }
    }

    /**
     * Second step of an order: fetches pay info for payData's order id, then hands the reply and
     * the chosen channel to handlePayChannel.
     */
    private void queryOrderStatus(final int position, final String channel) {
        NyxApiClient.getInstance()
                    .getOrderPayInfo(payData.getOrder_id())
                    .enqueue(new ApiCallback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            handlePayChannel(response.body(), channel, position);
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            super.onFailure(call, t);
                            onOrderRequestFailed();
                        }
                    });
    }

    /**
     * Dispatches on the channel string chosen in the pay-way dialog; a channel matching none of
     * the three cases does nothing, and a null reply stops the flow with the progress dialog still
     * showing.
     */
    private void handlePayChannel(Response response, String channel, int position) {
        if (mActivity == null || response == null) return;
        switch (channel) {
        case "5":
            // WeChat data comes from the create-order reply stored in payData, not from this
            // reply.
            startWeixinPay(payData.getWxInfo());
            progressDialog.dismiss();
            break;
        // 支付宝快捷支付
        case "12":
            // The window check avoids dismissing a dialog whose window is already gone.
            if (mActivity.getWindow() != null && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mActivity, Externalpartner.class);
            bundle.putString("no", payData.getOrder_no());
            bundle.putString("id", String.valueOf(payData.getOrder_id()));
            bundle.putString("je", rechargeList.get(position).amount + "");
            bundle.putString("na", getString(R.string.bed_charge));
            intent.putExtras(bundle);
            // The Alipay screen gets the order number, id, the option's amount and a fixed product
            // name; request code 500 identifies its result.
            mActivity.startActivityForResult(intent, 500);
            break;
        case "41":
            progressDialog.dismiss();
            // UnionPay needs one more request for a transaction number before its screen can open.
            fetchUnionpayTn();
            break;
        }

    }

    /**
     * Called after the pay-result broadcast reports success; reopens the progress dialog with a
     * confirming message and asks the server to confirm the payment.
     */
    final void confirmOrderPayment() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.order_confirming));
            rootView.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        NyxApiClient.getInstance()
                    .confirmPayment()
                    .enqueue(new ApiCallback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            handlePaymentResult(response.body());
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            super.onFailure(call, t);
                            showOrderCreateFailure();
                        }
                    });
    }

    /**
     * Same reset as onOrderRequestFailed, but it always shows the toast without checking that the
     * fragment is attached.
     */
    final void showOrderCreateFailure() {
        paying = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        CustomToast.showMessage(R.string.order_create_fail);
    }

    /**
     * Acts on the server's confirmation code: 1000 reports analytics, may grant VIP, refreshes
     * balance and closes the activity; other known codes show a matching toast and unknown codes
     * show nothing.
     */
    private void handlePaymentResult(Response response) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        if (response == null) return;
        switch (response.code) {
        case 1000:
            // Each argument flag records where the user came from so the purchase is reported
            // against that entry point.
            if (null != getArguments() && getArguments().getBoolean("intenting_to_recharge", false)) {
                AppUtils.reportEvent("ChongLongBifalaba");
            }
            if (null != getArguments() && getArguments().getBoolean("is_from_create_mora_game", false)) {
                if (getArguments().getInt("type", 0) == 1) {
                    AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "pay_from_set_gambling_paybox");
                }
                if (getArguments().getInt("type", 0) == 2) {
                    AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "pay_from_accept_gambling_paybox");
                }
            }
            if (null != getArguments() && getArguments().getBoolean("isFromHallSubFragment", false)) {
                AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "pay_by_system_message");
            }
            // 床点购买成功关闭支付页面
            AppUtils.reportEvent("bought_ChuangDian");
            AppUtils.reportEvent("bought_LongBi");
            CustomToast.showMessage(R.string.pay_success);
            // The bounds check protects against a selection that no longer matches the list; only
            // options with bg_type 0 set the VIP flag.
            if (selectedPosition >= 0
                && selectedPosition < rechargeList.size()
                && rechargeList.get(selectedPosition).bg_type == 0) {// bg_type为0时，充值成功后把用户变成VIP用户
                markUserAsVip();
            }
            // 刷新床币数量
            NyxApiClient.getInstance()
                        .getAccountBalance()
                        .enqueue(new ApiCallback<NYXResponse>() {
                            @Override
                            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                                onGoldUpdated(response.body());
                            }
                        });
            // The activity is closed right after enqueuing the balance request, so onGoldUpdated
            // may run once the screen is gone; it only posts an event.
            mActivity.finish();
            break;
        case 22001:
            CustomToast.showMessage(R.string.order_not_exist);
            break;
        case 22008:
            CustomToast.showMessage(R.string.order_not_complete);
            break;
        case 22005:
            CustomToast.showMessage(R.string.order_has_closed);
            break;
        case 22010:
            CustomToast.showMessage(R.string.order_has_canceled);
            break;
        case 22009:
            CustomToast.showMessage(R.string.order_not_confirm);
            break;
        case 10001:
            CustomToast.showMessage(R.string.server_internal_error);
            break;
        }
    }

    /**
     * Posts the new longbi balance, truncated to int, for other screens; a failed reply shows the
     * server message instead.
     */
    final void onGoldUpdated(NYXResponse response) {
        if (response == null) return;
        if (!response.isSuccess() || response.data == null) {
            CustomToast.showMessage(response.message);
            return;
        }
        EventBus.getDefault().post(new MillisHolder((int) response.data.longbi_money));
    }

    /**
     * Changes the in-memory user to VIP, stores it back on the app, and posts an event so
     * listeners can react.
     */
    private void markUserAsVip() {
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        user.vip_flag = 1;
        DoveboxApp.getInstance().setUser(user);
        EventBus.getDefault().post(new Rect2(-1, -1, -1, -1));
    }

    private void startWeixinPay(WXinfo weixin) {
        // WeChat needs the prepay id, nonce, signature and timestamp from the order reply; without
        // them the user gets a network-error toast.
        if (weixin != null) {
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            intent2.setClass(mActivity, WeixinPayActivity.class);
            bundle2.putString("prepayid", weixin.getPrepayid());
            bundle2.putString("nonceStr", weixin.getNoncestr());
            bundle2.putString("sign", weixin.getSign());
            bundle2.putString("timeStamp", weixin.getTimestamp());
            intent2.putExtras(bundle2);
            mActivity.startActivity(intent2);
        } else {
            CustomToast.showMessage("网络不稳定，请求失败");
        }
    }

    /**
     * Requests the UnionPay transaction number for the current order; failure resets the order
     * state like other order errors.
     */
    private void fetchUnionpayTn() {
        NyxApiClient.getInstance()
                    .getUnionpayTn(payData.getOrder_id())
                    .enqueue(new ApiCallback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                            startUnionpay(response.body());
                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            super.onFailure(call, t);
                            onOrderRequestFailed();
                        }
                    });
    }

    private void startUnionpay(Response response) {
        if (mActivity == null) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        // A reply without data closes the dialog but opens no payment screen, leaving paying set
        // until a broadcast or new attempt.
        if (response == null || response.data == null) return;
        String tn = response.data.tn;
        Intent intent2 = new Intent();
        Bundle bundle2 = new Bundle();
        intent2.setClass(mActivity, UpmpActivity.class);
        bundle2.putString("tn", tn);
        intent2.putExtras(bundle2);
        mActivity.startActivity(intent2);
    }

    /**
     * Skips creating a second dialog while one is showing, so double taps on a row open only one.
     */
    private void showPayWayDialog(int position, int option) {
        if (payWayDialog == null || !payWayDialog.isShowing()) {
            payWayDialog = createPayWayDialog(position, option);
            payWayDialog.show();
        }
    }

    /**
     * Builds the pay-way chooser; each choice calls createOrder with a channel string from PayType
     * and passes option, the recharge id, as its third argument, then closes the dialog.
     */
    private Dialog createPayWayDialog(final int position, final int option) {
        final Dialog payWayDialog = new Dialog(mActivity, R.style.title_message_dialog);
        View payWayView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pay_way_layer, null, false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEvent("myBillP_charge_choose");
                switch (v.getId()) {
                case R.id.weixin_change_layer:
                    // 选择了微信支付
                    AppUtils.reportEventWithParam("微信支付", "myAccountP_payMethod_choose");
                    createOrder(position, String.valueOf(PayType.WEIXIN), option);
                    payWayDialog.dismiss();
                    break;
                case R.id.upcash_change_layer:
                    // 选择了银联支付
                    AppUtils.reportEventWithParam("银联支付", "myAccountP_payMethod_choose");
                    createOrder(position, String.valueOf(PayType.MOBILE_UNIONPAY), option);
                    payWayDialog.dismiss();
                    break;
                case R.id.alipay_change_layer:
                    // 选择了支付宝支付
                    AppUtils.reportEventWithParam("支付宝支付", "myAccountP_payMethod_choose");
                    createOrder(position, String.valueOf(PayType.ALIPAY_FAST), option);
                    payWayDialog.dismiss();
                    break;
                }
            }
        };
        payWayDialog.setContentView(payWayView);
        payWayDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = payWayDialog.getWindow().getAttributes();
        // Dialog width is four fifths of the screen: on a 1080px-wide screen that is 864px.
        lp.width = DoveboxApp.screenWidth * 4 / 5;
        payWayDialog.getWindow().setAttributes(lp);

        // 选择银行卡支付
        View upCashTv = payWayView.findViewById(R.id.upcash_change_layer);
        upCashTv.setOnClickListener(listener);
        // 选择支付宝支付
        View aliPayTv = payWayView.findViewById(R.id.alipay_change_layer);
        aliPayTv.setOnClickListener(listener);
        // 选择微信支付
        View weiXinPayTv = payWayView.findViewById(R.id.weixin_change_layer);
        weiXinPayTv.setOnClickListener(listener);

        return payWayDialog;
    }

    /**
     * Returns a label for option tiers 2 to 4 and an empty string for any other value.
     */
    static String getPayChannelName(int channel) {
        String name = "";
        switch (channel) {
        case 2:
            name = "人气推荐";
            break;
        case 3:
            name = "最性价比";
            break;
        case 4:
            name = "土豪通道";
            break;
        }
        return name;
    }

    /**
     * Handles the result broadcast from payment activities; the result code in the extra decides
     * what happens, and it only acts while paying is true.
     */
    private final BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("zhifuchenggong") && intent.getStringExtra("zhifufanhui") != null) {
                // The cover is hidden for every result, so the list becomes tappable again.
                rootView.findViewById(R.id.rl_cover).setVisibility(View.INVISIBLE);
                if (paying) {
                    // Clearing paying first means a repeated broadcast for the same order is
                    // ignored.
                    paying = false;
                    if (intent.getStringExtra("zhifufanhui").equals("9000")) {
                        // Only "9000" leads to server confirmation; the other known codes show
                        // processing, failure, cancel or network toasts, and unknown codes do
                        // nothing.
                        confirmOrderPayment();
                        //发广播，通知余额已变化
                        DoveboxApp.getInstance().sendBroadcast(new Intent("com.l99.bed.money.changed"));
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
    };

    /**
     * 获取对应的床币icon
     */
    public int getLongbiIcon(int icon) {
        int longbiIcon = R.drawable.icon_longbi_1500;
        switch (icon) {
        case 1:
            longbiIcon = R.drawable.icon_longbi_5;
            break;
        case 2:
            longbiIcon = R.drawable.icon_longbi_25;
            break;
        case 3:
            longbiIcon = R.drawable.icon_longbi_96;
            break;
        case 4:
            longbiIcon = R.drawable.icon_longbi_198;
            break;
        case 5:
            longbiIcon = R.drawable.icon_longbi_328;
            break;
        case 6:
            longbiIcon = R.drawable.icon_longbi_648;
            break;
        }
        return longbiIcon;
    }
}

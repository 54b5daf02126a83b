/*
 * Shows the recharge packages for buying longbi and carries a purchase from a row tap through to a
 * confirmed order, with a separate dialog for exchanging coins into points. A row tap opens a
 * pay-way dialog. The chosen way creates a server order and re-reads it, then hands off to the
 * WeChat, UnionPay or Alipay activity according to the pay type string. The payment result returns
 * as a broadcast with action zhifuchenggong, caught by payResultReceiver, which confirms the order
 * on code 9000; a confirmed order finishes the activity. The shared paymentInProgress flag,
 * progressDialog and the rl_cover overlay work together to hold off a second order while one is
 * running. The exchange flow loads its options, shows up to five of them in a dialog, and
 * refreshes and announces the balance after a successful exchange.
 */
package com.l99.ui.alipay.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bed.wxapi.WeixinPayActivity;
import com.l99.bed.wxapi.payinfo.WXinfo;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.data.dto.PayData;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.events.bus.BedBalanceEvent;
import com.l99.events.bus.GoldEvent;
import com.l99.events.bus.RefreshEvent;
import com.l99.prefs.AppPrefs;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.PayType;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.Recharge;
import com.l99.ui.alipay.Externalpartner;
import com.l99.ui.pay.rechargelongbi.RechargeAdapter;
import com.l99.ui.pay.rechargelongbi.RechargeRowsHost;
import com.l99.ui.upmp.UpmpActivity;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.Toaster;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The fragment passes itself to RechargeAdapter as the RechargeRowsHost and receives the balance
 * TextViews and exchange taps through the onBalanceViews and onExchangeClick callbacks.
 */
public class RechargeLongbiFragment extends BaseFrag implements View.OnClickListener, AdapterView.OnItemClickListener, RechargeRowsHost {

    /**
     * Created lazily by createOrder and then reused for order creation and confirmation; it stays
     * null until the first order attempt, so confirmOrder only reshows it when it already exists.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled by onOrderCreated from the create-order reply. queryOrder, startPayByType and
     * checkPayResult read its order id, order number and WXinfo, so they must run only after it is
     * set.
     */
    protected PayData payData;
    private ListView listView;
    /**
     * Rows shown in the list, replaced only by a non-empty server list; positions from onItemClick
     * and selectedPosition index into it.
     */
    private List<Recharge> rechargeList;
    private WXinfo wxInfo;
    /**
     * Holds the tn from the last UnionPay reply, which is passed on to UpmpActivity.
     */
    private String transactionNumber;
    /**
     * Kept so showPayWayDialog can skip opening a second pay-way dialog while one is showing.
     */
    private Dialog payWayDialog;
    /**
     * Supplied through onBalanceViews; showBalance writes into these without null checks, so they
     * must be set before a balance reply arrives.
     */
    TextView longbiMoneyView;
    TextView bedMoneyView;
    TextView hintView;
    /**
     * Index of the row last tapped; handleOrderStatus reads it after payment to decide whether to
     * mark the user as VIP. It is 0 before any tap.
     */
    private int selectedPosition;
    /**
     * One loading dialog shared by the exchange flow: created in loadExchangeOptions, reshown when
     * an exchange is picked, and dismissed by the result handlers, isNotAttached and onDestroy.
     */
    Dialog loadingDialog;
    /**
     * Inflated layout root; the list and the rl_cover overlay are looked up from it, so it must
     * exist before initListView and before any payment callback runs.
     */
    View rootView;

    @Override
    protected void setHeaderTop(HeaderBackTopView view) {
        // Hides the shared header and caches the current user's account id, which createOrder
        // sends with each order request.
        view.setVisibility(View.GONE);
        accountId = DoveboxApp.getInstance().getCurrentUser().account_id;
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventTracker.onEvent(mActivity, "LongBi_charge");
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.act_zhifuxuanze, null);
        // The list is wired before the recharge rows are requested, because showRechargeList sets
        // an adapter on listView.
        initListView();
        loadRechargeList();
        return rootView;
    }

    @Override
    public void onBalanceViews(TextView longbiView, TextView bedView, TextView pointsView) {
        longbiMoneyView = longbiView;
        bedMoneyView = bedView;
        hintView = pointsView;
        fetchBalance(true);
    }

    @Override
    public void onExchangeClick() {
        loadExchangeOptions();
    }

    /**
     * Requests the balance asynchronously and carries isSilent through to showBalance, which uses
     * it to decide whether other screens are told via EventBus. On failure only the detach cleanup
     * in isNotAttached runs, and its return value is not used.
     */
    private void fetchBalance(final boolean isSilent) {
        ApiService.getInstance().getBalance().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                showBalance(response.body(), isSilent);
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                isNotAttached();
            }
        });
    }

    private void showBalance(NYXResponse result, final boolean isSilent) {
        // Does nothing once the fragment is detached or no user is signed in. With isSilent false,
        // as after an exchange, it also posts GoldEvent with longbi_money narrowed to int and
        // BedBalanceEvent with bed_money.
        if (isAdded()) {
            if (DoveboxApp.getInstance().getCurrentUser() == null) {
                return;
            }
            if (result != null && result.data != null) {
                longbiMoneyView.setText(String.valueOf(result.data.longbi_money));
                bedMoneyView.setText(String.valueOf(result.data.bed_money));
                if (!isSilent) {
                    EventBus.getDefault().post(new GoldEvent((int) result.data.longbi_money));
                    EventBus.getDefault().post(new BedBalanceEvent(result.data.bed_money));
                }
            }
        }
    }

    /**
     * Fetches the recharge packages; the reply goes to showRechargeList, and a failure only runs
     * the detach cleanup.
     */
    public void loadRechargeList() {
        ApiService.getInstance().getRechargeList().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                showRechargeList(response.body());
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                isNotAttached();
            }
        });
    }

    /**
     * A successful reply with a non-empty recharges list replaces rechargeList and installs a new
     * RechargeAdapter. A successful but empty list leaves whatever was already shown, and a failed
     * reply toasts its message.
     */
    private void showRechargeList(NYXResponse result) {
        if (mActivity == null) {
            return;
        }
        if (result != null && result.isSuccess()) {
            // Leaves an empty list rather than null after a successful reply, even if no rows are
            // installed.
            if (rechargeList == null) {
                rechargeList = new ArrayList<>();
            }
            if (result.data.recharges != null && result.data.recharges.size() > 0) {
                rechargeList = result.data.recharges;
                RechargeAdapter adapter = new RechargeAdapter(this, mActivity, rechargeList);
                listView.setAdapter(adapter);
            }
        } else if (result != null) {
            Toaster.showText(result.message);
        }
    }

    /**
     * Closes the loading dialog before anything else. Success toasts and calls
     * fetchBalance(false), which refreshes the labels and posts the balance events. A failure with
     * a message shows it in a dialog, while a null result, as passed from requestExchange's
     * failure path, only closes the dialog.
     */
    private void handleExchangeResult(NYXResponse result) {
        if (mActivity == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (result != null && result.isSuccess()) {
            Toaster.show(R.string.success_gold_to_point);
            fetchBalance(false);
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            DialogUtil.createMessageDialog(mActivity, 0, 0, R.string.known, result.message).show();
        }
    }

    /**
     * Reuses the exchange list, clearing it rather than replacing it, then refills it from the
     * reply and shows the dialog. A null or failed reply, including the null passed on network
     * failure, only closes the loading dialog.
     */
    final void showExchangeOptions(NYXResponse result) {
        if (mActivity == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (result != null && result.isSuccess()) {
            if (exchangeList == null) {
                exchangeList = new ArrayList<Recharge>();
            } else {
                exchangeList.clear();
            }
            exchangeList.addAll(result.data.recharges);
            showExchangeDialog();
        }
    }

    /**
     * Returns true when the fragment is not added, has no activity, or its activity is finishing,
     * and closes the loading dialog in that case so it doesn't linger. Callers treat false as the
     * go-ahead for UI work.
     */
    final boolean isNotAttached() {
        if (!isAdded() || mActivity == null || mActivity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return true;
        }
        return false;
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.lv_recharge_longbi);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(R.drawable.list_noitem_transpan_selector);
        // Row taps go to onItemClick, which starts the payment flow.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.onEvent(mActivity, "choose_LongBi");
        // Only positions from 1 to size minus 1 start a payment; position 0 and anything past the
        // list are ignored. For example, with 4 rows, taps at 1, 2 and 3 proceed.
        if (position > 0 && position < rechargeList.size()) {
            EventTracker.onEventWithLabel(mActivity, rechargeList.get(position).amount + "元", "myAccountP_charge_choose");
            selectedPosition = position;
            // Clears any overlay left visible by an earlier attempt before the pay-way dialog
            // opens.
            rootView.findViewById(R.id.rl_cover).setVisibility(View.INVISIBLE);
            this.showPayWayDialog(selectedPosition, rechargeList.get(position).recharge_id);
        }
    }

    @Override
    public void onClick(View v) {
        // The only view registered here is the overlay, set up in createOrder; while it is visible
        // it consumes taps and shows a hint toast instead of letting them reach the list.
        switch (v.getId()) {
        case R.id.rl_cover:
            Toaster.makeText(mActivity, "您可返回上一页面后再进入重试，谢谢！", Toast.LENGTH_SHORT).show();
        default:
            break;
        }
    }

    //====================================================
    // 金币兑换点数
    //====================================================
    List<Recharge> exchangeList;

    /**
     * Creates the shared loading dialog on first use, or reshows it, before the request, so
     * showExchangeOptions and isNotAttached have a dialog to dismiss. A network failure while
     * still attached becomes showExchangeOptions(null), which only closes the dialog.
     */
    final void loadExchangeOptions() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(mActivity, getString(R.string.loading));
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        ApiService.getInstance().getExchangeOptions().enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                showExchangeOptions(response.body());
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                if (!isNotAttached()) {
                    showExchangeOptions(null);
                }
            }
        });

    }

    private void showExchangeDialog() {
        // 展示
        if (exchangeList == null || exchangeList.size() < 1) {
            return;
        }
        // Only the first five entries are shown, each in a fixed slot. Slots past the list length
        // are set GONE, so with 3 entries slots four and five are hidden and cannot be tapped.
        int length = exchangeList.size();
        final Dialog dialog = new Dialog(mActivity, R.style.exchange_gold_to_point);
        View v = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_exchange_gold_to_point, null, false);
        RelativeLayout first = (RelativeLayout) v.findViewById(R.id.exchange_one);
        if (length < 1) {
            first.setVisibility(View.GONE);
        } else {
            TextView chuang_bi1 = (TextView) v.findViewById(R.id.chuangbi_one_tv);
            TextView chuang_dian1 = (TextView) v.findViewById(R.id.chuangdian_one_tv);
            TextView extra_point1 = (TextView) v.findViewById(R.id.extra_point_one);
            // Each slot shows purchase_amount, ten times that as the base points, and
            // recharge_amount minus the base as the bonus. For example, purchase_amount 6 with
            // recharge_amount 66 gives a base of 60 and a bonus of 6, while recharge_amount 60
            // gives a bonus of 0.
            int chuang_bi = exchangeList.get(0).purchase_amount;
            int chuang_dian = chuang_bi * 10;
            int extra_point = exchangeList.get(0).recharge_amount - chuang_dian;
            String chuang_bi_text = chuang_bi + "床币";
            String chuang_dian_text = chuang_dian + "床点";
            String extra_point_text = "赠送" + extra_point + "床点";
            chuang_bi1.setText(chuang_bi_text);
            chuang_dian1.setText(chuang_dian_text);
            extra_point1.setText(extra_point_text);
            if (exchangeList.get(0).hot_flag) {
                v.findViewById(R.id.icone_hot_one).setVisibility(View.VISIBLE);
            }
            // Only an exact zero bonus hides the bonus label; a negative difference is still
            // displayed.
            if (extra_point == 0) {
                extra_point1.setVisibility(View.GONE);
            }

        }
        RelativeLayout two = (RelativeLayout) v.findViewById(R.id.exchange_two);
        if (length < 2) {
            two.setVisibility(View.GONE);
        } else {
            TextView chuang_bi2 = (TextView) v.findViewById(R.id.chuangbi_two_tv);
            TextView chuang_dian2 = (TextView) v.findViewById(R.id.chuangdian_two_tv);
            TextView extra_point2 = (TextView) v.findViewById(R.id.extra_point_two);
            int chuang_bi = exchangeList.get(1).purchase_amount;
            int chuang_dian = chuang_bi * 10;
            int extra_point = exchangeList.get(1).recharge_amount - chuang_dian;
            String chuang_bi_text = chuang_bi + "床币";
            String chuang_dian_text = chuang_dian + "床点";
            String extra_point_text = "赠送" + extra_point + "床点";
            chuang_bi2.setText(chuang_bi_text);
            chuang_dian2.setText(chuang_dian_text);
            extra_point2.setText(extra_point_text);
            if (exchangeList.get(1).hot_flag) {
                v.findViewById(R.id.icone_hot_two).setVisibility(View.VISIBLE);
            }
            if (extra_point == 0) {
                extra_point2.setVisibility(View.GONE);
            }
        }
        RelativeLayout three = (RelativeLayout) v.findViewById(R.id.exchange_three);
        if (length < 3) {
            three.setVisibility(View.GONE);
        } else {
            TextView chuang_bi3 = (TextView) v.findViewById(R.id.chuangbi_three_tv);
            TextView chuang_dian3 = (TextView) v.findViewById(R.id.chuangdian_three_tv);
            TextView extra_point3 = (TextView) v.findViewById(R.id.extra_point_three);
            int chuang_bi = exchangeList.get(2).purchase_amount;
            int chuang_dian = chuang_bi * 10;
            int extra_point = exchangeList.get(2).recharge_amount - chuang_dian;
            String chuang_bi_text = chuang_bi + "床币";
            String chuang_dian_text = chuang_dian + "床点";
            String extra_point_text = "赠送" + extra_point + "床点";
            chuang_bi3.setText(chuang_bi_text);
            chuang_dian3.setText(chuang_dian_text);
            extra_point3.setText(extra_point_text);
            if (exchangeList.get(2).hot_flag) {
                v.findViewById(R.id.icone_hot_three).setVisibility(View.VISIBLE);
            }
            if (extra_point == 0) {
                extra_point3.setVisibility(View.GONE);
            }
        }
        RelativeLayout four = (RelativeLayout) v.findViewById(R.id.exchange_four);
        if (length < 4) {
            four.setVisibility(View.GONE);
        } else {
            TextView chuang_bi4 = (TextView) v.findViewById(R.id.chuangbi_four_tv);
            TextView chuang_dian4 = (TextView) v.findViewById(R.id.chuangdian_four_tv);
            TextView extra_point4 = (TextView) v.findViewById(R.id.extra_point_four);
            int chuang_bi = exchangeList.get(3).purchase_amount;
            int chuang_dian = chuang_bi * 10;
            int extra_point = exchangeList.get(3).recharge_amount - chuang_dian;
            String chuang_bi_text = chuang_bi + "床币";
            String chuang_dian_text = chuang_dian + "床点";
            String extra_point_text = "赠送" + extra_point + "床点";
            chuang_bi4.setText(chuang_bi_text);
            chuang_dian4.setText(chuang_dian_text);
            extra_point4.setText(extra_point_text);
            if (exchangeList.get(3).hot_flag) {
                v.findViewById(R.id.icone_hot_four).setVisibility(View.VISIBLE);
            }
            if (extra_point == 0) {
                extra_point4.setVisibility(View.GONE);
            }
        }
        RelativeLayout five = (RelativeLayout) v.findViewById(R.id.exchange_five);
        if (length < 5) {
            five.setVisibility(View.GONE);
        } else {
            TextView chuang_bi5 = (TextView) v.findViewById(R.id.chuangbi_five_tv);
            TextView chuang_dian5 = (TextView) v.findViewById(R.id.chuangdian_five_tv);
            TextView extra_point5 = (TextView) v.findViewById(R.id.extra_point_five);
            int chuang_bi = exchangeList.get(4).purchase_amount;
            int chuang_dian = chuang_bi * 10;
            int extra_point = exchangeList.get(4).recharge_amount - chuang_dian;
            String chuang_bi_text = chuang_bi + "床币";
            String chuang_dian_text = chuang_dian + "床点";
            String extra_point_text = "赠送" + extra_point + "床点";
            chuang_bi5.setText(chuang_bi_text);
            chuang_dian5.setText(chuang_dian_text);
            extra_point5.setText(extra_point_text);
            if (exchangeList.get(4).hot_flag) {
                v.findViewById(R.id.icone_hot_five).setVisibility(View.VISIBLE);
            }
            if (extra_point == 0) {
                extra_point5.setVisibility(View.GONE);
            }
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the options dialog and reshows the loading dialog, which
                // handleExchangeResult later dismisses; the loading dialog exists here because
                // loadExchangeOptions created it.
                dialog.dismiss();
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Each slot id maps to the entry at the same index; the text label built here is
                // used only for tracking.
                switch (v.getId()) {
                case R.id.exchange_one:
                    requestExchange(exchangeList.get(0).purchase_amount + "床币", exchangeList.get(0).recharge_id);
                    break;
                case R.id.exchange_two:
                    requestExchange(exchangeList.get(1).purchase_amount + "床币", exchangeList.get(1).recharge_id);
                    break;
                case R.id.exchange_three:
                    requestExchange(exchangeList.get(2).purchase_amount + "床币", exchangeList.get(2).recharge_id);
                    break;
                case R.id.exchange_four:
                    requestExchange(exchangeList.get(3).purchase_amount + "床币", exchangeList.get(3).recharge_id);
                    break;
                case R.id.exchange_five:
                    requestExchange(exchangeList.get(4).purchase_amount + "床币", exchangeList.get(4).recharge_id);
                    break;
                }
            }
        };

        first.setOnClickListener(listener);
        two.setOnClickListener(listener);
        three.setOnClickListener(listener);
        four.setOnClickListener(listener);
        five.setOnClickListener(listener);
        dialog.setContentView(v);
        // Tapping outside closes the dialog without an exchange; the loading dialog was already
        // dismissed by showExchangeOptions.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sends the chosen recharge_id and routes the reply to handleExchangeResult; a failure while
     * still attached becomes handleExchangeResult(null), which just closes the loading dialog.
     */
    private void requestExchange(String chuangbiNum, int recharge_id) {
        EventTracker.onEventWithLabel(mActivity, chuangbiNum, "myAccountP_changeType_choose");
        ApiService.getInstance().exchangeGoldToPoint(recharge_id).enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                handleExchangeResult(response.body());
            }

            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
                if (!isNotAttached()) {
                    handleExchangeResult(null);
                }
            }
        });
    }

    //====================================================
    // 购买床币 充值
    //====================================================
    private long accountId;
    /**
     * Guards against a second order: createOrder proceeds only while this is false and then sets
     * it true. It is cleared by the receiver when a result code arrives, and by
     * onOrderCreateFailed, showOrderCreateError, the 27001 reply and the no-network branch. The
     * receiver ignores result codes while it is false.
     */
    boolean paymentInProgress = false;

    @Override
    public void onStart() {
        super.onStart();
        // Registers for the zhifuchenggong action on each start and records that, so onDestroy
        // knows there is a receiver to unregister.
        IntentFilter intentFilter = new IntentFilter("zhifuchenggong");
        mActivity.registerReceiver(payResultReceiver, intentFilter);
        receiverRegistered = true;
    }

    // set once onStart registered the receiver: a fragment replaced before it started has none to unregister
    private boolean receiverRegistered;

    /**
     * Acts only on broadcasts that carry a zhifufanhui extra. The overlay is hidden for any such
     * broadcast, but the code is acted on only while paymentInProgress is true, and the flag is
     * cleared first so a repeated broadcast is ignored. Code 9000 confirms the order and announces
     * a money change; 8000, 4000, 6001 and 6002 each show their toast; other codes only clear the
     * flag.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("zhifuchenggong")) {
                if (intent.getStringExtra("zhifufanhui") != null) {
                    rootView.findViewById(R.id.rl_cover).setVisibility(View.INVISIBLE);
                    if (paymentInProgress) {
                        paymentInProgress = false;
                        if (intent.getStringExtra("zhifufanhui").equals("9000")) {
                            confirmOrder();
                            // This money-changed broadcast goes out right away, before the
                            // confirmOrder reply arrives.
                            DoveboxApp.getInstance().sendBroadcast(new Intent("com.l99.bed.money.changed"));
                        } else if (intent.getStringExtra("zhifufanhui").equals("8000")) {
                            Toaster.show(R.string.now_processing);
                        } else if (intent.getStringExtra("zhifufanhui").equals("4000")) {
                            Toaster.show(R.string.order_pay_fail);
                        } else if (intent.getStringExtra("zhifufanhui").equals("6001")) {
                            Toaster.show(R.string.user_cancel);
                        } else if (intent.getStringExtra("zhifufanhui").equals("6002")) {
                            Toaster.show(R.string.network_error);
                        }
                    }
                }
            }
        }

    };

    @Override
    public void onDestroy() {
        if (payResultReceiver != null && receiverRegistered) {
            mActivity.unregisterReceiver(payResultReceiver);
        }
        // Dismisses the loading dialog so it isn't left on screen once the fragment is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows the progress dialog and the overlay, creating the dialog on first use, before checking
     * the guard; a tap while an order is running therefore shows them but sends nothing. The order
     * request carries accountId, the row's amount twice as text, the pay type string and
     * recharge_id, and its reply goes to onOrderCreated.
     */
    private void createOrder(final int position, final String payType, int recharge_id) {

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

        if (!paymentInProgress) {
            paymentInProgress = true;
            rootView.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_cover).setOnClickListener(this);
            if (NetworkUtil.isNetworkAvailable()) {
                Recharge recharge = rechargeList.get(position);
                ApiService.getInstance().createOrder(accountId, recharge.amount + "", recharge.amount + "", payType, recharge_id)
                        .enqueue(new ApiCallback<Response>() {
                            @Override
                            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                                onOrderCreated(response.body(), position, payType);
                            }

                            @Override
                            public void onFailure(Call<Response> call, Throwable t) {
                                super.onFailure(call, t);
                                onOrderCreateFailed();
                            }
                        });
            } else {
                // Without a network the guard is released and the UI is restored at once, so the
                // user can pick again.
                paymentInProgress = false;
                Toaster.show(R.string.network_error);
                progressDialog.dismiss();
                rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shared failure path for the create, query and UnionPay tn requests. It releases the guard,
     * closes the dialog and hides the overlay only if the dialog was still showing, and toasts
     * only while attached.
     */
    final void onOrderCreateFailed() {
        paymentInProgress = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        if (getActivity() != null && isAdded()) {
            Toaster.show(R.string.order_create_fail);
        }
    }

    /**
     * A reply with data copies each order field into a new payData, also stores order_id in
     * AppPrefs, and continues to queryOrder. Code 27001 releases the guard and shows a fixed info
     * dialog; any other reply, including null, goes to showOrderCreateError.
     */
    private void onOrderCreated(Response result, final int position, final String payType) {
        if (result != null && result.data != null) {
            payData = new PayData();
            payData.setOrder_id(result.data.order_id);
            AppPrefs.put("order_id", result.data.order_id);
            AppPrefs.commit();
            payData.setAccount_id(result.data.account_id);
            payData.setTarget_id(result.data.target_id);
            payData.setCard_id(result.data.card_id);
            payData.setAmount(result.data.amount);
            payData.setObtain(result.data.obtain);
            payData.setOrder_no(result.data.order_no);
            payData.setAdd_time(result.data.add_time);
            payData.setFormat_add_time(result.data.format_add_time);
            payData.setPaid_time(result.data.paid_time);
            payData.setFormat_paid_time(result.data.format_paid_time);
            payData.setOrder_statu(result.data.order_statu);
            payData.setPayment_id(result.data.payment_id);
            payData.setPayment_type(result.data.payment_type);
            payData.setReturned(result.data.returned);
            payData.setIp_address(result.data.ip_address);
            // The WeChat fields arrive with the create reply and are kept in both wxInfo and
            // payData; startPayByType reads them from payData.
            wxInfo = result.data.weixin;
            payData.setWxInfo(wxInfo);
            queryOrder(position, payType);
        } else if (result != null && result.code == 27001) {
            paymentInProgress = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
            }
            DialogUtil.createMessageDialog(mActivity, android.R.drawable.ic_dialog_info, R.string.tips, R.string.known, "首次充值的用户才可以购买！").show();
        } else {
            showOrderCreateError();
        }
    }

    /**
     * Re-reads the order by id before paying. startPayByType only null-checks the reply and takes
     * everything else from payData. Failures reuse onOrderCreateFailed.
     */
    protected void queryOrder(final int position, final String payType) {
        ApiService.getInstance().getOrderInfo(payData.getOrder_id()).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                startPayByType(response.body(), payType, position);
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onOrderCreateFailed();
            }
        });
    }

    /**
     * Branches on the pay type string: "5" opens WeixinPayActivity, "41" requests a UnionPay tn,
     * and "12" opens Externalpartner for a result with request code 500.
     */
    private void startPayByType(Response result, String payType, int position) {
        if (mActivity == null || result == null) {
            return;
        }
        switch (payType) {
        case "5":
            // 微信支付
            startWeixinPay(payData.getWxInfo());
            progressDialog.dismiss();
            break;
        case "41":
            // 银联支付
            progressDialog.dismiss();
            checkPayResult();
            break;
        case "12":
            // 支付宝支付
            if (mActivity.getWindow() != null && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
            }
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            i.setClass(mActivity, Externalpartner.class);
            // The bundle keys no, id, je and na carry the order number, the order id as text, the
            // selected row's amount and a title string.
            bundle.putString("no", payData.getOrder_no());
            bundle.putString("id", String.valueOf(payData.getOrder_id()));
            bundle.putString("je", rechargeList.get(position).amount + "");
            bundle.putString("na", getString(R.string.bed_charge));
            i.putExtras(bundle);
            mActivity.startActivityForResult(i, 500);
            break;
        }
    }

    /**
     * Reshows the progress dialog with a confirming message when it exists and is hidden; the
     * request itself sends no order id from here. The reply goes to handleOrderStatus, and a
     * failure goes to showOrderCreateError.
     */
    protected void confirmOrder() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.order_confirming));
            rootView.findViewById(R.id.rl_cover).setVisibility(View.VISIBLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        ApiService.getInstance().confirmOrder().enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                handleOrderStatus(response.body());
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                showOrderCreateError();
            }
        });
    }

    /**
     * Does the same cleanup as onOrderCreateFailed but toasts without checking that the fragment
     * is attached.
     */
    final void showOrderCreateError() {
        paymentInProgress = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        Toaster.show(R.string.order_create_fail);
    }

    /**
     * Dismisses the dialog if it is showing, and a null reply ends there. Code 1000 means success:
     * tracking events chosen by the fragment arguments, a success toast, VIP marking when the
     * selected row has bg_type 0, a balance refresh, and finishing the activity. The listed order
     * error codes each show their toast, and any other code is ignored.
     */
    private void handleOrderStatus(Response result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }
        if (result == null) {
            return;
        }
        switch (result.code) {
        case 1000:
            if (getArguments() != null && getArguments().getBoolean("intenting_to_recharge")) {
                EventTracker.onEvent(mActivity, "ChongLongBifalaba");
            }
            if (getArguments() != null && getArguments().getBoolean("is_from_create_mora_game")) {
                // A type of 1 or 2 picks one of two tracking labels; other values log nothing
                // extra.
                if (getArguments().getInt("type") == 1) {
                    EventTracker.onEventWithLabel(mActivity, DoveboxApp.getInstance().getCurrentUser().gender + "", "pay_from_set_gambling_paybox");
                }
                if (getArguments().getInt("type") == 2) {
                    EventTracker.onEventWithLabel(mActivity, DoveboxApp.getInstance().getCurrentUser().gender + "", "pay_from_accept_gambling_paybox");
                }
            }
            if (getArguments() != null && getArguments().getBoolean("isFromHallSubFragment")) {
                // 系统消息
                EventTracker.onEventWithLabel(mActivity, DoveboxApp.getInstance().getCurrentUser().gender + "", "pay_by_system_message");
            }
            EventTracker.onEvent(mActivity, "bought_ChuangDian");
            EventTracker.onEvent(mActivity, "bought_LongBi");
            Toaster.show(R.string.pay_success);
            // The bounds check keeps selectedPosition from indexing past a list whose size has
            // changed.
            if (selectedPosition >= 0 && selectedPosition < rechargeList.size()) {
                Recharge recharge = rechargeList.get(selectedPosition);
                if (recharge.bg_type == 0) {
                    updateVipStatus();
                }
            }
            // The balance request is enqueued just before finish, so its reply can arrive after
            // the activity is gone; onLongbiRecharged only posts an event or toasts.
            ApiService.getInstance().getBalance().enqueue(new ApiCallback<NYXResponse>() {
                @Override
                public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                    onLongbiRecharged(response.body());
                }
            });
            mActivity.finish();
            break;

        case 22001:
            Toaster.show(R.string.order_not_exist);
            break;

        case 22008:
            Toaster.show(R.string.order_not_complete);
            break;

        case 22009:
            Toaster.show(R.string.order_not_confirm);
            break;

        case 22010:
            Toaster.show(R.string.order_has_canceled);
            break;

        case 10001:
            Toaster.show(R.string.server_internal_error);
            break;

        case 22005:
            Toaster.show(R.string.order_has_closed);
            break;

        default:
            break;
        }
    }

    /**
     * Posts GoldEvent with the new longbi_money narrowed to int; a failed reply shows its message
     * instead.
     */
    final void onLongbiRecharged(NYXResponse result) {
        if (result != null && result.isSuccess() && result.data != null) {
            EventBus.getDefault().post(new GoldEvent((int) result.data.longbi_money));
        } else if (result != null) {
            Toaster.showText(result.message);
        }
    }

    /**
     * Sets vip_flag on the current user object, stores it back through setUser, then posts a
     * RefreshEvent with all four arguments set to -1.
     */
    private void updateVipStatus() {
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        user.vip_flag = 1;
        DoveboxApp.getInstance().setUser(user);
        EventBus.getDefault().post(new RefreshEvent(-1, -1, -1, -1));
    }

    /**
     * Passes prepayid, nonceStr, sign and timeStamp from WXinfo to WeixinPayActivity; without a
     * WXinfo it only shows a toast.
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
            Toaster.showText("网络不稳定，请求失败");
        }
    }

    /**
     * Requests the UnionPay transaction number for the current order and hands the reply to
     * startUnionPay; failures reuse onOrderCreateFailed.
     */
    private void checkPayResult() {
        ApiService.getInstance().getUnionPayTn(payData.getOrder_id()).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                startUnionPay(response.body());
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                super.onFailure(call, t);
                onOrderCreateFailed();
            }
        });

    }

    /**
     * Clears the dialog and overlay, then starts UpmpActivity with the tn, but only when the reply
     * has data.
     */
    private void startUnionPay(Response result) {
        if (mActivity == null) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            rootView.findViewById(R.id.rl_cover).setVisibility(View.GONE);
        }

        if (result != null && result.data != null) {
            transactionNumber = result.data.tn;
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            i.setClass(mActivity, UpmpActivity.class);
            bundle.putString("tn", transactionNumber);
            i.putExtras(bundle);
            mActivity.startActivity(i);
        }
    }

    /**
     * A new dialog is built for each accepted tap so its listeners capture the current position
     * and recharge_id; a tap while one is showing is ignored, and the open dialog keeps the
     * earlier row.
     */
    private void showPayWayDialog(final int position, final int recharge_id) {
        if (payWayDialog == null || !payWayDialog.isShowing()) {
            payWayDialog = createPayWayDialog(position, recharge_id);
            payWayDialog.show();
        }
    }

    /**
     * Each pay-way row starts an order with that PayType constant turned into a string and then
     * closes the dialog; the guard in createOrder holds off a duplicate order.
     */
    private Dialog createPayWayDialog(final int position, final int recharge_id) {
        final Dialog dialog = new Dialog(mActivity, R.style.title_message_dialog);
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pay_way_layer, null, false);
        final RadioButton uCashRadio = (RadioButton) v.findViewById(R.id.upcash_radio);
        uCashRadio.setChecked(true);
        final RadioButton aliPayRadio = (RadioButton) v.findViewById(R.id.alipay_radio);
        aliPayRadio.setChecked(true);
        final RadioButton weixinPayRadio = (RadioButton) v.findViewById(R.id.weixin_radio);
        weixinPayRadio.setChecked(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(mActivity, "Choose_pay_method");
                EventTracker.onEvent(mActivity, "choose_LongBi");
                switch (v.getId()) {
                case R.id.upcash_change_layer:
                    EventTracker.onEventWithLabel(mActivity, "银联支付", "myAccountP_payMethod_choose");
                    createOrder(position, PayType.MOBILE_UNIONPAY + "", recharge_id);
                    uCashRadio.setChecked(true);
                    dialog.dismiss();
                    break;

                case R.id.alipay_change_layer:
                    EventTracker.onEventWithLabel(mActivity, "支付宝支付", "myAccountP_payMethod_choose");
                    createOrder(position, PayType.ALIPAY_FAST + "", recharge_id);
                    aliPayRadio.setChecked(true);
                    dialog.dismiss();
                    break;

                case R.id.weixin_change_layer:
                    EventTracker.onEventWithLabel(mActivity, "微信支付", "myAccountP_payMethod_choose");
                    createOrder(position, PayType.WEIXIN + "", recharge_id);
                    aliPayRadio.setChecked(true);
                    dialog.dismiss();
                    break;

                default:
                    break;

                }
            }
        };
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wParam = dialog.getWindow().getAttributes();
        // Width is four fifths of the screen width, so 1080 px gives 864. Multiplying before
        // dividing keeps integer math from turning 4/5 into 0.
        wParam.width = DoveboxApp.screenWidth * 4 / 5;
        dialog.getWindow().setAttributes(wParam);
        v.findViewById(R.id.upcash_change_layer).setOnClickListener(listener);
        v.findViewById(R.id.alipay_change_layer).setOnClickListener(listener);
        v.findViewById(R.id.weixin_change_layer).setOnClickListener(listener);
        return dialog;
    }

    /**
     * Maps types 1 to 6 to their icon drawables; any other value, including 0, falls back to
     * icon_longbi_1500.
     */
    public int getLongbiIcon(int type) {
        int resID = R.drawable.icon_longbi_1500;
        switch (type) {
        case 1:
            resID = R.drawable.icon_longbi_5;
            break;
        case 2:
            resID = R.drawable.icon_longbi_25;
            break;
        case 3:
            resID = R.drawable.icon_longbi_96;
            break;
        case 4:
            resID = R.drawable.icon_longbi_198;
            break;
        case 5:
            resID = R.drawable.icon_longbi_328;
            break;
        case 6:
            resID = R.drawable.icon_longbi_648;
            break;
        }
        return resID;
    }
}

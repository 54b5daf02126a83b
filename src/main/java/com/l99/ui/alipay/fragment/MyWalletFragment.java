/*
 * Shows the user's two balances, longbi and bed points, fetched from the server, and sends taps to
 * the recharge screens, the VIP purchase fragment, the mall or info-only dialogs. getContainerView
 * inflates the layout, binds the views, makes this fragment their click listener and fires
 * requestData. onCreate registers a RechargeReceiver for the "com.l99.bed.money.changed"
 * broadcast, so a recharge finished on another screen runs requestData again. onDestroy
 * unregisters that receiver. Each successful fetch writes longbi_money into the current user's
 * user_money and refreshes both balance labels.
 */
package com.l99.ui.alipay.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.R;
import com.l99.base.BaseFrag;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.interfaces.RechargeSuccListener;
import com.l99.nyx.common.PageForward;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.alipay.act.CostAndRecgargeRecordActivity;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.gift.activity.MyWalletActivity;
import com.l99.ui.personal.frag.VIPBuyFragment;
import com.l99.ui.receiver.RechargeReceiver;
import com.l99.utils.StaticMethod;
import com.l99.utils.Utility;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyWalletFragment extends BaseFrag implements View.OnClickListener{
    /**
     * Field reused by both recharge cases; the VIP case declares a local of the same name that
     * shadows it.
     */
    private Bundle bundle;
    private RelativeLayout rl_longbi;
    private RelativeLayout rl_bed_point;
    private TextView tv_longbi_num;
    private TextView tv_bed_point_num;
    private Button btn_longbi_recharge;
    private Button btn_bed_point_recharge;
    private TextView tv_vip_center;
    private TextView tv_sex_shop;
    private TextView tv_withdraw;
    private TextView tv_more;
    /**
     * Created and registered in onCreate, unregistered in onDestroy on the same mActivity, so the
     * two calls must stay paired.
     */
    private RechargeReceiver mRechargeReceiver;
    private static final String[] costTitles = { "龙币消费记录", "床点消费记录" };
    /**
     * Argument key set to true on the VIPBuyFragment opened from this screen, so that fragment can
     * tell where it was launched from.
     */
    public static final String FROM_MY_WALLET = "from_my_wallet";
    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        top.setVisibility(View.VISIBLE);
        top.setTitle("我的钱包");
        top.setBackVisible(true);
        // The header's option button opens the bill-record activity with a right-to-left slide and
        // logs an analytics event.
        top.setOption("账单明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Start.start(getActivity(), CostAndRecgargeRecordActivity.class, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                Utility.setMobclickAgent(mActivity, "账单明细", "my_wallet");

            }
        });
    }
    /**
     * Adds the fragment over id_content instead of replacing it, and uses the class name as both
     * the tag and the back-stack name, so Back pops it off again; commitAllowingStateLoss commits
     * without throwing even after the activity state has been saved.
     */
    private void fragmentReplace(BaseFrag fragment) {
        FragmentTransaction fragmentTransaction = ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(com.l99.bed.R.id.id_content, fragment, fragment.getClass().getName());
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void requestData() {

        Class<NYXResponse> clz = NYXResponse.class;
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // The balance request carries no parameters and request code 320; both listeners report
        // back to this fragment.
        GsonRequest<NYXResponse> reqUploadMyWallet = new GsonRequest<NYXResponse>(clz, null, params, 320, NYXApi.getInstance(), new Response.Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
               // A failed or empty reply shows the server message only when a response exists and
               // the fragment is still attached; a null response is ignored with no feedback.
               if(null==response||!response.isSuccess()||response.data==null){
                   if (null != response && null != getActivity() && isAdded())
                       BedToast.show(response.message);
               }else{
                    // Balances are applied only while a user is logged in; user_money is updated
                    // on the shared user object, so other screens reading it see the new longbi
                    // balance.
                    if(DoveboxApp.getInstance().getCurrentUser()!=null){
                        DoveboxApp.getInstance().getCurrentUser().user_money = response.data.longbi_money;
                        // Longbi is shown with two decimals, e.g. 12.5 becomes "12.50", while
                        // bed_money is shown through String.valueOf with no formatting.
                        String longbi_money = String.format("%.2f",response.data.longbi_money);
                        String bed_money = String.valueOf(response.data.bed_money);
                        tv_longbi_num.setText(longbi_money);
                        tv_bed_point_num.setText(bed_money);
                    }
               }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This unbraced if guards the whole if/else below, so no toast appears once the
                // fragment is detached; the network check picks which message is shown.
                if (null != getActivity() && isAdded())
                if (!StaticMethod.checkNetworkState(mActivity)) {
                    BedToast.makeText(DoveboxApp.getInstance(), getString(com.l99.bed.R.string.network_unavailable), Toast.LENGTH_LONG).show();
                } else {
                    BedToast.makeText(DoveboxApp.getInstance(), getString(com.l99.bed.R.string.server_internal_error), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Caching is off so every call reaches the server; otherwise a refresh after a recharge
        // could show the old balance.
        reqUploadMyWallet.setShouldCache(false);
        VolleyManager.getInstance().add(reqUploadMyWallet, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The row and its button share one case by falling through; longbi sends recharge_type
            // 0 and bed points send 1 in the same bundle key.
            case com.l99.bed.R.id.rl_longbi:
            case com.l99.bed.R.id.btn_longbi_recharge:{
                    bundle = new Bundle();
                    bundle.putInt("recharge_type", 0);
                    Start.start(getActivity(), RechargeActivity.class, bundle,
                            74, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    Utility.setMobclickAgent(mActivity,"龙币充值","my_wallet");
                    break;
                }
            case com.l99.bed.R.id.rl_bed_point:
            case com.l99.bed.R.id.btn_bed_point_recharge:{
                    bundle = new Bundle();
                    bundle.putInt("recharge_type", 1);
                    Start.start(getActivity(), RechargeActivity.class, bundle,
                            74, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    Utility.setMobclickAgent(mActivity,"床点充值", "my_wallet");
                    break;
                  }
            case com.l99.bed.R.id.tv_vip_center:{
                VIPBuyFragment buyFragment = new VIPBuyFragment();
                // A fresh local Bundle, not the field, is used to carry the FROM_MY_WALLET flag.
                Bundle bundle = new Bundle();
                bundle.putBoolean(FROM_MY_WALLET,true);
                buyFragment.setArguments(bundle);
               ((MyWalletActivity) getActivity()).initUserListFrag(buyFragment);
                    Utility.setMobclickAgent(mActivity, "会员中心", "my_wallet");
                 break;
            }
            case com.l99.bed.R.id.tv_sex_shop:{
                    PageForward.toMall(getActivity(), false);
                    Utility.setMobclickAgent(mActivity, "情趣商店", "my_wallet");
                    break;
            }
            case com.l99.bed.R.id.tv_withdraw:{
                    // Withdraw and "more" only show a one-button info dialog and log an event;
                    // nothing else happens.
                    DialogFactory.createOneButtonDialog(mActivity, android.R.drawable.ic_dialog_info, com.l99.bed.R.string.tips,com.l99.bed.R.string.ok, "功能正在开发中,敬请期待").show();
                    Utility.setMobclickAgent(mActivity, "申请提现", "my_wallet");
                    break;
            }
            case com.l99.bed.R.id.tv_more:{
                    DialogFactory.createOneButtonDialog(mActivity, android.R.drawable.ic_dialog_info, com.l99.bed.R.string.tips,com.l99.bed.R.string.ok, "床上货币的更多使用途径正在开发中，敬请期待~").show();
                    Utility.setMobclickAgent(mActivity, "查看更多", "my_wallet");
                    break;
            }

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A successful recharge re-fetches both balances; a failed recharge does nothing.
        mRechargeReceiver = new RechargeReceiver(new RechargeSuccListener() {
            @Override
            public void onRechargeSucc() {
                requestData();
            }
            @Override
            public void onRechargeFailed() {

            }
        });
        // The action must match the string RechargeBedPointFragment broadcasts after a bed-point
        // purchase.
        IntentFilter filter = new IntentFilter("com.l99.bed.money.changed");
        mActivity.registerReceiver(mRechargeReceiver,filter);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Page end here pairs with the page start in onResume, so analytics time only the visible
        // period.
        MobclickAgent.onPageEnd("MyWalletFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyWalletFragment");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration in onCreate.
        mActivity.unregisterReceiver(mRechargeReceiver);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(com.l99.bed.R.layout.frag_my_wallet, null);
        rl_longbi = (RelativeLayout) view.findViewById(com.l99.bed.R.id.rl_longbi);
        rl_bed_point = (RelativeLayout) view.findViewById(com.l99.bed.R.id.rl_bed_point);
        tv_longbi_num = (TextView) view.findViewById(com.l99.bed.R.id.tv_longbi_num);
        tv_bed_point_num = (TextView) view.findViewById(com.l99.bed.R.id.tv_bed_point_num);
        btn_longbi_recharge = (Button) view.findViewById(com.l99.bed.R.id.btn_longbi_recharge);
        btn_bed_point_recharge = (Button) view.findViewById(com.l99.bed.R.id.btn_bed_point_recharge);
        tv_vip_center = (TextView) view.findViewById(com.l99.bed.R.id.tv_vip_center);
        tv_sex_shop = (TextView) view.findViewById(com.l99.bed.R.id.tv_sex_shop);
        tv_withdraw = (TextView) view.findViewById(com.l99.bed.R.id.tv_withdraw);
        tv_more = (TextView) view.findViewById(com.l99.bed.R.id.tv_more);

        rl_longbi.setOnClickListener(this);
        rl_bed_point.setOnClickListener(this);

        btn_longbi_recharge.setOnClickListener(this);
        btn_bed_point_recharge.setOnClickListener(this);

        tv_vip_center.setOnClickListener(this);
        tv_sex_shop.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);
        tv_more.setOnClickListener(this);

        // The balances are fetched every time the view is created, not just once per fragment.
        requestData();
        return view;
    }
}

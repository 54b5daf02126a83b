/*
 * Lists the bed-point packages offered by the server and buys the one the user picks by spending
 * longbi. getContainerView builds the progress dialog and requests the package list with code 311;
 * the success listener fills the ListView with a RechargeBedPointAdapter. Tapping a row opens a
 * confirmation dialog, and its positive button calls rechargeBedPoint with the row's recharge_id
 * (code 321) and shows the spinner. One listener factory serves both requests and switches on the
 * code it was created with. A successful purchase broadcasts "com.l99.bed.money.changed"; reply
 * code 10020 offers to switch the host RechargeActivity to longbi recharge.
 */
package com.l99.ui.alipay.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.data.dto.PayData;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.Recharge;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.utils.CommonUtils;
import com.l99.utils.StaticMethod;
import com.l99.utils.Utility;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RechargeBedPointFragment extends BaseFrag implements View.OnClickListener {
    /**
     * Volley tag shared by both the list request and the purchase request.
     */
    private final String TAG = "RechargeBedPointFragment";
    private View rootView;
    private ListView lv_recharge_bed_point;
    protected PayData payData;
    /**
     * Starts empty and is replaced only by a non-empty server list.
     */
    private List<Recharge> rechargeList;
    /**
     * Built before any request is made; it is not cancelable, so the user cannot close it while a
     * purchase is in flight, and only the listeners dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void setHeaderTop(HeaderBackTopView top) {
        // This fragment shows no header of its own.
        top.setVisibility(View.GONE);

    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Utility.setMobclickAgent(mActivity, "ChuangDian_charge");
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_recharge_bed_point, null);
        lv_recharge_bed_point = (ListView) rootView.findViewById(R.id.lv_recharge_bed_point);
        // The dialog must exist before rows can be tapped, because the purchase branch dismisses
        // it without a null check.
        initDialog();
        onLoadBedPointRechargeData();
        return rootView;
    }

    private void initDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setTitle("温馨提示");
        progressDialog.setMessage("正在充值，请稍候");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
    }

    public void onLoadBedPointRechargeData() {
        Class<NYXResponse> clz = NYXResponse.class;
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        // Request code 311 is also passed to createSuccessListener so the response takes the list
        // branch of its switch.
        GsonRequest<NYXResponse> reqLoadBlackList = new GsonRequest<NYXResponse>(
                clz, null, params, 311, NYXApi.getInstance(),
                createSuccessListener(311), createErrorListener());
        reqLoadBlackList.setShouldCache(false);
        VolleyManager.getInstance().add(reqLoadBlackList, TAG);
    }

    /**
     * The api value must equal the request code; any code other than 311 or 321 falls to default
     * and does nothing.
     */
    public Response.Listener<NYXResponse> createSuccessListener(final int api) {
        return new Response.Listener<NYXResponse>() {
            @Override
            public void onResponse(NYXResponse response) {
                System.out.println(response.code);
                switch (api) {
                    case 311:
                        // Stops when the fragment has no activity, so no views are touched after
                        // detaching.
                        if (mActivity == null) return;
                        if (response == null || !response.isSuccess()) {
                            BedToast.show(response.message);
                            return;
                        }
                        if (rechargeList == null) rechargeList = new ArrayList<Recharge>();
                        // An empty or null package list keeps whatever adapter the ListView
                        // already had, e.g. none on the first load.
                        if (response.data.recharges != null && response.data.recharges.size() > 0) {
                            rechargeList = response.data.recharges;
                            RechargeBedPointAdapter mRechargeBedPointAdapter = new RechargeBedPointAdapter(mActivity, rechargeList);
                            lv_recharge_bed_point.setAdapter(mRechargeBedPointAdapter);
                        }
                        break;
                    case 321:
                        // Dismissed before the activity check so the spinner closes even when the
                        // fragment has been detached.
                        progressDialog.dismiss();
                        if (mActivity == null) return;
                        if (response == null || !response.isSuccess()) {
                            // not enough longbi: offer to switch to longbi recharge
                            if (response.code == 10020) {
                                Utility.setMobclickAgent(mActivity, "not_enough_buy_ChuangDian");
                                DialogFactory.createDialogForTip(getActivity(), "龙币余额不足，是否去充值？", "去充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Utility.setMobclickAgent(mActivity, "LongBi_charge");
                                        ((RechargeActivity) getActivity()).setRechargeType(0);
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                BedToast.show(response.message);
                            }
                            return;
                        }
                        // The empty-extras broadcast goes out through the application context;
                        // MyWalletFragment's receiver listens for this action and re-fetches
                        // balances.
                        Intent intent = new Intent();
                        intent.setAction("com.l99.bed.money.changed");
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        DoveboxApp.getInstance().sendBroadcast(intent);
                        DialogFactory.createOneButtonDialog(mActivity, android.R.drawable.ic_dialog_info, R.string.tips, R.string.ok, "恭喜您,床点充值成功!").show();
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Shared by both requests; the dismiss is harmless during the list load, when the spinner was
     * never shown.
     */
    public Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) progressDialog.dismiss();
                if (!StaticMethod.checkNetworkState(mActivity)) {
                    BedToast.makeText(DoveboxApp.getInstance(), DoveboxApp.getInstance().getString(R.string.network_unavailable), Toast.LENGTH_LONG)
                            .show();
                } else {
                    BedToast.makeText(
                            DoveboxApp.getInstance(),
                            DoveboxApp.getInstance().getString(R.string.server_internal_error),
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_first_recharge:
                // Shows a short toast and does nothing else.
                Toast.makeText(mActivity, "first 10", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RechargeBedPointFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RechargeBedPointFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) progressDialog = null;
    }

    private class RechargeBedPointAdapter extends BaseAdapter {
        private Context mContext;
        List<Recharge> mRechargeList;
        /**
         * Overwritten at the start of every getView call and only used within that call.
         */
        private ViewHolder holder;
        /**
         * Flag drawables indexed by list position. Positions 0 and 1 get no flag (-1); positions 2
         * to 5 get the 5, 10, 15 and 20 flags in order; positions past 5 get no flag.
         */
        private final int[] rechargeFlagRes = {-1, -1, R.drawable.flag_more_5,
                R.drawable.flag_more_10, R.drawable.flag_more_15,
                R.drawable.flag_more_20};

        public RechargeBedPointAdapter(Context mContext, List<Recharge> rechargeList) {
            super();
            this.mContext = mContext;
            this.mRechargeList = rechargeList;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of throwing.
            return mRechargeList != null ? mRechargeList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mRechargeList != null ? mRechargeList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; its holder is cached in
            // the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.view_recharge_bed_point, null);
                holder = new ViewHolder();
                holder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
                holder.tv_recharge_number = (TextView) convertView
                        .findViewById(R.id.tv_recharge_number);
                holder.tv_cost_number = (TextView) convertView
                        .findViewById(R.id.tv_cost_number);

                // The row height is forced to 70dp because inflating with a null parent leaves the
                // row with no layout params of its own.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        CommonUtils.dip2px(70)
                );
                convertView.setLayoutParams(param);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The bounds check keeps longer lists safe, e.g. position 3 shows flag_more_10 while
            // position 7 clears the flag; clearing matters because a recycled row may still show
            // an earlier flag.
            if (position < rechargeFlagRes.length && rechargeFlagRes[position] != -1) {
                holder.iv_flag
                        .setBackgroundResource(rechargeFlagRes[position]);
            } else {
                // setBackground needs API 16, which is why lint is silenced with SuppressLint on
                // this method.
                holder.iv_flag.setBackground(null);
            }
            // E.g. recharge_amount 100 and purchase_amount 10 render as "+100" and "10龙币".
            holder.tv_recharge_number.setText("+"
                    + mRechargeList.get(position).recharge_amount);
            holder.tv_cost_number.setText(mRechargeList.get(position).purchase_amount + "龙币");
            // A new listener is set on every bind so it captures this row's final position, which
            // keeps a recycled view from buying the previous row's package.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utility.setMobclickAgent(mActivity, "confirm_buy_ChuangDian");
                    // The recharge_bed_point format string receives recharge_amount, then
                    // purchase_amount, in that order.
                    DialogFactory.createTwoButtonDialog(mActivity, mActivity.getString(R.string.tips),
                            String.format(mActivity.getString(R.string.recharge_bed_point), mRechargeList.get(position).recharge_amount, mRechargeList.get(position).purchase_amount),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // The request is queued, then the spinner is shown;
                                            // the 321 branch or the error listener dismisses it.
                                            rechargeBedPoint(mRechargeList.get(position).recharge_id);
                                            progressDialog.show();
                                            break;
                                        default:
                                            break;
                                    }
                                }

                            });
                }
            });
            return convertView;
        }
    }

    /**
     * Sends the chosen package's id as the only parameter; code 321 sends the reply to the
     * purchase branch of the success listener.
     */
    private void rechargeBedPoint(long charge_id) {
        List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
        params.add(new ApiParam<Long>("recharge_id", charge_id));
        GsonRequest<NYXResponse> recharge = new GsonRequest<NYXResponse>(
                NYXResponse.class, null, params,
                321, NYXApi.getInstance(),
                createSuccessListener(321), createErrorListener());
        recharge.setShouldCache(false);
        VolleyManager.getInstance().add(recharge, TAG);
    }

    /**
     * Caches the three row views so getView does not look them up again on every bind.
     */
    private static class ViewHolder {
        public ImageView iv_flag;
        public TextView tv_recharge_number;
        public TextView tv_cost_number;
    }
}

/*
 * Builds the rows of a recharge list from Recharge items and hands some of the work back to a
 * RechargeRowsHost. When the first item has bg_type 0, that row becomes an account header. Its
 * package fields are hidden and its balance and points-shop parts are shown. The host receives the
 * balance TextViews through onBalanceViews so it can fill them, and the shop and exchange buttons
 * are wired. Every other row shows one package: an icon chosen by the host from bg_type, the
 * recharge amount, a description cut from the title, an optional channel flag and the price.
 */
package com.l99.ui.pay.rechargelongbi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.bedutils.text.CommonUtils;
import com.l99.nyx.data.dto.Recharge;

import java.util.List;

/**
 * 充值龙币
 */
public class RechargeAdapter extends BaseAdapter {

    private final Context context;
    private final List<Recharge> items;
    /**
     * Supplies icons, strings, the activity and the exchange action, and receives the balance
     * views.
     */
    final RechargeRowsHost fragment;

    public RechargeAdapter(RechargeRowsHost fragment, Context mContext, List<Recharge> item) {
        super();
        this.fragment = fragment;
        this.context = mContext;
        this.items = item;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not reached with it.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return items != null ? items.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    private final int[] flagResIds = new int[]{-1, R.drawable.flag_first_recharge, R.drawable.most_people, R.drawable.most_valuable, R.drawable.most_wealth};

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        final Recharge item = items.get(arg0);
        View parentview = LayoutInflater.from(context).inflate(R.layout.view_zhifu, null);
        RelativeLayout up_part = (RelativeLayout) parentview.findViewById(R.id.up_part);
        ImageView iv_pic = (ImageView) parentview.findViewById(R.id.iv_pic);
        RelativeLayout three_element_rl = (RelativeLayout) parentview.findViewById(R.id.three_element_rl);
        TextView tv_title = (TextView) parentview
                .findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) parentview.findViewById(R.id.tv_desc);
        TextView tv_number = (TextView) parentview
                .findViewById(R.id.tv_number);
        TextView tv_flag = (TextView) parentview
                .findViewById(R.id.tv_flag);

        RelativeLayout below_part = (RelativeLayout) parentview.findViewById(R.id.below_part);
        final TextView gold_text = (TextView) parentview
                .findViewById(R.id.id_settings_gold_num);

        final TextView points_text = (TextView) parentview
                .findViewById(R.id.id_settings_bed_point);
        final TextView exchange_point = (TextView) parentview
                .findViewById(R.id.exchange_point);

        ImageView more_divider_line = (ImageView) parentview
                .findViewById(R.id.more_divider_line);

        View rl_points_shop = parentview.findViewById(R.id.rl_points_shop);
        TextView points_num = (TextView) parentview.findViewById(R.id.points_num);
        View points_shop = parentview.findViewById(R.id.points_shop);

        // The header case needs both bg_type 0 and position 0; a bg_type 0 item anywhere else is
        // drawn as an ordinary package row.
        if (item.bg_type == 0 && arg0 == 0) {
            up_part.setBackgroundResource(R.drawable.my_walth_banner);
            // Full width with wrapped height, so the banner background sizes to the header
            // content.
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            up_part.setLayoutParams(para);
            iv_pic.setVisibility(View.GONE);
            three_element_rl.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            tv_desc.setVisibility(View.GONE);
            tv_flag.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
            below_part.setVisibility(View.VISIBLE);
            more_divider_line.setVisibility(View.VISIBLE);
            rl_points_shop.setVisibility(View.VISIBLE);

            // The host gets this row's gold, point and shop-count TextViews to fill in.
            fragment.onBalanceViews(gold_text, points_text, points_num);
            points_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.openPointShop(fragment.getActivity());
                    AppUtils.reportEvent("myAccountP_shop_click");
                }

            });
            exchange_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps repeated too quickly are dropped, so the event is reported and the
                    // exchange action runs only once.
                    if (CommonUtils.isRepeatedTouch()) {
                        return;
                    }
                    AppUtils.reportEvent("myAccountP_change_click");
                    fragment.onExchangeClick();
                }
            });
        } else {
            iv_pic.setImageResource(fragment.getLongbiIcon(item.bg_type));
            tv_title.setText(fragment.getString(R.string.gold_num, String.valueOf(item.recharge_amount)));

            // the description is everything after the first full-width comma of the title
            int commaIndex = item.title.indexOf("，");
            String desc = null;
            // Example: the title A，B gives the desc B. With no comma desc stays null, and a title
            // ending in the comma gives an empty desc; both cases hide the description.
            if (commaIndex >= 0) {
                desc = item.title.substring(commaIndex + 1);
            }

            if (!TextUtils.isEmpty(desc)) {
                tv_desc.setText(desc);
            } else {
                tv_desc.setVisibility(View.GONE);
            }
            // Only show_type values above 1 can carry a flag; the label comes from
            // RechargeLongbiFragment and is hidden when it is empty.
            if (item.show_type > 1) {
                String flag = RechargeLongbiFragment.getPayChannelName(item.show_type);
                if (TextUtils.isEmpty(flag)) {
                    tv_flag.setVisibility(View.GONE);
                } else {
                    tv_flag.setText(flag);
                    tv_flag.setVisibility(View.VISIBLE);
                }
            } else {
                tv_flag.setVisibility(View.GONE);
            }

            // The price line formats item.amount, which is separate from the recharge_amount used
            // in the title.
            tv_number.setText(fragment.getString(R.string.rmb_num, String.valueOf(item.amount)));
        }
        return parentview;
    }

}

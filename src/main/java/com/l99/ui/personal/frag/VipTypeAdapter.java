/*
 * Fills a list with one row per Recharge offer for the VIP purchase fragment. getCount reports
 * zero for a null list, so getView, which reads the list without a null check, is only reached
 * when there is data. Each row shows the title and an optional description that moves the title.
 * It also shows a tag tinted by bg_type and the amount followed by "元", and the last row hides its
 * divider.
 */
package com.l99.ui.personal.frag;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.cache.CommonUtil;
import com.l99.nyx.data.dto.Recharge;

import java.util.List;

class VipTypeAdapter extends BaseAdapter {
    final VIPBuyFragment fragment;

    public VipTypeAdapter(VIPBuyFragment fragment, List recharges) {
        this.fragment = fragment;
        this.recharges = recharges;
    }

    private List<Recharge> recharges;

    @Override
    public int getCount() {
        return recharges != null ? recharges.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return recharges != null ? recharges.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView months_vip;
        Recharge data = recharges.get(position);
        // Recycled rows are reused as they are, so the divider visibility and the title placement
        // are reset on every call, not only after inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_vip_type, parent, false);
        }
        TextView vip_desc = (TextView) convertView.findViewById(R.id.vip_desc);
        months_vip = (TextView) convertView.findViewById(R.id.months_vip);
        TextView vip_time_desc = (TextView) convertView.findViewById(R.id.content_desc);
        View line = convertView.findViewById(R.id.line);
        // Only the last row hides its divider. With four offers, position 3 equals size - 1 and
        // gets GONE, while positions 0 to 2 keep it visible.
        if (position == recharges.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // With a description, the title is pinned to the top at 65dp from the left and 12dp down,
        // leaving room for the description below it. Without one, the title is centred vertically
        // with the same 65dp left margin.
        if (!TextUtils.isEmpty(data.desc)) {
            vip_time_desc.setText(data.desc);
            RelativeLayout.LayoutParams vip_desc_parms = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            vip_desc_parms.setMargins(CommonUtil.dpToPx(fragment.mActivity, 65.0F), CommonUtil.dpToPx(fragment.mActivity, 12.0F), 0, 0);
            vip_desc_parms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            vip_desc.setLayoutParams(vip_desc_parms);
        } else {
            RelativeLayout.LayoutParams vip_desc_parms = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            vip_desc_parms.setMargins(CommonUtil.dpToPx(fragment.mActivity, 65.0F), 0, 0, 0);
            vip_desc_parms.addRule(RelativeLayout.CENTER_VERTICAL);
            vip_desc.setLayoutParams(vip_desc_parms);
        }
        if (!TextUtils.isEmpty(data.show_type + ""))
            months_vip.setText(data.show_type + "");
        // The tag's background from the layout must be a GradientDrawable or this cast throws.
        // bg_type 0 picks the first colour and any other value picks the second.
        GradientDrawable bg = (GradientDrawable) months_vip.getBackground();
        if (data.bg_type == 0) {
            bg.setColor((Color.parseColor("#ffb948")));
        } else {
            bg.setColor((Color.parseColor("#ff929f")));
        }
        vip_desc.setText(data.title);
        ((TextView) convertView.findViewById(R.id.item_vip_price)).setText(data.amount + "元");
        return convertView;
    }
}

/*
 * Adapter for the gift count list, backed by the NumberDescBean list passed in. Each row is a
 * plain TextView built in code that shows the bean's desc. getItem returns the bean itself, which
 * matches the cast in GiftCountItemClickListener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.utils.DensityUtils;

import java.util.List;

/**
 * 礼物数量列表适配器
 */
class GiftGridAdapter extends BaseAdapter {
    final GiftPage page;

    /**
     * The caller's list is stored as is, so later changes to it appear after the next notify.
     */
    private final List<NumberDescBean> items;

    GiftGridAdapter(GiftPage giftPage, List<NumberDescBean> countList) {
        this.page = giftPage;
        items = countList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView numTab = null;
        // A recycled row is reused and fully restyled below, so new and recycled rows look the
        // same.
        if (convertView == null) {
            numTab = new TextView(page.activity);

        } else {
            numTab = (TextView) convertView;
        }
        numTab.setTextColor(Color.BLACK);
        numTab.setGravity(Gravity.CENTER);
        numTab.setPadding(0, DensityUtils.dpToPx(2.0F), 0, 0);
        numTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numTab.setText(items.get(position).getDesc());
        return numTab;
    }

}

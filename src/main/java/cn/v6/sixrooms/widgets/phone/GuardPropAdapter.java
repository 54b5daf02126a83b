/*
 * List adapter for the open-guard page's options. Each row shows a price followed by 六币 and a
 * duration followed by 天, with gold styling when level is 0 and silver otherwise. setData replaces
 * the list and level together and refreshes the list. Rows are recycled through a GuardViewHolder
 * stored as the view's tag.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.DrawableIds;
import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.bean.GuardPropDetailBean;

import java.util.List;

public class GuardPropAdapter extends BaseAdapter {
    private List<GuardPropDetailBean> items;
    /**
     * 0 selects the gold style and any other value silver; setData sets it from imgId.
     */
    private int level = 0;

	final OpenGuardPage page;

    public GuardPropAdapter(OpenGuardPage context, List items) {
        this.page = context;
        // The raw list is stored as given; if it is null, getCount throws.
        this.items = items;
    }

    public void setData(List<GuardPropDetailBean> items, int imgId) {
        this.items = items;
        this.level = imgId;
        this.notifyDataSetChanged();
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
        GuardViewHolder viewHolder;
        // Only new rows are inflated and have their text views looked up; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = View.inflate(page.context,
                    LayoutRes.sixrooms_phone_room_open_guard_page_item, null);
            viewHolder = new GuardViewHolder(page);
            // Field names differ from the ids: titleView is the tv_price view and gets the price,
            // and priceView is tv_days and gets the days.
            viewHolder.titleView = (TextView) convertView.findViewById(IdRes.tv_price);
            viewHolder.priceView = (TextView) convertView.findViewById(IdRes.tv_days);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GuardViewHolder) convertView.getTag();
        }

        // Colors and background are set on every call, because a recycled row may still carry the
        // other level's style.
        if (level == 0) {
            convertView.setBackgroundResource(DrawableIds.rooms_third_room_guard_gold_item_bg);
            viewHolder.titleView.setTextColor(page.getResources().getColor(ColorRes.guard_gold_title_color));
            viewHolder.priceView.setTextColor(page.getResources().getColor(ColorRes.guard_gold_title_color));
        } else {
            convertView.setBackgroundResource(DrawableIds.rooms_third_room_guard_silver_item_bg);
            viewHolder.titleView.setTextColor(page.getResources().getColor(ColorRes.guard_silver_title_color));
            viewHolder.priceView.setTextColor(page.getResources().getColor(ColorRes.guard_silver_title_color));
        }
        // Example: price 300 and days 30 show as 300六币 and 30天.
        viewHolder.titleView.setText(new StringBuilder().append(items.get(position).getPrice()).append("六币").toString());
        viewHolder.priceView.setText(new StringBuilder().append(items.get(position).getDays()).append("天").toString());
        return convertView;
    }

}

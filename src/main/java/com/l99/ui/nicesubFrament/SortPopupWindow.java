/*
 * Shows a small popup list with two sort orders for a ranking list, ordered by hotness or by time,
 * and remembers the chosen one. createContentView builds the list and its adapter. initPopupWindow
 * then sizes the window from the list length. A row click saves the position under
 * "choosePosition" through ConfigWrapper, dismisses the popup and asks the owning NiceSubFragment
 * to reload. The adapter reads the same saved key to mark the selected row, so the stored value
 * and the row positions must stay in step.
 */
package com.l99.ui.nicesubFrament;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.EasyBaseAdapter;
import com.l99.bed.R;
import com.l99.dovebox.common.widget.BasePopupWindow;
import com.l99.support.ConfigWrapper;
import com.l99.ui.index.NiceSubFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 浏览榜单排序
 */
public class SortPopupWindow extends BasePopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Rows of the popup. Their count drives the window height in setHeight.
     */
    private ListView sortLv;
    /**
     * Labels shown in the list. Row index equals the value saved as "choosePosition".
     */
    private List<String> sortList;
    private SortAdapter adapter;
    /**
     * Check-mark view of the row bound last. It is overwritten on every getView call.
     */
    private ImageView iv;
    private View view;
    /**
     * Fragment told to reload after a choice. It may be null, in which case only the choice is
     * saved.
     */
    private NiceSubFragment niceSubFrament;

    public SortPopupWindow(Activity context, Bundle bundle, NiceSubFragment niceSubFrament) {
        super(context, bundle);
        // Keeps any list already filled during super construction, so setHeight below sees the
        // real item count.
        if (sortList == null) {
            sortList = new ArrayList<>();
        }
        this.niceSubFrament = niceSubFrament;
        // Must run after the list exists, because setHeight multiplies its size.
        initPopupWindow();
    }

    @Override
    public View createContentView(Bundle bundle) {
        View view = View.inflate(mContext, R.layout.layout_niceframent_sort_popupwindow, null);
        sortLv = (ListView) view.findViewById(R.id.layout_niceframent_sort_pop_grid);
        sortLv.setCacheColorHint(Color.TRANSPARENT);
        if (sortList == null) {
            sortList = new ArrayList<>();
        }
        // Appends rather than replacing, so calling this more than once would duplicate the two
        // entries.
        sortList.add(DoveboxApp.getInstance().getString(R.string.string_hot));
        sortList.add(DoveboxApp.getInstance().getString(R.string.string_time));
        adapter = new SortAdapter(mContext, sortList);
        sortLv.setAdapter(adapter);
        sortLv.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void resetTopArrowLocation(int left) {

    }

    /**
     * Aligns the popup's right side with the anchor, shifted left 12dp and up 1dp. Example at
     * density 3 with a 200px anchor and a 390px popup: 200-390+15 = -175, plus -36 gives x = -211,
     * and y = -3.
     */
    public void showAsAnchorBedAdjust(View v) {
        int offset = v.getWidth() - mPopupWindow.getWidth() + 15;
        int bedOffset = (int) (-12 * mOutMetrics.density);
        offset = offset + bedOffset;
        //纵向偏移1dp
        int b = (int) (-1 * mOutMetrics.density);
        showAsDropDown(v, offset, b);
    }

    private void initPopupWindow() {
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        this.setWidth();
        this.setHeight();
    }

    private void setWidth() {
        // 130dp converted to pixels, e.g. 390px at density 3.
        int a = (int) (130 * mOutMetrics.density);
        mPopupWindow.setWidth(a);

    }

    private void setHeight() {
        // 74dp per row. With two rows that is 148dp, or 296px at density 2. An empty list gives a
        // height of zero.
        int height = SortPopupWindow.this.sortList.size() * 74;

        height = (int) (height * mOutMetrics.density);

        mPopupWindow.setHeight(height);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 persist the choice before dismissing, then reload with -1L and the
        // position. They only act while the popup is showing.
        switch (position) {
            case 0:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    ConfigWrapper.put("choosePosition", position);
                    ConfigWrapper.commit();
                    mPopupWindow.dismiss();
                    if (niceSubFrament != null)
                        niceSubFrament.onLoadData(-1L, position);
                }
                break;
            case 1:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    ConfigWrapper.put("choosePosition", position);
                    ConfigWrapper.commit();
                    mPopupWindow.dismiss();
                    if (niceSubFrament != null)
                        niceSubFrament.onLoadData(-1L, position);
                }
                break;
            // Any other position only closes the popup and saves nothing.
            default:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {

                    mPopupWindow.dismiss();

                }
                break;
        }

    }

    class SortAdapter extends EasyBaseAdapter<String> {
        private View divider;

        public SortAdapter(Context context, List dataset) {
            super(context, dataset);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView != null) {
                view = convertView;
            } else {
                view = View.inflate(mContext, R.layout.item_niceframent_sort, null);
            }
            iv = (ImageView) view.findViewById(R.id.item_iv_sort);
            divider = view.findViewById(R.id.divider_line);
            // Hides the divider under the last row only.
            if (position == sortList.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // Defaults to 0, so the first row is marked until a choice is saved.
            int po = ConfigWrapper.get("choosePosition", 0);
            if (po == position) {
                iv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so text stays aligned across rows.
                iv.setVisibility(View.INVISIBLE);
            }
            TextView tv = (TextView) view.findViewById(R.id.item_tv_sort);
            tv.setText(sortList.get(position));
            return view;
        }
    }


}

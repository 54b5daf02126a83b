/*
 * Shows a popup grid of media types taken from the arguments bundle and reports the one the user
 * taps. createContentView reads the list from "datalist" and marks the entry at "position" as
 * selected. initPopupWindow then attaches the adapter and sizes the window from the list length. A
 * tap on an entry whose id is not -1 selects only that type, sends it to the OnResultListener in a
 * one-item list and dismisses.
 */
package com.l99.dovebox.common.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.PinMediaType;
import com.l99.ui.post.adapter.MediaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaPopupWindow extends BasePopupWindow implements PopupWindow.OnDismissListener {

    private List<PinMediaType> mPinMediaTypes;
    private GridView mGridView;
    private MediaTypeAdapter mAdapter;
    private List<PinMediaType> mSelectList;
    private OnResultListener mOnResultListener;

    /**
     * initPopupWindow reads mGridView and mPinMediaTypes, which createContentView sets, so it must
     * run after the content view exists.
     */
    public MediaPopupWindow(Bundle bundleArguments, Activity context,
                            OnResultListener onResultListener, List<PinMediaType> selectedType) {
        super(context, bundleArguments);
        mOnResultListener = onResultListener;
        initPopupWindow();
    }

    @Override
    public View createContentView(Bundle bundleArguments) {
        View view = mContext.getLayoutInflater().inflate(R.layout.layout_media_popupwindow, null);
        View processBar = view.findViewById(R.id.layout_option_pop_progressbar);
        processBar.setVisibility(View.GONE);
        mGridView = (GridView) view.findViewById(R.id.layout_option_pop_grid);
        mPinMediaTypes = (List<PinMediaType>) bundleArguments.getSerializable("datalist");
        // The flag is set on the bundle's list objects themselves; "position" defaults to 0 and
        // must fall inside the list.
        mPinMediaTypes.get(bundleArguments.getInt("position", 0)).setSelected(true);

        ViewGroup.LayoutParams params = mGridView.getLayoutParams();
        mGridView.setLayoutParams(params);
        return view;
    }

    private void initPopupWindow() {
        mAdapter = new MediaTypeAdapter(mContext,
                mOutMetrics.density, mPinMediaTypes, mListItemClickListener);
        mGridView.setAdapter(mAdapter);
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        setWidth();
        setHeight();
    }

    private void setWidth() {
        // The width is 310 dp; at density 2.0 that is 620 px.
        int width = (int) (31 * 10 * mOutMetrics.density);
        mPopupWindow.setWidth(width);
    }

    private void setHeight() {
        // One row per three types at 38 dp each, plus 14 dp. For 7 types at density 2.0, ceil(7/3)
        // = 3 rows give (114 + 14) × 2 = 256 px.
        int height = (int) ((Math.ceil(mPinMediaTypes.size() / 3.0) * 38
                + 9 + 5) * mOutMetrics.density);
        mPopupWindow.setHeight(height);
    }

    private View.OnClickListener mListItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PinMediaType type = (PinMediaType) v.getTag();
            // Entries with id -1 do nothing and leave the popup open.
            if (-1 == type.media_type_id) {
                return;
            }

            // Every flag is cleared, then each entry with the tapped id is set, so only that id
            // stays selected.
            for (PinMediaType mediaType : mPinMediaTypes) {
                mediaType.setSelected(false);
                if (mediaType.media_type_id == type.media_type_id) {
                    mediaType.setSelected(true);
                }

            }
            mAdapter.notifyDataSetChanged(mPinMediaTypes);
            if (mOnResultListener != null) {
                // The same list object is cleared and refilled on each tap, so a listener that
                // keeps it sees later selections.
                if (mSelectList == null) {
                    mSelectList = new ArrayList<PinMediaType>();
                }
                mSelectList.clear();
                mSelectList.add(type);
                mOnResultListener.onResult(mSelectList);
            }
            mPopupWindow.dismiss();
        }
    };

    public interface OnResultListener {
        void onResult(List<PinMediaType> list);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void resetTopArrowLocation(int top) {

    }

}

/*
 * Renders each PinMediaType as a fixed-height TextView row and tags the row with its item, so the
 * shared click listener can tell which entry was tapped. Selection shows through text color, and
 * notifyDataSetChanged(List) swaps in a new data set.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.l99.base.EasyBaseAdapter;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.PinMediaType;

import java.util.List;

public class MediaTypeAdapter extends EasyBaseAdapter<PinMediaType> {
    private View.OnClickListener mListener;
    private float mDensity;

    public MediaTypeAdapter(Context ct, float density, List<PinMediaType> dataset, View.OnClickListener listener) {
        super(ct, dataset);
        mListener = listener;
        mDensity = density;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	TextView textView;
        PinMediaType itemData = mDataSet.get(position);
        if (convertView == null) {
        	textView = (TextView) mInflater.inflate(R.layout.item_pinmediatype, null);
        	// The listener is attached only when a row is inflated; recycled rows keep it and get
        	// their current item through the tag set below.
        	textView.setOnClickListener(mListener);
        }else{
        	textView=(TextView)convertView;
        }
        // The row is 35 density-independent pixels tall, for example 70 px at a density of 2.0.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(35 * mDensity));
        textView.setLayoutParams(params);
        
        switch (itemData.media_type_id) {
            // media_type_id -1 is rendered as a blank row.
            case -1: {
                textView.setText(null);
                break;
            }
            default: {
                textView.setText(itemData.media_type_name);
                textView.setTextSize(14);
                textView.setTextColor(mContext.getResources().getColorStateList(R.color.submenu_text_color));
                break;
            }
        }
        // Runs after the switch, so the selection state always decides the final text color.
        if(itemData.isSelected()){
    		textView.setTextColor(Color.WHITE);
        }else{
        	textView.setTextColor(mContext.getResources().getColorStateList(R.color.submenu_text_color));
        }
        textView.setTag(itemData);
        return textView;
    }

	public void notifyDataSetChanged(List<PinMediaType> mPinMediaTypes) {
		mDataSet=mPinMediaTypes;
		notifyDataSetChanged();
	}
}

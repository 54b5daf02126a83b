/*
 * Renders each Role as a row with a gender icon and a label, forming a filter list in which the
 * tapped row carries its Role as tag for the shared click listener. The label and icon are picked
 * by comparing role_name with localized string resources. A touch listener swaps the row
 * background while the row is pressed.
 */
package com.l99.ui.post.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.base.EasyBaseAdapter;
import com.l99.bed.R;
import com.l99.nyx.data.dto.Role;

import java.util.List;

public class PinMediaTypeAdapter extends EasyBaseAdapter<Role> {
    private View.OnClickListener mListener;
    private float mDensity;

    public PinMediaTypeAdapter(Context ct, float density, List<Role> dataset, View.OnClickListener listener) {
        super(ct, dataset);
        mListener = listener;
        mDensity = density;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	LinearLayout linearLayout;
    	TextView textView;
    	ImageView icon;
        Role itemData = mDataSet.get(position);
        // Every call inflates a new row and convertView is not reused, so the listeners and layout
        // are set up fresh each time.
        linearLayout = (LinearLayout) mInflater.inflate(R.layout.item_pinmediatype, null);
    	linearLayout.setOnClickListener(mListener);
    	textView = (TextView) linearLayout.findViewById(R.id.item_tv_gender);
    	icon = (ImageView) linearLayout.findViewById(R.id.item_iv_gender);
        // Rows are 55 dp tall, for example 110 px at a density of 2.0.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(55 * mDensity));
        linearLayout.setLayoutParams(params);
        
        switch (itemData.role_id) {
            // role_id -1 gives a blank label and leaves the icon unchanged.
            case -1: {
                textView.setText(null);
                break;
            }
            default: {
            	// Names are matched exactly against the male, female, all and custom strings. A
            	// name matching none of them keeps the layout's own text and icon, though the text
            	// still turns white.
            	if(itemData.role_name.equals(DoveboxApp.getInstance().getString(R.string.label_rename_gender_male))){
            		icon.setImageResource(R.drawable.icon_gender_boy);
            		textView.setText("只看男生");
            	}else if(itemData.role_name.equals(DoveboxApp.getInstance().getString(R.string.label_rename_gender_female))){
        			icon.setImageResource(R.drawable.icon_gender_girl);
        			textView.setText("只看女生");
        		}else if(itemData.role_name.equals(DoveboxApp.getInstance().getString(R.string.label_rename_gender_all))){
        			icon.setImageResource(R.drawable.icon_gender_all);
        			textView.setText("查看全部");
        		}else if(itemData.role_name.equals(DoveboxApp.getInstance().getString(R.string.label_diy))){
        			icon.setImageResource(R.drawable.icon_gender_diy);
        			textView.setText("自定义");
        		}
                textView.setTextColor(mContext.getResources().getColorStateList(R.color.white));
                break;
            }
        }
        // Shows the pressed color on ACTION_DOWN and restores the normal color on ACTION_UP or
        // ACTION_CANCEL.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.color.bg_select_item_press);
				}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
					v.setBackgroundResource(R.color.bg_select_item_normal);
				}
				// Returning false leaves the event unconsumed, so the click listener still fires.
				return false;
			}
		});
        linearLayout.setTag(itemData);
        return linearLayout;
    }

	/**
	 * Replaces the data set reference and redraws; the list passed in is used directly.
	 */
	public void notifyDataSetChanged(List<Role> mPinMediaTypes) {
		mDataSet=mPinMediaTypes;
		notifyDataSetChanged();
	}
}

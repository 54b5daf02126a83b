/*
 * Shows a paged expression picker with a row of page dots and two tab radio buttons, one for the
 * smile pages (0 and 1) and one for the emoji pages (2 and up). The layout is inflated and the
 * listeners are wired in the constructor, but pages and dots exist only after init hands an
 * EditText to ExpressionPanel. Page changes move the dot highlight and sync the tabs, and checking
 * a tab jumps the ViewPager, with both sides reading mCurrentIndex.
 */
package com.l99.im_mqtt;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.l99.bed.R;
import com.l99.bedutils.text.ExpressionPanel;

public class EmojiSelectView extends RelativeLayout {

	ViewPager expressionViewpager;
	ImageView [] mViews;
	RadioButton mSelectSmile,mSelectEmoji;
	
	private int mPags;
	private LinearLayout mDotsLl;
	private Context mContext;
	/**
	 * Index of the selected page and of the highlighted dot; every listener compares it against 2
	 * to tell smile pages from emoji pages.
	 */
	int mCurrentIndex = 0;
	
	public EmojiSelectView(Context context) {
		super(context);
	}
	
	public EmojiSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Call once after inflation and before the user can swipe, because the page listener indexes
	 * mViews, which initDots creates here from the panel's page count.
	 */
	public void init(EditText editText){
		ExpressionPanel expressionPanel = new ExpressionPanel(mContext, expressionViewpager, editText);
		expressionPanel.buildPages();
		mPags = expressionPanel.getPageCount();
		initDots();
	}
	
	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_emoji_select, this, true);
		expressionViewpager = (ViewPager) findViewById(R.id.vPager);
		mDotsLl = (LinearLayout) findViewById(R.id.dots_l1);
		mSelectSmile = (RadioButton) findViewById(R.id.select_smile);
		mSelectEmoji = (RadioButton) findViewById(R.id.select_emoji);
		mSelectSmile.setChecked(true);
		mSelectSmile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Only jumps when leaving the emoji range; when the page listener itself checks
				// this button, mCurrentIndex is already below 2, so no second page change follows.
				if(isChecked && mCurrentIndex >= 2){
					expressionViewpager.setCurrentItem(0);
				}
			}
		});
		mSelectEmoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Mirrors the smile guard: only jumps from a smile page, so a check made by the
				// page listener on page 2 or later does nothing.
				if(isChecked && mCurrentIndex < 2){
					expressionViewpager.setCurrentItem(2);
				}
			}
		});
		expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The old dot is cleared before mCurrentIndex moves; e.g. a swipe from page 1 to 2
				// sets dot 1 to point_n, then dot 2 to point_p, checks the emoji tab and shows
				// only dots 2 to 4.
				mViews[mCurrentIndex].setImageResource(R.drawable.point_n);
				mCurrentIndex = position;
 				mViews[mCurrentIndex].setImageResource(R.drawable.point_p);
 				
 				if(position < 2){
 					// The isChecked test avoids re-firing the radio listener when the tab is
 					// already right.
 					if(!mSelectSmile.isChecked()) mSelectSmile.setChecked(true);
 					mViews[0].setVisibility(View.VISIBLE);
 					mViews[1].setVisibility(View.VISIBLE);
 	 				mViews[2].setVisibility(View.GONE);
 	 				mViews[3].setVisibility(View.GONE);
 	 				mViews[4].setVisibility(View.GONE);
 				}else{
 					if(!mSelectEmoji.isChecked()) mSelectEmoji.setChecked(true);
 					mViews[0].setVisibility(View.GONE);
 					mViews[1].setVisibility(View.GONE);
 	 				mViews[2].setVisibility(View.VISIBLE);
 	 				mViews[3].setVisibility(View.VISIBLE);
 	 				mViews[4].setVisibility(View.VISIBLE);
 				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	/**
	 * 表情选择部分圆点提示的布局
	 */
	private void initDots() {
		if (mPags > 0) {
			mViews = new ImageView[mPags];
			for (int i = 0; i < mPags; i++) {
				mViews[i] = new ImageView(mContext);
 				if(i == mCurrentIndex){
 					mViews[i].setImageResource(R.drawable.point_p);
 				}else{
 					mViews[i].setImageResource(R.drawable.point_n);
  				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every dot except the first gets a 10 px left margin, spacing them evenly.
				if (i != 0) {
					params.setMargins(10, 0, 0, 0);
				}
				// Starts on the smile tab, so only dots 0 and 1 are visible at first.
				if(i >= 2) mViews[i].setVisibility(View.GONE);
				mDotsLl.addView(mViews[i], params);
			}
		}
	}
}

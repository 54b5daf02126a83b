/*
 * Shows swipeable full-screen guide images with indicator dots, and leaves for the main tab screen
 * from the last page. Each page change updates the dots, currentIndex and the button's visibility.
 * Leaving goes through goRegister, from either the button or a leftward drag of more than 100
 * pixels on the last page. goRegister stores the app version under the guide flag key, starts the
 * index screen and finishes this activity.
 */
package com.l99.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.support.ConfigWrapper;
import com.l99.support.Start;
import com.l99.ui.index.IndexTabHostActivity;
import com.l99.utils.Utility;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
	/**
	 * Page drawables; their count sets the number of pages and dots, and the last index marks the
	 * final page.
	 */
	int[] guideRes = { R.drawable.lead_001, R.drawable.lead_002, R.drawable.lead_003 };
	private LinearLayout dotLl;
	private ImageView dots[];
	private Button leadBtn;
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private int lastX = 0;
	private int currentIndex = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_act);
		initViews();
		// initViews must run first because initDots adds its dots to dotLl, which initViews looks
		// up.
		initDots(guideRes.length);
	}

	private void initDots(int guideCount) {
		if (guideCount == 0)
			return;
		dots = new ImageView[guideCount];
		for (int i = 0; i < guideCount; i++) {
			ImageView iv = new ImageView(GuideActivity.this);
			// The first dot starts selected, matching the pager's initial page 0.
			if (i == 0)
				iv.setImageResource(R.drawable.lead_dian_s);
			else
				iv.setImageResource(R.drawable.lead_dian_n);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(16, 0, 0, 0);
			dotLl.addView(iv, params);
			dots[i] = iv;
		}
	}

	private void setCurrentDot(int position) {
		for (int j = 0; j < dots.length; j++) {
			if (j == position) {
				dots[j].setImageResource(R.drawable.lead_dian_s);
			} else {
				dots[j].setImageResource(R.drawable.lead_dian_n);
			}
		}
		// onTouch reads currentIndex to tell whether the user is on the last page.
		currentIndex = position;
	}

	private void initViews() {
		dotLl = (LinearLayout) findViewById(R.id.ll);
		leadBtn = (Button) findViewById(R.id.lead_btn);
		leadBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goRegister(0);
			}
		});
		vpAdapter = new ViewPagerAdapter(guideRes, this);
		vp = (ViewPager) findViewById(R.id.viewpaper);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);
		vp.setOnTouchListener(this);
	}

	class ViewPagerAdapter extends PagerAdapter {
		private int[] mRes;
		private Activity activity;

		public ViewPagerAdapter(int[] res, Activity host) {
			mRes = res;
			this.activity = host;
		}

		public int getCount() {
			return mRes != null ? mRes.length : 0;
		}

		public boolean isViewFromObject(View view, Object obj) {
			return view == (View) obj;
		}

		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView view = new ImageView(activity);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setImageResource(mRes[position]);
			container.addView(view);
			return view;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as removed and rebuild it on a data
			// change.
			return POSITION_NONE;
		}

	}

	public void onPageScrollStateChanged(int position) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		setCurrentDot(position);
		// With three images, only position 2 shows the button.
		if (position == guideRes.length - 1) {
			leadBtn.setVisibility(View.VISIBLE);
		} else {
			leadBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Counts qualifying drags on the last page; only the first one, made while this is still 0,
	 * navigates.
	 */
	private int count = 0;

	/**
	 * The parameter shadows the count field; any value above zero does nothing, and the button
	 * always passes 0.
	 */
	private void goRegister(int count) {
		if (count <= 0) {
			ConfigWrapper.put("com.l99.dovebox.guide_flag_version", Utility.getVersion(DoveboxApp.getInstance()));
			ConfigWrapper.commit();
			Start.start(GuideActivity.this,IndexTabHostActivity.class);
			GuideActivity.this.finish();
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a down at x=500 and a move to x=380 give 120, which is above 100, so on the
			// last page the guide exits.
			if (lastX - event.getX() > 100 && currentIndex == guideRes.length - 1) {
				goRegister(count);
				count++;
			}
			break;
		}
		// Returning false leaves the event to the ViewPager, so paging still works.
		return false;
	}
}

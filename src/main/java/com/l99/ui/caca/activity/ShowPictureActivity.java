/*
 * Shows a single drawable resource under a header with a back button, taking the title from the
 * "pic_act_title" extra and the resource id from the "pic" extra. The base activity builds the
 * screen through setTitleTop and getContainerView. Leaving plays a slide-to-the-right transition,
 * and pause and resume report page timing to the analytics agent.
 */
package com.l99.ui.caca.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

public class ShowPictureActivity extends BaseAct{

	private View mView;
	private ImageView mImageView;
	@Override
	protected void setTitleTop(HeaderBackTopView gd) {
		setTitle(getIntent().getStringExtra("pic_act_title"));
		getTop().setBackVisible(true);
	}

	@Override
	protected View getContainerView() {
		// With no "pic" extra, the launcher icon is shown instead.
		int pic = getIntent().getIntExtra("pic", R.drawable.ic_launcher);
		String picActTitle = getIntent().getStringExtra("pic_act_title");
		getTop().setTitle(picActTitle);
		mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_show_picture, null, false);
		mImageView = (ImageView) mView.findViewById(R.id.image);
		// CENTER_CROP fills the whole view and crops whichever edges overflow, so images whose
		// proportions differ from the view lose their borders.
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageView.setImageResource(pic);
		return mView;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This runs after super.onBackPressed has finished the activity, so the slide animation
		// replaces the default exit transition.
		overridePendingTransition(com.l99.R.anim.slide_in_from_left,com.l99.R.anim.slide_out_to_right);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShowPictureActivity");
		// 重启停止计时工作时调用  
		MobclickAgent.onPause(this); 
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShowPictureActivity");
		// 重启开始计时工作时调用  
		MobclickAgent.onResume(this); 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackground();
	}
}

package com.l99.ui.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.nav.Navigator;
import com.l99.ui.image.adapter.PhotoAdapter;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.photoview.HackyViewPager;

import java.util.ArrayList;

public class PhotoesViewer extends BaseAct implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private HackyViewPager viewPager;
	private PhotoAdapter adapter;
	private TextView positionText;
	private Button editButton;

	private ArrayList<String> photoPaths;
	private int currentPosition;

	private int operateMode = -1;

	/**
	 * Opens the viewer on one photo list. The indicator flag is forced off for a single photo.
	 * Modes -1 and 1 slide in from the right; mode 0 starts for result with request code 12 and
	 * slides in from the top; any other mode starts nothing.
	 */
	public static void start(Activity activity, int position, int operateMode,
			ArrayList<String> photoes,
			boolean showIndicator) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("photoes", photoes);
		bundle.putInt("position", position);
		bundle.putInt("operate", operateMode);
		bundle.putBoolean("key_show_indicator", showIndicator);
		if (photoes.size() == 1) {
			bundle.putBoolean("key_show_indicator", false);
		}
		switch (operateMode) {
		case -1:
		case 1:
			Navigator.startActivity(activity, PhotoesViewer.class, bundle,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		case 0:
			Navigator.startActivity(activity, PhotoesViewer.class, bundle,
					12, R.anim.slide_in_from_top,
					R.anim.hold);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected View getContainerView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_photoes_viewer, null);
		transitionLayout = (RelativeLayout) view
				.findViewById(R.id.image_transition);
		Button btnDel = (Button) view.findViewById(R.id.operate);
		editButton = (Button) view.findViewById(R.id.edit);
		positionText = (TextView) view.findViewById(R.id.position);
		editButton.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		viewPager = (HackyViewPager) view.findViewById(R.id.viewpager);
		// The extras come from start; operate defaults to 1 here, and animation_loadtime to 1000
		// ms.
		Bundle extras = getIntent().getExtras();
		photoPaths = extras.getStringArrayList("photoes");
		currentPosition = extras.getInt("position", 0);
		int loadTime = extras.getInt("animation_loadtime", 1000);
		operateMode = extras.getInt("operate", 1);
		view.findViewById(R.id.image_transition_university).setAnimation(
				AnimationUtils.loadAnimation(this, R.anim.visible_to_gone));

		// Hides the transition overlay after loadTime milliseconds, whatever the page state.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				transitionLayout.setVisibility(View.GONE);
			}
		}, loadTime);

		// Mode -1 hides the operate button; mode 0 makes it a delete button and shows edit unless
		// the "caca" extra is true; mode 1 makes it a download button with no edit.
		switch (extras.getInt("operate", 1)) {
		case -1:
			btnDel.setVisibility(View.GONE);
			break;
		case 0:
			btnDel.setBackgroundResource(R.drawable.preview_btn_delete);
			if (extras.getBoolean("caca")) {
				editButton.setVisibility(View.GONE);
			} else {
				editButton.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			btnDel.setBackgroundResource(R.drawable.preview_btn_download);
			editButton.setVisibility(View.GONE);
			break;
		}

		adapter = new PhotoAdapter(this, photoPaths);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentPosition);
		// The counter is 1-based: opening at position 2 of 5 photos shows "3/5"; it is hidden for
		// a single photo.
		if (adapter.getCount() > 1) {
			positionText
					.setText((currentPosition + 1) + "/" + adapter.getCount());
			positionText.setVisibility(View.VISIBLE);
		} else {
			positionText.setVisibility(View.GONE);
		}
		return view;
	}

	RelativeLayout transitionLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.operate:
			performOperation();
			break;
		case R.id.edit:
			// 启动编辑
			Intent intent = new Intent(this, EditImageActivity.class);
			// Request code 13 routes the edited result back through onActivityResult to
			// applyEditedPhoto.
			intent.putExtra("is_from_camera", true);
			intent.putExtra("image_path", photoPaths.get(viewPager.getCurrentItem()));
			intent.putStringArrayListExtra("photoes", photoPaths);
			startActivityForResult(intent, 13);
			break;
		}
	}

	/**
	 * Mode 1 hands the current path to adapter.loadPhoto; mode 0 removes the current path from
	 * photoPaths, refreshes the counter and finishes once the list is empty; mode -1 does nothing.
	 */
	private void performOperation() {
		switch (getIntent().getExtras().getInt("operate", 1)) {
		case 1:
			String image_path = photoPaths.get(viewPager.getCurrentItem());
			adapter.loadPhoto(image_path);
			break;
		case 0:
			if (adapter != null) {// remove from source
				photoPaths.remove(viewPager.getCurrentItem());
				adapter.notifyDataSetChanged();
				positionText.setText((currentPosition + 1) + "/"
						+ adapter.getCount());
				if (adapter.getCount() > 1) {
					positionText.setVisibility(View.VISIBLE);
				} else {
					positionText.setVisibility(View.GONE);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("deleteItem", viewPager.getCurrentItem());
			setResult(RESULT_OK, intent);
			if (photoPaths.isEmpty()) {// 没有图片了，就退出
				this.finish();
			}
			break;
		}
	}

	/**
	 * Replaces the path of the page currently shown with the edited file's path. A null intent, as
	 * when the editor is cancelled, leaves the list unchanged; resultCode is not checked.
	 */
	private void applyEditedPhoto(Intent data) {
		if (data != null) {
			String imagePath = data.getStringExtra("image_path");
			String original = photoPaths.get(viewPager.getCurrentItem());
			photoPaths.set(viewPager.getCurrentItem(), imagePath);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 13:
			applyEditedPhoto(data);
			break;
		default:
			break;
		}
	}

	/**
	 * Every exit returns the current, possibly edited or shortened, list under "photoes" with
	 * RESULT_OK.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("photoes", photoPaths);
		setResult(RESULT_OK, intent);
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Keeps the counter in step with the page. The edit button appears only for a non-GIF page in
	 * mode 0 without the "caca" extra.
	 */
	@Override
	public void onPageSelected(int position) {
		this.currentPosition = position;
		if (adapter != null)
			if (adapter.getCount() > 0) {
				positionText.setText((this.currentPosition + 1) + "/"
						+ adapter.getCount());
			}
		// 判断当前图片格式是不是gif
		if (!photoPaths.get(this.currentPosition).endsWith(".gif")) {
			if (operateMode != 0 || getIntent().getExtras().getBoolean("caca")) {
				editButton.setVisibility(View.GONE);
			} else {
				editButton.setVisibility(View.VISIBLE);
			}
		} else {
			editButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setTitleTop(HeaderBackTopView titleTop) {
		titleTop.setVisibility(View.GONE);
	}
}

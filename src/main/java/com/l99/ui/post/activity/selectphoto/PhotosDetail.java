/*
 * Shows the photos of one album folder as a grid, lets the user toggle selections and returns the
 * chosen paths as the activity result. The intent supplies the folder name, the paths already
 * chosen, an extra count (picture_size), a source code (key_from) and a limit (key_photo_max). A
 * worker thread loads the folder and marks photos whose path is already chosen, then posts message
 * 0 so the handler hides the progress bar and redraws the grid. Each click keeps a photo's
 * isSelected flag and the selectedPaths list in step, then updateTitle enforces the limit and
 * rewrites the title. Confirming puts selectedPaths under "LocalPhoto" in the result;
 * getContainerView must read the extras before initViews, and initViews must create photos before
 * loadPhotos starts.
 */
package com.l99.ui.post.activity.selectphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.dovebox.common.data.dao.LocalPhoto;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.storage.LocalPhotoLoader;
import com.l99.ui.post.adapter.PhotoGridAdapter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 按照文件夹获取图片，进行图片的选择 */
public class PhotosDetail extends BaseAct implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	private TextView titleText;
	private TextView confirmButton;
	private GridView photoGrid;
	String bucketName;
	PhotoGridAdapter photoAdapter;
	ArrayList<LocalPhoto> photos;
	ArrayList<String> selectedPaths;//选中的图片
	/**
	 * Static, so one map is shared by every instance of this activity and lives as long as the
	 * class.
	 */
	public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	
	private int photoCount;//传入时已选择的图片数量
	/**
	 * Counted together with the current selection in updateTitle's limit check; it is 0 when the
	 * extra is absent.
	 */
	private int pictureSize = 0;
	/**
	 * Stays -1 without the extra; any positive value skips the maxPhotos and 9 limits, and only 2
	 * applies a limit of 20 instead.
	 */
	private int fromSource=-1;
	private int maxPhotos = 9;

	@Override
	protected View getContainerView() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_photos_detail, null);
		bucketName = getIntent().getExtras().getString("bucket_display_name");
		selectedPaths = getIntent().getExtras().getStringArrayList("LocalPhoto");;
		if (selectedPaths != null) {
			photoCount = selectedPaths.size();
		}
		pictureSize=getIntent().getIntExtra("picture_size", 0);
		if(getIntent() != null && getIntent().getExtras() != null){
			fromSource=getIntent().getExtras().getInt("key_from",-1);
			maxPhotos = getIntent().getExtras().getInt("key_photo_max",9);
		}
		// initViews creates the photos list and adapter that the loader thread and handler use, so
		// it must come first.
		initViews(view);
		loadPhotos();
		return view;
	}
	
	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setVisibility(View.GONE);
	}
	
	/**
	 * Marks a loaded photo as selected when its path equals any chosen path, e.g. a folder of a,
	 * b, c with chosen [b] flags only b.
	 */
	private void loadPhotos(){
		new Thread(){
			public void run() {
				photos.clear();
				photos.addAll(LocalPhotoLoader.loadPhotosInBucket(PhotosDetail.this,bucketName));
				if(photos != null && selectedPaths != null){
					int photoSize = photos.size();
				    int selectPhotoSize = selectedPaths.size();
					for(int i = 0; i < photoSize; i++){
						 for (int j = 0; j < selectPhotoSize; j++) {
							if(selectedPaths.get(j).equals(photos.get(i).path)){
								photos.get(i).isSelected = true;
							}
						}
					}
				}
				// The handler runs on the thread that built the activity, so the grid is refreshed
				// there rather than on this worker.
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	private void initViews(View root){
		titleText = (TextView)root.findViewById(R.id.tv_titile_msg);
		confirmButton = (TextView)root.findViewById(R.id.btn_right);
		// The confirm button starts enabled only if paths were passed in.
		boolean hasSelection = selectedPaths != null && !selectedPaths.isEmpty();
		confirmButton.setEnabled(hasSelection);
		confirmButton.setTextColor(hasSelection ? ActivityCompat.getColor(this, R.color.white)
				: getResources().getColor(R.color.select_photo_disable));
		root.findViewById(R.id.btn_left).setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		photos = new ArrayList<LocalPhoto>();
		photoAdapter = new PhotoGridAdapter(this,photos);
		photoGrid = (GridView)root.findViewById(R.id.photo_detail_grid_gv);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);
		// -1 means no grid item exists to uncheck if the incoming selection is already over the
		// limit.
		updateTitle(-1);
	}
	
	/**
	 * digit is the grid position just toggled, or -1; a null selection becomes an empty list here
	 * so later clicks can add to it.
	 */
	private void updateTitle(int digit){
		if (selectedPaths == null) {
			selectedPaths = new ArrayList<String>();
		}
		
		StringBuilder builder = new StringBuilder();
		if (selectedPaths != null && selectedPaths.size() > 0) {
			// Runs when key_from is 0 or less and the current selection plus picture_size exceeds
			// maxPhotos. It drops the newest path and, if digit is a grid position, unchecks that item.
			if (fromSource <= 0 && selectedPaths.size() + pictureSize > maxPhotos) {
				// Example: maxPhotos 9 and pictureSize 2, adding an 8th path gives 8 + 2 = 10 > 9,
				// so the 8th is removed, 7 remain and the title shows 7.
				selectedPaths.remove(selectedPaths.size()-1);
				DialogUtil.createDialog(this, android.R.drawable.ic_dialog_alert,
						R.string.prompt, android.R.string.cancel,
						R.string.photo_max).show();
				// After a click the newest path belongs to the clicked position, so clearing that
				// item's flag keeps the grid and the list in step.
				if(digit>=0){
					photos.get(digit).isSelected = false;
					photoAdapter.notifyDataSetChanged();
				}
			}
			builder.append(getString(R.string.already_select_start));
			builder.append(String.valueOf(selectedPaths.size()));
			builder.append(getString(R.string.already_select_end));
		} else {
			builder.append(getString(R.string.title_photo_from_source2));
		}
		titleText.setText(builder.toString());
	}
	
	/**
	 * Only message 0 is acted on; it is sent once by each loadPhotos run.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
			    findViewById(R.id.photo_detail_progressbar).setVisibility(View.GONE);
				photoAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			onBackPressed();
			break;

		case R.id.btn_right:
			if(selectedPaths == null || selectedPaths.isEmpty())
				return;
			Intent i = new Intent();
			Bundle bundle = new Bundle();
			// The caller reads the list back under the same "LocalPhoto" key; SelectPhotosDir
			// passes this data on as its own result.
			bundle.putStringArrayList("LocalPhoto", selectedPaths);
			i.putExtras(bundle);
			setResult(RESULT_OK, i);
			finish();
			overridePendingTransition(R.anim.slide_in_from_left,
					R.anim.slide_out_to_right);
			break;

		default:
			break;
		}
	}
	

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Files that AppUtils rejects do nothing on click, neither selecting nor deselecting.
		if( !AppUtils.isValidImageFile(PhotosDetail.this,photos.get(position).path))
			return;

		// Deselecting removes the path by value, so it works whatever order the paths were added
		// in.
		if(photos.get(position).isSelected){
			photos.get(position).isSelected = false;
			selectedPaths.remove(photos.get(position).path);
			view.findViewById(R.id.photo_detail_select_icon).setBackgroundResource(R.drawable.icon_release_choose_1);
		}else{
			// Without a positive source both checks below apply, so the effective cap is the
			// smaller of maxPhotos and 9, e.g. key_photo_max 12 still stops at 9.
			if( fromSource > 0 ){
				if( fromSource == 2){
					if(selectedPaths != null && selectedPaths.size() >= 20){
						DialogUtil.createDialog(this, android.R.drawable.ic_dialog_alert,
								R.string.prompt,
								android.R.string.cancel,
								R.string.photo_max_20).show();
						return;
					}
				}
			}else{
				if(selectedPaths != null && selectedPaths.size() >= maxPhotos){
					DialogUtil.createTextDialog(this, android.R.drawable.ic_dialog_alert,
							R.string.prompt,
							android.R.string.cancel,
							"最多只能上传"+String.valueOf(maxPhotos)+"张图片哦！！").show();
					return;
				}
				if(selectedPaths != null && selectedPaths.size() >= 9){
					DialogUtil.createDialog(this, android.R.drawable.ic_dialog_alert,
							R.string.prompt,
							android.R.string.cancel,
							R.string.photo_max).show();
					return;
				}
			}

			// The icon is changed on the clicked view directly; the adapter is only notified if
			// updateTitle rolls the addition back.
			photos.get(position).isSelected = true;
			selectedPaths.add(photos.get(position).path);
			view.findViewById(R.id.photo_detail_select_icon).setBackgroundResource(R.drawable.icon_release_choose_2);
		}
		// This may undo the addition just made when picture_size pushes the total over maxPhotos.
		updateTitle(position);

		// Recomputed after updateTitle because a rollback can leave the selection empty.
		if(selectedPaths == null || selectedPaths.isEmpty()){
			confirmButton.setEnabled(false);
			confirmButton.setTextColor(ActivityCompat.getColor(this, R.color.gray));
		}else{
			confirmButton.setEnabled(true);
			confirmButton.setTextColor(ActivityCompat.getColor(this, R.color.white));
		}
	}

	/**
	 * Finishing without setResult leaves the result as RESULT_CANCELED, so SelectPhotosDir stays
	 * open.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}
}

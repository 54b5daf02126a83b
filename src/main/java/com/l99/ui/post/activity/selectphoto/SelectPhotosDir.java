/*
 * Lists the device's photo folders and opens PhotosDetail for the folder tapped, passing on the
 * chosen paths, picture_size, key_from and key_photo_max it received. Folders load on a worker
 * thread; on API 23 and above without read permission the permission is requested first and
 * loading moves to onRequestPermissionsResult. Both paths store albums and post message 0, which
 * hides the progress bar and gives albums to the adapter. When PhotosDetail returns RESULT_OK
 * under request code 8, this activity hands the same result data to its own caller and finishes.
 */
package com.l99.ui.post.activity.selectphoto;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.LocalPhoto;
import com.l99.dovebox.common.storage.LocalPhotoLoader;
import com.l99.nav.Navigator;
import com.l99.ui.post.adapter.LocalPhotoAdapter;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;

public class SelectPhotosDir extends BaseAct implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView dirList;
	LocalPhotoAdapter dirAdapter;
	ArrayList<LocalPhoto> albums;
	/**
	 * May be null when no "LocalPhoto" extra was sent; it is forwarded to PhotosDetail as is.
	 */
	private ArrayList<String> selectedPaths;
	private int pictureSize=0;
	private int fromSource=-1;
	/**
	 * Set to 9 when the key_photo_max extra is missing.
	 */
	private int photoMax ;
	
	@Override
	protected View getContainerView() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_select_photos_dir, null);
		if (getIntent() != null) {
			Intent intent = getIntent();
			if (intent.getExtras() != null) {
				selectedPaths = intent.getExtras().getStringArrayList("LocalPhoto");
			}
			pictureSize=getIntent().getIntExtra("picture_size", 0);
			fromSource = getIntent().getIntExtra("key_from", -1);
			photoMax = getIntent().getIntExtra("key_photo_max", 9);
		}
		initViews(view);
		new Thread(){
			public void run() {
				// On API 23 and above without read permission, this only requests it. In that case
				// albums is loaded in onRequestPermissionsResult once the permission is granted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
					// Request code 0 is the one onRequestPermissionsResult checks before loading.
					ActivityCompat.requestPermissions(SelectPhotosDir.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
				} else {
					albums = LocalPhotoLoader.loadPhotoFolders(SelectPhotosDir.this);
					handler.sendEmptyMessage(0);
				}
			};

			// Reports whether READ_EXTERNAL_STORAGE is currently granted to this activity.
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			private boolean hasStoragePermission() {
				return ActivityCompat.checkSelfPermission(SelectPhotosDir.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			}
		}.start();
		return view;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// On denial nothing loads, so the handler never runs and the progress bar stays shown.
		if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			new Thread(){
				public void run() {
					albums = LocalPhotoLoader.loadPhotoFolders(SelectPhotosDir.this);
					handler.sendEmptyMessage(0);
				};
			}.start();
		}
	}
	
	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setBackVisible(true);
	}

	private void initViews(View root) {
		dirList = (ListView)root.findViewById(R.id.select_photo_list_lv);
		dirAdapter = new LocalPhotoAdapter(this);
		dirList.setAdapter(dirAdapter);
		dirList.setOnItemClickListener(this);
		updateTitle();
	}
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				findViewById(R.id.select_photo_progressbar).setVisibility(View.GONE);
				// albums is written by a worker thread and read here only after that thread sends
				// the message.
				dirAdapter.setItems(albums);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The folder's dir value is what PhotosDetail reads as bucket_display_name to load that
		// folder.
		bundle.putString("bucket_display_name", albums.get(position).dir);
		bundle.putStringArrayList("LocalPhoto",selectedPaths);
		bundle.putInt("picture_size", pictureSize);
		bundle.putInt("key_from",fromSource);
		bundle.putInt("key_photo_max",photoMax);
		// Request code 8 must match the case in onActivityResult for the result to be relayed.
		Navigator.startActivity(this, PhotosDetail.class, bundle, 8, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Counts only the paths this activity received; selections made in PhotosDetail are not read
	 * back into selectedPaths.
	 */
	private void updateTitle() {
		StringBuffer titleStr = new StringBuffer();
		if(selectedPaths != null && selectedPaths.size() > 0){
			titleStr.append(getString(R.string.already_select_start));
			titleStr.append(String.valueOf(selectedPaths.size()));
			titleStr.append(getString(R.string.already_select_end));
		} else{
			titleStr.append(getString(R.string.title_photo_from_source2));
		}
		
		top.setTitle(titleStr.toString());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 8:
			if(resultCode == RESULT_OK){
				// PhotosDetail's data is passed on unchanged; on cancel this screen stays open for
				// another folder.
				updateTitle();
				setResult(RESULT_OK, data);
				finish();
				overridePendingTransition(R.anim.slide_in_from_left,
						R.anim.slide_out_to_right);
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
		
	}

	@Override
	public void onBackPressed() {
		// Finishing without setResult gives the caller RESULT_CANCELED.
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	@Override
	public void finish() {
		super.finish();
	}
}

/*
 * Lists local JPEG images from the media store in a grid, newest first. onCreate sends a
 * media-mounted broadcast for the external storage root, loads the image paths and then builds the
 * views. loadImagePaths must run before initViews because the grid adapter is created with paths.
 * selectedIndex is only stored and returned through its getter and setter.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.sixrooms.IdRes;
import cn.v6.sixrooms.LayoutRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.adapter.PhotoGridAdapter;

import java.util.ArrayList;

/**
 * 本地图片列表页面
 */
public class MyPicActivity extends BaseActivity implements View.OnClickListener {

	private ArrayList<String> paths;
	private GridView gridView;
	private PhotoGridAdapter picAdapter;
	/**
	 * -1 means nothing is selected; it changes only through setSelectedIndex.
	 */
	private int selectedIndex = -1;
	private TextView backView;

	/**
	 * 发广播刷新媒体库，使本地照片及时显示
	 * 
	 * @param savedInstanceState
	 * @see BaseActivity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sixrooms_phone_activity_mypic);
		try {
			// Newer platform versions may refuse this broadcast with an exception, which is caught
			// and logged so the image list still loads.
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment.getExternalStorageDirectory()
									.getAbsolutePath())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadImagePaths();
		initViews();

	}


	/**
	 * 从媒体库中获取图片路径
	 */
	private void loadImagePaths() {

		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		// The "?" placeholder is bound to "image/jpeg", and rows are ordered by DATE_MODIFIED
		// descending.
		Cursor cursor = getContentResolver().query(mImageUri, new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE },
				MediaStore.Images.Media.MIME_TYPE + "=" + "?",
				new String[] { "image/jpeg" },
				MediaStore.Images.Media.DATE_MODIFIED + " desc");

		// paths is created before the null check, so a null cursor still leaves an empty list for
		// the adapter.
		paths = new ArrayList<String>();

		if (cursor != null) {
			int columnIndex;

			while (cursor.moveToNext()) {

				columnIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				String name = cursor.getString(columnIndex);
				columnIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
				// Entries whose stored size is zero or negative are skipped, so a row with size 0
				// adds no path.
				long size = cursor.getInt(columnIndex);
				if (size <= 0) {
					continue;
				}
				paths.add(name);
			}
			cursor.close();
		} else {
			return;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		backView = (TextView) findViewById(IdRes.back);
		TextView titleView = (TextView) findViewById(IdRes.reply_title_name);
		titleView
				.setText(getResources().getString(StringIds.phonto));
		backView.setOnClickListener(this);

		gridView = (GridView) findViewById(IdRes.gridview_mypic);
		// A transparent selector hides the default press highlight on grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		picAdapter = new PhotoGridAdapter(this, paths);
		gridView.setAdapter(picAdapter);

	}

	@Override
	public void onClick(View v) {
		// Only the back view is handled here.
		if (v.getId() == IdRes.back) {
			this.finish();
		}
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

}

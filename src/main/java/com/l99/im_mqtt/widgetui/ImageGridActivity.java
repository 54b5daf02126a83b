/*
 * Shows a three-column grid for picking a video. Cell 0 starts the recorder screen, and every
 * further cell is a video read from the media store. loadVideos fills the shared videos list
 * before the adapter is set, and both the adapter and onItemClick map grid position p to videos[p
 * - 1]. A video picked from the grid and a freshly recorded one both end the screen with RESULT_OK
 * carrying path and dur.
 */
package com.l99.im_mqtt.widgetui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地视频：第一格拍摄新视频（RecorderVideoActivity），其余为手机里的视频（新的在前）。
 * 选中后返回 RESULT_OK，带着视频路径 path 和时长 dur（毫秒）。
 */
public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {
	private static final int REQUEST_CODE_RECORD = 100;

	/**
	 * Newest first; grid position p shows entry p - 1 because position 0 is the record cell.
	 */
	private final List<VideoEntry> videos = new ArrayList<VideoEntry>();
	private int cellSize;

	static class VideoEntry {
		long id;
		String path;
		int duration;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Square cells a third of the screen width, e.g. 1080 px wide gives 360 px cells.
		cellSize = getResources().getDisplayMetrics().widthPixels / 3;
		GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		gridView.setOnItemClickListener(this);
		setContentView(gridView);
		loadVideos();
		gridView.setAdapter(new VideoAdapter());
	}

	private void loadVideos() {
		ContentResolver resolver = getContentResolver();
		Cursor cursor = null;
		try {
			// Sorted by DATE_ADDED ascending and each row is inserted at the front, so the list
			// ends up newest first, e.g. rows added at times 1, 2, 3 become [3, 2, 1].
			cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
							MediaStore.Video.Media.DURATION },
					null, null, MediaStore.Video.Media.DATE_ADDED);
			if (cursor == null) {
				return;
			}
			while (cursor.moveToNext()) {
				VideoEntry entry = new VideoEntry();
				entry.id = cursor.getLong(0);
				entry.path = cursor.getString(1);
				entry.duration = cursor.getInt(2);
				// Rows whose path is null or whose file is missing are skipped, so the list can be
				// shorter than the cursor.
				if (entry.path != null && new File(entry.path).exists()) {
					videos.add(0, entry);
				}
			}
		} catch (Exception e) {
			// A failed query keeps whatever rows were read before the failure; the grid then shows
			// just those plus the record cell.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			startActivityForResult(new Intent(this, RecorderVideoActivity.class), REQUEST_CODE_RECORD);
			return;
		}
		VideoEntry entry = videos.get(position - 1);
		setResult(RESULT_OK, new Intent().putExtra("path", entry.path).putExtra("dur", entry.duration));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍摄的视频直接作为选中的视频返回
		if (requestCode == REQUEST_CODE_RECORD && resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, new Intent().putExtra("path", data.getStringExtra("path"))
					.putExtra("dur", data.getIntExtra("dur", 0)));
			finish();
		}
	}

	class VideoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra cell for the record button.
			return videos.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? null : videos.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0) {
				TextView record = new TextView(ImageGridActivity.this);
				record.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				record.setGravity(Gravity.CENTER);
				record.setText("拍摄");
				return record;
			}
			// A recycled view is reused only if it is an ImageView, since the record cell at
			// position 0 is a TextView that may be handed back here.
			ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : null;
			if (imageView == null) {
				imageView = new ImageView(ImageGridActivity.this);
				imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			VideoEntry entry = videos.get(position - 1);
			// The thumbnail is looked up by the media store id kept in the entry.
			Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), entry.id,
					MediaStore.Video.Thumbnails.MINI_KIND, null);
			imageView.setImageBitmap(thumb);
			return imageView;
		}
	}
}

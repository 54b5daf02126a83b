/*
 * Lets the user apply a GPU filter or quarter-turn rotations to one image file, then returns the
 * resulting file path to the caller under the "image_path" extra. getContainerView checks the path
 * and builds the filter grid, then posts setupImage so loading runs after layout is returned.
 * loadImage downsamples large files, applies the EXIF rotation and recompresses to a size cap,
 * leaving the result in the shared bitmap field. On confirm, an untouched image (first filter,
 * never rotated) is written straight to disk; otherwise the filtered render is saved
 * asynchronously through GPUImageView and finishWithResult runs from its callback.
 */
package com.l99.ui.image.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.image2.FilterFactory;
import com.l99.cache.Logger2;
import com.l99.ui.image.adapter.FilterAdapter;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 图片滤镜处理。
 */
public class EditImageActivity extends BaseAct implements View.OnClickListener {
	private GPUImageView gpuImageView;
	/**
	 * Current working image; replaced, and the old one recycled, whenever it is rotated, so other
	 * code must not keep references to an earlier value.
	 */
	private Bitmap bitmap;
	private GPUImageFilter filter;
	private GridView filterGrid;
	FilterAdapter filterAdapter;
	/**
	 * Path returned to the caller; filled either by the direct save in onClick or by the
	 * GPUImageView save callback.
	 */
	String resultPath;
	/**
	 * Set by any rotation; forces confirm onto the GPU save path even when the first filter is
	 * selected.
	 */
	private boolean rotated;
	/**
	 * Shown in onClick before a GPU save and dismissed by finishWithResult, so it must exist
	 * before that method runs.
	 */
	private ProgressDialog progressDialog;
	private boolean fromChat;
	private String imagePath;

	@Override
	protected View getContainerView() {
		if(!isImageValid())
			onBackPressed();
		final View view = LayoutInflater.from(this).inflate(
				R.layout.editimage, null);
		bindClickListeners(view);
		setupFilterGrid(view);
		// Posting defers decoding and setImage until after the view has been returned and
		// attached.
		new Handler().post(new Runnable(){
			@Override
			public void run() {
				setupImage(view);
			}
		});
		return view;
	}
	
	@Override
	protected void setTitleTop(HeaderBackTopView titleTop) {
		titleTop.setVisibility(View.GONE);
	}

	private void setupImage(View parentView) {
		loadImage();
		finishIfNoBitmap();
		gpuImageView = (GPUImageView) parentView.findViewById(R.id.gpuimage);
		gpuImageView.setImage(bitmap);
	}

	/**
	 * Returns true only for a non-empty path to an existing file that does not end in ".gif"; a
	 * GIF also shows a toast explaining it cannot be edited.
	 */
	private boolean isImageValid() {
		boolean result = false;
		String imagePath = getIntent().getStringExtra("image_path");
		if(!TextUtils.isEmpty(imagePath)){
			if (imagePath.endsWith(".gif")) {
				CustomToast.showMessage(R.string.can_not_edit_gif);
			}else{
				result = new File(imagePath).exists();
			}
		}
		return result;
	}

	private void loadImage() {
		if (getIntent() != null && getIntent().getStringExtra("image_path") != null) {
			this.imagePath = getIntent().getStringExtra("image_path");
			this.fromChat = getIntent().getBooleanExtra("is_from_chat", false);
			
			// First pass reads only the dimensions into opts, so the size check can run without
			// allocating pixels.
			BitmapFactory.Options opts = new BitmapFactory.Options(); 
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            final float scaleSize = 1024F * 1024F;
            float scale = 2;
            // Estimates ARGB_8888 memory as width times height times 4 bytes against a 2 MB limit.
            // For a 4000x3000 photo that is 48,000,000 bytes, so inSampleSize becomes
            // ceil(sqrt(48,000,000 / 1,048,576)) = ceil(6.77) = 7; an 800x600 image needs
            // 1,920,000 bytes and is decoded at full size.
            if (opts.outWidth * opts.outHeight * 4 > (scale * scaleSize)) {
			    Bitmap temp = null;
			    //图片本身尺寸太大，需要把图片先压缩一下
				opts.inSampleSize = (int)Math.ceil(Math.sqrt(opts.outWidth * opts.outHeight
					* 4 / scaleSize));
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                opts.inJustDecodeBounds = false;
				try {
					// A decode failure, including running out of memory, leaves bitmap null, which
					// finishIfNoBitmap later turns into finishing the activity.
					temp = BitmapFactory.decodeFile(imagePath, opts);
				} catch (OutOfMemoryError e) {
					temp = null;
					e.printStackTrace();
				} catch (Exception e) {
					temp = null;
					e.printStackTrace();
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				bitmap = temp;
			} else {
				bitmap = BitmapFactory.decodeFile(imagePath);
			}
            
			// 根据原始图片的实际角度转向
			int angle = readExifRotation(imagePath);
			// Rotation creates a second bitmap; the original is recycled only when createBitmap
			// really returned a different object, so the current image is never recycled by
			// mistake.
			if (angle != 0 && bitmap != null) {
				Matrix m = new Matrix();
				m.postRotate(angle);
				final Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), m, true);// 旋转图片
				if (bitmap != temp) {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					bitmap = temp;
				}
				Logger2.error("EditImageFilter", "rotate...");
			}
			
			// Images headed for chat are capped at 0.5 MB of JPEG data, all others at 1 MB.
			if (fromChat) {
				this.bitmap = compressBitmap(bitmap, 0.5d);
			} else {
				this.bitmap = compressBitmap(bitmap, 1d);
			}
		}
	}

	private void finishIfNoBitmap() {
		if (bitmap == null)
			finish();
	}

	private void setupFilterGrid(View parentView) {
		filterAdapter = new FilterAdapter(this);
		filterGrid = (GridView) parentView.findViewById(R.id.gl_gv);
		filterGrid.setBackgroundResource(R.drawable.filter_background);
		filterGrid.setAdapter(filterAdapter);
		// One column per filter lays every filter thumbnail out in a single row.
		filterGrid.setNumColumns(filterAdapter.getCount());
		filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				applyFilterAt(position);
				// selectedIndex is read again on confirm, where 0 means no filter was chosen.
				filterAdapter.selectedIndex = position;
				filterAdapter.notifyDataSetChanged();
			}
		});
	}

	private void bindClickListeners(View view) {
		view.findViewById(R.id.button_cancel).setOnClickListener(this);
		view.findViewById(R.id.button_confirm).setOnClickListener(this);
		view.findViewById(R.id.btn_rotate).setOnClickListener(this);
	}

	private void applyFilter(GPUImageFilter filter) {
		this.filter = filter;
		gpuImageView.setFilter(this.filter);
	}

	/**
	 * Running out of memory while building or rendering a filter only shows a toast; the previous
	 * filter stays on screen.
	 */
	private void applyFilterAt(int position) {
		try {
			applyFilter(FilterFactory.createFilter(this,position));
			gpuImageView.requestRender();
		} catch (OutOfMemoryError e) {
			CustomToast.makeText(DoveboxApp.getInstance(), R.string.no_space_string,
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * Broadcasts ACTION_MEDIA_MOUNTED with a file URI for the external storage root; any exception
	 * is printed and ignored.
	 */
	private void notifyMediaScanned() {
		try {
			String extStorageDir = String.valueOf(Environment
					.getExternalStorageDirectory());
			DoveboxApp
					.getInstance()
					.sendBroadcast(
							new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
									.parse("file://" + extStorageDir)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves what GPUImageView renders, filter included, under the "GPUImage" pictures folder with
	 * a millisecond timestamp name; the listener converts the returned content URI to a file path
	 * and finishes.
	 */
	private void saveFilteredImage() {
		String fileName = System.currentTimeMillis() + ".jpg";
		gpuImageView.saveToPictures("GPUImage", fileName,
				new GPUImageView.OnPictureSavedListener() {
					@Override
					public void onPictureSaved(Uri uri) {
						resultPath = getPathFromUri(uri);
						finishWithResult();
					}
				});
	}

	/**
	 * If the URI lookup gave no path, the caller gets the original input path. Both result paths
	 * send the same extras, with request code 13.
	 */
	final void finishWithResult() {
		if (TextUtils.isEmpty(resultPath))
			resultPath = getIntent().getStringExtra("image_path");
		Intent intent = new Intent();
		intent.putExtra("image_path", resultPath);
		intent.putExtra("resquestcode", 13);
		notifyMediaScanned();
		setResult(RESULT_OK, intent);
		progressDialog.dismiss();
		finish();
	}

	/**
	 * Reads the DATA column of the first row for the URI, which holds the file path of the saved
	 * media entry.
	 */
	private String getPathFromUri(Uri uri) {
		String[] projection = { MediaColumns.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
		cursor.moveToFirst();
		String filePath = cursor.getString(column_index);
		cursor.close();
		return filePath;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			finish();
			break;
		case R.id.button_confirm:
			// With the first filter and no rotation the decoded bitmap is already the result, so
			// it is written directly at JPEG quality 60 into the app image directory instead of
			// going through the GPU render.
			if (filterAdapter.selectedIndex == 0 && !rotated) {
				resultPath = DoveboxApp.getInstance()
						.getImageDirPath()
						+ System.currentTimeMillis() + ".jpg";
				saveBitmap(resultPath, bitmap);
				// If nothing was written, the caller gets the original input path instead.
				if (new File(resultPath).length() == 0)
					resultPath = getIntent().getStringExtra("image_path");
				Intent intent = new Intent();
				intent.putExtra("image_path", resultPath);
				intent.putExtra("resquestcode", 13);
				notifyMediaScanned();
				setResult(RESULT_OK, intent);
				finish();
			} else {
				try {
					// The dialog is cancelable, so the user can dismiss it while the save is still
					// running.
					progressDialog = ProgressDialog.show(this, getString(R.string.pic_processing), getString(R.string.please_wait));
					progressDialog.setCancelable(true);
					saveFilteredImage();
				} catch (OutOfMemoryError e) {
					progressDialog.dismiss();
					CustomToast.showMessage(R.string.no_space_string);
					e.printStackTrace();
				}
			}
			break;
		case R.id.btn_rotate:
			rotateImage();
			// Resetting the ratio before setImage lets the view take the rotated width and height.
			gpuImageView.setRatio(0.0f);
			gpuImageView.setImage(bitmap);
			break;
		}

	}

	/**
	 * Each call adds another 90 degrees clockwise to the current bitmap; four calls bring it back
	 * to the start, but rotated stays true.
	 */
	private void rotateImage() {
		rotated = true;
		Matrix m = new Matrix();
		m.postRotate(90);// 旋转90度
		final Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
		if (bitmap != temp) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = temp;
		}
	}

	/**
	 * 读取exif属性中照片的旋转角度
	 * 
	 * @param location
	 *            图片路径
	 */
	private int readExifRotation(String location) {
		// 图片方向
		int angle = 0;
		ExifInterface exif = null;
		int orientation = 0;
		try {
			exif = new ExifInterface(location);
		} catch (IOException e) {
			Logger2.error("test", "cannot read exif", e);
		}
		// Orientation values other than the three rotations, including a missing tag (-1), give 0,
		// so mirrored orientations are not corrected.
		if (exif != null) {
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					-1);
			if (orientation != -1) {
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
					break;
				}
			}
		}
		return angle;
	}
	
	/**
	 * @param bitmap
	 * @param i
	 *            压缩后大小的上限，单位为MB
	 */
	private Bitmap compressBitmap(Bitmap bitmap, double i) {
		// Starts at JPEG quality 50, then while the output in whole kilobytes exceeds 1024 times
		// i, re-encodes at options minus 10 each round; with i = 0.5 the cap is 512 KB. The result
		// is decoded again, so the returned bitmap is a new object.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap bmp;
		int options = 100;
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);

			// **************************************************************
			// 检测并控制图片的内存大小
			// **************************************************************
			while (out.toByteArray().length / 1024 > (1024 * i)) {
				out.reset();
				options -= 10;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
			}
			bmp = BitmapFactory.decodeStream(
					new ByteArrayInputStream(out.toByteArray()), null, null);
			return bmp;
		}
		return null;
	}

	/**
	 * Does nothing for a null bitmap; if the file cannot be opened nothing is written, which
	 * leaves a zero-length file that the check in onClick detects.
	 */
	private void saveBitmap(String imagePath2, Bitmap bitmap2) {
		if (bitmap2 != null) {
			File file = new File(imagePath2);
			try {
				if (!file.exists())
					file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (fileOutputStream != null) {
				bitmap2.compress(Bitmap.CompressFormat.JPEG, 60,
						fileOutputStream);
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
	}
}

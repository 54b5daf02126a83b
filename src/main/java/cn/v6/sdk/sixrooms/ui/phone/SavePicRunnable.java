/*
 * Saves, on a background thread, the picture currently shown in the pager. It reads the current
 * index and view, then builds a file path under external storage from the file name in the
 * picture's source path. It writes the view's bitmap there as PNG and posts the outcome to the
 * activity.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.utils.BitmapFiles;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

class SavePicRunnable implements Runnable {
	final SavePicClickListener listener;

	SavePicRunnable(SavePicClickListener savePicClickListener) {
		this.listener = savePicClickListener;
	}

	@Override
	public void run() {
		long startSaveTime = System.currentTimeMillis();
		final int currentItem = listener.activity.pager
				.getCurrentItem();
		final PhotoView currentView = listener.activity.pagerAdapter
				.getCurrentView();

		NetPic rawPic = listener.activity.picList
				.get(currentItem);

		final String sourcepath = rawPic
				.getSourcepath();
		// lastIndexOf keeps the leading slash, so ".../x/a.jpg" gives "/a.jpg". With no slash, the
		// index is -1 and substring throws.
		final String picName = sourcepath.substring(
				sourcepath.lastIndexOf("/"), sourcepath.length());

		File dir = new File(Environment.getExternalStorageDirectory() + "/"
				+ "sixrooms/download/pics/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A File's string form has no trailing slash, so the slash kept in picName joins the parts
		// into ".../sixrooms/download/pics/a.jpg".
		String path = dir + picName;

		// The bitmap is taken from the view on screen, not downloaded again, and the cast expects
		// a BitmapDrawable.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) currentView
				.getDrawable();
		final Bitmap mybitmap = bitmapDrawable.getBitmap();
		final boolean isSuccess = BitmapFiles.saveBitmapAsPng(mybitmap,
				path);

		final long elapsedTime = System.currentTimeMillis() - startSaveTime;
		// The result comes at least one second after start, so a 300 ms save waits 700 ms more.
		// Either way it goes to the activity handler, so it runs on the activity's thread.
		if (elapsedTime < 1000) {
			listener.activity.handler.postDelayed(
					new SavePicDoneRunnable(this, isSuccess, path),
					1000 - elapsedTime);

		} else {
			listener.activity.handler.post(
					new SavePicDoneRunnable(this, isSuccess, path));
		}
	}
}

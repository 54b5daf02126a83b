/*
 * Static helpers for video messages. getThumbnailImage saves a JPEG thumbnail of a video file and
 * returns its path. selectVideo opens the system chooser for picking a video.
 */
package com.l99.ui.chat.beans;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.Toast;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.db.SysDBUtils;
import com.l99.utils.BitmapUtils;
import com.l99.widget.BedToast;

import java.io.IOException;

public class VideoUtil {
	
	/**
	 * 获取视频缩略图并保存为jpg文件
	 * @param multiFilePath
	 * @param isPortrait
	 * @return
	 */
	public static String getThumbnailImage(String multiFilePath, boolean isPortrait){
		// The database helper is tried first. If it gives no bitmap, ThumbnailUtils makes a
		// MINI_KIND thumbnail. If both fail, null is returned.
		Bitmap bm = SysDBUtils.getVideoThumbnail(multiFilePath);
		
		// The file is named after the current time in milliseconds, under the image save path.
		String thumbNailPath = DoveboxApp.getInstance().getSaveImagePath() + System.currentTimeMillis() + ".jpg";
		try {
			if (bm == null) {
				bm = ThumbnailUtils.createVideoThumbnail(multiFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
			}
			
			if (bm == null) {
				return null;
			}
			if(isPortrait){
				// A portrait video's frame is rotated 90 degrees before saving.
				BitmapUtils.saveBitmap(BitmapUtils.rotate(bm, 90), thumbNailPath);
			} else {
				BitmapUtils.saveBitmap(bm, thumbNailPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any failure while creating or saving the thumbnail returns null instead of a path.
			thumbNailPath = null;
		} catch (Exception e) {
			e.printStackTrace();
			thumbNailPath = null;
		}
		return thumbNailPath;
	}
	
	/**
	 * 调用系统选择器选择本地视频
	 * @param activity
	 */
	public static void selectVideo(Activity activity) {
		try {
			Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			innerIntent.setType("video/*");
			Intent wrapperIntent = Intent.createChooser(innerIntent, null);
			// The result comes back with request code 3, which the activity's onActivityResult has
			// to match.
			activity.startActivityForResult(wrapperIntent, 3);
		} catch (Exception e) {
			// If the chooser cannot be launched, a short toast is shown instead of throwing.
			BedToast.makeText(DoveboxApp.getInstance(), R.string.play_erroe, Toast.LENGTH_SHORT).show();
		}
	}
	
	
}

/*
 * Turns a dialog item choice into an activity launch: index 0 starts the camera writing to the
 * given photo path under request code 7, index 1 opens the gallery under code 8, and any other
 * index throws an IllegalAccessError. The launch goes through the fragment when one was given,
 * otherwise the activity, and a launch that throws shows a short toast instead.
 */
package com.l99.dovebox.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.l99.support.SystemSupport;

import java.io.File;

public class ImageSelectDialogListener implements DialogInterface.OnClickListener {
	private Activity mAct;
	private Fragment mFra;
	private File mPhotoPath;

	public ImageSelectDialogListener(Activity act, String path) {
		mAct = act;
		mPhotoPath = new File(path);
	}

	public ImageSelectDialogListener(Fragment fra, String path) {
		mFra = fra;
		mPhotoPath = new File(path);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mAct != null || mFra != null) {
			Intent intent = null;
			int req_code = 0;
			switch (which) {
			case 0:
				// camera request
				req_code = 7;
				intent = SystemSupport.getStartCameraIntent(mPhotoPath);
				break;
			case 1:
				// gallery request
				req_code = 8;
				intent = SystemSupport.getStartGalleryIntent();
				break;
			default:
				throw new IllegalAccessError("RequestCode is invalid!");
			}
			try {
				if (mFra != null) {
					mFra.startActivityForResult(intent, req_code);
				} else {
					mAct.startActivityForResult(intent, req_code);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A fragment not attached to an activity returns null here, so the toast is
				// skipped rather than shown on no context.
				Activity host = mFra != null ? mFra.getActivity() : mAct;
				if (host != null) {
					Toast.makeText(host, "没有找到可用的应用", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}

/*
 * Steps the recorder's camera index to the next camera and tells its streaming manager to switch
 * to the matching facing. Example with two cameras: 0 becomes 1 and 1 becomes 0.
 */
package com.l99.live.push;

import android.util.Log;

import com.pili.pldroid.streaming.CameraStreamingSetting;

class CameraSwitchTask implements Runnable {
    final CSLiveShowRecorderView recorderView;

    CameraSwitchTask(CSLiveShowRecorderView view) {
        recorderView = view;
    }

    @Override
    public void run() {
        recorderView.cameraFacingId = (recorderView.cameraFacingId + 1) % CameraStreamingSetting.getNumberOfCameras();
        CameraStreamingSetting.CAMERA_FACING_ID facingId;
        // Indices are matched to enum ordinals, and any index that is neither back nor front maps
        // to the third camera.
        if (recorderView.cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else if (recorderView.cameraFacingId == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        Log.i("LiveShowRecorder", "switchCamera:" + facingId);
        recorderView.streamingManager.switchCamera(facingId);
    }
}

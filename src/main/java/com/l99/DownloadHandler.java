/*
 * Handles messages from the update download on the given Looper: what 0 shows a toast, 3 redraws
 * the progress notification from service.lastProgress, 2 installs the downloaded file and 4
 * aborts. Cases 2 and 4 both reset lastProgress, clear notification 1234 and stop the service.
 */
package com.l99;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.l99.bed.R;
import com.l99.widget.CustomToast;

import java.io.File;

class DownloadHandler extends Handler{
	final UpdateService service;
	private Context context;
	public DownloadHandler(UpdateService s, Looper l, Context context) {
		super(l); 
		service = s;this.context=context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			// Any other what value, or a null message, is ignored.
			switch (msg.what) {
			case 0: // 信息提示
				CustomToast.showMessage(msg.obj.toString());
				break;
			case 2: // 下载完成
				service.lastProgress = 0;
				// 取消通知
				service.notificationManager.cancel(1234);
				// 安装
				service.installApk((File) msg.obj, context);
				service.stopSelf();
				break;
			case 3: // 更新进度
				String infoText = context.getString(
						R.string.already_download, service.lastProgress);

				// 通知信息中的进度进度
				service.remoteViews.setTextViewText(R.id.tvProcess, infoText);
				// The maximum is 100, so lastProgress is read as a percentage; case 3 takes
				// nothing from the message itself.
				service.remoteViews.setProgressBar(R.id.pbDownload, 100,
						service.lastProgress, false);
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(1234,
						service.notification);
				break;
			case 4: // 取消通知
				service.lastProgress = 0;
				service.notificationManager.cancel(1234);
				CustomToast.showMessage(msg.obj.toString());
				service.stopSelf();
				break;
			}
		}
	}
}

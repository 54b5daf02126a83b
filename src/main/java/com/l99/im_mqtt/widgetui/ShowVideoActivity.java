/*
 * Plays a chat video and downloads it first when no local copy exists. The intent from newIntent
 * carries the local path, remote URL, optional secret and message id. getContainerView reads them,
 * then either hands an existing local file to an external player or fetches the remote file into
 * the video directory. The fetch uses an async HTTP request that shows progress, and the video
 * plays when the fetch completes. Playback starts another activity through a VIEW intent, and this
 * activity finishes. Pressing back deletes the file at localFilePath and closes.
 */
package com.l99.im_mqtt.widgetui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class ShowVideoActivity extends BaseAct {
	private static final String TAG = "ShowVideoActivity";
	RelativeLayout loadingLayout;
	ProgressBar progressBar;
	String localFilePath;
	Activity mActivity;
	private String mRemotepath;
	private String mMsgId;
    /**
     * Puts the four values under the keys that getContainerView reads. When secret is null or
     * empty, no share-secret header is sent.
     */
    public static Intent newIntent(Context context, String localPath, String remotePath,String secret, String msgId){
        Intent intent = new Intent(context,ShowVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("localpath",localPath);
        intent.putExtra("remotepath",remotePath);
        intent.putExtra("secret",secret);
        intent.putExtra("msgid", msgId);
        return intent;
    }

	@Override
	protected View getContainerView() {
		mActivity = this;
		View v = getLayoutInflater().inflate(R.layout.showvideo_activity, null);
		loadingLayout = (RelativeLayout) v.findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

		localFilePath = getIntent().getStringExtra("localpath");
		mRemotepath = getIntent().getStringExtra("remotepath");
		mMsgId = getIntent().getStringExtra("msgid");
        String secret = getIntent().getStringExtra("secret");
		// An existing local file wins. Otherwise a download starts only when the remote path is
		// non-empty and not the literal string "null".
		if (localFilePath != null && (new File(localFilePath)).exists()) {
			showLocalVideo(localFilePath);
		} else {
			if(!TextUtils.isEmpty(mRemotepath) && !mRemotepath.equals("null")){
                Map<String,String> headers = new HashMap<String, String>();
                if(!TextUtils.isEmpty(secret)){
                    headers.put("share-secret",secret);
                }
				downloadVideo(mRemotepath,headers);
			}
		
		}
		return v;
	}
	@Override
	protected void setTitleTop(HeaderBackTopView header) {
		header.setVisibility(View.GONE);
	}
	
	
	public String getLocalFilePath(String remoteUrl) {
		String localFilePath;
		if (remoteUrl.contains("/"))
			localFilePath = PathUtil.getInstance().getVideoPath()
					.getAbsolutePath()
					+ "/"
					+ remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
		else
			localFilePath = PathUtil.getInstance().getVideoPath()
					.getAbsolutePath() + "/" + remoteUrl;

		return localFilePath;
	}

	/**
	 * play local video
	 * 
	 * @param localPath
	 */
	final void showLocalVideo(String localPath) {
		// Hands the file to whatever app handles video/mp4. If no app does, a toast is shown, and
		// the activity finishes either way.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(localPath)), "video/mp4");
		try {
			startActivity(intent);
		} catch (Exception e) {
			ToastUtil.show("视频播放错误");
		}
		finish();
	}

	private void downloadVideo(String remoteUrl,Map<String,String> headers) {
		// if local file path is null, set local file name the same as remote
		if (TextUtils.isEmpty(localFilePath) || !(new File(localFilePath)).exists()) {
			localFilePath = getLocalFilePath(remoteUrl);
		}
		final File videoFile = new File(localFilePath);
		if (videoFile.exists()) {// exist local file
			showLocalVideo(localFilePath);
		} else {
			try {
				// A failure to create the file is only logged, and the download still targets
				// videoFile.
				videoFile.createNewFile();
			} catch (IOException e) {
				Log.i(TAG, "本地本件创建失败");
			}
			AsyncHttpClient client = new AsyncHttpClient();
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				client.addHeader(entry.getKey(), entry.getValue());
			}
			// The true flag makes the handler append to videoFile, which was just created empty.
			client.get(remoteUrl,  new FileAsyncHttpResponseHandler(videoFile, true)
					  {
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
							// Removes the partial file, because an existing file is otherwise
							// treated as a complete local copy on the next open.
							file.delete();
						}

							@Override
							public void onSuccess(int i, Header[] headers,
									File file) {
								// Playback starts and the activity finishes before the loading
								// layout is hidden. The hide is posted to the UI thread.
								showLocalVideo(localFilePath);
								mActivity.runOnUiThread(new Runnable() {  
										@Override
										public void run() {
											loadingLayout.setVisibility(View.GONE);
										}
							        });  
								
								 }
						@Override
						public void onProgress(final long bytesWritten, final long totalSize) {
							Log.i("VedioDown", bytesWritten + "/" + totalSize);
						    mActivity.runOnUiThread(new Runnable() {  
						        @Override  
						        public void run() {  
						    		// Gives the percent of bytes received, e.g. 2,500,000 of
						    		// 10,000,000 gives 25. The product is computed as a long
						    		// before the cast to int.
						    		progressBar.setProgress((int) (bytesWritten * 100L / totalSize));
						        }  
						    });  
						}
						@Override
						public void onCancel() {
							super.onCancel();
							videoFile.delete();
						}
	
						@Override
						public void onStart() {
						    mActivity.runOnUiThread(new Runnable() {  
						        @Override  
						        public void run() {  
						        	// These calls reset the bar to a determinate 0 to 100 scale
						        	// that matches the percent set in onProgress.
						        	loadingLayout.setVisibility(View.VISIBLE);
									progressBar.setVisibility(View.VISIBLE);
									progressBar.setIndeterminate(false);
									progressBar.incrementProgressBy(10);
									progressBar.setMax(100);
									progressBar.setProgress(0);
						        }  
						    });  
						}
						
					});
		}
	}

	@Override
	public void onBackPressed() {
		// Deletes whatever file localFilePath names, whether it was passed in by the caller or
		// downloaded here, including a partial download.
		File file = new File(localFilePath);
		if (file.exists())
			file.delete();

		finish();
	}

}

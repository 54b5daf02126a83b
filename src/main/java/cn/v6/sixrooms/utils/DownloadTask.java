/*
 * Fetches the gift resource pack for GiftImageLoader, writes it to the loader's file and reports
 * the result through the loader's listener. Both the success and failure callbacks are posted to
 * the main looper, so the listener always runs on the main thread.
 */
package cn.v6.sixrooms.utils;

import android.util.Base64;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.net.HttpRequester;

/**
 * 下载礼物资源: GET coop-mobile-getGiftPic.php&t=本地版本, 回复
 * {"flag":"001","content":{"version":版本,"data":礼物资源包的 base64}}; 资源包(ByteCache 的格式)解码后写入 GiftImageLoader 的 filePath,
 * 在主线程回调 onDownloaded(文件路径, 版本); 失败时回调 onFailed()。
 */
class DownloadTask implements Runnable {
	final GiftImageLoader loader;

	DownloadTask(GiftImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// The time is set before the request, so failed attempts also count as the latest request.
		loader.lastRequestTime = System.currentTimeMillis();
		Handler main = new Handler(Looper.getMainLooper());
		try {
			String url = UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getGiftPic.php") + "&t=" + UserManager.giftLastModified;
			JSONObject json = new JSONObject(HttpRequester.request(url, null));
			if (!"001".equals(json.getString("flag"))) {
				// A flag other than 001 is turned into an IOException, so it takes the same
				// failure path as network errors.
				throw new IOException("flag " + json.getString("flag"));
			}
			JSONObject content = json.getJSONObject("content");
			final int version = content.getInt("version");
			if (loader.dirPath != null) {
				// Parent directories are created first, so the FileOutputStream below can open the
				// file.
				new File(loader.dirPath).mkdirs();
			}
			FileOutputStream out = new FileOutputStream(loader.filePath);
			try {
				out.write(Base64.decode(content.getString("data"), Base64.DEFAULT));
			} finally {
				out.close();
			}
			main.post(new Runnable() {
				@Override
				public void run() {
					// The listener is read when the posted task runs, so a listener cleared in the
					// meantime gets no call.
					if (loader.listener != null) {
						loader.listener.onDownloaded(loader.filePath, version);
					}
				}
			});
		} catch (IOException e) {
			failed(main);
		} catch (JSONException e) {
			failed(main);
		}
	}

	private void failed(Handler main) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (loader.listener != null) {
					loader.listener.onFailed();
				}
			}
		});
	}
}

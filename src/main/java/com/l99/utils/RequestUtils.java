/*
 * Serves the file named by a URL's last path segment from the app's cache directory, falling back
 * to a direct network stream, and fills that cache in the background on a five-thread pool.
 * HandlerData reads, and saveData downloads through savaCache, so after a save finishes the same
 * URL is read from disk. URLs whose final segments are equal share one cache file.
 */
package com.l99.utils;

import com.l99.DoveboxApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestUtils {
	private static ExecutorService executorService = Executors.newFixedThreadPool(5);// 定义一个拥有5个线程的线程池
	/**
	 * Holds the last network stream opened by HandlerData, which getInStream returns; a cache hit
	 * returns earlier and leaves it unchanged.
	 */
	private static InputStream inStream = null;

	public static InputStream getInStream() {
		return inStream;
	}

	public static InputStream HandlerData(final String url) {
		// For "img/a/c.png" the name is "c.png"; everything up to the last '/' is dropped.
		String bitmapName = url.substring(url.lastIndexOf("/") + 1);
		File cacheDir = new File(DoveboxApp.applicationContext.getCacheDir(), bitmapName);
		if (cacheDir.exists()) {
			try {
				return new FileInputStream(cacheDir);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Cleared first so that a failed connection returns null rather than the previous call's
		// stream.
		inStream = null;
		try {
			URL feedUrl = new URL(url);
			URLConnection conn = feedUrl.openConnection();
			// The 10000 ms limit applies to connecting only; no read timeout is set here.
			conn.setConnectTimeout(10000);
			inStream = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when opening failed; the caller gets an open stream and has to close it.
		return inStream;
	}

	/**
	 * Downloads on a pool thread and returns at once; an existing cache file is left as is, and
	 * failures are only printed, after removing what part of the file was written.
	 */
	public static void saveData(final String url) {
		executorService.submit(new Runnable() {//提交以一个任务保存文件
			@Override
			public void run() {
				String bitmapName = url.substring(url.lastIndexOf("/") + 1);
				File cacheDir = new File(DoveboxApp.applicationContext.getCacheDir(), bitmapName);
				if (cacheDir.exists()) {
				} else {
					try {
						URL feedUrl = new URL(url);
						URLConnection conn = feedUrl.openConnection();
						conn.setConnectTimeout(10000);
						InputStream inStream = conn.getInputStream();
						try {
							savaCache(cacheDir, inStream);
						} finally {
							inStream.close();
						}
					} catch (Exception e) {
						cacheDir.delete();
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Copies the stream into the file in 1024-byte chunks until read returns -1, closing the file
	 * but leaving the input stream to the caller.
	 */
	private static void savaCache(File cacheDir, InputStream inStream) throws FileNotFoundException, IOException {
		FileOutputStream fos = new FileOutputStream(cacheDir);
		final int size = 1024;
		byte[] buf = new byte[size];
		try {
			for(;;) {
				int len = inStream.read(buf);
				if(len == -1) {
					break;
				}
				fos.write(buf,0,len);
			}
		} finally {
			fos.close();
		}
	}
	
	/**
	 * Only URLs containing the account list endpoint are redirected to another host; every other
	 * URL is returned unchanged.
	 */
	public static String rewriteUrl(String url) {
		if(url.contains("https://api.sample-app.example/account/black/list")) {
			return "https://192.168.2.175:8080/account/black/list";
		} else {
			return url;
		}
	}
}

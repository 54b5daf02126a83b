/*
 * Tracks the local directories for chat media in one shared instance. The constructor points them
 * at a default tree under external storage, and initDirs later points them at per-user folders.
 * Each getter re-creates its directory if it is missing before returning it.
 * remotePathTrans2LocalPath maps a remote image URL to a file in the current image directory.
 */
package com.l99.im_mqtt.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 聊天文件的本地目录：<根目录>/<appKey>/<userName>/image、voice、video、file，礼物动画在<根目录>/lottie。
 * 根目录是应用的外部文件目录，没有SD卡时用内部文件目录。initDirs之前用SD卡根目录下的默认目录。
 */
public class PathUtil {

	public static final String IMAGE_DIR = "image";
	public static final String VOICE_DIR = "voice";
	public static final String VIDEO_DIR = "video";
	public static final String FILE_DIR = "file";
	public static final String LOTTIE_DIR = "lottie";

	/**
	 * 聊天图片、组队头像的地址前缀
	 */
	private static final String CHAT_IMG_PREFIX = "http://imagechat.example/";

	private static PathUtil instance;

	private File rootPath;
	private File imagePath;
	private File voicePath;
	private File videoPath;
	private File filePath;
	private File lottiePath;

	private PathUtil() {
		File base = new File(Environment.getExternalStorageDirectory(), "im_demo");
		// Before initDirs, media go under "im_demo/record/image" and so on, and lottie goes under
		// "im_demo/lottie".
		setDirs(base, new File(base, "record"));
	}

	public static synchronized PathUtil getInstance() {
		if (instance == null) {
			instance = new PathUtil();
		}
		return instance;
	}

	public static String getChatImgPrefix() {
		return CHAT_IMG_PREFIX;
	}

	public void initDirs(String appKey, String userName, Context context) {
		File root = null;
		if (EasyUtils.isExitsSdcard()) {
			root = context.getExternalFilesDir(null);
		}
		// getExternalFilesDir can return null even when storage reports mounted, so a null result
		// also falls back to internal storage.
		if (root == null) {
			root = context.getFilesDir();
		}
		File appDir = new File(root, appKey);
		setDirs(root, new File(appDir, userName));
	}

	private void setDirs(File root, File userDir) {
		rootPath = root;
		imagePath = mkdirs(new File(userDir, IMAGE_DIR));
		voicePath = mkdirs(new File(userDir, VOICE_DIR));
		videoPath = mkdirs(new File(userDir, VIDEO_DIR));
		filePath = mkdirs(new File(userDir, FILE_DIR));
		lottiePath = mkdirs(new File(root, LOTTIE_DIR));
	}

	private static File mkdirs(File dir) {
		// The result of mkdirs is ignored: the File is returned even if creating the directory
		// failed, and callers find out only when they write to it.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public File getImagePath() {
		return mkdirs(imagePath);
	}

	public File getVoicePath() {
		return mkdirs(voicePath);
	}

	public File getVideoPath() {
		return mkdirs(videoPath);
	}

	public File getFilePath() {
		return mkdirs(filePath);
	}

	public String getLottieDirPath() {
		return mkdirs(lottiePath).getAbsolutePath();
	}

	/**
	 * 远程图片在本地缓存的路径：图片目录下，文件名取地址最后一段
	 */
	public String remotePathTrans2LocalPath(String remoteUrl) {
		if (remoteUrl == null) {
			return null;
		}
		String name = remoteUrl;
		int q = name.indexOf('?');
		if (q >= 0) {
			name = name.substring(0, q);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			name = String.valueOf(remoteUrl.hashCode());
		}
		return new File(getImagePath(), name).getAbsolutePath();
	}
}

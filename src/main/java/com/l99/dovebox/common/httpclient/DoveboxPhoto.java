/*
 * Builds photo URLs from a size folder and a file parameter, choosing the host by distribute
 * value, and keeps a preferred Photo size in a static field. That field is loaded from
 * ConfigWrapper when the class initializes, and setPhoto saves it back. photoAdapting reads the
 * preference, so setPhoto changes what later calls return.
 */
package com.l99.dovebox.common.httpclient;

import com.l99.base.BaseApplication;
import com.l99.support.ConfigWrapper;
import com.l99.utils.IpConfigUtil;

public final class DoveboxPhoto {
	public enum Photo {
		PHOTO_ICON(100, "icon/"),
		PHOTO_THUMBN(140, "thumbnail/"),
		PHOTO_COMMON(300, "common/"), 
		PHOTO_BIGGER(590, "bigger/"),
		PHOTO_SOURCE(0, "source/");
		
		public final int size;
		public final String path;
		
		private Photo(int size, String path) {
			this.size = size;
			this.path = path;
		}

		/**
		 * Maps a stored size back to its entry, so 0 yields PHOTO_SOURCE. A size with no matching
		 * entry throws IllegalArgumentException.
		 */
		public static Photo valueOf(int size) {
			for (Photo entry : Photo.values())
				if (entry.size == size)
					return entry;

			throw new IllegalArgumentException("invalid error status code");
		}
	}

	/**
	 * Compose url for photo.
	 */
	private static final String URL_PHOTO_ONLINE  = "http://photo.snapbird.example/%s%s";
	
	private static final String URL_PHOTO_OFFLINE = "http://proxy.dev.snapbird.example/image.php?type=photo&ifile=%s%s";
	
	// Distribute 0 uses the configured servers, 1 and 2 the offline url.
	public static String photo(Photo type, String param) {
		StringBuilder url = new StringBuilder();
		// Both branches insert the folder path, never the numeric size. Example: PHOTO_THUMBN with
		// "a.jpg" gives the server string plus "/thumbnail/a.jpg", and a distribute value outside
		// 0 to 2 returns an empty string.
		switch (BaseApplication.getDistribute()) {
		case 0:
			url.append(String.format(IpConfigUtil.getPhotoServers() +"/%s%s", type.path, param));
			break;
		case 1:
		case 2:
			url.append(String.format(URL_PHOTO_OFFLINE, type.path, param));
			break;
		}
		return url.toString();
	}
	
	/**
	 * Preferred photo size, persisted in the config.
	 */
	private static final String KEY_PHOTO  = "dovebox_photo";
	private static Photo s_photo = Photo.PHOTO_COMMON;
	
	static {
		// Runs after the field initializer and replaces the default with the persisted size, using
		// 300 when nothing is stored. A stored size with no matching entry makes valueOf throw
		// while the class initializes.
		s_photo = Photo.valueOf(ConfigWrapper.get(KEY_PHOTO, Photo.PHOTO_COMMON.size));
	}

	public static void setPhoto(Photo photo) {
		// photo must be non-null, because the field is assigned before its size is read for
		// persisting and committing.
		s_photo = photo;
		ConfigWrapper.put(KEY_PHOTO, s_photo.size);
		ConfigWrapper.commit();
	}
	
	public static Photo getPhoto() {
		return s_photo;
	}
	
	public static String photoAdapting(String param) {
		String url = null;
		// Only PHOTO_COMMON maps to the common folder. Every other preference, including
		// PHOTO_BIGGER and PHOTO_SOURCE, falls back to the thumbnail.
		switch (s_photo) {
		case PHOTO_COMMON:
			url = photoCommon(param);
			break;
		default:
			url = photoThumb(param);
			break;
		}
		return url;
	}
	
	/**
	 * Apis for photo.
	 */
	public static String photoSource(String param) {
		return photo(Photo.PHOTO_SOURCE, param);
	}
	
	public static String photoIcon(String param) {
		return photo(Photo.PHOTO_ICON, param);
	}
	
	public static String photoThumb(String param) {
		return photo(Photo.PHOTO_THUMBN, param);
	}
	
	public static String photoCommon(String param) {
		return photo(Photo.PHOTO_COMMON, param);
	}
	
	public static String photoBigger(String param) {
		return photo(Photo.PHOTO_BIGGER, param);
	}
}

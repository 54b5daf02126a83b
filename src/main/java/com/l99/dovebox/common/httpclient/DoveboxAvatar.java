/*
 * Builds avatar and xiaohui image URLs from a file parameter, choosing the host from
 * BaseApplication.getDistribute() on every call. Avatar pairs each supported size number with a
 * path folder. The online branch uses the folder and the offline branch uses the number. The
 * avatarNN helpers and xiaohui pass a fixed type through to avatar or xiaohuiFor.
 */
package com.l99.dovebox.common.httpclient;

import com.l99.base.BaseApplication;
import com.l99.utils.IpConfigUtil;

public final class DoveboxAvatar {
	public enum Avatar {
        AVATAR_50(50, "50x50/"),
        AVATAR_90(90, "90x90/"),
		AVATAR_200(200, "200x222/"),
		AVATAR_700(700, "700/");
		
		public final int size;
		public final String path;
		
		private Avatar(int size, String path) {
			this.size = size;
			this.path = path;
		}

		/**
		 * Searches the entries in order by size. A size not in the table, such as 100, throws
		 * IllegalArgumentException instead of returning null.
		 */
		public static Avatar valueOf(int size) {
			for (Avatar entry : Avatar.values())
				if (entry.size == size)
					return entry;

			throw new IllegalArgumentException("invalid error status code");
		}
	}

	/**
	 * Compose url for avatar and xiaohui.
	 */
    private static final String URL_XIAOHUI_OFFLINE  = "http://static.dev.snapbird.example/college/photo/%s";

    private static final String URL_XIAOHUI_ONLINE   = "http://static.snapbird.example/college/photo/bedge/%s";

	private static final String URL_AVATAR_OFFLINE  = "http://proxy.dev.snapbird.example/image.php?type=avatar%d&ifile=%s";
	
	// Distribute 0 uses the configured servers, 1 and 2 the offline urls.
	public static String avatar(Avatar type, String param) {
		StringBuilder url = new StringBuilder();
		// Example: AVATAR_200 with "a.jpg" gives the server string plus "/200x222/a.jpg", while
		// case 1 or 2 gives type=avatar200&ifile=a.jpg. A distribute value outside 0 to 2 leaves
		// the builder empty, so an empty string is returned.
		switch (BaseApplication.getDistribute()) {
		case 0:
			url.append(String.format(IpConfigUtil.getAvatarServers()+ "/%s%s", type.path ,param));
			break;
		case 1:
		case 2:
			url.append(String.format(URL_AVATAR_OFFLINE, type.size, param));
			break;
		}
		return url.toString();
	}
	
	public static String xiaohuiFor(String param) {
		StringBuffer url = new StringBuffer();
		// Case 0 formats the fixed online constant, not the configured servers, and any other
		// value outside 0 to 2 returns an empty string.
		switch (BaseApplication.getDistribute()) {
		case 0:
			url.append(String.format(URL_XIAOHUI_ONLINE, param));
			break;
		case 1:
		case 2:
			url.append(String.format(URL_XIAOHUI_OFFLINE, param));
			break;
		}
		return url.toString();
	}

	
	/**
	 * Apis for avatar.
	 */
	public static String avatar700(String param) {
		return avatar(Avatar.AVATAR_700, param);
	}
	
	public static String avatar200(String param) {
		return avatar(Avatar.AVATAR_200, param);
	}

    public static String avatar90(String param){
        return avatar(Avatar.AVATAR_90, param);
    }
    public static String avatar50(String param){
        return avatar(Avatar.AVATAR_50, param);
    }
	/**
	 * Apis for xiaohui.
	 */
	public static String xiaohui(String param) {
		return xiaohuiFor(param);
	}
}

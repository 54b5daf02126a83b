/*
 * Turns stored photo paths into sized image URLs, picking folders and cache dimensions from the
 * screen width and network state read from DoveboxApp. A static block computes the size limits
 * once and fixes the URL template by distribute value. setMaxWidhtAndHeight can be called again to
 * refresh the network-dependent limits. Each getter handles empty input and links to other hosts,
 * then calls appendUrl, which cuts a full photo-server URL down to its path and formats it into
 * the template. On mobile, the timeline and media getters first look in LocalCache for an image
 * that has already been downloaded.
 */
package com.l99.dovebox.common.httpclient;

import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.base.BaseApplication;
import com.l99.support.SystemSupport;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.LocalCache;

import java.io.File;

public class PhotoAppend {

	/**
	 * Limits for the current network, set by setMaxWidhtAndHeight and applied by getPhotoWidth and
	 * getPhotoHeight.
	 */
	public static int MAX_WIDTH = 0;
	public static int MAX_HEIGHT = 0;

    /**
     * Limits for a non-mobile network on the same screen, used on mobile to look for a larger
     * image that is already cached.
     */
    private static int MAX_WIFI_WIDTH = 0;

    private static int MAX_WIFI_HEIGHT = 0;

	private static PhotoCache MEDIA_PHOTO;
	
	private static String URL_PHOTO;

    private static StringBuilder mUrlSb;


    private final static String URL_PHOTO_ONLINE = "http://photo.snapbird.example/%s/%s";
	
	private final static String URL_PHOTO_OFFLINE = "http://proxy.dev.snapbird.example/image.php?type=photo&ifile=%s/%s";

    static{


        if(DoveboxApp.screenWidth>480){
            MEDIA_PHOTO = PhotoCache._MEDIA_WIDTH_220;
        }else{
            MEDIA_PHOTO = PhotoCache._MEDIA_WIDTH_140;
        }

        // Both pairs of limits start at 0, so they must be set here before any size getter runs.
        setMaxWidhtAndHeight();
        initMaxWifiWidthAndHeight();

        // Distribute 0 uses the configured servers, 1 and 2 the offline url.
        switch (BaseApplication.getDistribute()) {
            case 0:
                URL_PHOTO = IpConfigUtil.getPhotoServers()+"/%s/%s";
                break;
            case 1:
            case 2:
                URL_PHOTO = URL_PHOTO_OFFLINE;
                break;
        }
    }

	
	public static void setMaxWidhtAndHeight() {
        // Example: off mobile, a 720-pixel screen gives 590x800, a 540-pixel screen gives 480x800
        // and a screen of 480 or less gives 320x480. Any screen on mobile gives 160x240.
        if(DoveboxApp.mNetState != SystemSupport.DoveBoxNetState.MOBILE && DoveboxApp.screenWidth>480){
            if(DoveboxApp.screenWidth<590){
                MAX_WIDTH = 480;
            }else{
                MAX_WIDTH = 590;
            }
            MAX_HEIGHT = 800;
        }else if(DoveboxApp.mNetState == SystemSupport.DoveBoxNetState.MOBILE){
            MAX_WIDTH = 160;
            MAX_HEIGHT = 240;
        }else{
            MAX_WIDTH = 320;
            MAX_HEIGHT = 480;
        }
	}

    private static void initMaxWifiWidthAndHeight() {
        if(DoveboxApp.screenWidth>480){
            if(DoveboxApp.screenWidth<590){
                MAX_WIFI_WIDTH = 480;
            }else{
                MAX_WIFI_WIDTH = 590;
            }
            MAX_WIFI_HEIGHT = 800;
        }else{
            MAX_WIFI_WIDTH = 320;
            MAX_WIFI_HEIGHT = 480;
        }
    }
	
	public static String appendDashboardUrl(String pathUrl, boolean isNotRootFriends){
		// The bigger folder needs all three conditions, otherwise the common folder is used.
		if(DoveboxApp.mNetState != SystemSupport.DoveBoxNetState.MOBILE && DoveboxApp.screenWidth>480 && isNotRootFriends){
			return getBiggerPhotosUrl(pathUrl);
		}else{
			return getCommonPhotosUrl(pathUrl);
		}
	}
	
	public static String getIconPhotosUrl(String pathUrl) {
		// TextUtils.isEmpty also covers null, so both null and "" give "". A link to another host
		// comes back unchanged, and the getters below follow the same pattern.
		if (TextUtils.isEmpty(pathUrl)) {
			return "";
		} else if (isOuterLink(pathUrl)) {
			return pathUrl;
		}
		return appendUrl(pathUrl, "icon");
	}
	
	public static String getSourcePhotosUrl(String pathUrl) {
		if (TextUtils.isEmpty(pathUrl)) {
			return "";
		} else if (isOuterLink(pathUrl)) {
			return pathUrl;
		}
		return appendUrl(pathUrl, "source");
	}
	
	
	public static String getBiggerPhotosUrl(String pathUrl) {
		if (TextUtils.isEmpty(pathUrl)) {
			return "";
		} else if (isOuterLink(pathUrl)) {
			return pathUrl;
		}
		return appendUrl(pathUrl, "bigger");
	}
	
	
	private static String getCommonPhotosUrl(String pathUrl) {

		if (TextUtils.isEmpty(pathUrl)) {
			return "";
		} else if (isOuterLink(pathUrl)) {
			return pathUrl;
		}

		return appendUrl(pathUrl, "common");
	}
	
	public static String getSmallPhotosUrl(String pathUrl) {

		if (TextUtils.isEmpty(pathUrl)) {
			return "";
		} else if (isOuterLink(pathUrl)) {
			return pathUrl;
		}
		
		return appendUrl(pathUrl, "thumbnail");
	}
	
	public static String getTimeLinePhotosUrl(String pathUrl) {
	String w = "154";
        String h = "154";

        // Unlike its neighbours this skips the empty and outer-link checks, so pathUrl must be
        // non-null. appendUrl leaves both %s slots in the folder name, and this outer format fills
        // them, for example cache-154x154-10/2012/a.jpg.
        return String.format(appendUrl(pathUrl,
                "cache-%sx%s-10"), w, h);
	}

    public static String getTimeLinePhotoUrl(String pathUrl, int width,
                                             int height) {
        if (TextUtils.isEmpty(pathUrl)) {
            return "";
        } else if (isOuterLink(pathUrl)) {
            return pathUrl;
        }

        String bigurl = appendUrl(pathUrl, "cache-%sx%s-10");
        String w;
        String h;
        // On mobile, reuse a wifi-sized image if it is already cached
        if(DoveboxApp.mNetState == SystemSupport.DoveBoxNetState.MOBILE){
            // Example: width 800 and height 600 on a 720-pixel screen first looks for
            // cache-590x442-10. If that file is absent, the mobile limits give cache-160x120-10.
            int mwidth = getWifiPhotoWidth(width, height);
            int mheight = getWifiPhotoHeight(mwidth, width, height);

            String wifiUrl = String.format(bigurl, String.valueOf(mwidth), String.valueOf(mheight));
            File file = new File(LocalCache.IMAGE.getLocalImgPath(DoveboxApp.getInstance(), wifiUrl));
            if(file!=null&&file.exists()){
                 return wifiUrl;
            }
        }

        int photoWidth = getPhotoWidth(width, height);
        int photoHeight = getPhotoHeight(photoWidth, width, height);
        w = String.valueOf(photoWidth);
        h = String.valueOf(photoHeight);
        bigurl = String.format(bigurl, w, h);
        return bigurl;

    }

    // Cache-sized url for a media photo at screen width
    public static String getMediaPhotoUrl(String pathUrl,int height){
    	if(TextUtils.isEmpty(pathUrl)){
    		return "";    		
    	} else if(isOuterLink(pathUrl)){
    		// Unlike the plain getters, a link to another host gives an empty string here.
    		return "";
    	}else{
    		pathUrl = appendUrl(pathUrl, "cache-%sx%s-10");
            File file = null;
            String h = "0";
            if(DoveboxApp.mNetState == SystemSupport.DoveBoxNetState.MOBILE){
                // On mobile, a cached 0x0 variant is returned if it exists. Otherwise the screen
                // width and the given height are used, for example cache-720x300-10.
                String cachedUrl = String.format(pathUrl, "0", "0");
                file = new File(LocalCache.IMAGE.getLocalImgPath(DoveboxApp.getInstance(), cachedUrl));
                if(file!=null&&file.exists()){
                     return cachedUrl;
                }
            }
                h = String.valueOf(height);
        		pathUrl = String.format(pathUrl, String.valueOf(DoveboxApp.screenWidth),h);
    		return pathUrl;
    	}
    	
    }

    private static int getWifiPhotoHeight(int initWidth, int width, int height) {

        int mHeight = 0;
        if(width>0){
            // Integer division keeps the requested aspect ratio. A zero width, a non-positive
            // result or a result at or above MAX_WIFI_HEIGHT falls back to MAX_WIFI_HEIGHT.
            mHeight = initWidth*height/width;
        }

        if (mHeight <= 0 || MAX_WIFI_HEIGHT <= mHeight) {
            mHeight = MAX_WIFI_HEIGHT;
        }

        return mHeight;
    }

    private static int getWifiPhotoWidth(int width, int height) {

        if (width <= 0 || width >= MAX_WIFI_WIDTH) {
            width = MAX_WIFI_WIDTH;
        }
        return width;
    }


    public static String getTimeLinePhotosFirstUrl(String pathUrl,int width,
			int height) {
		if (TextUtils.isEmpty(pathUrl)) {
			return "";
		} else if (isOuterLink(pathUrl)) {
			return "";
		}

		pathUrl = appendUrl(pathUrl,
				"cache-%sx%s-10");
    	// Width and height go in as given, with no clamping to the limits.
    	String w = String.valueOf(width);
        String h = String.valueOf(height);
        
        return String.format(pathUrl, w,h);
    
	}
	
	public static boolean isOuterLink(String photoUrl) {
		// Any URL starting with http, https included, counts as outer unless it starts with the
		// configured photo server string. Relative paths never count. photoUrl must be non-null.
		if (photoUrl.startsWith("http")
				&& !photoUrl.startsWith(IpConfigUtil.getPhotoServers())) {
			return true;
		}
		return false;
	}
    private static void init() {
        if(mUrlSb == null){
            mUrlSb = new StringBuilder();
        }
        mUrlSb.delete(0, mUrlSb.length());
    }
	
	
	// Strips the server and first path segment, then formats with the size type
	public static String appendUrl(String pathUrl, String photoSize) {
			// Example with server prefix S: S/common/2012/a.jpg splits into an empty head and
			// common/2012/a.jpg. The loop drops the first segment, and the icon folder with
			// distribute 0 yields S/icon/2012/a.jpg. A path without that prefix goes in unchanged.
			if(pathUrl.startsWith(IpConfigUtil.getPhotoServers()+"/")){
                init();
                String [] jbs = pathUrl.split(IpConfigUtil.getPhotoServers()+"/");
                if(jbs.length>1 && jbs[1]!=null){
                    String [] js = jbs[1].split("/");
                    int len=js.length;
                    for(int i=1;i<len;i++){
                        mUrlSb.append(js[i]);
                        if(i<len-1){
                            mUrlSb.append("/");
                        }
                    }
                    pathUrl = mUrlSb.toString();
                }
			}
            return String.format(URL_PHOTO, photoSize, pathUrl);
	}
	
	
	public static int getPhotoHeight(int initWidth, int width, int height) {

		int mHeight = 0;
		if(width>0){
			// Follows the same rule as getWifiPhotoHeight, but against MAX_HEIGHT. With limits
			// 160x240, width 160 for an 800x600 photo gives 160*600/800 = 120.
			mHeight = initWidth*height/width;
		}

		if (mHeight <= 0 || MAX_HEIGHT <= mHeight) {
			mHeight = MAX_HEIGHT;
		}

		return mHeight;
	}
	
	public static int getPhotoWidth(int width, int height) {

		// Example on mobile: 800 becomes 160 and 100 stays 100. Zero or a negative width also
		// becomes MAX_WIDTH.
		if (width <= 0 || width >= MAX_WIDTH) {
			width = MAX_WIDTH;
		}
		return width;
	}
	
}

/*
 * Fills a NineGridlayout with at most nine images and sets what a tap does. For video items the
 * tap opens GalleryPhotoViewer with gallery entities built from the items; otherwise it opens
 * PhotoesViewer with display URLs. display and loadImages only delegate to show. The default cell
 * size is computed once and kept in a static field that every later call shares.
 */
package com.l99.bedutils.image2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.l99.DoveboxApp;
import com.l99.base.BaseApplication;
import com.l99.bedutils.ChannelUtil;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.nav.Navigator;
import com.l99.ninegridview.ImageInfo;
import com.l99.ninegridview.ItemClickListener;
import com.l99.ninegridview.NineGridlayout;
import com.l99.nyx.data.dto.GalleryEntity;
import com.l99.ui.image.activity.PhotoesViewer;
import com.l99.ui.userdomain.activity.GalleryPhotoViewer;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageLoader {
	
	/**
	 * Stays 0 until the first show call without a width, then holds its value for the life of the
	 * process, keeping the gap of the layout that first computed it.
	 */
	private static int defaultSize;

	/**
	 * Same as show.
	 */
	public static void display(Context context, NineGridlayout layout, List<ImageInfo> datas, int width, String channel) {
		show(context, layout, datas, width, channel);
	}

	/**
	 * Same as show.
	 */
	public static void loadImages(Context context, NineGridlayout layout, List<ImageInfo> datas, int width, String channel) {
		show(context, layout, datas, width, channel);
	}

	/**
	 * width传入是0的话，采用系统默认长宽
	 * */
	public static void show(Context context, NineGridlayout layout, List<ImageInfo> datas, int width, final String channel) {
		List<ImageInfo> possibleImageList;
		// subList is a view of the first nine items. The click listeners still receive the full
		// datas list.
		if (datas.size() > 9) {
			possibleImageList = datas.subList(0, 9);
		} else {
			possibleImageList = datas;
		}
		// An empty list returns before touching the layout, so the layout keeps its previous data
		// and listener.
		if (possibleImageList.size() == 0) { return; }

        if (width <= 0) {
            // 无指定width默认采用系统默认长宽
            if (defaultSize == 0) {
                // Integer arithmetic: with screenWidth 1080, 102 px for 34 dp and a gap of 10,
                // (1080 - 102) / 3 = 326, times 2 = 652, plus 10 = 662.
                defaultSize = (BaseApplication.screenWidth - CommonUtils.dpToPx(34.0F)) / 3 * 2 + layout.getGap();
            }
            // Width and height are always set equal, so the default area is square.
            layout.setDefaultWidth(defaultSize);
            layout.setDefaultHeight(defaultSize);
        } else {
            layout.setDefaultWidth(width);
            layout.setDefaultHeight(width);
        }

		layout.setDataList(possibleImageList);

        // Only the first item's index is checked; a value of 110 there selects the video listener
        // for the whole list.
        if (datas.get(0).getIndex() == 110)
            setClickListenerForVideo(context, layout, datas, channel);
        else
            setClickListenerForImage(context, layout, datas, channel);
	}

    /**
     * 显示视频时的监听
     * */
    private static void setClickListenerForVideo(final Context context, NineGridlayout layout, final List<ImageInfo> datas, final String channel) {

        // Each tap rebuilds the entity list from datas, so it reflects the list's contents at the
        // time of the tap.
        layout.setOnItemClickListerner(new ItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                if (!TextUtils.isEmpty(channel)) {
                    ChannelUtil.reportEvent(channel);
                }
                ArrayList<GalleryEntity> entities = new ArrayList<>();
                for (ImageInfo info : datas) {
                    GalleryEntity entity = new GalleryEntity();
                    String url = info.getUrl();
                    if (TextUtils.isEmpty(url)) continue;

                    // The path is the piece right after the first size segment found, checked in
                    // the order 200x222, 700, 220x220. A URL with none of them leaves the entity's
                    // path at its default.
                    if (url.contains("/200x222/"))
                        entity.path = url.split("/200x222/")[1];
                    else if (url.contains("/700/"))
                        entity.path = url.split("/700/")[1];
                    else if (url.contains("/220x220/"))
                        entity.path = url.split("/220x220/")[1];
                    // lastModified存储accountId，fileSize存储photoId
                    entity.accountId = info.getLastModified();
                    entity.photoId = info.getFileSize();
                    entities.add(entity);
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", entities);
                if (DoveboxApp.getInstance().getAccount() != null) {
                    // isMyselfSpace compares the signed-in account id with the first item's
                    // lastModified; when no one is signed in, the key is left out.
                    bundle.putBoolean("isMyselfSpace", DoveboxApp.getInstance().getAccount().account_id == datas.get(0).getLastModified());
                }
                bundle.putInt("position", position);
                // The owner account is taken from the first item only.
                bundle.putLong("account", datas.get(0).getLastModified());

                // The context must be an Activity, because it is cast before navigating.
                Navigator.startActivity((Activity) context, GalleryPhotoViewer.class, bundle);

            }
        });

    }

    /**
     * 显示图片时的监听
     * */
    private static void setClickListenerForImage(final Context context, NineGridlayout layout, final List<ImageInfo> datas, final String channel) {
        layout.setOnItemClickListerner(new ItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                if (!TextUtils.isEmpty(channel)) {
                    ChannelUtil.reportEvent(channel);
                }
                // Empty URLs are skipped, so only non-empty ones reach the viewer.
                ArrayList<String> urls = new ArrayList<>();
                for (ImageInfo info : datas) {
                    String url = info.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // http URLs on that host are kept as given. Other URLs that don't start
                        // with the avatar prefix go through MediaUrls.biggerUrl, and avatar URLs
                        // are kept as given.
                        if(info.getUrl().startsWith("http://")&&info.getUrl().contains("pstatp.com")){
                            urls.add(url);
                        }else if(!url.startsWith("http://avatar.media.example")){
                            urls.add(MediaUrls.biggerUrl(url));
                        }else{
                            urls.add(url);
                        }
                    }
                }
                // Passes the tapped grid position and the built URL list to PhotoesViewer; the
                // context must again be an Activity.
                PhotoesViewer.start((Activity) context, position, 1, urls, true);
            }
        });
    }

}

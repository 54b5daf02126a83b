/*
 * Supplies up to nine image views for a grid of ImageInfo items, building all nine views once in
 * the constructor and reusing them by position. getView chooses each item's image address.
 * Addresses on two recognized hosts load unchanged, while others are rewritten through MediaUrls:
 * to a bigger size when the grid holds one image and to a common size otherwise. Addresses ending
 * in gif go through ImageLoader2's direct load, and the rest are set as a URI on the view.
 */
package com.l99.ninegridview;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.dovebox.common.httpclient.MediaUrls;

import java.util.List;

public class ImageGridAdapter extends BaseGridAdapter {

	private final int maxImages = 9;
	/**
	 * Views are indexed by position, so getView can serve only positions 0 to 8.
	 */
	private SimpleDraweeView[] imageViews = new SimpleDraweeView[maxImages];
	public ImageGridAdapter(Context c, List list) {
		super(c, list);
		if (!initialized) {
			initImageViews();
		}
	}

	private boolean initialized = false;

	private void initImageViews() {
		for (int i=0; i< maxImages; i++) {
			imageViews[i] = new SimpleDraweeView(context);
			imageViews[i].setBackgroundResource(R.drawable.bg_chat_img);
		}
		initialized = true;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public String getUrl(int position) {
		return getItem(position) == null ? null : ((ImageInfo) getItem(position))
				.getUrl();
	}

	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public View getView(int position, View convertView) {
		SimpleDraweeView imageView = imageViews[position];
		String url = getUrl(position);
		// A lone image is shown at the bigger size, e.g. a list of one item takes the
		// MediaUrls.biggerUrl branch below.
		if (list.size() == 1) {
			if (url.startsWith("http://") && url.contains("pstatp.com")) {
				if (url.endsWith("gif")) {//分享动画图片
					ImageLoader2.loadImageDirect(imageView, url);
				}else {
					imageView.setImageURI(Uri.parse(url));
				}
			}else if(url.startsWith("http://avatar.example")){
				if (url.endsWith("gif")) {
					ImageLoader2.loadImageDirect(imageView, url);
				}else {
					imageView.setImageURI(Uri.parse(url));
				}
			}else {
				String bigUrl = MediaUrls.biggerUrl(url);
				if (bigUrl.endsWith("gif")) {
					ImageLoader2.loadImageDirect(imageView, bigUrl);	
				}else {
					imageView.setImageURI(Uri.parse(bigUrl));
				}
			}
		} else {
			if (url.startsWith("http://") && url.contains("pstatp.com")) {
				if (url.endsWith("gif")) {//分享动画图片
					ImageLoader2.loadImageDirect(imageView, url);
				}else {
					imageView.setImageURI(Uri.parse(url));
				}
			}else if(url.startsWith("http://avatar.example")){
				if (url.endsWith("gif")) {
					ImageLoader2.loadImageDirect(imageView, url);
				}else {
					imageView.setImageURI(Uri.parse(url));
				}
			}else {
				String commonUrl = "";
				// An address that already points at the bigger variant has that path segment
				// swapped for common before MediaUrls.commonUrl is applied.
				if (url.contains("/bigger/")) {
					commonUrl = url.replace("/bigger/", "/common/");
					commonUrl = MediaUrls.commonUrl(commonUrl);
				}else {
					commonUrl = MediaUrls.commonUrl(url);
				}
				if (commonUrl.endsWith("gif")) {
					ImageLoader2.loadImageDirect(imageView, commonUrl);
				}else {
					imageView.setImageURI(Uri.parse(commonUrl));
				}
			}
		}
		return imageView;
	}

}

/*
 * Feeds picture-list results into MBlogPicActivity. Loaded pictures are appended to the shared
 * picList, and both adapters are notified because the pager adapter reads that list directly.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.engine.PhotoListCallback;

import java.util.ArrayList;

class NetPicListCallback implements PhotoListCallback {
	final MBlogPicActivity activity;

	NetPicListCallback(MBlogPicActivity picActivity) {
		this.activity = picActivity;
	}

	@Override
	public void photosLoaded(ArrayList<NetPic> list) {

		// Load-more is ended before the list is touched, so it ends even when the page brings no
		// pictures.
		activity.listView.onLoadMoreComplete();

		activity.picList.addAll(list);

		activity.picAdapter.notifyDataSetChanged();
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void success(String currentPos) {
		// WeiBoLoadMoreListener later compares this value with pageIndex as the page limit;
		// parseInt throws on non-numeric text.
		activity.currentPosition = Integer.parseInt(currentPos);
	}

	@Override
	public void error(int errorCode) {
		activity.showRequestError(errorCode);
	}

	@Override
	public void handleErrorInfo(String errorCode, String code) {
		activity.handleRequestError(errorCode, code, activity);
	}
}

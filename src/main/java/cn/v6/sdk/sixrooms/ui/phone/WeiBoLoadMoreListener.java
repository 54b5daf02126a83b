/*
 * Loads the next picture page when the list asks for more. pageIndex is raised first and then
 * compared with currentPosition as the last page. With currentPosition 3, going from 3 to 4 marks
 * no more data and shows a toast instead of sending a request.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.widgets.phone.WeiBoListView;
import cn.v6.sixrooms.widgets.phone.WeiBoRefreshListener;

class WeiBoLoadMoreListener implements WeiBoRefreshListener {
	final MBlogPicActivity activity;

	WeiBoLoadMoreListener(MBlogPicActivity picActivity) {
		this.activity = picActivity;
	}

	@Override
	public void onRefresh(WeiBoListView view) {
		activity.pageIndex++;
		if (activity.pageIndex > activity.currentPosition) {
			activity.listView.setNoMoreData(true);
			activity.showToast(activity.getResources().getString(
					StringIds.noMoreSearchResult));
		} else {
			activity.requestPicList(Integer.toString(activity.pageIndex));
		}
	}

}

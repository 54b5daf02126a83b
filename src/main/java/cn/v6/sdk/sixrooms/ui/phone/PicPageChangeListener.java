/*
 * Keeps the picture viewer's counter and current picture in step with paging. It also asks for the
 * next page when the last loaded picture is selected. It shares picList, total, pageIndex and the
 * counter view with the activity.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.support.v4.view.ViewPager;

import cn.v6.sdk.sixrooms.user.UserManager;
import cn.v6.sixrooms.bean.NetPic;

class PicPageChangeListener implements ViewPager.OnPageChangeListener {
	final MBlogPicActivity activity;

	PicPageChangeListener(MBlogPicActivity picActivity) {
		this.activity = picActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// On the last loaded picture there is no next one to preview, so the counter is left alone
		// while dragging.
		if (position != activity.picList.size() - 1) {
			// Past half the screen width of drag, the counter already shows the next picture. With
			// width 1080, a 600-pixel offset at index 3 shows "5/total".
			if (positionOffsetPixels > UserManager.screenWidth / 2) {
				NetPic mark = activity.picList.get(position + 1);
				activity.totalView.setText(new StringBuilder().append(position + 2).append("/").append(activity.total).toString());
			} else {
				NetPic mark = activity.picList.get(position);
				activity.totalView.setText(new StringBuilder().append(position + 1).append("/").append(activity.total).toString());
			}

		}

	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPic = activity.picList.get(position);
		activity.totalView.setText(new StringBuilder().append(position + 1)
				.append("/").append(activity.total).toString());

		// Selecting the last loaded index raises pageIndex by one and requests that page, passing
		// the number as a string.
		if (position == activity.picList.size() - 1) {
			activity.pageIndex = (1 + activity.pageIndex);
			activity.requestPicList(Integer.toString(activity.pageIndex));
		}
	}
}

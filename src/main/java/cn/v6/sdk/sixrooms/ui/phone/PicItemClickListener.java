/*
 * Opens the full-screen picture viewer when a thumbnail is tapped. It resets the pager adapter and
 * creates the popup on first use. It then moves the pager to the tapped index, records the current
 * picture and shows a position/total counter. The popup, pager, counter and picList are
 * MBlogPicActivity fields shared with the page listener.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.v6.sixrooms.ResIds;

class PicItemClickListener implements AdapterView.OnItemClickListener {
	final MBlogPicActivity activity;

	PicItemClickListener(MBlogPicActivity picActivity) {
		this.activity = picActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		activity.resetPagerAdapter();

		// The popup is built once and then reused, and covers the whole screen.
		if (activity.popupWindow == null) {
			activity.popupWindow = new PopupWindow(activity.popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			activity.popupWindow.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			activity.popupWindow.setAnimationStyle(ResIds.picsPopupAnima);
		}
		// The pager index matches the list position, because both read the same picList.
		activity.pager.setCurrentItem(position);
		activity.currentPic = activity.picList.get(position);
		// The counter is one-based: tapping index 0 with total 12 shows "1/12".
		activity.totalView.setText(new StringBuilder().append(position + 1)
				.append("/").append(activity.total).toString());
		// The popup is centred over the list.
		activity.popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}

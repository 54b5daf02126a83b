/*
 * Turns gestures on a UserInfoPresentHorizontalListView into list behaviour. Down and fling events
 * go to the list's own handlers. Scrolling updates its scroll state and offset and requests a
 * layout. Taps and long presses are mapped to the touched child and reported to the item
 * listeners, but only while clickBlocked is false.
 */
package com.l99.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final UserInfoPresentHorizontalListView listView;

	HorizontalGestureListener(UserInfoPresentHorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2at, float velocityX,
			float velocityY) {
		return listView.handleFling(e1, e2at, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Marks the list as scrolling by touch and clears any pressed highlight before moving.
		listView.listScrolling = true;
		listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		listView.clearPressedState();
		// distanceX is the movement since the previous scroll event and is positive when the
		// finger moves left. It is added to scrolledDistance and also passed, rounded, to
		// trackScroll.
		listView.scrolledDistance += (int) distanceX;
		listView.trackScroll(Math.round(distanceX));
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listView.clearPressedState();
		android.widget.AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();

		// A negative index means no child was hit.
		int position = listView.getChildIndex((int) e.getX(),
				(int) e.getY());

		if (position >= 0 && !listView.clickBlocked) {
			View child = listView.getChildAt(position);
			// Turns a visible-child index into an adapter position, so child 2 with
			// firstItemPosition 10 is item 12.
			int firstPosition = listView.firstItemPosition
					+ position;
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(listView, child, firstPosition,
						listView.adapter.getItemId(firstPosition));
				return true;
			}
		}

		// A tap no item listener handled goes to the list's plain click listener, but false is
		// still returned.
		if (listView.clickListener != null) {
			if (!listView.clickBlocked) {
				listView.clickListener.onClick(listView);
			}
			return false;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		listView.clearPressedState();
		int position = listView.getChildIndex((int) e.getX(),
				(int) e.getY());
		// Long presses follow the same hit test and block as taps.
		if (position >= 0 && !listView.clickBlocked) {
			View child = listView.getChildAt(position);
			android.widget.AdapterView.OnItemLongClickListener onItemLongClickListener = listView
					.getOnItemLongClickListener();
			boolean handled = false;
			if (onItemLongClickListener != null) {
				int firstPosition = listView.firstItemPosition
						+ position;
				handled = onItemLongClickListener.onItemLongClick(listView,
						child, firstPosition,
						listView.adapter.getItemId(firstPosition));
			}
			// Haptic feedback is given only when the long-click listener reports it handled the
			// press.
			if (handled) {
				listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			}
		}
	}
}

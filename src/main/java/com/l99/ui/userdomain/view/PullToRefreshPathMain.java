/*
 * Pull-to-refresh container whose refreshable view is a ListViewPro that scrolls vertically. The
 * base class asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin. An empty
 * list is ready at both ends. Otherwise the first row must be fully in view at the top, or the
 * last row must fit within the list at the bottom.
 */
package com.l99.ui.userdomain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public class PullToRefreshPathMain extends PullToRefreshBase
{

    public PullToRefreshPathMain(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
	protected ListViewPro createListView(Context context, AttributeSet attrs) {
        return new ListViewPro(context);
    }
    protected boolean isReadyForPullStart() {

        // An empty list can always be pulled down.
        boolean c = ((ListViewPro) getRefreshableView()).getCount() == 0;
        if(c)
        	return true;

        if (((ListViewPro) getRefreshableView()).getFirstVisiblePosition() == 0) {
            View firstVisibleChild = ((ListViewPro) getRefreshableView()).getChildAt(0);
            if (firstVisibleChild != null) {
                // Ready only when position 0 is the first visible row and its top is not above the
                // list's top; with no child laid out yet, the method returns false.
                return firstVisibleChild.getTop() >= ((ListViewPro) getRefreshableView()).getTop();
            }
        }

        return false;
    }

    protected boolean isReadyForPullEnd() {
        ListViewPro listView = (ListViewPro) getRefreshableView();
        int count = listView.getCount();
        final int lastVisiblePosition = listView.getLastVisiblePosition();

        boolean e = (count == 0);
        if (e){
            return true;
        }

        // The last adapter position must be on screen; its child index is its position minus the
        // first visible position. For example, with positions 10 to 14 on screen, position 14 is
        // child 4.
        if (lastVisiblePosition == count - 1) {
            final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
            final View lastVisibleChild = listView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= listView.getBottom();
            }
        }
        return false;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection()
    {
    	return Orientation.VERTICAL;
    }

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListView(context, attrs);
	}
}

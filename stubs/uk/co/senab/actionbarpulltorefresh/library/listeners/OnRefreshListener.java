// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener),
// which no registry serves.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    /** A pull on view has started a refresh. */
    void onRefreshStarted(View view);
}

// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh), which
// no registry serves: the setup chain that tells a PullToRefreshLayout which of its views can be pulled and whom
// to tell when a pull starts a refresh.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard(activity);
    }

    public static final class SetupWizard {
        private final Activity mActivity;
        private boolean mAllChildrenArePullable;
        private int[] mPullableIds;
        private final List<View> mPullableViews = new ArrayList<View>();
        private OnRefreshListener mOnRefreshListener;

        private SetupWizard(Activity activity) {
            mActivity = activity;
        }

        public SetupWizard allChildrenArePullable() {
            mAllChildrenArePullable = true;
            mPullableIds = null;
            mPullableViews.clear();
            return this;
        }

        public SetupWizard theseChildrenArePullable(int... viewIds) {
            mAllChildrenArePullable = false;
            mPullableIds = viewIds;
            return this;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            mAllChildrenArePullable = false;
            for (View view : views) {
                if (view != null) {
                    mPullableViews.add(view);
                }
            }
            return this;
        }

        /** The view (a list or grid) whose scroll position decides whether a pull may start. */
        public SetupWizard setCurrentView(View view) {
            return theseChildrenArePullable(view);
        }

        public SetupWizard listener(OnRefreshListener listener) {
            mOnRefreshListener = listener;
            return this;
        }

        /**
         * Only the listener and the pullable children are handed to the layout. The library's
         * setup also builds a header in the activity's window, whereas this stub builds its header
         * inside the layout the first time one is shown.
         */
        public void setup(PullToRefreshLayout layout) {
            layout.setOnRefreshListener(mOnRefreshListener);
            if (mAllChildrenArePullable) {
                layout.addAllChildrenAsPullable();
            } else {
                if (mPullableIds != null) {
                    for (int id : mPullableIds) {
                        View view = layout.findViewById(id);
                        if (view == null && mActivity != null) {
                            view = mActivity.findViewById(id);
                        }
                        layout.addChildrenAsPullable(view);
                    }
                }
                for (View view : mPullableViews) {
                    layout.addChildrenAsPullable(view);
                }
            }
        }
    }
}

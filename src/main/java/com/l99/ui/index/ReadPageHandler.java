/*
 * Refreshes the read page's currentAdapter on every message, whatever its content. The fragment is
 * held weakly so that queued messages do not keep it alive, and nothing happens once the fragment
 * or its adapter is gone.
 */
package com.l99.ui.index;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ReadPageHandler extends Handler {
    private WeakReference<CSReadPageFragment> pageRef;

    public ReadPageHandler(CSReadPageFragment readPageFragment) {
        pageRef = new WeakReference<CSReadPageFragment>(readPageFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        CSReadPageFragment readPageFragment = pageRef.get();
        if (null != readPageFragment && null != readPageFragment.currentAdapter) {
            readPageFragment.currentAdapter.notifyDataSetChanged();
        }
    }
}

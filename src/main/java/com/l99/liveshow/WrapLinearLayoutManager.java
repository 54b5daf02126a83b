package com.l99.liveshow;

import android.content.Context;

/**
 * LinearLayoutManager that survives the adapter changing under a layout pass (the same guard as
 * SafeLinearLayoutManager).
 */
public class WrapLinearLayoutManager extends SafeLinearLayoutManager {
    public WrapLinearLayoutManager(Context context) {
        super(context);
    }
}

/*
 * Adds one onChanged notification to the PresenterLifecycle contract.
 */
package com.l99.ui.index.callback;

import com.l99.mvp.PresenterLifecycle;

public interface RankListener extends PresenterLifecycle {
    void onChanged();
}

/*
 * Specializes BaseView to RankListener and declares nothing more.
 */
package com.l99.ui.index.callback;

import com.l99.mvp.BaseView;

public interface RankListenerSet extends BaseView<RankListener> {
}

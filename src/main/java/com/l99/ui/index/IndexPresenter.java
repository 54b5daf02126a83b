/*
 * Registers itself as the presenter of the given RankListenerSet during construction; its start,
 * stop and change callbacks do nothing.
 */
package com.l99.ui.index;

import com.l99.ui.index.callback.RankListener;
import com.l99.ui.index.callback.RankListenerSet;

public class IndexPresenter implements RankListener {
    private RankListenerSet view;

    public IndexPresenter(RankListenerSet view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onPresenterStop() {

    }

    @Override
    public void onChanged() {

    }
}

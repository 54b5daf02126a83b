/*
 * Presenter contract for the list: onStart loads a page, onStop resets.
 */
package com.l99.ui.index.friendscircle;

import com.l99.mvp.PresenterLifecycle;

interface FriendsCirclePresenter extends PresenterLifecycle{
    void onStart();
    void onStop();
}

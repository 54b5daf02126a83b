/*
 * Operations the fragment calls for paging, following, disliking and the loadInitialPage request.
 */
package com.l99.ui.newmessage.fragment.likeme;

import com.l99.mvp.PresenterLifecycle;

public interface LikeMePresenter extends PresenterLifecycle {
    void loadNextPage();
    void follow(long accountId);
    void loadInitialPage();    void dislike(long accountId);
}

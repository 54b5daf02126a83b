/*
 * Presenter contract for a paged list screen: loading pages, clearing all entries and deleting a
 * single item.
 */
package com.l99.ui.newmessage.fragment;

import com.l99.mvp.PresenterLifecycle;

interface NotifyPresenter extends PresenterLifecycle {
    void loadFirstPage();

    void clearAll(int type);

    void loadPage(long start);

    void deleteItem(String itemId, int position);
}

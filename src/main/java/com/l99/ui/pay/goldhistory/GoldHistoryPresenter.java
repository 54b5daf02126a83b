/*
 * Paging calls the gold history view makes: load the next numbered page, or go back to page 1.
 */
package com.l99.ui.pay.goldhistory;

import com.l99.mvp.PresenterLifecycle;

interface GoldHistoryPresenter extends PresenterLifecycle {

    void loadNextPage();

    void resetPaging();
}

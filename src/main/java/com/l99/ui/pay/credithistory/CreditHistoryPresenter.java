/*
 * Page requests the credit history view makes: the first page, or the page starting at a cursor id
 * from the server.
 */
package com.l99.ui.pay.credithistory;

import com.l99.mvp.PresenterLifecycle;

interface CreditHistoryPresenter extends PresenterLifecycle {

    void loadFirstPage();

    void loadPage(long startId);
}

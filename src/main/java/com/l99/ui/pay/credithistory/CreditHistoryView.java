/*
 * Callbacks for the credit presenter: replaceLogs for the first page, appendLogs for later pages,
 * and finishRefresh when a request yields no usable data.
 */
package com.l99.ui.pay.credithistory;

import com.l99.nyx.data.CSCreditCostResponse.CreditDataBean;
import com.l99.mvp.BaseView;

interface CreditHistoryView extends BaseView<CreditHistoryPresenter> {

    void finishRefresh();

    void appendLogs(CreditDataBean creditData);

    void replaceLogs(CreditDataBean creditData);
}

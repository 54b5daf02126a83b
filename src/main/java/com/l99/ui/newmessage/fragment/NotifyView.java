/*
 * View side of the presenter contract: callbacks for loading state, page data (reset marks a first
 * page), and deletion and clearing results.
 */
package com.l99.ui.newmessage.fragment;

import com.l99.mvp.BaseView;
import com.l99.nyx.data.BeanUserrecommonedLikeList;

interface NotifyView extends BaseView<NotifyPresenter> {
    void hideLoading();

    void showData(BeanUserrecommonedLikeList.DataEntity data, boolean reset);

    void showLoadFailed();

    void removeItem(int position);

    void showError(String msg);

    void clearSucceeded();

    void clearFailed();
}

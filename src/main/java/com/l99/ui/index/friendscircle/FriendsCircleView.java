/*
 * Callbacks through which FriendsCirclePresenterImpl drives the list screen: delivering data,
 * reporting errors and paging state, and reading or refreshing single items.
 */
package com.l99.ui.index.friendscircle;

import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.mvp.BaseView;

import java.util.ArrayList;

interface FriendsCircleView extends BaseView<FriendsCirclePresenter> {
    void onDataLoaded(ArrayList<Dashboard> list);

    void onLoadError();

    void updateHasMore(long nextStartId);

    Dashboard getItem(int position);

    void notifyDataChanged();

}

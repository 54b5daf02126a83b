/*
 * Fills the fans page from load results. fansLoadedAll copies into fansList only the list that
 * matches page.selectedTab: 22 takes thirdData, 23 secondData and 21 fourthData. It then shows the
 * empty-state text if fansList is empty. fansLoaded replaces the list directly, and error clears
 * it and has the room activity show the failure.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.engine.FansCallback;

import java.util.List;

class FansDataCallback implements FansCallback {

    final FansPage page;

    FansDataCallback(FansPage fansPage) {
        this.page = fansPage;
    }

    @Override
    public void fansLoadedAll(List<FansBean> thirdData, List<FansBean> secondData,
                              List<FansBean> fourthData) {
        if (page.selectedTab == 22) {
            page.fansList.clear();
            page.fansList.addAll(thirdData);
            page.fansAdapter.notifyDataSetChanged();

        } else if (page.selectedTab == 23) {
            page.fansList.clear();
            page.fansList.addAll(secondData);
            page.fansAdapter.notifyDataSetChanged();
        } else if (page.selectedTab == 21) {
            page.fansList.clear();
            page.fansList.addAll(fourthData);
            page.fansAdapter.notifyDataSetChanged();
        }
        // For a selectedTab outside 21–23, fansList keeps its previous contents and the empty text
        // follows those.
        if (page.fansList.size() == 0) {
            page.noDataText.setVisibility(View.VISIBLE);
        } else {
            page.noDataText.setVisibility(View.GONE);
        }
    }

    @Override
    public void fansLoaded(List<FansBean> fansList) {
        page.fansList.clear();
        page.fansList.addAll(fansList);
        page.fansAdapter.notifyDataSetChanged();

    }

    @Override
    public void error(int type) {
        page.clearFans();
        page.roomActivity.showRequestError(type);
    }

}

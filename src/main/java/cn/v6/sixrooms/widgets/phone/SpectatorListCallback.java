/*
 * Applies a user list result to the spectator page, but only while page.loadRequested is set.
 * page.loadType picks which list is used: 31 the admin list, 32 all users, 30 the safe list. That
 * list replaces both its own page list and userList. The matching tab shows a count, the adapter
 * is notified, and both the refresh and load-more indicators stop.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.UserListCallback;

import java.util.ArrayList;

/**
 * 载入成员列表返回
 */
class SpectatorListCallback implements UserListCallback {
    final SpectatorPage page;

    SpectatorListCallback(SpectatorPage spectatorPage) {
        this.page = spectatorPage;
    }

    @Override
    public void onUserListLoaded(WrapUserInfo wrapUserInfo) {
        // loadRequested is set by the refresh and load-more listeners. While it is false, both
        // results and errors are ignored.
        if (!page.loadRequested) {
            return;
        }
        // 如果为空
        if (wrapUserInfo == null) {
            // Only stopRefresh runs here, so a load-more indicator stays shown after a null
            // result.
            page.refreshView.stopRefresh();
        } else {
            // 加载管理员
            if (page.loadType == 31) {
                page.userList.clear();
                page.adminList.clear();
                ArrayList<UserInfoBean> admList = wrapUserInfo.getAdmList();
                // A null list stops both indicators and returns. userList is already cleared, and
                // the adapter is notified.
                if (admList == null) {
                    page.adapter.notifyDataSetChanged();
                    page.refreshView.stopRefresh();
                    page.refreshView.stopLoadMore();
                    return;
                }
                page.adminList.addAll(admList);
                page.userList.addAll(page.adminList);
                // The admin count is userList's size after the copy; for example, three admins
                // show " 管理员(3)".
                page.adminTab.setText(" 管理员(" + page.userList.size() + ")");
                page.adapter.notifyDataSetChanged();
            } else if (page.loadType == 32) {
                // 加载观众
                page.userList.clear();
                page.spectatorList.clear();
                ArrayList<UserInfoBean> allList = wrapUserInfo.getAllList();
                if (allList == null) {
                    page.adapter.notifyDataSetChanged();
                    page.refreshView.stopRefresh();
                    page.refreshView.stopLoadMore();
                    return;
                }
                // Unlike admins and guards, spectators pass through prepareUserList first. Their
                // tab count comes from getNum, not from the list size.
                page.spectatorList.addAll(page.prepareUserList(allList));
                page.userList.addAll(page.spectatorList);
                page.spectatorTab.setText("观众(" + wrapUserInfo.getNum() + ")");
                page.setSpectatorNum(wrapUserInfo.getNum());
                page.adapter.notifyDataSetChanged();
            } else if (page.loadType == 30) {
                // 加载守护
                page.userList.clear();
                page.guardList.clear();
                ArrayList<UserInfoBean> safeList = wrapUserInfo.getSafeList();
                int size = 0;
                // A null guard list stops both the refresh and load-more indicators.
                if (safeList == null) {
                    page.adapter.notifyDataSetChanged();
                    page.refreshView.stopRefresh();
                    page.refreshView.stopLoadMore();
                    return;
                }
                page.guardList.addAll(safeList);
                page.userList.addAll(page.guardList);
                size = safeList.size();
                page.guardTab.setText("守护(" + size + ")");
                page.adapter.notifyDataSetChanged();
            }
            // Reached for all three types and for any other loadType. Another loadType changes no
            // list but still stops both indicators.
            page.refreshView.stopRefresh();
            page.refreshView.stopLoadMore();
        }

    }

    @Override
    public void onError(int what) {
        if (page.loadRequested) {
            page.refreshView.stopRefresh();
            page.refreshView.stopLoadMore();
            ((RoomActivity) page.context).showRequestError(what);
        }
    }
}

/*
 * Callbacks the presenter drives on the fragment: the empty state, the unread count, follow
 * outcomes, pages of users and the follower total.
 */
package com.l99.ui.newmessage.fragment.likeme;

import com.l99.mvp.BaseView;
import com.l99.nyx.data.BeanUserrecommonedLikeList;

import java.util.List;

public interface LikeMeView extends BaseView<LikeMePresenter> {
    void showEmptyView();
    void updateLikedCount(int count);
    void onFollowSuccess(long accountId);
    void onFollowFailed(String msg);
    void showUsers(List<BeanUserrecommonedLikeList.DataEntity.UsersEntity> usersEntities);
    void setFollowerCount(int followerCount);
}

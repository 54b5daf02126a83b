/*
 * Pairs a View that receives list pages and loading-state switches with a Presenter that extends
 * PresenterLifecycle and asks for the first or the next page.
 */
package com.l99.im_mqtt.recommend;

import com.l99.mvp.BaseView;
import com.l99.mvp.PresenterLifecycle;

import java.util.List;

/**
 * MVP contract between the recommended-team list and its presenter.
 */
public class TeamListContact {

    public interface View extends BaseView<Presenter> {
        /** 第一页：替换列表 */
        void updateRefreshList(List<BeanRecommendTeamList.DataBean.TeamsBean> beanList);

        /** 下一页：追加到列表 */
        void updateMoreList(List<BeanRecommendTeamList.DataBean.TeamsBean> beanList);

        /**
         * True allows next-page loading.
         */
        void enableLoadMore(boolean enable);

        /** 停止刷新/加载的提示 */
        void completeLoad();

        /**
         * True shows the empty state; false hides it.
         */
        void showEmptyView(boolean isEmpty);
    }

    public interface Presenter extends PresenterLifecycle {
        /** 从第一页重新获取 */
        void refreshList();

        /** 获取下一页 */
        void loadMoreList();
    }
}

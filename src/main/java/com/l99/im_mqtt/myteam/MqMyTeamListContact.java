package com.l99.im_mqtt.myteam;

import com.l99.api.nyx.data.MqTeamListResponse;
import com.l99.mvp.BaseView;
import com.l99.mvp.PresenterLifecycle;

import java.util.List;

/**
 * MVP contract between the "my teams" screen and its presenter.
 */
public class MqMyTeamListContact {

    public interface View extends BaseView<Presenter> {
        /** 拿到我的群组 */
        void fetchTeamListSuccess(List<MqTeamListResponse.DataBean.TeamsBean> listBeans);

        /** 请求失败 */
        void fetchTeamListFail();

        /** 没有群组 */
        void noTeams();
    }

    public interface Presenter extends PresenterLifecycle {
        /** 获取我的群组列表 */
        void fetchTeamList();
    }
}

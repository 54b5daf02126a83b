/*
 * Shows the message hub with entries for group updates, system messages, items about the user and
 * recommended follows, each opening its own screen when tapped. It loads the newest system message
 * text from the server when the view is built, and again when a SHOW_ALL ClearConfig event arrives
 * with a changed message count. A dot on the group entry follows a stored preference flag and is
 * turned on by StubFooter events. The fragment is registered with EventBus only while its view
 * exists, so those handlers run only between onCreateView and onDestroyView.
 */
package com.l99.ui.newmessage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.msg.broadcast.ClearConfig;
import com.l99.msg.broadcast.ClearFlag;
import com.l99.msg.broadcast.StubFooter;
import com.l99.nav.Navigator;
import com.l99.nav.PrefsHelper;
import com.l99.im_mqtt.ui.MqTeamDynamicListActivity;
import com.l99.nyx.data.dto.NewestSystemMsgResponse;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.newmessage.CSNotificationChildAct;
import com.l99.ui.newmessage.SystemMsgAct;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Description: 全部消息fragment
 */
public class AllNotificationFragment extends BaseFrag implements View.OnClickListener {

    private View rootView;
    private RelativeLayout groupLayout;
    private RelativeLayout systemLayout;
    private RelativeLayout aboutMeLayout;
    private RelativeLayout recommendFocusLayout;
    private TextView systemMsgText;//系统消息
    private View newGroupDot;
    private int lastShowCount = 0;//上次的消息数；用于判断是否需要从接口更新

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setBackVisible(false);
        headerBackTopView.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_notification, container, false);
        bindViews();
        bindListeners();
        loadSystemMsg();
        // The dot state comes from the saved flag, so it survives the view being rebuilt.
        if (PrefsHelper.getBoolean(AppConstants.NEW_GROUP_DYNAMIC, false)){
            showNewGroupDot();
        } else {
            hideNewGroupDot();
        }
        return rootView;
    }

    private void bindViews() {
        groupLayout = (RelativeLayout) rootView.findViewById(R.id.rl_notifi_group);
        // The dot is looked up inside the group row, so it must exist in that row's layout.
        newGroupDot = groupLayout.findViewById(R.id.iv_new_group);
        systemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_notifi_system);
        systemMsgText = (TextView) systemLayout.findViewById(R.id.tv_system_msg_content);
        aboutMeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_about_me);
        recommendFocusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recommed_focus);
    }

    private void bindListeners() {
        groupLayout.setOnClickListener(this);
        systemLayout.setOnClickListener(this);
        aboutMeLayout.setOnClickListener(this);
        recommendFocusLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_notifi_group: //圈组动态
                if (getActivity() != null) {
                    // The flag is cleared and committed before navigating, so the dot stays hidden
                    // when the view is created again.
                    PrefsHelper.putBoolean(AppConstants.NEW_GROUP_DYNAMIC, false);
                    PrefsHelper.commit();
                    hideNewGroupDot();
                    Navigator.startActivity(mActivity, MqTeamDynamicListActivity.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                break;
            case R.id.rl_about_me:
                // This entry and the next two each post a ClearConfig with their own flag before
                // opening their screens.
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_MOMENTS));
                Bundle bundle = new Bundle();
                bundle.putInt("type", 20);
                Navigator.startActivity(getActivity(), CSNotificationChildAct.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                AppUtils.reportEvent("messageP_section_about");
                break;
            case R.id.rl_notifi_system://系统消息
                // The click is reported only for a logged-in user, but the screen opens either
                // way.
                if (DoveboxApp.getInstance().getCurrentUser() != null) {
                    AppUtils.reportEvent("messageP_notification_click");
                }
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_SYSTEM_MSG));
                Navigator.startActivity(mActivity, SystemMsgAct.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.rl_recommed_focus://推荐好友
                EventBus.getDefault().post(new ClearConfig(ClearFlag.CLEAR_LAST_LIKE_ME));
                UrlRouter.openRecommendFavorite(mActivity, 2);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroyView, so the handlers below only run
        // while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called by EventBus on the main thread for any StubFooter event, whatever its content.
     */
    public void onEventMainThread(StubFooter config) {
        showNewGroupDot();
    }

    public void onEventMainThread(ClearConfig config){
        // Reloads only when the count differs from the last one seen. For example, with
        // lastShowCount 0, a count of 5 reloads and stores 5, and another SHOW_ALL with 5 does
        // nothing; a count of 0 never triggers a reload from the initial state.
        if (config.getClearFlag() == ClearFlag.SHOW_ALL && lastShowCount != AppSession.getInstance().getMessageCount()){
            lastShowCount = AppSession.getInstance().getMessageCount();
            loadSystemMsg();
        }
    }

    /**
     * 获取新的系统消息
     */
    private void loadSystemMsg() {
        NyxApiClient.getInstance().getNewestSystemMsg().enqueue(new ApiCallback<NewestSystemMsgResponse>() {
            @Override
            public void onResponse(Call<NewestSystemMsgResponse> call, Response<NewestSystemMsgResponse> response) {
                // body() may be null on an unsuccessful response; showSystemMsg handles that.
                showSystemMsg(response.body());
            }
        });
    }

    /**
     * 显示最新的一条系统消息
     */
    final void showSystemMsg(NewestSystemMsgResponse msgResponse) {
        // A null response, a non-success code, missing data or an empty message all leave the
        // previous text in place.
        if (msgResponse != null) {
            if (msgResponse.code == ResponseCode.NYX_CODE_SUCCESS && msgResponse.data != null) {
                String msg = msgResponse.data.system;
                if (!TextUtils.isEmpty(msg)) {
                    systemMsgText.setText(msg);
                }
            }
        }
    }

    public void hideNewGroupDot(){
        newGroupDot.setVisibility(View.INVISIBLE);
    }

    public void showNewGroupDot(){
        newGroupDot.setVisibility(View.VISIBLE);
    }
}

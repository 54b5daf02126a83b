/*
 * Loads the user's group list over the API and reports the outcome to the view. The constructor
 * registers itself with the view through setPresenter, so the view holds it as soon as it is
 * built. fetchTeamList enqueues an asynchronous request and routes the result to one of
 * fetchTeamListSuccess, noTeams or fetchTeamListFail.
 */
package com.l99.im_mqtt.myteam;

import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.nyx.data.MqTeamListResponse;
import com.l99.utils.ResponseCode;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MqMyTeamListPresenterImp implements MqMyTeamListContact.Presenter {
    private final MqMyTeamListContact.View mView;

    public MqMyTeamListPresenterImp(MqMyTeamListContact.View teamListView) {
        mView = teamListView;
        mView.setPresenter(this);
    }

    @Override
    public void fetchTeamList() {
        Call<MqTeamListResponse> teamListResponseCall = ApiClient.getInstance().getMyTeamList();
        // Retrofit's enqueue runs the request without blocking the caller; each callback below
        // ends in one view call.
        teamListResponseCall.enqueue(new ApiCallback<MqTeamListResponse>() {
            @Override
            public void onResponse(Call<MqTeamListResponse> call, Response<MqTeamListResponse> response) {
                super.onResponse(call, response);
                whenGetTeamListOK(response.body());
            }

            @Override
            public void onFailure(Call<MqTeamListResponse> call, Throwable t) {
                super.onFailure(call, t);
                whenRequestFail();
            }
        });
    }

    private void whenRequestFail() {
        if (mView != null) {
            mView.fetchTeamListFail();
        }
    }

    private void whenGetTeamListOK(MqTeamListResponse mqTeamList) {
        // A null body or a non-success code is handled like a network failure.
        if (mqTeamList != null && mqTeamList.getCode() == ResponseCode.NYX_CODE_SUCCESS) {
            List<MqTeamListResponse.DataBean.TeamsBean> listBeans = mqTeamList.getData().getTeams();
            // A successful response with a null or empty team list is reported as noTeams, not as
            // a failure.
            if (listBeans != null && listBeans.size() > 0) {
                if (mView != null) {
                    mView.fetchTeamListSuccess(listBeans);
                }
            } else {
                mView.noTeams();
            }
        } else {
            whenRequestFail();
        }
    }

    @Override
    public void onPresenterStart() {
    }

    @Override
    public void onPresenterStop() {
    }
}

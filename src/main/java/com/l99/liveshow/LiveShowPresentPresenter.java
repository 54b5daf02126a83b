/*
 * Drives the gift panel: on start it shows the present list and the longbi balance, and on a gift
 * request it calls the send-present API and reports the outcome to the view. The constructor
 * registers itself with the view through setPresenter. Presents come from the list cached in
 * AppSession when that is non-empty, else from the server. Every list that reaches showPresents is
 * stored back into AppSession.
 */
package com.l99.liveshow;

import android.util.Log;

import com.l99.AppSession;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.e.LiveResponse;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.Present;
import com.l99.utils.ResponseCode;

import java.util.List;

import retrofit2.Call;

public class LiveShowPresentPresenter implements LiveShowGiftView {
    final LiveShowPresentsView view;

    public LiveShowPresentPresenter(LiveShowPresentsView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onPresenterStart() {
        loadPresentList();
        loadLongbiBalance();
    }

    @Override
    public void onPresenterStop() {

    }

    @Override
    public void onGiftSent(long liveId, String lastId, String commentText, int liveTime, float progress) {
        // Nothing is sent until a last sync time is recorded and a live id is set; the sync time
        // is passed on as the info id.
        if (AppSession.getInstance().getLastSyncTime() == 0 || liveId == 0)
            return;
        sendGift(liveId, AppSession.getInstance().getLastSyncTime(), lastId, commentText, liveTime, progress);
    }

    private void loadLongbiBalance() {
        Call<NYXResponse> call = NyxApiClient.getInstance().getLongbiBalance();
        call.enqueue(new ApiCallback<NYXResponse>() {
            @Override
            public void onResponse(Call<NYXResponse> call, retrofit2.Response<NYXResponse> response) {
                // A null body reaches showLongbiMoney, which then shows nothing.
                showLongbiMoney(response.body());
            }
            @Override
            public void onFailure(Call<NYXResponse> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void showLongbiMoney(NYXResponse result) {
        if (result != null && result.data != null) {
            view.showLongbiBalance(result.data.longbi_money);
        }
    }

    private void loadPresentList() {
        List<Present> localPresentList = AppSession.getInstance().getPresents();
        if (localPresentList != null && localPresentList.size() > 0) {
            // Selection flags are cleared so a reused cached list opens with nothing selected.
            for (int i = 0; i < localPresentList.size(); i++) localPresentList.get(i).setSelected(false);
            showPresents(localPresentList);
        } else {
            Call<LiveResponse> call = NyxApiClient.getInstance().getPresentList();
            call.enqueue(new ApiCallback<LiveResponse>() {
                @Override
                public void onResponse(Call<LiveResponse> call, retrofit2.Response<LiveResponse> response) {
                    handlePresentResponse(response.body());
                }
                @Override
                public void onFailure(Call<LiveResponse> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
    }

    private void handlePresentResponse(LiveResponse result) {
        // Only a success code with data is shown; any other response is dropped.
        if (result != null && result.getCode() == ResponseCode.NYX_CODE_SUCCESS)
            if (result.getData() != null) {
                showPresents(result.getData().getPresentList());
            }
    }

    private void showPresents(List<Present> presents) {
        if (presents != null && presents.size() > 0) {
            AppSession.getInstance().setPresents(presents);

            view.showPresentList(presents);
            int presentCount = presents.size();
            // Eight presents fill a page: 17 presents give ceil(2.125) = 3 pages.
            int pageCount = (int) Math.ceil(presentCount / 8.0);
            view.showPageCount(pageCount);
        }
    }

    private void sendGift(final long liveId, long infoId, final String lastId, final String commentText, final int liveTime, final float progress) {
        // Whether the present panel is visible is sent to the server as the show-identity flag.
        boolean showIdentity = view.isPresentsVisible();
        Call<Response> call = NyxApiClient.getInstance().sendPresent(liveId, infoId, showIdentity);
        call.enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // On success the view gets this method's arguments back unchanged; a failed body
                // gives showError with its code, and a null body does nothing.
                if (response.body() != null && response.body().isSuccess()) {
                    Log.e("", "");
                    view.showGift(liveId, lastId, commentText, liveTime, progress);
                } else if(response.body() != null){
                   view.showError(response.body().code);
                }
            }
        });
    }
}

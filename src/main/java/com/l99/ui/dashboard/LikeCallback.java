/*
 * Routes the like request's reply to whichever adapter the listener serves: DashboardAdapter2 when
 * set, otherwise DashboardAdapter. It passes along the body and the clicked button.
 */
package com.l99.ui.dashboard;

import android.view.View;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

class LikeCallback extends ApiCallback<Response> {

    final LikeClickListener listener;
    final View view;

    LikeCallback(LikeClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        if (listener.adapter2 != null) {
            listener.adapter2.handleLikeResult(response.body(), view);
            return;
        }
        // Retrofit gives a null body for non-2xx replies, and handleLikeResponse does nothing with
        // a null response.
        listener.adapter.handleLikeResponse(response.body(), view);
    }
}

package com.l99.ui.dashboard;

import android.view.View;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

/**
 * Hands the like reply to the adapter, together with the tapped button view that gets updated in
 * place.
 */
class LikeCallback extends ApiCallback<Response> {
    final LikeClickListener owner;
    final View itemView;

    LikeCallback(LikeClickListener owner, View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        // body() can be null, and handleLikeResult ignores a null reply.
        owner.adapter.handleLikeResult(response.body(), itemView);
    }
}

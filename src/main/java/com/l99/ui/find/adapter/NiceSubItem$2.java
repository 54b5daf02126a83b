package com.l99.ui.find.adapter;

import com.l99.api.ApiCallback;
import com.l99.dovebox.common.data.dto.Response;

import retrofit2.Call;

class NiceSubItem$2 extends ApiCallback<Response> {
    final NiceSubItem item;

    NiceSubItem$2(NiceSubItem item) {
        this.item = item;
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        // body() is null for non-2xx replies, and handleLikeResponse ignores null.
        Response result = response.body();
        item.handleLikeResponse(result);
    }
}

package com.l99.api;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback that hands over the parsed body. offline is true when the answer came from the
 * cache without reaching the network. Failures are handled as in {@link ApiCallback}.
 */
public abstract class NyxCallback<T> extends ApiCallback<T> {

    public abstract void onSuccess(T body, boolean offline);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        super.onResponse(call, response);
        okhttp3.Response raw = response.raw();
        boolean offline = raw != null && raw.networkResponse() == null && raw.cacheResponse() != null;
        onSuccess(response.body(), offline);
    }
}

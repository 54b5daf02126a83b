/*
 * Passes the red packet grab reply, together with the tapped message, to the adapter's
 * whenGrapRedPacketOk.
 */
package com.l99.im_mqtt.ui;

import com.l99.api.ApiCallback;
import com.l99.im_mqtt.bean.RedPacketRespone;

import retrofit2.Call;
import retrofit2.Response;

class RedPacketGrabCallback extends ApiCallback<RedPacketRespone> {
    final RedPacketClickListener listener;

    RedPacketGrabCallback(RedPacketClickListener redPacketClickListener) {
        listener = redPacketClickListener;
    }

    @Override
    public void onResponse(Call<RedPacketRespone> call, Response<RedPacketRespone> response) {
        // Runs for any HTTP response; for a non-2xx response, Retrofit's body() is null and is
        // handed to the adapter unchanged.
        listener.adapter.whenGrapRedPacketOk(response.body(), listener.message);
    }
}

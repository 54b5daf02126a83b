/*
 * Retrofit callback for one follow toggle, created by FollowClickListener with the clicked row's
 * position. It reads the direction from the holder's button label at construction, then on a
 * successful response updates that button and the matching concernTemp in activity.lives; an
 * unsuccessful HTTP status only shows a toast.
 */
package com.l99.live;

import android.graphics.Color;

import com.l99.api.ApiCallback;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.widget.CustomToast;

import retrofit2.Call;

class FollowCallback extends ApiCallback<Response> {
    final FollowClickListener clickListener;
    final int position;
    final boolean follow;

    FollowCallback(FollowClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
        // Captured here, before the request is answered, so the label at click time decides the
        // direction; "关注" means this call is a follow.
        this.follow = clickListener.holder.follow.getText().toString().equals("关注");
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        // isSuccessful covers HTTP 2xx statuses only; the body's contents are not checked.
        if (response.isSuccessful()) {
            // The button label at click time decides the direction. On success the label, colors, background and
            // concernTemp are all flipped, so a later rebind shows the same state.
            if (follow) {
                CustomToast.showMessage("关注成功");
                clickListener.holder.follow.setText("取消关注");
                clickListener.holder.follow.setTextColor(Color.parseColor("#C8C8C8"));
                clickListener.holder.follow.setBackgroundResource(R.drawable.bg_round_gray);
                clickListener.adapter.activity.lives.get(position).live.concernTemp = false;
            } else {
                CustomToast.showMessage("取消关注");
                clickListener.holder.follow.setText("关注");
                clickListener.holder.follow.setTextColor(Color.parseColor("#ff929f"));
                clickListener.holder.follow.setBackgroundResource(R.drawable.bg_round_pink);
                clickListener.adapter.activity.lives.get(position).live.concernTemp = true;
            }
        } else {
            CustomToast.showMessage("操作失败");
        }
    }
}

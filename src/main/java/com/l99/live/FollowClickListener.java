/*
 * Click handler for a focus-list follow button: it looks up the row's account from the position
 * tag and enqueues a followUser call whose result FollowCallback applies.
 */
package com.l99.live;

import android.view.View;

import com.l99.api.NyxApiClient;

class FollowClickListener implements View.OnClickListener {
    final FocusListAdapter adapter;
    final FocusViewHolder holder;

    FollowClickListener(FocusListAdapter adapter, FocusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        long account_id = adapter.activity.lives.get(position).user.account_id;
        // True whenever the label is anything but "关注", for example "取消关注".
        boolean isFollow = !holder.follow.getText().toString().equals("关注");
        NyxApiClient.getInstance().followUser(account_id, isFollow).enqueue(new FollowCallback(this, position));
    }
}

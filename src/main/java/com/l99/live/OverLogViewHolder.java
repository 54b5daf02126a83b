/*
 * RecyclerView holder for one past-show row; it looks up the photo, title, time and watch-count
 * views once in the constructor so OverLogAdapter's binds only set their contents.
 */
package com.l99.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

class OverLogViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView photo;
    TextView title;
    TextView timeText;
    TextView userNum;
    final CSLiveOverLogListAct activity;

    OverLogViewHolder(CSLiveOverLogListAct activity, View itemView) {
        super(itemView);
        this.activity = activity;
        photo = (SimpleDraweeView) itemView.findViewById(R.id.photo);
        title = (TextView) itemView.findViewById(R.id.title);
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        userNum = (TextView) itemView.findViewById(R.id.user_num);
    }
}

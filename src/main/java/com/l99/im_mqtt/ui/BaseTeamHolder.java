/*
 * Caches the views that every team-chat message row shares (avatar, sender id, timestamp,
 * send-status icon and sending progress) so the adapter can bind them without repeated lookups;
 * subclasses add the views for their own message kinds.
 */
package com.l99.im_mqtt.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.bed.R;

public class BaseTeamHolder extends RecyclerView.ViewHolder {
    final MqTeamMsgAdapter adapter;
    public ImageView head_iv;
    public TextView mTime;
    public View progressBar;
    public ImageView msg_status;
    public TextView tv_userId;

    /**
     * findViewById returns null for any id the inflated layout lacks, so these fields may be null
     * for row layouts that leave such views out.
     */
    public BaseTeamHolder(MqTeamMsgAdapter mqTeamMsgAdapter, View view) {
        super(view);
        this.adapter = mqTeamMsgAdapter;
        this.head_iv = (ImageView) view.findViewById(R.id.iv_userhead);
        this.tv_userId = (TextView) view.findViewById(R.id.tv_userid);
        this.msg_status = (ImageView) view.findViewById(R.id.msg_status);
        this.progressBar = view.findViewById(R.id.pb_sending);
        this.mTime = (TextView) view.findViewById(R.id.timestamp);
    }
}

/*
 * Handles a tap on a whole row: it reports an event through ChannelUtil, opens the dashboard whose
 * id bindItem stored as the avatar's tag, and marks the notification as seen. Seen means read_flag
 * true for praise (4) and false for comments and replies (1, 2), and the badge is hidden at once.
 */
package com.l99.ui.newmessage.adapter;

import android.view.View;

import com.l99.bed.R;
import com.l99.bedutils.ChannelUtil;

class ItemClickListener implements android.view.View.OnClickListener {

    final AboutMeAdapter adapter;
    final int templateType;
    final int position;

    ItemClickListener(AboutMeAdapter adapter, int templateType, int position){
        this.adapter = adapter;
        this.templateType = templateType;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChannelUtil.reportEvent("aboutMeP_item_click");
        adapter.openDashboard((Long) v.findViewById(R.id.avatar).getTag());

        if (templateType == 4 && adapter.notifis.size() > position) {
            adapter.notifis.get(position).read_flag = true;
        } else if ((templateType == 2 || templateType == 1) && adapter.notifis.size() > position) {
            adapter.notifis.get(position).read_flag = false;
        }
        v.findViewById(R.id.icon_new).setVisibility(View.GONE);
    }
}

/*
 * Sends a subscription update for one section when its icon is tapped, choosing cancel or add from
 * the section's state at tap time.
 */
package com.l99.ui.index.adapter;

import android.view.View;

import com.l99.api.NyxApiClient;
import com.l99.nyx.data.dto.guide.SectionslistEntity;

class SubscribeClickListener implements View.OnClickListener {
    final SectionExpandableAdapter adapter;
    final SectionslistEntity entity;

    SubscribeClickListener(SectionExpandableAdapter adapter, SectionslistEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The last argument is 0 to cancel and 1 to add. The callback is told which one was sent,
        // along with the tapped view to restyle.
        if (entity.isSubscription()) {
            // cancel subscription
            NyxApiClient.getInstance().updateSubscription(entity.getPid(), 0, 0).enqueue(adapter.createSubscribeCallback(true, v, entity));
        } else {
            // add subscription
            NyxApiClient.getInstance().updateSubscription(entity.getPid(), 0, 1).enqueue(adapter.createSubscribeCallback(false, v, entity));
        }
    }
}

/*
 * Handles a tap on one track row. Tapping the track the player already holds toggles it: playback
 * pauses if it is playing and resumes otherwise. Any other track becomes the new current one: the
 * previous row is reset, the adapter's current views are repointed to this row, and the player is
 * loaded in the mode chosen by the adapter's flags.
 */
package com.l99.ui.index.adapter;

import android.view.View;

import com.l99.bed.R;
import com.l99.music.PlayState;
import com.l99.nyx.data.dto.guide.SectionslistEntity;

class PlayItemClickListener implements View.OnClickListener {
    final SectionExpandableAdapter adapter;
    final SectionslistEntity entity;
    final SectionslistEntity.ResourcelistEntity item;
    final ChildViewHolder holder;
    final int groupPosition;
    final int childPosition;

    PlayItemClickListener(SectionExpandableAdapter adapter, SectionslistEntity entity, SectionslistEntity.ResourcelistEntity item, ChildViewHolder holder, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.entity = entity;
        this.item = item;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // This branch needs the same playlist, the same resource and the PLAYING state; it pauses
        // and stops the once-a-second time updates.
        if (adapter.player != null && adapter.player.getPlaylistId() == entity.getPid() && adapter.player.getResourceId() == item.getRid() && adapter.player.getPlayState() == PlayState.PLAYING) {
            adapter.player.pause();
            adapter.timeHandler.removeCallbacksAndMessages(null);
        } else if (adapter.player != null && adapter.player.getPlaylistId() == entity.getPid() && adapter.player.getResourceId() == item.getRid()) {
            adapter.player.playCurrent();
            adapter.timeHandler.removeCallbacksAndMessages(null);
            // Clearing the queue first keeps a single self-reposting update loop running.
            adapter.timeHandler.sendEmptyMessage(0);
        } else {
            // The try report goes out once per item. The flag is set before the request, so later
            // taps skip the report whatever the request's outcome.
            if (item.getIsTried() == 0) {
                item.setIsTried(1);
                adapter.requestTryPlay(entity.getPid(), item.getRid(), entity);
            }
            adapter.timeHandler.removeCallbacksAndMessages(null);
            // currentTimeView and currentTitleView still point at the previous row here, so that
            // row's time label is hidden and reset and its colors are restored before the views
            // are repointed. This branch does not restart the ticker itself.
            if (adapter.playingItem != null) {
                adapter.currentTimeView.setVisibility(View.GONE);
                // Example: a previous item with duration 4000 gets time_larger, and one with
                // duration 3600 gets time_smaller.
                if (adapter.playingItem.getDuration() > 3600) {
                    adapter.currentTimeView.setText(R.string.time_larger);
                } else {
                    adapter.currentTimeView.setText(R.string.time_smaller);
                }
                adapter.resetPlayingColors();
            }
            adapter.currentTimeView = holder.currentTime;
            adapter.currentTitleView = holder.titleView;
            adapter.playingItem = item;
            if (adapter.player != null) {
                adapter.player.setSeekOnPrepare(false);

                // isPlaylist is tested first, so it wins when several flags are set. With no flag
                // set, only the tapped section is loaded.
                if (adapter.isPlaylist) {
                    adapter.player.loadSections(adapter.sections, groupPosition, childPosition, 2, true);
                } else if (adapter.removeOnSubscribe) {
                    adapter.player.loadSections(adapter.sections, groupPosition, childPosition, 1, true);
                } else if (adapter.subscribeMode) {
                    adapter.player.loadSections(adapter.sections, groupPosition, childPosition, 3, true);
                } else {
                    adapter.player.loadSection(adapter.sections.get(groupPosition), childPosition);
                }
                adapter.player.setPrevLoadPending(false);
            }
        }
    }
}

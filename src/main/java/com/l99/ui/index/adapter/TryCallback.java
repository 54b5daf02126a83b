/*
 * Receives the result of a try report and, for adapters in neither subscribe nor playlist mode,
 * posts a SectionHolder event for the section.
 */
package com.l99.ui.index.adapter;

import com.l99.api.ApiCallback;
import com.l99.bedutils.moderation.BaseResponse2;
import com.l99.cache.Logger2;
import com.l99.msg.guide.SectionHolder;
import com.l99.nyx.data.dto.guide.SectionslistEntity;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

class TryCallback extends ApiCallback<BaseResponse2> {
    final SectionExpandableAdapter adapter;
    final SectionslistEntity entity;

    TryCallback(SectionExpandableAdapter adapter, SectionslistEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onResponse(Call<BaseResponse2> call, Response<BaseResponse2> response) {
        // This runs for every response that arrives, whatever its body holds.
        Logger2.debug("tryListener", "success");
        // entity may be null, in which case no event is posted.
        if (!adapter.subscribeMode && !adapter.isPlaylist && entity != null) {
            EventBus.getDefault().post(new SectionHolder(entity));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse2> call, Throwable t) {
        Logger2.debug("tryListener", "failed");
        super.onFailure(call, t);
    }
}

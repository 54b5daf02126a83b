/*
 * Applies the server's answer to a subscribe or cancel request for one section. Only a response
 * whose body reports success changes anything: the section status, a toast, the tapped icon, a
 * GuideSection event, and, for removeOnSubscribe adapters, removal of the section from the list.
 */
package com.l99.ui.index.adapter;

import android.view.View;
import android.widget.ImageView;

import com.l99.api.ApiCallback;
import com.l99.bed.R;
import com.l99.bedutils.moderation.BaseResponse2;
import com.l99.msg.guide.GuideSection;
import com.l99.nyx.data.dto.guide.SectionslistEntity;
import com.l99.widget.CustomToast;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * unsubscribe true means a cancel was requested and false means an add.
 */
class SubscribeCallback extends ApiCallback<BaseResponse2> {
    final SectionExpandableAdapter adapter;
    final boolean unsubscribe;
    final SectionslistEntity entity;
    final View view;

    SubscribeCallback(SectionExpandableAdapter adapter, boolean unsubscribe, SectionslistEntity entity, View view) {
        this.adapter = adapter;
        this.unsubscribe = unsubscribe;
        this.entity = entity;
        this.view = view;
    }

    @Override
    public void onResponse(Call<BaseResponse2> call, Response<BaseResponse2> response) {
        // A null body or a body without success is dropped without notice, so the icon keeps its
        // old state.
        if (response.body() == null || !response.body().isSuccess()) {
            return;
        }
        if (unsubscribe) {
            // 取消订阅成功
            CustomToast.showMessage(adapter.context.getString(R.string.cancel_subscribe_success));
            entity.setStatus(0);
            // Any of the three adapter flags selects the three-argument event form; an adapter
            // with none set posts the two-argument form.
            if (adapter.subscribeMode || adapter.removeOnSubscribe || adapter.isPlaylist) {
                EventBus.getDefault().post(new GuideSection(entity, false, true));
            } else {
                EventBus.getDefault().post(new GuideSection(entity, false));
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.drawable.subscribe_red);
            }
        } else {
            // 订阅成功
            entity.setStatus(1);
            CustomToast.showMessage(adapter.context.getString(R.string.subscribe_success));
            ((ImageView) view).setImageResource(R.drawable.has_subscribe_grey);
            // The section is removed before notifyDataSetChanged so that the refreshed list no
            // longer shows it; the posted event still carries the removed entity.
            if (adapter.removeOnSubscribe) {
                adapter.sections.remove(entity);
                adapter.notifyDataSetChanged();
            }
            if (adapter.subscribeMode || adapter.removeOnSubscribe || adapter.isPlaylist) {
                EventBus.getDefault().post(new GuideSection(entity, true, true));
            } else {
                EventBus.getDefault().post(new GuideSection(entity, true));
            }
        }

    }

    @Override
    public void onFailure(Call<BaseResponse2> call, Throwable t) {
        // Failures go only to the base callback, and the row is left as it was.
        super.onFailure(call, t);
    }
}

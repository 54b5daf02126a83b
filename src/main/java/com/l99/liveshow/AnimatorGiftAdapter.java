/*
 * Shows at most three gift LiveMessages from the gifts list in a RecyclerView. Each row is a
 * container holder whose gift view is told either to run a repeat-send display or to bind the gift
 * once. Removal runs the other way: removeGift hands a RemoveGiftTask to the TaskExecutor, which
 * deletes a matching entry from gifts and posts the removed-item notification back through
 * MainHandler.
 */
package com.l99.liveshow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.e.GiftMessage;
import com.l99.e.LiveMessage;

import java.util.ArrayList;
import java.util.List;

class AnimatorGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Binding reads this list by position and RemoveGiftTask removes from it. Entries past index 2
     * are kept but not shown until earlier ones are removed.
     */
    final List<LiveMessage> gifts = new ArrayList<>();
    private Context context;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContainerHolder(( AnimatorGiftViewHolder ) holder,position);

    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContainerHolder(parent,viewType);
    }

    AnimatorGiftAdapter(Context context) {
        this.context = context;
    }

    public AnimatorGiftViewHolder createContainerHolder(ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(context).inflate(R.layout.animator_items_container, null);
        // Passes view type 1, the only type for which AnimatorGiftViewHolder looks up its gift
        // view.
        return new AnimatorGiftViewHolder(this, view, 1);
    }

    public void bindContainerHolder(AnimatorGiftViewHolder holder, int position) {
        LiveMessage item = gifts.get(position);

        GiftMessage gift = item.getGift();
        // Repeat sends take the showGift path; for example, a gift whose getRepeatSend() is 3
        // does. A gift with a count of 1 and isRepeatSend() false is bound once instead.
        if (gift.isRepeatSend() || gift.getRepeatSend() > 1) {
            holder.giftView.showGift(item, this);
        } else {
            holder.giftView.bindGift(item, this);
        }
    }


    @Override public int getItemViewType(int position) {
        return 1;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public int getItemCount() {
        int count = gifts.size();
        // Caps the visible rows at three, so five queued gifts report 3.
        return (count < 3 ? count : 3);
    }


    void removeGift(String username, String giftname) {
        TaskExecutor.getInstance().execute(new RemoveGiftTask(this,username,giftname));
    }

}

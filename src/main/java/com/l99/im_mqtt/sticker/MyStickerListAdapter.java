/*
 * Lists the user's installed stickers in one of two modes. In normal mode each row shows a remove
 * button, and in ordering mode it shows a drag handle instead. Removing a sticker drops it from
 * the list, deletes its database record and its files, and posts an event so the emoji board
 * updates. Dragging starts through the ItemTouchHelper given to setTouchHelper. Switching ordering
 * mode off writes each sticker's position to the database before the board is told to reload.
 */
package com.l99.im_mqtt.sticker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.files.FileUtil;
import com.l99.im_mqtt.event.UpdateEmojiBoardEvent;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.im_mqtt.utils.PathUtil;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyStickerListAdapter extends RecyclerView.Adapter<MyStickerListAdapter.MyStickerHolder>{


    /**
     * Rows are bound from this list in order, and this order is what setIsOrdering saves as each
     * sticker's index.
     */
    List<BeanImStickerList.DataBean.ExpressionGifsBean> mList = new ArrayList<>();
    private boolean mIsOrdering;
    private ItemTouchHelper mTouchHelper;
    Context mContext;

    public MyStickerListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyStickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_imsticker_setting, parent, false);
        return new MyStickerHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyStickerHolder holder, int position) {

        BeanImStickerList.DataBean.ExpressionGifsBean data = mList.get(position);
        String netFullPath = ImStickerPathHelper.getNetFullPath(data.lable, data.cover_url);
        FrescoImageLoader.load(holder.mImage, netFullPath);
        KeyboardUtil.setText(holder.mTitle, data.title);

        // Only one of the remove button and the handle is shown, based on mIsOrdering. Toggling
        // the mode therefore needs a full rebind, which setIsOrdering triggers.
        if (mIsOrdering) {
            hide(holder.mRemove);
            show(holder.mOrder);
        } else {
            show(holder.mRemove);
            hide(holder.mOrder);
        }
        holder.mRemove.setOnClickListener(getOnClickListener(data));
        holder.mOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag starts on touch-down on the handle, but only once a touch helper has been
                // set. Returning true consumes every touch on the handle.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mTouchHelper!=null) {
                    mTouchHelper.startDrag(holder);
                }
                return true;
            }
        });
    }

    private View.OnClickListener getOnClickListener(final BeanImStickerList.DataBean.ExpressionGifsBean data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is removed from mList by equality and its database row is removed by
                // lable. Both the unpacked folder and the .zip named after the lable are then
                // deleted from the app's sticker file path, and the list is redrawn.
                mList.remove(data);
                MQTTDbOperation.getInstance().removeSticker(data.lable);
                FileUtil.delete(PathUtil.getInstance().getFilePath().getAbsolutePath()+"/"+data.lable);
                FileUtil.delete(PathUtil.getInstance().getFilePath().getAbsolutePath()+"/"+data.lable+".zip");
                MyStickerListAdapter.this.notifyDataSetChanged();
                // Event type 1 carries the removed sticker. Type 2, posted after reordering,
                // carries no sticker.
                EventBus.getDefault().post(new UpdateEmojiBoardEvent(data, 1));
                EventTracker.track("stickerManagerP_removeItem");
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen.
     */
    public void update(List<BeanImStickerList.DataBean.ExpressionGifsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setIsOrdering(boolean isOrdering) {
        // leaving ordering mode: persist the new positions
        if(mIsOrdering&&!isOrdering){
            MQTTDbOperation database = MQTTDbOperation.getInstance();
            for (int i = 0; i < mList.size(); i++) {
                BeanImStickerList.DataBean.ExpressionGifsBean data = mList.get(i);
                // Indexes are 1-based positions. For example, a list ordered C, A, B after
                // dragging stores C=1, A=2, B=3, and each bean is written as JSON keyed by its
                // lable.
                data.index = i + 1;
                String json = JsonUtils.toJson(data);
                database.updateSticker(data.lable,json);
            }
            EventBus.getDefault().post(new UpdateEmojiBoardEvent(null, 2));
        }

        mIsOrdering = isOrdering;
        notifyDataSetChanged();
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        mTouchHelper = touchHelper;
    }


    private  void hide(View view) {
        if(view!=null){
            view.setVisibility(View.GONE);
        }
    }

    private  void show(View view) {
        if(view!=null){
            view.setVisibility(View.VISIBLE);
        }
    }

    public class MyStickerHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView mImage;
        public TextView mRemove;
        public ImageView mOrder;
        public TextView mTitle;

        public MyStickerHolder(View itemView) {
            super(itemView);
            mImage = (SimpleDraweeView) itemView.findViewById(R.id.image);
            mRemove = (TextView) itemView.findViewById(R.id.remove);
            mOrder = (ImageView) itemView.findViewById(R.id.order);
            mTitle = (TextView) itemView.findViewById(com.l99.R.id.title);
        }
    }
}

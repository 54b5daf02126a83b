/*
 * Shows the sticker-shop list. Each row binds one sticker bean to a cover image, a title, a
 * description line and a download-status bar, and tapping a row opens the sticker detail screen.
 * refreshData replaces the list and addData extends it, and both redraw the whole list. The
 * shouldShowTimeView flag is set from outside and is read each time a row is bound. It switches
 * every row between a price line with a creation time and the sticker's short description.
 */
package com.l99.im_mqtt.sticker;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.smallfeature.FrescoImageLoader;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class ImStickerListAdapter extends RecyclerView.Adapter<ImStickerListAdapter.ImStickerHolder> {

    private Context context;
    private boolean shouldShowTimeView;

    @Override
    public ImStickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for later clicks and time formatting. The click handler
        // casts it to Activity, so the RecyclerView must live in an Activity.
        context = parent.getContext();
        final View view= LayoutInflater.from(context).inflate(R.layout.item_view_imsticker,parent,false);
        return new ImStickerHolder(view);
    }

    @Override
    public void onBindViewHolder(ImStickerHolder holder, int position) {
        final BeanImStickerList.DataBean.ExpressionGifsBean bean = mListData.get(position);
        holder.setData(bean);
        holder.itemClick(bean);
    }

    private List<BeanImStickerList.DataBean.ExpressionGifsBean> mListData = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Clears first, then reuses addData for the copy and the single notifyDataSetChanged call.
     */
    public void refreshData(List<BeanImStickerList.DataBean.ExpressionGifsBean> list){
        mListData.clear();
        addData(list);
    }

    public void addData(List<BeanImStickerList.DataBean.ExpressionGifsBean> list){
        // A null list would make addAll throw, so callers must pass an empty list instead.
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The flag is only stored here. Rows already on screen change only when they are bound again.
     */
    public void setDownTimeViewVisiable(boolean visiable) {
        shouldShowTimeView = visiable;
    }


    public class ImStickerHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView mImage;
        private final SimpleDraweeView mIcon;
        private final TextView mTitle;
        private final TextView mDesc;
        private final TextView mDownTime;
        private final ViewStickerDownloadStatus mDownloadBar;
        private BeanImStickerList.DataBean.ExpressionGifsBean mData;
        public ImStickerHolder(View itemView) {
            super(itemView);
            mImage = (SimpleDraweeView) itemView.findViewById(R.id.image);
            mIcon = (SimpleDraweeView) itemView.findViewById(com.l99.R.id.icon);
            mTitle = (TextView) itemView.findViewById(com.l99.R.id.title);
            mDesc = (TextView) itemView.findViewById(R.id.desc);
            mDownTime = (TextView) itemView.findViewById(R.id.down_time);
            mDownloadBar = (ViewStickerDownloadStatus) itemView.findViewById(R.id.download_bar);
            // Every row's download bar is tagged with the same fixed origin label.
            mDownloadBar.setClickFromWhere("click_from_record");
        }

        public void setData(BeanImStickerList.DataBean.ExpressionGifsBean data){
            mData = data;
            bindData2UI();
        }

        private void itemClick(final BeanImStickerList.DataBean.ExpressionGifsBean bean) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping opens the detail screen for this row's bean and records a tracking
                    // event. A null bean does nothing.
                    if (bean != null) {
                        CSEmojiDetailAct.startImStickerDetailAct((Activity) context, bean);
                        EventTracker.track("stickerStoreP_stickerItem_click");
                    }
                }
            });
        }

        private void bindData2UI() {
            mDownloadBar.setData(mData);
            KeyboardUtil.setText(mTitle, mData.title);
            // With the flag set, the description shows the price text from getDesStr and the time
            // view shows the formatted create_time. Without it, the description shows s_desc and
            // the time view's visibility is left unchanged.
            if (shouldShowTimeView) {
                String desStr = getDesStr();
                KeyboardUtil.setText(mDesc, desStr);

            } else {
                KeyboardUtil.setText(mDesc, mData.s_desc);
            }
            if (shouldShowTimeView) {
                mDownTime.setVisibility(View.VISIBLE);
                KeyboardUtil.setText(mDownTime, EventTracker.formatTime(context, mData.create_time));
            }
            // The cover URL is built from the sticker's lable and cover_url. The icon view is
            // hidden on every bind.
            FrescoImageLoader.load(mImage, ImStickerPathHelper.getNetFullPath(mData.lable, mData.cover_url));
            mIcon.setVisibility(View.GONE);
        }

        @NonNull
        private String getDesStr() {
            String desStr;
            // Picks one of four texts from vip_flag and price. For example, vip_flag true with
            // price 30 gives "VIP 30金币". A price of 0 or below gives the free text, and the "VIP "
            // prefix is added only when vip_flag is set.
            if (mData.vip_flag) {
                if (mData.price > 0) {
                    desStr = "VIP " + mData.price + "金币";
                } else
                    desStr = "VIP " + "免费";
            } else {
                if (mData.price > 0) {
                    desStr = mData.price + "金币";
                } else
                    desStr = "免费";
            }
            return desStr;
        }
    }
}

/*
 * RecyclerView adapter for past live shows, reading its rows straight from activity.overLogs so
 * item count and bound data follow that list. The framework overrides delegate to typed
 * createHolder and bindHolder methods; binding sets cover image, title, relative creation time and
 * watch count, and attaches an OverLogClickListener that opens the replay.
 */
package com.l99.live;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.api.javabean.BeanLiveShowOverLogList;
import com.l99.bed.R;
import com.l99.bedutils.text.TimeFormatter;
import com.l99.dovebox.common.httpclient.MediaUrls;

class OverLogAdapter extends RecyclerView.Adapter {
    final CSLiveOverLogListAct activity;

    OverLogAdapter(CSLiveOverLogListAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OverLogViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OverLogViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params without attaching; RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.itemview_liveshow_overlog, parent, false);
        return new OverLogViewHolder(activity, view);
    }

    public void bindHolder(OverLogViewHolder holder, int position) {
        BeanLiveShowOverLogList.DataEntity.OverLogsEntity entity = activity.overLogs.get(position);
        // An empty image path leaves the photo view untouched.
        if (!TextUtils.isEmpty(entity.live_image)) {
            String image;
            // Values containing "http" are used as full URLs; anything else is a path expanded by
            // MediaUrls.thumbnailUrl.
            if (entity.live_image.contains("http")) {
                image = entity.live_image;
            } else {
                image = MediaUrls.thumbnailUrl(entity.live_image);
            }
            holder.photo.setImageURI(Uri.parse(image));
        }
        holder.title.setText(entity.live_title);
        holder.itemView.setOnClickListener(new OverLogClickListener(this, entity));
        String date = TimeFormatter.formatRelativeDate(entity.create_time, "MM月dd日 HH:mm");
        holder.timeText.setText(date);
        holder.userNum.setText(entity.watch_num + "观看");
    }

    @Override
    public int getItemCount() {
        return activity.overLogs.size();
    }
}

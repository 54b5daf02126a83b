/*
 * Shows the gift images of a user's present logs as fixed-width cells, recycling each cell through
 * a UserPresentViewHolder tag. The cell width is computed once in the constructor and applied to
 * every cell on each bind.
 */
package com.l99.ui.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.cache.CommonUtil;
import com.l99.smallfeature.ImageLoader2;
import com.l99.ui.gift.voo.PresentLog;

import java.util.List;

public class UserPresentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PresentLog> logs;
    private int itemWidth = 0;

    public UserPresentAdapter(Context context, List<PresentLog> logs) {
        inflater = LayoutInflater.from(context);
        this.logs = logs;
        // Screen width minus 104dp, split into four cells. For example, on a 1080 px screen where
        // 104dp is 312 px, this gives (1080 - 312) / 4 = 192 px.
        itemWidth = (DoveboxApp.screenWidth - CommonUtil.dpToPx(context, 104.0F)) / 4;
    }


    @Override
    public int getCount() {
        // logs must not be null, because its size is read directly.
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View v = view;
        UserPresentViewHolder holder = null;
        if (v == null) {
            v = inflater.inflate(R.layout.layout_userinfo_present, null);
            holder = new UserPresentViewHolder(this);
            holder.photo = (SimpleDraweeView) v.findViewById(R.id.present_iv);
            holder.layout = (RelativeLayout) v.findViewById(R.id.present_rl);
            v.setTag(holder);
        } else {
            holder = (UserPresentViewHolder) v.getTag();
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
        lp.width = itemWidth;
        holder.layout.setLayoutParams(lp);
        
        PresentLog log = logs.get(position);
        if (log.present != null && log.present.present_photoPath != null) {
            ImageLoader2.displayGiftImage(holder.photo, log.present.present_photoPath);
        } else {
            // Clearing the controller stops a recycled cell from showing the previous log's image
            // when this log has no photo path.
            holder.photo.setController(null);
        }
        return v;
    }
}

package com.l99.ui.index;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.nav.Navigator;
import com.l99.nyx.data.Activiti;
import com.l99.ui.image.adapter.BaseListAdapter;
import com.l99.ui.login.Login;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Lists Activiti items. Each row shows a background image and a state label whose colour and text
 * depend on the state.
 */
class ActivitiesAdapter extends BaseListAdapter<Activiti> {

    final NiceActivitiesActivity activity;

    public ActivitiesAdapter(NiceActivitiesActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final Activiti activiti = getItems().get(i);
        ActivityViewHolder holder;
        if (convertView == null) {
            // New rows get a fresh holder; the tag is set further down for every row, new or
            // recycled.
            convertView = activity.inflater.inflate(R.layout.item_activities_activity, viewGroup, false);
            holder = new ActivityViewHolder(activity);
            holder.backgroundImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_background);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
        } else {
            holder = (ActivityViewHolder) convertView.getTag();
        }
        // The state view's background must be a GradientDrawable, or this cast fails.
        GradientDrawable drawable = (GradientDrawable) holder.stateView.getBackground();
        holder.backgroundImage.setImageURI(Uri.parse(activiti.picture));
        // Stays empty if either time is missing or fails to parse; the state text then ends with a
        // bare space.
        String beginAndEndTime = "";
        if (!TextUtils.isEmpty(activiti.start_time) && !TextUtils.isEmpty(activiti.end_time)) {
            try {
                Date start = activity.timeFormat.parse(activiti.start_time);
                Date end = activity.timeFormat.parse(activiti.end_time);
                beginAndEndTime = activity.dateFormat.format(start) + " - " + activity.dateFormat.format(end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // State is matched by substring, in this order: 未, 进行, then 结束. The 结束 case shows no time
        // range. Other states leave the recycled row's colour and text unchanged.
        if (!TextUtils.isEmpty(activiti.state)) {
            if (activiti.state.contains("未")) {
                drawable.setColor(ActivityCompat.getColor(activity, R.color.ffbd48));
                holder.stateView.setText(activiti.state + " " + beginAndEndTime);
            } else if (activiti.state.contains("进行")) {
                drawable.setColor(ActivityCompat.getColor(activity, R.color.points_color));
                holder.stateView.setText(activiti.state + " " + beginAndEndTime);
            } else if (activiti.state.contains("结束")) {
                drawable.setColor(ActivityCompat.getColor(activity, R.color.bg_select_item_press));
                holder.stateView.setText(activiti.state);
            }
        }
        convertView.setTag(holder);
        // The listener is replaced on every bind so it refers to this row's item, not the one the
        // view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows with a description are reported.
                if (!TextUtils.isEmpty(activiti.activ_desc)) {
                    AppUtils.reportEventWithParam(activiti.activ_desc, "activitiesP_item_click");
                }
                // Without an account the tap opens login instead of following the link.
                if (DoveboxApp.getInstance().getAccount() == null) {
                    Navigator.startActivity(activity, Login.class, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                } else {
                    UrlRouter.routeUrl(activity, activiti.link);
                }
            }
        });

        return convertView;
    }

    /**
     * Shows the given activities; the adapter keeps the caller's list.
     */
    public void setActivities(List<Activiti> activities) {
        setItems(activities);
    }
}

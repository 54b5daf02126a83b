/*
 * Builds each row in code instead of inflating a layout: a vertical LinearLayout with a small grey
 * time label above a padded content label. The two label references are kept in a ReplyHolder set
 * as the row's tag, so recycled rows skip the building step. Every count, item and row lookup goes
 * back through replies(), which reads the activity's conversation field directly.
 */
package com.l99.ui.userinfo.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The replies of the feedback conversation, oldest first: the user's own on the right, the
 * developer's answers on the left, each with its time. It reads the activity's conversation on
 * every call, so a reply added there shows after notifyDataSetChanged.
 */
class FeedbackAdapter extends BaseAdapter {

    private final UmengFeedBackActivity activity;
    /**
     * Minute precision; created_at goes through Date(long), so it is read as epoch milliseconds
     * and shown in the device's time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    FeedbackAdapter(UmengFeedBackActivity activity) {
        this.activity = activity;
    }

    private List<Reply> replies() {
        // A null conversation gives null rather than an empty list; getCount maps that to 0, while
        // getItem and getView assume the list exists.
        return activity.conversation == null ? null : activity.conversation.getReplyList();
    }

    @Override
    public int getCount() {
        List<Reply> replies = replies();
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, so callers must stay below getCount().
        return replies().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyHolder holder;
        if (convertView == null) {
            // 10 dp in pixels for the current density, e.g. 20 px at density 2.0; rows and bubbles
            // use it horizontally and half of it vertically.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            holder = new ReplyHolder();
            holder.time = new TextView(activity);
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            holder.time.setTextColor(Color.parseColor("#999999"));
            holder.content = new TextView(activity);
            holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.content.setTextColor(Color.parseColor("#333333"));
            holder.content.setPadding(pad, pad / 2, pad, pad / 2);
            row.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(holder.content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The tag is what lets the else branch recover both labels from a recycled row.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ReplyHolder) convertView.getTag();
        }
        Reply reply = replies().get(position);
        // Any type other than the user-reply constant, null included, counts as the developer
        // side.
        boolean fromUser = Reply.TYPE_USER_REPLY.equals(reply.type);
        ((LinearLayout) convertView).setGravity(fromUser ? Gravity.RIGHT : Gravity.LEFT);
        // Gravity and colour are set on every bind because a recycled row may come from the other
        // side.
        holder.content.setBackgroundColor(Color.parseColor(fromUser ? "#d8f1ff" : "#f2f2f2"));
        holder.content.setText(reply.content);
        holder.time.setText(timeFormat.format(new Date(reply.created_at)));
        return convertView;
    }

    static class ReplyHolder {
        TextView time;
        TextView content;
    }
}

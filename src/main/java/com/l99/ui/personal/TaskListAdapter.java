/*
 * Shows new-user tasks followed by daily tasks as one list. The items list sets only the row
 * count; each row's content comes from newUserTasks for positions below its size, and from
 * dailyTasks at position minus that size. A category header appears on the first row of each
 * group. Rows for unfinished tasks open the task link through UrlRouter and report an event, while
 * finished rows are disabled. updateData swaps in all three lists together and then refreshes the
 * list.
 */
package com.l99.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.dovebox.common.data.dto.DailyTask.DailyTaskDetail;
import com.l99.dovebox.common.data.dto.NewerTaskResponseData.NewUser;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    Context context;
    /**
     * Only getCount and getItem read this list. getView indexes the two task lists, so every
     * position below items.size() must fall inside newUserTasks or dailyTasks.
     */
    private ArrayList items;
    List<NewUser> newUserTasks;
    List<DailyTaskDetail> dailyTasks;

    public TaskListAdapter(Context context, ArrayList items, List<NewUser> newUserTasks,
            List<DailyTaskDetail> dailyTasks) {
        this.context = context;
        this.items = items;
        this.newUserTasks = newUserTasks;
        this.dailyTasks = dailyTasks;

    }

    /**
     * The lists are kept by reference and replaced together before notifyDataSetChanged, so
     * getView never mixes old and new lists.
     */
    public void updateData(ArrayList items, List<NewUser> newUserTasks,
            List<DailyTaskDetail> dailyTasks) {
        this.items = items;
        this.newUserTasks = newUserTasks;
        this.dailyTasks = dailyTasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the lists change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TaskViewHolder viewHolder = null;
        View rowView = null;
        if (items != null && items.size() >= 0) {

            // View-holder pattern: a new row inflates its views and caches them in the tag, and a
            // recycled row reuses that holder. Because rows are recycled, every branch below
            // resets visibility, enabled state and the click listener explicitly.
            if (convertView == null) {
                viewHolder = new TaskViewHolder(this);
                rowView = LayoutInflater.from(context).inflate(R.layout.item_free_bedpoint, null);

                viewHolder.categoryTag = (RelativeLayout) rowView.findViewById(R.id.category_tag);
                viewHolder.categoryText = (TextView) rowView.findViewById(R.id.category_text);
                viewHolder.finishNum = (TextView) rowView.findViewById(R.id.finish_num);

                viewHolder.taskItem = (RelativeLayout) rowView.findViewById(R.id.task_item);

                viewHolder.taskName = (TextView) rowView.findViewById(R.id.task_name);
                viewHolder.getReward = (TextView) rowView.findViewById(R.id.get_reward);
                viewHolder.completeNum = (TextView) rowView.findViewById(R.id.complete_num);
                viewHolder.targetNum = (TextView) rowView.findViewById(R.id.target_num);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (TaskViewHolder) convertView.getTag();
                rowView = convertView;
            }

            // The header sits at position 0 and at the first daily row. For example, with 3
            // new-user tasks the headers are at 0 and 3. With no new-user tasks both tests match
            // at 0, and the check below picks the daily label.
            if (position == 0 || position == newUserTasks.size()) {
                viewHolder.categoryTag.setVisibility(View.VISIBLE);
                viewHolder.categoryText.setVisibility(View.VISIBLE);
                viewHolder.categoryText.setClickable(false);

                if (position == 0 && newUserTasks.size() > 0) {
                    viewHolder.categoryText.setText("新手任务，完成后自动奖励");
                    viewHolder.finishNum.setVisibility(View.GONE);
                } else {
                    viewHolder.categoryText.setText("每日任务，完成后自动奖励");
                    viewHolder.finishNum.setVisibility(View.GONE);
                }
            } else {
                viewHolder.categoryText.setVisibility(View.GONE);
                viewHolder.finishNum.setVisibility(View.GONE);
                viewHolder.categoryTag.setVisibility(View.GONE);

            }

            // For a new-user task, flag true means the task is done. A done row gets the pressed
            // background, its listener is removed and the row is disabled, so a recycled row
            // cannot keep an earlier click action.
            if (position < newUserTasks.size()) {
                // 新手的任务
                viewHolder.completeNum.setVisibility(View.GONE);
                viewHolder.targetNum.setVisibility(View.GONE);
                viewHolder.taskName.setText(newUserTasks.get(position).desc);

                if (newUserTasks.get(position).flag) {
                    // 已经完成的任务
                    viewHolder.getReward.setBackgroundResource(R.drawable.goto_get_p);
                    viewHolder.getReward.setText(newUserTasks.get(position).bed_point
                            + context.getString(R.string.bedpoint));
                    viewHolder.taskItem.setOnClickListener(null);
                    viewHolder.taskItem.setEnabled(false);
                } else {
                    viewHolder.taskItem.setEnabled(true);
                    viewHolder.getReward.setBackgroundResource(R.drawable.goto_get_n);
                    viewHolder.getReward.setText(newUserTasks.get(position).bed_point
                            + context.getString(R.string.bedpoint));
                    final String link = newUserTasks.get(position).link;
                    viewHolder.taskItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks the hosting FreeEarnBedPointActivity for refresh before
                            // leaving it; other contexts skip this step.
                            if (context instanceof FreeEarnBedPointActivity) {
                                FreeEarnBedPointActivity activity = (FreeEarnBedPointActivity) context;
                                activity.needsRefresh = true;
                            }
                            // The description is read from the field at click time, so it reflects
                            // any list set by updateData since the row was bound.
                            openTaskLink(link, newUserTasks.get(position).desc);

                        }

                    });
                }

            }
            // Daily rows map to dailyTasks[position - newUserTasks.size()]; for example, with 3
            // new-user tasks, position 5 shows dailyTasks[2]. The completed/target counter appears
            // only when target is above 0 and is blank otherwise.
            if (position >= newUserTasks.size()) {
                // 每日的任务
                viewHolder.completeNum.setVisibility(View.VISIBLE);
                viewHolder.targetNum.setVisibility(View.VISIBLE);
                if (dailyTasks.get(position - newUserTasks.size()).target > 0) {
                    viewHolder.completeNum
                            .setText(""
                                    + dailyTasks.get(position - newUserTasks.size()).completed);
                    viewHolder.targetNum.setText("/"
                            + dailyTasks.get(position - newUserTasks.size()).target);
                } else {
                    viewHolder.completeNum.setText("");
                    viewHolder.targetNum.setText("");

                }

                viewHolder.taskName.setText(dailyTasks.get(position - newUserTasks.size()).desc);

                // A daily task counts as done when target is non-zero and completed is at least
                // target. Target 5 with 5 completed is done. A task with target 0 is never done
                // here, so it stays clickable.
                if (dailyTasks.get(position - newUserTasks.size()).target <= dailyTasks.get(
                        position - newUserTasks.size()).completed
                        && dailyTasks.get(position - newUserTasks.size()).target != 0) {
                    // 完成数大于等于目标数
                    viewHolder.getReward.setBackgroundResource(R.drawable.goto_get_p);
                    viewHolder.getReward.setText(dailyTasks.get(position - newUserTasks.size()).bed_point
                            + context.getString(R.string.bedpoint));
                    viewHolder.taskItem.setOnClickListener(null);
                    viewHolder.taskItem.setEnabled(false);

                } else {

                    viewHolder.taskItem.setEnabled(true);
                    viewHolder.getReward.setBackgroundResource(R.drawable.goto_get_n);
                    viewHolder.getReward.setText(dailyTasks.get(position - newUserTasks.size()).bed_point
                            + context.getString(R.string.bedpoint));
                    final String link = dailyTasks.get(position - newUserTasks.size()).link;
                    viewHolder.taskItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openTaskLink(link,
                                    dailyTasks.get(position - newUserTasks.size()).desc);

                        }
                    });

                }

            }

        }
        return rowView;
    }

    /**
     * Casts the context to Activity, so the adapter must be built with an Activity context or a
     * click throws ClassCastException. The link is routed first, then the event is reported with
     * the task description.
     */
    final void openTaskLink(String link, String desc) {
        UrlRouter.routeUrl((Activity) context, link);
        AppUtils.reportEventWithParam(desc, "makeBedPiontP_item_choose");
    }
}

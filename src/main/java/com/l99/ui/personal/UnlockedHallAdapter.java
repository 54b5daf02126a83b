/*
 * Binds a caller-owned list of daily tasks to RecyclerView rows inflated from item_free_bedpoint.
 * Each bind sets every view that a task's state changes (the counters, background, enabled flag
 * and click listener) in both branches. A recycled holder therefore keeps nothing from the task it
 * showed before. TaskHolder looks up the row's views once, when the row is inflated, so binding
 * only sets values.
 */
package com.l99.ui.personal;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.dovebox.common.data.dto.DailyTask;

import java.util.List;

/**
 * The tasks that unlock the hall: each row shows the task, its progress (completed/target) and
 * the bed points it gives. A done task (completed reaches a non-zero target) takes no taps; an
 * open one follows its link. The list is the caller's.
 */
class UnlockedHallAdapter extends RecyclerView.Adapter<UnlockedHallAdapter.TaskHolder> {

    private final Activity activity;
    private final List<DailyTask.DailyTaskDetail> tasks;

    UnlockedHallAdapter(Activity activity, List<DailyTask.DailyTaskDetail> tasks) {
        this.activity = activity;
        this.tasks = tasks;
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_free_bedpoint, parent, false);
        return new TaskHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        final DailyTask.DailyTaskDetail task = tasks.get(position);
        // The section label is the header's; rows show no category of their own.
        holder.categoryTag.setVisibility(View.GONE);
        holder.taskName.setText(task.desc);
        // Only a positive target shows progress. A target of 0 or less blanks both counters, so a
        // reused row shows no old numbers.
        if (task.target > 0) {
            holder.completeNum.setText(String.valueOf(task.completed));
            holder.targetNum.setText("/" + task.target);
        } else {
            holder.completeNum.setText("");
            holder.targetNum.setText("");
        }
        holder.getReward.setText(task.bed_point + activity.getString(R.string.bedpoint));
        // A task counts as done only when its target is non-zero. With target 5, completed 5
        // disables the row. With target 0, the row stays open whatever completed is.
        if (task.target != 0 && task.completed >= task.target) {
            holder.getReward.setBackgroundResource(R.drawable.goto_get_p);
            // The listener is cleared as well as disabled, because the holder may be reused from
            // an open task that set one.
            holder.taskItem.setOnClickListener(null);
            holder.taskItem.setEnabled(false);
        } else {
            holder.getReward.setBackgroundResource(R.drawable.goto_get_n);
            holder.taskItem.setEnabled(true);
            // The listener captures the final task of this bind, so a tap routes to this row's
            // link and not to a task bound later.
            holder.taskItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.routeUrl(activity, task.link);
                    AppUtils.reportEventWithParam(task.desc, "unlockHallTaskP_item_click");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return tasks == null ? 0 : tasks.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final View categoryTag;
        final View taskItem;
        final TextView taskName;
        final TextView getReward;
        final TextView completeNum;
        final TextView targetNum;

        TaskHolder(View itemView) {
            super(itemView);
            categoryTag = itemView.findViewById(R.id.category_tag);
            taskItem = itemView.findViewById(R.id.task_item);
            taskName = (TextView) itemView.findViewById(R.id.task_name);
            getReward = (TextView) itemView.findViewById(R.id.get_reward);
            completeNum = (TextView) itemView.findViewById(R.id.complete_num);
            targetNum = (TextView) itemView.findViewById(R.id.target_num);
        }
    }
}

/*
 * Renders the activity's tagItems as rows and limits selection to four tags. Selection lives on
 * each UserTag and the running count in activity.selectedCount, and both are changed only by the
 * row click handler here. Each tap flips one tag, adjusts the count and the create-tag button
 * image, then refreshes every row, because whether the limit is reached changes how the unselected
 * rows look.
 */
package com.l99.ui.userinfo.activity.settings;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.widget.CustomToast;

public class UserTagAdapter extends RecyclerView.Adapter {
    final CSSetUserTagActivity activity;

    public UserTagAdapter(CSSetUserTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TagViewHolder createHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(activity).inflate(
                R.layout.item_user_tag, parent, false);
        return new TagViewHolder(this, v);
    }

    public void bindHolder(final TagViewHolder holder, final int position) {
        // Positions past the list are left unbound rather than read out of range.
        if (position < activity.tagItems.size()) {
            final UserTag tag = activity.tagItems.get(position);
            holder.nameView.setText(tag.name);
            // Three looks: selected in pink with the check icon, unselected in grey once four are
            // chosen, otherwise unselected in the normal dark text.
            if (tag.selected) {
                holder.nameView.setTextColor(Color.parseColor("#FFFF929F"));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else if (activity.selectedCount >= 4) {
                holder.nameView.setTextColor(Color.parseColor("#FFCACACA"));
                holder.selectedIcon.setVisibility(View.GONE);
            } else {
                holder.nameView.setTextColor(Color.parseColor("#FF666666"));
                holder.selectedIcon.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind so it captures the tag for this position,
            // even in a reused holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tag.selected) {
                        tag.selected = false;
                        activity.selectedCount--;
                        // Removing one always drops the count below four, so the button image goes
                        // back to create_tag_n.
                        activity.createTagButton.setImageResource(R.drawable.create_tag_n);
                    } else {
                        // With four already chosen, tapping an unselected tag only shows the limit
                        // toast and changes nothing.
                        if (activity.selectedCount >= 4) {
                            CustomToast.showMessage(R.string.tag_selected_limited);
                            return;
                        }
                        AppUtils.reportEventWithParam(tag.name, "setTagsP_tags_choose");
                        tag.selected = true;
                        activity.selectedCount++;
                        // The step from three to four switches the button image to create_tag_p.
                        if (activity.selectedCount >= 4) {
                            activity.createTagButton.setImageResource(R.drawable.create_tag_p);
                        }
                    }
                    // A full refresh, since the grey state of every unselected row depends on the
                    // new count.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (activity.tagItems == null) ? 0 : activity.tagItems.size();
    }
}

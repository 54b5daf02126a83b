/*
 * Holds the views of one mood row, looked up by id once when the holder is created, so binding
 * never searches the layout again. The casts assume the row layout uses these view types for these
 * ids; a different type fails with ClassCastException at creation.
 */
package com.l99.ui.userdomain.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.ninegridview.NineGridlayout;
import com.rockerhieu.emojicon.EmojiconTextView;

class MoodViewHolder extends RecyclerView.ViewHolder {
		final CSMoodListAct activity;
        final LinearLayout dividerLayout;
        final ImageView vipFlag;
        final SimpleDraweeView avatarView;//头像
        final EmojiconTextView nameView;//名字
        final TextView publishTimeView;//日期
        final TextView contentView;
        final NineGridlayout imageGrid;
        final TextView shareButton;
        final TextView replayButton;
        final TextView likeButton;
        
        public MoodViewHolder(CSMoodListAct act, View contentView) {
        	super(contentView);
        	activity = act;
			dividerLayout = (LinearLayout) contentView.findViewById(R.id.divider_ll);
		    vipFlag = (ImageView) contentView.findViewById(R.id.user_vip_flag);
		    avatarView = (SimpleDraweeView) contentView.findViewById(R.id.user_avatar_icon);
		    nameView = (EmojiconTextView) contentView.findViewById(R.id.user_name);
		    publishTimeView = (TextView) contentView.findViewById(R.id.user_publish_time);
		    // this. is needed here because the constructor parameter contentView is the row root
		    // and shadows the field of the same name, which holds the mood body text view.
		    this.contentView = (TextView) contentView.findViewById(R.id.dashboard_content_text);
		    imageGrid = (NineGridlayout) contentView.findViewById(R.id.nine_grid);
		    shareButton = (TextView) contentView.findViewById(R.id.dashboard_button_share);
		    replayButton = (TextView) contentView.findViewById(R.id.dashboard_button_replay);
		    likeButton = (TextView) contentView.findViewById(R.id.dashboard_button_like);
        }
}

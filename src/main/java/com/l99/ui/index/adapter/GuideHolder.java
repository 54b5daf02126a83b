/*
 * Holds the views of one select_video_layout card, found by ID once, plus the adapter that created
 * it; GuideAdapter2 sets these fields directly when binding.
 */
package com.l99.ui.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

public class GuideHolder extends RecyclerView.ViewHolder {
	final GuideAdapter2 owner;
	SimpleDraweeView image;
	TextView titleText;
	TextView timeText;
	TextView replyButton;
	TextView goodButton;
	View rootLayout;

	public GuideHolder(GuideAdapter2 guideAdapter, View view) {
		super(view);
    this.owner = guideAdapter;    
		image = (SimpleDraweeView) view.findViewById(R.id.img);
		titleText = (TextView) view.findViewById(R.id.simple_content);
		timeText = (TextView) view.findViewById(R.id.time);
		replyButton = (TextView) view.findViewById(R.id.rl_btn_reply);
		goodButton = (TextView) view.findViewById(R.id.rl_btn_good);
    // rootLayout takes the whole-card tap that opens the guide dashboard.
    rootLayout = view.findViewById(R.id.rl);
	}
}

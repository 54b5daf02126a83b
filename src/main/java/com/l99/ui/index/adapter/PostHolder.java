/*
 * Holds the views of one post row for GuideAdapter: author avatar, name and badges, post title and
 * body, a NineGridlayout for images, location, time and the reply and like buttons. Each view is
 * found by ID once in the constructor and kept in a final field, so the adapter reads them
 * directly on every bind. The adapter is passed to GuideViewHolder and also kept here as owner.
 */
package com.l99.ui.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.ninegridview.NineGridlayout;
import com.rockerhieu.emojicon.EmojiconTextView;

public class PostHolder extends GuideViewHolder {
	final GuideAdapter owner;
	final View rootView;
	final SimpleDraweeView avatar;
	final EmojiconTextView name;
	final TextView gender;
	final ImageView officeIcon;
	final LinearLayout vipLayout;
	final ImageView vipYearIcon;
	final TextView vipRankText;
	final TextView bestText;
	final TextView topText;
	final EmojiconTextView title;
	final View report;
	final EmojiconTextView subContent;
	final NineGridlayout nineGrid;
	final TextView sameBedText;
	final TextView location;
	final TextView time;
	final TextView replyButton;
	final TextView goodButton;

	public PostHolder(GuideAdapter guideAdapter, View view) {
		super(guideAdapter, view);
		this.owner = guideAdapter;
		// findViewById returns null for an ID absent from the inflated layout, so the layout
		// passed in must contain each of these IDs for its field to be usable.
		rootView = view.findViewById(R.id.rootView);
		avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
		name = (EmojiconTextView) view.findViewById(R.id.name);
		gender = (TextView) view.findViewById(R.id.gender);
		officeIcon = (ImageView) view.findViewById(R.id.iv_office);
		vipLayout = (LinearLayout) view.findViewById(R.id.ll_vip);
		vipYearIcon = (ImageView) view.findViewById(R.id.iv_vip_year);
		vipRankText = (TextView) view.findViewById(R.id.iv_vip_rank);
		bestText = (TextView) view.findViewById(R.id.tv_best);
		topText = (TextView) view.findViewById(R.id.tv_top);
		title = (EmojiconTextView) view.findViewById(R.id.title);
		report = view.findViewById(R.id.report);
		subContent = (EmojiconTextView) view.findViewById(R.id.sub_content);
		nineGrid = (NineGridlayout) view.findViewById(R.id.nine_grid);
		sameBedText = (TextView) view.findViewById(R.id.tv_sameBed);
		location = (TextView) view.findViewById(R.id.location);
		time = (TextView) view.findViewById(R.id.time);
		replyButton = (TextView) view.findViewById(R.id.rl_btn_reply);
		goodButton = (TextView) view.findViewById(R.id.rl_btn_good);
	}
}

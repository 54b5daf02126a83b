/*
 * Holds the views of one topic row for GuideAdapter: a cover image, title, a sameBed label and the
 * reply and like buttons, each found by ID once and kept final. The adapter goes to
 * GuideViewHolder and is also kept as owner.
 */
package com.l99.ui.index.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class TopicHolder extends GuideViewHolder {
	final GuideAdapter owner;
	final SimpleDraweeView image;
	final EmojiconTextView title;
	final TextView sameBedText;
	final TextView replyButton;
	final TextView goodButton;

	public TopicHolder(GuideAdapter guideAdapter, View view) {
		super(guideAdapter, view);
		this.owner = guideAdapter;
		image = (SimpleDraweeView) view.findViewById(R.id.img);
		title = (EmojiconTextView) view.findViewById(R.id.title);
		sameBedText = (TextView) view.findViewById(R.id.tv_sameBed);
		replyButton = (TextView) view.findViewById(R.id.rl_btn_reply);
		goodButton = (TextView) view.findViewById(R.id.rl_btn_good);
	}

}

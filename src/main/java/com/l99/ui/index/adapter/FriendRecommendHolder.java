/*
 * Caches the views of one friend_recommend_item row, looked up once by ID when the holder is
 * created, so FriendRecommendAdapter can fill them on every bind without searching again.
 */
package com.l99.ui.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;

public class FriendRecommendHolder extends RecyclerView.ViewHolder {
	SimpleDraweeView avatar;
	TextView name;
	TextView gender;// age and gender
	TextView location;
	TextView vipLevel;
	TextView charmLevel;
	TextView wealthLevel;
	/**
	 * containerTag wraps the tag count and tag text and is shown or hidden as one unit by the
	 * adapter.
	 */
	View containerTag;
	TextView tagsNumText;// same_temperament
	TextView tagsText;// same_temperament_list
	View helloButton;// say hello

	public FriendRecommendHolder(View itemView) {
		super(itemView);
		avatar = (SimpleDraweeView) itemView.findViewById(R.id.imageview);
		name = (TextView) itemView.findViewById(R.id.name);
		gender = (TextView) itemView.findViewById(R.id.gender);
		location = (TextView) itemView.findViewById(R.id.location);
		vipLevel = (TextView) itemView.findViewById(R.id.vip_level);
		charmLevel = (TextView) itemView.findViewById(R.id.charm_level);
		// The wealth badge is bound to the rich_level view ID.
		wealthLevel = (TextView) itemView.findViewById(R.id.rich_level);
		containerTag = itemView.findViewById(R.id.container_tag);
		tagsText = (TextView) itemView.findViewById(R.id.tv_tags);
		tagsNumText = (TextView) itemView.findViewById(R.id.tv_tags_num);
		helloButton = itemView.findViewById(R.id.hello);
	}

}

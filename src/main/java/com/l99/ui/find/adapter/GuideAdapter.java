package com.l99.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.bed.R;
import com.l99.nyx.data.dto.Guide;
import com.l99.ui.image.adapter.ArrayAdapter;

import java.util.List;

/**
 * Adapter for the Guide rows of a board list (NiceSubActivity, NiceContentFragment), each a
 * ContentItem. Every row is given the whole list, so that a tap opens the post together with the
 * ids of the whole feed. The secret board is built with isSecret true: its rows hide the author
 * and are styled by colour and top image instead.
 */
public class GuideAdapter extends ArrayAdapter<Guide> {
	private final boolean isSecret;

	public GuideAdapter(Context context) {
		this(context, false);
	}

	public GuideAdapter(Context context, boolean isSecret) {
		super(context);
		this.isSecret = isSecret;
	}

	/**
	 * The callers pass the list they keep filling, so the rows always see the whole feed.
	 */
	public void setGuides(List<Guide> guides) {
		updateData(guides);
	}

	@Override
	public View newView(Context context, Guide data, ViewGroup parent, int viewType) {
		ContentItem item = (ContentItem) LayoutInflater.from(context).inflate(R.layout.item_guide_content, null);
		item.bindViews();
		if (isSecret) {
			item.setIsSecret(true);
		}
		return item;
	}

	@Override
	public void bindView(View view, int position, Guide data) {
		ContentItem item = (ContentItem) view;
		item.setData(mData);
		// A null entry skips binding, so the recycled row keeps its previous content.
		if (data != null) {
			item.bind(data, position);
		}
	}
}

/*
 * Lays user avatars out in a grid of six per row. Each bind sets margins based on the column, so
 * outer columns get a fixed 12dp edge margin and every inner gap gets itemWidth on each side.
 * Tapping an avatar opens that user's space. The adapter holds the list it was given and reads it
 * on every count and bind.
 */
package com.l99.dashboard.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.navigation.ActivityLauncher;

import java.util.List;

public class SameBedAdapter extends RecyclerView.Adapter<PersonViewHolder> {
	Activity activity;
	private List<UserFull> users;

	@Override
	public void onBindViewHolder(PersonViewHolder holder, int position) {
		bindHolder(holder, position);
	}

	@Override
	public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Fields initialise in textual order, so itemWidth below sees columnCount = 6. Half of each
	 * gap comes from each neighbour, which gives (columnCount - 1) * 2 = 10 shares. At density 3
	 * and a 1080px screen: 1080 - 36*2 - 132*6 = 216, and 216 / 10 = 21px per side, a 42px gap.
	 */
	int columnCount = 6;
	// horizontal spacing left between the avatars of one row
	int itemWidth = (DoveboxApp.screenWidth - CommonUtils.dpToPx(12.0F) * 2 - CommonUtils.dpToPx(44.0F) * columnCount) / ((columnCount - 1)*2);
	int topMargin = CommonUtils.dpToPx(15.0F);
	int leftMargin = CommonUtils.dpToPx(12.0F);
	int rightMargin = CommonUtils.dpToPx(12.0F);

	public SameBedAdapter(Activity context, List<UserFull> users) {
		this.activity = context;
		this.users = users;
	}

	public PersonViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_same_bed_person, parent, false);
		PersonViewHolder viewHolder = new PersonViewHolder(view);
		return viewHolder;
	}

	public void bindHolder(PersonViewHolder holder, int position) {
		// An empty list returns before users.get would throw.
		if(users.size()<1)
			return;
		final User user = users.get(position);
		// Keeps the modulo below away from division by zero; itemWidth was already computed from
		// the original column count.
		if(columnCount<=0)
			columnCount = 1;
		// A holder can come back in any column, so margins are reset on every bind. Positions 0,
		// 6, 12… are first columns and 5, 11, 17… are last columns.
		if(position%columnCount==0){
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.avatar.getLayoutParams();
			marginLayoutParams.setMargins(leftMargin, topMargin, itemWidth, 0);
			holder.avatar.requestLayout();
		}else if(position%columnCount==(columnCount-1)){
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.avatar.getLayoutParams();
			marginLayoutParams.setMargins(itemWidth, topMargin, rightMargin, 0);
			holder.avatar.requestLayout();
		}else{
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.avatar.getLayoutParams();
			marginLayoutParams.setMargins(itemWidth, topMargin, itemWidth, 0);
			holder.avatar.requestLayout();
		}
		if (user != null) {
			holder.avatar.setImageURI(Uri.parse(AvatarUrls.avatar90Url(user.photo_path)));
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityLauncher.openUserSpace(activity, user.account_id);
				}
			});
		} else {
			// Clears the picture and the click target so a recycled holder does not show or open
			// the previous user.
			holder.avatar.setImageURI((Uri) null);
			holder.avatar.setOnClickListener(null);
		}
	}

	@Override
	public int getItemCount() {
		// A null list reports zero items, so bindHolder is never reached for it.
		return users==null?0:users.size();
	}
}

/*
 * Fills search result rows with an avatar, a name and a follow label, and lets the user follow a
 * listed user straight from the row. getView treats every row as a user only when the first item's
 * returnType() is 0, and stores that row in mUser. showRelationship then reads mUser.relationship
 * to choose the label text and its click handler. When that handler is addAttention, a Volley
 * request is queued, and its success listener changes the same label once the server answers. With
 * isOrg set, names get an organisation suffix and the labels switch to organisation texts.
 */
package com.l99.ui.userinfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.EasyBaseAdapter;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.httpclient.DoveboxAvatar;
import com.l99.interfaces.ISearchListener;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.ResponseGift;
import com.l99.widget.ArcAvatarImageView;
import com.l99.widget.BedToast;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends EasyBaseAdapter<ISearchListener> {
	/**
	 * Click handler from the caller; it is attached to the follow label for relationship 0 in
	 * organisation results, and for relationship 1 in organisation results.
	 */
	private OnClickListener mListener;
	private boolean mFlag = false;
	/**
	 * Row currently being bound; getView sets it and showRelationship reads it, so
	 * showRelationship must run after getView has set it for the same row.
	 */
	private NYXUser mUser = null;
	private boolean isOrg;

	public SearchResultAdapter(Context context, List<ISearchListener> list, OnClickListener lisener, boolean isOrg) {
		super(context, list);
		mDataSet = list;
		mListener = lisener;
		this.isOrg = isOrg;
	}

	public SearchResultAdapter(Context context, List<ISearchListener> list, boolean flag, OnClickListener lisener, boolean isOrg) {
		super(context, list);

		mListener = lisener;
		mDataSet = list;
		mFlag = flag;

		this.isOrg = isOrg;
	}

	/**
	 * Swaps in the new list before notifying, so later getView calls read the new items.
	 */
	public void notifyDataSetChanged(List<ISearchListener> list) {
		mDataSet = list;
		super.notifyDataSetChanged();
	}

	/**
	 * 如果返回的类型是用户类型，则返回真；否则返回假
	 */
	private boolean isUser() {
		// Only the first item is checked, so the list must hold at least one item, and the answer
		// applies to every row.
		if (mDataSet.get(0).returnType() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (isUser()) {
			// The cast assumes every item is an NYXUser once the first item's returnType() is 0.
			mUser = (NYXUser) mDataSet.get(position);
		}

		if (convertView == null) {
			// The holder caches the three child views, so recycled rows skip findViewById.
			convertView = mInflater.inflate(R.layout.item_search, null);
			holder = new ViewHolder();

			holder.avatar = (ArcAvatarImageView) convertView.findViewById(R.id.avatar_search);
			holder.followname = (TextView) convertView.findViewById(R.id.followname_search);
			holder.follow = (TextView) convertView.findViewById(R.id.follow_search);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isUser()) {
			// Reset to the default picture first, so a recycled row does not show the previous
			// user's avatar while the new one loads.
			holder.avatar.setImageResource(R.drawable.default_avatar_fourarc);
			onLoadAvatar(DoveboxAvatar.avatar50(mUser.photo_path), holder.avatar);
			holder.followname.setText(isOrg ? (mUser.name + mContext.getResources().getString(R.string.text_orga)) : mUser.name);

			showRelationship(holder.follow, mUser.account_id);
			// Stores the row position on the label, so a click handler can read which row was
			// tapped.
			holder.follow.setTag(position);
		}

		return convertView;
	}

	public void onLoadAvatar(String imageUri, ArcAvatarImageView imageView) {
		PerfectImageLoader loader = PerfectImageLoader.getInstance();
		loader.displayImage(imageUri, imageView, ImageLoaderUtils.getDefaultCircleAvatarOptions());
	}

	private class ViewHolder {
		ArcAvatarImageView avatar;
		TextView followname;
		TextView follow;
	}

	public void showRelationship(final TextView follow, final long tid) {
		boolean flag = false;
		// Example: relationship 0 in a user search sets label_not_following with mListener here,
		// and the code below then replaces mListener with an addAttention call. Relationship 1 in
		// an organisation search keeps text_orga_apply_in with mListener.
		if (mUser.relationship == 0) {
			follow.setText(!isOrg ? R.string.label_not_following : R.string.text_orga_apply_in);
			follow.setOnClickListener(mListener);
		} else if (mUser.relationship == 2) {
			follow.setText(isOrg ? R.string.text_orga_already_in : R.string.label_friending);
			follow.setOnClickListener( null );
			flag = true;
		} else if (mUser.relationship == 1) {
			follow.setText(!isOrg ? R.string.label_following : R.string.text_orga_apply_in);
			follow.setOnClickListener(isOrg ? mListener : null);
			flag = true;
		}

		// Organisation results keep the text and listener set above. Otherwise, for relationship 1
		// or 2, the text and listener are replaced by label_following and no listener. For any
		// other value, the listener is replaced by one that calls addAttention.
		if (isOrg) {
			return;
		}
		if (flag) {
			follow.setText(R.string.label_following);
			follow.setOnClickListener(null);
		} else {
			follow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addAttention(follow, tid);
				}
			});
		}
	}

	/**
	 * Sends a request that carries only target_id. The api code 284 selects the matching success
	 * listener, and caching is off, so each tap reaches the server.
	 */
	private void addAttention(TextView follow, Long target_id) {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>(2);
		params.add(new ApiParam<Object>("target_id", target_id));

		GsonRequest<ResponseGift> request = new GsonRequest<ResponseGift>(ResponseGift.class, null, params,
				284, NYXApi.getInstance(),
				createDoveboxSuccessListener(284, follow),
				createDoveboxErrorListener(284));
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	@SuppressWarnings("unused")
	private Listener<ResponseGift> createDoveboxSuccessListener(int api, final TextView follow) {
		// Only api 284 builds a listener; any other value returns null.
		Listener<ResponseGift> listener = null;
		switch (api) {
		case 284: {
			listener = new Listener<ResponseGift>() {
				@Override
				public void onResponse(ResponseGift response) {
					if (response == null)
						return;
					if (response.isSuccess()) {
						BedToast.makeText(DoveboxApp.getInstance(), R.string.attention_successful, Toast.LENGTH_SHORT)
								.show();
						// On success the label becomes title_user_following and loses its
						// listener, so the same row cannot send a second request.
						follow.setText(R.string.title_user_following);
						follow.setOnClickListener(null);
					} else {
						BedToast.makeText(DoveboxApp.getInstance(), R.string.attention_fail, Toast.LENGTH_SHORT)
								.show();
					}
				}
			};
			break;
		}
		}
		return listener;
	}

	@SuppressWarnings("unused")
	private ErrorListener createDoveboxErrorListener(int api) {
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				BedToast.makeText(DoveboxApp.getInstance(), R.string.attention_fail, Toast.LENGTH_SHORT).show();
			}
		};
		return errorListener;
	}
}

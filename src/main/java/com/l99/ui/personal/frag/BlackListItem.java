/*
 * Renders one blacklisted user as a list row and lets the viewer remove that user from the
 * blacklist. bindViews must run before bindData, which fills the views and records the row
 * position and account id. Tapping the delete button sends the removal request. On success the
 * user is dropped from the app-wide blacklist map, a toast is shown, and a "cancel_black_list"
 * broadcast carries the row position to any registered receiver.
 */
package com.l99.ui.personal.frag;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class BlackListItem extends RelativeLayout implements View.OnClickListener {

	private ImageView avatarView;
	private ImageView genderView;
	private ImageView experienceView;
	private TextView nameView;
	private TextView longNoView;
	/**
	 * Stays 0 until bindData sees a positive account_id, and cancelBlack sends nothing while it is
	 * 0.
	 */
	private long accountId;
	private FrameLayout deleteButton;
	/**
	 * The context this row was created with. Toasts and the removal broadcast use it.
	 */
	private Context context;
	/**
	 * Row index from bindData, sent as the "position" extra of the removal broadcast.
	 */
	private int position;

	public BlackListItem(Context context) {
		super(context);
		this.context = context;
	}

	public BlackListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_blacklist_delete:
			AppUtils.reportEvent("blackListP_cancelBlack_click");
			cancelBlack();
			break;

		default:
			break;
		}
	}

	protected void cancelBlack() {
		// The id is sent to the API as a decimal string, e.g. 12345 becomes "12345".
		if (accountId > 0) {
			NyxApiClient.getInstance().removeBlackList(""+accountId).enqueue(new ApiCallback<NYXResponse>() {
                @Override
                public void onResponse(Call<NYXResponse> call, Response<NYXResponse> response) {
                    handleCancelResponse(response.body());
                }
            });
		}
	}

	final void handleCancelResponse(NYXResponse response) {
		if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
			HashMap<Long, NYXUser> hash = DoveboxApp.getInstance().getBlackListMap();
			// The shared map is changed in place and then set back on the app object.
			if (hash.containsKey(accountId)) {
				hash.remove(accountId);
			}
			DoveboxApp.getInstance().setBlackListMap(hash);
			CustomToast.showMessage(context.getString(R.string.cancel_black_success));
			// Sent only after the server reports success, so listeners hear only of removals that
			// took effect.
			context.sendBroadcast(new Intent("cancel_black_list").putExtra("position", position));
		}
	}

	public void bindViews() {
		avatarView = (ImageView) findViewById(R.id.wimg_blacklist_avatar);
		deleteButton = (FrameLayout) findViewById(R.id.fl_blacklist_delete);
		nameView = (TextView) findViewById(R.id.tv_blacklist_name);
		longNoView = (TextView) findViewById(R.id.tv_longno);
		genderView = (ImageView) findViewById(R.id.tv_blacklist_gender);
		experienceView = (ImageView) findViewById(R.id.tv_blacklist_experience);
	}

	public void bindData(NYXUser user, int index) {
		this.position = index;
		if (user != null) {
			// With an empty photo_path the avatar view keeps whatever image it already showed.
			if (!TextUtils.isEmpty(user.photo_path)) {
				ImageLoader2.getInstance().displayImage(AvatarUrls.getPhotoUrl(user.photo_path), avatarView,
						ImageOptions.getAvatarOptions());
			}
			 if (!TextUtils.isEmpty(user.name)) {
			 nameView.setText(user.name.trim());
			 }else{
				 nameView.setText("");
			 }
			// The delete click listener is attached only for users with a positive account id.
			if (user.account_id > 0) {
				accountId = user.account_id;
				deleteButton.setOnClickListener(this);
			}

			
			// longNo
			if (user.long_no > 0) {
				// The long number is shown after a fixed label; a value of 0 or below clears the
				// text.
				longNoView.setText("床号：" + user.long_no);
			}else{
				longNoView.setText("");
			}

			// gender
			if (user.gender == 0) {
				// Gender 0 gets one icon and 1 the other; any other value leaves the previous
				// image in place.
				genderView.setImageResource(R.drawable.icon_nice_girl);
			} else if (user.gender == 1) {
				genderView.setImageResource(R.drawable.icon_nice_boy);
			}

			// level image
			experienceView.setImageResource(AppUtils.getLevelDrawable(user.level));
			// The level drawable is set, but the view is then hidden.
			experienceView.setVisibility(View.GONE);

		}
	}
}

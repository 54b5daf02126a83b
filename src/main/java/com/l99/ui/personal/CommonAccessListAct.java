/*
 * Shows a non-VIP user how many people have visited their profile, using counts loaded from
 * NyxApiClient, with links to become VIP or to edit profile info. getContainerView inflates and
 * wires the views, greets the current user and starts loadAccessInfo. showAccessInfo then fills in
 * the counts or switches to an error layout through setErrorState. onResume sends VIP users on to
 * AccessListAct, passing along the new_access_num_key count, and closes this screen.
 */
package com.l99.ui.personal;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.nav.Navigator;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.ui.login.Login;
import com.l99.ui.userdomain.activity.EditUserInfoActivity;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.rockerhieu.emojicon.EmojiconTextView;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class CommonAccessListAct extends BaseAct implements OnClickListener{
	
	private ImageView avatarView;
	private TextView summaryText;
	private TextView haveLookedText;
	private TextView morePersonsText;
	private TextView personsNumText;
	private TextView vipButton;
	private ImageView errorIcon;
	
	private EmojiconTextView nameText;
	
	/**
	 * Copied from the intent in onResume only so it can be forwarded to AccessListAct.
	 */
	private int newAccessNum;
	
	private TextView editInfoLink;

	@Override
	protected View getContainerView() {
		 View rootView = LayoutInflater.from(this)
				 .inflate(R.layout.layout_common_access_user,null);
		 avatarView = (ImageView)rootView.findViewById(R.id.iv_avatar);
		 summaryText = (TextView)rootView.findViewById(R.id.tv_all_have);
		 nameText = (EmojiconTextView)rootView.findViewById(R.id.tv_name);
		 haveLookedText = (TextView)rootView.findViewById(R.id.tv_have_looked);
		 morePersonsText = (TextView)rootView.findViewById(R.id.tv_persons_more);
		 personsNumText = (TextView)rootView.findViewById(R.id.tv_persons_num);
		 vipButton = (TextView)rootView.findViewById(R.id.tv_tobe_vip);
		 errorIcon = (ImageView)rootView.findViewById(R.id.iv_error);
		 editInfoLink = (TextView)rootView.findViewById(R.id.tv_goto_editeInfo);
		 
		 // Grey, underlined, anti-aliased text makes this label look like a link.
		 editInfoLink.getPaint().setColor(Color.parseColor("#666666"));
		 editInfoLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		 editInfoLink.getPaint().setAntiAlias(true);
		 
		 SpannableString ss = new SpannableString("最近3天,共有");
	       // The span covers index 2 to 3 of the summary, which is the digit 3, and tints it
	       // orange without an underline; its click does nothing.
	       ss.setSpan(new ClickableSpan() {
	            public void updateDrawState(TextPaint ds) {
	                super.updateDrawState(ds);
	                ds.setColor(Color.parseColor("#f29600"));
	                ds.setUnderlineText(false);
	            }

	            @Override
	            public void onClick(View widget) {
	            }
	        }, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        
	        summaryText.setText(ss, BufferType.SPANNABLE);
	        
	        editInfoLink.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without a logged-in user the link opens Login with request code 1; otherwise
					// it opens the user's own info editor with request code 106.
					if(DoveboxApp.getInstance().getCurrentUser() == null){
						Navigator.startActivity(CommonAccessListAct.this, Login.class,1,R.anim.slide_in_from_bottom,R.anim.slide_out_to_top);
					}else{
						if (DoveboxApp.getInstance() != null
								&& DoveboxApp.getInstance().getCurrentUser() != null) {
							Bundle bundle = new Bundle();
							bundle.putLong("account_id",
									DoveboxApp.getInstance().getCurrentUser().account_id);
							bundle.putBoolean("isMyselfSpace", true);
							Navigator.startActivity(CommonAccessListAct.this,
									EditUserInfoActivity.class, bundle, 106,
									R.anim.slide_in_from_right,
									R.anim.slide_out_to_left);
						}
					}
	            }
	       });
	      
	        vipButton.setOnClickListener(this);
	        // The greeting is filled only when a user is logged in; otherwise the layout's own
	        // text stays.
	        if(DoveboxApp.getInstance().getCurrentUser() != null){
	        	NYXUser user = DoveboxApp.getInstance().getCurrentUser();
	        	nameText.setText("Hello,"+user.name+"!");
	        }
		 // The request starts while the view is being built, before the view is returned to the
		 // base class.
		 loadAccessInfo();
		return rootView;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		// VIP users see the full list instead; because onResume runs on each return, a user who
		// became VIP elsewhere is sent on when coming back.
		if(user != null && user.isVip()){
			if (getIntent() != null && getIntent().getExtras() != null) {
				newAccessNum = getIntent().getExtras().getInt(
						"new_access_num_key", 0);
			}
			// finish() only schedules the close, so the code below still starts AccessListAct;
			// without extras the forwarded count is 0.
			finish();
			Bundle bundle = new Bundle();
			bundle.putInt("new_access_num_key", newAccessNum);
			Navigator.startActivity(this, AccessListAct.class, bundle,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}
	
	private void loadAccessInfo(){
		NyxApiClient.getInstance().getAccessInfo().enqueue(new ApiCallback<NYXResponse>() {
			@Override
			public void onResponse(Call<NYXResponse> call,
					Response<NYXResponse> response) {
				showAccessInfo(response.body());
			}

			@Override
			public void onFailure(Call<NYXResponse> call, Throwable t) {
				super.onFailure(call, t);
				// A network failure switches the screen to the error layout.
				setErrorState(true);
			}
		});
	}
	
	/**
	 * Toggles all content views against the error icon: true hides everything but the icon, and
	 * false reverses that.
	 */
	protected void setErrorState(boolean isNetworkError){
		  if(isNetworkError){
			  morePersonsText.setVisibility(View.GONE);
			  personsNumText.setVisibility(View.GONE);
			  nameText.setVisibility(View.GONE);
			  vipButton.setVisibility(View.GONE);
			  summaryText.setVisibility(View.GONE);
			  haveLookedText.setVisibility(View.GONE);
			  avatarView.setVisibility(View.GONE);
			  editInfoLink.setVisibility(View.GONE);
			  
			  errorIcon.setVisibility(View.VISIBLE);
		  }else{
			  morePersonsText.setVisibility(View.VISIBLE);
			  personsNumText.setVisibility(View.VISIBLE);
			  vipButton.setVisibility(View.VISIBLE);
			  summaryText.setVisibility(View.VISIBLE);
			  haveLookedText.setVisibility(View.VISIBLE);
			  avatarView.setVisibility(View.VISIBLE);
			  nameText.setVisibility(View.VISIBLE);
			  editInfoLink.setVisibility(View.VISIBLE);
			  
			  errorIcon.setVisibility(View.GONE);
		  }
	}
	
	private void showAccessInfo(NYXResponse response){
		if(response != null && response.code == ResponseCode.NYX_CODE_SUCCESS){
			setErrorState(false);
			if(response.data != null){
				long newNum = response.data.last_hit_count;
				long allNum = response.data.hit_count;
				// A zero new-visitor count leaves the plus label with its layout text; for
				// example, 5 new visitors out of 120 shows "+5" and "120".
				if(newNum != 0){
					morePersonsText.setText("+"+newNum);
				}
				personsNumText.setText(""+allNum);
			}
		}else{
			setErrorState(true);
		}
	}

	@Override
	protected void setTitleTop(HeaderBackTopView mHeaderView) {
		 mHeaderView.setTitle(getString(R.string.accessed_history));
		 mHeaderView.setBackVisible(true);
	}

	@Override
	public void onClick(View view) {
		// Only the VIP button is registered with this listener.
		switch(view.getId()){
		case R.id.tv_tobe_vip:
			// The extras tell VIPCenterAct it was opened from this screen and from a user list.
			Bundle bundle = new Bundle();
			bundle.putBoolean("key_from_common_access", true); // Jump from commonAccess
			bundle.putBoolean("is_from_userlist", true);
			Navigator.startActivity(this,VIPCenterAct.class,bundle,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
			AppUtils.reportEvent("reviewedMeP_toBeVIP_click");
			break;
		}
	}
	
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Unlike the history screen, this reports its analytics event after the base teardown.
	        AppUtils.reportEvent("reviewedMeP_back_click");
	    }
}

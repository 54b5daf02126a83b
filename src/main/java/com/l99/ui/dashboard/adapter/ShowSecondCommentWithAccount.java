/*
 * Header view for a comment thread that copies the author, time, content, floor and flags from the
 * hosting ShowAllSecondComment at construction and fills its inflated layout once. Nothing is
 * rebound later, so the activity's fields must be set before this view is inflated. Anonymous
 * comments hide the host badge and gender icon, show a default avatar and a fixed name, and do not
 * open the user space.
 */
package com.l99.ui.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.image.ImageLoader2;
import com.l99.bedutils.image.ImageOptions;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.navigation.ActivityNavigator;
import com.l99.util.TimeFormatter;
import com.l99.ui.dashboard.activity.ShowAllSecondComment;
import com.l99.ui.login.Login;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;

public class ShowSecondCommentWithAccount extends LinearLayout implements View.OnClickListener{
    private View  rootView;
    private UserFull user;
    private String time;
    private long floor;
    private TextView positionView;
    private String content;
    private ImageView hostIcon;
    private ImageView avatarView;
    private ImageView vipIcon;
    private TextView nameView;
    private ImageView genderIcon;
    private ImageView experienceIcon;
    private TextView timeView;
    private TextView contentView;
    private boolean anonymous;
    private boolean isHost;
    private Context context;
    
    public ShowSecondCommentWithAccount(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
    	// This must come before initViews, which reads every field copied here.
    	readActivityFields();
    	initViews();
	}
    
    private void readActivityFields() {
        // The context must be a ShowAllSecondComment, or each cast here throws ClassCastException.
        user = ((ShowAllSecondComment)context).user;
        time = ((ShowAllSecondComment)context).longNo;
        content = ((ShowAllSecondComment)context).accountTab;
        floor = ((ShowAllSecondComment)context).floor;
        anonymous = ((ShowAllSecondComment)context).isAnonymous;
        isHost = ((ShowAllSecondComment)context).isHost;
	}
	
	private void initViews() {
		// The layout is inflated without a parent and then added with addView, so its root's XML
		// layout params are not used.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_showsecondcomment_with_account, null);
        vipIcon = (ImageView) rootView.findViewById(R.id.comment_replies_vip);
        positionView = (TextView) rootView.findViewById(R.id.comment_replies_position);
        hostIcon = (ImageView) rootView.findViewById(R.id.comment_replies_host);
        avatarView = (ImageView) rootView.findViewById(R.id.comment_replies_avotor);
        nameView = (TextView) rootView.findViewById(R.id.comment_replies_name);
        genderIcon = (ImageView) rootView.findViewById(R.id.comment_replies_gender);
        experienceIcon = (ImageView) rootView.findViewById(R.id.comment_replies_experience);
        timeView = (TextView) rootView.findViewById(R.id.comment_replies_time);
        contentView = (TextView) rootView.findViewById(R.id.comment_replies_content);
        avatarView.setOnClickListener(this);
        addView(rootView);
        if(isHost && !anonymous){
        	hostIcon.setVisibility(View.VISIBLE);
        }else {
			hostIcon.setVisibility(View.GONE);
		}
        positionView.setText(floor+"楼");
        if(!anonymous){
        	ImageLoader2.getInstance().displayImage(
					UrlBuilder.avatarUrl(user.photo_path), avatarView,
					ImageOptions.commentAvatarOptions());
        }else{
        	avatarView.setImageResource(R.drawable.default_avatar_fourarc);
        }
        nameView.setText(anonymous?"匿名用户":user.name);
        // user.vip_flag and user.level are read before anonymous is checked, so user must be
        // non-null even for anonymous comments. A VIP who is not anonymous gets a red name, and
        // everyone else gets gray.
        if(user.vip_flag==1 && !anonymous){
        	nameView.setTextColor(Color.rgb(238, 64, 86));
        }else{
        	nameView.setTextColor(Color.rgb(102, 102, 102));
        }
        int level = user.level;
        if(!anonymous){
        	// Gender 1 picks the boy icon and any other value picks the girl icon. Only levels 1
        	// to 9 set a level icon.
        	if(user.gender == 1){
        		genderIcon.setImageResource(R.drawable.icon_nice_boy);
        		if(level >0 && level<10 ){
        			experienceIcon.setImageResource(EventTracker.levelIcon(level));
        		}
        	}else{
        		genderIcon.setImageResource(R.drawable.icon_nice_girl);
        		if(level >0 && level<10 ){
        			experienceIcon.setImageResource(EventTracker.levelIcon(level));
        		}
        	}
        }else{
        	genderIcon.setVisibility(View.GONE);
        	experienceIcon.setVisibility(View.GONE);
        }
        // A null time shows a fixed label rather than a formatted time.
        if (time==null) {
			timeView.setText("刚刚");
		}else {
			timeView.setText(TimeFormatter.formatTime(time));
		}
        contentView.setText(Html.fromHtml(content));
        experienceIcon.setVisibility(View.GONE);//Just Hide UserLevel
	}

 
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.comment_replies_avotor:
	    		// Signed-out users go to login even for anonymous comments, while a signed-in tap
	    		// on an anonymous avatar does nothing.
	    		if (DoveboxApp.getInstance().getCurrentUser() == null) {
	    			openLogin();
	    		} else if(!anonymous){
	    			openUserSpace();
	    		}
	    		break;
        }
    }
    private void openUserSpace() {
    	Bundle bundle = new Bundle();
    	bundle.putSerializable("user", user);
    	bundle.putLong("account_id", user.account_id);
    	// The host is cast to ShowAllSecondComment both to start the user space and to set the
    	// slide transition.
    	ActivityNavigator.startActivity((ShowAllSecondComment) getContext(), CSUserSpaceAct.class, bundle);
    	((ShowAllSecondComment) getContext()).overridePendingTransition(R.anim.slide_in_from_right,
    			R.anim.slide_out_to_left);
    }

    private void openLogin() {
    	ActivityNavigator.start((Activity) getContext(), Login.class, R.anim.slide_in_from_bottom,
    			R.anim.slide_out_to_top);
    }
}

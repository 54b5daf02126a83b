/*
 * Runs a shake-to-match screen. A ShakeDetector is started while the content view is built and on
 * every resume, and stopped on pause and destroy. Each accepted shake hides the last result, plays
 * a looping sound, requests recommended users from CommentService and posts delayed messages to
 * the ShakeHandler. The success listener keeps the returned list, count and result code and shows
 * the first user; the click handlers read the same list. onCreate arms a one-time message 0 for
 * the first onResume, and onDestroy clears pending messages and releases the player, gif and
 * animator.
 */
package com.l99.ui.index;

import android.app.Dialog;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.WelcomActivity;
import com.l99.api.CommentService;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.LinkOpener;
import com.l99.bedutils.network.NetworkUtil;
import com.l99.bedutils.common.ClickGuard;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.interfaces.OnShakeListener;
import com.l99.interfaces.ShakeDetector;
import com.l99.music.CSMusicPlayService;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.ShakeUserRecommendResponse;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CSShakeBedActivity extends BaseAct implements OnClickListener{
	private View containerView;
	RelativeLayout contentLayout;
	SimpleDraweeView avatarView;
	EmojiconTextView nameView;
	TextView genderView;
	ImageView shakeNumView;
	TextView restNumView;
	ImageView bedView;
	private View backView;
	TextView goodLuckView;
	TextView tipView;
	ObjectAnimator animator;
	private ShakeDetector shakeController = null;
	Vibrator vibrator;
	GifImageView shakeGif;
	GifDrawable shakeDrawable;
	List <NYXUser>users;
	MediaPlayer mediaPlayer;
	int resultCode=-1;
	int count=-1;
	ShakeHandler handler=new ShakeHandler(this);
	Dialog dialog;
	private boolean needsInitialShake;
	CSMusicPlayService musicService;
	@Override
	protected void setTitleTop(HeaderBackTopView headBackView) {
		headBackView.setVisibility(View.GONE);
		headBackView.setTitle(getString(R.string.shake_bed));
		headBackView.getViewTopBack().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(CSShakeBedActivity.this, "myAnonymityP_back_click");
				finish();
				overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
			}
		});
	}
	@Override
	public void onBackPressed() {
		// leaving is blocked while the shake sound is playing
		if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
			return;
		}else{
			// The tab host's music is resumed on leaving, because an accepted shake pauses it
			// through musicService.
			if(IndexTabHostActivity.getInstance().musicHelper!=null){
				IndexTabHostActivity.getInstance().musicHelper.resumeMusic();
			}
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.needsInitialShake = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(this.shakeController!=null){
			this.shakeController.stop();
		}
	}
	
	@Override
	protected View getContainerView() {
		containerView=LayoutInflater.from(this).inflate(R.layout.activity_shake_bed, null);
		vibrator=(Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		shakeGif=(GifImageView)containerView.findViewById(R.id.gif_shake);
		contentLayout=(RelativeLayout)containerView.findViewById(R.id.rl_content);
		avatarView=(SimpleDraweeView)containerView.findViewById(R.id.avatar);
		nameView=(EmojiconTextView)containerView.findViewById(R.id.name);
		genderView=(TextView)containerView.findViewById(R.id.gender);
		shakeNumView=(ImageView)containerView.findViewById(R.id.iv_shake_num);
		restNumView=(TextView)containerView.findViewById(R.id.tv_rest_num);
		bedView=(ImageView)containerView.findViewById(R.id.iv_bed);
		goodLuckView=(TextView)containerView.findViewById(R.id.tv_goodluck);
		tipView=(TextView) containerView.findViewById(R.id.tv_tip);
		backView=containerView.findViewById(R.id.back);
		tipView.setOnClickListener(this);
		// The detector is created and started here, while the view is built, so it is already
		// running before the first onResume starts it again.
		shakeController=new ShakeDetector(this);
		shakeController.setOnShakeListener(this.createShakeListener());
		backView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		this.shakeController.start();
		this.bindMusicService();
		return containerView;
	}
	private void bindMusicService() {
		// musicService stays null when the tab host or its music helper is absent, and onShake
		// then skips pausing music.
		if(IndexTabHostActivity.getInstance()!=null&&IndexTabHostActivity.getInstance().musicHelper!=null){
			musicService= IndexTabHostActivity.getInstance().musicHelper.getMusicService();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// needsInitialShake is true only from onCreate until the first onResume. Message 0 is
		// therefore posted once per instance, 200 ms after the screen first resumes, and never on
		// later resumes.
		if(this.handler!=null&&this.needsInitialShake){
			this.handler.sendEmptyMessageDelayed(0, 200);
			this.needsInitialShake = false;
		}
		if(shakeController!=null){
			shakeController.start();
		}
	}
	
	private OnShakeListener createShakeListener(){
		return new OnShakeListener() {
			@Override
			public void onShake() {
				EventTracker.onEvent(CSShakeBedActivity.this, "myAnonymityP_shake_click");
        // A shake is ignored while the previous sound still plays, so a new request cannot start
        // in the middle of a running shake.
        if(mediaPlayer==null||!mediaPlayer.isPlaying()){
        		nameView.setVisibility(View.GONE);
        		genderView.setVisibility(View.GONE);
        		genderView.setVisibility(View.GONE);
        		if(dialog!=null&&dialog.isShowing()){
    				 dialog.dismiss();
    			}
        		if(animator!=null&&animator.isRunning()){
					animator.cancel();
					tipView.setVisibility(View.GONE);
				}
        		// A new player is created for each accepted shake. Looping keeps isPlaying true,
        		// which blocks both back presses and further shakes until the player is stopped or
        		// released.
        		mediaPlayer=android.media.MediaPlayer.create(CSShakeBedActivity.this, R.raw.shake_bed);
    			mediaPlayer.setLooping(true);
    			if(contentLayout!=null&&contentLayout.getVisibility()==View.VISIBLE){
      			contentLayout.setVisibility(View.GONE);
      		}
          if(shakeDrawable!=null){
            	shakeDrawable.stop();
              shakeGif.setImageResource(R.drawable.shaking);
              shakeDrawable = (GifDrawable) shakeGif.getDrawable();
              shakeDrawable.start();
              shakeDrawable.setLoopCount(2);
              mediaPlayer.start();
              if(musicService!=null){
          			musicService.pauseMusic();
          		}
              vibrate();
          }
          // The request goes out on every accepted shake, whether or not the gif branch above ran.
          requestRecommendUsers();
          if(handler!=null&&shakeDrawable!=null){
          	// total duration of one pass through the gif frames
          	int sum=0;
          	for(int i=0;i<shakeDrawable.getNumberOfFrames();i++){
          	    sum+=shakeDrawable.getFrameDuration(i);
          	}
          	// Message 1 fires after every loop of the gif. For example, 10 frames of 100 ms with a
          	// loop count of 2 give 1000 * 2 = 2000 ms.
          	handler.sendEmptyMessageDelayed(1, sum*shakeDrawable.getLoopCount());
          }
          if(handler!=null){
          	// Message 3 is posted 1500 ms after each accepted shake, whatever the gif length.
          	handler.sendEmptyMessageDelayed(3, 1500);
          }
    		}
			}
		};
	}

	/**
	 * Posts message 2 after one pass through the gif, found by summing the frame durations; frames
	 * of 80, 120 and 100 ms give a 300 ms delay. It requires shakeDrawable to be non-null.
	 */
	final void startShakeTimer() {
		int sum=0;
		for(int i=0;i<shakeDrawable.getNumberOfFrames();i++){
		    sum+=shakeDrawable.getFrameDuration(i);
		}
		if(handler!=null){
      handler.sendEmptyMessageDelayed(2, sum);
    }
	}
	
	final void requestRecommendUsers(){
		CommentService.getInstance().getShakeRecommendUsers(this, this.createSuccessListener(), this.createErrorListener());
	}
	
	private Response.Listener<ShakeUserRecommendResponse> createSuccessListener(){
		return new Response.Listener<ShakeUserRecommendResponse>() {
			@Override
			public void onResponse(ShakeUserRecommendResponse response) {
				// Only a success code with a non-empty user list updates the screen, and only the
				// first user is displayed.
				if(response!=null&&response.code==ResponseCode.NYX_CODE_SUCCESS&&response.data!=null
						&&response.data.users!=null&&response.data.users.size()>0){
					count=response.data.count;
					resultCode=response.code;
					users = response.data.users;
					bindUserInfo();
					avatarView.setImageURI(Uri.parse(UrlBuilder.buildPhotoUrl(users.get(0).photo_path)));
				}else if(response!=null&&response.code==15008){
					count=0;
					resultCode=response.code;
				}
			}
		};
	}
	final void bindUserInfo(){
		nameView.setText(users.get(0).name);
		// An age is shown only when above 16. The stored age is tried first, then the age computed
		// from the birthday if it is all digits, and otherwise a fixed placeholder is shown. For
		// example, age 0 with a birthday giving 25 shows 25.
		if(users.get(0).age>16){
			genderView.setText(""+users.get(0).age);
		}else if(!TextUtils.isEmpty(users.get(0).birthday)&&TextUtils.isDigitsOnly(ClickGuard.getAgeFromBirthday(users.get(0).birthday))&&Integer.valueOf(ClickGuard.getAgeFromBirthday(users.get(0).birthday))>16){
			genderView.setText(ClickGuard.getAgeFromBirthday(users.get(0).birthday));
		}else{
			genderView.setText("保密");
		}
		Drawable drawable;
		// Gender 0 selects the f label and any other value the m label. Bounds must be set because
		// setCompoundDrawables draws nothing without them.
		if(users.get(0).gender==0){
			// The overload that takes a theme exists only from Lollipop, so older devices use the
			// single-argument call.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				drawable = getResources().getDrawable(R.drawable.shake_label_f, null);
			} else {
				drawable = getResources().getDrawable(R.drawable.shake_label_f);
			}
			if(drawable!=null){
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				genderView.setCompoundDrawables(drawable, null, null, null);
			}
		}else{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				drawable = getResources().getDrawable(R.drawable.shake_label_m, null);
			} else {
				drawable = getResources().getDrawable(R.drawable.shake_label_m);
			}
			if(drawable!=null){
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				genderView.setCompoundDrawables(drawable, null, null, null);
			}
		}
	}

	private Response.ErrorListener createErrorListener(){
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// The toast appears only while the network is available, so failures while offline
				// stay silent.
				if(NetworkUtil.isNetworkAvailable()){
					Toast.makeText(CSShakeBedActivity.this, "获取速配信息失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	public void vibrate(){
    // The first value is the delay before vibrating, then the values alternate on and off: wait
    // 500 ms, vibrate 200, pause 500, vibrate 200. A repeat index of -1 plays the pattern once.
    long [] pattern={500,200,500,200};
    vibrator.vibrate(pattern, -1);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler!=null){
			// Removing all pending messages before dropping the handler keeps the delayed messages
			// 0 to 3 from reaching a destroyed activity.
			handler.removeCallbacksAndMessages(null);
			handler=null;
		}
		if(this.shakeController!=null){
			this.shakeController.stop();
			this.shakeController = null;
		}
		if (WelcomActivity.tencent != null) {
			WelcomActivity.tencent.releaseResource();
		}
		if(shakeDrawable!=null){
			shakeDrawable.stop();
			shakeDrawable.recycle();
			shakeDrawable=null;
		}
		if(mediaPlayer!=null){
			mediaPlayer.stop();
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if(animator!=null&&animator.isRunning()){
			animator.cancel();
			animator.removeAllListeners();
			animator=null;
		}
		System.gc();

	}
	/**
	 * Handles the two share buttons by id. The left button only closes the dialog. The right
	 * button closes it, logs an event, switches the tab host to tab 5 and finishes.
	 */
	OnClickListener shareClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_share_left:
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				break;
			case R.id.tv_share_right:
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				EventTracker.onEvent(CSShakeBedActivity.this, "shakeBedP_hint_choose");
				IndexTabHostActivity.getInstance().switchTab(5);
				finish();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// Only the first user, the one displayed, can be opened, and nothing happens before a
		// successful response has filled users.
		case R.id.avatar:
			if(users!=null&&users.size()>0&&users.get(0)!=null){
				LinkOpener.openUserPage(this, users.get(0).account_id);
				EventTracker.onEvent(this, "shakeBedP_avatar_click");
			}
			break;
		// Goes to tab 5 and finishes, like the right button in shareClickListener, but without
		// dismissing the dialog or logging an event.
		case R.id.tv_share_right:
			IndexTabHostActivity.getInstance().switchTab(5);
			finish();
			break;
		default:
			break;
		}
	}

}

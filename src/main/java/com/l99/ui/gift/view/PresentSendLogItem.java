/*
 * Row view for one sent present. bindViews caches the children after inflation, then bindLog fills
 * in the recipient name, the gift name with its count, the gift image, the anonymous tag and the
 * time. bindLog also attaches a click that opens the recipient's user space. Here the anonymous
 * flag only shows a tag and hides nothing.
 */
package com.l99.ui.gift.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.text.CommonUtils;
import com.l99.cache.CommonUtil;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.smallfeature.ImageLoader2;
import com.l99.ui.gift.voo.PresentLog;

public class PresentSendLogItem extends RelativeLayout{

	private ImageView levelIcon;
	private TextView accountNameText;
	private TextView presentNameText;
	private ImageView avatarStateIcon;
	private SimpleDraweeView giftImage;
	private TextView anonyText;
    private TextView timeText;
	
	public PresentSendLogItem(Context context){
		super(context);
	}
	
	public PresentSendLogItem(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public void bindViews(){
		levelIcon = (ImageView) findViewById(R.id.iv_level);
		accountNameText = (TextView) findViewById(R.id.from_accountname);
		presentNameText = (TextView) findViewById(R.id.present_name);
		avatarStateIcon = (ImageView) findViewById(R.id.avatar_state_flag);
		giftImage = (SimpleDraweeView) findViewById(R.id.iv_gift);
		anonyText = (TextView) findViewById(R.id.tv_anony);
		timeText = (TextView) findViewById(R.id.tv_overtime);
	}
	
	public void bindClick(final PresentLog log){
		// The listener goes on the relativeLayout1 child, looked up afresh on each bind. The cast
		// in the click handler needs the view's context to be an Activity.
		findViewById(R.id.relativeLayout1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (CommonUtils.isRepeatedTouch())
					return;

				com.l99.bedutils.AppUtils.reportEvent("givedGiftP_avatar_click");
				if (log != null && log.to_account != null) {
					long accountId = log.to_account.account_id;
					ActivityLauncher.openUserSpace((Activity) getContext(), Long.valueOf(accountId));
				}
			}
		});
	}
	
	public void bindLog(PresentLog log){
		// A null recipient or a null present leaves the matching views unchanged rather than
		// clearing them.
		if(log.to_account!=null)
		    accountNameText.setText(log.to_account.name);
		if(log.present!=null){
			// Example: a present named "Rose" with count 3 shows "Rosex3", with no space around
			// the x.
			presentNameText.setText(log.present.present_name+"x"+String.valueOf(log.count));
			ImageLoader2.displayGiftImage(giftImage, log.present.present_photoPath);
		}
		if(log.anony_flag)
			anonyText.setVisibility(View.VISIBLE);
		else
			anonyText.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(log.create_time))
			timeText.setText(formatTime(log.create_time));
		else
			timeText.setText("");

		// Click binding runs last and is redone on every bind, so the listener always captures the
		// log currently shown.
		bindClick(log);
	}
	
	private String formatTime(String createTime) {
		return CommonUtil.formatShortTime(createTime);
	}
}

/*
 * Shows one top-level comment on a dashboard post as a list row, with up to two nested replies and
 * a count of the rest. Call findViews after the row layout is inflated and before bindComment, and
 * call setDashboardData before any action that reads dashboard, callback or anchorView. Taps and
 * long presses go through onClick and onLongClick, which store the tapped reply in selectedComment
 * and selectedIndex. The reply, copy, report and delete actions then read that pair. Most actions
 * send a logged-out user to the login screen first.
 */
package com.l99.ui.dashboard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.api.CommentService;
import com.l99.bed.R;
import com.l99.bedutils.EventTracker;
import com.l99.dovebox.common.contant.ContentConstants;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.SecondComment;
import com.l99.dovebox.common.data.dao.User;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.httpclient.UrlBuilder;
import com.l99.navigation.ActivityNavigator;
import com.l99.util.TimeFormatter;
import com.l99.ui.dashboard.activity.DashboardContent;
import com.l99.ui.dashboard.activity.ShowAllComment;
import com.l99.ui.dashboard.activity.ShowAllSecondComment;
import com.l99.ui.login.Login;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;
import com.l99.utils.ResponseCode;
import com.l99.widget.ReplyDialog;
import com.l99.widget.CommentActionCallback;
import com.l99.widget.Toaster;

import retrofit2.Call;

public class CommentItem extends LinearLayout implements OnClickListener, OnLongClickListener, CommentDialog.ICommentDialog {

	private View repliesLine;
	private ImageView vipIcon;
	private TextView floorText;
	private ImageView hostIcon;
	private SimpleDraweeView avatar;
	private TextView nameText;
	private ImageView genderIcon;
	private ImageView experienceIcon;
	private TextView timeText;
	private TextView contentText;
	private FrameLayout secondReply1Layout;
	private TextView secondReply1Content;
	private TextView secondReply1Name;
	private FrameLayout secondReply2Layout;
	private TextView secondReply2Content;
	private TextView secondReply2Name;
	private TextView moreRepliesText;

	/**
	 * The post this comment belongs to; its account_id decides the host and anonymous flags and
	 * the delete permission.
	 */
	private Dashboard dashboard;
	private Comment comment;
	/**
	 * The top-level comment whose reply was last tapped or long-pressed; selectedIndex picks the
	 * entry in its comments.comments list.
	 */
	private Comment selectedComment;
	/**
	 * View the reply dialog is shown at.
	 */
	private View anchorView;
	private CommentActionCallback callback;
	/**
	 * Row position handed to the callback so the list can update the right row.
	 */
	private int position;
	/**
	 * 0 for the first shown reply, 1 for the second; set together with selectedComment.
	 */
	private int selectedIndex;
	private boolean isMoodDetail = false;
	/**
	 * Avatar taps are tracked only when this equals ContentConstants.SOURCE_MOOD; the default -1
	 * turns tracking off.
	 */
	private int sourceType = -1;

	private TextView vipButton;
	private View vipLine;
	private View otherLine;
	Context context;
	
	/**
	 * Recomputed on each bindComment; also blocks opening user spaces from reply names in this
	 * row.
	 */
	private boolean isAnonymous;

    private boolean isHost;


	public CommentItem(Context context) {
		this(context, null);
		this.context=context;
	}
	
	/**
	 * Decides which analytics event an avatar tap reports: moodDetailP when isMoodDetail is true,
	 * othersMoodDetailP otherwise.
	 */
	public void setSource(boolean isMoodDetail,int sourceType) {
		this.isMoodDetail = isMoodDetail;
		this.sourceType = sourceType;
	}

	
	public void setDashboardData(Dashboard dashboard, View anchorView, CommentActionCallback callback) {
		this.dashboard = dashboard;
		this.anchorView = anchorView;
		this.callback = callback;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public CommentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	/**
	 * Each lookup uses findViewById on this view, so the row layout must already be inflated into
	 * it; vipButton is looked up inside vipLine.
	 */
	public void findViews() {
		vipIcon = (ImageView) findViewById(R.id.comment_replies_vip);

		floorText = (TextView) findViewById(R.id.comment_replies_position);

		hostIcon = (ImageView) findViewById(R.id.comment_replies_host);

		avatar = (SimpleDraweeView) findViewById(R.id.comment_replies_avotor);

		nameText = (TextView) findViewById(R.id.comment_replies_name);

		genderIcon = (ImageView) findViewById(R.id.comment_replies_gender);

		experienceIcon = (ImageView) findViewById(R.id.comment_replies_experience);

		timeText = (TextView) findViewById(R.id.comment_replies_time);

		contentText = (TextView) findViewById(R.id.comment_replies_content);

		secondReply1Layout = (FrameLayout) findViewById(R.id.comment_second_replies_01);

		secondReply1Content = (TextView) findViewById(R.id.comment_second_replies_01_content);

		secondReply1Name = (TextView) findViewById(R.id.comment_second_replies_01_name1);

		secondReply2Layout = (FrameLayout) findViewById(R.id.comment_second_replies_02);

		secondReply2Content = (TextView) findViewById(R.id.comment_second_replies_02_content);

		secondReply2Name = (TextView) findViewById(R.id.comment_second_replies_02_name1);

		moreRepliesText = (TextView) findViewById(R.id.comment_second_replies_more);

		repliesLine = findViewById(R.id.comment_replies_line);

		vipLine = findViewById(R.id.comment_replies_vip_line);

		vipButton = (TextView) vipLine.findViewById(R.id.vip);

		otherLine = findViewById(R.id.comment_replies_other_line);
		
		vipButton.setOnClickListener(this);
		
		avatar.setOnClickListener(this);
		secondReply1Layout.setOnClickListener(this);
		secondReply1Name.setOnClickListener(this);
		secondReply2Layout.setOnClickListener(this);
		secondReply2Name.setOnClickListener(this);
		moreRepliesText.setOnClickListener(this);

		vipLine.setOnClickListener(this);
		otherLine.setOnClickListener(this);

		// Only the two reply frames get the long-press menu; the row itself has none.
		secondReply1Layout.setOnLongClickListener(this);
		secondReply2Layout.setOnLongClickListener(this);
		// Stays hidden until bindComment finds a level from 1 to 9.
		experienceIcon.setVisibility(View.GONE);
	}

	/**
	 * A null comment changes nothing, so the row keeps its previous binding.
	 */
	public void bindComment(Comment comment, BaseAdapter adapter) {
		if(null != comment) {
			this.comment = comment;
			// flag picks the extra lines: 0 shows neither, 1 the VIP line, 2 the other line, 3
			// both; any other value keeps the visibility left from an earlier bind.
			if(this.comment.flag == 0) {
				vipLine.setVisibility(View.GONE);
				otherLine.setVisibility(View.GONE);
			} else if(this.comment.flag == 1) {
				vipLine.setVisibility(View.VISIBLE);
				otherLine.setVisibility(View.GONE);
			} else if(this.comment.flag == 2) {
				vipLine.setVisibility(View.GONE);
				otherLine.setVisibility(View.VISIBLE);
			} else if(this.comment.flag == 3) {
				vipLine.setVisibility(View.VISIBLE);
				otherLine.setVisibility(View.VISIBLE);
			}

			// For example, dashboard.account_id 42, commenter account_id 42 and a null
			// dashboard.account make the comment both anonymous and host.
			isAnonymous = dashboard != null && dashboard.account_id == this.comment.account.account_id && dashboard.account == null;
            isHost = dashboard != null && dashboard.account_id == this.comment.account.account_id;

			if(this.comment.account.vip_flag == 1 && !isAnonymous) {
                EventTracker.setVipIcon(vipIcon, this.comment.account.vip_flag, this.comment.account.vip_type, R.drawable.icon_vip_2, R.drawable.icon_super_vip_2);
			} else{
				vipIcon.setVisibility(View.GONE);
			}

			// The VIP upsell button is hidden only when the logged-in user is already VIP.
			if (DoveboxApp.getInstance().getCurrentUser()!=null&&DoveboxApp.getInstance().getCurrentUser().vip_flag==1) {
				vipButton.setVisibility(View.GONE);
			}else {
				vipButton.setVisibility(View.VISIBLE);
			}


			if(isHost) {
				hostIcon.setVisibility(View.VISIBLE);
			} else {
				hostIcon.setVisibility(View.GONE);
			}

			// Floor number with a floor suffix, e.g. floor 5 becomes "5楼".
			floorText.setText(this.comment.floor + "楼");

			if(!isAnonymous) {
				avatar.setImageURI(Uri.parse(UrlBuilder.buildPhotoUrl(this.comment.account.photo_path)));
			} else {
				// Anonymous commenters get a fixed bundled resource image instead of their photo.
				avatar.setImageURI(Uri.parse("res:///2130838173"));
			}

			nameText.setText(isAnonymous ? "匿名用户" : this.comment.account.name);

			// VIP names are red and all others grey; anonymous names are grey even for VIP
			// accounts.
			if(this.comment.account.vip_flag == 1  && !isAnonymous) {
				nameText.setTextColor(Color.rgb(238, 64, 86));
			} else {
				nameText.setTextColor(Color.rgb(102, 102, 102));
			}


			// Only levels 1 to 9 get an experience icon; other levels hide it.
			int level = this.comment.account.level;
			if(!isAnonymous) {
				genderIcon.setVisibility(View.VISIBLE);
				experienceIcon.setVisibility(level > 0 && level < 10 ? View.VISIBLE : View.GONE);
				if(this.comment.account.gender == 1) {
					genderIcon.setImageResource(R.drawable.icon_nice_boy);
					if (level > 0 && level < 10) {
						experienceIcon.setImageResource(EventTracker.getLevelIcon(level));
					}
				} else {
					genderIcon.setImageResource(R.drawable.icon_nice_girl);
					if (level > 0 && level < 10) {
						experienceIcon.setImageResource(EventTracker.getLevelIcon(level));
					}
				}
			} else {
				genderIcon.setVisibility(View.GONE);
				experienceIcon.setVisibility(View.GONE);
			}

			// A null time shows the fixed "just now" label.
			if(null == this.comment.time) {
				timeText.setText("刚刚");
			} else {
				timeText.setText(TimeFormatter.formatTime(this.comment.time));
			}


			// The content is stored as HTML and rendered with its styling.
			contentText.setText(Html.fromHtml(this.comment.content));


			// num is the total reply count, and the first two replies are taken from
			// comment.comments.comments. Any exception thrown in this block is caught and ignored,
			// leaving the views in whatever state they reached.
			try {
				if(this.comment.num == 0) {
					repliesLine.setVisibility(View.GONE);
					secondReply1Layout.setVisibility(View.GONE);
					secondReply2Layout.setVisibility(View.GONE);
					moreRepliesText.setVisibility(View.GONE);
				}
				

				if(this.comment.num == 1) {
					repliesLine.setVisibility(View.VISIBLE);
					secondReply1Layout.setVisibility(View.VISIBLE);
					secondReply2Layout.setVisibility(View.GONE);

					moreRepliesText.setVisibility(View.GONE);

					bindSecondComment(this.comment.comments.comments.get(0), secondReply1Content, secondReply1Name);
				}
				
				

				if(this.comment.num == 2) {
					repliesLine.setVisibility(View.VISIBLE);
					secondReply1Layout.setVisibility(View.VISIBLE);
					secondReply2Layout.setVisibility(View.VISIBLE);
					moreRepliesText.setVisibility(View.GONE);

					bindSecondComment(this.comment.comments.comments.get(0), secondReply1Content, secondReply1Name);
					bindSecondComment(this.comment.comments.comments.get(1), secondReply2Content, secondReply2Name);
				}


				if(this.comment.num > 2) {
					repliesLine.setVisibility(View.VISIBLE);
					secondReply1Layout.setVisibility(View.VISIBLE);
					secondReply2Layout.setVisibility(View.VISIBLE);
					moreRepliesText.setVisibility(View.VISIBLE);

					bindSecondComment(this.comment.comments.comments.get(0), secondReply1Content, secondReply1Name);
					bindSecondComment(this.comment.comments.comments.get(1), secondReply2Content, secondReply2Name);

					// For example, num 5 shows both replies and a label for the 3 replies left.
					moreRepliesText.setText("更多" + (this.comment.num - 2) + "条回复...");
				}
			}catch (Exception e ) {

			}
			// Tags carry data to the click handlers: the avatar holds the User, and the reply
			// frames and "more" label hold the parent Comment.
			avatar.setTag(this.comment.account);

			secondReply1Layout.setTag(this.comment);
			secondReply2Layout.setTag(this.comment);
			moreRepliesText.setTag(this.comment);

		}
	}


	/**
	 * The name label shows "name : " for a direct reply with no target and the bare name
	 * otherwise; its tag holds the reply's author for the name-click handler.
	 */
	private void bindSecondComment(Comment comment, TextView contentTextView, TextView changeIdentityTextView) {
		String name = comment.account.name;
		String targetName = comment.target_name;
		boolean isMe = DoveboxApp.getInstance().getCurrentUser() != null
				&& DoveboxApp.getInstance().getCurrentUser().account_id == comment.account.account_id;
		String time = comment.time == null ? "刚刚" : TimeFormatter.formatTime(comment.time);

		changeIdentityTextView.setText(targetName == null ? name + " : " : name);

		contentTextView.setText(buildReplySpan(name, targetName, comment.content, time, isMe));

		changeIdentityTextView.setTag(comment.account);
	}

	/**
	 * Builds "name : content  time  " or "name 回复 target : content  time  ". Concatenating the
	 * Spanned content keeps only its plain text, so HTML styling is lost here.
	 */
	private SpannableString buildReplySpan(String name, String targetName, String content, String time, boolean isMe) {
		Spanned contentSpan = Html.fromHtml(content);
		SpannableString replySpan;
		if(null == targetName) {
			replySpan = new SpannableString(name + " : " + contentSpan + "  " + time + "  ");
			// The white span covers the name plus " : ", hence name.length()+3.
			replySpan.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, name.length()+3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			replySpan = new SpannableString(name + " 回复 " + targetName + " : " + contentSpan + "  " + time + "  ");
			replySpan.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			// The 7 counts " 回复 " (4 chars) and " : " (3 chars), e.g. name "Ann" and target "Bo"
			// colour chars 3 to 12 grey.
			replySpan.setSpan(new ForegroundColorSpan(Color.rgb(102, 102, 102)), name.length(), name.length() + targetName.length() + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		// The last time.length()+4 chars are the two spaces, the time and two spaces; e.g. time
		// "10:30" shrinks and greys the last 9 chars.
		replySpan.setSpan(new RelativeSizeSpan(0.8f), replySpan.length()- time.length()-4, replySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		replySpan.setSpan(new ForegroundColorSpan(Color.rgb(200, 200, 200)), replySpan.length()- time.length()-4, replySpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return replySpan;
	}

	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
		case R.id.comment_second_replies_01:
		case R.id.comment_second_replies_02:
			if (v.getId() == R.id.comment_second_replies_01) {
				selectedIndex = 0;
				selectedComment = (Comment) secondReply1Layout.getTag();
			} else {
				selectedIndex = 1;
				selectedComment = (Comment) secondReply2Layout.getTag();
			}
			
			if (DoveboxApp.getInstance().getCurrentUser()==null) {
				openLogin();
				return true;
			}
			
			// 1 when the user may delete this reply (own reply or own dashboard), else 0
			int permission = 0;
			// self: the current user wrote the pressed reply; def: the current user owns the post.
			boolean self = (DoveboxApp.getInstance().getCurrentUser()!=null)&&(selectedComment.comments.comments.get(selectedIndex).account.account_id == DoveboxApp.getInstance().getCurrentUser().account_id);
			boolean def = (DoveboxApp.getInstance().getCurrentUser()!=null)&&(dashboard.account_id == DoveboxApp.getInstance().getCurrentUser().account_id);
			if(self || def){
				permission = 1;
			}

			CommentDialog pmenu = new CommentDialog(context, this, permission);
			int []array = new int[2];
			v.getLocationInWindow(array);
			pmenu.setPosition(array[0], array[1], v.getWidth(), v.getHeight());
			pmenu.show();		
			break;
		}

		return true;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCopy() {
		// Copies the reply's stored content, with its HTML, into the shared ReplyDialog.copiedText
		// and onto the system clipboard.
		ReplyDialog.copiedText = selectedComment.comments.comments.get(selectedIndex).content;
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(ReplyDialog.copiedText);
		Toaster.makeText(DoveboxApp.getInstance(), R.string.msg_copy, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReport() {
		reportComment();
	}

	@Override
	public void onDelete() {
		deleteComment();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.comment_replies_avotor:
			// The event is tracked before the login check, so logged-out taps are counted too.
			if (sourceType==ContentConstants.SOURCE_MOOD) {
				if (isMoodDetail){
					EventTracker.trackEvent(context, "moodDetailP_avatar_click");
				}else{
					EventTracker.trackEvent(context, "othersMoodDetailP_avatar_click");
				}
			}
			if (DoveboxApp.getInstance().getCurrentUser()==null) {
				openLogin();
				return;
			}
			User user = (User) v.getTag();
			// Only a nonzero account that is not anonymous opens a user space; other taps do
			// nothing.
			if(user.account_id != 0 && !isAnonymous) {
				openUserSpace(user);
			}
			break;


		case R.id.comment_second_replies_01_name1:
		case R.id.comment_second_replies_02_name1:
			if (DoveboxApp.getInstance().getCurrentUser()==null) {
				openLogin();
				return;
			}
			user = (User) v.getTag();
			if(user.account_id != 0 && !isAnonymous) {
				openUserSpace(user);
			}
			break;

		case R.id.comment_second_replies_01:
			// A muted user gets a toast and cannot reply; this is checked before the login check.
			if (DoveboxApp.getInstance().getCurrentUser()!=null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
				Toaster.showText(getResources().getString(R.string.forbid_talk));
				return;
			}
			if (DoveboxApp.getInstance().getCurrentUser()==null) {
				openLogin();
				return;
			}
			selectedComment = (Comment) secondReply1Layout.getTag();
			
			selectedIndex = 0;

			showReplyDialog();
			break;

		case R.id.comment_second_replies_02:
			if (DoveboxApp.getInstance().getCurrentUser()!=null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
				Toaster.showText(getResources().getString(R.string.forbid_talk));
				return;
			}
			if (DoveboxApp.getInstance().getCurrentUser()==null) {
				openLogin();
				return;
			}
			selectedComment = (Comment) secondReply2Layout.getTag();
			
			selectedIndex = 1;

			showReplyDialog();
			break;

		case R.id.comment_second_replies_more:
			if (DoveboxApp.getInstance().getCurrentUser()==null) {
				openLogin();
				return;
			}
			// The tag is the parent Comment set in bindComment.
			selectedComment = (Comment) v.getTag();
			openAllReplies();
			break;
		case R.id.vip:

			if (DoveboxApp.getInstance().getCurrentUser()==null) {
				openLogin();
				return;
			}
			// Flags tell the VIP screen where it was opened from; context must be an Activity or
			// the cast throws.
			Bundle ban = new Bundle();
			ban.putBoolean("from_dashboard_vip_comment_line", true);
			ban.putBoolean("is_from_userlist", true);
			ActivityNavigator.startActivityWithAnim((Activity)context, VIPCenterAct.class, ban,
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);

			if (context!=null&&DoveboxApp.getInstance().getCurrentUser()!=null) {
				EventTracker.trackEvent(context, "articleP_chargeVIP_click");
			}
			break;
		}
	}

	/**
	 * Passes the parent comment's details to the full reply list under the keys that screen reads,
	 * started for result with request code 9528. Only DashboardContent or ShowAllComment hosts
	 * start it; any other host does nothing.
	 */
	private void openAllReplies() {
		Bundle bundle = new Bundle();
		bundle.putLong("dashboard_id", dashboard.dashboard_id);
		bundle.putLong("dashboardAccountId", dashboard.account_id);
		bundle.putSerializable("user", selectedComment.account);
		bundle.putLong("account_id", selectedComment.comment_id);
		bundle.putLong("floor", selectedComment.floor);
		bundle.putString("account_tab", selectedComment.content);
		bundle.putString("long_no", selectedComment.time);
		bundle.putLong("key_number", selectedComment.num);
		bundle.putBoolean("isAnony", isAnonymous);
        bundle.putBoolean("isHost", isHost);

		if(getContext() instanceof DashboardContent) {
			ActivityNavigator.startActivityForResult((DashboardContent) getContext(), ShowAllSecondComment.class, bundle, 9528);
			((DashboardContent) getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		} else if(getContext() instanceof ShowAllComment) {
			ActivityNavigator.startActivityForResult((ShowAllComment) getContext(), ShowAllSecondComment.class, bundle, 9528);
			((ShowAllComment) getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	/**
	 * Opens only from DashboardContent or ShowAllComment hosts, and any exception during the start
	 * is ignored.
	 */
	private void openUserSpace(User user) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		bundle.putLong("account_id", user.account_id);
		try {
			if(getContext() instanceof DashboardContent) {
				ActivityNavigator.startActivity((DashboardContent) getContext(), CSUserSpaceAct.class, bundle);
				((DashboardContent) getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			} else if(getContext() instanceof ShowAllComment) {
				ActivityNavigator.startActivity((ShowAllComment) getContext(), CSUserSpaceAct.class, bundle);
				((ShowAllComment) getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		} catch (Exception e) {
		}
		
	}

	/**
	 * Casts the view's context to Activity, so the row must live in an Activity.
	 */
	private void openLogin() {
		ActivityNavigator.startWithTransition((Activity) getContext(), Login.class, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}

	/**
	 * Deletes the selected reply, not the top-level comment, using the post id and the reply's
	 * comment_id.
	 */
	private void deleteComment() {

	

		// onCommentDeleted runs from onResponse only when the server reports success.
		ApiService.getInstance().deleteComment(dashboard.dashboard_id, selectedComment.comments.comments.get(selectedIndex).comment_id)
		.enqueue(new ApiCallback<com.l99.dovebox.common.data.dto.Response>() {

			@Override
			public void onResponse(Call<com.l99.dovebox.common.data.dto.Response> call, retrofit2.Response<com.l99.dovebox.common.data.dto.Response> response) {

				if (response != null && response.isSuccessful() && response.body() != null && response.body().code == ResponseCode.NYX_CODE_SUCCESS) {
					onCommentDeleted();
				}

			}
		});

	}

	/**
	 * Gives the callback the reply index, the same 2 that showReplyDialog passes to
	 * setReplyTarget, and the row position, then broadcasts user_domain_content_change so other
	 * screens can refresh.
	 */
	final void onCommentDeleted() {
		callback.onCommentChanged(selectedIndex, 2, position);
		Toaster.makeText(DoveboxApp.getInstance(), R.string.msg_deleted, Toast.LENGTH_SHORT).show();
		Intent myIntent = new Intent();
		myIntent.setAction("com.l99.bed.user_domain_content_change");
		DoveboxApp.getInstance().sendBroadcast(myIntent);
	}

	/**
	 * target_id is the author of the selected reply and comment_id is that reply's id.
	 * setReplyTarget hands over the callback, the author's name and the row position, and showAt
	 * opens the dialog at anchorView.
	 */
	private void showReplyDialog() {
		Bundle bundle = new Bundle();
		bundle.putLong("dashboard_id", dashboard.dashboard_id);
		bundle.putLong("target_id", selectedComment.comments.comments.get(selectedIndex).account.account_id);
		bundle.putLong("comment_id", selectedComment.comments.comments.get(selectedIndex).comment_id);
		ReplyDialog.getInstance((Activity) context, bundle).setReplyTarget(callback, 2, selectedComment.comments.comments.get(selectedIndex).account.name, position);
		ReplyDialog.getInstance((Activity) context, bundle).showAt(anchorView);
	}

	/**
	 * Reports the selected reply through the Volley-based CommentService, passing this view as the
	 * first argument.
	 */
	private void reportComment() {
		CommentService.getInstance().reportComment(this, dashboard.dashboard_id, selectedComment.comments.comments.get(selectedIndex).comment_id,
				reportSuccessListener(),reportErrorListener());
	}
	
    private Listener<com.l99.dovebox.common.data.dto.Response> reportSuccessListener() {
    	return new Listener<com.l99.dovebox.common.data.dto.Response>() {

			@Override
			public void onResponse(com.l99.dovebox.common.data.dto.Response response) {
				// Only the success code shows a toast; other codes are silent.
				if (response!=null&&response.code==ResponseCode.NYX_CODE_SUCCESS) {
					Toaster.makeText(context, context.getString(R.string.string_report_success), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
    
    private ErrorListener reportErrorListener() {
    	return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			
				// Only errors that carry a network response with a non-200 status show the network
				// toast; errors with no response show nothing.
				if(error != null && error.networkResponse != null && error.networkResponse.statusCode!=200){
					Toaster.makeText(DoveboxApp.getInstance(), getResources().getString(R.string.text_error_net), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
    
	
}

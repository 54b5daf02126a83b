/*
 * Renders one second-level comment as a single styled line and lets a tap on the author's name
 * open that account's space. bindComment formats the time, builds the line with buildCommentText
 * and stores the comment's account as the name view's tag, which onClick reads back. initViews
 * must run before binding, and binding before any tap. Signed-out users are sent to login instead.
 */
package com.l99.ui.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.User;
import com.l99.navigation.ActivityNavigator;
import com.l99.util.TimeFormatter;
import com.l99.ui.dashboard.activity.ShowAllSecondComment;
import com.l99.ui.login.Login;
import com.l99.ui.userdomain.activity.CSUserSpaceAct;

public class SecondCommentItem extends LinearLayout implements View.OnClickListener {
	FrameLayout repliesContainer;
	TextView repliesContent;
	TextView nameView;
	Comment commtent;
	public SecondCommentItem(Context context) {
		super(context);
	}

	public SecondCommentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDashboard(Dashboard dashboard) {
		
	}
	
	public void initViews() {
		repliesContainer = (FrameLayout) findViewById(R.id.comment_second_replies);
		repliesContent = (TextView) findViewById(R.id.comment_second_replies_content);
		nameView = (TextView) findViewById(R.id.comment_second_replies_name1);
		nameView.setOnClickListener(this);
	}
	
	public void bindComment(Comment comment, BaseAdapter adapter) {
		// A null comment returns early, so a reused row keeps the text of its previous comment.
		if(comment==null) return;
		commtent = comment;
		String name =comment.account.name;
		String targetName = comment.target_name;
		boolean isOwner = DoveboxApp.getInstance().getCurrentUser() != null
				&& DoveboxApp.getInstance().getCurrentUser().account_id == comment.account.account_id;
		// A null time shows a fixed label instead of a formatted timestamp.
		String time = comment.time ==null ?  "刚刚" : TimeFormatter.formatCommentTime(comment.time);
		SpannableString sp = buildCommentText(name, targetName, comment.content, time, isOwner);
		repliesContent.setText(sp);
		// With no target, the name view also carries the " : " separator, matching the line built
		// below.
		nameView.setText(targetName==null ? name+" : ":name);
		nameView.setTag(comment.account);
		
	}
	private SpannableString buildCommentText(String name, String targetName, String commentBody, String time,
			boolean isOwner) {
		SpannableString sp;
		// Concatenating this Spanned below keeps only its plain text. Entities are decoded, but
		// markup styling does not carry over.
		Spanned spcommentBody = Html.fromHtml(commentBody);
		if (targetName == null) {
			sp = new SpannableString(name + " : " + spcommentBody + "  " + time + "  ");
			// White covers the name plus " : ", which is name.length() + 3 characters. For the
			// name Ann that is indices 0 to 6.
			sp.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, name.length() + 3,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			sp = new SpannableString(name + " 回复 " + targetName + " : " + spcommentBody + "  " + time + "  ");
			sp.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, name.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// Gray runs from the end of the name over the four-character reply marker, the target
			// name and " : ". For example, name Ann and target Bo give the range 3 to 3+2+7 = 12.
			sp.setSpan(new ForegroundColorSpan(Color.rgb(102, 102, 102)), name.length(), name.length() + targetName.length() + 7,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		// The tail is two spaces, the time and two more spaces, so time.length() + 4 characters
		// are shrunk and greyed. A five-character time marks the last 9 characters.
		sp.setSpan(new RelativeSizeSpan((float) 0.8), sp.length() - time.length() - 4,
				sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.rgb(200, 200, 200)),sp.length()  - time.length() - 4,
				sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return sp;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_second_replies_name1:
			if (DoveboxApp.getInstance().getCurrentUser() == null) {
				openLogin();
			} else {
				User account = (User) v.getTag();
				// An account id of 0 opens nothing.
				if (account.account_id != 0) {
					openUserSpace(account);
				}
			}
			break;
		}
	}
	private void openUserSpace(User account) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", account);
		bundle.putLong("account_id", account.account_id);
		try {
			// Only a ShowAllSecondComment host opens the user space. In any other context the tap
			// does nothing, and an exception thrown while starting it is caught and ignored.
			if (getContext() instanceof ShowAllSecondComment) {
				ActivityNavigator.startActivity((ShowAllSecondComment) getContext(), CSUserSpaceAct.class, bundle);
				((ShowAllSecondComment) getContext()).overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			}
		} catch (Exception e) {

		}
	}

	private void openLogin() {
		ActivityNavigator.start((Activity) getContext(), Login.class, R.anim.slide_in_from_bottom,
				R.anim.slide_out_to_top);
	}

}

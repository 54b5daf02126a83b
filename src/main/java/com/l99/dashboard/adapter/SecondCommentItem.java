/*
 * Reply row under a comment: bind turns one Comment into a single styled line of name, optional
 * reply target, content and time, then tags the name view with the author's account. Tapping the
 * name sends signed-out users to login and signed-in users to the author's space. initViews must
 * run before bind, because the constructors do not look up the views.
 */
package com.l99.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.User;
import com.l99.nav.Navigator;
import com.l99.nyx.navigation.ActivityLauncher;
import com.l99.ui.login.Login;

public class SecondCommentItem extends LinearLayout implements View.OnClickListener {


    TextView contentView;
    TextView nameView;
    FrameLayout repliesLayout;
    Comment comment;

    public SecondCommentItem(Context context) {
        super(context);
    }

    public SecondCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDashboard(Dashboard dashboard) {

    }

    public void initViews() {
        repliesLayout = (FrameLayout) findViewById(R.id.comment_second_replies);
        contentView = (TextView) findViewById(R.id.comment_second_replies_content);
        nameView = (TextView) findViewById(R.id.comment_second_replies_name1);
        nameView.setOnClickListener(this);
    }

    public void bind(Comment comment, BaseAdapter adapter) {
        // A null comment is ignored, so the views keep what they showed before. A non-null comment
        // must have a non-null account.
        if (comment != null) {
            this.comment = comment;
            String user = comment.account.name;

            String second_user = comment.target_name;
            boolean self = DoveboxApp.getInstance().getCurrentUser() != null
                    && DoveboxApp.getInstance().getCurrentUser().account_id == comment.account.account_id;

            String time;
            // A missing time yields fixed placeholder text instead of a formatted time.
            if (comment.time == null)
                time = "刚刚";
            else
                time = CommonUtil.formatShortTime(comment.time);
            CharSequence sequence = buildContent(user, second_user, comment.content, time, self);
            contentView.setText(sequence);
            // With no reply target, the name label carries the same " : " separator used in the
            // content line.
            nameView.setText(second_user == null ? user + " : " : user);

            nameView.setTag(comment.account);

        }
    }

    private SpannableString buildContent(String user, String second_user, String commentStr, String time, boolean self) {

        // Concatenating the Spanned with + keeps only its text, so HTML tags and entities are
        // resolved but no HTML styling reaches the row.
        Spanned content = Html.fromHtml(commentStr);
        SpannableString contentStr = null;
        if (second_user == null) {

            SpannableString span = new SpannableString(user + " : " + content + "  " + time + "  ");
            // The range covers the name plus the three characters of " : "; for user "Amy" that is
            // 0 to 6.
            span.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, user.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentStr = span;
        } else {

            SpannableString span = new SpannableString(user + " 回复 " + second_user + " : " + content + "  " + time + "  ");
            span.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The grey range starts after the name and spans the four-character reply word with
            // its spaces, the target and " : ", hence the +7. For user "Amy" and target "Bo", it
            // runs from 3 to 12.
            span.setSpan(new ForegroundColorSpan(Color.rgb(102, 102, 102)), user.length(), user.length() + second_user.length() + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentStr = span;
        }

        // The last time.length() + 4 characters are the time with two spaces of padding on each
        // side; with time "5m" that is the final 6.
        contentStr.setSpan(new RelativeSizeSpan(0.8f), contentStr.length() - time.length() - 4, contentStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        contentStr.setSpan(new ForegroundColorSpan(Color.rgb(200, 200, 200)), contentStr.length() - time.length() - 4, contentStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return contentStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.comment_second_replies_name1:

                // Opens login when signed out; when signed in, an account id of 0 opens nothing.
                if (DoveboxApp.getInstance().getCurrentUser() == null) {
                    showLogin();
                } else {
                    User user = (User) v.getTag();
                    if (user.account_id != 0) {
                        openProfile(user);
                    }
                }

                break;
            default:
                break;
        }

    }

    private void openProfile(User user) {

        long account_id = user.account_id;
        // The profile opens only when the context is an Activity; any exception from the launch is
        // printed and dropped.
        try {
            if (getContext() instanceof Activity)
                ActivityLauncher.openUserSpace((Activity) getContext(), account_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showLogin() {
        Navigator.startActivity((Activity) getContext(), Login.class, R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }

}

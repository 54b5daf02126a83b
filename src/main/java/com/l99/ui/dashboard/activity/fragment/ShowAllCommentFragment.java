/*
 * Shows every reply to one dashboard, which comes in through the fragment arguments, as a
 * refreshable list. Pull-to-refresh and load-more both go through loadComments, and the
 * loadingMore flag picks the cursor; the load listener then replaces or extends commentList, hands
 * it to the adapter and keeps the server's startId as the next cursor. A tap leads to the reply
 * input, a long press to a copy/report/delete menu. Both record selectedComment and
 * selectedPosition first, and later callbacks read those two fields. Changes are reported to the
 * host activity with setResult(1).
 */
package com.l99.ui.dashboard.activity.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.api.CommentService;
import com.l99.base.BaseRefreshListFrag;
import com.l99.bed.R;
import com.l99.bedutils.ui.CountryPicker;
import com.l99.bedutils.net.ErrorMessages;
import com.l99.bedutils.net.NetworkUtil;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.data.dao.SecondComment;
import com.l99.dovebox.common.data.dao.SecondComments;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.navigation.ActivityNavigator;
import com.l99.dashboard.activity.BackPressHandler;
import com.l99.ui.dashboard.activity.ShowAllComment;
import com.l99.ui.dashboard.adapter.CommentAdapter;
import com.l99.ui.dashboard.adapter.CommentDialog;
import com.l99.ui.login.Login;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ReplyDialog;
import com.l99.widget.CommentActionCallback;
import com.l99.widget.Toaster;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有回复
 */
public class ShowAllCommentFragment extends BaseRefreshListFrag implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CommentDialog.ICommentDialog, CommentActionCallback {
    Activity activity;
    /**
     * Synchronized list backing the adapter; a refresh clears and refills it in place, and a
     * load-more appends to it.
     */
    List<Comment> commentList = Collections.synchronizedList(new ArrayList<Comment>());
    CommentAdapter adapter;

    /**
     * Paging cursor, -1 until the first response; afterwards it holds the last response's startId,
     * and a value above 0 means more pages exist.
     */
    long startId = -1;
    private final int pageSize = 20;
    /**
     * True from onRefreshMore until the next response that carries comments; it decides both the
     * cursor and whether results append or replace.
     */
    boolean loadingMore = false;
    private Long dashboardId;
    public List<Comment> comments;

    /**
     * Set on tap or long press and read later by onCopy, openReplyInput, deleteComment,
     * reportComment and removeDeletedComment.
     */
    private Comment selectedComment;
    private int selectedPosition;
    private ListView listView;

    private Dashboard dashboard;

    /**
     * Kept so that a country chosen under request code 77 can be passed back to the open picker in
     * onActivityResult.
     */
    private CountryPicker phoneDialog;

    /**
     * Overlay shown behind the reply input; the adapter and ReplyDialog both receive it, and back
     * presses hide it.
     */
    public View backgroundView;

    @Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setBackDrawable(getActivity(), R.drawable.header_back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        headerBackTopView.setTitle("所有回复");
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            loadComments();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The "dashboard" argument must hold a Dashboard; if it is absent, the next line throws a
        // NullPointerException.
        dashboard = (Dashboard) getArguments().getSerializable("dashboard");
        this.dashboardId = dashboard.dashboard_id;
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        this.listView = listView;
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        this.listView.setCacheColorHint(Color.TRANSPARENT);

        backgroundView = mView.findViewById(R.id.background);

        ((ShowAllComment) activity).setBackPressListener(new BackPressHandler() {
            @Override
            public boolean consumeBackPress() {
                boolean flag = false;
                if (backgroundView.getVisibility() == View.VISIBLE) {
                    KeyboardUtil.hideSoftInput(activity, mView.getWindowToken());
                    Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
                    backgroundView.setVisibility(View.GONE);
                    backgroundView.startAnimation(animation);
                    flag = true;
                }
                return flag;
            }
        });

        // The adapter gets this fragment as its callback, so reply and action results come back
        // through onReplyAdded and onActionDone.
        adapter = new CommentAdapter(activity, dashboard, backgroundView, this);

        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
    }

    /**
     * Load-more passes startId as the cursor, while a refresh passes 0 to start from the
     * beginning; for example, if the first page returned startId 123, the next onRefreshMore asks
     * from 123.
     */
    public void loadComments() {
        if (loadingMore)
            CommentService.getInstance().requestComments(this, this.dashboardId, -1L, startId, false, pageSize,
                    createLoadListener(), createErrorListener());
        else
            CommentService.getInstance().requestComments(this, this.dashboardId, -1L, 0L, false, pageSize,
                    createLoadListener(), createErrorListener());
    }

    private Listener<Response> createLoadListener() {
        return new Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                // Drops responses that arrive after the fragment has been detached.
                if (activity == null || !isAdded()) {
                    return;
                }
                setFinishRefresh();
                if (activity == null)
                    return;
                // A response without comment data leaves the list and cursor unchanged, although
                // the refresh indicator has already been stopped.
                if (response != null && response.data != null && response.data.comments != null) {
                    startId = response.data.startId;
                    comments = response.data.comments;
                    if (loadingMore) {
                        commentList.addAll(comments);
                        loadingMore = false;
                    } else {
                        commentList.clear();
                        commentList.addAll(response.data.comments);
                    }
                    adapter.setComments(commentList);
                    // More pages are offered only while startId is positive; a startId of 0 ends
                    // paging.
                    setNotifyHasMore(response.data.startId > 0);
                }
            }
        };
    }

    // 回复
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // A gagged user gets a message instead of any reply path.
        if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag) {
            Toaster.showMessage(getString(R.string.forbid_talk));
        } else {
            // compensation for header
            selectedPosition = position - 1;
            if (commentList == null || commentList.size() > selectedPosition) {
                selectedComment = commentList.get(selectedPosition);
                // A logged-in user without a mobile number must go through the country/phone
                // picker before replying; a logged-out user is sent to Login with request code
                // 360, and the dashboard travels in the bundle.
                if (DoveboxApp.getInstance().getCurrentUser() != null
                        && TextUtils.isEmpty(DoveboxApp.getInstance().getCurrentUser().mobile_phone)) {
                    phoneDialog = new CountryPicker(activity, this);
                    phoneDialog.getDialog().show();
                } else if (DoveboxApp.getInstance().getCurrentUser() != null)
                    openReplyInput();
                else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_login_dashboard", dashboard);
                    ActivityNavigator.startActivityForResult(activity, Login.class, bundle, 360);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3) {
        boolean canDelete = false;
        // Same header offset as a tap: long-pressing list position 3 selects commentList index 2.
        selectedPosition = position - 1;
        if (commentList == null || commentList.size() > selectedPosition) {
            selectedComment = commentList.get(selectedPosition);

            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                // Delete is offered only to the comment's author or the dashboard's owner; the
                // dialog gets mode 1 when delete is allowed and 0 when it is not.
                if (selectedComment.account.account_id == DoveboxApp.getInstance().getCurrentUser().account_id
                        || dashboard.account_id == DoveboxApp.getInstance().getCurrentUser().account_id)
                    canDelete = true;
            }

            CommentDialog commentPopupMenu = new CommentDialog(activity, this, canDelete ? 1 : 0);

            // Places the popup over the comment_replies_content view, using its window coordinates
            // and size.
            int pos[] = new int[2];
            View v = view.findViewById(R.id.comment_replies_content);
            v.getLocationInWindow(pos);

            commentPopupMenu.setPosition(pos[0], pos[1], v.getWidth(), v.getHeight());
            commentPopupMenu.show();
        }
        // Returning true consumes the long press, so the item-click reply path does not also fire.
        return true;
    }

    @TargetApi(11)
    @Override
    public void onCopy() {
        // Stores the text in ReplyDialog.clipboardText as well as in the system clipboard; the
        // content ClipboardManager requires API 11.
        ReplyDialog.clipboardText = selectedComment.content;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(ReplyDialog.clipboardText);
        Toaster.makeText(DoveboxApp.getInstance(), R.string.msg_copy, Toaster.LENGTH_SHORT).show();
    }

    @Override
    public void onReport() {
        reportComment();
    }

    @Override
    public void onDelete() {
        deleteComment();
    }

    private void openReplyInput() {
        Bundle bundle = new Bundle();
        bundle.putLong("dashboard_id", dashboard.dashboard_id);
        bundle.putLong("target_id", selectedComment.account.account_id);
        bundle.putLong("comment_id", selectedComment.comment_id);
        // Callback type 2 and selectedPosition come back to onReplyAdded, which uses them to
        // attach the new reply to this comment.
        ReplyDialog.getInstance(activity, bundle).setReplyCallback(this, 2, null, selectedPosition);
        ReplyDialog.getInstance(activity, bundle).show(backgroundView);
    }

    private void deleteComment() {
        // The local list changes only after an HTTP success whose body also reports success; other
        // outcomes change nothing on screen.
        ApiService.getInstance().deleteComment(dashboard.dashboard_id, selectedComment.comment_id)
                .enqueue(new ApiCallback<com.l99.dovebox.common.data.dto.Response>() {
                    @Override
                    public void onResponse(Call<com.l99.dovebox.common.data.dto.Response> call,
                                           retrofit2.Response<com.l99.dovebox.common.data.dto.Response> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess())
                            removeDeletedComment();
                    }
                });
    }

    /**
     * Matches by comment_id and removes the first match; the break is required because removing
     * inside a for-each and then iterating again would throw ConcurrentModificationException. The
     * toast and setResult(1) run even when nothing matched.
     */
    final void removeDeletedComment() {
        for (Comment comment : commentList) {
            if (comment.comment_id == selectedComment.comment_id) {
                commentList.remove(comment);
                adapter.setComments(commentList);
                break;
            }
        }
        Toaster.makeText(DoveboxApp.getInstance(), R.string.msg_deleted, Toaster.LENGTH_SHORT).show();
        activity.setResult(1);
    }

    private void reportComment() {
        CommentService.getInstance().reportComment(this, dashboardId, selectedComment.comment_id,
                createReportListener(), createErrorListener());
    }

    private Listener<Response> createReportListener() {
        return new Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                // Only the success code shows a toast; any other code is silent.
                if (response != null && response.code == ResponseCode.NYX_CODE_SUCCESS) {
                    Toaster.makeText(activity, activity.getString(R.string.string_report_success), Toaster.LENGTH_SHORT)
                            .show();
                }
            }
        };
    }

    private ErrorListener createErrorListener() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Ignores errors after detach or while finishing, and shows a toast only when the
                // network is up and the error carries a message.
                if (!isAdded() || activity == null || activity.isFinishing()) {
                    return;
                }
                if (NetworkUtil.isNetworkAvailable() && error != null && !TextUtils.isEmpty(error.getMessage())) {
                    Toaster.showMessage(ErrorMessages.getErrorMessage(error, activity));
                }
            }
        };
    }

    @Override
    protected void onRefreshAgain() {
        // The flag must be set before loadComments, because it picks the cursor and the merge
        // mode.
        loadingMore = false;
        loadComments();
    }

    @Override
    protected void onRefreshMore() {
        // Ask for the page after the stored startId and append it.
        loadingMore = true;
        loadComments();
    }

    @Override
    public void onReplyAdded(long comment_id, String target_name, String content, long target_id, int callback, int index) {
        // For reply type 2, a local Comment is built with the current user as author and no time,
        // then appended to the nested replies of the comment at index, whose num count goes up by
        // one.
        if (callback == 2) {
            Comment sc = new Comment();
            sc.comment_id = comment_id;
            sc.account = DoveboxApp.getInstance().getCurrentUser();
            sc.target_name = target_name;
            sc.content = content;
            sc.time = null;

            // If the index no longer fits the list, a full reload replaces the local insert.
            if (index >= commentList.size()) {
                loadComments();
                return;
            }
            // Creates the nested reply container when this comment has no replies yet.
            if (commentList.get(index).comments == null) {
                commentList.get(index).comments = new SecondComments();
                commentList.get(index).comments.comments = new ArrayList<Comment>();
            }
            commentList.get(index).comments.comments.add(sc);
            commentList.get(index).num++;
        }
        // The adapter refresh and setResult run for every callback type, not only type 2.
        adapter.setComments(commentList);
        activity.setResult(1);
    }

    @Override
    public void onActionDone(int actionId, int position, int resultCode) {
        // Any adapter action reloads the whole list from the first page, unless a load-more is
        // still pending.
        loadComments();
        activity.setResult(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from Login with RESULT_OK redraws the list and signals that the user's own
        // info has changed.
        if (requestCode == 360) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();
                UserFull.onMyInfoChanged();
            }
        }

        if (requestCode == 9528 && resultCode == 1) {
            loadComments();
        }
        // Country picker result: it is forwarded only when a country code came back and a phone
        // dialog exists.
        if (requestCode == 77 && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(data.getStringExtra("countryCode")) && phoneDialog != null)
                phoneDialog.setCountry(data.getStringExtra("countryCode"), data.getStringExtra("countryName"),
                        data.getStringExtra("country"));
        }
    }

}

/*
 * Shows the replies under one comment floor, with the floor's own comment as a header row and a
 * tap-to-load-more footer. The intent extras set the ids used for paging, replying and deleting,
 * and onStart reloads the first page each time the screen becomes visible. A tap opens the reply
 * dialog for that row, and a long press opens a copy/report/delete menu. Both first store the
 * chosen row in shared fields (selectedPosition, selectedComment, targetAccountId, commentId),
 * which the dialog callbacks read later. Paging passes the last loaded comment id as a cursor, and
 * totalComments decides whether the footer offers more.
 */
package com.l99.ui.dashboard.activity;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.ApiService;
import com.l99.api.CommentService;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.network.ErrorMessages;
import com.l99.bedutils.network.NetworkUtil;
import com.l99.dovebox.common.data.dao.Comment;
import com.l99.dovebox.common.data.dao.UserFull;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.utils.ResponseCode;
import com.l99.utils.TimeFormatter;
import com.l99.ui.dashboard.adapter.CommentAdapter;
import com.l99.ui.dashboard.adapter.CommentDialog;
import com.l99.ui.dashboard.adapter.ShowSecondCommentWithAccount;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;
import com.l99.widget.CommentActionCallback;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.ReplyDialog;
import com.l99.widget.Toaster;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 二级评论
 */
public class ShowAllSecondComment extends BaseAct implements OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommentDialog.ICommentDialog, CommentActionCallback {

    private ListView listView;
    private TextView footLoadMoreText;
    /**
     * These ids come from the intent extras, ownerId as the account of the "user" extra. For the
     * header row, commentId takes accountId rather than a comment's own id.
     */
    private long dashboardId, accountId, dashboardAccountId, ownerId, totalComments, targetAccountId, commentId;
    /**
     * Position in the ListView, counting the header row, so 0 means the floor's own comment and
     * any other value p means comments index p-1.
     */
    private int selectedPosition;

    private View rootView;
    private View backgroundView;
    private String targetName;// 对谁回复
    CommentAdapter adapter;

    private Comment selectedComment;
    private ShowSecondCommentWithAccount headerView;

    public String accountTab = "";
    /**
     * Loaded replies in display order; the adapter receives this same list after every change.
     */
    List<Comment> comments = Collections.synchronizedList(new ArrayList<Comment>());
    List<Comment> fetchedComments;
    /**
     * Set by the footer click. It makes requestComments send the last comment id as a cursor and
     * makes the listener append rather than replace. A response with comments or an error clears
     * it.
     */
    boolean loadingMore = false;
    /**
     * Count of pages the footer logic assumes are loaded; it only advances when more remain, as
     * updateLoadMoreState shows.
     */
    private int page = 1;
    private final int pageSize = 30;
    /**
     * True while the footer offers more; onCommentAdded skips the local append in that case.
     */
    private boolean loadMoreShown = false;
    View footView;
    public UserFull user;
    public long floor;
    public boolean isAnonymous;
    public boolean isHost;

    public String longNo = "";

    /**
     * Fields are filled only when the intent carries extras; the "user" extra is dereferenced
     * directly, so callers must supply it.
     */
    private void readIntentExtras() {
        Bundle commentBundle = getIntent().getExtras();
        if (commentBundle != null) {
            dashboardId = getIntent().getLongExtra("dashboard_id", 0);
            accountId = getIntent().getLongExtra("account_id", 0);
            user = (UserFull) getIntent().getSerializableExtra("user");
            ownerId = user.account_id;
            longNo = getIntent().getStringExtra("long_no");
            accountTab = getIntent().getStringExtra("account_tab");
            // Defaults to 1; the load-more arithmetic compares it with page * pageSize.
            totalComments = getIntent().getLongExtra("key_number", 1);// 评论总数，用于请求评论
            floor = getIntent().getLongExtra("floor", 1);
            isAnonymous = getIntent().getBooleanExtra("isAnony", false);// 是否匿名
            isHost = getIntent().getBooleanExtra("isHost", false);// 是否楼主
            dashboardAccountId = getIntent().getLongExtra("dashboardAccountId", 0);// 讨论的发布者的账户ID
        }
    }

    @Override
    protected View getContainerView() {
        // Extras are read first because the title below is built from floor, for example "3楼".
        readIntentExtras();

        rootView = getLayoutInflater().inflate(R.layout.layout_showsecondcomment, null);
        TextView title = (TextView) rootView.findViewById(R.id.secondcomment_top_title);
        title.setText(floor + "楼");

        rootView.findViewById(R.id.secondcomment_tv_back).setOnClickListener(this);

        headerView = new ShowSecondCommentWithAccount(this, null);

        listView = (ListView) rootView.findViewById(R.id.secondcomment_listview);
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // The header is added before setAdapter, as older ListView versions require, and takes
        // position 0.
        listView.addHeaderView(headerView);
        adapter = new CommentAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        backgroundView = rootView.findViewById(R.id.background);

        footView = LayoutInflater.from(this).inflate(R.layout.layout_allcomment_footview, null);
        footView.findViewById(R.id.layout_allcomment_foot).setOnClickListener(this);
        footLoadMoreText = (TextView) footView.findViewById(R.id.allcomment_foot_loadmore);
        listView.addFooterView(footView);
        return rootView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView title) {
        title.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A visible background means the reply dialog is showing, so back closes that overlay and
        // the keyboard instead of leaving the screen.
        if (backgroundView.getVisibility() == View.VISIBLE) {
            KeyboardUtil.hideSoftInput(this, rootView.getWindowToken());
            Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            backgroundView.setVisibility(View.GONE);
            backgroundView.startAnimation(anim);
        } else {
            super.onBackPressed();
            overridePendingTransition(com.l99.bed.R.anim.slide_in_from_left, com.l99.bed.R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen replaces the list with a fresh first
        // page.
        loadFirstPage();
    }

    @Override
    public void onRefreshStarted(View view) {

    }

    private void loadFirstPage() {
        // Resetting page restarts the load-more count that updateLoadMoreState keeps.
        page = 1;
        startLoading();
    }

    /**
     * 加载二级评论
     */
    private void requestComments() {
        // When loading more, the cursor is the comment_id of the last loaded reply, and 0 asks for
        // the first page; onClick only sets loadingMore when comments is non-empty.
        if (loadingMore)
            CommentService.getInstance().requestSecondComments(this, dashboardId, accountId, comments.get(comments.size() - 1).comment_id, false, pageSize,
                    createCommentsListener(), createErrorListener());
        else
            CommentService.getInstance().requestSecondComments(this, dashboardId, accountId, 0, false, pageSize, createCommentsListener(), createErrorListener());
    }

    private Listener<Response> createCommentsListener() {
        return new Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                updateComments(response);
            }

            private void updateComments(Response response) {
                // A response without data or comments leaves the list, the spinner and loadingMore
                // unchanged.
                if (null != response && null != response.data && null != response.data.comments) {
                    footView.findViewById(R.id.allcomment_foot_pro).setVisibility(View.GONE);
                    fetchedComments = response.data.comments;
                    if (loadingMore) {

                        comments.addAll(fetchedComments);

                        loadingMore = false;// 用之后及时重置标志位
                    } else {

                        // A first-page load replaces everything, which drops replies added locally
                        // since the last load.
                        comments.clear();
                        comments.addAll(fetchedComments);
                    }
                    adapter.setComments(comments);

                    updateLoadMoreState();
                }
            }
        };
    }

    private ErrorListener createErrorListener() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the flag lets the footer be tapped again to retry; the toast needs a
                // live activity, an available network and an error message.
                loadingMore = false;
                footView.findViewById(R.id.allcomment_foot_pro).setVisibility(View.GONE);
                if (!ShowAllSecondComment.this.isFinishing() && NetworkUtil.isNetworkAvailable() && null != error && !TextUtils.isEmpty(error.getMessage()))
                    Toaster.showText(ErrorMessages.fromError(error, ShowAllSecondComment.this));
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored even for gagged users, who are then stopped before any dialog
        // opens.
        selectedPosition = position;
        // 被禁言的用户不能回复
        if (DoveboxApp.getInstance().getCurrentUser() != null && DoveboxApp.getInstance().getCurrentUser().gag_flag)
            return;

        // The header row replies to the floor owner, with accountId as the comment id and no
        // target name.
        if (selectedPosition == 0) {
            targetAccountId = ownerId;
            commentId = accountId;
            targetName = null;
        } else {
            // The header shifts rows by one, so list position 3 reads comments index 2.
            int s = position - 1;
            selectedComment = comments.get(s);

            targetAccountId = selectedComment.account.account_id;
            commentId = selectedComment.comment_id;
            targetName = selectedComment.account.name;
        }

        openReplyDialog();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        if (selectedPosition == 0) {
            targetAccountId = ownerId;
            commentId = accountId;
            targetName = null;
        } else {
            selectedComment = comments.get(selectedPosition - 1);

            targetAccountId = selectedComment.account.account_id;
            commentId = selectedComment.comment_id;
            targetName = selectedComment.account.name;
        }

        // 是否能删除：我发的状态里的评论、我的评论里的评论、评论自己的评论
        int canDeleteComment = (DoveboxApp.getInstance().getCurrentUser() != null && (targetAccountId == DoveboxApp.getInstance().getCurrentUser().account_id || dashboardAccountId ==
                DoveboxApp.getInstance().getCurrentUser().account_id)) ? 1 : 0;

        CommentDialog menu = new CommentDialog(this, this, canDeleteComment);
        int[] location = new int[2];
        // For the header, the menu is anchored to its content view rather than the whole row.
        if (selectedPosition == 0) {
            view = view.findViewById(R.id.comment_replies_content);
        }
        view.getLocationInWindow(location);
        // The menu is placed using window coordinates plus the anchor's size.
        menu.setPosition(location[0], location[1], view.getWidth(), view.getHeight());
        menu.show();
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCopy() {
        // The header copies accountTab and other rows copy the reply text; the text is also kept
        // in ReplyDialog.clipboardText.
        if (selectedPosition == 0) {
            ReplyDialog.clipboardText = accountTab;
        } else {
            ReplyDialog.clipboardText = selectedComment.content;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(ReplyDialog.clipboardText);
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

    /**
     * Sends the ids chosen by the last click to the shared ReplyDialog instance, binds this
     * activity as its callback, and shows it over backgroundView.
     */
    private void openReplyDialog() {
        Bundle bundle = new Bundle();
        bundle.putLong("dashboard_id", dashboardId);
        bundle.putLong("target_id", targetAccountId);
        bundle.putLong("comment_id", commentId);
        ReplyDialog.getInstance(this, bundle).bind(ShowAllSecondComment.this, 2, targetName);
        ReplyDialog.getInstance(this, bundle).show(backgroundView);
    }

    private void deleteComment() {
        // Uses commentId from the last long press; onCommentDeleted runs only for an HTTP success
        // whose body also reports success.
        ApiService.getInstance().deleteComment(dashboardId, commentId).enqueue(new ApiCallback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess())
                    onCommentDeleted();
            }
        });
    }

    final void onCommentDeleted() {
        Toaster.makeText(DoveboxApp.getInstance(), R.string.msg_deleted, Toast.LENGTH_SHORT).show();
        // Removes the first reply with the deleted id. The break stops the loop right after the
        // list changes, which avoids a ConcurrentModificationException.
        for (Comment comment : comments) {
            if (comment.comment_id == commentId) {
                comments.remove(comment);

                adapter.setComments(comments);
                totalComments--;
                break;
            }
        }
        // The result is set even when no loaded reply matched. Deleting the header, which is the
        // floor itself, also closes the screen.
        setResult(1);
        if (selectedPosition == 0)
            finish();
    }

    private void reportComment() {
        // Reports the item stored by the last long press; the listener shows a toast only when the
        // response code means success.
        CommentService.getInstance().reportComment(this, dashboardId, commentId, createReportListener(), createErrorListener());
    }

    private Listener<Response> createReportListener() {
        return new Listener<Response>() {
            @Override
            public void onResponse(Response gson) {
                showReportResult(gson);
            }

            private void showReportResult(Response data) {
                if (null != data && data.code == ResponseCode.NYX_CODE_SUCCESS)
                    Toaster.makeText(ShowAllSecondComment.this, getString(R.string.string_report_success), Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.secondcomment_tv_back:
                onBackPressed();
                break;
            case R.id.layout_allcomment_foot:
                // Taps are ignored while a load is running or before any reply exists, because the
                // cursor needs a last comment.
                if (loadingMore || comments.isEmpty())
                    break;
                loadingMore = true;
                startLoading();
                break;
            default:

                break;
        }

    }

    private void startLoading() {
        footLoadMoreText.setVisibility(View.VISIBLE);
        ProgressBar pro = (ProgressBar) footView.findViewById(R.id.allcomment_foot_pro);

        pro.setVisibility(View.VISIBLE);
        // The spinner size is 50dp in pixels minus 40. At density 2 that is 100 - 40, so 60x60 px.
        int dimen = TimeFormatter.dipToPx(this, 50);
        footLoadMoreText.setText(getString(R.string.loading));
        setViewSize(pro, dimen - 40, dimen - 40);
        requestComments();
    }

    /**
     * Assumes the view already has layout params and changes them in place.
     */
    public void setViewSize(View v, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = width;
        lp.height = height;
        v.setLayoutParams(lp);
    }

    /**
     * @Title: updateLoadMoreState
     * @Description: 加载更多控件状态显示
     */
    final void updateLoadMoreState() {
        // Example with 75 total and 30 per page: after the first page, 75 - 30 = 45 remain and
        // page becomes 2. Then 75 - 60 = 15 and page becomes 3. Then 75 - 90 = -15, so the footer
        // text hides.
        long left = totalComments - (page * pageSize);
        if (left <= 0) {
            footLoadMoreText.setVisibility(View.GONE);
            loadMoreShown = false;
        } else {
            page++;// important, update only when showing "more"
            footLoadMoreText.setText(getString(R.string.load_more_message));
            footLoadMoreText.setVisibility(View.VISIBLE);
            loadMoreShown = true;
        }
    }

    @Override
    public void onCommentAdded(long comment_id, String target_name, String content, long time, int flag, int floor) {
        // The reply is added locally only when no further pages remain; otherwise the list is left
        // as it is until the next load.
        if (!loadMoreShown) {
            Comment comment = new Comment();
            comment.comment_id = comment_id;
            comment.account = DoveboxApp.getInstance().getCurrentUser();
            comment.target_name = target_name;
            comment.content = content;
            // The time is left null, so the adapter gets a reply without a timestamp.
            comment.time = null;
            totalComments = totalComments + 1;
            comments.add(comment);

            adapter.setComments(comments);
            setResult(1);
        }
    }

    @Override
    public void finish() {
        // Releases the shared ReplyDialog before finishing, so it holds no reference to this
        // activity.
        ReplyDialog.getInstance(null, null).release();
        super.finish();
        overridePendingTransition(com.l99.bed.R.anim.slide_in_from_left, com.l99.bed.R.anim.slide_out_to_right);
    }

    @Override
    public void onCommentPositionChanged(int oldPosition, int newPosition, int floor) {
    }
}

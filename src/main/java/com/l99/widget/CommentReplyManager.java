/*
 * Runs the inline reply box for a comment. One shared manager binds an input view and a send
 * button, checks the text, posts the reply through the API client and reports success to
 * registered listeners. getInstance must be called first, because it stores the context and
 * argument Bundle in static fields that bindView, sendReply and loadStrings read later. Text left
 * in the box is saved as a draft under reply_content when the box is reset and restored on the
 * next bind. The floor, user and id set by addListener are instance state that is carried into
 * each success callback.
 */
package com.l99.widget;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.l99.AppSession;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.follow.SensitiveWordFilter;
import com.l99.bedutils.location.PhoneBindChecker;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dashboard.activity.fragment.DashboardcontentFragment;
import com.l99.dashboard.adapter.CommentPopupDialog;
import com.l99.dashboard.adapter.CommentPopupListener;
import com.l99.dialog_frag.CommonOneBtnTipsDialogFragment;
import com.l99.dialog_frag.DialogFragmentHelper;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.AutoDismissDialog;
import com.l99.event.ReadInfo;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.navigation.AppConstants;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class CommentReplyManager {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static CommentReplyManager instance = null;
    /**
     * Text last copied by the long-press menu. It is static, so it outlives each bind and is
     * appended by the paste option.
     */
    public static String copiedText = "";
    /**
     * Context from the latest getInstance call, used for resources, dialogs and the clipboard.
     */
    static Context context;
    /**
     * Bundle from the latest getInstance call, read for account_id, dashboard_id, target_id and
     * comment_id.
     */
    private static Bundle arguments;
    /**
     * Callbacks for successful sends, held weakly as map keys. Every value stored is an empty
     * string.
     */
    public static WeakHashMap<CommentSentListener, String> listeners;
    private long accountId;

    private View container;

    EditTextPreIme inputView;

    private int instanceId = this.hashCode();

    private String title;

    private String successMessage;

    private String failureMessage;

    /**
     * Message shown on failure, replaced by the server's msg when a failed response carries one.
     */
    String errorMessage;

    private String content;

    private long dashboardId;

    private int replyFloor;

    /**
     * Reply id passed to listeners, which stays -1 unless the four-argument addListener sets it.
     */
    private int replyId = -1;

    private String targetUser;

    /**
     * True from the moment a reply is queued until its response or failure is handled. While it is
     * set, release keeps the views.
     */
    boolean sending = false;

    /**
     * 单例模式构建CommentReplyManager
     *
     * @return CommentReplyManager instance
     */
    public static synchronized CommentReplyManager getInstance(Context context, Bundle arguments) {

        // Context and arguments are overwritten on every call, even when the instance already
        // exists, so each caller's values replace the previous ones.
        CommentReplyManager.context = context;
        CommentReplyManager.arguments = arguments;
        if (instance == null)
            instance = new CommentReplyManager();
        return instance;
    }

    /**
     * 绑定视图
     */
    public void bindView(final View view) {

        if (view != null) {
            // Without a bound phone number, only a toast is shown and nothing is bound.
            if (!PhoneBindChecker.isPhoneBound(null)) {
                CustomToast.showMessage("请先绑定手机");
                return;
            }
            this.container = view;
            inputView = (EditTextPreIme) view.findViewById(R.id.content);
            Button button = (Button) view.findViewById(R.id.publish);
            // When soundEnabled is set and the context is a BaseAct, the flag is cleared and a
            // one-button dialog with the release_notes layout is shown targeting the input.
            // Otherwise the input is focused and the keyboard raised directly.
            if (AppSession.getInstance().soundEnabled && context instanceof BaseAct) {
                AppSession.getInstance().soundEnabled = false;
                CommonOneBtnTipsDialogFragment fragment =
                    (CommonOneBtnTipsDialogFragment) DialogFragmentHelper.showDialog(((BaseAct) context).mFragmentManager,
                                                                                     CommonOneBtnTipsDialogFragment.class);
                fragment.setLayoutId(R.layout.release_notes);
                fragment.setTarget(inputView);
            } else
                CommonUtils.focusAndShowKeyboard(inputView);
            view.setVisibility(View.VISIBLE);
            // Padding is 10dp left, 5dp top, 0 right and 10dp bottom.
            inputView.setPadding(CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(5.0F), 0, CommonUtils.dpToPx(10.0F));
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.requestFocus();

            // Fills the input with any saved draft and puts the cursor at its end.
            restoreDraft();

            // A long press opens a popup at the input's window position, offering copy and paste.
            inputView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    CommentPopupDialog mCommentPopupDialog =
                        new CommentPopupDialog(context, new CommentPopupListener() {

                            @SuppressLint("NewApi")
                            @Override
                            public void onFirstOption() {

                                // Copy is skipped for whitespace-only text. Otherwise the full
                                // untrimmed text goes into copiedText and onto the system
                                // clipboard.
                                if (!inputView.getText().toString().trim().equals("")) {
                                    copiedText = inputView.getText().toString();
                                    ClipboardManager c_manager =
                                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    c_manager.setText(copiedText);
                                }
                            }

                            @Override
                            public void onSecondOption() {

                                // Paste appends copiedText to the end of the current text instead
                                // of inserting at the cursor, then moves the cursor to the end.
                                // For example, "ab" plus "cd" gives "abcd".
                                if (!(inputView.getText() + copiedText).toString().trim().equals("")) {
                                    String text = inputView.getText() + copiedText;
                                    inputView.setText(text);
                                    inputView.setSelection(text.length());
                                }

                            }

                            @Override
                            public void onThirdOption() {}
                        }, 2);
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    mCommentPopupDialog.showAt(location[0], location[1], v.getWidth(), v.getHeight());
                    mCommentPopupDialog.show();
                    return true;
                }
            });
            // Tapping the container hides the keyboard, fades the box out and resets, which saves
            // the draft and drops the view references.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (inputView != null) {
                        KeyboardUtil.hideSoftInput(context, inputView.getWindowToken());
                        Animation shrink = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
                        view.setVisibility(View.GONE);
                        view.startAnimation(shrink);
                        reset();
                    }
                }
            });
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (inputView != null) {
                        String content = inputView.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            // Non-empty text is run through the sensitive word filter. Any result
                            // other than "[]" lists the matched words, and sending stops with an
                            // auto-dismissing dialog. Empty text skips this check and reaches
                            // sendReply, which shows the empty-content alert.
                            String sensitiveInfo = SensitiveWordFilter.findSensitiveWords(content, AppConstants.spamCommentSeverity);
                            // 包含敏感词信息
                            if (!sensitiveInfo.equals("[]")) {
                                String tips = "抱歉,您添加的评论包含敏感词:" + sensitiveInfo + ",请修改!";
                                AutoDismissDialog mAutoDismissDialog = new AutoDismissDialog(context, tips, 0);
                                mAutoDismissDialog.show();
                                return;
                            }
                        }

                        AppUtils.reportEvent("articleP_send_click");
                        sendReply();
                    }
                }
            });
        }
    }

    private void loadStrings() {

        // Called at the start of every send, so the account id and messages follow the current
        // arguments. Each message is the reply title joined with the success or failure string.
        accountId = arguments.getLong("account_id");
        title = context.getResources().getString(R.string.title_singledove_reply);
        successMessage = title.concat(context.getResources().getString(R.string.success));
        failureMessage = title.concat(context.getResources().getString(R.string.failure));
        errorMessage = title.concat(context.getResources().getString(R.string.failure));
    }

    /**
     * 发送回复信息
     *
     */
    final void sendReply() {

        loadStrings();
        if (inputView != null) {
            // Whitespace-only input shows the empty-content alert and sends nothing.
            String content = inputView.getText().toString().trim();
            if (content == null || content.equals("")) {
                showMessage(context.getString(R.string.alert_content_empty));
                return;
            }
            // Ids missing from the arguments default to -1.
            dashboardId = arguments.getLong("dashboard_id", -1);
            long entity_id = arguments.getLong("target_id", -1);
            long children_id = arguments.getLong("comment_id", -1);
            this.content = content;
            // Marks a send in flight so that release leaves the views in place until the callback
            // runs.
            sending = true;
            // The request is queued asynchronously, so the toast and hiding below happen before
            // any response arrives.
            NyxApiClient.getInstance().replyComment(dashboardId, entity_id, children_id, content)
                        .enqueue(new ApiCallback<Response>() {

                            @Override
                            public void onResponse(Call<Response> call,
                                                   retrofit2.Response<Response> response) {

                                // A null body is treated as a failure in handleResponse.
                                handleResponse(response.body());
                            }

                            @Override
                            public void onFailure(Call<Response> call, Throwable t) {

                                super.onFailure(call, t);
                                // On a network failure, the current text is saved as a draft
                                // before the error is shown.
                                reset();
                                showMessage(errorMessage);
                                sending = false;
                            }
                        });
            showMessage(context.getString(R.string.sending));
            KeyboardUtil.hideSoftInput(context, inputView.getWindowToken());
            Animation shrink = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            // The box is hidden straight away, but inputView stays referenced so the response
            // handler can clear it and save the draft.
            container.setVisibility(View.GONE);
            container.startAnimation(shrink);
        }
    }

    private void showMessage(String message) {

        CustomToast.showMessage(message);
    }

    final void reset() {

        // Saves the input text as the draft, commits it to preferences and drops both view
        // references. When already reset, it does nothing.
        if (inputView != null) {
            String text = inputView.getText().toString();
            PrefsHelper.putString("reply_content", text);
            PrefsHelper.commit();
            inputView = null;
            container = null;
        }
    }

    private void restoreDraft() {

        if (inputView != null) {
            // The cursor is placed after the restored text.
            String text = PrefsHelper.getString("reply_content", "");
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    private void handleResponse(Response res) {

        // Success needs a non-null body whose isSuccess is true. Anything else, including a null
        // body, goes to the failure branch.
        if (res != null && res.isSuccess()) {
            // 评论/跟帖成功
            showMessage(successMessage);
            if (listeners != null) {
                Iterator<Entry<CommentSentListener, String>> iterator = listeners.entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry<CommentSentListener, String> entry = iterator.next();
                    if (entry.getKey() != null) {
                        // Arguments are passed in this order: the new comment's id, the stored
                        // target user, the sent content, the new comment's floor from the
                        // response, the stored replyFloor and replyId.
                        entry.getKey().onCommentSent(res.data.comment.comment_id, targetUser, content,
                                                     res.data.comment.floor, replyFloor, replyId);
                    }
                }
            }
            if (inputView != null) {
                // Clearing the input before reset makes the saved draft empty, so the next bind
                // starts blank.
                inputView.setText("");
            }
            CustomToast.showMessage("发送成功");
            // After the reset, a read event is posted for this dashboard, using the item index and
            // source held statically by DashboardcontentFragment.
            reset();

            // 评论之后发送Eventbus已读
            EventBus.getDefault()
                    .post(new ReadInfo(1,
                                       DashboardcontentFragment.itemIndex,
                                       DashboardcontentFragment.fromWhere,
                                       dashboardId));

        } else {
            // The server's msg is preferred when it is non-empty.
            if (res != null && res.msg != null && !TextUtils.isEmpty(res.msg)) {
                errorMessage = res.msg;
            } else {
                // Falls back to the reply title plus the failure string.
                errorMessage = failureMessage;
            }
            CustomToast.showMessage(errorMessage);
        }
        // Cleared after both success and failure, but not after a network failure, which clears it
        // in onFailure.
        sending = false;
    }

    /**
     * Registers a callback for sent comments.
     *
     * @param listener the callback interface.
     */
    public void addListener(CommentSentListener listener, int replyFloor) {

        // Overwrites replyFloor for the next send, while targetUser and replyId keep any earlier
        // values. A null listener updates the floor without being registered.
        this.replyFloor = replyFloor;
        if (listeners == null)
            listeners = new WeakHashMap<CommentSentListener, String>(1);
        if (listener != null) {
            listeners.put(listener, "");
        }
    }

    /**
     * Registers a callback for sent comments.
     *
     * @param listener the callback interface.
     */
    public void addListener(CommentSentListener listener, int replyFloor, String replyUser) {

        // Sets the floor and target user, while replyId keeps its previous value.
        this.replyFloor = replyFloor;
        this.targetUser = replyUser;
        if (listeners == null)
            listeners = new WeakHashMap<CommentSentListener, String>(1);
        if (listener != null) {
            listeners.put(listener, "");
        }
    }

    /**
     * Registers a callback for sent comments.
     *
     * @param listener the callback interface.
     */
    public void addListener(CommentSentListener listener, int replyFloor, String replyUser, int replyId) {

        // Sets all three reply fields that the success callback passes on.
        this.replyFloor = replyFloor;
        this.replyId = replyId;
        this.targetUser = replyUser;
        if (listeners == null)
            listeners = new WeakHashMap<CommentSentListener, String>(1);
        if (listener != null) {
            listeners.put(listener, "");
        }
    }

    public void release() {

        // Drops every listener, so a send that finishes after release notifies no one. The views
        // are kept while a send is in flight so the response can still clear the input and save
        // the draft.
        listeners = null;
        if (!sending) {
            inputView = null;
            container = null;
        }
    }
}

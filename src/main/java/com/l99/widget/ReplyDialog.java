package com.l99.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.nav.PrefsHelper;
import com.l99.ui.userinfo.activity.util.KeyboardUtil;

import retrofit2.Call;

/**
 * The comment and reply input of the comment screens. One shared instance: getInstance keeps the
 * latest activity and arguments ("dashboard_id", "target_id", "comment_id"). show binds the
 * screen's input overlay (R.id.content and R.id.publish inside it), the publish button sends the
 * text, and a sent comment is reported to the bound CommentActionCallback. An unsent text is kept
 * as a draft under "reply_content".
 */
public class ReplyDialog {

    /** Text copied from a comment by the comment screens. */
    public static String clipboardText = "";
    /** Text copied from this input; paste appends it. */
    public static String copiedText = "";

    private static ReplyDialog instance;

    private Activity activity;
    private Bundle arguments;

    private CommentActionCallback callback;
    private int level;
    private String targetName;
    private int position = -1;

    private View container;
    private EditTextPreIme inputView;
    /** True from the request until its answer; release keeps the views meanwhile. */
    private boolean sending;
    /** Set when release came during a send; the views are cleared at its answer. */
    private boolean releasePending;

    public static synchronized ReplyDialog getInstance(Activity activity, Bundle arguments) {
        if (instance == null) {
            instance = new ReplyDialog();
        }
        if (activity != null) {
            instance.activity = activity;
        }
        if (arguments != null) {
            instance.arguments = arguments;
        }
        return instance;
    }

    /**
     * Sets who hears of the sent comment: level 1 is a comment on the post, 2 a reply to the
     * comment at position (-1: not in the list).
     */
    public void setReplyTarget(CommentActionCallback callback, int level, String targetName, int position) {
        this.callback = callback;
        this.level = level;
        this.targetName = targetName;
        this.position = position;
    }

    public void setReplyCallback(CommentActionCallback callback, int level, String targetName, int position) {
        setReplyTarget(callback, level, targetName, position);
    }

    public void bindReply(CommentActionCallback callback, int level, String targetName, int position) {
        setReplyTarget(callback, level, targetName, position);
    }

    public void bind(CommentActionCallback callback, int level, String targetName) {
        setReplyTarget(callback, level, targetName, -1);
    }

    public void bindComment(CommentActionCallback callback, int level) {
        setReplyTarget(callback, level, null, -1);
    }

    public void showWithBackground(View background) {
        show(background);
    }

    public void showAt(View background) {
        show(background);
    }

    /**
     * Shows the input overlay and opens the keyboard on it, with the saved draft.
     */
    public void show(final View background) {
        if (background == null) {
            return;
        }
        container = background;
        releasePending = false;
        inputView = (EditTextPreIme) background.findViewById(R.id.content);
        Button publish = (Button) background.findViewById(R.id.publish);
        background.setVisibility(View.VISIBLE);
        if (inputView == null) {
            return;
        }
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        String draft = PrefsHelper.getString("reply_content", "");
        inputView.setText(draft);
        inputView.setSelection(draft.length());
        CommonUtils.focusAndShowKeyboard(inputView);

        inputView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EditTextPreIme input = inputView;
                if (input == null) {
                    return false;
                }
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    // Copies the typed text.
                    copiedText = text;
                    ClipboardManager clipboard = (ClipboardManager) v.getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(copiedText);
                } else if (!TextUtils.isEmpty(copiedText)) {
                    // Pastes into an empty input.
                    input.setText(copiedText);
                    input.setSelection(copiedText.length());
                }
                return true;
            }
        });
        // A tap outside the input closes the overlay and keeps the draft.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (publish != null) {
            publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
        }
    }

    private void hideOverlay() {
        if (inputView != null && activity != null) {
            KeyboardUtil.hideSoftInput(activity, inputView.getWindowToken());
        }
        if (container != null && container.getVisibility() == View.VISIBLE) {
            Animation fade = AnimationUtils.loadAnimation(container.getContext(), android.R.anim.fade_out);
            container.setVisibility(View.GONE);
            container.startAnimation(fade);
        }
    }

    /**
     * Closes the overlay and saves the typed text as the draft.
     */
    public void dismiss() {
        hideOverlay();
        if (inputView != null) {
            PrefsHelper.putString("reply_content", inputView.getText().toString());
            PrefsHelper.commit();
        }
    }

    /**
     * Forgets the screen; the views stay while a send is on its way.
     */
    public void release() {
        callback = null;
        releasePending = sending;
        if (!sending) {
            inputView = null;
            container = null;
            activity = null;
        }
    }

    final void send() {
        if (inputView == null || arguments == null) {
            return;
        }
        final String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toaster.show(R.string.alert_content_empty);
            return;
        }
        long dashboardId = arguments.getLong("dashboard_id", -1);
        long targetId = arguments.getLong("target_id", -1);
        long commentId = arguments.getLong("comment_id", -1);
        final CommentActionCallback sentTo = callback;
        final int sentLevel = level;
        final String sentTarget = targetName;
        final int sentPosition = position;
        sending = true;
        NyxApiClient.getInstance().replyComment(dashboardId, targetId, commentId, content)
                .enqueue(new ApiCallback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        super.onResponse(call, response);
                        sending = false;
                        if (releasePending) {
                            release();
                        }
                        Response res = response.body();
                        if (res != null && res.isSuccess()) {
                            if (inputView != null) {
                                inputView.setText("");
                            }
                            PrefsHelper.putString("reply_content", "");
                            PrefsHelper.commit();
                            Toaster.show(R.string.success);
                            if (sentTo != null && res.data != null && res.data.comment != null) {
                                sentTo.onCommentSent(res.data.comment.comment_id, sentTarget, content,
                                        res.data.comment.floor, sentLevel, sentPosition);
                            }
                        } else if (res != null && !TextUtils.isEmpty(res.msg)) {
                            Toaster.show(res.msg);
                        } else {
                            Toaster.show(R.string.failure);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        super.onFailure(call, t);
                        sending = false;
                        if (releasePending) {
                            release();
                        }
                        Toaster.show(R.string.failure);
                    }
                });
        // The overlay closes at once; the answer comes as a toast.
        dismiss();
    }
}

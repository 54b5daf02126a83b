package com.l99.widget;

/**
 * Callback of the comment screens. The screens name the two events differently, so each name is
 * here with an empty default and a screen overrides the one it knows:
 * <ul>
 * <li>a comment or reply was sent: {@link #onCommentSent} calls onCommentPosted, onCommentAdded
 * and onReplyAdded, all with (comment id, target name, content, floor, level, position);</li>
 * <li>the comments changed (e.g. one was deleted): {@link #onCommentChanged} calls
 * onCommentsRefresh, onCommentPositionChanged and onActionDone with the same three ints.</li>
 * </ul>
 */
public interface CommentActionCallback {

    default void onCommentSent(long commentId, String targetName, String content, long floor, int level,
                               int position) {
        onCommentPosted(commentId, targetName, content, floor, level, position);
        onCommentAdded(commentId, targetName, content, floor, level, position);
        onReplyAdded(commentId, targetName, content, floor, level, position);
    }

    default void onCommentPosted(long commentId, String targetName, String content, long floor, int level,
                                 int position) {
    }

    default void onCommentAdded(long commentId, String targetName, String content, long floor, int level,
                                int position) {
    }

    default void onReplyAdded(long commentId, String targetName, String content, long floor, int level,
                              int position) {
    }

    default void onCommentChanged(int first, int second, int third) {
        onCommentsRefresh(first, second, third);
        onCommentPositionChanged(first, second, third);
        onActionDone(first, second, third);
    }

    default void onCommentsRefresh(int first, int second, int third) {
    }

    default void onCommentPositionChanged(int first, int second, int third) {
    }

    default void onActionDone(int first, int second, int third) {
    }
}

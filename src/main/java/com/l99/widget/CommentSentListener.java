package com.l99.widget;

/**
 * CommentReplyManager fills the last three arguments with the new comment's floor, its own
 * replyFloor and replyId, in that order.
 */
public interface CommentSentListener {
	/**
	 * Called after a comment has been sent successfully.
	 */
	public void onCommentSent(long commentId, String targetUser,
			String replyContent, long replyFloor, int dialogId, int parentFloor);
}

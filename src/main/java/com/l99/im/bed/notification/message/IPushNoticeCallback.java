package com.l99.im.bed.notification.message;

/**
 *  赞、评论、访问、置顶、举报
 *
 */
public interface IPushNoticeCallback {
	/** 被赞 */
	public void onPraised(String content);

	/** 被评论 */
	public void onCommended(String content);

	/** 好友访问 */
	public void onVisited(String content);

	/** 帖子被置顶 */
	public void onContentTop(String content);

	/** 举报成功 */
	public void onReportSuccess(String content);
}

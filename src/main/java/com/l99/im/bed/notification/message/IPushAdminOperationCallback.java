/*
 * Declares the callbacks through which administrator actions on a user's content or account are
 * reported, each given the pushed text as a String; PushTextMessageManager forwards every admin
 * event to each registered implementation.
 */
package com.l99.im.bed.notification.message;

  public abstract interface IPushAdminOperationCallback {
	/** 审核后的通过信息 */
	public void onSuccessAfterExamine(String content);

	/** 内容被用户删除 */
	public void onDeleteByUser(String content);

	/** 被用户举报到处理模式 */
	public void onReportContentToHandler(String content);

	/** 选入上版 */
	public void onContentSelectedToMode(String content);

	/** 加精 */
	public void onContentSelected(String content);

	/** 置顶 */
	public void onContentToTop(String content);

	/** 移到处理模式 */
	public void onContentMoveToMode(String content);

	/** 转到列表内容 */
	public void onContentToList(String content);

	/** 签名替换 */
	public void onSignatureReplaced(String content);

	/** 用户名替换 */
	public void onUserNameReplaced(String content);

	/** 警告 */
	public void onBewarned(String content);

	/** 封号 */
	public void onBanned(String content);

	
}

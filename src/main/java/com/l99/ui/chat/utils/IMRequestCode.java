/*
 * Distinct integer codes, 0 through 5, that tell apart results from picture, video, friend-card
 * and location capture or picking requests.
 */
package com.l99.ui.chat.utils;

/**
 * 请求码
 */
public class IMRequestCode {

	public static final int REQUEST_CODE_TAKE_PICTURE = 0;// 拍照的请求码
	public static final int REQUEST_CODE_PICK_PICTURE = 1;// 相册选择照片的请求码

	public static final int REQUEST_CODE_TAKE_VIDEO = 2;// 拍摄视频的请求码
	public static final int REQUEST_CODE_PICK_VIDEO = 3;// 选择视频的请求码

	public static final int REQUEST_CODE_PICK_FRIEND_CARD = 4;// 选择名片请求码
	public static final int REQUEST_CODE_PICK_LOCATION = 5;// 选择位置信息请求码

}

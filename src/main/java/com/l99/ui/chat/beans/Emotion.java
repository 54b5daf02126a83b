/*
 * Serializable holder with four public string fields and no logic; unset fields are null.
 */
package com.l99.ui.chat.beans;

import java.io.Serializable;

/**
 * 表情消息中的表情：网络地址、本地文件，以及由本地路径得到的文件名和所在的表情包目录。
 */
public class Emotion implements Serializable {
	private static final long serialVersionUID = 1L;

	public String photoPath;//网络地址
	public String localPath;//本地路径
	public String imageName;//文件名
	public String emojiDir;//表情包目录
}

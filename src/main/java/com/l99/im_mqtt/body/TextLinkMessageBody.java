/*
 * Text message payload on MessageBody whose fields are read through getters only.
 */
package com.l99.im_mqtt.body;

import java.io.Serializable;
import java.util.List;

/**
 * 带链接的文字消息（系统消息）：文字、配图，以及文字里可点击的片段和它们的链接
 */
public class TextLinkMessageBody extends MessageBody {
	public String msg;
	public String image;
	/**
	 * null when default-constructed, so readers have to check it before iterating.
	 */
	public List<LinkInfo> links;

	public TextLinkMessageBody() {
	}

	public String getMsg() {
		return msg;
	}

	public String getImage() {
		return image;
	}

	public List<LinkInfo> getLinks() {
		return links;
	}

	/**
	 * showContent是文字里显示的片段，link是点击后打开的地址
	 */
	public static class LinkInfo implements Serializable {
		public String showContent;
		public String link;

		public String getShowContent() {
			return showContent;
		}

		public String getLink() {
			return link;
		}
	}
}

/*
 * Turns one RoommsgBean into a chat line. The line holds an optional time, then the sender and an
 * optional receiver, each coloured with NAME_COLOR, then the content with HTML tags removed. The
 * privacy level only changes the word placed before the receiver.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.v6.sdk.sixrooms.ui.phone.PrivacyLevel;
import cn.v6.sixrooms.bean.RoommsgBean;

/**
 * 聊天行: "时间 甲 对 乙 说: 内容"(私聊为"悄悄对"), 名字着色; 没有对象时为"时间 甲: 内容"。
 * 内容去掉 html 标签。
 */
public class SpanUtils {
	/**
	 * Only the names get this colour; the time and the content keep the default text colour.
	 */
	private static final int NAME_COLOR = Color.rgb(0x33, 0x99, 0xcc);

	public static Spannable buildMessageSpan(RoommsgBean bean, Context context, String roomId, PrivacyLevel level) {
		if (bean == null) {
			// A null bean gives null instead of an empty line, so callers must check for it.
			return null;
		}
		SpannableStringBuilder sb = new SpannableStringBuilder();
		String tm = bean.getTm();
		if (tm != null && tm.length() > 0) {
			// If formatting throws, nothing has been appended yet, so the line simply starts with
			// the sender name.
			try {
				// 房间消息的时间是秒; 房间自己的提示已是"时:分"
				sb.append(tm.contains(":") ? tm : TimeUtils.formatTimestamp(tm + "000")).append(' ');
			} catch (NumberFormatException e) {
				// 时间不是数字时不显示
			}
		}
		// A null sender still adds a zero-length span, so the line begins with ": ".
		appendName(sb, bean.getFrom());
		String to = bean.getTo();
		if (to != null && to.length() > 0) {
			// A receiver is shown only when "to" is non-empty. For from "A", to "B" at a
			// non-private level the line reads "A 对 B 说: …".
			sb.append(level == PrivacyLevel.PRIVATE ? " 悄悄对 " : " 对 ");
			appendName(sb, to);
			sb.append(" 说");
		}
		sb.append(": ");
		// A null content becomes the empty string, so the line ends with ": ".
		sb.append(LoginUtils.stripHtmlTags(bean.getContent() == null ? "" : bean.getContent()));
		return sb;
	}

	private static void appendName(SpannableStringBuilder sb, String name) {
		if (name == null) {
			name = "";
		}
		// The span runs from the name's first character to its end only. SPAN_EXCLUSIVE_EXCLUSIVE
		// keeps text appended later from taking on the colour.
		int start = sb.length();
		sb.append(name);
		sb.setSpan(new ForegroundColorSpan(NAME_COLOR), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}

/*
 * Turns emoji codes of the form [ee_N], with N from 1 to 100, into image spans drawn from
 * drawables named new_ee_N, found by name at runtime. getSmiledText wraps any CharSequence in a
 * new Spannable and runs addSmiles on it. addSmiles scans with a regex and skips codes out of
 * range, codes partly covered by another image span, and codes with no drawable. A list of every
 * code, filled in a static block, backs the exact-match check in containsKey.
 */
package com.l99.im_mqtt.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：字段new_ee_1到new_ee_100是每个表情在文字里的代码（ExpressionClickListener通过反射按表情名取），
 * 显示时把代码换成同名的drawable。没有对应图片的代码照原样显示。
 */
public class SmileUtils {

	/**
	 * Each value equals the entry the static block adds to codes for the same number. Adding an
	 * emoji needs a new field here, a larger EMOJI_COUNT and a matching new_ee_N drawable.
	 */
	public static final String new_ee_1 = "[ee_1]";
	public static final String new_ee_2 = "[ee_2]";
	public static final String new_ee_3 = "[ee_3]";
	public static final String new_ee_4 = "[ee_4]";
	public static final String new_ee_5 = "[ee_5]";
	public static final String new_ee_6 = "[ee_6]";
	public static final String new_ee_7 = "[ee_7]";
	public static final String new_ee_8 = "[ee_8]";
	public static final String new_ee_9 = "[ee_9]";
	public static final String new_ee_10 = "[ee_10]";
	public static final String new_ee_11 = "[ee_11]";
	public static final String new_ee_12 = "[ee_12]";
	public static final String new_ee_13 = "[ee_13]";
	public static final String new_ee_14 = "[ee_14]";
	public static final String new_ee_15 = "[ee_15]";
	public static final String new_ee_16 = "[ee_16]";
	public static final String new_ee_17 = "[ee_17]";
	public static final String new_ee_18 = "[ee_18]";
	public static final String new_ee_19 = "[ee_19]";
	public static final String new_ee_20 = "[ee_20]";
	public static final String new_ee_21 = "[ee_21]";
	public static final String new_ee_22 = "[ee_22]";
	public static final String new_ee_23 = "[ee_23]";
	public static final String new_ee_24 = "[ee_24]";
	public static final String new_ee_25 = "[ee_25]";
	public static final String new_ee_26 = "[ee_26]";
	public static final String new_ee_27 = "[ee_27]";
	public static final String new_ee_28 = "[ee_28]";
	public static final String new_ee_29 = "[ee_29]";
	public static final String new_ee_30 = "[ee_30]";
	public static final String new_ee_31 = "[ee_31]";
	public static final String new_ee_32 = "[ee_32]";
	public static final String new_ee_33 = "[ee_33]";
	public static final String new_ee_34 = "[ee_34]";
	public static final String new_ee_35 = "[ee_35]";
	public static final String new_ee_36 = "[ee_36]";
	public static final String new_ee_37 = "[ee_37]";
	public static final String new_ee_38 = "[ee_38]";
	public static final String new_ee_39 = "[ee_39]";
	public static final String new_ee_40 = "[ee_40]";
	public static final String new_ee_41 = "[ee_41]";
	public static final String new_ee_42 = "[ee_42]";
	public static final String new_ee_43 = "[ee_43]";
	public static final String new_ee_44 = "[ee_44]";
	public static final String new_ee_45 = "[ee_45]";
	public static final String new_ee_46 = "[ee_46]";
	public static final String new_ee_47 = "[ee_47]";
	public static final String new_ee_48 = "[ee_48]";
	public static final String new_ee_49 = "[ee_49]";
	public static final String new_ee_50 = "[ee_50]";
	public static final String new_ee_51 = "[ee_51]";
	public static final String new_ee_52 = "[ee_52]";
	public static final String new_ee_53 = "[ee_53]";
	public static final String new_ee_54 = "[ee_54]";
	public static final String new_ee_55 = "[ee_55]";
	public static final String new_ee_56 = "[ee_56]";
	public static final String new_ee_57 = "[ee_57]";
	public static final String new_ee_58 = "[ee_58]";
	public static final String new_ee_59 = "[ee_59]";
	public static final String new_ee_60 = "[ee_60]";
	public static final String new_ee_61 = "[ee_61]";
	public static final String new_ee_62 = "[ee_62]";
	public static final String new_ee_63 = "[ee_63]";
	public static final String new_ee_64 = "[ee_64]";
	public static final String new_ee_65 = "[ee_65]";
	public static final String new_ee_66 = "[ee_66]";
	public static final String new_ee_67 = "[ee_67]";
	public static final String new_ee_68 = "[ee_68]";
	public static final String new_ee_69 = "[ee_69]";
	public static final String new_ee_70 = "[ee_70]";
	public static final String new_ee_71 = "[ee_71]";
	public static final String new_ee_72 = "[ee_72]";
	public static final String new_ee_73 = "[ee_73]";
	public static final String new_ee_74 = "[ee_74]";
	public static final String new_ee_75 = "[ee_75]";
	public static final String new_ee_76 = "[ee_76]";
	public static final String new_ee_77 = "[ee_77]";
	public static final String new_ee_78 = "[ee_78]";
	public static final String new_ee_79 = "[ee_79]";
	public static final String new_ee_80 = "[ee_80]";
	public static final String new_ee_81 = "[ee_81]";
	public static final String new_ee_82 = "[ee_82]";
	public static final String new_ee_83 = "[ee_83]";
	public static final String new_ee_84 = "[ee_84]";
	public static final String new_ee_85 = "[ee_85]";
	public static final String new_ee_86 = "[ee_86]";
	public static final String new_ee_87 = "[ee_87]";
	public static final String new_ee_88 = "[ee_88]";
	public static final String new_ee_89 = "[ee_89]";
	public static final String new_ee_90 = "[ee_90]";
	public static final String new_ee_91 = "[ee_91]";
	public static final String new_ee_92 = "[ee_92]";
	public static final String new_ee_93 = "[ee_93]";
	public static final String new_ee_94 = "[ee_94]";
	public static final String new_ee_95 = "[ee_95]";
	public static final String new_ee_96 = "[ee_96]";
	public static final String new_ee_97 = "[ee_97]";
	public static final String new_ee_98 = "[ee_98]";
	public static final String new_ee_99 = "[ee_99]";
	public static final String new_ee_100 = "[ee_100]";

	/**
	 * Sets both the size of the codes list and the upper bound checked in addSmiles. The pattern
	 * takes at most three digits, so a value above 999 could never be matched.
	 */
	public static final int EMOJI_COUNT = 100;

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * Read only by containsKey after the static block fills it.
	 */
	private static final List<String> codes = new ArrayList<String>();
	/**
	 * "[ee_1000]" does not match at all, while "[ee_0]" or "[ee_150]" match and are then dropped
	 * by the range check. parseInt accepts leading zeros, so "[ee_007]" is drawn as emoji 7 even
	 * though containsKey rejects it.
	 */
	private static final Pattern CODE_PATTERN = Pattern.compile("\\[ee_(\\d{1,3})\\]");

	static {
		// Starts at 1 so list entries line up with the field names.
		for (int i = 1; i <= EMOJI_COUNT; i++) {
			codes.add("[ee_" + i + "]");
		}
	}

	/**
	 * 把文字里的表情代码换成图片，size是图片高度相对文字大小的比例（1为原图大小）
	 */
	public static boolean addSmiles(Context context, Spannable spannable, float size) {
		// Becomes true only when at least one image span was actually set.
		boolean hasChanges = false;
		Matcher matcher = CODE_PATTERN.matcher(spannable);
		while (matcher.find()) {
			// The group has at most three digits, so parseInt cannot overflow here.
			int index = Integer.parseInt(matcher.group(1));
			if (index < 1 || index > EMOJI_COUNT) {
				continue;
			}
			boolean set = true;
			// Image spans lying wholly inside the match are removed and replaced, so running
			// addSmiles twice on the same text does not stack images. A span that crosses the
			// match's edge belongs to other text, so this code is left alone.
			for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
				if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
					spannable.removeSpan(span);
				} else {
					set = false;
					break;
				}
			}
			if (!set) {
				continue;
			}
			// The drawable is looked up by name once for each match, and 0 is the not-found
			// result.
			int resId = context.getResources().getIdentifier("new_ee_" + index, "drawable", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			hasChanges = true;
			// Scaling uses the drawable's own intrinsic size, not the text size. A 48×48 image at
			// 0.5 becomes 24×24, and an odd 33 at 0.5 truncates to 16. A size of 0 or less, like
			// exactly 1, takes the unscaled branch.
			if (size > 0 && size != 1) {
				Drawable drawable = context.getResources().getDrawable(resId);
				int w = (int) (drawable.getIntrinsicWidth() * size);
				int h = (int) (drawable.getIntrinsicHeight() * size);
				drawable.setBounds(0, 0, w, h);
				// Exclusive-exclusive means text typed right before or after the code is not
				// pulled into the image span.
				spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// The unscaled span loads the resource itself at its intrinsic size.
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return hasChanges;
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// A size of 1 means each image keeps its intrinsic size.
		return getSmiledText(context, text, 1);
	}

	public static Spannable getSmiledText(Context context, CharSequence text, float size) {
		// A null text becomes an empty Spannable, so callers always get a non-null result.
		Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
		// The change flag is ignored, and the Spannable is returned whether or not any emoji was
		// found.
		addSmiles(context, spannable, size);
		return spannable;
	}

	/**
	 * 是否是一个表情代码
	 */
	public static boolean containsKey(String key) {
		// This is an exact, case-sensitive list match: "[ee_5]" is true, while "[ee_5] " with a
		// trailing space and "[ee_101]" are false.
		return codes.contains(key);
	}
}

// Stand-in for the Emojicon library (com.rockerhieu.emojicon.EmojiconHandler), which no registry serves.
// Finds the emoji in a text and marks each with an EmojiconSpan of the emojicon size.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

public final class EmojiconHandler {
    private EmojiconHandler() {
    }

    /** True for the code points drawn as emoji: the supplementary emoji planes and the BMP symbol blocks. */
    public static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0x2190 && codePoint <= 0x21FF)
                || codePoint == 0x3030 || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299
                || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x2122;
    }

    /**
     * Marks every emoji of text (from start, length chars; length < 0 means to the end) with the emoji size.
     * Spans added earlier by this method are replaced, so it may run again on an edited text.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, int start, int length) {
        if (text == null) {
            return;
        }
        int textLength = text.length();
        int from = Math.max(0, Math.min(start, textLength));
        int to = length < 0 || from + length > textLength ? textLength : from + length;
        for (EmojiconSpan old : text.getSpans(from, to, EmojiconSpan.class)) {
            text.removeSpan(old);
        }
        if (emojiSize <= 0 || emojiSize == textSize) {
            return;
        }
        int i = from;
        while (i < to) {
            int cp = Character.codePointAt(text, i);
            int count = Character.charCount(cp);
            if (isEmoji(cp)) {
                int end = i + count;
                // keep a following variation selector or skin-tone modifier inside the span
                while (end < to) {
                    int next = Character.codePointAt(text, end);
                    if (next == 0xFE0F || next == 0x200D || (next >= 0x1F3FB && next <= 0x1F3FF)) {
                        end += Character.charCount(next);
                        if (next == 0x200D && end < to) {
                            end += Character.charCount(Character.codePointAt(text, end));
                        }
                    } else {
                        break;
                    }
                }
                text.setSpan(new EmojiconSpan(emojiSize), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = end;
            } else {
                i += count;
            }
        }
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize) {
        addEmojis(context, text, emojiSize, textSize, 0, -1);
    }

    /** The emojiconSize attribute of a layout, in pixels, or defValue when it is not given. */
    static int readEmojiconSize(Context context, android.util.AttributeSet attrs, int defValue) {
        if (attrs == null) {
            return defValue;
        }
        int attrId = context.getResources().getIdentifier("emojiconSize", "attr", context.getPackageName());
        if (attrId == 0) {
            return defValue;
        }
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
        try {
            return a.getDimensionPixelSize(0, defValue);
        } finally {
            a.recycle();
        }
    }
}

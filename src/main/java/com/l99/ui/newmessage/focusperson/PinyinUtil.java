package com.l99.ui.newmessage.focusperson;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Pinyin of names for sorting and for the letter index: Chinese characters are spelled in plain
 * lower-case Latin letters (tones dropped), other characters are kept.
 */
public class PinyinUtil {

    private static Transliterator transliterator;

    /**
     * The lower-case pinyin of text, "" for a null or empty text. For example "张三" gives
     * "zhang san".
     */
    public static synchronized String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).toLowerCase(Locale.ENGLISH);
    }

    /**
     * The index letter of a name: the upper-case first letter of its pinyin, or "#" when that is
     * no letter A to Z (digits, symbols, empty names), matching the entries of LetterBar.
     */
    public static String getInitial(String text) {
        String pinyin = getPinyin(text).trim();
        if (pinyin.length() > 0) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }
}

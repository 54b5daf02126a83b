/*
 * Converts text with one lazily created, shared ICU transliterator: Han-Latin/Names gives pinyin,
 * Latin-ASCII drops tone marks and Lower lowercases, then spaces are removed.
 */
package com.l99.bedutils.text;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音（小写、无声调、无空格），非汉字原样保留：如 "中国" → "zhongguo"。
 */
public class PinyinUtil {
    private static PinyinUtil instance;

    private final Transliterator transliterator;

    private PinyinUtil() {
        transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
    }

    public static synchronized PinyinUtil getInstance() {
        if (instance == null) {
            instance = new PinyinUtil();
        }
        return instance;
    }

    public String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // The one instance serves every caller, so calls are serialized on it.
        synchronized (transliterator) {
            return transliterator.transliterate(text).replace(" ", "");
        }
    }

    public static String getPinyin(String text) {
        return getInstance().toPinyin(text);
    }

    /** 拼音首字母的大写；不是 A–Z 时为 "#"。 */
    public static String getInitial(String text) {
        // For example "张三" gives "zhangsan" and so "Z"; text starting with a digit, or empty text,
        // gives "#".
        String pinyin = getPinyin(text);
        if (pinyin.length() > 0) {
            char letter = Character.toUpperCase(pinyin.charAt(0));
            if (letter >= 'A' && letter <= 'Z') {
                return String.valueOf(letter);
            }
        }
        return "#";
    }
}

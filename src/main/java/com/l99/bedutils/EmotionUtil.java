/*
 * Converts between an emotional-state index and its text in the R.array.list_feeling array. Each
 * call reads the array from resources again.
 */
package com.l99.bedutils;

import android.content.Context;

import com.l99.bed.R;

/**
 * 情感状态：id 为 R.array.list_feeling 中的位置，-1 表示未设置。
 */
public class EmotionUtil {

    public static String emotionName(Context context, int emotion) {
        String[] items = context.getResources().getStringArray(R.array.list_feeling);
        // Any index outside the array gives an empty string. For example, -1 (not set), or 5 when
        // the array has 5 entries.
        return emotion >= 0 && emotion < items.length ? items[emotion] : "";
    }

    public static String getEmotionText(Context context, int emotion) {
        return emotionName(context, emotion);
    }

    public static int emotionId(Context context, String name) {
        String[] items = context.getResources().getStringArray(R.array.list_feeling);
        for (int i = 0; i < items.length; i++) {
            // The match is exact and case-sensitive. A null name matches nothing, and if the array
            // holds duplicates the first one wins.
            if (items[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}

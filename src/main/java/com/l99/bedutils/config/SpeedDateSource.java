/*
 * Parses the stored greeting JSON array into a list of strings. Missing, empty or malformed data
 * returns null, and so does an array with no entries, so callers need only one null check.
 */
package com.l99.bedutils.config;

import android.text.TextUtils;

import com.l99.nav.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 速配打招呼语：以 JSON 数组存于配置 speed_date_greetings；未存时为 null，由调用方用默认语句。
 */
public class SpeedDateSource {
    private static final String KEY_GREETINGS = "speed_date_greetings";

    public static List<String> getGreetings() {
        String json = PrefsHelper.getString(KEY_GREETINGS, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> greetings = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                greetings.add(array.getString(i));
            }
            // A valid but empty array such as [] also returns null, the same as when nothing is
            // stored.
            return greetings.isEmpty() ? null : greetings;
        } catch (JSONException e) {
            return null;
        }
    }
}

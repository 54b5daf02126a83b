package com.l99.ui.user;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Writes the response JSON as UTF-8 to today's file under the name loadCachedFilters reads. An
 * existing file is kept, so the first write of the day stays. Write failures are only printed.
 */
class UserSearchFilterActivity$7 extends Thread {
    final UserSearchFilterActivity activity;
    final String content;

    UserSearchFilterActivity$7(UserSearchFilterActivity useractivity, String s) {
        activity = useractivity;
        content = s;
    }

    @Override
    public void run() {
        String name = (new StringBuilder("search_filter_")).append(activity.dateFormat.format(new Date())).toString();
        File file = new File(activity.getCacheDir(), name);
        // 只在没有当日的筛选列表时缓存
        if (!file.exists())
        {
            try
            {
                OutputStream outputstream = new FileOutputStream(file, false);
                try
                {
                    outputstream.write(content.getBytes("utf-8"));
                    outputstream.flush();
                }
                finally
                {
                    outputstream.close();
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return;
        } else
        {
            return;
        }
    }
}

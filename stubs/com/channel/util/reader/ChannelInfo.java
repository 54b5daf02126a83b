// Stand-in for the channel-reader library (com.channel.util.reader), which no registry serves.
// Reads the distribution channel written into the APK as an empty entry META-INF/channel_<name>;
// returns null when the APK has none (or cannot be read), so callers fall back to the manifest meta-data.
package com.channel.util.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelInfo {
    private static final String PREFIX = "META-INF/channel_";

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(info.sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}

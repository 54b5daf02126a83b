// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient), which no registry serves.
// No push server is reached: the alias set for this device is only kept locally.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    private static final List<String> sAliases = new ArrayList<String>();

    public static void setAlias(Context context, String alias, String category) {
        synchronized (sAliases) {
            if (alias != null && !sAliases.contains(alias)) {
                sAliases.add(alias);
            }
        }
    }

    public static void unsetAlias(Context context, String alias, String category) {
        synchronized (sAliases) {
            sAliases.remove(alias);
        }
    }

    public static List<String> getAllAlias(Context context) {
        synchronized (sAliases) {
            return new ArrayList<String>(sAliases);
        }
    }
}

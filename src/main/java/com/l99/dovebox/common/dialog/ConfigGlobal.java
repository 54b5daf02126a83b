package com.l99.dovebox.common.dialog;

/**
 * Switches set from the developer test dialog: offline mode and the address it loads instead.
 */
public class ConfigGlobal {
    public static boolean BED_OFFLINE = false;
    public static String BED_OFFLINE_URL = "";
}

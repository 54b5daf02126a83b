package com.l99.nyx.navigation;

import android.app.Activity;

/**
 * ActivityLauncher's entry points under this name, with openVideo for the video player.
 */
public class NyxNavigator extends ActivityLauncher {

    public static void openVideo(Activity activity, String videoPath, boolean isShouldAddTicket) {
        openVideoPlay(activity, videoPath, isShouldAddTicket);
    }
}

/*
 * Callback a host can set to learn the illustration id of each sticker the layout removes.
 */
package com.l99.stickers.widget;

public interface IllustrationListener {
    void onIllustrationRemoved(int illustrationId);
}

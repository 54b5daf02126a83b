/*
 * Receives a moderation outcome: success with a message, or a denial carrying a flag.
 */
package com.l99.bedutils.moderation;

public interface ModerationCallback {
    void success(String msg);

    void deny(boolean neilao);
}

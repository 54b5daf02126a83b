package com.l99.common;

import com.l99.e.MessageDispatcher;

/**
 * Tells the registered toggle listeners to refresh after a change that moves the user's level
 * (the same dispatch as MessageDispatcher: tag 0 DIY, 1 daily, 2 dynamic).
 */
public class LevelRefill {

    public static void refill(int tag, boolean on) {
        MessageDispatcher.dispatch(tag, on);
    }
}

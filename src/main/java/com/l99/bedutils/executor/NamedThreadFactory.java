/*
 * Creates threads named with a fixed prefix and a counter that starts at zero and rises by one for
 * each thread.
 */
package com.l99.bedutils.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    private int threadCount = 0;

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "android_"+(threadCount++));
    }
}

/*
 * Contract for sending a gift, plus lifecycle hooks from PresenterLifecycle.
 */
package com.l99.liveshow;

import com.l99.mvp.PresenterLifecycle;

public interface LiveShowGiftView extends PresenterLifecycle{
    void onGiftSent(long liveId, String lastId, String commentText, int liveTime, float progress);
}

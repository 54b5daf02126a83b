/*
 * Package-private contract for showing join, block and background notices by id.
 */
package com.l99.liveshow;

import com.l99.mvp.PresenterLifecycle;

interface LiveShowNoticeView extends PresenterLifecycle{
    void showJoinNotice(String id);

    void showBlockNotice(String id);

    void showEnterBackgroundNotice(String id);
}

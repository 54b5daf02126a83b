/*
 * Handles what-0 messages for a big-gift view: it sets the view's state to 2 and slides the view
 * out with the car or the common animation, depending on isCarGift.
 */
package com.l99.liveshow;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class BigGiftHandler extends Handler {
    /**
     * Held weakly so that a pending message does not keep the view alive; once the view has been
     * collected, messages are ignored.
     */
    private WeakReference<CSLiveAnimatorBigGiftItemView> viewRef;

    public BigGiftHandler(CSLiveAnimatorBigGiftItemView view){
        this.viewRef = new WeakReference<CSLiveAnimatorBigGiftItemView>(view);
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CSLiveAnimatorBigGiftItemView view = viewRef.get();
        if (view != null) {
            switch (msg.what) {
                case 0:
                    view.state = 2;
                    if(view.isCarGift){
                        CSLiveAnimatorBigGiftItemView.slideOutCar(view);
                    } else {
                        CSLiveAnimatorBigGiftItemView.slideOutCommon(view);
                    }
                    break;
            }
        }

    }
}

/*
 * View contract used by LiveShowPresentPresenter: it receives presents, page count, longbi
 * balance, error codes and sent gifts, and reports whether presents are visible.
 */
package com.l99.liveshow;

import com.l99.mvp.BaseView;
import com.l99.nyx.data.dto.Present;

import java.util.List;

interface LiveShowPresentsView extends BaseView<LiveShowGiftView>{
    void showPresentList(List<Present> items);

    void showError(int errorCode);

    void showPageCount(int pageCount);

    void showLongbiBalance(double balance);

    boolean isPresentsVisible();

    void showGift(long giftId, String fromUserUrl, String fromUsername, int giftCount, float price);
}

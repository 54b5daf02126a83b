/*
 * Wraps a StickerApi set through setApi and exposes it as a process-wide singleton. Each request
 * method forwards to the wrapped api and replaces any error with a fresh result whose code is -1.
 * Subscribers therefore see a failure as a normal emission rather than onError. getGroupList and
 * buySticker also log an event through the same api before issuing the request. setApi has to be
 * called before any other method, since every method reaches the api field.
 */
package com.l99.stickers.api;

import com.l99.stickers.model.CodeResponse;
import com.l99.stickers.model.ExpressionResult;
import com.l99.stickers.model.GroupListResult;
import com.l99.stickers.model.GroupResult;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StatisticsManager implements StickerApi {

    private StickerApi api;

    /**
     * Package-private; the shared instance comes from StatisticsManagerHolder through getInstance.
     */
    StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return StatisticsManagerHolder.INSTANCE;
    }

    public void setApi(StickerApi api) {
        this.api = api;
    }

    @Override
    public Observable<GroupListResult> getGroupList() {
        logEvent("editPhotoP_stickerButton_click");
        if (isApiSet()) {
            // onErrorReturn turns a failed request into a GroupListResult with code -1, so
            // subscribers get a normal emission instead of onError.
            return api.getGroupList().onErrorReturn(new Func1<Throwable, GroupListResult>() {
                @Override
                public GroupListResult call(Throwable throwable) {
                    return errorResult(throwable);
                }
                public GroupListResult errorResult(Throwable throwable) {
                    return new GroupListResult().setCode(-1);
                }
            });
        }
        throw new IllegalStateException("Sticker Api have not been initial~");
    }

    private boolean isApiSet() {
        return api != null;
    }

    @Override
    public Observable<GroupResult> getGroup(String id, String page) {
        // Uses the same error mapping as getGroupList, and moves unsubscription to the io
        // scheduler.
        return api.getGroup(id, page).onErrorReturn(new Func1<Throwable, GroupResult>() {
            @Override
            public GroupResult call(Throwable throwable) {
                return errorResult(throwable);
            }

            public GroupResult errorResult(Throwable throwable) {
                return new GroupResult().setCode(-1);
            }
        }).unsubscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ExpressionResult> buySticker(String id, String xid) {
        // The purchase event is logged as soon as this method runs, whether or not the returned
        // Observable is ever subscribed.
        logEvent("chooseStickerP_buy_choose");
        return api.buySticker(id, xid)
                .onErrorReturn(new Func1<Throwable, ExpressionResult>() {
                    @Override
                    public ExpressionResult call(Throwable throwable) {
                        return errorResult(throwable);
                    }

                    public ExpressionResult errorResult(Throwable throwable) {
                        return  new ExpressionResult().setCode(-1);
                    }
                })
                .unsubscribeOn(Schedulers.io());
    }

    @Override
    public Observable<CodeResponse> fetchCode(String phoneNumber) {
        return api.fetchCode(phoneNumber).onErrorReturn(new Func1<Throwable, CodeResponse>() {
            @Override
            public CodeResponse call(Throwable throwable) {
                return errorResult(throwable);
            }

            public CodeResponse errorResult(Throwable throwable) {
                return new CodeResponse().setCode(-1);
            }
        }).unsubscribeOn(Schedulers.io());
    }

    @Override
    public void logEvent(String id) {
        api.logEvent(id);
    }

    @Override
    public void logEventWithValue(String eventId, String key) {
        api.logEventWithValue(eventId, key);
    }
}

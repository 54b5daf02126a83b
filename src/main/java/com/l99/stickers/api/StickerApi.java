/*
 * Declares the sticker backend: group listing and paging, sticker purchase, phone code requests
 * and event logging. The request methods return RxJava Observables, while the logging methods
 * return nothing.
 */
package com.l99.stickers.api;

import com.l99.stickers.model.CodeResponse;
import com.l99.stickers.model.ExpressionResult;
import com.l99.stickers.model.GroupListResult;
import com.l99.stickers.model.GroupResult;

import rx.Observable;

public interface StickerApi {
     Observable<GroupListResult> getGroupList();

     Observable<CodeResponse> fetchCode(String phoneNumber);

     Observable<GroupResult> getGroup(String id, String page);

     Observable<ExpressionResult> buySticker(String id, String xid);

     void logEvent(String id);

     void logEventWithValue(String eventId, String key);
}

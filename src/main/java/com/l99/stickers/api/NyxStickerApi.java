package com.l99.stickers.api;

import android.content.Context;

import com.l99.api.NyxApiClient;
import com.l99.stickers.model.CodeResponse;
import com.l99.stickers.model.ExpressionResult;
import com.l99.stickers.model.GroupListResult;
import com.l99.stickers.model.GroupResult;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

/**
 * The app's sticker backend for the sticker library (StatisticsManager.setApi): the expression
 * calls of NyxApiClient, events to the app's analytics.
 */
public class NyxStickerApi implements StickerApi {

    private final Context context;

    public NyxStickerApi(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Observable<GroupListResult> getGroupList() {
        return NyxApiClient.getInstance().getStickerGroupList();
    }

    /** The sticker api's only code call is the batch code exchange (expression/batchUse). */
    @Override
    public Observable<CodeResponse> fetchCode(String phoneNumber) {
        return NyxApiClient.getInstance().batchUseStickers(phoneNumber);
    }

    @Override
    public Observable<GroupResult> getGroup(String id, String page) {
        return NyxApiClient.getInstance().listStickersByGroup(id, page);
    }

    /** xid is the money type: "1" pays in 床币, anything else in 床点. */
    @Override
    public Observable<ExpressionResult> buySticker(String id, String xid) {
        return NyxApiClient.getInstance().buySticker(id, xid);
    }

    @Override
    public void logEvent(String id) {
        MobclickAgent.onEvent(context, id);
    }

    @Override
    public void logEventWithValue(String eventId, String key) {
        MobclickAgent.onEvent(context, eventId, key);
    }
}

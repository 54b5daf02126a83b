/*
 * Runs the network side of the sticker store: it fetches the group list, pages through a group's
 * stickers and buys stickers. Each of these is an RxJava chain that works on an io thread and
 * delivers on the main thread, and each keeps a response only when its code equals 1000. Paging
 * state lives in startId and firstPage, which every page response updates before its stickers are
 * handed to the activity. Both picking and buying end in returnSticker, which sets the activity's
 * result and finishes it.
 */
package com.l99.stickers.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.l99.stickers.ResourceString;
import com.l99.stickers.api.StatisticsManager;
import com.l99.stickers.model.ExpressionGroup2;
import com.l99.stickers.model.ExpressionResult;
import com.l99.stickers.model.GroupListResult;
import com.l99.stickers.model.GroupResult;
import com.l99.stickers.model.StickerExpression;
import com.l99.stickers.render.ToastUtil;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StickerStorePresenter  {
    /**
     * Only the page request is tracked, so a newer loadPage can drop a response still pending from
     * an earlier group or page.
     */
    private Subscription subscription;

    StickerStoreActivity activity;
    private StatisticsManager stickerService;
    /**
     * Start id taken from the last page response; 0 means no further page, and the scroll listener
     * asks for more only while it is positive.
     */
    int startId;
    boolean hasMore;
    boolean firstPage;

    public int getStartId(){
        return startId;
    }

    public StickerStorePresenter(StickerStoreActivity activity) {
        this.activity = activity;
        this.stickerService = StatisticsManager.getInstance();
    }


    /**
     * Responses whose code is not 1000 are filtered out and add no tabs; retry resubscribes to
     * getGroupList after an error.
     */
    public void loadGroups() {
        stickerService.getGroupList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GroupListResult, Boolean>() {
                    @Override
                    public Boolean call(GroupListResult result) {
                        return result.getCode() == 1000;
                    }
                })
                .map(new Func1<GroupListResult, List<ExpressionGroup2>>() {
                    @Override
                    public List<ExpressionGroup2> call(GroupListResult result) {
                        return result.getData().getExpressionGroups();
                    }
                })
                .retry()
                .subscribe(new Action1<List<ExpressionGroup2>>() {
                    @Override
                    public void call(List<ExpressionGroup2> groups) {
                        showGroupTabs(groups);
                    }

                    public void showGroupTabs( List<ExpressionGroup2> groups) {
                        activity.addTabs(groups);
                    }
                });
    }

    public void loadPage(String groupId, String startId) {
        Observable<GroupResult> observable = stickerService.getGroup(
                groupId, startId);
        // Unsubscribing the earlier request first means only the latest request can reach
        // showStickers.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GroupResult, Boolean>() {
                    @Override
                    public Boolean call(GroupResult result) {
                        return result.getCode() == 1000;
                    }
                })
                .map(new Func1<GroupResult, List<StickerExpression>>() {
                    @Override
                    public List<StickerExpression> call(GroupResult result) {
                       return parseStickerPage(result);
                    }
                    public List<StickerExpression> parseStickerPage(GroupResult result) {
                        // firstPage is judged from the stored startId before this response
                        // overwrites it, not from the startId argument passed to loadPage.
                        firstPage = StickerStorePresenter.this.startId == 0;
                        StickerStorePresenter.this.startId = result.getData().getStartId();
                        hasMore = result.getData().getStartId() > 0;
                        List<StickerExpression> stickers = result.getData().getExpressions();
                        for (StickerExpression sticker :
                                stickers) {
                            // Each file path is replaced by the sticker_image_path format string
                            // with the old path filled in as its argument.
                            sticker.setFilePath(activity.getString(ResourceString.sticker_image_path, sticker.getFilePath()));
                        }
                        return stickers;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }
                    public void onLoadError( Throwable e) {
                        // Re-arms scrolling so the user can try loading the page again.
                        activity.enableLoadMore();
                    }
                })
                .subscribe(new Action1<List<StickerExpression>>() {
                    @Override
                    public void call(List<StickerExpression> expressions) {
                        onStickersLoaded(expressions);
                    }
                    public void onStickersLoaded(List<StickerExpression> stickers) {
                        // Further pages are allowed only when this response gave a non-zero start
                        // id.
                        if(StickerStorePresenter.this.startId!=0){
                            activity.enableLoadMore();
                        }
                        // firstPage decides whether the activity replaces its list or appends to
                        // it.
                        activity.showStickers(stickers, firstPage);
                    }
                }, new Action1<Throwable>() {
                    // This error action is still needed, because RxJava 1 throws
                    // OnErrorNotImplementedException when a subscriber has no error callback.
                    @Override
                    public void call(Throwable throwable) {
                        // Already handled in doOnError.
                    }
                });

    }

    /**
     * message is also sent with the request; in the toast logic, "1" picks the first shortage text
     * and any other value picks the second.
     */
    public void buySticker(String expressionId, final StickerExpression sticker, final String message) {
        stickerService.buySticker(expressionId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ExpressionResult, Boolean>() {
                    @Override
                    public Boolean call(ExpressionResult result) {return checkBuyResult(result);
                    }

                    public Boolean checkBuyResult(ExpressionResult result) {
                        // Codes 14008 and 14006 each show a shortage toast and -1 shows a network
                        // toast; these and any other code except 1000 stop the chain, so no
                        // sticker is returned.
                        if (result != null && (result.getCode() == 14008 || result.getCode() == 14006)) {
                            if (!TextUtils.isEmpty(message) && message.equals("1")) {
                                ToastUtil.show(activity,
                                        "床币不足");
                            } else {
                                ToastUtil.show(activity,
                                        "床点不足");
                            }
                        } else if (result != null && result.getCode() == -1) {
                            ToastUtil.show(activity, "网络连接不可用，请检查网络!");
                        }
                        return result != null && result.getCode() == 1000;
                    }
                })
                .retry()
                .subscribe(new Action1<ExpressionResult>() {
                    @Override
                    public void call(ExpressionResult result) {
                        onBuySuccess(result);
                    }
                    public void onBuySuccess( ExpressionResult result) {
                        // 不管获得的是第一个还是usable的，只返回被点击的这一个
                        returnSticker(sticker);
                    }
                });
    }

    /**
     * The sticker goes into the "stickers" extra that getStickerFromIntent reads, and the activity
     * then finishes with RESULT_OK.
     */
    public void returnSticker(StickerExpression sticker) {
        Intent data = new Intent();
        data.putExtra("stickers", sticker);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }


}

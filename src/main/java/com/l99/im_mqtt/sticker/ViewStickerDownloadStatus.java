/*
 * Shows one sticker's purchase and download state as a button, or as a progress bar while the
 * download runs. setData stores the bean, builds its network path and picks a starting status from
 * buy_flag and the stored database row. changeStatus is the single place that writes
 * mData.download_status and redraws the views. Entering STICKER_WAIT saves the bean and queues a
 * download task, and that task's callback drives the LOADING, SUCCESS and FAIL states. A tap on an
 * unbought sticker sends a purchase request, and on success the button is re-clicked to begin the
 * download. Analytics events are logged along the way.
 */
package com.l99.im_mqtt.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.ApiClient;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.api.nyx.data.SimpleResponse;
import com.l99.bed.R;
import com.l99.bedutils.BedNavigator;
import com.l99.bedutils.EventTracker;
import com.l99.bedutils.resource.ResUtils;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.navigation.ActivityLauncher;
import com.l99.im_mqtt.utils.JsonUtils;
import com.l99.interfaces.ConfirmListener;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.utils.ResponseCode;
import com.l99.widget.ToastUtil;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;

import retrofit2.Call;
import retrofit2.Response;

public class ViewStickerDownloadStatus extends FrameLayout implements View.OnClickListener{

/*********数据源**********/
    private BeanImStickerList.DataBean.ExpressionGifsBean mData;

/*********子view**********/
    private TextView mDownload;
    private LinearLayout mDownloadLayout;
    private ProgressBar mProgress;

/*********网络请求**********/
    private boolean mRequestFlag = false;
    /**
     * Holds the most recent dialog, so its confirm listener can dismiss it.
     */
    private Dialog mDialog;

    /**
     * These codes are kept in mData.download_status and read back from the database, and the
     * switch in changeStatus gives each one its look.
     */
    public static final int STICKER_NO_ACCESS = 101;
    public static final int STICKER_WANT_TO_DOWNLOAD = 102;
    public static final int STICKER_WAIT = 103;
    public static final int STICKER_LOADING = 104;
    public static final int STICKER_SUCCESS = 105;
    public static final int STICKER_FAIL = 106;

    /**
     * Values accepted by setClickFromWhere; they choose which event name setMobclickAgent logs.
     */
    public static final String CLICK_FROM_DETAIL = "click_from_detail";
    public static final String CLICK_FROM_RECORD = "click_from_record";
    /**
     * Created once in startDownLoad and reused for retries. bindData2UI also checks it for null to
     * tell whether this view has already registered with the helper.
     */
    private StickerDownloadHelper.DownCallBack mCallBack;
    /**
     * Built in setData from lable and download_url, and used as the task key passed to addTask.
     */
    private String mNetFullPath;
    private String flagStr;

    public ViewStickerDownloadStatus(Context context) {
        super(context);
        bindView(context);
    }

    public ViewStickerDownloadStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindView(context);
    }

    private void bindView(Context context) {
        if (context == null) {return;}

        // Inflated with attachToRoot false and then added by hand, with match-parent params on the
        // child.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_sticker_downloadbar, this, false);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(layout);

        mDownload = (TextView) layout.findViewById(R.id.download);
        mDownloadLayout = (LinearLayout) layout.findViewById(R.id.download_layout);
        mProgress = (ProgressBar) layout.findViewById(R.id.progress);

        mDownload.setOnClickListener(this);
    }

    /**
     * Must be called before any tap or status change, because every path reads mData, and
     * changeStatus writes into it.
     */
    public void setData(BeanImStickerList.DataBean.ExpressionGifsBean data){
        mData = data;
        mNetFullPath = ImStickerPathHelper.getNetFullPath(mData.lable, mData.download_url);
        bindData2UI();
    }

    private void bindData2UI() {
        // A false buy_flag leads to STICKER_NO_ACCESS, whose tap starts a purchase; true leads to
        // the download states.
        if (mData.buy_flag) {
            // Set first so that a sticker with no database row still shows the plain download
            // button.
            changeStatus(STICKER_WANT_TO_DOWNLOAD);
            BeanImStickerList.DataBean.ExpressionGifsBean singleStickerFromDb = StickerDownloadHelper.getInstance().getSingleStickerFromDb(mData.lable);
            if (singleStickerFromDb == null) {return;}

            // The stored status and progress overwrite the bean's values before they are shown.
            mData.download_status = singleStickerFromDb.download_status;
            mData.progress = singleStickerFromDb.progress;

            // 等待下载或者正在下载，且没有设置回调时，重新进入等待下载以补设回调
            if (mData.download_status == STICKER_WAIT || mData.download_status == STICKER_LOADING) {
                if (mCallBack == null) {
                    changeStatus(STICKER_WAIT);
                    return;
                }
            }

            // When a callback already exists, the stored status is shown as it is, with no new
            // task queued.
            changeStatus(singleStickerFromDb.download_status);

        } else {
            changeStatus(STICKER_NO_ACCESS);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.download:
                // Only NO_ACCESS, WANT_TO_DOWNLOAD and FAIL react to a tap. A tap in WAIT or
                // LOADING does nothing, and SUCCESS leaves the button disabled.
                int currentStatus = getCurrentStatus();
                switch (currentStatus) {
                    case STICKER_NO_ACCESS:
                        buySticker();
                        break;
                    case STICKER_WANT_TO_DOWNLOAD:
                        // Moving to WAIT starts the download inside changeStatus, so this one call
                        // both relabels the button and queues the task.
                        changeStatus(STICKER_WAIT);
                        break;
                    case STICKER_FAIL:
                        changeStatus(STICKER_WAIT);
                        break;
                }
                break;

        }
    }

    private int getCurrentStatus() {
        return mData.download_status;
    }

    private void buySticker() {
        // The check is repeated inside the lock. The lock is on the class and so is shared by all
        // instances, while the flag belongs to each view. Both callbacks clear the flag, so
        // another purchase can be sent once a reply or failure arrives.
        if (mRequestFlag) return;
        synchronized (ViewStickerDownloadStatus.class) {
            if (mRequestFlag) return;
            mRequestFlag = true;
            ApiClient.getService().buySticker(String.valueOf(mData.id)).enqueue(new ApiCallback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    super.onResponse(call, response);
                    mRequestFlag = false;
                    String eventName ;
                    SimpleResponse loginResponse = response.body();
                    // An empty body returns after the flag is cleared, and no buy event is logged.
                    if (null == loginResponse) return;
                    if (loginResponse.getCode() == ResponseCode.NYX_CODE_SUCCESS) {
                        changeStatus(STICKER_WANT_TO_DOWNLOAD);
                        // performClick runs onClick again with the status now WANT_TO_DOWNLOAD,
                        // which moves to WAIT and starts the download.
                        ViewStickerDownloadStatus.this.mDownload.performClick();
                        eventName = "stickerStoreP_buy_success";
                    }else{
                        eventName = "stickerStoreP_buy_fail";
                        switch (loginResponse.getCode()){
                            case ResponseCode.HAVE_NO_MONEY:
                                showHaveNoMoneyDialog();
                                EventTracker.onEvent("stickerStoreP_nomoney");
                                break;
                            // Response code 49012 opens the VIP dialog in place of a toast.
                            case 49012:
                                showBuyVipDialog();
                                break;
                            default:
                                ToastUtil.show(loginResponse.getMsg());
                        }
                    }
                    // Every response with a body logs exactly one success or fail event; a
                    // no-money reply also logs its own event.
                    EventTracker.onEvent(eventName);
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    EventTracker.onEvent("stickerStoreP_buy_fail");
                    mRequestFlag = false;
                }
            });
        }
    }

    protected void showBuyVipDialog() {
        final Context context = getContext();
        // Confirming dismisses the dialog and opens the VIP center. The context is cast to
        // Activity, so this view must sit inside an Activity.
        mDialog = DialogUtil.createDialog(context, ResUtils.getString(R.string.remind), "\u8be5\u8868\u60c5\u53ea\u6709vip\u4f1a\u5458\u53ef\u4ee5\u8d2d\u4e70\u54e6~\u662f\u5426\u7acb\u5373\u6210\u4e3avip\u4f1a\u5458", R.drawable.icon_longbi, ResUtils.getString(R.string.tobe_member), new ConfirmListener() {
            @Override
            public void confirmListener() {
                mDialog.dismiss();
                ActivityLauncher.startActivity((Activity)context, VIPCenterAct.class, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
                EventTracker.onEvent("stickerStoreP_gotoVIP_click");
            }
        }, null);
        mDialog.show();
    }

    protected void showHaveNoMoneyDialog() {
        final Context context = getContext();
        mDialog = DialogUtil.createDialog(context, ResUtils.getString(R.string.remind),
                ResUtils.getString(R.string.whether_recharge), R.drawable.icon_longbi, ResUtils.getString(R.string.recharge), new ConfirmListener() {
                    @Override
                    public void confirmListener() {
                        mDialog.dismiss();
                        BedNavigator.toRecharge((Activity) context);
                        EventTracker.onEvent("stickerStoreP_recharge_click");
                    }
                }, null);
        mDialog.show();
    }

    public void setClickFromWhere(String clickFrom) {
        flagStr = clickFrom;
    }

    /**
     * By default the button is shown and the progress layout hidden; only LOADING reverses that.
     * The status is stored before the switch, so getCurrentStatus sees the new value. An unknown
     * code leaves the button visible with its old text.
     */
    private void changeStatus(int status) {
        mDownload.setVisibility(VISIBLE);
        mDownloadLayout.setVisibility(GONE);
        mData.download_status = status;
        switch (mData.download_status) {
            case STICKER_NO_ACCESS:
                String text;
                if (mData.vip_flag) {
                    // Worked example: vip_flag true with price 30 shows "VIP 30金币"; with price 0
                    // it shows "VIP 免费".
                    text = "VIP " + (mData.price>0 ? (mData.price+"金币") : "免费");
                    mDownload.setText(text);
                    mDownload.setEnabled(true);
                    text = mData.price>0 ? "VIP收费":"VIP免费";
                    setMobclickAgent(text);
                } else {
                    text = mData.price>0 ?  (mData.price+"金币") : "下载";
                    mDownload.setText(text);
                    mDownload.setEnabled(true);
                    text = mData.price>0 ? "收费":"免费";
                    setMobclickAgent(text);
                }
                break;
            case STICKER_WANT_TO_DOWNLOAD:
                mDownload.setText("下载");
                mDownload.setEnabled(true);
                setMobclickAgent("下载");
                break;
            case STICKER_WAIT:
                mDownload.setText("等待下载");
                mDownload.setEnabled(true);
                // Every entry into WAIT, whether from a tap, a retry, a purchase or bindData2UI,
                // saves the bean and queues a task.
                startDownLoad();
                break;
            case STICKER_LOADING:
                mDownload.setVisibility(GONE);
                mDownloadLayout.setVisibility(VISIBLE);
                // Reads the progress value that the callback stored just before calling here.
                mProgress.setProgress(mData.progress);
                break;
            case STICKER_SUCCESS:
                mDownload.setText("已下载");
                mDownload.setEnabled(false);
                break;
            case STICKER_FAIL:
                mDownload.setText("重试");
                mDownload.setEnabled(true);
                break;
        }
    }

    private void setMobclickAgent(String buy_action) {
        String event;
        // An empty flag logs the store event with the action label, and DETAIL logs the detail
        // event with the label. RECORD logs the record event without a label, and any other value
        // logs nothing.
        if (TextUtils.isEmpty(flagStr)) {
            event = "stickerStoreP_buy_click";
        }else{
            if (flagStr.equals(CLICK_FROM_DETAIL)) {
                event = "stickerDetailP_buy_click";
            }else if (flagStr.equals(CLICK_FROM_RECORD)) {
                event = "stickerBuyRecordP_download_click";
                EventTracker.onEvent(event);
                return;
            }else{
                return;
            }
        }
        EventTracker.onEventWithLabel(buy_action,event);
    }

    private void startDownLoad() {
        // The bean is stored as JSON under its lable before queueing, which puts a row in the
        // sticker database for this sticker.
        MQTTDbOperation.getInstance().insertSticker(mData.lable, JsonUtils.toJson(mData));
        if (mCallBack == null) {
            mCallBack = getDownCallBack();
        }
        StickerDownloadHelper.getInstance().addTask(mNetFullPath, mCallBack);
    }

    @NonNull
    private StickerDownloadHelper.DownCallBack getDownCallBack() {
        // Each callback method compares webUrl with this sticker's lable, so reports about other
        // stickers leave this view unchanged.
        return new StickerDownloadHelper.DownCallBack(mData.lable) {
            @Override
            public void progress(String webUrl, int progress) {

                if (webUrl.equals(mData.lable)) {
                    // Progress is stored first, because changeStatus(STICKER_LOADING) reads
                    // mData.progress to set the bar.
                    mData.progress = progress;
                    changeStatus(STICKER_LOADING);
                }

            }

            @Override
            public void completed(String webUrl) {
                if (webUrl.equals(mData.lable)) {
                    changeStatus(STICKER_SUCCESS);
                }
            }

            @Override
            public void error(String webUrl) {
                if (webUrl.equals(mData.lable)) {
                    changeStatus(STICKER_FAIL);
                }
            }
        };
    }


}

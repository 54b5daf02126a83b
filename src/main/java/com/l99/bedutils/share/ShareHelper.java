/*
 * Entry point for sharing dashboards and profiles to WeChat, text messages and QQ Zone. Dashboard
 * and detailed profile shares become task objects run on a small static thread pool, so their
 * work, including blocking URL shortening, stays off the caller's thread; the ticket variant
 * builds and sends its WeChat request directly on the calling thread. The tasks use the static api
 * client, the static handler for the not-installed toast, the URL formats and the helpers here for
 * thumbnails, transaction ids and short links. The Qzone share is posted to the Tencent main
 * handler instead.
 */
package com.l99.bedutils.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.dovebox.common.bitmap.BitmapUtils;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {

    /**
     * Built with the no-argument Handler constructor during static initialisation, so it is tied
     * to the looper of the thread that first loads this class; pool threads send it empty messages
     * to show the not-installed toast there.
     */
    static Handler handler = new WeixinNotInstalledHandler();

    // 微信分享
    public static IWXAPI api;

    private static ShareHelper instance = null;

    // 动态分享跳转地址
    public static String webPageUrlFormat = "http://share.example/sharePage/sharePage.html?dashboard_id=%1$d";

    // 主页分享跳转地址
    public static String homepageUrlFormat = "https://share.example/homepageShare/homepageShare.html?target_id=%1$d";

    /**
     * Lazily creates one instance on first call; an instance is needed only for shareDashboard,
     * the one non-static share method.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Holds at most ten waiting tasks; once it is full the executor's rejection policy decides
     * what happens.
     */
    @SuppressLint("NewApi")
    private static final BlockingQueue<Runnable> taskQueue =
            new LinkedBlockingDeque<Runnable>(10);

    /**
     * Three core threads, growing to four only when the queue is full, with the extra thread
     * ending after three idle seconds. When four are busy and ten wait, DiscardOldestPolicy drops
     * the oldest queued task to admit the new one, and the dropped share never runs.
     */
    private static final Executor executor = new ThreadPoolExecutor(
            3, 4, 3L, TimeUnit.SECONDS, taskQueue, new ThreadPoolExecutor.DiscardOldestPolicy());

    private HttpResponse response = null;

    /**
     * Returns immediately; this task and the follow-up task it queues both run on the pool.
     */
    public void shareDashboard(Activity activity, int type, Dashboard mud) throws InterruptedException {
        ShareDashboardTask task = new ShareDashboardTask(this, type, mud, activity);
        executor.execute(task);
    }

    public static void shareDashboardWithUrl(Activity activity, int type, String url, Dashboard dashboard) {
        ShareDashboardWithUrlTask task = new ShareDashboardWithUrlTask(activity, dashboard, type, url);
        executor.execute(task);
    }

    /**
     * Precondition: DoveboxApp.getInstance().getCurrentUser() is non-null, and callers check it first.
     */
    static void recordShareSuccess() {
        // 记录分享成功事件
        AppUtils.reportEventWithParam(DoveboxApp.getInstance().getCurrentUser().gender + "", "share_success");
    }

    /**
     * Nulls for title, summary, link and thumbnail make the task use its resource strings, its
     * computed link and the default share icon.
     */
    public static void shareProfile(Activity activity, int type, boolean isUser, long touid) {
        shareProfileDetailed(activity, type, isUser, touid, null, null, null, null);
    }

    // 分享仓位页、主页
    public static void shareProfileDetailed(Activity activity,
                                            int type,
                                            boolean isUser,
                                            long touid,
                                            String title,
                                            String summary,
                                            String webPageUrl,
                                            Bitmap thumbnail) {
        // The task constructor takes the link before title and summary, so the arguments are
        // reordered here relative to this method's parameters.
        ShareProfileDetailedTask task = new ShareProfileDetailedTask(
                activity, type, isUser, touid, webPageUrl, title, summary, thumbnail);
        executor.execute(task);
    }

    /**
     * Sets msg.thumbData in place. A null bitmap uses the bundled share icon, encoded once without
     * the size loop, and is the only case that reads context; a given bitmap goes through
     * compressThumbnail.
     */
    protected static void attachThumbnail(WXMediaMessage msg, Bitmap thumbBmp,
                                          Activity context) {
        if (thumbBmp == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.share_icon);
            msg.thumbData = BitmapUtils.toPngBytes(bitmap, true);
        } else {
            compressThumbnail(msg, thumbBmp);
        }
    }

    /**
     * POSTs the long URL as a form body to the shortening endpoint and returns the tinyurl field
     * of the JSON reply. Connecting may wait 15 seconds and reading 10, and both callers run it on
     * pool threads. A non-200 status gives an empty string, which callers treat as no short link;
     * a body that is not JSON or has no tinyurl throws JSONException.
     */
    static String shortenUrl(String longUrl) throws IOException, JSONException {
        URL url = new URL("http://dwz.cn/create.php");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The long URL is sent as the url form parameter in the request body.
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.connect();
        OutputStream out = connection.getOutputStream();
        // URLEncoder applies form encoding, so a long URL a b&c is sent as url=a+b%26c.
        out.write(("url=" + URLEncoder.encode(longUrl, "UTF-8")).getBytes("UTF-8"));
        out.close();

        // The body is read before the status is checked, passing the declared content length,
        // which HttpURLConnection reports as -1 when the server sends none.
        String string = ClickGuard.readStream(new BufferedInputStream(connection.getInputStream()),
                connection.getContentLength());

        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            JSONObject response = new JSONObject(string);
            return response.getString("tinyurl");
        }

        return "";
    }

    /**
     * Same as shareProfileToWeixinWithTicket.
     */
    public static void shareProfileToWeixin(Activity activity, int type, boolean isUser, long touid, String ticket) {
        shareProfileToWeixinWithTicket(activity, type, isUser, touid, ticket);
    }

    // 微信二维码跳转
    public static void shareProfileToWeixinWithTicket(Activity activity,
                                                      int type,
                                                      boolean isUser,
                                                      long touid,
                                                      String ticket) {
        // Runs synchronously on the calling thread, unlike the task-based shares, and returns
        // quietly when there is no activity.
        if (activity == null) {
            return;
        }
        if (api == null) {
            api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", false);
            api.registerApp("YOUR_WEIXIN_APP_ID");
        }
        switch (type) {
            // 微信朋友圈
            case 1:
                if (!api.isWXAppInstalled()) {
                    handler.sendEmptyMessage(0);
                } else {
                    if (ClickGuard.isAllowed()) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        // The link is the share_url resource followed by ?ticket= and the ticket;
                        // a null ticket is concatenated as the text null.
                        webpage.webpageUrl = activity.getResources().getString(R.string.share_url) + "?ticket=" + ticket;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.mediaObject = webpage;
                        // Timeline text depends on isUser, whereas the chat case below always uses
                        // the user title with the share_summary description.
                        if (isUser) {
                            msg.title = activity.getString(R.string.share_user_title);
                            msg.description = activity.getString(R.string.share_user_description);
                        } else {
                            msg.title = activity.getString(R.string.share_bed_title);
                            msg.description = activity.getString(R.string.share_bed_description);
                        }
                        Bitmap thumbBmp = BitmapFactory.decodeResource(
                                activity.getResources(), R.drawable.share_icon);
                        msg.thumbData = BitmapUtils.toPngBytes(thumbBmp, true);
                        SendMessageToWX.Req request = new SendMessageToWX.Req();
                        request.transaction = buildTransactionId("webpage");
                        request.message = msg;
                        request.scene = SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(request);
                    }
                }
                break;
            // 微信好友
            case 2:
                if (!api.isWXAppInstalled()) {
                    handler.sendEmptyMessage(0);
                } else {
                    if (ClickGuard.isAllowed()) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = activity.getResources().getString(R.string.share_url) + "?ticket=" + ticket;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = activity.getString(R.string.share_user_title);
                        msg.description = activity.getString(R.string.share_summary);
                        Bitmap thumbBmp = BitmapFactory.decodeResource(
                                activity.getResources(), R.drawable.share_icon);
                        msg.thumbData = BitmapUtils.toPngBytes(thumbBmp, true);
                        SendMessageToWX.Req request = new SendMessageToWX.Req();
                        request.transaction = buildTransactionId("webpage");
                        request.message = msg;
                        request.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(request);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends the current milliseconds to the prefix, so webpage at 1700 ms gives webpage1700, and
     * a null prefix yields only the digits; two calls in the same millisecond return equal ids.
     */
    public static String buildTransactionId(final String type) {
        return (type == null) ? String
                .valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    // QQ空间分享
    public static void shareToQzone(Activity activity, IUiListener qZoneShareListener, String touid) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", activity.getResources().getString(R.string.share_user_title));
        params.putString("summary", activity.getResources().getString(R.string.share_user_description));
        // The target is share_url with touid appended directly, without the ?ticket= separator
        // used by the WeChat ticket share.
        params.putString("targetUrl", activity.getResources().getString(R.string.share_url) + touid);

        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(activity.getResources().getString(R.string.share_img_url));
        params.putStringArrayList("imageUrl", imageUrls);
        // Posted to the Tencent main-thread handler, so this method returns before the share
        // starts and ShareQzoneTask runs on the main looper.
        ThreadManager.getMainHandler().post(new ShareQzoneTask(activity, params, qZoneShareListener));
    }

    /**
     * Re-encodes as PNG until the size rounded up to whole KB is 31 or less: 31744 bytes passes,
     * while 31745 bytes gives 31.001, rounds to 32 and resamples again through decodeSampledBitmap
     * with 72. Each pass replaces the local bitmap with the resampled one.
     */
    private static void compressThumbnail(WXMediaMessage msg, Bitmap bitmap) {
        msg.thumbData = AppUtils.bitmapToPngBytes(bitmap);
        while (Math.ceil(msg.thumbData.length / 1024.0F) > 31) {
            bitmap = AppUtils.decodeSampledBitmap(bitmap, 72);
            msg.thumbData = AppUtils.bitmapToPngBytes(bitmap);
        }
    }
}

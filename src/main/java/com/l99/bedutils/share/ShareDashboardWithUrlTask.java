/*
 * Builds and sends one dashboard share on a ShareHelper pool thread: type 1 posts a web page to
 * the WeChat timeline, type 2 sends it to a WeChat chat, and type 3 opens a text-message intent.
 * It reads the static ShareHelper.api client, which ShareHelper and ShareProfileDetailedTask also
 * use, and creates it on first use. Types 1 and 2 pass through ClickGuard.isAllowed before
 * sending, and when WeChat is missing they message ShareHelper.handler so a toast appears on that
 * handler's thread. A missing activity or dashboard makes the task do nothing.
 */
package com.l99.bedutils.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.cache.Logger2;
import com.l99.dovebox.common.contant.PlaceholderTextUtils;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.nav.CameraIntents;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.widget.CustomToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

final class ShareDashboardWithUrlTask extends Thread {
    final Activity activity;
    final Dashboard dashboard;
    final int type;
    /**
     * Link passed from ShareDashboardTask: the long or shortened dashboard URL for type 3, null
     * otherwise; types 1 and 2 only log it.
     */
    final String url;

    ShareDashboardWithUrlTask(Activity activity, Dashboard dashboard, int type, String url) {
        this.activity = activity;
        this.dashboard = dashboard;
        this.type = type;
        this.url = url;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        String emailTitle = activity.getString(R.string.share_email_title);
        if (dashboard != null) {
            // An empty string is used rather than null so the type 3 message never prints the word
            // null for a missing title, since String.format renders a null argument as null.
            String text = dashboard.dashboard_title == null ? "" : dashboard.dashboard_title;
            Logger2.debug("share", "msg.title2 " + text);
            // The client is created lazily by whichever share path runs first, then reused from
            // the static field.
            if (ShareHelper.api == null) {
                ShareHelper.api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", false);
                ShareHelper.api.registerApp("YOUR_WEIXIN_APP_ID");
            }
            switch (type) {
                // 微信朋友圈
                case 1:
                    // The not-installed check comes before ClickGuard, so the toast message is
                    // sent even when the guard would refuse the tap; the handler ignores the
                    // message's what value of 0.
                    if (!ShareHelper.api.isWXAppInstalled()) {
                        ShareHelper.handler.sendEmptyMessage(0);
                    } else {
                        if (ClickGuard.isAllowed()) {
                            WXWebpageObject webpage = new WXWebpageObject();
                            Logger2.info("info", "webPageUrl" + url);
                            // The link is rebuilt from the dashboard id rather than taken from
                            // url. With the current format and an id of 42 it reads
                            // ...sharePage.html?dashboard_id=42, which does not end in client=, so
                            // the else branch appends &client=key:BedForAndroid.
                            String webPageUrl = String.format(ShareHelper.webPageUrlFormat, dashboard.dashboard_id);

                            if (webPageUrl.endsWith("client=")) {
                                webPageUrl += "key:BedForAndroid";
                            } else {
                                webPageUrl += "&client=" + "key:BedForAndroid";
                            }
                            webpage.webpageUrl = webPageUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            // A null first-picture bitmap falls back to the bundled share icon;
                            // otherwise the picture is re-encoded until it fits within 31 KB.
                            ShareHelper.attachThumbnail(msg, dashboard.dashboardFirstPicBitmap, activity);
                            msg.title = dashboard.dashboard_title;
                            // Title fallback order is dashboard title, then text content, then the
                            // generic description resource, each passed through toPlainText; this
                            // overwrites the raw title set just above.
                            if (!TextUtils.isEmpty(dashboard.dashboard_title)) {
                                msg.title = PlaceholderTextUtils.toPlainText(dashboard.dashboard_title);
                            } else if (!TextUtils.isEmpty(dashboard.text_content)) {
                                msg.title = PlaceholderTextUtils.toPlainText(dashboard.text_content);
                            } else {
                                msg.title = activity.getString(R.string.share_user_description);
                            }
                            // The description is always the text content, so when the title fell
                            // back to the content both fields carry the same text.
                            msg.description = PlaceholderTextUtils.toPlainText(dashboard.text_content);
                            SendMessageToWX.Req request = new SendMessageToWX.Req();
                            // The transaction is webpage plus the current milliseconds, so ids
                            // differ only between requests made in different milliseconds.
                            request.transaction = ShareHelper.buildTransactionId("webpage");
                            request.message = msg;
                            request.scene = SendMessageToWX.Req.WXSceneTimeline;
                            boolean isSucceed = ShareHelper.api.sendReq(request);
                            Logger2.error("app", "是否成功发布了微信的分享信息" + isSucceed);
                            // recordShareSuccess reads gender from DoveboxApp.getInstance().getCurrentUser() itself, so
                            // it is only called once that result is checked non-null. isSucceed
                            // only says the request was handed to WeChat.
                            if (isSucceed && activity != null) {
                                NYXUser currentUser = DoveboxApp.getInstance().getCurrentUser();
                                if (currentUser != null) {
                                    ShareHelper.recordShareSuccess();
                                }
                            }
                        }
                    }
                    break;
                // 微信好友
                case 2:
                    if (!ShareHelper.api.isWXAppInstalled()) {
                        ShareHelper.handler.sendEmptyMessage(0);
                    } else {
                        if (ClickGuard.isAllowed()) {
                            WXWebpageObject webpage = new WXWebpageObject();
                            Logger2.info("info", "webPageUrl" + url);
                            String webPageUrl = String.format(ShareHelper.webPageUrlFormat, dashboard.dashboard_id);

                            if (webPageUrl.endsWith("client=")) {
                                webPageUrl += "key:BedForAndroid";
                            } else {
                                webPageUrl += "&client=" + "key:BedForAndroid";
                            }
                            webpage.webpageUrl = webPageUrl;
                            // Here the web page is attached later through mediaObject rather than
                            // through the constructor.
                            WXMediaMessage msg = new WXMediaMessage();
                            ShareHelper.attachThumbnail(msg, dashboard.dashboardFirstPicBitmap, activity);
                            if (!TextUtils.isEmpty(dashboard.dashboard_title)) {
                                msg.title = PlaceholderTextUtils.toPlainText(dashboard.dashboard_title);
                            } else if (!TextUtils.isEmpty(dashboard.text_content)) {
                                msg.title = PlaceholderTextUtils.toPlainText(dashboard.text_content);
                            } else {
                                msg.title = activity.getString(R.string.share_user_description);
                            }
                            msg.description = PlaceholderTextUtils.toPlainText(dashboard.text_content);
                            msg.mediaObject = webpage;
                            SendMessageToWX.Req request = new SendMessageToWX.Req();
                            request.transaction = ShareHelper.buildTransactionId("webpage");
                            request.message = msg;
                            request.scene = SendMessageToWX.Req.WXSceneSession;
                            boolean isSucceed = ShareHelper.api.sendReq(request);
                            // Unlike type 1 no result is logged, but a successful hand-off is
                            // still recorded once the current user is known.
                            if (isSucceed && activity != null) {
                                NYXUser currentUser = DoveboxApp.getInstance().getCurrentUser();
                                if (currentUser != null) {
                                    ShareHelper.recordShareSuccess();
                                }
                            }
                        }
                    }
                    break;
                // 短信
                case 3:
                    try {
                        // Layout is the share title, a newline, then account name, dashboard title
                        // and source label with link on separate lines; for name Ann, title Hi and
                        // link L the tail is Ann, newline, Hi, newline, label:L.
                        Intent share = CameraIntents.createTextIntent(emailTitle + "\n"
                                + String.format("%s\n%s\n%s:%s", dashboard.account.name, text,
                                activity.getString(R.string.share_source_link), url));
                        activity.startActivity(share);
                    } catch (Exception e) {
                        CustomToast.showMessage(R.string.toast_sms_not_found);
                    }
                    break;
                default:
                    break;
            }
        }

    }

}

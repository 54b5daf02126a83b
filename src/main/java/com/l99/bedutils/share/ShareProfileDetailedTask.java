/*
 * Sends a profile or app share on a ShareHelper pool thread: type 1 to the WeChat timeline, type 2
 * to a WeChat chat, type 3 as a text-message intent with an optionally shortened link. Each type
 * starts from defaults chosen by isUser, which are the homepage link for userId or a fixed app
 * link plus matching resource strings. Any non-null webpageUrl, title or summary passed from
 * ShareHelper.shareProfileDetailed replaces the matching default. It uses the lazily created
 * static ShareHelper.api client and the not-installed handler together with the dashboard tasks.
 */
package com.l99.bedutils.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.l99.bed.R;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.nav.CameraIntents;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

final class ShareProfileDetailedTask extends Thread {
    final Activity activity;
    final int type;
    final boolean isUser;
    /**
     * Read only when isUser is true, to fill homepageUrlFormat.
     */
    final long userId;
    final String webpageUrl;
    final String title;
    final String summary;
    /**
     * May be null, in which case attachThumbnail uses the default share icon.
     */
    final Bitmap thumbnail;

    /**
     * Argument order here is link, title, summary; shareProfileDetailed reorders its own
     * parameters to match.
     */
    ShareProfileDetailedTask(Activity activity,
                             int type,
                             boolean isUser,
                             long userId,
                             String webpageUrl,
                             String title,
                             String summary,
                             Bitmap thumbnail) {
        this.activity = activity;
        this.type = type;
        this.isUser = isUser;
        this.userId = userId;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.summary = summary;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        // Without an activity there is nothing to read strings from or start intents on, so the
        // task ends at once.
        if (activity == null) {
            return;
        }
        // Shared client, created here only if no earlier share has created it.
        if (ShareHelper.api == null) {
            ShareHelper.api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", false);
            ShareHelper.api.registerApp("YOUR_WEIXIN_APP_ID");
        }
        // Types other than 1, 2 and 3 do nothing.
        switch (type) {
            // 微信朋友圈
            case 1:
                if (!ShareHelper.api.isWXAppInstalled()) {
                    ShareHelper.handler.sendEmptyMessage(0);
                } else {
                    if (ClickGuard.isAllowed()) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        // Default link: for userId 7 and the current format this gives
                        // ...homepageShare.html?target_id=7; a non-null webpageUrl below replaces
                        // it whatever isUser is.
                        if (isUser) {
                            webpage.webpageUrl = String.format(ShareHelper.homepageUrlFormat, userId);
                        } else {
                            webpage.webpageUrl = "http://app.example";
                        }
                        if (webpageUrl != null) {
                            webpage.webpageUrl = webpageUrl;
                        }
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.mediaObject = webpage;
                        if (isUser) {
                            msg.title = activity.getString(R.string.share_user_title);
                            msg.description = activity.getString(R.string.share_user_description);
                        } else {
                            msg.title = activity.getString(R.string.share_bed_title);
                            msg.description = activity.getString(R.string.share_bed_description);
                        }
                        // Only null keeps the resource text; an empty title or summary still
                        // replaces it.
                        if (title != null) {
                            msg.title = title;
                        }
                        if (summary != null) {
                            msg.description = summary;
                        }
                        // A supplied thumbnail is re-encoded until it fits within 31 KB.
                        ShareHelper.attachThumbnail(msg, thumbnail, activity);
                        SendMessageToWX.Req request = new SendMessageToWX.Req();
                        request.transaction = ShareHelper.buildTransactionId("webpage");
                        request.message = msg;
                        // Timeline scene; the chat case below uses the session scene and attaches
                        // the web page through the constructor alone.
                        request.scene = SendMessageToWX.Req.WXSceneTimeline;
                        // Unlike the dashboard shares, the send result is discarded and no success
                        // event is reported.
                        ShareHelper.api.sendReq(request);
                    }
                }
                break;
            // 微信好友
            case 2:
                // Same not-installed and ClickGuard gates as type 1.
                if (!ShareHelper.api.isWXAppInstalled()) {
                    ShareHelper.handler.sendEmptyMessage(0);
                } else {
                    if (ClickGuard.isAllowed()) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        if (isUser) {
                            webpage.webpageUrl = String.format(ShareHelper.homepageUrlFormat, userId);
                        } else {
                            webpage.webpageUrl = "http://app.example";
                        }
                        if (webpageUrl != null) {
                            webpage.webpageUrl = webpageUrl;
                        }
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        if (isUser) {
                            msg.title = activity.getString(R.string.share_user_title);
                            msg.description = activity.getString(R.string.share_user_description);
                        } else {
                            msg.title = activity.getString(R.string.share_bed_title);
                            msg.description = activity.getString(R.string.share_bed_description);
                        }
                        if (title != null) {
                            msg.title = title;
                        }
                        if (summary != null) {
                            msg.description = summary;
                        }
                        ShareHelper.attachThumbnail(msg, thumbnail, activity);
                        SendMessageToWX.Req request = new SendMessageToWX.Req();
                        request.transaction = ShareHelper.buildTransactionId("webpage");
                        request.message = msg;
                        request.scene = SendMessageToWX.Req.WXSceneSession;
                        ShareHelper.api.sendReq(request);
                    }
                }
                break;
            // 短信
            case 3:
                String text;
                if (isUser) {
                    // Same link choice as the WeChat cases; the chosen link is then offered to the
                    // shortening service.
                    text = String.format(ShareHelper.homepageUrlFormat, userId);
                } else {
                    text = "http://app.example";
                }
                if (webpageUrl != null) {
                    text = webpageUrl;
                }
                String tinyurl = "";
                try {
                    // Blocking network call on this pool thread. If it throws or returns an empty
                    // result, the full link is kept.
                    tinyurl = ShareHelper.shortenUrl(text);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This shadows the summary field; a non-null summary field still overrides
                // the resource description.
                String summary;
                if (isUser) {
                    summary = activity.getString(R.string.share_user_description);
                } else {
                    summary = activity.getString(R.string.share_bed_description);
                }
                if (this.summary != null) {
                    summary = this.summary;
                }
                Intent share;
                // The message is the summary, a newline, the download-link label and the link; for
                // summary S and short link L that is S, a newline, the label, then L.
                if (!TextUtils.isEmpty(tinyurl)) {
                    share = CameraIntents.createTextIntent(summary + "\n下载链接：" + tinyurl);
                } else {
                    share = CameraIntents.createTextIntent(summary + "\n下载链接：" + text);
                }
                // No catch surrounds this, so any exception from starting the intent propagates
                // out of run.
                activity.startActivity(share);
                break;
            default:
                break;
        }
    }
}

/*
 * Shares a dashboard entry, or the app itself, to WeChat Moments, a WeChat chat, or an SMS draft,
 * chosen by the MOMENTS, WECHAT and MESSAGE codes. The instance onShare handles the SMS case by
 * first trying to shorten the dashboard link over HTTP, then hands the link to the four-argument
 * static onShare, which builds either a WeChat web-page request or an SMS intent. The two-argument
 * static onShare does the same for a fixed app link. All paths share the static api handle,
 * created lazily by whichever method needs it first, and every WeChat request gets its transaction
 * id from buildTransaction.
 */
package com.l99.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.WXShare.Util;
import com.l99.dovebox.common.contant.DashboardPattern;
import com.l99.dovebox.common.data.dao.Dashboard;
import com.l99.dovebox.common.httpclient.DoveboxPhoto;
import com.l99.support.SystemSupport;
import com.l99.widget.BedToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {

    /**
     * Share-target codes for the which/TYPE argument of the onShare overloads; values other than
     * these three reach default branches that send nothing.
     */
    public final static int MOMENTS = 1; //朋友圈
    public final static int WECHAT = 2;  //微信好友
    public final static int MESSAGE = 3; //短信分享

    private static ShareUtil util = null;
    /**
     * Format pattern for a dashboard's share page; %1$d takes the dashboard_id, so the id must be
     * an integral value or String.format throws.
     */
    private static String SHARE_URL = "http://share.example/sharePage/sharePage.html?dashboard_id=%1$d";
    /**
     * Fixed link used by the app share, both as the WeChat page URL and in the SMS text.
     */
    private static final String SHARE_BED_URL = "http://shareapp.example";

    /**
     * Threshold compared against the installed WeChat app's supported API level to decide whether
     * Moments sharing is available.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Shared WeChat API handle; whichever method runs first creates and registers it with that
     * call's activity, and later calls reuse it whatever activity they pass.
     */
    public static IWXAPI api;

    /**
     * Returns the cached instance, creating it on the first call; only the instance onShare needs
     * it.
     */
    public static ShareUtil getInstance() {
        if (util == null) {
            util = new ShareUtil();
        }
        return util;
    }

    /**
     * 判断微信版本是否支持朋友圈
     *
     * @param mActivity 需要判断的Activity
     * @return 是否支持朋友圈
     */
    public static boolean onIsVerson(Activity mActivity) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
        }
        // True when the reported API level is at or above TIMELINE_SUPPORTED_VERSION; the level is
        // queried again on each call rather than cached.
        return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION ? true : false;
    }

    /**
     * Returns the shared handle, creating and registering it with this activity only if none
     * exists yet.
     */
    public static IWXAPI getIwxapi(Activity myActivity) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(myActivity, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
        }
        return api;
    }

    /**
     * 分享接口，根据Type发送不同数据
     *
     * @param mActivity 需要分享的Activity
     * @param which     1 微信朋友圈 2微信好友 3短信分享
     * @param dashboard 分享仪表盘，为null时不分享
     */
    public void onShare(Activity mActivity, int which, Dashboard dashboard) {
        // Only the SMS case needs extra work here; the WeChat cases rebuild their own link from
        // the dashboard, so they are forwarded with a null web_url.
        switch (which) {
            case MESSAGE:
                //短信分享
                if (dashboard == null)
                    return;
                // Long link, e.g. dashboard_id 42 fills %1$d with 42; it is also the fallback
                // whenever shortening fails.
                String url = String.format(SHARE_URL, dashboard.dashboard_id);
                // Posts the long link as the form field url and expects a JSON reply whose tinyurl
                // field replaces it in the SMS.
                HttpPost httpRequest = new HttpPost("http://dwz.cn/create.php");
                List<ApiParam<?>> param = new ArrayList<ApiParam<?>>(1);
                param.add(new ApiParam<String>("url", url));
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpEntity entity = new UrlEncodedFormEntity(param, HTTP.UTF_8);
                    httpRequest.setEntity(entity);
                    HttpResponse httpResponse = httpClient.execute(httpRequest);
                    // A non-200 status, an encoding, protocol or I/O error, or a reply without a
                    // tinyurl string all fall back to the long link, so the SMS is still offered.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        JSONObject json = new JSONObject(strResult);
                        String tinyurl = json.getString("tinyurl");
                        onShare(mActivity, which, tinyurl, dashboard);
                    } else {
                        onShare(mActivity, which, url, dashboard);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    onShare(mActivity, which, url, dashboard);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    onShare(mActivity, which, url, dashboard);
                } catch (IOException e) {
                    e.printStackTrace();
                    onShare(mActivity, which, url, dashboard);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onShare(mActivity, which, url, dashboard);
                } finally {
                    // Runs on success and failure alike, after the forwarded share inside the try
                    // has already finished.
                    httpClient.getConnectionManager().shutdown();
                }
                break;
            default:
                onShare(mActivity, which, null, dashboard);
                break;

        }
    }

    /**
     * 分享接口，根据Type发送不同数据
     *
     * @param mActivity 需要分享的Activity
     * @param TYPE      1 微信朋友圈 2微信好友 3短信分享
     * @param web_url   短信中附带的链接
     * @param dashboard 分享仪表盘，为null时不分享
     */
    public static void onShare(Activity mActivity, int TYPE, String web_url, Dashboard dashboard) {
        // A null activity or dashboard ends the call silently, with no toast.
        if (mActivity == null)
            return;
        // Only the SMS branch uses this title, as the first line of the message.
        String shareTitle = mActivity.getString(R.string.share_email_title);

        if (dashboard == null) {
            return;
        }
        // Null-safe title, used only by the SMS branch.
        String title = dashboard.dashboard_title == null ? "" : dashboard.dashboard_title;
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
        }
        switch (TYPE) {
            case MOMENTS://微信朋友圈
                // Without the WeChat app installed a toast is shown and nothing is sent.
                if (!api.isWXAppInstalled()) {
                    BedToast.show(R.string.no_weixin_tip);
                    return;
                }
                // When checkNetworkState returns false nothing is sent and this method shows
                // nothing itself.
                if (StaticMethod.checkNetworkState(mActivity, false)) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    // web_url is only logged; the page link is rebuilt from dashboard_id below.
                    Log.i("info", "webPageUrl" + web_url);
                    String url_Wx = String.format(SHARE_URL, dashboard.dashboard_id);
                    // Adds the client parameter: only its value if the link already ends with
                    // client=, otherwise a full &client= pair, so id 42 yields a link ending
                    // dashboard_id=42&client=key:BedForAndroid.
                    if (url_Wx.endsWith("client=")) {
                        url_Wx = url_Wx + "key:BedForAndroid";
                    } else {
                        url_Wx = url_Wx + "&client=key:BedForAndroid";
                    }
                    webpage.webpageUrl = url_Wx;
                    // This constructor attaches the web page as the message's media object.
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    String imageURL = "";
                    // Picks a thumbnail source by dashboard_type: 10 uses dashboard_image with
                    // bigger swapped for icon, 20 passes big_path through DoveboxPhoto.photoIcon,
                    // 21 does the same for the first photo; other types, or 21 without photos,
                    // leave it empty and no thumbnail is attached.
                    switch (dashboard.dashboard_type) {
                        case 10:
                            imageURL = dashboard.dashboard_image != null ? dashboard.dashboard_image.replace("bigger", "icon") : "";
                            break;
                        case 20:
                            imageURL = DoveboxPhoto.photoIcon(dashboard.big_path);
                            break;
                        case 21:
                            if (dashboard.photos != null && dashboard.photos.size() != 0) {
                                imageURL = DoveboxPhoto.photoIcon(dashboard.photos.get(0).big_path);
                            }
                            break;
                        default:
                            break;
                    }
                    Log.i("l99", "imageURL" + imageURL);
                    if (null != imageURL && !"".equals(imageURL)) {
                        // 缩略图过大或获取失败时使用默认图标
                        msg.thumbData = Util.getHtmlByteArray(imageURL.replace("bigger", "icon"));
                        // Integer division sets the limit: 32767 bytes gives 31 and is kept, 32768
                        // bytes gives 32 and is replaced by the bundled share_icon, as is a null
                        // result.
                        if (msg.thumbData == null || (msg.thumbData.length / 1024) > 31) {
                            msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_icon), true);
                        }
                    }
                    msg.title = dashboard.dashboard_title;
                    msg.description = dashboard.dashboard_content;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // Timeline scene posts to Moments; the WECHAT branch uses the Session scene
                    // for a chat instead.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    // Only when sendReq returns true and a current user exists is a share_success
                    // analytics event logged, with the user's gender as its param value.
                    boolean flag = api.sendReq(req);
                    Log.e("l99", "是否成功发布了微信的分享信息" + flag);
                    if (flag) {
                        if (mActivity != null) {
                            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                                HashMap<String, String> my_event_map = new HashMap<String, String>();
                                my_event_map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
                                MobclickAgent.onEvent(mActivity, "share_success", my_event_map);
                            }
                        }
                    }
                }
                break;
            case WECHAT://微信好友
                if (!api.isWXAppInstalled()) {
                    BedToast.show(R.string.no_weixin_tip);
                    return;
                }
                // The same link and thumbnail-source rules as the Moments branch apply here, with
                // the differences noted below.
                if (StaticMethod.checkNetworkState(mActivity, false)) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    Log.i("info", "webPageUrl" + web_url);
                    String url_Wx = String.format(SHARE_URL, dashboard.dashboard_id);
                    if (url_Wx.endsWith("client=")) {
                        url_Wx = url_Wx + "key:BedForAndroid";
                    } else {
                        url_Wx = url_Wx + "&client=key:BedForAndroid";
                    }
                    webpage.webpageUrl = url_Wx;
                    // Built empty here; the web page is attached through mediaObject just before
                    // sending.
                    WXMediaMessage msg = new WXMediaMessage();
                    String imageURL = "";
                    switch (dashboard.dashboard_type) {
                        case 10:
                            imageURL = dashboard.dashboard_image != null ? dashboard.dashboard_image.replace("bigger", "icon") : "";
                            break;
                        case 20:
                            imageURL = DoveboxPhoto.photoIcon(dashboard.big_path);
                            break;
                        case 21:
                            if (dashboard.photos != null && dashboard.photos.size() != 0) {
                                imageURL = DoveboxPhoto.photoIcon(dashboard.photos.get(0).big_path);

                            }
                        default:
                            break;
                    }
                    Log.i("l99", "imageURL" + imageURL);
                    if (null != imageURL && !"".equals(imageURL)) {
                        // 缩略图过大时使用默认图标
                        msg.thumbData = Util.getHtmlByteArray(imageURL.replace("bigger", "icon"));
                        // Here only a thumbnail of 32 KB or more is swapped for share_icon; a null
                        // result stays null and the message is sent with no thumbnail data.
                        if (msg.thumbData != null && (msg.thumbData.length / 1024) > 31) {
                            msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_icon), true);
                            Log.e("l99", (msg.thumbData.length / 1000) + "");
                        }
                    }
                    // Title and content pass through DashboardPattern.clear before sending, unlike
                    // the Moments branch.
                    msg.title = DashboardPattern.clear(dashboard.dashboard_title);
                    msg.description = DashboardPattern.clear(dashboard.dashboard_content);
                    msg.mediaObject = webpage;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    boolean send = api.sendReq(req);
                    if (send) {
                        if (mActivity != null) {
                            if (DoveboxApp.getInstance().getCurrentUser() != null) {
                                HashMap<String, String> my_event_map = new HashMap<String, String>();
                                my_event_map.put("param", DoveboxApp.getInstance().getCurrentUser().gender + "");
                                MobclickAgent.onEvent(mActivity, "share_success", my_event_map);
                            }
                        }
                    }
                }
                break;
            case MESSAGE://短信分享
                try {
                    // SMS body is shareTitle, then account name, title and a labelled link on
                    // separate lines; web_url is the shortened or long link from the instance
                    // onShare, and prints as null if a null link is passed.
                    String content = String.format("%s\n%s\n%s:%s", dashboard.account.name, title, mActivity.getString(R.string.share_source_link), web_url);
                    Intent intent = SystemSupport.getStartMessageIntent(shareTitle+"\n"+content);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    BedToast.show(R.string.toast_sms_not_found);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Shares the app itself rather than a dashboard: both WeChat cases send SHARE_BED_URL, and the
     * SMS case sends a fixed header with a download line.
     */
    public static void onShare(Activity mActivity, int TYPE) {
        if (mActivity == null)
            return;
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
        }
        switch (TYPE) {
            case MOMENTS://微信朋友圈
                if (!api.isWXAppInstalled()) {
                    BedToast.show(R.string.no_weixin_tip);
                    return;
                }
                if (StaticMethod.checkNetworkState(mActivity, false)) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = SHARE_BED_URL;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // Title and description come from string resources rather than a dashboard.
                    msg.title = mActivity.getString(R.string.share_bed_title);
                    msg.mediaObject = webpage;
                    msg.description = mActivity.getString(R.string.share_bed_description);
                    // Thumbnail is always the bundled share_icon, so no download or size check is
                    // needed.
                    Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_icon);
                    msg.thumbData = Util.bmpToByteArray(thumb, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    // The result of sendReq is ignored here, so no analytics event is logged for
                    // the app share.
                    api.sendReq(req);
                }
                break;
            case WECHAT://微信好友
                if (!api.isWXAppInstalled()) {
                    BedToast.show(R.string.no_weixin_tip);
                    return;
                }
                if (StaticMethod.checkNetworkState(mActivity, false)) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = SHARE_BED_URL;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = mActivity.getString(R.string.share_bed_title);
                    msg.description = mActivity.getString(R.string.share_bed_description);
                    Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_icon);
                    msg.thumbData = Util.bmpToByteArray(thumb, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
                break;
            case MESSAGE://短信分享
                // Stays empty unless the request returns 200 with a tinyurl field; any exception
                // is only printed.
                String tinyurl = "";
                try {
                    HttpPost httpRequest = new HttpPost("http://dwz.cn/create.php");
                    List<ApiParam<?>> param = new ArrayList<ApiParam<?>>(1);
                    param.add(new ApiParam<String>("url", SHARE_BED_URL));
                    HttpEntity entity = new UrlEncodedFormEntity(param, HTTP.UTF_8);
                    httpRequest.setEntity(entity);
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse httpResponse = httpClient.execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        JSONObject json = new JSONObject(strResult);
                        tinyurl = json.getString("tinyurl");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String shareTitle = "快到床上来，做爱做的事。";
                    Intent intent;
                    // An empty tinyurl selects SHARE_BED_URL for the download line, so the SMS is
                    // offered either way.
                    if (!TextUtils.isEmpty(tinyurl)) {
                        intent = SystemSupport.getStartMessageIntent(shareTitle+"\n"+"下载链接：" + tinyurl);
                    } else {
                        intent = SystemSupport.getStartMessageIntent(shareTitle+"\n"+"下载链接：" + SHARE_BED_URL);
                    }
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    BedToast.show(R.string.toast_sms_not_found);
                }
                break;
            default:
                break;

        }
    }


    /**
     * 根据不同type生成字符串
     *
     * @param type 前缀，可为null
     * @return type加当前时间戳
     */
    public static String buildTransaction(final String type) {
        // A null prefix yields just the millisecond time, e.g. 123 gives 123 while webpage at 123
        // gives webpage123; calls in the same millisecond get equal ids.
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }
}

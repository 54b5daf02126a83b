/*
 * Activity that builds a Weibo share request from session data, sends it through the Weibo share
 * SDK, and turns the SDK's response into a toast before closing. On a fresh start onCreate sends
 * the share. When the activity is recreated, or whenever a new intent arrives, the intent goes to
 * the SDK, which calls back onResponse. The message carries the session's default bio as text, the
 * avatar (shrunk under a size limit) or a bundled icon as both image and thumbnail, and the draft
 * text as the link target. A newly returned access token is saved, and the avatar is cleared from
 * the session on destroy.
 */
package com.l99.bedutils.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.l99.AppSession;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.share.TokenStore;
import com.l99.widget.CustomToast;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboResponseAct extends Activity implements IWeiboHandler.Response {

    private IWeiboShareAPI shareApi;
    private String text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册sdk到微博终端
        shareApi.registerApp();
        // When the activity is recreated, the response carried by the launching intent is
        // delivered and the share is not sent again.
        if (savedInstanceState != null) {
            shareApi.handleWeiboResponse(getIntent(), this);
        } else {
            shareContent();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A response returned to a running instance arrives here and is handed to the SDK, which
        // then calls onResponse.
        shareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 mean success, cancel and failure; any other code shows nothing and
        // leaves the activity open.
        switch (baseResponse.errCode) {
            case 0:
                CustomToast.showMessage(R.string.share_success);
                finish();
                break;
            case 1:
                CustomToast.showMessage(R.string.cancel_share);
                finish();
                break;
            case 2:
                // The failure toast appends the SDK's error text to the generic error string.
                CustomToast.showMessage(getString(R.string.unknow_err)
                        + baseResponse.errMsg);
                finish();
                break;
        }
    }

    private void shareContent() {
        shareApi.isWeiboAppInstalled();
        shareApi.getWeiboAppSupportAPI();

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // 2. 初始化文本控件
        TextObject textObject = new TextObject();
        textObject.text = AppSession.getInstance().getDefaultBio();
        weiboMessage.textObject = textObject;


        // 3. 初始化图片控件
        ImageObject imageObject = new ImageObject();
        Bitmap avatarBitmap = AppSession.getInstance().getAvatarBitmap();
        // The image falls back to the bundled icon both when no avatar is set and when shrinking
        // returns null.
        if(avatarBitmap != null) {
            Bitmap shareBitmap = compressBitmap(avatarBitmap);
            if(shareBitmap != null){
                imageObject.setImageObject(shareBitmap);
            }else{
                applyDefaultImage(imageObject);
            }
        }else{
            applyDefaultImage(imageObject);
        }
        weiboMessage.imageObject = imageObject;

        //4.初始化分享链接控件
        final WebpageObject mediaObject = new WebpageObject();
        // The current time in milliseconds serves as the identifier for the webpage object.
        mediaObject.identify = String.valueOf(System.currentTimeMillis());
        mediaObject.title = "";
        mediaObject.description = "";
        if(avatarBitmap != null) {
            // compressBitmap runs a second time for the thumbnail, repeating the PNG encoding
            // already done for the image.
            Bitmap shareBitmap = compressBitmap(avatarBitmap);
            if(shareBitmap != null){
                mediaObject.setThumbImage(shareBitmap);
            }else{
                applyDefaultThumb(mediaObject);
            }
        }else{
            applyDefaultThumb(mediaObject);
        }
        // The session's draft text becomes the link target of the shared webpage.
        mediaObject.actionUrl = AppSession.getInstance().getDraftText();
        mediaObject.defaultText = "";
        weiboMessage.mediaObject = mediaObject;

        // 5. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 6. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.share.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // An empty token is passed when none is stored; if the SDK finishes authorization,
        // onComplete parses the returned bundle and stores the new token.
        Oauth2AccessToken accessToken = TokenStore.getAccessToken(this.getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        shareApi.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                TokenStore.saveAccessToken(WeiboResponseAct.this.getApplicationContext(), newToken);
            }
            @Override
            public void onWeiboException(WeiboException e) {
            }
            @Override
            public void onCancel() {
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void applyDefaultThumb(final WebpageObject mediaObject) {
        // Decodes the bundled share icon for the thumbnail.
        mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.share_icon));
    }

    @SuppressWarnings("deprecation")
    private void applyDefaultImage(final ImageObject imageObject) {
        // The cast requires the share icon resource to be a bitmap drawable; any other drawable
        // type would throw a ClassCastException.
        imageObject.setImageObject(((BitmapDrawable)ActivityCompat.getDrawable(this, R.drawable.share_icon)).getBitmap());
    }

    /**
     * Measures the PNG encoding in whole kilobytes, rounded up, and while that exceeds 31 it
     * resamples the bitmap with a requested width of 72 and measures again. For example, 40,000
     * bytes is ceil(39.06) = 40 KB, so one resample runs; if that gives 20,000 bytes, the result
     * is 20 KB and the loop ends. A bitmap already at 31 KB or less is returned unchanged.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        byte[] compressedBytes = AppUtils.bitmapToPngBytes(bitmap);
        float avatarSize = (float) Math.ceil(compressedBytes.length / 1024.0f);
        Bitmap compressedBitmap = bitmap;
        while ( avatarSize > 31 ) {
            int reqWidth = 72;
            compressedBitmap = AppUtils.decodeSampledBitmap(compressedBitmap, reqWidth);
            compressedBytes = AppUtils.bitmapToPngBytes(compressedBitmap);
            avatarSize = (float) Math.ceil(compressedBytes.length / 1024.0f);
        }
        return compressedBitmap;
    }

    @Override
    protected void onDestroy() {
        // Clears the avatar held in the session so it is not kept after this screen ends.
        AppSession.getInstance().setAvatarBitmap(null);
        super.onDestroy();
    }
}

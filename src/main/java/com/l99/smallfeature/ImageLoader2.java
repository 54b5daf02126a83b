/*
 * Resolves image URLs and hands them to a Fresco SimpleDraweeView. The display methods first
 * decide whether a URL is relative and rewrite relative ones through MediaUrls, GiftUrls or
 * AvatarUrls. They then pass the result to setImage, which sends URLs ending in "gif" to the
 * bedutils ImageLoader2 and everything else to setImageURI.
 */
package com.l99.smallfeature;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.ui.gift.url.GiftUrls;

public class ImageLoader2 {


    /**
     * Unlike the other display methods, this one does not check for empty input, and isRelativeUrl
     * treats null and "" as relative, so an empty url is still passed to MediaUrls.commonUrl
     * before setImage.
     */
    public static void display(SimpleDraweeView draweeView,String url){
        if(isRelativeUrl(url)) {
            url = MediaUrls.commonUrl(url);
        }
        setImage(draweeView, url);
    }

    public static void setImage(SimpleDraweeView imageView,String url){
        if(imageView == null || TextUtils.isEmpty(url))
            return;
        // This is a case-sensitive suffix test on the whole string: "a/b.gif" matches, but
        // "a/b.GIF" and "a/b.gif?x=1" go to setImageURI.
        if(url.endsWith("gif")){
            // Fully qualified because this class has the same simple name.
            com.l99.bedutils.image.ImageLoader2.loadImageDirect(imageView,url);
        }else{
            imageView.setImageURI(Uri.parse(url));
        }
    }

    /**
     * 显示礼物图片，相对URL替换为礼物图片的url
     */
    public static void displayGiftImage(SimpleDraweeView draweeView,String url){
        // The empty check is needed here because isRelativeUrl reports "" as relative. Example:
        // "rose.gif" is rewritten by getGifGiftUrl, "rose.png" by getBigGiftUrl.
        if(isRelativeUrl(url) && !TextUtils.isEmpty(url)){
            if(url.endsWith("gif")){
                url = GiftUrls.getGifGiftUrl(url);
            }else{
                url = GiftUrls.getBigGiftUrl(url);
            }
        }
        setImage(draweeView,url);
    }

    /**
     * 需要拼接的URL：相对URL
     */
    private static boolean isRelativeUrl(String url){
        return TextUtils.isEmpty(url) || (
                !url.startsWith("http://")
                && !url.startsWith("https://")
                && !url.startsWith("res:///")
                && !url.startsWith("file:///"));
    }

    public static void displayThumbnail(SimpleDraweeView draweeView, String url) {
        if (!TextUtils.isEmpty(url) && isRelativeUrl(url)) {
            url = AvatarUrls.avatar90Url(url);
        }
        setImage(draweeView, url);
    }
}

/*
 * Turns an image URL into a cache file name by replacing separator characters with "+" and
 * appending the extension.
 */
package com.l99.imageloader;

public class UrlUtils {
    public static String getUrlExtension(String url) {
        int start = url.lastIndexOf(".");
        int end = url.lastIndexOf("?version=");
        int max;
        if (-1 == end || end <= start) {
            max = url.length();
        } else {
            max = end;
        }

        return url.substring(start, max);
    }

    public static String toCacheKey(String url) {
        /*
            用以替换 URL 中所指定的字符，最终转化为文件名。
         */
        String key = url.replaceAll("[:/,%?&=]", "+").replaceAll("[+]+", "+");

        return key + getUrlExtension(url);
    }
}

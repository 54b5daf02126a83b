/*
 * Both methods take the new value and return the value to use.
 */
package com.l99.interfaces;

/**
 * 网页地址或标题变化时回调，返回值为处理后的地址 / 标题。
 */
public interface WebViewCallback {
    String onUrlChanged(String url);

    String onTitleChanged(String title);
}

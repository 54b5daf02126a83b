/*
 * Single callback with no arguments, called to reload user data.
 */
package com.l99.interfaces;

/**
 * 网络恢复后重新加载用户数据。
 */
public interface IUnnetListener {
    void onReloadUser();
}

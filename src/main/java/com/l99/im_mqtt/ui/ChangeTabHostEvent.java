/*
 * Carries one tab index, fixed at construction and read through getTabIndex.
 */
package com.l99.im_mqtt.ui;

/**
 * 通知首页切换到指定的 tab（粘性事件，首页注册后收到）。
 */
public class ChangeTabHostEvent {
    private int tabIndex;

    public ChangeTabHostEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}

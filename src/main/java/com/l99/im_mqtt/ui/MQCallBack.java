/*
 * Single-method callback with no arguments and no return value.
 */
package com.l99.im_mqtt.ui;

/**
 * 对话框按钮的回调：按下按钮时执行 execute。
 */
public interface MQCallBack {
    void execute();
}

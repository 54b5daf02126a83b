/*
 * Holds the push settings string, which is set once through the constructor.
 */
package com.l99.dovebox.common.data.dao;

public class Setting {
    /**
     * 推送设置(1着迷，2接尘)
     * 数字转换成二进制所得数字的某几位为1代表该项相应的设置打开
     * 各个项的位置见文档
     * */
    public final String push_set;

    public Setting(String push_set) {
        this.push_set = push_set;
    }
}

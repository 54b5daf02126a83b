/*
 * Wraps one ClearFlag, which is set in the constructor and read back through the getter.
 */
package com.l99.msg.broadcast;

/*
 * 清除设置
 */
public class ClearConfig {
    private ClearFlag clearFlag;

    public ClearFlag getClearFlag() {
        return this.clearFlag;
    }

    public ClearConfig(ClearFlag clearFlag) {
        this.clearFlag = clearFlag;
    }
}

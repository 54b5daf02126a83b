/*
 * Holds three level strings (charm, wealth, vip) and build_flag, all set by the one constructor
 * and left as public fields open to later change.
 */
package com.l99.im_mqtt.bean;

public class UserCharmOrMoneyInfo {
    public String charm_level;
    public String wealth_level;
    public String vip_level;
    public boolean build_flag;

    public UserCharmOrMoneyInfo(String charm_level, String wealth_level, String vip_level, boolean build_flag) {
        this.charm_level = charm_level;
        this.wealth_level = wealth_level;
        this.vip_level = vip_level;
        this.build_flag = build_flag;
    }
}

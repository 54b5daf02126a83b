/*
 * Plain data holder for one recharge option: identifiers, display text and icons, amounts and type
 * codes, all as public fields with no logic.
 */
package com.l99.api.nyx.data;

public class Recharge {
    public int recharge_id;
    public String title;
    public String descr;

    public String desc;

    public int debris;
    public String bg_icon;
    public String recharge_descr;


    public String show_icon;
    public boolean hot_flag;
    public float amount;
    public int total_amount;

    public int purchase_amount;
    public int recharge_amount;
    public String recharge_type;


    public String purchaseType;
    public int bg_type;
    public int show_type;
}

/*
 * Holds one recharge entry as 14 public fields with only the implicit constructor, so every field
 * starts at 0, false or null until assigned.
 */
package com.l99.nyx.data.dto;

public class Recharge {

    public int recharge_id;
    public String recharge_type;
    public String title;
    public String desc;
    public String recharge_descr;
    public float amount;
    public int total_amount;
    public int purchase_amount;
    public boolean hot_flag;
    public String purchaseType;
    public String descr;
    public int recharge_amount;
    public  int bg_type;
    public  int show_type;
}

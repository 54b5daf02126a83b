/*
 * Holds one order's values in private fields, with a no-argument constructor. Every field can be
 * set, but only the order id, the order number and wxInfo can be read back through this class.
 */
package com.l99.dovebox.common.data.dto;

import com.l99.bed.wxapi.payinfo.WXinfo;

/**
 * 充值订单：创建订单的返回值，查询支付结果和拉起支付时使用（微信支付时带 wxInfo）。
 */
public class PayData {

    /**
     * order_id is the numeric id and order_no the string order number; each is set and read
     * separately.
     */
    private long order_id;
    private long account_id;
    private long target_id;
    private long card_id;
    /**
     * amount is a double but obtain is a float, so obtain keeps only float precision.
     */
    private double amount;
    private float obtain;
    private String order_no;
    /**
     * Each time is held twice, as a number and as a formatted string, and nothing here keeps the
     * two in step.
     */
    private long add_time;
    private String format_add_time;
    private long paid_time;
    private String format_paid_time;
    /**
     * The status code is stored as given; this class gives its values no meaning.
     */
    private int order_statu;
    private long payment_id;
    private String payment_type;
    private boolean returned;
    private String ip_address;
    /**
     * It can stay null, and getWxInfo then returns null.
     */
    private WXinfo wxInfo;

    /**
     * Leaves numbers at 0, returned false and every reference null until the setters run.
     */
    public PayData() {
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setTarget_id(long target_id) {
        this.target_id = target_id;
    }

    public void setCard_id(long card_id) {
        this.card_id = card_id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setObtain(float obtain) {
        this.obtain = obtain;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setFormat_add_time(String format_add_time) {
        this.format_add_time = format_add_time;
    }

    public void setPaid_time(long paid_time) {
        this.paid_time = paid_time;
    }

    public void setFormat_paid_time(String format_paid_time) {
        this.format_paid_time = format_paid_time;
    }

    public void setOrder_statu(int order_statu) {
        this.order_statu = order_statu;
    }

    public void setPayment_id(long payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setReturned(boolean returned) {
        this.returned = returned;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public WXinfo getWxInfo() {
        return wxInfo;
    }

    public void setWxInfo(WXinfo wxInfo) {
        this.wxInfo = wxInfo;
    }
}

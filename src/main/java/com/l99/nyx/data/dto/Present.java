/*
 * Serializable gift record with public fields and getters and setters for most of them. It can be
 * built empty, from ten values, or as a partial copy of another Present that leaves out the
 * backpack, time, selection, gif, live and tuhao values. GifPresentInfo is a static nested class,
 * so it is created without any Present instance.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class Present implements Serializable {

    private static final long serialVersionUID = -2687474095735134972L;

    public int charm;
    public String backpack_closetime;
    public int backpack_num;
    public String update_time;
    public String create_time;
    public int gif_flag;
    public String present_photoPath;
    public String present_name;
    public int present_group;
    public String present_desc;
    public long present_id;
    public double present_price;
    public int display_index;
    public int present_no;
    public int present_stock;

    public boolean del_flag;
    public boolean isSelected;
    public int points;
    public int price_type;
    /**
     * Only isLive_flag reads this field; nothing in this class assigns it, so a Present built by
     * these constructors reports false.
     */
    private boolean live_flag;


    /**
     * Private and reachable only through getTuhao_value and setTuhao_value; the copy constructor
     * does not carry it over, so a copy starts at 0.0.
     */
    private double tuhao_value;

    public double getTuhao_value() {
        return tuhao_value;
    }

    public void setTuhao_value(double tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    /**
     * Accessor pair under the name GifFlag for the snake_case field gif_flag.
     */
    public int getGifFlag() {
        return gif_flag;
    }

    public void setGifFlag(int gif_flag) {
        this.gif_flag = gif_flag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isLive_flag() {
        return live_flag;
    }


    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }



    /**
     * Sets ten fields; price_type, del_flag, display_index, gif_flag, isSelected and the backpack
     * and time fields stay at 0, false or null.
     */
    public Present(long present_id, String present_name, int present_group,
                   double present_price, String present_photoPath, int present_stock,
                   String present_desc, int present_no, int charm, int points) {

        super();

        this.present_id = present_id;
        this.present_name = present_name;
        this.present_group = present_group;
        this.present_price = present_price;
        this.present_photoPath = present_photoPath;
        this.present_stock = present_stock;
        this.present_desc = present_desc;
        this.present_no = present_no;
        this.charm = charm;
        this.points = points;
    }

    /**
     * Copies 13 fields from preset; backpack_closetime, backpack_num, update_time, create_time,
     * gif_flag, isSelected, live_flag and tuhao_value are not copied, so the copy starts
     * unselected with gif_flag 0. A null preset throws NullPointerException at the first field
     * read.
     */
    public Present(Present preset) {
        super();

        this.present_id = preset.present_id;
        this.present_name = preset.present_name;
        this.present_group = preset.present_group;
        this.present_price = preset.present_price;
        this.charm = preset.charm;
        this.points = preset.points;

        this.present_photoPath = preset.present_photoPath;
        this.present_stock = preset.present_stock;
        this.present_desc = preset.present_desc;
        this.price_type = preset.price_type;
        this.del_flag = preset.del_flag;
        this.display_index = preset.display_index;
        this.present_no = preset.present_no;
    }

    public Present() {
        super();
    }

    public long getPresent_id() {
        return present_id;
    }

    public void setPresent_id(long present_id) {
        this.present_id = present_id;
    }

    public String getPresent_name() {
        return present_name;
    }

    public void setPresent_name(String present_name) {
        this.present_name = present_name;
    }

    public int getPresent_group() {
        return present_group;
    }

    public void setPresent_group(int present_group) {
        this.present_group = present_group;
    }

    public double getPresent_price() {
        return present_price;
    }

    public void setPresent_price(double present_price) {
        this.present_price = present_price;
    }

    public String getPresent_photoPath() {
        return present_photoPath;
    }

    public void setPresent_photoPath(String present_photoPath) {
        this.present_photoPath = present_photoPath;
    }

    public int getPresent_stock() {
        return present_stock;
    }

    public void setPresent_stock(int present_stock) {
        this.present_stock = present_stock;
    }

    public String getPresent_desc() {
        return present_desc;
    }

    public void setPresent_desc(String present_desc) {
        this.present_desc = present_desc;
    }

    public int getPresent_no() {
        return present_no;
    }

    public void setPresent_no(int present_no) {
        this.present_no = present_no;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }


    @Override
    public String toString() {
        // Lists only nine fields (id, name, group, price, photo path, stock, desc, number and
        // charm); flags, points, times and backpack values are left out.
        return "Present [present_id=" + present_id + ", present_name="
                + present_name + ", present_group=" + present_group
                + ", present_price=" + present_price + ", present_photoPath="
                + present_photoPath + ", present_stock=" + present_stock
                + ", present_desc=" + present_desc + ", present_no="
                + present_no + ", charm = " + charm + "]";
    }

    /**
     * 礼物动画资源：id 是礼物 id，download 是资源文件名，version 变了就重新下载
     */
    public static class GifPresentInfo implements Serializable {
        public long id;
        public int version;
        public String download;
    }
}

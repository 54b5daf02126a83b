/*
 * Serializable holder of a user's ids, name, avatar path and gender.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

/**
 * 用户简单信息
 */
public class SimpleUser implements Serializable {
    public long account_id;
    public long long_no;
    public String name;
    public String photo_path;
    public int gender;
}

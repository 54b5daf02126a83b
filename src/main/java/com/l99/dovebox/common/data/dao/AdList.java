/*
 * Response wrapper that holds a status code, a message and a list of Ad entries.
 */
package com.l99.dovebox.common.data.dao;

import java.util.List;

public class AdList
{
    public int code;
    public String msg;
    public List<Ad> data;
}

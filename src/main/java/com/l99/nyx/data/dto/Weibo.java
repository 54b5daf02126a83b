/*
 * Serializable holder of a name, a connected flag and a key, set together by the single
 * constructor.
 */
package com.l99.nyx.data.dto;

import java.io.Serializable;

public class Weibo implements Serializable{
	private static final long serialVersionUID = 3954219604654148269L;
	
	public String name; //名字
    public boolean connected; //是否已连接
    public String key;
    public Weibo(String name, boolean connected, String key) {
        super();
        this.name = name;
        this.connected = connected;
        this.key = key;
    }
}

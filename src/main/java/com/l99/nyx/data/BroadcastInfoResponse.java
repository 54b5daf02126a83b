/*
 * Serializable reply holding one broadcast's details with a code and msg text; it has no isSuccess
 * check.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.BroadcastInfoData;

import java.io.Serializable;

public class BroadcastInfoResponse implements Serializable {
    public int code;
    public BroadcastInfoData data;
    public String msg;
}

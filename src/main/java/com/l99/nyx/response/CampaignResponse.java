/*
 * Serializable campaign reply holding CampaignData plus message, update time and a first_login
 * flag; isSuccess compares code only.
 */
package com.l99.nyx.response;

import com.l99.utils.ResponseCode;

import java.io.Serializable;

public class CampaignResponse implements Serializable {
    public int code;
    public CampaignData data;
    public String message;
    public String update_time;
    public boolean first_login;

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }
}

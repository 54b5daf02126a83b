/*
 * Holds a status string and an array of AddrGoogle results, and reports success when status equals
 * "OK".
 */
package com.l99.dovebox.common.data.dto;

import com.l99.client.IApiResponse;
import com.l99.ui.chat.dao.AddrGoogle;

public class ResponseGoogle implements IApiResponse{
    public int code = 0;



    //google地址转换
    public String status;


    public AddrGoogle[] results;

    public ResponseGoogle(String status, AddrGoogle[] results) {
        this.status = status;
        this.results = results;
    }

    @Override
    public boolean isSuccess() {
        return status.equals("OK");
    }


}

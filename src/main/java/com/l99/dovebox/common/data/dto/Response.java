/*
 * Wraps a reply: a final status, payload and RelativeDashboard list, plus code and msg set by the
 * constructor, while the separate message field starts null.
 */
package com.l99.dovebox.common.data.dto;

import com.l99.dovebox.common.data.dao.RelativeDashboard;
import com.l99.utils.ResponseCode;

import java.util.List;

public class Response {

    public final int status;
    public final ResponseData data;
    public final List<RelativeDashboard> itemSimilar;

    public int code;
    public String message;
    public String msg;

    public Response(int code, int status, String msg, ResponseData data, List<RelativeDashboard> itemSimilar) {
        this.code = code;
        this.msg = msg;
        this.status = status;
        this.data = data;
        this.itemSimilar = itemSimilar;
    }

    /**
     * Any one of the three tests suffices, so status 0 with code equal to CODE_SUCCESS still
     * counts as success.
     */
    public boolean isSuccess() {
        return 1 == status
                || ResponseCode.NYX_CODE_SUCCESS == code
                || ResponseCode.CODE_SUCCESS == code;
    }
}

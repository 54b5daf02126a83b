/*
 * Gift reply carrying charm and longbi amounts and flags; only 1000 counts as success, so 200
 * fails here.
 */
package com.l99.utils;

public class ResponseGift extends ResponseBase {

    public double charm_added;
    public double longbi_earn;

    public boolean charm_flag;
    public boolean longbi_flag;

    public ResponseGift(int code, String message) {
        super(code, message);
    }

    @Override
    public boolean isSuccess() {
		return ResponseCode.NYX_CODE_SUCCESS == code ? true : false;
    }

}

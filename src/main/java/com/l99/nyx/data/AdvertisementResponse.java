/*
 * Response wrapper whose advert list sits inside data; isSuccess only compares code with the
 * shared success constant.
 */
package com.l99.nyx.data;

import com.l99.nyx.data.dto.Advertisement;
import com.l99.utils.ResponseCode;

import java.util.List;

public class AdvertisementResponse {
    public int code;
    public AdvertisementList data;
    public String message;

    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing response.
     */
    public class AdvertisementList {
        public List<Advertisement> adverts;
    }

}

/*
 * Serializable reply whose data is the list of SearchFilter entries itself; isSuccess compares
 * code with the shared success constant.
 */
package com.l99.nyx.response;

import com.l99.nyx.data.dto.SearchFilter;
import com.l99.utils.ResponseCode;

import java.io.Serializable;
import java.util.List;

public class SearchFilterResponse implements Serializable {
    public int code;
    public List<SearchFilter> data;
    public boolean isSuccess() {
        return this.code == ResponseCode.NYX_CODE_SUCCESS;
    }
}

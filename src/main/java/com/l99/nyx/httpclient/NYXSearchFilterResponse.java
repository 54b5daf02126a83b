/*
 * Search-filter reply holding a result code and a filter list; isSuccess compares the code to the
 * shared success constant.
 */
package com.l99.nyx.httpclient;

import com.l99.nyx.data.dto.SearchFilter;
import com.l99.utils.ResponseCode;

import java.util.List;

public class NYXSearchFilterResponse {
	public int code;
	public List<SearchFilter> data;
	public NYXSearchFilterResponse(int code, List<SearchFilter> data) {
		super();
		this.code = code;
		this.data = data;
	}
	public boolean isSuccess()
    {
        return code == ResponseCode.NYX_CODE_SUCCESS;
    }
}

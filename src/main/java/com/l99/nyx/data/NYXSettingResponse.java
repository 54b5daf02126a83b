/*
 * API response pairing a status code with settings data that holds a list of setting items.
 */
package com.l99.nyx.data;

import com.l99.client.IApiResponse;
import com.l99.utils.ResponseCode;

public class NYXSettingResponse implements IApiResponse{
	public int code;
	public NYXSettingTypeResopnse data;
	public NYXSettingResponse(int code,NYXSettingTypeResopnse data){
		this.code=code;
		this.data=data;
	}
	@Override
	public boolean isSuccess() {
		// Success depends on the code alone; the data field is not inspected.
		return code == ResponseCode.NYX_CODE_SUCCESS;
	}

}

/*
 * API response pairing a status code with a SimpleUser payload held directly, not through
 * NYXSimpleUserData.
 */
package com.l99.nyx.data;

import com.l99.client.IApiResponse;
import com.l99.nyx.data.dto.SimpleUser;
import com.l99.utils.ResponseCode;

public class NYXSimpleUserDataResponse implements IApiResponse{
	public int code;
	public SimpleUser data;
	public NYXSimpleUserDataResponse(int code,SimpleUser data){
		this.code=code;
		this.data=data;
	}
	@Override
	public boolean isSuccess() {
		// Success depends on the code alone; the data field is not inspected.
		return code == ResponseCode.NYX_CODE_SUCCESS;
	}

}

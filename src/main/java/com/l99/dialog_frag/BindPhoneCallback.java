/*
 * Handles the reply to a bind request. A non-null body goes to handleBindResult, while a null
 * body, as Retrofit gives for error statuses, is dropped here. Network failures go to ApiCallback.
 */
package com.l99.dialog_frag;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.NYXThirdResponse;

import retrofit2.Call;
import retrofit2.Response;

class BindPhoneCallback extends ApiCallback<NYXThirdResponse> {
	final BindPhoneDialogFragment fragment;

	BindPhoneCallback(BindPhoneDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<NYXThirdResponse> call, Response<NYXThirdResponse> response) {
		NYXThirdResponse body = response.body();
		if (body == null) {
			return;
		}
		fragment.handleBindResult(body);
	}
}

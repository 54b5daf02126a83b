/*
 * Handles the reply to a code request. A non-null body goes to handleSendCodeResult. A null body
 * returns without touching the button, while a network failure makes send-code clickable again
 * after ApiCallback's own handling.
 */
package com.l99.dialog_frag;

import com.l99.api.ApiCallback;
import com.l99.nyx.data.NYXThirdResponse;

import retrofit2.Call;
import retrofit2.Response;

class SendCodeCallback extends ApiCallback<NYXThirdResponse> {
	final BindPhoneDialogFragment fragment;

	SendCodeCallback(BindPhoneDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<NYXThirdResponse> call, Response<NYXThirdResponse> response) {
		NYXThirdResponse body = response.body();
		if (body == null) {
			return;
		}
		fragment.handleSendCodeResult(body);
	}

	@Override
	public void onFailure(Call<NYXThirdResponse> call, Throwable t) {
		super.onFailure(call, t);
		fragment.setSendCodeEnabled(true);
	}
}

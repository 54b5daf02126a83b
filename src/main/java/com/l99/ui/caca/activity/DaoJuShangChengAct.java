/*
 * Shows a props shop list loaded from server request 239 inside a pull-to-refresh screen. The
 * adapter is attached and the first fetch starts in setAdapter. A pull-to-refresh fetches the data
 * again, while load-more only ends the refresh indicator. One success-listener factory is keyed by
 * API id. 239 replaces the shop list, and 238 reacts to purchase result codes with toasts or a
 * recharge prompt chosen by type. Closing the screen, including by back press, always reports
 * RESULT_OK.
 */
package com.l99.ui.caca.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.l99.base.BaseRefreshListAct;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.interfaces.OnConfirmListener;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.caca.adapter.DaoJuShopAdapter;
import com.l99.ui.caca.voo.DaojuShop;
import com.l99.utils.ResponseCode;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DaoJuShangChengAct extends BaseRefreshListAct {
	private List<DaojuShop> mData;
	private DaoJuShopAdapter mDaojuAdapter;
	/**
	 * Holds the recharge prompt so its confirm callback can dismiss it before opening
	 * RechargeActivity.
	 */
	private Dialog mDialog;

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setBackVisible(true);
		top.setTitle(getString(R.string.props_shop));
		top.setBackVisible(true);
	}

	@Override
	public void finish() {
		// The result is set before super.finish(), so a caller waiting for a result always sees
		// RESULT_OK.
		setResult(Activity.RESULT_OK);
		super.finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	protected void onRefreshMore() {
		// There is no paging, so load-more simply stops the indicator.
		setFinishRefresh();
	}

	@Override
	protected void onRefreshAgain() {
		// A full reload replaces mData when the reply is not empty.
		sendShangChengApi();
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView mListView) {
		int PADDING = (int) getResources().getDimension(R.dimen.padding_5);
		mDaojuAdapter = new DaoJuShopAdapter(this);
		mListView.setAdapter(mDaojuAdapter);
		mListView.setPadding(PADDING, PADDING, PADDING, PADDING);

		// This shows the refresh indicator for the first load, and setFinishRefresh in either
		// listener clears it.
		pullToRefreshListView.setRefreshing();
		sendShangChengApi();
	}

	private void sendShangChengApi() {
		Class<NYXResponse> clazz = NYXResponse.class;
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();

		// Type -1 matches neither dialog branch, which only matters for reply 238.
		GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(true, clazz, null, params, 239, NYXApi.getInstance(), createSuccessListener(239, -1), createErrorListener());
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	public Response.Listener<NYXResponse> createSuccessListener(final int api, final int type) {

		return new Response.Listener<NYXResponse>() {

			@Override
			public void onResponse(NYXResponse response) {
				// The indicator is stopped before any checks, so it ends even for a null reply.
				setFinishRefresh();
				if (response != null) {
					switch (api) {
					// Purchase replies: 1001 maps to a server error message and 1002 to not enough
					// currency. Any other code is shown raw.
					case 238:
						switch (response.code) {
						case ResponseCode.NYX_CODE_SUCCESS: // 购买成功
							BedToast.makeText(getApplicationContext(), R.string.buy_daoju_success, Toast.LENGTH_LONG).show();
							break;
						case 1001:
							BedToast.makeText(getApplicationContext(), R.string.server_internal_error, Toast.LENGTH_LONG).show();
							break;
						case 1002: // 魅力币不足
							// Type 0 offers a recharge dialog whose confirm opens
							// RechargeActivity. Type 1 uses a two-button dialog with an empty
							// click handler.
							if (type == 0) {
								mDialog = DialogFactory.createCommDialog(DaoJuShangChengAct.this, getString(R.string.remind), getString(R.string.whether_recharge), R.drawable.icon_longbi, getString(R.string.recharge), new OnConfirmListener() {
									@Override
									public void confirmListener() {
										mDialog.dismiss();
										Intent it = new Intent(DaoJuShangChengAct.this, RechargeActivity.class);
										startActivity(it);
									}
								}, null);
								mDialog.show();
							} else if (type == 1)
							{
								DialogFactory.createTwoButtonDialog(DaoJuShangChengAct.this, null, getString(R.string.no_enough_charm), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
							}
							break;
						default:
							// Unknown codes are shown as "code:" followed by the number.
							BedToast.makeText(DaoJuShangChengAct.this, "code:" + response.code, Toast.LENGTH_LONG).show();
							break;
						}
						break;

					case 239:
						// A null or empty shop list leaves the current data on screen instead of
						// clearing it.
						if (response.data != null && response.data.shops != null && response.data.shops.size() != 0) {
							if (mData == null) {
								mData = new ArrayList<DaojuShop>();
							} else {
								mData.clear();
							}
							// mData is reused and cleared rather than replaced before the adapter
							// receives it again.
							mData.addAll(response.data.shops);
							mDaojuAdapter.notifyDataSetChanged(mData);
						}
						break;
					}
				}
			}
		};
	}

	public Response.ErrorListener createErrorListener() {

		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError response) {
				setFinishRefresh();
				// Only errors that have a cause show a toast, with the cause's message. All others
				// just end the refresh.
				if (response != null && response.getCause() != null) {
					Toast.makeText(getApplicationContext(), response.getCause().getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		finish();
		// The slide animation is applied after finish(), so the screen exits toward the right.
		overridePendingTransition(com.l99.R.anim.slide_in_from_left, com.l99.R.anim.slide_out_to_right);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DaoJuShangChengAct");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DaoJuShangChengAct");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The background is set only after the base class onCreate has run.
		setBackground();
	}
}

/*
 * Lists purchasable recommendation options, with each row showing an option's time and fee.
 * Tapping a row asks the user to confirm the fee, then posts the option's type_id as "rec_type" in
 * an uncached Volley request. A successful response shows a confirmation dialog, a failed or null
 * response goes to doResError, and a transport error shows a toast. Every dialog is built from
 * mContext, so it must be a live context, and the insufficient-funds path also casts it to
 * Activity.
 */
package com.l99.ui.user.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.interfaces.OnConfirmListener;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.data.dto.ResType;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.utils.CommonUtils;
import com.l99.utils.ResponseCode;
import com.l99.widget.BedToast;

import java.util.ArrayList;
import java.util.List;

public class RecTypeListAdapter extends BaseAdapter {

	private List<ResType> mData;

	private Context mContext;

	public RecTypeListAdapter(List<ResType> data, Context context) {
		mData = data;
		mContext = context;
	}

	class ViewHolder {
		TextView mContent;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The TextView lookup runs once per inflated row and is stored in the tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_rec_type, null);
			holder = new ViewHolder();
			holder.mContent = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String showText = mContext.getString(R.string.apply_item_text,
				mData.get(position).time, mData.get(position).fee);

		holder.mContent.setText(showText);

		// A fresh listener is set on every bind so that the captured position matches the row's
		// current item. A listener left over from an earlier bind would apply the wrong option.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps for which CommonUtils.isFastDoubleClick returns true are ignored, so the
				// confirmation dialog is not opened for them.
				if (!CommonUtils.isFastDoubleClick()) {
					doApply(mData.get(position));
				}
			}
		});

		return convertView;
	}

	protected void doApply(final ResType resType) {

		String message = mContext.getString(R.string.apply_conform, resType.fee);

		// Nothing is sent unless the user confirms, because sendRequest is called only from
		// confirmListener.
		Dialog dlg = DialogFactory.createCommDialog(mContext,
				mContext.getString(R.string.prompt), message,
				android.R.drawable.ic_dialog_alert, new OnConfirmListener() {

					@Override
					public void confirmListener() {
						sendRequest(resType.type_id);
					}
				}, null);

		dlg.show();
	}

	private void sendRequest(int typeId) {

		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<Integer>("rec_type", typeId));

		GsonRequest<NYXResponse> req = new GsonRequest<NYXResponse>(
				NYXResponse.class, null, params,
				228, NYXApi.getInstance(),
				createSuccessListener(), createErrorListener());

		// Caching is turned off so that a repeat apply is not answered from a cached response.
		req.setShouldCache(false);
		VolleyManager.getInstance().add(req, this);
	}

	private Response.Listener<NYXResponse> createSuccessListener() {

		Response.Listener<NYXResponse> listener = new Response.Listener<NYXResponse>() {
			@Override
			public void onResponse(NYXResponse res) {
				// A null response also goes to doResError, which then returns without showing
				// anything.
				if (res != null && res.isSuccess()) {

					// 申请成功,弹出提示
					Dialog dlg = DialogFactory.createOneButtonDialog(
							mContext, 0, 0, R.string.edit_image_ok,
							mContext.getString(R.string.apply_recm_success));

					dlg.show();
				} else {
					doResError(res);
				}
			}
		};

		return listener;
	}

	protected void doResError(NYXResponse res) {

		// Without a context there is nowhere to show a dialog, and without a response there is
		// no code to show, so the error is dropped.
		if (mContext == null || res == null)
			return;

		// HAVE_NO_MONEY offers a way to RechargeActivity on confirm. Codes 15002 and 15005, and
		// every other code, show res.message in a single-button alert.
		switch (res.code) {

		case ResponseCode.HAVE_NO_MONEY:

			Dialog dlg = DialogFactory.createCommDialog(mContext,
					mContext.getString(R.string.prompt), res.message,
					android.R.drawable.ic_dialog_alert, new OnConfirmListener() {
						@Override
						public void confirmListener() {
							// The transition call below casts mContext to Activity, so this path
							// requires an Activity context.
							Intent intent = new Intent(mContext,
									RechargeActivity.class);
							mContext.startActivity(intent);
							((Activity) mContext).overridePendingTransition(
									com.l99.R.anim.slide_in_from_right,
									com.l99.R.anim.slide_out_to_left);
						}
					}, null);

			dlg.show();

			break;

		case 15002:
		case 15005:
			dlg = DialogFactory.createOneButtonDialog(mContext,
					android.R.drawable.ic_dialog_alert,
					android.R.string.dialog_alert_title, android.R.string.ok,
					res.message);

			dlg.show();
			break;

		default:

			dlg = DialogFactory.createOneButtonDialog(mContext,
					android.R.drawable.ic_dialog_alert,
					android.R.string.dialog_alert_title, android.R.string.ok,
					res.message);

			dlg.show();
			break;
		}
	}

	private Response.ErrorListener createErrorListener() {

		Response.ErrorListener listener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network and parse failures arrive here rather than in doResError, so they show
				// this fixed message instead of a message from the server.
				BedToast.makeText(DoveboxApp.getInstance(),
						R.string.apply_recm_error, Toast.LENGTH_SHORT).show();
			}
		};
		return listener;
	}
}

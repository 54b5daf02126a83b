/*
 * Lists shop items with a picture, name, description, duration and price button, and sends a
 * purchase request once the user confirms in a dialog. The list is replaced as a whole through
 * notifyDataSetChanged(List), and getView reuses rows through a ViewHolder stored as the row's
 * tag. An item's charm field picks both the price label and the buy_flag sent to the server: 0
 * means gold and any other value means charm. Responses go to listeners built by the hosting
 * DaoJuShangChengAct, so the context passed in must be that activity.
 */
package com.l99.ui.caca.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.caca.activity.DaoJuShangChengAct;
import com.l99.ui.caca.voo.DaojuShop;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.PerfectImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DaoJuShopAdapter extends BaseAdapter {

	/**
	 * These values are compared with DaojuShop.charm, but only TYPE_GOLD is tested directly, so
	 * any non-zero charm counts as charm pricing.
	 */
	public static final int TYPE_CHARM = 1;
	public static final int TYPE_GOLD = 0;
	private List<DaojuShop> mData;
	private Context mContext;

	public DaoJuShopAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Copies the given items into the adapter's own list, creating the list on first use, then
	 * refreshes the view. data must not be null, because addAll would throw.
	 */
	public void notifyDataSetChanged(List<DaojuShop> data) {

		if (mData == null) {
			mData = new ArrayList<DaojuShop>();
		} else {
			mData.clear();
		}
		mData.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int result = 0;
		if (mData != null) {
			result = mData.size();
		}
		return result;
	}

	@Override
	public DaojuShop getItem(int position) {
		DaojuShop result = null;
		if (mData != null) {
			result = mData.get(position);
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final DaojuShop daojuShop = mData.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_daoju, null, false);

			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.usingTime = (TextView) convertView.findViewById(R.id.usingTime);
			viewHolder.miaoshu = (TextView) convertView.findViewById(R.id.miaoshu);
			viewHolder.goumai = (TextView) convertView.findViewById(R.id.goumai);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		PerfectImageLoader.getInstance().displayImage(String.format(IpConfigUtil.getPhotoServers() + "/stickers/items/%1$s", daojuShop.itemPath), viewHolder.image, ImageLoaderUtils.getDefaultRoundAvatarOptions());
		viewHolder.name.setText(daojuShop.itemName);
		viewHolder.miaoshu.setText(daojuShop.itemDesc);
		viewHolder.usingTime.setText(daojuShop.usingTime + "s");
		// Captured as a final local so the click listener below uses the type the row was bound
		// with.
		final int TYPE = daojuShop.charm;
		if(TYPE == TYPE_GOLD){
			// A price of 0 replaces either label with the free text, so a free gold item and a
			// free charm item look the same.
			String price = mContext.getString(R.string.longbi, daojuShop.price);
			if(daojuShop.price == 0)//价格为0时,显示“免费”字样
				price = mContext.getString(R.string.present_free);
			viewHolder.goumai.setText(price);
		} else {
			String charm = mContext.getString(R.string.charm_value, (int)daojuShop.price);
			if(daojuShop.price == 0)//价格为0时,显示“免费”字样
				charm = mContext.getString(R.string.present_free);
			viewHolder.goumai.setText(charm);
		}
		viewHolder.goumai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The bound item is used on confirm, so it buys the item the dialog names even if
				// the list has changed since.
				if(TYPE == TYPE_GOLD){//龙币
					DialogFactory.createTwoButtonDialogWithIcon(mContext, mContext.getString(R.string.buy_daoju_prompt_gold, daojuShop.itemName, (int)daojuShop.price), R.drawable.icon_longbi, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								dialog.dismiss();
								// Only the gold branch checks for an empty list.
								if (mData.size() > 0) {
									List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
									params.add(new ApiParam("shop_id", daojuShop.shopId));
									// The purchase uses the account of whoever is logged in when
									// the user confirms, not when the row was bound.
									params.add(new ApiParam("accountId", DoveboxApp.getInstance().getCurrentUser().account_id));
									//buy_flag为0时,表明购买道具用的是“龙币”
									params.add(new ApiParam("buy_flag", daojuShop.charm));
									// Code 238 is passed to the request and again to the
									// activity's success listener, together with the item's charm
									// value. Both listener casts throw ClassCastException unless
									// mContext is a DaoJuShangChengAct.
									GsonRequest<NYXResponse> request = new GsonRequest(NYXResponse.class, null, params, 238, NYXApi.getInstance(), ((DaoJuShangChengAct) mContext).createSuccessListener(
											238, daojuShop.charm),
											((DaoJuShangChengAct) mContext).createErrorListener());
									// Caching is off so each confirmation reaches the server
									// instead of reusing an earlier response.
									request.setShouldCache(false);
									VolleyManager.getInstance().add(request, this);

								}
								break;
							default:
								break;
							}
						}
					});
					
				} else {//魅力值
					DialogFactory.createTwoButtonDialog(mContext, null, mContext.getString(R.string.buy_daoju_prompt_charm, daojuShop.itemName, (int)daojuShop.price), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								dialog.dismiss();
								List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
								params.add(new ApiParam("shop_id", daojuShop.shopId));
								params.add(new ApiParam("accountId", DoveboxApp.getInstance().getCurrentUser().account_id));
								//buy_flag不为0时,表明购买道具用的是“魅力值”
								params.add(new ApiParam("buy_flag", daojuShop.charm));
								GsonRequest<NYXResponse> request = new GsonRequest(NYXResponse.class, null, params, 238, NYXApi.getInstance(), ((DaoJuShangChengAct) mContext).createSuccessListener(
										238, daojuShop.charm),
										((DaoJuShangChengAct) mContext).createErrorListener());
								request.setShouldCache(false);
								VolleyManager.getInstance().add(request, this);

								break;
							default:
								break;
							}
						}
					});
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		ImageView image;
		TextView name;
		TextView usingTime;
		TextView miaoshu;
		TextView goumai;
	}

}

/*
 * Shows one sticker pack in a shop list and drives its purchase and download. bindData fills the
 * image, name and description, and sets the action button from the pack's buy, isDownload and
 * price fields plus whether a per-account folder for the pack exists. Buying confirms the price in
 * a dialog, posts a purchase request, and either offers a recharge when funds are short or starts
 * the download. Downloads fetch the pack's images one after another, from last to first; on
 * reaching the first they mark the pack as bought and downloaded and ask the hosting activity to
 * refresh its adapter.
 */
package com.l99.ui.caca.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseApplication;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.interfaces.OnConfirmListener;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.alipay.act.RechargeActivity;
import com.l99.ui.caca.activity.TieZhiShangChengAct;
import com.l99.ui.caca.voo.Expression;
import com.l99.ui.caca.voo.Expressions;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.ResponseCode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShangChengView extends RelativeLayout{

	private ImageView image;
	private TextView zhuti;
	private TextView miaoshu;
	private TextView goumai;
	private Expressions mData;
	/**
	 * Kept as a field so the recharge dialog's confirm listener can dismiss the dialog it belongs
	 * to.
	 */
	protected Dialog mDialog;

	public ShangChengView(Context context) {
		this(context, null);
	}

	public ShangChengView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_tiezhi_shangcheng, this);
		
		image = (ImageView) findViewById(R.id.image);
		zhuti = (TextView) findViewById(R.id.zhuti);
		miaoshu = (TextView) findViewById(R.id.miaoshu);
		goumai = (TextView) findViewById(R.id.goumai);
	}

	public void bindData(final Expressions data ) {
		mData = data;
		// The cover image is requested at 100x100 from the stickers path on the photo server and
		// shown with rounded avatar options.
		PerfectImageLoader.getInstance().displayImage(IpConfigUtil.getPhotoServers() + "/stickers" + "/100x100/" + data.bgImages, image, ImageLoaderUtils.getRoundedAvatarOptions());
		
		zhuti.setText(data.name);
		miaoshu.setText(data.description);
		if (data.buy) {
			// The folder path is the save path, then the account id, then the group id; an
			// existing folder counts as downloaded.
			File file2 = new File(DoveboxApp.getInstance().getUserSaveImagePath()	+ DoveboxApp.getInstance().getCurrentUser().account_id
					+ File.separator + data.groupId);
			boolean bo2 = !file2.exists() && !file2.isDirectory();
			// The download button appears only for bought packs that have neither a folder nor the
			// isDownload flag; otherwise the label says downloaded.
			if (bo2 && !data.isDownload) {
				goumai.setText("下载");
				goumai.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadImages(data.expressions);
					}
				});
			}else{
				goumai.setText("已下载");
			}
		}else {
			// A price of 0 shows the free label; any other price gets the yuan sign in front, so 6
			// shows ￥6.
			if (data.price == 0) {
				goumai.setText("免费");
			}else {
				goumai.setText("￥"+ data.price);
			}
			goumai.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendGouMaiTieZhiApi(data);
				}
			});
		}
	}

	protected void loadImages(List<Expression> expressions) {
		// An empty list starts no loads, so the pack is never marked downloaded.
		if (expressions.size() == 0) {
			return;
		}
		// Starts at the last index; each finished load starts the one before it.
		loadImageMethod(expressions,expressions.size()-1);
	}

	private void loadImageMethod(final List<Expression> expressions,final int index) {
		String url = "";
		// Distribution 1 uses a fixed image host and any other value uses the configured photo
		// servers; both ask for the 240x240 size.
		if (BaseApplication.getDistribute() == 1) {
			url = "http://images.example/" + expressions.get(index).groupId + "/240x240/" + expressions.get(index).filePath;	
		}else{
			url = IpConfigUtil.getPhotoServers() + "/stickers/" + expressions.get(index).groupId +"/240x240/" + expressions.get(index).filePath;
		}
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Failure, completion and cancellation all continue the chain, so index 0 is
				// reached whatever the outcome: with three images the order is 2, 1, 0.
				if (index > 0) {
					loadImageMethod(expressions,index - 1);
				}
				showBaiFenBi(expressions.size(), index, expressions.get(index).groupId);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (index > 0) {
					loadImageMethod(expressions,index - 1);
				}
				showBaiFenBi(expressions.size(), index, expressions.get(index).groupId);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (index > 0) {
					loadImageMethod(expressions,index - 1);
				}
				showBaiFenBi(expressions.size(), index, expressions.get(index).groupId);
			}
		});
	}

	protected void showBaiFenBi(int zong, int index, int groupId) {
		// Only the call for index 0, the last in the chain, has any effect; the zong parameter is
		// not read.
		if(index == 0){
			File file2 = new File(DoveboxApp.getInstance().getUserSaveImagePath()	+ DoveboxApp.getInstance().getCurrentUser().account_id
					+ File.separator + groupId);
			// Creating the folder is what later makes bindData report the pack as downloaded.
			if(!file2.exists()){
				file2.mkdirs();
			}
			// The flags are set on the bound item itself, so the adapter refresh redraws it with
			// the downloaded label; the context must be a TieZhiShangChengAct or the cast throws.
			if (mData != null) {
				mData.isDownload = true;
				mData.buy = true;
				((TieZhiShangChengAct)getContext()).updataAdapter();
			}
		}
	}

	/**
	 * 发送买表情Api
	 * 
	 * @param data
	 */
	private void sendGouMaiTieZhiApi(final Expressions data) {
		
		// The prompt shows the pack name and price; only the positive button sends the request.
		DialogFactory.createTwoButtonDialogWithIcon(getContext(), getContext().getString(R.string.buy_tiezhi_prompt_gold, data.name, String.valueOf(data.price)), R.drawable.icon_longbi, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
					// The pack is identified to the server by its group id alone.
					params.add(new ApiParam<Integer>("group_id", Integer.valueOf(data.groupId)));
					GsonRequest<NYXResponse> personSearchApi = new GsonRequest<NYXResponse>(
							NYXResponse.class,
							null,
							params,
							237,
							NYXApi.getInstance(),
							new Response.Listener<NYXResponse>() {

								@Override
								public void onResponse(NYXResponse response) {
									if (response != null) {
										// HAVE_NO_MONEY opens a recharge prompt; any other
										// response code counts as a successful purchase and starts
										// the download. A null response does nothing.
										if (response.code == ResponseCode.HAVE_NO_MONEY) {
											mDialog = DialogFactory.createCommDialog(getContext(), getContext().getString(R.string.remind), getContext().getString(R.string.whether_recharge), R.drawable.icon_longbi, getContext().getString(R.string.recharge), new OnConfirmListener() {																					
												@Override
												public void confirmListener() {
													mDialog.dismiss();
													getContext().startActivity(new Intent(getContext(), RechargeActivity.class));
												}
											}, null);
											mDialog.show();
										}else {
											loadImages(data.expressions);
										}
									}
								}
							},
							new Response.ErrorListener() {

								// Network errors are ignored, leaving the button as it was.
								@Override
								public void onErrorResponse(VolleyError arg0) {
									
								}
							});
					// Caching is off so the purchase request always reaches the server.
					personSearchApi.setShouldCache(false);
					// The request is tagged with this dialog listener.
					VolleyManager.getInstance().add(personSearchApi, this);
					// The confirmation dialog closes right after the request is queued, without
					// waiting for the reply.
					dialog.dismiss();
					break;
				}
			}
		});
	}

	/**
	 * Exposes the action button so callers can restyle it or replace its listener.
	 */
	public TextView getGoumai() {
		return goumai;
	}
}

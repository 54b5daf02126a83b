/*
 * Shows one sticker group, built from the extras that the store list passes in: name, group id,
 * description, price as a string, banner file name and the list of stickers. The buy button's text
 * chooses the path in clickBuy. A text of "下载" loads the images at once, a price of 0 sends the
 * download request directly, and any other price asks for confirmation first. A successful
 * download request hands off to loadImages, which fetches sticker images one at a time from the
 * last index down to 0. The chain continues whether each image loads, fails or is cancelled, and
 * showBaiFenBi reacts to the index that has just finished.
 */
package com.l99.ui.caca.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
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
import com.l99.ui.caca.adapter.TieTuAdapter;
import com.l99.ui.caca.voo.Expression;
import com.l99.utils.ImageLoaderUtils;
import com.l99.utils.IpConfigUtil;
import com.l99.utils.PerfectImageLoader;
import com.l99.utils.ResponseCode;
import com.l99.widget.HeaderBackTopView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TieZhiDetailActivity extends BaseAct {

	private GridView mGridView;
	private TieTuAdapter mAdapter;
	private Button mBuy;
	private ImageView mBgImages;
	private TextView mDescription;
	private TextView mTitle;
	private ArrayList<Expression> mExpressionList;
	private int mGroupId;
	private Dialog mDialog;
	private View mView;

	@Override
	protected void setTitleTop(HeaderBackTopView gd) {
		gd.setBackVisible(true);
	}

	@Override
	protected View getContainerView() {
		mView = LayoutInflater.from(this).inflate(R.layout.activity_tiezhidetail, null, false);
		final Bundle b = getIntent().getExtras();
		mBgImages = (ImageView) mView.findViewById(R.id.bgImages);
		// The banner is always fetched at 600x600 from the photo server, using the "bgImages"
		// extra as the file name.
		String url = String.format(IpConfigUtil.getPhotoServers() + "/stickers/600x600/%1$s",
				b.getString("bgImages"));

		PerfectImageLoader.getInstance().displayImage(url, mBgImages,
				ImageLoaderUtils.getDefaultRoundAvatarOptions(), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUrl, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
						// The cast assumes the banner sits inside a LinearLayout. The banner is
						// resized only after a successful load, so a failed load keeps its layout
						// size.
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBgImages
								.getLayoutParams();
						// On a 1080-pixel-wide screen the banner becomes 1070 by 360.
						params.width = DoveboxApp.screenWidth - 10;
						params.height = DoveboxApp.screenWidth / 3;
						((ImageView)view).setLayoutParams(params);
						((ImageView) view).setImageBitmap(bitmap);
					}

					@Override
					public void onLoadingCancelled(String imageUrl, View view) {
					}
				});

		mDescription = (TextView) mView.findViewById(R.id.description);
		mTitle = (TextView) mView.findViewById(R.id.title);
		mBuy = (Button) mView.findViewById(R.id.buy);
		// A "price" extra that is not a number throws here. The store list writes it with
		// String.valueOf of the group's price.
		Double price = Double.valueOf(b.getString("price"));
		if (price == 0) {
			mBuy.setText(getString(R.string.download_for_free));
		} else {
			// The price is shown through Double's string form, so a price of 6 appears as "￥6.0".
			// A "￥" label matches neither literal in clickBuy, so it goes to the price check.
			mBuy.setText("￥" + price);
		}

		mTitle.setText(b.getString("expression_groups_name"));
		getTop().setTitle(b.getString("expression_groups_name"));
		mGridView = (GridView) mView.findViewById(R.id.expressions);
		mDescription.setText((b.getString("description")));
		mExpressionList = b.getParcelableArrayList("expressions_list");
		mGroupId = b.getInt("expression_group_id");
		if (mExpressionList != null && mExpressionList.size() > 0) {
			mAdapter = new TieTuAdapter(this);
			mAdapter.updateData(mExpressionList);
			mGridView.setAdapter(mAdapter);
		}
		mBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The price string is parsed again here. The button's current text is passed in
				// because clickBuy branches on it.
				clickBuy(mBuy.getText().toString(), mGroupId,
						b.getString("expression_groups_name"),
						Double.parseDouble(b.getString("price")), mExpressionList);
			}
		});
		return mView;
	}

	public void clickBuy(String text, int groupId, String name, double price,
			List<Expression> expressions) {

		// A text of "已下载" does nothing. Only the exact literal "下载" skips the server request and
		// goes straight to loading the images.
		if (TextUtils.equals(text, "已下载")) {
		} else if (TextUtils.equals(text, "下载")) {
			loadImages(expressions);
		} else {
			if (price == 0) {
				downloadExpression(groupId, expressions);
			} else {
				// 显示弹窗，是否购买
				sendGouMaiTieZhiApi(groupId, name, price, expressions);
			}
		}

	}

	protected void loadImages(List<Expression> expressions) {

		// Returning on an empty list avoids calling loadImageMethod with index -1.
		if (expressions.size() == 0) {
			return;
		}
		// Loads from the last image down to the first
		loadImageMethod(expressions, expressions.size() - 1);
	}

	/**
	 * Each of the three end callbacks first starts the load for index - 1, then reports the
	 * current index. The chain therefore always walks down to index 0, and a failed or cancelled
	 * image does not stop it.
	 */
	private void loadImageMethod(final List<Expression> expressions, final int index) {
		String imageUri = "";
		// When the distribution value is 1, images come from a fixed host. Otherwise they come
		// from the configured photo server under /stickers. Both paths use the group id, then
		// 240x240, then the sticker's file path.
		if (BaseApplication.getDistribute() == 1) {
			imageUri = "http://nyxphoto.xy.l99.com/" + expressions.get(index).groupId
					+ "/240x240/" + expressions.get(index).filePath;
		} else {
			imageUri = IpConfigUtil.getPhotoServers() + "/stickers/"
					+ expressions.get(index).groupId + "/240x240/" + expressions.get(index).filePath;
		}

		ImageLoader.getInstance().loadImage(imageUri, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (index > 0) {
					loadImageMethod(expressions, index - 1);
				}
				showBaiFenBi(expressions.size(), index, expressions.get(index).groupId);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (index > 0) {
					loadImageMethod(expressions, index - 1);
				}
				showBaiFenBi(expressions.size(), index, expressions.get(index).groupId);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (index > 0) {
					loadImageMethod(expressions, index - 1);
				}
				showBaiFenBi(expressions.size(), index, expressions.get(index).groupId);
			}
		});

	}

	/**
	 * Images load from the last index to the first, so the index == totalSize - 1 branch fires on
	 * the first callback. It marks the store list for a reload and leaves this screen. Index 0
	 * comes last and creates the per-account, per-group folder. For a one-sticker list, index 0 is
	 * also the last index. The first check wins, so the folder is created and the screen stays
	 * open.
	 */
	protected void showBaiFenBi(int totalSize, int index, int groupId) {
		if (index == 0) {
			String pathString = DoveboxApp.getInstance().getUserSaveImagePath()
					+ DoveboxApp.getInstance().getCurrentUser().account_id + File.separator + groupId;
			File file = new File(pathString);
			if (!file.exists()) {
				// mkdir creates only the final folder, so the account folder above it must already
				// exist. Its return value is not checked.
				file.mkdir();
			}
			return;
		}
		if (index == totalSize - 1) {
			TieZhiShangChengAct.needFresh = true;
			onBackPressed();
			return;
		}
	}

	/**
	 * 是否购买贴纸订单
	 * 
	 */
	private void sendGouMaiTieZhiApi(final int groupId, String name, double text,
			final List<Expression> expressions) {
		// The message is filled with the group name and the price in Double's string form.
		String message = getString(R.string.buy_tiezhi_prompt_gold, name, String.valueOf(text));

		DialogFactory.createTwoButtonDialogWithIcon(this, message, R.drawable.icon_longbi,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button starts the download. Any other button gets no
						// handling here.
						switch (which) {
						case Dialog.BUTTON_POSITIVE:
							downloadExpression(groupId, expressions);
							dialog.dismiss();
							break;
						}
					}
				});
	}

	/**
	 * Sends request 237 with the group id. Caching is turned off, so every tap reaches the server.
	 */
	private void downloadExpression(int groupId, final List<Expression> expressions) {
		List<ApiParam<?>> l = new ArrayList<ApiParam<?>>();
		l.add(new ApiParam<Integer>("group_id", groupId));
		GsonRequest<NYXResponse> expressionRequest = new GsonRequest<NYXResponse>(
				NYXResponse.class, null, l, 237, NYXApi.getInstance(),
				new Response.Listener<NYXResponse>() {

					@Override
					public void onResponse(NYXResponse response) {
						// A null response ends the flow with no feedback. The error listener below
						// is empty as well.
						if (response == null) {
							return;
						}

						// Lacking money opens a recharge dialog. The dialog is kept in mDialog so
						// that its confirm listener can dismiss it before opening the recharge
						// screen. Every other response code goes on to load the images.
						if (response.code == ResponseCode.HAVE_NO_MONEY) {
							mDialog = DialogFactory.createCommDialog(TieZhiDetailActivity.this,
									getString(R.string.remind),
									getString(R.string.whether_recharge), R.drawable.icon_longbi,
									getString(R.string.recharge), new OnConfirmListener() {
										@Override
										public void confirmListener() {
											mDialog.dismiss();
											startActivity(new Intent(TieZhiDetailActivity.this,
													RechargeActivity.class));
										}
									}, null);
							mDialog.show();
						} else {
							loadImages(expressions);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		expressionRequest.setShouldCache(false);
		VolleyManager.getInstance().add(expressionRequest, this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(com.l99.R.anim.slide_in_from_left,com.l99.R.anim.slide_out_to_right);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TieZhiDetailActivity");
		// 重启停止计时工作时调用  
		MobclickAgent.onPause(this); 
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TieZhiDetailActivity");
		// 重启开始计时工作时调用  
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackground();
	}
}

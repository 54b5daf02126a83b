/*
 * Lets the user place up to three stickers over a photo and hands the result back to the caller.
 * The photo path arrives in the "pickphoto" extra. Shortly after the layout is inflated, the photo
 * is decoded, scaled to fit above the sticker lists and shown, and a TouchImageView of the same
 * size is stacked over it. Sticker groups come from one built-in group plus server request 235.
 * Picking a group fills the child list, and picking a child adds that sticker to the overlay. The
 * save option packs each sticker's placement into JSON, draws a merged image to a file and
 * finishes with RESULT_OK.
 */
package com.l99.ui.caca.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.nyx.data.NYXResponse;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.ui.caca.adapter.TieTuAdapter;
import com.l99.ui.caca.adapter.TieZhiGroupAdapter;
import com.l99.ui.bitmap.BitmapUtils;
import com.l99.ui.caca.view.TouchImageView;
import com.l99.ui.caca.voo.Expression;
import com.l99.ui.caca.voo.Expressions;
import com.l99.utils.CommonUtils;
import com.l99.utils.ResponseCode;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.l99.widget.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class CacaAct extends BaseAct implements View.OnClickListener {

	/**
	 * Starts as the "pickphoto" extra. After an album photo is copied into the app's image folder
	 * it points at the copy, and it is returned to the caller under the same key name.
	 */
	private String mTakePhotoAbsPath;

	private ArrayList<Expression> groupData;
	private TieZhiGroupAdapter groupAdapter;

	private TieTuAdapter childAdapter;
	/**
	 * Maps a group id to its stickers. Groups whose server sticker list is empty get no entry, so
	 * a lookup can return null.
	 */
	private HashMap<Integer, ArrayList<Expression>> childDataMap;
	private HorizontalListView groupList, childList;

	// 标签图标的背景位图
	private Bitmap backBitmap;

	private RelativeLayout.LayoutParams params;
	/**
	 * Size of the scaled background in pixels, which is also the size given to the sticker
	 * overlay, so sticker matrices and the merged image share one coordinate space.
	 */
	private int scaleWidth, scaleHeight;

	// 已建的贴图集
	private TouchImageView tietu;

	private ImageView ditu;
	/**
	 * Kept index-aligned with bitmapList and with the sticker order inside tietu: entry i here
	 * matches getMatrixValue(i), and deletes remove the same position from both lists.
	 */
	protected ArrayList<Expression> selectedTieList;
	private List<String> bitmapList;
	/**
	 * The group whose stickers the child list shows. It is reset to the built-in group on every
	 * data reload.
	 */
	private Expression selectGroup;

	private ProgressBar loading;

	/**
	 * Ignores positions beyond groupData. Otherwise it marks the group, clears the child selection
	 * with -1 and swaps in that group's stickers.
	 */
	private AdapterView.OnItemClickListener grouplistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position < groupData.size()) {
				selectGroup = groupData.get(position);
				groupAdapter.setSelect(position, true);
				groupAdapter.updateData(groupData);
				childAdapter.setSelect(-1, true);
				childAdapter.updateData(childDataMap.get(selectGroup.groupId));
			}

		}
	};
	/**
	 * Lists are created lazily on the first pick. Selections are capped at three, and a fourth
	 * pick only shows a toast.
	 */
	private AdapterView.OnItemClickListener childlistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 判断已选贴纸集为空，则生成集合
			if (bitmapList == null)
				bitmapList = new ArrayList<String>();
			if (selectedTieList == null)
				selectedTieList = new ArrayList<Expression>();

			// 最多选三个贴纸
			if (selectedTieList.size() < 3) {
				// Position indexes the currently selected group's list, which is the same list the
				// child adapter was last given.
				selectedTieList.add(childDataMap.get(selectGroup.groupId).get(position));
				bitmapList.add(childDataMap.get(selectGroup.groupId).get(position).filePath);
				addTieTu(childDataMap.get(selectGroup.groupId).get(position).filePath);
			} else {
				BedToast.makeText(DoveboxApp.getInstance(), R.string.tiezhi_max_info, Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * The overlay receives the group id together with the file path, and it appends a new sticker
	 * in the same order as selectedTieList.
	 */
	private void addTieTu(String bitmapId) {
		tietu.setScaleImage(selectGroup.groupId, bitmapId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baocun:
			// Request code 123 is checked in onActivityResult, and returning with RESULT_OK
			// reloads the sticker groups.
			startActivityForResult(new Intent(this, TieZhiShangChengAct.class), 123);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result is passed on to the base class.
		if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
			sendTieZhiApi();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void setTitleTop(HeaderBackTopView top) {
		top.setBackVisible(true);
		top.setTitle("贴图");
		top.setOption("保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 保存添加标签的JSON
				if (selectedTieList == null || selectedTieList.size() == 0) {
					// With nothing selected the caller gets caca=false and no placement data, but
					// still receives the photo path.
					intent.putExtra("caca", false);
				} else {
					// The progress bar is hidden again in finish(), which ends this handler.
					showProgressBar();
					JSONArray array = new JSONArray();
					for (int i = 0; i < selectedTieList.size(); i++) {
						// Index 0 is used as rotation, 1 as scale, and 2 and 3 as the x and y
						// position. A null array skips that sticker, so the JSON can hold fewer
						// entries than the selection.
						double[] canshu = tietu.getMatrixValue(i);
						JSONObject object = new JSONObject();
						if (canshu != null) {
							try {
								object.put("pinupPath", selectedTieList.get(i).filePath);
								object.put("pinupId", selectedTieList.get(i).expressionId);
								object.put("groupId", selectedTieList.get(i).groupId);
								object.put("pointX", Math.round(canshu[2]));
								object.put("pointY", Math.round(canshu[3]));
								// Non-positive angles are shifted into the positive range: -30
								// becomes 330, and 0 becomes 360.
								object.put("rotate", canshu[0] > 0 ? canshu[0] : 360 + canshu[0]);
								// The stored scale is double the matrix value, so 0.75 is sent as
								// 1.5.
								object.put("scale", canshu[1] * 2);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							array.put(object);
						}

					}
					if (!TextUtils.isEmpty(array.toString())) {
						intent.putExtra("caca", true);
						intent.putExtra("tietuparam", array.toString());
						// This can be null if no stickers exist or the file could not be created.
						intent.putExtra("waterPhotoPath", saveMarkPhoto()); // 保存合成后的图片
					} else {
						intent.putExtra("caca", false);
					}
				}
				// Set on every save path, so the caller always gets the photo path along with
				// RESULT_OK.
				intent.putExtra("mTakePhotoAbsPath", mTakePhotoAbsPath);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void finish() {
		// Hiding here covers both the save path and any other way the activity closes.
		hideProgressBar();
		super.finish();
	}

	private void showProgressBar() {
		// The isShown check avoids redundant visibility changes.
		if (loading != null && !loading.isShown()) {
			loading.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressBar() {
		if (loading != null && loading.isShown()) {
			loading.setVisibility(View.GONE);
		}
	}

	// 把贴纸画到背景图上并存为文件，返回文件路径
	private String saveMarkPhoto() {
		String resultPath = null;
		List<TouchImageView.Sticker> mList = tietu.getStickerList();
		// Without stickers no file is written and null is returned.
		if (mList == null || mList.size() == 0)
			return resultPath;
		// The canvas matches the scaled background rather than the original photo, so each sticker
		// matrix, measured in the equally sized overlay, lands in the right place.
		int w = backBitmap.getWidth();
		int h = backBitmap.getHeight();
		Bitmap wateredPhoto = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(wateredPhoto);
		cv.drawBitmap(backBitmap, 0, 0, null);
		// Stickers are drawn in list order, so later stickers cover earlier ones. Entries with no
		// bitmap or no matrix are skipped.
		for (TouchImageView.Sticker sticker : mList) {
			if (sticker.getBitmap() != null && sticker.getMatrix() != null) {
				cv.drawBitmap(sticker.getBitmap(), sticker.getMatrix(), null);
			}
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		File file = null;
		if (tietu != null && wateredPhoto != null) {
			// A millisecond timestamp gives each save its own name under the external storage
			// "bed/.image" folder.
			file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bed/.image/" + "wp_" + System.currentTimeMillis() + ".jpg");
			try {
				// If the name already exists, or creation throws (for example, when the folder is
				// missing), nothing is saved and null is returned.
				if (file.createNewFile()) {
					BitmapUtils.saveBitmap(file.getAbsolutePath(), wateredPhoto);
					resultPath = file.getAbsolutePath();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultPath;
	}

	@Override
	protected View getContainerView() {

		View view = LayoutInflater.from(this).inflate(R.layout.act_caca, null);
		loading = (ProgressBar) view.findViewById(R.id.progressBar);

		// This must be read before the delayed task runs, because getScaleBitmap decodes from it.
		mTakePhotoAbsPath = getIntent().getStringExtra("pickphoto");
		// 稍后加载背景图并创建贴图列表
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 50 ms after inflation. ditu is assigned further down in this method, so it
				// is already set by the time getScaleBitmap reads its layout params.
				getScaleBitmap();
				initTieTu(view);
			}
		}, 50);
		ditu = (ImageView) view.findViewById(R.id.ditu);
		view.findViewById(R.id.baocun).setOnClickListener(this);

		return view;
	}

	private void getScaleBitmap() {
		// Set when copying an album photo fails. Decoding then uses the original path, and the
		// scaled bitmap is not written back over it.
		boolean copyFailed = false;
		if (getIntent() != null && getIntent().getBooleanExtra("isFromAlbum", false)) {
			// 如果是从相册选择的照片，先将照片拷贝到私有目录下
			StringBuffer sb = new StringBuffer();
			sb.append(((DoveboxApp) getApplication()).getSaveImagePath());
			sb.append(com.l99.utils.Utils.getTakephotoFileName());
			try {
				// The copy is written to the app's image folder so that saving the scaled bitmap
				// below does not overwrite the album original.
				com.l99.utils.Utils.onCopyPic(mTakePhotoAbsPath, sb.toString());
				mTakePhotoAbsPath = sb.toString();
			} catch (IOException e) {
				copyFailed = true;
				e.printStackTrace();
			}
		}
		int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		int mScreenHeight = getResources().getDisplayMetrics().heightPixels;

		Bitmap bmp = BitmapUtils.decodeSampledBitmap(mTakePhotoAbsPath, mScreenWidth, mScreenHeight);
		bmp = BitmapUtils.rotateBitmapByExif(mTakePhotoAbsPath, bmp);
		// If decoding yields null, the launcher icon stands in so the sizing below still has a
		// bitmap.
		bmp = bmp == null ? BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher) : bmp;

		// The available height is the screen height minus the status bar and 140dp reserved for
		// the sticker lists.
		float zongScale = BitmapUtils.getScaleRatio(this, bmp, mScreenWidth, mScreenHeight - BitmapUtils.getStatusBarHeight(this) - CommonUtils.dip2px(140));

		// For example, a 1080x1920 decode with a ratio of 0.5 gives a 540x960 background.
		scaleWidth = (int) (bmp.getWidth() * zongScale);
		scaleHeight = (int) (bmp.getHeight() * zongScale);
		backBitmap = Bitmap.createScaledBitmap(bmp, scaleWidth, scaleHeight, true);
		/**
		 * 压缩后
		 */
		if (!copyFailed) {
			// This replaces the file at mTakePhotoAbsPath with the scaled image. For camera photos
			// that is the file passed in.
			BitmapUtils.saveBitmap(mTakePhotoAbsPath, backBitmap);
		}

		// 留给贴图的窗口与相机背影大小相同
		params = (RelativeLayout.LayoutParams) ditu.getLayoutParams();
		// These params are later reused to add the overlay, so the overlay and the background get
		// the same size and placement rules.
		params.width = scaleWidth;
		params.height = scaleHeight;
		if (backBitmap != null) {
			ditu.setImageBitmap(backBitmap);
		}
	}

	// 请求贴纸组数据
	private void sendTieZhiApi() {
		Class<NYXResponse> clazz = NYXResponse.class;
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();

		// Request 235 carries no parameters and is not cached, so each call refetches the groups.
		GsonRequest<NYXResponse> request = new GsonRequest<NYXResponse>(true, clazz, null, params, 235, NYXApi.getInstance(), createSuccessListener(), createErrorListener());
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);

	}

	private Response.ErrorListener createErrorListener() {

		// Failures are ignored and the built-in group is not loaded, so the lists stay empty until
		// a later successful reload.
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError response) {
			}
		};
	}

	private Response.Listener<NYXResponse> createSuccessListener() {

		return new Response.Listener<NYXResponse>() {

			@Override
			public void onResponse(NYXResponse response) {
				if (response != null) {
					// Only a success code with a non-null group list triggers a rebuild. Any other
					// reply leaves the lists as they were.
					if (response.code == ResponseCode.NYX_CODE_SUCCESS) {
						if (response.data.expression_groups != null) {
							initData(response.data.expression_groups);
						}
					}
				}
			}
		};
	}

	// 创建贴图列表
	private void initTieTu(View view) {
		// 获取贴图组列表
		groupList = (HorizontalListView) view.findViewById(R.id.image_group);
		// 获取贴图子分类列表
		childList = (HorizontalListView) view.findViewById(R.id.image_child);
		// Both horizontal lists get the same dispatch flag set on them.
		groupList.setmIsDispatch(true);
		childList.setmIsDispatch(true);
		// 初始化数据
		groupData = new ArrayList<Expression>();
		// 组列表适配器
		groupAdapter = new TieZhiGroupAdapter(this);
		// 子列表适配器
		childAdapter = new TieTuAdapter(this);
		// 设置适配器
		groupList.setAdapter(groupAdapter);
		childList.setAdapter(childAdapter);

		// 监听列表
		groupList.setOnItemClickListener(grouplistener);
		childList.setOnItemClickListener(childlistener);

		// 创建标签集
		tietu = new TouchImageView(this, scaleWidth, scaleHeight);
		/**
		 * 使用相对布局，贴图画布与背景图大小相同
		 */
		((RelativeLayout) view.findViewById(R.id.maincontainer)).addView(tietu, params);
		tietu.setDeleteListener(mDeleteListener);

		// This must come last, because the response handler uses groupData, both adapters and
		// tietu created above.
		sendTieZhiApi();

	}

	private TouchImageView.OnCacaImageDelete mDeleteListener = new TouchImageView.OnCacaImageDelete() {
		@Override
		public void onDelete(int position) {
			// Positions come from the overlay, so they match the index order kept in both lists.
			selectedTieList.remove(position);
			bitmapList.remove(position);
		}
	};

	@SuppressLint("UseSparseArrays")
	private void initData(List<Expressions> map) {
		if (groupData != null) {
			// The lists are cleared rather than replaced, because groupData is the same list the
			// group listener reads.
			groupData.clear();
		}

		if (childDataMap != null) {
			childDataMap.clear();
		}

		// The built-in group is always added first, so it sits at position 0 and is selected
		// below.
		initDefaultTieTu();

		if (map != null && map.size() != 0) {
			int groupSize = map.size();
			for (int i = 0; i < groupSize; i++) {
				// A group entry reuses Expression with id 0, the group id, the name and the
				// background images.
				Expression group = new Expression(0L, map.get(i).groupId, map.get(i).name, map.get(i).bgImages);
				groupData.add(group);
				if (childDataMap == null) {
					childDataMap = new HashMap<Integer, ArrayList<Expression>>();
				}

				if (map.get(i).expressions != null && map.get(i).expressions.size() != 0) {
					// A server group with group id 3 would replace the built-in stickers in this
					// map, because HashMap.put overwrites the existing key.
					childDataMap.put(map.get(i).groupId, map.get(i).expressions);
				}
			}
		}

		if (groupData != null) {
			// Position 0 is always the built-in group, which matches the selectGroup set in
			// initDefaultTieTu.
			groupAdapter.setSelect(0, true);
			groupAdapter.updateData(groupData);
		}

		// Because selectGroup was just reset to group 3, the child list shows the built-in
		// stickers after every reload.
		if (childDataMap != null && selectGroup != null && childDataMap.get(selectGroup.groupId) != null) {
			childAdapter.setSelect(-1, true);
			childAdapter.updateData(childDataMap.get(selectGroup.groupId));
		}

	}

	private void initDefaultTieTu() {
		// Group id 3 ties the group to its stickers, each of which also carries group id 3, and to
		// the map key used below.
		Expression group = new Expression(0L, 3, "泡泡熊", "group_paopaoxiong.png");

		// 添加到列表
		groupData.add(group);
		// 默认选定贴纸组

		selectGroup = group;

		// 创建贴纸
		// 创建数据存储对象
		if (childDataMap == null) { // 第一次初始化的话
			// The map is created here if needed, because the server loop in initData only creates
			// it after this point.
			childDataMap = new HashMap<Integer, ArrayList<Expression>>();
		}

		Expression expression1 = new Expression(75L, 3, "嗨", "emoji_paopaoxiong_1.png");
		Expression expression2 = new Expression(76L, 3, "我叫炮炮熊", "emoji_paopaoxiong_2.png");
		Expression expression3 = new Expression(77L, 3, "挑逗", "emoji_paopaoxiong_3.png");
		Expression expression4 = new Expression(78L, 3, "偷看", "emoji_paopaoxiong_4.png");
		Expression expression5 = new Expression(79L, 3, "卖萌", "emoji_paopaoxiong_5.png");
		Expression expression6 = new Expression(80L, 3, "幻想", "emoji_paopaoxiong_6.png");
		Expression expression7 = new Expression(81L, 3, "色", "emoji_paopaoxiong_7.png");
		Expression expression8 = new Expression(82L, 3, "酷", "emoji_paopaoxiong_8.png");
		Expression expression9 = new Expression(83L, 3, "惊呆", "emoji_paopaoxiong_9.png");
		Expression expression10 = new Expression(84L, 3, "亲亲", "emoji_paopaoxiong_10.png");
		Expression expression11 = new Expression(85L, 3, "生气", "emoji_paopaoxiong_11.png");
		Expression expression12 = new Expression(86L, 3, "失落", "emoji_paopaoxiong_12.png");
		Expression expression13 = new Expression(87L, 3, "泪流成河", "emoji_paopaoxiong_13.png");
		Expression expression14 = new Expression(88L, 3, "勾引", "emoji_paopaoxiong_14.png");
		Expression expression15 = new Expression(89L, 3, "无语", "emoji_paopaoxiong_15.png");
		Expression expression16 = new Expression(90L, 3, "再见", "emoji_paopaoxiong_16.png");
		// 创建对应列表
		ArrayList<Expression> temp = new ArrayList<Expression>();
		temp.add(expression1);
		temp.add(expression2);
		temp.add(expression3);
		temp.add(expression4);
		temp.add(expression5);
		temp.add(expression6);
		temp.add(expression7);
		temp.add(expression8);
		temp.add(expression9);
		temp.add(expression10);
		temp.add(expression11);
		temp.add(expression12);
		temp.add(expression13);
		temp.add(expression14);
		temp.add(expression15);
		temp.add(expression16);

		// 存入对应列表

		childDataMap.put(3, temp);

	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name given here matches the one in onResume, which pairs each page's start and
		// end events.
		MobclickAgent.onPageEnd("CacaAct");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CacaAct");
		MobclickAgent.onResume(this);
	}
}

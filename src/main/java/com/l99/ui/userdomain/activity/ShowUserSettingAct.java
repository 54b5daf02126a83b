/*
 * Shows the options of one setting category in a grid, lets the user toggle at most LIMIT of them,
 * and returns the picks to the caller. getContainerView reads the "type" extra, sets the title and
 * hint, wires the save, close and item-click listeners, then calls initData, which requests the
 * option list with caching off. The success listener rebuilds mdata from the server's
 * slash-separated contents and re-marks entries named in the "value" extra, and the adapter draws
 * mdata. The picked counter is shared: pre-selection raises it, and item clicks raise or lower it.
 */
package com.l99.ui.userdomain.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.interfaces.OnConfirmListener;
import com.l99.nyx.data.NYXSettingResponse;
import com.l99.nyx.data.dto.SettingItem;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.utils.Log;
import com.l99.widget.BedToast;
import com.l99.widget.HeaderBackTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 气质类型、兴趣爱好选择页面
 *
 */
public class ShowUserSettingAct extends BaseAct {
	private GridView gridView;
	private TextView saveTv, backTv, title;
	/**
	 * Each map holds a "content" string and an "isSelected" Boolean, and both are put whenever an
	 * entry is created, which the unchecked Boolean casts elsewhere depend on.
	 */
	private List<HashMap<String, Object>> mdata = new ArrayList<HashMap<String, Object>>();
	private SettingItemAdapter mAdapter;
	private int type; // 12 表示气质类型,11 表示兴趣爱好
	/**
	 * Counts the selected entries in mdata; mdata.clear() in the success listener does not reset
	 * it.
	 */
	private int picked = 0;// 已经选择的
	private Dialog dialog;
	private static final int LIMIT = 3;  //最多可选

	@Override
	protected View getContainerView() {
		View v = LayoutInflater.from(this).inflate(R.layout.show_setting_act,
				null);
		gridView = (GridView) v.findViewById(R.id.gridView1);
		saveTv = (TextView) v.findViewById(R.id.save);
		backTv = (TextView) v.findViewById(R.id.close);
		TextView label = (TextView) v.findViewById(R.id.gender_label);
		title = (TextView) v.findViewById(R.id.title);
		// Without extras, type stays 0, so the title and hint keep their layout text, the request
		// carries no params, and the save result carries no extra.
		if (getIntent() != null && getIntent().getExtras() != null) {
			type = getIntent().getExtras().getInt("type");
			if (type == 12) {
				title.setText("气质类型");
				String temp_label = "(女)";
				if (DoveboxApp.getInstance().getCurrentUser().gender == 1)
					temp_label = "(男)";
				label.setText("选择最适合你的气质类型，最多可选3个"
						+ temp_label);
			} else if (type == 11) {
				title.setText("兴趣爱好");
				label.setText("你的兴趣爱好是什么?");
			}
		}
		mAdapter = new SettingItemAdapter();
		gridView.setAdapter(mAdapter);
		backTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowUserSettingAct.this.finish();
			}
		});
		saveTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String result = "";
				// Joins the selected contents, each followed by a space: selecting "A" and "B"
				// gives "A B ". The trailing space is kept in the returned extra, because trim is
				// only used for the emptiness test.
				for (int i = 0; i < mdata.size(); i++) {
					HashMap<String, Object> item = mdata.get(i);
					if ((Boolean) item.get("isSelected")) {
						result += item.get("content").toString();
						result += " ";
					}
				}
				if (TextUtils.isEmpty(result.trim())) {
					BedToast.show("至少选择一项");
				} else {
					Intent data = new Intent();
					if (type == 12) {
						data.putExtra("temperament", result);
					} else if (type == 11) {
						data.putExtra("hobby", result);
					}
					// For a type other than 11 or 12, the Intent carries no extra.
					setResult(RESULT_OK, data);
					ShowUserSettingAct.this.finish();
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				// A selected item can always be deselected, but an unselected one is selected only
				// while picked is below LIMIT. With picked at 3, a fourth tap falls through to the
				// limit dialog for types 12 and 11 and does nothing for any other type.
				if ((Boolean) mdata.get(position).get("isSelected")) // 后面点击该按钮，已经选中状态的话只能点击取消，取消后按钮恢复普通状态
				{
					picked--;
					mdata.get(position).put("isSelected", false);
					mAdapter.notifyDataSetChanged();
				} else if (picked < LIMIT
						&& !(Boolean) mdata.get(position).get("isSelected")) {
					picked++;
					mdata.get(position).put("isSelected", true);
					mAdapter.notifyDataSetChanged();
				} else if (type == 12) {// 点击超出显示弹窗
					dialog = DialogFactory
							.createCommDialogSingle(
									ShowUserSettingAct.this,
									null,
									"每个人的气质都是独一无二的，气质类型选3个就够了噢~",
									0, new OnConfirmListener() {
										@Override
										public void confirmListener() {
											dialog.dismiss();
										}
									});
					dialog.show();
				} else if (type == 11) {
					dialog = DialogFactory.createCommDialogSingle(
							ShowUserSettingAct.this, null, "最多选三项兴趣爱好", 0,
							new OnConfirmListener() {
								@Override
								public void confirmListener() {
									dialog.dismiss();
								}
							});
					dialog.show();
				}
			};
		});
		initData();
		return v;
	}

	private void initData() {
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		if (type == 12) {
			params.add(new ApiParam("type", "temperament"));
		} else if (type == 11) {
			params.add(new ApiParam("type", "hobbies"));
		}
		GsonRequest<NYXSettingResponse> request = new GsonRequest<NYXSettingResponse>(
				NYXSettingResponse.class, null, params,
				294, NYXApi.getInstance(),
				createSuccessListener(), createErrorListener());
		// With caching off, every opening of the page fetches the list again instead of reusing a
		// Volley cache entry.
		request.setShouldCache(false);
		VolleyManager.getInstance().add(request, this);
	}

	private Response.Listener<NYXSettingResponse> createSuccessListener() {
		return new Response.Listener<NYXSettingResponse>() {

			@Override
			public void onResponse(NYXSettingResponse response) {
				// On a null body, a failed response or a missing list, the listener returns early
				// and leaves the grid blank; the error listener only logs.
				if (response == null || response.data == null
						|| response.data.datas == null)
					return;
				if (!response.isSuccess()) {
					return;
				}
				if (mdata == null) {
					return;
				}
				String[] temperaments = null;
				// The "value" extra uses the same space-separated form the save button returns: "A
				// B " splits into ["A", "B"] because String.split drops trailing empty strings.
				if ((getIntent() != null) && (getIntent().getExtras() != null)) {
					String pararm_type = getIntent().getExtras().getString(
							"value"); // 激活之前已经选择的内容
					if (pararm_type != null) {
						temperaments = pararm_type.split(" ");
					}
				}
				mdata.clear();
				List<SettingItem> temp = response.data.datas;
				String result = ""; // 请求回来的所有选项数据
				// Only one entry's contents survive. For type 12 it is the last item whose gender
				// equals the current user's, and for type 11 it is the last item of any gender.
				// With items [gender 0 "x/y", gender 1 "p/q"] and a user of gender 1, type 12
				// keeps "p/q".
				for (int i = 0; i < temp.size(); i++) {
					SettingItem item = temp.get(i);
					if ((type == 12)
							&& (item.gender == DoveboxApp.getInstance()
									.getCurrentUser().gender)) {
						result = item.contents;
					} else if (type == 11) {
						result = item.contents;
					}
				}
				if (!TextUtils.isEmpty(result)) {
					String[] results = result.split("/"); // 从服务端获取的内容分割字符串
					for (int i = 0; i < results.length; i++) {
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("isSelected", false);
						item.put("content", results[i]);
						mdata.add(item);
					}
				}
				if (temperaments != null && temperaments.length > 0) {
					for (int i = 0; i < temperaments.length; i++) { // 遍历已经选择的内容，和服务端请求的选项对比
						// The break stops at the first matching entry, so each previously chosen
						// string marks at most one option, and strings absent from the new list
						// are dropped. If more than LIMIT match, picked starts above LIMIT, and
						// nothing can be added until enough entries are cleared.
						for (int j = 0; j < mdata.size(); j++) {
							HashMap<String, Object> item = mdata.get(j);
							if (item.get("content").toString()
									.equals(temperaments[i])) {
								item.put("isSelected", true);
								picked++;
								break;
							}
						}
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("l99", "response error : " + error);

			}
		};
	}

	/**
	 * Reads mdata directly, so it must be notified after any change to that list; every item id is
	 * 0.
	 */
	class SettingItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mdata.size();
		}

		@Override
		public Object getItem(int position) {
			return mdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Rows are recycled through the Holder tag, so text, background and text colour are
			// set on every call; skipping either colour branch would leave a reused row showing
			// the previous entry's state.
			if (convertView == null) {
				convertView = ShowUserSettingAct.this.getLayoutInflater()
						.inflate(R.layout.show_setting_item, null);
				holder = new Holder();
				holder.item = (TextView) convertView.findViewById(R.id.item);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.item.setText(mdata.get(position).get("content").toString());
			if ((Boolean) mdata.get(position).get("isSelected")) {
				holder.item.setBackgroundColor(getResources().getColor(
						R.color.bg_header));
				holder.item.setTextColor(getResources().getColor(R.color.white));
			} else {
				holder.item.setBackgroundResource(R.drawable.border_report);
				holder.item.setTextColor(Color.parseColor("#333333"));
			}
			return convertView;
		}

		class Holder {
			TextView item;
		}
	}

	@Override
	protected void setTitleTop(HeaderBackTopView topview) {
		topview.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is built from the title text, so for types other than 11 and 12 it uses
		// the layout's title text; onPause builds the same string to end the page.
		MobclickAgent.onPageStart("选择" + title.getText().toString() + "页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择" + title.getText().toString() + "页面");
		MobclickAgent.onPause(this);
	}
}

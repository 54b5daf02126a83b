/*
 * Builds a search-filter form at run time from a filter list fetched from the server, then
 * broadcasts the user's choices. getContainerView creates an empty padded LinearLayout inside a
 * ScrollView and fires the request. On success, the callback records which filters are VIP-only,
 * initView adds a radio row or a spinner for each filter, and the raw response is cached to a
 * per-day file. The title's confirm button reads each view back through viewMap, sends a
 * "user_list_diy" broadcast and finishes. A failed or unsuccessful request closes the screen.
 */
package com.l99.ui.user.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.cache.CommonUtil;
import com.l99.client.ApiParam;
import com.l99.dovebox.common.dialog.DialogFactory;
import com.l99.interfaces.OnConfirmListener;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.SearchFilter;
import com.l99.nyx.httpclient.NYXApi;
import com.l99.nyx.httpclient.NYXSearchFilterResponse;
import com.l99.nyx.httpclient.Volley.GsonRequest;
import com.l99.nyx.httpclient.Volley.VolleyManager;
import com.l99.support.Start;
import com.l99.ui.personal.VIPCenterAct;
import com.l99.widget.HeaderBackTopView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
public class UserSearchFilterActivity extends BaseAct {
	/**
	 * Filter definitions from the server. They are set in the success listener (or by readIni) and
	 * read by initView and saveDataToResult.
	 */
	private List<SearchFilter> mData;
	
	private LayoutInflater layoutInflater;
	
	private LinearLayout rootView;
	private List<SearchFilter.option> agelist;
	/**
	 * Maps each filter key to the RadioGroup or Spinner built for it. saveDataToResult chooses how
	 * to read a value by checking the view's type.
	 */
	HashMap<String, Object> viewMap; 
	/**
	 * Maps each filter key to its vip_only flag. It is filled in updateUi before initView runs, so
	 * the spinner touch guard can be decided while the spinners are built.
	 */
	private HashMap<String, Boolean> vipOnlyMap;
	
	@Override
	protected View getContainerView() {
		layoutInflater = LayoutInflater.from(this);
		ScrollView scrollView = new ScrollView(this);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		scrollView.setBackgroundColor(getResources().getColor(R.color.white));
		
		rootView = new LinearLayout(this);
		rootView.setOrientation(LinearLayout.VERTICAL);
		// Padding values are raw pixels, not dp.
		rootView.setPadding(35, 30, 35, 30);
		android.widget.LinearLayout.LayoutParams ll_params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		rootView.setLayoutParams(ll_params);
		// The request is asynchronous, so the filter views are added later in the callback.
		// rootView must already exist by then because initView adds rows to it.
		onDataLoad();
		
		scrollView.addView(rootView, params);
		
		return scrollView;
	}
	
	@Override
	protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setBackVisible(true);
        headerBackTopView.setTitle("自定义筛选");
        headerBackTopView.setOption("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Confirm saves and broadcasts before closing. onBackPressed closes without
            	// broadcasting, so going back discards the choices.
            	saveDataToResult();
                finish();
            }
        });
	}
	
	/**
	 * 异步加载网络数据，再更新View
	 */
	private void onDataLoad() {
		getNearByFilter();
	}
	
	/**
	 * 获取筛选条件列表
	 */
	private void getNearByFilter() {
        List<ApiParam<?>> params =null;
        Class<NYXSearchFilterResponse> c = NYXSearchFilterResponse.class;
        // Calls api number 42 with no parameters and no cache. The request is tagged with this
        // activity so onDestroy can cancel it.
        GsonRequest<NYXSearchFilterResponse> request = new GsonRequest<NYXSearchFilterResponse>(c, null,
        		params, 42, NYXApi.getInstance(), createSuccessListener(), createErrorListener());
        request.setShouldCache(false);
        VolleyManager.getInstance().add(request, this);
	}
	private Response.Listener<NYXSearchFilterResponse> createSuccessListener() {
		return new Response.Listener<NYXSearchFilterResponse>() {
			@Override
			public void onResponse(NYXSearchFilterResponse response) {
				// On success, the data is stored and the form is built. When the list is non-null,
				// the whole response is also serialised back to JSON for the day's cache file. A
				// null or failed response finishes the screen.
				if(response != null && response.isSuccess()) {
					mData = response.data;
					mcallBack.updateUi();
					if(mData != null) {
						Gson mGson = new Gson();
						String temp = mGson.toJson(response);
						writeIni(temp);
					}
				} else {
					mcallBack.close();
				}
			}
		};
	}
	
	/**
	 * A filter with at most 4 options becomes a row of radio buttons; one with more becomes a
	 * spinner. A filter with 0 options gets no view, and save sends "" for it.
	 */
	private void initView() {
		viewMap = new HashMap<String, Object>();
		// count counts spinners, so only the first spinner shows the section title. count_ counts
		// radio groups, so only the first group gets the icon images.
		int count = 0;
		int count_ = 0;
		for(int i = 0; mData != null && i < mData.size();i++) {
    		SearchFilter sf = mData.get(i);
    		int size = sf.options == null ? 0 : sf.options.size();
    		if(size <= 4) {
        		if(size > 0) {
        			LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.item_radiogroup_simple, null);
        			rootView.addView(ll);
        			RadioGroup rg = (RadioGroup) ll.findViewById(R.id.rg_select);
        			viewMap.put(sf.key, rg);
        			TextView title = (TextView) ll.findViewById(R.id.tv_title);
        			title.setText(sf.names.zh_CN);
        			// Buttons are added in option order, so a child's index in the group equals
        			// its option index. saveDataToResult relies on this.
        			for(int j = 0;j <sf.options.size();j++) {
            			SearchFilter.option op = sf.options.get(j);
            			RadioButton child =  newChildRadioButton(size,count_,j,op);
           				rg.addView(child);
        			}
        			rg.invalidate();
        			count_++;
        		} else {
        			continue;
        		}
    		} else {
        		// Placeholder entry shown at spinner position 0.
        		SearchFilter.option nullOption = sf.getOptionInstance();
        		nullOption.names.zh_CN = "请选择";
        		RelativeLayout rl = (RelativeLayout) layoutInflater.inflate(R.layout.item_spinner_simple, null);
        		rootView.addView(rl);
        		Spinner spinner = (Spinner) rl.findViewById(R.id.Spinner);
        		viewMap.put(sf.key, spinner);
        		if(count == 0)
        			rl.findViewById(R.id.title).setVisibility(View.VISIBLE);
        		((TextView) rl.findViewById(R.id.tv_title)).setText(sf.names.zh_CN);
        		List<SearchFilter.option> list = sf.options;
        		// The placeholder is inserted into sf.options itself, not into a copy. It is
        		// skipped when the first entry already contains "请", so a second build does not
        		// add it twice. Example: options A to E become [请选择, A, B, C, D, E]; picking B
        		// selects position 2, and saveDataToResult reads options.get(2), which is B.
        		if(!list.get(0).names.zh_CN.contains("请"))
            		list.add(0, nullOption);
        		myArrayAdapter adapter = new myArrayAdapter(list);
        		adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_center);
				// 将adapter 添加到spinner中
        		spinner.setAdapter(adapter);
				// 添加Spinner事件
				if(vipOnlyMap != null && vipOnlyMap.get(sf.key)) {
					spinner.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return mcallBack.warningVip();
						}
					});
				}
				count++;
    		}
    	}
	}

	/**
	 * Builds one equal-width button. Weight 1 shares the row among the buttons, a transparent
	 * button drawable hides the radio circle, and the selector background shows the checked state.
	 */
	private RadioButton newChildRadioButton(int size, int count_,int j,SearchFilter.option op) {
		RadioButton child = new RadioButton(this);
		child.setText(op.names.zh_CN);
		ColorStateList csl = getResources().getColorStateList(R.drawable.text_color_white_selector1);
		child.setTextColor(csl);
		child.setTextSize(12);
		//只有第一组按钮才显示图标
		if(count_ == 0) {//第一组
			// Icons are chosen by position alone: indices 0, 1 and 2 get the male, female and
			// all-sex images, and any later index gets none.
			switch (j) {
			case 0:
				Drawable drawable_0 = getResources().getDrawable(R.drawable.radio_button_male);
				drawable_0.setBounds(0, 0, drawable_0.getMinimumWidth(), drawable_0.getMinimumHeight());
				child.setCompoundDrawables(drawable_0, null, null, null);
				child.setPadding(30, 20, 0, 20);
				break;
			case 1:
				Drawable drawable_1 = getResources().getDrawable(R.drawable.radio_button_female);
				drawable_1.setBounds(0, 0, drawable_1.getMinimumWidth(), drawable_1.getMinimumHeight());
				child.setCompoundDrawables(drawable_1, null, null, null);
				child.setPadding(30, 20, 0, 20);
				break;
			case 2:
				Drawable drawable_2 = getResources().getDrawable(R.drawable.radio_button_allsex);
				drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
				child.setCompoundDrawables(drawable_2, null, null, null);
				child.setPadding(30, 20, 0, 20);
				break;
			default:
				break;
			}
		} else {//非第一组
			child.setPadding(0, 20, 0, 20);
			child.setCompoundDrawables(null, null, null, null);
		}
		child.setButtonDrawable(android.R.color.transparent);
		child.setGravity(Gravity.CENTER);
		child.setBackgroundResource(R.drawable.radio_button_selector_search);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
		// Every button except the last gets a 30px right gap. For example, with size 3, j 0 and j
		// 1 get the gap and j 2 (size == j + 1) gets none.
		if(size == j + 1) {
			layoutParams.setMargins(0, 0, 0, 0);
		} else {
			layoutParams.setMargins(0, 0, 30, 0);
		}
		child.setLayoutParams(layoutParams);
		return child;
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending requests tagged with this activity, so no listener builds views after
		// destruction.
		VolleyManager.getInstance().cancel(this);
	}
	
	/**
	 * Items are SearchFilter.option objects passed in through a raw List. Each row's text is
	 * therefore set from the option's zh_CN name instead of the item's toString.
	 */
	class myArrayAdapter extends ArrayAdapter<String>{
		private List<SearchFilter.option> list;
		public myArrayAdapter(List strs1) {
			super(UserSearchFilterActivity.this, R.layout.item_spinner_dropdown_right, strs1);
			list = strs1;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is treated as the TextView from the row layout and only has its text
			// reset.
			if(convertView != null)
				((TextView)convertView).setText(list.get(position).names.zh_CN);
			else {
				convertView = super.getView(position, convertView, parent);
				((TextView)convertView).setText(list.get(position).names.zh_CN);
			}
			return convertView;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if(convertView != null)
				((TextView)convertView).setText(list.get(position).names.zh_CN);
			else {
				convertView = super.getDropDownView(position, convertView, parent);
				((TextView)convertView).setText(list.get(position).names.zh_CN);
			}
			return convertView;
		}
	}
	
	private void checkVipItem(String key) {
		
	}
	private interface CallBack {
		boolean warningVip();
		void updateUi();
		void close();
	}
	/**
	 * Shared by the request listeners, initView's touch guard and readIni. mDialog is created on
	 * the first warning and reused on later ones.
	 */
	private CallBack mcallBack = new CallBack() {
		private Dialog mDialog;
		@Override
		public void updateUi() {
			if(mData != null && mData.size() > 0) {
				vipOnlyMap = new HashMap<String,Boolean>();
				for(SearchFilter filter:mData) {
					vipOnlyMap.put(filter.key, filter.vip_only);
				}
			}
			initView();
		}
		@Override
		public boolean warningVip() {
			NYXUser user = DoveboxApp.getInstance().getCurrentUser();
			if(user != null && user.vip_flag == 1) {
				return false;
			} else {
				if(mDialog == null)
					mDialog = DialogFactory.createCommDialog(UserSearchFilterActivity.this, getString(R.string.remind), "该选项只有会员可以点击哦~是否立即成为会员", R.drawable.icon_longbi, getString(R.string.recharge), new OnConfirmListener() {
						@Override
						public void confirmListener() {
							mDialog.dismiss();
							Start.start(UserSearchFilterActivity.this, VIPCenterAct.class, null, com.l99.R.anim.slide_in_from_right, com.l99.R.anim.slide_out_to_left);
						}
					}, null);
				mDialog.show();
				return true;
			}
		}
		@Override
		public void close() {
			UserSearchFilterActivity.this.finish();
		}
	};
	
	/**
	 * Day stamp used in the cache file name, so each calendar day reads and writes its own file.
	 */
	private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * 从文件中读取数据
	 * @return
	 */
	private boolean readIni() {
		
		boolean flag = true;
		
		// Reads only when no data is loaded yet. Returns false when today's file is missing, or
		// when it holds a filter with null options, in which case the file is deleted. Returns
		// true whenever the file existed, even if reading or parsing then threw.
		if(mData == null) {
			String time = mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
			String fileName = "search_filter_"+time;
			flag = false;
			File path = getCacheDir();
			File file = new File(path, fileName);
			if(file.exists()) {
				flag = true;
				InputStream is;
				try {
					is = new FileInputStream(file);
					StringBuffer sb = new StringBuffer();
					byte[] buf = new byte[1024];
					int len = 0;
					// Reads in 1024-byte chunks, decoding each chunk with the platform charset.
					while((len = is.read(buf)) != -1) {
						sb.append(new String(buf,0,len));
					}
					if(sb.length() > 0) {
						Gson mGson = new Gson();
						NYXSearchFilterResponse response = mGson.fromJson(sb.toString(), NYXSearchFilterResponse.class);
						mData = response.data;
						
						for(SearchFilter sf:mData) {
							if(sf.options == null) {
								file.delete();
								return false;
							}
						}
						mcallBack.updateUi();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	/**
	 * 把数据写入文件
	 * @param json
	 */
	private void writeIni(final String json) {
		// Writes on a background thread, and only when today's file does not exist yet. The first
		// successful response of the day is therefore the one kept.
		new Thread() {
			public void run() {
				String time = mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
				String fileName = "search_filter_"+time;
				File path = getCacheDir();
				File file = new File(path, fileName);
				if(!file.exists()) {
					OutputStream os = null;
					try {
						os = new FileOutputStream(file, false);
						os.write(json.getBytes());
						os.flush();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						CommonUtil.closeQuietly(os);
					}
				}
			};
		}.start();
	}
	
	private void saveDataToResult() {
		Intent broadIntent = new Intent("user_list_diy");
		StringBuffer sb = new StringBuffer("");
		// With no filters, the method returns before any broadcast is sent.
		if(mData == null || mData.size() == 0)
			return;
			for(SearchFilter sf : mData) {
				String temp = "";
				// A radio group yields the value of the checked button's option, or "" when no
				// button is checked.
				if(viewMap.get(sf.key) instanceof RadioGroup) {
					RadioGroup rg = (RadioGroup)viewMap.get(sf.key);
					for(int i = 0; i < rg.getChildCount(); i++) {
						if(((RadioButton)rg.getChildAt(i)).isChecked()) {
							temp = sf.options.get(i).value;
							break;
						}
					}
				} else if(viewMap.get(sf.key) instanceof Spinner) {
					Spinner spinner = (Spinner) viewMap.get(sf.key);
					// Position 0 is the placeholder, so only positions from 1 up yield a value.
					// Because the placeholder also sits in sf.options, the position indexes that
					// list directly.
					if((spinner.getSelectedItemPosition()-1) >= 0)
						temp = sf.options.get(spinner.getSelectedItemPosition()).value;
				}
				// Every filter key is listed and put as an extra, even when its value is "".
				// keylist therefore holds all keys joined by commas; for example, keys sex and age
				// give "sex,age".
				if(sb.length() > 0)
					sb.append(',');
				sb.append(sf.key);
				broadIntent.putExtra(sf.key, temp);
			}
			if(sb.length() > 0)
				broadIntent.putExtra("keylist", sb.toString());
			sendBroadcast(broadIntent);
	}
	
	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Any request error finishes the screen, leaving no empty form behind.
				mcallBack.close();
			}
		};
	}
}

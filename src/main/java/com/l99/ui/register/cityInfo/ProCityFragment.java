/*
 * Shows the cities of the province picked on the previous screen, read from the bundled
 * newcitydata.json asset, and acts on the city the user taps. The province name and the entry
 * source come from the "province" and "from_where" preferences, which ProvinceFragment and
 * ProvinceActivity write before this fragment is shown. Unless the source is "userlist", a tap
 * saves the city into the user info, uploads it, and lets handleCityResult finish or notify
 * according to the source. For "userlist" it bumps a per-day counter, posts a LocationEvent and
 * closes the activity. Every tap also stores the city under pro_local_name, pro_lng and pro_lat.
 */
package com.l99.ui.register.cityInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.bedutils.text.CommonUtils;
import com.l99.cache.CommonUtil;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.msg.text.LocationEvent;
import com.l99.nav.PrefsHelper;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ProCityFragment extends BaseFrag {
	private ListView cityListView;
	private View rootView;
	private TextView messageView, titleView;
	private LinearLayout birthplaceLayout;
	private Context context;
	private String jsonText;
	private String provinceName;
	private List<Map<String, Object>> provinceList;
	/**
	 * Cancelled in the upload failure callback only when both it and mActivity are non-null.
	 */
	Dialog	loadingDialog;
    /**
     * Set on each normal-path tap before the upload; handleCityResult reads them when the response
     * arrives, so they must still hold the tapped city then.
     */
    String  selectedLat, selectedLng, selectedCity;
    String  fromWhere;
	
	@Override
    protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
		headerBackTopView.setBackVisible(true);
		headerBackTopView.setTitle(getString(R.string.label_input_city));
    }
    
    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Same layout as ProvinceFragment; initViews hides the birthplace row and message view
    	// that only the province step uses.
    	this.rootView = inflater.inflate(R.layout.province_layer, null);	
    	this.context = getActivity();
		initViews();		//初始化界面
		// Must run after initViews, because it sets the adapter and click listener on
		// cityListView.
		loadCityData();		//加载城市
		return rootView;
    }
    
    private void initViews() {
    	
    	birthplaceLayout = (LinearLayout)rootView.findViewById(R.id.location_birthplace);
    	birthplaceLayout.setVisibility(View.GONE);
		messageView = (TextView)rootView.findViewById(R.id.loaction_msg);
		titleView = (TextView)rootView.findViewById(R.id.loaction_center_title);
		titleView.setText(getResources().getString(R.string.label_all));
		messageView.setVisibility(View.GONE);
    	cityListView = (ListView)rootView.findViewById(R.id.list_location_province);
	}
    /*
     * 加载城市数据
     */
    private void loadCityData() {
    	// Read once at load time; ProvinceActivity writes it from the intent's "from" extra.
    	fromWhere = PrefsHelper.getString("from_where", null);
    	provinceName = PrefsHelper.getString("province", null);	//获取省级行政区名称
		AssetManager assetManager = context.getAssets();			// 获取assets资源管理器
		provinceList = new ArrayList<Map<String, Object>>();
		try {
			// Any IOException or JSONException is only printed, which leaves the list without an
			// adapter and therefore empty.
			jsonText = CommonUtil.readStream(assetManager.open("newcitydata.json"));
			// 将json数据转换成json对象
			JSONObject json = new JSONObject(jsonText);
			// 从JSONObject对象得到它所有的keys
			Iterator<String> it = json.keys();
			Log.i("ok", "json===" + json);
			// Top-level keys are province names, each mapping to an object of city name to an
			// object holding cityId (int), lng and lat (strings); a missing field throws and
			// aborts the whole loop.
			while (it.hasNext()) {
				Map<String, Object> provinceMap = new HashMap<String, Object>();
				// 城市数据
				final List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
				String key1 = it.next();
				// 省级数据
				provinceMap.put("province", key1);
				// 市级数据
				JSONObject jsonCity = json.getJSONObject(key1);
				// provinceMap keeps the name and the raw city object, but nothing in this fragment
				// reads provinceList back.
				provinceMap.put(key1, jsonCity);
				Log.i("ok", "key1===" + key1);
				Iterator<String> iterCity = jsonCity.keys();
				while (iterCity.hasNext()) {
					Map<String, Object> cityMap = new HashMap<String, Object>();
					String key2 = iterCity.next();
					cityMap.put("cityName", key2);
					cityMap.put("cityId", jsonCity.getJSONObject(key2).getInt("cityId"));
					cityMap.put("lng", jsonCity.getJSONObject(key2).getString("lng"));
      				cityMap.put("lat", jsonCity.getJSONObject(key2).getString("lat"));
					cityList.add(cityMap);
				}
				// Only the province equal to the stored name gets an adapter; if the preference is
				// null, no key matches and the list stays empty.
				if(key1.equals(provinceName)){
					SimpleAdapter adapter = new SimpleAdapter(context,
							cityList, R.layout.cityname_item_layer,
							new String[] { "cityName"}, new int[] {
							R.id.item_city_view });
					cityListView.setAdapter(adapter);
					cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							
							Log.i("tag", "选中了:" + cityList.get(position).get("cityName") + ",lng:" + cityList.get(position).get("lng") + ",lat:" + cityList.get(position).get("lat").toString());
							// Written on every tap, before the branch on fromWhere.
							PrefsHelper.putString("pro_local_name", cityList.get(position).get("cityName").toString());
							PrefsHelper.putString("pro_lng", cityList.get(position).get("lng").toString());
							PrefsHelper.putString("pro_lat", cityList.get(position).get("lat").toString());
						    PrefsHelper.commit();
						    // The literal comes first, so a null fromWhere takes the normal upload
						    // path.
						    if(!"userlist".equals(fromWhere)){//普通情况下点击城市修改所在位置
						    	
						    
						    	selectedLat = cityList.get(position).get("lat").toString();
						    	selectedLng = cityList.get(position).get("lng").toString();
						    	selectedCity = cityList.get(position).get("cityName").toString();

			
						    	
						    	((TextView) view.findViewById(R.id.city_sure)).setVisibility(View.VISIBLE);
						    	// Double.valueOf throws NumberFormatException if the asset's lat
						    	// or lng string is not numeric.
						    	DoveboxApp.getInstance().getUserInfo().lat = Double.valueOf(selectedLat);
						    	DoveboxApp.getInstance().getUserInfo().lng = Double.valueOf(selectedLng);
		  		    			DoveboxApp.getInstance().getUserInfo().local_name = selectedCity;
		  		    			// The user info is saved locally before the upload, so it already
		  		    			// holds the new city even if the upload fails.
		  		    			DoveboxApp.getInstance().saveUserInfo(DoveboxApp.getInstance().getUserInfo());
		      					NyxApiClient.getInstance()
		      							.uploadLocation(selectedLng, 
		      									selectedLat, 
		      									selectedCity)
		      							.enqueue(
		      									new ApiCallback<Response>() {

		      										@Override
		      										public void onResponse(
		      												Call<Response> call,
		      												retrofit2.Response<Response> response) {
		      											// body() can be null on an HTTP error;
		      											// handleCityResult then returns without doing
		      											// anything.
		      											handleCityResult(response.body(), selectedCity);

		      										}

		      										@Override
		      										public void onFailure(
		      												Call<Response> call,
		      												Throwable t) {
		      											super.onFailure(call, t);
		      		  		    			            if(mActivity!=null && loadingDialog!=null)//如果页面已经释放，就不去取消对话框了
		      		  		    			            	loadingDialog.cancel();
		      										}
		      									});
						    }else{//从userlist页面进入,更新当前list
						    	Log.i("tag", "来自 userlist)");
						    	int vipStorage;				//第几次修改地点
						    	int vipFlag = DoveboxApp.getInstance().getUserInfo().vip_flag;
						    	
						    	// The counter key is vipFlag joined with today's date; for
						    	// example, with vip_flag 1 and 2 already stored today, 3 is
						    	// written. Removing yesterday's key leaves only the current day's
						    	// counter.
						    	vipStorage = getStoredCityId(vipFlag) +1;	//对应的标志位
	 							PrefsHelper.putInt(vipFlag + CommonUtils.getTodayDate(), vipStorage);//第几次vip设置地点，零点时清空
	 							PrefsHelper.remove(vipFlag+CommonUtils.getYesterdayDate());
							    PrefsHelper.commit();
						    	
						    	// The arguments are latitude, longitude and city name, the same
						    	// order used for the other LocationEvents here.
						    	EventBus.getDefault().post(new LocationEvent(cityList.get(position).get("lat").toString(), cityList.get(position).get("lng").toString(), cityList.get(position).get("cityName").toString()));
						    	mActivity.finish();
							    mActivity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
						    }		
						}	
					});
				}	
				provinceList.add(provinceMap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}	
    	
	}
    /*
     * 处理上传地点的结果
     */
	  final void handleCityResult(Response result, String postCityName) {
  	    	// Returns silently when the fragment is detached, the body is missing or isSuccess is
  	    	// false, so no error dialog appears in those cases.
  	    	if(mActivity==null || result==null || !result.isSuccess()){
  	    		return;
  	    	}

 	       	Intent intent = new Intent();
 	    	Bundle params = new Bundle();
     		  // Any other code shows the failure dialog instead of finishing.
     		  if(result.code == ResponseCode.NYX_CODE_SUCCESS){
     			  if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("register")) {
                      if (getActivity() != null) {
                          getActivity().finish();
                      }
                  } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("userSpace")) {
	                  params.putString("village_location", postCityName);
	                  intent.putExtras(params);
	                  // Hands the chosen city name back to the caller under "village_location".
	                  mActivity.setResult(Activity.RESULT_OK, intent);
                  } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("edit_user_info")){
                      // Stores latitude as account, longitude as password and city as token;
                      // ProvinceFragment's birthplace row reads these three back into a
                      // LocationEvent in that order.
                      AppSession.getInstance().setAccount(selectedLat);
                      AppSession.getInstance().setPassword(selectedLng);
                      AppSession.getInstance().setToken(postCityName);
                      //提示修改成功
	                  CustomToast.showMessage(context.getResources().getString(R.string.msg_changed_notification));
	                  EventBus.getDefault().post(new LocationEvent(selectedLat, selectedLng, selectedCity));
                  }
     			  // Reached for every successful code, so an empty or unknown fromWhere also
     			  // closes the activity.
     			  mActivity.finish();
    	  }else{
    		  //修改地点失败，弹出提示
      		
      		String message = getString(R.string.change_bad_local);
      		(DialogUtil.createDialog(getActivity(),
      	  			android.R.drawable.ic_dialog_info,
  	        		android.R.string.dialog_alert_title,
  	        		android.R.string.ok,
  	        		message)).show();
    		  
    	  }
  	}
	  
		/**
		 * The key is the given int joined with today's date; it defaults to 0, so the first change
		 * of a day stores 1.
		 */
		final int getStoredCityId(int position){
	    	return PrefsHelper.getInt(position + CommonUtils.getTodayDate(), 0);
	    }
}

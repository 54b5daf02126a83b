/*
 * Lists the provinces found in the newcitydata.json asset. A tap stores the province name in the
 * "province" preference and asks ProvinceActivity to show ProCityFragment, which reads that
 * preference. It also shows the saved location name from the app's location map. The birthplace
 * row re-posts the location kept in AppSession as a LocationEvent and closes the screen.
 */
package com.l99.ui.register.cityInfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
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
import com.l99.base.BaseFrag;
import com.l99.bed.R;
import com.l99.cache.CommonUtil;
import com.l99.msg.text.LocationEvent;
import com.l99.nav.PrefsHelper;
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

public class ProvinceFragment extends BaseFrag {
	private ListView provinceListView;
	private View rootView;
	private TextView locationEdit;
	private LinearLayout birthplaceLayout;
	private Context context;
	private String locationName;
	private String jsonText;
	/**
	 * One map per province; the "province" entry is the text shown in each row, and a tapped
	 * position indexes this list directly.
	 */
	List<Map<String, Object>> provinceList;
	private String latitude;
	private String longitude;
	

	@Override
	protected void setHeaderTop(HeaderBackTopView headerBackTopView) {
		headerBackTopView.setBackVisible(true);
		headerBackTopView.setTitle(getString(R.string.label_input_province));
	}

	@Override
	protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	this.rootView = inflater.inflate(R.layout.province_layer, null);	
    	this.context = getActivity();
    	locationEdit = (TextView)rootView.findViewById(R.id.img_location_edit);
    	birthplaceLayout = (LinearLayout)rootView.findViewById(R.id.location_birthplace);	
    	provinceListView = (ListView)rootView.findViewById(R.id.list_location_province);
    	// Must follow the findViewById calls, because loading uses locationEdit, birthplaceLayout
    	// and the list view.
    	loadProvinces();
    	return rootView;
	}
 
    private void loadProvinces() {
    	showSavedLocation();	//显示保存的地点
		AssetManager am = context.getAssets();// 获取assets资源管理器
		provinceList = new ArrayList<Map<String, Object>>();
		try {
			jsonText = CommonUtil.readStream(am.open("newcitydata.json"));
			// 将json数据转换成json对象
			JSONObject json = new JSONObject(jsonText);
			// 从JSONObject对象得到它所有的keys
			Iterator<String> it = json.keys();
			// 城市数据
			List<Map<String, Object>> cityList = null;
			Log.i("ok", "json===" + json);
			// Row order is the order JSONObject.keys() returns the province names.
			while (it.hasNext()) {
				Map<String, Object> provinceMap = new HashMap<String, Object>();
				cityList = new ArrayList<Map<String, Object>>();
				String key1 = it.next();
				// 省级数据
				provinceMap.put("province", key1);
				// 市级数据
				JSONObject jsonCity = json.getJSONObject(key1);
				provinceMap.put(key1, jsonCity);
				Log.i("ok", "key===" + key1);
				Iterator<String> iterCity = jsonCity.keys();
				while (iterCity.hasNext()) {
					Map<String, Object> cityMap = new HashMap<String, Object>();
					String key2 = iterCity.next();
					cityMap.put("cityName", jsonCity.getJSONObject(key2));
					cityMap.put("cityId", jsonCity.getJSONObject(key2).getInt("cityId"));
					cityMap.put("lng", jsonCity.getJSONObject(key2).getString("lng"));
     				cityMap.put("lat", jsonCity.getJSONObject(key2).getString("lat"));
					cityList.add(cityMap);
				}		
				provinceList.add(provinceMap);
			}
			// The adapter is only set after every province parses; on an exception the list stays
			// empty, but the birthplace listener below is still registered.
			SimpleAdapter adapter = new SimpleAdapter(context,
					provinceList, R.layout.province_list_item,
					new String[] { "province"}, new int[] {
							R.id.item_province_view});
			provinceListView.setAdapter(adapter);
			provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Log.i("ok", "province===" + provinceList.get(position).get("province"));
					// Committed before showFragment(1) so that ProCityFragment reads this name
					// when it loads.
					PrefsHelper.putString("province", provinceList.get(position).get("province").toString());
					PrefsHelper.commit();

					((ProvinceActivity) mActivity).showFragment(1);
				}			
			});	
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	    	

		/**
		 * 家乡入口
		 */
		birthplaceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Account, password and token hold the latitude, longitude and city name that
				// ProCityFragment stores on its edit_user_info path.
				AppSession session = AppSession.getInstance();
				EventBus.getDefault().post(
						new LocationEvent(session.getAccount(), session
								.getPassword(), session.getToken()));
				mActivity.onBackPressed();
				mActivity.finish();
			}
		});
	}
    
    //显示保存的地点
    private void showSavedLocation() {
    	// Each field is set only when its key is present, so missing keys leave earlier values;
    	// the "中国" label appears only when location_name exists.
    	Map<String, String> locationMap = DoveboxApp.getInstance().getLocationMap();
		if(locationMap != null){
			if(locationMap.get("lat")!=null){
				latitude = locationMap.get("lat");
			}
			if(locationMap.get("lng")!=null){
				longitude = locationMap.get("lng");
			}
			if(locationMap.get("location_name")!=null){
				locationName = locationMap.get("location_name");
				locationEdit.setText("中国  "+ locationName); 
			}
		}
	}
	
}

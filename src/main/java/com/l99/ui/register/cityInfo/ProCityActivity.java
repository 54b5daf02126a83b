/*
 * Screen that lists the cities of one province so a place can be picked during registration. It
 * reads a bundled JSON asset that maps each province to its cities, each with cityId, lng and lat,
 * and builds a city list per province. Only the list for the province named in the "province"
 * extra is bound. Tapping a city when "flag" is "register" opens RegisterActivity with the name,
 * coordinates and enter_int 2. getContainerView inflates, then initView looks up views, then
 * initData fills them, and that order is required.
 */
package com.l99.ui.register.cityInfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.ui.register.RegisterActivity;
import com.l99.utils.Utils;
import com.l99.widget.HeaderBackTopView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能描述:输入城市
 * 
 */
public class ProCityActivity extends BaseAct {
	// 主页面
	private View mainview;
	// 城市信息列表
	private ListView cityList;
	private JSONObject objCity;
	private String birthplaceStr;
	private TextView titleTxt;
	private List<Map<String, Object>> listProvince;
	private LinearLayout birthplaceLayer;
	private TextView centerTitle;
	private JSONObject jsonCitys;
	private Context mContext;
	private TextView arrowTxt;

	@Override
	protected View getContainerView() {
		// mainview must exist before initView and initData, which both look up views inside it.
		mainview = getLayoutInflater().inflate(R.layout.province_layer, null);
		initView();
		initData();
		return mainview;
	}

	private void initView() {
		// The birthplace row and the centre title of the shared layout are hidden, so only the
		// message line and the list are used.
		birthplaceLayer = (LinearLayout) mainview.findViewById(R.id.location_birthplace);
		birthplaceLayer.setVisibility(View.GONE);

		centerTitle = (TextView) mainview.findViewById(R.id.loaction_center_title);
		centerTitle.setVisibility(View.GONE);

		titleTxt = (TextView) mainview.findViewById(R.id.loaction_msg);
		titleTxt.setText(getResources().getString(R.string.label_rename_gender_all));

		cityList = (ListView) mainview.findViewById(R.id.list_location_province);

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		Bundle extras = getIntent().getExtras();
		AssetManager assetsManager = getAssets();
		// Created even without extras, so it is empty rather than null when no intent data
		// arrives.
		this.listProvince = new ArrayList<Map<String, Object>>();
		// Without extras nothing is parsed and the list gets no adapter.
		if (extras != null) {
			final String formToStr = extras.getString("flag");
			try {
				InputStream is = assetsManager.open("newcitydata.json");
				birthplaceStr = Utils.streamToString(is);
				JSONObject jso = new JSONObject(birthplaceStr);
				// Expected shape: {province: {city: {cityId, lng, lat}}}. Each province gets its
				// own listCitys, so the click listener below closes over the right list.
				Iterator<String> key = jso.keys();
				Log.i("ok", "json===" + jso);
				while (key.hasNext()) {
					Map<String, Object> mapProvince = new HashMap<>();
					final List<Map<String, Object>> listCitys = new ArrayList<Map<String, Object>>();
					String key1 = key.next();
					mapProvince.put("province", key1);
					JSONObject citys = jso.getJSONObject(key1);
					// The map stores the name under "province" and the raw city JSON under the
					// province name itself.
					mapProvince.put(key1, citys);
					Log.i("ok", "key1===" + key1);
					Iterator<String> key2 = citys.keys();
					while (key2.hasNext()) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						String citysName = key2.next();
						map.put("cityName", citysName);
						// A missing field throws JSONException, and the catch below then ends the
						// whole parse, leaving later provinces unread.
						map.put("cityId", citys.getJSONObject(citysName).getInt("cityId"));
						map.put("lng", citys.getJSONObject(citysName).getString("lng"));
						map.put("lat", citys.getJSONObject(citysName).getString("lat"));

						listCitys.add(map);
					}
					// Matches by name. The "province" extra is read on every pass and must be
					// present.
					if (extras.get("province").toString().equals(key1)) {
						SimpleAdapter adapter = new SimpleAdapter(this, listCitys, R.layout.cityname_item_layer, new String[] { "cityName" }, new int[] { R.id.item_city_view });
						cityList.setAdapter(adapter);
						cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("local_name", listCitys.get(position).get("cityName").toString());
								bundle.putString("lng", listCitys.get(position).get("lng").toString());
								bundle.putString("lat", listCitys.get(position).get("lat").toString());
								// Only the register flow reacts to a tap, and other flag values do
								// nothing. The tick on the tapped row is shown before the next
								// screen starts.
								if (formToStr.equals("register")) {
									((TextView) view.findViewById(R.id.city_sure)).setVisibility(View.VISIBLE);
									bundle.putInt("enter_int", 2);
									intent.putExtras(bundle);
									intent.setClass(ProCityActivity.this, RegisterActivity.class);
									startActivity(intent);
								}

							}
						});
					}
					// Every province is collected here, not only the one shown.
					listProvince.add(mapProvince);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void setTitleTop(HeaderBackTopView headerView) {
		// No back button; the title comes from label_input_city.
		headerView.setBackVisible(false);
		headerView.setTitle(getString(R.string.label_input_city));
	}
}

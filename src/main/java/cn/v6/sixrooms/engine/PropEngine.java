/*
 * Builds shop requests and shapes their parsed results. Each request method POSTs a form with the
 * login pair and room id, and hands the reply to a handler that is given this engine.
 * createGuardPropBean turns one guard entry into a bean with its price tiers. createMoreFeeCars
 * prunes and decorates the four car groups of a shop reply. The callback set in the constructor is
 * the channel through which results leave the engine.
 */
package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sdk.sixrooms.config.ApiConfig;
import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.net.HttpRequester;
import cn.v6.sixrooms.utils.CarUtils;
import cn.v6.sixrooms.utils.UrlUtils;

/**
 * 商城: requestCarList 取某类商品(coop-mobile-shop.php, type 为 vip、gcard 或 car, 回复的顶层带
 * "type", ShopPropHandler 处理); requestGuardList 取守护价位(coop-mobile-getGuard.php, content 为
 * {"g":{..},"s":{..}}, GuardPropHandler 处理)。
 */
public class PropEngine {
	ShopCallback callback;

	public PropEngine(ShopCallback callback) {
		this.callback = callback;
	}

	public void requestCarList(String encpass, String uid, String rid, String type) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("rid", rid));
		list.add(new BasicNameValuePair("type", type));
		new HttpRequester().post(new ShopPropHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-shop.php"), list);
	}

	public void requestGuardList(String encpass, String uid, String rid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", encpass));
		list.add(new BasicNameValuePair("logiuid", uid));
		list.add(new BasicNameValuePair("rid", rid));
		new HttpRequester().post(new GuardPropHandler(this), UrlUtils.getUrl(ApiConfig.API_URL, "coop-mobile-getGuard.php"), list);
	}

	/**
	 * {"prop":道具号,"title":名称,"list":[{"tid","price","days"},..]}。
	 */
	final GuardPropBean createGuardPropBean(JSONObject json) throws JSONException {
		GuardPropBean bean = new GuardPropBean();
		// prop and each tid are read with getString, so an entry missing them throws JSONException
		// to the caller. title, price and days fall back to "" through optString.
		bean.setPropId(json.getString("prop"));
		bean.setTitle(json.optString("title"));
		List<GuardPropDetailBean> details = new ArrayList<GuardPropDetailBean>();
		// A missing or non-array "list" leaves details empty rather than null, so callers can
		// iterate it without a check.
		JSONArray array = json.optJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				GuardPropDetailBean detail = new GuardPropDetailBean();
				detail.setTid(item.getString("tid"));
				detail.setPrice(item.optString("price"));
				detail.setDays(item.optString("days"));
				details.add(detail);
			}
		}
		bean.setList(details);
		return bean;
	}

	/**
	 * 为每辆车填上按道具号查出的图片和名称; 没有价位的车去掉。
	 */
	final ShopItemCarBean createMoreFeeCars(ShopItemCarBean bean) {
		// Each group is filtered in place, so the returned object is the same instance that was
		// passed in.
		fill(bean.getP());
		fill(bean.getS());
		fill(bean.getH());
		fill(bean.getZ());
		return bean;
	}

	private static void fill(List<ShopItemCarBean.Item> items) {
		if (items == null) {
			return;
		}
		// Walking from the end lets remove(i) drop an entry without shifting items not yet
		// visited. For three items where index 1 has no prices, the loop visits 2, removes 1, then
		// visits 0.
		for (int i = items.size() - 1; i >= 0; i--) {
			ShopItemCarBean.Item item = items.get(i);
			List<ShopItemBean.Item.ItemDetails> prices = item.getList();
			if (prices == null || prices.isEmpty()) {
				items.remove(i);
			} else {
				item.setCar(CarUtils.createCarBean(item.getProp(), ""));
			}
		}
	}
}

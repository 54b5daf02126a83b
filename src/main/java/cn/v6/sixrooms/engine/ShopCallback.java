package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;

import java.util.List;

/**
 * Interface defines all events happened to Shop and entry of callback method
 */
public interface ShopCallback {

	/**
	 * Reports a status code for a shop event.
	 */
	public void onStatus(int code);

	public void onShopItemSelected(ShopItemBean shopBean);

	/**
	 * Carries an action name together with its raw data string.
	 */
	public void onShopPair(String action, String data);

	public void onGuardPropsLoaded(List<GuardPropBean> guardProps);

	public void onCarItemSelected(ShopItemCarBean shopCarBean);
}

/*
 * Listener receiving a loaded list of PropBean items, an error given as two strings, or an integer
 * status.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.PropBean;

import java.util.List;

public interface PropListCallback {
	public void onPropsLoaded(List<PropBean> propBeans);
	
	public void onError(String code, String who);
	
	public void onStatus(int arg1);
}

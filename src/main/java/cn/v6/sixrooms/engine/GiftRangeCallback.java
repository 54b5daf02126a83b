/*
 * Listener reporting a start and end index along with a combo count, text color and resource id.
 */
package cn.v6.sixrooms.engine;

public interface GiftRangeCallback {
	public void onRangeChanged(int startIndex,int endIndex,int combo_count,int textColor,int resource_id);
}

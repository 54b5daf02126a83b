/*
 * Receives a chosen smiley, or a delete request that carries the SmileyManager instance.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.SmileyManager;

public interface ExpressionListener {

	void onSmileyClick(SmileyVo emoji);
	
	void onDeleteSmiley(SmileyManager instance);

}

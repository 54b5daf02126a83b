package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.SmileyManager;

/**
 * Panel callbacks: one for a picked smiley, one handing over the SmileyManager.
 */
public interface ExpressionListener {

	void onSmileySelected(SmileyVo emoji);
	
	void onSmileyManagerReady(SmileyManager instance);

}

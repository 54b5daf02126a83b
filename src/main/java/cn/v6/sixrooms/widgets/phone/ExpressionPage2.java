/*
 * Holds one pager page: the inflated group view and the smileys it shows. The raw List from the
 * constructor is stored as a SmileyVo list without a check.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

import cn.v6.sixrooms.bean.SmileyVo;

import java.util.List;

public class ExpressionPage2 {

    View view;
    List<SmileyVo> smileys;

    @SuppressWarnings("unused")
	final ExpressionPanel panel;

    public ExpressionPage2(ExpressionPanel panel, View view, List smileys) {
        this.panel = panel;
        this.view = view;
        this.smileys = smileys;
    }

    public View getView() {
        return view;
    }

    public List<SmileyVo> getSmileys() {
        return smileys;
    }

}

/*
 * Adds nothing to ExpressionPanel but a public init that calls buildPages; the constructor hands
 * the context, pager and text field to the parent.
 */
package com.l99.bedutils.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.l99.bedutils.text.ExpressionPanel;

/**
 * 私聊的表情页：即 ExpressionPanel，init() 建好各页。
 */
public class ExpressionPagerHelper extends ExpressionPanel {

    public ExpressionPagerHelper(Context context, ViewPager viewPager, EditText editText) {
        super(context, viewPager, editText);
    }

    public void init() {
        buildPages();
    }
}

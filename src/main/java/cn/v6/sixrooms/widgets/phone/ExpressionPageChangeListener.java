/*
 * Keeps the expression panel in step with the pager. On each page change it highlights the
 * matching indicator dot, then sets panel.loaded to false on the first page and true on any other.
 */
package cn.v6.sixrooms.widgets.phone;

import android.support.v4.view.ViewPager;

/**
 * 监听表情页切换
 */
class ExpressionPageChangeListener implements ViewPager.OnPageChangeListener {
    final ExpressionPanel panel;

    ExpressionPageChangeListener(ExpressionPanel expressionPanel) {
        this.panel = expressionPanel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        panel.selectDot(position);
        if (position == 0) {
            panel.loaded = false;
        } else {
            panel.loaded = true;
        }
    }
}

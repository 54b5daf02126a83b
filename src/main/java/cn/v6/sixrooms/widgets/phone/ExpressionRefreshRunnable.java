/*
 * Redraws the panel's selected group by calling showGroup with panel.selectedGroup as read when
 * the runnable runs.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 表情切换
 */
class ExpressionRefreshRunnable implements Runnable {
    final ExpressionPanel panel;

    ExpressionRefreshRunnable(ExpressionPanel expressionPanel) {
        this.panel = expressionPanel;
    }

    @Override
    public void run() {
        panel.showGroup(panel.selectedGroup);
    }
}

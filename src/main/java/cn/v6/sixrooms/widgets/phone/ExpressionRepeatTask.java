/*
 * Runs one step of the delete loop. It has the panel listener delete a smiley, then posts
 * panel.refreshTask again on the panel handler 300 ms later. This is the same task that
 * ExpressionTimerCallback starts and removes.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 定时重复执行的任务
 */
class ExpressionRepeatTask implements Runnable {
    final ExpressionPanel panel;

    ExpressionRepeatTask(ExpressionPanel expressionPanel) {
        this.panel = expressionPanel;
    }

    @Override
    public void run() {
        if (panel.listener != null) {
            panel.listener.onDeleteSmiley(panel.smileyManager);
        }
        panel.handler.postDelayed(panel.refreshTask, 300);
    }
}

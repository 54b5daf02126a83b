/*
 * Turns touch states into smiley deletion. State 0 deletes once and schedules panel.refreshTask
 * after one second. State 1 removes any pending refreshTask. State 2 deletes once without
 * scheduling.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 状态回调
 */
class ExpressionTimerCallback implements TimerStateListener {
    final ExpressionPanel panel;

    ExpressionTimerCallback(ExpressionPanel expressionPanel) {
        this.panel = expressionPanel;
    }

    @Override
    public void onStateChanged(int what) {
        switch (what) {
            case 0:
                // 立即执行一次，之后定时重复
                if (panel.listener != null) {
                    panel.listener.onDeleteSmiley(panel.smileyManager);
                }
                // The first delay is 1000 ms, longer than the 300 ms ExpressionRepeatTask uses
                // when it posts refreshTask again.
                panel.handler.postDelayed(panel.refreshTask, 1000L);
                break;
            case 1:
                // 中止任务
                panel.handler.removeCallbacks(panel.refreshTask);
                break;
            case 2:
                if (panel.listener != null) {
                    panel.listener.onDeleteSmiley(panel.smileyManager);
                }
                break;
        }

    }
}

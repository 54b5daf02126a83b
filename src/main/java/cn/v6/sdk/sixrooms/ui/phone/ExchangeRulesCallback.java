/*
 * Receives the exchange rules: on success it fills the activity's list with an ExchangeAdapter
 * over the bean's item maps and shows the bean's description in the rate view; on either kind of
 * error it reports it. Each of the three paths ends by hiding the progress indicator.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.adapter.ExchangeAdapter;
import cn.v6.sixrooms.bean.ExchangeRulesBean;

import java.util.List;
import java.util.Map;

class ExchangeRulesCallback implements cn.v6.sixrooms.engine.ExchangeRulesCallback {

    final ExchangeBean6ToCoin6Activity activity;

    ExchangeRulesCallback(ExchangeBean6ToCoin6Activity activity) {
        this.activity = activity;
    }

    @Override
    public void rulesLoaded(ExchangeRulesBean bean) {
        List<Map<String, String>> itemList = bean.getList();
        ExchangeAdapter adapter = new ExchangeAdapter(itemList, activity.activity);
        activity.listView.setAdapter(adapter);
        activity.rateView.setText(bean.getDesc());
        activity.setProgressVisible(false);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        activity.handleRequestError(code, msg, activity.activity);
        activity.setProgressVisible(false);
    }

    @Override
    public void error(int type) {
        activity.showRequestError(type);
        activity.setProgressVisible(false);
    }
}

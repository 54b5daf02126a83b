package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.adapter.ExchangeAdapter;
import cn.v6.sixrooms.bean.ExchangeRulesBean;

import java.util.List;
import java.util.Map;

class ExchangeRulesCallback implements cn.v6.sixrooms.engine.ExchangeRulesListener {

    final ExchangeBean6ToCoin6Activity activity;

    ExchangeRulesCallback(ExchangeBean6ToCoin6Activity activity) {
        this.activity = activity;
    }

    @Override
    public void rulesLoaded(ExchangeRulesBean bean) {
        // A new adapter is built on every load, replacing the old list.
        List<Map<String, String>> itemList = bean.getList();
        ExchangeAdapter adapter = new ExchangeAdapter(itemList, activity.hostActivity);
        activity.rulesListView.setAdapter(adapter);
        activity.descText.setText(bean.getDesc());
        // Progress is hidden on every path: success, error info and error type.
        activity.setProgressVisible(false);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        activity.handleRequestError(code, msg, activity.hostActivity);
        activity.setProgressVisible(false);
    }

    @Override
    public void error(int type) {
        activity.showRequestError(type);
        activity.setProgressVisible(false);
    }
}

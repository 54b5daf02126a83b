/*
 * Receives parsed exchange rules, or a server code with a message, or a numeric error id.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.ExchangeRulesBean;

public interface ExchangeRulesCallback {
	public void rulesLoaded(ExchangeRulesBean msg);
	public void handleErrorInfo(String code, String msg);
	public void error(int errorId);
}

package com.l99.ui.personal;

import android.view.View;

import com.android.volley.Response;
import com.l99.nyx.data.NYXResponse;
import com.l99.ui.post.activity.selectphoto.CharmsRankInfo;
import com.l99.ui.post.activity.selectphoto.MoneyRankInfo;

import java.util.List;

/**
 * Volley listener for the charm ranking request. It fills the activity's views from the response
 * data.
 */
class CharmsActivity$2 implements Response.Listener {
    final CharmsActivity activity;

    CharmsActivity$2(CharmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRankResponse((NYXResponse) response);
    }

    public void handleRankResponse(NYXResponse response) {
        // Codes other than 1000 leave every view unchanged.
        if (response.code == 1000) {

            List<CharmsRankInfo> charmRankInfo = response.data.charm_ranks;
            List<MoneyRankInfo> moneyRankInfo = response.data.tuhao_ranks;

            if (!response.data.total_charm.equals("")) {
            }

            // The tips are only ever shown here, never hidden.
            if (response.data.total_charm_change_flag && activity.totalCharmTip != null) {
                activity.totalCharmTip.setVisibility(View.VISIBLE);
            }

            if (response.data.consume_charm_change_flag && activity.allPayTip != null) {
                activity.allPayTip.setVisibility(View.VISIBLE);
            }

            // An empty string keeps the previous text. These fields must be non-null for equals to
            // be called.
            if (!response.data.consume_charm.equals("")) {
                activity.allPayCharms.setText(response.data.consume_charm);
            }

            if (!response.data.current_charm.equals("")) {
                // current_charm must be numeric for parseInt. updateCharm then copies it onto the
                // app user.
                activity.currentCharm = response.data.current_charm;
                activity.longNoView.setText("魅力值：" + activity.currentCharm);
                activity.updateCharm(Integer.parseInt(activity.currentCharm));
            }

            // Zero or negative points leave the view unchanged.
            if (response.data.points_profit > 0) {
                long points = response.data.points_profit;
                activity.pointsView.setText("积分：" + points);
            }

            if (charmRankInfo.size() > 0) {
                for (int i = 0; i < charmRankInfo.size(); i++) {
                    activity.charmValue = charmRankInfo.get(i).charm_value;
                    activity.rankNo = charmRankInfo.get(i).charm_rank;
                    // Ranks above 1000 display as "1000+", so "1234" becomes "1000+". The rank
                    // must parse as a long.
                    if (Long.parseLong(activity.rankNo) > 1000) {
                        activity.rankNo = "1000+";
                    }
                    // rank_type "2" fills the day row, "0" the week row and "3" the month row;
                    // other types are skipped.
                    if (charmRankInfo.get(i).rank_type.equals("0")) {
                        activity.weekCharms.setText(activity.charmValue);
                        activity.weekRank.setText(activity.rankNo);
                    } else if (charmRankInfo.get(i).rank_type
                            .equals("3")) {
                        activity.monthCharms.setText(activity.charmValue);
                        activity.monthRank.setText(activity.rankNo);
                    } else if (charmRankInfo.get(i).rank_type
                            .equals("2")) {
                        activity.todayCharms.setText(activity.charmValue);
                        activity.todayRank.setText(activity.rankNo);
                    }
                }
            }
            // Unlike the charm list, the money list is null-checked.
            if (moneyRankInfo != null && moneyRankInfo.size() > 0) {
                for (int j = 0; j < moneyRankInfo.size(); j++) {
                    // The value is truncated to an integer, so "1234.9" becomes "1234".
                    activity.charmValue = (int) Double.parseDouble(moneyRankInfo.get(j).tuhao_value) + "";
                    activity.rankNo = moneyRankInfo.get(j).tuhao_rank;
                    if (Long.parseLong(activity.rankNo) > 1000) {
                        activity.rankNo = "1000+";
                    }
                    if (moneyRankInfo.get(j).rank_type.equals("0")) {
                        activity.weekMoney.setText(activity.charmValue);
                        activity.weekRankMoney.setText(activity.rankNo);
                    } else if (moneyRankInfo.get(j).rank_type
                            .equals("3")) {
                        activity.monthMoney.setText(activity.charmValue);
                        activity.monthRankMoney.setText(activity.rankNo);
                    } else if (moneyRankInfo.get(j).rank_type
                            .equals("2")) {
                        activity.todayMoney.setText(activity.charmValue);
                        activity.todayRankMoney.setText(activity.rankNo);
                    }
                }
            }
        }
    }
}

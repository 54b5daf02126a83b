/*
 * Row view for one gold-coin log entry. bindViews caches the child views after inflation and must
 * run before bindLog. bindLog sets an in or out icon, the description, the time and an amount. The
 * amount shows user_money when it is non-zero, and otherwise a signed change_money.
 */
package com.l99.ui.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.bed.R;
import com.l99.ui.gift.voo.GoldLog;

public class GoldLogItem extends RelativeLayout {
    private Context context;

    private ImageView changeTypeIcon;
    private TextView changeDescText;
    private TextView changeTimeText;
    private TextView changeMoneyText;

    public GoldLogItem(Context context) {
        this(context, null);
    }

    public GoldLogItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bindViews() {
        changeTypeIcon = (ImageView) findViewById(R.id.change_type);
        changeDescText = (TextView) findViewById(R.id.change_desc);
        changeTimeText = (TextView) findViewById(R.id.format_change_time);
        changeMoneyText = (TextView) findViewById(R.id.change_money);
    }

    public void bindLog(final GoldLog mGoldLog) {

        if (mGoldLog == null)
            return;

        // Any negative user_money picks the outgoing icon even when add is true, and add being
        // false picks it for any user_money.
        if (mGoldLog.user_money < 0 || !mGoldLog.add) {
            changeTypeIcon.setBackgroundResource(R.drawable.icon_gold_out);
        } else {
            changeTypeIcon.setBackgroundResource(R.drawable.icon_gold_in);
        }

        changeDescText.setText(mGoldLog.change_desc);
        changeTimeText.setText(mGoldLog.format_change_time);

        // Example: user_money 0, add false and change_money 12.7 shows "-12", because the int cast
        // drops the fraction. With user_money 30 the text is "30" with no sign added, whatever add
        // says.
        if (mGoldLog.user_money == 0) {
            String changeMoneyStr;
            if (mGoldLog.add)
                changeMoneyStr = "+" + Integer.valueOf((int) mGoldLog.change_money);
            else
                changeMoneyStr = "-" + Integer.valueOf((int) mGoldLog.change_money);
            changeMoneyText.setText(changeMoneyStr);
        } else {
            changeMoneyText.setText("" + (int) mGoldLog.user_money);
        }
    }
}

package com.l99.ui.pay.rechargelongbi;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

/**
 * The recharge screen whose options RechargeAdapter draws: this package's RechargeLongbiFragment
 * and ui.alipay.fragment.RechargeLongbiFragment, the other version of the same screen.
 */
public interface RechargeRowsHost {

    FragmentActivity getActivity();

    String getString(int resId, Object... formatArgs);

    /**
     * The header row was built: its longbi, bed point and points views are kept and the balances
     * are loaded into them.
     */
    void onBalanceViews(TextView longbiView, TextView bedView, TextView pointsView);

    /**
     * The exchange (longbi to bed points) button of the header row was tapped.
     */
    void onExchangeClick();

    int getLongbiIcon(int bgType);
}

package com.l99.ui.user;

import com.l99.bedutils.AppUtils;
import com.l99.interfaces.EventListener2;

class UserSearchFilterActivity$8$2 implements EventListener2 {
    final UserSearchFilterActivity$8 owner;

    UserSearchFilterActivity$8$2(UserSearchFilterActivity$8 useractivity_userfilteractivity8) {
        owner = useractivity_userfilteractivity8;
    }

    /**
     * Cancel only logs the choice.
     */
    @Override
    public void onEvent() {
        AppUtils.reportEventWithParam("\u53D6\u6D88", "filterP_vipHint_choose");
    }
}

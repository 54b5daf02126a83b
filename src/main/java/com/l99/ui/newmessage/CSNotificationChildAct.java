/*
 * Shows a NotificationChildFragment full screen. The header is hidden and getContainerView
 * supplies no view, so onCreate adds the fragment into the base layout container and passes the
 * Intent extras on as its arguments. An analytics event is reported when the activity is
 * destroyed.
 */
package com.l99.ui.newmessage;

import android.os.Bundle;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.ui.newmessage.fragment.NotificationChildFragment;
import com.l99.widget.HeaderBackTopView;

public class CSNotificationChildAct extends BaseAct {

    private NotificationChildFragment childFragment;

    @Override
    protected void setTitleTop(HeaderBackTopView hbtv) {
        hbtv.setVisibility(View.GONE);
    }
    @Override
    protected View getContainerView() {
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childFragment = new NotificationChildFragment();
        // Extras are forwarded only when present; otherwise the fragment gets no arguments.
        if((getIntent()!=null) && (getIntent().getExtras() != null)){
          childFragment.setArguments(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.layout_base_act,childFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fires on every destruction of the activity, whatever the cause.
        AppUtils.reportEvent("aboutMeP_back_click");
    }
}

/*
 * Hosts the group list screen by placing a single MqGroupListFrag in the base layout container,
 * with its arguments flagged to show it was opened from here. getContainerView returns null and
 * the title bar is left unchanged, so the fragment supplies all the content.
 */
package com.l99.im_mqtt.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.widget.HeaderBackTopView;

public class CSMqGroupListAct extends BaseAct {
    public static final String FROM_MQGROUPLIST = "FromMqGroupList";
    private MqGroupListFrag mMqGroupListFrag;

    @Override
    protected View getContainerView() {
        return null;
    }


    @Override
    protected void setTitleTop(HeaderBackTopView top) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the framework restores the fragment itself, so reusing it
        // here keeps a second copy from being stacked on top.
        if (savedInstanceState != null
                && fragmentManager.findFragmentById(R.id.layout_base_act) instanceof MqGroupListFrag) {
            mMqGroupListFrag = (MqGroupListFrag) fragmentManager.findFragmentById(R.id.layout_base_act);
            return;
        }
        mMqGroupListFrag = new MqGroupListFrag();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_MQGROUPLIST, true);
        mMqGroupListFrag.setArguments(bundle);
        fragmentManager.beginTransaction().add(R.id.layout_base_act, mMqGroupListFrag).commit();
    }
}

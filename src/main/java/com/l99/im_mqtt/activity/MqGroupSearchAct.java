/*
 * Activity whose only job is to host MqGroupSearchFrag inside the empty act_mq_empty layout, with
 * the base header hidden.
 */
package com.l99.im_mqtt.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.im_mqtt.ui.MqGroupSearchFrag;
import com.l99.widget.HeaderBackTopView;

public class MqGroupSearchAct extends BaseAct{

	private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            initView();
        }
    }

    @Override
    protected View getContainerView() {
        // Inflated without a parent, leaving BaseAct to place the returned view.
        rootView = LayoutInflater.from(this).inflate(R.layout.act_mq_empty, null);
        return rootView;
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setVisibility(View.GONE);
    }

    private void initView(){
        MqGroupSearchFrag searchFrag = new MqGroupSearchFrag();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // content_layout must be inside act_mq_empty for the fragment to have a container.
        ft.add(R.id.content_layout, searchFrag);
        ft.commit();
    }
}
